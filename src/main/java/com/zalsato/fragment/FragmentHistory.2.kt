package com.zalsato.fragment

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogCalenderBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.toCalendar
import com.zalsato.utils.Setup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FragmentHistory : BaseFragment(), TextWatcher {
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy")
    private var dateFormat1: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    private var context1: Context? = null
    private var historyList: List<IconSpinnerItem> = ArrayList()
    private var historyItem: String? = null


    private var sele = 0
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    private var dateAkhir1: Date? = null
    var tglAwal = ""
    var tglAkhir = ""
    var tglAkhir1 = ""
    private var adapter: HistoryAdapter? = null
    private val list: MutableList<DataHistory> = ArrayList()
    private var listAll: List<DataHistory> = ArrayList()
    private val listTemp:MutableList<DataHistory> = ArrayList()
    var nowFormat:SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")

    private fun historySpListener() {
        // The reset and the cleared search box come before the filter, so each category starts
        // from the unfiltered state and not from a previous query.
        resetFull()

        binding.searchHistory.setText("")
        // Branches are tested top to bottom and the first match wins, so a menu name equal to a
        // fixed label above it never reaches its own branch. Each getNama branch reads
        // Setup.getMenuNama again until one matches.
        when(historyItem){
            "Tampilkan Semua" -> filterAll()
            "Transfer" -> filterTrf(historyItem!!)
            "Tiket & Deposit" -> filterDep()
            getNama(Setup.getMenuNama(context1!!).pulsaText!!)->filterList(KodeExtension().kodePulsa,true)
            getNama(Setup.getMenuNama(context1!!).dataText!!)->filterList(KodeExtension().kodeData,true)
            getNama(Setup.getMenuNama(context1!!).paketText!!)->filterList(KodeExtension().kodePaket, true)
            getNama(Setup.getMenuNama(context1!!).vdataText!!)->filterList(KodeExtension().kodeVoucher, true)
            getNama(Setup.getMenuNama(context1!!).tokenText!!)->filterList(KodeExtension().kodeToken,true)
            getNama(Setup.getMenuNama(context1!!).plnText!!)->filterList(KodeExtension().kodePasca,false)
            getNama(Setup.getMenuNama(context1!!).bpjsText!!)->filterList(KodeExtension().kodeBpjs,false)
            getNama(Setup.getMenuNama(context1!!).telkomText!!)->filterList(KodeExtension().kodeTelkom,false)
            getNama(Setup.getMenuNama(context1!!).pdamText!!)->filterList(KodeExtension().kodePdam,false)
            getNama(Setup.getMenuNama(context1!!).walletText!!)->filterList(KodeExtension().kodeWallet,true)
            getNama(Setup.getMenuNama(context1!!).gamesText!!)->filterList(KodeExtension().kodeGames,true)
            getNama(Setup.getMenuNama(context1!!).kreditText!!)->filterList(KodeExtension().kodeKredit,false)
            getNama(Setup.getMenuNama(context1!!).tvText!!)->filterList(KodeExtension().kodeTv,false)
            getNama(Setup.getMenuNama(context1!!).bulkText!!)->filterList(KodeExtension().kodeBulk,false)
            getNama(Setup.getMenuNama(context1!!).hpText!!)->filterList(KodeExtension().kodeHp,false)
            getNama(Setup.getMenuNama(context1!!).ecomText!!)->filterList(KodeExtension().kodeEcom,false)
            getNama(Setup.getMenuNama(context1!!).vtvText!!)->filterList(KodeExtension().kodeVtv,false)
            getNama(Setup.getMenuNama(context1!!).vtkText!!)->filterList(KodeExtension().kodeVtk,true)
            getNama(Setup.getMenuNama(context1!!).pgnText!!)->filterList(KodeExtension().kodePgn,false)
            getNama(Setup.getMenuNama(context1!!).ppobText!!)->filterList(KodeExtension().kodePpob,false)
            getNama(Setup.getMenuNama(context1!!).pbbText!!)->filterList(KodeExtension().kodePbb,false)
            getNama(Setup.getMenuNama(context1!!).digiText!!)->filterList(KodeExtension().kodeDigi,false)
            getNama(Setup.getMenuNama(context1!!).onlyText!!)->filterList(KodeExtension().kodeOnly,false)
        }
    }

    // Menu names may hold line breaks or tabs; flatten them so they match the spinner labels
    private fun getNama(nama:String):String{
        // Each newline or tab becomes one space, so "Pulsa\nReguler" turns into "Pulsa Reguler".
        return "[\n\t]".toRegex().replace(nama, " ")
    }

    fun showData(){
        try {
            list.clear()
            listTemp.clear()
            sele = 0
            // A null dbHandler or adapter throws here. The catch turns that into a toast, and
            // list, listTemp and sele are already reset by then.
            listAll = dbHandler!!.daoHistory().getAllHistory()

            // list and listTemp are filled as separate copies of listAll, so changing one leaves
            // the other intact.
            list.addAll(listAll)
            listTemp.addAll(listAll)
            adapter!!.resetData(listAll)
            binding.selectLay.visibility = View.GONE
            binding.titleLay.visibility = View.VISIBLE
        }catch (e:Exception){
            MyToast.makeText(context1,"Error $e",Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCalender() {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val inflater = layoutInflater
        DialogCalenderBinding.inflate(inflater).apply {
            // A non-empty tglAwal means the dialog reopens on the range stored in dateAwal and
            // dateAkhir.
            if (tglAwal.isNotEmpty()) {
                cdrvCalendar.setSelectedDateRange(dateAwal.toCalendar(), dateAkhir.toCalendar())
            } else {
                cdrvCalendar.setSelectedDateRange(Date().toCalendar(), Date().toCalendar())
                // When no range is set, it defaults to today. At 14:30 on day D, tglAwal and
                // tglAkhir are "D 00:00:00" and tglAkhir1 is "D+1 00:00:00".
                val now = Calendar.getInstance()
                now.add(Calendar.DATE,0)
                now[Calendar.HOUR_OF_DAY] = 0
                now[Calendar.MINUTE] = 0
                now[Calendar.SECOND] = 0
                now[Calendar.MILLISECOND] = 0
                tglAwal = nowFormat.format(now.time)
                tglAkhir = nowFormat.format((now.clone() as Calendar).time)
                // tglAkhir1 is the start of the day after the selected end date
                now.add(Calendar.DATE,1)
                tglAkhir1 = nowFormat.format((now.clone() as Calendar).time)
            }
            kirim.setOnClickListener { v: View? ->
                AppLog.d(tglAwal)
                AppLog.d(tglAkhir)
                AppLog.d(tglAkhir1)
                dateAwal = stringToDate(tglAwal)
                dateAkhir = stringToDate(tglAkhir)
                dateAkhir1 = stringToDate(tglAkhir1)
                // The label uses the two-digit-year format, which drops the time part.
                binding.filterHistory.text = dateFormat.format(dateAwal)
                binding.filterHistory.append(" - ${dateFormat.format(dateAkhir)}")
                binding.filterCl.visibility = View.VISIBLE
                binding.searchCl.visibility = View.GONE
                // The current spinner choice is read again so the category filter is reapplied
                // with the new dates.
                historyItem = historyList[binding.historySp.selectedIndex].text.toString()
                historySpListener()
                dialog.dismiss()
            }
            // Reset clears the range but keeps the dialog open and does not refilter. Cancel below
            // also refilters and closes.
            btnReset.setOnClickListener { v: View? ->
                tglAwal = ""
                tglAkhir = ""
                tglAkhir1 = ""
                cdrvCalendar.resetAllSelectedViews()
                binding.filterCl.visibility = View.GONE
                binding.searchCl.visibility = View.VISIBLE
            }
            batal.setOnClickListener { v: View? ->
                tglAwal = ""
                tglAkhir = ""
                tglAkhir1 = ""
                binding.filterCl.visibility = View.GONE
                binding.searchCl.visibility = View.VISIBLE
                historyItem = historyList[binding.historySp.selectedIndex].text.toString()
                historySpListener()
                dialog.dismiss()
            }
            cdrvCalendar.setCalendarListener(object : CalendarListener {
                override fun onFirstDateSelected(startDate: Calendar) {
                    // After one tap, the end equals the start, so confirming right away filters a
                    // single day.
                    tglAwal = nowFormat.format(startDate.time)
                    tglAkhir = nowFormat.format((startDate.clone() as Calendar).time)
                    (startDate.clone() as Calendar).apply {
                        this.add(Calendar.DATE,1)
                        tglAkhir1 = nowFormat.format(this.time)
                    }
                }

                override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                    tglAwal = nowFormat.format(startDate.time)
                    tglAkhir = nowFormat.format(endDate.time)
                    (endDate.clone() as Calendar).apply {
                        this.add(Calendar.DATE,1)
                        tglAkhir1 = nowFormat.format(this.time)
                    }
                }
            })
            dialog.setView(root)
        }
        dialog.show()
    }

    companion object {
        @JvmField
        var dbHandler: DbHistory? = null
    }

}
