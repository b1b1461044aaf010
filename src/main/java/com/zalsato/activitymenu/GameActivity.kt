/*
 * Runs a game top-up screen that asks a chat backend for the chosen game's price list, parses the
 * reply into products and lets the user buy one for a destination number. Picking a game in the
 * spinner, or passing "POS" in the intent, calls cekHarga, which sends that game's configured
 * commands through ActivityMain.sendChat. Replies come back through the shared PesanViewModel
 * observer into setupChat, then regexProduk, which caches each product in DBProduk, fills aHarga
 * and rebuilds the list with setAdapter. A product click stores the chosen code, price and name
 * and works out a rounded selling price. The buy button shows a confirmation dialog that passes
 * those values to preKirimTrx or dialogTrxPin. setAdapter must run before clickListener, because
 * clickListener dereferences mAdapter.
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
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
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
import com.zalsato.databinding.ActivityGameBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnList
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.textMask
import com.zalsato.model.Cekharga
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import kotlin.math.ceil

@SuppressLint("NotifyDataSetChanged", "UnspecifiedImmutableFlag")
class GameActivity: BaseActivity() {

    private lateinit var binding: ActivityGameBinding
    var dbHandler: DbHistory?= null
    var dbProduk:DBProduk? = null
    /**
     * Destination number as normalised by pascaNumber when the buy button is pressed.
     */
    private var mTujuan: String? = null
    /**
     * Price text of the last clicked product, for example "Rp.15.500"; null until a product is
     * clicked.
     */
    private var mHargaValue: String? = null
    private var mKodeValue: String? = null
    private var mProdukValue: String?= null
    var mMessage: String?= null
    var mRemark: String? = null
    /**
     * Part of the latest chat message matched by regexCek; regexProduk splits it into product
     * entries.
     */
    var produkGet: String? = null
    var viewModel : PesanViewModel? = null
    var regexCek: String? = ""
    var regexSplit: String? = ""
    /**
     * Regex that separates product entries inside produkGet; when empty, entries are split on line
     * breaks instead.
     */
    var hargaSplit: String? = ""
    /**
     * This list instance is never replaced, only cleared and refilled, and each new PulsaAdapter
     * is built over it.
     */
    var aHarga: ArrayList<Cekharga> = arrayListOf()
    var regexSukses: String? = ""
    /**
     * Comma-separated command list indexed like namaGame: entry i of namaGame names the game whose
     * commands are entry i here.
     */
    private var hargaGame1: String? = null
    private var namaGame: String? =  null
    private var produkList: MutableList<Produk> = mutableListOf()
    var mAdapter:PulsaAdapter? = null
    /**
     * Logo resource of the current game, 0 when LogoExtension has none; it is copied into every
     * Cekharga built afterwards.
     */
    var ikon = 0
    /**
     * "0" selects a linear list and "1" a grid; any other value leaves the RecyclerView without a
     * layout manager.
     */
    var gridLay: String? = "0"
    var counterGet: String = "1"
    /**
     * -1 means no game is chosen yet; the spinner listener and the "POS" extra set it.
     */
    private var gamePos: Int = -1


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding= ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG,"+++ ON CREATE +++")

        dbHandler =DbHistory.getInstance(this)
        dbProduk = DBProduk.getInstance(this)!!
        try {
            // The view model is borrowed from the running ActivityMain; if there is none, the !!
            // throws and the catch closes this screen.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // Several replies can arrive joined by "//". The parts are reversed before processing
            // and empty parts skipped, so "A//B" calls setupChat("B") and then setupChat("A").
            viewModel!!.getPesanChat_2().observe(this) {
                if (it.contains("//")) {
                    val s = it.split("//").toTypedArray()
                    s.reverse()
                    for (msg in s) {
                        if (msg.isNotEmpty()) {
                            setupChat(msg)
                        }
                    }
                } else {
                    setupChat(it)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }


        setBackColor()
        regexSukses = Setup.getSukses(this).regexSukses
        val cek = Setup.getCekHarga(this)
        regexCek = cek.regexCek
        regexSplit = cek.regexSplit
        hargaSplit = cek.hargaSplit

        val harga = Setup.getHargaGame(this)
        hargaGame1 = harga.harga_game
        namaGame = harga.nama_game

        // The intent must carry extras, or these !! calls throw. getInt returns 0 for a missing
        // "POS", so that case preselects the first game.
        mRemark = intent.extras!!.getString("REMARK")
        gamePos = intent.extras!!.getInt("POS")

        // Order matters: setAdapter creates mAdapter, which clickListener then dereferences.
        gridLay = Util.getLay()
        initView()
        setAdapter()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        produkList.clear()
        produkList = dbProduk!!.allProduk
        //autocomplete
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak",false)) {
            val pSp = KodeExtension()
            if (pSp.getString("kontakList",
                    "2") == "2"
            ) {
                val data = dbHandler!!.daoHistory().getAllHistoryNomor()
                // Passing through a HashSet removes repeated numbers but does not keep the history
                // order.
                val uniqueHistory = HashSet(data)
                data.clear()
                data.addAll(uniqueHistory)
                val adapterRk = RiwayatKontakAdapter(this,
                    R.layout.select_dialog_item, R.id.text1, data)
                // Suggestions start appearing after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapterRk)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }

            } else {
                contactsTask()
            }
        }
        // "ICONS" is an image URL and "ICONS2" a resource id, where 0 means there is no second
        // icon.
        val icons = intent.extras!!.getString("ICONS") ?: ""
        val icons2 = intent.extras!!.getInt("ICONS2")
        if (icons2 != 0) {
            binding.icons2.visibility = View.VISIBLE
            // The remark text is made smaller to leave room when the second icon is shown.
            binding.remark.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._12ssp))
            GlideApp.with(this)
                .load(icons2)
                .fitCenter()
                .into(binding.icons2)
        }
        if (icons.isNotEmpty()) {
            GlideApp.with(this)
                .load(icons)
                .fitCenter()
                .into(binding.icons)
        }
        binding.saldo.text = "Rp. "+Util.getSaldo()
        // When the intent already names a game, the spinner is hidden and prices are requested
        // right away.
        if (gamePos > -1) {
            binding.spGame.visibility = View.GONE
            cekHarga(gamePos)
        }
        binding.remark.isSelected = true
        // In "IP" mode the dot shows network connectivity; otherwise it shows the XMPP connection
        // state, which requires XMPPActivity.chatService to exist.
        if (ActivityMain.type == "IP") {
            NetworkStateManager.getInstance()?.networkConnectivityStatus?.observe(this) {
                if (it) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online) // online
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red) // offline
                }
            }
        } else {
            XMPPActivity.chatService!!.connectionState.observe(this) {
                when (it.toString()) {
                    "CONNECTED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_yellow) // connected
                    "AUTHENTICATED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online) // authenticated
                    "DISCONNECTED", "CLOSED", "FAILED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    else -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_offline)
                }
            }
        }
    }

    /**
     * EasyPermissions calls this method again once request RC_CONTACT2 is granted, so it then reaches
     * kontakList.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK", RC_CONTACT2,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun kontakList() {
        try {
            // Binds only when ActivityMain has set up its contact view. It reuses ActivityMain's
            // adapter, whose items are People, and the chosen entry's data becomes the destination
            // text.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener = object : AdapterView.OnItemClickListener{
                    override fun onItemClick(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                        val x = binding.tujuan.adapter.getItem(pos) as People
                        val number = x.data.toString()
                        binding.tujuan.setText(number)
                        hideKeyboard(this@GameActivity)
                    }

                }
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG,"---ONDESTROY--")
        try {
            // Detaches this activity from the shared view model's stream so the stream no longer
            // calls this screen; failures are only logged.
            viewModel!!.init()
            viewModel!!.getPesanChat_2().removeObservers(this)
        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Re-entered by EasyPermissions after request RC_CONTACT is granted, which then opens the contact
     * picker.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // The picker runs on phone-number rows, so the returned URI points to one number.
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(contactPickerIntent)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK", RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as registerForActivityResult requires.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val contactData = data!!.data
            val c =
                contentResolver.query(contactData!!, null, null, null, null)!!
            // Only the first row of the picked URI is read.
            c.moveToFirst()
            val hpno = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            c.close()
            Log.e("Number", hpno)

            var hpnoFix = hpno
            // The number is normalised to local digits only: "+62 812-3456" becomes "0 812-3456"
            // and then "08123456".
            if (hpnoFix.contains("+62")) {
                hpnoFix = hpnoFix.replace("+62", "0")
            }
            hpnoFix = hpnoFix.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(hpnoFix)
        }
    }

    private fun setAdapter() {
        val context = this
        // The "sortHarga" preference orders the list. "1", the default, keeps parse order; "2"
        // sorts by name; "3" by extractSymbol of the name; "4" by the number extractDouble takes
        // from the code.
        when (PreferenceManager.getDefaultSharedPreferences(context).getString("sortHarga", "1")) {
            "2" -> if (aHarga.size > 1)
                aHarga.sortWith { o1, o2 -> compareValues(o1.nama, o2.nama) }
            "3" -> if (aHarga.size > 1)
                aHarga.sortWith { o1, o2 ->
                    compareValues(
                        extractSymbol(o1.nama),
                        extractSymbol(o2.nama)
                    )
                }
            "4" -> if (aHarga.size > 1)
                aHarga.sortWith { o1, o2 ->
                    compareValues(
                        o1.kode.toString().extractDouble(),
                        o2.kode.toString().extractDouble()
                    )
                }
        }
        var layoutManager: RecyclerView.LayoutManager? = null
        if (gridLay == "0") {
            binding.gridChange.setImageResource(R.drawable.ic_menu)
            layoutManager = LinearLayoutManager(context)
        } else if (gridLay == "1") {
            binding.gridChange.setImageResource(R.drawable.ic_bot)
            val spanCount = spanColumn()
            layoutManager =
                GridLayoutManager(context, spanCount)
        }
        binding.produkRv.layoutManager = layoutManager
        // A new adapter is built on every call, so a layout toggle or a new price list always
        // redraws from aHarga.
        mAdapter = PulsaAdapter(context, aHarga, gridLay!!, ikon)
        binding.produkRv.adapter = mAdapter
        // The animation is set first and then scheduled, so the rebuilt items animate in from the
        // bottom.
        binding.produkRv.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.layout_animation_from_bottom
        )
        mAdapter!!.notifyDataSetChanged()
        binding.produkRv.scheduleLayoutAnimation()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Puts the price panel back to its empty, disabled state; cekHarga repeats this reset
        // whenever a game is picked.
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
            null)
        binding.remark.text = mRemark
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
    }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Toggles between list and grid and saves the choice with Util.saveLay, which onCreate
            // reads back through Util.getLay.
            val lay = if (gridLay == "0") "1" else "0"
            gridLay = lay
            Util.saveLay(lay)
            setAdapter()
        }
        binding.back.setOnClickListener{
            openMain()
        }
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = mTujuan!!.pascaNumber()
            // After pascaNumber, four characters or fewer are rejected; "1234" shows the error,
            // while "08123" opens the dialog.
            if (mTujuan!!.length <= 4) {
                binding.tujuan.error = "Nomor terlalu pendek"
            } else {
                val dialog = AlertDialog.Builder(this).create()
                val bind = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

                bind.counterLay.visibility = View.VISIBLE
                val format = Setup.getFormatTrx(this).format_trx
                // The quantity counter is hidden when the transaction format contains "[refid]" or
                // in IP mode, but counterGet still reads its value on send.
                if (format!!.contains("[refid]") || ActivityMain.type == "IP") bind.counterLay.visibility = View.GONE

                bind.saldo.setText(R.string.rp4)
                bind.saldo.append(Util.getSaldo())
                bind.namaProduk.text = mKodeValue
                bind.namaProduk.append("-")
                bind.namaProduk.append(mProdukValue)
                bind.noTujuan.text = mTujuan
                bind.harga.text = mHargaValue
                bind.tilJual.visibility = View.VISIBLE
                bind.jual.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isEmpty()) return
                        // The watcher removes itself before rewriting the text, so its own setText
                        // does not call it again, and it is re-added at the end.
                        bind.jual.removeTextChangedListener(this)
                        try {
                            val value = s.toString()
                            // Every non-digit is stripped before parsing, so earlier grouping
                            // separators do not interfere. Text with no digits gives "" and toLong
                            // throws NumberFormatException, which extends IllegalArgumentException
                            // and is caught below.
                            val longval: Long = value.replace("[^\\d]".toRegex(), "").toLong()
                            // The pattern groups digits in threes, so typing 15000 shows 15,000
                            // with a comma grouping separator.
                            decimalFormat.applyPattern("#,###,###,###")
                            val formattedString = decimalFormat.format(longval)

                            //setting text after format to EditText
                            bind.jual.text!!.clear()
                            bind.jual.setText(formattedString)
                            bind.jual.setSelection(bind.jual.text!!.length)
                        } catch (iae: IllegalArgumentException) {
                            iae.printStackTrace()
                        }
                        bind.jual.addTextChangedListener(this)
                    }

                    override fun afterTextChanged(s: Editable) {}
                })
                // The dialog starts with the computed selling price: "Rp.17,000" is stripped to
                // 17000 and reformatted. hargaJual is filled by the product click that enables the
                // buy button.
                bind.jual.setText(decimalFormat.format(binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()))
                bind.kirim.setOnClickListener {
                    counterGet = bind.counter.counterValue
                    // The character class removes non-digits and '+'; an empty field is sent as
                    // "0".
                    val jual = bind.jual.text.toString().replace("[\\D+]".toRegex(), "").ifEmpty { "0" }
                    // When Util.getPinB is true the stored transaction PIN is used directly;
                    // otherwise dialogTrxPin is shown with the same values.
                    if (Util.getPinB()) {
                        val pin = Util.getPin().pin_trx!!
                        preKirimTrx(mKodeValue, mTujuan!!, pin, mHargaValue!!, mProdukValue, counterGet, jual)
                    } else {
                        dialogTrxPin(mKodeValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                    }
                    dialog.dismiss()
                }
                bind.batal.setOnClickListener {
                    hideProgressDialog()
                    dialog.dismiss()
                }
                dialog.setView(bind.root)
                dialog.show()
            }
        }
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Shows how many digits the destination holds: "0812-34" shows 6, and an empty field
            // shows 0.
            override fun afterTextChanged(p0: Editable) {
                if (p0.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val clearText = p0.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = "${clearText.length}"
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                binding.tujuanLay.error = null
            }

        })
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener{
            @SuppressLint("SetTextI18n")
            override fun onItemClicked(position: Int) {
                // A non-negative position loads that product; -1 clears the price panel and
                // disables buying.
                if (position > -1){
                    binding.produkRv.smoothScrollToPosition(position)
                    val check = aHarga[position]
                    mKodeValue = check.kode
                    mHargaValue = check.harga
                    mProdukValue = check.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        var hargaInt: Int = -1
                        try {
                            // Digits are taken from the price text, so "Rp.15.500" gives 15500. If
                            // no number can be parsed, hargaInt stays -1.
                            hargaInt = mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (exception: NumberFormatException) {
                            Log.e(TAG, exception.toString())
                        }
                        binding.harga.text= mHargaValue
                        // Buying is enabled only for a parsed price and a non-empty destination.
                        // The destination watcher does not change this state, so it is set only
                        // when a product is clicked.
                        binding.beli.isEnabled = hargaInt > -1 && binding.tujuan.text.isNotEmpty()
                        val set = KodeExtension()
                        // With "roundup" on (the default), the price is rounded up to the next
                        // thousand: 15500 gives ceil(15.5) = 16, so 16000. Prices of 0 or less
                        // give 0.
                        val fix = if (hargaInt > 0){ if (set.getBoolean("roundup", true)) {
                            ceil(hargaInt.toDouble() / 1000).toInt() * 1000
                        } else hargaInt} else 0
                        // The markup is added only when "admpas" is on and "markhrggames" is not
                        // "DEFAULT", whose default is 1000. For example, 16000 + 1000 shows "Rp."
                        // followed by 17,000.
                        val markUp = if (hargaInt > 0 && set.getBoolean("admpas",false) && KodeExtension().getString("markhrggames","1000") != "DEFAULT") {
                            KodeExtension().getString("markhrggames", "1000")!!.toInt()
                        } else {0}
                        binding.hargaJual.text = "Rp."+decimalFormat.format(fix+markUp)
                    }
                }else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }

        })

            // GAMES
        val arrayG = namaGame!!.split(",".toRegex()).toTypedArray()
        val checkerItemList: MutableList<MySpinnerItem> = mutableListOf()
        for (s in arrayG) {
            val logo = LogoExtension()
            val logoId = logo.getLogo(s)
            if (logoId != 0) {
                checkerItemList.add(
                    MySpinnerItem(
                        text = s,
                        iconRes = logoId
                    )
                )
            } else {
                checkerItemList.add(
                    MySpinnerItem(
                        text = s,
                        iconUrl = Setup.getIcon(this).gamesUrl
                    )
                )
            }

        }
        setSpinner(binding.spGame, binding.spGame, checkerItemList, this)
        // With a single game, it is preselected, and a plain click on the spinner also requests
        // its prices.
        if (checkerItemList.size == 1) {
            binding.spGame.selectItemByIndex(0)
            binding.spGame.setOnClickListener {
                gamePos = 0
                cekHarga(0)
                showProgressDialogSmall()
            }
        }
        // Each selection records the position, sends the price commands and shows a progress
        // dialog, which regexProduk hides once a reply is parsed.
        binding.spGame.setOnSpinnerItemSelectedListener<Any?> { _, _, position, _ ->
            gamePos = position
            cekHarga(position)
            showProgressDialogSmall()
        }
        binding.spGame.setIsFocusable(true)
        binding.contact.setOnClickListener{
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    private fun cekHarga(position: Int) {
        binding.tujuan.clearFocus()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.hargaJual.text = ""
        binding.beli.isEnabled = false
        hideKeyboard(this)
        // The old list is cleared before the request, so the replies to this game's commands fill
        // aHarga from empty.
        mAdapter!!.clearData()
        aHarga.clear()
        ikon = 0
        // position indexes both comma lists, so namaGame and hargaGame1 must have the same number
        // of entries or this throws an index error.
        val namaG = namaGame!!.split(",".toRegex()).toTypedArray()[position]
        ikon  =  LogoExtension().getLogo(namaG)
        val pin = Util.getPin().pin_trx
        val text = hargaGame1!!.split(",".toRegex()).toTypedArray()
        AppLog.d(hargaGame1!!)
        // "[pin]" in the chosen entry is replaced by the transaction PIN, and the entry is split
        // on ';'. An entry "X;Y" sends X and then Y. A null PIN throws here.
        val hargaProsesG = text[position].replace("[pin]", pin!!).split(";".toRegex()).toTypedArray()
        for (s in hargaProsesG) {
            // Replies to these commands come back through the view model observer into setupChat.
            ActivityMain.getInstance()!!.sendChat(s)
        }
    }

    private fun regexProduk() {
        try {
            val hargaList: List<String>
            // hargaSplit is treated as a regex; without it, each CR or LF character starts a new
            // entry.
            hargaList = if (hargaSplit!!.isNotEmpty()) {
                produkGet!!.split(hargaSplit!!.toRegex())
            } else {
                produkGet!!.split("[\\r\\n]".toRegex())
            }
            AppLog.d(hargaList.toString())
            for (hargaS in hargaList) {
                try {
                    // regexSplit pulls the fields kode, harga, nama and ket from one entry;
                    // entries it does not match give an empty map and are skipped.
                    val map = regexReturnMap(hargaS, regexSplit!!)
                    if (!map.isNullOrEmpty()) {
                        val kode = map.mapReturnEmpty("kode")
                        val harga = map.mapReturnEmpty("harga")
                        val nama = map.mapReturnEmpty("nama")
                        val ket = map.mapReturnEmpty("ket")
                        // Entries whose price has no digits are dropped before anything is stored.
                        if (harga.replace("\\D+".toRegex(), "").isNotEmpty()) {
                            var xNama = nama
                            try {
                                // The product is updated if its code is already in DBProduk and
                                // inserted otherwise, with the code used as the name when the name
                                // is empty. Database errors are only logged, and the entry is
                                // still listed.
                                val produk = dbProduk!!.getProdukByKode(kode)
                                xNama = nama.ifEmpty { kode }
                                if (produk != null) {
                                    dbProduk!!.updateProduk(produk.id, kode, xNama, harga)
                                } else {
                                    dbProduk!!.insertProduk(kode, xNama, harga)
                                }
                            } catch (e: Exception) {
                                AppLog.d(e.toString())
                                e.stackTrace
                            }
                            val hargaInt = harga.replace("\\D+".toRegex(), "").toLong()
                            // Status markers replace the price text: [G] or (G) shows "Gangguan",
                            // and [K] or (K) shows "Kosong". G is checked first, so an entry
                            // carrying both markers shows "Gangguan".
                            val hasil = if (hargaS.contains("[G]") || hargaS.contains("(G)")) {
                                "Gangguan"
                            } else if (hargaS.contains("[K]") || hargaS.contains("(K)")) {
                                "Kosong"
                            } else {
                                "Rp.$harga"
                            }
                            aHarga.add(Cekharga(kode, xNama, hasil, hargaInt, ikon, Setup.getIcon(this).gamesUrl, ket))
                        }
                    }
                } catch (e: Exception) {
                    // A failing entry is logged and skipped without stopping the rest of the list.
                    AppLog.d(e.toString())
                }
            }
            // Repeated entries, as judged by Cekharga equality, are removed while first-seen order
            // is kept. Because aHarga is not cleared here, replies split over several messages add
            // up and are deduplicated together.
            val uniqueHarga = LinkedHashSet(aHarga)
            aHarga.clear()
            aHarga.addAll(uniqueHarga)

            //progress
            hideProgressDialog()
            // The sheet is shown and the list rebuilt, so the sort preference is applied to the
            // whole accumulated list.
            binding.bottomSheet.visibility = View.VISIBLE
            setAdapter()
        } catch (e: Exception) {
            // Errors outside the per-entry loop still hide the progress dialog, so the screen does
            // not stay blocked.
            hideProgressDialog()
            AppLog.d(e.toString())

        }
    }

    private fun openMain() {
        finish()
    }

    private fun setupChat(message: String?) {
        mMessage = message
        // clearEnter is applied only when a custom separator is set; otherwise line breaks must
        // remain because regexProduk splits on them.
        if (hargaSplit!!.isNotEmpty()) mMessage = mMessage!!.clearEnter()
        AppLog.d(mMessage!!)
        //kode,nama.harga
        produkGet = mMessage!!.regexReturnList(regexCek!!)
        if (produkGet!!.isNotEmpty()) regexProduk()
    }

    companion object {
        private const val TAG = "GameActivity"
    }

}
