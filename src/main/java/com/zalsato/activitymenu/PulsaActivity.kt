/*
 * Runs a mobile-credit top-up screen where the user enters or picks a phone number and the first
 * six digits of that number select an operator. Choosing a product name then sends that operator's
 * configured price-check commands through ActivityMain.sendChat. Replies arrive on the shared
 * PesanViewModel's pesanChat_2 LiveData and flow through setupChat and regexProduk, which parse
 * them into Cekharga rows, save them in DBProduk and rebuild the PulsaAdapter list. aHarga is the
 * one list shared by parsing, sorting, the adapter and row clicks, while ikon and resultOp carry
 * the detected operator from the number watcher to the parser and the senders. Clicking a row
 * fills the price fields, and the buy button opens a confirmation dialog that passes the selection
 * to preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPulsaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.AdminExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.textMask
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

class PulsaActivity : BaseActivity() {
    /**
     * Counts how often the number watcher reached the prefix check. The value is only logged, and
     * it returns to 0 when the raw text drops below six characters.
     */
    var cek = 0
    /**
     * Drawable id of the operator last detected or selected, or 0 for none. Each new PulsaAdapter
     * receives it, and every Cekharga parsed afterwards stores it, so it has to be set before a
     * reply is parsed.
     */
    var ikon = 0
    private lateinit var binding: ActivityPulsaBinding
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var viewModel: PesanViewModel? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Text of the REMARK extra from the launching intent, which initView shows in the remark view.
     */
    var mRemark: String? = null
    var mMessage: String? = null
    /**
     * Code, name and price of the row last clicked in the list. The confirmation dialog and the
     * transaction calls read these values.
     */
    private var mKodeValue: String? = null
    private var mProdukValue: String? = null
    private var mHargaValue: String? = null
    /**
     * Destination number read from the field and passed through phoneNumber each time the buy
     * button is pressed.
     */
    private var mTujuan: String? = null
    /**
     * Product block extracted from the latest reply, which regexProduk splits into rows.
     */
    var produkGet: String? = null
    var contact: String? = null
    /**
     * Set once an automatic price check has fired for a spinner with a single item, so rebuilding
     * that spinner does not send the check again. It is cleared when the raw number text gets
     * shorter than six characters.
     */
    var cHarga = false
    /**
     * Operator key taken from the number prefix: "XL", "AXIS", "TELKOMSEL", "THREE", "SMART",
     * "INDOSAT", "BYU", or empty. spSet and cekHarga branch on this value.
     */
    var resultOp = ""
    /**
     * regexCek pulls the "listcek" group out of a reply, hargaSplit cuts that block into lines,
     * and regexSplit reads kode, nama, harga and ket from each line. When regexCek is empty the
     * whole message is used, and when hargaSplit is empty the block is split on line breaks.
     */
    var regexCek: String? = ""
    var hargaSplit: String? = ""
    var regexSplit: String? = ""
    /**
     * Comma-separated price-check commands for each operator. Inside one entry, semicolons
     * separate messages that are sent in sequence, and "[pin]" is replaced by the transaction PIN.
     */
    var axisData: String? = ""
    var indosatData: String? = ""
    var telkomselData: String? = ""
    var threeData: String? = ""
    var xlData: String? = ""
    var smartData: String? = ""
    /**
     * BYU's command string, in the same format as the other *Data fields.
     */
    private var byuPulsa: String? = null
    /**
     * Comma-separated spinner labels for each operator. A spinner position is used to index both
     * the names and the commands, so entry i of a name list has to match entry i of the same
     * operator's command list.
     */
    private var axisNama: String? = null
    private var byuNama: String? = null
    private var indosatNama: String? = null
    private var telkomselNama: String? = null
    private var threeNama: String? = null
    private var xlNama: String? = null
    private var smartNama: String? = null
    /**
     * Items of whichever spinner was built last. spSetAll and spSet both clear and refill it.
     */
    var listNama: MutableList<MySpinnerItem> = ArrayList()
    /**
     * Parsed price rows. The PulsaAdapter receives this same list, and row-click positions index
     * into it.
     */
    var aHarga = ArrayList<Cekharga>()
    var regexSukses: String? = ""
    /**
     * "0" shows a linear list and "1" shows a grid. The choice is persisted through Util.saveLay.
     */
    var gridLay: String? = "0"
    /**
     * Repeat count read from the confirmation dialog's counter, "1" until the first send.
     */
    var counterGet = "1"

    private var listMsg:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this@PulsaActivity)
        super.onCreate(savedInstanceState)
        binding = ActivityPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)

        try {
            // The view model comes from ActivityMain's running instance. If that instance is
            // missing or any step of the setup throws, the screen closes instead of running
            // without a source of replies.
            val mainPage = ActivityMain.getInstance()
            viewModel = mainPage!!.viewModel
            viewModel!!.init()

            // A reply can bundle several chunks joined by "//". The chunks are handled in reverse
            // order and empty ones are skipped. For example, "a//b//" splits into ["a","b",""],
            // which reverses to ["","b","a"], so setupChat("b") runs before setupChat("a").
            viewModel!!.pesanChat_2.observe(this) { pesanChat: String ->

                if (pesanChat.contains("//")) {
                    val pesan = pesanChat.split("//").toTypedArray()
                    pesan.reverse()
                    for (item in pesan) {
                        if (item.isNotEmpty()) {
                            setupChat(item)
                        }
                    }
                } else {
                    setupChat(pesanChat)
                }

            }
        } catch (ignore: Exception) {
            ignore.stackTrace
            finish()
        }
        setBackColor()

        // Regexes, command strings and name strings are read from Setup only here, so changes to
        // those settings take effect on the next onCreate.
        val dataSukses = Setup.getSukses(this@PulsaActivity)
        regexSukses = dataSukses.regexSukses
        val cekHarga = Setup.getCekHarga(this@PulsaActivity)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit

        val hargaPulsa = Setup.getHargaPulsa(this@PulsaActivity)
        axisData = hargaPulsa.axisPulsa
        indosatData = hargaPulsa.indosatPulsa
        telkomselData = hargaPulsa.telkomselPulsa
        threeData = hargaPulsa.threePulsa
        xlData = hargaPulsa.xlPulsa
        smartData = hargaPulsa.smartPulsa

        axisNama = hargaPulsa.axisNama
        indosatNama = hargaPulsa.indosatNama
        telkomselNama = hargaPulsa.telkomselNama
        threeNama = hargaPulsa.threeNama
        xlNama = hargaPulsa.xlNama
        smartNama = hargaPulsa.smartNama

        byuPulsa = hargaPulsa.byuPulsa
        byuNama = hargaPulsa.byuNama

        val mBundle = intent.extras
        // The REMARK extra is required: a launch without any extras fails at this point.
        mRemark = mBundle!!.getString("REMARK")

        gridLay = Util.getLay()

        // setAdapter has to run before clickListener, because clickListener registers the
        // row-click handler on the mAdapter that setAdapter creates.
        setAdapter()
        initView()
        clickListener()
        setPrefix()
        // The screen starts with an empty list and with the sell-edit, buy and operator-spinner
        // controls disabled until a number and a product are chosen.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = GONE
        binding.cekAll.visibility = VISIBLE
        binding.editJual.isEnabled = false
        ikon = 0

        val myPreferences = PreferenceManager.getDefaultSharedPreferences(this@PulsaActivity)
        val contactPermission = myPreferences.getBoolean("kontak", false)
        if (contactPermission) {

            // With contacts enabled, a kontakList value of "2" suggests numbers from transaction
            // history. Any other value uses the phone's contacts through ActivityMain's adapter
            // once READ_CONTACTS is granted.
            val contactPrefs = KodeExtension().getString("kontakList", "2")
            if (contactPrefs == "2") {
                val history = dbHandler!!.daoHistory().getAllHistoryNomor()
                // Passing the history through a HashSet removes repeated numbers, but the database
                // order is lost.
                val set = HashSet(history)
                history.clear()
                history.addAll(set)
                val autoTextView: RiwayatKontakAdapter = RiwayatKontakAdapter(this@PulsaActivity, R.layout.select_dialog_item, R.id.text1, history)
                // Suggestions appear only after two characters have been typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(autoTextView)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this@PulsaActivity)
                }
            } else {
                contactsTask()
            }
        }

        // ICONS is optional; without it the header image is left as laid out.
        val icons = mBundle.getString("ICONS") ?: ""

        if (icons.isNotEmpty()) {
            GlideApp.with(this)
                    .load(icons)
                    .fitCenter()
                    .into(binding.icons)
        }

        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true

        // In "IP" mode the status dot follows general network connectivity. Otherwise it follows
        // the XMPP client state: yellow when connected but not yet authenticated, online when
        // authenticated, red on disconnect, close or failure, and offline for any other state.
        if (ActivityMain.type == "IP") {
            val instance = NetworkStateManager.getInstance()
            instance?.networkConnectivityStatus?.observe(this, { isConnected: Boolean ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            })
        } else {
            XMPPActivity.chatService!!.connectionState.observe(this) { connectionState: XMPPClient.ConnectionState ->
                binding.xmppNtf.setImageResource(when (connectionState.toString()) {
                    "CONNECTED" -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATED" -> R.drawable.shape_bubble_online
                    "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                    else -> R.drawable.shape_bubble_offline
                })
            }
        }


    }

    /**
     * EasyPermissions runs this method again under the RC_CONTACT2 request code once the user
     * grants the permission, so the contact adapter gets attached without another tap.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(this,
                    "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                    RC_CONTACT2,
                    Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Attaches ActivityMain's shared contact adapter only when ActivityMain.autoTextView exists.
     * Picking a suggestion replaces the field text with that People entry's data and hides the
     * keyboard.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val clickedData = binding.tujuan.adapter.getItem(i) as People
                        val selectedPeopleData = clickedData.data.toString()
                        binding.tujuan.setText(selectedPeopleData)
                        hideKeyboard(this@PulsaActivity)
                    }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept as a property initializer because registerForActivityResult must be called before the
     * activity is started. On RESULT_OK it reads the NUMBER column from the first row of the
     * picked contact.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            val contactData = intent!!.data
            val cursor = contentResolver.query(contactData!!, null, null, null, null)!!
            cursor.moveToFirst()
            val number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER))
            cursor.close()
            Log.e("Number", number)
            // Only digits are kept, and a leading 62 becomes 0. For example, "+62 812-3456"
            // becomes "628123456" and then "08123456".
            var newNumber = number.replace("\\D+".toRegex(), "")
            if (newNumber.startsWith("62")) {
                newNumber = newNumber.substring(2)
                newNumber = "0$newNumber"
            }
            binding.tujuan.setText(newNumber)
        }
    }

    /**
     * Same permission flow as contactsTask, except that after the grant it opens the system phone
     * picker, whose result goes to contactActivityResultLauncher.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val i = Intent(Intent.ACTION_PICK, Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(i)
        } else {
            EasyPermissions.requestPermissions(this,
                    "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                    RC_CONTACT,
                    Manifest.permission.READ_CONTACTS
            )
        }
    }


    /**
     * Reorders aHarga in place according to the "sortHarga" preference: "2" sorts by name, "3" by
     * extractSymbol of the name and "4" by extractDouble of the code. "1" or any other value keeps
     * the natural order set by aHarga.sort() in regexProduk. Lists with zero or one row are not
     * touched.
     */
    private fun setAdapter() {
        val preference = PreferenceManager.getDefaultSharedPreferences(this@PulsaActivity)
        when (preference.getString("sortHarga", "1")) {
            "2" -> {
                if (aHarga.size > 1) {
                    aHarga.sortBy { it.nama }
                }
            }
            "3" ->
                if (aHarga.size > 1) {
                    aHarga.sortWith { value1: Cekharga, value2: Cekharga ->
                        compareValues(extractSymbol(value1.nama), extractSymbol(value2.nama))
                    }
                }
            "4" -> if (aHarga.size > 1) {
                aHarga.sortWith { value1: Cekharga, value2: Cekharga ->
                    extractDouble(value1.kode.toString())
                        .compareTo(extractDouble(value2.kode.toString()))
                }
            }
        }

        // Picks the layout manager and the toggle icon from gridLay. Any value other than "0" or
        // "1" falls back to a list and leaves the icon unchanged.
        val layoutManager: RecyclerView.LayoutManager
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                layoutManager = GridLayoutManager(this, spanColumn())
            }
            else -> layoutManager = LinearLayoutManager(this)
        }

        binding.produkRv.layoutManager = layoutManager
        // A new adapter is built on every call so that it gets the current ikon and grid mode, and
        // mAdapter then refers to this new instance.
        mAdapter = PulsaAdapter(this@PulsaActivity, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val layoutAnimation: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = layoutAnimation
    }

    /**
     * Besides resetting the price views, this builds the all-operator spinner through spSetAll.
     * That can fire an automatic price check when exactly one product name is configured.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.cekLay.visibility = GONE
        binding.cekAll.visibility = VISIBLE
        binding.spCek.setIsFocusable(true)
        spSetAll()
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Switches between list and grid, saves the choice and rebuilds the list with the same
            // aHarga rows.
            gridLay = if (gridLay == "0") "1" else "0"
            Util.saveLay(gridLay!!)
            setAdapter()
        }

        binding.back.setOnClickListener {
            openMain()
        }

        @SuppressLint("SetTextI18n")
        binding.beli.setOnClickListener {
            // Opens a confirmation dialog for the selected product and the normalised destination.
            // Inside this lambda the local binding is the dialog's, while this.binding still
            // points to the activity layout.
            stringBuilder.clear()
            listen = MutableLiveData()
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan!!)

            val builder = AlertDialog.Builder(this)
            val dialog = builder.create()
            val inflater = layoutInflater
            val binding = DialogTransaksiBinding.inflate(inflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            binding.counterLay.visibility = VISIBLE
            val formatTrx = Setup.getFormatTrx(this@PulsaActivity)
            // The repeat counter is hidden when the transaction format contains "[refid]" or when
            // running in "IP" mode.
            if (formatTrx.format_trx!!.contains("[refid]") || ActivityMain.type == "IP") {
                binding.counterLay.visibility = GONE
            }

            binding.saldo.setText(R.string.rp4)
            binding.saldo.append(Util.getSaldo())
            binding.namaProduk.text = mKodeValue
            binding.namaProduk.append("-")
            binding.namaProduk.append(mProdukValue)
            binding.noTujuan.text = mTujuan
            binding.harga.text = mHargaValue


            binding.tilJual.visibility = VISIBLE
            // Keeps the sale price shown with thousand separators while typing
            binding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The watcher detaches itself while it rewrites the text, because setText would
                // otherwise call afterTextChanged again. Non-digits are removed, the number is
                // regrouped with decimalFormat and the cursor moves to the end. Text with no
                // digits stays as typed.
                override fun afterTextChanged(s: Editable?) {
                    binding.jual.removeTextChangedListener(this)
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    val value = digits.toLongOrNull()
                    if (value != null) {
                        val formatted = decimalFormat.format(value)
                        binding.jual.setText(formatted)
                        binding.jual.setSelection(formatted.length)
                    }
                    binding.jual.addTextChangedListener(this)
                }
            })

            // Prefills the sale field with the digits of the sell price currently shown on the
            // screen.
            binding.jual.setText(decimalFormat.format(this.binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()))
            binding.kirim.setOnClickListener {
                setLanjutTrx(true)
                counterGet = binding.counter.counterValue
                // "[\\D+]" removes every non-digit character, so a grouped price such as "12.500"
                // becomes "12500". An empty result is sent as "0".
                var jual = binding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                // When Util.getPinB() is true, the saved transaction PIN is used straight away.
                // Otherwise dialogTrxPin asks for a PIN. The confirmation dialog closes in both
                // cases.
                if (Util.getPinB()) {
                    preKirimTrx(mKodeValue, mTujuan!!, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, jual)
                } else {
                    dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                dialog.dismiss()
            }

            binding.batal.setOnClickListener {
                setLanjutTrx(false)
                dialog.dismiss()
            }

            dialog.setView(binding.root)
            dialog.show()
        }

        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable) {
                // Clearing the number returns to the all-operator view and rebuilds its spinner,
                // and nothing below runs.
                if (editable.isEmpty()) {
                    binding.cekAll.visibility = VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                    return
                }

                if (editable.isNotEmpty()) {
                    binding.cekAll.visibility = GONE
                }

                binding.spCekAll.clearSelectedItem()
                // Normalises the number the same way as the contact picker, so "+62 812 3456"
                // becomes "08123456", and the digit count is shown in tujCounter.
                var getMsisdn = editable.toString().replace("\\D+".toRegex(), "")
                if (getMsisdn.startsWith("62")) {
                    getMsisdn = getMsisdn.substring(2)
                    getMsisdn = "0$getMsisdn"
                }
                binding.tujCounter.text = getMsisdn.length.toString()
                // Detecting the operator needs at least six digits. For example, "08123456" gives
                // the prefix "081234", which is tested with startsWith against every operator's
                // prefix list.
                if (getMsisdn.length > 5) {
                    cek++
                    AppLog.d("" + cek)
                    val cekOperator = getMsisdn.substring(0, 6)
                    resultOp = ""

                    // Every list is scanned even after a match. When a prefix appears in more than
                    // one list, the last list in this order wins: XL, AXIS, TELKOMSEL, THREE,
                    // SMART, INDOSAT, BYU.
                    for (prefixXl in xl) {
                        if (cekOperator.startsWith(prefixXl, ignoreCase = true)) {
                            resultOp = "XL"
                            ikon = R.drawable.p_xl
                            break
                        }
                    }

                    for (prefixAxis in axis) {
                        if (cekOperator.startsWith(prefixAxis, ignoreCase = true)) {
                            resultOp = "AXIS"
                            ikon = R.drawable.p_axis
                            break
                        }
                    }

                    for (prefixTelkomsel in telkomsel) {
                        if (cekOperator.startsWith(prefixTelkomsel, ignoreCase = true)) {
                            resultOp = "TELKOMSEL"
                            ikon = R.drawable.p_simpati
                            AppLog.d("")
                            break
                        }
                    }

                    for (prefixThree in three) {
                        if (cekOperator.startsWith(prefixThree, ignoreCase = true)) {
                            resultOp = "THREE"
                            ikon = R.drawable.p_tri
                            break
                        }
                    }

                    for (prefixSmart in smart) {
                        if (cekOperator.startsWith(prefixSmart, ignoreCase = true)) {
                            resultOp = "SMART"
                            ikon = R.drawable.p_smart
                            break
                        }
                    }

                    for (prefixIsat in indosat) {
                        if (cekOperator.startsWith(prefixIsat, ignoreCase = true)) {
                            resultOp = "INDOSAT"
                            ikon = R.drawable.p_im3
                            break
                        }
                    }

                    for (prefixByu in byu) {
                        if (cekOperator.startsWith(prefixByu, ignoreCase = true)) {
                            resultOp = "BYU"
                            ikon = R.drawable.p_byu
                            break
                        }
                    }

                    // resultOp is reset before the prefix scan, so a non-empty value here comes
                    // from the current number.
                    if (resultOp.isNotEmpty()) {
                        binding.cekLay.visibility = VISIBLE
                        binding.spCekAll.clearSelectedItem()
                        binding.spCekAll.selectItemByIndex(-1)
                        binding.spCekAll.dismiss()
                        binding.spCek.isEnabled = true
                    } else {
                        // For an unknown prefix the field shows an error and the operator spinner
                        // is disabled. spSet still runs with an empty resultOp, which leaves its
                        // list empty.
                        resultOp = ""
                        binding.tujuanLay.error = "Nomor tidak dikenal"
                        binding.spCek.isEnabled = false
                        binding.cekLay.visibility = GONE
                        ikon = 0
                    }

                    // Runs for both outcomes, rebuilding the operator spinner from the resultOp
                    // just computed.
                    spSet()
                }
                binding.tujuan.error = null
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                binding.tujuanLay.error = null
            }

            // This checks the raw text length, including any characters textMask adds, while
            // afterTextChanged counts digits only. Below six characters the list, prices, detected
            // operator, ikon and cHarga are all reset, so a new number starts fresh.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                if (charSequence.length < 6) {
                    mAdapter!!.clearData()
                    aHarga.clear()
                    binding.bottomSheet.visibility = GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.spCek.isEnabled = false
                    binding.cekLay.visibility = GONE
                    ikon = 0
                    cek = 0
                    resultOp = ""
                    cHarga = false
                }
            }
        })

        // Positions index aHarga directly. A negative position clears the price display and
        // disables buy and sell editing.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            @SuppressLint("SetTextI18n")
            override fun onItemClicked(getNumber: Int) {
                if (getNumber > -1) {
                    binding.produkRv.smoothScrollToPosition(getNumber)
                    val mResult = aHarga[getNumber]
                    mKodeValue = mResult.kode
                    mHargaValue = mResult.harga
                    mProdukValue = mResult.nama

                    if (mKodeValue!!.isNotEmpty()) {
                        var checkValue: Int
                        try {
                            // The price digits are parsed as an Int. If no digits remain, or there
                            // are too many for an Int, the result is -1, which keeps the buy
                            // button disabled.
                            checkValue = mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            AppLog.e(e.toString())
                            checkValue = -1
                        }

                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = (checkValue > -1) && binding.tujuan.text.isNotEmpty()

                        // The sell price comes from adminPra with the "markhrgpulsa" setting and
                        // is then grouped with decimalFormat. Sell editing is allowed only once a
                        // number has been entered.
                        val getHrgPra = AdminExtension().adminPra(mHargaValue!!, "markhrgpulsa")
                        binding.hargaJual.text = StringBuilder().append("Rp.").append(decimalFormat.format(getHrgPra.toLong()))

                        binding.editJual.isEnabled = binding.tujuan.text.isNotEmpty()
                    }

                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.editJual.isEnabled = false
                }
            }
        })

        // The sell-price editor opens only after a row with a non-empty price has been clicked,
        // and it writes back into hargaJual.
        binding.editJual.setOnClickListener {
            if (!mHargaValue.isNullOrEmpty()) dialogJual(this@PulsaActivity, mHargaValue!!, binding.hargaJual.text.toString(), binding.hargaJual)
        }

        // Clears the current list and any number error before opening the contact picker flow.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Adds one spinner item for each non-empty comma-separated name, using the operator's icon.
     * For example, "5rb,,10rb" gives two items, and an empty string gives none.
     */
    private fun setAxis() {
        val kodeSplitList = axisNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_axis))
            }
        }
    }


    /**
     * Same pattern as setAxis, using the BYU names and icon.
     */
    private fun setByu() {
        val kodeSplitList = byuNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_byu))
            }
        }
    }

    /**
     * Same pattern as setAxis, using the XL names and icon.
     */
    private fun setXl() {
        val kodeSplitList = xlNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_xl))
            }
        }
    }

    /**
     * Same pattern as setAxis, using the Telkomsel names and icon.
     */
    private fun setTsel() {
        val kodeSplitList = telkomselNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_simpati))
            }
        }
    }

    /**
     * Same pattern as setAxis, using the Three names and icon.
     */
    private fun setTri() {
        val kodeSplitList = threeNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_tri))
            }
        }
    }

    /**
     * Same pattern as setAxis, using the Smart names and icon.
     */
    private fun setSmart() {
        val kodeSplitList = smartNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_smart))
            }
        }
    }

    /**
     * Same pattern as setAxis, using the Indosat names and icon.
     */
    private fun setIsat() {
        val kodeSplitList = indosatNama!!.split(",")
        for (i in kodeSplitList.indices) {
            if (kodeSplitList[i].isNotEmpty()) {
                listNama.add(MySpinnerItem(kodeSplitList[i], null, null, R.drawable.p_im3))
            }
        }
    }

    private fun spSetAll() {
        binding.spCekAll.clearSelectedItem()
        listen = MutableLiveData()
        AppLog.d("" + resultOp)
        listNama.clear()

        // Names are appended in a fixed order: axis, byu, indosat, smart, telkomsel, three, xl.
        // cekHargaAll builds its command list in the same order, so a spinner position reaches the
        // matching command as long as each operator has as many non-empty names as non-empty
        // commands.
        setAxis()
        setByu()
        setIsat()
        setSmart()
        setTsel()
        setTri()
        setXl()

        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this)
        // With one item, the automatic check fires once per cHarga cycle, and tapping the spinner
        // repeats it unless the item reads "Produk Kosong". With several items, each selection
        // shows a progress dialog and sends the commands at that position.
        if (listNama.size == 1) {
            if (listNama[0].text.toString() != "Produk Kosong") {
                if (!cHarga) {
                    cHarga = true
                    cekHargaAll(0)
                }
            }

            binding.spCekAll.selectItemByIndex(0)
            binding.spCekAll.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCekAll.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                showProgressDialogSmall()
                cekHargaAll(0)
            }

        } else {
            binding.spCekAll.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, position, _ ->
                showProgressDialogSmall()
                cekHargaAll(position)
            }
        }
    }

    /**
     * Builds the spinner for the detected operator. Items come from the operator's names when its
     * command string is non-empty; otherwise a single "Produk Kosong" placeholder is added. With
     * no matching resultOp the list stays empty.
     */
    private fun spSet() {
        binding.spCek.clearSelectedItem()
        listNama.clear()
        AppLog.d("" + resultOp)
        when (resultOp) {
            "INDOSAT" -> {
                if (indosatData!!.isNotEmpty()) {
                    setIsat()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "TELKOMSEL" -> {
                if (telkomselData!!.isNotEmpty()) {
                    setTsel()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "XL" -> {
                if (xlData!!.isNotEmpty()) {
                    setXl()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "BYU" -> {
                if (byuPulsa!!.isNotEmpty()) {
                    setByu()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "AXIS" -> {
                if (axisData!!.isNotEmpty()) {
                    setAxis()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "SMART" -> {
                if (smartData!!.isNotEmpty()) {
                    setSmart()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
            "THREE" -> {
                if (threeData!!.isNotEmpty()) {
                    setTri()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }
        }
        setSpinner(binding.spCek, binding.spCek, listNama, this)
        // Same single-item rule as spSetAll. The automatic check calls cekHarga directly, while
        // taps and selections go through cekharga, which also hides the keyboard.
        if (listNama.size == 1) {
            if (listNama[0].text.toString() != "Produk Kosong") {
                if (!cHarga) {
                    cHarga = true
                    cekHarga(0)
                }
            }

            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCek.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                showProgressDialogSmall()
                cekharga(0)
            }
        } else {
            binding.spCek.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, position, _ ->
                showProgressDialogSmall()
                cekharga(position)
            }
        }
    }

    /**
     * Clears focus from the number field and hides the keyboard before sending, so the list that
     * arrives is not covered.
     */
    private fun cekharga(selectedIndex: Int) {
        binding.tujuan.clearFocus()
        hideKeyboard(this@PulsaActivity)
        cekHarga(selectedIndex)
    }

    /**
     * Builds (command, operator) pairs from every operator's non-empty commands, then sends the
     * pair at selectedIndex and sets ikon from its operator. The index has to fall inside that
     * combined list.
     */
    private fun cekHargaAll(selectedIndex: Int) {
        stringBuilder.clear()
        binding.bottomSheet.visibility = GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pin = Util.getPin()
        val listOn = mutableListOf<Pair<String, String>>()

        val axis = axisData!!.split(",")
        val byu = byuPulsa!!.split(",")
        val isat = indosatData!!.split(",")
        val smart = smartData!!.split(",")
        val tsel = telkomselData!!.split(",")
        val three = threeData!!.split(",")
        val xl = xlData!!.split(",")

        for (i in axis.indices) {
            if (axis[i].isNotEmpty()) {
                listOn.add(Pair(axis[i], "AXIS"))
            }
        }

        for (i in byu.indices) {
            if (byu[i].isNotEmpty()) {
                listOn.add(Pair(byu[i], "BYU"))
            }
        }

        for (i in isat.indices) {
            if (isat[i].isNotEmpty()) {
                listOn.add(Pair(isat[i], "INDOSAT"))
            }
        }

        for (i in smart.indices) {
            if (smart[i].isNotEmpty()) {
                listOn.add(Pair(smart[i], "SMART"))
            }
        }

        for (i in tsel.indices) {
            if (tsel[i].isNotEmpty()) {
                listOn.add(Pair(tsel[i], "TSEL"))
            }
        }

        for (i in three.indices) {
            if (three[i].isNotEmpty()) {
                listOn.add(Pair(three[i], "THREE"))
            }
        }

        for (i in xl.indices) {
            if (xl[i].isNotEmpty()) {
                listOn.add(Pair(xl[i], "XL"))
            }
        }

        if (selectedIndex > -1) {
            val productShow = listOn[selectedIndex].first
            val provider = listOn[selectedIndex].second
            when (provider) {
                "INDOSAT" -> {
                    ikon = R.drawable.p_im3
                }
                "XL" -> {
                    ikon = R.drawable.p_xl
                }
                "BYU" -> {
                    ikon = R.drawable.p_byu
                }
                "AXIS" -> {
                    ikon = R.drawable.p_axis
                }
                "TSEL" -> {
                    ikon = R.drawable.p_simpati
                }
                "SMART" -> {
                    ikon = R.drawable.p_smart
                }
                "THREE" -> {
                    ikon = R.drawable.p_tri
                }
            }
            // "[pin]" is replaced by the PIN, and each ";"-separated part is sent as its own chat
            // message in order. With PIN 1234, "A.[pin];B" sends "A.1234" and then "B".
            val commands = productShow.replace("[pin]", pin.pin_trx!!).split(";")
            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
        }
    }

    /**
     * Sends the price check for the detected operator. When that operator has names, only the
     * comma entry at selectedIndex is sent, split on ";". Without names, every comma entry is sent
     * with the PIN substituted but not split on ";". An empty command string hides the progress
     * dialog, shows "Produk Kosong" and re-enables the spinner. ikon is set in every branch so the
     * next parsed rows carry the operator icon.
     */
    private fun cekHarga(selectedIndex: Int) {
        stringBuilder.clear()
        listen = MutableLiveData()
        binding.bottomSheet.visibility = GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()

        val pin = Util.getPin()
        if (selectedIndex > -1) {
            when (resultOp) {
                "INDOSAT" -> {
                    val commands = indosatData!!.split(",")
                    if (indosatData!!.isNotEmpty()) {
                        if (indosatNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_im3
                }
                "TELKOMSEL" -> {
                    val commands = telkomselData!!.split(",")
                    if (telkomselData!!.isNotEmpty()) {
                        if (telkomselNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_simpati
                }
                "XL" -> {
                    val commands = xlData!!.split(",")
                    if (xlData!!.isNotEmpty()) {
                        if (xlNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_xl
                }
                "BYU" -> {
                    val commands = byuPulsa!!.split(",")
                    if (byuPulsa!!.isNotEmpty()) {
                        if (byuNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_byu
                }
                "AXIS" -> {
                    val commands = axisData!!.split(",")
                    if (axisData!!.isNotEmpty()) {
                        if (axisNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_axis
                }
                "SMART" -> {
                    val commands = smartData!!.split(",")
                    if (smartData!!.isNotEmpty()) {
                        if (smartNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_smart
                }
                "THREE" -> {
                    val commands = threeData!!.split(",")
                    if (threeData!!.isNotEmpty()) {
                        if (threeNama!!.isNotEmpty()) {
                            val commands1 = commands[selectedIndex].replace("[pin]", pin.pin_trx!!)
                                    .split(";")
                            commands1.forEach { it -> ActivityMain.getInstance()!!.sendChat(it) }
                        } else {
                            commands.forEach { it -> ActivityMain.getInstance()!!.sendChat(it.replace("[pin]", pin.pin_trx!!)) }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this@PulsaActivity, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }

                    ikon = R.drawable.p_tri
                }
            }
        }
    }


    /**
     * Cleared before each price check and each confirmation.
     */
    val stringBuilder: StringBuilder = StringBuilder()
    private var listen = MutableLiveData<String>()

    /**
     * Turns produkGet into aHarga rows. Every line that regexSplit matches is upserted into
     * DBProduk by code and then added with a display price. Afterwards the list is deduplicated,
     * sorted and shown, and the spinners are locked for a short time.
     */
    private fun regexProduk() {
        try {
            val splittedMessages = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
            } else {
                produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray()
            }

            AppLog.d(splittedMessages.asList().toString())

            for (msg in splittedMessages) {
                // Lines that regexSplit does not match give no map and are skipped. Missing groups
                // come back from mapReturnEmpty as empty strings.
                val map = regexReturnMap(msg, regexSplit!!)
                if (map != null && map.isNotEmpty()) {
                    try {
                        val kode = mapReturnEmpty(map, "kode")
                        var nama = mapReturnEmpty(map, "nama")
                        val harga = mapReturnEmpty(map, "harga")
                        val ket = mapReturnEmpty(map, "ket")
                        try {
                            // The product table is keyed by code: an existing row is updated and a
                            // new code is inserted, with the name falling back to the code when
                            // empty. A database error is logged and does not stop the row from
                            // being listed.
                            val result = dbProduk!!.getProdukByKode(kode)
                            if (nama.isEmpty()) nama = kode
                            if (result != null) {
                                dbProduk!!.updateProduk(result.id, kode, nama, harga)
                            } else {
                                dbProduk!!.insertProduk(kode, nama, harga)
                            }
                        } catch (e: Exception) {
                            AppLog.d(e.toString())
                            e.stackTrace
                        }
                        // A price with no digits throws here. That line is skipped, but its
                        // database write above has already been done.
                        val checkValue = harga.replace("[\\D+]".toRegex(), "").toLong()
                        var hargaShow: String
                        // A "[G]" or "(G)" marker in the line shows "Gangguan", a "[K]" or "(K)"
                        // marker shows "Kosong", and any other line shows "Rp." followed by the
                        // raw price.
                        hargaShow = if (msg.contains("[G]") || msg.contains("(G)")) {
                            "Gangguan"
                        } else if (msg.contains("[K]") || msg.contains("(K)")) {
                            "Kosong"
                        } else {
                            "Rp.$harga"
                        }

                        aHarga.add(Cekharga(kode, nama, hargaShow, checkValue, ikon, "", ket))
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                    }
                }
            }

            // Rows build up across replies until something clears aHarga. Passing them through a
            // LinkedHashSet drops repeats, as judged by Cekharga's equality, while keeping
            // first-seen order.
            val set = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(set)

            hideProgressDialog()
            // Applies Cekharga's natural order first; setAdapter may then reorder the rows by the
            // sortHarga preference.
            aHarga.sort()
            setAdapter()
            binding.bottomSheet.visibility = VISIBLE
            // Both spinners stay disabled for 1700 ms after a list is shown, so no new price
            // request can start during that time.
            binding.spCek.isEnabled = false
            binding.spCekAll.isEnabled = false

            Handler(Looper.getMainLooper()).postDelayed({
                binding.spCek.isEnabled = true
                binding.spCekAll.isEnabled = true
            }, 1700)


        } catch (e: Exception) {
            // When parsing fails as a whole, the progress dialog closes and the spinners are
            // re-enabled at once, without showing any list.
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }
    }

    /**
     * Re-runs the view model's init and removes this screen's observers from pesanChat_2. A
     * failure, such as a null viewModel, is only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Back navigation closes this screen after hiding the keyboard.
     */
    private fun openMain() {
        hideKeyboard(this@PulsaActivity)
        finish()
    }

    /**
     * Entry point for each reply chunk. Any exception is logged and swallowed, so one bad reply
     * does not stop the observer.
     */
    private fun setupChat(pesanChat: String) {
        try {
            mMessage = pesanChat
            // clearEnter is applied only when hargaSplit is set. Otherwise the raw text is kept,
            // because regexProduk then splits on carriage returns and line feeds.
            if (hargaSplit!!.isNotEmpty() ) mMessage = clearEnter(pesanChat)

            // When regexCek is set, only its "listcek" group is kept; otherwise the whole message
            // counts as the product block.
            produkGet = if (regexCek!!.isNotEmpty()) {
                regexReturnEmpty(mMessage, regexCek!!, "listcek") }
            else {
                        mMessage
            }
            // An empty block, such as a reply that regexCek does not match, is ignored and the
            // current list stays as it is.
            if (produkGet!!.isNotEmpty()) {

                regexProduk()
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    companion object {
        /**
         * Log tag for lifecycle messages.
         */
        private const val TAG = "PulsaActivity"
    }
}
