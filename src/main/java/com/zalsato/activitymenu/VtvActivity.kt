/*
 * Shows a price list of products for a provider the user picks, sends price-check chat commands,
 * parses the reply into that list and opens a purchase confirmation dialog. onCreate loads the
 * regex and command settings from Setup and subscribes to pesanChat_2. cekHarga sends the commands
 * through ActivityMain, and each reply goes through setupChat and regexProduk into aHarga, the
 * list that PulsaAdapter renders. An item click stores the chosen product's code, name and price
 * in mKodeValue, mProdukValue and mHargaValue, and the buy button reads them back. setAdapter must
 * run before clickListener and cekHarga, because both use mAdapter with a non-null assertion.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import com.zalsato.databinding.ActivityVtvBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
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
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import kotlin.math.ceil

class VtvActivity : BaseActivity() {
    private lateinit var binding: ActivityVtvBinding
    /**
     * The history database supplies past destination numbers for autocomplete, and dbProduk stores
     * every product parsed from a reply.
     */
    var dbHandler: DbHistory? = null
    var dbProduk: DBProduk? = null
    var viewModel: PesanViewModel? = null
    /**
     * These three fields hold the product picked from the list and stay null until an item is
     * clicked; the buy dialog reads them.
     */
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mKodeValue: String? = null
    var mRemark: String? = null
    private var mTujuan: String? = null
    var mMessage: String? = null
    var contact: String? = null
    /**
     * These regex settings are loaded from Setup in onCreate: regexCek isolates the list in a
     * reply, hargaSplit splits it into rows and regexSplit pulls fields from each row.
     */
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    var regexSukses: String? = ""
    private var produkList: MutableList<Produk> = mutableListOf()
    /**
     * The same list instance is passed to PulsaAdapter, so code that changes it must then call
     * notifyDataSetChanged on mAdapter.
     */
    var aHarga: ArrayList<Cekharga> = ArrayList()
    /**
     * "0" selects a vertical list and "1" a grid; setAdapter treats any other value as a list.
     */
    var gridLay: String? = "0"
    /**
     * Defaults to "1" and is overwritten with the dialog's counter value on each send.
     */
    var counterGet = "1"

    /**
     * Any exception while getting the shared view model finishes the activity, including a null
     * ActivityMain instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityVtvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        try {
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // Replies can carry several messages joined by "//". Each piece goes to setupChat
            // separately.
            viewModel!!.pesanChat_2.observe(this) { s: String ->
                if (s.contains("//")) {
                    val pesan = s.split("//").toTypedArray()
                    pesan.reverse()
                    for (pesanChat in pesan) {
                        if (pesanChat.isNotEmpty()) {
                            mMessage = pesanChat
                            setupChat(mMessage!!)
                        }
                    }
                } else {
                    mMessage = s
                    setupChat(mMessage!!)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        // The next lines read the success regex, the price-check regexes and the two
        // comma-separated provider lists that initView and cekHarga index in parallel.
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        val cekharga = Setup.getCekHarga(this)
        regexCek = cekharga.regexCek
        regexSplit = cekharga.regexSplit
        hargaSplit = cekharga.hargaSplit
        val vtvobj = Setup.getHargaVtv(this)
        hargaVtv1 = vtvobj.harga_vtv
        namaVtv = vtvobj.nama_vtv
        // REMARK and POS are required extras, and a missing extras bundle throws here.
        // Bundle.getInt returns 0 for an absent POS key, which starts a price check for the first
        // provider.
        mRemark = intent.extras!!.getString("REMARK")
        vtvPos = intent.extras!!.getInt("POS")
        gridLay = Util.getLay()
        // initView and setAdapter must come before clickListener, which attaches the item listener
        // to the mAdapter created here.
        initView()
        setAdapter()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        produkList.clear()
        // The local list is replaced by the database's full product list rather than filled in
        // place.
        produkList = dbProduk!!.allProduk

        //autocomplete kontak
        val cekKontak =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)
        // When the "kontak" preference is on, kontakList value "2" autocompletes from past
        // destinations and any other value autocompletes from phone contacts.
        if (cekKontak) {
            val kontakList = KodeExtension().getString("kontakList", "2")
            if (kontakList == "2") {
                // The HashSet round trip removes duplicate numbers but also drops the history
                // order.
                val nomorList: MutableList<String> = dbHandler!!.daoHistory().allHistoryNomor
                val singleSet: Set<String> = HashSet(nomorList)
                nomorList.clear()
                nomorList.addAll(singleSet)
                // Suggestions appear once two characters are typed.
                binding.tujuan.threshold = 2
                val adapter: ArrayAdapter<*> = RiwayatKontakAdapter(
                    this, R.layout.select_dialog_item, R.id.text1, nomorList
                )
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
                        hideKeyboard(
                            this@VtvActivity
                        )
                    }
            } else contactsTask()
        }

        //ambil image dari url
        val urlImage = intent.extras!!.getString("ICONS") ?: ""
        if (urlImage.isNotEmpty()) {
            GlideApp.with(this).load(urlImage).fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true

        // A preselected provider skips the spinner and loads its prices at once.
        if (vtvPos > -1) {
            binding.vtvSwitch.visibility = View.GONE
            cekHarga(vtvPos)
        }

        //connection status flag
        if (ActivityMain.type == "IP") {
            NetworkStateManager.getInstance()?.networkConnectivityStatus?.observe(this) { isConnected ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else XMPPActivity.chatService!!.connectionState
            .observe(this) { state ->
                if (state.toString() == "CONNECTED") {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_yellow)
                } else if (state.toString() == "AUTHENTICATED") {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else if (state.toString() == "DISCONNECTED" || state.toString() == "CLOSED" || state.toString() == "FAILED") {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_offline)
                }
            }
    }

    /**
     * EasyPermissions calls this method again after READ_CONTACTS is granted under RC_CONTACT2, so
     * the autocomplete setup continues without a second tap.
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
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Uses the contact adapter that ActivityMain already holds, only when its autoTextView exists.
     * A suggestion click writes the People entry's data into the field instead of the displayed
     * text.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val cpeople = binding.tujuan.adapter.getItem(i) as People
                        val nomor = cpeople.data.toString()
                        binding.tujuan.setText(nomor)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls init on the view model again and detaches this activity's observers from pesanChat_2.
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
    }

    /**
     * The code RC_CONTACT is kept apart from RC_CONTACT2 so a grant re-runs the picker, not the autocomplete
     * setup.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(contactPickerIntent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * The "sortHarga" preference chooses the order: "1", the default, keeps arrival order, "2"
     * sorts by code text, "3" by the value extractSymbol takes from the name, and "4" by the
     * number extractDouble takes from the code.
     */
    private fun sortHarga() {
        when (PreferenceManager.getDefaultSharedPreferences(this)
            .getString("sortHarga", "1")) {
            "2" -> if (aHarga.size > 1) aHarga.sortBy { it.kode }
            "3" -> if (aHarga.size > 1) aHarga.sortBy { it.nama?.extractSymbol() }
            "4" -> if (aHarga.size > 1) aHarga.sortBy { it.kode.toString().extractDouble() }
        }
    }

    /**
     * Builds a new PulsaAdapter on each call, over the same aHarga list, with the layout manager
     * chosen by gridLay and the current provider icon.
     */
    private fun setAdapter() {
        sortHarga()
        binding.produkRv.setHasFixedSize(true)
        var layoutManager: RecyclerView.LayoutManager?
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }

            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)

                // The grid's column count comes from spanColumn().
                layoutManager = GridLayoutManager(this, spanColumn())
            }

            else -> layoutManager = LinearLayoutManager(this)
        }
        binding.produkRv.layoutManager = layoutManager
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val animation = AnimationUtils.loadLayoutAnimation(
            this, R.anim.layout_animation_from_bottom
        )
        binding.produkRv.layoutAnimation = animation
        binding.produkRv.scheduleLayoutAnimation()
    }

    var mAdapter: PulsaAdapter? = null
    var ikon = 0

    /**
     * Fills the provider spinner from namaVtv. A name with a logo resource uses that drawable, and
     * any other name uses the shared vtvUrl image. Spinner positions match indexes into hargaVtv1,
     * which cekHarga relies on.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""

        val namaSpliter = namaVtv!!.split(",").toTypedArray() //untuk logo
        val vtvList: MutableList<MySpinnerItem> = ArrayList()
        for (nm in namaSpliter) {
            val resLogo = LogoExtension().getLogo(nm)
            if (resLogo != 0) {
                vtvList.add(MySpinnerItem(nm, null, null, resLogo))
            } else {
                val urlImage = Setup.getIcon(this).vtvUrl
                vtvList.add(MySpinnerItem(nm, null, urlImage))
            }
        }
        binding.vtvSwitch.setSpinner(binding.vtvSwitch, vtvList, this)
        // With only one provider, selecting it in the spinner would fire no change, so index 0 is
        // preselected and a tap on the spinner starts the price check.
        if (vtvList.size == 1) {
            binding.vtvSwitch.selectItemByIndex(0)
            binding.vtvSwitch.setOnClickListener {
                vtvPos = 0
                showProgressDialogSmall()
                cekHarga(vtvPos)
            }
        }
        // Picking a provider saves its index in vtvPos and starts a price check at once.
        binding.vtvSwitch.setOnSpinnerItemSelectedListener<Any?> { _, _, pos, _ ->
            vtvPos = pos
            cekHarga(pos)
            showProgressDialogSmall()
        }
        binding.vtvSwitch.setIsFocusable(true)
    }

    /**
     * Wires the layout toggle, back, buy, destination field, product list and contact picker.
     */
    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Toggles between list and grid, saves the choice through Util and rebuilds the
            // adapter.
            gridLay = if (gridLay == "0") "1" else "0"
            Util.saveLay(gridLay!!)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            // The destination must be longer than 8 characters after pascaNumber, so at least 9;
            // shorter input only sets an error on the field.
            mTujuan = mTujuan!!.pascaNumber()
            if (mTujuan!!.length > 8) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogBinding.counterLay.visibility = View.VISIBLE
                val fmTrx = Setup.getFormatTrx(this)
                val formatTrx = fmTrx.format_trx!!
                // The counter field is hidden when the transaction format already contains
                // "[refid]" or in "IP" mode; otherwise the user picks the counter sent with the
                // request.
                if (formatTrx.contains("[refid]") || ActivityMain.type == "IP") {
                    dialogBinding.counterLay.visibility = View.GONE
                }
                dialogBinding.saldo.setText(R.string.rp4)
                dialogBinding.saldo.append(Util.getSaldo())
                dialogBinding.namaProduk.text = mKodeValue
                dialogBinding.namaProduk.append("-")
                dialogBinding.namaProduk.append(mProdukValue)
                dialogBinding.noTujuan.text = mTujuan
                dialogBinding.harga.text = mHargaValue
                dialogBinding.tilJual.visibility = View.VISIBLE
                // Regroups the selling price as the user types.
                dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                        // Returns on empty text. The listener is removed while the text is
                        // rewritten and added back afterward, otherwise setText would call this
                        // watcher again without end.
                        if (charSequence.isEmpty()) return
                        dialogBinding.jual.removeTextChangedListener(this)
                        try {
                            val pattern = Regex("[^\\d]")
                            val editable: String = pattern.replace(charSequence.toString(), "")
                            // For example "12a345" becomes "12345" and then "12,345". Text with no
                            // digits fails toLong with a NumberFormatException, which is an
                            // IllegalArgumentException and is caught here.
                            val parsed = editable.toLong()
                            decimalFormat.applyPattern("#,###,###,###")
                            val formatted = decimalFormat.format(parsed)
                            dialogBinding.jual.text!!.clear()
                            dialogBinding.jual.setText(formatted)
                            dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                        } catch (nfe: IllegalArgumentException) {
                            nfe.printStackTrace()
                        }
                        dialogBinding.jual.addTextChangedListener(this)
                    }

                    override fun afterTextChanged(editable: Editable) {}
                })
                // Pre-fills the selling price from the computed price on screen, with non-digits
                // stripped, so "Rp.14,000" becomes 14000 before formatting.
                dialogBinding.jual.setText(
                    decimalFormat.format(
                        Regex("\\D+").replace(
                            binding.hargaJual.text.toString(),
                            ""
                        ).toLong()
                    )
                )
                // The character class removes every non-digit, so "12,000" becomes "12000", and an
                // empty result is sent as "0".
                dialogBinding.kirim.setOnClickListener { v: View? ->
                    counterGet = dialogBinding.counter.counterValue
                    var jualGet =
                        Regex("[\\D+]").replace(dialogBinding.jual.text.toString(), "")
                    if (jualGet.isEmpty()) jualGet = "0"
                    // When Util.getPinB() is true the stored transaction PIN is sent directly;
                    // otherwise dialogTrxPin is shown with the same values.
                    if (Util.getPinB()) {
                        val p = Util.getPin()
                        preKirimTrx(mKodeValue, mTujuan!!, p.pin_trx!!, mHargaValue!!, mProdukValue, counterGet, jualGet)
                    } else {
                        dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jualGet)
                    }
                    dialog.dismiss()
                }
                dialogBinding.batal.setOnClickListener { v: View? -> dialog.dismiss() }
                dialog.setView(dialogBinding.root)
                dialog.show()
            } else binding.tujuan.error = "Nomor terlalu pendek"
        }
        binding.tujuan.textMask()
        // Clears the field error before each edit, hides the results when the text is shorter than
        // 6 characters and shows the check area from 6 characters on.
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.length < 6) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val pattern = Regex("\\D+")
                // Only digits are counted, so "0812-34" shows 6.
                val noProvider = pattern.replace(editable.toString(), "")
                binding.tujCounter.text = java.lang.String.valueOf(noProvider.length)
                if (editable.length > 5) {
                    binding.cekLay.visibility = View.VISIBLE
                }
            }
        })
        // On a product click, saves the product and computes a suggested selling price. With price
        // "Rp 12.350" the base is 12350. With "roundup" on it becomes ceil(12.35)*1000 = 13000.
        // With "admpas" on and "markhrgvtv" at "1000" it rises to 14000, while "DEFAULT" adds
        // nothing.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val produk = aHarga[position]
                    mKodeValue = produk.kode
                    mHargaValue = produk.harga
                    mProdukValue = produk.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        val modalHargaGet: String = Regex ("[\\D+]").replace(mHargaValue!!, "")
                        // A price with no digits parses to -1, which keeps the buy button disabled
                        // and leaves the base selling price at 0.
                        val modalHarga = try { modalHargaGet.toInt() } catch (e: NumberFormatException) { Log.e(TAG, e.toString()); -1 }
                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = modalHarga > -1
                        val admVtv = if (modalHarga > 0 && (KodeExtension().getBoolean("admpas", false)) && (KodeExtension().getString("markhrgvtv", "1000")) != "DEFAULT")
                            KodeExtension().getString("markhrgvtv", "1000").toInt() else 0
                        var hargaJualGet = if (modalHarga > 0) modalHarga else 0
                        if (hargaJualGet > 0 && (KodeExtension().getBoolean("roundup", true)))
                            // Rounding happens only when the base price is above zero, so a zero
                            // price stays 0.
                            hargaJualGet = ceil(modalHarga / 1000.0).toInt() * 1000
                        val hargaJual = hargaJualGet + admVtv
                        binding.hargaJual.text = "Rp." + decimalFormat.format(hargaJual)
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })
        // Clears the destination error and opens the contact picker, asking for permission first
        // if needed.
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Clears the current results and sends the price-check commands for provider index ch. Each
     * comma-separated hargaVtv1 entry holds commands separated by ";" with "[pin]" replaced by the
     * transaction PIN. For example, "a;b" is sent as two chat messages in that order.
     */
    private fun cekHarga(ch: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        binding.list.visibility = View.VISIBLE
        hideKeyboard(this)

        mAdapter!!.clearData()
        // ikon is reset to 0 when the provider name has no logo resource, so a previous provider's
        // icon is not reused.
        ikon = 0
        val nAry = namaVtv!!.split(",").toTypedArray()
        val nName = nAry[ch]
        val resLogo = LogoExtension().getLogo(nName)
        if (resLogo != 0) ikon = resLogo
        val pincek = Util.getPin()
        val hAry = hargaVtv1!!.split(",").toTypedArray()
        val cek = hAry[ch].replace("[pin]", pincek.pin_trx!!)
        val sendBox = cek.split(";").toTypedArray()
        for (p in sendBox) {
            ActivityMain.getInstance()!!.sendChat(p)
        }
    }

    /**
     * Parses produkGet into Cekharga items. Rows are split with the hargaSplit regex or at CR and
     * LF, and each row's code, name, price and note are read with regexSplit.
     */
    private fun regexProduk() {
        try {
            val splitter: List<String> = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(Regex(hargaSplit!!))
            } else produkGet!!.split(Regex("[\\r\\n]"))
            val split = splitter.toString()
            Log.d("getMessage3", split)
            for (iProduk in splitter) {
                try {
                    val kode = regexReturnEmpty(iProduk, regexSplit!!, "kode")
                    var nama = regexReturnEmpty(iProduk, regexSplit!!, "nama")
                    val harga = regexReturnEmpty(iProduk, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(iProduk, regexSplit!!, "ket")

                    //insert produk to database
                    try {
                        // Upserts the product by code, using the code as its name when the name is
                        // empty. A database failure is only logged, and the row is still added to
                        // the list.
                        val produkByKode = dbProduk!!.getProdukByKode(kode)
                        if (nama.isEmpty()) nama = kode
                        if (produkByKode != null) {
                            dbProduk!!.updateProduk(produkByKode.id, kode, nama, harga)
                        } else {
                            //insert into database
                            dbProduk!!.insertProduk(kode, nama, harga)
                        }
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }

                    var status: String
                    // A row whose price has no digits throws here, and the catch below drops it
                    // from the list.
                    val hargaP = Regex("\\D+").replace(harga, "").toLong()
                    // "[G]" or "(G)" anywhere in the row marks the product "Gangguan" and "[K]" or
                    // "(K)" marks it "Kosong"; otherwise the status is "Rp." plus the price.
                    status = if (iProduk.contains("[G]") || iProduk.contains("(G)")) "Gangguan" else if (iProduk.contains("[K]") || iProduk.contains("(K)")) "Kosong" else "Rp.$harga"
                    val iconsUrl = Setup.getIcon(this).vtvUrl
                    val produk = Cekharga(kode,nama,status,hargaP,ikon,iconsUrl,ket)
                    aHarga.add(produk)
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                }
            }
            // Removes duplicates as defined by Cekharga's equals and keeps the first occurrence in
            // order, before the sort preference is applied.
            val lhs = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(lhs)
            sortHarga()
            // The progress dialog is hidden on success and on failure, so a bad reply does not
            // leave it spinning.
            hideProgressDialog()
            binding.bottomSheet.visibility = View.VISIBLE
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. It reads the NUMBER column of the picked phone row.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val contactUri = result.data!!.data
            val cursor = contentResolver.query(contactUri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val number = cursor.getString(phoneIndex)
            cursor.close()
            Log.e("Number", number)
            var no = number
            // "+62 812-3456" becomes "0 812-3456" and then "08123456" once non-digits are
            // stripped.
            if (no.contains("+62")) no = no.replace("+62", "0")
            val pattern = Regex("\\D+")
            no = pattern.replace(no, "")
            binding.tujuan.setText(no)
        }
    }

    override fun onResume() {
        super.onResume()
        mAdapter!!.clearData()
    }

    /**
     * -1 means no provider was chosen through the intent, so the spinner stays visible.
     */
    var vtvPos = -1
    /**
     * Holds the part of the latest reply that setupChat extracts and regexProduk parses.
     */
    var produkGet: String? = null
    private fun openMain() {
        finish()
    }

    private var hargaVtv1: String? = null
    private var namaVtv: String? = null
    /**
     * Does nothing once aHarga has items, so later replies do not add to a list that is already
     * filled. When regexCek is set, only its "listcek" part of the message is parsed; otherwise
     * the whole message is.
     */
    private fun setupChat(message: String) {
        if (aHarga.isNotEmpty()) {
            return
        }
        try {
            // With hargaSplit set, the message goes through clearEnter before extraction, since
            // rows are split by that regex and not at line breaks.
            if (hargaSplit!!.isNotEmpty()) {
                mMessage = clearEnter(mMessage!!)
            }
            produkGet = if (regexCek!!.isNotEmpty()) {
                regexReturnEmpty(mMessage, regexCek!!, "listcek")
            } else { mMessage }
            if (produkGet!!.length > 0) regexProduk()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    companion object {
        private const val TAG = "VtvActivity"
    }
}
