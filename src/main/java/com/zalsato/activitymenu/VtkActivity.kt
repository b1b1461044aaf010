/*
 * Shows a list of options read from a comma-separated setting, sends the chat commands configured
 * for the chosen option, and turns the chat replies into product rows that can be bought.
 * `initView` fills the spinner, and a selection calls `cekHarga`. `cekHarga` sends commands
 * through `ActivityMain.sendChat`. Replies arrive through the `PesanViewModel` observer in
 * `onCreate` and pass through `setupChat` to `regexProduk`. `regexProduk` upserts each row into
 * `DBProduk`, adds it to `aHarga` and refreshes `PulsaAdapter`. Tapping a row fills the amount
 * fields, and the buy button opens a confirmation dialog that hands the order to
 * `preKirimTrx`/`kirimTrxVtx` or to a PIN dialog. `spPos` indexes both `namaVtk` and `hargaVtk1`,
 * so replies are only parsed after an option has been picked.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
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
import android.widget.AdapterView.OnItemClickListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import com.zalsato.base.MyToast
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityVtkBinding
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
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class VtkActivity : BaseActivity() {
    private lateinit var binding: ActivityVtkBinding
    var mMessage: String? = null
    var viewModel: PesanViewModel? = null
    /**
     * Comma-separated, one entry per option in the same order as `namaVtk`. Each entry is a
     * ";"-separated list of commands that may contain `[pin]` and `[tujuan]` placeholders.
     */
    private var hargaVtk1: String? = null
    /**
     * Comma-separated option names. Index i here pairs with index i of `hargaVtk1`.
     */
    private var namaVtk: String? = null
    /**
     * "0" uses a vertical list and "1" a grid. The value is persisted through `Util.saveLay`.
     */
    var gridLay: String? = "0"
    private var mTujuan: String? = null
    private var mTujuan2: String? = null
    /**
     * Set from the tapped row in the row click listener, then read by the buy dialog.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    var mRemark: String? = null
    /**
     * Part of the latest reply that `regexProduk` splits into rows.
     */
    var produkGet: String? = null
    var contact: String? = null
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    /**
     * Rows shown by `PulsaAdapter`. `regexProduk` appends to it, `sortHarga` reorders it, and the
     * row click listener reads it by position.
     */
    var aHarga: ArrayList<Cekharga> = arrayListOf()
    var regexSukses: String? = ""
    /**
     * Logo resource for the selected option, 0 when `LogoExtension` has none. It is set by
     * `cekHarga` before a reply is parsed, so each new row carries it.
     */
    var ikon = 0
    private var produkList: MutableList<Produk> = mutableListOf()

    var mAdapter: PulsaAdapter? = null
    var dbProduk: DBProduk? = null
    var dbHandler: DbHistory? = null
    /**
     * Index of the chosen option. It stays -1 until a selection, and `setupChat` then throws on
     * `chA[-1]` and only logs.
     */
    private var spPos = -1
    /**
     * Counter value read from the confirmation dialog when sending.
     */
    var counterGet: String = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityVtkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)

        try {
            // Any failure here, including a null `ActivityMain` instance, lands in the catch and
            // closes the activity.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            viewModel!!.getPesanChat_2().observe(this) {s: String->
                var strChat = s
                // A reply may hold several messages joined by "//". Each non-empty part is handled
                // last part first, and mMessage ends up holding the first part.
                if (s.contains("//")) {
                    // Example: "A//B//" splits into ["A","B",""]. After reversing and skipping the
                    // empty part, `setupChat` runs for B and then for A.
                    val stringsChat = s.split("//").toTypedArray()
                    val listChat: MutableList<String> = stringsChat.toMutableList()
                    listChat.reverse()
                    for (iii in listChat) {
                        if (iii.isNotEmpty()) {
                            strChat = iii
                            // `setupChat` reads `mMessage` rather than its argument, so `mMessage`
                            // must be set before each call.
                            mMessage = strChat
                            setupChat(iii)
                        }
                    }
                } else {
                    mMessage = strChat
                    setupChat(strChat)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()
        regexSukses = Setup.getSukses(this).regexSukses
        val cekHarga = Setup.getCekHarga(this)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit
        val hargaVtk = Setup.getHargaVtk(this)
        hargaVtk1 = hargaVtk.harga_vtk
        namaVtk = hargaVtk.nama_vtk
        // Extras are required here, because a missing bundle throws. REMARK feeds the remark text
        // and ICONS the header image.
        val bundle = getIntent().getExtras()!!
        mRemark = bundle.getString("REMARK")
        gridLay = Util.getLay()
        // Order matters: `clickListener` calls `mAdapter!!.setOnRecycleClickListener`, so
        // `setAdapter` must create the adapter first.
        initView()
        setAdapter()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        produkList.clear()
        // Replaces the list with every product stored in `DBProduk`.
        produkList = dbProduk!!.allProduk
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // The "kontak" preference turns on suggestions for the number field. A "kontakList" value
        // of "2" suggests numbers from history, and any other value suggests phone contacts.
        if (sharedPref.getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val nomorType = dbHandler!!.daoHistory().allHistoryNomor
                // remove duplicate numbers from the history
                val uniqueNumbers = HashSet(nomorType)
                // Copying back from a `HashSet` keeps no particular order for the suggestions.
                nomorType.clear()
                nomorType.addAll(uniqueNumbers)
                val mAdapter = RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, nomorType)
                // Suggestions appear after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(mAdapter)
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { adapterView: AdapterView<*>?, view1: View?, ii: Int, j: Long ->
                        hideKeyboard(this)
                    }
            } else {
                contactsTask()
            }
        }
        // Local value, separate from the `ikon` field used for rows.
        val ikon = bundle.getString("ICONS") ?: ""
        if (ikon.isNotEmpty()) {
            GlideApp.with(this)
                .load(ikon)
                .fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = ("Rp. ${Util.getSaldo()}")
        binding.remark.isSelected = true
        // For type "IP" the status dot follows network connectivity. Otherwise it follows the XMPP
        // connection state, where only AUTHENTICATED shows as online.
        if (ActivityMain.type == "IP") {
            NetworkStateManager.getInstance()?.networkConnectivityStatus?.observe(
                this
            ) { isConnected ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            XMPPActivity.chatService!!.connectionState.observe(this) { state: XMPPClient.ConnectionState ->
                binding.xmppNtf.setImageResource(
                    when (state.toString()) {
                        "CONNECTED" -> R.drawable.shape_bubble_yellow
                        "AUTHENTICATED" -> R.drawable.shape_bubble_online
                        "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                        else -> R.drawable.shape_bubble_offline
                    }
                )
            }
        }
    }

    /**
     * `EasyPermissions` calls this again once request `RC_CONTACT2` is granted, so the contact
     * adapter is installed at that point.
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

    private fun kontakList() {
        try {
            // Runs only when `ActivityMain` has its auto-complete view, and then reuses
            // `ActivityMain`'s adapter for this field.
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    OnItemClickListener { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
                        val p = binding.tujuan.adapter.getItem(position) as People
                        val contact = p.data.toString()
                        binding.tujuan.setText(contact)
                        hideKeyboard(this)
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
            // Detaches this activity's observer from the shared view model, so replies stop
            // reaching this screen.
            viewModel!!.init()
            viewModel!!.getPesanChat_2().removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // Lets the user pick one phone entry. The chosen row comes back to
            // `contactActivityResultLauncher`.
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun sortHarga() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // "1", the default, keeps the current order. "2" sorts by `hargaI` ascending, "3" by
        // `extractSymbol` of `nama`, and "4" by `extractDouble` of `kode`. Lists of zero or one
        // row are left as they are.
        when (sharedPreferences.getString("sortHarga", "1")) {
            "2" ->
                if (aHarga!!.size > 1) {
                    aHarga!!.sortBy { it.hargaI }
                }
            "3" ->
                if (aHarga!!.size > 1) {
                    aHarga!!.sortWith(Comparator { Cekharga, t1 -> compareValues(extractSymbol(Cekharga.nama), extractSymbol(t1.nama)) })
                }
            "4" ->
                if (aHarga!!.size > 1) {
                    aHarga!!.sortWith(Comparator { o1: Cekharga, o2: Cekharga -> compareValues(extractDouble(o1.kode.toString()), extractDouble(o2.kode.toString())) })
                }
        }
    }

    private fun setAdapter() {
        // Sorting before the adapter is built means a layout switch also reapplies the chosen
        // order.
        sortHarga()
        binding.produkRv.setHasFixedSize(true)
        var mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)

        // Any value other than "0" or "1" keeps the default linear manager.
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                mLayoutManager = LinearLayoutManager(this)
            }
            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                mLayoutManager = GridLayoutManager(this, spanColumn())
            }
        }
        binding.produkRv.layoutManager = mLayoutManager

        // A new adapter is built on each call, with `gridLay` and the current `ikon`.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.cekLay.visibility = View.GONE
        val namaVtkList: MutableList<MySpinnerItem> = mutableListOf()
        // One spinner item per comma-separated name. A name with no bundled logo (0) falls back to
        // the configured icon URL.
        val nv = namaVtk!!.split(",".toRegex()).toTypedArray()
        for (j in nv) {
            val logo = LogoExtension().getLogo(j)
            if (logo != 0) {
                namaVtkList.add(MySpinnerItem(j, iconRes = logo))
            } else {
                namaVtkList.add(MySpinnerItem(j, iconUrl = Setup.getIcon(this).vtkUrl))
            }
        }
        binding.vtkSwitch.setSpinner(binding.vtkSwitch, namaVtkList, this)
        // With a single option it is preselected, and a click on the spinner itself runs the query
        // for index 0.
        if (namaVtkList.size == 1) {
            binding.vtkSwitch.selectItemByIndex(0)
            binding.vtkSwitch.setOnClickListener {
                spPos = 0
                showProgressDialogSmall()
                cekHarga(spPos)
            }
        }
        // Each selection stores the index, shows progress and sends that option's commands. The
        // progress dialog is closed in `regexProduk` or `setupChat`.
        binding.vtkSwitch.setOnSpinnerItemSelectedListener<Any?> { oldIndex: Int, oldItem: Any?, newIndex: Int, newItem: Any? ->
            spPos = newIndex
            showProgressDialogSmall()
            cekHarga(spPos)
        }
        binding.vtkSwitch.setIsFocusable(true)
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Toggles "0"/"1", saves the choice and rebuilds the adapter.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }

        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            binding.tujuanLay2.error = null
            // `pascaNumber` normalises both number fields before they are checked and sent.
            mTujuan = pascaNumber(binding.tujuan.text.toString())
            mTujuan2 = pascaNumber(binding.tujuan2.text.toString())
            // number of destinations in the range mTujuan..mTujuan2
            var conversion: Long = 0
            if (!mTujuan.isNullOrEmpty() && !mTujuan2.isNullOrEmpty()) {
                val intTujuan1 = mTujuan!!.toLong()
                val intTujuan2 = mTujuan2!!.toLong()
                // Example: start 812000 and end 812004 give 812004 + 1 - 812000 = 5 destinations.
                // If only the first field is filled, `conversion` stays 0 and a single-number
                // order is made.
                conversion = intTujuan2 + 1 - intTujuan1
                // An end value lower than the start gives zero or fewer destinations, so the range
                // field is flagged and no dialog opens.
                if (conversion <= 0) {
                    binding.tujuanLay2.error = "salah nomor"
                    MyToast.show("Salah nomor pengisian")
                    return@setOnClickListener
                }
            }
            // A destination of four characters or fewer is rejected with an error on the field.
            if (mTujuan!!.length > 4) {
                val dialog = AlertDialog.Builder(this).create()
                val inflater = this.layoutInflater
                val dialogs = DialogTransaksiBinding.inflate(inflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogs.counterLay.visibility = View.VISIBLE
                val format = Setup.getFormatTrx(this).format_trx
                // The counter is hidden when the transaction format contains "[refid]" or the
                // connection type is "IP".
                if (format!!.contains("[refid]") || ActivityMain.type == "IP") {
                    dialogs.counterLay.visibility = View.GONE
                }
                dialogs.saldo.setText(R.string.rp4)
                dialogs.saldo.append(Util.getSaldo())
                dialogs.namaProduk.text = mKodeValue
                dialogs.namaProduk.append("-")
                dialogs.namaProduk.append(mProdukValue)
                dialogs.noTujuan.text = mTujuan
                if (mTujuan2!!.isNotEmpty()) {
                    dialogs.noTujuan.append(" ~ ")
                    dialogs.noTujuan.append(mTujuan2)
                }

                var hargaDialog: String? = mHargaValue
                if(conversion > 0) {
                    // For a range, the total is the digits of `mHargaValue` times the count.
                    // Example: "Rp.5.250" with 3 destinations gives 5250 × 3 = 15750, shown after
                    // "x 3 =".
                    var harga: String = decimalFormat.format(mHargaValue!!.replace("[\\D]".toRegex(),"").toLong() * conversion)
                    hargaDialog = mHargaValue + " x " + conversion + " = " + harga
                    dialogs.tilJual.hint = "Harga Jual per Tujuan"
                }

                dialogs.harga.text = hargaDialog
                dialogs.tilJual.visibility = View.VISIBLE
                // Reformats the selling amount with thousands separators while the user types.
                dialogs.jual.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {}
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (charSequence.isEmpty()) return
                        // The watcher removes itself while it rewrites the text, because `setText`
                        // would otherwise call it again. It is re-added at the end even on
                        // failure.
                        dialogs.jual.removeTextChangedListener(this)
                        try {
                            // Input with no digits leaves "", so `toLong` throws
                            // `NumberFormatException`, a subclass of `IllegalArgumentException`
                            // that the catch handles.
                            val longval: Long = charSequence.toString().replace("[^\\d]".toRegex(), "").toLong()
                            // This changes the pattern of the shared `decimalFormat`, so later
                            // formatting uses it too.
                            decimalFormat.applyPattern("#,###,###,###")
                            val formatted: String = decimalFormat.format(longval)
                            dialogs.jual.text!!.clear()
                            dialogs.jual.setText(formatted)
                            dialogs.jual.setSelection(dialogs.jual.text!!.length)
                        } catch (e: java.lang.IllegalArgumentException) {
                            e.printStackTrace()
                        }
                        dialogs.jual.addTextChangedListener(this)
                    }
                })
                // Seeds the field from the suggested amount shown on screen. Example: "Rp.12,000"
                // becomes 12000.
                val hargaJualNumber = binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()
                dialogs.jual.setText(decimalFormat.format(hargaJualNumber))
                // A range is sent as "start~end" through `kirimTrxVtx` or `dialogTrxPinVtk`, and a
                // single number through `preKirimTrx` or `dialogTrxPin`. `Util.getPinB()` decides
                // between the stored PIN and a PIN prompt.
                dialogs.kirim.setOnClickListener {
                    counterGet = dialogs.counter.getCounterValue()
                    // Keeps digits only. An empty result is sent as "0".
                    var fJual: String = dialogs.jual.text.toString().replace("[\\D+]".toRegex(), "")
                    if (fJual.isEmpty()) fJual = "0"

                    if(conversion > 0) {
                        if (Util.getPinB()) {
                            kirimTrxVtx(
                                mKodeValue,
                                "${mTujuan!!}~${mTujuan2!!}",
                                Util.getPin().pin_trx!!,
                                mHargaValue!!,
                                mProdukValue,
                                counterGet, fJual
                            )
                        } else {
                            dialogTrxPinVtk(mKodeValue, "${mTujuan!!}~${mTujuan2!!}", mHargaValue!!, mProdukValue, counterGet, fJual)
                        }
                    } else {
                        if (Util.getPinB()) {
                            preKirimTrx(
                                mKodeValue,
                                mTujuan!!,
                                Util.getPin().pin_trx!!,
                                mHargaValue!!,
                                mProdukValue,
                                counterGet, fJual
                            )
                        } else {
                            dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, fJual)
                        }
                    }
                    dialog.dismiss()
                }
                dialogs.batal.setOnClickListener { dialog.dismiss() }
                dialog.setView(dialogs.root)
                dialog.show()
            } else binding.tujuan.error = "Nomor terlalu pendek"
        }
        textMask(binding.tujuan2)
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            // Any edit clears the error on the number field.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {binding.tujuanLay.error = null}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Below six characters the results, prices and range field are hidden, the adapter
                // is cleared and buying is disabled.
                if (s.length < 6) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                    binding.tujuanLay2.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // The counter shows the number of digits only. Example: "0812-34" shows 6.
                var str: String = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = str.length.toString()

                // From six characters on, the check button and the range end field appear.
                if (s.length > 5) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.tujuanLay2.visibility = View.VISIBLE
                }
            }
        })



        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    // Copies the tapped row into the fields used by the buy dialog.
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        val harga = try {
                            // Strips everything but digits. Example: "Rp.10.500" becomes 10500. An
                            // amount with no digits fails to parse and becomes -1, which keeps
                            // buying disabled.
                            mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e("", e.toString())
                            -1
                        }
                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = harga > -1
                        var markuprp = 0
                        // The markup from "markhrgvtk" (default 1000) is added only for a positive
                        // amount when "admpas" is on and the value is not "DEFAULT".
                        if (harga > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString("markhrgvtk", "1000") != "DEFAULT") {
                            markuprp = KodeExtension().getString("markhrgvtk", "1000").toInt()
                        }

                        // With "roundup" on (default true), the amount is rounded up to the next
                        // thousand. Example: 10500 becomes ceil(10.5) × 1000 = 11000, and a 1000
                        // markup makes it 12000. An amount of 0 or less stays 0.
                        var hargaJual = if (harga > 0) {
                            if (KodeExtension().getBoolean("roundup", true)) {
                                kotlin.math.ceil(harga.toDouble() / 1000.0).toInt() * 1000
                            } else {
                                harga
                            }
                        } else {
                            0
                        }
                        hargaJual += markuprp

                        binding.hargaJual.text = ("Rp.${decimalFormat.format(hargaJual)}")
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }

        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }
    }

    /**
     * `ch` must index both `namaVtk` and `hargaVtk1`, otherwise the array access throws.
     */
    private fun cekHarga(ch: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        val tujuan = binding.tujuan.text.toString()

        binding.list.visibility = View.VISIBLE
        hideKeyboard(this@VtkActivity)
        // Old rows are dropped and `ikon` is reset before this option's commands are sent.
        mAdapter!!.clearData()
        ikon = 0
        val listVtk = namaVtk!!.split(",".toRegex()).toTypedArray()
        val vtks = listVtk[ch]
        ikon = LogoExtension().getLogo(vtks)
        val pin = Util.getPin().pin_trx
        val priVtk = hargaVtk1!!.split(",".toRegex()).toTypedArray()
        val priV = priVtk[ch]
        // Fills in the stored PIN and splits the entry at ";". Example: "A.[pin];B.[tujuan]" with
        // PIN 1234 sends "A.1234" as a chat. For the "B.[tujuan]" part it takes the text before
        // the first "." ("B") as the code passed to the send path.
        val chVtk = priV.replace("[pin]", pin!!).split(";".toRegex()).toTypedArray()
        for (s in chVtk) {
            if (!s.contains("[tujuan]")) {
                ActivityMain.getInstance()!!.sendChat(s)
            } else {
                // A command with `[tujuan]` clears the range end and goes through `openKirimMenu`
                // or a PIN dialog with the number typed in the field.
                binding.tujuan2.setText("")
                val status = s.split("\\.".toRegex()).toTypedArray()[0]
                if (Util.getPinB()) {
                    openKirimMenu(status,tujuan, Util.getPin().pin_trx!!, "0", "", "1", "0")
                } else {
                    dialogTrxPin2(status,tujuan, "0", "", "1", "0")
                }
            }
        }
    }

    private fun regexProduk() {
        try {
            // `hargaSplit`, when set, is the regex that separates rows. Otherwise each line of the
            // reply is one row.
            val struk = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
            } else {
                produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray()
            }
            Log.d("getMessage3", struk.contentToString())
            for (pr in struk) {
                try {
                    // Each row is matched against `regexSplit` for the groups "kode", "nama",
                    // "harga" and "ket".
                    val kode = regexReturnEmpty(pr, regexSplit!!, "kode")
                    var produk = regexReturnEmpty(pr, regexSplit!!, "nama")
                    val harga = regexReturnEmpty(pr, regexSplit!!, "harga")
                    val ket = regexReturnEmpty(pr, regexSplit!!, "ket")
                    try {
                        // Upserts by code: an existing product is updated, otherwise a new one is
                        // inserted. An empty name falls back to the code.
                        val ITEM = dbProduk!!.getProdukByKode(kode)
                        if (produk.isEmpty()) {
                            produk = kode
                        }
                        if (ITEM != null) {
                            dbProduk!!.updateProduk(ITEM.id, kode, produk, harga)
                        } else {
                            dbProduk!!.insertProduk(kode, produk, harga)
                        }
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        e.stackTrace
                    }
                    // A row whose amount has no digits throws here and is skipped by the inner
                    // catch, after the database write has already happened.
                    val intHarga = harga.replace("\\D+".toRegex(), "").toLong()
                    // "[G]"/"(G)" marks a row "Gangguan" and "[K]"/"(K)" marks it "Kosong". Any
                    // other row shows "Rp." followed by the amount.
                    val status = if (pr.contains("[G]") || pr.contains("(G)")) "Gangguan" else if (pr.contains("[K]") || pr.contains("(K)")) "Kosong" else "Rp.$harga"
                    aHarga!!.add(Cekharga(kode, produk, status, intHarga, ikon, Setup.getIcon(this@VtkActivity).vtkUrl, ket))
                } catch (e: java.lang.Exception) {
                    Log.d("getMessage", e.toString())
                }
            }
            // drop duplicate entries while keeping their order
            val list = aHarga!!.toList()
            // `LinkedHashSet` relies on `Cekharga`'s `equals`/`hashCode` to decide what counts as
            // a duplicate.
            val linkedHashSet = LinkedHashSet(list)
            aHarga!!.clear()
            aHarga!!.addAll(linkedHashSet)
            sortHarga()
            // Closes the progress dialog opened when the option was chosen, then shows the rows.
            hideProgressDialog()
            binding.bottomSheet.visibility = View.VISIBLE
            mAdapter!!.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen clears the shown rows, so a fresh query is needed.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        finish()
    }

    private fun setupChat(message: String) {
        try {
            // With a row separator configured, line breaks are removed before matching, since rows
            // are then split by `hargaSplit`.
            if (hargaSplit!!.isNotEmpty()) {
                mMessage = mMessage!!.clearEnter()
            }
            val chA = hargaVtk1!!.split(",".toRegex()).toTypedArray()
            val ch = chA[spPos]
            // An option whose entry contains `[tujuan]` is a transaction, not a list query, so the
            // reply is only shown as a notice and not parsed into rows.
            if (ch.contains("[tujuan]")) {
                showSneaker(this, mMessage)
                hideProgressDialog()
                return
            }
            // `regexCek`, when set, extracts the "listcek" group from the reply. Otherwise the
            // whole reply is parsed. An empty result adds no rows.
            produkGet = if (regexCek!!.isNotEmpty()) regexReturnEmpty(mMessage, regexCek!!, "listcek") else mMessage
            if (produkGet!!.isNotEmpty()) {
                regexProduk()
            }
        } catch (e: java.lang.Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    private fun startScan() {
        // Asks `ScanActivity` for a barcode scan rather than a QR code. The result arrives in
        // `scanActivityResultLauncher`.
        val scan = Intent(this, ScanActivity::class.java)
        scan.putExtra("SCAN_CODE", true)
        scan.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(scan)
    }


    /**
     * `EasyPermissions` calls this again after `RC_CAMERA` is granted, which starts the scan.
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
                Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as `registerForActivityResult` requires.
     */
    var contactActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {

            // get the contact
            val contactData = result.data!!.data
            // Reads the first row of the picked phone entry. `DATA1` holds the number.
            val c = contentResolver.query(contactData!!, null, null, null, null)!!
            c.moveToFirst()
            val number: String = c.getString(
                c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)
            )
            c.close()
            // replace the +62 country code with a leading 0
            var s1 = number
            Log.e("Number", s1)
            if (s1.contains("+62")) {
                s1 = s1.replace("+62", "0")
            }
            // Example: "+62 812-3456" becomes "0 812-3456" and then "08123456".
            s1 = s1.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(s1)
            // Picking a contact clears the range end, so the order becomes a single number.
            binding.tujuan2.setText("")
        }
    }

    companion object {
        private const val TAG = "VtkActivity"
    }

    /**
     * A scan fills the number field when it is empty. Otherwise it fills the range end, which
     * turns the order into a range.
     */
    var scanActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result  ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            val result = intent!!.getStringExtra("SCAN_RESULT")
            val tn = binding.tujuan.text
            if (tn.isEmpty()) {
                binding.tujuan.setText(result)
                binding.tujuan2.setText("")
            } else {
                binding.tujuan2.setText(result)
            }
        }
    }
}
