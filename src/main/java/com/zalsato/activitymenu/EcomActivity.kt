/*
 * Runs a screen that checks and then pays an e-commerce bill for a customer number typed, scanned
 * or picked from contacts. On start it loads comma-separated product lists: names, check codes,
 * payment codes and "//"-separated reply patterns. Entries are matched by index, so one position
 * in `ecomPos` picks the same product in every list. Choosing a product runs `cekTagihan`, which
 * either reuses a stored reply from history or sends a check request. Replies come back through
 * the shared view model into `setupChat`; `regexProduk` fills the `result*` fields and
 * `setTxtData` turns them into the preview. The buy button then reads the total that `setTxtData`
 * wrote into `harga`, so a bill must be shown before buying.
 */
package com.zalsato.activitymenu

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
import android.widget.Toast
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
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityEcomBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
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
import java.text.DecimalFormat
import java.util.Locale

/**
 * Fields below carry state between steps: the number and product chosen, the raw and formatted
 * amounts, and the configuration lists loaded in onCreate.
 */
class EcomActivity : BaseActivity() {
    private lateinit var binding: ActivityEcomBinding
    /**
     * Groups whole numbers in threes with the default locale's separator, e.g. 152500 becomes
     * "152,500" in a locale that uses commas.
     */
    private val formatter = DecimalFormat("#,###,###")

    var viewModel: PesanViewModel? = null
    var dbHandler: DbHistory? = null

    /**
     * Raw amount text captured by named groups in a reply; `regexProduk` replaces an empty capture
     * with "0".
     */
    var resultTag: String? = null
    var resultAdmin: String? = null
    var resultTtag: String? = null

    /**
     * Formatted forms of the amounts written by `setTxtData` into the preview.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null

    var dendaVal = 0
    /**
     * Parsed whole-rupiah amounts; `setTxtData` derives the bill or the total from the other plus
     * `admVal`.
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0

    private var mTujuan: String? = null
    var mMessage: String? = null
    private var mHargaValue: String? = null
    /**
     * Shown in the confirmation dialog; `cekTagihan` replaces it with the selected product name
     * before any bill is displayed.
     */
    var mProdukValue = "TAGIHAN ECOMMERCE"
    var regexSukses: String? = ""
    var regexDobel: String? = ""
    /**
     * Success reply patterns separated by "//", tried in order by `setupChat` and `regexProduk`.
     */
    private var regexEcom: String? = ""
    /**
     * Comma-separated check codes, payment codes and product names; the same index must refer to
     * the same product in all three.
     */
    private var hargaEcom: String? = ""
    private var bayarEcom: String? = ""
    private var namaEcom: String? = ""
    /**
     * Product position from the intent's "POS" extra; -1 lists every product in the spinner, while
     * any other value locks the screen to that one product.
     */
    private var ecomPosTr: Int = -1
    /**
     * Index of the product last checked; the buy button uses it to pick the payment code from
     * `bayarEcom`.
     */
    private var ecomPos: Int = 0

