/*
 * Lists stored transaction records from the DbHistory database in a RecyclerView, and lets the
 * user narrow them by category spinner, search text and date range, select and delete rows, purge
 * old rows, and act on one record through a detail dialog: resend, status check, complaint, print,
 * debt entry or sell price. The companion dbHandler is set in onCreateView, and every reload reads
 * from it. historySpListener first calls resetFull to reload the whole table into list. One filter
 * then narrows list, copies the result into listTemp and hands it to HistoryAdapter. tglAwal,
 * dateAwal and dateAkhir1 hold the date range that each filter reads.
 */
package com.zalsato.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.database.HistoryViewModel
import com.zalsato.databinding.FragmentHistoryBinding
import com.zalsato.extra.MenuExtension
import com.zalsato.model.MenuGrid
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import androidx.lifecycle.ViewModelProvider
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import android.widget.Toast
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.zalsato.base.MyToast
import com.zalsato.databinding.DialogCalenderBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.toCalendar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import com.zalsato.databinding.DialogAddBinding
import java.util.Locale
import com.zalsato.databinding.DialogHistoryBinding
import java.util.Arrays
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.R
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.extra.getToday
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isWa
import com.zalsato.databinding.DialogDobelBinding
import com.zalsato.databinding.DialogTransaksiBinding
import androidx.core.content.ContextCompat
import com.zalsato.activity.KirimActivity
import com.zalsato.adapter.CekAdapter
import com.zalsato.database.Laporan
import com.zalsato.databinding.DialogCekKirimBinding
import com.zalsato.extra.StrukExtension
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TabStopSpan
import android.util.TypedValue
import com.zalsato.ConnectActivity
import com.zalsato.activity.ActivityManual
import com.zalsato.database.BukuViewModel
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogUtangBinding
import com.bisspinner.BissSpinner
import java.text.ParseException
import java.util.Objects
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.activity.ActivityBuku
import com.zalsato.databinding.AdapterHistoryBinding
import com.zalsato.databinding.DialogHapusBinding
import com.zalsato.extra.stringToDate
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.TimeZone
import org.joda.time.DateTime
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import com.zalsato.extra.Boom

/**
 * The fragment is its own TextWatcher for the search box. Typing passes text to the adapter's
 * Filter, and clearing the box restores the last category result through reset().
 */
@SuppressLint("SimpleDateFormat")
class FragmentHistory : BaseFragment(), TextWatcher {


    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException, so no click handler or filter may run before the view
     * is inflated.
     */
    private lateinit var _binding: FragmentHistoryBinding
    private val binding get() = _binding
    /**
     * Snapshot of the whole history table as last loaded. showData, resetFull and the LiveData
     * observer reassign it, and hapusRiwayat walks it, so purging is never limited by the active
     * filters.
     */
    private var listAll = mutableListOf<DataHistory>()
    /**
     * Working set for the active spinner category and date range. Each filter reads from it and
     * writes its result back, so it must hold the full table first, which historySpListener
     * ensures by calling resetFull.
     */
    private val list: MutableList<DataHistory> = ArrayList()
    /**
     * Copy of the last category/date result. reset() restores list and the adapter from it when
     * the search text is cleared, so a text search never loses the category filter underneath.
     */
    private val listTemp: MutableList<DataHistory> = ArrayList()
    private var adapter: HistoryAdapter? = null
    /**
     * Both keys are derived from kode in sentToCetak. For kode "AB10*1", containsKey becomes " AB
     * " (text before the first digit run) and containsKey2 becomes " AB10 " (dots removed, then
     * the part before "*").
     */
    private var containsKey: String? = null
    private var containsKey2: String? = null
    /**
     * The hosting activity, captured in onCreateView. Nearly every dialog and DAO call
     * dereferences it with !!, so those paths may only run while the fragment is attached.
     */
    private var context1: Context? = null
    /**
     * csSplit holds the comma-separated cs_center entries. csServer is the entry at the login
     * form's domainSp index. Both are filled by getData and read by the complaint dialog.
     */
    private var csServer: String? = null
    private var csSplit: Array<String>? = null
    private var myClipboard: ClipboardManager? = null
    private var namaBuku: String? = null
    /**
     * Scratch result shared by stringToDate and strToDate. Each call overwrites it, so its value
     * is only meaningful right after one of those calls.
     */
    private var returnDate: Date? = null
    /**
     * Spinner labels. Index 0 is "Tampilkan Semua", followed by two more fixed labels and then the
     * menu names. Several handlers read historyList[selectedIndex] to re-run the current category,
     * so the list and the spinner items must stay in the same order.
     */
    var historyList: MutableList<IconSpinnerItem> = ArrayList()
    /**
     * Number of rows currently marked "SELECTED" in memory. When it is above zero, a row click
     * toggles selection instead of opening the detail dialog. showData and resetFull set it back
     * to 0.
     */
    var selectedCount = 0
    private var formatComplen: String? = null
    var historyItem: String? = null
    /**
     * Date-range bounds as nowFormat strings. An empty tglAwal means no date filter. tglAkhir1 is
     * midnight of the day after the chosen end day and serves as the exclusive upper bound.
     */
    var tglAwal = ""
    var tglAkhir = ""
    var tglAkhir1 = ""
    /**
     * Parsed from the tgl strings only when the calendar's apply button is pressed. The filters
     * compare against dateAwal and dateAkhir1 only when tglAwal is non-empty, so these must be
     * parsed before a filter runs with a range.
     */
    private lateinit var dateAwal: Date
    private lateinit var dateAkhir: Date
    private lateinit var dateAkhir1: Date
    var dataHistory: List<DataHistory> = ArrayList()
    /**
     * Format of the tgl column. It is used for parsing in stringToDate/strToDate and for writing
     * every timestamp this fragment stores or compares.
     */
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var dateFormat = SimpleDateFormat("dd/MM/yy")
    private var dateFormat1 = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Groups digits in threes using the default locale's grouping separator, e.g. 1500000 becomes
     * "1,500,000" in an English locale. Prices are stripped of ",", "." and spaces before being
     * parsed back.
     */
    var decimalFormat = DecimalFormat("#,###,###,###,###")
    /**
     * Compact timestamp layout. filterAll treats a tgl that fails nowFormat as being in this
     * layout and rewrites it.
     */
    var dateFormatE = SimpleDateFormat("yyMMddHHmmss")
    /**
     * Counter value read from the resend dialog when its send button is pressed, then forwarded to
     * the resend flow as the repeat count.
     */
    var counterGet = ""
    private var menuGrids = ArrayList<MenuGrid>()

