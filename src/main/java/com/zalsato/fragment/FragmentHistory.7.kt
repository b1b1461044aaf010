package com.zalsato.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.KirimActivity
import com.zalsato.adapter.CekAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.database.Laporan
import com.zalsato.databinding.DialogCekKirimBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kantek.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FragmentHistory : BaseFragment(), TextWatcher {
    companion object {
        @JvmField
        var dbHandler: DbHistory? = null
    }

    private val list: MutableList<DataHistory> = mutableListOf()
    private var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private var context1: Context? = null
    private var containsKey: String? = null
    private var containsKey2: String? = null

    private fun openKirimUlang(kode: String?, tujuan: String?, pin: String, harga: String, idProduk: String?, counter: String?) {
        var harga2 = harga
        var HargaSaldo: String
        // A price like "5000/120000" keeps only "5000"; HargaSaldo then becomes that price, a
        // slash, and the current Util.saldo.
        if (harga.contains("/")) {
            try {
                var pisah = harga2.split("/".toRegex()).toTypedArray()
                harga2 = pisah[0]
                val saldo = pisah[0] + "/" + Util.saldo
                HargaSaldo = saldo
            } catch (e: Exception) {
                harga2 = "0"
                val saldo = "0/" + Util.saldo
                HargaSaldo = saldo
            }

        } else {
            val saldo = "$harga/" + Util.saldo

            HargaSaldo = saldo
        }
        val kirimActivity = Intent(context1, KirimActivity::class.java)
        val rid: Int
        // With trxrefid on, a DIKIRIM history row is inserted first and its row id is read right
        // after, so only that id goes to KirimActivity; otherwise the raw code, destination and
        // price are passed.
        if (ActivityMain.trxrefid) {
            val calendar1 = System.currentTimeMillis()
            val calendar2 = Date(calendar1)
            val tgl = nowFormat.format(calendar2)
            // kode, tujuan and idProduk must be non-null here or this throws before anything is
            // sent.
            dbHandler!!.daoHistory().insertHistory(tgl, kode!!, tujuan!!, HargaSaldo, "", "DIKIRIM", idProduk!!, "", "", "", harga2)
            rid = dbHandler!!.daoHistory().lastAddedRowId
            if (isadaRiwayat(kode, tujuan, "DIKIRIM", HargaSaldo)) {
                updateRiwayatKirim(rid.toString())
            }
            kirimActivity.putExtra("TRXID", rid)
        } else {
            kirimActivity.putExtra("KODEPRODUK", kode)
            kirimActivity.putExtra("NOMORTUJUAN", tujuan)
            kirimActivity.putExtra("HARGA", HargaSaldo)
        }

        kirimActivity.putExtra("COUNTER", counter)
        kirimActivity.putExtra("PIN", pin)
        kirimActivity.putExtra("IDPRODUK", idProduk)
        kirimActivity.putExtra("NAMAPRODUK", "")
        startActivity(kirimActivity)
    }

    private fun dialogCekUlang(kode: String?, tujuan: String, pin: String,
                               harga: String, idProduk: String?, counter: String?) {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(context1!!).create()
        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        binding.rot.setBackgroundColor(ContextCompat.getColor(context1!!, R.color.transparant))
        // Only the part before the first dot is shown, e.g. "0812.1" gives "0812".
        val tujuanBersih = if (tujuan.contains(".")) {
            tujuan.split(".")[0]
        } else tujuan
        binding.tujuan.text = tujuanBersih
        binding.cekRv.adapter = ActivityMain.cekAdapter
        binding.kirim.setOnClickListener {
            var loop = true
            // loop stays true only if no listed report is still pending. With "blokTuj" on
            // (default true) any pending entry blocks; with it off only entries with the same kode
            // block.
            for (laporan in ActivityMain.cekAdapter.list) {
                if (true == KodeExtension().getBoolean("blokTuj", true)) {
                    val satus = laporan.status
                    // Status is compared with spaces removed and lowercased, so "Sedang Diproses"
                    // matches "sedangdiproses". A null status throws.
                    val status = satus!!.replace(" ", "").lowercase(Locale.ROOT)
                    when (status) {
                        "sedangdiproses" -> loop = false
                        "menunggujawaban" -> loop = false
                        "belumdiproses" -> loop = false
                    }
                } else {
                    if (laporan.kode == kode) {
                        val status = laporan.status
                        val statusc = status!!.replace(" ", "").lowercase(Locale.ROOT)
                        when (statusc) {
                            "sedangdiproses" -> loop = false
                            "menunggujawaban" -> loop = false
                            "belumdiproses" -> loop = false
                        }
                    }
                }

            }
            if (loop) {
                openKirimUlang(kode, tujuan, pin, harga, idProduk, counter)
            } else {
                if (true == KodeExtension().getBoolean("blokTuj", true)) {
                    dialogGagal(context1!!, "Nomor $tujuanBersih \n\n" +
                            "Masih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai")
                } else {
                    dialogGagal(context1!!, "Nomor $tujuanBersih dan KodeProduk $kode\n\n" +
                            "Masih ada transaksi dalam proses\nMohon tunggu transaksi sebelumnya selesai")
                }
            }
            // The dialog closes whether the resend started or was refused.
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun dialogCekTrx(dataHistory: DataHistory) {
        val cekList: ArrayList<Laporan> = ArrayList()
        // This replaces the shared ActivityMain.cekAdapter with a fresh empty one, and
        // dialogCekUlang reads that same list later.
        ActivityMain.cekAdapter = CekAdapter(context1!!, cekList)
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        binding.rot.setBackgroundColor(ContextCompat.getColor(context1!!, R.color.transparant))
        binding.cekRv.adapter = ActivityMain.cekAdapter
        binding.remark.text = "CEK " + dataHistory.kode + "." + dataHistory.nomor
        // tgl must parse with nowFormat, or the non-null assertion throws.
        val date: Date = dateFromString(dataHistory.tgl!!, nowFormat)!!
        val hasil = getSimpleFormat4().format(date)
        binding.tujuan.text = (if (hasil.isNullOrEmpty()) "" else "Tgl:$hasil\n") + "Pilih salah satu list dibawah"
        binding.info.text = "Pilih/tekan salah satu list diatas untuk update data riwayat"
        binding.kirim.visibility = View.GONE
        binding.batal.text = getText(R.string.tutup)
        ActivityMain.cekAdapter.bisaClick(true)
        ActivityMain.cekAdapter.setOnRecycleClickListener(DialogCekTrxClickListener(dataHistory, this, dialog))
        binding.kirim.setOnClickListener { dialog.dismiss() }
        // One builder is reused for whichever confirmation the close button needs.
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context1!!)
        binding.batal.setOnClickListener {
            val cekList1 = ActivityMain.cekAdapter.list
            // Closing has three paths. A single entry whose sn starts with "TIDAK ADA transaksi"
            // offers to mark the row GAGAL. Any other non-empty list asks for confirmation. An
            // empty list closes at once.
            if (cekList1.size == 1) {
                val sn = cekList1[0].sn
                if ((sn?:"").startsWith("TIDAK ADA transaksi")) {
                    // List clicks are disabled while the GAGAL prompt is open.
                    ActivityMain.cekAdapter.bisaClick(false)
                    builder.setTitle("Tidak ada transaksi")
                    builder.setMessage("Gagalkan ?")
                    // This rewrites the row with status GAGAL and keeps the other fields. Every
                    // asserted field must be non-null.
                    builder.setPositiveButton("Ya") { dialogInterface, _ ->
                        dbHandler!!.daoHistory().updateHistory(dataHistory.id!!,
                                dataHistory.tgl!!, dataHistory.kode!!,
                                dataHistory.nomor!!, dataHistory.harga!!,
                                dataHistory.sn!!, "GAGAL", dataHistory.idproduk!!,
                                "", dataHistory.trxid!!, dataHistory.refid!!, dataHistory.jual)
                        showData()
                        dialogInterface.dismiss()
                        dialog.dismiss()
                    }
                    builder.setNeutralButton( "Tidak") { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        dialog.dismiss()
                    }
                    builder.show()
                } else tutupCek(builder, dialog)
            } else if (cekList1.size > 0) {
                tutupCek(builder, dialog)
            } else {
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun tutupCek(builder: MaterialAlertDialogBuilder, dialog: AlertDialog) {
        builder.setTitle("Tidak ada list yg dipilih")
        builder.setMessage("Yakin Tutup tanpa pilih list?")
        builder.setPositiveButton("Ya") { dialogInterface, _ ->
            dialogInterface.dismiss()
            dialog.dismiss()
        }
        builder.setNeutralButton("Tidak") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
    }

    private fun sentToCetak(dataHistory: DataHistory) {
        showData()
        containsKey = dataHistory.kode
        containsKey2 = dataHistory.kode
        // containsKey keeps the letters before the first digit run, e.g. "TSEL10" gives "TSEL". A
        // kode starting with a digit leaves it empty.
        if (containsKey!!.contains("\\d+".toRegex())) {
            containsKey = containsKey!!.split("\\d+".toRegex()).toTypedArray()[0]
        }
        containsKey = containsKey!!.replace("\\d+".toRegex(), "")
        // containsKey2 drops dots and cuts at the first "*", e.g. "PLN.20*1" gives "PLN20".
        containsKey2 = containsKey2!!.replace("\\.".toRegex(), "")
        if (containsKey2!!.contains("\\*".toRegex())) {
            containsKey2 = containsKey2!!.split("\\*".toRegex()).toTypedArray()[0]
        }
        val preview = StrukExtension().getPreview(dataHistory.kode)
        // Printing needs status SUKSES, DOBEL or TRANSFER and a non-empty letter prefix. Anything
        // else shows the toast.
        if ((dataHistory.status == "SUKSES"
                        || dataHistory.status == "DOBEL" || dataHistory.status == "TRANSFER")
                && containsKey!!.length > 0) {

            containsKey = " $containsKey "
            containsKey2 = " $containsKey2 "
            AppLog.d(containsKey)
            AppLog.d(containsKey2)
            // A preview template from StrukExtension takes priority. Without one, TRANSFER uses
            // the "Transfer" template and other statuses open the manual view.
            if (preview.length > 0) {
                openReview(dataHistory, preview)
            } else {
                if (dataHistory.status == "TRANSFER") {
                    openReview(dataHistory, "Transfer")
                } else openManual(dataHistory)
            }
        } else MyToast.show("Transaksi ini tidak bisa dicetak")
    }

}
