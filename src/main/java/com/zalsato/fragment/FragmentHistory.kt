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

class FragmentHistory : BaseFragment(), TextWatcher {


    private lateinit var _binding: FragmentHistoryBinding
    private val binding get() = _binding
    private var listAll: List<DataHistory> = ArrayList()
    private val list: MutableList<DataHistory> = ArrayList()
    private val listTemp: MutableList<DataHistory> = ArrayList()
    private var adapter: HistoryAdapter? = null
    private var containsKey: String? = null
    private var containsKey2: String? = null
    private var context1: Context? = null
    private var csServer: String? = null
    private var csSplit: Array<String>? = null
    private var myClipboard: ClipboardManager? = null
    private var namaBuku: String? = null
    private var returnDate: Date? = null
    var historyList: MutableList<IconSpinnerItem> = ArrayList()
    var sele = 0
    private var formatComplen: String? = null
    var historyItem: String? = null
    var tglAwal = ""
    var tglAkhir = ""
    var tglAkhir1 = ""
    private var dateAwal: Date? = null
    private var dateAkhir: Date? = null
    private var dateAkhir1: Date? = null
    var dataHistory: List<DataHistory> = ArrayList()
    var nowFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var dateFormat = SimpleDateFormat("dd/MM/yy")
    private var dateFormat1 = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Groups thousands with the default locale's separator, e.g. 1234567 becomes "1,234,567" in an
     * English locale.
     */
    var decimalFormat = DecimalFormat("#,###,###,###,###")
    var dateFormatE = SimpleDateFormat("yyMMddHHmmss")
    var counterGet = ""
    private var menuGrids = ArrayList<MenuGrid>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        context1 = activity

        dbHandler = DbHistory.getInstance(context1!!)

        // getMenu has to fill historyList before initView, because initView hands that list to the
        // spinner and selects index 0.
        getData()
        getMenu()

        initView()
        binding.include.historyRv.layoutManager = LinearLayoutManager(context1)
        // The adapter starts with whatever listAll holds at this point. The observer below swaps
        // in each emitted list and calls showData.
        adapter = HistoryAdapter(listAll)
        binding.include.historyRv.adapter = adapter

        binding.menu.setOnClickListener {
            ActivityMain.togelDrawer()
        }

        val allLiveHistory = ViewModelProvider(this).get(HistoryViewModel::class.java).allLiveHistory
        // Bound to viewLifecycleOwner, so updates stop once this view is destroyed.
        allLiveHistory!!.observe(viewLifecycleOwner) { data ->
            listAll = data!!
            showData()
        }

        context1!!.setBackColor(binding.root)

        val clipboard = context1!!.getSystemService(Context.CLIPBOARD_SERVICE)
        myClipboard = clipboard as ClipboardManager

        return binding.root
    }

    fun getData() {
        val csCENTER = Setup.getXmppSetup(requireContext()).cs_center!!
        csSplit = csCENTER.split(",".toRegex())
            .toTypedArray()
        val domainSP = Util.getLoginForm().domainSp
        // If domainSp is past the end of the comma-split cs_center list, the exception is
        // swallowed and csServer keeps its previous value, which is null on the first call.
        try {
            csServer = csSplit!![domainSP]
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    private fun getMenu() {
        menuGrids.clear()
        historyList.clear()
        historyList.add(IconSpinnerItem("Tampilkan Semua"))
        historyList.add(IconSpinnerItem("Transfer"))
        historyList.add(IconSpinnerItem("Tiket & Deposit"))
        try {
            // If menuData throws, menuGrids stays the cleared empty list, so the spinner offers
            // only the three fixed entries.
            menuGrids = MenuExtension().menuData!!

        } catch (e: Exception) {
            AppLog.d("e.message")
        }

        for (menuGrid in menuGrids) {
            if (menuGrid.show) {
                // Entries whose class is ActivityKiosMain or empty are skipped. Newlines and tabs
                // in the button label become spaces, so "Pulsa\nData" shows as "Pulsa Data".
                if (menuGrid.aClass != "ActivityKiosMain")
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

    private fun initView() {
        binding.buku.setOnClickListener { openBuku() }
        binding.add.setOnClickListener { addRialog() }
        binding.delete.setOnClickListener { deleteData() }
        binding.selectAll.setOnClickListener { selectAll() }
        binding.resetSelect.setOnClickListener {
            resetFull()
            // Re-reads the selected category so the reset re-filters under the same spinner
            // choice.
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
        binding.historySp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex: Int, oldItem: IconSpinnerItem?, newIndex: Int, newItem: IconSpinnerItem ->
            historyItem = newItem.component1().toString()
            historySpListener()
        }

        binding.filter.setOnClickListener { openCalender() }
        binding.filterCl.setVisibility(View.GONE)
        binding.searchCl.setVisibility(View.VISIBLE)
        // Clears the date range and swaps the filter panel back to the search panel before
        // re-filtering.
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

    override fun onResume() {
        super.onResume()

        // Reapplies the current category filter each time the screen returns to the foreground.
        historyItem = historyList[binding.historySp.selectedIndex].text.toString()
        historySpListener()
        AppLog.d("---ONRESUME--")
    }

    companion object {
        /**
         * Static, so it is shared by every instance and replaced on each onCreateView.
         */
        @JvmField
        var dbHandler: DbHistory? = null
    }

}
