/*
 * Shows a ledger of debt and payment entries stored in a local database, one creditor at a time or
 * all of them together, and lets the user add, edit, delete, filter by date and print those
 * entries. onCreateView waits for the login LiveData to report true, then wires the buttons and
 * the RecyclerView. From then on every refresh goes through showData, which reloads rows into the
 * shared list, filters them by date and sorts them, then computes totals. setFilt passes a copy of
 * that list, filtered by the selected tab, to UtangAdapter. The creditor in namaBuku and the date
 * strings are read by every reload, so dialogs must update them before calling showData.
 */
package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DbHistory
import com.zalsato.database.DataUtang
import com.zalsato.databinding.AdapterUtangBinding
import com.zalsato.databinding.DialogCalenderBinding
import com.zalsato.databinding.DialogUtangBinding
import com.zalsato.databinding.FragmentUtangBinding
import com.zalsato.extra.Boom
import com.zalsato.extra.Terbilang
import com.zalsato.extra.toCalendar
import com.zalsato.listener.LoginViewModel
import com.bisspinner.BissSpinner
import com.google.gson.Gson
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Fragment that owns the ledger screen; the companion's dbHandler is set in onCreateView and must
 * be set before any other method here runs.
 */
class FragmentUtang : BaseFragment() {

    private lateinit var _binding: FragmentUtangBinding
    private val binding get() = _binding
    private lateinit var utangAdapter: UtangAdapter
    /**
     * Selected creditor; the literal "Tampilkan Semua" is the sentinel for all creditors and is
     * compared against in several places.
     */
    var namaBuku = "Tampilkan Semua"
    /**
     * Date-filtered, sorted rows of the current creditor, as loaded by showData; totals, printing
     * and bulk delete all read this list, while the adapter gets a tab-filtered copy.
     */
    private var list: MutableList<DataUtang> = ArrayList()
    private var isLogin = false
    /**
     * Start of the date filter as a getSdf string; empty means no date filter and all loaded rows
     * are kept.
     */
    var tglAwal = ""
    var tglAkhir = ""
    /**
     * One day past tglAkhir, used as the exclusive upper bound so that rows on the last selected
     * day still pass the before() check.
     */
    var tglAkhir1 = ""
    private lateinit var loginModel : LoginViewModel
    /**
     * Parsed forms of the three date strings, assigned only when the calendar dialog's send button
     * is pressed.
     */
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    private lateinit var dateAkhir1: Date
    var myContext: Context? = null
    var periode = ""
    /**
     * Used only for the visible filter label, such as "01/02/24 - 05/02/24", not for parsing
     * stored dates.
     */
    var dateFormat = SimpleDateFormat("dd/MM/yy", Locale("in", "ID"))
    /**
     * Tab selector read by utangFilter: 1 keeps non-BAYAR rows, 2 keeps only BAYAR rows, and any
     * other value keeps all rows.
     */
    private var setShow = 3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUtangBinding.inflate(inflater, container, false)
        myContext = activity
        dbHandler = DbHistory.getInstance(myContext!!)
        loginModel = ActivityMain.getInstance()!!.loginModel
        // Views are wired only after the login state emits true; each true emission runs initView
        // again and builds a fresh adapter over the current list.
        loginModel.isBoo.observe(viewLifecycleOwner) { isLogin ->
            this.isLogin = isLogin
            if (isLogin) {
                initView()
                binding.utangRv.setHasFixedSize(true)
                binding.utangRv.layoutManager = LinearLayoutManager(myContext)
                binding.utangRv.itemAnimator = DefaultItemAnimator()

                setAdapter()
            }
        }
        binding.menu.setOnClickListener { ActivityMain.togelDrawer() }
        setBackColor(myContext!!, binding.root)
        return binding.root
    }

    /**
     * Each return to the screen resets to the all-rows tab and rebuilds the creditor spinner
     * before reloading, so creditors added elsewhere appear; any exception aborts the reload
     * without surfacing.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (isLogin) {
                setShow = 3
                getdaftar()
                showData(namaBuku)
            }
        } catch (e: Exception){
            e.stackTrace
        }
        Log.d("UTANG", "--onResume--")
    }

    /**
     * Fills the creditor spinner with "Tampilkan Semua" at index 0 and a blank address beside it,
     * so spinner positions line up one-to-one with namas, then selects the current namaBuku again.
     */
    private fun getdaftar() {
        binding.utangSwitch.clear()
        val namas = ArrayList<String>()
        val almts = ArrayList<String>()
        namas.add("Tampilkan Semua")
        namas.addAll(dbHandler!!.daoBuku().getBukuName())
        almts.add("")
        almts.addAll(dbHandler!!.daoBuku().getBukuAlmt())
        val listNama: Array<out String> = namas.toTypedArray()
        val listAlmt: Array<out String> = almts.toTypedArray()
        binding.utangSwitch.setItems(listNama,listAlmt)
        binding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                namaBuku = namas[position]
                showData(namaBuku)
                binding.filter.visibility = View.VISIBLE
            }
        })
        // getCategoryPos returns -1 when namaBuku is not among the names from the database.
        if (namaBuku.isNotEmpty()){
            val index = getCategoryPos(namas, namaBuku)
            binding.utangSwitch.select(index)
            binding.utangSwitch.setSelected(index)
        }
    }

    private fun initView() {
        binding.print.setOnClickListener {
            // Printing needs one specific creditor, so the all-creditors view only shows a toast.
            if (namaBuku != "Tampilkan Semua") {
                openPreview()
            } else{
                MyToast.makeText(myContext, "Pilih Nama Kreditur Dahulu", Toast.LENGTH_SHORT).show()
            }
        }
        binding.buatUtang.setOnClickListener {
            buatDaftarDialog(myContext!!)
        }
        binding.add.setOnClickListener {
            // Entries can only be added when at least one creditor exists in the book table.
            val listNama = dbHandler!!.daoBuku().getBukuName()
            if (listNama.isNotEmpty()) {
                sentToUtang()
            } else {
                MyToast.makeText(myContext, "Buat daftar Kreditur Dahulu", Toast.LENGTH_SHORT).show()
            }
        }
        binding.clear.setOnClickListener {
            deleteData()
        }
        binding.filter.setOnClickListener {
            openCalender()
        }
        // Clearing the date strings makes setFilterUtang keep every row on the reload below.
        binding.resetFilter.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            binding.filterUtang.text = ""
            binding.filterLay.visibility = View.GONE
            showData(namaBuku)
        }
        // The three summary blocks double as tabs; they only change what the adapter shows, not
        // the totals.
        binding.utangLay.setOnClickListener {
            setShow = 1
            setFilt()
        }
        binding.bayarLay.setOnClickListener {
            setShow = 2
            setFilt()
        }
        binding.totalLay.setOnClickListener {
            setShow = 3
            setFilt()
        }
    }

    /**
     * The adapter starts with a reference to the current list; later updates arrive through
     * setFilter.
     */
    private fun setAdapter() {
        utangAdapter = UtangAdapter(list)
        binding.utangRv.adapter = utangAdapter
        utangAdapter.notifyDataSetChanged()
    }

    private fun showData(nama: String) {
        // try to delete duplicate
        try {
            // Duplicate rows are purged on every reload, before reading, so the list and totals
            // never count them.
            dbHandler!!.daoUtang().deleteDuplicatesUtang()
            AppLog.d("listNama1")
            list = if (nama == "Tampilkan Semua") {
                dbHandler!!.daoUtang().allUtang
            } else {
                dbHandler!!.daoUtang().getDataByName(nama)
            }
            AppLog.d("listNama2")
            // An empty result skips date filtering and sorting but still pushes the empty list to
            // the adapter and zeroes the totals; setFilterUtang does both steps itself for a
            // non-empty result.
            if (list.isNotEmpty()) {
                setFilterUtang()
                AppLog.d("listNama3")
            } else {
                setFilt()
                setTotal()
            }
        } catch (e: Exception) {
            AppLog.d("listNama1=$list")
        }
    }

    /**
     * Keeps rows whose parsed tgl lies strictly after dateAwal and strictly before dateAkhir1, or
     * all rows when tglAwal is empty, then sorts newest first. For a range 1st to 3rd, dateAkhir1
     * is the 4th, so a row dated the 3rd passes the before check.
     */
    private fun setFilterUtang() {
        val tempList = ArrayList<DataUtang>()
        for (item in list) {
            val tglUtang = item.tgl
            // The one-argument stringToDate falls back to the current time when tgl does not
            // parse, so such a row is compared as if dated now.
            val myDate = stringToDate(tglUtang!!)
            if (tglAwal.isEmpty()) {
                tempList.add(item)
            } else {
                if (myDate.after(dateAwal)) {
                    if (myDate.before(dateAkhir1)) {
                        tempList.add(item)
                    }
                }
            }
        }
        // The list is emptied and refilled in place rather than replaced, so it keeps the same
        // instance that showData loaded.
        list.clear()
        list.addAll(tempList)
        // The comparator is rhs against lhs, which gives descending dates; unparseable dates sort
        // as the current time.
        Collections.sort(
            list
        ) { lhs, rhs ->
            val lhsDate = stringToDate(lhs.tgl!!, System.currentTimeMillis())
            val rhsDate = stringToDate(rhs.tgl!!, System.currentTimeMillis())
            rhsDate.compareTo(lhsDate)
        }
        setFilt()
        setTotal()
    }

    private fun setFilt() {
        // Builds a new list from the current tab, so switching tabs never removes rows from list.
        val filterUtang = utangFilter(list)
        utangAdapter.setFilter(filterUtang)
    }

    /**
     * Does a single pass over utangList; any kode other than "BAYAR", such as "UTANG", "TRANSFER"
     * or a transaction code, counts as debt for tab 1.
     */
    private fun utangFilter(utangList: List<DataUtang>) : List<DataUtang>{
        val lists = ArrayList<DataUtang>()
        for (utang in utangList) {
            when(setShow){
                1 -> {
                    if (utang.kode != "BAYAR")
                        lists.add(utang)
                }
                2 -> {
                    if (utang.kode == "BAYAR")
                        lists.add(utang)
                }
                else -> {
                    lists.add(utang)
                }
            }
        }
        return lists
    }

    /**
     * Sums the full date-filtered list, whatever the tab. Amounts are stored as grouped strings,
     * and BAYAR amounts carry a leading minus, so stripping commas and periods leaves a signed
     * long.
     */
    private fun setTotal() {
        if (list.isEmpty()) {
            binding.jumlahUtang.text = "Rp. 0"
            binding.jumlahBayar.text = "Rp. 0"
            binding.totalUtang.text = "Rp. 0"
            binding.clear.visibility = View.INVISIBLE
            binding.print.visibility = View.GONE
        } else {
            var jual = 0L
            var bayar = 0L
            for (utangs in list) {
                if (utangs.kode == "BAYAR") {
                    // Example: "150,000" for UTANG and "-50,000" for BAYAR give jual 150000 and
                    // bayar -50000.
                    bayar += utangs.harga!!.replace("[,.]".toRegex(), "").toLong()
                } else {
                    jual += utangs.harga!!.replace("[,.]".toRegex(), "").toLong()
                }
            }
            // Adding rather than subtracting is correct because bayar is already negative; with
            // the example above the total is 100000, shown as "Rp. 100,000".
            val total = jual + bayar
            AppLog.d(total.toString())
            val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
            formatter.applyPattern("#,###,###,###")
            binding.jumlahUtang.text = "Rp. "
            binding.jumlahUtang.append(formatter.format(jual))
            binding.jumlahBayar.text = "Rp. "
            binding.jumlahBayar.append(formatter.format(bayar))
            binding.totalUtang.text = "Rp. "
            binding.totalUtang.append(formatter.format(total))
            // A negative total means payments exceed debts, and it is drawn in green.
            if (total.toString().contains("-")) {
                binding.totalUtang.setTextColor(ContextCompat.getColor(myContext!!, R.color.green_full))
            } else {
                binding.totalUtang.setTextColor(ContextCompat.getColor(myContext!!, R.color.black))
            }
            binding.clear.visibility = View.VISIBLE
            binding.print.visibility = View.VISIBLE
        }
    }

    /**
     * Opens a date-range picker that is prefilled with the active range if there is one. Otherwise
     * it shows today and sets the strings to today's midnight, with tglAkhir1 set to tomorrow's
     * midnight, so confirming without touching the calendar filters to today.
     */
    private fun openCalender() {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val dBinding = DialogCalenderBinding.inflate(layoutInflater)
        // This branch reads dateAwal and dateAkhir, which are assigned only by a previous send
        // press.
        if (tglAwal.isNotEmpty()) {
            dBinding.cdrvCalendar.setSelectedDateRange(
                dateAwal.toCalendar(),
                dateAkhir.toCalendar()
            )
        } else {
            dBinding.cdrvCalendar.setSelectedDateRange(Date().toCalendar(), Date().toCalendar())
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 0)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            tglAwal = getSdf().format(cal.time)
            val cal1 = cal.clone() as Calendar
            tglAkhir = getSdf().format(cal1.time)
            val cal2 = cal.clone() as Calendar
            cal2.add(Calendar.DATE, 1)
            tglAkhir1 = getSdf().format(cal2.time)
        }
        dBinding.cdrvCalendar.setCalendarListener(object : CalendarListener {
            // A single tapped date becomes a one-day range: start and end are that day, and the
            // exclusive bound is the next day.
            override fun onFirstDateSelected(startDate: Calendar) {
                tglAwal = getSdf().format(startDate.time)
                val cal1 = startDate.clone() as Calendar
                tglAkhir = getSdf().format(cal1.time)
                val cal2 = startDate.clone() as Calendar
                cal2.add(Calendar.DATE, 1)
                tglAkhir1 = getSdf().format(cal2.time)
            }

            // The exclusive bound is endDate plus one day, so the whole end day is included.
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                tglAwal = getSdf().format(startDate.time)
                tglAkhir = getSdf().format(endDate.time)
                val cal2 = endDate.clone() as Calendar
                cal2.add(Calendar.DATE, 1)
                tglAkhir1 = getSdf().format(cal2.time)
            }
        })
        dBinding.kirim.setOnClickListener {
            AppLog.d(tglAwal)
            AppLog.d(tglAkhir)
            AppLog.d(tglAkhir1)
            // The strings are parsed into Dates only here; setFilterUtang compares against these
            // Date fields and not the strings.
            dateAwal = stringToDate(tglAwal)
            dateAkhir = stringToDate(tglAkhir)
            dateAkhir1 = stringToDate(tglAkhir1)
            binding.filterUtang.text = dateFormat.format(dateAwal)
            binding.filterUtang.append(" - " + dateFormat.format(dateAkhir))
            binding.filterLay.visibility = View.VISIBLE
            showData(namaBuku)
            dialog.dismiss()
        }
        // Clears the selection and the filter label but keeps the dialog open and does not reload.
        dBinding.btnReset.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            dBinding.cdrvCalendar.resetAllSelectedViews()
            binding.filterUtang.text = ""
            binding.filterLay.visibility = View.GONE
        }
        // cancel(), unlike the dismiss() used by send, fires the cancel listener below, which
        // drops the filter and reloads.
        dBinding.batal.setOnClickListener { dialog.cancel() }
        dialog.setOnCancelListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            binding.filterLay.visibility = View.GONE
            binding.filterUtang.text = ""
            showData(namaBuku)
        }
        dialog.setView(dBinding.root)
        dialog.show()
    }

    private fun openPreview() {
        // Sends the date-filtered list, not the tab-filtered view, as JSON, together with the
        // creditor and the period label text.
        val utangs = Gson().toJson(list)
        val i = Intent(myContext, ConnectActivity::class.java)
        i.putExtra("PREVIEW","Utang")
        i.putExtra("NAMA", namaBuku)
        i.putExtra("PERIODE", binding.filterUtang.text.toString())
        i.putExtra("UTANG", utangs)
        startActivity(i)
    }

    /**
     * Reuses the entry dialog layout in debt/payment mode. The purchase-price field is hidden and
     * the type switch is shown. kode starts as "UTANG" until the switch reports another tab.
     */
    private fun sentToUtang() {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val dBinding = DialogUtangBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dBinding.buatUtang.visibility = View.INVISIBLE
        dBinding.tilBeli.visibility = View.GONE
        dBinding.tilKet.visibility = View.VISIBLE
        dBinding.bayarSwitch.visibility = View.VISIBLE
        dBinding.tilJual.hint = "Jumlah"
        var kode = "UTANG"

        // Unlike getdaftar, this spinner has no "Tampilkan Semua" entry, so positions index namas
        // directly.
        val namas = ArrayList<String>()
        val almts = ArrayList<String>()
        namas.addAll(dbHandler!!.daoBuku().getBukuName())
        almts.addAll(dbHandler!!.daoBuku().getBukuAlmt())
        val listNama: Array<out String> = namas.toTypedArray()
        val listAlmt: Array<out String> = almts.toTypedArray()
        dBinding.utangSwitch.setItems(listNama,listAlmt)
        // With all creditors shown, no creditor is preselected and the user must pick one before
        // saving.
        var namaPilih = if (namaBuku != "Tampilkan Semua") namaBuku else ""
        if (namaBuku != "Tampilkan Semua"){
            val index = getCategoryPos(namas, namaBuku)
            dBinding.utangSwitch.select(index)
            dBinding.utangSwitch.setSelected(index)
        }

        dBinding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Picking a name here sets this entry's creditor. namaBuku follows it on save, so
                // the list shown afterwards is that creditor's.
                namaPilih = namas[position]
            }
        })
        // The tab text is stored as the entry's kode, so utangFilter and setTotal depend on those
        // tab labels being "UTANG" and "BAYAR".
        dBinding.bayarSwitch.setOnSwitchListener { position: Int, tabText: String ->
            kode = tabText
        }

        dBinding.kirim.setOnClickListener {
            val nominal = dBinding.hargaJual.text.toString()
            val keterangan = dBinding.ket.text.toString()
            if (TextUtils.isEmpty(nominal)) {
                dBinding.hargaJual.error = "Text Empty"
            }
            if (!TextUtils.isEmpty(namaPilih) && !TextUtils.isEmpty(nominal)) {
                val formatter1 = NumberFormat.getInstance(Locale.US) as DecimalFormat
                formatter1.applyPattern("#,###,###,###")
                // Example: input "250000" is stored as "250,000", or as "-250,000" when the type
                // is BAYAR; the minus sign is what setTotal relies on.
                var harga = formatter1.format(nominal.toLong())
                if (kode == "BAYAR") {
                    harga = "-$harga"
                }
                val ts = System.currentTimeMillis()
                val date = Date(ts)
                // The entry is dated now, in the getSdf format that setFilterUtang later parses.
                val tgl = getSdf().format(date)
                dbHandler!!.daoUtang().insertUtang(namaPilih, tgl, kode, keterangan, harga, "")
                // The spinner is rebuilt before the reload so that it shows the creditor just
                // saved to.
                namaBuku = namaPilih
                getdaftar()
                showData(namaBuku)

                dialog.dismiss()
            } else {
                MyToast.makeText(myContext, "Pilih Nama Kreditur Dahulu", Toast.LENGTH_SHORT).show()
            }
        }
        dBinding.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // show the amount in words
                try {
                    val nominal = s.toString()
                    if (nominal.isNotEmpty()) {
                        // A value that toLong cannot parse throws, is caught below, and leaves the
                        // previous words in place.
                        dBinding.terbilang.text = Terbilang().bilangan(nominal.toLong())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dBinding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dBinding.root)
        dialog.show()
    }

    /**
     * Opens the same dialog for an existing row. Debt and payment rows get the note field and the
     * type switch. Any other code is shown as code and number joined by a dot in the purchase
     * field, without a switch, so its kode cannot change.
     */
    private fun editUtang(dataUtang: DataUtang) {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val dBinding = DialogUtangBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dBinding.buatUtang.visibility = View.INVISIBLE
        var kode = dataUtang.kode

        if (dataUtang.kode == "UTANG" || dataUtang.kode == "BAYAR") {
            dBinding.tilBeli.visibility = View.GONE
            dBinding.tilKet.visibility = View.VISIBLE
            dBinding.tilJual.hint = "Jumlah"
            dBinding.bayarSwitch.visibility = View.VISIBLE
            if (dataUtang.kode == "UTANG")
                dBinding.bayarSwitch.setSelectedTab(0)
            else
                dBinding.bayarSwitch.setSelectedTab(1)
        } else {
            dBinding.tilBeli.visibility = View.VISIBLE
            dBinding.tilKet.visibility = View.GONE
            dBinding.tilJual.hint = "Harga Jual"
            dBinding.hargaBeliTv.visibility = View.GONE
            dBinding.hargaBeli.setText("${dataUtang.kode}.${dataUtang.nomor}")
            dBinding.bayarSwitch.visibility = View.GONE
        }

        dBinding.bayarSwitch.setOnSwitchListener { position: Int, tabText: String ->
            kode = tabText
        }

        val listNama = ArrayList<String>()
        val listAlmt = ArrayList<String>()
        listNama.addAll(dbHandler!!.daoBuku().getBukuName())
        listAlmt.addAll(dbHandler!!.daoBuku().getBukuAlmt())
        val items: Array<out String> = listNama.toTypedArray()
        val almts: Array<out String> = listAlmt.toTypedArray()
        dBinding.utangSwitch.setItems(items,almts)
        // Starts as the row's creditor; picking in the spinner changes which creditor the row is
        // saved under.
        var nama: String? = dataUtang.nama
        val index = getCategoryPos(listNama, nama!!)
        dBinding.utangSwitch.select(index)
        dBinding.utangSwitch.setSelected(index)
        dBinding.utangSwitch.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                nama = listNama[position]
            }
        })

        val nomor = dataUtang.nomor
        dBinding.ket.setText(nomor)
        // Drops every non-digit, so "-50,000" shows as 50000; the sign is added again on save from
        // the switch.
        dBinding.hargaJual.setText(dataUtang.harga!!.replace("\\D".toRegex(), ""))

        dBinding.kirim.setOnClickListener {
            val nominal = dBinding.hargaJual.text.toString()
            if (TextUtils.isEmpty(nominal)) {
                dBinding.hargaJual.error = "Text Empty"
            }
            // The check uses namaBuku, the screen's selection, while the row is saved under nama
            // from this dialog.
            if (!TextUtils.isEmpty(namaBuku) && !TextUtils.isEmpty(nominal)) {
                val formatter1 = NumberFormat.getInstance(Locale.US) as DecimalFormat
                formatter1.applyPattern("#,###,###,###")
                var hargaUtang = formatter1.format(nominal.toLong())
                val tgl = dataUtang.tgl
                // Rows that are not debt or payment keep their original nomor instead of the note
                // field.
                val keterangan = if (dataUtang.kode == "UTANG" || dataUtang.kode == "BAYAR")
                    dBinding.ket.text.toString()
                else nomor!!

                if (kode == "BAYAR") {
                    hargaUtang = "-$hargaUtang"
                }

                // id, tgl and sn are kept from the original row; only the creditor, kode, note and
                // signed amount change.
                dbHandler!!.daoUtang().updateUtang(dataUtang.id!!, nama!!,tgl!!, kode!!, keterangan, hargaUtang,dataUtang.sn!!)
                // A history row that matches by the same date and sn gets the new amount, and
                // updateBuku receives it.
                val h = dbHandler!!.daoHistory().getHistoryByTgl(tgl,dataUtang.sn!!)
                if (h != null) {
                    dbHandler!!.daoHistory().updateJualHistory(h.id!!,hargaUtang)
                    updateBuku(myContext!!,h,hargaUtang)
                }
                getdaftar()
                showData(namaBuku)

                dialog.dismiss()
            } else {
                MyToast.makeText(myContext, "Pilih Nama Kreditur Dahulu", Toast.LENGTH_SHORT).show()
            }
        }
        // The words for the prefilled amount are set once here because the watcher is attached
        // only after setText.
        val hargaJ = dBinding.hargaJual.text.toString()
        try {
            if (hargaJ.isNotEmpty()) {
                dBinding.terbilang.text = Terbilang().bilangan(hargaJ.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dBinding.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // show the amount in words
                try {
                    val nominal = s.toString()
                    if (nominal.isNotEmpty()) {
                        dBinding.terbilang.text = Terbilang().bilangan(nominal.toLong())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dBinding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dBinding.root)
        dialog.show()
    }

    /**
     * Deletes every row in list, the date-filtered set for the current creditor, including rows
     * hidden by the tab. It does nothing when list is empty.
     */
    private fun deleteData() {
        if (list.isNotEmpty()) {
            val builder = AlertDialog.Builder(myContext!!)
            builder.setTitle(if (namaBuku != "Tampilkan Semua") "Hapus Semua data\nPelanggan $namaBuku" else "Hapus Semua data\nSemua Pelanggan")
            builder.setMessage("Yakin Menghapus Data?")
            builder.setPositiveButton(
                "Ya"
            ) { dialog: DialogInterface, _: Int ->
                for (i in list) {
                    dbHandler!!.daoUtang().deleteUtang(i.id!!)
                }
                // The spinner is rebuilt as well as the list.
                getdaftar()
                showData(namaBuku)

                dialog.dismiss()
            }
            builder.setNeutralButton("Tidak") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.show()
        }
    }

    /**
     * Parses with getSdf, and on a ParseException returns the given fallback time instead of
     * failing.
     */
    private fun stringToDate(theDateString: String?, currentdate: Long): Date {
        var date = Date(currentdate)
        try {
            date = getSdf().parse(theDateString!!)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Same as above, with the current time as the fallback.
     */
    fun stringToDate(theDateString: String): Date {
        var date = Date()
        try {
            date = getSdf().parse(theDateString)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    private fun getCategoryPos(
        _categories: ArrayList<String>,
        category: String
    ): Int { // Search for the category and return its position.
        // Returns -1 when category is absent.
        return _categories.indexOf(category)
    }

    /**
     * Inner class so that rows can reach the fragment's dbHandler, namaBuku, showData and
     * editUtang.
     */
    inner class UtangAdapter(var list: List<DataUtang>) : RecyclerView.Adapter<UtangAdapter.UtangHolder>() {
        /**
         * Replaces the whole backing list and redraws every row; called from setFilt with the
         * tab-filtered copy.
         */
        fun setFilter(list: List<DataUtang>){
            this.list = list
            notifyDataSetChanged()
        }

        private val backgroundColors = intArrayOf(R.drawable.rounded_cyan_bg, R.drawable.rounded_lime_bg)

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtangHolder {
            val binding = AdapterUtangBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return UtangHolder(binding)
        }

        override fun onBindViewHolder(holder: UtangHolder, position: Int) {
            val utangs = list[position]
            holder.bind(utangs, myContext!!, position)
        }

        inner class UtangHolder(private val holder: AdapterUtangBinding) :
            RecyclerView.ViewHolder(holder.root) {
            @SuppressLint("SetTextI18n")
            fun bind(dataUtang: DataUtang, myContext: Context, id: Int) {
                // Alternates the row background by adapter position: even positions use the first
                // drawable, odd ones the second.
                val background = backgroundColors[id % 2]
                holder.utangReview.setBackgroundResource(background)
                holder.txtTgl.text = dataUtang.tgl
                val code = dataUtang.kode
                val nomor = dataUtang.nomor
                // The label is "TRANSFER SALDO" for transfers. For debt or payment rows with a
                // note it is the note. Otherwise it is kode and nomor joined by a dot. nomor is
                // dereferenced only for debt and payment rows.
                val nama = if (code == "TRANSFER") {
                    "$code SALDO"
                } else if ((code == "UTANG" || code == "BAYAR") && nomor!!.isNotEmpty()) {
                    nomor
                } else "$code.$nomor"
                // Only the first line of a multi-line label is displayed.
                holder.txtName.text = nama.split("[\\r\\n]".toRegex()).toTypedArray()[0]
                when (dataUtang.kode) {
                    "UTANG" -> {
                        holder.txtUtang.text = "UTANG"
                        holder.txtUtang.setBackgroundColor(ContextCompat.getColor(myContext, R.color.red_bg_light))
                        holder.txtName.setTextColor(
                            ContextCompat.getColor(myContext, R.color.purple_active)
                        )
                    }
                    "BAYAR" -> {
                        holder.txtUtang.text = "BAYAR"
                        holder.txtUtang.setBackgroundColor(ContextCompat.getColor(myContext, R.color.green_bg_light))
                        holder.txtName.setTextColor(ContextCompat.getColor(myContext, R.color.green_full))
                    }
                    "TRANSFER" -> {
                        holder.txtUtang.text = "TRANSFER"
                        holder.txtUtang.setBackgroundColor(ContextCompat.getColor(myContext, R.color.blue_bg_light))
                        holder.txtName.setTextColor(ContextCompat.getColor(myContext, R.color.blue_full))
                    }
                    else -> {
                        holder.txtUtang.text = "TRANSAKSI"
                        holder.txtUtang.setBackgroundColor(ContextCompat.getColor(myContext, R.color.orange_bg_light))
                        holder.txtName.setTextColor(ContextCompat.getColor(myContext, R.color.black))
                    }
                }
                holder.txtHarga.text = "Rp. ${dataUtang.harga}"
                // Deletes just this row, then reloads the list; the creditor spinner is not
                // rebuilt here, unlike after bulk delete.
                holder.rightView.setOnClickListener {
                    val builder = AlertDialog.Builder(myContext)
                    builder.setMessage("Yakin Menghapus Data?")
                    builder.setPositiveButton(
                        "Ya"
                    ) { dialog: DialogInterface, _: Int ->
                        dbHandler!!.daoUtang().deleteUtang(dataUtang.id!!)
                        dialog.dismiss()
                        showData(namaBuku)
                    }
                    builder.setNeutralButton("Tidak") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    builder.show()
                }
                // Tapping the row opens the editor for this row.
                holder.utangReview.setOnClickListener { editUtang(dataUtang) }
                Boom(holder.utangReview)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances of the fragment and assigned in each onCreateView.
         */
        private var dbHandler: DbHistory? = null
    }
}
