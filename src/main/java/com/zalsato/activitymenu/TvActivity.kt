/*
 * Handles one TV instalment bill from lookup to payment: the user enters a customer number, picks
 * a product, the bill is checked, and the reply fills a preview that can then be paid. Product
 * names, check codes, pay codes and reply patterns come from Setup as lists that share the same
 * index. cekTagihan first searches today's local history and may reuse a stored reply or show a
 * duplicate dialog; otherwise it sends a check request. Chat replies arrive through the view
 * model's pesanChat_2 and flow through setupChat, regexProduk and setTxtData, which compute the
 * amounts and enable the buy button. Many fields hold state shared across these steps, mainly
 * mTujuan, tvPos and the result strings.
 */
package com.zalsato.activitymenu

import android.Manifest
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
import android.widget.AdapterView
import android.widget.Toast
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
import com.zalsato.databinding.ActivityTvBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.getToday
import com.zalsato.extra.clearEnter
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Screen state lives in mutable fields. A bill check writes them and a later reply reads them, so
 * the order is: a check sets the product and number, then setupChat parses the reply against that
 * same number.
 */
class TvActivity : BaseActivity() {

    private lateinit var binding: ActivityTvBinding
    var dbHandler: DbHistory? = null
    var viewModel: PesanViewModel? = null
    var mMessage: String? = null
    var mRemark: String? = null
    /**
     * Defaults to "ANGSURAN TV". cekTagihan replaces it with the name at the chosen position, and
     * the confirmation dialog and the send call then use that name.
     */
    var mProdukValue: String = "ANGSURAN TV"
    /**
     * Holds the destination number after pascaNumber. It is recomputed from the input field by the
     * buy button, by cekTagihan and by setupChat, so each of them sees the current text.
     */
    private var mTujuan: String? = null
    /**
     * Holds reply patterns separated by "//". regexProduk and setupChat try them in order, and the
     * first pattern that matches is used.
     */
    private var regexTv: String? = ""
    var regexDobel: String? = ""
    /**
     * hargaTv, bayarTv and namaTv are comma-separated lists aligned by index. The check code, pay
     * code and product name for one product all sit at the same position, so the lists must have
     * the same number of entries or indexing by tvPos throws.
     */
    private var hargaTv: String? = ""
    private var bayarTv: String? = ""
    private var namaTv: String? = ""
    /**
     * Holds failure patterns separated by "//". setupChat uses them to detect a failed transaction
     * in a reply.
     */
    var gagal: String? = ""
    /**
     * Holds the admin fee taken from the reply. setTxtData uses it only when no admin setting
     * overrides it.
     */
    var resultAdmin: String? = null
    var produkGet: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    var rptag: String? = null
    private var mHargaValue: String? = null
    var regexSukses: String? = ""
    private var resultBulan: String? = null
    private var resultDenda: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    /**
     * These integer amounts are computed in setTxtData from the result strings and formatted into
     * the rp* strings.
     */
    var admVal = 0
    var ttagVal = 0
    var dendaVal = 0
    var tagVal = 0
    /**
     * Groups thousands using the default locale's symbols. For example, 112500 becomes "112,500"
     * where the separator is a comma.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Holds the product index used by the last bill check. The buy button reads the pay code at
     * this same index, so the payment matches the product that was checked.
     */
    private var tvPos = 0
    /**
     * Holds the position passed in the intent. Bundle.getInt returns 0 when "POS" is missing, so a
     * caller must pass -1 explicitly to let the user choose freely from all products.
     */
    private var tvPosTr = 0
    /**
     * Set to "1" here and passed as the counter argument to preKirimTrx or dialogTrxPin.
     */
    var counterGet: String = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTvBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        Log.d(TAG, "+++ ON CREATE +++")

