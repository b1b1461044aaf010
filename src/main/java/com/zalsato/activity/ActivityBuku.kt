/*
 * Shows a bookkeeping view of stored history records: each record becomes a Buku row with cost,
 * selling price and profit, grouped under per-date headers, with period totals at the bottom.
 * History rows from DbHistory are converted in getData and written through BukuViewModel into
 * bukuListAll, which the LiveData observer also refreshes. setFilter then narrows bukuListAll by a
 * date window from getAwal/getAkhir and three option flags via bukuFilter, and fills bukuListFil,
 * the list the adapter and section headers read. The filter, option and selling-price dialogs save
 * their choices to KodeExtension preferences (filId, filRange, bukuTrf, bukuTrk, bukuHrg) and
 * rerun setFilter. setVeil always runs first to show a loading state, and a delayed post
 * re-enables the controls.
 */
package com.zalsato.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.BukuAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.BukuViewModel
import com.zalsato.database.DbHistory
import com.zalsato.database.DataHistory
import com.zalsato.databinding.ActivityBukuBinding
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogBukuBinding
import com.zalsato.databinding.DialogFilterLapBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.stringToDate
import com.zalsato.model.Buku
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.joda.time.DateTime
import xyz.sangcomz.stickytimelineview.callback.SectionCallback
import xyz.sangcomz.stickytimelineview.model.SectionInfo

class ActivityBuku : BaseActivity() {
    private lateinit var binding: ActivityBukuBinding
    private lateinit var bukuViewModel: BukuViewModel
    private lateinit var bukuAdapter: BukuAdapter
    /**
     * Records that passed bukuFilter, before setFilter replaces each row's sum and trx with its
     * date's totals.
     */
    private var bukuList: MutableList<Buku> = mutableListOf()
    /**
     * Source for every filter pass, replaced by the observer, by getData and by the viewModel's
     * getAll.
     */
    private var bukuListAll: List<Buku> = listOf()
    /**
     * Rows shown on screen; the same list object is given to the adapter and captured by the
     * section callback, so both read whatever setFilter last put in it.
     */
    private val bukuListFil: MutableList<Buku> = mutableListOf()
    private var dbHandler: DbHistory? = null
    /**
     * History rows collected by getData; it is appended to and never cleared here, so a second
     * getData call converts the earlier rows again.
     */
    private val listAll = ArrayList<DataHistory>()
    private lateinit var dateAwal : Date
    private lateinit var dateAkhir : Date
    private var myId   = 0
    /**
     * nowFormat carries a time part and is used to round-trip dates through stringToDate and the
     * date picker; dateFormat1 reads the two-digit-year prefix of history dates; dateFormat is the
     * display and preference format for ranges.
     */
    var nowFormat     = SimpleDateFormat("dd/MM/yy HH:mm:ss")
    var dateFormat1   = SimpleDateFormat("dd/MM/yy")
    var dateFormat    = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Today as dd/MM/yyyy, fixed when onCreate runs; the date dialog uses it as the default range.
     */
    private var dateRange     = ""
    /**
     * Overwritten from preferences at the start of every setFilter, so these initial values have
     * no effect on filtering.
     */
    private var incTrf = true
    private var incTrk = false
    private var incHrg = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme is set before any view is created.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        AppLog.d("onCreate")
        binding             = ActivityBukuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbHandler = DbHistory.getInstance(this)
        setBackColor()
        val d               = Date()
        dateRange           = dateFormat.format(d)

        // Stay disabled until setFilter's delayed post runs, so no dialog can start a second
        // refresh while the first is loading.
        binding.periode.isEnabled = false
        binding.edit.isEnabled = false
        bukuAdapter         = BukuAdapter(layoutInflater, bukuListFil, R.layout.adapter_buku)
        bukuViewModel       = ViewModelProvider(this)[BukuViewModel::class.java]