    /**
     * Order matters: the binding and dbHandler must exist before getData/getMenu/initView, and
     * historyList must be filled before initView gives it to the spinner. The adapter starts on
     * the empty listAll and gets real rows from the observer.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        context1 = activity

        // Shared through the companion object. Every DAO call in this class goes through it with
        // !!, so it must be set before the observer or onResume trigger a reload.
        dbHandler = DbHistory.getInstance(context1!!)

        getData()
        getMenu()

        initView()
        binding.include.historyRv.layoutManager = LinearLayoutManager(context1)
        adapter = HistoryAdapter(listAll)
        binding.include.historyRv.adapter = adapter

        binding.menu.setOnClickListener {
            ActivityMain.togelDrawer()
        }

        // Each LiveData emission reloads the table through showData, which rereads the DAO and
        // replaces the emitted list, then re-applies the spinner category so the visible rows
        // follow database changes.
        val allLiveHistory = ViewModelProvider(this).get(HistoryViewModel::class.java).allLiveHistory
        allLiveHistory!!.observe(viewLifecycleOwner) { data ->
            listAll = data!!.toMutableList()
            showData()
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()
            historySpListener()
        }

        setBackColor(context1!!, binding.root)

        // Kept for the paste button in addRialog, which reads the primary clip from it.
        val clipboard = context1!!.getSystemService(Context.CLIPBOARD_SERVICE)
        myClipboard = clipboard as ClipboardManager

        return binding.root
    }

    /**
     * Splits cs_center on commas and picks the entry at the login's domainSp index, e.g. "a,b,c"
     * with index 1 gives "b". An out-of-range index is caught and leaves csServer unchanged. A
     * null cs_center throws through the !!.
     */
    fun getData() {
        val csCENTER = Setup.getXmppSetup(requireContext()).cs_center!!
        csSplit = csCENTER.split(",".toRegex())
            .toTypedArray()
        val domainSP = Util.getLoginForm().domainSp
        try {
            csServer = csSplit!![domainSP]
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Builds the spinner labels: three fixed ones, then every shown menu entry whose aClass is
     * non-empty and not "ActivityKiosMain". If reading the menu fails, menuGrids stays the cleared
     * list and only the three fixed labels remain.
     */
    private fun getMenu() {
        menuGrids.clear()
        historyList.clear()
        historyList.add(IconSpinnerItem("Tampilkan Semua"))
        historyList.add(IconSpinnerItem("Transfer"))
        historyList.add(IconSpinnerItem("Tiket & Deposit"))
        try {
            menuGrids = MenuExtension().menuData!!

        } catch (e: Exception) {
            AppLog.d("e.message")
        }

        for (menuGrid in menuGrids) {
            if (menuGrid.show) {
                if (menuGrid.aClass != "ActivityKiosMain")
                // Newlines and tabs become spaces here, the same way getNama flattens the
                // configured names, so the label equals the value historySpListener compares
                // against.
                if (menuGrid.aClass.isNotEmpty()) historyList.add(
                    IconSpinnerItem(
                        menuGrid.nButton.replace(
                            "[\n\t]".toRegex(),
                            " "
                        )
                    )
                )
            }

        }
    }

    /**
     * Wires the toolbar buttons, search box, spinner and date-filter bar. The filter bar starts
     * hidden and the search bar visible, and the two swap whenever a date range is applied or
     * removed.
     */
    private fun initView() {
        binding.buku.setOnClickListener { openBuku() }
        binding.add.setOnClickListener { addRialog() }
        binding.delete.setOnClickListener { deleteData() }
        binding.selectAll.setOnClickListener { selectAll() }
        // Clears the selection by reloading the full table, then re-applies the current spinner
        // category so the list returns to what it showed before selecting.
        binding.resetSelect.setOnClickListener {
            resetFull()
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()
            historySpListener()
        }
        binding.reset.setOnClickListener {
            binding.searchHistory.setText("")
            reset()
        }
        binding.searchHistory.addTextChangedListener(this)

        val spinnerAdapter = IconSpinnerAdapter(binding.historySp)
        binding.historySp.setSpinnerAdapter(spinnerAdapter)
        binding.historySp.setItems(historyList)
        binding.historySp.selectItemByIndex(0)
        binding.historySp.setIsFocusable(true)
        // The constructor calls in getMenu pass only the label, so the item's first component is
        // the label string that historySpListener matches.
        binding.historySp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex: Int, oldItem: IconSpinnerItem?, newIndex: Int, newItem: IconSpinnerItem ->
            historyItem = newItem.component1().toString()
            historySpListener()
        }

        binding.filter.setOnClickListener { openCalender() }
        binding.filterCl.setVisibility(View.GONE)
        binding.searchCl.setVisibility(View.VISIBLE)
        // Removing the date range empties all three bounds before re-running the category, so the
        // filters take their "no range" branch.
        binding.resetFilter.setOnClickListener {
            tglAwal = ""
            tglAkhir = ""
            tglAkhir1 = ""
            binding.filterCl.setVisibility(View.GONE)
            binding.searchCl.setVisibility(View.VISIBLE)
            historyItem = historyList[binding.historySp.selectedIndex].text.toString()
            historySpListener()
        }

        binding.settt.setOnClickListener {
            dialogHapus()
        }
    }

    /**
     * Reloads and re-filters each time the fragment returns to the foreground, so rows written
     * while another screen was open appear without waiting for the observer.
     */
    override fun onResume() {
        super.onResume()

        historyItem = historyList[binding.historySp.selectedIndex].text.toString()
        historySpListener()
        AppLog.d("---ONRESUME--")
    }

    /**
     * resetFull reloads the full table into list, which each filter then narrows. The when
     * compares the label with each configured menu name flattened by getNama; the first equal
     * branch wins. A label that matches no branch leaves the unfiltered table from resetFull on
     * screen.
     */
    private fun historySpListener() {
        resetFull()

        // Clearing the search box fires afterTextChanged, which calls reset() and shows listTemp.
        // Doing this before the filter runs keeps that reset from replacing the filter's result.
        binding.searchHistory.setText("")
        when(historyItem){
            "Tampilkan Semua" -> filterAll()
            "Transfer" -> filterTrf(historyItem!!)
            "Tiket & Deposit" -> filterDep()
            // The boolean tells filterList whether to strip dots and digits from each kode before
            // the lookup. The branches passing true compare only the letter prefix of the code.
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
        return "[\n\t]".toRegex().replace(nama, " ")
    }

    /**
     * Reloads the whole table, clears the selection and hides the selection bar, but does not
     * apply the spinner category. Callers that need the category view afterwards, such as
     * deleteData, call historySpListener next.
     */
    fun showData(){
        try {
            list.clear()
            listTemp.clear()
            selectedCount = 0
            // A null dbHandler or adapter throws here. The catch turns that into a toast, and
            // list, listTemp and selectedCount are already reset by then.
            listAll = dbHandler!!.daoHistory().getAllHistory().toMutableList()

            // list and listTemp get their own copies, while the adapter is handed listAll itself
            // through resetData.
            list.addAll(listAll)
            listTemp.addAll(listAll)
            adapter!!.resetData(listAll)
            binding.selectLay.visibility = View.GONE
            binding.titleLay.visibility = View.VISIBLE
        }catch (e:Exception){
            MyToast.makeText(context1,"Error $e",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With no range set, the dialog preselects today and sets the bounds to today's midnight
     * through tomorrow's midnight. The apply button parses the strings and re-runs the category;
     * the cancel button clears the range and also re-runs it.
     */
    private fun openCalender() {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val inflater = layoutInflater
        DialogCalenderBinding.inflate(inflater).apply {
            if (tglAwal.isNotEmpty()) {
                cdrvCalendar.setSelectedDateRange(dateAwal.toCalendar(), dateAkhir.toCalendar())
            } else {
                cdrvCalendar.setSelectedDateRange(Date().toCalendar(), Date().toCalendar())
                val now = Calendar.getInstance()
                now.add(Calendar.DATE,0)
                now[Calendar.HOUR_OF_DAY] = 0
                now[Calendar.MINUTE] = 0
                now[Calendar.SECOND] = 0
                now[Calendar.MILLISECOND] = 0
                // tglAwal and tglAkhir both hold today's midnight, giving a one-day range if the
                // user applies without touching the calendar.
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
                // The date objects are parsed only here, so a range shows up in the filters only
                // after this button is pressed.
                dateAwal = stringToDate(tglAwal)
                dateAkhir = stringToDate(tglAkhir)
                dateAkhir1 = stringToDate(tglAkhir1)
                // Shows the applied range as "dd/MM/yy - dd/MM/yy" in the filter bar, which
                // replaces the search bar while a range is active.
                binding.filterHistory.text = dateFormat.format(dateAwal)
                binding.filterHistory.append(" - ${dateFormat.format(dateAkhir)}")
                binding.filterCl.visibility = View.VISIBLE
                binding.searchCl.visibility = View.GONE
                historyItem = historyList[binding.historySp.selectedIndex].text.toString()
                historySpListener()
                dialog.dismiss()
            }
            // Reset clears the selection and the bounds but keeps the dialog open and leaves the
            // current list untouched until the user applies or cancels.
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
                // A single tapped day becomes a one-day range: start and end are that day, and
                // tglAkhir1 is the next day.
                override fun onFirstDateSelected(startDate: Calendar) {
                    tglAwal = nowFormat.format(startDate.time)
                    tglAkhir = nowFormat.format((startDate.clone() as Calendar).time)
                    (startDate.clone() as Calendar).apply {
                        this.add(Calendar.DATE,1)
                        tglAkhir1 = nowFormat.format(this.time)
                    }
                }

                // For a range, tglAkhir1 is the end day plus one. Picking D1 to D3 keeps records
                // strictly after D1's start time and strictly before the start of D4.
                override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                    tglAwal = nowFormat.format(startDate.time)
                    tglAkhir = nowFormat.format(endDate.time)
                    (endDate.clone() as Calendar).apply {
                        this.add(Calendar.DATE,1)
                        tglAkhir1 = nowFormat.format(this.time)
                    }
                }
            })
            // Dismissing the dialog by back press or outside tap drops an unapplied selection only
            // when no range is active, so an applied range keeps its values.
            dialog.setOnCancelListener {
                if (binding.filterCl.visibility != View.VISIBLE) {
                    tglAwal = ""
                    tglAkhir = ""
                    tglAkhir1 = ""
                }
            }
            dialog.setView(root)
        }
        dialog.show()
    }

    /**
     * Lets the user paste a transaction message and save it. The text goes to
     * ActivityMain.setupRcv and the list is reloaded. An empty field shows an error and keeps the
     * dialog open.
     */
    private fun addRialog() {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val alertBinding = DialogAddBinding.inflate(layoutInflater)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        alertBinding.save.setOnClickListener {
            val text = alertBinding.addSukses.text.toString()
            if (TextUtils.isEmpty(text)) {
                alertBinding.addSukses.error = "Salin text dahulu"
            } else {
                ActivityMain.getInstance()!!.setupRcv(text,"")
                showData()
                dialog.dismiss()
            }
        }

        alertBinding.clearText.setOnClickListener {
            alertBinding.addSukses.setText("")
        }

        alertBinding.pasteText.setOnClickListener {
            try {
                // A null primary clip or null text makes the !! throw NullPointerException, which
                // is caught and shown as a toast instead of filling the field.
                val clipData = myClipboard!!.primaryClip
                val hasilCliped = clipData?.getItemAt(0)?.text!!.toString()
                alertBinding.addSukses.setText("")
                // getTabText adds tab stops so tab-separated columns in the pasted text line up in
                // the field.
                alertBinding.addSukses.setText(
                    getTabText(hasilCliped)
                )
            } catch (n: NullPointerException) {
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

    /**
     * Only non-empty text is sent to the adapter's Filter. The empty case is handled in
     * afterTextChanged by restoring listTemp.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            adapter?.filter?.filter(s)
        }
    }
    /**
     * Shows the clear button while there is text. On empty text it calls reset(), which restores
     * the category result and clears the adapter's text filter.
     */
    override fun afterTextChanged(editable: Editable) {
        val length = editable.toString().length
        if(length > 0) {
            binding.reset.visibility = View.VISIBLE
        } else {
            binding.reset.visibility = View.GONE
            reset()
        }
    }

    /**
     * Keeps records inside the date range, or all of them when tglAwal is empty. Each tgl is first
     * checked with strToDate, because the update branch below handles timestamps in another
     * layout.
     */
    @SuppressLint("NewApi")
    private fun filterAll() {
        val temp = ArrayList<DataHistory>()
        for (d in list) {
            val tgl = d.tgl!!
            val isNowFormat = strToDate(tgl)
            if(isNowFormat) {
                val date = stringToDate(tgl)
                if(tglAwal.isEmpty()) {
                    temp.add(d)
                } else {
                    // Both bounds are strict Date comparisons against dateAwal and the exclusive
                    // next-day bound dateAkhir1.
                    if (date.after(dateAwal) && date.before(dateAkhir1)) {
                        temp.add(d)
                    }
                }
            } else {
                // Record stored with the old date format: rewrite it with the current format and stop
                try {
                    // The old value is parsed with dateFormatE and written back through nowFormat,
                    // keeping every other column as stored. A parse failure makes the !! throw,
                    // which is caught and printed.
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
                // Leaving the loop here means temp holds only the rows checked before this record.
                break
            }
        }

        // The result becomes the adapter's data, list (so later filters start from it) and
        // listTemp (so reset() returns to it).
        adapter!!.setFilter(temp)
        list.clear()
        list.addAll(temp)
        listTemp.clear()
        listTemp.addAll(temp)

    }

    /**
     * Keeps records whose product code, reduced as below, appears in the given code list, and
     * applies the same date-range test as filterAll.
     */
    private fun filterList(items: ArrayList<String>, ispulsa: Boolean) {
        val temp = ArrayList<DataHistory>()
        for (d in list) {
            var datakode = d.kode!!
            val tgl = d.tgl!!
            val date = stringToDate(tgl)!!

            // Only the text before the first "*" counts as the product code.
            if (datakode.contains("*")) {
                datakode = datakode.split("*")[0]
            }

            // With ispulsa true, kode "AB10.5*2" becomes "AB10.5", then "AB105", then "AB", so all
            // denominations of one code prefix match together.
            if(ispulsa) {
                datakode = datakode.replace("\\.".toRegex(), "").replace("\\d+".toRegex(), "")
            }

            // Spaces on both sides make the lookup match a whole code token: an item " AB CD "
            // matches " AB " but not " A ".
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

    /**
     * Keeps records whose status contains the query case-insensitively. The query is the spinner
     * label "Transfer", so a status such as "TRANSFER" matches.
     */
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

    /**
     * Keeps deposit-related records: status exactly "DEPOSIT", kode exactly "TIKET DEPOSIT", or a
     * kode whose letter prefix is in the retail code list. Each case also passes the date-range
     * test.
     */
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
            // "\d+.+" removes everything from the first digit that has at least one character
            // after it, and the second pass removes a trailing digit run, so "AB12" and "AB5" both
            // become "AB".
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

    /**
     * Restores the last category/date result. The adapter gets a fresh copy of listTemp so later
     * adapter changes do not alter listTemp, then the Filter runs with an empty constraint.
     */
    fun reset() {
        adapter!!.setFilter(ArrayList(listTemp))
        list.clear()
        list.addAll(listTemp)
        adapter!!.filter.filter("")
    }

    @SuppressLint("SetTextI18n")
    private fun resetFull() {
        listAll = dbHandler!!.daoHistory().getAllHistory().toMutableList()
        adapter!!.setFilter(listAll)
        list.clear()
        list.addAll(listAll)
        listTemp.clear()
        listTemp.addAll(listAll)
        selectedCount = 0
        binding.selectLay.visibility = View.GONE
        binding.titleLay.visibility = View.VISIBLE
    }

    /**
     * Builds and shows the detail dialog for a history record.
     */
    private fun showDialogHistory(history: DataHistory) {
        // The row is re-read by id so the dialog shows the stored values rather than the adapter's
        // copy. A missing row makes history!! throw.
        var dbHandler = dbHandler
        val daoHistory = dbHandler!!.daoHistory()
        val history = daoHistory.getHistoryById(history.id!!)
        // Refreshes csServer and csSplit so the complaint button below reflects the current setup.
        getData()
        AppLog.d(history!!.refid)
        AppLog.d(history.msg)
        val context = context1!!
        val dialog = MaterialAlertDialogBuilder(context).create()

        val inflater = this.layoutInflater
        val binding = DialogHistoryBinding.inflate(inflater)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val statusTrx = history.status!!
        val refid1 = history.refid
        val trxid1 = history.trxid
        // A record counts as having a refid or trxid only when the field is non-null and
        // non-empty.
        val hasRefid = refid1 != null && refid1.isNotEmpty()
        val hasTrxid = trxid1 != null && trxid1.isNotEmpty()

        // Baca CS dari XMPP (utama) dengan fallback ke csServer
        val xmppSetup = Setup.getXmppSetup(context1!!)
        val csXmpp = xmppSetup.cs
        val csValid = (csXmpp != null && csXmpp.isNotEmpty()) ||
                (csServer != null && csServer!!.isNotEmpty())

        val formatCek = Util.formatCek
        var cekPakaiTanggal = false
        // cekPakaiTanggal is true when the first check template has a "[tanggal…" placeholder.
        // cekPakaiId is true when the second has a placeholder ending in "id]", which covers both
        // "[refid]" and "[trxid]". A null template makes the !! throw.
        if (formatCek!!.length > 0) {
            cekPakaiTanggal = Util.formatCek!!.contains("[tanggal")
        }
        val formatCek2 = Util.formatCek2
        var cekPakaiId = false
        if (formatCek2!!.length > 0) {
            cekPakaiId = Util.formatCek2!!.contains("id]")
        }

        // Cek berbasis komponen (bukan status string):
        // 1) CekTrxReff (trxrefid) aktif dan refid ada
        // 2) Format cek tanggal via refid, atau cek via id dengan refid/trxid
        val cekTrxrefid = ActivityMain.trxrefid && hasRefid
        val enableCekByComponent =
            cekTrxrefid ||
                    (cekPakaiTanggal) ||
                    ((hasRefid || hasTrxid) && cekPakaiId)
        // Mode IP: cek aktif bila ada refid atau format cek mendukung
        val enableCekIp = ActivityMain.type == "IP" && (hasRefid || cekPakaiTanggal || cekPakaiId)

        // Each status group sets the labels, which buttons are enabled and which copy, debt,
        // print, complaint and sell-price views show. A status not listed here keeps the layout's
        // defaults.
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
                // The complaint button appears only when some customer-service address exists,
                // either the XMPP setup's cs or csServer.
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
                // For failed records the check button depends only on IP mode with a refid or a
                // supported template, not on the trxrefid setting.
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
                // For in-progress records the check is enabled by any of the three component
                // rules, including cekPakaiTanggal even when the record has no ids.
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

        // The product name shown is the part of kode before the first "*".
        val namaProduk = if (history.kode!!.contains("*")) history.kode!!.split("*").toTypedArray()[0] else history.kode!!
        binding.namaProduk.text = namaProduk

        binding.noTujuan.text = history.nomor
        val sn = history.sn
        AppLog.d(sn)
        // Ticket records whose sn holds "#*" segments are shown as a list of account rows instead
        // of a single serial number.
        if (statusTrx.contains("TIKET")) {
            if (history.sn!!.contains("#*")) {
                // lastSegmentIndex is the index of the last "#*" segment, which is never shown as an
                // account. Example: "bca:123#*bni:456#*note" gives 3 segments and
                // lastSegmentIndex = 2, so only the bca and bni rows appear.
                val lastSegmentIndex = history.sn!!.split("#*").toTypedArray().size - 1
                AppLog.d(history.sn!!.split("#*").toTypedArray()[lastSegmentIndex])
                binding.rekening.visibility = View.VISIBLE
                binding.copySn.visibility = View.GONE
                var segmentIndex = 0
                val segments = history.sn!!.split("#*").toTypedArray()
                AppLog.d(Arrays.toString(segments))
                // bagian terakhir tidak ditampilkan sebagai rekening
                for (segment in segments) {
                    // Each segment is "keyword:value". The plain keyword checks skip segments that
                    // contain the same keyword followed by "1", so each numbered variant appears
                    // only in its own row.
                    if (segmentIndex != lastSegmentIndex) {
                        AppLog.d(segment)
                        if (segment.contains("mandiri") && !segment.contains("mandiri1")) {
                            binding.layMan.visibility = View.VISIBLE
                            // The value is the text after the first ":". Its copy button shows
                            // only when it contains at least one digit: "12 34" shows it, while a
                            // value with no digits hides it.
                            val ms = segment.split(":").toTypedArray()[1]
                            binding.man.text = ms
                            val isNumber = ms.replace("\\D+".toRegex(), "").length > 0
                            binding.copyMan.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bca") && !segment.contains("bca1")) {
                            binding.layBca.visibility = View.VISIBLE
                            val bcs = segment.split(":").toTypedArray()[1]
                            binding.bca.text = bcs
                            val isNumber = bcs.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBca.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bni") && !segment.contains("bni1")) {
                            binding.layBni.visibility = View.VISIBLE
                            val bni = segment.split(":").toTypedArray()[1]
                            binding.bni.text = bni
                            val isNumber = bni.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBni.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bri") && !segment.contains("bri1")) {
                            binding.layBri.visibility = View.VISIBLE
                            val bri = segment.split(":").toTypedArray()[1]
                            binding.bri.text = bri
                            val isNumber = bri.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBri.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bsi")) {
                            binding.layBsi.visibility = View.VISIBLE
                            val bsi = segment.split(":").toTypedArray()[1]
                            binding.bsi.text = bsi
                            val isNumber = bsi.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBsi.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }

                        if (segment.contains("mandiri1")) {
                            binding.layMan1.visibility = View.VISIBLE
                            val ms = segment.split(":").toTypedArray()[1]
                            binding.man1.text = ms
                            val isNumber = ms.replace("\\D+".toRegex(), "").length > 0
                            binding.copyMan1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bca1")) {
                            binding.layBca1.visibility = View.VISIBLE
                            val bcs = segment.split(":").toTypedArray()[1]
                            binding.bca1.text = bcs
                            val isNumber = bcs.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBca1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bni1")) {
                            binding.layBni1.visibility = View.VISIBLE
                            val bni = segment.split(":").toTypedArray()[1]
                            binding.bni1.text = bni
                            val isNumber = bni.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBni1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bri1")) {
                            binding.layBri1.visibility = View.VISIBLE
                            val bri = segment.split(":").toTypedArray()[1]
                            binding.bri1.text = bri
                            val isNumber = bri.replace("\\D+".toRegex(), "").length > 0
                            binding.copyBri1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bank1")) {
                            binding.layB1.visibility = View.VISIBLE
                            val bnk = segment.split(":").toTypedArray()[1]
                            binding.b1.text = bnk
                            val isNumber = bnk.replace("\\D+".toRegex(), "").length > 0
                            binding.copyB1.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bank2")) {
                            binding.layB2.visibility = View.VISIBLE
                            val bnk = segment.split(":").toTypedArray()[1]
                            binding.b2.text = bnk
                            val isNumber = bnk.replace("\\D+".toRegex(), "").length > 0
                            binding.copyB2.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                        if (segment.contains("bank3")) {
                            binding.layB3.visibility = View.VISIBLE
                            val bnk = segment.split(":").toTypedArray()[1]
                            binding.b3.text = bnk
                            val isNumber = bnk.replace("\\D+".toRegex(), "").length > 0
                            binding.copyB3.visibility = if (isNumber) View.VISIBLE else View.INVISIBLE
                        }
                    }
                    segmentIndex++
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

        // Cancelled tickets hide every account copy button, the price edit button and the
        // sell-price row, after the status layout above has been applied.
        if (statusTrx == "TIKET BATAL") {
            /**
             * ilangin semua
             */
            binding.copyMan.visibility = View.GONE
            binding.copyBca.visibility = View.GONE
            binding.copyBni.visibility = View.GONE
            binding.copyBri.visibility = View.GONE
            binding.copyBsi.visibility = View.GONE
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

        // A price "1.500/20.000" shows its first part: "1.500" is stripped to 1500 and formatted
        // with grouping. Any parse failure shows "0" for both price and sell price.
        if (history.harga!!.contains("/")) {
            try {
                val hrga = history.harga!!.split("/").toTypedArray()[0]
                AppLog.d(hrga)
                val hrg = hrga.replace("[,. ]".toRegex(), "")
                val harga = hrg.toLong()
                val hh = decimalFormat.format(harga)
                binding.harga.text = hh
                // A stored sell price of "0" or "" falls back to the buy price. Otherwise the
                // stored value is stripped of separators and reformatted.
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
            AppLog.d(history.harga!!)
            val hh = history.harga!!.replace("[,. ]".toRegex(), "")
            // A price with no digits left after stripping is treated as "0" before formatting.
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
        // A zero price hides the debt button even for statuses that showed it above.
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
        binding.editHarga.setOnClickListener { onJualClick(history, dialog) }
        binding.batal.setOnClickListener { dialog.dismiss() }
        binding.utang.setOnClickListener { onUtangClick(history, dialog) }
        binding.print.setOnClickListener { onCetakClick(history, dialog) }

        // A null product id or the value "0" is passed on as an empty string.
        var mIdProduk = history.idproduk ?: ""
        if (mIdProduk == "0") mIdProduk = ""

        // The handler's parameters are positional: cekTrxrefid becomes cekDirect, cekPakaiId
        // becomes cekBlocked, and refid1 becomes cekParam.
        binding.cekTrx.setOnClickListener {
            onCekTrxClick(cekTrxrefid, cekPakaiId, history, mIdProduk, refid1, dialog)
        }
        binding.ulang.setOnClickListener { onKirimUlangClick(history, dialog) }
        binding.complen.setOnClickListener { onComplenClick(history, dialog) }
        dialog.setView(binding.root)
        dialog.show()
    }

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
        // With a stored PIN the check runs at once. Without one, a PIN dialog collects it first,
        // and an empty entry shows "Empty" and keeps that dialog open.
        if (Util.getPinB()) {
            val pin = Util.getPin()
            // The direct command runs only when cekDirect is true, cekBlocked is false and the
            // record is not "DIKIRIM". cekDirect requires a non-empty refid, so cekParam!! holds
            // on this path. Every other case goes through openCekTrx.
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
        // The detail dialog closes right away, whether the check was sent or a PIN dialog is now
        // showing.
        dialog.dismiss()
    }

    // Resends the transaction, warning first when the same number and product were sent today
    private fun onKirimUlangClick(history: DataHistory, dialog: AlertDialog) {
        ArrayList<DataHistory>().clear()
        val list = ArrayList<DataHistory>()
        list.clear()
        // Looks up earlier records with the same destination number and product code.
        val historyByNmr = dbHandler!!.daoHistory().getHistoryByNmr(history.nomor!!, history.kode!!)
        if (historyByNmr.isNotEmpty()) {
            for (history2 in historyByNmr) {
                // Keeps only the matches dated after getToday().
                if (stringToDate(history2.tgl!!).after(getToday())) {
                    list.add(history2)
                }
            }
            if (list.isNotEmpty()) {
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    // The first match is shown as the repeat warning, and the proposed counter is
                    // the number of matches plus one, e.g. two earlier sends give 3.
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
            // The chat channel is offered only when csServer is not an http address and the app is
            // not in IP mode.
            if (!csServer!!.startsWith("http") && ActivityMain.type != "IP") {
                list.add("Chat CS")
                listAddres.add(csServer!!)
                listIcon.add(R.drawable.xmpp)
            }
        }
        if (!csSplit.isNullOrEmpty()) {
            // cs starts at -1, so the first address is labelled "Whatsapp CS", the second
            // "Whatsapp CS1", the third "Whatsapp CS2", and so on.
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
        // formatComplen comes from the XMPP setup's cs. A null value makes the !! throw, and a
        // non-empty one adds the "Server Center" channel.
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
                // For ticket records the destination field shows the amount instead: the digits of
                // harga, formatted with grouping.
                ac.tujuanTxt.text = "Jumlah"
                ac.noTujuan.text = decimalFormat.format(
                    dataHistory1.harga!!.replace("\\D+".toRegex(), "").toLong()
                )
            }
        }
        // Ticket complaints describe a deposit (date, description, amount). All others list refid,
        // trxid, date, product, destination and status. User text is appended after a blank line.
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
            ActivityMain.isComplen = true
            val pesanSend =
                pesan + (if (pesanKomplen.isNotEmpty()) "\n\n$pesanKomplen" else "")
            // With more than one channel the user picks one. Otherwise the message goes straight
            // to the only channel, if there is one.
            if (list.size > 1) {
                val dialog1 = MaterialAlertDialogBuilder(context1!!).create()
                val ac1 = DialogListCsBinding.inflate(layoutInflater)
                dialog1.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                ac1.listCs.adapter = cs
                // The channel grid uses three columns for more than two channels and two columns
                // otherwise.
                val count = if (list.size > 2) 3 else 2
                ac1.listCs.layoutManager = GridLayoutManager(context1!!, count)
                ac1.title.text = "Pilih Jalur Komplen"
                dialog1.setView(ac1.root)
                dialog1.show()
                // The tapped position indexes the parallel lists, so the label picks the channel
                // and the address at the same index is where the message goes.
                cs.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onDelClicked(position: Int) {
                        val jalur = list[position]
                        val addres = listAddres[position]
                        complenSend(jalur, addres, pesanSend)
                        dialog1.dismiss()
                    }
                })
                dialog.dismiss()
            } else if (list.isNotEmpty()) {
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

    /**
     * Dispatches by channel label. "contains" is needed for WhatsApp because its labels may carry
     * a number suffix.
     */
    fun complenSend(jalur: String, addres: String, pesanSend: String) {
        when {
            jalur == "Chat CS" -> {
                val friend = XMPPActivity.chatService!!.getFriend(addres)
                val chat = XMPPActivity.chatService!!.getChat(lifecycle, friend!!)
                try {
                    // A send failure is printed and shown as a toast.
                    chat!!.send(pesanSend)
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyToast.show("Komplen gagal dikirim")
                }
            }
            jalur.contains("Whatsapp CS") -> {
                // Only the digits of the address are used as the phone number, and the message is
                // URI-encoded into the text parameter.
                val nom = addres.replace("\\D+".toRegex(), "")
                val intent = Intent(Intent.ACTION_MAIN)
                intent.action = Intent.ACTION_VIEW
                val uri = "https://api.whatsapp.com/send?phone=$nom&text=" + Uri.encode(pesanSend)
                AppLog.d(uri)
                intent.data = Uri.parse(uri)
                if (isAvailable("com.whatsapp")) {
                    isAvailable(intent, "com.whatsapp")
                } else if (isAvailable("com.whatsapp.w4b")) {
                    isAvailable(intent, "com.whatsapp.w4b")
                }
                // The chooser is started whichever of the two package checks above matched, or if
                // neither did.
                startActivity(Intent.createChooser(intent, "Pilih Aplikasi Whatsapp"))
            }
            jalur == "Server Center" -> {
                // The server template text goes first, then a newline, then the complaint message,
                // sent through ActivityMain.sendChat.
                ActivityMain.Companion.getInstance()!!
                    .sendChat(formatComplen.plus("\n").plus(pesanSend))
            }
        }
    }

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
        val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The repeat counter is hidden when trxrefid is on and starts at 1 otherwise. The full
        // harga, slash part included, is what the send step receives.
        dialogBinding.counterLay.visibility = if (ActivityMain.trxrefid) View.GONE else View.VISIBLE
        dialogBinding.counter.setStartCounterValue("1")
        dialogBinding.saldo.setText(R.string.rp4)
        dialogBinding.saldo.append(Util.getSaldo())
        dialogBinding.namaProduk.setText(dataHistory1.kode)
        dialogBinding.noTujuan.setText(dataHistory1.nomor)
        dialogBinding.harga.text = harga
        dialogBinding.kirim.setOnClickListener {
            counterGet = dialogBinding.counter.getCounterValue()
            if (Util.getPinB()) {
                kirimOrCekUlang(dataHistory1.kode, dataHistory1.nomor, Util.getPin().pin_trx, dataHistory1.harga!!, dataHistory1.idproduk, counterGet)
            } else {
                dialogPinUlang(dataHistory1.kode, dataHistory1.nomor, dataHistory1.harga!!, dataHistory1.idproduk, counterGet)
            }
            dialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Warns that the same number and product were already sent today before resending. Without
     * trxrefid the counter is shown and preset to jumlahKirim; with trxrefid, jumlahKirim is sent
     * as the counter unchanged.
     */
    private fun openDobelUlang(dataHistory1: DataHistory, jumlahKirim: Int) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val dialogBinding = DialogDobelBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!ActivityMain.trxrefid) {
            dialogBinding.counterLay.visibility = View.VISIBLE
            dialogBinding.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            dialogBinding.counter.setStartCounterValue(jumlahKirim.toString())
        }
        dialogBinding.status.text = dataHistory1.status
        dialogBinding.tgl.text = dataHistory1.tgl
        dialogBinding.namaProduk.text = dataHistory1.kode
        dialogBinding.noTujuan.text = dataHistory1.nomor
        dialogBinding.sn.text = dataHistory1.sn
        dialogBinding.harga.text = if (dataHistory1.harga!!.contains("/")) {
            try {
                dataHistory1.harga!!.split("/".toRegex()).toTypedArray()[0]
            } catch (unused: Exception) {
                "0"
            }
        } else {
            dataHistory1.harga!!
        }
        dialogBinding.lanjut.setOnClickListener {
            val nilaiCounter: String? = if (ActivityMain.trxrefid) jumlahKirim.toString() else dialogBinding.counter.getCounterValue()
            if (Util.getPinB()) kirimOrCekUlang(dataHistory1.kode, dataHistory1.nomor, Util.getPin().pin_trx, dataHistory1.harga!!, dataHistory1.idproduk, nilaiCounter) else dialogPinUlang(dataHistory1.kode, dataHistory1.nomor, dataHistory1.harga!!, dataHistory1.idproduk, nilaiCounter)
            dialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Asks for the PIN and then continues with kirimOrCekUlang. The return after a non-empty PIN
     * is what keeps the "Empty" error from being set.
     */
    private fun dialogPinUlang(kode: String?, tujuan: String?, harga: String, idProduk: String?, counter: String?) {
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val dialogBinding = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.kirim.setOnClickListener {
            val pinInput = dialogBinding.pin.getText().toString()
            if (!TextUtils.isEmpty(pinInput)) {
                kirimOrCekUlang(kode, tujuan, pinInput, harga, idProduk, counter)
                dialog.dismiss()
                return@setOnClickListener
            }
            dialogBinding.pin.setError("Empty")
        }
        dialogBinding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Builds the status-check command for a record and sends it through ActivityMain.sendChat when
     * one was produced. It also publishes the destination, product, date or ids on ActivityMain
     * and opens the result dialog.
     */
    private fun openCekTrx(dataHistory1: DataHistory, pin: String?) {

        // tglSet is cleared first and is set again only on the date-template paths below.
        ActivityMain.tglSet = null
        val refid = dataHistory1.refid ?: ""
        var formatSend = ""
        val trxid = dataHistory1.trxid ?: ""
        val status = dataHistory1.status ?: ""
        val hasRefid = refid.isNotEmpty()
        val trxref = hasRefid && ActivityMain.trxrefid && status != "DIKIRIM"
        AppLog.d("openCekTrx " + hasRefid + "\n" + ActivityMain.trxrefid)
        val adaTrxid = trxid.isNotEmpty()
        var formatCek1 = Util.getFormatCek()
        var formatCek2 = Util.getFormatCek2() ?: ""

        val formatCeck = formatCek2.isNotEmpty() && formatCek2.contains("[trxid]")
        ActivityMain.cekAdapter.clearData()
        val data = dataHistory1.tgl!!
        val nomor = dataHistory1.nomor!!
        // The record's tgl must be in nowFormat, or the !! throws.
        val date = dateFromString(data, nowFormat)!!
        // Only the text before the first "." is the destination, e.g. "123.4" becomes "123".
        val tujuan = if (nomor.contains(".")) nomor.split(".")[0] else nomor
        // With no second template, the date/destination template is used unless trxref applies.
        // With trxref, nothing is built here and formatSend stays empty, so nothing is sent.
        if (formatCek2.isEmpty()) {

            if (!trxref) {
                AppLog.d("formatSend $formatCek1")
                if (formatCek1!!.contains("[tanggal")) {
                    val teksTanggal: String
                    // "[tanggal1" is tested before "[tanggal2", so a template with both uses
                    // simpleFormat1. All three placeholder spellings are then replaced with the
                    // same text.
                    teksTanggal = if (formatCek1.contains("[tanggal1")) {
                        simpleFormat1.format(date)
                    } else if (formatCek1.contains("[tanggal2")) {
                        simpleFormat3.format(date)
                    } else {
                        simpleFormat2.format(date)
                    }
                    formatCek1 =
                        formatCek1.replace("[tanggal]", teksTanggal).replace("[tanggal1]", teksTanggal).replace("[tanggal2]", teksTanggal)
                }
                if (formatCek1.contains("[tujuan]")) {
                    formatCek1 = formatCek1.replace("[tujuan]", tujuan)
                }
                formatSend = formatCek1
                if (formatSend.contains("[pin]")) {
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
            // Fills "[refid]" and "[trxid]" only when the record has that value. The id used is
            // published on ActivityMain and the other is set to null.
            var formatCek3 = formatCek2
            var refidUsed = false
            if (hasRefid && formatCek3.contains("[refid]")) {
                formatCek3 = formatCek3.replace("[refid]", refid)
                refidUsed = true
            }
            var trxidUsed = false
            if (adaTrxid && formatCek3.contains("[trxid]")) {
                formatCek3 = formatCek3.replace("[trxid]", trxid)
                trxidUsed = true
            }
            formatSend = formatCek3
            if (formatSend.contains("[pin]")) {
                formatSend = formatSend.replace("[pin]", pin!!)
            }
            ActivityMain.refidSet = if (refidUsed) refid else null
            ActivityMain.trxidSet = if (trxidUsed) trxid else null
            if (refidUsed || trxidUsed) dialogCekTrx(dataHistory1)
            // When the second template wants "[trxid]" but the record has none and no refid was
            // used, the date template replaces the command, and its dialog opens as well.
            if (formatCeck && !adaTrxid && !refidUsed) {
                if (formatCek1!!.contains("[tanggal")) {
                    val teksTanggal: String
                    teksTanggal = if (formatCek1.contains("[tanggal1")) {
                        simpleFormat1.format(date)
                    } else if (formatCek1.contains("[tanggal2")) {
                        simpleFormat3.format(date)
                    } else {
                        simpleFormat2.format(date)
                    }
                    formatCek1 = formatCek1.replace("[tanggal]", teksTanggal).replace("[tanggal1]", teksTanggal).replace("[tanggal2]", teksTanggal)
                }
                if (formatCek1.contains("[tujuan]")) {
                    formatCek1 = formatCek1.replace("[tujuan]", tujuan)
                }
                formatSend = formatCek1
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

    /**
     * When checking before resend is on and a template exists, sends a check for today and lets
     * dialogCekUlang decide whether to resend. Otherwise it goes straight to openKirimUlang.
     */
    private fun kirimOrCekUlang(
            kode: String?,
            tujuan: String?,
            pin: String?,
            harga: String,
            idProduk: String?,
            counter: String?
    ) {
        if (Util.isCek()) {
            var formatCek = Util.getFormatCek()
            if (formatCek!!.isNotEmpty()) {
                ActivityMain.cekAdapter.clearData()
                AppLog.d(formatCek)
                AppLog.d(tujuan)
                val now = Date()
                val tujuan1 = if (tujuan!!.contains(".")) tujuan.split(".")[0] else tujuan
                if (formatCek!!.contains("[tanggal")) {
                    val teksTanggal: String
                    teksTanggal = if (formatCek.contains("[tanggal1")) {
                        simpleFormat1.format(now)
                    } else if (formatCek.contains("[tanggal2")) {
                        simpleFormat3.format(now)
                    } else {
                        simpleFormat2.format(now)
                    }
                    formatCek = formatCek.replace("[tanggal]", teksTanggal).replace("[tanggal1]", teksTanggal).replace("[tanggal2]", teksTanggal)
                }
                if (formatCek.contains("[tujuan]")) {
                    formatCek = formatCek.replace("[tujuan]", tujuan1)
                }
                if (formatCek.contains("[pin]")) {
                    formatCek = formatCek.replace("[pin]", pin!!)
                }
                // tujuanSet gets the full destination, while the command itself uses the part
                // before the first ".".
                ActivityMain.tujuanSet = tujuan
                ActivityMain.tglSet = simpleFormat2.format(now)
                ActivityMain.instance!!.sendChat(formatCek)
                dialogCekUlang(kode, tujuan, pin!!, harga, idProduk, counter!!)
                return
            }
        }
        openKirimUlang(kode, tujuan, pin, harga, idProduk, counter)
    }

    private fun openKirimUlang(kode: String?, tujuan: String?, pin: String?, harga: String, idProduk: String?, counter: String?) {
        var harga2 = harga
        var hargaSaldo: String
        // A price like "5000/120000" keeps only "5000"; hargaSaldo then becomes that price, a
        // slash, and the current Util.saldo.
        if (harga.contains("/")) {
            try {
                val pisah = harga2.split("/".toRegex()).toTypedArray()
                harga2 = pisah[0]
                hargaSaldo = pisah[0] + "/" + Util.saldo
            } catch (e: Exception) {
                harga2 = "0"
                hargaSaldo = "0/" + Util.saldo
            }

        } else {
            hargaSaldo = "$harga/" + Util.saldo
        }
        // With trxrefid on, a "DIKIRIM" row is inserted first and its row id is passed as TRXID
        // instead of the product fields. If isadaRiwayat reports a matching row from today,
        // updateRiwayatKirim rewrites the refid of the new row.
        val kirimActivity = Intent(context1, KirimActivity::class.java)
        val rid: Int
        if (ActivityMain.trxrefid) {
            val tgl = nowFormat.format(Date())
            dbHandler!!.daoHistory().insertHistory(tgl, kode!!, tujuan!!, hargaSaldo, "", "DIKIRIM", idProduk!!, "", "", "", harga2)
            rid = dbHandler!!.daoHistory().lastAddedRowId
            if (isadaRiwayat(kode, tujuan, "DIKIRIM", hargaSaldo)) {
                updateRiwayatKirim(rid.toString())
            }
            kirimActivity.putExtra("TRXID", rid)
        } else {
            kirimActivity.putExtra("KODEPRODUK", kode)
            kirimActivity.putExtra("NOMORTUJUAN", tujuan)
            kirimActivity.putExtra("HARGA", hargaSaldo)
        }

        // These extras are set on both paths.
        kirimActivity.putExtra("COUNTER", counter)
        kirimActivity.putExtra("PIN", pin)
        kirimActivity.putExtra("IDPRODUK", idProduk)
        kirimActivity.putExtra("NAMAPRODUK", "")
        startActivity(kirimActivity)
    }

    /**
     * Shows the results of the check sent by kirimOrCekUlang and resends only when no listed
     * report is still pending. The dialog closes either way.
     */
    private fun dialogCekUlang(kode: String?, tujuan: String, pin: String,
                               harga: String, idProduk: String?, counter: String?) {
        val dialog: AlertDialog = MaterialAlertDialogBuilder(context1!!).create()
        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        binding.rot.setBackgroundColor(ContextCompat.getColor(context1!!, R.color.transparant))
        val tujuanBersih = if (tujuan.contains(".")) {
            tujuan.split(".")[0]
        } else tujuan
        binding.tujuan.text = tujuanBersih
        binding.cekRv.adapter = ActivityMain.cekAdapter
        binding.kirim.setOnClickListener {
            var bolehKirim = true
            // bolehKirim stays true only if no listed report is still pending. With "blokTuj" on
            // (default true) any pending entry blocks; with it off only entries with the same kode
            // block.
            for (laporan in ActivityMain.cekAdapter.list) {
                if (true == KodeExtension().getBoolean("blokTuj", true)) {
                    val satus = laporan.status
                    // Statuses are compared with spaces removed and in lower case, so "Sedang
                    // Diproses" becomes "sedangdiproses".
                    val status = satus!!.replace(" ", "").lowercase(Locale.ROOT)
                    when (status) {
                        "sedangdiproses" -> bolehKirim = false
                        "menunggujawaban" -> bolehKirim = false
                        "belumdiproses" -> bolehKirim = false
                    }
                } else {
                    if (laporan.kode == kode) {
                        val status = laporan.status
                        val statusc = status!!.replace(" ", "").lowercase(Locale.ROOT)
                        when (statusc) {
                            "sedangdiproses" -> bolehKirim = false
                            "menunggujawaban" -> bolehKirim = false
                            "belumdiproses" -> bolehKirim = false
                        }
                    }
                }

            }
            if (bolehKirim) {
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
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Installs a new, empty CekAdapter on ActivityMain so this dialog shows only results that
     * arrive after it opens. Tapping a row is handled by DialogCekTrxListener.
     */
    private fun dialogCekTrx(dataHistory: DataHistory) {
        val cekList: ArrayList<Laporan> = ArrayList()
        ActivityMain.cekAdapter = CekAdapter(context1!!, cekList)
        val dialog = MaterialAlertDialogBuilder(context1!!).create()
        val binding = DialogCekKirimBinding.inflate(layoutInflater)
        binding.rot.setBackgroundColor(ContextCompat.getColor(context1!!, R.color.transparant))
        binding.cekRv.adapter = ActivityMain.cekAdapter
        binding.remark.text = "CEK " + dataHistory.kode + "." + dataHistory.nomor
        val date: Date = dateFromString(dataHistory.tgl!!, nowFormat)!!
        val hasil = simpleFormat4.format(date)
        binding.tujuan.text = (if (hasil.isNullOrEmpty()) "" else "Tgl:$hasil\n") + "Pilih salah satu list dibawah"
        binding.info.text = "Pilih/tekan salah satu list diatas untuk update data riwayat"
        binding.kirim.visibility = View.GONE
        binding.batal.text = getText(R.string.tutup)
        ActivityMain.cekAdapter.bisaClick(true)
        ActivityMain.cekAdapter.setOnRecycleClickListener(DialogCekTrxListener(dataHistory, this, dialog))
        binding.kirim.setOnClickListener { dialog.dismiss() }
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context1!!)
        binding.batal.setOnClickListener {
            val cekList1 = ActivityMain.cekAdapter.list
            // Closing with exactly one row whose sn starts with "TIDAK ADA transaksi" offers to
            // mark the record "GAGAL". Closing with any other rows asks for confirmation, and
            // closing with none just dismisses.
            if (cekList1.size == 1) {
                val sn = cekList1[0].sn
                if ((sn?:"").startsWith("TIDAK ADA transaksi")) {
                    ActivityMain.cekAdapter.bisaClick(false)
                    builder.setTitle("Tidak ada transaksi")
                    builder.setMessage("Gagalkan ?")
                    // Marking as failed keeps every field but sets the status to "GAGAL" and
                    // empties msg, then reloads the list.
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
        // Outside taps are ignored, so the dialog can only be closed through its buttons and their
        // confirmations.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * Asks before closing the check dialog without picking a row. "Ya" closes both dialogs;
     * "Tidak" closes only the confirmation.
     */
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
        // Reloads the table first, which also ends any selection mode.
        showData()
        containsKey = dataHistory.kode
        containsKey2 = dataHistory.kode
        if (containsKey!!.contains("\\d+".toRegex())) {
            containsKey = containsKey!!.split("\\d+".toRegex()).toTypedArray()[0]
        }
        containsKey = containsKey!!.replace("\\d+".toRegex(), "")
        containsKey2 = containsKey2!!.replace("\\.".toRegex(), "")
        if (containsKey2!!.contains("\\*".toRegex())) {
            containsKey2 = containsKey2!!.split("\\*".toRegex()).toTypedArray()[0]
        }
        val preview = StrukExtension().getPreview(dataHistory.kode)
        // Printing is allowed only for "SUKSES", "DOBEL" or "TRANSFER" records whose code has a
        // letter prefix. A preview from StrukExtension wins. Without one, transfers use the
        // "Transfer" preview and other records go to manual printing.
        if ((dataHistory.status == "SUKSES"
                        || dataHistory.status == "DOBEL" || dataHistory.status == "TRANSFER")
                && containsKey!!.length > 0) {

            containsKey = " $containsKey "
            containsKey2 = " $containsKey2 "
            AppLog.d(containsKey)
            AppLog.d(containsKey2)
            if (preview.length > 0) {
                openReview(dataHistory, preview)
            } else {
                if (dataHistory.status == "TRANSFER") {
                    openReview(dataHistory, "Transfer")
                } else openManual(dataHistory)
            }
        } else MyToast.show("Transaksi ini tidak bisa dicetak")
    }

    private fun sentToUtang(dataHistory: DataHistory) {
        // namaBuku is emptied so a customer must be picked every time the dialog opens.
        namaBuku = ""
        val utangDialog = MaterialAlertDialogBuilder(context1!!).create()
        val inflater = layoutInflater
        val bindUtang = DialogUtangBinding.inflate(inflater)

        Objects.requireNonNull(utangDialog.window)
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindUtang.bayarSwitch.visibility = View.GONE
        bindUtang.buatUtang.visibility = View.VISIBLE

        // The buy-price field shows the part of harga before "/", or "0" if splitting fails.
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
        // Names and addresses are passed as two arrays in the DAO's order, so a spinner position
        // also indexes namaList.
        val namaList = dbHandler!!.daoBuku().bukuName
        val alamatList = dbHandler!!.daoBuku().bukuAlmt
        val bukuName = namaList.toTypedArray()
        val bukuAlamat = alamatList.toTypedArray()
        bindUtang.utangSwitch.setItems(bukuName, bukuAlamat)
        bindUtang.hargaJual.setText(dataHistory.jual)

        bindUtang.utangSwitch.setOnItemClickListener(object :
            BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes namaList, which has the same order as the bukuName array
                // passed to setItems.
                namaBuku = namaList[position]
            }
        })

        bindUtang.kirim.setOnClickListener {
            val harga = bindUtang.hargaJual.text.toString()
            if (TextUtils.isEmpty(harga)) {
                bindUtang.hargaJual.error = "Text Empty"
            } else {
                // Both a sell price and a picked customer are required. The price is stored with
                // digit grouping, e.g. "15000" becomes "15,000".
                if (!(TextUtils.isEmpty(namaBuku) || TextUtils.isEmpty(harga))) {
                    val finalJual: String =
                        decimalFormat!!.format(harga.replace("\\D+".toRegex(), "").toLong())
                    // Transfers are booked under kode "TRANSFER". The note is the destination, a
                    // newline and "Rp. " plus the buy price.
                    val kodeOk: String = if (dataHistory.status == "TRANSFER") {
                        "TRANSFER"
                    } else {
                        dataHistory.kode!!
                    }
                    /* tujuan ganti nama saat dibuat hutang nominal di cetak saja */
                    val hargaModal: String = if (dataHistory.harga!!.contains("/")) {
                        dataHistory.harga!!.split("/")[0]
                    } else {
                        dataHistory.harga!!
                    }
                    val keteranganUtang = dataHistory.nomor + "\n" + "Rp. " + hargaModal
                    try {
                        // Updates the history row's sell price, inserts the debt entry and updates
                        // the book. Any exception shows the "already in debt" toast and keeps the
                        // dialog open.
                        dbHandler!!.daoHistory().updateJualHistory(dataHistory.id!!, finalJual)
                        dbHandler!!.daoUtang()
                            .insertUtang(
                            namaBuku!!,
                            dataHistory.tgl!!,
                            kodeOk,
                            keteranganUtang,
                            finalJual,
                            dataHistory.sn!!
                        )
                        updateBuku(context1!!, dataHistory, finalJual)
                    } catch (e: Exception) {
                        MyToast.show("Data sudah ada di utang\n")
                        return@setOnClickListener
                    }
                    utangDialog.dismiss()
                } else {
                    MyToast.makeText(context1, "Pilih Nama Pelanggan Dahulu", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        bindUtang.hargaJual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // The watcher removes itself before setText so reformatting does not trigger it again.
            // Text that is not a number, including empty text, fails to parse and is left as
            // typed.
            override fun afterTextChanged(editable: Editable) {
                bindUtang.hargaJual.removeTextChangedListener(this)
                try {
                    var originalString = editable.toString()
                    val longval: Long
                    if (originalString.contains("[,. ]".toRegex())) {
                        originalString = originalString.replace("[,. ]".toRegex(), "")
                    }
                    longval = originalString.toLong()
                    val formattedString = decimalFormat.format(longval)
                    bindUtang.hargaJual.setText(formattedString)
                    bindUtang.hargaJual.setSelection(bindUtang.hargaJual.text!!.length)
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                bindUtang.hargaJual.addTextChangedListener(this)
            }
        })

        // Creating a new customer book opens buatDaftarDialog and closes this dialog.
        bindUtang.buatUtang.setOnClickListener {
            buatDaftarDialog(context1!!)
            utangDialog.dismiss()
        }

        bindUtang.batal.setOnClickListener { utangDialog.dismiss() }
        utangDialog.setView(bindUtang.root)
        utangDialog.show()
    }

    /**
     * Deletes, after confirmation, every row in list marked "SELECTED", from both the history
     * table and through BukuViewModel with the same id, then reloads and re-applies the category.
     */
    private fun deleteData() {
        val bukuViewModel = ViewModelProvider(this).get(BukuViewModel::class.java)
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
            // Marks rows in the adapter's listFilter, the rows currently shown, which can be fewer
            // than list while a text search is active.
            val listFilter = adapter!!.listFilter
            // selectedCount holds the current selected count. When every filtered item is already
            // counted, nothing is changed or redrawn.
            if (listFilter.size != selectedCount) {
                for (item in listFilter) {
                    item.status = "SELECTED"
                }
                selectedCount = listFilter.size
                binding.selectTv.text = " $selectedCount"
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
        // REFID carries the local row id, not the record's refid. TRXID carries trxid, and JUAL
        // carries the stored sell price as is.
        val intent = Intent(context1, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", preview)
        intent.putExtra("TANGGAL", dataHistory.tgl)
        intent.putExtra("KODEPRODUK", dataHistory.kode)
        intent.putExtra("NAMAPRODUK", "")
        intent.putExtra("NOMORTUJUAN", dataHistory.nomor)
        intent.putExtra("HARGA", harga)
        intent.putExtra("SN", dataHistory.sn)
        intent.putExtra("REFID", dataHistory.id.toString())
        intent.putExtra("TRXID", dataHistory.trxid)
        intent.putExtra("IDPRODUK", idProduk)
        intent.putExtra("MSG", dataHistory.msg)
        intent.putExtra("JUAL", dataHistory.jual)
        startActivity(intent)
    }

    /**
     * Fallback when no receipt preview matches the product. After confirmation, the stored msg is
     * passed to the manual receipt screen.
     */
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
     * Returns true when any non-null, non-empty item, in upper case, contains the upper-cased
     * line. The comparison uses Locale.ROOT so device language does not change it.
     */
    private fun containsKeyword(line: String, items: List<String?>): Boolean {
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
     * Never returns null: an unparsable string is logged and the current time is returned, so such
     * a record is compared as if it were stamped now.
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
     * Reports whether the string parses with nowFormat. On success it leaves the parsed date in
     * returnDate.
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

    /**
     * Parses with the given format. Callers that need a value add !!, so bad input there throws.
     */
    private fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            // unparsable input yields null
        }
        return date
    }

    /**
     * Converts 100dp to pixels for the current screen, e.g. 200px at density 2.0, and sets one tab
     * stop at that width over the whole text.
     */
    private fun getTabText(text: String): SpannableStringBuilder {
        val tabStop = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            resources.displayMetrics
        ).toInt()
        val builder = SpannableStringBuilder(text)
        builder.setSpan(TabStopSpan.Standard(tabStop), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Edits a record's sell price and shows the profit against its buy price. Saving writes the
     * formatted price to the history row, the book and the debt entries, then reloads the list.
     */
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
                harga = harga.replace("[,. ]".toRegex(), "")
                decimalFormat.format(harga.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                harga
            }
        } else {
            val harga = dataHistory.harga!!.replace("[,. ]".toRegex(), "")
            hargaSet = decimalFormat.format(harga.toLong())
        }
        AppLog.d(dataHistory.jual)
        // An existing sell price other than "0" or "" is prefilled as stored. Otherwise the
        // formatted buy price is used, and the cursor goes to the end.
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
        // Profit is sell minus buy after removing separators, e.g. 12,500 minus 10,000 shows
        // "2,500". A lower sell price gives a negative figure.
        val total = dialogView.total.text.replace("[,. ]".toRegex(), "")
        val selisih = dialogView.bayar.text.toString().replace("[,. ]".toRegex(), "").toDouble() -
                total.toDouble()
        dialogView.kembali.text = decimalFormat.format(selisih)
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialogView.bayar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Recomputes the profit and regroups the typed digits on every edit. The watcher
            // detaches itself while writing back, and unparsable text leaves both fields
            // unchanged.
            override fun afterTextChanged(editable: Editable) {
                dialogView.bayar.removeTextChangedListener(this)
                try {
                    current = editable.toString().replace("[,. ]".toRegex(), "")
                    val totalHarga = dialogView.total.text.toString().replace("[,. ]".toRegex(), "")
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
            // The saved value is the field's text with its grouping separators, or "0" when the
            // field is empty.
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

    private fun openBuku() {
        startActivity(Intent(context1, ActivityBuku::class.java))
    }

    /**
     * Purge dialog: five category switches saved as preferences (default on), and a start date
     * before which matching rows are deleted. It cannot be cancelled by back press or outside tap.
     */
    private fun dialogHapus() {
        val dialog = AlertDialog.Builder(context1!!).create()
        DialogHapusBinding.inflate(layoutInflater).apply {
            dialog.run {
                window!!.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            hpsSukses.isChecked = KodeExtension().getBoolean("hpsSukses", true)
            hpsGagal.isChecked = KodeExtension().getBoolean("hpsGagal", true)
            hpsPending.isChecked = KodeExtension().getBoolean("hpsPending", true)
            hpsTiket.isChecked = KodeExtension().getBoolean("hpsTiket", true)
            hpsTrf.isChecked = KodeExtension().getBoolean("hpsTrf", true)
            hpsSukses.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsSukses", b)}
            hpsGagal.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsGagal", b) }
            hpsPending.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsPending", b)}
            hpsTiket.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsTiket", b) }
            hpsTrf.setOnCheckedChangeListener { _, b -> KodeExtension().putBoolean("hpsTrf", b)}
            close.setOnClickListener { dialog.dismiss() }
            // Today is cut to midnight through dateFormat1, then moved back three months. The
            // upper limit for the picker is tomorrow.
            val date = Date()
            val formaters = dateFormat1.format(date)
            val date1 = dateFormat1.parse(formaters)
            val dateTime = DateTime(date1)
            val numberOfMonthsToSubtract = 3
            val minusMonthsDateTime = dateTime.minusMonths(numberOfMonthsToSubtract)
            val minusMonthsDate = minusMonthsDateTime.toDate()
            val minTgl = nowFormat.format(minusMonthsDate)
            val dateMin = minTgl.stringToDate(System.currentTimeMillis())
            val max1Date = nowFormat.format(dateTime.plusDays(1).toDate())
            val maxDate = max1Date.stringToDate(System.currentTimeMillis())
            val formattedDateMin = dateFormat1.format(dateMin)
            val formattedDateMax = dateFormat1.format(maxDate)
            // Start from the first day of the month three months back
            val formattedDateMonth = formattedDateMin.split("/")[1]
            val formattedDateYear = formattedDateMin.split("/")[2]
            // Today in June gives a start on the first of March: the month and year of the date
            // three months back, with day 01.
            val startDate = dateFormat1.parse("01/$formattedDateMonth/$formattedDateYear")
            val startDatee = DateTime(startDate)
            val newFormat = nowFormat.format(startDatee.toDate())
            val formattedNewDate = newFormat.stringToDate(System.currentTimeMillis())
            val formattedNewDateX = dateFormat1.format(formattedNewDate)
            dateStart.text = formattedNewDateX
            dateStart.setOnClickListener {
                openTgl(formattedNewDateX, dateStart, formattedDateMax)
            }
            hapusData.setOnClickListener {
                hapusRiwayat(dateStart.text.toString())
                dialog.dismiss()
            }
            dialog.setView(root)
        }
        dialog.show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun openTgl(dateSet: String, view: TextView, dateAft: String) {
        AppLog.d(dateSet)
        AppLog.d(dateAft)
        val dateMin = "01/01/2000"
        val builder =
            MaterialDatePicker.Builder.datePicker().apply {
                setTitleText("PILIH TANGGAL")
            }
        val constraintsBuilder = CalendarConstraints.Builder()
        val listValid = ArrayList<CalendarConstraints.DateValidator>()
        if(dateMin.contains("/")) {
            val calDefStart = dateFromString(dateMin, dateFormat1)!!.time
            val dateValidatorMin = DateValidatorPointForward.from(calDefStart)
            listValid.add(dateValidatorMin)
        }
        if(dateAft.contains("/") && dateMin != dateAft) {
            val lastDate = dateFromString(dateAft, dateFormat1)!!.time
            val dateValidatorMax = DateValidatorPointBackward.before(lastDate)
            listValid.add(dateValidatorMax)
        } else {
            val dateValidatorMax = DateValidatorPointBackward.now()
            listValid.add(dateValidatorMax)
        }
        val validators = CompositeDateValidator.allOf(listValid)
        constraintsBuilder.setValidator(validators)
        builder.setCalendarConstraints(constraintsBuilder.build())
        val cal = dateFromString(dateSet, dateFormat1)
        var calSet = 0L
        if(cal != null) {
            AppLog.d(cal.toString())
            calSet = cal.time
            // The picker works in UTC, so shift the local time by the zone offset
            calSet += TimeZone.getDefault().getOffset(calSet).toLong()
            builder.setSelection(calSet)
        }
        val datePicker = builder.build()
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns UTC midnight. Subtracting the zone offset turns it into local
            // midnight, e.g. with UTC+7 the offset of 25,200,000 ms is removed before formatting.
            val zoneOffset = TimeZone.getDefault().getOffset(it)
            val offsetTimeZone = zoneOffset * -1
            val localDate = Date(it + offsetTimeZone)
            val sdfSet = dateFormat1.format(localDate)
            view.text = sdfSet
        }
        // Cancelling writes the preset date back by undoing the offset added to calSet.
        datePicker.addOnNegativeButtonClickListener {
            val zoneOffset = TimeZone.getDefault().getOffset(calSet)
            val offsetTimeZone = zoneOffset * -1
            val localDate = Date(calSet + offsetTimeZone)
            val sdfSet = dateFormat1.format(localDate)
            view.text = sdfSet
        }
        datePicker.show(this.requireActivity().supportFragmentManager, datePicker.toString())
    }

    /**
     * Deletes rows from listAll dated before the start date's midnight. Each status group is
     * deleted only when its switch is on, and statuses outside the five groups are kept.
     */
    private fun hapusRiwayat(dateStart: String) {
        val myModel = ViewModelProvider(this).get(BukuViewModel::class.java)
        val dateMin = dateFromString(dateStart, dateFormat1)
        val hpsSukses = KodeExtension().getBoolean("hpsSukses", true)
        val hpsGagal = KodeExtension().getBoolean("hpsGagal", true)
        val hpsPending = KodeExtension().getBoolean("hpsPending", true)
        val hpsTiket = KodeExtension().getBoolean("hpsTiket", true)
        val hpsTransfer = KodeExtension().getBoolean("hpsTrf", true)
        for (x in listAll) {
            val dateEnd = stringToDate(x.tgl!!)
            // The date bound applies to all groups. A row's tgl that fails to parse counts as now
            // and is never older than the start date.
            if (dateEnd.before(dateMin)) {
                if (hpsSukses && (x.status == "SUKSES" || x.status == "DOBEL")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsGagal && (x.status == "GAGAL" || x.status == "GANGGUAN" || x.status == "TUJUAN SALAH" || x.status == "SALDO KURANG" || x.status == "REFUND")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsPending && (x.status == "DIKIRIM" || x.status == "DIPROSES" || x.status == "PENDING" || x.status == "MENUNGGU")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsTiket && (x.status == "TIKET" || x.status == "TIKET BATAL")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
                if (hpsTransfer && (x.status == "TRANSFER" || x.status == "DEPOSIT")) {
                    dbHandler!!.daoHistory().deleteHistory(x.id!!)
                    myModel.deleteIdd(x.id!!)
                }
            }
        }
    }

    /**
     * Returns true when a row with the same code, destination and status is dated after getToday()
     * and has the same price digits, e.g. "5.000/90.000" and "5000/88.000" both reduce to "5000".
     */
    fun isadaRiwayat(nominal: String, tujuan: String, status: String, harga: String): Boolean {
        val listHistory = dbHandler!!.daoHistory().getHistoryByHrg1(nominal, tujuan, status)
        AppLog.d(listHistory.toString())
        if (listHistory.isNotEmpty()) {
            for (x in listHistory) {
                val tglRiwayat = x.tgl!!.stringToDate(System.currentTimeMillis())
                val hargaRiwayat =
                    if (x.harga!!.contains("/")) x.harga!!.split("/")[0] else x.harga!!
                val hargaBaru =
                    if (harga.contains("/")) harga.split("/")[0] else harga
                val hargaRiwayatAngka = hargaRiwayat.replace("\\D+".toRegex(), "")
                val hargaBaruAngka = hargaBaru.replace("\\D+".toRegex(), "")
                val hariIni = getToday()
                AppLog.d("$hariIni\n$tglRiwayat")
                AppLog.d("$hargaRiwayatAngka/$hargaBaruAngka")
                if (tglRiwayat.after(hariIni) && hargaRiwayatAngka == hargaBaruAngka) {
                    return true
                }
            }
        } else {
            AppLog.d(status)
            return false
        }
        return false
    }

    /**
     * Re-saves a row with its refid set to the sdfid text of its tgl followed by the row id,
     * keeping every other column. A missing row leaves the table unchanged.
     */
    fun updateRiwayatKirim(id: String) {
        val dataRiwayat2 = dbHandler!!.daoHistory().getHistoryById(id.toInt())
        if (dataRiwayat2 != null) {
            val sdfd = sdfid.format(dateFromString(dataRiwayat2.tgl!!, sdf)!!)
            dbHandler!!.daoHistory().updateHistory(
                dataRiwayat2.id!!,
                dataRiwayat2.tgl!!,
                dataRiwayat2.kode!!,
                dataRiwayat2.nomor!!,
                dataRiwayat2.harga!!,
                dataRiwayat2.sn!!,
                dataRiwayat2.status!!,
                dataRiwayat2.idproduk!!,
                dataRiwayat2.msg!!,
                dataRiwayat2.trxid!!,
                "$sdfd$id",
                dataRiwayat2.jual
            )
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Inner class, so binding uses read fragment state: selectedCount, binding, historyList,
     * context1 and dbHandler. list and listFilter refer to the same list after resetData or
     * setFilter, and item count comes from listFilter.
     */
    inner class HistoryAdapter(
        var list: MutableList<DataHistory>
    ) : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>(), Filterable {
        /**
         * Non-empty search text switches bind to highlight mode. It is read by bind only and is
         * not set inside this class.
         */
        var mSearchText = ""
        private val backgroundColors = intArrayOf(
            R.drawable.rounded_cyan_bg,
            R.drawable.rounded_lime_bg
        )
        var listFilter: MutableList<DataHistory> = list

        fun updateData(id: Int) {
            notifyItemChanged(id)
        }

        /**
         * Clears the current lists before switching to the given one, so the caller must pass a
         * list other than the adapter's current one or it would be emptied first.
         */
        fun resetData(list: MutableList<DataHistory>) {
            this.list.clear()
            this.listFilter.clear()
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setFilter(list: MutableList<DataHistory>) {
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return listFilter.size
        }

        override fun getFilter(): Filter {
            return HistoryAdapterFilter(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val b = AdapterHistoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return HistoryHolder(b)
        }

        /**
         * The adapter position is passed as id for both the background alternation and
         * notifyItemChanged.
         */
        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val historyItem = listFilter[position]
            holder.bind(historyItem, context1!!, position)
        }

        inner class HistoryHolder(private val holder: AdapterHistoryBinding) :
            RecyclerView.ViewHolder(holder.root) {
            @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
            fun bind(dataHistory: DataHistory, context: Context, id: Int) {
                val tgl = dataHistory.tgl
                val kode = dataHistory.kode
                var nomor = dataHistory.nomor
                // Records without a destination number show their sn in the destination field.
                nomor = if (nomor!!.isEmpty()) dataHistory.sn else nomor
                val status = dataHistory.status
                val sn = dataHistory.sn
                holder.txtTgl.text = tgl

                // Without a search, the row shows plain text and any expanded section is
                // collapsed.
                if (mSearchText.isEmpty()) {
                    if (holder.expand.isExpanded) {
                        holder.expand.collapse()
                    }
                    holder.txtName.text = kode
                    holder.txtTujuan.text = nomor
                    holder.txtStatus.text = status
                    holder.txtKet.text = sn
                }

                // The row background alternates by position between the two backgroundColors
                // drawables: cyan on even positions, lime on odd ones.
                val bg = backgroundColors[id % 2]

                //Filtering
                if (mSearchText.isNotEmpty()) {
                    // Each field is searched case-insensitively for its first match: kode "ABC12"
                    // with search "c1" gives index 2, and characters 2 to 4 ("C1") are drawn bold
                    // blue.
                    val k1 = kode!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val k2 = k1 + mSearchText.length
                    val n1 = nomor!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val n2 = n1 + mSearchText.length
                    val s1 = status!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val s2 = s1 + mSearchText.length
                    val sn1 = sn!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val sn2 = sn1 + mSearchText.length

                    if (k1 != -1) {
                        val kodeHi = SpannableString(kode)
                        kodeHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), k1, k2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtName.text = kodeHi
                    } else holder.txtName.text = kode

                    if (n1 != -1) {
                        val nomorHi = SpannableString(nomor)
                        nomorHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), n1, n2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtTujuan.text = nomorHi
                    } else holder.txtTujuan.text = nomor

                    if (s1 != -1) {
                        val statusHi = SpannableString(status)
                        statusHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), s1, s2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtStatus.text = statusHi
                    } else holder.txtStatus.text = status

                    if (sn1 != -1) {
                        val snHi = SpannableString(sn)
                        snHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), sn1, sn2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtKet.text = snHi
                    } else holder.txtKet.text = sn

                    // The expandable section opens when the lower-cased sn contains the search
                    // text.
                    if (sn.lowercase(Locale.ROOT).contains(mSearchText)) {
                        holder.expand.expand()
                    } else {
                        if (holder.expand.isExpanded) {
                            holder.expand.collapse()
                        }
                    }
                }

                //Harga
                if (dataHistory.harga!!.contains("/")) {
                    try {
                        val harga = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                        if ((harga[0].replace("[,. ]".toRegex(), "")).isEmpty()) holder.txtHarga.text =
                            "-" else holder.txtHarga.text = "Rp." + decimalFormat.format(
                            harga[0].replace("[,. ]".toRegex(), "").toLong()
                        )
                        if ((harga[1].replace("[,. ]".toRegex(), "")).isEmpty()) holder.txtSaldo.text =
                            "-" else holder.txtSaldo.text = "Rp." + decimalFormat.format(
                            harga[1].replace("[,. ]".toRegex(), "").toLong()
                        )
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                } else {
                    try {
                        if ((dataHistory.harga!!.replace("[,. ]".toRegex(), "")).isEmpty()) holder.txtHarga.text =
                            "-" else holder.txtHarga.text = "Rp." + decimalFormat.format(
                            dataHistory.harga!!.replace("[,. ]".toRegex(), "").toLong()
                        )
                        // Without a slash, the balance column shows the current balance from
                        // Util.getSaldo(), not a stored value.
                        holder.txtSaldo.text = Util.getSaldo()!!
                    } catch (e: Exception) {
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                }

                //Status
                val color = when (dataHistory.status) {
                    "SUKSES" -> ContextCompat.getColor(context, R.color.green_bg_light)
                    "GAGAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                    "TRANSFER" -> ContextCompat.getColor(context, R.color.blue_bg_light)
                    "MENUNGGU" -> ContextCompat.getColor(context, R.color.blue_grey_bg_light)
                    "DEPOSIT" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                    "TIKET" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                    "TIKET BATAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                    "SELECTED" -> ContextCompat.getColor(context, R.color.orange_inactive)
                    else -> ContextCompat.getColor(context, R.color.orange_bg_light)
                }
                holder.txtStatus.setBackgroundColor(color)

                // Selected rows get the orange card. Other rows use the alternating background.
                if (dataHistory.status == "SELECTED") {
                    holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                } else {
                    holder.historyCv.setBackgroundResource(bg)
                }
                holder.historyCv.setOnLongClickListener {
                    // A long press only starts selection mode when nothing is selected yet; once
                    // selectedCount is above zero, plain clicks toggle rows instead.
                    if (selectedCount == 0 && dataHistory.status != "SELECTED") {
                        holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                        dataHistory.status = "SELECTED"
                        selectedCount++
                        binding.selectTv.text = " $selectedCount"
                        binding.selectLay.visibility = View.VISIBLE
                        binding.titleLay.visibility = View.GONE
                        this@HistoryAdapter.notifyItemChanged(id)
                    }
                    true
                }
                holder.historyCv.setOnClickListener {
                    // In selection mode a click toggles the row. Unselecting restores the real
                    // status by scanning the table for the same id, adjusts selectedCount, and
                    // hides the selection bar when it reaches 0.
                    if (selectedCount > 0) {
                        if (dataHistory.status == "SELECTED") {
                            holder.historyCv.setBackgroundResource(bg)
                            val dataId = dataHistory.id
                            for (dataHis: DataHistory in dbHandler!!.daoHistory().getAllHistory()
                            ) {
                                if (dataHis.id == dataId) dataHistory.status = dataHis.status
                            }
                            selectedCount--
                        } else {
                            dataHistory.status = "SELECTED"
                            holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                            selectedCount++
                        }
                        binding.selectTv.text = " $selectedCount"
                        binding.selectLay.visibility = View.VISIBLE
                        binding.titleLay.visibility = View.GONE
                        if (selectedCount == 0) {
                            binding.selectLay.visibility = View.GONE
                            binding.titleLay.visibility = View.VISIBLE
                        }
                        this@HistoryAdapter.notifyItemChanged(id)
                    } else {
                        // Outside selection mode, a click re-applies the current spinner choice's
                        // filter and opens the row's detail dialog.
                        val spItem = binding.historySp.selectedIndex
                        historyItem = historyList[spItem].text.toString()
                        historySpListener()
                        binding.selectLay.visibility = View.GONE
                        binding.titleLay.visibility = View.VISIBLE
                        showDialogHistory(dataHistory)
                    }
                }

                Boom(holder.historyCv)
            }
        }
    }

    /**
     * JvmField exposes dbHandler as a plain static field, the one shared handle for the whole
     * class. It stays null until onCreateView sets it.
     */
    companion object {
        @JvmField
        var dbHandler: DbHistory? = null
    }

}
