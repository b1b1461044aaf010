/*
 * Lets the user enter a destination phone number, works out its mobile operator from the first six
 * digits, and requests voucher prices for it by sending chat commands through
 * ActivityMain.instance. Replies arrive on the pesanChat_2 LiveData and pass through setupChat and
 * regexProduk, which parse them into the shared aHarga list. That list is saved into DBProduk and
 * shown by a PulsaAdapter built over it. Tapping a product fills the price fields and enables the
 * buy button, whose confirmation dialog passes the choice to preKirimTrx or dialogTrxPin. The two
 * spinners share listNama, and resultOp, ikon and cHarga hold the operator state that the text
 * watcher sets and the price-check methods read.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityPulsaBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.AdminExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexReturnEmpty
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

class VoucherActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other view work; every method below reaches views only
     * through it.
     */
    private lateinit var binding: ActivityPulsaBinding
    /**
     * Taken from the ActivityMain singleton, so replies to commands sent by this screen reach it
     * through the shared pesanChat_2 stream.
     */
    var viewModel: PesanViewModel? = null
    var mAdapter: PulsaAdapter? = null
    var regexSukses: String? = ""
    /**
     * Product text taken from the latest reply, either the "listcek" part found by regexCek or the
     * whole message; regexProduk splits it into entries.
     */
    var produkGet: String? = null
    /**
     * Guards the automatic price check that spSet and spSetAll start when their spinner has
     * exactly one real entry, so it runs once. onTextChanged resets it when the number drops under
     * six characters.
     */
    var cHarga = false
    /**
     * When non-empty, setupChat uses it to cut the product list out of a reply under the key
     * "listcek"; when empty, the whole reply is treated as the list.
     */
    var regexCek: String? = ""

    /**
     * Regex that splits produkGet into product entries; when empty, regexProduk splits on line
     * breaks instead, and setupChat skips clearEnter.
     */
    var hargaSplit: String? = ""
    /**
     * Passed to regexReturnEmpty with the keys kode, nama, harga and ket to read each field of one
     * product entry.
     */
    var regexSplit: String? = ""
    /**
     * Each operator's Data string is a comma-separated list of command templates. A template may
     * contain "[pin]", and ";" inside a template splits it into several chat messages.
     */
    var axisData: String = ""
    var indosatData: String = ""
    var telkomselData: String = ""
    var threeData: String = ""
    var xlData: String = ""
    var smartData: String = ""

    /**
     * Comma-separated spinner labels for each operator. Entry i labels command template i in the
     * matching Data field, so both lists must have the same entries in the same order.
     */
    private var axisNama: String? = null
    private var indosatNama: String? = null
    private var telkomselNama: String? = null
    private var threeNama: String? = null
    private var xlNama: String? = null
    private var smartNama: String? = null

    /**
     * Shared by both spinners and cleared before each rebuild, so it always describes whichever
     * spinner spSet or spSetAll filled last.
     */
    var listNama: MutableList<MySpinnerItem> = ArrayList()
    var contact: String? = null
    /**
     * The same list object is handed to PulsaAdapter, so clearing or refilling it changes what the
     * RecyclerView shows once the adapter is notified.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    private var produkList: MutableList<Produk> = ArrayList()
    var mRemark: String? = null
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null

    /**
     * Counts operator lookups for numbers longer than five digits; only logged.
     */
    var cek = 0
    /**
     * Quantity read from the dialog counter when the order is sent; starts at "1".
     */
    var counterGet: String = "1"

    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mTujuan: String? = null
    /**
     * Drawable id of the detected operator, or 0 when none matches. regexProduk copies it into
     * every Cekharga it builds, and setAdapter passes it to the adapter.
     */
    var ikon = 0
    /**
     * "0" selects a vertical list and "1" a grid; the value is loaded from Util.lay and saved
     * again on every toggle.
     */
    var gridLay: String? = "0"
    /**
     * Operator name found by onTextChanged, such as "XL" or "INDOSAT", or empty. spSet and
     * cekHarga branch on it.
     */
    private var resultOp: String = ""
    var mMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this@VoucherActivity)
        super.onCreate(savedInstanceState)
        binding = ActivityPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this@VoucherActivity)
        dbProduk = DBProduk.getInstance(this@VoucherActivity)
        try {
            // If ActivityMain has no instance, the !! throws here and the catch below finishes the
            // activity before any UI is set up.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            // Every reply from the chat connection lands here on the main thread while this
            // activity is at least started.
            viewModel!!.pesanChat_2.observe(this) { pesan: String? ->
                if (pesan!!.contains("//")) {
                    val regexChat = pesan.split("//").toTypedArray()
                    regexChat.reverse()
                    // Each non-empty segment between "//" goes through setupChat, last one first.
                    // Because setupChat stops as soon as aHarga is filled, only the first segment
                    // handled that yields products is used.
                    regexChat.forEach { item: String ->
                        if (item.isNotEmpty()) {
                            mMessage = item
                            setupChat()
                        }
                    }
                } else {
                    mMessage = pesan
                    setupChat()
                }
            }
        } catch (e: java.lang.Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()

        // The operator settings below are read once, so changes saved elsewhere only apply the
        // next time this screen opens.
        regexSukses = Setup.getSukses(this@VoucherActivity).regexSukses

        val rCek = Setup.getCekHarga(this@VoucherActivity)
        regexCek = rCek.regexCek
        regexSplit = rCek.regexSplit
        hargaSplit = rCek.hargaSplit

        val transferData = Setup.getHargaTransfer(this@VoucherActivity)
        axisData = transferData.axisTransfer
        indosatData = transferData.indosatTransfer
        telkomselData = transferData.telkomselTransfer
        threeData = transferData.threeTransfer
        xlData = transferData.xlTransfer
        smartData = transferData.smartTransfer

        axisNama = transferData.axisNama
        indosatNama = transferData.indosatNama
        telkomselNama = transferData.telkomselNama
        threeNama = transferData.threeNama
        xlNama = transferData.xlNama
        smartNama = transferData.smartNama

        val bundle = intent.extras
        // The launching intent must carry extras with a "REMARK" value. It is shown as the header
        // text, and regexProduk sorts the list naturally only when it equals "Pulsa".
        mRemark = bundle!!.get("REMARK") as String?
        gridLay = Util.lay
        // setAdapter must run before clickListener and the clearData call below, because both
        // dereference mAdapter with !!.
        setAdapter()
        // initView fills the all-operators spinner, which can start an automatic price check at
        // once when only one product name is configured.
        initView()
        clickListener()
        setPrefix()
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.editJual.isEnabled = false

        produkList.clear()
        // The list is replaced with a fresh copy from the database, so the clear on the line above
        // has no lasting effect on the result.
        produkList = dbProduk!!.allProduk

        val prefs = PreferenceManager.getDefaultSharedPreferences(this@VoucherActivity)
        // The "kontak" preference switches on number suggestions in the destination field.
        // KodeExtension's "kontakList" value "2" chooses numbers from the transaction history; any
        // other value uses device contacts.
        val isContact = prefs.getBoolean("kontak", false)
        if (isContact) {
            val dKontak = KodeExtension()
            val kontak = dKontak.getString("kontakList", "2")
            if (kontak == "2") {
                val riwayat = dbHandler!!.daoHistory().getAllHistoryNomor()
                // The HashSet removes repeated numbers but does not keep their order, so
                // suggestions appear in no fixed order.
                val distinctSet = HashSet(riwayat)
                riwayat.clear()
                riwayat.addAll(distinctSet)
                val riwayatAdapter = RiwayatKontakAdapter(
                    this@VoucherActivity,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    riwayat
                )
                // Suggestions start after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(riwayatAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                        hideKeyboard(this@VoucherActivity)
                    }
            } else {
                contactsTask()
            }
        }

        // An optional icon URL or path from the caller is loaded into the header with Glide; an
        // empty value leaves the layout's default image.
        val icons = intent.extras!!.getString("ICONS", "")
        if (icons.isNotEmpty()) {
            GlideApp.with(this)
                .load(icons)
                .fitCenter()
                .into(binding.icons)
        }

        binding.saldo.text = "Rp. " + Util.saldo
        binding.remark.isSelected = true

        // In "IP" mode the status dot follows general network connectivity; otherwise it follows
        // the XMPP client state.
        if (ActivityMain.type == "IP") {
            val networkStateManager = NetworkStateManager.getInstance()
            networkStateManager?.networkConnectivityStatus?.observe(
                this
            ) { aBoolean ->
                if (aBoolean) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            // States map to dots: DISCONNECTED, FAILED and CLOSED show red, CONNECTED without
            // login shows yellow, AUTHENTICATED shows online, and any other state shows offline.
            val chatService = XMPPActivity.chatService
            chatService!!.connectionState.observe(
                this
            ) { connectionState: XMPPClient.ConnectionState ->
                binding.xmppNtf.setImageResource(
                    when (connectionState.toString()) {
                        "DISCONNECTED", "FAILED", "CLOSED" -> R.drawable.shape_bubble_red
                        "CONNECTED" -> R.drawable.shape_bubble_yellow
                        "AUTHENTICATED" -> R.drawable.shape_bubble_online
                        else -> R.drawable.shape_bubble_offline
                    }
                )
            }
        }
    }

    /**
     * EasyPermissions calls this method again after the grant with matching request code RC_CONTACT2.
     * contactsTask2 uses RC_CONTACT so the two flows resume separately.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        // Without the permission, the system prompt is shown first and the annotation re-runs this
        // method after the grant.
        if (hasContactsPermissions()) {
            kontakList()
        } else EasyPermissions.requestPermissions(
            this@VoucherActivity,
            "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT2,
            Manifest.permission.READ_CONTACTS
        )
    }

    private fun kontakList() {
        try {
            // ActivityMain must already have built its contact autocomplete; if not, the field
            // keeps no adapter and no suggestions appear.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, pos: Int, _: Long ->
                        val people = binding.tujuan.adapter.getItem(pos) as People
                        val number = people.data.toString()
                        binding.tujuan.setText(number)
                        hideKeyboard(this@VoucherActivity)
                    }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The observer is removed explicitly even though the LiveData owner is this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered as a field initializer because androidx requires registerForActivityResult to be
     * called before the activity reaches STARTED.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val contactUri = intent!!.data
                // The picked URI points at one phone row, so the first row of the cursor holds the
                // chosen number.
                val cursor = contentResolver.query(contactUri!!, null, null, null, null)
                cursor!!.moveToFirst()
                val column =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                var number = cursor.getString(column)
                cursor.close()
                Log.e("Number", number)
                // A country-code prefix is turned into a leading zero, then all non-digits are
                // removed. For example "+62 812-345" becomes "0 812-345" and then "0812345".
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                number = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(number)
            }
        }

    /**
     * Re-invoked by EasyPermissions after READ_CONTACTS is granted for request RC_CONTACT, so the
     * picker then opens without another tap.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // ACTION_PICK on the phone content URI lets the user pick a single phone number, not a
            // whole contact.
            val i = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(i)
        } else EasyPermissions.requestPermissions(
            this@VoucherActivity,
            "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT,
            Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Rebuilds the product list view from scratch: sorts aHarga by the "sortHarga" preference,
     * picks the layout manager and creates a new PulsaAdapter over the same list. It is called on
     * start, on grid toggle and after each parsed reply.
     */
    private fun setAdapter() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val sortH = prefs.getString("sortHarga", "1")
        if (sortH != null) {
            // "1" or any unknown value keeps parse order; "2" sorts by the numeric price hargaI,
            // "3" by extractSymbol of the name and "4" by extractDouble of the code. Lists with
            // one item are left as they are.
            when (sortH) {
                "2" -> if (aHarga.size > 1)
                    aHarga.sortBy { it.hargaI }
                "3" -> if (aHarga.size > 1)
                    aHarga.sortWith(
                        compareBy { extractSymbol(it.nama) }
                    )
                "4" -> if (aHarga.size > 1)
                    aHarga.sortWith(
                        compareBy { extractDouble(it.kode.toString()) }
                    )
            }
        }
        binding.produkRv.setHasFixedSize(true)
        var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                layoutManager = GridLayoutManager(this, spanColumn())
            }
        }
        binding.produkRv.layoutManager = layoutManager
        // The adapter is rebuilt so it picks up the current layout mode and operator icon.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        binding.produkRv.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.layout_animation_from_bottom
            )
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Resets the product area to its empty state and fills the all-operators spinner, which is the
     * only spinner shown until a number is typed.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.spCek.setIsFocusable(true)
        spSetAll()
    }

    private fun clickListener() {
        // Toggling persists the choice through Util.saveLay and rebuilds the adapter so the new
        // layout applies at once.
        binding.gridChange.setOnClickListener {
            gridLay = if (gridLay == "0") "1"
            else "0"
            Util.saveLay(gridLay!!)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            // The confirmed number passes through phoneNumber before it is shown in the dialog and
            // sent.
            mTujuan = phoneNumber(mTujuan!!)
            val dialog = AlertDialog.Builder(this@VoucherActivity).create()
            val binding2 = DialogTransaksiBinding.inflate(layoutInflater)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding2.counterLay.visibility = View.VISIBLE
            // The quantity counter is hidden when the transaction format contains "[refid]" or in
            // "IP" mode; otherwise it stays visible and its value is sent as counterGet.
            if (Setup.getFormatTrx(this@VoucherActivity).format_trx!!
                    .contains("[refid]") || ActivityMain.type == "IP"
            ) {
                binding2.counterLay.visibility = View.GONE
            }

            binding2.saldo.setText(R.string.rp4)
            binding2.saldo.append(Util.saldo)
            binding2.namaProduk.text = mKodeValue
            binding2.namaProduk.append("-")
            binding2.namaProduk.append(mProdukValue)
            binding2.noTujuan.text = mTujuan
            binding2.harga.text = mHargaValue
            binding2.tilJual.visibility = View.VISIBLE
            // Keeps the selling price formatted with thousand separators while typing
            binding2.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The listener is detached while the text is rewritten, because setText would
                    // otherwise call afterTextChanged again and loop.
                    binding2.jual.removeTextChangedListener(this)
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    val value = digits.toLongOrNull()
                    if (value != null) {
                        val formatted = decimalFormat.format(value)
                        binding2.jual.setText(formatted)
                        binding2.jual.setSelection(formatted.length)
                    }
                    binding2.jual.addTextChangedListener(this)
                }
            })
            // hargaJual is set by the product tap that also enables the buy button. Its digits are
            // reformatted here, so "Rp.10,500" becomes 10500 before formatting.
            binding2.jual.setText(
                decimalFormat.format(
                    binding.hargaJual.text.toString()
                        .replace("\\D+".toRegex(), "")
                        .toLong()
                )
            )
            binding2.kirim.setOnClickListener {
                counterGet = binding2.counter.counterValue
                // The character class removes every non-digit and any "+"; an emptied field
                // becomes "0" so a markup value is always passed on.
                var getMarkup = binding2.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (getMarkup.isEmpty()) {
                    getMarkup = "0"
                }
                // With Util.pinB set, the stored transaction PIN goes straight to preKirimTrx;
                // otherwise dialogTrxPin gets the same values without a PIN.
                if (Util.pinB) {
                    val pn = Util.pin
                    preKirimTrx(
                        mKodeValue,
                        mTujuan!!,
                        pn.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        getMarkup
                    )
                } else {
                    dialogTrxPin(
                        mKodeValue,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        getMarkup
                    )
                }
                // The confirmation dialog closes as soon as the order is handed on, whichever path
                // was taken.
                dialog.dismiss()
            }
            binding2.batal.setOnClickListener { dialog.dismiss() }
            dialog.setView(binding2.root)
            dialog.show()
        }

        textMask(binding.tujuan)

        binding.tujuan.addTextChangedListener(object : TextWatcher {
            // Any earlier "Nomor tidak dikenal" error is cleared before each edit.
            override fun beforeTextChanged(pulsa: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.tujuanLay.error = null
                binding.tujuan.error = null
            }

            override fun onTextChanged(pulsa: CharSequence, i: Int, i1: Int, i2: Int) {
                // Under six raw characters, all product and price state is wiped, including
                // cHarga, so typing a new number can start a fresh automatic check.
                if (pulsa.length < 6) {
                    mAdapter!!.clearData()
                    aHarga.clear()
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.spCek.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    ikon = 0
                    cek = 0
                    resultOp = ""
                    cHarga = false
                }
                // A "62" country prefix is turned into a leading zero before matching, so
                // "62812..." is tested as "0812...".
                var phoneNumber = pulsa.toString().replace("\\D+".toRegex(), "")
                if (phoneNumber.startsWith("62")) {
                    phoneNumber = "0" + phoneNumber.substring(2)
                }
                if (phoneNumber.length > 5) {
                    cek++
                    AppLog.d("" + cek)
                    // Only the first six normalized digits are compared with the operator prefix
                    // lists.
                    val pulsa6 = phoneNumber.substring(0, 6)
                    resultOp = ""
                    // Later prefix matches override earlier ones
                    if (xl.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "XL"
                        ikon = R.drawable.p_xl
                    }
                    if (axis.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "AXIS"
                        ikon = R.drawable.p_axis
                    }
                    if (telkomsel.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "TELKOMSEL"
                        ikon = R.drawable.p_simpati
                        AppLog.d("")
                    }
                    if (three.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "THREE"
                        ikon = R.drawable.p_tri
                    }
                    if (smart.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "SMART"
                        ikon = R.drawable.p_smart
                    }
                    if (indosat.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "INDOSAT"
                        ikon = R.drawable.p_im3
                    }
                    if (byu.any { pulsa6.startsWith(it, true) }) {
                        resultOp = "BYU"
                        ikon = R.drawable.p_byu
                    }
                    // On a match, the operator spinner replaces the all-operators one, whose
                    // selection is cleared and closed.
                    if (resultOp.isNotEmpty()) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spCekAll.clearSelectedItem()
                        binding.spCekAll.selectItemByIndex(-1)
                        binding.spCekAll.dismiss()
                        binding.spCek.isEnabled = true
                    } else {
                        resultOp = ""
                        binding.tujuanLay.error = "Nomor tidak dikenal"
                        binding.spCek.isEnabled = false
                        binding.cekLay.visibility = View.GONE
                        ikon = 0
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the field brings back the all-operators spinner and resets the digit
                // counter.
                if (s.isEmpty()) {
                    binding.cekAll.visibility = View.VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                    return
                } else if (s.isNotEmpty()) {
                    binding.cekAll.visibility = View.GONE
                }
                binding.spCekAll.clearSelectedItem()
                var num = s.toString().replace("\\D+".toRegex(), "")
                if (num.startsWith("62")) {
                    num = "0" + num.substring(2)
                }
                // The counter shows the normalized digit count, so "+62812" counts as 5 ("0812"
                // plus the missing digit rule does not apply), not 6.
                binding.tujCounter.text = num.length.toString()
                // onTextChanged runs before this method, so spSet sees the resultOp found for the
                // current text.
                if (s.length > 4) {
                    spSet()
                }
            }
        })

        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                // A negative position clears the price fields and disables buying.
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val item = aHarga[position]
                    mKodeValue = item.kode
                    mHargaValue = item.harga
                    mProdukValue = item.nama
                    Log.d("getMessage5 mKode", mKodeValue.toString())
                    Log.d("getMessage5 mHarga", mHargaValue.toString())
                    Log.d("getMessage5 mNama", mProdukValue.toString())
                    if (mKodeValue!!.isNotEmpty()) {
                        var cekHarga: Int
                        try {
                            // A price with more digits than Int can hold, or with no digits at
                            // all, throws here and falls back to -1, which keeps the buy button
                            // disabled.
                            cekHarga =
                                mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            AppLog.e(e.toString())
                            cekHarga = -1
                        }
                        binding.harga.text = mHargaValue
                        // Buying also needs a non-empty destination; the price must have parsed.
                        binding.beli.isEnabled = cekHarga > -1 && binding.tujuan.text.isNotEmpty()
                        val admin = AdminExtension()
                        // The selling price comes from adminPra applied to the product price with
                        // the "markhrgvoucher" setting key.
                        val jual = admin.adminPra(
                            mHargaValue!!,
                            "markhrgvoucher"
                        )
                        binding.hargaJual.text = "Rp." + decimalFormat.format(jual)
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

        binding.editJual.setOnClickListener {
            // Editing the selling price only works after a product has been chosen.
            if (!mHargaValue.isNullOrEmpty()) {
                dialogJual(
                    this@VoucherActivity, mHargaValue!!,
                    binding.hargaJual.text.toString(), binding.hargaJual
                )
            }
        }
        binding.contact.setOnClickListener {
            // The product list is cleared before the contact picker opens, because a new number
            // will need a new price check.
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Adds one spinner item per non-empty comma entry, all with the Axis icon. The other five set
     * methods below follow the same pattern with their own list and icon; empty entries are
     * skipped, so ",A,,B" gives two items.
     */
    private fun setAxis() {
        val regex = Regex(",")
        axisNama!!.split(regex).forEach {
            if (it.isNotEmpty()) {
                listNama.add(MySpinnerItem(it, iconRes = R.drawable.p_axis))
            }
        }
    }

    private fun setXl() {
        val regex = Regex(",")
        xlNama!!.split(regex).forEach {
            if (it.isNotEmpty()) {
                listNama.add(MySpinnerItem(it, iconRes = R.drawable.p_xl))
            }
        }
    }

    private fun setTsel() {
        val regex = Regex(",")
        telkomselNama!!.split(regex).forEach {
            if (it.isNotEmpty()) {
                listNama.add(MySpinnerItem(it, iconRes = R.drawable.p_simpati))
            }
        }
    }

    private fun setTri() {
        val regex = Regex(",")
        threeNama!!.split(regex).forEach {
            if (it.isNotEmpty()) {
                listNama.add(MySpinnerItem(it, iconRes = R.drawable.p_tri))
            }
        }
    }

    private fun setSmart() {
        val regex = Regex(",")
        smartNama!!.split(regex).forEach {
            if (it.isNotEmpty()) {
                listNama.add(MySpinnerItem(it, iconRes = R.drawable.p_smart))
            }
        }
    }

    private fun setIsat() {
        val regex = Regex(",")
        indosatNama!!.split(regex).forEach {
            if (it.isNotEmpty()) {
                listNama.add(MySpinnerItem(it, iconRes = R.drawable.p_im3))
            }
        }
    }

    /**
     * Fills the all-operators spinner in the fixed order axis, indosat, smart, telkomsel, three,
     * xl, which cekHargaAll relies on when it maps a spinner index to a command.
     */
    private fun spSetAll() {
        binding.spCekAll.clearSelectedItem()
        AppLog.d("" + resultOp)
        listNama.clear()
        setAxis()
        setIsat()
        setSmart()
        setTsel()
        setTri()
        setXl()
        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this@VoucherActivity)
        when (listNama.size) {
            // With a single real entry, the price check starts automatically once, guarded by
            // cHarga, and tapping the spinner repeats it with a progress dialog.
            1 -> {
                if (listNama[0].text.toString() != "Produk Kosong") {
                    if (!cHarga) {
                        cHarga = true
                        cekHargaAll(0)
                    }
                }
                binding.spCekAll.selectItemByIndex(0)
                binding.spCekAll.setOnClickListener {
                    if (listNama[0].text.toString() == "Produk Kosong") {
                        Toast.makeText(binding.spCekAll.context, "Produk Kosong", Toast.LENGTH_LONG)
                            .show()
                    } else {
                        cekHargaAll(0)
                        showProgressDialogSmall()
                    }
                }
            }
            else -> binding.spCekAll.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                cekHargaAll(newIndex)
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Fills the operator spinner with only the detected operator's product names, or a single
     * "Produk Kosong" placeholder when that operator has no command list. An empty resultOp leaves
     * the spinner with no items.
     */
    private fun spSet() {
        binding.spCek.clearSelectedItem()
        listNama.clear()
        AppLog.d("" + resultOp)
        when (resultOp) {
            "INDOSAT" ->
                if (indosatData.isNotEmpty()) {
                    setIsat()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            "TELKOMSEL" ->
                if (telkomselData.isNotEmpty()) {
                    setTsel()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            "XL" ->
                if (xlData.isNotEmpty()) {
                    setXl()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            "AXIS" ->
                if (axisData.isNotEmpty()) {
                    setAxis()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            "SMART" ->
                if (smartData.isNotEmpty()) {
                    setSmart()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            "THREE" ->
                if (threeData.isNotEmpty()) {
                    setTri()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            // The voucher lists hold no by.U entry, so a by.U number gets the placeholder too.
            "BYU" -> listNama.add(MySpinnerItem("Produk Kosong"))
        }
        setSpinner(binding.spCek, binding.spCek, listNama, this@VoucherActivity)
        when (listNama.size) {
            // Same single-entry rule as spSetAll: a real entry starts cekHarga once, while the
            // placeholder only shows a toast on tap.
            1 -> {
                if (listNama[0].text.toString() != "Produk Kosong") {
                    if (!cHarga) {
                        cHarga = true
                        cekHarga(0)
                    }
                }
                binding.spCek.selectItemByIndex(0)
                binding.spCek.setOnClickListener {
                    if (listNama[0].text.toString() == "Produk Kosong") {
                        Toast.makeText(binding.spCek.context, "Produk Kosong", Toast.LENGTH_LONG)
                            .show()
                    } else {
                        cekharga(0)
                        showProgressDialogSmall()
                    }
                }
            }
            else -> binding.spCek.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                cekharga(newIndex)
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Used for user-driven picks; the focus and keyboard are dropped first so the product list is
     * not covered. The automatic path calls cekHarga directly.
     */
    private fun cekharga(dataPos: Int) {
        binding.tujuan.clearFocus()
        hideKeyboard(this)
        cekHarga(dataPos)
    }

    /**
     * Builds the command list for every operator in the same order as spSetAll and sends the
     * command at dataPos. Unlike cekHarga it leaves aHarga as it is, so setupChat ignores replies
     * while products are still listed.
     */
    private fun cekHargaAll(dataPos: Int) {
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()

        val pinData = Util.pin
        val pin: String?
        pin = pinData.pin_trx
        // Each pair holds a command template and an operator tag, which sets ikon for the products
        // parsed from the reply.
        val cekCommands: MutableList<Pair<String, String>> = ArrayList()
        axisData.split(",".toRegex()).toTypedArray().forEach {
            if (it.isNotEmpty()) {
                cekCommands.add(it to "AXIS")
            }
        }
        indosatData.split(",".toRegex()).toTypedArray().forEach {
            if (it.isNotEmpty()) {
                cekCommands.add(it to "INDOSAT")
            }
        }
        smartData.split(",".toRegex()).toTypedArray().forEach {
            if (it.isNotEmpty()) {
                cekCommands.add(it to "SMART")
            }
        }
        telkomselData.split(",".toRegex()).toTypedArray().forEach {
            if (it.isNotEmpty()) {
                cekCommands.add(it to "TSEL")
            }
        }
        threeData.split(",".toRegex()).toTypedArray().forEach {
            if (it.isNotEmpty()) {
                cekCommands.add(it to "THREE")
            }
        }
        xlData.split(",".toRegex()).toTypedArray().forEach {
            if (it.isNotEmpty()) {
                cekCommands.add(it to "XL")
            }
        }
        if (dataPos > -1) {
            // The index only lines up with the spinner because cekCommands is built in the same
            // operator order as spSetAll fills listNama: axis, indosat, smart, telkomsel, three,
            // xl. Each operator's comma-separated Nama list must have as many entries as its Data
            // list, or a selection sends the wrong command or indexes past the end.
            val msg = cekCommands[dataPos].first
            when (cekCommands[dataPos].second) {
                "AXIS" -> ikon = R.drawable.p_axis
                "XL" -> ikon = R.drawable.p_xl
                "INDOSAT" -> ikon = R.drawable.p_im3
                "TSEL" -> ikon = R.drawable.p_simpati
                "SMART" -> ikon = R.drawable.p_smart
                "THREE" -> ikon = R.drawable.p_tri
            }
            AppLog.d(msg)
            // The PIN replaces "[pin]" and the result is sent as separate chat messages split on
            // ";". For example "CEK.A.[pin];CEK.B.[pin]" with PIN 1234 sends "CEK.A.1234" and then
            // "CEK.B.1234". pin_trx must be set, or the !! throws.
            val message = msg.replace("[pin]", pin!!)
            message.split(";".toRegex()).toTypedArray().forEach {
                ActivityMain.instance!!.sendChat(it)
            }
        }
    }

    /**
     * Sends the price-check command of the detected operator and empties aHarga so setupChat
     * accepts the next reply. The six branches differ only in their data, name and icon fields.
     */
    private fun cekHarga(dataPos: Int) {
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        aHarga.clear()

        val pinData = Util.pin
        var pin: String? = ""
        pin = pinData.pin_trx
        if (dataPos > -1) {
            when (resultOp) {
                "AXIS" -> {
                    // dataPos indexes the raw comma split of the Data field, empty entries
                    // included, while the spinner skipped empty names; misaligned lists send the
                    // wrong command or go past the end.
                    val tselPulsa =
                        axisData.split(",".toRegex()).toTypedArray()
                    if (axisData.isNotEmpty()) {
                        // With labels configured, only the chosen template is sent, split on ";".
                        // With no labels, every template in the list is sent, each as one message.
                        if (axisNama!!.isNotEmpty()) {
                            val msg = tselPulsa[dataPos].replace("[pin]", pin!!)
                            msg.split(";".toRegex()).toTypedArray().forEach {
                                ActivityMain.instance!!.sendChat(it)
                            }
                        } else {
                            tselPulsa.forEach { pul ->
                                val msg = pul.replace("[pin]", pin!!)
                                ActivityMain.instance!!.sendChat(msg)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    // ikon is set for every branch outcome, and regexProduk copies it into the
                    // products it builds.
                    ikon = R.drawable.p_axis
                }
                "INDOSAT" -> {
                    val tselPulsa =
                        indosatData.split(",".toRegex()).toTypedArray()
                    if (indosatData.isNotEmpty()) {
                        if (indosatNama!!.isNotEmpty()) {
                            val msg = tselPulsa[dataPos].replace("[pin]", pin!!)
                            msg.split(";".toRegex()).toTypedArray().forEach {
                                ActivityMain.instance!!.sendChat(it)
                            }
                        } else {
                            tselPulsa.forEach { pul ->
                                val msg = pul.replace("[pin]", pin!!)
                                ActivityMain.instance!!.sendChat(msg)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_im3
                }
                "SMART" -> {
                    val tselPulsa =
                        smartData.split(",".toRegex()).toTypedArray()
                    if (smartData.isNotEmpty()) {
                        if (smartNama!!.isNotEmpty()) {
                            val msg = tselPulsa[dataPos].replace("[pin]", pin!!)
                            msg.split(";".toRegex()).toTypedArray().forEach {
                                ActivityMain.instance!!.sendChat(it)
                            }
                        } else {
                            tselPulsa.forEach { pul ->
                                val msg = pul.replace("[pin]", pin!!)
                                ActivityMain.instance!!.sendChat(msg)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_smart
                }
                "TELKOMSEL" -> {
                    val tselPulsa =
                        telkomselData.split(",".toRegex()).toTypedArray()
                    if (telkomselData.isNotEmpty()) {
                        if (telkomselNama!!.isNotEmpty()) {
                            val msg = tselPulsa[dataPos].replace("[pin]", pin!!)
                            msg.split(";".toRegex()).toTypedArray().forEach {
                                ActivityMain.instance!!.sendChat(it)
                            }
                        } else {
                            tselPulsa.forEach { pul ->
                                val msg = pul.replace("[pin]", pin!!)
                                ActivityMain.instance!!.sendChat(msg)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_simpati
                }
                "THREE" -> {
                    val tselPulsa =
                        threeData.split(",".toRegex()).toTypedArray()
                    if (threeData.isNotEmpty()) {
                        if (threeNama!!.isNotEmpty()) {
                            val msg = tselPulsa[dataPos].replace("[pin]", pin!!)
                            msg.split(";".toRegex()).toTypedArray().forEach {
                                ActivityMain.instance!!.sendChat(it)
                            }
                        } else {
                            tselPulsa.forEach { pul ->
                                val msg = pul.replace("[pin]", pin!!)
                                ActivityMain.instance!!.sendChat(msg)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_tri
                }
                "XL" -> {
                    val tselPulsa =
                        xlData.split(",".toRegex()).toTypedArray()
                    if (xlData.isNotEmpty()) {
                        if (xlNama!!.isNotEmpty()) {
                            val msg = tselPulsa[dataPos].replace("[pin]", pin!!)
                            msg.split(";".toRegex()).toTypedArray().forEach {
                                ActivityMain.instance!!.sendChat(it)
                            }
                        } else {
                            tselPulsa.forEach { pul ->
                                val msg = pul.replace("[pin]", pin!!)
                                ActivityMain.instance!!.sendChat(msg)
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_xl
                }
            }
        }
    }

    /**
     * Turns produkGet into Cekharga items. Each entry is upserted into DBProduk by code and then
     * added to aHarga. The list is then deduplicated, sorted if needed and shown, and the spinners
     * are re-enabled shortly after.
     */
    private fun regexProduk() {
        // Both spinners are locked during parsing so a new selection cannot clear aHarga halfway
        // through.
        binding.spCek.isEnabled = false
        binding.spCekAll.isEnabled = false
        try {
            val produkArray: Array<String> = if (hargaSplit!!.isNotEmpty()) {
                Regex(hargaSplit!!).split(produkGet!!, 0).toTypedArray()
            } else {
                Regex("[\\r\\n]").split(produkGet!!, 0).toTypedArray() //newline
            }

            Log.d("getMessage3", produkArray.contentToString())
            for (produk in produkArray) {
                try {
                    val kode = produk.regexReturnEmpty(regexSplit!!, "kode")
                    var nama = produk.regexReturnEmpty(regexSplit!!, "nama")
                    val harga = produk.regexReturnEmpty(regexSplit!!, "harga")
                    val ket = produk.regexReturnEmpty(regexSplit!!, "ket")
                    try {
                        val produks = dbProduk!!.getProdukByKode(kode)
                        // An entry without a name is stored and shown under its code.
                        if (nama.isEmpty()) {
                            nama = kode
                        }
                        // An existing code is updated in place; a new code is inserted, so the
                        // table holds one row per code seen.
                        if (produks != null) {
                            dbProduk!!.updateProduk(produks.id, kode, nama, harga)
                        } else {
                            dbProduk!!.insertProduk(kode, nama, harga)
                        }
                    } catch (e: java.lang.Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }
                    // A price with no digits throws here. The catch below then skips this entry,
                    // but its database row has already been written.
                    val cekHarga = harga.replace("\\D+".toRegex(), "").toLong()

                    // "[G]" or "(G)" in the raw entry marks it as "Gangguan" and "[K]" or "(K)" as
                    // "Kosong"; otherwise the shown price is "Rp." plus the price text. G is
                    // tested first when both appear.
                    val cekG =
                        if (produk.contains("[G]") || produk.contains("(G)")) {
                            "Gangguan"
                        } else if (produk.contains("[K]") || produk.contains("(K)")) {
                            "Kosong"
                        } else {
                            "Rp.$harga"
                        }
                    aHarga.add(Cekharga(kode, nama, cekG, cekHarga, ikon, "", ket))
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                }
            }
            // The LinkedHashSet drops duplicates by Cekharga equality and keeps the order of first
            // occurrence.
            val setChekharga: MutableSet<Cekharga> = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(setChekharga)
            hideProgressDialog()
            if (mRemark == "Pulsa") {
                // This natural sort is applied before setAdapter, which can then re-sort by the
                // sortHarga preference.
                aHarga.sort()
            }
            setAdapter()
            binding.bottomSheet.visibility = View.VISIBLE
            // The spinners unlock 1700 ms later.
            Handler(mainLooper).postDelayed(
                {
                    binding.spCek.isEnabled = true
                    binding.spCekAll.isEnabled = true
                },
                1700
            )
        } catch (e: java.lang.Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first one straight after onCreate.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        hideKeyboard(this@VoucherActivity)
        finish()
    }

    /**
     * Handles one reply held in mMessage. While aHarga has items, replies are ignored, so only the
     * first reply that yields products after a clear fills the list.
     */
    private fun setupChat() {
        if (!aHarga.isEmpty()) {
            return
        }
        try {
            if (hargaSplit!!.isNotEmpty()) {
                // Line breaks are removed only when a custom entry separator is set, because
                // without one regexProduk needs them to split entries.
                mMessage = mMessage!!.clearEnter()
            }
            when {
                regexCek!!.isNotEmpty() -> {
                    produkGet = mMessage.regexReturnEmpty(regexCek!!, "listcek")
                }
                else -> produkGet = mMessage
            }
            // A reply with no product text changes nothing.
            if (!produkGet!!.isEmpty()) {
                regexProduk()
            }
        } catch (e: java.lang.Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    companion object {
        private const val TAG = "VoucherActivity"
    }
}