        setVeil()
        initAdapter()
        initView()
        // getAllBukus may return null, in which case no observer is registered and the list only
        // updates through getData.
        bukuViewModel.getAllBukus()?.observe(this) {
            bukuListAll = it
            AppLog.d("${bukuListAll.size}")
            setFilter()
        }
        // The last history id converted on a previous run; getData passes it to the query so work
        // resumes from there instead of from zero.
        myId        = KodeExtension().getInt("bukuId", 0)
        // Delay of one second before importing, so the loading animation shows first; the
        // conversion itself runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            getData(myId)
        }, 1000)
    }
    private fun initAdapter() {
        binding.bukuRv.layoutManager    = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.bukuRv.adapter          = bukuAdapter
        // Count is read once and index 0 is removed that many times, which clears every existing
        // decoration so a repeated call does not stack a second set of headers or dividers.
        val count                       = binding.bukuRv.itemDecorationCount
        for (i in 0 until count) {
            binding.bukuRv.removeItemDecorationAt(0)
        }
        // Headers come from the current contents of bukuListFil, where setFilter has stored
        // per-date totals in each row.
        binding.bukuRv.addItemDecoration(getSectionCallback(bukuListFil))
        val dividerItemDecoration        = MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL)
        dividerItemDecoration.dividerInsetStart = 50
        dividerItemDecoration.dividerInsetEnd   = 20
        binding.bukuRv.addItemDecoration(dividerItemDecoration)
    }
    private fun initView() {
        binding.remark.text = "PEMBUKUAN"
        binding.back.setOnClickListener {
            finish()
        }
        binding.periode.setOnClickListener {
            dialogFilter()
        }
        binding.periode.text = getCekText()

        binding.edit.setOnClickListener {
            showPopupMenu()
        }

        bukuAdapter.setOnClickListener(object : BukuAdapter.OnSetClickListener {
            override fun onClicked(id: Int, position: Int) {
                // Both !! calls require the clicked id to exist in the history table; a missing
                // row throws.
                val h = dbHandler!!.daoHistory().getHistoryById(id)!!
                dialogJual(h)
            }
        })
        // Long press clears the Buku table with deleteAllPost and re-imports from id 0. The
        // lambda's value is postDelayed's Boolean, which becomes the handled flag for the long
        // click.
        binding.reload.setOnLongClickListener {
            setVeil()
            Handler(Looper.getMainLooper()).postDelayed({
                bukuViewModel.deleteAllPost()
                getData(0)
            }, 1000)
        }
        // Short press re-imports from id 0 without clearing; insertOrUpdate is relied on to
        // overwrite rows already stored.
        binding.reload.setOnClickListener {
            setVeil()
            Handler(Looper.getMainLooper()).postDelayed({
                getData(0)
            }, 1000)
        }
    }
    private fun getData(id: Int) {
        AppLog.d("$id")
        // History rows whose status is one of the three listed strings, queried from the given id
        // onward; an id of 0 reads from the start.
        val mList = dbHandler!!.daoHistory().getHistoryBuku(id,"SUKSES", "DOBEL", "TRANSFER")
        listAll.addAll(mList)
        for (riwayat in listAll) {
            // Only the first eight characters are parsed (dd/MM/yy), so the stored date is
            // midnight of that day. This lets the records of one day group under a single key and
            // fall inside midnight-based windows.
            val strTgl  = riwayat.tgl!!.substring(0,8)
            val dateReq = dateFromString(strTgl, dateFormat1)
            // A price written as two numbers joined by "/" keeps only the part before the first
            // slash. For example "12.500/13.000" becomes "12.500", and stripping commas, dots and
            // spaces gives 12500.
            val hrgStr  = if(riwayat.harga!!.contains("/")) riwayat.harga!!.split("/")[0] else riwayat.harga!!
            val harga   = hrgStr.replace("[,. ]".toRegex(), "").ifEmpty { "0" }
            val jualStr = riwayat.jual!!.replace("[,. ]".toRegex(), "").ifEmpty { "0" }
            // An empty or zero selling price is replaced by the cost, so such a record shows a
            // profit of 0 instead of a loss equal to its cost. Example: cost 12500, jual "15,000"
            // gives sum 2500; jual "" gives sum 0.
            val jual    = if(jualStr == "0") harga else jualStr
            val sum     = jual.toLong() - harga.toLong()
            // trx is 1 per record; setFilter adds these up into a count per date. Each !! requires
            // the history field to be present, and a date that fails to parse throws here.
            val buku = Buku(riwayat.id!!, dateReq!!, riwayat.kode!!, riwayat.nomor!!, harga.toLong(), jual.toLong(), sum, 1, riwayat.status!!)
            bukuViewModel.insertOrUpdate(buku)
            AppLog.d("${riwayat.id}")
            // Saved on every pass, so after the loop the preference holds the id of the last
            // converted row.
            KodeExtension().putInt("bukuId", riwayat.id!!)
        }
        // Reads the table back synchronously through getAll so the new rows show without waiting
        // for the LiveData observer.
        bukuListAll = bukuViewModel.getAll!!
        setFilter()
    }
    /**
     * Loading state: disables the period and option buttons, hides the list, and shows the status
     * panel with the waiting animation. setFilter's delayed post undoes this.
     */
    private fun setVeil(){
        binding.periode.isEnabled = false
        binding.edit.isEnabled  = false
        binding.bukuRv.visibility = View.GONE
        binding.gagal.visibility    = View.VISIBLE
        // The running animation is stopped before setLoad loads a new file, so an earlier failed
        // animation does not keep playing.
        binding.gifLoad.cancelAnimation()
        setLoad()
    }
    private fun setLoad(){
        binding.gifLoad.setAnimation("loading2.json")
        binding.gifLoad.playAnimation()
        binding.tvKet.text          = "Mohon Menunggu"
    }
    private fun setGagal(){
        binding.gifLoad.setAnimation("failed_task.json")
        binding.gifLoad.playAnimation()
        // Message shows the same period label as the period button.
        binding.tvKet.text =  "Tidak ada data\nUntuk periode laporan ${getCekText()}"
    }
    /**
     * Keeps records whose tgl falls in the half-open window [tgl1, tgl2). Passing status
     * "TRANSFER" drops records with that status. With istrk true, though, TRANSFER records with a
     * negative harga are kept. harga -1 lets zero-cost records through, while harga 0 needs a
     * positive cost; in the istrk-with-empty-status path, 0 only excludes exact zeros. Example: a
     * TRANSFER record with harga -5000 passes with ("TRANSFER", 0, true) but not with ("TRANSFER",
     * 0, false).
     */
    private fun bukuFilter(status: String, harga:Long, istrk: Boolean, tgl1: Date, tgl2: Date): List<Buku> {
        val bukuFil = ArrayList<Buku>()
        AppLog.d("$status $harga $tgl1 $tgl2")
        if (istrk) {
            if (status == "TRANSFER") {
                if (harga > -1) {
                    for (n in bukuListAll) {
                        // Matching records must have a negative cost, while other records must
                        // cost more than the threshold, here more than 0.
                        if (status == n.status && n.harga < harga && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)) {
                            bukuFil.add(n)
                        } else if(status != n.status && n.harga > harga && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)){
                            bukuFil.add(n)
                        }
                    }
                } else {
                    for (n in bukuListAll) {
                        // harga here is -1, so non-TRANSFER records with a cost of 0 or more pass
                        // the second test.
                        if (status == n.status && n.harga < 0 && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)) {
                            bukuFil.add(n)
                        } else if(status != n.status && n.harga > harga && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)){
                            bukuFil.add(n)
                        }
                    }
                }
            } else {
                if (harga > -1) {
                    for (n in bukuListAll) {
                        // status is the empty string in this path, so any record with a non-empty
                        // status qualifies if its cost is not exactly 0.
                        if (status != n.status && n.harga != harga && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)) {
                            bukuFil.add(n)}
                    }
                } else {
                    for (n in bukuListAll) {
                        // Only the date and a non-empty status are checked, so negative and zero
                        // costs are kept.
                        if (status != n.status && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)) {
                            bukuFil.add(n)
                        }
                    }
                }
            }

        } else {
            for (n in bukuListAll) {
                // Negative costs are always excluded when istrk is false, because the threshold is
                // either -1 or 0.
                if (status != n.status && n.harga > harga && (n.tgl!! >= tgl1 && n.tgl!! < tgl2)) {
                    bukuFil.add(n)
                }
            }

        }
        return bukuFil
    }
    private fun setFilter(){
        // Both lists are emptied before refilling, so a rerun never duplicates rows.
        bukuList.clear()
        bukuListFil.clear()
        incTrf      = KodeExtension().getBoolean("bukuTrf", true)
        // Each flag is read from preferences at call time, so changes saved by showPopupMenu apply
        // on the next call.
        incTrk      = KodeExtension().getBoolean("bukuTrk", true)
        incHrg      = KodeExtension().getBoolean("bukuHrg", false)
        val tgl1    = getAwal()
        val tgl2    = getAkhir()
        // Eight branches cover every combination of the three flags. incTrf chooses status "" or
        // "TRANSFER", incHrg chooses threshold -1 or 0, and incTrk is passed as istrk.
        if (incTrf && incHrg && incTrk) {
            bukuList.addAll(bukuFilter("", -1, true, tgl1, tgl2))
        } else if (incTrf && !incHrg && incTrk) {
            bukuList.addAll(bukuFilter("", 0, true, tgl1, tgl2))
        } else if (!incTrf && incHrg && incTrk) {
            bukuList.addAll(bukuFilter("TRANSFER",-1, true, tgl1, tgl2))
        } else if (!incTrf && !incHrg && incTrk) {
            bukuList.addAll(bukuFilter("TRANSFER", 0, true, tgl1, tgl2))
        } else if (incTrf && incHrg && !incTrk) {
            bukuList.addAll(bukuFilter("", -1, false, tgl1, tgl2))
        } else if (incTrf && !incHrg && !incTrk) {
            bukuList.addAll(bukuFilter("", 0, false, tgl1, tgl2))
        } else if (!incTrf && incHrg && !incTrk) {
            bukuList.addAll(bukuFilter("TRANSFER",-1, false, tgl1, tgl2))
        } else if (!incTrf && !incHrg && !incTrk) {
            bukuList.addAll(bukuFilter("TRANSFER", 0, false, tgl1, tgl2))
        }

        var trx = 0L
        var sum = 0L

        AppLog.d("${bukuList.size}")
        // per-date totals of profit and transaction count
        val maps = bukuList.groupBy { it.tgl }
        // Each group is folded into one Buku holding the summed sum and trx; its other fields come
        // from the group's last record. Example: two records on one day with profits 2500 and 1000
        // give sum 3500 and trx 2.
        val result  = maps.map {
            it.value.reduce {
                    acc, buku->Buku(buku.idd, buku.tgl, buku.kode, buku.nomor, buku.harga, buku.jual,
                        acc.sum+buku.sum, acc.trx+buku.trx, buku.status)
            }
        }
        AppLog.d("${result.size}")
        // Every row is copied with its date's totals in place of its own sum and trx, which is
        // what getSectionHeader reads. Dates are matched by their string form.
        for(h in bukuList){
            val tgl = h.tgl
            for(x in result){
                if("${x.tgl}" == "$tgl"){
                    sum = x.sum
                    trx = x.trx
                    break
                }
            }
            val i = Buku(h.idd, h.tgl, h.kode, h.nomor, h.harga, h.jual,sum,trx, h.status)
            bukuListFil.add(i)
        }
        var jmlBayar = 0
        var jmlBeli = 0
        // Totals over all shown rows: jmlBayar sums selling prices and jmlBeli sums costs, both as
        // Int.
        for(j in bukuListFil){
            val h = j.harga
            val b = j.jual
            jmlBayar += b.toInt()
            jmlBeli += h.toInt()
        }
        // Delayed half a second, so the loading animation is visible before the list and totals
        // appear.
        Handler(Looper.getMainLooper()).postDelayed({
            bukuAdapter.setFilter(bukuListFil)
            binding.periode.isEnabled  = true
            binding.edit.isEnabled  = true
            binding.bukuRv.visibility   = View.VISIBLE
            if (bukuListFil.size > 0) {
                binding.gagal.visibility = View.GONE
            } else {
                setGagal()
            }
            binding.totalKeluar.text    = "Rp."+decimalFormat.format(jmlBeli)
            binding.totalMasuk.text     = "Rp."+decimalFormat.format(jmlBayar)
            // Profit is revenue minus cost. Example: selling prices 15000 and 13000 against costs
            // 12500 and 12500 give 28000 - 25000 = 3000.
            val laba                    = jmlBayar - jmlBeli.toLong()
            binding.laba.text           = "Rp."+decimalFormat.format(laba)

        }, 500)

    }
    /**
     * Start of the filter window. Today is formatted and then re-parsed to drop the time of day,
     * giving midnight. Each filId picks a fixed start, and the result also goes to dateAwal.
     */
    private fun getAwal() : Date {
        val tgl =  dateFormat.format(Date())
        val tgl1 = tgl.split("/")[0]
        val bln = tgl.split("/")[1]
        val thn = tgl.split("/")[2]
        val dateYearAgo     = DateTime(dateFormat.parse("01/01/2000"))
        val dateSekarang    = DateTime(dateFormat.parse("$tgl1/$bln/$thn"))
        val dateSekarang1   = DateTime(dateFormat.parse("01/$bln/$thn"))
        val dateThisYear    = DateTime(dateFormat.parse("01/01/$thn"))
        val response        = when (KodeExtension().getInt("filId",1)){
            // Option 1 reaches back to 01/01/2000, which stands for all records.
            1 -> stringToDate(nowFormat.format(dateYearAgo.toDate()), System.currentTimeMillis()) // semua
            2 -> stringToDate(nowFormat.format(dateSekarang.toDate()), System.currentTimeMillis()) // hari ini
            3 -> stringToDate(nowFormat.format(dateSekarang.minusDays(1).toDate()), System.currentTimeMillis())  // kemarin
            // Option 4 starts seven days before today's midnight.
            4 -> stringToDate(nowFormat.format(dateSekarang.minusWeeks(1).toDate()), System.currentTimeMillis()) // minggu lalu
            5 -> stringToDate(nowFormat.format(dateSekarang1.toDate()), System.currentTimeMillis())  // bulan ini
            6 -> stringToDate(nowFormat.format(dateThisYear.toDate()), System.currentTimeMillis()) // tahun ini
            7 -> {
                // Option 7 takes the part before " - " of the saved range.
                val dateFilter = DateTime(dateFormat.parse(getFilRange().split(" - ")[0]))
                stringToDate(nowFormat.format(dateFilter.toDate()), System.currentTimeMillis()) // filter tgl
            }
            else -> Date()
        }
        return response.also { dateAwal = it }


    }
    /**
     * End of the window, exclusive in bukuFilter. Option 3 ends at today's midnight so only
     * yesterday qualifies; option 7 ends one day after the saved end date; the others end at
     * tomorrow's midnight.
     */
    private fun getAkhir() : Date {
        val tgl         =  dateFormat.format(Date())
        val tgl1 = tgl.split("/")[0]
        val bln = tgl.split("/")[1]
        val thn = tgl.split("/")[2]
        val dateSekarang = DateTime(dateFormat.parse("$tgl1/$bln/$thn"))
        val response = when(KodeExtension().getInt("filId",1)){
            3 -> stringToDate(nowFormat.format(dateSekarang.toDate()), System.currentTimeMillis())  // kemarin
            7 -> {
                val tgl3 = getFilRange().split(" - ")[1]
                val tgl4 = tgl3.split("/")[0]
                val bln1 = tgl3.split("/")[1]
                val thn1 = tgl3.split("/")[2]
                val dateTgl = DateTime(dateFormat.parse("$tgl4/$bln1/$thn1"))
                // One day is added so records dated on the last chosen day, stored at midnight,
                // still pass the strict < test. An end day of 7 gives a bound of day 8 at 00:00.
                stringToDate(nowFormat.format(dateTgl.plusDays(1).toDate()), System.currentTimeMillis())
            }
            else -> stringToDate(nowFormat.format(dateSekarang.plusDays(1).toDate()), System.currentTimeMillis())
        }
        return response.also { dateAkhir = it }
    }
    private fun getSectionCallback(listBuku: List<Buku>): SectionCallback {
        return object : SectionCallback {
            override fun isSection(position: Int): Boolean {
                // A header starts wherever a row's date differs from the row above it, which needs
                // rows of one date to be next to each other.
                return "${listBuku[position].tgl}" != "${listBuku[position - 1].tgl}"
            }
            override fun getSectionHeader(position: Int): SectionInfo? {
                val data =  listBuku[position]
                val date = dateFormat.format(data.tgl!!)
                // trx and sum here are the per-date totals setFilter copied into each row.
                val subtitle = "Total Trx = ${data.trx},\t\tTotal laba = Rp.${decimalFormat.format(data.sum)}"
                return SectionInfo(date, subtitle)
            }
        }
    }
    /**
     * Returns null instead of throwing when the text does not match the format; callers that use
     * !! will still fail on null.
     */
    private fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            null
        }
    }
    /**
     * Lets the user set a selling price for one history record and shows the resulting profit
     * live. On confirm it writes the price to the history table, the in-memory list, the Buku
     * table and the debt table, then refilters.
     */
    fun dialogJual(dataHistory: DataHistory) {
        val dialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogBayarBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        var bayarOri = ""
        var bayarOri2 = ""
        val sumber = dataHistory.harga
        val format = DecimalFormat("#,###,###,###,###")
        // For a slash-separated price, a failure to parse the first part falls back to the
        // stripped but unformatted text. A plain price that is not numeric throws instead.
        val value = if(sumber!!.contains("/")){
            var modal = "0"
            try {
                modal = dataHistory.harga!!.split("/")[0].replace("[,. ]".toRegex(), "")
                format.format(modal.toLong())
            }catch (e : Exception) {
                e.printStackTrace()
                modal
            }
        } else {
            format.format(dataHistory.harga!!.replace("[,. ]".toRegex(), "").toLong())
        }
        AppLog.d("${dataHistory.jual}")
        // A missing selling price pre-fills the field with the cost, so the initial profit reads
        // 0.
        if(dataHistory.jual == "0" || dataHistory.jual!!.isEmpty()){
            dialogBinding.bayar.setText(value)
        } else {
            dialogBinding.bayar.setText(dataHistory.jual)
        }
        dialogBinding.totalTv.text    = "Harga"
        dialogBinding.kembaliTv.text  = "Laba"
        dialogBinding.tilHarga.hint   = "Set Harga Jual"
        dialogBinding.total.text      = value
        // Digits-only cost captured once; the sell button later uses this value, not the current
        // text.
        var total = dialogBinding.total.text.replace("[,. ]".toRegex(), "")
        val checkout = dialogBinding.bayar.text.toString().replace("[,. ]".toRegex(), "")
        total = total.ifEmpty { "0" }
        val tes = checkout.ifEmpty { "0" }
        val kembali = tes.toDouble() - total.toDouble()
        dialogBinding.kembali.text = format.format(kembali)
        dialogBinding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.bayar.addTextChangedListener(object: TextWatcher {

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
            // A blank field shows a profit of 0 and skips reformatting.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if(s.isEmpty()){
                    dialogBinding.kembali.text = "0"
                    return
                }
                // The listener is removed while the text is rewritten with grouping separators,
                // because setText would otherwise call onTextChanged again without end.
                dialogBinding.bayar.removeTextChangedListener(this)
                try {
                    bayarOri = s.toString()
                    bayarOri = bayarOri.replace("[,. ]".toRegex(), "")
                    val longV = bayarOri.toLong()
                    val formattedString = format.format(longV)
                    dialogBinding.bayar.text!!.clear()
                    dialogBinding.bayar.setText(formattedString)
                    // The cursor is moved to the end because setText resets it.
                    dialogBinding.bayar.setSelection(dialogBinding.bayar.text!!.length)
                }catch (nfe: IllegalArgumentException) {
                    nfe.printStackTrace()
                }
                dialogBinding.bayar.addTextChangedListener(this)
            }
            override fun afterTextChanged(editable: Editable) {
                try{
                    bayarOri2 = dialogBinding.bayar.text!!.toString().replace("[,. ]".toRegex(), "")
                    val totalStr = dialogBinding.total.text.replace("[,. ]".toRegex(), "")
                    val kembali = bayarOri2.toDouble() - totalStr.toDouble()
                    dialogBinding.kembali.text =  format.format(kembali)
                }catch (e : java.lang.Exception){
                    e.printStackTrace()
                }
            }
        })
        dialogBinding.jual.setOnClickListener {
            val checkoutStr = dialogBinding.bayar.text.toString().replace("[,. ]".toRegex(), "")
            // An empty field is sold at 0. Example: cost "12500" with input "15.000" gives chkt
            // "15000" and laba 2500.
            val chkt = checkoutStr.ifEmpty { "0" }
            val laba = chkt.toLong() - total.toLong()
            dbHandler!!.daoHistory().updateJualHistory(dataHistory.id!!, chkt)
            // The cached rows are changed in place so a refilter before the database round trip
            // already shows the new price.
            bukuListAll.find { it.idd == dataHistory.id }?.let { it.jual = chkt.toLong() }
            bukuListAll.find { it.idd == dataHistory.id }?.let { it.sum = laba }
            bukuViewModel.insertUpdate(dataHistory.id!!, chkt.toLong(),laba)
            dbHandler!!.daoUtang().insertUpdate(dataHistory.tgl!!, dataHistory.sn!!, chkt)
            setVeil()
            dialog.dismiss()
            // A short delay lets the loading state draw before setFilter runs.
            Handler(Looper.getMainLooper()).postDelayed({
                setFilter()
            }, 200)
        }
        dialog.setView(dialogBinding.root)
        dialog.show()

    }
    /**
     * Period picker. The radio choice is held in fId and only saved to filId and filRange on
     * apply. The custom-range inputs show only for radio7.
     */
    private fun dialogFilter(){
        var fId = KodeExtension().getInt("filId", 1)
        val dialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogFilterLapBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog can only be closed with its own buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialogBinding.close.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.terapkan.setOnClickListener {
            KodeExtension().putInt("filId", fId)
            // The range is saved from the two date fields whatever option is chosen, so
            // getFilRange always returns the last visible range.
            val rangeTgl = "${dialogBinding.dateStart.text} - ${dialogBinding.dateEnd.text}"
            KodeExtension().putString("filRange", rangeTgl)
            AppLog.d(getCekText())
            setVeil()
            binding.periode.text = getCekText()
            dialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed({
                setFilter()
            }, 100)
        }
        dialogBinding.reset.setOnClickListener {
            // clearCheck also fires the change listener with NO_ID, setting fId to 0 and keeping
            // apply disabled until another option is picked.
            dialogBinding.terapkan.isEnabled = false
            dialogBinding.radioGroup.clearCheck()
        }
        // Pre-selection runs before the change listener is set, so it does not reset fId.
        if(getCekId() != 0){
            dialogBinding.radioGroup.check(getCekId())
            dialogBinding.terapkan.isEnabled = true
            dialogBinding.pilihLl.visibility = if(getCekId() == R.id.radio7) View.VISIBLE else View.INVISIBLE
        }

        dialogBinding.radioGroup.setOnCheckedChangeListener { _, id ->

            dialogBinding.terapkan.isEnabled = id != View.NO_ID
            dialogBinding.pilihLl.visibility = if(id == R.id.radio7) View.VISIBLE else View.INVISIBLE

            // Ids 1 to 7 match the cases in getAwal, getAkhir, getCekId and getCekText.
            fId = when (id) {
                R.id.radio1 -> 1
                R.id.radio2 -> 2
                R.id.radio3 -> 3
                R.id.radio4 -> 4
                R.id.radio5 -> 5
                R.id.radio6 -> 6
                R.id.radio7 -> 7
                else -> 0
            }

        }
        val tgl1 = dateRange.split("/")[0]
        val tgl2 = dateRange.split("/")[1]
        val tgl3 = dateRange.split("/")[2]
        // Today re-parsed to midnight; tglAft is the next day and becomes the latest date the end
        // picker allows.
        val dateRa = DateTime(dateFormat.parse("$tgl1/$tgl2/$tgl3"))
        val tglAft = stringToDate(nowFormat.format(dateRa.plusDays(1).toDate()), System.currentTimeMillis())
        var tglSet1 = ""
        var tglSet2  = ""
        var tglAft1     = ""
        var tglAft2     = ""

        var tglStr1 = ""
        var tglStr2 = ""
        // Loads the saved range. If any part fails, including a null from dateFromString hitting
        // !!, both ends fall back to today.
        try {
            tglStr1 = getFilRange().split(" - ")[0]
            tglStr2 = getFilRange().split(" - ")[1]
            // The tglSet values use nowFormat because openTgl parses its preselection with that
            // format.
            tglSet1 = nowFormat.format(dateFromString(tglStr1, dateFormat)!!)
            tglSet2 = nowFormat.format(dateFromString(tglStr2, dateFormat)!!)
            tglAft2 = dateFormat.format(tglAft)
            dialogBinding.dateEnd.isEnabled = true
        }catch (e : Exception){
            AppLog.d("${e}")
            tglStr1 = dateRange
            tglSet1 = nowFormat.format(dateFromString(tglStr1, dateFormat)!!)
            tglSet2 = nowFormat.format(dateFromString(tglStr1, dateFormat)!!)
            tglAft2 = dateFormat.format(tglAft)
            tglStr2 = tglStr1

        }
        dialogBinding.dateStart.text  = tglStr1
        dialogBinding.dateEnd.text = tglStr2
        dialogBinding.dateStart.setOnClickListener {

            // The start picker's upper limit is the day after the current end date, so the start
            // can't be moved past the end.
            val dateEnd = DateTime(dateFormat.parse("${dialogBinding.dateEnd.text}"))
            val dateAfter = stringToDate(nowFormat.format(dateEnd.plusDays(1).toDate()), System.currentTimeMillis())
            tglAft1 = dateFormat.format(dateAfter)

            openTgl(tglSet1,dialogBinding.dateStart, "01/01/2000",tglAft1 )
            dialogBinding.dateEnd.isEnabled = true
        }
        dialogBinding.dateEnd.setOnClickListener {
            // The end picker can't go before the current start date or after tomorrow.
            openTgl(tglSet2, dialogBinding.dateEnd, dialogBinding.dateStart.text.toString(),tglAft2)

        }
        dialog.setView(dialogBinding.root)
        dialog.show()
    }

    private fun getFilRange(): String {
        // The default is a range from today to today.
        return KodeExtension().getString("filRange", "$dateRange - $dateRange")
    }
    private fun getCekId(): Int {
        return when(KodeExtension().getInt("filId", 1)){
            1 -> R.id.radio1
            2 -> R.id.radio2
            3 -> R.id.radio3
            4 -> R.id.radio4
            5 -> R.id.radio5
            6 -> R.id.radio6
            7 -> R.id.radio7
            else -> 0
        }

    }
    /**
     * Label for the period button and the no-data message. Option 7 shows the saved range text
     * itself.
     */
    private fun getCekText(): String {
        return when(KodeExtension().getInt("filId", 1)){
            1 -> "Semua Periode"
            2 -> "Hari Ini"
            3 -> "Kemarin"
            4 -> "Minggu Ini"
            5 -> "Bulan Ini"
            6 -> "Tahun Ini"
            7 -> KodeExtension().getString("filRange", "Semua Periode")
            else -> ""
        }

    }
    /**
     * Opens a date picker limited to dates from dateBef onward and before dateAft. The chosen day
     * is written to view as dd/MM/yyyy.
     */
    private fun openTgl(dateSet: String, view: TextView, dateBef: String, dateAft: String){
        AppLog.d(dateSet)
        AppLog.d(dateBef)
        AppLog.d(dateAft)
        val builder =
            MaterialDatePicker.Builder.datePicker()
        builder.setTitleText("PILIH TANGGAL")
        // limit selectable dates to the range between dateBef and dateAft
        val constraintsBuilder = CalendarConstraints.Builder()
        val c = ArrayList<CalendarConstraints.DateValidator>()
        // A bound without "/" is treated as missing, so no lower limit is set.
        if(dateBef.contains("/")){
            val dateFirst = dateFromString(dateBef, dateFormat)!!
            c.add(DateValidatorPointForward.from(dateFirst.time))
        }
        // When there is no upper bound, or both bounds are equal, dates up to today are allowed
        // instead.
        if(!dateAft.contains("/") || dateBef == dateAft){
            c.add(DateValidatorPointBackward.now())
        } else {
            val dateBack = dateFromString(dateAft, dateFormat)!!
            c.add(DateValidatorPointBackward.before(dateBack.time))
        }
        constraintsBuilder.setValidator(CompositeDateValidator.allOf(c))
        builder.setCalendarConstraints(constraintsBuilder.build())
        val date = dateFromString(dateSet, nowFormat)
        var bef = 0L
        if (date != null) {
            bef = date.time
            // The picker's selection is a UTC-midnight value. Adding the zone offset to local
            // midnight keeps the same calendar day selected.
            bef += TimeZone.getDefault().getOffset(bef)
            builder.setSelection(bef)

        }

        val picker = builder.build()
        picker.addOnPositiveButtonClickListener {
            // The offset is subtracted again to turn the picker's UTC value back into local time
            // before formatting.
            val offset = TimeZone.getDefault().getOffset(it) * -1
            val d =  Date(it + offset)
            view.text = dateFormat.format(d)
        }
        picker.addOnNegativeButtonClickListener {
            // Cancel writes the preselected day back to the view. If no preselection was parsed,
            // bef is 0, the epoch.
            val offset = TimeZone.getDefault().getOffset(bef) * -1
            val d =  Date(bef + offset)
            view.text = dateFormat.format(d)
        }
        picker.show(supportFragmentManager, picker.toString())
    }
    /**
     * Options dialog for the three flags setFilter reads.
     */
    private fun showPopupMenu() {
        val dialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogBukuBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialogBinding.bukuTrf.isChecked        = KodeExtension().getBoolean("bukuTrf", true)
        dialogBinding.bukuTrk.isChecked        = KodeExtension().getBoolean("bukuTrk", true)
        dialogBinding.bukuHrg.isChecked        = KodeExtension().getBoolean("bukuHrg", false)
        // Each toggle is saved at once, so changes remain even if the dialog is closed without
        // apply. They take effect at the next setFilter.
        dialogBinding.bukuTrf.setOnCheckedChangeListener { _, incTrf1 ->
            KodeExtension().putBoolean("bukuTrf", incTrf1)
        }
        dialogBinding.bukuTrk.setOnCheckedChangeListener { _, incTrk1 ->
            KodeExtension().putBoolean("bukuTrk", incTrk1)

        }
        dialogBinding.bukuHrg.setOnCheckedChangeListener { _, incHrg1 ->
            KodeExtension().putBoolean("bukuHrg", incHrg1)
        }
        // Apply shows the loading state and refilters after a short delay.
        dialogBinding.terapkan.setOnClickListener{
            setVeil()
            dialog.dismiss()
            Handler(Looper.getMainLooper()).postDelayed({
                setFilter()
            }, 200)

        }
        dialogBinding.close.setOnClickListener{
            dialog.dismiss()
        }

        dialog.setView(dialogBinding.root)
        dialog.show()
    }

}
