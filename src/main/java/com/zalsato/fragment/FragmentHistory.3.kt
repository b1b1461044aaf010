package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogAddBinding
import com.zalsato.extra.KodeExtension
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The lint warning is suppressed because both formats below are fixed numeric patterns that are
 * parsed as well as shown, so they are built without a locale.
 */
@SuppressLint("SimpleDateFormat")
class FragmentHistory : BaseFragment(), TextWatcher  {

    companion object {
        /**
         * This is held in the companion, so every instance of this fragment shares one handle. It
         * must be set before any filter or resetFull runs, or the !! throws.
         */
        var dbHandler: DbHistory? = null
    }

    private var context1: Context? = null

    private var myClipboard: ClipboardManager? = null
    private val list: MutableList<DataHistory> = ArrayList()
    private val listTemp: MutableList<DataHistory> = ArrayList()
    private var listAll: List<DataHistory> = ArrayList()
    private var sele = 0
    /**
     * While this is empty, no date range applies and dateAwal/dateAkhir1 are never read, so those
     * lateinit fields may stay unset.
     */
    private var tglAwal: String = ""
    private var adapter: HistoryAdapter? = null
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir1: Date

    /**
     * nowFormat is the stored form; dateFormatE is the older 12-digit form that filterAll rewrites
     * into it.
     */
    private var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    private var dateFormatE = SimpleDateFormat("yyMMddHHmmss")