    /**
     * Failure reply patterns separated by "//"; taken from the e-commerce setup if set, otherwise
     * from the shared transaction setup.
     */
    var gagal: String? = ""
    var mRemark: String? = null
    /**
     * Counter string passed with every payment request from the buy dialog.
     */
    var counterGet = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before `super.onCreate` and before the layout is inflated, so anything it applies
        // to the activity is in place before views are created.
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = ActivityEcomBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)

        val extrasData = Setup.getSukses(this)
        try {
            // If the main activity instance is missing, the `!!` throws inside this try and the
            // screen finishes at once.
            val mainActivity = ActivityMain.getInstance()!!
            viewModel = mainActivity.viewModel
            viewModel!!.init()
            // Several replies can arrive joined by "//"; they are handled in reverse order with
            // empty pieces skipped, so "A//B" runs B, then A. `mMessage` is set first because
            // `setupChat` reads that field rather than its argument.
            viewModel!!.pesanChat_2.observe(this) { client: String ->
                if (client.contains("//")) {
                    val stringList = client.split("//").toTypedArray()
                    stringList.reverse()
                    stringList.forEach {
                        if (it.isNotEmpty()) {
                            mMessage = it
                            setupChat(it)
                        }
                    }
                } else {
                    mMessage = client
                    setupChat(client)
                }

            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        regexSukses = extrasData.regexSukses
        regexDobel = extrasData.regexDobel

        val getEcom = Setup.getEcom(this)
        hargaEcom = getEcom.harga_ecom
        bayarEcom = getEcom.bayar_ecom
        namaEcom = getEcom.nama_ecom
        regexEcom = getEcom.regex_ecom
        val trxData = Setup.getKunciTrx(this)
        // An empty e-commerce failure pattern falls back to the general transaction failure
        // patterns.
        gagal = if (!TextUtils.isEmpty(getEcom.gagal_ecom)) getEcom.gagal_ecom else trxData.gagal

        // The "REMARK" extra is required; with no extras at all the `!!` throws.
        mRemark = intent.extras!!.getString("REMARK")
        ecomPosTr = intent.extras?.getInt("POS")!!

        initView()
        clickListener()

        // The preview stays hidden and buying stays disabled until `setTxtData` has a bill to
        // show.
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // When the "kontak" preference is on, a "kontakList" value of "2" suggests numbers from
        // transaction history; any other value uses phone contacts once permission is granted.
        if (sharedPreferences.getBoolean("kontak", false)) {
            val kontakList = KodeExtension().getString("kontakList", "2")
            if (kontakList == "2") {
                val riwayatKontakList = dbHandler!!.daoHistory().allHistoryNomor
                // drop duplicate numbers
                val hashSet = HashSet(riwayatKontakList)
                riwayatKontakList.clear()
                riwayatKontakList.addAll(hashSet)
                val adapter = RiwayatKontakAdapter(
                    this, R.layout.select_dialog_item,
                    R.id.text1, riwayatKontakList
                )
                // Suggestions appear once two characters are typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }

        // The icon is optional; an absent or empty "ICONS" extra keeps the layout's default image.
        val iconUrl = intent.extras!!.getString("ICONS") ?: ""
        if (iconUrl.isNotEmpty()) {
            GlideApp.with(this)
                .load(iconUrl)
                .fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        changePreview()
        // In "IP" mode the status bubble follows network connectivity; in every other mode it
        // follows the XMPP client's connection state.
        if (ActivityMain.type == "IP") {
            val networkStateManager = NetworkStateManager.getInstance()
            if (networkStateManager != null) {
                val mNetworkConnectivityStatus = networkStateManager.networkConnectivityStatus
                mNetworkConnectivityStatus?.observe(this) { isConnected: Boolean ->
                    if (isConnected)
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    else
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            val mConnectionState = XMPPActivity.chatService!!.connectionState
            // Only an authenticated session shows the online bubble; connected but not yet
            // authenticated shows yellow, while disconnected, closed and failed show red.
            mConnectionState.observe(this) { connectionState: XMPPClient.ConnectionState ->
                val icon = when (connectionState.toString()) {
                    "CONNECTING" -> R.drawable.shape_bubble_offline
                    "CONNECTED" -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATING" -> R.drawable.shape_bubble_offline
                    "AUTHENTICATED" -> R.drawable.shape_bubble_online
                    "DISCONNECTING" -> R.drawable.shape_bubble_offline
                    "DISCONNECTED" -> R.drawable.shape_bubble_red
                    "CLOSED" -> R.drawable.shape_bubble_red
                    "FAILED" -> R.drawable.shape_bubble_red
                    else -> R.drawable.shape_bubble_offline
                }
                binding.xmppNtf.setImageResource(icon)
            }
        }
    }

    /**
     * Passes each label, separator and value group of the bill preview to `changeFont`, one group
     * per row.
     */
    private fun changePreview() {
        changeFont(arrayOf(binding.include.garis.garisbyr))
        changeFont(
            arrayOf(
                binding.include.idpelTv,
                binding.include.idpelTt,
                binding.include.idpel
            )
        )

        changeFont(
            arrayOf(
                binding.include.namaTv,
                binding.include.namaTt,
                binding.include.nama
            )
        )

        changeFont(
            arrayOf(
                binding.include.tagTv,
                binding.include.tagTt,
                binding.include.tag
            )
        )

        changeFont(
            arrayOf(
                binding.include.admTv,
                binding.include.admTt,
                binding.include.adm
            )
        )

        changeFont(
            arrayOf(
                binding.include.ttagTv,
                binding.include.ttagTt,
                binding.include.ttag
            )
        )

        changeFont(
            arrayOf(
                binding.include.jualTv,
                binding.include.jualTt,
                binding.include.jual
            )
        )
    }

    /**
     * EasyPermissions calls this again when the contacts permission for `RC_CONTACT2` is granted,
     * so the suggestion list is set up after the user accepts.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                "android.permission.READ_CONTACTS"
            )
        }
    }

    /**
     * Reuses the contact adapter built by the main activity, but only if that activity has its
     * auto-complete view. Choosing a suggestion writes the contact's `data` into the number field.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.setOnItemClickListener { _, _, position, _ ->
                    val people = binding.tujuan.adapter.getItem(position) as People
                    val nomor = people.data.toString()
                    binding.tujuan.setText(nomor)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the preview and the bottom sheet when the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Removes this activity's observers from the shared view model so later replies are not
     * delivered to a destroyed screen; any failure is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * Registered as a field initializer, before onCreate, as the Activity Result API requires. The
     * picked number is normalized, e.g. "+62 812-345-678" becomes "0 812-345-678" and then
     * "0812345678" once non-digits are stripped.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val contactData = result.data
                val c = contentResolver.query(contactData!!.data!!, null, null, null, null)
                c!!.moveToFirst()
                val phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                var num = c.getString(phoneIndex)
                c.close()
                Log.e("Number", num)

                if (num.contains("+62")) {
                    num = num.replace("+62", "0")
                }

                num = num.replace("\\D+".toRegex(), "")

                binding.tujuan.setText(num)
            }
        }

    /**
     * Opens the phone-number picker; if permission is missing it asks first, and EasyPermissions
     * re-runs this method for `RC_CONTACT` once permission is granted.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val phoneIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(phoneIntent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                "android.permission.READ_CONTACTS"
            )
        }
    }

    /**
     * Resets the view state so nothing can be bought before a bill is checked.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener {
            openMain()
        }
        // Builds the confirmation dialog from the normalized number, the displayed total and the
        // payment code at `ecomPos`.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()

            mTujuan = pascaNumber(mTujuan!!)

            mHargaValue = binding.include.ttag.text.toString()

            var mHarga = bayarEcom!!

            mHarga = mHarga.split(",").toTypedArray()[ecomPos]

            val dialog = AlertDialog.Builder(this).create()
            val bindingDialog = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            bindingDialog.saldo.setText(R.string.rp4)
            bindingDialog.saldo.append(Util.getSaldo())
            bindingDialog.namaProduk.text = mProdukValue
            bindingDialog.noTujuan.text = mTujuan
            bindingDialog.harga.text = mHargaValue
            bindingDialog.tilJual.visibility = View.VISIBLE

            // Reformats the sale price while it is typed. The watcher removes itself before
            // `setText` and adds itself back afterwards; otherwise its own edit would call it
            // again. Input with too many digits for a Long throws NumberFormatException, an
            // IllegalArgumentException, which is caught so the text is left unformatted.
            bindingDialog.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (s.isEmpty()) return
                    bindingDialog.jual.removeTextChangedListener(this)
                    try {
                        val getIntA = s.toString().replace("[^\\d]".toRegex(), "")
                        val longValA = getIntA.toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val strFormattedA = decimalFormat.format(longValA)
                        bindingDialog.jual.text!!.clear()
                        bindingDialog.jual.setText(strFormattedA)
                        bindingDialog.jual.setSelection(bindingDialog.jual.text!!.length)
                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }
                    bindingDialog.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable) {}
            })

            // Pre-fills the sale price with the total. `harga` has digits here because the buy
            // button is only enabled after `setTxtData` has written the total into it.
            var mHargaVal = binding.harga.text.toString()
            mHargaVal = mHargaVal.replace("\\D+".toRegex(), "")
            val longVal = mHargaVal.toLong()
            mHargaVal = decimalFormat.format(longVal)
            bindingDialog.jual.setText(mHargaVal)

            bindingDialog.kirim.setOnClickListener {
                val mJual = bindingDialog.jual.text.toString()
                // Keeps only the digits of the sale price and sends "0" when none remain.
                val mJualVal = mJual.replace("[\\D+]".toRegex(), "").ifEmpty { "0" }
                // With a stored PIN enabled the payment goes straight to `preKirimTrx`; otherwise
                // `dialogTrxPin` asks for the PIN first. Either way the dialog closes.
                if (Util.getPinB()) {
                    val pinValue = Util.getPin().pin_trx
                    preKirimTrx(
                        mHarga, mTujuan!!, pinValue!!,
                        mHargaValue!!, mProdukValue, counterGet, mJualVal
                    )
                } else {
                    dialogTrxPin(
                        mHarga, mTujuan!!, mHargaValue!!,
                        mProdukValue, counterGet, mJualVal
                    )
                }

                dialog.dismiss()
            }
            bindingDialog.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(bindingDialog.root)
            dialog.show()
        }

        // Opens the admin-fee setting for the "admpasecom" key; saving recalculates the preview so
        // a new fee changes the total shown.
        binding.adminSet.setOnClickListener {
            val adminCekDialog = AdminCekDialog("admpasecom")
            adminCekDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    setTxtData()
                }
            })
            adminCekDialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }

        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Any change hides the preview and disables buying, so a bill fetched for another
            // number is not bought. Fewer than five characters, counting mask characters, also
            // clears the total and disables the product spinner.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearTxtData()
                if (s.length < 5) {
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.spEcom.isEnabled = false
                }
            }

            // The counter shows digits only, e.g. "0812-34" shows 6. The more-than-four check
            // counts the raw text, mask characters included, and re-enables the product spinner.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val noValue = s.toString()
                val noTujuan = noValue.replace("\\D+".toRegex(), "")
                binding.tujCounter.text = noTujuan.length.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.spEcom.isEnabled = true
                }
            }
        })

        // With a fixed product the spinner has one "Cek Tagihan" entry showing that product's
        // logo; otherwise it has one entry per product name. A logo id of 0 falls back to the
        // configured e-commerce icon URL.
        val nameProduk = namaEcom!!.split(",").toTypedArray()
        val listSpEcom: MutableList<MySpinnerItem> = mutableListOf()
        if (ecomPosTr > -1) {
            val namaEcom = nameProduk[ecomPosTr]
            val drawableId = LogoExtension().getLogo(namaEcom)
            if (drawableId != 0) {
                listSpEcom.add(MySpinnerItem("Cek Tagihan", iconRes = drawableId))
            } else {
                listSpEcom.add(MySpinnerItem("Cek Tagihan", iconUrl = Setup.getIcon(this).ecomUrl))
            }
        } else {
            for (idx in nameProduk.indices) {
                val namaEcom = nameProduk[idx]
                val drawableId = LogoExtension().getLogo(namaEcom)
                if (drawableId != 0) {
                    listSpEcom.add(MySpinnerItem(namaEcom, iconRes = drawableId))
                } else {
                    listSpEcom.add(MySpinnerItem(namaEcom, iconUrl = Setup.getIcon(this).ecomUrl))
                }
            }
        }

        setSpinner(binding.spEcom, binding.spEcom, listSpEcom, this)
        if (ecomPosTr > -1) {
            // The index works out to 0, which selects the single "Cek Tagihan" entry.
            binding.spEcom.selectItemByIndex((ecomPosTr - ecomPosTr).toString().toInt())
            // Clicking the spinner re-runs the check for the fixed product.
            binding.spEcom.setOnClickListener { ecomPos = ecomPosTr; cekTagihan(ecomPos) }
        } else if (listSpEcom.size == 1) {
            binding.spEcom.selectItemByIndex(0)
            binding.spEcom.setOnClickListener { ecomPos = 0; cekTagihan(ecomPos) }
        }
        // With a fixed product the selected position is ignored, and `ecomPosTr` indexes the
        // product lists instead.
        binding.spEcom.setOnSpinnerItemSelectedListener<MySpinnerItem?> { _, _, position, _ ->
            ecomPos = if (ecomPosTr > -1) ecomPosTr else position
            cekTagihan(ecomPos)
        }
        binding.spEcom.setIsFocusable(true)
        // The spinner starts disabled; the number watcher enables it once more than four
        // characters are entered.
        binding.spEcom.isEnabled = false

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Before sending a check, looks in local history for the number. Records under the payment
     * code that are dated after `getToday()`, have a message and a "SUKSES" status each raise the
     * counter and mark the number as already paid. Records under the check code that match the
     * same date and message tests also raise the counter. If no payment was found, the first such
     * record is reused instead of sending a request: a "SUKSES" record is parsed again, and any
     * other status opens the duplicate-check dialog. Example: one paid record and one check record
     * give counter 3, and a new check is sent.
     */
    private fun cekTagihan(ecomPos: Int) {
        var mHarga: String
        var messageA: String? = null
        var counter = 1
        binding.tujuan.clearFocus()

        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE

        // A negative index only shows a toast and sends nothing.
        if (ecomPos > -1) {
            mProdukValue = namaEcom!!.split(",").toTypedArray()[ecomPos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)

            // The check code and the payment code for the same product index are the keys for the
            // two history lookups below.
            mHarga = hargaEcom!!.split(",").toTypedArray()[ecomPos]

            ArrayList<DataHistory>().clear()
            val riwayatByPelanggan = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, mHarga)

            var mBiller = bayarEcom!!
            mBiller = mBiller.split(",").toTypedArray()[ecomPos]
            val riwayatByPelanggan2 = dbHandler!!.daoHistory()
                .getHistoryByNmr(
                    mTujuan!!, mBiller.uppercase(
                        Locale.getDefault()
                    )
                )
            var isStan = false
            if (!riwayatByPelanggan2.isNullOrEmpty()) {
                for (i in riwayatByPelanggan2) {
                    AppLog.d(i.sn)
                    if (stringToDate(i.tgl!!, System.currentTimeMillis())
                            .after(getToday())
                    ) {
                        if (i.msg?.length!! > 0) {
                            if (i.status == "SUKSES") {
                                counter++
                                isStan = true
                            }
                        }
                    }
                }
            }
            if (!riwayatByPelanggan.isNullOrEmpty()) {
                for (i in riwayatByPelanggan) {
                    AppLog.d(i.sn)
                    if (stringToDate(i.tgl!!, System.currentTimeMillis())
                            .after(getToday())
                    ) {
                        if (i.msg?.length!! > 0) {
                            counter++
                            if (!isStan) {
                                if (i.status == "SUKSES") {
                                    messageA = i.msg
                                    regexProduk(messageA!!)
                                } else {
                                    openDialogDobelCek(i)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $mHarga")
            // Reached only when no stored check reply was reused; the counter tells how many
            // matching records came before this request.
            sendCekPascaTrx(mHarga, mTujuan, counter.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Tries each "//"-separated pattern and uses the first one that yields named groups. Empty
     * `tagihan`, `total` and `admin` captures become "0". If no pattern matches, the `result*`
     * fields keep their earlier values, and `setTxtData` runs either way.
     */
    private fun regexProduk(produkGet: String) {
        val strRegex = regexEcom!!.split("//").toTypedArray()
        if (strRegex.isNotEmpty()) {
            for (regex: String in strRegex) {
                val bodyMap = regexReturnMap(produkGet, regex)
                if (bodyMap != null && bodyMap.isNotEmpty()) {
                    val nama = bodyMap.mapReturnStrip("nama")
                    binding.include.nama.text = nama

                    resultTag = bodyMap.mapReturnEmpty("tagihan")
                    resultTag = if (resultTag!!.isEmpty()) "0" else resultTag

                    resultTtag = bodyMap.mapReturnEmpty("total")
                    resultTtag = if (resultTtag!!.isEmpty()) "0" else resultTtag

                    resultAdmin = bodyMap.mapReturnEmpty("admin")
                    resultAdmin = if (resultAdmin!!.isEmpty()) "0" else resultAdmin
                    break
                }
            }
        }
        setTxtData()
    }

    /**
     * Also runs from the admin-fee dialog. If no reply has been parsed yet, the null amounts throw
     * NullPointerException, which is caught and hides the preview.
     */
    fun setTxtData() {
        try {
            val adminEcom = KodeExtension()
                .getString("admpasecom")
            var admin = resultAdmin

            // When "admpas" is on and "admpasecom" holds anything but "DEFAULT", that stored fee
            // replaces the fee parsed from the reply.
            if (KodeExtension().getBoolean("admpas", false)) {
                if (adminEcom != "DEFAULT") admin = adminEcom
            }

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            admVal = admin?.replace("\\D+".toRegex(), "")!!.toInt()

            // If the bill amount is present, the total is derived from it, e.g. 150000 + 2500
            // admin = 152500. Otherwise a non-zero total gives the bill by subtraction, 152500 -
            // 2500 = 150000. When both are "0", the bill is 0 and the total is the admin.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - admVal
            } else {
                tagVal = 0
                ttagVal = admVal
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            clearTxtData()
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            clearTxtData()
            return
        }

        // If parsing threw above, for example on digits beyond Int range or a null admin, the
        // preview is hidden and buying disabled instead of reaching these lines.
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.ttag.text = rpttag
        // The buy button later reads this total back as the default sale price.
        binding.harga.setText(rpttag)

        binding.beli.isEnabled = true
        // Shows the normalized number that was last checked as the customer id.
        binding.include.idpel.text = mTujuan

        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    /**
     * Hides the preview and disables buying; shared by the number watcher and the parse-failure
     * path of `setTxtData`.
     */
    private fun clearTxtData() {
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        binding.beli.isEnabled = false
    }

    private fun openMain() {
        finish()
    }

    /**
     * Works on `mMessage`, which the observer sets before each call. A reply that does not contain
     * the normalized number in the field is ignored. Otherwise the reply goes to `ProsesHelper`
     * first. Then the first matching success pattern fills the bill and hides the progress dialog.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        Log.d("getMessage ecom", mMessage!!)

        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)

        if (!mMessage!!.contains(mTujuan!!)) return
        val onProses = ProsesHelper(this)
        onProses.onProses(this, mMessage!!)
        if (regexEcom!!.isNotEmpty()) {
            val splitR = regexEcom!!.split("//").toTypedArray()
            if (splitR.isNotEmpty()) {
                for (i: String in splitR) {
                    if (regexReturnCek(mMessage!!, i)) {
                        regexProduk(mMessage!!)
                        hideProgressDialog()
                        break
                    }
                }
            }
        }

        // Failure patterns are checked even after a success match. The first one with groups shows
        // a failure dialog if it has a non-empty `keterangan`, then shows the message and hides
        // the progress dialog.
        if (gagal!!.isNotEmpty()) {
            val splitS = gagal!!.split("//").toTypedArray()
            if (splitS.isNotEmpty()) {
                for (i: String in splitS) {
                    val bodyMap = regexReturnMap(mMessage!!, i)
                    if (bodyMap != null && bodyMap.isNotEmpty()) {
                        val keterangan = bodyMap.mapReturnEmpty("keterangan")
                        if (keterangan.isNotEmpty())
                            dialogGagal("TRANSAKSI GAGAL", keterangan)
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                        return
                    }
                }
            }
        }
    }

    /**
     * Puts the scanned "SCAN_RESULT" text into the number field, which fires the number watcher
     * just as typing does.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val scanResult = result.data!!.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(scanResult)
            }
        }

    /**
     * Asks `ScanActivity` for a barcode scan with QR mode off.
     */
    private fun startScan() {
        val scanIntent = Intent(this, ScanActivity::class.java)
        scanIntent.putExtra("SCAN_CODE", true)
        scanIntent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(scanIntent)
    }

    /**
     * EasyPermissions runs this again for `RC_CAMERA` once camera permission is granted, so
     * scanning starts after the user accepts.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                "android.permission.CAMERA"
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "EcomActivity"
    }
}
