/*
 * Runs the screen for checking and paying a postpaid bill for a destination number. The number
 * comes from typing, history or contact autocompletion, the contact picker or a scan, and five or
 * more characters enable the product spinner. A spinner choice calls cekTagihan, which either
 * reuses one of today's stored replies or sends a check request carrying a per-number counter.
 * Replies arrive on the view model's pesanChat_2 LiveData and pass through setupChat, regexProduk
 * and then setTxtData, which fills the shared result and amount fields, shows the preview and
 * enables buying. The buy button opens a confirmation dialog that sends the payment through
 * preKirimTrx or dialogTrxPin.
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
import android.widget.ListAdapter
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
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
import com.zalsato.databinding.ActivityPpobBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.LogoExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.meyerlaurent.cactv.People

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * The result and amount fields are shared state: regexProduk writes the parsed strings, setTxtData
 * turns them into numbers and display text, and the buy handler reads the total back from the
 * preview.
 */
class PpobActivity : BaseActivity() {
    private lateinit var binding: ActivityPpobBinding

    /**
     * Raw parsed values from a reply; setTxtData strips their non-digits before converting them.
     */
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultBulan: String? = null
    private var resultDenda: String? = null
    /**
     * Formatted amounts produced by setTxtData for the preview labels.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    /**
     * The reply segment being handled; setupChat reads this field rather than its argument, so
     * callers set it first.
     */
    var mMessage: String? = null
    var mRemark: String? = null
    /**
     * Integer amounts computed in setTxtData; admVal already includes the month multiplier when
     * that setting is on.
     */
    var tagVal: Int = 0
    var ttagVal: Int = 0
    var admVal: Int = 0
    var dendaVal: Int = 0
    private var mHargaValue: String? = null

