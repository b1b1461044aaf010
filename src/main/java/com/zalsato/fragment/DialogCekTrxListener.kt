/*
 * Applies a chosen status report to a stored history record: the report's status is mapped to a
 * fixed label, then price, serial and label are written over the record through the DAO with its
 * other fields kept, and the fragment is refreshed, the shared check adapter stops taking clicks
 * and the dialog closes.
 */
package com.zalsato.fragment

import androidx.appcompat.app.AlertDialog
import com.zalsato.ActivityMain
import com.zalsato.adapter.CekAdapter
import com.zalsato.database.DataHistory
import com.zalsato.database.Laporan
import com.kantek.xmppsdk.utils.AppLog
import java.util.Locale

class DialogCekTrxListener(private val dataHistory1: DataHistory, private val fragment: FragmentHistory, private val dialog: AlertDialog) : CekAdapter.OnRecycleClickListener {
    override fun onItemClicked(laporan: Laporan) {
        val harga = laporan.harga!!
        val status = laporan.status!!
        val sn = laporan.sn!!
        // Spaces are removed and case lowered before matching, so "Tujuan Salah" becomes
        // "tujuansalah" and then "TUJUAN SALAH"; unknown text becomes PENDING.
        var stat = status.replace(" ".toRegex(), "").lowercase(Locale.ROOT)
        when (stat) {
            "gagal", "timeout" -> stat = "GAGAL"
            "sukses" -> stat = "SUKSES"
            "dibatalkan" -> stat = "REFUND"
            "tujuansalah" -> stat = "TUJUAN SALAH"
            else -> stat = "PENDING"
        }
        AppLog.d("onItemClicked $stat")
        val lharga = if (harga.isEmpty()) "0" else harga
        // A serial starting with this marker writes nothing, and the dialog stays open.
        if (!sn.startsWith("TIDAK ADA transaksi")) {
            FragmentHistory.dbHandler!!.daoHistory().updateHistory(dataHistory1.id!!, dataHistory1.tgl!!, dataHistory1.kode!!, dataHistory1.nomor!!,
                    lharga, laporan.sn!!, stat, dataHistory1.idproduk!!, "", dataHistory1.trxid!!, dataHistory1.refid!!, dataHistory1.jual)
            fragment.showData()
            ActivityMain.cekAdapter.bisaClick(false)
            dialog.dismiss()
        }
    }
}
