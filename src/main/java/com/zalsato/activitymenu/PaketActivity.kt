/*
 * Lets the user check package prices for a phone number and start a purchase. Typing into
 * binding.tujuan normalizes the digits and matches the first six against the prefix lists to set
 * resultOp and ikon. spSet then fills the spinner with that operator's names from loadHarga, and
 * choosing one makes cekHarga send the matching command entry through ActivityMain.sendChat.
 * Replies arrive on viewModel.pesanChat_2, where setupChat and regexProduk parse them with the
 * Setup regexes into aHarga, store each product in DBProduk and rebuild the list. Tapping a
 * product fills the price fields, and beli opens a dialog that hands off to preKirimTrx or
 * dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.appcompat.app.AlertDialog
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
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnList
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
import java.util.Arrays
import java.util.Objects

/**
 * Declared open, with loadHarga protected open and the name fields protected, so a subclass can
 * run the same flow over different command and name strings.
 */
open class PaketActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPulsaBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        Log.d(TAG, "+++ ON CREATE +++")
        mXMPPClient = XMPPClient.getInstance()
        dbHandler = DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)
        try {
            // ActivityMain must already exist. A null instance throws on !!, and the catch below
            // finishes this screen, as does any other failure while subscribing.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat_2.observe(
                this
            ) { s: String ->
                if (s.contains("//")) {
                    // Example: "A//B//" splits to [A, B, ""] and is reversed to ["", B, A]. The
                    // empty piece is skipped, so B is tried before A.
                    val split =
                        s.split("//").toTypedArray()
                    split.reverse()
                    // Each non-empty piece is passed on separately, last one first. setupChat
                    // ignores input once aHarga holds entries, so only the first piece handled that
                    // yields products fills the list.
                    for (msg in split) {
                        if (msg.isNotEmpty()) {
                            mMessage = msg
                            setupChat(msg)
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
        // All regexes are read before any reply is parsed. regexCek picks the product block out of
        // a reply, hargaSplit (when set) cuts that block into rows, and regexSplit parses each
        // row.
        regexSukses = Setup.getSukses(this).regexSukses
        val regexInput = Setup.getCekHarga(this)
        regexCek = regexInput.regexCek
        regexSplit = regexInput.regexSplit
        hargaSplit = regexInput.hargaSplit
        loadHarga()
        // REMARK is required: with no extras at all, requireNonNull throws. Its value is shown in
        // binding.remark, and the value "Pulsa" turns on the natural sort in regexProduk.
        mRemark = Objects.requireNonNull(intent.extras)!!["REMARK"] as String?
        gridLay = Util.getLay()
        // setAdapter must run before clickListener, which registers the item listener on mAdapter,
        // and before the !! on mAdapter below.
        setAdapter()
        initView()
        clickListener()
        setPrefix()
        // Resets the screen to its no-number state: empty list, hidden bottom sheet and price
        // fields, and buying, the operator spinner and price editing all disabled.
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.editJual.isEnabled = false
        produkList.clear()
        produkList = dbProduk!!.allProduk
        // Destination autocomplete is set up only when the "kontak" preference is on. A kontakList
        // value of "2" uses past destinations from history; any other value uses device contacts.
        if (PreferenceManager.getDefaultSharedPreferences(
                this
            ).getBoolean("kontak", false)
        ) {
            val prefKontak = KodeExtension().getString(
                    "kontakList",
                    "2"
                )
            if (prefKontak == "2") {
                val nomor_list =
                    dbHandler!!.daoHistory().allHistoryNomor
                // Duplicate numbers are removed through a HashSet, which also drops the history
                // order, so suggestions follow hash order.
                val hashSet =
                    HashSet(nomor_list)
                nomor_list.clear()
                nomor_list.addAll(hashSet)
                val arrayAdapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    nomor_list
                )
                // Suggestions appear after two typed characters, and picking one only hides the
                // keyboard.
                binding.tujuan.setThreshold(2)
                binding.tujuan.setAdapter(arrayAdapter)
                binding.tujuan.setOnItemClickListener { _, _, _, _ -> hideKeyboard(this) }
            } else {
                contactsTask()
            }
        }
        val icons =
            Objects.requireNonNull(intent.extras)!!.getString("ICONS")
        // ICONS is optional; the header image is loaded only when it is non-empty.
        if (!icons.isNullOrEmpty()) {
            GlideApp.with(this).load(icons).fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        // With type "IP" the status dot follows network connectivity (online or red). Otherwise it
        // follows the XMPP chat service's connection state, so chatService must be non-null here.
        if (ActivityMain.type == "IP") {
            val instance = NetworkStateManager.getInstance()
            if (instance != null && instance.networkConnectivityStatus != null) {
                instance.networkConnectivityStatus!!
                    .observe(
                        this
                    ) { conn: Boolean ->
                        if (conn) {
                            binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                        } else {
                            binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                        }
                    }
            }
        } else {
            XMPPActivity.chatService!!.connectionState
                .observe(
                    this
                ) { connectionState: XMPPClient.ConnectionState ->
                    val ikon: Int
                    // Matched on the enum's string form. Connected but not yet authenticated shows
                    // yellow, AUTHENTICATED shows online, DISCONNECTED, CLOSED and FAILED show
                    // red, and any other state shows offline.
                    when (connectionState.toString()) {
                        "CONNECTED" -> ikon = R.drawable.shape_bubble_yellow
                        "AUTHENTICATED" -> ikon = R.drawable.shape_bubble_online
                        "DISCONNECTED", "CLOSED", "FAILED" -> ikon = R.drawable.shape_bubble_red
                        else -> ikon = R.drawable.shape_bubble_offline
                    }
                    binding.xmppNtf.setImageResource(ikon)
                }
        }
    }

    /**
     * EasyPermissions calls this again after the permission is granted under request code RC_CONTACT2,
     * so this annotation and requestPermissions must use the same code. It differs from RC_CONTACT so
     * that the right follow-up runs.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        try {
            // Acts only once ActivityMain has built its contacts autocomplete; otherwise the field
            // gets no adapter. Exceptions are logged and ignored.
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val people =
                            binding.tujuan.adapter.getItem(i) as People
                        // The People item's data is written as the destination, and setText then
                        // runs the text watcher, which normalizes the number and detects the
                        // operator.
                        val phone = people.data.toString()
                        binding.tujuan.setText(phone)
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
        // Resets the view model and detaches this activity's observer. Any failure here is only
        // logged, such as viewModel still being null because onCreate finished early.
        try {
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts; contactsTask2 launches it.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data!!.data
                // Queries the picked phone row and reads the NUMBER column of its first row.
                val c = uri?.let {
                    contentResolver.query(
                        it, null, null, null, null
                    )
                }
                c!!.moveToFirst()
                var number =
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", number)
                // Every "+62" is replaced, then all non-digits are stripped. Example: "+62
                // 812-3456-789" becomes "0 812-3456-789" and then "08123456789".
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                val kontak = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(kontak)
            }
        }

    /**
     * This is re-run after a grant under request code RC_CONTACT, which opens the contact picker rather
     * than the autocomplete list.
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
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun setAdapter() {
        // Re-sorts aHarga in place by the sortHarga preference, then builds a fresh PulsaAdapter
        // over it. It runs at start, on every layout toggle and after each parsed reply.
        val sortHarga = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("sortHarga", "1")
        // "2" sorts by hargaI, "3" by extractSymbol of the name and "4" by extractDouble of the
        // code. "1" or any other value keeps the parsed order. Lists of zero or one item are left
        // alone.
        when (sortHarga) {
            "2" -> {
                if (aHarga.size > 1) {
                    aHarga.sortBy { it.hargaI }
                }
            }

            "3" -> {
                if (aHarga.size > 1) {
                    aHarga.sortBy {
                        extractSymbol(it.nama)
                    }
                }
            }

            "4" -> {
                if (aHarga.size > 1) {
                    aHarga.sortBy {
                        extractDouble(it.kode.toString())
                    }
                }
            }
        }
        binding.produkRv.setHasFixedSize(true)
        val layoutManager: RecyclerView.LayoutManager
        // "0" gives a list and "1" a grid with spanColumn() columns. Any other value falls back to
        // a list without updating the toggle icon.
        when (gridLay) {
            "0" -> {
                binding.gridChange.setImageResource(R.drawable.ic_menu)
                layoutManager = LinearLayoutManager(this)
            }

            "1" -> {
                binding.gridChange.setImageResource(R.drawable.ic_bot)
                layoutManager = GridLayoutManager(this, spanColumn())
            }

            else -> {
                layoutManager = LinearLayoutManager(this)
            }
        }
        binding.produkRv.layoutManager = layoutManager
        // The adapter receives ikon as it stands at rebuild time: the value last set by the text
        // watcher, cekHarga or cekHargaAll.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        val controller =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.cekLay.visibility = View.GONE
        binding.cekAll.visibility = View.VISIBLE
        binding.spCek.setIsFocusable(true)
        // Fills the all-operators spinner at start, before any number is typed.
        spSetAll()
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Toggles between "0" and "1", and any other stored value becomes "1". The choice is
            // persisted before the list is rebuilt with it.
            gridLay =
                if (gridLay == "0") "1" else "0"
            Util.saveLay(gridLay!!)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            viewModel?.init()
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan?:"")
            val alertDialog =
                AlertDialog.Builder(
                    this
                ).create()
            val bindingDialog = DialogTransaksiBinding.inflate(
                layoutInflater
            )
            val window = alertDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            bindingDialog.counterLay.visibility = View.VISIBLE
            val setDefaultTrx =
                Setup.getFormatTrx(this).format_trx
            // The quantity counter is hidden when the transaction format contains "[refid]" or the
            // connection type is "IP".
            if (setDefaultTrx!!.contains("[refid]") || ActivityMain.type == "IP") {
                bindingDialog.counterLay.visibility = View.GONE
            }
            bindingDialog.saldo.setText(R.string.rp4)
            bindingDialog.saldo.append(Util.getSaldo())
            bindingDialog.namaProduk.text = mKodeValue
            bindingDialog.namaProduk.append("-")
            bindingDialog.namaProduk.append(mProdukValue)
            bindingDialog.noTujuan.text = mTujuan
            bindingDialog.harga.text = mHargaValue
            bindingDialog.tilJual.visibility = View.VISIBLE
            // Keeps the selling price formatted with thousands separators while typing
            bindingDialog.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The watcher removes itself before setText so the rewrite does not re-enter
                // afterTextChanged, and adds itself back afterwards. Text with no digits is left
                // as typed; otherwise the digits are regrouped by decimalFormat with the cursor at
                // the end.
                override fun afterTextChanged(s: Editable?) {
                    bindingDialog.jual.removeTextChangedListener(this)
                    val angka = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                    if (angka != null) {
                        val formatted = decimalFormat.format(angka)
                        bindingDialog.jual.setText(formatted)
                        bindingDialog.jual.setSelection(formatted.length)
                    }
                    bindingDialog.jual.addTextChangedListener(this)
                }
            })
            // Prefills the selling price from hargaJual's digits, which must include at least one
            // or toLong throws. beli is only enabled in onItemClicked, which also fills hargaJual.
            bindingDialog.jual.setText(
                decimalFormat.format(
                    binding.hargaJual.text.toString()
                        .replace("\\D+".toRegex(), "")
                        .toLong()
                )
            )
            bindingDialog.kirim.setOnClickListener { v: View? ->
                counterGet = bindingDialog.counter.getCounterValue()
                // "[\\D+]" is a character class, so each non-digit (and '+') is removed on its
                // own. "Rp.12.500" becomes "12500", and a field left empty sends "0".
                var modal =
                    bindingDialog.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (modal.isEmpty()) {
                    modal = "0"
                }
                // With a stored PIN the transaction goes straight to preKirimTrx; otherwise
                // dialogTrxPin collects it. Both need mTujuan and mHargaValue, which the beli
                // handler and the product click have set.
                if (Util.getPinB()) {
                    preKirimTrx(
                        mKodeValue,
                        mTujuan!!,
                        Util.getPin().pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        modal
                    )
                } else {
                    dialogTrxPin(
                        mKodeValue,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        modal
                    )
                }
                alertDialog.dismiss()
            }
            bindingDialog.batal.setOnClickListener { v: View? -> alertDialog.dismiss() }
            alertDialog.setView(bindingDialog.root)
            alertDialog.show()
        }
        val tujuan = binding.tujuan
        textMask(tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Any "Nomor tidak dikenal" error is cleared before each edit, so detection below
                // can set it again.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fewer than six characters drops everything from the previous check: list,
                // prices, operator, icon, the cek counter and cHarga. A later single-entry spinner
                // can then check automatically again.
                if (s.length < 6) {
                    mAdapter!!.clearData()
                    aHarga.clear()
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.hargaJual.setText("")
                    binding.beli.isEnabled = false
                    binding.spCek.isEnabled = false
                    binding.cekLay.visibility = View.GONE
                    ikon = 0
                    cek = 0
                    resultOp = ""
                    cHarga = false
                }
                // Digits only, with a leading 62 turned into 0. Example: "+62 812-3456" gives
                // "628123456" and then "08123456".
                val s1 = s.toString().replace("\\D+".toRegex(), "")
                val nomor: String
                nomor = if (s1.startsWith("62")) {
                    val number = s1.substring(2)
                    "0$number"
                } else {
                    s1
                }
                // Detection needs six normalized digits, and only those six are compared. The
                // loops run in order and do not exclude each other, so when a prefix appears in
                // more than one list, the last matching list decides resultOp and ikon. byu is
                // checked last.
                if (nomor.length > 5) {
                    // cek only counts detection passes for the log and is reset below six
                    // characters.
                    cek += 1
                    AppLog.d("" + cek)
                    val splice = nomor.substring(0, 6)
                    resultOp = ""
                    for (a in xl) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "XL"
                            ikon = R.drawable.p_xl
                            break
                        }
                    }
                    for (a in axis) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "AXIS"
                            ikon = R.drawable.p_axis
                            break
                        }
                    }
                    for (a in telkomsel) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "TELKOMSEL"
                            ikon = R.drawable.p_simpati
                            AppLog.d("")
                            break
                        }
                    }
                    for (a in three) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "THREE"
                            ikon = R.drawable.p_tri
                            break
                        }
                    }
                    for (a in smart) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "SMART"
                            ikon = R.drawable.p_smart
                            break
                        }
                    }
                    for (a in indosat) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "INDOSAT"
                            ikon = R.drawable.p_im3
                            break
                        }
                    }
                    for (a in byu) {
                        if (splice.startsWith(a, true)) {
                            resultOp = "BYU"
                            ikon = R.drawable.p_byu
                            break
                        }
                    }
                    // A recognised operator shows the operator spinner and clears any choice in
                    // the all-operators spinner. An unknown prefix shows the error and hides that
                    // spinner.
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

            // Runs after onTextChanged, so resultOp is already updated when spSet reads it.
            override fun afterTextChanged(s: Editable) {
                // An emptied field returns to the all-operators view and rebuilds its spinner.
                if (s.isEmpty()) {
                    binding.cekAll.visibility = View.VISIBLE
                    spSetAll()
                    binding.tujCounter.text = "0"
                } else {
                    val s1 = s.toString().replace("\\D+".toRegex(), "")
                    val nomor: String
                    nomor = if (s1.startsWith("62")) {
                        val number = s1.substring(2)
                        "0$number"
                    } else {
                        s1
                    }
                    // The counter shows the normalized length. Example: "+62 812" normalizes to
                    // "0812", which shows 4.
                    binding.tujCounter.text = nomor.length.toString()
                    if (s.isNotEmpty()) {
                        binding.cekAll.visibility = View.GONE
                    }
                    binding.spCekAll.clearSelectedItem()
                    // The raw length counts separators and spaces, so spSet can run before six
                    // digits are present. resultOp is then "", listNama stays empty and the
                    // operator spinner is cleared.
                    if (s.length > 4) {
                        spSet()
                    }
                }
            }
        })
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            // A click copies code, price and name from aHarga at that position. A negative
            // position clears the price fields and disables buying and price editing.
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val hashMap =
                        aHarga[position]
                    mKodeValue = hashMap.kode
                    mHargaValue = hashMap.harga
                    mProdukValue = hashMap.nama
                    Log.d("getMessage5 mKode", mKodeValue.toString())
                    Log.d("getMessage5 mHarga", mHargaValue.toString())
                    Log.d("getMessage5 mNama", mProdukValue.toString())
                    if (mKodeValue!!.isNotEmpty()) {
                        var harga = -1
                        try {
                            // Non-digits are stripped before parsing, so "Rp.10.000" gives 10000.
                            // A price with no digits, or one beyond Int range, keeps -1, and beli
                            // stays disabled.
                            harga =
                                mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            AppLog.e(e.toString())
                        }
                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = harga > -1 && binding.tujuan.text.length > 0
                        // The selling price is the cost run through AdminExtension.adminPra with
                        // the key "markhrgpaket", then formatted with decimalFormat.
                        binding.hargaJual.text =
                            "Rp." + decimalFormat.format(
                                AdminExtension().adminPra(
                                    mHargaValue!!,
                                    "markhrgpaket"
                                )
                            )

                        binding.editJual.isEnabled =
                            binding.tujuan.text.length > 0 || binding.tujuan.text.isNotEmpty()

                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.editJual.isEnabled = false
                }
            }
        })
        // Editing the selling price needs a selected product; dialogJual is given hargaJual as its
        // target view.
        binding.editJual.setOnClickListener { v: View? ->
            if (!mHargaValue.isNullOrEmpty()) dialogJual(
                this, mHargaValue!!, binding.hargaJual.text.toString(), binding.hargaJual
            )
        }
        binding.contact.setOnClickListener {
            // Clearing aHarga before picking a contact reopens setupChat's guard for the next
            // check.
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Appends to listNama rather than replacing it: one spinner item per non-empty comma-separated
     * name, with the operator icon. axisNama must be non-null or !! throws. Example: "A,,B" adds A
     * and B.
     */
    private fun setAxis() {
        val axis = ArrayList(
            Arrays.asList(
                *axisNama!!.split(",".toRegex())
                    .toTypedArray()
            )
        )
        for (axisNama in axis) {
            if (axisNama.isNotEmpty()) listNama.add(
                MySpinnerItem(
                    axisNama,
                    null,
                    null,
                    R.drawable.p_axis
                )
            )
        }
    }

    private fun setXl() {
        // Same as setAxis for xlNama. Spinner positions follow this order, and cekHarga uses a
        // position as an index into xlData, so both strings list their entries in the same order.
        val xl = ArrayList(
            Arrays.asList(
                *xlNama!!.split(",".toRegex())
                    .toTypedArray()
            )
        )
        for (xlNama in xl) {
            if (xlNama.isNotEmpty()) listNama.add(MySpinnerItem(xlNama, null, null, R.drawable.p_xl))
        }
    }

    private fun setTsel() {
        // Same as setAxis for telkomselNama, indexed against telkomselData by cekHarga.
        val tsel = ArrayList(
            Arrays.asList(
                *telkomselNama!!.split(",".toRegex())
                    .toTypedArray()
            )
        )
        for (telkomselNama in tsel) {
            if (telkomselNama.isNotEmpty()) listNama.add(
                MySpinnerItem(
                    telkomselNama,
                    null,
                    null,
                    R.drawable.p_simpati
                )
            )
        }
    }

    private fun setTri() {
        // Same as setAxis for threeNama, indexed against threeData by cekHarga.
        val three = ArrayList(
            Arrays.asList(
                *threeNama!!.split(",".toRegex())
                    .toTypedArray()
            )
        )
        for (threeNama in three) {
            if (threeNama.isNotEmpty()) listNama.add(
                MySpinnerItem(
                    threeNama,
                    null,
                    null,
                    R.drawable.p_tri
                )
            )
        }
    }

    private fun setSmart() {
        // Same as setAxis for smartNama, indexed against smartData by cekHarga.
        val smart = ArrayList(
            Arrays.asList(
                *smartNama!!.split(",".toRegex())
                    .toTypedArray()
            )
        )
        for (smartNama in smart) {
            if (smartNama.isNotEmpty()) listNama.add(
                MySpinnerItem(
                    smartNama,
                    null,
                    null,
                    R.drawable.p_smart
                )
            )
        }
    }

    private fun setIsat() {
        // Same as setAxis for indosatNama, indexed against indosatData by cekHarga.
        val indosat = ArrayList(
            Arrays.asList(
                *indosatNama!!.split(",".toRegex())
                    .toTypedArray()
            )
        )
        for (indosatNama in indosat) {
            if (indosatNama.isNotEmpty()) listNama.add(
                MySpinnerItem(
                    indosatNama,
                    null,
                    null,
                    R.drawable.p_im3
                )
            )
        }
    }

    /**
     * Rebuilds the all-operators spinner by concatenating every operator's names in the order
     * axis, indosat, smart, telkomsel, three, xl. cekHargaAll builds its command list in the same
     * order, so a spinner index picks the matching command.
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
        setSpinner(binding.spCekAll, binding.spCekAll, listNama, this)
        // With exactly one entry, the check runs once automatically, and cHarga blocks repeats
        // until the number is shortened; tapping the spinner re-runs it. With several entries,
        // each selection runs a check.
        if (listNama.size == 1) {
            if (listNama[0].text.toString()
                != "Produk Kosong" && !cHarga
            ) {
                cHarga = true
                cekHargaAll(0)
            }
            binding.spCekAll.selectItemByIndex(0)
            binding.spCekAll.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(
                        binding.spCekAll.context,
                        "Produk Kosong",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    cekHargaAll(0)
                    showProgressDialogSmall()
                }
            }
        } else {
            binding.spCekAll.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
                cekHargaAll(
                    newIndex
                )
                showProgressDialogSmall()
            }
        }
    }

    /**
     * Fills the operator spinner with only resultOp's names. An operator with an empty command
     * string, and "BYU", get the single "Produk Kosong" placeholder, which the click handler
     * answers with a toast instead of a check.
     */
    private fun spSet() {
        binding.spCek.clearSelectedItem()
        listNama.clear()
        AppLog.d("" + resultOp)
        when (resultOp) {
            "XL" -> {
                if (xlData.isNotEmpty()) {
                    setXl()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "AXIS" -> {
                if (axisData.isNotEmpty()) {
                    setAxis()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "TELKOMSEL" -> {
                if (telkomselData.isNotEmpty()) {
                    setTsel()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "THREE" -> {
                if (threeData.isNotEmpty()) {
                    setTri()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "SMART" -> {
                if (smartData.isNotEmpty()) {
                    setSmart()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            "INDOSAT" -> {
                if (indosatData.isNotEmpty()) {
                    setIsat()
                } else {
                    listNama.add(MySpinnerItem("Produk Kosong"))
                }
            }

            // The package lists hold no by.U entry, so a by.U number gets the placeholder too.
            "BYU" -> listNama.add(MySpinnerItem("Produk Kosong"))
        }
        setSpinner(binding.spCek, binding.spCek, listNama, this)
        // Same single-entry rule as spSetAll: one automatic check guarded by cHarga, then re-runs
        // on tap. An unrecognised operator leaves listNama empty, which takes the
        // selection-listener path.
        if (listNama.size == 1) {
            if (listNama[0].text.toString()
                != "Produk Kosong" && !cHarga
            ) {
                cHarga = true
                cekHarga(0)
            }
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                if (listNama[0].text.toString() == "Produk Kosong") {
                    Toast.makeText(binding.spCek.context, "Produk Kosong", Toast.LENGTH_LONG).show()
                } else {
                    cekharga(0)
                    showProgressDialogSmall()
                }
            }
        } else {
            binding.spCek.setOnSpinnerItemSelectedListener { oldIndex: Int, oldItem: MySpinnerItem?, newIndex: Int, newItem: MySpinnerItem ->
                cekharga(
                    newIndex
                )
                showProgressDialogSmall()
            }
        }
    }

    /**
     * User-triggered checks drop focus and the keyboard from the number field before calling
     * cekHarga; the automatic single-entry check calls cekHarga directly.
     */
    private fun cekharga(dataPos: Int) {
        binding.tujuan.clearFocus()
        hideKeyboard(this)
        cekHarga(dataPos)
    }

    /**
     * Builds one flat list of (command entry, operator tag) pairs, skipping empty entries, and
     * sends the entry at dataPos. Telkomsel's tag here is "TSEL", not resultOp's "TELKOMSEL". It
     * clears the adapter but leaves aHarga as it is.
     */
    @SuppressLint("SetTextI18n")
    private fun cekHargaAll(dataPos: Int) {
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pin = Util.getPin().pin_trx
        val cekHarga = ArrayList<Pair<String, String>>()
        val axisData =
            ArrayList(
                Arrays.asList(
                    *this.axisData.split(",".toRegex())
                        .toTypedArray()
                )
            )
        val indosatData =
            ArrayList(
                Arrays.asList(
                    *this.indosatData.split(",".toRegex())
                        .toTypedArray()
                )
            )
        val smartData =
            ArrayList(
                Arrays.asList(
                    *this.smartData.split(",".toRegex())
                        .toTypedArray()
                )
            )
        val telkomselData =
            ArrayList(
                Arrays.asList(
                    *this.telkomselData.split(",".toRegex())
                        .toTypedArray()
                )
            )
        val threeData =
            ArrayList(
                Arrays.asList(
                    *this.threeData.split(",".toRegex())
                        .toTypedArray()
                )
            )
        val xlData =
            ArrayList(
                Arrays.asList(
                    *this.xlData.split(",".toRegex())
                        .toTypedArray()
                )
            )
        for (axisNama in axisData) {
            if (axisNama.isNotEmpty()) cekHarga.add(Pair(axisNama, "AXIS"))
        }
        for (indosatNama in indosatData) {
            if (indosatNama.isNotEmpty()) cekHarga.add(Pair(indosatNama, "INDOSAT"))
        }
        for (smartNama in smartData) {
            if (smartNama.isNotEmpty()) cekHarga.add(Pair(smartNama, "SMART"))
        }
        for (telkomselNama in telkomselData) {
            if (telkomselNama.isNotEmpty()) cekHarga.add(Pair(telkomselNama, "TSEL"))
        }
        for (threeNama in threeData) {
            if (threeNama.isNotEmpty()) cekHarga.add(Pair(threeNama, "THREE"))
        }
        for (xlNama in xlData) {
            if (xlNama.isNotEmpty()) cekHarga.add(Pair(xlNama, "XL"))
        }
        // dataPos must be below the number of non-empty entries or the lookup throws; -1 sends
        // nothing.
        if (dataPos > -1) {
            val data = cekHarga[dataPos].first
            when (cekHarga[dataPos].second) {
                "AXIS" -> ikon = R.drawable.p_axis
                "TSEL" -> ikon = R.drawable.p_simpati
                "THREE" -> ikon = R.drawable.p_tri
                "XL" -> ikon = R.drawable.p_xl
                "SMART" -> ikon = R.drawable.p_smart
                "INDOSAT" -> ikon = R.drawable.p_im3
            }
            // The stored PIN must be non-null. Example: entry "A.[pin];B" with PIN 1234 sends
            // "A.1234" and then "B" as separate messages.
            val commands =
                data.replace("[pin]", pin!!).split(";".toRegex())
                    .toTypedArray()
            for (command in commands) {
                ActivityMain.getInstance()!!
                    .sendChat(command)
            }
        }
    }

    /**
     * Clears aHarga so the next reply passes setupChat's guard, then sends commands for resultOp.
     * If the operator's name string is non-empty, only the entry at dataPos is sent, split on ';'.
     * If it is empty, every comma-separated entry is sent whole with [pin] filled in. "BYU" and ""
     * send nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun cekHarga(dataPos: Int) {
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        aHarga.clear()
        val pin = Util.getPin().pin_trx
        if (dataPos > -1) {
            when (resultOp) {
                "XL" -> {
                    // The local list shadows the field, and the emptiness check reads the field
                    // through this. Example: xlData "A.[pin];B,C" with PIN 1234 sends "A.1234"
                    // then "B" for dataPos 0, and "C" for dataPos 1.
                    val xlData =
                        ArrayList(
                            Arrays.asList(
                                *xlData.split(",".toRegex())
                                    .toTypedArray()
                            )
                        )
                    if (this.xlData.isNotEmpty()) {
                        if (xlNama!!.isNotEmpty()) {
                            for (command in xlData[dataPos].replace("[pin]", pin!!)
                                .split(";".toRegex())
                                .toTypedArray()) {
                                ActivityMain.getInstance()!!
                                    .sendChat(command)
                            }
                        } else {
                            // With no names there is nothing to index, so each entry goes out
                            // unsplit, without the ';' splitting.
                            for (s1 in xlData) {
                                ActivityMain.getInstance()!!
                                    .sendChat(s1.replace("[pin]", pin!!))
                            }
                        }
                    } else {
                        // An empty command string stops the progress dialog, shows the toast and
                        // re-enables the spinner so another choice can be made.
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    // ikon is set even when nothing was sent, and rows parsed from the reply carry
                    // it.
                    ikon = R.drawable.p_xl
                }

                "AXIS" -> {
                    // Same flow as the XL branch, over axisData and axisNama.
                    val axisData =
                        ArrayList(
                            Arrays.asList(
                                *axisData.split(",".toRegex())
                                    .toTypedArray()
                            )
                        )
                    if (this.axisData.isNotEmpty()) {
                        if (axisNama!!.isNotEmpty()) {
                            for (command in axisData[dataPos].replace("[pin]", pin!!)
                                .split(";".toRegex())
                                .toTypedArray()) {
                                ActivityMain.getInstance()!!
                                    .sendChat(command)
                            }
                        } else {
                            for (s1 in axisData) {
                                ActivityMain.getInstance()!!
                                    .sendChat(s1.replace("[pin]", pin!!))
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_axis
                }

                "TELKOMSEL" -> {
                    // Same flow as the XL branch, over telkomselData and telkomselNama.
                    val telkomselData =
                        ArrayList(
                            Arrays.asList(
                                *telkomselData.split(",".toRegex())
                                    .toTypedArray()
                            )
                        )
                    if (this.telkomselData.isNotEmpty()) {
                        if (telkomselNama!!.isNotEmpty()) {
                            for (command in telkomselData[dataPos].replace("[pin]", pin!!)
                                .split(";".toRegex())
                                .toTypedArray()) {
                                ActivityMain.getInstance()!!
                                    .sendChat(command)
                            }
                        } else {
                            for (s1 in telkomselData) {
                                ActivityMain.getInstance()!!
                                    .sendChat(s1.replace("[pin]", pin!!))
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
                    // Same flow as the XL branch, over threeData and threeNama.
                    val threeData =
                        ArrayList(
                            Arrays.asList(
                                *threeData.split(",".toRegex())
                                    .toTypedArray()
                            )
                        )
                    if (this.threeData.isNotEmpty()) {
                        if (threeNama!!.isNotEmpty()) {
                            for (command in threeData[dataPos].replace("[pin]", pin!!)
                                .split(";".toRegex())
                                .toTypedArray()) {
                                ActivityMain.getInstance()!!
                                    .sendChat(command)
                            }
                        } else {
                            for (s1 in threeData) {
                                ActivityMain.getInstance()!!
                                    .sendChat(s1.replace("[pin]", pin!!))
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_tri
                }

                "SMART" -> {
                    // Same flow as the XL branch, over smartData and smartNama.
                    val smartData =
                        ArrayList(
                            Arrays.asList(
                                *smartData.split(",".toRegex())
                                    .toTypedArray()
                            )
                        )
                    if (this.smartData.isNotEmpty()) {
                        if (smartNama!!.isNotEmpty()) {
                            for (command in smartData[dataPos].replace("[pin]", pin!!)
                                .split(";".toRegex())
                                .toTypedArray()) {
                                ActivityMain.getInstance()!!
                                    .sendChat(command)
                            }
                        } else {
                            for (s1 in smartData) {
                                ActivityMain.getInstance()!!
                                    .sendChat(s1.replace("[pin]", pin!!))
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_smart
                }

                "INDOSAT" -> {
                    // Same flow as the XL branch, over indosatData and indosatNama.
                    val indosatData =
                        ArrayList(
                            Arrays.asList(
                                *indosatData.split(",".toRegex())
                                    .toTypedArray()
                            )
                        )
                    if (this.indosatData.isNotEmpty()) {
                        if (indosatNama!!.isNotEmpty()) {
                            for (command in indosatData[dataPos].replace("[pin]", pin!!)
                                .split(";".toRegex())
                                .toTypedArray()) {
                                ActivityMain.getInstance()!!
                                    .sendChat(command)
                            }
                        } else {
                            for (s1 in indosatData) {
                                ActivityMain.getInstance()!!
                                    .sendChat(s1.replace("[pin]", pin!!))
                            }
                        }
                    } else {
                        hideProgressDialog()
                        Toast.makeText(this, "Produk Kosong", Toast.LENGTH_LONG).show()
                        binding.spCek.isEnabled = true
                    }
                    ikon = R.drawable.p_im3
                }
            }
        }
    }

    /**
     * Turns produkGet into Cekharga rows. It splits the block into rows, parses each with
     * regexSplit, upserts the product in DBProduk, labels its status and appends it to aHarga. It
     * then removes duplicates, shows the list and briefly disables both spinners.
     */
    @SuppressLint("SetTextI18n")
    private fun regexProduk() {
        try {
            val cekharga: List<String>
            // hargaSplit, when set, is the regex that separates rows; otherwise each \r or \n
            // starts a new row.
            cekharga =
                if (!hargaSplit!!.isNullOrEmpty()) produkGet!!.split(hargaSplit!!.toRegex())
                else
                    produkGet!!.split("[\\r\\n]".toRegex())
            val tag = cekharga.toString()
            AppLog.d(tag)
            for (produk in cekharga) {
                val regex =
                    regexReturnMap(produk, regexSplit!!)
                if (regex != null && regex.isNotEmpty()) {
                    try {
                        val kode =
                            mapReturnEmpty(regex, "kode")
                        var nama =
                            mapReturnEmpty(regex, "nama")
                        val hrg = mapReturnEmpty(regex, "harga")
                        val ket = mapReturnEmpty(regex, "ket")
                        try {
                            // Upserts by code: an existing row is updated and a new code is
                            // inserted, with an empty name falling back to the code. Database
                            // errors are only logged and do not stop the row from being listed.
                            val hasil =
                                dbProduk!!.getProdukByKode(kode)
                            if (nama.isEmpty()) {
                                nama = kode
                            }
                            if (hasil != null) {
                                dbProduk!!.updateProduk(hasil.id, kode, nama, hrg)
                            } else {
                                dbProduk!!.insertProduk(kode, nama, hrg)
                            }
                        } catch (e: Exception) {
                            AppLog.d(e.toString())
                            e.stackTrace
                        }
                        // A price with no digits throws here, and the catch below drops the row.
                        // "Rp 10.500" becomes 10500.
                        val harga = hrg.replace("\\D+".toRegex(), "").toLong()
                        var pesan: String
                        // A status marker replaces the price text: "[G]" or "(G)" anywhere in the
                        // row shows Gangguan, and "[K]" or "(K)" shows Kosong. The numeric harga
                        // is kept either way for sorting.
                        pesan = if (produk.contains("[G]") || produk.contains("(G)")) {
                            "Gangguan"
                        } else if (produk.contains("[K]") || produk.contains("(K)")) {
                            "Kosong"
                        } else {
                            "Rp.$hrg"
                        }
                        aHarga.add(
                            Cekharga(
                                kode,
                                nama,
                                pesan,
                                harga,
                                ikon,
                                "",
                                ket
                            )
                        )
                    } catch (e: Exception) {
                        Log.d("getMessage", e.toString())
                    }
                }
            }
            // The LinkedHashSet drops entries that Cekharga's equality treats as repeats, keeping
            // first-seen order.
            val set = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(set)
            hideProgressDialog()
            // Only a "Pulsa" remark applies Cekharga's natural ordering, and setAdapter may
            // re-sort afterwards by the sortHarga preference.
            if (mRemark == "Pulsa") {
                aHarga.sort()
            }
            setAdapter()
            binding.bottomSheet.visibility = View.VISIBLE
            // Both spinners stay disabled for 1700 ms after a list is shown, then a main-thread
            // callback re-enables them.
            binding.spCek.isEnabled = false
            binding.spCekAll.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                binding.spCek.isEnabled = true
                binding.spCekAll.isEnabled = true
            }, 1700)
        } catch (e: Exception) {
            // Any failure, for example a null regex or produkGet, hides the progress dialog and
            // re-enables both spinners at once.
            Log.d("getMessage", e.toString())
            hideProgressDialog()
            binding.spCek.isEnabled = true
            binding.spCekAll.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate's setAdapter has already run, so mAdapter is non-null here.
        mAdapter!!.clearData()
    }

    private fun openMain() {
        hideKeyboard(this@PaketActivity)
        finish()
    }

    private fun setupChat(response: String) {
        // The guard reopens only where aHarga is cleared: at the end of onCreate, in cekHarga, on
        // the contact button, and in onTextChanged when the number drops below six characters.
        if (!aHarga.isEmpty()) return
        mMessage = response
        try {
            // clearEnter is applied only when a custom separator is set. Otherwise regexProduk
            // splits on line breaks, so they must reach it untouched.
            if (!hargaSplit!!.isNullOrEmpty()) {
                mMessage = clearEnter(
                    mMessage!!
                )
            }
            // regexReturnList with regexCek extracts the product block as one string. An empty
            // result leaves the list untouched.
            produkGet = regexReturnList(mMessage!!, regexCek!!)
            if (produkGet!!.isNotEmpty()) {
                regexProduk()
            }
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
        }
    }

    /**
     * The price-check commands and names per operator, from harga/paket (DataActivity reads
     * harga/data instead).
     */
    protected open fun loadHarga() {
        val hargaPulsa = Setup.getHargaPaket(this)
        // Each package string must be non-null. A missing one throws here.
        axisData = hargaPulsa.axisPaket!!
        indosatData = hargaPulsa.indosatPaket!!
        telkomselData = hargaPulsa.telkomselPaket!!
        threeData = hargaPulsa.threePaket!!
        xlData = hargaPulsa.xlPaket!!
        smartData = hargaPulsa.smartPaket!!
        // Names may be null here, but the setXl-style builders dereference them with !!, so each
        // operator's name string must be set before its spinner is built.
        axisNama = hargaPulsa.axisNama
        indosatNama = hargaPulsa.indosatNama
        telkomselNama = hargaPulsa.telkomselNama
        threeNama = hargaPulsa.threeNama
        xlNama = hargaPulsa.xlNama
        smartNama = hargaPulsa.smartNama
    }

    /**
     * Operator tag from the last prefix match ("XL", "AXIS", "TELKOMSEL", "THREE", "SMART",
     * "INDOSAT", "BYU"), or "" when unknown. spSet and cekHarga branch on it.
     */
    private var resultOp = ""
    private var produkList: MutableList<Produk> = ArrayList()
    private lateinit var binding: ActivityPulsaBinding
    var viewModel: PesanViewModel? = null
    var mMessage: String? = null
    var regexCek: String? = ""
    var hargaSplit: String? = ""
    var regexSplit: String? = ""
    /**
     * Comma-separated command entries per operator. An entry may hold several commands joined by
     * ';' and a [pin] placeholder.
     */
    var axisData: String = ""
    var indosatData: String = ""
    var telkomselData: String = ""
    var threeData: String = ""
    var xlData: String = ""
    var smartData: String = ""
    /**
     * Comma-separated spinner names per operator, in the same order as the matching *Data entries.
     */
    protected var axisNama: String? = null
    protected var indosatNama: String? = null
    protected var telkomselNama: String? = null
    protected var threeNama: String? = null
    protected var xlNama: String? = null
    protected var smartNama: String? = null
    /**
     * The product chosen by the last click; beli's dialog and the send step read these values.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mTujuan: String? = null
    var mRemark: String? = null
    var mAdapter: PulsaAdapter? = null
    /**
     * Both spinners share this list. spSet and spSetAll each clear and refill it, so it holds
     * whichever was built last, and the single-item click handlers read it.
     */
    var listNama =
        mutableListOf<MySpinnerItem>()
    /**
     * Parsed products shown in the list. While non-empty, setupChat ignores new replies.
     */
    var aHarga = ArrayList<Cekharga>()
    var dbHandler: DbHistory? = null
    private var mXMPPClient: XMPPClient? = null

    var regexSukses: String? = ""
    /**
     * Persisted layout choice: "0" is a list and "1" a grid.
     */
    var gridLay: String? = "0"
    /**
     * Quantity taken from the dialog counter when a purchase is sent; it starts at "1".
     */
    var counterGet: String = "1"
    /**
     * Drawable id of the detected or checked operator, or 0 when none.
     */
    var ikon = 0
    var cek = 0
    /**
     * Set when a single-entry spinner runs its automatic check, and reset when the number drops
     * below six characters.
     */
    var cHarga = false


    var contact: String? = null
    var dbProduk: DBProduk? = null
    /**
     * Product block extracted from the last accepted reply, consumed by regexProduk.
     */
    var produkGet: String? = null
    companion object {
        private const val TAG = "PaketActivity"
    }
}