    /**
     * Product name shown in the confirmation dialog; cekTagihan replaces it with the namaPpob
     * entry at the chosen index.
     */
    var mProdukValue: String = "TAGIHAN PPOB"
    private var mTujuan: String? = null
    var viewModel: PesanViewModel? = null
    /**
     * ppobPos is the index used for the price, payment and name lists; ppobPosTr comes from the
     * intent's POS extra, and a value above -1 locks the screen to that one product.
     */
    private var ppobPos = 0
    private var ppobPosTr = 0
    /**
     * One or more reply patterns joined with "//", tried in order.
     */
    private var regexPpob: String? = ""
    var regexDobel: String? = ""
    /**
     * Comma-separated parallel lists, so entry i of each belongs to the same product.
     */
    private var hargaPpob: String? = ""
    private var bayarPpob: String? = ""
    private var namaPpob: String? = ""
    /**
     * Failure patterns joined with "//"; filled from the product settings, or from the general
     * transaction keys when those are empty.
     */
    var gagal: String? = ""
    /**
     * Groups digits with the locale's grouping separator, for example 105000 becomes "105,000"
     * where that separator is a comma.
     */
    private val formatter: DecimalFormat = DecimalFormat("#,###,###")
    var dbHandler: DbHistory? = null
    var regexSukses: String? = ""
    var produkGet: String? = null
    /**
     * Counter value passed to the send routines when the bill is paid.
     */
    var counterGet: String = "1"
    /**
     * Handles the phone picker result: it reads the number column of the first row, turns "+62"
     * into "0" and strips non-digits, so "+62 812-3456" becomes "0 812-3456" and then "08123456".
     */
    var contactActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The non-null assertions mean a result without data, or a cursor that cannot be
            // opened, throws here.
            val uri = result.data!!.data
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            var number =
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            cursor.close()
            Log.e("Number", number)
            if (number.contains("+62")) {
                number = number.replace("+62", "0")
            }
            number = number.replace("\\D+".toRegex(), "")
            binding.tujuan.setText(number)
        }
    }

    /**
     * Setup order matters: the view model observer and settings are loaded before initView and
     * clickListener, which read regexPpob, the price lists and ppobPosTr.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPpobBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        try {
            // The view model comes from the ActivityMain singleton; if it is missing or init
            // fails, the catch closes the screen.
            viewModel = ActivityMain.getInstance()!!.getViewModel()
            viewModel!!.init()
            // A reply holding "//" is split and handled last segment first, skipping empty ones;
            // for "a//b" segment "b" is handled, then "a". mMessage is set before each call
            // because setupChat reads it.
            viewModel!!.pesanChat_2.observe(this) { s: String ->
                if (s.contains("//")) {
                    val mPesan = s.split("//").toTypedArray()
                    val mReversePesan = mPesan.toMutableList()
                    mReversePesan.reverse()

                    for (pesan in mReversePesan) {
                        if (pesan.isNotEmpty()) {
                            mMessage = pesan
                            setupChat(pesan)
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

        Setup.getSukses(this).let {
            regexSukses = it.regexSukses
            regexDobel = it.regexDobel
        }

        // The failure patterns fall back to the general transaction keys only when gagal_ppob is
        // empty.
        Setup.getPpob(this).let {
            hargaPpob = it.harga_ppob
            bayarPpob = it.bayar_ppob
            namaPpob = it.nama_ppob
            regexPpob = it.regex_ppob
            val kunciTrx = Setup.getKunciTrx(this)
            gagal = if (!TextUtils.isEmpty(it.gagal_ppob)) it.gagal_ppob
            else kunciTrx.gagal
        }
        // Both extras are read through a non-null assertion, so starting this screen without
        // extras throws; getInt returns 0 when POS alone is missing.
        mRemark = intent.extras!!.getString("REMARK")
        ppobPosTr = intent.extras!!.getInt("POS")
        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        //setup list riwayat nomor tujuan
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // With the "kontak" preference on, a kontakList setting of "2" suggests numbers from local
        // history, and any other value suggests phone contacts.
        if (sharedPref.getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {

                val mNomor = dbHandler!!.daoHistory().getAllHistoryNomor()
                // The set removes duplicate numbers but does not keep the history order.
                val uniqueNumbers: Set<String> = HashSet(mNomor)
                mNomor.clear()
                mNomor.addAll(uniqueNumbers)

                val customAdapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item, R.id.text1, mNomor
                )

                // Suggestions appear after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        hideKeyboard(this)
                    }
            } else contactsTask()
        }

        // The icon is loaded with Glide only when the ICONS extra is non-empty.
        val mIcon = intent.extras!!.getString("ICONS", "")
        if (mIcon.isNotEmpty()) {
            GlideApp.with(this)
                .load(mIcon)
                .fitCenter()
                .into(binding.icons)
        }

        //SET SALDO DEFAULT
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        changePreview()

        // The status dot follows general network connectivity in IP mode; otherwise it follows the
        // XMPP connection state.
        if (ActivityMain.type == "IP") {
            val statusLiveData = NetworkStateManager.getInstance()
                ?.networkConnectivityStatus
            statusLiveData?.observe(this) { isConnected: Boolean ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            // CONNECTED shows yellow, AUTHENTICATED shows online, DISCONNECTED, CLOSED and FAILED
            // show red, and any other state shows offline; the service is asserted non-null.
            XMPPActivity.chatService!!.connectionState.observe(
                this
            ) { status: XMPPClient.ConnectionState ->
                binding.xmppNtf.setImageResource(
                    when (status.toString()) {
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
     * Applies changeFont to the preview separator and to each label, separator and value triple,
     * in the same field order as the preview.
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
        changeFont(
            binding.include.tagTv,
            binding.include.tagTt,
            binding.include.tag
        )
        changeFont(
            binding.include.admTv,
            binding.include.admTt,
            binding.include.adm
        )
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
     * EasyPermissions calls this again after READ_CONTACTS is granted under RC_CONTACT2, which
     * then loads the contact suggestions.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) kontakList() else EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT2, Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Reuses ActivityMain's contact adapter only when ActivityMain.autoTextView is set; a tapped
     * suggestion is cast to People and its data is written into the number field.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(
                    ActivityMain.customAdapter
                )
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        val item = binding.tujuan.adapter.getItem(
                            position
                        ) as People
                        val mNomor = item.data.toString()
                        binding.tujuan.setText(mNomor)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the bill preview whenever the screen stops, so it has to be checked again after
     * returning.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * init is called before removing this screen's observers from pesanChat_2; any failure is only
     * logged.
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
     * Opens the phone number picker once READ_CONTACTS is granted; contactActivityResultLauncher
     * handles the chosen number.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
            RC_CONTACT, Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Starts with buying disabled and the preview and check row hidden, and puts the intent's
     * remark into the marquee field.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        binding.remark.setText(mRemark)
        binding.info.visibility = View.GONE
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Wires every control; it must run after the settings are loaded, because it splits namaPpob
     * and reads ppobPosTr.
     */
    private fun clickListener() {
        binding.back.setOnClickListener { v: View? -> openMain() }

        // Reads the number again from the field and takes the price from the preview total, so the
        // dialog matches what is shown.
        binding.beli.setOnClickListener { v: View? ->
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            // Picks the payment code at ppobPos; an index past the list's end throws.
            val bayarPpobValue = bayarPpob!!.split(",".toRegex()).toTypedArray()[ppobPos]

            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            val dialog = AlertDialog.Builder(this).create()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mProdukValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue

            dialogBinding.tilJual.visibility = View.VISIBLE
            // Reformats the editable selling price as the user types.
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // keep the selling price shown with thousand separators
                    dialogBinding.jual.removeTextChangedListener(this)
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    // Input with no digits leaves the field empty; "12.500" becomes 12500 and then
                    // "12,500" under comma grouping.
                    val formatted = digits.toLongOrNull()?.let { decimalFormat.format(it) } ?: ""
                    dialogBinding.jual.setText(formatted)
                    dialogBinding.jual.setSelection(formatted.length)
                    dialogBinding.jual.addTextChangedListener(this)
                }
            })
            // The starting selling price is the bill total from the harga field, reduced to its
            // digits.
            dialogBinding.jual.setText(
                decimalFormat.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()
                )
            )

            // The selling price is reduced to digits, with "0" when empty; when Util.getPinB() is
            // true the stored transaction PIN is sent at once, otherwise dialogTrxPin asks for the
            // PIN.
            dialogBinding.kirim.setOnClickListener { v12: View? ->
                var mJual = dialogBinding.jual.text.toString()
                mJual = mJual.replace("[\\D+]".toRegex(), "")
                if (mJual.isEmpty()) mJual = "0"

                if (Util.getPinB()) preKirimTrx(
                    bayarPpobValue,
                    mTujuan!!,
                    Util.getPin()!!.pin_trx!!,
                    mHargaValue!!,
                    mProdukValue,
                    counterGet,
                    mJual
                ) else dialogTrxPin(
                    bayarPpobValue,
                    mTujuan!!,
                    mHargaValue!!,
                    mProdukValue,
                    counterGet,
                    mJual
                )
                dialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener { v12: View? -> dialog.dismiss() }

            dialog.setView(dialogBinding.root)
            dialog.show()
        }

        // The admin dialog stores a custom fee under "admpasppob"; saving calls setTxtData again,
        // so the preview recalculates with the new fee and no new request is sent.
        binding.adminSet.setOnClickListener { v: View? ->
            val customDialog = AdminCekDialog("admpasppob")
            customDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    setTxtData()
                }
            })
            customDialog.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener { v: View? -> checkCameraPermissions() }

        // afterTextChanged counts only digits for the counter, but opens the check row on raw
        // length, so "0812" keeps the spinner disabled while "08123" enables it.
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change disables buying, so a bill checked for another number is not paid.
                // Under five characters the previous bill is also cleared, so a bill never stays
                // shown for a shortened number.
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.spPpob.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                val strLen = s.toString().replace("\\D+".toRegex(), "").length
                binding.tujCounter.text = strLen.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.spPpob.isEnabled = true
                }
            }
        })

        //Setup Jenis angsuran
        val namaPpob = this.namaPpob!!.split(",".toRegex()).toTypedArray()

        val ppobNameList = ArrayList<MySpinnerItem>()
        // In single-product mode the spinner holds one "Cek Tagihan" item, using the product's
        // built-in logo, or the configured icon URL when getLogo returns 0.
        if (ppobPosTr > -1) {
            val prefix = namaPpob[ppobPosTr]
            val logo = LogoExtension().getLogo(prefix)
            if (logo != 0)
                ppobNameList.add(MySpinnerItem("Cek Tagihan", iconRes = logo))
            else ppobNameList.add(
                MySpinnerItem(
                    "Cek Tagihan",
                    iconUrl = Setup.getIcon(this).ppobUrl
                )
            )
        } else for (s in namaPpob) {
            val prefix = s
            val logo = LogoExtension().getLogo(prefix)
            if (logo != 0) {
                val itemList = MySpinnerItem(s, iconRes = logo)
                ppobNameList.add(itemList)
            } else ppobNameList.add(
                MySpinnerItem(
                    s,
                    iconUrl = Setup.getIcon(this).ppobUrl
                )
            )
        }
        binding.spPpob.setSpinner(binding.spPpob, ppobNameList, this)
        // With one item, clicking the spinner runs the check directly, for ppobPosTr in
        // single-product mode or index 0 otherwise.
        if (ppobPosTr > -1) {
            binding.spPpob.selectItemByIndex(0)
            binding.spPpob.setOnClickListener { v: View? ->
                this.ppobPos = ppobPosTr
                cekTagihan(this.ppobPos)
            }
        } else if (ppobNameList.size == 1) {
            binding.spPpob.selectItemByIndex(0)
            binding.spPpob.setOnClickListener { v: View? ->
                ppobPos = 0
                cekTagihan(0)
            }
        }

        // Any selection triggers a bill check at once, using the spinner position as the product
        // index, or ppobPosTr in single-product mode.
        binding.spPpob.setOnSpinnerItemSelectedListener<MySpinnerItem?> { oldPos, oldItem, newPos, newItem ->
            ppobPos = if (ppobPosTr > -1) ppobPosTr else newPos
            cekTagihan(ppobPos)
        }
        binding.spPpob.setIsFocusable(true)
        // Kept disabled until the number field reaches five characters.
        binding.spPpob.isEnabled = false

        // Clears any number error before opening the contact picker.
        binding.contact.setOnClickListener { v: View? ->
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Decides between reusing today's history and sending a new check; a negative index only shows
     * a toast.
     */
    private fun cekTagihan(ppobPos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE

        if (ppobPos > -1) {
            mProdukValue = namaPpob!!.split(",".toRegex()).toTypedArray()[ppobPos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            // The price entry is used as the check code, both to look up history and in the
            // request.
            val paket = hargaPpob!!.split(",".toRegex()).toTypedArray()[ppobPos]

            // the counter grows with each of today's transactions for this number
            var mCounter = 1
            // Becomes true once a successful payment for this number has been recorded today.
            var tempStatus = false
            val historyNumber: List<DataHistory> =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, paket)
            val bayarPpobValue = bayarPpob!!.split(",".toRegex()).toTypedArray()[ppobPos]
            val historyPaket: List<DataHistory> =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, bayarPpobValue.uppercase(Locale.getDefault()))

            // Counts today's payments that have a message and SUKSES status; for each, the counter
            // goes up and a payment is marked as done.
            if (historyPaket.isNotEmpty()) {
                for (rv in historyPaket) {
                    AppLog.d(rv.sn)
                    if (stringToDate(rv.tgl!!, System.currentTimeMillis())
                            .after(getToday())
                    ) {
                        if (rv.msg!!.length > 0) {
                            if (rv.status == "SUKSES") {
                                mCounter++
                                tempStatus = true
                            }
                        }
                    }
                }
            }
            // When no payment was made today, the first of today's checks that has a message is
            // reused: a SUKSES entry is parsed again through regexProduk, while any other status
            // opens the duplicate dialog, and neither sends a request. After a payment, checks
            // only raise the counter; one payment and one check give 1 + 1 + 1 = 3.
            if (historyNumber.isNotEmpty()) {
                for (rv in historyNumber) {
                    AppLog.d(rv.sn)
                    val xx = stringToDate(rv.tgl!!, System.currentTimeMillis())
                    val yy = getToday()
                    if (xx.after(yy)) {
                        if (rv.msg!!.length > 0) {
                            mCounter++
                            if (!tempStatus) {
                                if (rv.status == "SUKSES") {
                                    regexProduk(rv.msg!!)
                                } else openDialogDobelCek(rv)
                                return
                            }
                        }
                    }
                }
            }

            AppLog.d("$mTujuan $paket")
            // The counter goes as a string, so with no history today the request carries "1".
            sendCekPascaTrx(paket, mTujuan, "" + mCounter)
        } else Toast.makeText(this, "Pilih Jenis Angsuran Dahulu", Toast.LENGTH_LONG).show()
    }

    /**
     * Uses the first pattern that yields a non-empty map; missing fields default to "1" for months
     * and "0" for the amounts.
     */
    private fun regexProduk(produkGet: String) {
        val regex = regexPpob!!.split("//".toRegex()).toTypedArray()
        for (rg in regex) {
            val mapData = regexReturnMap(produkGet, rg)
            if (mapData == null || mapData.isEmpty()) continue

            binding.include.nama.text = mapReturnStrip(mapData, "nama")
            binding.include.periode.text = mapReturnStrip(mapData, "periode")
            resultBulan = mapReturnEmpty(mapData, "jml_bulan")
            if (resultBulan!!.isEmpty()) resultBulan = "1"
            resultTag = mapReturnEmpty(mapData, "tagihan")
            if (resultTag!!.isEmpty()) resultTag = "0"
            resultAdmin = mapReturnEmpty(mapData, "admin")
            if (resultAdmin!!.isEmpty()) resultAdmin = "0"
            resultDenda = mapReturnEmpty(mapData, "denda")
            if (resultDenda!!.isEmpty()) resultDenda = "0"
            resultTtag = mapReturnEmpty(mapData, "total")
            if (resultTtag!!.isEmpty()) resultTtag = "0"
            break
        }
        // setTxtData runs even when no pattern matched; the result fields then keep earlier
        // values, and if they were never set, its catch disables buying.
        setTxtData()
    }

    /**
     * Turns the parsed strings into the preview amounts; it is also called after the admin fee is
     * edited.
     */
    fun setTxtData() {
        try {
            // The stored custom fee replaces the parsed one only when "admpas" is on and the
            // stored value is not "DEFAULT".
            var admbll: String? = KodeExtension().getString("admpasppob")
            if (!KodeExtension().getBoolean("admpas", false) || admbll == "DEFAULT")
                admbll = resultAdmin

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            val admin = admbll!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With "admbln" on, the admin fee is multiplied by the month count, so 2,500 over 2
            // months gives 5,000.
            var mutiplyBulan = 1
            if (PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("admbln", false)
            ) {
                mutiplyBulan = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }

            // An empty admin string after stripping throws NumberFormatException here; the catch
            // disables buying and returns without refilling the bill.
            admVal = admin.toInt() * mutiplyBulan
            val denda = resultDenda!!.toInt()

            // When tagihan is given, total = tagihan + admin + denda: 100,000 + 2,500 x 2 months +
            // 0 = 105,000. When both are "0", tagihan is 0 and the total is admin + denda.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0" && resultTag == "0") {
                // Only a total was given, so the bill is worked back from it: 105,000 - (5,000 +
                // 0) = 100,000.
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
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            binding.beli.isEnabled = false
            return
        }

        // The preview, price field and buy button change only after every conversion has
        // succeeded.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        binding.harga.setText(rpttag)
        binding.beli.isEnabled = true

        // The customer id shown is the number the check was made for.
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Handles one reply segment held in mMessage: it updates progress, parses a bill when a
     * success pattern matches and reports a failure when a failure pattern matches.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        // A reply that does not contain the current number is ignored, so replies for other
        // numbers never fill this preview.
        if (!mMessage!!.contains(mTujuan!!)) return

        ProsesHelper(this).onProses(this, mMessage!!)
        // Only the first matching success pattern is parsed, and it also hides the progress
        // dialog.
        if (regexPpob!!.isNotEmpty()) {
            val regex = regexPpob!!.split("//".toRegex()).toTypedArray()
            for (rg in regex) {
                if (regexReturnCek(mMessage, rg)) {
                    produkGet = mMessage
                    Log.d("getMessage2", produkGet!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }

        // The failure check runs even after a success match; a non-empty "keterangan" group is
        // shown in a failure dialog, and regexGagalCek decides whether the whole reply is shown as
        // a sneaker.
        if (gagal!!.isNotEmpty()) {
            val regex = gagal!!.split("//".toRegex()).toTypedArray()
            for (rg in regex) {
                if (regexReturnCek(mMessage, rg)) {
                    val regexMsg = regexReturnEmpty(mMessage, rg, "keterangan")
                    if (regexMsg.isNotEmpty()) dialogGagal("TRANSAKSI GAGAL", regexMsg)

                    if (regexGagalCek(mMessage, rg)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    break
                }
            }
        }
    }

    /**
     * A successful scan writes the SCAN_RESULT extra into the number field, which fires the number
     * watcher like typing does.
     */
    var scanActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val contents = intent!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(contents)
        }
    }

    /**
     * Asks ScanActivity for a barcode scan, not a QR scan.
     */
    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions calls this again after CAMERA is granted, which then opens the scanner.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) startScan() else EasyPermissions.requestPermissions(
            this, "Aplikasi membutuhkan izin untuk akses CAMERA",
            RC_CAMERA, Manifest.permission.CAMERA
        )
    }

    /**
     * Passes results to EasyPermissions so the methods marked AfterPermissionGranted run again
     * once access is granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            this
        )
    }

    companion object {
        private const val TAG = "PpobActivity"
    }
}