        // The history database backs both the number suggestions and the duplicate-check logic in
        // cekTagihan.
        dbHandler = DbHistory.getInstance(this)
        try {
            // Depends on ActivityMain.instance being set. If it is null, the !! throws, the catch
            // below runs and the activity finishes.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat_2.observe(this) { message: String ->
                if (message.contains("//")) {
                    // Splits on "//" and drops trailing empty pieces, so one chat update can carry
                    // several replies. Each non-empty piece is handled, last one first.
                    // mMessage is set before setupChat because setupChat reads mMessage, not its
                    // argument.
                    val messages = message.split("//".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val list = listOf(*messages).toMutableList()
                    list.reverse()
                    for (string in list) {
                        if (string.isNotEmpty()) {
                            mMessage = string
                            setupChat(string)
                        }
                    }
                } else {
                    // A message without "//" is handled as a single reply.
                    mMessage = message
                    setupChat(message)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()

        // Config is read before initView and clickListener because clickListener splits namaTv
        // with !!. Moving these reads later would throw.
        val getRegex = Setup.getSukses(this)
        regexSukses = getRegex.regexSukses
        regexDobel = getRegex.regexDobel

        val getTv = Setup.getTv(this)
        hargaTv = getTv.harga_tv
        bayarTv = getTv.bayar_tv
        namaTv = getTv.nama_tv
        regexTv = getTv.regex_tv

        val getKunci = Setup.getKunciTrx(this)
        val gagalTv = getTv.gagal_tv
        // Uses the TV-specific failure patterns when they exist; otherwise it falls back to the
        // general failure patterns from the transaction keys.
        gagal = if (!TextUtils.isEmpty(gagalTv)) gagalTv else getKunci.gagal

        // Uses !! on extras, so starting this screen without any extras throws.
        mRemark = intent.extras!!.getString("REMARK")
        tvPosTr = intent.extras!!.getInt("POS")

        initView()
        clickListener()

        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val daftarKontak = pref.getBoolean("kontak", false)
        // The "kontak" preference turns on number suggestions. A "kontakList" value of "2"
        // suggests numbers from past history; any other value asks for contacts permission and
        // uses the device contact adapter.
        if (daftarKontak) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val historyList = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the list through a HashSet removes duplicate numbers but does not keep
                // their order.
                val listSet = HashSet(historyList)
                historyList.clear()
                historyList.addAll(listSet)
                val adapter =
                    RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, historyList)
                binding.tujuan.threshold = 2 //will start working from the second character
                binding.tujuan.setAdapter(adapter) //setting the adapter data into the AutoCompleteTextView
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        hideKeyboard(
                            this
                        )
                    }
            } else {
                contactsTask()
            }
        }

        // The empty default means the string is never null, so an absent icon just skips loading.
        val icons = intent.extras!!.getString("ICONS", "")
        if (icons.isNotEmpty()) {
            GlideApp.with(this).load(icons).fitCenter().into(binding.icons)
        }

        binding.saldo.text = "Rp. ".plus(Util.saldo)
        binding.remark.isSelected = true
        changePreview()

        // Shows connection status with a coloured dot. "IP" mode watches general network state,
        // while other modes map the XMPP connection state names to colours, with any unlisted
        // state shown as offline.
        if (ActivityMain.type == "IP") {
            NetworkStateManager.instance?.networkConnectivityStatus?.observe(this) {
                if (it) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            // Uses !! on chatService, so it must already exist in non-IP mode or this throws.
            XMPPActivity.chatService!!.connectionState.observe(this) {
                binding.xmppNtf.setImageResource(
                    when (it.toString()) {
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
     * Applies changeFont to each preview row as a group of three views: a separator first, then
     * one group per row from customer id to the selling price.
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
                binding.include.periodeTv,
                binding.include.periodeTt,
                binding.include.periode
            )
        )
        changeFont(
            arrayOf(
                binding.include.bulanTv,
                binding.include.bulanTt,
                binding.include.bulan
            )
        )
        changeFont(
            arrayOf(
                binding.include.refTv,
                binding.include.refTt,
                binding.include.ref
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
                binding.include.dendaTv,
                binding.include.dendaTt,
                binding.include.denda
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
     * EasyPermissions calls this again after a grant with the code CONTACTS_SCAN_PERMISSION. That
     * second call only happens because onRequestPermissionsResult forwards the result.
     */
    @AfterPermissionGranted(CONTACTS_SCAN_PERMISSION)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                CONTACTS_SCAN_PERMISSION,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Uses the shared contact adapter from ActivityMain only when ActivityMain.autoTextView is
     * set. A picked item is cast to People, and its data is written into the number field.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        val people = binding.tujuan.adapter.getItem(position) as People
                        //setting the clicked data into the AutoCompleteTextView
                        val data: String = people.data.toString()
                        binding.tujuan.setText(data)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the bill preview when the screen stops, so a stale bill is not shown when the user
     * returns.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Removes this activity's observers from pesanChat_2 so later chat replies no longer call
     * setupChat on a destroyed screen. Any exception is only printed.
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

    //------------- CONTACT ------------- //
    var contactActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val contactUri = data!!.data
                // Reads the phone DATA column from the first row of the picked contact.
                val cursor = contentResolver.query(contactUri!!, null, null, null, null)
                cursor!!.moveToFirst()
                val numberIndex: Int = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA)
                val number: String = cursor.getString(numberIndex)
                cursor.close()
                Log.e("Number", number)
                var nowaString = number
                // Normalises the number to local digits. For example, "+62 812-3456" becomes "0
                // 812-3456" and then "08123456".
                if (nowaString.contains("+62")) {
                    nowaString = nowaString.replace("+62", "0")
                }
                val nowa: String = nowaString.replace("\\D+".toRegex(), "")
                // Setting the text fires the number watcher, which disables the buy button until a
                // new check is done.
                binding.tujuan.setText(nowa)
            }
        }

    /**
     * Opens the phone-number picker once contacts permission is held. Otherwise it requests
     * permission under CONTACTS_PERMISSION so EasyPermissions reruns this method after a grant.
     */
    @AfterPermissionGranted(CONTACTS_PERMISSION)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contactIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(contactIntent)
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                CONTACTS_PERMISSION,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Starts with the buy button disabled and the preview, check row and bottom sheet hidden.
     * setTxtData is the step that reveals them.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Wires all click and text listeners and builds the product spinner. It must run after namaTv
     * is loaded.
     */
    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        // Builds the confirmation dialog from the preview. The total comes from the ttag text that
        // setTxtData wrote, and the pay code comes from position tvPos.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            val bayarValue = bayarTv!!.split(",".toRegex()).toTypedArray()[tvPos]

            //------------ DIALOG KONFIRMASI PEMBELIAN ------------
            val dialog = AlertDialog.Builder(this).create()
            val inflater = layoutInflater
            val view = DialogTransaksiBinding.inflate(inflater)

            //-- Set Transparant bg
            val window = dialog.window!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            view.saldo.setText(R.string.rp4)
            view.saldo.append(Util.saldo)
            view.namaProduk.text = mProdukValue
            view.noTujuan.text = mTujuan
            view.harga.text = mHargaValue
            view.tilJual.visibility = View.VISIBLE
            // The watcher is attached before setText so the initial value also passes through it.
            // For example, a harga of "112,500" becomes the digits "112500", which are then
            // formatted with decimalFormat.
            view.jual.addTextChangedListener(TvJualWatcher(view, this))
            view.jual.setText(
                decimalFormat.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()
                )
            )

            //-- Button Kirim pesan
            view.kirim.setOnClickListener {
                // The class "[\\D+]" removes every non-digit character. An empty result is sent as
                // "0".
                var jual = view.jual.text.toString().replace("[\\D+]".toRegex(), "")
                if (jual.isEmpty()) jual = "0"
                // When Util.pinB is true, the stored transaction PIN is used directly. Otherwise
                // dialogTrxPin asks for the PIN before sending.
                if (Util.pinB) {
                    preKirimTrx(
                        bayarValue,
                        mTujuan!!,
                        Util.pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        jual
                    )
                } else {
                    dialogTrxPin(bayarValue, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                dialog.dismiss()
            }
            view.batal.setOnClickListener { dialog.dismiss() }

            //-- Set seluruh layout dialog
            dialog.setView(view.root)
            dialog.show()
        }
        binding.adminSet.setOnClickListener {
            // Edits the "admpastv" setting, which setTxtData reads as the admin override.
            val adminSetDialog = AdminCekDialog("admpastv")
            adminSetDialog.setOnSimpanClickListener(AdminSimpanListener(this))
            adminSetDialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener { checkCameraPermissions() }
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            // Clears any error shown under the number field as soon as the user edits it.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change disables buying, so a bill checked for another number is not paid.
                // Fewer than 5 characters also clears the bill and locks the product spinner.
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.spTv.isEnabled = false
                }
            }

            // The counter shows how many digits are in the number. At 5 or more characters the
            // check row and spinner become available; at 4 or fewer, onTextChanged hides them. For
            // example, a length of 4 is hidden and a length of 5 is shown.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    val tujQty = s.toString().replace("\\D+".toRegex(), "")
                    binding.tujCounter.text = tujQty.length.toString()
                    if (s.length > 4) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spTv.isEnabled = true
                    }
                }
            }
        })

        //---------- BUILD SPINNER ----------
        val produkArray = namaTv!!.split(",".toRegex()).toTypedArray()
        val produk: MutableList<MySpinnerItem> = ArrayList()
        when {
            tvPosTr > -1 -> {
                val tv = produkArray[tvPosTr]
                val getLogo = LogoExtension().getLogo(tv)
                // A nonzero value from getLogo is used as the item's image. A value of zero falls
                // back to the tvUrl icon from Setup.
                if (getLogo != 0) {
                    produk.add(
                        MySpinnerItem(
                            "Cek Tagihan",
                            null,
                            null,
                            getLogo,
                            null,
                            0,
                            0,
                            null, null, null, null
                        )
                    )
                } else {
                    produk.add(
                        MySpinnerItem(
                            "Cek Tagihan",
                            null, Setup.getIcon(this).tvUrl,
                            null, null,
                            0, 0,
                            null, null, null,
                            null
                        )
                    )
                }
            }
            produkArray.isNotEmpty() -> {
                for (tv in produkArray) {
                    val getLogo = LogoExtension().getLogo(tv)
                    if (getLogo != 0) {
                        produk.add(
                            MySpinnerItem(
                                tv,
                                null,
                                null,
                                getLogo,
                                null,
                                0,
                                0,
                                null, null, null, null
                            )
                        )
                    } else {
                        produk.add(
                            MySpinnerItem(
                                tv,
                                null, Setup.getIcon(this).tvUrl,
                                null, null,
                                0, 0,
                                null, null, null,
                                null
                            )
                        )
                    }
                }
            }
        }
        setSpinner(binding.spTv, binding.spTv, produk, this)
        // When the position is fixed or there is only one product, clicking the spinner itself
        // runs the check on that index without needing a selection change.
        when {
            tvPosTr > -1 -> {
                //-- Select Item Position Transfer from Intent
                binding.spTv.selectItemByIndex(0)
                binding.spTv.setOnClickListener {
                    tvPos = tvPosTr //Tetap pada value dari Intent
                    cekTagihan(tvPos)
                }
            }
            produk.size == 1 -> {
                binding.spTv.selectItemByIndex(0)
                binding.spTv.setOnClickListener {
                    tvPos = 0
                    cekTagihan(tvPos)
                }
            }
        }
        // A fixed intent position overrides whichever index the user selects.
        binding.spTv.setOnSpinnerItemSelectedListener<Any?> { _, _, newIndex, _ ->
            tvPos = if (tvPosTr > -1) tvPosTr else newIndex
            cekTagihan(tvPos)
        }
        binding.spTv.setIsFocusable(true)
        // Stays disabled until the number field reaches 5 characters.
        binding.spTv.isEnabled = false
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Checks today's history before sending a request. A successful payment today adds 1 to the
     * counter per entry and sets dobelSukses, and each of today's check entries also adds 1.
     * Without a payment today, the first check entry is reused and no request is sent.
     */
    private fun cekTagihan(pos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        // A negative position means no product is chosen, so the code shows a toast instead.
        if (pos > -1) {
            mProdukValue = namaTv!!.split(",".toRegex()).toTypedArray()[pos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            val kodeCek = hargaTv!!.split(",".toRegex()).toTypedArray()[pos]
            val historyProduk = ArrayList<DataHistory>()
            historyProduk.clear()
            historyProduk.addAll(dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeCek))
            val kodeBayar = bayarTv!!.split(",".toRegex()).toTypedArray()[pos]
            val bayarHistory = ArrayList<DataHistory>()
            bayarHistory.clear()
            bayarHistory.addAll(
                dbHandler!!.daoHistory().getHistoryByNmr(
                    mTujuan!!,
                    kodeBayar.uppercase(Locale.getDefault())
                )
            )
            var mCounter = 1
            var dobelSukses = false
            if (bayarHistory.isNotEmpty()) {
                for (history in bayarHistory) {
                    AppLog.d(history.sn)
                    //--- Cek Tanggal Transaksi > Hari ini
                    if (stringToDate(
                            history.tgl!!,
                            System.currentTimeMillis()
                        ).after(getToday())
                    ) {
                        if (history.msg!!.isNotEmpty()) {
                            if (history.status == "SUKSES") {
                                mCounter++
                                dobelSukses = true
                            }
                        }
                    }
                }
            }
            if (historyProduk.isNotEmpty()) {
                for (history in historyProduk) {
                    AppLog.d(history.sn)
                    //--- Cek Tanggal Transaksi > Hari ini
                    if (stringToDate(
                            history.tgl!!,
                            System.currentTimeMillis()
                        ).after(getToday())
                    ) {
                        if (history.msg!!.isNotEmpty()) {
                            mCounter++
                            if (!dobelSukses) {
                                // A stored successful reply fills the preview through regexProduk,
                                // and any other status opens the duplicate dialog. For example,
                                // with no payment today and one SUKSES check, the counter becomes
                                // 2 but nothing is sent.
                                when (history.status) {
                                    "SUKSES" -> regexProduk(history.msg!!)
                                    else -> openDialogDobelCek(history)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $kodeCek")
            // Sends the check with the counter as text. For example, one payment and two checks
            // today give 1+1+2, which is sent as "4".
            sendCekPascaTrx(kodeCek, mTujuan!!, mCounter.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Tries each reply pattern and fills name, period and the result strings from the first match.
     * Missing values default to a month count of "1" and zero amounts. When no pattern matches,
     * the fields keep their earlier values and setTxtData still runs.
     */
    private fun regexProduk(produkGet: String) {
        val dataArr = regexTv!!.split("//".toRegex()).toTypedArray()
        for (sn in dataArr) {
            if (regexReturnCek(produkGet, sn)) {
                binding.include.nama.text = regexReturnStrip(produkGet, sn, "nama")
                binding.include.periode.text = regexReturnStrip(produkGet, sn, "periode")
                resultBulan = regexReturnEmpty(produkGet, sn, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = regexReturnEmpty(produkGet, sn, "tagihan")
                if (resultTag.isNullOrEmpty()) resultTag = "0"
                resultAdmin = regexReturnEmpty(produkGet, sn, "admin")
                if (resultAdmin.isNullOrEmpty()) resultAdmin = "0"
                resultDenda = regexReturnEmpty(produkGet, sn, "denda")
                if (resultDenda.isNullOrEmpty()) resultDenda = "0"
                resultTtag = regexReturnEmpty(produkGet, sn, "total")
                if (resultTtag.isNullOrEmpty()) resultTtag = "0"
                break
            }
        }
        setTxtData()
    }

    /**
     * Computes the amounts from the result strings. Any NumberFormatException, or a
     * NullPointerException from fields never filled, clears harga and keeps the buy button
     * disabled instead of showing a preview.
     */
    internal fun setTxtData() {
        try {
            var admpas = KodeExtension().getString("admpastv") //Admin SETTING
            // The admin setting applies only when "admpas" is true and the value is not "DEFAULT".
            // Otherwise the admin from the reply is used, or "0" if there is none.
            if (!KodeExtension().getBoolean("admpas", false) || admpas == "DEFAULT")
                admpas = resultAdmin ?: "0" //Admin by API

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            val admGet = admpas!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            //-- Kalkulasi Admin
            var admBln = 1
            // With "admbln" on, the admin fee is multiplied by the month count. For example, 2500
            // admin for 3 months gives 7500.
            if (PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("admbln", false)
            ) {
                admBln = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }
            admVal = admGet.toInt() * admBln

            //-- Kalkulasi Tagihan
            var denda = 0
            if (resultDenda != "0" && resultDenda != null) {
                denda = resultDenda!!.toInt()
            }

            // When the bill amount is present, total = bill + admin + fine. For example, 100000 +
            // 7500 + 5000 = 112500. Otherwise the bill is derived from the total. If both are "0",
            // the bill is 0 and the total is admin + fine.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denda)
            } else {
                tagVal = 0
                ttagVal = admVal + denda
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
            binding.harga.setText("")
            binding.beli.isEnabled = false
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.harga.setText("")
            binding.beli.isEnabled = false
            return
        }

        //-- Setting Inclue layout
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag

        binding.harga.setText(rpttag)
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Ignores any reply that does not contain the current number, so replies for other numbers
     * leave this preview alone. ProsesHelper processes the message before the success and failure
     * patterns run.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) {
            return
        }

        //Proses Data Akun
        val task = ProsesHelper(this)
        task.onProses(this, mMessage!!)

        //-- SUKSES
        if (regexTv!!.isNotEmpty()) {
            for (sn in regexTv!!.split("//".toRegex()).toTypedArray()) {
                if (regexReturnCek(mMessage!!, sn)) {
                    produkGet = mMessage
                    Log.d("getMessage2", produkGet!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        //cek Gagal
        if (gagal!!.isNotEmpty()) {
            // Failure patterns are checked even after a success match. For a matching pattern, a
            // non-empty "keterangan" group is shown in a dialog, and regexGagalCek decides whether
            // to show the sneaker and close the progress dialog.
            for (sn in gagal!!.split("//".toRegex()).toTypedArray()) {
                if (regexReturnCek(mMessage!!, sn)) {
                    val viewGagal: String = regexReturnEmpty(mMessage!!, sn, "keterangan")
                    if (viewGagal.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", viewGagal)
                    }
                    if (regexGagalCek(mMessage!!, sn)) {
                        showSneaker(this, mMessage!!)
                        hideProgressDialog()
                    }
                    break
                }
            }
        }
    }

    //-- Scan Barcode
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    var scanActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val scanContent = data!!.getStringExtra("SCAN_RESULT")
                // Putting SCAN_RESULT into the number field runs the same watcher as typing, so
                // the number must be checked again before buying.
                binding.tujuan.setText(scanContent)
            }
        }

    /**
     * Starts the scan once camera permission is held. Otherwise it requests permission under
     * cameraPermissionCode, and EasyPermissions reruns this method after a grant.
     */
    @AfterPermissionGranted(cameraPermissionCode)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                cameraPermissionCode,
                Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions lets it rerun the @AfterPermissionGranted
        // method whose code matches requestCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * The three request codes are distinct, so each granted permission reruns only its own
     * annotated method.
     */
    companion object {
        private const val TAG = "TvActivity"
        private const val CONTACTS_PERMISSION = 12324
        private const val CONTACTS_SCAN_PERMISSION = 12327
        private const val cameraPermissionCode = 12323
    }
}
