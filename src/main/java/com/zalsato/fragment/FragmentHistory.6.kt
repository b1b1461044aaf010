package com.zalsato.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.databinding.DialogDobelBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kantek.xmppsdk.utils.AppLog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * History screen that resends a past transaction or sends a status check for it. Both paths fill
 * placeholders like "[tujuan]" and "[pin]" in a chat template, then send the text through
 * ActivityMain.
 */
class FragmentHistory : BaseFragment(), TextWatcher {

    private var context1: Context? = null
    /**
     * openCekTrx parses a history entry's tgl with this pattern and asserts the result is
     * non-null, so stored dates must match it.
     */
    private var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private var counterGet = ""
    
    private fun dialogKirimUlang(dataHistory1: DataHistory) {
        // A price holding "/" shows only its first part
        val harga = if (dataHistory1.harga!!.contains("/")) {
            try {
                dataHistory1.harga!!.split("/".toRegex()).toTypedArray()[0]
            } catch (unused: Exception) {
                "0"
            }
        } else {
            dataHistory1.harga!!
        }
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val show = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show.counterLay.visibility = if (ActivityMain.trxrefid) View.GONE else View.VISIBLE
        show.counter.setStartCounterValue("1")
        show.saldo.setText(R.string.rp4)
        show.saldo.append(Util.getSaldo())
        show.namaProduk.setText(dataHistory1.kode)
        show.noTujuan.setText(dataHistory1.nomor)
        // Only the label is trimmed. The full harga, such as "5000/5100", is still passed on when
        // sending.
        show.harga.text = harga
        show.kirim.setOnClickListener {
            // Read when the button is clicked, so the user's last edit to the counter is the value
            // used.
            counterGet = show.counter.getCounterValue()
            // If a PIN is stored, it is sent straight away; otherwise the user is asked for a PIN
            // first.
            if (Util.getPinB()) {
                kirimOrCekUlang(dataHistory1.kode, dataHistory1.nomor, Util.getPin().pin_trx, dataHistory1.harga!!, dataHistory1.idproduk, counterGet)
            } else {
                dialogPinUlang(dataHistory1.kode, dataHistory1.nomor, dataHistory1.harga!!, dataHistory1.idproduk, counterGet)
            }
            dialog.dismiss()
        }
        show.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(show.root)
        dialog.show()
    }

