/*
 * Shows a cash report built from the kiosk history: for a day, month and year chosen through three
 * spinners or a date picker, it sums cash out, cash in and laba, and shows the same sums for the
 * preceding day, month and year beside them. onViewCreated stores today's day, month name and
 * year, and onResume builds the spinners and calls setSpListener, which every spinner change and
 * every picked date also ends in. setSpListener runs a fixed chain: setDateData turns the selected
 * strings into half-open time windows, getData loads every record from DBKios and filters it into
 * six lists, setListData sums them, and setData writes the text. The steps share the fragment's
 * fields instead of passing values, so each relies on the one before it having run.
 */
package com.zalsato.activitykios

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.base.BaseFragment
import com.zalsato.database.DBKios
import com.zalsato.database.KiosRiwayat
import com.zalsato.databinding.FragmentKiosLaporanBinding
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import org.joda.time.DateTime

class KiosLaporanFragment : BaseFragment() {

    private var _binding: FragmentKiosLaporanBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; once onDestroyView sets _binding to null,
     * reading this throws a NullPointerException, so every method that touches views must run
     * while the view exists.
     */
    private val binding: FragmentKiosLaporanBinding get() = _binding!!

    /**
     * Created anew on each openCalender call, so the picker opens at the current date rather than
     * at the one last picked.
     */
    private lateinit var myCalendar: Calendar

    /**
     * Each spinner item list and its plain-text twin are filled in the same order, so an index
     * into one names the same entry in the other; setSpHari looks up an index by text, and
     * setSpListener reads text by index.
     */
    private val hariList: MutableList<IconSpinnerItem> = ArrayList()
    private val bulanList: MutableList<IconSpinnerItem> = ArrayList()
    private val tahunList: MutableList<IconSpinnerItem> = ArrayList()
    private val tahunStringList: MutableList<String> = ArrayList()
    private val bulanStringList: MutableList<String> = ArrayList()
    private val hariStringList: MutableList<String> = ArrayList()
    /**
     * What the spinners should select next, in the forms dayDate, monthDate and yearDate produce,
     * such as "05", "March" and a four-digit year; they are set from today, from the date picker
     * or from a spinner change.
     */
    private var hariNow: String? = null
    private var bulanNow: String? = null
    private var tahunNow: String? = null
    /**
     * What setSpListener last read from the spinners; setDateData builds the windows from these,
     * not from the ...Now values.
     */
    var hariSet: String? = null
    private var bulanSet: String? = null
    private var tahunSet: String? = null

    /**
     * Each pair is a half-open window: today1..today2, month1..month2 and year1..year2 cover the
     * picked period, and the ...12/...22 pairs cover the period just before it, whose end equals
     * the picked period's start. They stay null until setDateData first succeeds.
     */
    private var today1: Date? = null
    private var today2: Date? = null
    private var month1: Date? = null
    private var month2: Date? = null
    private var year1: Date? = null
    private var year2: Date? = null
    private var today12: Date? = null
    private var today22: Date? = null
    private var month12: Date? = null
    private var month22: Date? = null
    private var year12: Date? = null
    private var year22: Date? = null

    /**
     * The plain totals belong to the picked periods and the ...2 totals to the preceding ones.
     * They are Long, so a year's sums pass 2,147,483,647 without wrapping.
     */
    private var cashOutTodayi = 0L
    private var cashOutMonthi = 0L
    private var cashOutYeari = 0L
    private var cashInTodayi = 0L
    private var cashInMonthi = 0L
    private var cashInYeari = 0L
    private var labaTodayi = 0L
    private var labaMonthi = 0L
    private var labaYeari = 0L
    private var cashOutTodayi2 = 0L
    private var cashOutMonthi2 = 0L
    private var cashOutYeari2 = 0L
    private var cashInTodayi2 = 0L
    private var cashInMonthi2 = 0L
    private var cashInYeari2 = 0L
    private var labaTodayi2 = 0L
    private var labaMonthi2 = 0L
    private var labaYeari2 = 0L

