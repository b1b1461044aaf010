/*
 * Builds a screen where the user picks a transaction type, enters a phone number, and gets a price
 * list parsed out of incoming chat replies, then confirms a purchase in a dialog. onCreate reads
 * comma-separated settings from Setup.getOnly, builds the spinner, list and listeners, and
 * observes viewModel.pesanChat_2. Picking a spinner entry runs cekHarga, which either reuses a
 * stored history reply from DbHistory or calls sendCekPascaTrx. Replies arrive through the
 * observer into setupChat and regexProduk, which fill aHarga and save products in DBProduk.
 * Tapping a listed item enables beli, whose dialog sends through preKirimTrx or dialogTrxPin. The
 * lists namaOnly, cekOnly and bayarOnly are all indexed by the same onlyPos.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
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
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityOnlyBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexSplit
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import kotlin.math.ceil
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class OnlyActivity : BaseActivity() {
    private var gagalOnly: String? = null
    private var splitOnly: String? = null
    private var regexOnly: String? = null
    private var markupOnly: String? = null
    private var namaOnly: String? = null
    private var bayarOnly: String? = null
    private var cekOnly: String? = null
    private var mJenisValue: String? = null
    private var mTujuan: String? = null
    private var mProdukValue: String? = null
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    /**
     * Index of the chosen spinner entry, used to pick the matching comma-separated entry from
     * cekOnly, bayarOnly and, when it contains commas, markupOnly; a list shorter than this index
     * makes the split lookup throw.
     */
    private var onlyPos = 0

    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var mAdapter: PulsaAdapter? = null
    var mMessage: String? = null
    var mRemark: String? = null
    /**
     * The same list object is handed to PulsaAdapter, so code adds to or reorders it in place and
     * then calls notifyDataSetChanged; setupChat ignores new replies while it holds any entry.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    private lateinit var binding: ActivityOnlyBinding
    var viewModel: PesanViewModel? = null
    private var produkList: MutableList<Produk> = ArrayList()
    /**
     * "0" selects a vertical list and "1" a grid in setAdapter; the value is read from and saved
     * through Util.
     */
    var gridLay: String? = "0"
    var counterGet = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the layout is inflated.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityOnlyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLog.d("+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        setBackColor()
        val only = Setup.getOnly(this)
        cekOnly = only.cek_only
        bayarOnly = only.bayar_only
        namaOnly = only.nama_only
        splitOnly = only.split_only
        regexOnly = only.regex_only
        markupOnly = only.markup_only
        // A non-empty markup_only2 replaces markup_only, so only one markup setting is ever used.
        val markup2 = only.markup_only2
        if (!markup2.isNullOrEmpty()) {
            markupOnly = markup2
        }
        val kunciTrx = Setup.getKunciTrx(this)
        // Failure patterns come from the screen's own setting when set, otherwise from the general
        // kunciTrx.gagal.
        gagalOnly = if (!TextUtils.isEmpty(only.gagal_only)) only.gagal_only else kunciTrx.gagal
        // The intent must carry extras, otherwise the non-null assertion throws here.
        mRemark = intent.extras!!.getString("REMARK")
        gridLay = Util.getLay()
        // Order matters: initView needs namaOnly from above, and setAdapter must create mAdapter
        // before clickListener attaches the item listener to it.
        initView()
        setAdapter()
        clickListener()
        try {
            // If ActivityMain.instance or its viewModel is null, the assertion throws, the catch
            // below runs, and the screen closes.
            val fragmentMain = ActivityMain.instance
            // listen message
            viewModel = fragmentMain!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat_2.observe(this) { message ->
                if (message.contains("//")) {
                    val pesanBroadcast = message.split("//").toTypedArray()
                    pesanBroadcast.reverse()
                    for (msgn: String in pesanBroadcast) {
                        if (msgn.isNotEmpty()) {
                            mMessage = msgn
                            setupChat(msgn)
                        }
                    }
                } else {
                    mMessage = message
                    setupChat(message)
                }
            }
        } catch (e: java.lang.Exception) {
            e.stackTrace
            finish()
        }
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        // Default for the kontakList setting: "2" offers numbers from transaction history; any
        // other value uses phone contacts instead.
        val numberNoSeparator = "2"
        produkList.clear()
        // Snapshot of stored products that regexProduk checks to decide between update and insert;
        // it is loaded only here.
        produkList = dbProduk!!.allProduk
        val m = PreferenceManager.getDefaultSharedPreferences(this)
        val kontakPref = m.getBoolean("kontak", false)
        if (kontakPref) {
            val kontakTask = KodeExtension().getString("kontakList", numberNoSeparator)
            if (kontakTask == "2") {
                val aNmr = dbHandler!!.daoHistory().allHistoryNomor
                // Copying through a HashSet drops duplicate numbers but does not keep the history
                // order.
                val hs = HashSet(aNmr)
                aNmr.clear()
                aNmr.addAll(hs)
                val riwayatKontakAdapter =
                    RiwayatKontakAdapter(
                    this, R.layout.select_dialog_item, R.id.text1, aNmr)
                // Suggestions appear after two typed characters; picking one only hides the
                // keyboard because the adapter already writes the number.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(riwayatKontakAdapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this) }
            } else {
                contactsTask()
            }
        }
        // The ICONS extra is optional; the header image is loaded only when a non-empty URL is
        // given.
        val mIcons = intent.extras!!.getString("ICONS") ?: ""
        mIcons.let {
            if (it.isNotEmpty()) {
                GlideApp.with(this).load(mIcons).fitCenter().into(binding.icons)
            }
        }
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true

        // In "IP" mode the status dot follows network connectivity; otherwise it follows the XMPP
        // connection state, which requires XMPPActivity.chatService to be set.
        if(ActivityMain.type == "IP")  {
            NetworkStateManager.getInstance()?.networkConnectivityStatus?.observe(this) { isConnected ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            XMPPActivity.chatService!!.connectionState.observe(this) { state: XMPPClient.ConnectionState ->
                val sColor: Int
                // CONNECTED shows yellow, AUTHENTICATED shows online, DISCONNECTED, CLOSED and
                // FAILED show red, and any other state shows offline.
                sColor = when (state.toString()) {
                    "CONNECTED" -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATED" -> R.drawable.shape_bubble_online
                    "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                    else -> R.drawable.shape_bubble_offline
                }
                binding.xmppNtf.setImageResource(sColor)
            }
        }
    }

    /**
     * When permission is missing, EasyPermissions asks for it and calls this method again after a
     * grant under RC_CONTACT2, which then binds the contact suggestions.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT2, Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Binds the shared ActivityMain.customAdapter only when ActivityMain.autoTextView exists. A
     * picked suggestion is cast to People and its data is written into the number field.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                        val people =
                            binding.tujuan.adapter.getItem(
                                position)
                        val phone = (people as People).data.toString()
                        binding.tujuan.setText(phone)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches this screen from the shared view model's LiveData so later replies no longer reach
     * setupChat.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    lateinit var contact:String

    /**
     * Opens the system phone-number picker once contacts permission is held; the chosen row is
     * read in contactActivityResultLauncher.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT, Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Starts ScanActivity in barcode mode rather than QR mode; scanActivityResultLauncher writes
     * its SCAN_RESULT into the number field.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * Sorts aHarga by the sortHarga setting ("2" by hargaI, "3" by extractSymbol of the name, "4"
     * by extractDouble of the code, any other value leaves reply order), then builds a new
     * PulsaAdapter over it. It runs from onCreate and again on each layout toggle.
     */
    private fun setAdapter() {
        val m = PreferenceManager.getDefaultSharedPreferences(this)
        val sort = m.getString("sortHarga", "1")
        sort?.let {
            when (it) {
                "2" -> {
                    if (aHarga.size > 1) aHarga.sortWith(compareBy { it.hargaI })
                }

                "3" -> {
                    if (aHarga.size > 1) aHarga.sortWith(compareBy { extractSymbol(it.nama) })
                }

                "4" -> {
                    if (aHarga.size > 1) aHarga.sortWith(compareBy { extractDouble(it.kode.toString()) })
                }
            }
        }

        binding.produkRv.setHasFixedSize(true)
        var layoutManager:RecyclerView.LayoutManager? = LinearLayoutManager(this)
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                // Grid column count comes from spanColumn; the "0" branch and any unknown value
                // keep the linear layout.
                val spanCount = spanColumn()
                layoutManager = GridLayoutManager(this, spanCount)
            }
        }
        binding.produkRv.layoutManager = layoutManager
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
        binding.produkRv.adapter = mAdapter
        binding.produkRv.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            this,
            R.anim.layout_animation_from_bottom)
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    /**
     * Resets the price panel and fills the spinner with one entry per comma-separated name in
     * namaOnly, so "A,B" yields two entries at indexes 0 and 1 that line up with the other lists.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        // spinner jenis transaksi
        val jenisArray = namaOnly!!.split(",").toTypedArray()
        val spinnerItems = ArrayList<MySpinnerItem>()
        for (item: String in jenisArray) {
            spinnerItems.add(MySpinnerItem(item, null, Setup.getIcon(this).onlyUrl))
        }
        setSpinner(binding.onlySwitch, binding.onlySwitch, spinnerItems, this)
        // With a single entry it is preselected, and a click on the spinner runs cekHarga(0)
        // directly so the check can be repeated.
        if (spinnerItems.size == 1) {
            binding.onlySwitch.selectItemByIndex(0)
            binding.onlySwitch.setOnClickListener { v: View? ->
                onlyPos = 0
                cekHarga(onlyPos)
                mJenisValue = jenisArray[onlyPos]
            }
        }
        binding.onlySwitch.setIsFocusable(true)
        // Each selection stores the index and runs the price check for it; mJenisValue is set only
        // after cekHarga returns.
        binding.onlySwitch.setOnSpinnerItemSelectedListener(
            OnSpinnerItemSelectedListener<MySpinnerItem> { _: Int, _: MySpinnerItem?, newIndex: Int, _: MySpinnerItem ->
                onlyPos = newIndex
                cekHarga(onlyPos)
                mJenisValue = jenisArray[onlyPos]
            })
        binding.cekLay.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun clickListener() {
        // Any value other than "0" switches back to "0". The choice is saved and the adapter is
        // rebuilt with the matching layout manager.
        binding.gridChange.setOnClickListener { v: View? ->
            var newLay = "0"
            if (gridLay == "0") newLay = "1"
            gridLay = newLay
            Util.saveLay(newLay)
            setAdapter()
        }
        binding.back.setOnClickListener { v: View? -> openMain() }
        // The payment prefix for the chosen type comes from bayarOnly at onlyPos.
        binding.beli.setOnClickListener { v: View? ->
            val depomSplit = bayarOnly!!.split(",").toTypedArray()[onlyPos]

            val tujuan = binding.tujuan.text.toString()
            mTujuan = tujuan
            mTujuan = phoneNumber(tujuan)
            // The normalised number must be longer than 8 characters to open the dialog, while
            // cekHarga accepts exactly 8.
            if (mTujuan!!.length > 8) {
                val alertDialog = AlertDialog.Builder(this).create()
                val inflater = layoutInflater
                val binding3 = DialogTransaksiBinding.inflate(inflater)
                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                binding3.counterLay.visibility = View.VISIBLE
                // The repeat counter is hidden when the transaction format contains "[refid]" or
                // in "IP" mode.
                if (Setup.getFormatTrx(this).format_trx!!.contains("[refid]") || ActivityMain.type == "IP") binding3.counterLay.visibility = View.GONE

                // Codes built by regexProduk end in "*qty". For mKodeValue "ABC*2" and prefix
                // "BYR", kodePulsa is "ABC" and kodeOption is "BYR*2"; a code without "*" keeps
                // the whole code and the bare prefix.
                var d1 = mKodeValue
                if (d1!!.contains("*")) d1 = d1.split("[*#]".toRegex()).toTypedArray()[0]
                val kodePulsa = d1

                var d = depomSplit
                if (mKodeValue!!.contains("*")) d = depomSplit + "*" + mKodeValue!!.split("[*#]".toRegex()).toTypedArray()[1]
                val kodeOption = d
                binding3.saldo.setText(R.string.rp4)
                binding3.saldo.append(Util.getSaldo())
                binding3.namaProduk.setText(kodePulsa)
                binding3.namaProduk.append(" - ")
                binding3.namaProduk.append(mProdukValue)
                binding3.noTujuan.setText(mTujuan)
                binding3.harga.setText(mHargaValue)
                binding3.tilJual.visibility = View.VISIBLE
                // Regroups the typed selling price in threes using decimalFormat, so 12000 turns
                // into 12 thousand written with the format's grouping separator.
                binding3.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isEmpty()) return

                        // The watcher removes itself before setText and adds itself back
                        // afterwards, so its own rewrite does not call it again.
                        binding3.jual.removeTextChangedListener(this)
                        try {
                            val originalString = s.toString()
                            // Text with no digits makes toLong throw NumberFormatException, a
                            // subclass of IllegalArgumentException, so it is caught and the text
                            // is left as typed.
                            val longVal = originalString.replace("[^\\d]".toRegex(), "").toLong()

                            decimalFormat.applyPattern("#,###,###,###")
                            val formattedString = decimalFormat.format(longVal)
                            //setting text after format to EditText
                            binding3.jual.text!!.clear()
                            binding3.jual.setText(formattedString)
                            binding3.jual.setSelection(binding3.jual.text!!.length)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }

                        binding3.jual.addTextChangedListener(this)
                    }

                    override fun afterTextChanged(s: Editable) {

                    }
                })
                // The dialog starts with the digits of the selling price shown in hargaJual, which
                // the list item click fills in.
                val tjual = "\\D+".toRegex().replace(binding.hargaJual.text.toString(), "").toLong()
                binding3.jual.setText(decimalFormat.format(tjual))

                // Sends number and code joined by a dot, e.g. "08123456789.ABC", with the selling
                // price reduced to digits, or "0" when empty. A saved PIN sends at once; otherwise
                // the PIN dialog collects it. The dialog closes either way.
                binding3.kirim.setOnClickListener { v1: View? ->
                    val tujuanKode = "$mTujuan.$kodePulsa"
                    AppLog.d(tujuanKode)
                    counterGet = binding3.counter.counterValue
                    val mHrgBeliAsli = binding3.jual.text.toString()
                    var mHrgBeli = "[\\D+]".toRegex().replace(mHrgBeliAsli, "")
                    if (mHrgBeli.isEmpty()) mHrgBeli = "0"

                    if (Util.getPinB()) {
                        preKirimTrx(
                            kodeOption, tujuanKode, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, mHrgBeli
                        )
                    } else {
                        // open dialog pin
                        dialogTrxPin(
                            kodeOption, tujuanKode, mHargaValue!!, mProdukValue, counterGet, mHrgBeli
                        )
                    }
                    alertDialog.dismiss()
                }
                binding3.batal.setOnClickListener { v1: View? -> alertDialog.dismiss() }
                alertDialog.setView(binding3.root)
                alertDialog.show()
            } else {
                binding.tujuan.error = "Nomor terlalu pendek"
            }
        }
        binding.scan.setOnClickListener { v: View? -> checkCameraPermissions() }
        textMask(binding.tujuan)
        // Clears the field error before each edit and hides the price panel and list while fewer
        // than 5 characters are typed.
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length < 5) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                }
            }

            // The counter shows the number of digits only, while the check button appears once the
            // raw text is longer than 4 characters.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.setText("0")
                    return
                }
                val result = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = result.length.toString()
                if (s.length > 4) binding.cekLay.visibility = View.VISIBLE
            }
        })

        //set on item selected
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        var nominal = -1
                        // Keeps only the digits of the price; if nothing is left, or the value is
                        // too large for Int, parsing fails, nominal stays -1, and the price and
                        // buy button are not touched.
                        try {
                            nominal = "[\\D+]".toRegex().replace(
                                mHargaValue!!, "").toInt()
                        } catch (e: NumberFormatException) {
                            AppLog.e(e.toString())
                        }
                        if (nominal > -1) {
                            binding.harga.setText(mHargaValue)
                            binding.beli.isEnabled = true
                            val mHargaZ = if (nominal > 0) nominal else 0
                            // Markup is the markhrgonly value (default 1000), but only for a
                            // positive price, with admpas on and markhrgonly not "DEFAULT".
                            val yMarkup = if (mHargaZ > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString("markhrgonly", "1000") != "DEFAULT") KodeExtension().getString("markhrgonly", "1000").toInt() else 0
                            // With roundup on (the default), the price rounds up to the next
                            // thousand: 12350 becomes 13000, then with admpas on and markup 1000
                            // hargaJual shows 14000. A zero price shows 0.
                            val fHarga = if (mHargaZ > 0) if (KodeExtension().getBoolean("roundup", true)) ceil(mHargaZ / 1000.0).toInt() * 1000 else mHargaZ else 0
                            val hrgMarkup = fHarga + yMarkup
                            binding.hargaJual.setText("Rp." + decimalFormat.format(hrgMarkup.toLong()))
                        }
                    }
                } else {
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                }
            }
        })

        binding.contact.setOnClickListener { view: View? ->
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Clears the previous result, then normalises the number and checks it: at least 8 characters
     * and a leading "08". The error is shown on the field layout and the check stops there.
     */
    private fun cekHarga(po: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        val tujuan = binding.tujuan.text.toString()
        mTujuan = tujuan
        mTujuan = phoneNumber(tujuan)
        // check nomor tujuan
        if (mTujuan!!.length < 8) {
            binding.tujuanLay.error = "Nomor terlalu pendek"
            return
        }
        if (!mTujuan!!.startsWith("08")) {
            binding.tujuanLay.error = "Nomor Tujuan Salah"
            return
        }
        binding.list.visibility = View.VISIBLE
        hideKeyboard(this)
        mAdapter!!.clearData()
        // get Jenis Harga
        if (onlyPos > -1) {
            try {
                val postpaid = cekOnly!!.split(",").toTypedArray()[po]
                val dao = dbHandler!!.daoHistory()
                val histories = dao.getHistoryByNmr(mTujuan!!, postpaid)
                // Looks for a stored reply for this number and code whose parsed date is after
                // getToday(). The first such entry with a message ends the method: SUKSES replays
                // the message through regexProduk, any other status opens openDialogDobelCek.
                // Without one, a new check is sent.
                if (histories.isNotEmpty()) {
                    for (history in histories) {
                        val first = history.tgl!!
                        val lastDate = first.stringToDate(System.currentTimeMillis())
                        // check tanggal terahir dengan hari ini
                        if (lastDate.after(getToday())) {
                            if (history.msg!!.isNotEmpty()) {
                                if (history.status == "SUKSES") regexProduk(history.msg!!) else openDialogDobelCek(history)
                                return
                            }
                        }
                    }
                }
                AppLog.d(mTujuan + " " + postpaid)
                sendCekPascaTrx(postpaid, mTujuan, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Splits regexOnly on "//" into patterns. For each pattern it cuts the reply into pieces with
     * splitOnly and reads the named fields kode, nama, harga, qty and ket from every piece that
     * matches.
     */
    private fun regexProduk(produkGet: String) {
        AppLog.d(produkGet)
        try {
            val baseRegex = regexOnly!!.split("//").toTypedArray()
            for (base: String in baseRegex) {
                for (msgn in regexSplit(produkGet, base, splitOnly!!)!!) {
                    val arrayList = regexReturnMap(msgn, base)
                    if (!arrayList.isNullOrEmpty()) {
                        try {
                            var kodeItem = mapReturnEmpty(arrayList, "kode")
                            var nama = mapReturnEmpty(arrayList, "nama")
                            var harga = mapReturnEmpty(arrayList, "harga")
                            val qty = mapReturnEmpty(arrayList, "qty")
                            val ket = mapReturnEmpty(arrayList, "ket")

                            // Products are stored under prefix plus code. A matching stored code
                            // is updated, keeping its old name or price when the reply leaves that
                            // field empty; otherwise the product is inserted.
                            val prefix = bayarOnly!!.split(",").toTypedArray()[onlyPos]
                            if (produkList.isEmpty()) {
                                dbProduk!!.insertProduk(prefix + kodeItem, nama, harga)
                                AppLog.d(bayarOnly + kodeItem)
                            } else {
                                try {
                                    var found = false
                                    for (item: Produk in produkList) {
                                        if (item.kode == prefix + kodeItem) {
                                            nama = nama.ifEmpty { item.nama }
                                            harga = harga.ifEmpty { item.harga!! }
                                            dbProduk!!.updateProduk(item.id, prefix + kodeItem, nama, harga)
                                            AppLog.d(prefix + kodeItem)
                                            found = true
                                        }
                                    }
                                    if (!found) {
                                        dbProduk!!.insertProduk(prefix + kodeItem, nama, harga)
                                        AppLog.d(prefix + kodeItem)
                                    }
                                } catch (e: Exception) {
                                    e.stackTrace
                                    AppLog.d(prefix + kodeItem)
                                }
                            }

                            // sets price list
                            var nHarga = "\\D+".toRegex().replace(harga, "").toLong()
                            var hargaText = "Rp." + harga
                            // Markup adds the digits of markupOnly, or of its entry at onlyPos
                            // when it holds commas. Price "10.000" with markup "500" gives 10500,
                            // and the shown text is regrouped by decimalFormat.
                            if (!markupOnly.isNullOrEmpty()) {
                                var markupVal = markupOnly!!
                                if (markupVal.contains(",")) markupVal = markupVal.split(",").toTypedArray()[onlyPos]
                                val markup = "\\D+".toRegex().replace(markupVal, "").toInt()
                                val result = "\\D+".toRegex().replace(hargaText, "").toInt() + markup
                                nHarga += markup.toLong()
                                hargaText = "Rp." + decimalFormat.format(result.toLong())
                            }
                            // The code gets "*" plus the quantity, "*0" when empty, which the buy
                            // dialog later splits on.
                            kodeItem += "*" + qty.ifEmpty { "0" }
                            aHarga.add(Cekharga(kodeItem, nama, hargaText, nHarga, 0, Setup.getIcon(this).onlyUrl, ket))
                            hideProgressDialog()
                        } catch (e: Exception) {
                            Log.d("getMessage", e.toString())
                            hideProgressDialog()
                        }
                    }
                }
            }

            // Passing the list through a LinkedHashSet drops entries that Cekharga's equals treats
            // as the same and keeps first-seen order.
            val hs: Set<Cekharga> = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(hs)

            binding.bottomSheet.visibility = View.VISIBLE
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    /**
     * Each return to this screen clears the adapter's data through clearData.
     */
    override fun onResume() {
        super.onResume()
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    /**
     * Handles a reply only while no price list is shown. The line-cleaned copy in mMessage goes to
     * ProsesHelper and the failure patterns, while regexProduk gets the message as received.
     */
    private fun setupChat(message: String) {
        if (aHarga.isNotEmpty()) return

        Log.d("getMessage waleet", "setupChat")
        mMessage = mMessage!!.clearEnter()
        Log.d("getMessage only", mMessage!!)
        val mProses = ProsesHelper(this)
        mProses.onProses(this, mMessage!!)
        regexProduk(message)
        // check pesan gagal
        if (gagalOnly!!.isNotEmpty()) {
            val gagalRegex = gagalOnly!!.split("//").toTypedArray()
            for (gagalMatch: String in gagalRegex) {
                val arrayMap = regexReturnMap(mMessage, gagalMatch)
                if (!arrayMap.isNullOrEmpty()) {
                    val result = mapReturnEmpty(arrayMap, "keterangan")
                    if (result.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", result)
                    if (regexGagalCek(mMessage, gagalMatch)) showSneaker(this, mMessage)
                    hideProgressDialog()
                    break
                }
            }
        }
    }

    /**
     * Starts the scanner once camera permission is held; after a grant under RC_CAMERA,
     * EasyPermissions runs this method again.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what makes it call the
        // @AfterPermissionGranted methods after a grant.
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this)
    }

    /**
     * Registered as a property initializer so registration happens while the activity is created,
     * which the Activity Result API requires to happen before the activity starts.
     */
    var scanActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val output = data!!.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(output)
            }
        }

    var contactActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reads the NUMBER column of the first row of the picked contact URI. "+62"
                // becomes "0", then every non-digit is removed, so "+62 812-3456-789" gives
                // "08123456789".
                val Data = result.data!!.data
                val c = contentResolver.query(Data!!, null, null, null, null)
                c!!.moveToFirst()
                var number = c.getString(
                    c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", number)
                if (number.contains("+62")) number = number.replace("+62", "0")
                number = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(number)
            }
        }

}
