/*
 * Runs a screen that checks and pays an installment bill for a typed, picked or scanned number,
 * then lets the user confirm the payment. The chosen product's position indexes three parallel
 * comma-separated lists from Setup: names, check codes and pay codes. A check first looks in the
 * local history for today's result and otherwise sends a request; replies come back as chat text
 * through the shared view model. setupChat matches replies against "//"-separated patterns,
 * regexProduk pulls named fields out of a match, and setTxtData turns them into amounts, fills the
 * preview and enables buying. The buy dialog then sends the payment, using either the saved PIN or
 * a PIN prompt.
 */
package com.zalsato.activitymenu

import android.Manifest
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
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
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
import com.zalsato.databinding.ActivityHpBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.extra.today
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Fields hold the state of one check: the number, product index, raw parsed strings and computed
 * amounts are written by cekTagihan, regexProduk and setTxtData, and later read by the buy button.
 */
class HpActivity : BaseActivity() {
    private lateinit var binding: ActivityHpBinding
    /**
     * Set in onCreate and used for contact suggestions and for looking up today's check and pay
     * history.
     */
    var dbHandler: DbHistory? = null
    /**
     * Whole-rupiah amounts computed by setTxtData; the rp* strings below are their formatted
     * forms.
     */
    var admVal = 0
    var dendaVal = 0
    /**
     * Index into namaHp, hargaHp and bayarHp at once, so those three lists must have the same
     * number of entries.
     */
    private var hpPos = 0
    /**
     * Formatted total text taken from the preview when buying, not plain digits.
     */
    private var mHargaValue: String? = null
    /**
     * Reply currently being handled; setupChat reads this field rather than its own parameter.
     */
    var mMessage: String? = null
    var mRemark: String? = null
    private var mTujuan: String? = null
    var produkGet: String? = null
    var resultAdmin: String? = null
    /**
     * Raw strings from the reply's named groups; setTxtData strips them to digits before parsing.
     */
    private var resultBulan: String? = null
    private var resultDenda: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    var tagVal = 0
    var ttagVal = 0
    var viewModel: PesanViewModel? = null
    /**
     * Default label, replaced in cekTagihan by the name of the selected product.
     */
    var mProdukValue = "ANGSURAN HP"
    /**
     * Reply patterns separated by "//"; the first one that yields a non-empty map is used.
     */
    private var regexHp: String? = ""
    var regexDobel: String? = ""
    private var hargaHp: String? = ""
    private var bayarHp: String? = ""
    private var namaHp: String? = ""
    /**
     * Failure patterns, also separated by "//"; the product-specific list replaces the general one
     * when it is set.
     */
    var gagal: String? = ""
    /**
     * Grouping-only pattern, so 152500 is shown as 152,500 with the default locale's grouping
     * separator.
     */
    private val formatter = DecimalFormat("#,###,###")
    var regexSukses: String? = ""
    /**
     * Passed unchanged to both payment paths; nothing in this class changes it.
     */
    var counterGet = "1"

    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity is started.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val contactData = data!!.data
            // Reads the picked phone row; "data1" is the column that holds the number for phone
            // data rows, and use closes the cursor.
            val number = contentResolver.query(contactData!!, null, null, null, null)!!.use { cursor ->
                cursor.moveToFirst()
                cursor.getString(
                    cursor.getColumnIndex("data1")
                )
            }
            Log.e("Number", number)
            var updatedNumber: String = number
            // The country prefix becomes a leading zero, and then every non-digit is dropped: "+62
            // 812-3456-789" becomes "0 812-3456-789" and then "08123456789".
            if (updatedNumber.contains("+62")) {
                updatedNumber = updatedNumber.replace("+62", "0")
            }
            updatedNumber = Regex("\\D+").replace(updatedNumber, "")
            binding.tujuan.setText(updatedNumber)
        }
    }

    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // The scanner returns its text in the "SCAN_RESULT" extra, and that text is written
            // into the number field as it is.
            val resultScan = intent!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(resultScan)
        }
    }

    /**
     * The steps run in a fixed order: the theme is applied before super, the reply observer is
     * attached, and the Setup lists are loaded before clickListener, which splits namaHp to build
     * the spinner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityHpBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        try {
            // If ActivityMain has no instance, the !! throws, and the catch below closes the
            // screen.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat_2.observe(
                this,
                Observer<String> { msg ->
                    // several messages may arrive joined with "//"
                    if (msg.contains("//")) {
                        // Segments are handled in reverse. For "A//B//" the split gives "A", "B",
                        // "", and the reversed order is "", "B", "A"; the empty segment is
                        // skipped, so B is handled before A.
                        val devisi = msg.split("//").toTypedArray()
                        devisi.reverse()
                        for (dev in devisi) {
                            if (dev.isNotEmpty()) {
                                // Set before setupChat because setupChat reads mMessage.
                                mMessage = dev
                                setupChat(dev)
                            }
                        }
                    } else {
                        mMessage = msg
                        setupChat(msg)
                    }
                })
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        val setupS = Setup.getSukses(this)
        regexSukses = setupS.regexSukses
        regexDobel = setupS.regexDobel
        val setupH = Setup.getHp(this)
        hargaHp = setupH.harga_hp
        bayarHp = setupH.bayar_hp
        namaHp = setupH.nama_hp
        regexHp = setupH.regex_hp
        val kunci = Setup.getKunciTrx(this)
        gagal = if (!TextUtils.isEmpty(setupH.gagal_hp)) setupH.gagal_hp else kunci.gagal
        // The REMARK extra is read without a null check, so the screen must be started with
        // extras.
        mRemark = intent.extras!!.getString("REMARK")
        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.beli.isEnabled = false
        val sharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(this)
        val kontakOn = sharedPreferences.getBoolean("kontak", false)
        if (kontakOn) {
            // The value "2" turns on suggestions built from past numbers in history; any other
            // value uses device contacts, which need permission.
            val kontakList = KodeExtension().getString("kontakList", "2")
            if (kontakList == "2") {
                val historyNumbers = dbHandler!!.daoHistory().allHistoryNomor
                // Removes duplicates in place; a HashSet keeps no order, so the suggestions come
                // out in no set order.
                val uniqueNumbers = HashSet(historyNumbers)
                historyNumbers.clear()
                historyNumbers.addAll(uniqueNumbers)
                val riwayatKontakAdapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    historyNumbers
                )
                // Suggestions start appearing after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(riwayatKontakAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { parent: AdapterView<*>?, vie: View?, position: Int, id: Long -> hideKeyboard(this) }
            } else {
                contactsTask()
            }
        }
        val ic = intent.extras!!.getString("ICONS")
        val icons = ic ?: ""
        if (icons.isNotEmpty()) {
            GlideApp.with(this)
                .load(icons)
                .fitCenter()
                .into(binding.icons)
        }
        // Shows the balance from Util when the screen opens; it is not refreshed afterwards.
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        changePreview()
        // For the "IP" type the status dot follows network connectivity; for any other type it
        // follows the XMPP connection state.
        if (ActivityMain.type == "IP") {
            NetworkStateManager.instance?.networkConnectivityStatus?.observe(
                this,
                Observer<Boolean> { isConnected: Boolean ->
                    if (isConnected) {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    } else {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    }
                })
        } else {
            // Yellow means connected but not yet authenticated, and green means authenticated.
            // Disconnected, closed and failed show red, and any other state shows the offline
            // bubble.
            XMPPActivity.chatService!!.connectionState.observe(
                this,
                Observer { connectionState: XMPPClient.ConnectionState ->
                    when (connectionState.toString()) {
                        "CONNECTED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_yellow)
                        "AUTHENTICATED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                        "DISCONNECTED", "CLOSED", "FAILED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                        else -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_offline)
                    }
                })
        }
    }

    /**
     * Passes the divider, and then each preview row's three views, to changeFont, so every row of
     * the bill preview gets the same font treatment.
     */
    private fun changePreview() {
        changeFont(binding.include.garis.garisbyr)
        changeFont(
            binding.include.idpelTv,
            binding.include.idpelTt,
            binding.include.idpel
        )
        changeFont(
            binding.include.namaTv,
            binding.include.namaTt,
            binding.include.nama
        )
        changeFont(
            binding.include.periodeTv,
            binding.include.periodeTt,
            binding.include.periode
        )
        changeFont(
            binding.include.bulanTv,
            binding.include.bulanTt,
            binding.include.bulan
        )
        changeFont(
            binding.include.refTv,
            binding.include.refTt,
            binding.include.ref
        )
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(
            binding.include.dendaTv,
            binding.include.dendaTt,
            binding.include.denda
        )
        changeFont(
            binding.include.ttagTv,
            binding.include.ttagTt,
            binding.include.ttag
        )
        changeFont(
            binding.include.jualTv,
            binding.include.jualTt,
            binding.include.jual
        )
    }

    /**
     * After the permission is granted, EasyPermissions calls this method again for RC_CONTACT2, so
     * it comes back through the granted branch. This only works because onRequestPermissionsResult
     * forwards the result to EasyPermissions.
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

    /**
     * Reuses the contact adapter kept by ActivityMain, but only when ActivityMain's autoTextView
     * exists; picking a People entry writes its data as the number.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { parent: AdapterView<*>?, vie: View?, pos: Int, id: Long ->
                        val people =
                            binding.tujuan.adapter.getItem(pos) as People
                        val number = people.data.toString()
                        binding.tujuan.setText(number)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the preview when the screen leaves view; whether the buy button is enabled is left
     * unchanged.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Removes this activity's observers from pesanChat_2, so replies stop reaching a destroyed
     * screen.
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

    /**
     * Opens the picker on phone rows, so the result Uri points at a row that has the "data1"
     * number column read by the launcher above.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val contact = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(contact)
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT, Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Starts with buying disabled and the preview hidden; they only show after a successful
     * setTxtData.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        binding.beli.setOnClickListener {
            // The number is read and normalised again at buy time through phoneNumber, so the
            // dialog shows the field's current value.
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            // The pay code sits at the same index as the product that was checked.
            val hr = bayarHp!!.split(",").toTypedArray()[hpPos]
            val alertDialog = AlertDialog.Builder(this).create()
            val inflater = layoutInflater
            val dialogBinding = DialogTransaksiBinding.inflate(inflater)
            val window = alertDialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mProdukValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue
            dialogBinding.tilJual.visibility = View.VISIBLE
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Removes itself before rewriting the text, so setText does not call it again, and
                // adds itself back afterwards. Typing "15000" becomes "15,000" with the cursor
                // moved to the end.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) {
                        return
                    }
                    dialogBinding.jual.removeTextChangedListener(this)
                    try {
                        var givenString = s.toString()
                        val longval: Long
                        givenString = Regex("[^\\d]").replace(givenString, "")
                        longval = givenString.toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString = decimalFormat.format(longval)
                        dialogBinding.jual.text!!.clear()
                        dialogBinding.jual.setText(formattedString)
                        dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // The selling price starts at the bill total. Buying is only enabled after setTxtData
            // has put that total into harga.
            val hargaJual = Regex("\\D+").replace(binding.harga.text.toString(), "")
            dialogBinding.jual.setText(decimalFormat.format(hargaJual.toLong()))
            dialogBinding.kirim.setOnClickListener {
                // The class removes every non-digit, so "152,500" becomes "152500"; an empty
                // result is sent as "0".
                val jualstr = Regex("[\\D+]").replace(
                    dialogBinding.jual.text.toString(), ""
                )
                val jual: String
                jual = jualstr.ifEmpty { "0" }
                // With a saved PIN the payment is sent at once; otherwise dialogTrxPin asks for
                // the PIN first.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    preKirimTrx(
                        hr,
                        mTujuan!!,
                        pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        jual
                    )
                } else {
                    dialogTrxPin(hr, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
                }
                alertDialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener { alertDialog.dismiss() }
            alertDialog.setView(dialogBinding.root)
            alertDialog.show()
        }
        // Saving a custom admin fee recomputes the amounts. If no bill has been parsed yet, the
        // null result fields send setTxtData into its NullPointerException branch, which keeps
        // buying disabled.
        binding.adminSet.setOnClickListener {
            val dialogFragmentHp = AdminCekDialog("admpashp")
            dialogFragmentHp.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    setTxtData()
                }
            })
            dialogFragmentHp.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener { checkCameraPermissions() }
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change disables buying, so a bill checked for another number is not paid.
                // Below 5 characters the preview is also hidden and product selection disabled.
                // At 5 or more, afterTextChanged enables the spinner again.
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.cekLay.visibility = View.GONE
                    binding.spHp.isEnabled = false
                }
            }

            // The counter counts digits only, so "0812-34" shows 6.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    val tujuanStrip = Regex("\\D+").replace(s.toString(), "")
                    binding.tujCounter.text = tujuanStrip.length.toString()
                    if (s.length > 4) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spHp.isEnabled = true
                    }
                }
            }
        })
        // Each product name uses a bundled logo when LogoExtension returns a non-zero resource,
        // and the remote hp icon URL otherwise.
        val hasil = namaHp!!.split(",").toTypedArray()
        val listItems: MutableList<MySpinnerItem> = ArrayList()
        for (i_hp in hasil) {
            val logo = LogoExtension().getLogo(i_hp)
            if (logo != 0) {
                listItems.add(MySpinnerItem(i_hp, null, null, logo))
            } else {
                listItems.add(MySpinnerItem(i_hp, null, Setup.getIcon(this).hpUrl))
            }
        }
        binding.spHp.setSpinner(binding.spHp, listItems, this)
        // With a single product it is selected up front, and tapping the spinner runs the check
        // for index 0 directly.
        if (listItems.size == 1) {
            binding.spHp.selectItemByIndex(0)
            binding.spHp.setOnClickListener {
                hpPos = 0
                cekTagihan(hpPos)
            }
        }
        // Picking a product stores its index and starts the check at once.
        binding.spHp.setOnSpinnerItemSelectedListener(
            OnSpinnerItemSelectedListener<MySpinnerItem?> { oldIndex, oldItem, pos, item ->
                hpPos = pos
                cekTagihan(pos)
            })
        binding.spHp.setIsFocusable(true)
        // Stays disabled until the number field reaches five characters, as set in the text
        // watcher.
        binding.spHp.isEnabled = false
        findViewById<View>(R.id.contact).setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Prefers today's history over a new request. A successful check from today with a message,
     * when there was no successful payment today, is reused and nothing is sent. A failed one
     * opens the duplicate dialog. Otherwise a request goes out.
     */
    private fun cekTagihan(hpPos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        if (hpPos > -1) {
            this.mProdukValue = namaHp!!.split(",").toTypedArray()[hpPos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = phoneNumber(mTujuan!!)
            val kodeCek = hargaHp!!.split(",").toTypedArray()[hpPos]
            // Checks are stored under the check code as it is, while payments are looked up with
            // the pay code in upper case.
            val cekHistory = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeCek)
            val kodeBayar = bayarHp!!.split(",").toTypedArray()[hpPos]
            val bayarHistory = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!,
                kodeBayar.uppercase(Locale.getDefault())
            )
            // The count starts at 1 and adds one for each of today's successful payments and each
            // of today's checks that has a message. One payment and one check today send 3.
            var jumlahBayar = 1
            var status = false
            if (bayarHistory.isNotEmpty()) {
                for (d in bayarHistory) {
                    AppLog.d(d.sn)
                    val saatIni = System.currentTimeMillis()
                    val tglRiwayat = stringToDate(d.tgl!!, saatIni)
                    // Only entries whose parsed date is after today are counted.
                    if (tglRiwayat.after(today)) {
                        if (d.msg!!.isNotEmpty() && d.status == "SUKSES") {
                            jumlahBayar += 1
                            status = true
                        }
                    }
                }
            }
            if (cekHistory.isNotEmpty()) {
                for (dataHistory in cekHistory) {
                    AppLog.d(dataHistory.sn)
                    val saatIni = System.currentTimeMillis()
                    val tglRiwayat = stringToDate(dataHistory.tgl!!, saatIni)
                    if (tglRiwayat.after(today)) {
                        if (dataHistory.msg!!.isNotEmpty()) {
                            jumlahBayar += 1
                            if (!status) {
                                if (dataHistory.status == "SUKSES") {
                                    // The stored reply is parsed again without a new request, and
                                    // return skips sendCekPascaTrx.
                                    regexProduk(dataHistory.msg!!)
                                } else {
                                    openDialogDobelCek(dataHistory)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("".plus("$mTujuan $kodeCek"))
            sendCekPascaTrx(kodeCek, mTujuan, jumlahBayar.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Stops at the first pattern that gives a non-empty map. setTxtData runs even when no pattern
     * matched, and then it works on whatever result values were there before.
     */
    private fun regexProduk(getMessage2: String) {
        val hasilx = regexHp!!.split("//").toTypedArray()
        for (regex_h in hasilx) {
            val hasilmap = regexReturnMap(getMessage2, regex_h)
            if (hasilmap != null) {
                if (hasilmap.isNotEmpty()) {
                    binding.include.nama.text = mapReturnStrip(hasilmap, "nama")
                    binding.include.periode.text = mapReturnStrip(hasilmap, "periode")
                    // Missing groups fall back to one month, and to "0" for every amount.
                    resultBulan = mapReturnEmpty(hasilmap, "jml_bulan").ifEmpty { "1" }
                    resultTag = mapReturnEmpty(hasilmap, "tagihan").ifEmpty { "0" }
                    resultTtag = mapReturnEmpty(hasilmap, "total").ifEmpty { "0" }
                    resultAdmin = mapReturnEmpty(hasilmap, "admin").ifEmpty { "0" }
                    resultDenda = mapReturnEmpty(hasilmap, "denda").ifEmpty { "0" }
                    break
                }
            }
        }
        setTxtData()
    }

    /**
     * The custom admin from "admpashp" is used only when "admpas" is on and the value is not
     * "DEFAULT"; otherwise the admin parsed from the reply is used.
     */
    fun setTxtData() {
        try {
            var admPasTxt = KodeExtension().getString("admpashp")
            if (!KodeExtension().getBoolean("admpas", false) || admPasTxt == "DEFAULT") {
                admPasTxt = resultAdmin ?: "0"
            }
            resultTag = Regex("\\D+").replace(resultTag!!, "")
            resultTtag = Regex("\\D+").replace(resultTtag!!, "")
            val admPasStrip = Regex("\\D+").replace(admPasTxt!!, "")
            resultDenda = Regex("\\D+").replace(resultDenda!!, "")
            val sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this)
            val admPerBulan = sharedPreferences.getBoolean("admbln", false)
            var pengali = 1
            if (admPerBulan) {
                // With per-month admin, the admin is multiplied by the months: an admin of 2500
                // over 3 months gives 7500.
                pengali = Regex("\\D+").replace(resultBulan!!, "").toInt()
            }
            admVal = admPasStrip.toInt() * pengali
            dendaVal = resultDenda!!.toInt()
            // When tagihan is non-zero, the total is built up as tagihan + admin + denda.
            // Otherwise the bill is worked back from the total: a total of 152500 with admin 2500
            // and denda 0 gives 150000. When both are "0", the bill is 0 and the total is
            // admin + denda.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            } else {
                tagVal = 0
                ttagVal = admVal + dendaVal
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dendaVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            // A value that will not parse as a number leaves the earlier preview text in place and
            // keeps buying disabled.
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        }
        // Only a full computation reaches this point, and it fills the preview, shows the number
        // as the customer id and enables buying.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        binding.harga.text = rpttag
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Drops replies that do not contain the current number in the form given by pascaNumber, so a
     * reply for another number never fills this preview. Every matching reply is then passed to
     * ProsesHelper.
     */
    private fun setupChat(message: String) {
        mMessage = mMessage!!.clearEnter()
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) {
            return
        }
        val activity: Activity = this
        ProsesHelper(this).onProses(activity, mMessage!!)
        if (regexHp!!.isNotEmpty()) {
            val patterns = regexHp!!.split("//").toTypedArray()
            for (pattern in patterns) {
                // The first matching pattern is parsed into the preview and closes the progress
                // dialog, and the failure patterns are checked after that.
                if (regexReturnCek(mMessage, pattern)) {
                    produkGet = mMessage
                    Log.d("getMessage2", mMessage!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }
        // failure patterns: the first one that matches decides
        if (gagal!!.isNotEmpty()) {
            // A match with a non-empty keterangan opens the failure dialog. The sneaker and the
            // closing of the progress dialog depend only on regexGagalCek for the same pattern.
            val regex = gagal!!.split("//").toTypedArray()
            for (r in regex) {
                val hasil = regexReturnMap(mMessage, r)
                if (hasil != null && hasil.isNotEmpty()) {
                    val keterangan = mapReturnEmpty(hasil, "keterangan")
                    if (keterangan.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", keterangan)
                    }
                    if (regexGagalCek(mMessage, r)) {
                        showSneaker(activity, mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }
            return
        }
    }

    /**
     * Asks ScanActivity for barcode mode with QR turned off; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    companion object {
        private const val TAG = "HpActivity"
    }
}
