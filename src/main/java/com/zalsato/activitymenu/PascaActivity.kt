/*
 * Shows a screen where the user enters a customer number, runs a postpaid bill inquiry for a
 * product picked from a spinner, and pays the bill that comes back. Typing more than five
 * characters fills the spinner through spSet; picking an item calls cekTagihan2, which either
 * reuses a reply stored in today's history or sends a new inquiry. Replies arrive through the view
 * model's chat LiveData into setupChat, and regexSn turns them into bill fields. setTxtData then
 * computes the totals and enables beli, whose dialog sends the payment. The comma-separated code
 * and admin lists are read by index through pascaPos.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPascaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.setSpinner
import com.zalsato.extra.textMask
import com.zalsato.extra.stringToDate
import com.zalsato.extra.today
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class PascaActivity : BaseActivity() {

    private lateinit var binding: ActivityPascaBinding
    /**
     * History database used twice: cekTagihan2 looks up earlier inquiries and payments in it, and
     * onCreate reads stored numbers from it for autocomplete.
     */
    var dbHandler: DbHistory? = null
    /**
     * Position of the chosen spinner item. The buy dialog uses it to pick matching entries from
     * kodeBayarPasca and namaAdminPasca, but only when both lists have the same number of entries.
     */
    private var pascaPos = 0
    /**
     * Destination number. Before each check, payment and incoming message it is read again from
     * the text field and passed through pascaPos's sibling pascaNumber.
     */
    private var mTujuan: String? = null
    /**
     * Current reply fragment. setupChat reads this field rather than its own parameter, so callers
     * must set it first.
     */
    var mMessage: String? = null
    /**
     * Formatted total copied from rpttag when the buy dialog opens. It is shown as the price and
     * passed on with the payment.
     */
    private var mHargaValue: String? = null
    /**
     * Raw strings taken from the matched reply map. regexSn fills them with defaults of "1" or
     * "0", and setTxtData strips them to digits.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    var resultTtag: String? = null
    private var resultDenda: String? = null
    /**
     * Whole-rupiah amounts computed by setTxtData. They overflow Int above about 2.1 billion, and
     * toInt then throws.
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    var dendaVal= 0
    /**
     * The same amounts formatted with grouping separators for display.
     */
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var produkGet: String? = null
    var mRemark: String? = null
    var viewModel: PesanViewModel? = null
    /**
     * Reply patterns separated by "//". A match means a message is an inquiry result that carries
     * bill fields.
     */
    private var regexPln: String? = ""
    var regexDobel: String? = ""
    /**
     * Comma-separated inquiry codes, payment codes and admin product names. Entries are matched by
     * index, so position 1 of each list belongs to the second spinner item.
     */
    private var kodeCekPasca: String? = ""
    private var kodeBayarPasca: String? = ""
    var namaAdminPasca: String? = ""
    /**
     * Failure patterns separated by "//". The pasca settings supply them, with the general
     * transaction setting used when the pasca value is empty.
     */
    var gagal: String? = ""
    var aHarga: ArrayList<Cekharga> = ArrayList()
    /**
     * Groups thousands using the default locale's separator. For example, 107500 becomes "107,500"
     * where the grouping symbol is a comma.
     */
    private val formatter = DecimalFormat("#,###,###")
    var regexSukses: String? = ""
    var gridLay: String? = "0"
    /**
     * Counter passed unchanged with every payment sent from the buy dialog.
     */
    var counterGet = "1"

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPascaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        try {
            // The view model comes from ActivityMain's instance. If that instance or its view
            // model is null, the !! throws, and the catch closes this screen.
            val instance = ActivityMain.getInstance()
            viewModel = instance!!.viewModel
            viewModel!!.init()

            // Several replies can arrive joined by "//". The parts are reversed, so for "A//B"
            // part B is handled before A, and empty parts are skipped. Each part is stored in
            // mMessage before setupChat runs because setupChat reads that field.
            viewModel!!.getPesanChat().observe(this) { s: String ->
                if (s.contains("//")) {
                    val getData = s.split("//").toTypedArray()
                    getData.reverse()
                    for (data in getData) {
                        if (data.isNotEmpty()) {
                            mMessage = data
                            setupChat(data)
                        }
                    }
                } else {
                    mMessage = s
                    setupChat(s)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        dbHandler = DbHistory.getInstance(this)

        run {
            // Loads the shared success and duplicate patterns from the stored setup.
            val regex = Setup.getSukses(this)
            regexSukses = regex.regexSukses
            regexDobel = regex.regexDobel
        }
        run {
            val regex = Setup.getPasca(this)
            kodeCekPasca = regex.kodeCekPasca
            kodeBayarPasca = regex.kodeBayarPasca
            namaAdminPasca = regex.namaAdminPasca
            regexPln = regex.regex_pln
            val mReg = Setup.getKunciTrx(this)
            // When no pasca-specific failure pattern is configured, the general failure pattern
            // from the transaction key settings is used instead.
            gagal = if (TextUtils.isEmpty(regex.gagal_pln))
                mReg.gagal else regex.gagal_pln
        }

        val extras = intent.extras
        // The caller must pass extras. Without them the !! throws; a missing REMARK only leaves
        // the remark text null.
        mRemark = extras!!["REMARK"] as String?
        gridLay = Util.getLay()
        initView()
        clickListener()

        // Resets the form. clickListener has already attached the text watcher, so the setText("")
        // in tujuanListener fires it: onTextChanged stops on empty text, and afterTextChanged sets
        // the counter to "0".
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        tujuanListener()
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // The "kontak" preference turns on autocomplete. A kontakList value of "2" (also the
        // default) suggests numbers from history; any other value uses device contacts after a
        // permission check.
        if (pref.getBoolean("kontak", false)) {
            val mGet = KodeExtension()
            if (mGet.getString("kontakList", "2") == "2") {
                val histori = dbHandler!!.daoHistory().allHistoryNomor
                // The HashSet removes duplicate numbers. The list then follows the set's iteration
                // order, not the order stored in history.
                val uniqueNumbers = HashSet(histori)
                histori.clear()
                histori.addAll(uniqueNumbers)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item, R.id.text1, histori
                )
                // Suggestions appear once two characters are typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter) //setting the adapter data into the AutoCompleteTextView
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        hideKeyboard(this)
                    }
            } else {
                contactsTask()
            }
        }
        val bundle = intent.extras
        var icons = ""
        // ICONS is optional. Glide loads the image only when a non-empty value was passed.
        if (bundle!!.getString("ICONS") != null) {
            icons = bundle.getString("ICONS")!!
        }
        if (icons.isNotEmpty()) {
            GlideApp.with(this)
                .load(icons)
                .fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = ("Rp. " + Util.getSaldo())
        binding.remark.isSelected = true
        changePreview()
        // In IP mode the indicator follows network connectivity. Otherwise it follows the XMPP
        // connection state, and chatService must already exist or the !! throws.
        if (ActivityMain.type == "IP") {
            val stateManager = NetworkStateManager.getInstance()
            stateManager?.networkConnectivityStatus?.observe(this) { isConnected: Boolean ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            val chatService = XMPPActivity.chatService
            chatService!!.connectionState.observe(this) { state: XMPPClient.ConnectionState ->
                var drw = R.drawable.shape_bubble_offline
                // CONNECTED maps to yellow, AUTHENTICATED to online, and DISCONNECTED, CLOSED or
                // FAILED to red. Any other state keeps the offline shape.
                when (state.toString()) {
                    "CONNECTED" -> drw = R.drawable.shape_bubble_yellow
                    "AUTHENTICATED" -> drw = R.drawable.shape_bubble_online
                    "DISCONNECTED", "CLOSED", "FAILED" -> drw = R.drawable.shape_bubble_red
                }
                binding.xmppNtf.setImageResource(drw)
            }
        }
    }

    /**
     * Applies changeFont to the separator and then to each receipt row. Each row's three views are
     * passed together.
     */
    private fun changePreview() {
        changeFont(arrayOf(binding.include.garis.garisbyr))
        changeFont(arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))
        changeFont(arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
        changeFont(arrayOf(binding.include.tarifTv, binding.include.tarifTt, binding.include.tarif))
        changeFont(arrayOf(binding.include.standMeterTv, binding.include.standMeterTt, binding.include.standMeter))
        changeFont(arrayOf(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode))
        changeFont(arrayOf(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan))
        changeFont(arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref))
        changeFont(arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        changeFont(arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
        changeFont(arrayOf(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda))
        changeFont(arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))
        changeFont(arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
    }

    /**
     * EasyPermissions calls this method again when the RC_CONTACT2 request is granted, so
     * autocomplete from contacts is installed once the user allows it.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Uses the contacts adapter held by ActivityMain, and only when ActivityMain's autoTextView
     * exists. Choosing a suggestion writes that People entry's data into the number field; any
     * exception is only logged.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long ->
                        val people1 = binding.tujuan.adapter.getItem(arg2) as People
                        val data = people1.data.toString()
                        binding.tujuan.setText(data)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //_________ONSTOP__________
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        // Hides the bill preview and info. After the screen stops, a new check is needed before
        // they show again.
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            // The view model lives on in ActivityMain, so this screen calls init on it and then
            // removes the observers bound to this activity. Failures here are only logged.
            viewModel!!.init()
            viewModel!!.getPesanChat().removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //==========================SCAN-CONTACT-LISTENER===============
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.cekLay.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun clickListener() {

        binding.back.setOnClickListener {
            openMain()
        }

        //KIRIM
        binding.beli.setOnClickListener {
            // The payment codes and admin names are split again on every click, so the dialog uses
            // the current settings. The price shown is the formatted total from the last
            // setTxtData run.
            val kodeBayarPln = kodeBayarPasca!!.split(",").toTypedArray()
            val admListPln = namaAdminPasca!!.split(",").toTypedArray()
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = rpttag

            val dialog = AlertDialog.Builder(this).create()
            val bindingDialog = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            bindingDialog.saldo.setText(R.string.rp4)
            bindingDialog.saldo.append(Util.getSaldo())
            // Picks the payment code for the chosen product. With codes "A,B", admins "X,Y" and
            // pascaPos 1 it sends "B". With admins "X" alone the list lengths differ, so it falls
            // back to "A".
            var kodeSend = kodeBayarPln[0]
            if (admListPln.size == kodeBayarPln.size) {
                kodeSend = kodeBayarPln[pascaPos]
            }
            val namaProduk = kodeSend.uppercase(Locale.getDefault())
            bindingDialog.namaProduk.text = namaProduk
            bindingDialog.harga.text = mHargaValue
            bindingDialog.tilJual.visibility = View.VISIBLE
            // Formats the selling price with thousand separators while typing
            bindingDialog.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The watcher removes itself before setText and adds itself back afterwards;
                    // otherwise its own edit would call it again. Text with no digits, or a number
                    // too large for Long, makes toLongOrNull return null, and the text is left as
                    // typed.
                    bindingDialog.jual.removeTextChangedListener(this)
                    val value = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                    if (value != null) {
                        val formatted = decimalFormat.format(value)
                        bindingDialog.jual.setText(formatted)
                        bindingDialog.jual.setSelection(formatted.length)
                    }
                    bindingDialog.jual.addTextChangedListener(this)
                }
            })
            // Pre-fills the selling price from harga. beli is only enabled after setTxtData writes
            // the total there, so "107,500" parses to 107500.
            bindingDialog.jual
                .setText(decimalFormat.format(binding.harga.text.toString()
                    .replace("\\D+".toRegex(), ""
                    ).toLong()))
            bindingDialog.noTujuan.text = mTujuan
            bindingDialog.kirim.setOnClickListener {
                // The admin product is chosen the same way as kodeSend: by pascaPos when both
                // lists match in length, otherwise the first entry.
                var admPrice = admListPln[0]
                if (admListPln.size == kodeBayarPln.size) {
                    admPrice = admListPln[pascaPos]
                }
                val produkGround = admPrice.uppercase(Locale.getDefault())
                val hargaJual = bindingDialog.jual
                    .text.toString().replace("[\\D+]".toRegex(), "")
                val sub = if (hargaJual.isEmpty()) "0" else hargaJual
                //-----TRX REGULAR-----//
                if (Util.getPinB()) {
                    val auth = Util.getPin()
                    preKirimTrx(
                        namaProduk,
                        mTujuan!!, auth.pin_trx!!, mHargaValue!!,
                        produkGround, counterGet, sub
                    )
                } else {
                    dialogTrxPin(
                        namaProduk, mTujuan!!, mHargaValue!!,
                        produkGround, counterGet, sub
                    )
                }
                dialog.dismiss()
            }
            bindingDialog.batal.setOnClickListener {
                hideProgressDialog()
                dialog.dismiss()
            }
            dialog.setView(bindingDialog.root)
            dialog.show()
        }
        //SET-ADMIN
        binding.adminSet.setOnClickListener {
            // The "admpaspasca" key is the same one setTxtData reads for an admin override.
            // Recomputing on save applies a new value to the shown bill at once.
            val bottomSheetFragment = AdminCekDialog("admpaspasca")
            bottomSheetFragment.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    setTxtData()
                }
            })
            bottomSheetFragment.show(this.supportFragmentManager, null)
        }
        //CAMERA
        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }
        //CONTACT
        binding.contact.setOnClickListener {
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }
        // textMask is applied before the watcher is added, so the watcher sees the masked text.
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(onTextChangedListener())
    }

    /**
     * Clears the number, which in turn runs the watcher, and hides the spinner, admin row and
     * preview.
     */
    private fun tujuanListener() {
        binding.tujuan.setText("")
        binding.spCek.isEnabled = false
        binding.spCek.clearSelectedItem()
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    //-----WATCHER---
    private fun onTextChangedListener(): TextWatcher {
        return object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
                binding.tujuan.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Any change disables buying, so a bill checked for another number is not paid.
                binding.beli.isEnabled = false
                if (s.isEmpty()) return
                // Below six characters any earlier bill preview and price are hidden.
                if (s.length < 6) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // The counter shows digits only, so "0812-34" shows 6.
                val ucon = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = ucon.length.toString()
                // This length test counts every character, mask characters included. Each change
                // past five characters rebuilds the spinner through spSet, and the admin row is
                // shown only when admin names are configured.
                if (s.length > 5) {
                    binding.spCek.isEnabled = true
                    if (namaAdminPasca!!.isNotEmpty()) binding.cekLay.visibility = View.VISIBLE
                    spSet()
                } else {
                    binding.spCek.isEnabled = false
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.beli.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                }
            }
        }

    }
//*****SPINNER****

    private fun spSet() {
        // Builds one spinner item per comma-separated admin name, each with the icon URL from
        // setup.
        val dataList: MutableList<MySpinnerItem> = ArrayList()
        dataList.clear()
        binding.spCek.clearSelectedItem()
        val icon = Setup.getIcon(this).plnUrl
        val admList = namaAdminPasca!!.split(",").toTypedArray()
        if (admList.isNotEmpty()) {
            for (adminName in admList) {
                dataList.add(MySpinnerItem(adminName, null, icon))
            }
        } else {
            dataList.add(MySpinnerItem("Cek Tagihan"))
        }
        binding.spCek.setSpinner(binding.spCek, dataList, this)
        // With a single item it is preselected, and a plain click on the spinner also runs the
        // check at position 0.
        if (dataList.size == 1) {
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                binding.include.ref.text = ""
                pascaPos = 0
                cekTagihan2(pascaPos)
                binding.bottomSheet.visibility = View.VISIBLE
            }
        }
        // Choosing an item stores its position for the buy dialog, clears the old reference and
        // runs the check.
        binding.spCek.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, spPos, _ ->
            binding.include.ref.text = ""
            pascaPos = spPos
            cekTagihan2(spPos)
            binding.bottomSheet.visibility = View.VISIBLE
        }
    }

    private fun cekTagihan2(spPos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        // spSet builds the spinner from namaAdminPasca, but the position indexes kodeCekPasca.
        // That list must have at least spPos + 1 entries, or the indexing throws.
        val kodeCekPasca = kodeCekPasca!!.split(",").toTypedArray()[spPos]

        //CEK DOBEL

        AppLog.d("$mTujuan $kodeCekPasca")
        // Inquiry counter sent with the request. It starts at 1 and gains one for each qualifying
        // payment and inquiry found today. For example, one successful payment today and no
        // inquiries sends "2".
        var number = 1

        // History rows for this number under the upper-cased inquiry code.
        val inqList: List<DataHistory> = dbHandler!!.daoHistory()
            .getHistoryByNmr(mTujuan!!, kodeCekPasca.uppercase(Locale.getDefault()))

        AppLog.d("cekTagihan2")
        AppLog.d(inqList.toString())
        // Same position, taken from the payment code list. It must also have enough entries.
        val kodePascaPln = kodeBayarPasca!!.split(",").toTypedArray()[spPos]

        /**---CEK status pembayaran---**/
        val payList: List<DataHistory> = dbHandler!!.daoHistory()
            .getHistoryByNmr(mTujuan!!, kodePascaPln.uppercase(Locale.getDefault()))
        var checkBayar = false
        if (payList.isNotEmpty()) {
            for (history in payList) {
                AppLog.d(history.sn)
                // Only rows whose tgl parses to a time after today count. A row needs a non-null
                // tgl and msg, or the !! throws.
                if (stringToDate(history.tgl!!, System.currentTimeMillis()).after(today)) {
                    // A successful payment today with a message sets checkBayar. After that, a
                    // fresh inquiry is always sent.
                    if (history.msg!!.isNotEmpty() && history.status == "SUKSES") {
                        checkBayar = true
                        number++
                    }
                }
            }
        }
        if (inqList.isNotEmpty()) {
            for (history in inqList) {
                AppLog.d(history.sn)
                if (stringToDate(history.tgl!!, System.currentTimeMillis()).after(today)) {
                    if (history.msg!!.isNotEmpty()) {
                        number++

                        if (!checkBayar) {
                            if (history.status == "SUKSES") {
                                regexSn(history.msg!!)
                            } else {
                                openDialogDobelCek(history)
                            }
                            return
                        }
                    }
                }
            }
        }
        AppLog.d("$mTujuan $kodeCekPasca")
        // Reached when no stored inquiry settled the check. It sends the inquiry code, number and
        // counter.
        sendCekPascaTrx(kodeCekPasca, mTujuan, number.toString())
    }

    private fun openMain() {
        hideKeyboard(this)
        finish()
    }

    /***XMPP LISTENER***/
    private fun setupChat(message: String) {
        // A message is handled only if it contains the current number. ProsesHelper processes it
        // before the pattern checks.
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) return
        else ProsesHelper(this).onProses(this, mMessage!!)
        // The first inquiry pattern that matches fills the preview from the message and stops the
        // progress indicator.
        if (regexPln!!.isNotEmpty()) {
            for (reg in regexPln!!.split("//").toTypedArray()) {
                if (regexReturnCek(mMessage, reg)) {
                    produkGet = mMessage
                    AppLog.d(mMessage!!)
                    regexSn(mMessage)
                    hideProgressDialog()
                    break
                }
            }
        }


        // Failure patterns are checked whether or not an inquiry pattern matched. The first
        // pattern that yields a non-empty map ends the loop. If its "keterangan" group is
        // non-empty, a failure dialog shows that text; if not, a sneaker shows the whole message,
        // but only when regexGagalCek also matches.
        if (gagal!!.isNotEmpty()) {
            for (pattern in gagal!!.split("//").toTypedArray()) {
                val mReg = regexReturnMap(mMessage, pattern)
                if (mReg != null && mReg.isNotEmpty()) {
                    val err = mapReturnEmpty(mReg, "keterangan")
                    if (err.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", err)
                        hideProgressDialog()
                    } else if (regexGagalCek(mMessage, pattern)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    break
                }
            }
        }


    }

    /**
     * Takes the first "//" pattern whose map is non-empty. setTxtData runs even when none matches;
     * it then uses the previous results, and if there are none the null check fails and beli stays
     * disabled.
     */
    private fun regexSn(produkGet: String?) {
        for (reg in regexPln!!.split("//").toTypedArray()) {
            val map = regexReturnMap(produkGet, reg)
            if (map == null || map.isEmpty()) continue else {
                AppLog.d(reg)
                binding.include.nama.text = mapReturnStrip(map, "nama")
                val tarif = mapReturnStrip(map, "tarif")
                val daya = mapReturnStrip(map, "daya")
                // Combines tariff and power. "R1" and "900" show "R1/900", one alone shows just
                // that value, and both empty shows "-".
                if (tarif.isNotEmpty() && daya.isEmpty()) binding.include.tarif.text = tarif
                if (tarif.isEmpty() && daya.isNotEmpty()) binding.include.tarif.text = daya
                if (tarif.isNotEmpty() && daya.isNotEmpty()) binding.include.tarif.text = "$tarif/$daya"
                if (tarif.isEmpty() && daya.isEmpty()) binding.include.tarif.text = "-"
                binding.include.periode.text = mapReturnStrip(map, "periode")
                binding.include.standMeter.text = mapReturnStrip(map, "stand_meter")
                // Missing groups get defaults: one month, and zero for bill, admin, penalty and
                // total.
                resultBulan = mapReturnEmpty(map, "jml_bulan").ifEmpty { "1" }
                resultTag = mapReturnEmpty(map, "tagihan").ifEmpty { "0" }
                resultAdmin = mapReturnEmpty(map, "admin").ifEmpty { "0" }
                resultDenda = mapReturnEmpty(map, "denda").ifEmpty { "0" }
                resultTtag = mapReturnEmpty(map, "total").ifEmpty { "0" }
                val ref = mapReturnEmpty(map, "ref")
                binding.include.ref.text = ref
                // The reference row is shown only when the reply carries a reference.
                binding.include.reflay.visibility = if (ref.isNotEmpty()) View.VISIBLE else View.GONE
                break
            }
        }
        setTxtData()
    }

    internal fun setTxtData() {
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        try {
            val mGet = KodeExtension()

            // The saved admin override is used only when "admpas" is on and the value is not
            // "DEFAULT"; otherwise the admin fee from the reply is used.
            var admVar = mGet.getString("admpaspasca")
            if (!mGet.getBoolean("admpas", false)
                || admVar == "DEFAULT"
            ) {
                admVar = resultAdmin ?: "0"
            }
            // Strips everything but digits, so "Rp 7.500" becomes "7500". A value with no digits
            // becomes empty, and the toInt below throws NumberFormatException.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            admVar = admVar!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With "admbln" on, the admin fee is charged per billed month. For example, admin 2500
            // over jml_bulan "3" gives 7500.
            val rBulan = if (pref.getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            admVal = admVar.toInt() * rBulan
            val denda = resultDenda!!.toInt()
            // When a bill amount is present, the total is built as tagihan + admin + denda. For
            // example, 100000 + 7500 + 0 = 107500, which formats to "107,500". When only the total
            // is present, the bill is derived backwards as total - (admin + denda). When both are
            // "0", the bill is 0 and the total is admin + denda.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denda)
            } else {
                tagVal = 0
                ttagVal = admVal + denda
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (n: NullPointerException) {
            n.printStackTrace()
            binding.beli.isEnabled = false
            return
        }
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // harga mirrors the total, and the buy dialog later parses it as the default selling
        // price.
        binding.harga.text = rpttag
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    /**
     * A successful scan writes SCAN_RESULT into the number field, and the text watcher then
     * refreshes the spinner. A cancelled scan changes nothing.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data!!
            val scanResult = data.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(scanResult)
        }
    }

    /**
     * Starts ScanActivity with SCAN_CODE set and QR_CODE cleared.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions calls this method again once RC_CAMERA is granted, so the scan starts right
     * after the user allows the camera.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Reads the NUMBER column of the picked contact row.
     */
    var contactActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val uri = data!!.data
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            var number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            cursor.close()
            Log.e("Number", number!!)
            // Normalises the number to a leading 0 and digits only. "+62 812-3456" becomes "0
            // 812-3456" and then "08123456"; "628123" becomes "08123".
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            if (number.startsWith("62")) {
                number = number.substring(2)
                number = "0$number"
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }

    /**
     * RC_CAMERA is the request code that checkCameraPermissions both sends and waits for.
     */
    companion object {
        private const val TAG = "PlnActivity"
        const val RC_CAMERA = 1
    }
}
