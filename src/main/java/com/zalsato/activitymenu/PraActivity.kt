/*
 * Runs a prepaid purchase screen that works through chat messages: the user enters a destination
 * number, the activity sends price-check commands, parses the replies into a product list and
 * customer details, and then submits the chosen product. Replies arrive through the observer on
 * the shared view model's pesanChat_2 and go to setupChat. setupChat passes each reply to
 * regexToken for customer info, to regexProduk for the product list, and then to the failure
 * checks. Every pattern and command template is loaded from Setup in onCreate. The product list
 * aHarga is shared state: regexProduk fills it, the RecyclerView adapter shows it, and clicking a
 * row copies that row's kode, name and price into the fields the buy dialog reads. Contact
 * pickers, history suggestions and a barcode scanner are extra ways to fill the destination and
 * end-user fields.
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
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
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
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPrabayarBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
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

class PraActivity : BaseActivity() {

    /**
     * mKodeValue, mHargaValue and mProdukValue stay null until a product row is clicked. The buy
     * button is disabled until then, so the buy dialog never reads them unset through the normal
     * flow.
     */
    private var mKodeValue: String? = null
    private var mHargaValue: String? = null
    private var mProdukValue: String? = null
    private var mEndUser: String? = null
    private var mTujuan: String? =  null
    var dbHandler: DbHistory? = null
    var mRemark: String? = null
    var mMessage: String? = null
    /**
     * Set once an automatic price check has been sent for the current number. It is cleared when
     * the number drops below six characters, so typing more digits does not send the check again.
     */
    var cHarga = false
    private lateinit var binding: ActivityPrabayarBinding
    var viewModel: PesanViewModel? = null
    var mAdapter: PulsaAdapter? = null
    var produkGet: String? = null
    var regexCek: String? = ""
    var regexSplit: String? = ""
    var hargaSplit: String? = ""
    var regexDobel: String? = ""
    var gagal: String? = ""
    /**
     * Comma-separated command templates, matched by position to the names in tokenNama. A spinner
     * index is used directly as an index into this list, so both lists need the same order and a
     * template for every name.
     */
    var token: String? = ""
    var tokenNama: String? = null
    var tokenCek: String? = null
    private var tokenRegex: String? = null
    private var tokenGagal: String? = null
    private var formatToken: String? = null
    /**
     * Assigned in onCreate after the observer is registered. It is still ready before setupChat
     * reads it, because LiveData only delivers to an observer once the activity is started.
     */
    private lateinit var cGagal: Array<String>
    var aHarga: ArrayList<Cekharga> = ArrayList()
    var tagVal = "0"
    var admVal = "0"
    var dendaVal = "0"
    var ttagVal = "0"
    var regexSukses: String? = ""
    var gridLay: String? = "0"
    /**
     * Defaults to "1" and is overwritten with the dialog's counter value on every send.
     */
    var counterGet = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPrabayarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        try {
            // If there is no main instance or the view model fails to start, the exception is
            // caught below and the screen closes with finish.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // One chat payload can carry several replies joined by "//". They are handled in
            // reverse order and empty pieces are skipped, so "a//b" processes b first, then a,
            // leaving mMessage set to a.
            val msgObserver = Observer { s: String ->
                if (s.contains("//")) {
                    val section = s.split("//").toTypedArray()
                    section.reverse()
                    for (value in section) {
                        if (value.isNotEmpty()) {
                            mMessage = value
                            setupChat(value)
                        }
                    }
                } else {
                    mMessage = s
                    setupChat(s)
                }
            }
            viewModel!!.pesanChat_2.observe(this, msgObserver)

        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        val cekHarga = Setup.getCekHarga(this)
        regexCek = cekHarga.regexCek
        regexSplit = cekHarga.regexSplit
        hargaSplit = cekHarga.hargaSplit

        val tokenRes = Setup.getHargaToken(this)
        token = tokenRes.token
        tokenNama = tokenRes.tokenNama
        tokenCek = tokenRes.tokenCek
        tokenRegex = tokenRes.tokenRegex
        tokenGagal = tokenRes.tokenGagal
        formatToken = tokenRes.formatToken
        // For example, "a,b" gives ["a","b"]. An empty tokenGagal gives a single empty string,
        // which containsKeyword ignores.
        cGagal = tokenGagal!!.split(",".toRegex()).toTypedArray()

        dbHandler = DbHistory.getInstance(this)
        val extras = intent.extras!!
        mRemark = extras.get("REMARK") as String?

        gridLay = Util.getLay()
        // When the token config has no failure pattern, the transaction-key failure pattern from
        // Setup.getKunciTrx is used instead.
        gagal = if (TextUtils.isEmpty(tokenRes.tokenGagal)) Setup.getKunciTrx(this).gagal else tokenRes.tokenGagal

        // setAdapter must run before clickListener, because clickListener registers its row
        // handler on the mAdapter that setAdapter creates.
        initView()
        setAdapter()

        clickListener()
        mAdapter!!.clearData()
        aHarga.clear()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.beli.isEnabled = false
        binding.spCek.isEnabled = false
        binding.cekLay.visibility = View.GONE
        // This runs after clickListener has attached the destination watcher, so clearing the text
        // also goes through onTextChanged and resets the price state.
        tujuanListener()

        // With the "kontak" preference on, a "kontakList" value of "2" suggests numbers from the
        // purchase history. Any other value uses the device contacts, after asking for permission.
        val contact : Boolean = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)
        if (contact){
            val riwayat_kontak = KodeExtension().getString("kontakList", "2")
            if (riwayat_kontak =="2"){
                val arrayList = dbHandler!!.daoHistory().getAllHistoryNomor()

                // Remove all duplicated item.
                val set = HashSet(arrayList)
                // Refilling from the HashSet drops duplicates, but the list then follows the set's
                // iteration order, not the history order.
                arrayList.clear()
                arrayList.addAll(set)
                val adapter = RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, arrayList)
                // Suggestions appear once two characters have been typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this) }
            } else contactsTask()
        }

        // The end-user field is shown only when the token format contains "[enduser]". When it is
        // filled, its value is appended to the destination on send.
        binding.enduserLay.visibility = if (formatToken!!.contains("[enduser]")) View.VISIBLE else View.GONE
        // ICONS is optional; when it is missing or empty, no image is loaded.
        val iconsUl: String = intent.extras!!.getString("ICONS") ?: ""
        if (iconsUl.isNotEmpty()) {
            val c = GlideApp.with(this)
                .load(iconsUl)
                .fitCenter()
            c.into(binding.icons)
        }

        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        // In "IP" mode the indicator follows network connectivity (online or red). Otherwise it
        // follows the XMPP connection state: CONNECTED is yellow, AUTHENTICATED is online,
        // DISCONNECTED, CLOSED and FAILED are red, and any other state is offline.
        if (ActivityMain.type=="IP"){
            val networkStateManager = NetworkStateManager.getInstance()
            if (networkStateManager!=null) {
                val networkConnectivityStatus = networkStateManager.networkConnectivityStatus
                if (networkConnectivityStatus!=null){
                    networkConnectivityStatus.observe(this) { isConnected ->
                        if (isConnected){
                            binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                        } else {
                            binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                        }
                    }
                }
            }
        } else {
            val connectionState = XMPPActivity.chatService!!.connectionState
            connectionState.observe(this, { state ->
                binding.xmppNtf.setImageResource(
                    when (state.toString()) {
                        "CONNECTED"     -> R.drawable.shape_bubble_yellow
                        "AUTHENTICATED" -> R.drawable.shape_bubble_online
                        "DISCONNECTED",
                        "CLOSED",
                        "FAILED"        -> R.drawable.shape_bubble_red
                        else            -> R.drawable.shape_bubble_offline
                    })
            })
        }
    }

    /**
     * EasyPermissions calls this method again after READ_CONTACTS is granted under RC_CONTACT2.
     * The first call may therefore only request the permission, and the repeat call loads the
     * contacts.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask(){
        if (hasContactsPermissions()){
            kontakList()
        } else{
            EasyPermissions.requestPermissions(this,"Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Puts the main activity's contact adapter on both the destination and end-user fields, but
     * only when ActivityMain has an auto-complete view. Picking a suggestion writes that People
     * entry's data into the field. Any exception is only logged.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView() != null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                    val selectedItem: People = binding.tujuan.adapter.getItem(position) as People
                    val no = selectedItem.data.toString()
                    binding.tujuan.setText(String.format(no))
                    hideKeyboard(this)
                }
                binding.enduser.setAdapter(ActivityMain.getCustomAdapter())
                binding.enduser.onItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                    val selectedItem: People = binding.enduser.adapter.getItem(position) as People
                    val no = selectedItem.data.toString()
                    binding.enduser.setText(no)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls init on the shared view model again, then removes this activity's observers from
     * pesanChat_2 so replies stop reaching a destroyed screen.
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
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires. It writes the picked contact's number, normalized, into
     * the destination field.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val phoneUri = result.data!!.data
            val cursor = contentResolver.query(phoneUri!!, null, null, null, null)!!
            cursor.moveToFirst()
            var number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            Log.e("Number", number)
            cursor.close()
            // Every "+62" anywhere in the number becomes "0", then a leading "62" becomes "0",
            // then all non-digits are removed. For example, "+62 812-3456" becomes "0 812-3456"
            // and then "08123456"; "62812" becomes "0812".
            number = if (number.contains("+62")) {
                number.replace("+62", "0")
            } else {
                number
            }
            number = if (number.startsWith("62")) {
                val xxx: CharSequence = number.substring(2)
                "0$xxx"
            } else {
                number
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }

    /**
     * Opens the phone contact picker for the destination field. RC_CONTACT ties a later permission
     * grant back to this method.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2(){
        if (hasContactsPermissions()){
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(intent)
        } else{
            EasyPermissions.requestPermissions(this,"Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Same normalization as contactActivityResultLauncher, but the result goes into the end-user
     * field.
     */
    var contactActivityResultLauncher2: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val phoneUri = result.data!!.data
            val cursor = contentResolver.query(phoneUri!!, null, null, null, null)!!
            cursor.moveToFirst()
            var number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            Log.e("Number", number)
            cursor.close()
            number = if (number.contains("+62")) {
                number.replace("+62", "0")
            } else {
                number
            }
            number = if (number.startsWith("62")) {
                val xxx: CharSequence = number.substring(2)
                "0$xxx"
            } else {
                number
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.enduser.setText(number)
        }
    }

    /**
     * Request code 12325 makes EasyPermissions call this method again after a grant, and then it
     * opens the picker for the end-user field.
     */
    @AfterPermissionGranted(12325)
    private fun contactsTask4(){
        if (hasContactsPermissions()){
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher2.launch(intent)
        } else{
            EasyPermissions.requestPermissions(this,"Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                12325, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * The "sortHarga" preference picks the order: "2" sorts by name, "3" by extractSymbol of the
     * name, "4" by extractDouble of the kode, and "1" or any other value keeps the order as is. On
     * the call from onCreate the list is still empty, so sorting only takes effect when the layout
     * toggle rebuilds the adapter.
     */
    private fun setAdapter(){
        val spHarga = PreferenceManager.getDefaultSharedPreferences(this).getString("sortHarga", "1")
        if (spHarga != null) {
            when (spHarga) {
                "2" -> {
                    if (aHarga.size > 1) {
                        aHarga.sortBy { it.nama }
                    }
                } 
                "3" -> {
                    if (aHarga.size > 1) {
                        aHarga.sortWith(compareBy { extractSymbol(it.nama) })
                    }
                }
                "4" -> {
                    if (aHarga.size > 1) {
                        aHarga.sortWith(compareBy { extractDouble("${it.kode}") })
                    }
                }
            }
        }
        binding.produkRv.setHasFixedSize(true)
        
        // The linear default also covers any gridLay value other than "0" or "1".
        var lm: RecyclerView.LayoutManager =
            LinearLayoutManager(this)

        if (gridLay =="0"){
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            lm = LinearLayoutManager(this)
        }else if (gridLay == "1"){
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            val columns: Int = spanColumn()
            lm = GridLayoutManager(this, columns)
        }
        binding.produkRv.layoutManager = lm

        // Each call creates a new PulsaAdapter over aHarga and replays the bottom-up layout
        // animation.
        mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
        binding.produkRv.adapter = mAdapter

        val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
        binding.produkRv.layoutAnimation = controller
        binding.produkRv.scheduleLayoutAnimation()
    }

    private fun initView() {
        binding.enduser.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.hargaJual.setText("")
        binding.cekLay.visibility = View.GONE
        binding.infoToken.visibility = View.GONE
    }

    private fun clickListener() {
        // Flips between the list layout ("0") and the grid layout ("1") and saves the choice
        // through Util.saveLay, so the screen reopens with the same layout.
        binding.gridChange.setOnClickListener {
            val lay = if (gridLay =="0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            // The destination is normalized with pascaNumber and the end user with phoneNumber
            // before the dialog shows them.
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mEndUser = binding.enduser.text.toString()
            mEndUser = phoneNumber(mEndUser!!)
            val dialogBuilder = AlertDialog.Builder(this)
            val dBinding = DialogTransaksiBinding.inflate(layoutInflater)
            val dialog = dialogBuilder.create()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dBinding.saldo.setText(R.string.rp4)
            dBinding.saldo.append(Util.getSaldo())
            dBinding.counterLay.visibility = View.VISIBLE
            val formatTrx = Setup.getFormatTrx(this).format_trx
            // The counter is hidden when the transaction format contains "[refid]" or in IP mode.
            // counterGet is still read from the counter on send.
            if (formatTrx!!.contains("[refid]") || ActivityMain.type=="IP"){
                dBinding.counterLay.visibility = View.GONE
            }

            dBinding.namaProduk.text = mKodeValue
            dBinding.namaProduk.append("-")
            dBinding.namaProduk.append(mProdukValue)
            dBinding.harga.text = mHargaValue
            dBinding.noTujuan.text = mTujuan
            dBinding.tilJual.visibility = View.VISIBLE
            // Keeps the selling price grouped with thousand separators while typing
            dBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The watcher removes itself before setText so its own edit does not call
                    // afterTextChanged again, and adds itself back afterwards. Text with no
                    // digits, or digits beyond the Long range, is left unchanged.
                    dBinding.jual.removeTextChangedListener(this)
                    val digits = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                    if (digits != null) {
                        val formatted = decimalFormat.format(digits)
                        dBinding.jual.setText(formatted)
                        dBinding.jual.setSelection(formatted.length)
                    }
                    dBinding.jual.addTextChangedListener(this)
                }
            })
            // Pre-fills the editable selling price from the displayed one; an empty one leaves the
            // field empty.
            binding.hargaJual.text.toString().replace("\\D+".toRegex(),"").toLongOrNull()?.let { dBinding.jual.setText(decimalFormat.format(it)) }
            dBinding.kirim.setOnClickListener{
                counterGet = dBinding.counter.counterValue
                // A non-empty end user is joined to the destination with a dot, for example "0812"
                // and "0856" give "0812.0856". Otherwise the destination alone is sent.
                val tujuan = if (mEndUser!!.isNotEmpty()) {
                    mEndUser = phoneNumber(mEndUser!!)
                    "$mTujuan.$mEndUser"
                } else mTujuan!!
                // The character class removes every non-digit, so "25.000" becomes "25000". An
                // empty result is sent as "0".
                val hargaJual = dBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                val hJ = if (hargaJual.isEmpty()) "0" else hargaJual
                // When Util.getPinB is true, the stored transaction PIN goes straight to
                // preKirimTrx. Otherwise dialogTrxPin asks for the PIN first.
                if (Util.getPinB()){
                    preKirimTrx(mKodeValue, tujuan, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, hJ)
                } else {
                    dialogTrxPin(mKodeValue, tujuan, mHargaValue!!, mProdukValue, counterGet, hJ)
                }
                dialog.dismiss()
            }
            dBinding.batal.setOnClickListener {
                hideProgressDialog()
                dialog.dismiss()
            }
            dialog.setView(dBinding.root)
            dialog.show()
        }
        binding.cekToken.setOnClickListener{ cekToken() }
        mAdapter!!.setOnRecycleClickListener(object: PulsaAdapter.OnRecycleClickListener{
            override fun onItemClicked(position: Int) {
                var admP = 0
                // A negative position clears both prices, sets mHargaValue to "0" and disables
                // buying.
                if (position > -1){
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()){
                        var proses : Int
                        try {
                            // The digits of the displayed price give proses, for example
                            // "Rp.20.500" gives 20500. "Gangguan" and "Kosong" have no digits, so
                            // toInt throws, proses becomes -1 and the buy button stays disabled. A
                            // price of zero still enables it.
                            proses = mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (nfe: NumberFormatException) {
                            proses = -1
                            Log.e(TAG, nfe.toString())
                        }
                        binding.harga.text = mHargaValue
                        binding.beli.isEnabled = proses > -1

                        // admP is added only when the price is positive and "admpas" is on. A
                        // "markhrgtoken" value of "DEFAULT" keeps admP at 0; any other value is
                        // parsed as the markup, defaulting to 1000.
                        if (proses > 0 && KodeExtension().getBoolean("admpas", false)) {
                            if (KodeExtension().getString("markhrgtoken", "1000") != "DEFAULT")
                                admP = KodeExtension().getString("markhrgtoken", "1000").toInt()
                        }
                        // Assumes the kode carries the nominal in thousands, so its digits times
                        // 1000 plus the markup give the selling price. For example, kode "PLN20"
                        // with admP 1000 gives 1000 + 20 * 1000 = 21000. A kode with no digits
                        // leaves the selling price empty.
                        val kodeNominal = mKodeValue!!.replace("\\D+".toRegex(),"").toIntOrNull()
                        binding.hargaJual.text = if (kodeNominal == null) "" else "Rp.${decimalFormat.format(admP + kodeNominal * 1000)}"
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    mHargaValue = "0"
                    binding.beli.isEnabled = false
                }
            }
        })
        binding.scan.setOnClickListener { checkCameraPermissions() }
        // Clears the product list and the destination error before picking a new contact, so
        // results for the old number are not shown for the new one.
        binding.contact.setOnClickListener {
            mAdapter!!.clearData()
            aHarga.clear()
            binding.tujuanLay.error = null
            contactsTask2()
        }
        binding.contact2.setOnClickListener{ contactsTask4() }
        textMask(binding.tujuan)
        textMask(binding.enduser)
        // Only the destination field drives the price check; the end-user field gets the mask but
        // no watcher.
        binding.tujuan.addTextChangedListener(onTextChangedListener())
    }

    /**
     * Resets the entry fields, the spinner and the result panels. The cleared destination text
     * also passes through the watcher below.
     */
    private fun tujuanListener() {
        binding.tujuan.setText("")
        binding.enduser.setText("")
        aHarga.clear()
        binding.spCek.isEnabled = false
        binding.spCek.clearSelectedItem()
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun onTextChangedListener(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.tujuan.error = null
            }
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Below six characters every price result is cleared and cHarga is reset, so the
                // automatic check runs again once the number reaches six characters.
                if (s.length < 6) {
                    mAdapter!!.clearData()
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                    binding.infoToken.visibility = View.GONE
                    binding.cekToken.visibility = View.GONE
                    binding.cekLay.visibility = View.GONE
                    cHarga = false
                }
            }
            override fun afterTextChanged(s: Editable) {
                when {
                    // The counter shows digits only, for example "0812-34" shows 6.
                    s.isEmpty() -> binding.tujCounter.text = "0"
                    else -> {
                        var aa = s.toString()
                        aa = aa.replace("\\D+".toRegex(), "")
                        binding.tujCounter.text = aa.length.toString()
                    }
                }
                // This threshold counts raw characters, including mask characters, while
                // tujCounter counts digits. With a single check name the check runs automatically
                // once. With several names the spinner is rebuilt on every keystroke and waits for
                // a selection.
                if (s.length > 5){
                    binding.spCek.isEnabled = true
                    if (tokenNama!!.isNotEmpty()) {
                        binding.cekLay.visibility = View.VISIBLE
                        if (!tokenNama!!.contains(",")) {
                            if (!cHarga) {
                                cHarga = true
                                AppLog.d("spCek")
                                spSet()
                                cekharga(0)
                            }
                        } else {
                            spSet()
                        }
                    }
                    // The token-check button is shown exactly when a token-check keyword is
                    // configured.
                    if (tokenCek!!.isEmpty()) {
                        binding.cekToken.visibility = View.GONE
                    } else {
                        binding.cekToken.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Each comma-separated name in tokenNama becomes a spinner item with the token icon.
     */
    private fun spSet() {
        val tokenList: ArrayList<MySpinnerItem> = ArrayList()
        tokenList.clear()
        binding.spCek.clearSelectedItem()
        val sp: Array<String> = tokenNama!!.split(",".toRegex()).toTypedArray()
        if (sp.isNotEmpty()) {
            for (value in sp) {
                tokenList.add(MySpinnerItem(value, null, Setup.getIcon(this).tokenUrl))
            }
        } else tokenList.add(MySpinnerItem("Cek Harga"))

        setSpinner(binding.spCek, binding.spCek, tokenList, this)
        
        // A single item is preselected, and tapping the spinner repeats check 0 after the
        // six-character check. With several items, selecting index i runs check i, which is then
        // used as an index into token.
        if (tokenList.size == 1) {
            binding.spCek.selectItemByIndex(0)
            binding.spCek.setOnClickListener {
                if (binding.tujuan.text.toString().length < 6){
                    binding.tujuanLay.error = "Nomor terlalu pendek, minimal 6 karakter"
                } else {
                    AppLog.d("spCek")
                    cekharga(0)
                }
            }
        } else {
            binding.spCek.setOnSpinnerItemSelectedListener<Any?> { _,_, i, _ ->
                AppLog.d("spCek")
                cekharga(i)
            }
        }
    }

    /**
     * cekHarga hides the bottom sheet first, and this method shows it again afterwards, so the
     * sheet stays visible while the reply is pending.
     */
    private fun cekharga(i: Int) {
        cekHarga(i)
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun cekToken() {
        binding.infoToken.visibility = View.GONE
        val ttCek: String? = tokenCek
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)

        // Looks up earlier history for this number under the tokenCek keyword.
        val v = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, ttCek!!)
        if (v.isNotEmpty()) {
            for (history in v) {
                val date = stringToDate(history.tgl!!, System.currentTimeMillis())
                // Only entries dated after getToday() that have a message are reused, and the
                // first one decides. A "SUKSES" entry is parsed again from its stored message
                // without sending anything. Any other status opens openDialogDobelCek.
                if (date.after(getToday())) {
                    if (history.msg!!.isNotEmpty()) {
                        if (history.status == "SUKSES") {
                            regexToken(history.msg!!)
                        } else openDialogDobelCek(history)
                        return
                    }
                }
            }
        }

        AppLog.d("$mTujuan $ttCek")
        // With no reusable history, a new check is sent through sendCekPascaTrx with an empty
        // third argument.
        sendCekPascaTrx(ttCek, mTujuan, "")
    }

    private fun cekHarga(dataPos: Int) {
        AppLog.d(dataPos.toString())
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        mAdapter!!.clearData()
        val pinTrx = Util.getPin().pin_trx
        val sp: Array<String> = token!!.split(",".toRegex()).toTypedArray()
        // A dataPos past the last template throws ArrayIndexOutOfBoundsException.
        val t = sp[dataPos]
        AppLog.d(t)
        if (token!!.isNotEmpty()) {
            // "[pin]" is replaced with the stored transaction PIN, and ";" splits the template
            // into separate chat messages sent in order. For example, "A.[pin];B.[pin]" with PIN
            // 1234 sends "A.1234" and then "B.1234".
            val mes = t.replace("[pin]", pinTrx!!).split(";".toRegex()).toTypedArray()
            for (value in mes) {
                ActivityMain.getInstance()!!.sendChat(value)
            }
        } else {
            for (s in sp) {
                val tk = s.replace("[pin]", pinTrx!!)
                ActivityMain.getInstance()!!.sendChat(tk)
            }
        }
    }

    private fun regexProduk(){
        val isAHargaContent = aHarga.isEmpty()
        // Returns when aHarga already has items, so only the first product reply after a clear
        // fills the list.
        if (!isAHargaContent) return
        try {
            // Rows are split by the hargaSplit pattern when one is set, otherwise by line breaks.
            val istr: Array<String> = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex()).toTypedArray()
            } else {
                produkGet!!.split("[\\r\\n]".toRegex()).toTypedArray()
            }
            Log.d("getMessage3", istr.contentToString())
            for (instr in istr) {
                val valhrg = instr
                // Lines that do not match regexSplit are skipped. Matching lines supply the kode,
                // nama, harga and ket groups.
                if (regexReturnCek(valhrg, regexSplit!!)) {
                    try {
                        val getKode = regexReturnEmpty(valhrg, regexSplit!!, "kode")
                        val getNama = regexReturnEmpty(valhrg, regexSplit!!, "nama")
                        val getHrgKonsumen = regexReturnEmpty(valhrg, regexSplit!!, "harga")
                        val keterangan = regexReturnEmpty(valhrg, regexSplit!!, "ket")

                        // A price with no digits makes toLong throw, and the catch below drops
                        // that line.
                        val harga = getHrgKonsumen.replace("\\D+".toRegex(), "").toLong()
                        // A "[G]" or "(G)" marker shows "Gangguan", "[K]" or "(K)" shows "Kosong",
                        // and any other line shows the price with an "Rp." prefix.
                        val hrgK = if (valhrg.contains("[G]") || valhrg.contains("(G)")) "Gangguan"
                        else if (valhrg.contains("[K]") || valhrg.contains("(K)")) "Kosong"
                        else "Rp.$getHrgKonsumen"
                        val bg = Setup.getIcon(this).tokenUrl
                        aHarga.add(
                            Cekharga(getKode, getNama, hrgK, harga, 0, bg, keterangan)
                        )
                    } catch (e: Exception) {
                        Log.d("getMessage", e.toString())
                    }
                    hideProgressDialog()
                }
            }
            // LinkedHashSet removes duplicates by Cekharga equality and keeps first-seen order.
            // The list is then sorted by Cekharga's natural order before the adapter is notified.
            val noDupList: Set<Cekharga> = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(noDupList)
            aHarga.sort()
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("getMessage", e.toString())
            hideProgressDialog()
        }
    }

    /**
     * Clears the adapter and shows the check spinner again each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        mAdapter!!.clearData()
        binding.spCek.visibility = View.VISIBLE
    }

    /**
     * Empty keywords are skipped, so blank entries never match. The method returns true at the
     * first keyword found in the line.
     */
    private fun containsKeyword(line: String?, items: Array<String>): Boolean {
        for (item in items) {
            if (item.isNotEmpty()) {
                if (line!!.contains(item)) {
                    return true
                }
            }
        }
        return false
    }

    private fun openMain() {
        hideKeyboard(this)
        finish()
    }

    /**
     * The scanned code goes into the destination field, which triggers the same watcher as typing.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data = result.data
        if (result.resultCode == RESULT_OK) {
            val scanResult = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(scanResult)
        }
    }

    private fun setupChat(message:String) {
        mMessage = message
        // clearEnter runs only when hargaSplit is set. Without hargaSplit, regexProduk splits rows
        // on line breaks, so the line breaks must be kept.
        mMessage = if (hargaSplit!!.isNotEmpty()) clearEnter(mMessage!!) else mMessage
        AppLog.d(mMessage)
        // Every reply is checked for customer details before the product list is parsed.
        regexToken(mMessage)
        // With regexCek set, only its "listcek" group is treated as the product list; otherwise
        // the whole message is.
        produkGet = if (regexCek!!.isNotEmpty()) {
            regexReturnEmpty(mMessage, regexCek!!, "listcek")
        } else mMessage
        if (produkGet!!.isNotEmpty()) regexProduk()
        if (gagal!!.isNotEmpty()) {
            // A gagal value containing "?<" is read as regex patterns separated by "//". Each
            // matching pattern shows its "keterangan" group in a failure dialog when that group is
            // non-empty, shows the full message and hides the progress dialog. The keyword branch
            // matches against cGagal, which is split from tokenGagal, not from gagal itself.
            if (gagal!!.contains("?<")) {
                val section = gagal!!.split("//".toRegex()).toTypedArray()
                for (value in section) {
                    if (regexReturnCek(mMessage, value)){
                        val mesg = regexReturnEmpty(mMessage, value, "keterangan")
                        if (mesg.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", mesg)
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                }
            } else if (containsKeyword(mMessage, cGagal)) {
                hideProgressDialog()
                showSneaker(this, mMessage)
            }
        }
    }

    private fun regexToken(mes:String?){
        // Runs only when a token regex is configured and the message contains tokenCek. An empty
        // tokenCek is contained in every message.
        if (tokenRegex!!.isNotEmpty() && mes!!.contains(tokenCek!!)) {
            // Patterns are separated by "//". Each matching pattern shows the info panel and fills
            // it, so a later match overwrites an earlier one.
            val ss = tokenRegex!!.split("//").toTypedArray()
            for (value in ss) {
                Log.d("getMessage regex_pln2", value)
                if (regexReturnCek(mes, value)) {
                    binding.infoToken.visibility = View.VISIBLE
                    val noMeter = regexReturnEmpty(mes, value, "no_meter")
                    val idpel = regexReturnEmpty(mes, value, "idpel")
                    binding.include1.namaToken.text = regexReturnStrip(mes, value, "nama")
                    val tarif = regexReturnEmpty(mes, value, "tarif")
                    val daya = regexReturnEmpty(mes, value, "daya")
                    // Tariff and power are combined: "R1" and "900" show "R1/900", either one
                    // alone is shown as is, and neither shows "-".
                    if (tarif.isNotEmpty() && daya.isEmpty()) {
                        binding.include1.tarifToken.text = tarif
                    }
                    if (tarif.isEmpty() && daya.isNotEmpty()) {
                        binding.include1.tarifToken.text = daya
                    }
                    if (tarif.isNotEmpty() && daya.isNotEmpty()) {
                        binding.include1.tarifToken.text = "$tarif/$daya"
                    }
                    if (tarif.isEmpty() && daya.isEmpty()) {
                        binding.include1.tarifToken.text = "-"
                    }
                    // When there is no meter number, the destination number is shown, and a
                    // missing customer id shows "-".
                    val noMeterText = if (noMeter.isEmpty()) mTujuan else noMeter
                    binding.include1.noMeter.text = noMeterText
                    binding.include1.idpelToken.text = if (idpel.isEmpty()) "-" else idpel
                    hideProgressDialog()
                }
            }
        }
    }

    /**
     * Opens ScanActivity with barcode scanning on and QR scanning off. The result arrives in
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions calls this method again after a camera permission grant under RC_CAMERA, and
     * then the scan starts.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(this,"Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA)
        }
    }

    companion object {
        private const val TAG = "PlnActivity"
        /**
         * Request code that links the camera permission request to checkCameraPermissions.
         */
        const val RC_CAMERA = 1
    }
}
