package com.zalsato.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogHistoryBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.util.Arrays

class FragmentHistory : BaseFragment(), TextWatcher {

    /**
     * Shared by every instance of the fragment. It must be assigned before any history dialog is
     * opened.
     */
    companion object {
        /**
         * Database
         */
        @JvmField
        var dbHandler: DbHistory? = null

    }

    /**
     * The pattern has grouping but no fraction digits. Only whole Long amounts are formatted here.
     */
    private var decimalFormat = DecimalFormat("#,###,###,###,###")
    private var context1: Context? = null
    private var csServer: String? = null


    /**
     * Builds and shows the detail dialog for a history record.
     */
    private fun showDialogHistory(history: DataHistory) {
        // The right-hand dbHandler is the companion field, because a local is not in scope inside
        // its own initializer. It must be set before this runs, or the !! throws.
        var dbHandler = dbHandler
        val daoHistory = dbHandler!!.daoHistory()
        // The record is reloaded by id, so the dialog shows the stored row rather than the passed
        // object. A null id, or no row for that id (checked at the next line), throws.
        val history = daoHistory.getHistoryById(history.id!!)
        // Runs before csServer is read for csValid below.
        getData()
        AppLog.d(history!!.refid)
        AppLog.d(history.msg)
        // context1 must already be set when the dialog is opened.
        val context = context1!!
        val dialog = MaterialAlertDialogBuilder(context).create()

        val inflater = this.layoutInflater
        val binding = DialogHistoryBinding.inflate(inflater)

        val window = dialog.window
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val statusTrx = history.status!!
        val refid1 = history.refid
        val trxid1 = history.trxid
        // A null or empty id counts as absent.
        val hasRefid = refid1 != null && refid1.isNotEmpty()
        val hasTrxid = trxid1 != null && trxid1.isNotEmpty()

        // Baca CS dari XMPP (utama) dengan fallback ke csServer
        val xmppSetup = Setup.getXmppSetup(context1!!)
        val csXmpp = xmppSetup.cs
        // The complain button needs a CS value from either source. For example, an empty XMPP cs
        // with a non-empty csServer still gives true.
        val csValid = (csXmpp != null && csXmpp.isNotEmpty()) ||
                (csServer != null && csServer!!.isNotEmpty())

        val formatCek = Util.formatCek
        var trxStatus = false
        // formatCek must not be null. An empty format leaves the date-based check off.
        if (formatCek!!.length > 0) {
            trxStatus = Util.formatCek!!.contains("[tanggal")
        }
        val formatCek2 = Util.formatCek2
        var trxid = false
        if (formatCek2!!.length > 0) {
            trxid = Util.formatCek2!!.contains("id]")
        }

        // Cek berbasis komponen (bukan status string):
        // 1) CekTrxReff (trxrefid) aktif dan refid ada
        // 2) Format cek tanggal via refid, atau cek via id dengan refid/trxid
        val cekTrxrefid = ActivityMain.trxrefid && hasRefid
        // Example: with trxrefid off and no refid, a trxid plus a formatCek2 containing "id]"
        // still enables the check. A formatCek containing "[tanggal" enables it with no ids at
        // all.
        val enableCekByComponent =
            cekTrxrefid ||
                    (trxStatus) ||
                    ((hasRefid || hasTrxid) && trxid)
        // Mode IP: cek aktif bila ada refid atau format cek mendukung
        val enableCekIp = ActivityMain.type == "IP" && (hasRefid || trxStatus || trxid)

        // Matching is exact and case-sensitive. Any other status hits no branch and keeps the
        // layout's default labels and visibilities.
        when (statusTrx) {
            "TIKET", "TIKET BATAL" -> {
                binding.noTujuanTv.text = ""
                binding.snTv.text = "Keterangan"
                binding.hargaTv.text = "Jumlah Transfer"
                binding.ulang.isEnabled = false
                binding.cekTrx.isEnabled = false
                binding.copyTujuan.visibility = View.GONE
                binding.copySn.visibility = View.VISIBLE
                binding.utang.visibility = View.INVISIBLE
                binding.print.visibility = View.INVISIBLE
                binding.complen.visibility = if (csValid) View.VISIBLE else View.INVISIBLE
                binding.jualLl.visibility = View.GONE
            }
            "TUJUAN SALAH", "PIN SALAH" -> {
                binding.noTujuanTv.text = "Nomor"
                binding.snTv.text = "Keterangan"
                binding.hargaTv.text = "Harga"
                binding.ulang.isEnabled = false
                binding.cekTrx.isEnabled = false
                binding.copyTujuan.visibility = View.VISIBLE
                binding.copySn.visibility = View.GONE
                binding.utang.visibility = View.INVISIBLE
                binding.print.visibility = View.INVISIBLE
                binding.complen.visibility = View.INVISIBLE
                binding.jualLl.visibility = View.GONE
            }
            "REFUND", "GANGGUAN", "GAGAL", "SALDO KURANG" -> {
                binding.noTujuanTv.text = "Nomor"
                binding.snTv.text = "Keterangan"
                binding.hargaTv.text = "Harga"
                binding.ulang.isEnabled = true
                binding.cekTrx.isEnabled = enableCekIp
                binding.copyTujuan.visibility = View.VISIBLE
                binding.copySn.visibility = View.VISIBLE
                binding.utang.visibility = View.INVISIBLE
                binding.print.visibility = View.INVISIBLE
                binding.complen.visibility = if (csValid) View.VISIBLE else View.INVISIBLE
                binding.jualLl.visibility = View.GONE
            }
            "DEPOSIT" -> {
                binding.noTujuanTv.text = ""
                binding.snTv.text = "Keterangan"
                binding.hargaTv.text = "Jumlah"
                binding.ulang.isEnabled = false
                binding.cekTrx.isEnabled = false
                binding.copyTujuan.visibility = View.GONE
                binding.copySn.visibility = View.VISIBLE
                binding.utang.visibility = View.INVISIBLE
                binding.print.visibility = View.INVISIBLE
                binding.complen.visibility = View.INVISIBLE
                binding.jualLl.visibility = View.GONE
            }
            "TRANSFER" -> {
                binding.noTujuanTv.text = "Nama Agen"
                binding.snTv.text = ""
                binding.hargaTv.text = "Jumlah"
                binding.ulang.isEnabled = false
                binding.cekTrx.isEnabled = false
                binding.copyTujuan.visibility = View.GONE
                binding.copySn.visibility = View.GONE
                binding.utang.visibility = View.VISIBLE
                binding.print.visibility = View.VISIBLE
                binding.complen.visibility = View.INVISIBLE
                binding.jualLl.visibility = View.VISIBLE
            }
            "DIKIRIM", "PENDING", "MENUNGGU", "DIPROSES" -> {
                binding.noTujuanTv.text = "Nomor"
                binding.snTv.text = "Serial Number"
                binding.hargaTv.text = "Harga"
                binding.ulang.isEnabled = false
                binding.cekTrx.isEnabled = enableCekByComponent
                binding.copyTujuan.visibility = View.VISIBLE
                binding.copySn.visibility = View.GONE
                binding.utang.visibility = View.INVISIBLE
                binding.print.visibility = View.INVISIBLE
                binding.complen.visibility = View.INVISIBLE
                binding.jualLl.visibility = View.GONE
            }
            "SUKSES", "DOBEL" -> {
                binding.noTujuanTv.text = "Nomor"
                binding.snTv.text = "Serial Number"
                binding.hargaTv.text = "Harga"
                binding.ulang.isEnabled = true
                binding.cekTrx.isEnabled = enableCekIp
                binding.copyTujuan.visibility = View.VISIBLE
                binding.copySn.visibility = View.VISIBLE
                binding.utang.visibility = View.VISIBLE
                binding.print.visibility = View.VISIBLE
                binding.complen.visibility = if (csValid) View.VISIBLE else View.INVISIBLE
                binding.jualLl.visibility = View.VISIBLE
            }
        }

        binding.status.text = statusTrx
        binding.tgl.text = history.tgl

        // Keeps the text before the first "*", so "XL10*2" shows "XL10". A kode starting with "*"
        // shows an empty name.
        val namaProduk = if (history.kode!!.contains("*")) history.kode!!.split("*").toTypedArray()[0] else history.kode!!
        binding.namaProduk.text = namaProduk

        binding.noTujuan.text = history.nomor
        val sn = history.sn
        AppLog.d(sn)
        // Matches both "TIKET" and "TIKET BATAL".
        if (statusTrx.contains("TIKET")) {
            if (history.sn!!.contains("#*")) {
                // sss is the index of the last "#*" segment, which is never shown as an account.
                // Example: "bca:123#*bni:456#*note" gives 3 segments and sss = 2, so only the bca
                // and bni rows appear.
                val sss = history.sn!!.split("#*").toTypedArray().size - 1
                AppLog.d(history.sn!!.split("#*").toTypedArray()[sss])
                binding.rekening.visibility = View.VISIBLE
                binding.copySn.visibility = View.GONE
                var ia = 0
                val ss = history.sn!!.split("#*").toTypedArray()
                val sna = Arrays.toString(ss)
                AppLog.d(sna)
                // bagian terakhir tidak ditampilkan sebagai rekening
                for (sat in ss) {
                    if (ia != sss) {
                        AppLog.d(sat)
                        if (sat.contains("mandiri")) {
                            binding.layMan.visibility = View.VISIBLE
                            // Each matching segment must contain ':'. Index 1 is the text after
                            // the first colon, up to any second colon.
                            val ms = sat.split(":").toTypedArray()[1]
                            binding.man.text = ms
                            // The copy button appears only if the value has at least one digit.
                            // "123-456" shows it; "a.n. Budi" does not.
                            val isNumber = ms.replace("\\D+".toRegex(), "").length > 0
                            binding.copyMan.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bca")) {
                            binding.layBca.visibility = View.VISIBLE
                            val bcs = sat.split(":").toTypedArray()[1]
                            binding.bca.text = bcs
                            val isNumber = bcs.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBca.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bni")) {
                            binding.layBni.visibility = View.VISIBLE
                            val bni = sat.split(":").toTypedArray()[1]
                            binding.bni.text = bni
                            val isNumber = bni.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBni.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bri")) {
                            binding.layBri.visibility = View.VISIBLE
                            val bri = sat.split(":").toTypedArray()[1]
                            binding.bri.text = bri
                            val isNumber = bri.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBri.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bsi")) {
                            binding.layBsi.visibility = View.VISIBLE
                            val bsi = sat.split(":").toTypedArray()[1]
                            binding.bsi.text = bsi
                            val isNumber = bsi.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBsi.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }

                        if (sat.contains("mandiri1")) {
                            binding.layMan1.visibility = View.VISIBLE
                            val ms = sat.split(":").toTypedArray()[1]
                            binding.man1.text = ms
                            val isNumber = ms.replace("\\D+".toRegex(), "").length > 0
                            binding.copyMan1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bca1")) {
                            binding.layBca1.visibility = View.VISIBLE
                            val bcs = sat.split(":").toTypedArray()[1]
                            binding.bca1.text = bcs
                            val isNumber = bcs.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBca1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bni1")) {
                            binding.layBni1.visibility = View.VISIBLE
                            val bni = sat.split(":").toTypedArray()[1]
                            binding.bni1.text = bni
                            val isNumber = bni.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBni1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bri1")) {
                            binding.layBri1.visibility = View.VISIBLE
                            val bri = sat.split(":").toTypedArray()[1]
                            binding.bri1.text = bri
                            val isNumber = bri.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBri1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bank1")) {
                            binding.layB1.visibility = View.VISIBLE
                            val bnk = sat.split(":").toTypedArray()[1]
                            binding.b1.text = bnk
                            val isNumber = bnk.replace("\\D+".toRegex(), "").length > 0
                            binding.copyB1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bank2")) {
                            binding.layB2.visibility = View.VISIBLE
                            val bnk = sat.split(":").toTypedArray()[1]
                            binding.b2.text = bnk
                            val isNumber = bnk.replace("\\D+".toRegex(), "").length > 0
                            binding.copyB2.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (sat.contains("bank3")) {
                            binding.layB3.visibility = View.VISIBLE
                            val bnk = sat.split(":").toTypedArray()[1]
                            binding.b3.text = bnk
                            val isNumber = bnk.replace("\\D+".toRegex(), "").length > 0
                            binding.copyB3.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                    }
                    // The counter advances for every segment, including skipped ones, so it stays
                    // equal to the segment's index.
                    ia++
                }
                binding.sn.visibility = View.GONE
            } else {
                /**
                 * sn utama
                 */
                binding.sn.visibility = View.VISIBLE
                binding.sn.text = sn
                binding.rekening.visibility = View.GONE
            }
        } else {
            /**
             * sn utama
             */
            binding.sn.visibility = View.VISIBLE
            binding.sn.text = sn
            binding.rekening.visibility = View.GONE
        }

        // This must stay after the account loop, because it overrides the copy buttons that the
        // loop made visible.
        if (statusTrx == "TIKET BATAL") {
            /**
             * ilangin semua
             */
            binding.copyMan.visibility = View.GONE
            binding.copyBca.visibility = View.GONE
            binding.copyBni.visibility = View.GONE
            binding.copyBri.visibility = View.GONE
            binding.copyMan1.visibility = View.GONE
            binding.copyBca1.visibility = View.GONE
            binding.copyBni1.visibility = View.GONE
            binding.copyBri1.visibility = View.GONE
            binding.editHarga.visibility = View.GONE
            binding.copyB1.visibility = View.GONE
            binding.copyB2.visibility = View.GONE
            binding.copyB3.visibility = View.GONE
            binding.jualLl.visibility = View.GONE
        }

        // Only the part before "/" is priced. Commas, dots and spaces are stripped, so "10.500/1"
        // becomes 10500 and is shown with grouping separators.
        if (history.harga!!.contains("/")) {
            try {
                val hrga = history.harga!!.split("/").toTypedArray()[0]
                AppLog.d(hrga)
                val hrg = hrga.replace("[,. ]".toRegex(), "")
                val harga = hrg.toLong()
                val hh = decimalFormat.format(harga)
                binding.harga.text = hh
                // A jual of "0" mirrors harga. An empty jual falls back to the formatted harga,
                // which is stripped again before parsing.
                if (history.jual == "0") {
                    binding.jual.text = hh
                } else {
                    val tag = if (history.jual!!.isEmpty()) hh else history.jual
                    val jh = tag!!.replace("[,. ]+".toRegex(), "")
                    binding.jual.text = decimalFormat.format(jh.toLong())
                }
            } catch (e: Exception) {
                binding.harga.text = "0"
                binding.jual.text = "0"
                AppLog.d(e.toString())
            }
        } else {
            // This branch has no catch. An empty harga shows "0", but other non-numeric text
            // throws from toLong.
            AppLog.d(history.harga!!)
            val hh = history.harga!!.replace("[,. ]".toRegex(), "")
            val harga = if (TextUtils.isEmpty(hh)) "0" else hh
            val hh2 = decimalFormat.format(harga.toLong())

            binding.harga.text = hh2
            if (history.jual == "0") {
                binding.jual.text = hh2
            } else {
                val tag = if (history.jual!!.isEmpty()) hh2 else history.jual
                val jh = tag!!.replace("[,. ]".toRegex(), "")
                binding.jual.text = decimalFormat.format(jh.toLong())
            }
        }
        // This compares the formatted text, so it hides the sale button whenever harga parsed to
        // zero or failed above, even if the status branch showed it.
        if (binding.harga.text.toString() == "0") {
            binding.utang.visibility = View.INVISIBLE
        }
        salinCLick(context1!!, binding.copyMan, binding.man)
        salinCLick(context1!!, binding.copyBca, binding.bca)
        salinCLick(context1!!, binding.copyBni, binding.bni)
        salinCLick(context1!!, binding.copyBri, binding.bri)
        salinCLick(context1!!, binding.copyBsi, binding.bsi)
        salinCLick(context1!!, binding.copyMan1, binding.man1)
        salinCLick(context1!!, binding.copyBca1, binding.bca1)
        salinCLick(context1!!, binding.copyBni1, binding.bni1)
        salinCLick(context1!!, binding.copyBri1, binding.bri1)
        salinCLick(context1!!, binding.copyTujuan, binding.noTujuan)
        salinCLick(context1!!, binding.copySn, binding.sn)
        binding.editHarga.setOnClickListener { editHarga(history, dialog) }
        binding.batal.setOnClickListener { dialog.dismiss() }
        binding.utang.setOnClickListener { penjualan(history, dialog) }
        binding.print.setOnClickListener { print(history, dialog) }

        // A null or "0" product id is passed on as empty.
        var mIdProduk = history.idproduk ?: ""
        if (mIdProduk == "0") mIdProduk = ""

        // The check uses the flags and refid captured when the dialog was built, not values read
        // at click time.
        binding.cekTrx.setOnClickListener {
            cekTransaksi(cekTrxrefid, trxid, history, mIdProduk, refid1, dialog)
        }
        binding.ulang.setOnClickListener { ulang(history, dialog) }
        binding.complen.setOnClickListener { complain(history, dialog) }
        dialog.setView(binding.root)
        dialog.show()
    }


}
