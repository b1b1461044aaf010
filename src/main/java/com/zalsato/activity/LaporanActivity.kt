/*
 * Shows, refreshes and totals stored report rows for one chosen day in one of two modes: lapPos 1
 * uses the mutasi template, split and regexes, and lapPos 0 uses the transaksi ones. Pressing
 * cekLap deletes that day's stored rows, fills the template's [tanggal*], [tujuan] and [pin]
 * placeholders, and sends the result through ActivityMain. Replies come back through the
 * PesanViewModel observer to regexProduk, which cuts them into lines, reads fields from the keyed
 * regex results, writes Laporan rows through DbLap and reloads the list. The inner ReportAdapter
 * keeps a full list and a filtered view; setTotal sums the filtered view, and tapping a row opens
 * a detail dialog that leads to a complaint route or to a receipt preview in ConnectActivity. The
 * methods share mutable state: formatSend carries the active template between substitution and
 * sending, tglSetDb keys every DAO query, and getData fills the file-level csSplit and csServer
 * before the complaint dialog reads them.
 */
package com.zalsato.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ArrayAdapterCs
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.MyToast
import com.zalsato.database.DbHistory
import com.zalsato.database.DbLap
import com.zalsato.database.Laporan
import com.zalsato.databinding.ActivityLaporanBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogHistory2Binding
import com.zalsato.databinding.DialogListCsBinding
import com.zalsato.databinding.DialogTabelBinding
import com.zalsato.extra.Boom
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.StrukExtension
import com.zalsato.extra.dateFromString
import com.zalsato.extra.findPattern
import com.zalsato.extra.isAvailable
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.isWa
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.TabelLap
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import ir.androidexception.datatable.model.DataTableHeader
import ir.androidexception.datatable.model.DataTableRow
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * File-level state filled by getData. It holds the comma-separated entries of the setup's
 * cs_center value; dialogComplen turns each entry that passes isWa into a WhatsApp route.
 */
var csSplit : Array<String>? = null
/**
 * The csSplit entry chosen by the login form's domainSp index. It stays unchanged when that index
 * is out of range, because getData catches the exception. It decides whether the "Chat CS" route
 * and the complaint button appear.
 */
var csServer : String? = null

class LaporanActivity :  XMPPActivity() {
    private lateinit var viewModel: PesanViewModel
    private lateinit var binding: ActivityLaporanBinding

    /**
     * The selected day as shown on selectTgl ("dd MMMM, yyyy" with Locale.US month names). It
     * stays null until updateStatus or a date change sets it, and updateTanggal compares it with
     * today to hide the next-day arrow.
     */
    var tglSetReport           :   String? = null
    /**
     * The selected day as "yyMMdd". Every DAO read, insert and delete in this activity uses it as
     * the date key, so it must be set before any of them runs; setReportAdapter sets it to today
     * in onCreate.
     */
    var tglSetDb               :   String? = null
    /**
     * The selected day formatted by tanggalSend for the [tanggal] placeholders. When it is null at
     * send time, cekLap fills it with today.
     */
    var tglSendReport          :   String? = null
    /**
     * The template for the current lapPos. During cekLap it temporarily holds the substituted
     * text. sendChat and the early-exit and cancel paths reset it to the raw template, so later
     * placeholder checks still see the placeholders.
     */
    var formatSend             :   String? = null
    var dbHandler   :   DbHistory? = null
    var datePick    :   Date?  = null
    private var dbLaporan   :   DbLap? = null

    private lateinit var formatMutasi    : String
    private lateinit var formatTransaksi : String
    private var formatComplen    : String? = null

    private var regexMutasi      : String? = null
    private var regexTransaksi   : String? = null
    private var splitMutasi      : String? = null
    private var splitTransaksi   : String? = null
    private var stringBuilder    : StringBuilder? = null
    private var reportAdapter    : ReportAdapter? = null
    private var listAllReport        : MutableList<Laporan?> = ArrayList()
    /**
     * Mode selector: 1 means mutasi and 0 means transaksi. The switch writes it, and its string
     * form is stored with each row and used in every DAO query, so rows of one mode never appear
     * in the other.
     */
    private var lapPos : Int = 1
    /**
     * Locale.US keeps the month names stable whatever the device language, so text written with
     * this format can be parsed back by dateFromString in the selectTgl handler.
     */
    var simpleFormat     : SimpleDateFormat = SimpleDateFormat("dd MMMM, yyyy",Locale.US)
    var simpleFormatCek1 : SimpleDateFormat = SimpleDateFormat("yyMMdd", Locale.US)
    /**
     * Line separator and regex list for the current mode, reassigned at the start of each
     * regexProduk call. openReview reuses whichever regexChat that call last left behind.
     */
    private var splitChat : String = ""
    private var regexChat  : String? = ""

    /**
     * Both keys are derived from a row's kode in sentToCetak and wrapped in single spaces there.
     */
    private var containsKey : String? = null
    private var containsKey2 :String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        // ThemeColors runs before super.onCreate, so whatever theme it applies is in place before
        // the base activity sets up its views.
        ThemeColors(context)
        super.onCreate(savedInstanceState)
        binding = ActivityLaporanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dbLaporan = DbLap.getInstance(context)

        dbHandler = DbHistory.getInstance(context)

        // Listeners are attached before the mode and templates are read below; none of them fire
        // until the user acts, so the order is harmless. setReportAdapter must still run before
        // updateLay, because updateLay can call updateStatus, which dereferences reportAdapter.
        klikListener()
        setBackColor()
        try {
            // If ActivityMain has no instance, the !! throws, the catch finishes the activity, and
            // this screen never receives replies.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel.init()
            stringBuilder = StringBuilder()
            viewModel.getPesanChat()!!.observe(this) { msg: String ->
                if (msg.contains("//")){
                    // A reply that holds several messages joined by "//" is split and processed in
                    // reverse order. For example "a//b//" gives "a", "b" and "", which are handled
                    // as "", "b", "a", and the empty piece is skipped.
                    val datas = msg.split("//").toTypedArray()
                    datas.reverse()
                    for (data in datas){
                        if (data.isNotEmpty()){
                            regexProduk(data)
                        }
                    }
                }else{
                    regexProduk(msg)
                }
            }
        }catch (e : Exception){
            e.stackTrace
            finish()
        }

