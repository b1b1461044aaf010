/*
 * Shows a screen for choosing a product, entering a destination number, sending a check command
 * and then a buy command, with the product lists and command templates loaded from Setup.getBulk.
 * onCreate loads that config, wires the views in clickListener and subscribes to PesanViewModel
 * replies. The spinner listeners set kodeBulkset and namaProdukset, then cekharga/cekHarga fill
 * the [kodecek] and [kodeproduk] placeholders and either answer from same-day history or call
 * sendCekPascaTrx. Each reply goes through setupChat to regexProduk and then setTxtData, which
 * computes the amounts and is the only place that enables the buy button. The buy click fills
 * formatbayarBulk and hands the command to preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityBulkBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.Terbilang
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.setSpinner2
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode

class BulkActivity : BaseActivity() {
    private lateinit var binding: ActivityBulkBinding

    /**
     * Assigned in onCreate. Used for the history-number suggestions and for the same-day lookups
     * in cekHarga.
     */
    var dbHandler: DbHistory?       = null
    /**
     * Counter value read from the transaction dialog and passed with the check or buy command. It
     * starts at "1" until a dialog sets it.
     */
    var counterGet : String         = "1"

    /**
     * cekBulk through formatbayarBulk are filled from Setup.getBulk in onCreate. The check and buy
     * paths dereference them with !!, so a null value throws when those paths run.
     */
    private var cekBulk: String?            = null
    private var bayarBulk: String?          = null
    private var regexCekBulk: String?       = null
    private var formatcekBulk: String?      = null
    private var formatbayarBulk: String?    = null
    var mRemark: String?                    = null
    var regexSukses: String?                = ""
    /**
     * A "//"-separated list of failure patterns. It comes from gagal_bulk, or from the kunciTrx
     * setting when gagal_bulk is empty.
     */
    var gagal: String?                      = ""
    /**
     * rptag, rpadm and rpttag are the formatted amounts from setTxtData. rpttag becomes the price
     * shown when buying.
     */
    var rptag: String?                      = null
    var rpadm: String?                      = null
    var rpttag: String?                     = null
    /**
     * These hold the raw captures from regexProduk, set to "0" when a capture is absent.
     * setTxtData reduces them to digits only.
     */
    var resultTag: String?                  = null
    private var resultMark: String?         = null
    var resultAdmin: String?                = null
    var resultTtag: String?                 = null
    /**
     * When jenisBulk is non-empty, kodeBulk1 and namaBulk1 hold ";"-separated groups of
     * ","-separated items. Otherwise each holds one flat ","-separated list.
     */
    private var kodeBulk1 : String?         = ""
    private var kodeBulkset : String        = ""
    private var namaBulk1 : String?         = ""
    private var jenisBulkSet : String?      = null

    /**
     * namaBulk and kodeBulk are rebuilt by spSet as parallel arrays, and the spinner listeners
     * read them by the same index.
     */
    private lateinit var namaBulk : Array<String>
    private var namaProdukset: String?               = null
    private lateinit var kodeBulk : Array<String>
    private lateinit var mTujuan: String
    /**
     * The buy command, built in the beli click handler from formatbayarBulk.
     */
    private var kodesend: String?           = null
    private var jenisBulk: String?          = null
    /**
     * The check command built by cekHarga. The dialog's send lambda reads this field when it is
     * tapped.
     */
    private lateinit var mCekFormat: String
    private var mHargaValue: String?        = null
    private var mProdukValue: String?       = null
    private lateinit var mQty: String

    /**
     * Integer amounts computed by setTxtData.
     */
    var tagVal = 0
    var admVal = 0
    private var markVal = 0
    var ttagVal = 0

    var listNama: MutableList<MySpinnerItem>           = ArrayList()
    private var listJenis: MutableList<MySpinnerItem>  = ArrayList()

    /**
     * A value of -1 means no group has been chosen, so spSet reads the flat ","-separated lists.
     */
    private var spJenisPos = -1

    var viewModel: PesanViewModel? = null

    /**
     * Both launchers are registered in init, which runs during construction. AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent>
    var scanActivityResultLauncher: ActivityResultLauncher<Intent>


    init {
        contactActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result without data throws here.
                    val contactUri = result.data!!.data
                    val cursor = contentResolver.query(contactUri!!, null, null, null, null)!!
                    // Only the first row is read. The picker returns the Uri of a single phone
                    // row.
                    cursor.moveToFirst()
                    val column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    var number = cursor.getString(column)
                    cursor.close()
                    Log.e("Number", number)
                    // For example, "+62 812-3456" becomes "0 812-3456" and then "08123456" once
                    // non-digits are stripped.
                    if (number.contains("+62")) {
                        number = number.replace("+62", "0")
                    }
                    number = number.replace("\\D+".toRegex(), "")
                    binding.tujuan.setText(number)
                }
            }
        scanActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // The key matches what the scanner started by startScan returns.
                    val contents = result.data!!.getStringExtra("SCAN_RESULT")
                    binding.tujuan.setText(contents)
                }
            }
    }

    companion object {
        private const val TAG = "BulkActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeColors = ThemeColors(this@BulkActivity)
        super.onCreate(savedInstanceState)

        binding = ActivityBulkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this@BulkActivity)

        try {

            // If there is no ActivityMain instance, the !! throws and the catch below finishes the
            // activity.
            val activityMain = ActivityMain.getInstance()!!
            viewModel = activityMain.viewModel
            
            viewModel!!.init()
            viewModel!!.getPesanChat_2().observe(this) { s: String ->

                if (s.contains("//")) {
                    // For example, "a//b//" splits to ["a","b",""]; after reversing, "b" and then
                    // "a" are handled and the empty piece is skipped.
                    val string_list = s.split("//").toTypedArray()
                    // handled newest first
                    string_list.reverse()
                    for (string in string_list) {
                        if (string.isNotEmpty())
                            setupChat(string)
                    }
                } else {
                    setupChat(s)
                }

            }

        } catch (e: Exception) {
            e.stackTrace
            // finish() only schedules closing, so the rest of onCreate still runs after this.
            finish()
        }

        setBackColor()

        regexSukses = Setup.getCekHarga(this).regexSukses

        // The config must be loaded before clickListener runs, because clickListener splits
        // jenisBulk.
        val bulk = Setup.getBulk(this)
        cekBulk         = bulk.cek_bulk
        bayarBulk       = bulk.bayar_bulk
        kodeBulk1       = bulk.kode_bulk
        namaBulk1       = bulk.nama_bulk
        jenisBulk       = bulk.jenis_bulk
        regexCekBulk    = bulk.regexCekBulk
        formatcekBulk   = bulk.formatcek_bulk
        formatbayarBulk = bulk.formatbayar_bulk

        val kunciTrx = Setup.getKunciTrx(this)
        gagal           = if (!TextUtils.isEmpty(bulk.gagal_bulk)) {
            bulk.gagal_bulk
        } else {
            kunciTrx.gagal
        }

        // Launching this activity without extras throws here.
        mRemark      = intent.extras!!.getString("REMARK")

        initView()
        clickListener()
        setPrefix()

        binding.bottomSheet.visibility =  GONE

        binding.harga.text = ""
        binding.beli.isEnabled = false

        // The "kontak" preference turns on number suggestions. A kontakList value of "2" uses
        // numbers from history; any other value uses device contacts behind a permission request.
        val isContact = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)
        if (isContact) {

        if (KodeExtension().getString("kontakList", "2") == "2") {
            val historyNumbers = dbHandler!!.daoHistory().getAllHistoryNomor()
            // The HashSet copy must be taken before clear(), since the adapter below gets the
            // same list object; the refill drops duplicates but keeps no order.
            val uniqueNumbers = HashSet(historyNumbers)
            historyNumbers.clear()
            historyNumbers.addAll(uniqueNumbers)

            val riwayatKontakAdapter            = RiwayatKontakAdapter(this@BulkActivity, R.layout.select_dialog_item, R.id.text1, historyNumbers)
            // Suggestions appear once two characters have been typed.
            binding.tujuan.threshold      = 2
            binding.tujuan.setAdapter(riwayatKontakAdapter)
            binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                hideKeyboard(this)
            }
        } else {
            contactsTask()
        }

        }

        val dataIcon = intent.extras!!.getString("ICONS")?: ""
        if (dataIcon.isNotEmpty()) {

            GlideApp.with(this@BulkActivity)
                .load(dataIcon)
                .fitCenter()
                .into(binding.icons)
        }

        binding.saldo.text = "Rp. ${Util.getSaldo()}"

        binding.remark.isSelected = true

        changePreview()

        // The status icon follows network connectivity for type "IP" and follows the XMPP
        // connection state otherwise.
        if (ActivityMain.type == "IP") {
            NetworkStateManager.getInstance()?.getNetworkConnectivityStatus()?.observe(this) { isConnected ->

                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }

            }
        } else {

            // chatService must be non-null whenever the type is not "IP".
            XMPPActivity.chatService!!.getConnectionState().observe(this) { state: XMPPClient.ConnectionState ->
                binding.xmppNtf.setImageResource(when(state.toString()) {
                    "CONNECTED" -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATED" -> R.drawable.shape_bubble_online
                    "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                    else -> R.drawable.shape_bubble_offline
                })
            }
        }

    }


    /**
     * Each changeFont call passes the views of one preview row together.
     */
    private fun changePreview() {
        changeFont(arrayOf(binding.include.garis.garisbyr))
        changeFont(arrayOf(binding.include.jenis))

        changeFont(arrayOf(binding.include.paketTv, binding.include.paketTt, binding.include.paket))
        changeFont(arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))

        changeFont(arrayOf(binding.include.refTv, binding.include.ref))
        changeFont(arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        changeFont(arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
        changeFont(arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))

    }

    /**
     * EasyPermissions calls this again when request RC_CONTACT2 is granted; the code must match the one
     * passed to requestPermissions below.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else { EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT2, Manifest.permission.READ_CONTACTS) }
    }

    /**
     * The shared ActivityMain.customAdapter is used only when ActivityMain.autoTextView is
     * non-null; otherwise the field gets no suggestions. A tapped item's People.data becomes the
     * number.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
            binding.tujuan.setAdapter(ActivityMain.customAdapter)
            binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                val people = binding.tujuan.adapter.getItem(i)
                val number = (people as People).data.toString()
                binding.tujuan.setText(number)
                hideKeyboard(this)
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hiding the preview means that returning to the screen shows no earlier result until a new
     * check is made.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = GONE
        binding.bottomSheet.visibility = GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            // Removes only the observers registered with this activity as owner, which leaves
            // other observers of the shared view model in place.
            viewModel!!.getPesanChat_2().removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = GONE
    }

    /**
     * Uses its own request code, RC_CONTACT, so a grant here opens the picker rather than the
     * suggestion list of RC_CONTACT2.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // Picking from Phone.CONTENT_URI returns a phone row, so the launcher callback can
            // read the NUMBER column.
            val i = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(i)
        } else {

            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA)
        }
    }

    /**
     * The result comes back through scanActivityResultLauncher as the SCAN_RESULT extra.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark

        binding.harga.text = ""
        binding.info.visibility = GONE
        binding.spBulk.setIsFocusable(true)
        binding.spBulkSub.setIsFocusable(true)
    }

    private fun clickListener() {

        binding.back.setOnClickListener {
            openMain()
        }

        // For a product code such as "X[qty]" with a quantity of "5", the code sent is "X5". The
        // result is then placed into formatbayarBulk at [kodeproduk], with bayarBulk at
        // [kodebayar].
        binding.beli.setOnClickListener {

            mQty             = binding.qty.text.toString()
            mTujuan         =  binding.tujuan.text.toString()
            mTujuan         =  phoneNumber(mTujuan)
            mHargaValue     = rpttag
            mProdukValue     = namaProdukset
            var kode_trx    = kodeBulkset

            // Products with a quantity require a number that starts with "08", and they use the
            // group name as the product label.
            if (kode_trx.contains("[qty]")) {

                if (!mTujuan.startsWith("08")) {
                    binding.tujuanLay.error = "Nomor Tujuan Salah"
                    return@setOnClickListener
                } else {
                    mProdukValue = jenisBulkSet
                    kode_trx     = kodeBulkset.replace("[qty]", mQty)
                }
            }

            kodesend = formatbayarBulk!!
            kodesend = kodesend!!.replace("[kodebayar]", bayarBulk!!)
            kodesend = kodesend!!.replace("[kodeproduk]", kode_trx)

            val alertDialogs = AlertDialog.Builder(this@BulkActivity).create()
            val binding16 = DialogTransaksiBinding.inflate(layoutInflater)
            alertDialogs.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            binding16.counterLay.visibility = VISIBLE

            val mFormatTrx = Setup.getFormatTrx(this).format_trx
            // The counter is hidden when the transaction format contains "[refid]" or the type is
            // "IP".
            if (mFormatTrx!!.contains("[refid]") || ActivityMain.type == "IP") {
                binding16.counterLay.visibility = GONE
            }

            binding16.saldo.setText(R.string.rp4)
            binding16.saldo.append(Util.getSaldo())
            binding16.namaProduk.text = mProdukValue
            binding16.noTujuan.text = mTujuan
            binding16.harga.text    = mHargaValue
            binding16.tilJual.visibility = VISIBLE
            // formats the selling price while it is typed
            binding16.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    binding16.jual.removeTextChangedListener(this)
                    val value = s.toString().replace("\\D+".toRegex(), "")
                    if (value.isNotEmpty()) {
                        try {
                            val formatted = decimalFormat.format(value.toLong())
                            binding16.jual.setText(formatted)
                            binding16.jual.setSelection(formatted.length)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                    binding16.jual.addTextChangedListener(this)
                }
            })
            // Requires rpttag from setTxtData. The buy button is enabled only after setTxtData has
            // run.
            binding16.jual.setText("${decimalFormat.format(mHargaValue!!.replace("\\D+".toRegex(), "").toLong())}")

            binding16.kirim.setOnClickListener {
                counterGet = binding16.counter.counterValue
                // An empty selling price is sent as "0".
                var sendJual = binding16.jual.text.toString()
                sendJual = sendJual.replace("[\\D+]".toRegex(), "")
                if (sendJual.isEmpty()) {
                    sendJual = "0"
                }

                // When getPinB is true, the stored pin is used; otherwise dialogTrxPin asks for
                // it.
                if (Util.getPinB()) {
                    preKirimTrx(kodesend, mTujuan, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, sendJual)
                } else {
                    dialogTrxPin(kodesend, mTujuan, mHargaValue!!, mProdukValue, counterGet, sendJual)
                }
                alertDialogs.dismiss()
            }

            binding16.batal.setOnClickListener {
                alertDialogs.dismiss()
            }

            alertDialogs.setView(binding16.root)
            alertDialogs.show()
        }
        // Products with a quantity need a non-empty quantity and a number starting with "08"
        // before checking; other products check directly.
        binding.cek.setOnClickListener {

            if (kodeBulkset.contains("[qty]")) {
                if (binding.qty.text.toString().isEmpty()) {
                    binding.qtyLay.error = "Nominal Empty"
                    return@setOnClickListener
                } else {
                    mTujuan = binding.tujuan.text.toString()
                    mTujuan = phoneNumber(mTujuan)

                    if (mTujuan.startsWith("08")) {
                        cekharga()
                    } else {
                        binding.tujuanLay.error = "Nomor Tujuan Salah"
                    }
                }
            } else {
                cekharga()
            }

        }

        // Shows the typed quantity in the terbilang field via Terbilang().bilangan on its digits.
        // Values that fail to convert are caught and leave the field unchanged.
        binding.qty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.qtyLay.error = null
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.terbilang.setText("")
                    return
                }
                var amt = s.toString()
                amt = amt.replace("\\D+".toRegex(), "")
                val format_bilangan: String
                try {
                    format_bilangan = Terbilang().bilangan(amt.toLong())
                    binding.terbilang.setText(format_bilangan)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                // Any change disables buying, so a change of number always needs a fresh check
                // before buying. Fewer than six characters also reset the whole form.
                binding.beli.isEnabled = false
                if (charSequence.length < 6) {

                    binding.info.visibility = GONE
                    binding.bottomSheet.visibility = GONE
                    binding.harga.text = ""
                    binding.cekLay.visibility = GONE
                    binding.cek.visibility = GONE
                    binding.qtyLl.visibility = GONE

                    binding.spBulk.visibility = GONE
                    binding.spBulkSub.clearSelectedItem()
                    binding.spBulk.clearSelectedItem()
                }
            }

            // tujCounter counts digits only, while the check row appears after more than five
            // characters of any kind. For example, "0812-3" shows 5 in the counter and also shows
            // the check row.
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.tujCounter.setText("0")
                    return
                }
                val amt = editable.toString()
                val value = amt.replace("\\D+".toRegex(), "")
                binding.tujCounter.setText(value.length.toString() + "")
                if (editable.length > 5) {

                    binding.cekLay.visibility = VISIBLE
                }
            }
        })
        binding.scan.setOnClickListener { checkCameraPermissions() }
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }

        // With an empty jenisBulk, the group spinner is hidden and spSet runs with spJenisPos -1.
        val jbulk = jenisBulk!!.split(",".toRegex()).toTypedArray()
        if (jenisBulk!!.isNotEmpty()) {
            listJenis.clear()
            binding.spBulkSub.visibility        = VISIBLE
            for (aJbulk in jbulk) {
                listJenis.add(
                    MySpinnerItem(
                        aJbulk, null,
                        Setup.getIcon(this).bulkUrl
                    )
                )
            }

            setSpinner(binding.spBulkSub,binding.spBulkSub, listJenis, this)
            // With exactly one group, that group is preselected, and tapping the spinner also sets
            // position 0 and rebuilds the product list.
            if (listJenis.size == 1) {
                binding.spBulkSub.selectItemByIndex(0)
                binding.spBulkSub.setOnClickListener {
                    spJenisPos = 0
                    jenisBulkSet = jbulk[0]
                    spSet()
                }
            }
            binding.spBulkSub.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                spJenisPos = newIndex
                // The chosen index picks the group name; spSet then rebuilds the product spinner
                // for that group.
                jenisBulkSet = jbulk[newIndex]
                spSet()
            }
        } else {
            binding.spBulkSub.visibility    = GONE
            spSet()
        }
    }

    /**
     * Checks the cleaned number first. For example, a seven-character "0812345" is rejected, while
     * eight or more characters proceed to cekHarga and show the bottom sheet.
     */
    private fun cekharga() {

        mTujuan         = binding.tujuan.text.toString()
        mTujuan         = phoneNumber(mTujuan)

        if (mTujuan.length < 8) {
            binding.tujuanLay.error = "Nomor terlalu pendek, minimal 8 karakter"
            return
        }
        binding.info.visibility = GONE
        cekHarga()
        binding.bottomSheet.visibility = VISIBLE
        binding.cek.visibility    = VISIBLE
    }

    /**
     * Clears the product selection, then fills namaBulk, kodeBulk and the spinner from the
     * configured lists.
     */
    private fun spSet() {
        binding.spBulk.visibility = VISIBLE
        binding.tujuan.clearFocus()

        listNama.clear()
        var namaSp: Array<String>? = null
        binding.spBulk.clearSelectedItem()
        binding.qtyLl.visibility      = GONE
        binding.cek.visibility  = GONE

        if (spJenisPos > -1) {

            // For example, namaBulk1 "a,b;c,d" with group 1 gives ["c","d"]. Names are read at
            // spJenisPos and codes at the sub-spinner's selectedIndex, which are the same when set
            // from its selection listener. kode_bulk needs the same ";" and "," layout as
            // nama_bulk.
            namaSp = namaBulk1!!.split(";".toRegex()).toTypedArray()
            val kodeSp = kodeBulk1!!.split(";".toRegex()).toTypedArray()
            val ns = namaSp[spJenisPos].split(",".toRegex()).toTypedArray()
            namaBulk = ns

            for (i in ns.indices) {
                listNama.add(MySpinnerItem(ns[i], null, Setup.getIcon(this).bulkUrl))
            }
            kodeBulk = kodeSp[binding.spBulkSub.selectedIndex].split(",".toRegex()).toTypedArray()
        } else {

            namaSp = namaBulk1!!.split(",".toRegex()).toTypedArray()
            namaBulk = namaSp
            kodeBulk = kodeBulk1!!.split(",".toRegex()).toTypedArray()
            for (aNbulk in namaBulk) {
                listNama.add(MySpinnerItem(aNbulk))
            }
        }

        setSpinner2(binding.spBulk, binding.spBulk, listNama, this)
        // With exactly one product, it is preselected, and tapping the spinner sets it and acts
        // like a selection.
        if (listNama.size == 1) {

            binding.spBulk.selectItemByIndex(0)
            binding.spBulk.setOnClickListener {
                    namaProdukset = namaBulk[0]
                    kodeBulkset = kodeBulk[0]
                    if (!kodeBulkset.contains("[qty]")) {
                        binding.qtyLl.visibility     = GONE
                        binding.cek.visibility = GONE
                        binding.qty.setText("")
                        cekharga()
                    } else {
                        binding.qtyLl.visibility      = VISIBLE
                        binding.cek.visibility  = VISIBLE
                    }
            }
        }

        // Products without [qty] start a check as soon as they are chosen; products with [qty]
        // show the quantity field and the check button instead.
        binding.spBulk.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, i2, (text) ->
            namaProdukset = text.toString()
            kodeBulkset = kodeBulk[i2]
            if (!kodeBulkset.contains("[qty]")) {
                binding.qtyLl.visibility   = GONE
                binding.cek.visibility  = GONE
                binding.qty.setText("")
                cekharga()
            } else {
                binding.qtyLl.visibility      = VISIBLE
                binding.cek.visibility  = VISIBLE
            }
        }
    }

    /**
     * Builds the check command, then looks in history for entries with the same number and command
     * dated after getToday(). The first such entry with a non-empty message decides the outcome: a
     * SUKSES entry is parsed again without sending anything, and any other status opens
     * openDialogDobelCek.
     */
    private fun cekHarga() {
        mCekFormat  = formatcekBulk!!
        mQty        = binding.qty.text.toString()
        mTujuan     = binding.tujuan.text.toString()
        mTujuan     = phoneNumber(mTujuan)
        var kode_trx = kodeBulkset

        if (kode_trx.contains("[qty]")) {
            kode_trx = kodeBulkset.replace("[qty]", mQty)
        }
        mCekFormat = mCekFormat.replace("[kodecek]", cekBulk!!)
        mCekFormat = mCekFormat.replace("[kodeproduk]", kode_trx)

        val histolist = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan, mCekFormat)
        if (!histolist.isNullOrEmpty()) {

            for (myHistoList in histolist) {
                val hTgl = myHistoList.tgl!!
                val mTgl = stringToDate(hTgl, System.currentTimeMillis())

                if (mTgl.after(getToday())) {
                    val txt = myHistoList.msg
                    if (txt!!.isNotEmpty()) {
                        if (myHistoList.status == "SUKSES") {
                            regexProduk(txt)
                        } else {
                            openDialogDobelCek(myHistoList)
                        }
                        return
                    }
                }
            }
        }

        AppLog.d("$mTujuan $mCekFormat")

        // For products with a quantity and no trxrefid, the counter starts at 1 and adds one per
        // matching history entry dated after getToday(). The entries are looked up by the code
        // before the first "*", so for "AB*[qty]" with two entries the counter starts at 3.
        if (kodeBulkset.contains("[qty]")) {

            if (ActivityMain.trxrefid) {
                // With trxrefid set, the check is sent directly with an empty counter.
                sendCekPascaTrx(mCekFormat, mTujuan, "")
            } else {

                var counter = 1
                val histopost = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan, kodeBulkset.split("[*]".toRegex())[0])
                if (histopost.isNotEmpty()) {
                    for (myHistoList in histopost) {
                        val hTgl = myHistoList.tgl!!
                        val mTgl = stringToDate(hTgl, System.currentTimeMillis())
                        if (mTgl.after(getToday())) {
                            counter += 1
                        }
                    }
                }
                val alertDialogs = AlertDialog.Builder(this@BulkActivity).create()
                val binding2 = DialogTransaksiBinding.inflate(layoutInflater)
                alertDialogs.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                binding2.counterLay.visibility = VISIBLE
                binding2.saldo.setText(R.string.rp4)
                binding2.saldo.append(Util.getSaldo())
                binding2.namaProduk.text = kodeBulkset.split("[*]".toRegex())[0]
                binding2.noTujuan.text = mTujuan
                binding2.hargaTxt.text = "Qty"
                binding2.harga.text    = mQty
                binding2.counter.setStartCounterValue(counter.toString())
                binding2.kirim.setOnClickListener {
                    counterGet = binding2.counter.counterValue
                    sendCekPascaTrx(mCekFormat, mTujuan, counterGet)
                    alertDialogs.dismiss()
                }
                binding2.batal.setOnClickListener { alertDialogs.dismiss() }

                alertDialogs.setView(binding2.root)
                alertDialogs.show()
            }
        } else {
            sendCekPascaTrx(mCekFormat, mTujuan, "")
        }
    }

    /**
     * Tries each "//"-separated pattern from regexCekBulk, and the first one that yields a
     * non-empty map fills the preview. An empty "nama" keeps the current product name, and absent
     * amount fields become "0". If no pattern matches, nothing changes.
     */
    private fun regexProduk(produkGet: String) {

        val regex: Array<String> = regexCekBulk!!.split("//".toRegex()).toTypedArray()

        for (aRegex1 in regex) {
            val mapVar = regexReturnMap(produkGet, aRegex1)
            if (!mapVar.isNullOrEmpty()) {

                hideProgressDialog()

                namaProdukset = mapReturnEmpty(mapVar, "nama").ifEmpty { namaProdukset }
                binding.include.paket.text = namaProdukset
                val age = mapReturnEmpty(mapVar, "age")

                binding.include.age.text = age
                // The age row appears only when the reply includes an age.
                binding.include.ageLay.visibility = if (age.isEmpty()) GONE else VISIBLE
                resultTag = mapReturnEmpty(mapVar, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultAdmin = mapReturnEmpty(mapVar, "admin")
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultTtag = mapReturnEmpty(mapVar, "total")
                if (resultTtag.isNullOrEmpty()) {
                    resultTtag = "0"
                }
                resultMark = mapReturnEmpty(mapVar, "markup")
                if (resultMark!!.isEmpty()) {
                    resultMark = "0"
                }

                setTxtData()
                showSneaker(this, produkGet)
                break
            }
        }
    }

    /**
     * Non-digits are stripped first, so "Rp 2.500" becomes "2500". If a value is empty after
     * stripping or does not fit an Int, the NumberFormatException leaves the buy button disabled
     * and returns before the preview is shown.
     */
    private fun setTxtData() {

        try {

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultMark = resultMark!!.replace("\\D+".toRegex(), "")

            admVal = resultAdmin!!.toInt()
            markVal = resultMark!!.toInt()
            // Markup is added only when there is a bill amount, e.g. bill 100000, markup 500 and
            // admin 2500 give 100500 and a total of 103000. With no bill, total 52500 and admin
            // 2500 give a bill of 50000. If both are "0", the bill is 0 and the total is the admin.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt() + markVal
                ttagVal = tagVal + admVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - admVal
            } else {
                tagVal = 0
                ttagVal = admVal
            }

            // All the values formatted here are whole numbers, so the HALF_UP mode on the shared
            // decimalFormat does not change them.
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            rptag = decimalFormat.format(tagVal.toLong())
            rpadm = decimalFormat.format(admVal.toLong())
            rpttag = decimalFormat.format(ttagVal.toLong())

            binding.include.tag.text = rptag
            binding.include.adm.text = rpadm
            binding.include.ttag.text = rpttag

            binding.harga.text = rpttag
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // The product-group row appears only when a group has been chosen.
        if (jenisBulkSet.isNullOrEmpty()) {
            binding.include.lpaket.visibility = GONE
        } else {
            binding.include.lpaket.visibility = VISIBLE
            binding.include.jenis.text = jenisBulkSet
        }

        binding.include.idpel.text = mTujuan
        // This is the only place that enables buying, so a buy always follows a successful parse.
        binding.beli.isEnabled = true
        binding.info.visibility = VISIBLE
    }

    override fun onBackPressed() {
        openMain()
        super.onBackPressed()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Every message is first passed to ProsesHelper.onProses and then to regexProduk, where
     * exceptions are only logged. The failure patterns are tried in order, and the first one that
     * yields a map is handled and ends the loop.
     */
    private fun setupChat(message: String) {
        Log.d("getMessage Bulk", message)

        val helper = ProsesHelper(this@BulkActivity)
        helper.onProses(this@BulkActivity, message)
        try {
            regexProduk(message)
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }

        if (gagal!!.isNotEmpty()) {
            for (string in gagal!!.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(message, string)
                if (!map.isNullOrEmpty()) {
                    // A non-empty keterangan capture opens the failure dialog.
                    val keterangan = mapReturnEmpty(map, "keterangan")
                    if (keterangan.isNotEmpty()) {
                        val header = "TRANSAKSI GAGAL"
                        dialogGagal(header, keterangan)
                    }
                    // Messages that regexGagalCek accepts are also shown with showSneaker, and the
                    // progress dialog is closed.
                    if (regexGagalCek((message), string)) {
                        showSneaker(this, message)
                        hideProgressDialog()
                    }
                    return
                }
            }
        }
    }
}
