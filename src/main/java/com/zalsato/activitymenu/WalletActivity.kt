/*
 * Runs the e-wallet purchase screen: the user picks a wallet, its price-list command is sent as
 * chat messages through ActivityMain, and the replies that arrive on the view model's pesanChat_2
 * stream become a product list. setupChat handles each reply. It runs the wallet-check patterns
 * (regexWallet), then the price-list patterns (regexProduk), then the failure patterns, in that
 * order. A wallet whose price entry contains "[qty]" has no list; the user types a nominal
 * instead, optionally checked first through cekWalet. Buying goes through a confirmation dialog
 * that passes the final code, destination, price and selling price to preKirimTrx or dialogTrxPin.
 * walletPos is the shared index into every per-wallet list.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.GlideRequest
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityWalletBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.Terbilang
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient.ConnectionState
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import kotlin.math.ceil

class WalletActivity : BaseActivity() {
    /**
     * Index of the selected wallet into the comma-separated lists namaWallet, hargaWallet1 and
     * walletCek; -1 means none is selected yet.
     */
    private var walletPos = -1
    private lateinit var binding: ActivityWalletBinding

    /**
     * namaWallet, hargaWallet1 and walletCek are comma-separated and aligned by position, so entry
     * N of each belongs to the same wallet. A hargaWallet1 entry containing "[qty]" marks a wallet
     * bought by typed nominal.
     */
    private var namaWallet: String? = null
    private var walletCek: String? = null
    /**
     * Holds several patterns separated by "//"; regexWallet tries each one against a reply.
     */
    private var walletRegex: String? = null
    private var hargaWallet1: String? = null
    var mMessage: String? = null
    /**
     * regexCek extracts the "listcek" part of a reply, regexSplit parses one product line, and
     * hargaSplit, when non-empty, is the regex that separates product lines.
     */
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    /**
     * Rows shown by PulsaAdapter; regexProduk appends to it and setAdapter sorts it before handing
     * it to a new adapter.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    var regexSukses: String? = ""
    private var produkList: MutableList<Produk> = mutableListOf()
    /**
     * "0" selects a linear list and "1" a grid; any other value leaves the linear default in
     * setAdapter.
     */
    var gridLay: String? = "0"
    /**
     * Transaction counter read from the confirmation dialog; it starts at "1" until a dialog
     * supplies a value.
     */
    var counterGet = "1"
    var gagal: String? = ""
    /**
     * Code of the chosen product, or the whole wallet price entry for "[qty]" wallets, so it may
     * still contain the "[qty]" token.
     */
    private var mKodeValue: String? = null
    private var mProdukValue: String? = null
    private var mHargaValue: String? = null
    private var mTujuan: String? = null
    /**
     * Set from the qty field in the buy handler and in cekWalet before either reads it; reading it
     * earlier throws.
     */
    private lateinit var mQty: String
    /**
     * Logo resource id for the current wallet; 0 when LogoExtension has none, and it is passed
     * into each Cekharga row.
     */
    var ikon = 0

    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Set by cekWalet and read by regexWallet to choose between filling the nominal/admin/total
     * rows and hiding them.
     */
    private var isQty = false
    var viewModel: PesanViewModel? = null
    var mRemark: String? = null
    private var walletGagal: String? = null
    var produkGet: String? = null
    var contact: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this@WalletActivity)
        dbProduk = DBProduk.getInstance(this@WalletActivity)


        setBackColor()

        //------------Wallet-----------------
        val sp = Setup.getSukses(this@WalletActivity)
        regexSukses = sp.regexSukses
        val cekHarga = Setup.getCekHarga(this@WalletActivity)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit
        val hargaWallet = Setup.getHargaWallet(this@WalletActivity)
        hargaWallet1 = hargaWallet.harga_wallet
        namaWallet = hargaWallet.nama_wallet
        walletCek = hargaWallet.walletCek
        walletRegex = hargaWallet.walletRegex
        walletGagal = hargaWallet.walletGagal
        // A wallet-specific failure pattern list wins; when it is empty, the general transaction
        // failure patterns are used.
        gagal = if (TextUtils.isEmpty(hargaWallet.walletGagal)) Setup.getKunciTrx(this@WalletActivity).gagal else hargaWallet.walletGagal
        mRemark = intent.extras!!.getString("REMARK")
        // Bundle.getInt returns 0 when "POS" is absent, so the preselected path below is skipped
        // only when the caller passes a negative position.
        walletPos = intent.extras!!.getInt("POS")
        gridLay = Util.lay

        // Order matters: initView needs namaWallet, setAdapter must create mAdapter before
        // clickListener attaches its item listener to it, and cekHarga below clears that adapter.
        initView()
        setAdapter()
        clickListener()
        try {
            // Without a running ActivityMain there is no channel to send or receive chat, so the
            // activity closes itself in the catch block.
            val act: ActivityMain = ActivityMain.instance!!
            viewModel = act.viewModel
            viewModel!!.init()
            viewModel!!
                .pesanChat_2
                .observe(this, Observer { s: String ->
                    if (s.contains("//")) {
                        // Several replies can arrive joined by "//". They are processed in reverse
                        // order of the joined string, and empty pieces are skipped.
                        val arr = s.split("//").toTypedArray()
                        val listmsg = arr.toMutableList()
                        listmsg.reverse()
                        for (msg in listmsg) {
                            if (msg.isNotEmpty()) {
                                setupChat(msg)
                            }
                        }
                    } else {
                        setupChat(s)
                    }
                })
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        produkList.clear()
        // Loaded from DBProduk here; regexProduk keeps that table updated from each price-list
        // reply.
        produkList = dbProduk!!.allProduk
        val sp3 = PreferenceManager.getDefaultSharedPreferences(this@WalletActivity)
        val isKontak = sp3.getBoolean("kontak", false)
        if (isKontak){
            // With kontakList set to "2", suggestions come from numbers in the purchase history;
            // any other value uses the phone's contacts after the permission check.
            if(KodeExtension().getString("kontakList","2") == "2"){
                val list = dbHandler!!.daoHistory().getAllHistoryNomor()
                // Passing the list through a HashSet removes duplicate numbers but gives no fixed
                // order.
                val hashSet = HashSet(list)
                list.clear()
                list.addAll(hashSet)
                val kontakAdapter = RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, list)
                // Suggestions start appearing after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(kontakAdapter)
                binding.tujuan.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                    hideKeyboard(this@WalletActivity)
                }
            }else{
                contactsTask()
            }
        }
        val icon = intent.extras!!.getString("ICONS") ?: ""
        val ic2 = intent.extras!!.getInt("ICONS2")
        // ICONS2 is a resource id; when present, a second icon is shown and the remark text is set
        // to a smaller size.
        if (ic2 != 0) {
            binding.icons2.visibility = View.VISIBLE
            binding.remark.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._12ssp))
            val requestOptions: GlideRequest<Drawable> = GlideApp.with(this@WalletActivity).load(ic2).fitCenter()
            requestOptions.into(binding.icons2)
        }
        if (icon.isNotEmpty()) {
            val requestOptions: GlideRequest<Drawable> = GlideApp.with(this@WalletActivity).load(icon).fitCenter()
            requestOptions.into(binding.icons)
        }
        binding.saldo.text = "Rp. " + Util.saldo
        // A caller that already chose a wallet hides the switch and requests that wallet's prices
        // immediately.
        if (walletPos > -1) {
            binding.walletSwitch.visibility = View.GONE
            cekHarga(walletPos)
        }
        binding.remark.isSelected = true
        changePreview()
        // The connection dot follows general network connectivity in "IP" mode and the XMPP client
        // state otherwise.
        if (ActivityMain.type == "IP") {
            val networkStateManager = NetworkStateManager.getInstance()
            networkStateManager?.networkConnectivityStatus?.observe(this) { isConnected ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            val chatService = XMPPActivity.chatService!!
            chatService.connectionState.observe(this) { connectionState: ConnectionState ->
                when (connectionState.toString()) {
                    "CONNECTED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_yellow)
                    "DISCONNECTED", "CLOSED", "FAILED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    "AUTHENTICATED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    else -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_offline)
                }
            }
        }
    }

    private fun changePreview() {
        // Each group passed to changeFont is one row of the receipt preview: label, separator and
        // value views.
        val all = arrayOf(binding.include.garisbyr, binding.include.garis1, binding.include.garis2)
        changeFont(all)
        val all2 = arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(all2)
        val all3 = arrayOf(binding.include.nominalTv, binding.include.nominalTt, binding.include.nominal)
        changeFont(all3)
        val all4 = arrayOf(binding.include.tagihanTv, binding.include.tagihanTt, binding.include.tagihan)
        changeFont(all4)
        val all5 = arrayOf(binding.include.adminTv, binding.include.adminTt, binding.include.admin)
        changeFont(all5)
        val all6 = arrayOf(binding.include.totalTv, binding.include.totalTt, binding.include.total)
        changeFont(all6)
    }

    /**
     * EasyPermissions calls this method again once READ_CONTACTS is granted under request code
     * RC_CONTACT2. Code RC_CONTACT resumes the contact picker instead.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            // Ask for permissions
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
            // Contact suggestions are reused from ActivityMain's shared adapter, and nothing is
            // attached when its autoTextView has not been created.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                    val item = binding.tujuan.adapter.getItem(i) as People
                    val tujuan = item.data.toString()
                    binding.tujuan.setText(tujuan)
                    hideKeyboard(this@WalletActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // Removing the observers stops replies from reaching this finished activity through
            // the shared view model.
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // Opens the system phone picker; the chosen number comes back through
            // contactActivityResultLauncher.
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else {
            // Ask for permissions
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Registered as a property initializer so the registration happens while the activity is being
     * constructed, before it is started, which the Activity Result API requires.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val contactData = result.data!!.data
            val c = contentResolver
                .query(contactData!!, null, null, null, null)!!
            // A phone-data URI from ACTION_PICK points at one row, so the first row holds the
            // chosen number.
            c.moveToFirst()
            var number =
                c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            c.close()
            Log.e("Number", number)
            // The number is changed to local form and then reduced to digits only, for example
            // "+62 812-3456" becomes "0 812-3456" and then "08123456".
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }

    private fun setAdapter() {
        val sp = PreferenceManager.getDefaultSharedPreferences(this@WalletActivity)
        // Sort modes: "1" keeps reply order, "2" sorts by hargaI, "3" compares the names after
        // extractSymbol, and "4" compares the codes after extractDouble.
        when (sp.getString("sortHarga", "1")) {
            "2" ->
                if (aHarga.size > 1)
                    aHarga.sortBy { it.hargaI }
            "3" -> if (aHarga.size > 1) {
                aHarga.sortWith { order1, order2 ->
                    val name1: String = extractSymbol(order1.nama)
                    val name2: String = extractSymbol(order2.nama)
                    name1.compareTo(name2)
                }
            }
            "4" -> if (aHarga.size > 1) {
                aHarga.sortWith { order1, order2 ->
                    extractDouble(java.lang.String.valueOf(order1.kode)).compareTo(
                        extractDouble(java.lang.String.valueOf(order2.kode))
                    )
                }
            }
        }
        var mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this@WalletActivity)
        // The icon shown is the one the next tap on gridChange switches to.
        if (gridLay == "0") {
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            mLayoutManager = LinearLayoutManager(this@WalletActivity)
        } else if (gridLay == "1") {
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            mLayoutManager = GridLayoutManager(this@WalletActivity, spanColumn())
        }
        binding.produkRv.layoutManager = mLayoutManager
        // A fresh adapter is built over aHarga every time, so a layout switch or a new price list
        // both rebuild the RecyclerView.
        mAdapter = PulsaAdapter(this@WalletActivity, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(this@WalletActivity, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        // One spinner item per comma-separated wallet name. A name with no bundled logo (getLogo
        // returns 0) uses the walletUrl image instead.
        val parts = namaWallet!!.split(",").toTypedArray()
        val listItem: ArrayList<MySpinnerItem> = ArrayList()
        for (p in parts) {
            when (val logo = LogoExtension().getLogo(p)){
                0 -> listItem.add(MySpinnerItem(p, null, Setup.getIcon(this@WalletActivity).walletUrl, null,null,0,0,null,null,null,null))

                else ->listItem.add(MySpinnerItem(p, null, null, logo,null,0,0,null,null,null,null))

            }
        }
        setSpinner(binding.walletSwitch, binding.walletSwitch, listItem,this@WalletActivity)
        // With a single wallet it is preselected, and tapping the switch runs the same steps as
        // selecting an item, with walletPos fixed at 0.
        if (listItem.size == 1) {
            binding.walletSwitch.selectItemByIndex(0)
            binding.walletSwitch.setOnClickListener {view ->
                walletPos = 0
                cekHarga(walletPos)
                showProgressDialogSmall()
                var allwallet = ""
                if (walletCek!!.isNotEmpty()) {
                    val arrayGet = walletCek!!.split(",").toTypedArray()
                    AppLog.d("${arrayGet.size}\n$walletPos")
                    // A wallet beyond the end of the check list has no check entry, so the rest of
                    // the visibility update is skipped.
                    if (arrayGet.size <= walletPos) return@setOnClickListener
                    allwallet = arrayGet[walletPos]
                }
                val harga = hargaWallet1!!.split(",").toTypedArray()
                if (harga.size > walletPos) {
                    val h = harga[walletPos]
                    AppLog.d("${allwallet.isEmpty()}\n$allwallet")
                    // Destinations of five or more characters count as usable; shorter ones hide
                    // the qty and check controls.
                    val tujuan = binding.tujuan.text.length > 4
                    if (tujuan) {
                        if (allwallet.isEmpty()) {
                            binding.cekWalet.visibility = View.GONE
                        } else {
                            // The check button appears only for wallets that have a check command
                            // and are not nominal-typed.
                            binding.cekWalet.visibility = if (h.contains("[qty]")) View.GONE else View.VISIBLE
                        }
                        binding.qtyLl.visibility = if (h.contains("[qty]")) View.VISIBLE else View.GONE
                        binding.cek.visibility = if (allwallet.isNotEmpty()) View.VISIBLE else View.GONE
                        if (!h.contains("[qty]")) binding.qty.setText("")
                        hideProgressDialog()
                    } else {
                        binding.qtyLl.visibility = View.GONE
                        binding.cekWalet.visibility = View.GONE
                        hideProgressDialog()
                    }
                }
            }
        }
        // Every selection requests that wallet's prices through cekHarga, then shows or hides the
        // qty row and the check buttons for the new wallet.
        binding.walletSwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
            walletPos = newIndex
            cekHarga(walletPos)
            showProgressDialogSmall()
            var allwallet = ""
            if (walletCek!!.isNotEmpty()) {
                val arrayGet = walletCek!!.split(",").toTypedArray()
                AppLog.d("${arrayGet.size}\n$walletPos")
                if (arrayGet.size <= walletPos) return@setOnSpinnerItemSelectedListener
                allwallet = arrayGet[walletPos]
            }
            val harga = hargaWallet1!!.split(",").toTypedArray()
            if (harga.size > walletPos) {
                val h = harga[walletPos]
                AppLog.d("${allwallet.isEmpty()}\n$allwallet")
                val tujuan = binding.tujuan.text.length > 4
                if (tujuan) {
                    if (allwallet.isEmpty()) {
                        binding.cekWalet.visibility = View.GONE
                    } else {
                        binding.cekWalet.visibility = if (h.contains("[qty]")) View.GONE else View.VISIBLE
                    }
                    binding.qtyLl.visibility = if (h.contains("[qty]")) View.VISIBLE else View.GONE
                    binding.cek.visibility = if (allwallet.isNotEmpty()) View.VISIBLE else View.GONE
                    if (!h.contains("[qty]")) binding.qty.setText("")
                    hideProgressDialog()
                } else {
                    binding.qtyLl.visibility = View.GONE
                    binding.cekWalet.visibility = View.GONE
                    hideProgressDialog()
                }
            }
        }
        binding.walletSwitch.setIsFocusable(true)
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Toggles between list and grid, stores the choice through Util.saveLay, and rebuilds
            // the adapter.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { view -> openMain() }
        binding.beli.setOnClickListener { view ->
            mQty = binding.qty.text.toString()
            mTujuan = binding.tujuan.text.toString()
            // pascaNumber normalizes the typed destination before the length check and before it
            // goes into the transaction.
            mTujuan = pascaNumber(mTujuan!!)
            if (mTujuan!!.length > 4) {
                val dialog = AlertDialog.Builder(this@WalletActivity).create()
                val layoutInflater2 = layoutInflater
                // This local binding is the dialog's; the activity's views are reached through
                // this.binding inside this handler.
                val binding = DialogTransaksiBinding.inflate(layoutInflater2)
                dialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val saldo = binding.saldo
                val namaProduk = binding.namaProduk
                val noTujuan = binding.noTujuan
                val harga = binding.harga
                val kirim = binding.kirim
                val batal = binding.batal
                val counter = binding.counter
                val counterLay = binding.counterLay
                counterLay.visibility = View.VISIBLE
                // The manual counter is hidden when the transaction format carries a "[refid]" and
                // in "IP" mode.
                if (Setup.getFormatTrx(this@WalletActivity).format_trx!!.contains("[refid]")) counterLay.visibility =
                    View.GONE
                if (ActivityMain.type == "IP") {
                    counterLay.visibility = View.GONE
                }
                saldo.setText(R.string.rp4)
                saldo.append(Util.saldo)
                // For nominal-typed wallets the destination must start with "08", otherwise the
                // dialog is not shown.
                if (mKodeValue!!.contains("[qty]")) {
                    if (!mTujuan!!.startsWith("08")) {
                        this.binding.tujuanLay.error = "Nomor Tujuan Salah"
                        return@setOnClickListener
                    }
                }
                // This replaces "[qty]" with the typed quantity and uppercases the code.
                // The result goes to kodeTrx, so mKodeValue keeps the token for the next buy.
                val kodeTrx =
                    (if (mKodeValue!!.contains("[qty]")) mKodeValue!!.replace(
                        "[qty]",
                        mQty
                    ) else mKodeValue!!).uppercase()
                namaProduk.text = kodeTrx
                namaProduk.append("-")
                namaProduk.append(mProdukValue)
                noTujuan.text = mTujuan
                // The price shown on the screen becomes the price sent with the transaction.
                mHargaValue = this.binding.harga.text.toString()
                harga.text = mHargaValue
                binding.tilJual.visibility = View.VISIBLE
                binding.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                    // keeps the selling price formatted with thousand separators while typing
                    override fun afterTextChanged(editable: Editable) {
                        val number = editable.toString().replace("\\D+".toRegex(), "")
                        val value = number.toLongOrNull() ?: return
                        // The listener is removed while the formatted text is written back, so
                        // setText does not call afterTextChanged again without end. The cursor is
                        // then moved to the end.
                        binding.jual.removeTextChangedListener(this)
                        binding.jual.setText(decimalFormat.format(value))
                        binding.jual.setSelection(binding.jual.text?.length ?: 0)
                        binding.jual.addTextChangedListener(this)
                    }
                })
                // Prefills the selling price from the displayed hargaJual, keeping digits only;
                // for example "Rp.27.000" becomes 27000 and is shown formatted by decimalFormat.
                binding.jual.setText(decimalFormat.format(this.binding.hargaJual.text.toString()
                    .replace("\\D+".toRegex(), "").toLong()))
                kirim.setOnClickListener { view1: View ->
                    counterGet = counter.counterValue
                    // The character class removes every non-digit, so "27.000" gives "27000"; an
                    // empty field becomes "0".
                    var modal = binding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                    if (modal.isEmpty()) modal = "0"
                    // When Util.pinB is set, the stored pin_trx is used; otherwise dialogTrxPin
                    // handles the rest of the send.
                    if (Util.pinB) {
                        preKirimTrx(kodeTrx, mTujuan!!, Util.pin.pin_trx!!, mHargaValue!!,mProdukValue, counterGet, modal )
                    } else {
                        dialogTrxPin(kodeTrx, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, modal )
                    }
                    dialog.dismiss()
                }
                batal.setOnClickListener { view1: View -> dialog.dismiss() }
                dialog.setView(binding.root)
                dialog.show()
            } else {
                binding.tujuan.error = "Nomor terlalu pendek"
            }
        }
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            // Any edit clears the earlier destination error.
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val number = s.toString().replace("\\D+".toRegex(), "")
                // The counter shows how many digits the destination has, ignoring separators added
                // by textMask.
                binding.tujCounter.text = number.length.toString()
                if (walletPos > -1) {
                    var allwallet = ""
                    if (walletCek!!.isNotEmpty()) {
                        val arrayGet = walletCek!!.split(",").toTypedArray()
                        if (arrayGet.size <= walletPos) return
                        allwallet = arrayGet[walletPos]
                    }
                    val harga = hargaWallet1!!.split(",").toTypedArray()
                    if (harga.size > walletPos) {
                        val h = harga[walletPos]
                        val tujuan = s.length > 4
                        if (tujuan) {
                            if (allwallet.isEmpty()) {
                                binding.cekWalet.visibility = View.GONE
                            } else {
                                binding.cekWalet.visibility =
                                    if (h.contains("[qty]")) View.GONE else View.VISIBLE
                            }
                            binding.qtyLl.visibility =
                                if (h.contains("[qty]")) View.VISIBLE else View.GONE
                            binding.cek.visibility = if (allwallet.isNotEmpty()) View.VISIBLE else View.GONE
                            // Check is enabled once a qty is typed, or when the check command does
                            // not need one; it is disabled again when the destination becomes too
                            // short.
                            if (binding.qty.text.isNotEmpty() || !allwallet.contains("[qty]")) {
                                binding.cek.isEnabled = true
                            }
                        } else {
                            binding.qtyLl.visibility = View.GONE
                            binding.cekWalet.visibility = View.GONE
                            binding.cek.isEnabled = false
                        }
                    }
                }
            }
        })
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            @SuppressLint("SetTextI18n")
            override fun onItemClicked(position: Int) {
                // A negative position clears the price and disables buying.
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        // Every non-digit is removed before parsing. A row whose price was
                        // replaced by "Gangguan" or "Kosong" leaves an empty string, so toInt
                        // throws and hargaInt becomes -1.
                        val hargaInt: Int = try {
                            mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            -1
                        }
                        binding.harga.text = mHargaValue
                        // Buying needs a parsable price and a non-empty destination.
                        binding.beli.isEnabled =
                            hargaInt > -1 && binding.tujuan.text.isNotEmpty()
                        // The markhrgwallet markup (default 1000) is added only for a positive
                        // price when "admpas" is on and the setting is not "DEFAULT".
                        val mark = if(hargaInt > 0 &&
                            KodeExtension().getBoolean("admpas",false) &&
                            KodeExtension().getString("markhrgwallet","1000") != "DEFAULT"){
                            KodeExtension().getString("markhrgwallet","1000")!!.toInt()
                        }else 0
                        // With "roundup" on, the price is rounded up to the next thousand: 25500
                        // gives ceil(25.5) = 26, then 26000, and with a 1000 markup the selling
                        // price shown is Rp.27.000.
                        val hargaJual = if(hargaInt > 0){
                            if (KodeExtension().getBoolean("roundup",true)) ceil(((hargaInt).toDouble() / 1000.0)).toInt()*1000 else hargaInt
                        }else 0
                        binding.hargaJual.text ="Rp." + decimalFormat.format((hargaJual + mark).toLong())
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })
        binding.contact.setOnClickListener { view: View ->
            binding.tujuanLay.error = null
            contactsTask2()
        }
        binding.cekWalet.setOnClickListener { view -> cekWalet() }
        binding.qty.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.qtyLay.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Drives the nominal-typed flow: the typed amount is shown in words and, when the
            // wallet has no check command, it becomes the price directly.
            override fun afterTextChanged(editable: Editable) {
                var allwallet = ""
                if (walletCek!!.isNotEmpty()) {
                    val arrayGet = walletCek!!.split(",").toTypedArray()
                    AppLog.d("${arrayGet.size}\n$walletPos")
                    if (arrayGet.size <= walletPos) return
                    allwallet = arrayGet[walletPos]
                }
                val harga = hargaWallet1!!.split(",").toTypedArray()
                if (harga.size > walletPos) {
                    val h = harga[walletPos]
                    // Clearing the qty disables Check. For wallets without a check command it also
                    // hides the price sheet and disables buying.
                    if (editable.isEmpty()) {
                        binding.terbilang.text = ""
                        binding.cek.isEnabled = false
                        if (h.contains("[qty]") && allwallet.isEmpty()) {
                            binding.bottomSheet.visibility = View.GONE
                            binding.harga.text = ""
                            binding.hargaJual.text = ""
                            binding.beli.isEnabled = false
                        }
                        return
                    }
                    val number = editable.toString().replace("\\D+".toRegex(), "")
                    try {
                        // Shows the typed amount in words through Terbilang; a value too large for
                        // a Long only logs the exception.
                        binding.terbilang.text =
                            Terbilang().bilangan(number.toLong())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (binding.tujuan.text.length > 4) {
                        // With no check step, the typed nominal is used unchanged as both the
                        // price and the selling price.
                        if (h.contains("[qty]") && allwallet.isEmpty()) {
                            binding.bottomSheet.visibility = View.VISIBLE
                            binding.harga.text =
                                "Rp." + decimalFormat.format(editable.toString().toLong())
                            binding.hargaJual.text =
                                "Rp." + decimalFormat.format(editable.toString().toLong())
                            binding.beli.isEnabled = true
                        }
                        binding.cek.isEnabled = true
                    }
                }
            }
        })
        binding.cek.setOnClickListener { view ->
            val cekWallet = walletCek!!.split(",").toTypedArray()
            if (cekWallet.size > walletPos) {
                val wallet = cekWallet[walletPos]
                // A check command containing "[qty]" cannot run without a nominal.
                if (binding.qty.text.toString().isEmpty() && wallet.contains("[qty]")) {
                    binding.qtyLay.error = "Nominal Empty"
                    return@setOnClickListener
                }
                mTujuan = binding.tujuan.text.toString()
                if (mTujuan.isNullOrEmpty()) return@setOnClickListener
                mTujuan = pascaNumber(mTujuan!!)
                // The check accepts only destinations that start with "08" after pascaNumber.
                if (!mTujuan!!.startsWith("08")) {
                    binding.tujuanLay.error = "Nomor Tujuan Salah"
                    return@setOnClickListener
                }
                cekWalet()
            }
        }
    }

    private fun cekWalet() {
        binding.infoWalet.visibility = View.GONE
        mQty = binding.qty.text.toString()
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        val cekWallet = walletCek!!.split(",").toTypedArray()
        // The wallet's check command; it may contain "[qty]", which is replaced by the typed
        // nominal.
        val wallet = cekWallet[walletPos]
        AppLog.d(wallet)
        if (wallet.contains("[qty]")) {
            isQty = true
            val kodeCek = wallet.replace("[qty]", mQty)
            // With trxrefid set, the check is sent at once with no counter dialog.
            if(ActivityMain.trxrefid){
                sendCekPascaTrx(kodeCek,mTujuan,"")
                return
            }else{
                val h = dbHandler!!.daoHistory()
                // History is searched by destination and by the part of the code before the first
                // "*".
                val mListHistory = h.getHistoryByNmr(mTujuan!!, kodeCek.split("[*]".toRegex()).toTypedArray()[0])
                var counterHistory = 1
                if (mListHistory.isNotEmpty())
                    // The counter starts at 1 and adds one per matching record dated after
                    // getToday(), so two such checks already made give a prefilled counter of 3.
                    for (himpun in mListHistory) if (stringToDate(
                            himpun.tgl!!,
                            System.currentTimeMillis()
                        ).after(getToday())
                    ) counterHistory++
                val dialog = androidx.appcompat.app.AlertDialog.Builder(this@WalletActivity).create()
                val layoutInflater2 = layoutInflater
                val bindingX = DialogTransaksiBinding.inflate(layoutInflater2)
                dialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                bindingX.counterLay.visibility = View.VISIBLE
                bindingX.saldo.setText(R.string.rp4)
                bindingX.saldo.append(Util.saldo)
                bindingX.namaProduk.text = mProdukValue
                bindingX.noTujuan.text = mTujuan
                bindingX.hargaTxt.text = "Qty"
                bindingX.harga.text = mQty
                // The prefilled counter can be changed in the dialog before sending.
                bindingX.counter.startCounterValue =counterHistory.toString()

                bindingX.kirim.setOnClickListener { view1: View ->
                    counterGet = bindingX.counter.counterValue
                    sendCekPascaTrx(kodeCek, mTujuan, counterGet)
                    dialog.dismiss()
                }
                bindingX.batal.setOnClickListener { view1: View -> dialog.dismiss() }
                dialog.setView(bindingX.root)
                dialog.show()
            }

        } else {
            isQty = false
            val h = dbHandler!!.daoHistory()
            // Without "[qty]", a check made after getToday() for the same number and code is
            // reused instead of sent again.
            val mListHistory = h.getHistoryByNmr(mTujuan!!, wallet)
            if (mListHistory.isNotEmpty()) for (himpun in mListHistory) {
                if (stringToDate(himpun.tgl!!,System.currentTimeMillis()).after(getToday())) {
                    if (himpun.msg!!.isNotEmpty()) {
                        // A successful earlier reply is parsed again locally. Any other status
                        // opens openDialogDobelCek. In both cases nothing is sent.
                        if (himpun.status == "SUKSES") {
                            regexWallet(himpun.msg!!)
                        } else {
                            openDialogDobelCek(himpun)
                        }
                        return
                    }
                }
            }
            AppLog.d("$mTujuan $wallet")
            // No reusable history entry was found, so the check goes out with an empty counter.
            sendCekPascaTrx(wallet, mTujuan, "")
        }
    }


    private fun regexWallet(mMessageX: String?) {
        // A wallet without a check entry has nothing to match, as in the other walletCek readers.
        var cekWallet = walletCek!!.split(",").toTypedArray().getOrNull(walletPos) ?: return
        // For nominal checks only the text before the first "*" is kept, for example "dana*[qty]"
        // becomes "dana", then "DANA" after uppercasing.
        if (cekWallet.contains("[qty]")) cekWallet = cekWallet.split("\\*".toRegex()).toTypedArray()[0]
        cekWallet = cekWallet.uppercase()
        AppLog.d("$mMessageX\n$cekWallet")
        // A reply is treated as a wallet-check answer only when it contains that uppercased
        // command.
        if (walletRegex!!.isNotEmpty() &&
            mMessageX!!.contains(cekWallet)) {
            // Each "//" pattern that matches fills the info card again, so later matches overwrite
            // earlier ones.
            val regexList = walletRegex!!.split("//").toTypedArray()
            for (s in regexList) {
                val message = regexReturnMap(mMessageX, s)
                if (!message.isNullOrEmpty()) {
                    binding.infoWalet.visibility = View.VISIBLE
                    val nama = mapReturnEmpty(message, "nama")
                    val tagihan = mapReturnEmpty(message, "tagihan")
                    val admin = mapReturnEmpty(message, "admin")
                    AppLog.d(nama)
                    if (nama.isNotEmpty()) binding.include
                        .nama.text = nama
                    var tagihanX: String
                    var adminX: String
                    // Nominal checks fill the receipt rows. Other checks show only the name and
                    // hide the amount rows.
                    if (isQty) {
                        adminX = admin.replace("[\\D+]".toRegex(), "")
                        tagihanX = tagihan.replace("[\\D+]".toRegex(), "")
                        val nomCek = binding.qty.text.toString().replace("[\\D+]".toRegex(), "")
                        var hargaInt = -1
                        var admInt: Int
                        try {
                            hargaInt = if (nomCek.isNotEmpty()) nomCek.toInt() else -1
                            admInt = if (adminX.isNotEmpty()) adminX.toInt() else 0
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            admInt = 0
                        }
                        binding.beli.isEnabled = hargaInt > -1 && binding.tujuan.text.isNotEmpty()
                        val mark = if(hargaInt > 0 &&
                            KodeExtension().getBoolean("admpas",false) &&
                            KodeExtension().getString("markhrgwallet","1000") != "DEFAULT"){
                            KodeExtension().getString("markhrgwallet","1000")!!.toInt()
                        }else 0
                        // A positive admin fee from the reply wins over the markup. For example,
                        // qty 50000 with admin "1.500" gives a total of 51500, and with no admin
                        // and a 1000 markup it gives 51000.
                        admInt = if (admInt > 0) admInt else mark
                        val hargaAdmin = (hargaInt + admInt)
                        // When the reply has no tagihan, the typed nominal is shown as the bill.
                        tagihanX = if (tagihanX.isEmpty()) hargaInt.toString() else tagihanX
                        AppLog.d(hargaInt.toString())
                        binding.harga.text = "Rp." + decimalFormat.format(hargaInt.toLong())
                        binding.hargaJual.text = "Rp." + decimalFormat.format(hargaAdmin.toLong())
                        binding.include.nominal.text = "Rp." + decimalFormat.format(hargaInt.toLong())
                        binding.include.admin.text = "Rp." + decimalFormat.format(admInt.toLong())
                        binding.include.tagihan.text = "Rp." + decimalFormat.format(tagihanX.toLong())
                        binding.include.total.text = "Rp." + decimalFormat.format(hargaAdmin.toLong())
                    } else {
                        binding.include.garis.visibility = View.GONE
                        binding.include.nominallay.visibility = View.GONE
                        binding.include.adminlay.visibility = View.GONE
                        binding.include.hargalay.visibility = View.GONE
                        binding.include.totallay.visibility = View.GONE
                    }
                    hideProgressDialog()
                }
            }
        }
    }

    private fun cekHarga(ch: Int) {
        // Resets the price sheet, buying and the product list before the new wallet's prices
        // arrive.
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        hideKeyboard(this@WalletActivity)
        mAdapter!!.clearData()
        ikon = 0
        val nama = namaWallet!!.split(",").toTypedArray()[ch]
        ikon = LogoExtension().getLogo(nama)
        val pinTrx = Util.pin.pin_trx
        val cekWallet = hargaWallet1!!.split(",").toTypedArray()[ch]
        // A fixed-price wallet sends its price command with "[pin]" replaced by pin_trx. The
        // product list is then built from the reply in setupChat.
        if (!cekWallet.contains("[qty]")) {
            val command = cekWallet.replace("[pin]", pinTrx!!)
            // An entry can hold several commands separated by ";", each sent as its own chat
            // message, so "A;B" sends A and then B.
            val commandParts = command.split(";").toTypedArray()
            for (order in commandParts) {
                val act: ActivityMain = ActivityMain.instance!!
                act.sendChat(order)
            }
        } else {
            // A nominal-typed wallet has no list; its price entry becomes the product code, which
            // still contains "[qty]" until buying replaces it.
            mKodeValue = cekWallet
            mProdukValue = nama
            if (binding.tujuan.text.length > 4) binding.qtyLl.visibility =
                View.VISIBLE
            hideProgressDialog()
        }
    }

    private fun regexProduk() {
        try {
            AppLog.d(produkGet!!)
            AppLog.d(hargaSplit!!)
            // Product lines are split by hargaSplit when it is set, otherwise by line breaks.
            val tmChat = if (hargaSplit!!.isNotEmpty()) produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
            else  produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray()
            AppLog.d(tmChat.contentToString())
            for (order in tmChat) {
                try {
                    // Lines that regexSplit does not match give an empty map and are skipped;
                    // exceptions skip only that line.
                    val message = regexReturnMap(order, regexSplit!!)
                    if (!message.isNullOrEmpty()) {
                        val kodeReg = mapReturnEmpty(message, "kode")
                        var namaReg = mapReturnEmpty(message, "nama")
                        var hargaReg = mapReturnEmpty(message, "harga")
                        val ket = mapReturnEmpty(message, "ket")
                        try {
                            // Each parsed product is stored in DBProduk, updated when the code
                            // already exists and inserted otherwise. An empty name falls back to
                            // the code.
                            val produk = dbProduk!!.getProdukByKode(kodeReg)
                            namaReg = if (namaReg == "") kodeReg else namaReg
                            if (produk != null) dbProduk!!.updateProduk(
                                produk.id,
                                kodeReg,
                                namaReg,
                                hargaReg
                            ) else dbProduk!!.insertProduk(kodeReg, namaReg, hargaReg)
                        } catch (e: Exception) {
                            AppLog.d(e.toString())
                            e.stackTrace
                        }
                        // hargaX is the numeric price used for sorting. A line with no digits
                        // throws here and is skipped.
                        val hargaX = hargaReg.replace("\\D+".toRegex(), "").toLong()
                        // "[G]" or "(G)" shows the row as "Gangguan" and "[K]" or "(K)" as
                        // "Kosong". Because those texts have no digits, such rows cannot be
                        // bought.
                        hargaReg = if (order.contains("[G]") || order.contains("(G)")) "Gangguan" else if (order.contains("[K]") || order.contains("(K)")) "Kosong" else "Rp.$hargaReg"
                        aHarga.add(
                            Cekharga(
                                kodeReg, namaReg, hargaReg, hargaX, ikon,
                                Setup.getIcon(this@WalletActivity).walletUrl,ket)
                        )
                    }
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                }
            }
            // A LinkedHashSet drops entries that Cekharga considers equal while keeping first-seen
            // order.
            val hashSet = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(hashSet)
            hideProgressDialog()
            binding.bottomSheet.visibility = View.VISIBLE
            // Rebuilding the adapter applies the sort setting to the new rows.
            setAdapter()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    private fun openMain() {
        // Only closes this screen; the previous activity is shown again.
        finish()
    }

    private fun setupChat(message: String) {
        mMessage = message
        AppLog.d(message)
        try {
            // When lines are split by hargaSplit, line breaks are first handled by clearEnter on
            // the reply.
            if (hargaSplit!!.isNotEmpty()) mMessage = clearEnter(mMessage!!)
            // Each reply is tried as a wallet-check answer first; regexWallet ignores replies that
            // do not contain the check command.
            if (walletCek!!.isNotEmpty()) {
                regexWallet(mMessage)
            }
            AppLog.d(mMessage!!)
            // With regexCek set, only its "listcek" group is parsed as the price list; otherwise
            // the whole reply is used.
            produkGet = if (regexCek!!.isNotEmpty()) {
                regexReturnEmpty(mMessage, regexCek!!, "listcek")
            }else mMessage
            if(produkGet!!.isNotEmpty()){
                regexProduk()
            }
            // Each "//" failure pattern that matches shows its "keterangan" in a dialog when one
            // is captured, shows the reply in a sneaker, and hides progress.
            if (gagal!!.isNotEmpty()) {
                val gagalx = gagal!!.split("//").toTypedArray()
                for (s in gagalx) {
                    if (regexReturnCek(mMessage, s)) {
                        val keterangan = regexReturnEmpty(mMessage, s, "keterangan")
                        if (keterangan.isNotEmpty()) dialogGagal(
                            "TRANSAKSI GAGAL",
                            keterangan
                        )
                        showSneaker(this@WalletActivity, mMessage)
                        hideProgressDialog()
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    companion object {
        private const val TAG = "WalletActivity"
    }
}