    private fun openDobelUlang(dataHistory1: DataHistory, coun: Int) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val show = DialogDobelBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!ActivityMain.trxrefid) {
            show.counterLay.visibility = View.VISIBLE
            show.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            show.counter.setStartCounterValue(coun.toString())
        }
        show.status.text = dataHistory1.status
        show.tgl.text = dataHistory1.tgl
        show.namaProduk.text = dataHistory1.kode
        show.noTujuan.text = dataHistory1.nomor
        show.sn.text = dataHistory1.sn
        show.harga.text = if (dataHistory1.harga!!.contains("/")) {
            try {
                dataHistory1.harga!!.split("/".toRegex()).toTypedArray()[0]
            } catch (unused: Exception) {
                "0"
            }
        } else {
            dataHistory1.harga!!
        }
        show.lanjut.setOnClickListener {
            // In trxrefid mode the counter stays hidden, so the caller's count is used instead of
            // the widget.
            val s: String? = if (ActivityMain.trxrefid) coun.toString() else show.counter.getCounterValue()
            if (Util.getPinB()) kirimOrCekUlang(dataHistory1.kode, dataHistory1.nomor, Util.getPin().pin_trx, dataHistory1.harga!!, dataHistory1.idproduk, s) else dialogPinUlang(dataHistory1.kode, dataHistory1.nomor, dataHistory1.harga!!, dataHistory1.idproduk, s)
            dialog.dismiss()
        }
        show.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(show.root)
        dialog.show()
    }

    private fun dialogPinUlang(kode: String?, tujuan: String?, harga: String, idProduk: String?, counter: String?) {
        var s = counter
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val show = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show.kirim.setOnClickListener {
            val pinInput = show.pin.getText().toString()
            // An empty PIN keeps the dialog open and shows an error; nothing is sent.
            if (!TextUtils.isEmpty(pinInput)) {
                kirimOrCekUlang(kode, tujuan, pinInput, harga, idProduk, s)
                dialog.dismiss()
                return@setOnClickListener
            }
            show.pin.setError("Empty")
        }
        show.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(show.root)
        dialog.show()
    }

    private fun openCekTrx(dataHistory1: DataHistory, pin: String?) {

        // Cleared first, so it stays null on any path below that does not call dialogCekTrx.
        ActivityMain.tglSet = null
        val refid = dataHistory1.refid ?: ""
        var formatSend = ""
        val trxid = dataHistory1.trxid ?: ""
        val status = dataHistory1.status ?: ""
        val hasRefid = refid.isNotEmpty()
        // When this is true and there is no second format, nothing is sent and no dialog opens.
        val trxref = hasRefid && ActivityMain.trxrefid && status != "DIKIRIM"
        AppLog.d("openCekTrx " + hasRefid + "\n" + ActivityMain.trxrefid)
        val trxt = trxid.isNotEmpty()
        var stringBuilder = Util.getFormatCek()
        var formatCek2 = Util.getFormatCek2() ?: ""

        // True only when the second format contains "[trxid]"; an empty format gives false.
        val formatCeck = formatCek2.isNotEmpty() && formatCek2.contains("[trxid]")
        ActivityMain.cekAdapter.clearData()
        val data = dataHistory1.tgl!!
        val nomor = dataHistory1.nomor!!
        val date = dateFromString(data, nowFormat)!!
        // Keeps the text before the first dot: "0812.1" becomes "0812".
        val tujuan = if (nomor.contains(".")) nomor.split(".")[0] else nomor
        if (formatCek2.isEmpty()) {

            if (!trxref) {
                AppLog.d("formatSend $stringBuilder")
                // "[tanggal1" is checked before "[tanggal2", and all three tokens get the same
                // string. A template holding both tokens therefore gets simpleFormat1 in both
                // places.
                if (stringBuilder!!.contains("[tanggal")) {
                    val str: String
                    str = if (stringBuilder.contains("[tanggal1")) {
                        simpleFormat1.format(date)
                    } else if (stringBuilder.contains("[tanggal2")) {
                        simpleFormat3.format(date)
                    } else {
                        simpleFormat2.format(date)
                    }
                    stringBuilder =
                        stringBuilder.replace("[tanggal]", str).replace("[tanggal1]", str).replace("[tanggal2]", str)
                }
                if (stringBuilder.contains("[tujuan]")) {
                    stringBuilder = stringBuilder.replace("[tujuan]", tujuan)
                }
                formatSend = stringBuilder
                if (formatSend.contains("[pin]")) {
                    // Throws if pin is null while the template has "[pin]".
                    formatSend = formatSend.replace("[pin]", pin!!)
                }
                ActivityMain.tujuanSet = tujuan
                ActivityMain.kodeProdukSet = dataHistory1.kode!!
                ActivityMain.tglSet = simpleFormat2.format(date)
                dialogCekTrx(dataHistory1)
            } else {
                AppLog.d("formatSend ")
            }
        } else {
            var formatCek3 = formatCek2
            var refidUsed = false
            // A token is replaced only when its value is non-empty; otherwise the token is sent as
            // literal text.
            if (hasRefid && formatCek3.contains("[refid]")) {
                formatCek3 = formatCek3.replace("[refid]", refid)
                refidUsed = true
            }
            var trxidUsed = false
            if (trxt && formatCek3.contains("[trxid]")) {
                formatCek3 = formatCek3.replace("[trxid]", trxid)
                trxidUsed = true
            }
            formatSend = formatCek3
            if (formatSend.contains("[pin]")) {
                formatSend = formatSend.replace("[pin]", pin!!)
            }
            // Set to null when the value was not put into the message, so the response handling
            // only sees values that were actually sent.
            ActivityMain.refidSet = if (refidUsed) refid else null
            ActivityMain.trxidSet = if (trxidUsed) trxid else null
            // The second format expects a trxid, but this entry has none. It falls back to the
            // first format with date and destination, which replaces formatSend.
            if (formatCeck && !trxt) {
                if (stringBuilder!!.contains("[tanggal")) {
                    val str2: String
                    str2 = if (stringBuilder.contains("[tanggal1")) {
                        simpleFormat1.format(date)
                    } else if (stringBuilder.contains("[tanggal2")) {
                        simpleFormat3.format(date)
                    } else {
                        simpleFormat2.format(date)
                    }
                    stringBuilder = stringBuilder.replace("[tanggal]", str2).replace("[tanggal1]", str2).replace("[tanggal2]", str2)
                }
                if (stringBuilder.contains("[tujuan]")) {
                    stringBuilder = stringBuilder.replace("[tujuan]", tujuan)
                }
                formatSend = stringBuilder
                if (formatSend.contains("[pin]")) {
                    formatSend = formatSend.replace("[pin]", pin!!)
                }
                ActivityMain.tujuanSet = tujuan
                ActivityMain.kodeProdukSet = dataHistory1.kode!!
                ActivityMain.tglSet = simpleFormat2.format(date)
                dialogCekTrx(dataHistory1)
            }
        }
        if (formatSend.isNotEmpty()) {
            ActivityMain.instance!!.sendChat(formatSend)
        }
    }

    private fun kirimOrCekUlang(
            kode: String?,
            tujuan: String?,
            pin: String?,
            harga: String,
            idProduk: String?,
            counter: String?
    ) {
        // With checking enabled and a non-empty format, a status check is sent first and the
        // resend is left to dialogCekUlang. Otherwise it resends directly.
        if (Util.isCek()) {
            val stringBuilder = Util.getFormatCek()
            if (stringBuilder!!.isNotEmpty()) {
                ActivityMain.cekAdapter.clearData()
                var formatCek = Util.getFormatCek()
                AppLog.d(formatCek)
                AppLog.d(tujuan)
                // Uses the current time, not the history entry's date as openCekTrx does.
                val format = Date()
                val tujuan1 = if (tujuan!!.contains(".")) tujuan.split(".")[0] else tujuan
                if (formatCek!!.contains("[tanggal")) {
                    val str: String
                    str = if (formatCek.contains("[tanggal1")) {
                        simpleFormat1.format(format)
                    } else if (formatCek.contains("[tanggal2")) {
                        simpleFormat3.format(format)
                    } else {
                        simpleFormat2.format(format)
                    }
                    formatCek = formatCek.replace("[tanggal]", str).replace("[tanggal1]", str).replace("[tanggal2]", str)
                }
                if (formatCek.contains("[tujuan]")) {
                    formatCek = formatCek.replace("[tujuan]", tujuan1)
                }
                if (formatCek.contains("[pin]")) {
                    formatCek = formatCek.replace("[pin]", pin!!)
                }
                // Stores the full tujuan, including any part after a dot, while the message uses
                // tujuan1.
                ActivityMain.tujuanSet = tujuan
                ActivityMain.tglSet = simpleFormat2.format(format)
                ActivityMain.instance!!.sendChat(formatCek)
                // Throws if pin or counter is null.
                dialogCekUlang(kode, tujuan, pin!!, harga, idProduk, counter!!)
                return
            }
        }
        openKirimUlang(kode, tujuan, pin, harga, idProduk, counter)
    }

}