    /**
     * Locale.US keeps month names in English, so the names the spinner shows, the names stored in
     * bulanNow and the names parsed by monthYear and nowFormat match whatever the device language
     * is.
     */
    var monthYear = SimpleDateFormat("MMMM/yyyy", Locale.US)
    var monthDate = SimpleDateFormat("MMMM", Locale.US)
    var yearDate = SimpleDateFormat("yyyy", Locale.US)
    var dayDate = SimpleDateFormat("dd", Locale.US)
    var nowFormat = SimpleDateFormat("dd/MMMM/yyyy", Locale.US)
    /**
     * The form in which stringToDate parses record timestamps. Its two-digit year is resolved by
     * SimpleDateFormat within a window of 80 years back and 20 ahead, which covers the spinner's
     * five years back to ten ahead.
     */
    var nowFormat2 = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.US)


    /**
     * Everything DBKios returned on the last getData run; the six filters read from it.
     */
    private var kiosRiwayatAll: MutableList<KiosRiwayat> = ArrayList()
    /**
     * Records in the picked day, month and year; the ...2 lists hold those of the preceding
     * periods. Each filter clears its list first, so repeated runs don't stack records.
     */
    private val kiosRiwayatToday: MutableList<KiosRiwayat> = ArrayList()
    private val kiosRiwayatMonth: MutableList<KiosRiwayat> = ArrayList()
    private val kiosRiwayatYear: MutableList<KiosRiwayat> = ArrayList()


    private val kiosRiwayatToday2: MutableList<KiosRiwayat> = ArrayList()
    private val kiosRiwayatMonth2: MutableList<KiosRiwayat> = ArrayList()
    private val kiosRiwayatYear2: MutableList<KiosRiwayat> = ArrayList()


    /**
     * Groups digits in threes with the default locale's grouping sign, so a Long sum of 1250000
     * becomes 1,250,000 under an English locale.
     */
    private val formatDecimal = DecimalFormat("#,###,###,###")

    /**
     * Set in onViewCreated; openCalender passes myContext to DatePickerDialog and getData reads
     * dbKios, so neither may be used before onViewCreated.
     */
    var myContext: Context? = null
    var dbKios: DBKios? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosLaporanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myContext = activity
        dbKios = ActivityKiosMain.DBKios
        initView()
        // setToday runs before onResume, so the first setSp finds today's day, month and year to
        // select.
        setToday()
    }

    /**
     * Builds all eighteen totals from the six filtered lists and ends by showing them. Every total
     * is zeroed first because the loops below only add to it; without the reset, each spinner
     * change would add onto the last result. In each list a record whose kode is exactly "RIWAYAT
     * BELI" counts toward cash out by its total, and every other record, a null kode included,
     * counts toward cash in by its total and toward laba by its laba field.
     */
    private fun setListData() {
        cashOutTodayi = 0
        cashOutTodayi2 = 0
        cashInTodayi = 0
        cashInTodayi2 = 0
        labaTodayi = 0
        labaTodayi2 = 0
        cashOutMonthi = 0
        cashOutMonthi2 = 0
        cashInMonthi = 0
        cashInMonthi2 = 0
        labaMonthi = 0
        labaMonthi2 = 0
        cashOutYeari = 0
        cashOutYeari2 = 0
        cashInYeari = 0
        cashInYeari2 = 0
        labaYeari = 0
        labaYeari2 = 0
        val kiosToday1: MutableList<KiosRiwayat> = ArrayList()
        val kiosToday2: MutableList<KiosRiwayat> = ArrayList()
        kiosToday1.clear()
        kiosToday2.clear()
        for (m1 in kiosRiwayatToday) {
            if (m1.kode == "RIWAYAT BELI") {
                kiosToday1.add(m1)
            } else {
                kiosToday2.add(m1)
            }
        }
        for (i in kiosToday1.indices) {
            val total = kiosToday1[i].total
            // All non-digits are stripped, so "Rp. 12.500" becomes 12500. Signs and decimal commas
            // are dropped as well: "-500" becomes 500 and "12.500,75" becomes 1250075. A null
            // total throws, and so does a value with no digits left or one too large for toLong.
            val trimTotal = total!!.replace("\\D+".toRegex(), "")
            cashOutTodayi += trimTotal.toLong()
        }
        // Cash in and laba come from the same records: a record with total "Rp. 20.000" and laba
        // "Rp. 5.000" adds 20000 to cashInTodayi and 5000 to labaTodayi. A null laba throws just
        // as a null total does.
        for (i in kiosToday2.indices) {
            val total2 = kiosToday2[i].total
            val trimTotal2 = total2!!.replace("\\D+".toRegex(), "")
            val laba = kiosToday2[i].laba
            val trimlaba = laba!!.replace("\\D+".toRegex(), "")
            cashInTodayi += trimTotal2.toLong()
            labaTodayi += trimlaba.toLong()
        }
        val kiosMonth1: MutableList<KiosRiwayat> = ArrayList()
        val kiosMonth2: MutableList<KiosRiwayat> = ArrayList()
        kiosMonth1.clear()
        kiosMonth2.clear()
        for (m1 in kiosRiwayatMonth) {
            if (m1.kode == "RIWAYAT BELI") {
                kiosMonth1.add(m1)
            } else {
                kiosMonth2.add(m1)
            }
        }
        for (i in kiosMonth1.indices) {
            val total = kiosMonth1[i].total
            val trimTotal = total!!.replace("\\D+".toRegex(), "")
            cashOutMonthi += trimTotal.toLong()
        }
        for (i in kiosMonth2.indices) {
            val total2 = kiosMonth2[i].total
            val trimTotal2 = total2!!.replace("\\D+".toRegex(), "")
            val laba = kiosMonth2[i].laba
            val trimlaba = laba!!.replace("\\D+".toRegex(), "")
            cashInMonthi += trimTotal2.toLong()
            labaMonthi += trimlaba.toLong()
        }
        val kiosYear1: MutableList<KiosRiwayat> = ArrayList()
        val kiosYear2: MutableList<KiosRiwayat> = ArrayList()
        kiosYear1.clear()
        kiosYear2.clear()
        for (m1 in kiosRiwayatYear) {
            if (m1.kode == "RIWAYAT BELI") {
                kiosYear1.add(m1)
            } else {
                kiosYear2.add(m1)
            }
        }
        for (i in kiosYear1.indices) {
            val total = kiosYear1[i].total
            val trimTotal = total!!.replace("\\D+".toRegex(), "")
            cashOutYeari += trimTotal.toLong()
        }
        for (i in kiosYear2.indices) {
            val total2 = kiosYear2[i].total
            val trimTotal2 = total2!!.replace("\\D+".toRegex(), "")
            val laba = kiosYear2[i].laba
            val trimlaba = laba!!.replace("\\D+".toRegex(), "")
            cashInYeari += trimTotal2.toLong()
            labaYeari += trimlaba.toLong()
        }
        // The same split and sums, repeated for the preceding day, month and year, fill the ...2
        // totals that setData writes into the comparison fields.
        val kiosToday21: MutableList<KiosRiwayat> = ArrayList()
        val kiosToday22: MutableList<KiosRiwayat> = ArrayList()
        kiosToday21.clear()
        kiosToday22.clear()
        for (m1 in kiosRiwayatToday2) {
            if (m1.kode == "RIWAYAT BELI") {
                kiosToday21.add(m1)
            } else {
                kiosToday22.add(m1)
            }
        }
        for (i in kiosToday21.indices) {
            val total = kiosToday21[i].total
            val trimTotal = total!!.replace("\\D+".toRegex(), "")
            cashOutTodayi2 += trimTotal.toLong()
        }
        for (i in kiosToday22.indices) {
            val total2 = kiosToday22[i].total
            val trimTotal2 = total2!!.replace("\\D+".toRegex(), "")
            val laba = kiosToday22[i].laba
            val trimlaba = laba!!.replace("\\D+".toRegex(), "")
            cashInTodayi2 += trimTotal2.toLong()
            labaTodayi2 += trimlaba.toLong()
        }
        val kiosMonth21: MutableList<KiosRiwayat> = ArrayList()
        val kiosMonth22: MutableList<KiosRiwayat> = ArrayList()
        kiosMonth21.clear()
        kiosMonth22.clear()
        for (m1 in kiosRiwayatMonth2) {
            if (m1.kode == "RIWAYAT BELI") {
                kiosMonth21.add(m1)
            } else {
                kiosMonth22.add(m1)
            }
        }
        for (i in kiosMonth21.indices) {
            val total = kiosMonth21[i].total
            val trimTotal = total!!.replace("\\D+".toRegex(), "")
            cashOutMonthi2 += trimTotal.toLong()
        }
        for (i in kiosMonth22.indices) {
            val total2 = kiosMonth22[i].total
            val trimTotal2 = total2!!.replace("\\D+".toRegex(), "")
            val laba = kiosMonth22[i].laba
            val trimlaba = laba!!.replace("\\D+".toRegex(), "")
            cashInMonthi2 += trimTotal2.toLong()
            labaMonthi2 += trimlaba.toLong()
        }
        val kiosYear21: MutableList<KiosRiwayat> = ArrayList()
        val kiosYear22: MutableList<KiosRiwayat> = ArrayList()
        kiosYear21.clear()
        kiosYear22.clear()
        for (m1 in kiosRiwayatYear2) {
            if (m1.kode == "RIWAYAT BELI") {
                kiosYear21.add(m1)
            } else {
                kiosYear22.add(m1)
            }
        }
        for (i in kiosYear21.indices) {
            val total = kiosYear21[i].total
            val trimTotal = total!!.replace("\\D+".toRegex(), "")
            cashOutYeari2 += trimTotal.toLong()
        }
        for (i in kiosYear22.indices) {
            val total2 = kiosYear22[i].total
            val trimTotal2 = total2!!.replace("\\D+".toRegex(), "")
            val laba = kiosYear22[i].laba
            val trimlaba = laba!!.replace("\\D+".toRegex(), "")
            cashInYeari2 += trimTotal2.toLong()
            labaYeari2 += trimlaba.toLong()
        }
        // The totals are shown only here, once all eighteen are built.
        setData()
    }

    /**
     * Reloads every record on each call, so sales added since the last run show up the next time a
     * spinner or the picker changes. The window fields must already be set by setDateData, since
     * each filter compares against them.
     */
    private fun getData() {
        kiosRiwayatAll.clear()

        kiosRiwayatAll = dbKios!!.allRiwayat

        //filter data by date today
        filterToday()
        //filter data by date month
        filterMonth()
        //filter data by date year
        filterYear()

        //filter data by date today for comparison
        filterToday2()
        //filter data by date month for comparison
        filterMonth2()
        //filter data by date year for comparison
        filterYear2()
    }

    /**
     * A tanggal that fails to parse becomes the present moment in stringToDate, so such a record
     * lands in whichever windows hold the current time.
     */
    private fun filterToday() {
        kiosRiwayatToday.clear()
        for (kios in kiosRiwayatAll) {
            val date = stringToDate(kios.tanggal)
            // The start is inclusive and the end exclusive, so a record stamped exactly at a window
            // start, such as 00:00:00 on the picked day, falls in that window and not the previous one.
            if (!date.before(today1) && date.before(today2)) {
                kiosRiwayatToday.add(kios)
            }
        }
    }

    /**
     * Over month1..month2 a record at 23:59:59 on the last day of the picked month is counted, and
     * one at 00:00:00 on the next month's 1st is not.
     */
    private fun filterMonth() {
        kiosRiwayatMonth.clear()
        for (kios in kiosRiwayatAll) {
            val date = stringToDate(kios.tanggal)
            if (!date.before(month1) && date.before(month2)) {
                kiosRiwayatMonth.add(kios)
            }
        }
    }

    private fun filterYear() {
        kiosRiwayatYear.clear()
        for (kios in kiosRiwayatAll) {
            val date = stringToDate(kios.tanggal)
            if (!date.before(year1) && date.before(year2)) {
                kiosRiwayatYear.add(kios)
            }
        }
    }

    /**
     * The preceding-day window ends where the picked day starts, because today22 equals today1, so
     * no record is counted in both the picked day and the day before.
     */
    private fun filterToday2() {
        kiosRiwayatToday2.clear()
        for (kios in kiosRiwayatAll) {
            val date = stringToDate(kios.tanggal)
            if (!date.before(today12) && date.before(today22)) {
                kiosRiwayatToday2.add(kios)
            }
        }
    }

    /**
     * month12 is one month before month1 and month22 equals month1; Joda's minusMonths crosses
     * into the previous year when January is picked.
     */
    private fun filterMonth2() {
        kiosRiwayatMonth2.clear()
        for (kios in kiosRiwayatAll) {
            val date = stringToDate(kios.tanggal)
            if (!date.before(month12) && date.before(month22)) {
                kiosRiwayatMonth2.add(kios)
            }
        }
    }

    /**
     * Covers the whole year before the picked one, ending at 00:00 on the picked year's first day.
     */
    private fun filterYear2() {
        kiosRiwayatYear2.clear()
        for (kios in kiosRiwayatAll) {
            val date = stringToDate(kios.tanggal)
            if (!date.before(year12) && date.before(year22)) {
                kiosRiwayatYear2.add(kios)
            }
        }
    }


    /**
     * Runs on every return to the fragment, rebuilding both spinners from the ...Now fields and
     * rereading the database, so the last picked date survives and the figures are fresh.
     */
    override fun onResume() {
        super.onResume()
        setSp()
        setSpListener()
    }

    private fun initView() {
        binding.hari.setIsFocusable(true)
        binding.bulan.setIsFocusable(true)
        binding.tahun.setIsFocusable(true)
        // The picked date comes back through setSp and setSpListener in openCalender's listener.
        binding.kalender.setOnClickListener {
            openCalender()
        }
    }

    private fun openCalender() {
        myCalendar = Calendar.getInstance()

        // The picked date is turned into the text forms the spinners hold, then the spinners are
        // rebuilt to select it and the report is recomputed. The order matters: setSpListener
        // reads the spinners' selected indices, which reflect the new date only after setSp.
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = monthOfYear
                myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                bulanNow = monthDate.format(myCalendar.time)
                tahunNow = yearDate.format(myCalendar.time)
                hariNow = dayDate.format(myCalendar.time)
                setSp()
                setSpListener()
            }
        // DatePickerDialog and Calendar.MONTH are both zero-based in the month, so the values pass
        // through unchanged.
        val dialog = DatePickerDialog(
            myContext!!,
            dateSetListener,
            myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        )
        // The picker offers only the years listed in the year spinner.
        val thisYear = myCalendar[Calendar.YEAR]
        // The bounds run from 00:00:00 on the first day of the year five back to 23:59:59 on the
        // last day of the year ten ahead, the same sixteen years setSp lists.
        val minCal = Calendar.getInstance()
        minCal.set(thisYear - 5, Calendar.JANUARY, 1, 0, 0, 0)
        val maxCal = Calendar.getInstance()
        maxCal.set(thisYear + 10, Calendar.DECEMBER, 31, 23, 59, 59)
        dialog.datePicker.minDate = minCal.timeInMillis
        dialog.datePicker.maxDate = maxCal.timeInMillis
        dialog.show()
    }

    /**
     * Each field is reset to the prefix and then gets the formatted sum appended, so a total of 0
     * shows "Rp. 0" and 1250000 shows "Rp. 1,250,000" under an English locale.
     */
    private fun setData() {
        binding.include.cashInToday.text = "Rp. "
        binding.include.cashInMonth.text = "Rp. "
        binding.include.cashInYear.text = "Rp. "
        binding.include.cashInToday2.text = "Rp. "
        binding.include.cashInMonth2.text = "Rp. "
        binding.include.cashInYear2.text = "Rp. "
        binding.include.cashOutToday.text = "Rp. "
        binding.include.cashOutMonth.text = "Rp. "
        binding.include.cashOutYear.text = "Rp. "
        binding.include.cashOutToday2.text = "Rp. "
        binding.include.cashOutMonth2.text = "Rp. "
        binding.include.cashOutYear2.text = "Rp. "
        binding.include.labaToday.text = "Rp. "
        binding.include.labaMonth.text = "Rp. "
        binding.include.labaYear.text = "Rp. "
        binding.include.labaToday2.text = "Rp. "
        binding.include.labaMonth2.text = "Rp. "
        binding.include.labaYear2.text = "Rp. "
        binding.include.cashInToday.append(formatDecimal.format(cashInTodayi))
        binding.include.cashInMonth.append(formatDecimal.format(cashInMonthi))
        binding.include.cashInYear.append(formatDecimal.format(cashInYeari))
        binding.include.cashInToday2.append(formatDecimal.format(cashInTodayi2))
        binding.include.cashInMonth2.append(formatDecimal.format(cashInMonthi2))
        binding.include.cashInYear2.append(formatDecimal.format(cashInYeari2))
        binding.include.cashOutToday.append(formatDecimal.format(cashOutTodayi))
        binding.include.cashOutMonth.append(formatDecimal.format(cashOutMonthi))
        binding.include.cashOutYear.append(formatDecimal.format(cashOutYeari))
        binding.include.cashOutToday2.append(formatDecimal.format(cashOutTodayi2))
        binding.include.cashOutMonth2.append(formatDecimal.format(cashOutMonthi2))
        binding.include.cashOutYear2.append(formatDecimal.format(cashOutYeari2))
        binding.include.labaToday.append(formatDecimal.format(labaTodayi))
        binding.include.labaMonth.append(formatDecimal.format(labaMonthi))
        binding.include.labaYear.append(formatDecimal.format(labaYeari))
        binding.include.labaToday2.append(formatDecimal.format(labaTodayi2))
        binding.include.labaMonth2.append(formatDecimal.format(labaMonthi2))
        binding.include.labaYear2.append(formatDecimal.format(labaYeari2))
    }

    /**
     * Seeds the ...Now fields with the current day, month name and year, in the forms the spinner
     * lists use, so setSp and setSpHari can find them by indexOf.
     */
    private fun setToday() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 0)
        bulanNow = monthDate.format(calendar.time)
        tahunNow = yearDate.format(calendar.time)
        hariNow = dayDate.format(calendar.time)
    }

    /**
     * Rebuilds the month and year spinners from scratch, selects bulanNow and tahunNow in them by
     * text, installs their change listeners and finishes by rebuilding the day spinner. A month or
     * year change goes through setSpHari before setSpListener, because the number of days can
     * change, and the day list must match before its selected index is read.
     */
    private fun setSp() {
        bulanList.clear()
        tahunList.clear()
        bulanStringList.clear()
        tahunStringList.clear()
        for (i in 0..11) {
            val cal = Calendar.getInstance()
            // Setting day 1 keeps the month from overflowing: on the 31st, setting February
            // without it would resolve into March, and the list would name March twice and lack
            // February.
            cal[Calendar.DAY_OF_MONTH] = 1
            cal[Calendar.MONTH] = i
            val month = monthDate.format(cal.time)
            bulanList.add(IconSpinnerItem(month))
            bulanStringList.add(month)
        }
        val thisYear = Calendar.getInstance()[Calendar.YEAR]
        // Sixteen years, from five back to ten ahead of the current year; a tahunNow outside this
        // range has no index in tahunStringList.
        for (i in (thisYear - 5)..(thisYear + 10)) {
            tahunList.add(IconSpinnerItem(i.toString()))
            tahunStringList.add(i.toString())
        }
        val bulanAdapter = IconSpinnerAdapter(binding.bulan)
        binding.bulan.setSpinnerAdapter(bulanAdapter)
        binding.bulan.setItems(bulanList)
        binding.bulan.selectItemByIndex(bulanStringList.indexOf(bulanNow))

        val tahunAdapter = IconSpinnerAdapter(binding.tahun)
        binding.tahun.setSpinnerAdapter(tahunAdapter)
        binding.tahun.setItems(tahunList)
        binding.tahun.selectItemByIndex(tahunStringList.indexOf(tahunNow))
        binding.bulan.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, (text) ->
            bulanNow = text.toString()
            setSpHari()
            setSpListener()
        }
        binding.tahun.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, (text) ->
            tahunNow = text.toString()
            setSpHari()
            setSpListener()
        }
        setSpHari()
    }

    /**
     * Lists the days of bulanNow in tahunNow as two-digit strings. "01" is added before the try,
     * so even when the month and year fail to parse the list is not empty and setSpListener has an
     * item to read.
     */
    private fun setSpHari() {
        hariStringList.clear()
        hariList.clear()
        hariList.add(IconSpinnerItem("01"))
        hariStringList.add("01")
        try {
            val dt = monthYear.parse("$bulanNow/$tahunNow")
            val c = Calendar.getInstance()
            c.time = Objects.requireNonNull(dt)
            // Steps forward from the 1st actualMax - 1 times: a 30-day month adds 29 entries, "02"
            // to "30", and February in a leap year adds "02" to "29".
            for (i in 0 until c.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) {
                c.add(Calendar.DAY_OF_MONTH, 1) // number of days to add
                val hari = dayDate.format(c.time)
                hariList.add(IconSpinnerItem(hari))
                hariStringList.add(hari)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val hariAdapter = IconSpinnerAdapter(binding.hari)
        binding.hari.setSpinnerAdapter(hariAdapter)
        binding.hari.setItems(hariList)

        // A day no longer in the list, such as 31 after switching to a 30-day month, gives
        // index -1, so the last day of the month is chosen instead.
        val hariIndex = hariStringList.indexOf(hariNow)
        binding.hari.selectItemByIndex(if (hariIndex > -1) hariIndex else hariList.size - 1)

        // A day change leaves the month and year as they are, so it records hariNow and recomputes
        // without rebuilding any list.
        binding.hari.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, (text) ->
            hariNow = text.toString()
            setSpListener()
        }
    }

    /**
     * Reads the values back from the spinners by selected index, so a fallback day chosen in
     * setSpHari is what the report uses. The three steps must stay in this order: getData filters
     * on the bounds setDateData writes, and setListData sums the lists getData fills.
     */
    private fun setSpListener() {
        hariSet = hariList[binding.hari.selectedIndex].text.toString()
        bulanSet = bulanList[binding.bulan.selectedIndex].text.toString()
        tahunSet = tahunList[binding.tahun.selectedIndex].text.toString()

        setDateData()
        getData()
        setListData()
    }

    /**
     * Builds all twelve window bounds from hariSet, bulanSet and tahunSet. The month start reuses
     * hariStringList[0], which setSpHari always makes "01", and the year start reuses
     * bulanStringList[0], January, so month and year windows begin at 00:00 on their first day.
     * For a picked 15th, the day window runs from the 15th to the 16th and the comparison day from
     * the 14th to the 15th.
     */
    private fun setDateData() {
        try {
            val today = nowFormat.parse("$hariSet/$bulanSet/$tahunSet")
            val month = nowFormat.parse("${hariStringList[0]}/$bulanSet/$tahunSet")
            val year = nowFormat.parse("${hariStringList[0]}/${bulanStringList[0]}/$tahunSet")
            val today1 = DateTime(today)
            val month1 = DateTime(month)
            val year1 = DateTime(year)
            // Each bound is formatted with nowFormat2 and parsed back through stringToDate, the
            // same path record timestamps take, so bounds and records are compared at whole-second
            // precision.
            this.today1 = stringToDate(nowFormat2.format(today1.toDate()))
            this.today2 = stringToDate(nowFormat2.format(today1.plusDays(1).toDate()))
            this.month1 = stringToDate(nowFormat2.format(month1.toDate()))
            this.month2 = stringToDate(nowFormat2.format(month1.plusMonths(1).toDate()))
            this.year1 = stringToDate(nowFormat2.format(year1.toDate()))
            this.year2 = stringToDate(nowFormat2.format(year1.plusYears(1).toDate()))
            today12 = stringToDate(nowFormat2.format(today1.minusDays(1).toDate()))
            today22 = stringToDate(nowFormat2.format(today1.toDate()))
            month12 = stringToDate(nowFormat2.format(month1.minusMonths(1).toDate()))
            month22 = stringToDate(nowFormat2.format(month1.toDate()))
            year12 = stringToDate(nowFormat2.format(year1.minusYears(1).toDate()))
            year22 = stringToDate(nowFormat2.format(year1.toDate()))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Parses a timestamp in the nowFormat2 form. A string that fails to parse yields the current
     * time instead of an error, while a null argument throws a NullPointerException that the catch
     * does not handle.
     */
    fun stringToDate(theDateString: String?): Date {
        var date = Date()
        try {
            date = nowFormat2.parse(theDateString!!)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }
}
