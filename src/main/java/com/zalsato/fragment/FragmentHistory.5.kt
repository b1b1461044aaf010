package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.extra.getToday
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isWa
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat

class FragmentHistory : BaseFragment(), TextWatcher {
    private var context1: Context? = null
    private var csServer: String? = null
    private var csSplit: Array<String>? = null

    private var formatComplen: String? = null

    /**
     * The pattern groups digits in thousands. The separator follows the default locale.
     */
    private val decimalFormat = DecimalFormat("#,###,###,###,###")

    // Click handlers of the history detail dialog
    private fun onJualClick(history: DataHistory, dialog: AlertDialog) {
        dialogJual(context1!!, history)
        dialog.dismiss()
    }

    private fun onUtangClick(history: DataHistory, dialog: AlertDialog) {
        sentToUtang(history)
        dialog.dismiss()
    }

    private fun onCetakClick(history: DataHistory, dialog: AlertDialog) {
        sentToCetak(history)
        dialog.dismiss()
    }

    // Checks the transaction; asks for the PIN first when no PIN is stored
    private fun onCekTrxClick(
        cekDirect: Boolean,
        cekBlocked: Boolean,
        history: DataHistory,
        mIdProduk: String?,
        cekParam: String?,
        dialog: AlertDialog
    ) {
        // A stored PIN is used directly. Otherwise the PIN is asked for in a separate dialog.
        if (Util.getPinB()) {
            val pin = Util.getPin()
            // The direct check is sent only when enabled, not blocked and the status is not
            // "DIKIRIM". Otherwise the check screen opens.
            if (cekDirect && !cekBlocked && history.status != "DIKIRIM") {
                ActivityMain.Companion.getInstance()!!.sendCekTrx(
                    history.kode!!,
                    history.nomor!!,
                    pin.pin_trx,
                    "",
                    mIdProduk,
                    cekParam!!
                )
            } else {
                openCekTrx(history, pin.pin_trx.toString())
            }
        } else {
            val dialog2 = MaterialAlertDialogBuilder(context1!!).create()
            val dialogView2 = DialogPinBinding.inflate(layoutInflater)
            dialog2.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogView2.kirim.setOnClickListener { view: View? ->
                val pinInput = dialogView2.pin.text.toString()
                // An empty PIN keeps the dialog open and shows an error.
                if (!TextUtils.isEmpty(pinInput)) {
                    if (cekDirect && !cekBlocked && history.status != "DIKIRIM") {
                        AppLog.d(cekDirect.toString())
                        ActivityMain.Companion.getInstance()!!.sendCekTrx(
                            history.kode!!,
                            history.nomor!!,
                            pinInput,
                            "",
                            mIdProduk,
                            cekParam!!
                        )
                    } else {
                        openCekTrx(history, pinInput)
                    }
                    dialog2.dismiss()
                } else {
                    dialogView2.pin.error = "Empty"
                }
            }
            dialogView2.batal.setOnClickListener { view: View? -> dialog2.dismiss() }
            dialog2.setView(dialogView2.root)
            dialog2.show()
        }
        // The detail dialog closes at once, before any PIN is entered.
        dialog.dismiss()
    }

