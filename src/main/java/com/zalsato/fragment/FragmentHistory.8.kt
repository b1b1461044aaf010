package com.zalsato.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TabStopSpan
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zalsato.ConnectActivity
import com.zalsato.activity.ActivityManual
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.BukuViewModel
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogUtangBinding
import com.bisspinner.BissSpinner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Objects

class FragmentHistory : BaseFragment(), TextWatcher {
    private var adapter: HistoryAdapter? = null
    private var context1: Context? = null
    private var sele = 0
    private var namaBuku: String? = null
    private val list: MutableList<DataHistory> = ArrayList()
    private var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    /**
     * Groups digits in threes with no fraction digits, so doubles are rounded to whole numbers
     * when formatted.
     */
    private var decimalFormat = DecimalFormat("#,###,###,###,###")
    private var returnDate: Date? = null

    private fun sentToUtang(dataHistory: DataHistory) {
        // Reset so the send button refuses to create a debt until a customer is picked in the
        // spinner.
        namaBuku = ""
        val dialogBuilder = MaterialAlertDialogBuilder(context1!!).create()
        val inflater = layoutInflater
        val bindUtang = DialogUtangBinding.inflate(inflater)

        Objects.requireNonNull(dialogBuilder.window)
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindUtang.bayarSwitch.visibility = View.GONE
        bindUtang.buatUtang.visibility = View.VISIBLE

        // harga may hold several "/"-separated values, and only the first, the price, is used
        // here.
        if (dataHistory.harga!!.contains("/")) {
            try {
                val harga: Array<String> = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                bindUtang.hargaBeli.setText(harga[0])
            } catch (e: Exception) {
                bindUtang.hargaBeli.setText("0")
            }
        } else {
            bindUtang.hargaBeli.setText(dataHistory.harga)
        }
        val namas = dbHandler!!.daoBuku().bukuName
        val nmst = dbHandler!!.daoBuku().bukuAlmt
        val bukuName = namas.toTypedArray()
        val bukuAlamat = nmst.toTypedArray()
        bindUtang.utangSwitch.setItems(bukuName, bukuAlamat)
        bindUtang.hargaJual.setText(dataHistory.jual)

        bindUtang.utangSwitch.setOnItemClickListener(object :
            BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes namas, which has the same order as the bukuName array
                // passed to setItems.
                namaBuku = namas[position]
            }
        })

        bindUtang.kirim.setOnClickListener {
            val harga = bindUtang.hargaJual.text.toString()
            if (TextUtils.isEmpty(harga)) {
                bindUtang.hargaJual.error = "Text Empty"
            } else {
                if (!(TextUtils.isEmpty(namaBuku) || TextUtils.isEmpty(harga))) {
                    // All non-digits are stripped before regrouping. For example, "12,500" becomes
                    // 12500 and is formatted as "12,500".
                    val finalJual: String =
                        decimalFormat!!.format(harga.replace("\\D+".toRegex(), "").toLong())
                    // Transfers are recorded with the code "TRANSFER" instead of the product code.
                    val kodeOk: String = if (dataHistory.status == "TRANSFER") {
                        "TRANSFER"
                    } else {
                        dataHistory.kode!!
                    }
                    /* tujuan ganti nama saat dibuat hutang nominal di cetak saja */
                    val ganti: String = if (dataHistory.harga!!.contains("/")) {
                        val han = dataHistory.harga!!.split("/").toTypedArray()
                        han[0]
                    } else {
                        dataHistory.harga!!
                    }
                    val ganti2 = dataHistory.nomor + "\n" + "Rp. " + ganti
                    // The sale price in history is updated before the debt insert. A failure in
                    // insertUtang leaves that update in place, shows the duplicate message and
                    // keeps the dialog open.
                    try {
                        dbHandler!!.daoHistory().updateJualHistory(dataHistory.id!!, finalJual)
                        dbHandler!!.daoUtang()
                            .insertUtang(
                            namaBuku!!,
                            dataHistory.tgl!!,
                            kodeOk,
                            ganti2,
                            finalJual,
                            dataHistory.sn!!
                        )
                        updateBuku(context1!!, dataHistory, finalJual)
                    } catch (e: Exception) {
                        MyToast.show("Data sudah ada di utang\n")
                        return@setOnClickListener
                    }
                    dialogBuilder.dismiss()
                } else {
                    MyToast.makeText(context1, "Pilih Nama Pelanggan Dahulu", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        bindUtang.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Detach this watcher before setText so the reformatting doesn't fire
                // afterTextChanged again and recurse; it is reattached at the end, even when
                // parsing fails.
                bindUtang.hargaJual.removeTextChangedListener(this)
                try {
                    var originalString = editable.toString()
                    val longval: Long
                    if (originalString.contains(",")) {
                        originalString = originalString.replace(",".toRegex(), "")
                    }
                    longval = originalString.toLong()
                    val formatter = decimalFormat
                    val formattedString = formatter!!.format(longval)
                    bindUtang.hargaJual.setText(formattedString)
                    bindUtang.hargaJual.setSelection(bindUtang.hargaJual.text!!.length)
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                bindUtang.hargaJual.addTextChangedListener(this)
            }
        })

        bindUtang.buatUtang.setOnClickListener {
            buatDaftarDialog(context1!!)
            dialogBuilder.dismiss()
        }

        bindUtang.batal.setOnClickListener { dialogBuilder.dismiss() }
        dialogBuilder.setView(bindUtang.root)
        dialogBuilder.show()
    }

    private fun deleteData() {
        val bukuViewModel = ViewModelProvider(this).get(BukuViewModel::class.java)
        // Only items whose status is "SELECTED" are removed, from both the history table and the
        // book view model. The list is then reloaded through showData.
        if (list.isNotEmpty()) {
            val builder = MaterialAlertDialogBuilder(context1!!)
            builder.setMessage("Yakin Menghapus Data?")
            builder.setPositiveButton("Ya") { dialogInterface, _ ->
                for (item in list) {
                    if (item.status == "SELECTED") {
                        dbHandler!!.daoHistory().deleteHistory(item.id!!)
                        bukuViewModel.deleteIdd(item.id!!)
                    }
                }
                showData()
                dialogInterface.dismiss()
                adapter!!.notifyDataSetChanged()
                historySpListener()
            }
            builder.setNeutralButton("Tidak") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            builder.show()
        }
    }

    private fun selectAll() {
        if (list.isNotEmpty()) {
            val listFilter = adapter!!.listFilter
            // sele holds the current selected count. When every filtered item is already counted,
            // nothing is changed or redrawn.
            if (listFilter.size != sele) {
                for (item in listFilter) {
                    item.status = "SELECTED"
                }
                sele = listFilter.size
                binding.selectTv.text = " $sele"
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun openReview(dataHistory: DataHistory, preview: String) {
        // harga can hold several values separated by "/": the first is the price, the third the product id
        val harga: String = if (dataHistory.harga!!.contains("/")) {
            try {
                dataHistory.harga!!.split("/".toRegex()).toTypedArray()[0]
            } catch (e: Exception) {
                "0"
            }
        } else {
            dataHistory.harga!!
        }
        val idProduk: String = if (dataHistory.harga!!.contains("/")) {
            try {
                val parts = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                // The product id is taken from harga only when there are exactly three segments.
                // Otherwise the stored idproduk is used.
                if (parts.size == 3) {
                    parts[2]
                } else {
                    dataHistory.idproduk!!
                }
            } catch (e: Exception) {
                ""
            }
        } else {
            dataHistory.idproduk!!
        }
        val intent = Intent(context1, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", preview)
        intent.putExtra("TANGGAL", dataHistory.tgl)
        intent.putExtra("KODEPRODUK", dataHistory.kode)
        intent.putExtra("NAMAPRODUK", "")
        intent.putExtra("NOMORTUJUAN", dataHistory.nomor)
        intent.putExtra("HARGA", harga)
        intent.putExtra("SN", dataHistory.sn)
        // The history id is passed as its string form under REFID.
        intent.putExtra("REFID", dataHistory.id.toString())
        intent.putExtra("TRXID", dataHistory.trxid)
        intent.putExtra("IDPRODUK", idProduk)
        intent.putExtra("MSG", dataHistory.msg)
        intent.putExtra("JUAL", dataHistory.jual)
        startActivity(intent)
    }

    private fun openManual(dataHistory: DataHistory) {
        val builder = MaterialAlertDialogBuilder(context1!!)
        builder.setTitle("Tidak dapat mengenal jenis struk")
        builder.setMessage("\n\nLanjut untuk memilih jenis struk?")
        builder.setPositiveButton("Lanjut") { _, _ ->
            val intent = Intent(context1, ActivityManual::class.java)
            intent.putExtra("REMARK", "Cetak Struk Manual")
            intent.putExtra("PRINTSEND", dataHistory.msg)
            startActivity(intent)
        }
        builder.setNeutralButton("Batal") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Matches when an item contains line, case-insensitively, and not the other way round. Null or
     * empty items are skipped. An empty line matches any non-empty item.
     */
    private fun containsKeyword(line: String, items: ArrayList<String?>): Boolean {
        for (item in items) {
            if (item != null && item.isNotEmpty()) {
                if (item.uppercase(Locale.ROOT).contains(line.uppercase(Locale.ROOT))) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Falls back to the current time when the string doesn't fit "dd/MM/yy HH:mm:ss". The result
     * is also kept in returnDate.
     */
    fun stringToDate(theDateString: String): Date {
        returnDate = Date()
        try {
            returnDate = nowFormat.parse(theDateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return returnDate!!
    }

    /**
     * On success the parsed date is left in returnDate. On failure returnDate keeps its previous
     * value.
     */
    private fun strToDate(theDateString: String): Boolean {
        return try {
            returnDate = nowFormat.parse(theDateString)
            true
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    private fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            // unparsable input yields null
        }
        return date
    }

    private fun getTabText(text: String): SpannableStringBuilder {
        // A 100dp tab stop converted to pixels, so at density 2.0 it is 200 px.
        val tabStop = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            resources.displayMetrics
        ).toInt()
        val builder = SpannableStringBuilder(text)
        builder.setSpan(TabStopSpan.Standard(tabStop), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun dialogJual(context: Context, dataHistory: DataHistory) {
        val dialog = MaterialAlertDialogBuilder(context).create()
        val inflater = layoutInflater
        val dialogView = DialogBayarBinding.inflate(inflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        var current: String? = null
        var laba: String? = null

        val hargaSet: String
        if (dataHistory.harga!!.contains("/")) {
            var harga = "0"
            hargaSet = try {
                harga = dataHistory.harga!!.split("/".toRegex()).toTypedArray()[0]
                // DecimalFormat groups with the default locale's separator, which may be "," or
                // ".", so both are stripped along with spaces before parsing. For example,
                // "12.500" becomes 12500.
                harga = harga.replace("[,. ]".toRegex(), "")
                decimalFormat.format(harga.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                // If parsing fails, the stripped first segment is shown as it is, without
                // grouping.
                harga
            }
        } else {
            val harga = dataHistory.harga!!.replace("[,. ]".toRegex(), "")
            hargaSet = decimalFormat.format(harga.toLong())
        }
        AppLog.d(dataHistory.jual)
        // A stored sale price other than "0" or empty is shown as the starting value. Otherwise
        // the cost price is shown, which makes the first profit zero.
        if (dataHistory.jual != "0" && dataHistory.jual != "") {
            dialogView.bayar.setText(dataHistory.jual)
            dialogView.bayar.setSelection(dataHistory.jual!!.length)
        } else {
            dialogView.bayar.setText(hargaSet)
            dialogView.bayar.setSelection(hargaSet.length)
        }
        dialogView.totalTv.text = "Harga"
        dialogView.kembaliTv.text = "Laba"
        dialogView.tilHarga.hint = "Set Harga Jual"
        dialogView.total.text = hargaSet
        val total = dialogView.total.text.replace("[,. ]".toRegex(), "")
        val selisih = dialogView.bayar.text.toString().replace("[,. ]".toRegex(), "").toDouble() -
                total.toDouble()
        dialogView.kembali.text = decimalFormat.format(selisih)
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialogView.bayar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Same detach-and-reattach as the debt dialog, so setting the formatted text
                // doesn't trigger this watcher again.
                dialogView.bayar.removeTextChangedListener(this)
                try {
                    current = editable.toString().replace("[,. ]".toRegex(), "")
                    val totalHarga = dialogView.total.text.toString().replace("[,. ]".toRegex(), "")
                    // Profit is worked out from the raw digits before the field is reformatted.
                    // For example, 15000 sale minus 12,500 cost shows 2,500.
                    laba = decimalFormat.format(current!!.toDouble() - totalHarga.toDouble())
                    dialogView.kembali.text = laba
                    val formatted = decimalFormat.format(current!!.toLong())
                    dialogView.bayar.setText(formatted)
                    dialogView.bayar.setSelection(formatted.length)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                dialogView.bayar.addTextChangedListener(this)
            }
        })
        dialogView.jual.setOnClickListener {
            // An empty field is saved as "0". The same formatted string goes to history, the book
            // and the debt records.
            val jual = dialogView.bayar.text.toString().ifEmpty { "0" }
            dbHandler!!.daoHistory().updateJualHistory(dataHistory.id!!, jual)
            updateBuku(context1!!, dataHistory, jual)
            dbHandler!!.daoUtang().insertUpdate(dataHistory.tgl!!, dataHistory.sn!!, jual)
            resetFull()
            dialog.dismiss()
        }
        dialog.setView(dialogView.root)
        dialog.show()
    }

    companion object {
        /**
         * Shared by every instance, and it must be set before any dialog or delete action runs,
         * since those dereference it with !!.
         */
        var dbHandler: DbHistory? = null
    }
}