        Setup.getFormatLap(context).apply {
            // Both templates must be non-null here, or the !! throws during onCreate. The other
            // values may be null until regexProduk dereferences the split values.
            formatMutasi    = format_mutasi!!
            formatTransaksi = format_transaksi!!
            formatComplen   = Setup.getXmppSetup(context).cs
            splitMutasi     = split_mutasi
            splitTransaksi  = split_transaksi
            regexMutasi     = regex_mutasi
            regexTransaksi  = regex_transaksi
            // lapPos starts at 1, so it only changes to 0 when the mutasi template is empty and
            // the transaksi one is not. When both are empty, lapPos stays 1.
            if (formatMutasi.isNotEmpty() && formatTransaksi.isEmpty()){
                lapPos = 1
            }
            if (formatMutasi.isEmpty() && formatTransaksi.isNotEmpty()){
                lapPos = 0
            }
            // The mode switch is only offered when both templates exist; with one template the
            // screen is locked to that mode.
            if (formatMutasi.isEmpty() || formatTransaksi.isEmpty()){
                binding.lapSwitch.visibility = View.GONE
            }

        }
        setReportAdapter()
        updateLay()

        // Autocomplete for the tujuan field comes from one of two sources. When the "kontak"
        // preference is on and kontakList is "2", the source is history numbers; any other
        // kontakList value uses device contacts, which need permission.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("kontak", false)){
            if (KodeExtension().getString("kontakList", "2") == "2"){
                val historyDao = dbHandler!!.daoHistory()
                val noArray = historyDao.getAllHistoryNomor()
                // Passing the numbers through a HashSet removes duplicates but loses their stored
                // order. noArray is refilled in place, so the adapter receives the same list
                // object.
                val uniqueNomor = ArrayList(HashSet(noArray))
                noArray.clear()
                noArray.addAll(uniqueNomor)

                val dataAdapter = RiwayatKontakAdapter(
                    context,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    noArray)
                // Suggestions appear only after two characters have been typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(dataAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                        hideKeyboard(context as Activity)
                    }
            }else{
                contactsTask()
            }
        }
    }


    // The date as formatSend's placeholder wants it: "[tanggal1" ddMMyy, "[tanggal2" dd-MM-yy,
    // otherwise ddMMyyyy.
    private fun tanggalSend(date: Any): String = if (formatSend!!.contains("[tanggal1"))
        /**
         * simpleFormat1, 2 and 3 accept either a Date or a millisecond Long, which is why tglPrev
         * and tglNext can pass raw millis here.
         */
        simpleFormat1.format(date)
    else if (formatSend!!.contains("[tanggal2"))
        simpleFormat3.format(date)
    else
        simpleFormat2.format(date)

    fun getData(){
        // The cs_center setting must be non-null, or the !! throws. The domainSp index then picks
        // one of the comma-separated entries.
        csSplit = Setup.getXmppSetup(this).cs_center!!.split(",".toRegex()).toTypedArray()
        val domain = Util.getLoginForm().domainSp
        try {
            csServer = csSplit!![domain]
        }catch (e: Exception){
            e.stackTrace
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            // The lateinit viewModel is unset if onCreate failed before assigning it; reading it
            // then throws, and the catch absorbs that.
            viewModel.init()
            viewModel.getPesanChat()!!.removeObservers(this)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * EasyPermissions calls this method again after READ_CONTACTS is granted for request code
     * RC_CONTACT, which must match the code passed below.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask(){
        // Contacts permission leads to the device-contact autocomplete; without it the permission
        // dialog is shown and, once granted, the annotation calls this method again.
        if (hasContactsPermissions()){
            kontakList()
        }else{
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK", RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    private fun kontakList() {
        // The adapter is the shared ActivityMain.customAdapter, so its contents come from
        // ActivityMain, not from this screen.
        binding.tujuan.setAdapter(ActivityMain.customAdapter)
        binding.tujuan.setOnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
            val people: People =
                binding.tujuan.adapter.getItem(i) as People
            // Picking a suggestion replaces the typed text with the People entry's data, which is
            // used as the number.
            val nomor: String = people.data.toString()
            binding.tujuan.setText(nomor)
            hideKeyboard(this)
        }
    }

    /**
     * The adapter is attached first with the still-empty listAllReport, then fed today's rows for
     * the current mode, so the list shows stored results for today before any date is chosen.
     */
    private fun setReportAdapter(){
        val manager = LinearLayoutManager(this)
        binding.laporanRv.layoutManager = manager
        reportAdapter = ReportAdapter(this, listAllReport)
        binding.laporanRv.adapter = reportAdapter

        tglSetDb = simpleFormatCek1.format(Date())
        val laporanDao = dbLaporan!!.laporanDao()
        // Rows are sorted by tgl only when there is more than one, because sorting a single row
        // changes nothing. The same reload-and-sort sequence appears in several handlers.
        listAllReport = laporanDao.getLaporanByTglPos(tglSetDb!!, lapPos.toString())
        if (listAllReport.size > 1){
            listAllReport.sortBy { it?.tgl }
        }
        reportAdapter!!.updateData(listAllReport)
    }

    /**
     * Parses one reply into Laporan rows for the current mode and date. When the mode's regex list
     * is empty, nothing is stored or reloaded, but the progress dialog is still hidden and the
     * date and totals are refreshed.
     */
    private fun regexProduk(mMessage: String) {
        regexChat    = if (lapPos == 1) {
            regexMutasi
        } else {
            regexTransaksi
        }
        splitChat    = if (lapPos == 1) {
            splitMutasi!!
        } else {
            splitTransaksi!!
        }
        // With no split configured, the reply is cut at every carriage return or line feed.
        if (splitChat.isEmpty()){
            splitChat = "[\\r\\n]"
        }
        val data = mMessage.split(splitChat.toRegex()).toTypedArray()
        if (regexChat!!.isNotEmpty()){
            for (i in data.indices) {
                val check = data[i].lowercase(Locale.ROOT)
                // Any line containing "n/a" in any letter case stops parsing. It stores a single
                // placeholder row with the current time as jam and "N/A" as harga, shows the
                // failure dialog, and skips the remaining lines.
                if (check.contains("n/a")){
                    val dateTime: String = getSimpleFormatCek().format(Date())
                    val jam : String = getJamCek1().format(Date())
                    if (jam.isNotEmpty()){
                        val laporan = Laporan(tglSetDb!!, jam, "", "",
                            "N/A", "Tidak ada Data", "", "", "$jam\nN/A", lapPos.toString(), dateTime)
                        dbLaporan!!.laporanDao().insertOrUpdate(laporan)
                    }
                    dialogGagal("Cek Laporan Gagal", "Laporan $tglSetReport\nTidak ada Data",)
                    break
                }
                // A mode may list several regexes separated by "//". They are tried in order; the
                // first one whose map is non-empty is used for the line, and the break below stops
                // the other regexes from adding a second row for the same line.
                val regexs = regexChat!!.split("//").toTypedArray()
                for (regex in regexs) {
                    val dataCek = regexReturnMap(isClearEnter(data[i], regex),regex)
                    if (dataCek == null || dataCek.isEmpty()) continue

                    val dateTime: String = getSimpleFormatCek().format(Date())
                    val jam = mapReturnEmpty(dataCek, "jam")
                    val kode = mapReturnEmpty(dataCek, "kodeproduk")
                    val nomor = mapReturnEmpty(dataCek, "tujuan")
                    val status = mapReturnEmpty(dataCek, "status")
                    val harga = mapReturnEmpty(dataCek, "harga")
                    // A price that starts with "-" is marked "1", which setTotal and the filters
                    // treat as a debit; any other price gets an empty mark.
                    val pos = if (harga.startsWith("-")) "1" else ""
                    val keterangan = mapReturnEmpty(dataCek, "keterangan")
                    val snMatch = mapReturnEmpty(dataCek, "sn")
                    // When the regex has no sn group or the group is empty, keterangan stands in
                    // for sn.
                    val sn = snMatch.ifEmpty { keterangan }

                    val msg = if (lapPos == 1) {
                        keterangan
                    } else {
                        sn
                    }.replace("[']".toRegex(), "''")

                    val msgFix = data[i].replace("[']".toRegex(), "''")
                    // A parsed line without a jam value is dropped. The arguments are passed
                    // positionally, so their order must match the Laporan constructor.
                    if (jam.isNotEmpty()){
                        val laporan = Laporan(tglSetDb!!, jam, kode, nomor,
                            harga, msg, status.uppercase(), pos, msgFix, lapPos.toString(), dateTime)
                        dbLaporan!!.laporanDao().insertOrUpdate(laporan)
                    }
                    break
                }
            }
            // Rows are always read back from the database instead of being built in memory, so the
            // list shows exactly what insertOrUpdate kept.
            listAllReport = dbLaporan!!.laporanDao().getLaporanByTglPos(tglSetDb!!, lapPos.toString())
            if (listAllReport.size > 1){
                listAllReport.sortBy { it?.tgl }
            }
            reportAdapter!!.updateData(listAllReport)
        }
        for (i in listAllReport){
            AppLog.d(i?.tgl)
        }
        // This is the point where the progress dialog opened by sendChat or cekLap is hidden, once
        // the reply has been handled.
        hideProgressDialog()
        updateTanggal()
    }

    private fun sendChat(pesan: String?) {
        // Sending clears the builder, shows progress and sends the text. formatSend is then reset
        // to the raw template, because cekLap wrote substituted values into it.
        stringBuilder!!.setLength(0)
        showProgressDialogSmall()
        ActivityMain.getInstance()!!.sendChat(pesan.toString())
        formatSend = if (lapPos == 1) {
            formatMutasi
        } else {
            formatTransaksi
        }
    }

    private fun klikListener(){
        binding.back.setOnClickListener { finish() }
        // Changing the mode clears the search, rebuilds the visible fields for the new template
        // and reloads rows for the same tglSetDb under the new lapPos.
        binding.lapSwitch.setOnSwitchListener { position, mPrevPosition ->
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.VISIBLE

            lapPos = position
            if (tglSetReport != null){
                binding.selectTgl.setText(tglSetReport)
            }
            updateLay()
            val laporanDao = dbLaporan!!.laporanDao()
            listAllReport = laporanDao.getLaporanByTglPos(tglSetDb!!, lapPos.toString())
            if (listAllReport.size > 1){
                listAllReport.sortBy { it?.tgl }
            }
            reportAdapter!!.updateData(listAllReport)
        }
        binding.selectTgl.setOnClickListener {
            // The validator only allows today or earlier days.
            val calendarConstraints = CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now())
            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("PILIH TANGGAL")
                .setCalendarConstraints(calendarConstraints.build())
            // tglSetReport must already be set, which updateLay or updateStatus normally does, or
            // the !! throws when the picker is opened.
            val dateFromString = dateFromString(tglSetReport!!, simpleFormat)
            if (dateFromString != null){
                val sdf  = this.simpleFormat
                AppLog.d(sdf.format(dateFromString))

                val dateUtc = dateFromString.time
                AppLog.d(dateUtc.toString())

                // MaterialDatePicker expects its selection as UTC midnight millis, while the
                // parsed date is local midnight. Adding the zone offset converts between them: at
                // UTC+7, local midnight is 17:00 UTC on the day before, and adding 7 hours gives
                // 00:00 UTC of the chosen day.
                val selectionUtc = dateUtc + TimeZone.getDefault().getOffset(dateUtc)
                AppLog.d(((-1)*selectionUtc).toString())

                datePicker.setSelection(selectionUtc)
                AppLog.d(sdf.format(Date(selectionUtc)))

            }
            val materialDatePicker = datePicker.build()
            // The picked millis set all three date fields at once, so the display, database and
            // send formats stay on the same day, and then the rows are reloaded.
            materialDatePicker.addOnPositiveButtonClickListener {
                val date = Date(it!!)
                tglSetReport = simpleFormat.format(date)
                tglSetDb = simpleFormatCek1.format(date)
                tglSendReport = tanggalSend(date)
                updateStatus()
            }
            materialDatePicker.show(supportFragmentManager, materialDatePicker.toString())
        }
        binding.cekLap.setOnClickListener {
            showProgressDialogSmall()
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.VISIBLE

            val laporanDao = dbLaporan!!.laporanDao()
            // The day's stored rows for this mode are deleted before sending. The reply then
            // rebuilds them, and an "N/A" reply leaves just the placeholder row.
            laporanDao.deletebyTgl(tglSetDb!!, lapPos.toString())
            listAllReport.clear()
            reportAdapter!!.updateData(listAllReport)
            if (formatSend!!.contains("[tanggal")){
                updateStatus()
                val tgl: Date = Date()
                if (tglSendReport == null){
                    tglSendReport = tanggalSend(tgl)
                }
                // All three date placeholders are replaced with the same tglSendReport text.
                // tanggalSend has already picked the format that matches the placeholder the
                // template contains.
                formatSend = formatSend!!.replace("[tanggal]", tglSendReport!!)
                formatSend = formatSend!!.replace("[tanggal1]", tglSendReport!!)
                formatSend = formatSend!!.replace("[tanggal2]", tglSendReport!!)
            }
            if (formatSend!!.contains("[tujuan]")) {
                if (binding.tujuan.text.toString().isEmpty()) {
                    binding.tujuan.error = "empty"
                    // The early return restores the raw template, because the date placeholders
                    // may already have been replaced above.
                    formatSend = if (lapPos == 1) formatMutasi else formatTransaksi
                    hideProgressDialog()
                    MyToast.show("Input Nomor Tujuan\nyang ingin di cek laporannya")
                    return@setOnClickListener
                } else {
                    formatSend = formatSend!!.replace(
                        "[tujuan]",
                        phoneNumber(binding.tujuan.text.toString())
                    )
                }
            }
            if (formatSend!!.contains("[pin]")) {
                // A stored PIN is used when Util.getPinB() is true. Otherwise a dialog asks for
                // it, and cancelling that dialog restores the raw template without sending.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    formatSend =
                        formatSend!!.replace("[pin]", pin.pin_trx.toString())
                    sendChat(formatSend!!)
                } else {
                    val dialog = AlertDialog.Builder(this).create()
                    @SuppressLint("InflateParams") val v =
                        layoutInflater.inflate(R.layout.dialog_pin, null)
                    val pin = v.findViewById<TextInputEditText>(R.id.pin)
                    val kirim = v.findViewById<MaterialButton>(R.id.kirim)
                    val batal = v.findViewById<MaterialButton>(R.id.batal)
                    kirim.setOnClickListener {
                        val pinStr = Objects.requireNonNull(pin.text).toString()
                        if (pinStr.isNotEmpty()) {
                            formatSend = formatSend!!.replace("[pin]", pinStr)
                            sendChat(formatSend!!)
                            dialog.dismiss()
                        } else {
                            pin.error = "Empty"
                        }
                    }
                    batal.setOnClickListener {
                        formatSend = if (lapPos == 1) formatMutasi else formatTransaksi
                        dialog.dismiss()
                    }
                    dialog.setView(v)
                    dialog.show()
                }
            } else {
                sendChat(formatSend)
            }
        }
        // Reverses the visible list in place and recomputes the totals. Because updateData shares
        // the list object, this also reverses listAllReport.
        binding.sort.setOnClickListener{
            reportAdapter!!.shortData()
            setTotal()
        }

        binding.contact.setOnClickListener{
            contactsTask2()
        }
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke filters by kode, nomor, sn or status; publishResults then
                // recomputes the totals for the matching rows.
                reportAdapter!!.filter.filter(newText)
                return false
            }
        })
        binding.search.setOnSearchClickListener {
            binding.sort.visibility = View.GONE
        }
        binding.search.setOnCloseListener {
            binding.sort.visibility = View.VISIBLE
            setTotal()
            false
        }
        binding.tglPrev.setOnClickListener {
            // Steps back one day by subtracting 24 hours from the parsed yyMMdd midnight, then
            // rewrites all three date fields and reloads.
            val dateStr = tglSetDb
            val newDate = dateFromString(dateStr!!, simpleFormatCek1)
            var timeInMilliseconds = newDate!!.time
            timeInMilliseconds -= TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
            tglSetReport = simpleFormat.format(timeInMilliseconds)
            tglSetDb = simpleFormatCek1.format(timeInMilliseconds)
            tglSendReport = tanggalSend(timeInMilliseconds)
            updateStatus()
        }
        binding.tglNext.setOnClickListener {
            val dateStr = tglSetDb
            val newDate = dateFromString(dateStr!!, simpleFormatCek1)
            var timeInMilliseconds = newDate!!.time

            // Steps forward one day; updateTanggal hides this arrow once the selected date is
            // today.
            timeInMilliseconds += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
            tglSetReport = simpleFormat.format(timeInMilliseconds)
            tglSetDb = simpleFormatCek1.format(timeInMilliseconds)
            tglSendReport = tanggalSend(timeInMilliseconds)
            updateStatus()
        }

        // Tapping a total filters the list with a reserved "-kredit" or "-debit" value that
        // ValueFilter handles separately, and hides the search so that value never shows as a
        // query. The mutasi total clears the filter and shows the search again.
        binding.totalKreditLay.setOnClickListener {
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.GONE
            reportAdapter!!.filter.filter("-kredit")
        }
        binding.totalDebitLay.setOnClickListener {
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.GONE
            reportAdapter!!.filter.filter("-debit")
        }
        binding.totalMutasiLay.setOnClickListener {
            binding.search.setQuery("", false)
            binding.search.isIconified = true
            binding.search.visibility = View.VISIBLE
            reportAdapter!!.filter.filter("")
        }
    }
    /**
     * EasyPermissions calls this method again after READ_CONTACTS is granted for request code
     * RC_CONTACT2, which must match the code passed below.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent: Intent = Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK", RC_CONTACT2, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * This is registered as a field initializer, so the launcher exists before the activity
     * starts, as registerForActivityResult requires.
     */
    var contactActivityResultLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult( ActivityResultContracts.StartActivityForResult()){result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                val contactUri: Uri? = data?.data

                val cursor: Cursor? = contentResolver.query(contactUri!!, null, null, null, null)
                cursor?.moveToFirst()
                // Reads the NUMBER column of the picked phone row. The cursor and the returned URI
                // are assumed present; a null would throw.
                val colIdx: Int = cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val number = cursor.getString(colIdx)
                cursor.close()
                // Log
                Log.e("Number", number)
                var convertNumber = number
                // Replaces a "+62" prefix with "0" and then removes every non-digit, so "+62
                // 81-23" becomes "08123".
                if (convertNumber.contains("+62"))
                    convertNumber = convertNumber.replace("+62", "0")
                binding.tujuan.setText(convertNumber.replace("\\D+".toRegex(),""))
            }
        }

    /**
     * Selects the template for lapPos, shows the tujuan and date inputs only when the template has
     * those placeholders, and swaps the bottom summary panel. The "[tanggal" check matches all
     * three date placeholders.
     */
    private fun updateLay(){
        formatSend = if (lapPos == 1) {
            formatMutasi
        } else {
            formatTransaksi
        }
        binding.tujuanLay.visibility =
            if (formatSend!!.contains("[tujuan]")) View.VISIBLE
            else View.GONE

        binding.dateLay.visibility =
            if (formatSend!!.contains("[tanggal")) View.VISIBLE
            else View.GONE
        if (formatSend!!.contains("[tanggal")){
            updateStatus()
        }

        if (lapPos == 1){
            binding.bottomMutasi.visibility = View.VISIBLE
            binding.bottomTransaksi.visibility = View.GONE
        }else{
            binding.bottomMutasi.visibility = View.GONE
            binding.bottomTransaksi.visibility = View.VISIBLE
            // In transaksi mode the bottom sheet is hidden whenever the template needs a tujuan.
            binding.bottomSheet.visibility =
                if (formatSend!!.contains("[tujuan]")) View.GONE
                else View.VISIBLE
        }
    }
    /**
     * Clears the search, defaults the display and database dates to today when none was chosen,
     * reloads the rows and refreshes the date label and totals. It is internal rather than
     * private, so code outside this class may call it.
     */
    internal fun updateStatus(){
        binding.search.setQuery("", false)
        binding.search.isIconified = true
        binding.search.visibility = View.VISIBLE

        val tgl = Date()
        if (tglSetReport == null){
            tglSetReport = simpleFormat.format(tgl)
            tglSetDb = simpleFormatCek1.format(tgl)
        }
        val laporanDao = dbLaporan!!.laporanDao()
        listAllReport = laporanDao.getLaporanByTglPos(tglSetDb!!, lapPos.toString())
        if (listAllReport.size > 1){
            listAllReport.sortBy { it?.tgl }
        }
        reportAdapter!!.updateData(listAllReport)
        updateTanggal()
    }

    @SuppressLint("SetTextI18n")
    private fun setTotal(){
        // Totals are taken from the adapter's filtered list, so they follow whatever search or
        // debit/kredit filter is active.
        val laporanFilter : List<Laporan?>? = reportAdapter!!.filterList
        if (lapPos == 1){
            try {
                if (laporanFilter.isNullOrEmpty()){
                    binding.totalKredit.text = "0"
                    binding.totalDebit.text  = "0"
                    binding.totalMutasi.text = "0"
                }else {
                    var totalKredit: Long = 0
                    var totalDebit: Long = 0
                    for (i in laporanFilter.indices) {
                        // The character class removes every non-digit and also "+", so "-12.500"
                        // becomes "12500"; the sign is judged separately from the raw harga. A
                        // harga with no digits counts as 0.
                        var hargaAngka = laporanFilter[i]!!.harga!!.replace("[\\D+]".toRegex(), "")
                        if (hargaAngka.isEmpty()) {
                            hargaAngka = "0"
                        }
                        if (hargaAngka == "N/A") continue
                        if (laporanFilter[i]!!.harga!!.contains("-")) {
                            totalDebit += hargaAngka.replace("[\\D+]".toRegex(), "").toLong()
                        } else {
                            totalKredit += hargaAngka.replace("[\\D+]".toRegex(), "").toLong()
                        }
                    }
                    // The net is credits minus debits. For rows "50.000" and "-20.000", kredit is
                    // 50000, debit is 20000, and the Locale.US pattern shows the net as "30,000".
                    val totalMutasi = totalKredit - totalDebit
                    AppLog.d(totalMutasi.toString())
                    val format: DecimalFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
                    format.applyPattern("#,###,###,###")

                    binding.totalKredit.text = format.format(totalKredit)
                    binding.totalDebit.text  = format.format(totalDebit)
                    binding.totalMutasi.text = format.format(totalMutasi)
                }

            }catch (e: Exception){
                e.printStackTrace()
            }
        }else{
            try {
                if (laporanFilter.isNullOrEmpty()) {
                    binding.jumlahSukses.text = "0"
                    binding.totalSukses.text = "0"
                    binding.tabel.isEnabled = false
                } else {
                    val suksesList = ArrayList<Laporan>()
                    suksesList.clear()
                    var hargaAngka: String

                    var jumlahTrxSukses = 0
                    var total: Long = 0

                    for (i in laporanFilter.indices) {
                        hargaAngka = laporanFilter[i]!!.harga!!.replace("[\\D+]".toRegex(), "")
                        if (hargaAngka.isEmpty()) {
                            hargaAngka = "0"
                        }
                        val status =
                            laporanFilter[i]!!.status!!.replace(" ".toRegex(), "").lowercase(Locale.ROOT)
                        if (hargaAngka == "N/A") continue

                        if (status == "sukses") {
                            jumlahTrxSukses++
                            total += hargaAngka.replace("[\\D+]".toRegex(), "")
                                .toLong()
                            suksesList.add(laporanFilter[i]!!)
                        }
                    }
                    val format = NumberFormat.getInstance(Locale.US) as DecimalFormat
                    format.applyPattern("#,###,###,###")
                    binding.jumlahSukses.text = format.format(jumlahTrxSukses.toLong())
                    binding.totalSukses.text = format.format(total)
                    // The per-product table only opens when there are at least two successful
                    // rows, and the listener captures this call's suksesList.
                    binding.tabel.isEnabled = suksesList.size > 1
                    binding.tabel.setOnClickListener {
                        showTabel(suksesList)
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

    }

    /**
     * Groups the successful rows by kode into a three-column table: a header table, a body whose
     * own header is blank, and a footer showing the grand totals already displayed on screen.
     */
    private fun showTabel(listAll: ArrayList<Laporan> ){
        val angkaFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        angkaFormat.applyPattern("#,###,###,###")

        val header = DataTableHeader.Builder()
            .item("Produk", 1)
            .item("Jml trx", 1)
            .item("Total Hrg", 1)
            .build()

        val emptyHeader = DataTableHeader.Builder()
            .item("", 1)
            .item("", 1)
            .item("", 1)
            .build()

        val totalHeader = DataTableHeader.Builder()
            .item("Grand Total", 1)
            .item(binding.jumlahSukses.text.toString(), 1)
            .item(binding.totalSukses.text.toString(), 1)
            .build()

        var kodeList = ArrayList<String>()
        val tabelLap = ArrayList<TabelLap>()
        for (i in listAll) {
            kodeList.add(i.kode!!)
        }
        // A HashSet removes duplicate codes, so the product rows appear in no guaranteed order.
        val arrayList: MutableList<String> = ArrayList<String>(HashSet(kodeList))
        kodeList.clear()
        kodeList.addAll(arrayList)
        AppLog.d(kodeList.toString())

        // Each code makes one pass over every row to count and sum it. Two "AB" rows priced
        // "10.000" and "5.000" give the row AB, 2, 15,000.
        for (i in kodeList) {
            var fixTrx: Long = 0
            var fixHrg: Long = 0
            for (j in listAll) {
                var hargaAngka = j.harga!!.replace("[\\D+]".toRegex(), "")
                if (hargaAngka.isEmpty()) {
                    hargaAngka = "0"
                }
                if (j.kode == i) {
                    fixHrg += hargaAngka.replace("[\\D+]".toRegex(), "").toLong()
                    fixTrx += 1
                }
            }
            AppLog.d(i)
            val trx = angkaFormat.format(fixTrx)
            val hrg = angkaFormat.format(fixHrg)
            tabelLap.add(TabelLap(i, trx, hrg))
        }
        val rows = ArrayList<DataTableRow>()
        for (i in tabelLap) {
            AppLog.d(i.kode)
            rows.add(
                DataTableRow.Builder()
                    .value(i.kode)
                    .value(i.jumlah)
                    .value(i.total)
                    .build()
            )
        }

        val dialog = AlertDialog.Builder(this).create()
        @SuppressLint("InflateParams") val binding =
            DialogTabelBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.dtHead.setHeader(header)
        binding.dtHead.inflate(this)
        binding.dt.setHeader(emptyHeader)
        binding.dt.setRows(rows)
        binding.dt.inflate(this)
        binding.dtBottom.setHeader(totalHeader)
        binding.dtBottom.inflate(this)

        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }

    private fun updateTanggal(){
        binding.selectTgl.text = tglSetReport
        if (listAllReport.size > 0){
            // The "last checked" text uses the first row's cekdate. Every row written by one reply
            // gets a cekdate from that reply's processing.
            val dateTime = listAllReport[0]!!.cekdate
            binding.statusTv.text = "Cek terakhir : $dateTime"
        }else{
            binding.statusTv.text = "Tidak ada data atau belum dicek"
        }
        // The next-day arrow is hidden, but still takes space, when the selected day is today; the
        // picker also blocks future days.
        binding.tglNext.visibility = if (tglSetReport == simpleFormat.format(Date()))
            View.INVISIBLE
        else
            View.VISIBLE
        setTotal()
    }

    private fun showDialogHistory(laporan : Laporan) {
        // getData runs first so that csServer is current when the complaint button's visibility is
        // decided below.
        getData()
        val dialog = AlertDialog.Builder(this).create()
        @SuppressLint("InflateParams") val binding =
            DialogHistory2Binding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.snTv.text = "Keterangan"
        val status = laporan.status
        val msg = laporan.msg!!

        if (status!!.isEmpty()){
            binding.statusCv.visibility = View.GONE
        }
        binding.status.text = status

        // The time is normalised to HH:mm:ss. "14:05" has one colon and becomes "14:05:00", a
        // value with two colons is kept, and no match or any other colon count gives "00:00:00".
        var time: String = findPattern(laporan.jam,"(\\d{2}:[\\d:]+)") ?: ""

        when (time.split(":").size - 1) {
            1 -> time = "$time:00"
            2 -> {
            }
            else -> {
                time = "00:00:00"
            }
        }
        val tgl = simpleFormat4.format(dateFromString(laporan.tgl!!, simpleFormatCek1)!!)+"  "+time
        binding.tgl.text = tgl
        binding.namaProduk.text = laporan.kode
        binding.noTujuan.text = laporan.nomor
        binding.sn.text = laporan.sn
        binding.harga.text = laporan.harga
        binding.msg.text = msg
        // The label is "Harga" when pos is "0"; otherwise it is "Debit" for a harga containing "-"
        // and "Kredit" for any other.
        binding.hargaTv.text = if (laporan.pos == "0") "Harga" else if (laporan.harga!!.contains("-")) "Debit" else "Kredit"

        // The print button is shown only for pos "0" rows that are SUKSES and have a non-empty sn
        // other than "N/A".
        if (laporan.pos == "0"){
            if (laporan.sn!!.isNotEmpty() && laporan.status == "SUKSES" && laporan.sn != "N/A"){
                binding.cetak.visibility = View.VISIBLE
            }else{
                binding.cetak.visibility = View.GONE
            }
        }else{
            binding.cetak.visibility = View.GONE
        }
        binding.msgLay.visibility = if (msg.isNotEmpty()) View.VISIBLE else View.GONE
        // The toggle state lives in this local captured by the listener, so every new dialog opens
        // collapsed.
        var expand = true
        binding.expand.setOnClickListener {
            if(expand){
                binding.expandableLayout.expand()
                binding.expand.setImageResource(R.drawable.arrow_up)
                expand = false
            }else{
                if (binding.expandableLayout.isExpanded){
                    binding.expandableLayout.collapse()
                }
                binding.expand.setImageResource(R.drawable.arrow_down)
                expand = true
            }
        }

        binding.noTujuan.setOnLongClickListener {
            salin(binding.noTujuan.text.toString())
            true
        }
        binding.sn.setOnLongClickListener {
            salin(binding.sn.text.toString())
            true
        }

        // The complaint button appears when either the server route (formatComplen) or a CS entry
        // (csServer) exists.
        binding.complen.visibility = if (formatComplen.isNullOrEmpty() && csServer.isNullOrEmpty())
            View.GONE else View.VISIBLE

        binding.complen.setOnClickListener {
            dialogComplen(laporan)
            dialog.dismiss()
        }

        binding.cetak.setOnClickListener {
            if (sentToCetak(laporan)){
                dialog.dismiss()
            }
            else{
                MyToast.show("Transaksi ini tidak bisa dicetak")
            }
        }

        dialog.setView(binding.root)
        dialog.show()
    }

    private fun dialogComplen(laporan: Laporan) {
        // These three lists are index-aligned: the adapter shows listJalur and listImg, and the
        // position clicked is used to read listDest. Every add must touch all three together.
        val listJalur = ArrayList<String>()
        val listDest  = ArrayList<String>()
        val listImg  = ArrayList<Int>()

        // The "Chat CS" route is added only for a non-empty csServer that does not start with
        // "http", and only when ActivityMain.type is not "IP".
        if((csServer != null && csServer!!.isNotEmpty()) &&
            (!csServer!!.startsWith("http") && ActivityMain.type != "IP")){
            listJalur.add("Chat CS")
            listDest.add(csServer!!)
            listImg.add(R.drawable.xmpp)
        }

        if (csSplit != null  && csSplit!!.isNotEmpty()){
            // The counter starts at -1, so the WhatsApp routes are labelled "Whatsapp CS",
            // "Whatsapp CS1", "Whatsapp CS2" and so on. complenSend only checks that the label
            // contains "Whatsapp CS".
            var wa = -1
            for (l in csSplit!!){
                if (l.isWa()){
                    wa++
                    listJalur.add("Whatsapp CS${if (wa > 0) "$wa" else ""}")
                    listDest.add(l)
                    listImg.add(R.drawable.wa)
                }
            }
        }

        if (formatComplen!!.isNotEmpty()){
            listJalur.add("Server Center")
            listDest.add(formatComplen!!)
            listImg.add(R.drawable.ic_launcher)
        }

        val cs = ArrayAdapterCs(this, listJalur, listImg)

        val dialog = AlertDialog.Builder(this).create()
        @SuppressLint("InflateParams") val binding =
            DialogComplenBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        var time: String = findPattern(laporan.jam,"(\\d{2}:[\\d:]+)") ?: ""

        when (time.split(":").size - 1) {
            1 -> time = "$time:00"
            2 -> {
            }
            else -> {
                time = "00:00:00"
            }
        }
        val tgl = simpleFormat4.format(dateFromString(laporan.tgl!!, simpleFormatCek1)!!)+"  "+time
        binding.tgl.text = tgl
        binding.namaProduk.text = laporan.kode
        binding.noTujuan.text = laporan.nomor

        binding.status.text = laporan.status
        var pesan = ""
        pesan += "Mohon bantu cek transaksi berikut\n"
        pesan += "Tanggal : $tgl\n"
        pesan += "Kode Produk : ${laporan.kode}\n"
        pesan += "Tujuan : ${laporan.nomor}\n"
        pesan += "Status : ${laporan.status}\n"
        pesan += "Sn : ${laporan.sn}"

        // Rows with pos "1" get a mutasi-style message that leaves out empty kode or nomor lines
        // and puts sn under Keterangan; other rows use the transaksi message with status and sn.
        if (laporan.pos == "1"){
            binding.statusTxt.text = "Keterangan"
            binding.status.text = laporan.sn
            pesan = ""
            pesan += "Mohon bantu cek mutasi berikut\n"
            pesan += "Tanggal : $tgl\n"
            pesan += if (laporan.kode!!.isNotEmpty()) "Kode Produk : ${laporan.kode}\n" else ""
            pesan += if (laporan.nomor!!.isNotEmpty()) "Tujuan : ${laporan.nomor}\n" else ""
            pesan += "Keterangan : ${laporan.sn}"
        }else{
            binding.statusTxt.text = "Status"
            binding.status.text = laporan.status
        }
        val pesanSend = pesan
        binding.kirim.setOnClickListener {
            val pesanKomplen = binding.pesanKomplen.text.toString()
            ActivityMain.isComplen = true

            // Any extra text the user typed is appended after a blank line.
            val pesanFix = pesanSend + if (pesanKomplen.isNotEmpty()) "\n\n$pesanKomplen" else ""
            // With several routes the user picks one from a grid, which has three columns when
            // there are more than two routes. A single route is used directly. With no route,
            // pressing send does nothing and the dialog stays open.
            if (listJalur.size > 1){
                val dialogList = AlertDialog.Builder(this).create()
                @SuppressLint("InflateParams") val binding1 = DialogListCsBinding.inflate(layoutInflater)
                dialogList.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                binding1.listCs.adapter = cs
                binding1.listCs.layoutManager = GridLayoutManager(this, if (listJalur.size > 2) 3 else 2)
                binding1.title.text = "Pilih Jalur Komplen"
                dialogList.setView(binding1.root)
                dialogList.show()

                cs.setOnDelClickListener(object : ArrayAdapterCs.OnDelClickListener {
                    override fun onDelClicked(pos: Int) {
                        val jalur = listJalur[pos]
                        val dest  = listDest[pos]

                        complenSend(jalur, dest, pesanFix)

                        dialogList.dismiss()
                    }
                })
                dialog.dismiss()
            }else if (listJalur.size == 1){
                complenSend(listJalur[0], listDest[0], pesanFix)
                dialog.dismiss()
            }
        }
        binding.batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(binding.root)
        dialog.show()

    }

    /**
     * Dispatches on the route labels that dialogComplen builds, so renaming a label there must be
     * matched here.
     */
    internal fun complenSend(jalur: String, addres: String, pesanSend: String) {
        if (jalur == "Chat CS"){
            // The route's address is looked up as a chat contact, and the text is sent over the
            // connected chat service. A send failure is caught and shown as a toast, and failed
            // getFriend or getChat lookups throw through the !! operators.
            val friend = chatService!!.getFriend(addres)
            val chat = chatService!!.getChat(lifecycle, friend!!)
            try {
                chat!!.send(pesanSend)
            }catch (e: Exception){
                e.printStackTrace()
                MyToast.show("Komplen gagal dikirim")
            }
        }else if (jalur.contains("Whatsapp CS")){
            // Non-digits are removed from the number and the message is URL-encoded into a
            // WhatsApp send link, which is opened through a chooser.
            val number = addres.replace("\\D+".toRegex(), "")
            val intent = Intent(Intent.ACTION_MAIN)
            intent.action = Intent.ACTION_VIEW
            val url = "https://api.whatsapp.com/send?phone=$number&text=${Uri.encode(pesanSend)}"
            AppLog.d(url)
            intent.data = Uri.parse(url)
            if (isAvailable("com.whatsapp")){
                intent.isAvailable("com.whatsapp")
            }else if (isAvailable("com.whatsapp.w4b")){
                intent.isAvailable("com.whatsapp.w4b")
            }
            startActivity(Intent.createChooser(intent,"Pilih Aplikasi Whatsapp"))
        }else if (jalur == "Server Center"){
            // The server route sends the configured formatComplen line followed by the message
            // through ActivityMain's chat.
            ActivityMain.getInstance()!!.sendChat("$formatComplen\n$pesanSend")
        }
    }


    override fun onChatServiceConnected() {

    }
    /**
     * Returns true only when a print preview exists for the kode and a non-empty key can be
     * derived. The key is the text before the first digit run, without dots: "AB.10" gives " AB "
     * and containsKey2 " AB10 ", while "10AB" gives an empty key and false.
     */
    private fun sentToCetak(laporan: Laporan) : Boolean{
        val stukCetak = StrukExtension().getPreview(laporan.kode)
        var complete = false
        containsKey = laporan.kode
        containsKey2 = laporan.kode
        if (containsKey!!.contains(Regex("\\d+"))){
            containsKey = containsKey!!.split("\\d+".toRegex())[0]
        }
        containsKey = containsKey!!.replace("\\.".toRegex(), "")
        containsKey = containsKey!!.replace("\\d+".toRegex(), "")
        containsKey2 = containsKey2!!.replace("\\.".toRegex(), "")
        AppLog.d(containsKey)
        if (containsKey!!.isNotEmpty()) {
            containsKey = " $containsKey "
            containsKey2 = " $containsKey2 "
            if (stukCetak.isNotEmpty()) {
                complete = true
                openReview(laporan, stukCetak)
            }
        }
        return complete
    }

    private fun openReview(laporan: Laporan, stukCetak: String) {
        // Only the part of harga before a "/" is passed on, so "10.000/5" becomes "10.000".
        val harga: String = if (laporan.harga!!.contains("/")) {
            try {
                laporan.harga!!.split("/").toTypedArray()[0]
            } catch (e: java.lang.Exception) {
                "0"
            }
        } else {
            laporan.harga!!
        }

        var time: String = findPattern(laporan.jam,"(\\d{2}:[\\d:]+)") ?: ""
        when (time.split(":").size - 1) {
            1 -> time = "$time:00"
            2 -> {}
            else -> {
                time = "00:00:00"
            }
        }
        val tgl = simpleFormat4.format(dateFromString(laporan.tgl!!, simpleFormatCek1)!!)+"  "+time
        var trxId = ""
        var refId = ""
        // trxid and refid are read from the stored line with each regex of the current mode in
        // turn, and the first non-empty match of each wins.
        val dataSplit = regexChat!!.split("//").toTypedArray()
        for (data in dataSplit){
            if (trxId.isEmpty()) trxId = regexReturnEmpty(laporan.msg, data, "trxid")
        }
        for (data in dataSplit){
            if (refId.isEmpty()) refId = regexReturnEmpty(laporan.msg, data, "refid")
        }

        // When a trxid was found but no refid, the history table is searched by that trxid and the
        // matching entry's id is used as the refid.
        if (trxId.isNotEmpty() && refId.isEmpty()){
            val dataHistory = dbHandler!!.daoHistory().getHistoryByTrx(trxId)
            if (dataHistory != null){
                refId = dataHistory.id.toString()
            }
        }
        startActivity(Intent(this, ConnectActivity::class.java)
            .putExtra("PREVIEW", stukCetak)
            .putExtra("TANGGAL", tgl)
            .putExtra("KODEPRODUK", laporan.kode)
            .putExtra("NAMAPRODUK", "")
            .putExtra("NOMORTUJUAN",laporan.nomor)
            .putExtra("HARGA", harga)
            .putExtra("SN", laporan.sn)
            .putExtra("REFID",refId)
            .putExtra("TRXID", trxId)
            .putExtra("IDPRODUK", laporan.idproduk)
            .putExtra("MSG", laporan.msg))
    }

    /**
     * Keeps two lists: list is the full data and mfilterList is what is displayed. updateData
     * points both at the caller's list object, so in-place edits such as reverse or clear also
     * change the activity's listAllReport.
     */
    inner class ReportAdapter(private val context: Context, var list: MutableList<Laporan?>) : RecyclerView.Adapter<ReportAdapter.ReportHolder>(), Filterable {
        var mfilterList: MutableList<Laporan?>? = list
        private var valueFilter: ValueFilter? = null
        fun clearData() {
            list.clear()
            mfilterList!!.clear()
            notifyDataSetChanged()
        }
        fun shortData(){
            mfilterList!!.reverse()
            notifyDataSetChanged()
        }
        fun updateData(list: MutableList<Laporan?>) {
            this.list = list
            mfilterList = list
            notifyDataSetChanged()
        }

        val filterList: List<Laporan?>?
            get() = mfilterList

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_laporan, parent, false)
            return ReportHolder(itemView)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ReportHolder, position: Int) {
            val data = mfilterList!![position]

            holder.txtTgl.text = data!!.jam
            holder.txtName.text = data.kode
            if (data.nomor!!.isNotEmpty()){
                holder.txtName.append(".")
                holder.txtName.append(data.nomor)
            }
            if (data.sn!!.isNotEmpty()){
                // The row title is built as kode, then ".nomor", then sn on a new line when both
                // kode and nomor exist: "AB", "0812", "X" gives "AB.0812" followed by "X" on the
                // next line.
                if (data.kode!!.isNotEmpty() && data.nomor!!.isNotEmpty()){
                    holder.txtName.append("\n")
                }
                holder.txtName.append(data.sn)
            }
            holder.txtStatus.text = data.status
            holder.txtHarga.text = data.harga

            when(data.status){
                "GAGAL" -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.red_bg_light))
                "" -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.place))
                "SUKSES" -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.green_bg_light))
                else -> holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_bg_light))
            }
            // An idproduk of "1" turns both the status background and the card blue, which
            // overrides the status colour set above.
            when(data.idproduk){
                "1" -> {
                    holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_bg_light))
                    holder.listLap.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_bg_light))
                }
                "" -> {
                    holder.listLap.setCardBackgroundColor(ContextCompat.getColor(context, R.color.place))
                }
            }
            holder.laporanReview.setOnClickListener {
                // Placeholder rows whose harga is "N/A" open no detail dialog.
                if (data.harga != "N/A")
                    showDialogHistory(data)
            }
            Boom(holder.laporanReview)
        }

        override fun getItemCount(): Int {
            return if (mfilterList == null) 0 else mfilterList!!.size
        }
        override fun getFilter(): Filter {
            if (valueFilter == null) {
                valueFilter = ValueFilter()
            }
            // Each call gives the filter a fresh copy of the full list, so a new query always
            // searches all rows rather than only the previous matches.
            valueFilter!!.source = ArrayList(list)
            return valueFilter!!
        }

        inner class ReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val laporanReview: LinearLayout = itemView.findViewById(R.id.laporan_review)
            val txtTgl: TextView = itemView.findViewById(R.id.txtTgl)
            val txtName: TextView = itemView.findViewById(R.id.txtName)
            val txtStatus: TextView = itemView.findViewById(R.id.txtStatus)
            val txtHarga: TextView = itemView.findViewById(R.id.txtHarga)
            val listLap: MaterialCardView = itemView.findViewById(R.id.list_lap)
        }

        inner class ValueFilter : Filter() {
            var source: ArrayList<Laporan?> = ArrayList()
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results:FilterResults = FilterResults()
                val list = source
                // An empty constraint restores the full list.
                val filtered = if (constraint.isNotEmpty()) {
                    val filterList: ArrayList<Laporan?> = ArrayList()
                    for (i in list.indices) {
                        val kode : String    = list[i]!!.kode!!.lowercase(Locale.ROOT)
                        val nomor: String    = list[i]!!.nomor!!.lowercase(Locale.ROOT)
                        val sn : String      = list[i]!!.sn!!.lowercase(Locale.ROOT)
                        val status: String   = list[i]!!.status!!.lowercase(Locale.ROOT)
                        // "-kredit" keeps rows whose harga has no "-", and "-debit" keeps those
                        // whose harga has one. Any other text is matched case-insensitively
                        // against kode, nomor, sn and status, and a row is added at most once.
                        if (constraint == "-kredit"){
                            if (!list[i]!!.harga!!.contains("-")){
                                filterList.add(list[i])
                            }

                        }else if (constraint == "-debit"){
                            if (list[i]!!.harga!!.contains("-")){
                                filterList.add(list[i])
                            }

                        }else  if (kode.contains(constraint.toString().lowercase(Locale.ROOT))) {
                            filterList.add(list[i])
                        }else  if (nomor.contains(constraint.toString().lowercase(Locale.ROOT))) {
                            filterList.add(list[i])
                        }else  if (sn.contains(constraint.toString().lowercase(Locale.ROOT))) {
                            filterList.add(list[i])
                        }else if (status.contains(constraint.toString().lowercase(Locale.ROOT))) {
                            filterList.add(list[i])
                        }
                    }
                    filterList
                } else {
                    list
                }
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Only Laporan items are copied into a new list, which then becomes the displayed
                // list, and the totals are recomputed so the summary matches what is shown.
                mfilterList = objToArrayList(results.values)
                notifyDataSetChanged()
                setTotal()
            }

            private fun objToArrayList(obj: Any?): ArrayList<Laporan?> {
                val result = ArrayList<Laporan?>()
                if (obj is ArrayList<*>) {
                    for (o in obj){
                        if (o is Laporan) {
                            result.add(o)
                        }
                    }
                }
                return result
            }
        }
    }

}