    // Resends the transaction, warning first when the same number and product were sent today
    private fun onKirimUlangClick(history: DataHistory, dialog: AlertDialog) {
        ArrayList<DataHistory>().clear()
        val list = ArrayList<DataHistory>()
        list.clear()
        val historyByNmr = dbHandler!!.daoHistory().getHistoryByNmr(history.nomor!!, history.kode!!)
        if (historyByNmr.isNotEmpty()) {
            for (history2 in historyByNmr) {
                // Keeps only entries for this number and product whose date falls after
                // getToday(), so older sends never trigger the duplicate warning.
                if (stringToDate(history2.tgl!!).after(getToday())) {
                    list.add(history2)
                }
            }
            if (list.isNotEmpty()) {
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    // Shows the first match, and the count includes the send about to happen: two
                    // earlier sends today give 3.
                    openDobelUlang(iterator.next(), list.size + 1)
                    dialog.dismiss()
                    return
                }
            }
        }
        dialogKirimUlang(history)
        dialog.dismiss()
    }

    private fun onComplenClick(history: DataHistory, dialog: AlertDialog) {
        dialogComplen(history)
        dialog.dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun dialogComplen(dataHistory1: DataHistory) {
        val list = ArrayList<String>()
        val listAddres = ArrayList<String>()
        val listIcon = ArrayList<Int>()
        formatComplen = Setup.getXmppSetup(context1!!).cs
        if (!csServer.isNullOrEmpty()) {
            // The XMPP chat channel is offered only when csServer is not a URL and the connection
            // type is not "IP".
            if (!csServer!!.startsWith("http") && ActivityMain.type != "IP") {
                list.add("Chat CS")
                listAddres.add(csServer!!)
                listIcon.add(R.drawable.xmpp)
            }
        }
        if (!csSplit.isNullOrEmpty()) {
            // Starts at -1 so the first WhatsApp entry is titled "Whatsapp CS", then "Whatsapp
            // CS1", "Whatsapp CS2".
            var cs = -1
            for (s in csSplit!!) {
                if (isWa(s)) {
                    cs++
                    val title = "Whatsapp CS" + (if (cs > 0) cs.toString() else "")
                    list.add(title)
                    listAddres.add(s)
                    listIcon.add(R.drawable.wa)
                }
            }
        }
        if (formatComplen!!.isNotEmpty()) {
            list.add("Server Center")
            listAddres.add(formatComplen!!)
            listIcon.add(R.drawable.ic_launcher)
        }
        val cs = ArrayAdapterCs(context1!!, list, listIcon)
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val ac = DialogComplenBinding.inflate(layoutInflater)
        dialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ac.tgl.text = dataHistory1.tgl
        ac.namaProduk.text = dataHistory1.kode
        ac.status.text = dataHistory1.status
        when (dataHistory1.status) {
            "REFUND", "SUKSES", "GANGGUAN", "DOBEL", "GAGAL", "SALDO KURANG" -> {
                ac.noTujuan.text = dataHistory1.nomor
            }
            "TIKET BATAL", "TIKET" -> {
                ac.tujuanTxt.text = "Jumlah"
                // Non-digits are stripped before parsing, so "Rp 50.000" becomes 50000 and is
                // shown as "50,000". A harga with no digits throws NumberFormatException.
                ac.noTujuan.text = decimalFormat.format(
                    dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()
                )
            }
        }
        val pesan = if (dataHistory1.status == "TIKET" || dataHistory1.status == "TIKET BATAL") {
            "Mohon bantu cek Deposit berikut" +
                    "\nTanggal : " + dataHistory1.tgl +
                    "\nKeterangan : " + dataHistory1.kode +
                    "\nJumlah : " + decimalFormat.format(
                dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()
            )
        } else {
            "Mohon bantu cek transaksi berikut" +
                    "\nRefid : " + dataHistory1.refid +
                    "\nTrxid : " + dataHistory1.trxid +
                    "\nTanggal : " + dataHistory1.tgl +
                    "\nKode Produk : " + dataHistory1.kode +
                    "\nTujuan : " + dataHistory1.nomor +
                    "\nStatus : " + dataHistory1.status
        }
        ac.kirim.setOnClickListener { view: View? ->
            val pesanKomplen = ac.pesanKomplen.text.toString()
            // Set as soon as Kirim is pressed, even if the channel picker is then closed without a
            // choice.
            ActivityMain.isComplen = true
            val pesanSend =
                pesan + (if (pesanKomplen.isNotEmpty()) "\n\n$pesanKomplen" else "")
            // With more than one channel the user picks one. Otherwise the message goes straight
            // to the only channel, which assumes at least one exists.
            if (list.size > 1) {
                val dialog1 = MaterialAlertDialogBuilder(context1!!).create()
                val ac1 = DialogListCsBinding.inflate(layoutInflater)
                dialog1.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                ac1.listCs.adapter = cs
                // Three grid columns for more than two channels, else two.
                val count = if (list.size > 2) 3 else 2
                ac1.listCs.layoutManager = GridLayoutManager(context1!!, count)
                ac1.title.text = "Pilih Jalur Komplen"
                dialog1.setView(ac1.root)
                dialog1.show()
                cs.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onChooseItem(view: View?, position: Int) {
                        // list, listAddres and listIcon are filled in lockstep, so one position
                        // indexes the title, address and icon of the same channel.
                        val jalur = list[position]
                        val addres = listAddres[position]
                        complenSend(jalur, addres, pesanSend)
                        dialog1.dismiss()
                    }
                })
                dialog.dismiss()
            } else {
                val jalur = list[0]
                val addres = listAddres[0]
                complenSend(jalur, addres, pesanSend)
                dialog.dismiss()
            }
            dialog.dismiss()
        }
        ac.batal.setOnClickListener { view: View? -> dialog.dismiss() }
        dialog.setView(ac.root)
        dialog.show()
    }

    fun complenSend(jalur: String, addres: String, pesanSend: String) {
        when {
            // Channels are matched by the titles built in dialogComplen, so those strings must
            // stay identical.
            jalur == "Chat CS" -> {
                val friend = XMPPActivity.chatService!!.getFriend(addres)
                val chat = XMPPActivity.chatService!!.getChat(lifecycle, friend!!)
                try {
                    // Send failures are only printed.
                    chat!!.send(pesanSend)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A substring match, so numbered titles such as "Whatsapp CS1" also match.
            jalur.contains("Whatsapp CS") -> {
                // The phone parameter must be digits only, so separators and a leading "+" are
                // removed.
                val nom = addres.replace("\\D+".toRegex(), "")
                val intent = Intent(Intent.ACTION_MAIN)
                intent.action = Intent.ACTION_VIEW
                // The message is URL-encoded so its newlines and spaces survive in the query.
                val uri = "https://api.whatsapp.com/send?phone=$nom&text=" + Uri.encode(pesanSend)
                AppLog.d(uri)
                intent.data = Uri.parse(uri)
                // The regular WhatsApp package is checked before the business one. The chooser is
                // shown in every case.
                if (isAvailable("com.whatsapp")) {
                    isAvailable(intent, "com.whatsapp")
                } else if (isAvailable("com.whatsapp.w4b")) {
                    isAvailable(intent, "com.whatsapp.w4b")
                }
                startActivity(Intent.createChooser(intent, "Pilih Aplikasi Whatsapp"))
            }
            jalur == "Server Center" -> {
                ActivityMain.Companion.getInstance()!!
                    .sendChat(formatComplen.plus("\n").plus(pesanSend))
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers. It must be set before onKirimUlangClick
         * runs.
         */
        @JvmField
        var dbHandler: DbHistory? = null
    }
}