    private fun addRialog() {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val alertBinding = DialogAddBinding.inflate(layoutInflater)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alertBinding.save.setOnClickListener {
            val text = alertBinding.addSukses.text.toString()
            // An empty save leaves the dialog open with an error on the field instead of adding a
            // record.
            if (TextUtils.isEmpty(text)) {
                alertBinding.addSukses.error = "Salin text dahulu"
            } else {
                ActivityMain.getInstance()!!.setupRcv(text,"")
                // The list is reloaded after adding, so the new entry shows without reopening the
                // screen.
                showData()
                dialog.dismiss()
            }
        }

        alertBinding.clearText.setOnClickListener {
            alertBinding.addSukses.setText("")
        }

        alertBinding.pasteText.setOnClickListener {
            try {
                val clipData = myClipboard!!.primaryClip
                val hasilCliped = clipData?.getItemAt(0)?.text.toString()
                alertBinding.addSukses.setText("")
                alertBinding.addSukses.setText(
                    getTabText(hasilCliped)
                )
            } catch (n: NullPointerException) {
                // This reports a NullPointerException, for example from an unset clipboard
                // manager, as nothing having been copied.
                MyToast.show("Tidak ada Text yang telah di Copy")
            }
        }

        alertBinding.addSukses.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Drop the "copy text first" error once something has been entered
                if (!s.isNullOrEmpty()) {
                    alertBinding.addSukses.error = null
                }
            }
        })

        alertBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(alertBinding.root)
        dialog.show()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // An empty query is not passed to the filter here, because afterTextChanged handles an
        // empty field by calling reset().
        if (s.isNotEmpty()) {
            adapter?.filter?.filter(s)
        }
    }
    override fun afterTextChanged(editable: Editable) {
        val length = editable.toString().length
        if(length > 0) {
            getBinding().reset.visibility = View.VISIBLE
        } else {
            getBinding().reset.visibility = View.GONE
            reset()
        }
    }

    @SuppressLint("NewApi")
    private fun filterAll() {
        // Each filter below scans the current list rather than the full history, so successive
        // filters narrow the result. resetFull() is the only step that reloads from the database.
        val temp = ArrayList<DataHistory>()
        for (d in list) {
            val tgl = d.tgl!!
            val theDate = strToDate(tgl)
            if(theDate) {
                val date = stringToDate(tgl)
                if(tglAwal.isEmpty()) {
                    temp.add(d)
                } else {
                    // Both bounds are exclusive, so a record stamped exactly at dateAwal or
                    // dateAkhir1 is left out.
                    if (date.after(dateAwal) && date.before(dateAkhir1)) {
                        temp.add(d)
                    }
                }
            } else {
                // Record stored with the old date format: rewrite it with the current format and stop
                try {
                    dbHandler!!.daoHistory().updateHistory(
                        d.id!!,
                        nowFormat.format(dateFromString(d.tgl!!, dateFormatE)!!),
                        d.kode!!,
                        d.nomor!!,
                        d.harga!!,
                        d.sn!!,
                        d.status!!,
                        d.idproduk!!,
                        d.msg!!,
                        d.trxid!!,
                        d.refid!!,
                        d.jual
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Records after this one are not added to temp on this pass.
                break
            }
        }

        adapter!!.setFilter(temp)
        list.clear()
        list.addAll(temp)
        // listTemp keeps the last category result so that reset() can return to it after a text
        // search.
        listTemp.clear()
        listTemp.addAll(temp)

    }

    private fun filterList(items: ArrayList<String>, ispulsa: Boolean) {
        val temp = ArrayList<DataHistory>()
        for (d in list) {
            var datakode = d.kode!!
            val tgl = d.tgl!!
            val date = stringToDate(tgl)!!

            if (datakode.contains("*")) {
                // Only the part before the first "*" is compared.
                datakode = datakode.split("*")[0]
            }

            if(ispulsa) {
                // Dots and then digit runs are removed, so "X5.000" becomes "X".
                datakode = datakode.replace("\\.".toRegex(), "").replace("\\d+".toRegex(), "")
            }

            if(containsKeyword(" $datakode ", items))
            {
                if(tglAwal.isEmpty()) {
                    temp.add(d)
                } else {
                    if (date.after(dateAwal) && date.before(dateAkhir1)) {
                        temp.add(d)
                    }
                }
            }
        }
        adapter!!.setFilter(temp)
        list.clear()
        list.addAll(temp)
        listTemp.clear()
        listTemp.addAll(temp)
    }

    private fun filterTrf(query: String) {
        val temp = ArrayList<DataHistory>()
        for (d in list) {
            val status = d.status!!.lowercase(Locale.getDefault())
            val tgl = d.tgl!!
            val date = stringToDate(tgl)!!
            if (status.contains(query.lowercase(Locale.getDefault()))) {
                if(tglAwal.isEmpty()) {
                    temp.add(d)
                } else {
                    if (date.after(dateAwal) && date.before(dateAkhir1)) {
                        temp.add(d)
                    }
                }
            }
        }
        adapter!!.setFilter(temp)
        list.clear()
        list.addAll(temp)
        listTemp.clear()
        listTemp.addAll(temp)
    }

    private fun filterDep() {
        val temp = ArrayList<DataHistory>()
        for (d in list) {
            val status = d.status
            val datakode = d.kode
            val tgl = d.tgl!!
            val date = stringToDate(tgl)!!

            if(status == "DEPOSIT" || datakode == "TIKET DEPOSIT" ) {
                if(tglAwal.isEmpty()) {
                    temp.add(d)
                } else {
                    if (date.after(dateAwal) && date.before(dateAkhir1)) {
                        temp.add(d)
                    }
                }
            }
            // The first replace cuts from a digit run to the end, so "ABC10X" becomes "ABC". The
            // second removes trailing digits that the first cannot match, so "ABC5" becomes "ABC".
            val kodeOnly = d.kode!!.replace("\\d+.+".toRegex(),"").replace("\\d+".toRegex(),"")
            if(containsKeyword(" $kodeOnly ", KodeExtension().kodeRetail))
            {
                if(tglAwal.isEmpty()) {
                    temp.add(d)
                } else {
                    if (date.after(dateAwal) && date.before(dateAkhir1)) {
                        temp.add(d)
                    }
                }
            }
        }
        adapter!!.setFilter(temp)
        list.clear()
        list.addAll(temp)
        listTemp.clear()
        listTemp.addAll(temp)
    }

    fun reset() {
        adapter!!.setFilter(listTemp)
        list.clear()
        list.addAll(listTemp)
        // Clearing the adapter's text filter makes the restored list show in full.
        adapter!!.filter.filter("")
    }

    @SuppressLint("SetTextI18n")
    private fun resetFull() {
        listAll = dbHandler!!.daoHistory().getAllHistory()
        adapter!!.setFilter(listAll)
        list.clear()
        list.addAll(listAll)
        listTemp.clear()
        listTemp.addAll(listAll)
        // The selection state is cleared along with the data, and the title bar replaces the
        // selection bar.
        sele = 0
        getBinding().selectLay.visibility = View.GONE
        getBinding().titleLay.visibility = View.VISIBLE
    }

}
