/*
 * Shows a credit-installment bill check and payment screen: the user enters a customer number,
 * picks an installment product, gets a bill back as a chat reply, and confirms payment through a
 * dialog. onCreate loads the product lists and regex patterns from Setup and observes incoming
 * replies from the shared view model. Picking a product runs cekTagihan, which either reuses a
 * same-day history record or sends a new check request. Each reply reaches setupChat, which
 * matches the configured patterns and fills the bill through regexProduk and then setTxtData. The
 * buy button reads the shared fields mTujuan, kreditPos and the computed amounts, so a bill must
 * be computed before buying is enabled.
 */
package com.zalsato.activitymenu

import android.Manifest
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
import android.widget.AdapterView.OnItemClickListener
import android.widget.Toast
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
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityKreditBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.extra.today
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class KreditActivity : BaseActivity() {

    var mRemark: String? = null
    var mMessage: String? = null
    /**
     * Normalised destination number. It is recomputed from the input field by pascaNumber in the
     * buy handler, in cekTagihan and in setupChat, so it always follows the current input text.
     */
    private var mTujuan: String? = null
    /**
     * Product label shown in the confirmation dialog. cekTagihan replaces it with the name at the
     * chosen position in namaKredit.
     */
    var mProdukValue = "ANGSURAN KREDIT"
    private var mHargaValue: String? = null
    var regexDobel: String? = ""
    /**
     * The check patterns in regexKredit are separated by "//". hargaKredit (check codes),
     * bayarKredit (payment codes) and namaKredit (names) are comma-separated lists read at the
     * same index, so their entries must line up position by position.
     */
    private var regexKredit: String? = ""
    private var hargaKredit: String? = ""
    private var bayarKredit: String? = ""
    private var namaKredit: String? = ""
    /**
     * Index into the three comma-separated product lists. It is set from the spinner, or from
     * kreditPosTr when a product is fixed.
     */
    private var kreditPos = 0
    /**
     * A value of -1 lists every product in the spinner. Any other value fixes the product at that
     * index, taken from the intent extra "POS".
     */
    private var kreditPosTr = -1
    /**
     * Failure patterns separated by "//". The credit-specific list is used when it is set;
     * otherwise the general transaction list is used.
     */
    var gagal: String? = ""
    /**
     * Groups digits in threes using the default locale's separator. In an English locale, 512500
     * is formatted as "512,500".
     */
    private val formatter = DecimalFormat("#,###,###")
    var regexSukses: String? = ""

    /**
     * Raw amount strings taken from a matched reply. regexProduk sets any missing amount to "0",
     * and setTxtData strips them down to digits.
     */
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null

    /**
     * The rp* fields hold formatted text for display. The *Val fields hold the parsed integer
     * amounts that setTxtData computes.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    var dendaVal = 0


    var viewModel: PesanViewModel? = null
    /**
     * Counter sent with the payment request. It stays at "1" here, unlike the check counter that
     * cekTagihan computes.
     */
    var counterGet = "1"
    var dbHandler: DbHistory? = null

    private lateinit var binding: ActivityKreditBinding


    public override fun onCreate(savedInstanceState: Bundle?) {
        // ThemeColors runs before super.onCreate, so whatever it applies to this activity is in
        // place before the layout is inflated.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKreditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        try {
            // getInstance()!! throws when there is no main activity instance. The catch below then
            // closes this screen, because without the view model no replies can arrive.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()

            // One update can carry several replies joined by "//". Each non-empty piece is handled
            // on its own, newest first.
            viewModel!!.pesanChat_2.observe(this) { string ->
                if (string.contains("//")) {
                    val array = string.split("//").toTypedArray()
                    array.reverse()
                    for (s in array) {
                        if (s.isNotEmpty()) {
                            // setupChat reads mMessage rather than its argument, so mMessage is
                            // assigned before each call. For "A//B", B is handled first and then
                            // A.
                            mMessage = s
                            setupChat(s)
                        }
                    }
                } else {
                    mMessage = string
                    setupChat(string)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()


        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel

        val kredit = Setup.getKredit(this)
        hargaKredit = kredit.harga_kredit
        bayarKredit = kredit.bayar_kredit
        namaKredit = kredit.nama_kredit
        regexKredit = kredit.regex_kredit
        val trx = Setup.getKunciTrx(this)
        // Setup supplies the credit-specific failure patterns first and the general transaction
        // patterns as a fallback.
        gagal = if (!TextUtils.isEmpty(kredit.gagal_kredit)) kredit.gagal_kredit else trx.gagal

        // extras!! throws when the activity was started without extras. getInt returns 0 when
        // "POS" is missing, so a caller must pass -1 explicitly to get the full product list.
        mRemark = intent.extras!!.getString("REMARK")
        kreditPosTr = intent.extras!!.getInt("POS")

        initView()

        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        // Number suggestions come from past transaction numbers when the "kontakList" setting is
        // "2", its default. Any other value uses the phone contacts, which need permission.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val result = dbHandler!!.daoHistory().allHistoryNomor
                //?Remove all now duplicates data
                val listSet = HashSet(result)
                //?remove all from arrayList
                result.clear()
                //?insert new Array
                result.addAll(listSet)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    result
                )
                // Suggestions appear after two typed characters. Picking one only hides the
                // keyboard, because the adapter fills in the text itself.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(this)
                    }

            } else {
                contactsTask()
            }
        }


        // The product icon URL is optional; an empty or missing extra leaves the default image in
        // place.
        val icon = intent.extras!!.getString("ICONS") ?: ""
        if (icon.isNotEmpty()) {
            GlideApp.with(this)
                .load(icon)
                .fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.setSelected(true)
        changePreview()

        // The status dot follows network connectivity in IP mode. Otherwise it follows the XMPP
        // chat service connection state.
        if (ActivityMain.type == "IP") {
            NetworkStateManager.getInstance()?.networkConnectivityStatus?.observe(this) { isConnected ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            // CONNECTED without AUTHENTICATED shows yellow, AUTHENTICATED shows online,
            // DISCONNECTED, CLOSED and FAILED show red, and any other state shows offline.
            XMPPActivity.chatService!!.connectionState.observe(this) { state ->
                binding.xmppNtf.setImageResource(
                    when (state.toString()) {
                        "CONNECTED" -> R.drawable.shape_bubble_yellow
                        "AUTHENTICATED" -> R.drawable.shape_bubble_online
                        "DISCONNECTED" -> R.drawable.shape_bubble_red
                        "CLOSED" -> R.drawable.shape_bubble_red
                        "FAILED" -> R.drawable.shape_bubble_red
                        else -> R.drawable.shape_bubble_offline
                    }
                )
            }
        }
    }

    private fun changePreview() {
        // Each changeFont call passes one row of the bill preview: its label, separator and value
        // views. The first call passes only the divider line.
        changeFont(arrayOf(binding.include.garis.garisbyr))
        changeFont(arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))
        changeFont(arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
        changeFont(arrayOf(binding.include.noPolisiTv, binding.include.noPolisiTt, binding.include.noPolisi))
        changeFont(arrayOf(binding.include.noRangkaTv, binding.include.noRangkaTt, binding.include.noRangka))
        changeFont(arrayOf(binding.include.jthTempoTv, binding.include.jthTempoTt, binding.include.jthTempo))
        changeFont(arrayOf(binding.include.tenorTv, binding.include.tenorTt, binding.include.tenor))
        changeFont(arrayOf(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode))
        changeFont(arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref))

        changeFont(arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        changeFont(arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
        changeFont(arrayOf(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda))

        changeFont(arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))
        changeFont(arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
    }

    /**
     * EasyPermissions calls this method again once permission RC_CONTACT2 is granted, so the request
     * code here must match the annotation.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        // With permission, the shared phone-contact adapter is attached; without it,
        // EasyPermissions asks and calls this method again once access is granted.
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        try {
            // The shared adapter is only used once the main activity has built its contact field.
            // Picking a contact puts the contact's data value into the number field.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val item = binding.tujuan.adapter.getItem(
                            position
                        ) as People
                        val number =
                            item.data.toString()
                        binding.tujuan.setText(number)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        // Hiding the bill panels on stop means a returning user does not see an old bill next to a
        // number that may have changed.
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // The view model is reset and this activity's observers are detached, so later replies
            // no longer reach this destroyed screen.
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // The request code here is RC_CONTACT, not RC_CONTACT2, so a grant reruns this contact
            // picker rather than the suggestion setup.
            val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(pickContact)
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    //Contact Picker
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The launcher is created as a property, so it is registered before the activity
            // starts, as the Activity Result API requires. The picked number is cleaned up: "+62
            // 812-3456" becomes "0 812-3456" and then "08123456".
            val contactUri = result.data!!.data
            val cursor = contentResolver.query(contactUri!!, null, null, null, null)!!
            cursor.moveToFirst()
            val column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            var number = cursor.getString(column)
            cursor.close()
            Log.e("Number", number)
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }

    //Barcode Scanner
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // The scanner's "SCAN_RESULT" text replaces the number field as it is, without any
            // digit filtering.
            val scanResult = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(scanResult)
        }
    }

    private fun initView() {
        binding.beli.isEnabled = false
        // Removing the compound drawables clears any icons that the layout puts on the number
        // field.
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark

        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener {
            openMain()
        }

        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString().uppercase(Locale.ROOT)
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            // The payment code is taken at kreditPos from bayarKredit, which matches the product
            // whose bill cekTagihan checked.
            val mkode = bayarKredit!!.split(",").toTypedArray()[kreditPos]
            val builder = AlertDialog.Builder(this)
            val dialog = builder.create()
            val inflater = this.layoutInflater
            val alertView = DialogTransaksiBinding.inflate(inflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            alertView.saldo.setText(R.string.rp4)
            alertView.saldo.append(Util.getSaldo())
            alertView.namaProduk.text = mProdukValue
            alertView.noTujuan.text = mTujuan
            alertView.harga.text = mHargaValue
            alertView.tilJual.visibility = View.VISIBLE
            // This watcher removes itself before calling setText, because setText would otherwise
            // trigger it again in a loop. Input that holds no digits is left as it is.
            alertView.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Reformat the selling price with thousand separators
                    alertView.jual.removeTextChangedListener(this)
                    val value = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                    if (value != null) {
                        val formatted = decimalFormat.format(value)
                        alertView.jual.setText(formatted)
                        alertView.jual.setSelection(formatted.length)
                    }
                    alertView.jual.addTextChangedListener(this)
                }
            })
            // The selling price starts as the bill total shown in harga, reduced to its digits and
            // formatted with decimalFormat.
            alertView.jual.setText(decimalFormat.format(binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()))
            alertView.kirim.setOnClickListener {
                // Every non-digit and every '+' is removed. An empty result is sent as "0".
                var jualNoClean = alertView.jual.text.toString().replace("[\\D+]".toRegex(), "")
                jualNoClean = if (jualNoClean.isEmpty()) "0" else jualNoClean
                // When a PIN is stored and enabled, it is used directly; otherwise a PIN dialog
                // asks for it before sending.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    preKirimTrx(mkode, mTujuan!!, pin.pin_trx!!, mHargaValue!!, mProdukValue, counterGet, jualNoClean)
                } else {
                    dialogTrxPin(mkode, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jualNoClean)
                }
                dialog.dismiss()
            }

            alertView.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(alertView.root)
            dialog.show()
        }

        binding.adminSet.setOnClickListener {
            // The dialog edits the admin fee stored under "admpaskredit", which setTxtData reads
            // when "admpas" is on.
            val adminCekDialog = AdminCekDialog("admpaskredit")
            adminCekDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    // Recalculate the bill with the saved admin fee
                    setTxtData()
                }
            })
            adminCekDialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }


        val tujuan = binding.tujuan
        tujuan.textMask()
        val t = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Any change disables buying, so a bill cannot be paid for a different number. Below
            // five characters, the bill is hidden and product selection is locked.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change disables buying, which keeps a stale bill from being paid for a
                // changed number. Below five characters, any shown bill is also hidden and the
                // product spinner is disabled.
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.spKredit.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // The counter ignores dashes and spaces, but the threshold below counts them:
                // "0812-3" shows 5 digits and still unlocks the check, because its raw length is
                // 6.
                val tujuanClean = s.toString().replace("[- ]".toRegex(), "")
                binding.tujCounter.text = tujuanClean.length.toString()

                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.spKredit.isEnabled = true
                }
            }
        }
        binding.tujuan.addTextChangedListener(t)

        // With a fixed product, the spinner holds one "Cek Tagihan" entry showing that product's
        // logo. A logo id of 0 means no bundled logo, so the configured kredit icon URL is used
        // instead.
        val splitNama = namaKredit!!.split(",").toTypedArray()
        val dataKredit: MutableList<MySpinnerItem> = ArrayList()
        if (kreditPosTr > -1) {
            val nama = splitNama[kreditPosTr]
            val icon = LogoExtension().getLogo(nama)
            if (icon != 0) {
                val spinnerItem = MySpinnerItem("Cek Tagihan", null, null, icon, null, 0, 0, null, null, null, null)
                dataKredit.add(spinnerItem)
            } else {
                val spinnerItem = MySpinnerItem("Cek Tagihan", null, Setup.getIcon(this).kreditUrl, null, null, 0, 0, null, null, null, null)
                dataKredit.add(spinnerItem)
            }
        } else {
            for (str in splitNama) {
                val icon = LogoExtension().getLogo(str)
                if (icon != 0) {
                    val spinnerItem = MySpinnerItem(str, null, null, icon, null, 0, 0, null, null, null, null)
                    dataKredit.add(spinnerItem)
                } else {
                    val spinnerItem = MySpinnerItem(str, null, Setup.getIcon(this).kreditUrl, null, null, 0, 0, null, null, null, null)
                    dataKredit.add(spinnerItem)
                }
            }
        }
        setSpinner(binding.spKredit, binding.spKredit, dataKredit, this)
        // When there is one entry, it is preselected, so selecting it again may not fire the
        // selection listener. A plain click on the spinner runs the check instead.
        if (kreditPosTr > -1) {
            binding.spKredit.selectItemByIndex(0)
            binding.spKredit.setOnClickListener {
                kreditPos = kreditPosTr
                cekTagihan(kreditPos)
            }
        } else if (dataKredit.size == 1) {
            binding.spKredit.selectItemByIndex(0)
            binding.spKredit.setOnClickListener {
                kreditPos = 0
                cekTagihan(kreditPos)
            }
        }
        binding.spKredit.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, position, _ ->
            kreditPos = if (kreditPosTr > -1) kreditPosTr else position
            cekTagihan(kreditPos)
        }
        binding.spKredit.setIsFocusable(true)
        // The spinner stays disabled until the number field's watcher unlocks it at five or more
        // characters.
        binding.spKredit.isEnabled = false


        //BUTTON CONTACT
        findViewById<View>(R.id.contact).setOnClickListener {
            // The number field's error is cleared before the contact picker opens.
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    //CEK CALL EVENT
    private fun cekTagihan(kreditPost: Int) {
        // Any bill already on screen is hidden first, so it disappears even if the check below
        // returns early.
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        if (kreditPost > -1) {
            mProdukValue = namaKredit!!.split(",").toTypedArray()[kreditPost]
            mTujuan = binding.tujuan.text.toString().uppercase(Locale.ROOT)
            mTujuan = pascaNumber(mTujuan!!)
            // History is searched under two codes: the check code from hargaKredit and the
            // uppercased payment code from bayarKredit.
            val produk = hargaKredit!!.split(",").toTypedArray()[kreditPost]
            var counter = 1
            val cekDobel = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, produk)
            var mkode = "" + bayarKredit!!.split(",").toTypedArray()[kreditPost]
            mkode = mkode.uppercase(Locale.getDefault())
            val cekDobelAll = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, mkode)
            var foundRegexSukses = false
            // Each successful payment dated after today adds 1 to the counter and sets
            // foundRegexSukses. Once that is set, repeated checks only raise the counter and a new
            // check is always sent.
            if (cekDobelAll.isNotEmpty()) {
                for (all in cekDobelAll) {
                    AppLog.d(all.sn)
                    val date = all.tgl
                    val dateEvaluator = stringToDate(date!!, System.currentTimeMillis())
                    if (dateEvaluator.after(today)) {
                        val msg: String = all.msg!!
                        if (msg.isNotEmpty() && all.status == "SUKSES") {
                            counter += 1
                            foundRegexSukses = true
                        }
                    }
                }
            }

            // Example: one successful payment and one check record today give a counter of 3, and
            // a new check is sent with "3". With no payment, the first check record with a message
            // is reused (SUKSES is parsed again by regexProduk, any other status opens the
            // duplicate dialog), and no request is sent.
            if (cekDobel.isNotEmpty()) {
                for (dobel in cekDobel) {
                    AppLog.d(dobel.sn)
                    val date = dobel.tgl
                    val dateEvaluator = stringToDate(date!!, System.currentTimeMillis())
                    if (dateEvaluator.after(today)) {
                        val msg = dobel.msg
                        if (msg!!.isNotEmpty()) {
                            counter += 1
                            if (!foundRegexSukses) {
                                val status = dobel.status
                                if (status == "SUKSES") {
                                    regexProduk(dobel.msg!!)
                                } else {
                                    openDialogDobelCek(dobel)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d(mTujuan + " " + produk)
            sendCekPascaTrx(produk, mTujuan, counter.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    private fun regexProduk(produkGet: String) {
        // Patterns are tried in order, and the first one that yields a non-empty map wins.
        val regexKredit = regexKredit!!.split("//").toTypedArray()
        var bodyGet: Map<String, String>? = null
        for (re in regexKredit) {
            bodyGet = regexReturnMap(produkGet, re)
            if (bodyGet != null) {
                if (bodyGet.isNotEmpty()) {
                    break
                }
            }
        }

        // When no pattern matches, the fields keep their previous values and setTxtData
        // recalculates from the earlier result values.
        if (!bodyGet.isNullOrEmpty()) {
            binding.include.nama.text = mapReturnStrip(bodyGet, "nama")
            binding.include.jthTempo.text = mapReturnStrip(bodyGet, "jth_tempo")
            binding.include.periode.text = mapReturnStrip(bodyGet, "periode")
            binding.include.tenor.text = mapReturnStrip(bodyGet, "tenor")
            binding.include.noPolisi.text = mapReturnStrip(bodyGet, "plat")
            binding.include.noRangka.text = mapReturnStrip(bodyGet, "rangka")
            val tagView = mapReturnEmpty(bodyGet, "tagihan")
            // A missing amount becomes "0". That "0" is what decides which branch setTxtData uses
            // to build the total.
            resultTag = if (tagView.isNullOrEmpty()) "0" else tagView
            val ttagView = mapReturnEmpty(bodyGet, "total")
            resultTtag = if (ttagView.isNullOrEmpty()) "0" else ttagView
            val admView = mapReturnEmpty(bodyGet, "admin")
            resultAdmin = if (admView.isNullOrEmpty()) "0" else admView
            val dendaView = mapReturnEmpty(bodyGet, "denda")
            resultDenda = if (dendaView.isNullOrEmpty()) "0" else dendaView
        }
        setTxtData()
    }

    fun setTxtData() {
        try {
            var adminString: String? = KodeExtension().getString("admpaskredit")
            val adminSetting = KodeExtension().getBoolean("admpas", false)
            // The stored admin fee overrides the one in the reply only when "admpas" is on and the
            // stored value is not "DEFAULT".
            if (!adminSetting || "DEFAULT" == adminString) {
                adminString = resultAdmin
            }

            // Amounts are reduced to their digits, so "Rp 2.500" becomes "2500". An amount with no
            // digits becomes empty, and toInt then throws.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            adminString = adminString!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            admVal = adminString.toInt()
            val dendaVal = resultDenda!!.toInt()


            // When tagihan is known, the total is built from it: 500000 + 2500 admin + 10000 denda
            // = 512500. When only the total is known, tagihan is derived from it: 512500 - (2500 +
            // 10000) = 500000. When both are "0", tagihan is 0 and the total is admin + denda.
            if (resultTag != "0") {
                // Worked example: tag "500000", admin "2500", denda "10000" gives 512500. If only
                // total is "512500", the tag becomes 500000.
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            } else {
                tagVal = 0
                ttagVal = admVal + dendaVal
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dendaVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())


        } catch (e: NumberFormatException) {
            e.printStackTrace()
            hideTxtData()
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            hideTxtData()
            return
        }
        // The formatted amounts are displayed here and buying is enabled. A caught parse error
        // returns earlier with the bill hidden and buying disabled.
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        binding.harga.text = rpttag
        binding.beli.isEnabled = true

        // The customer ID row shows the normalised number that the bill was checked for.
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE

    }

    private fun hideTxtData() {
        // This undoes everything setTxtData shows, so buying stays disabled until a bill parses
        // without error.
        binding.harga.setText("")
        binding.beli.isEnabled = false
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun openMain() {
        finish()
    }

    //++++++++++++++++SETUP SUKSES GAGAL DLL++++++++++++++++
    private fun setupChat(string: String) {
        // Line breaks are removed before matching. Replies that do not contain the current number
        // are ignored, so replies for another number never fill this bill.
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString().uppercase(Locale.ROOT)
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) return

//CHECK PROSES HELPER START
        val helper = ProsesHelper(this)
        // ProsesHelper gets every reply for this number before the credit and failure patterns are
        // tried.
        helper.onProses(this, mMessage!!)

        // The first matching check pattern fills the bill and closes the progress dialog, and
        // later patterns are not tried.
        if (regexKredit!!.isNotEmpty()) {
            val regexVa = regexKredit!!.split("//").toTypedArray()
            for (s in regexVa) {
                if (regexReturnCek(mMessage, s)) {
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        if (gagal!!.isNotEmpty()) {
            val regexVa = gagal!!.split("//").toTypedArray()
            for (s in regexVa) {
                // The first failure pattern that yields a non-empty map ends processing. A
                // "keterangan" value opens a failure dialog, and regexGagalCek additionally shows
                // the full message and closes the progress dialog.
                val bodyGet = regexReturnMap(mMessage, s)
                if (bodyGet != null) if (bodyGet.isNotEmpty()) {
                    val ket = mapReturnEmpty(bodyGet, "keterangan")
                    if (ket.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", ket)
                    }
                    if (regexGagalCek(mMessage, s)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }

            return
        }


    }

    //-----------------BARCODE INIT----------------
    private fun startScan() {
        // SCAN_CODE true with QR_CODE false is passed to ScanActivity, whose result comes back
        // through scanActivityResultLauncher.
        val mIntent = Intent(this, ScanActivity::class.java)
        mIntent.putExtra("SCAN_CODE", true)
        mIntent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(mIntent)
    }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        // Once the camera permission is granted, EasyPermissions calls this method again through
        // RC_CAMERA, which then starts the scanner.
        if (hasCameraPermission()) {
            startScan()
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

//-----------------BARCODE END----------------

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions lets it rerun the method annotated with the
        // matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "KreditActivity"
    }
}
