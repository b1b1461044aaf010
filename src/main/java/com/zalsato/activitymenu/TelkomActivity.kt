/*
 * Runs the bill check and payment screen for Telkom postpaid bills. In onCreate it loads the
 * product names, check and payment codes, and reply patterns from Setup, and it observes chat
 * replies from the shared PesanViewModel. Choosing a product calls cekTagihan, which either reuses
 * today's stored history for the number or calls sendCekPascaTrx. Replies go through setupChat,
 * regexProduk and setTxtData, which fill the bill view and enable beli. The beli dialog then calls
 * preKirimTrx or dialogTrxPin. The result* strings, mTujuan and telkomPos carry the state from the
 * check reply to the payment.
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
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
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
import com.zalsato.databinding.ActivityTelkomBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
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
import java.util.ArrayList
import java.util.Locale

class TelkomActivity : BaseActivity() {
    private lateinit var binding: ActivityTelkomBinding
    /**
     * Formatted amounts for the bill view. setTxtData writes them from tagVal, admVal, the late
     * fee and ttagVal.
     */
    var rpttag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rptag: String? = null
    var mMessage: String? = null
    var mRemark: String? = null
    private var mTujuan: String? = null
    var produkGet: String? = null
    private var mHargaValue: String? = null
    /**
     * Raw amounts captured by regexProduk. A missing amount becomes "0". setTxtData later strips
     * their non-digits in place.
     */
    var resultAdmin: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    private var resultBulan: String? = null
    private var resultDenda: String? = null
    /**
     * Holds the display name of the chosen product. cekTagihan replaces it with the namaTelkom
     * entry at the spinner position, and the beli dialog shows it.
     */
    var mProdukValue: String = "TELKOM PASCA"
    /**
     * Holds patterns separated by "//", tried one by one in regexProduk and setupChat.
     */
    private var regexTelkom: String? = ""
    var regexDobel: String? = ""
    /**
     * The check and payment code lists are comma separated. Entries at the same index belong to
     * the same namaTelkom entry, so all three lists must have the same order and length.
     */
    private var kodeCekTelkom: String? = ""
    private var kodeBayarTelkom: String? = ""
    /**
     * Holds failure reply patterns separated by "//". onCreate sets them from the Telkom settings,
     * or from the general transaction settings when the Telkom value is empty.
     */
    var gagal: String? = ""
    /**
     * Spinner index of the chosen product. The beli handler uses it to pick the payment code from
     * kodeBayarTelkom.
     */
    var telkomPos = 0
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    var dendaVal = 0
    private var namaTelkom: String? = null
    private val formatter = DecimalFormat("#,###,###")
    var regexSukses: String? = ""
    /**
     * Counter sent with the payment request. cekTagihan works out its own counter for bill checks
     * instead.
     */
    var counterGet = "1"
    var dbHandler: DbHistory? = null
    var viewModel: PesanViewModel? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the layout is inflated.
        ThemeColors(this)

        super.onCreate(savedInstanceState)
        binding = ActivityTelkomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)
        try {
            // Takes the view model from the running ActivityMain instance. If that instance or its
            // view model is missing, the !! throws and the catch finishes the activity.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel!!.init()
            // One chat update may join several replies with "//". The segments are handled in
            // reverse order and empty ones are skipped. For example, "A//B//" splits into A, B and
            // an empty string, so B is handled first and then A. mMessage is set before each
            // setupChat call because setupChat reads that field, not its argument.
            viewModel!!.pesanChat_2.observe(this) { getMessage ->
                // update UI
                if (getMessage.contains("//")) {
                    val sPecah = getMessage.split("//").toTypedArray()
                    val mL = sPecah.toMutableList()
                    mL.reverse()
                    for (s in mL) {
                        if (s.isNotEmpty()) {
                            mMessage = s
                            setupChat(s)
                        }
                    }
                } else {
                    mMessage = getMessage
                    setupChat(getMessage)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
        setBackColor()
        // The success patterns loaded here are stored in regexSukses and regexDobel for use
        // outside this class.
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel

        val telkom = Setup.getTelkom(this)
        kodeCekTelkom = telkom.kodeCekTelkom
        kodeBayarTelkom = telkom.kodeBayarTelkom
        regexTelkom = telkom.regex_telkom
        namaTelkom = telkom.namaTelkom
        val kunci_trx = Setup.getKunciTrx(this)
        gagal = if (!TextUtils.isEmpty(telkom.gagal_telkom)) {
            telkom.gagal_telkom
        } else {
            kunci_trx.gagal
        }

        val data = intent.extras
        // REMARK must be in the intent extras. Without any extras the !! throws here.
        mRemark = data!!["REMARK"] as String?
        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false
        // Number suggestions only appear when the "kontak" preference is on. A kontakList value of
        // "2" uses the stored transaction numbers. Any other value uses phone contacts after the
        // permission check.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val historyNumbers = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the list through a HashSet removes duplicate numbers, but the order that
                // comes back is not the stored order.
                val set = HashSet(historyNumbers)
                historyNumbers.clear()
                historyNumbers.addAll(set)
                val adapter = RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, historyNumbers)
                // Suggestions start after two typed characters.
                binding.tujuan.setThreshold(2)
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.setOnItemClickListener { _, _, _, _ -> hideKeyboard(this@TelkomActivity) }
            } else {
                contactsTask()
            }
        }
        val iconUrl = intent.extras!!.getString("ICONS") ?: ""
        if (iconUrl.isNotEmpty()) {
            GlideApp.with(this).load(iconUrl).fitCenter().into(binding.icons)
        }
        // Util.getSaldo() supplies the balance text shown after the "Rp. " prefix.
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        changePreview()

        // Sets the connection dot. In IP mode it follows network connectivity. Otherwise it
        // follows the XMPP connection state: yellow when connected but not yet authenticated,
        // online when authenticated, red on disconnect, close or failure, and offline for any
        // other state.
        if (ActivityMain.type == "IP") {
            val networkStateManager = NetworkStateManager.getInstance()
            if (networkStateManager != null) {
                networkStateManager.networkConnectivityStatus?.observe(this) { isConnected ->
                    if (isConnected) {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    } else {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    }
                }
            }
        } else {
            XMPPActivity.chatService!!.connectionState!!.observe(this) { connState ->
                when (connState.toString()) {
                    "CONNECTED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_yellow)
                    "AUTHENTICATED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    "DISCONNECTED", "CLOSED", "FAILED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    else -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_offline)
                }
            }
        }
    }

    /**
     * Passes each row of the bill preview (label, separator and value) to changeFont as one group,
     * plus the payment divider on its own.
     */
    private fun changePreview() {
        changeFont(
                arrayOf(
                        binding.include.garis.garisbyr
                ))
        changeFont(arrayOf(
                binding.include.idpelTv,
                binding.include.idpelTt,
                binding.include.idpel))
        changeFont(arrayOf(
                binding.include.namaTv,
                binding.include.namaTt,
                binding.include.nama))
        changeFont(arrayOf(
                binding.include.periodeTv,
                binding.include.periodeTt,
                binding.include.periode))
        changeFont(arrayOf(
                binding.include.bulanTv,
                binding.include.bulanTt,
                binding.include.bulan))
        changeFont(arrayOf(
                binding.include.refTv,
                binding.include.refTt,
                binding.include.ref))
        changeFont(arrayOf(
                binding.include.tagTv,
                binding.include.tagTt,
                binding.include.tag))
        changeFont(arrayOf(
                binding.include.admTv,
                binding.include.admTt,
                binding.include.adm))
        changeFont(arrayOf(
                binding.include.dendaTv,
                binding.include.dendaTt,
                binding.include.denda))
        changeFont(arrayOf(
                binding.include.ttagTv,
                binding.include.ttagTt,
                binding.include.ttag))
        changeFont(arrayOf(
                binding.include.jualTv,
                binding.include.jualTt,
                binding.include.jual))

    }

    /**
     * EasyPermissions calls this again after a grant with the same request code, so RC_CONTACT2 must
     * match the code passed below.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        // Only builds the phone contact suggestions once READ_CONTACTS is granted. Otherwise it
        // asks for the permission, and the annotation reruns this method after the grant.
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(this,
                    "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                    RC_CONTACT2, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Reuses the contact adapter held by ActivityMain, but only when ActivityMain's auto-complete
     * view exists. Picking an item writes the People entry's data into the number field, and any
     * exception is only logged.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.getAutoTextView()!=null) {
                binding.tujuan.setAdapter(ActivityMain.getCustomAdapter())
                binding.tujuan.setOnItemClickListener { parent, view, position: Int, id: Long ->
                    val people = binding.tujuan.adapter.getItem(position) as People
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
     * Hides the bill panels when the screen is no longer visible, so they are not shown again
     * before a new check.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    public override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // Detaches this activity's observers from the shared message LiveData. A failure here
            // is only logged.
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        // Opens the phone picker for a single number once READ_CONTACTS is granted. Otherwise it
        // asks with RC_CONTACT, and the annotation reruns this method after the grant.
        if (hasContactsPermissions()) {
            val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(pickContact)

        } else {
            EasyPermissions.requestPermissions(this,
                    "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                    RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }
    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Reads the NUMBER column from the first row of the picked contact. A missing URI or a
            // null cursor throws on the !!.
            val cursor = result.data!!.data?.let { contentResolver.query(it, null, null, null, null) }!!
            cursor.moveToFirst()
            val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val phoneNo = cursor.getString(phoneIndex)
            cursor.close()
            Log.e("Number", phoneNo)
            // Turns the country prefix into a leading 0 and then removes every non-digit. For
            // example, "+62 812-3456" becomes "0 812-3456" and then "08123456".
            val str =
            if (phoneNo.contains("+62")) {
                phoneNo.replace("+62","0")
            } else
            {
                phoneNo
            }
            val number = str.replace("\\D+".toRegex(),"")
            // Setting the text fires the number field's watcher, so buying is disabled until a new
            // check.
            binding.tujuan.setText(number)
        }
    }

    /**
     * Starts with buying disabled and every bill panel hidden. setTxtData is the step that shows
     * them.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.cekLay.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }
        // Captures the number and the displayed total at click time. The payment code is picked at
        // telkomPos from kodeBayarTelkom.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()
            val jenis = kodeBayarTelkom!!.split(",".toRegex()).toTypedArray()[telkomPos]
            val alertDialog = AlertDialog.Builder(this).create()
            val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.getSaldo())
            dialogBinding.namaProduk.text = mProdukValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue
            dialogBinding.tilJual.visibility = View.VISIBLE
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // keep the selling price grouped by thousands while typing
                    dialogBinding.jual.removeTextChangedListener(this)
                    val digits = s.toString().replace("\\D+".toRegex(), "")
                    digits.toLongOrNull()?.let {
                        val formatted = decimalFormat.format(it)
                        dialogBinding.jual.setText(formatted)
                        dialogBinding.jual.setSelection(formatted.length)
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }
            })
            // Prefills the selling price from the total in harga. harga is only non-empty after
            // setTxtData, which is also what enables beli.
            dialogBinding.jual.setText(decimalFormat.format("\\D+".toRegex().replace(binding.harga.text.toString(), "").toLong()))
            dialogBinding.kirim.setOnClickListener {
                // The selling price is sent as digits only, or "0" when the field is empty. The
                // class also strips '+', which is already a non-digit.
                val jualText = dialogBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                val modal = if (jualText.isEmpty()) "0" else jualText
                // When Util.getPinB() is true, the stored transaction PIN goes straight to
                // preKirimTrx. Otherwise dialogTrxPin handles the PIN entry.
                if (Util.getPinB()) {
                    preKirimTrx(jenis, mTujuan!!, Util.getPin().pin_trx!!, mHargaValue!!, mProdukValue, counterGet, modal)
                } else {
                    dialogTrxPin(jenis, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, modal)
                }
                alertDialog.dismiss()
            }
            dialogBinding.batal.setOnClickListener { alertDialog.dismiss() }
            alertDialog.setView(dialogBinding.root)
            alertDialog.show()
        }
        // After a save in the admin dialog, setTxtData recomputes the totals. If no bill has been
        // parsed yet, resultTag is null, the NullPointerException is caught there, and beli stays
        // disabled.
        binding.adminSet.setOnClickListener {
            val adminCekDialog = AdminCekDialog("admpastelkom")
            adminCekDialog.setOnSimpanClickListener(object : AdminCekDialog.OnSimpanClickListener {
                override fun onSimpanClick(simpan: Boolean) {
                    setTxtData()
                }
            })
            adminCekDialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }
        // The mask is applied before this watcher is added. Length checks below count mask
        // characters too.
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change disables buying until a new check, so a bill checked for another
                // number is not paid. Counts raw characters, mask characters included; below 5
                // the bill view is also reset.
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.spTelkom.isEnabled = false
                }
            }

            // The counter shows only the digits. The check area opens above 4 raw characters,
            // which is the other side of the below-5 reset in onTextChanged.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.setText("0")
                } else {
                    val cleanString = s.toString().replace("\\D+".toRegex(), "")
                    binding.tujCounter.text = cleanString.length.toString()
                    if (s.length > 4) {
                        binding.cekLay.visibility = View.VISIBLE
                        binding.spTelkom.isEnabled = true
                    }
                }
            }
        })
        // Builds one spinner item per comma-separated product name, each with the Telkom icon.
        val cactvData = mutableListOf<MySpinnerItem>()
        namaTelkom!!.split(",".toRegex()).forEach {
            cactvData.add(MySpinnerItem(it, null, Setup.getIcon(this).telkomUrl))
        }
        setSpinner(binding.spTelkom, binding.spTelkom, cactvData, this)
        // With one product, the product is preselected and a click on the spinner runs the check
        // for index 0 directly, alongside the item-selected listener below.
        if (cactvData.size == 1) {
            binding.spTelkom.selectItemByIndex(0)
            binding.spTelkom.setOnClickListener {
                telkomPos = 0
                cekTagihan(telkomPos)
            }
        }
        binding.spTelkom.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, pos, _ ->
            telkomPos = pos
            cekTagihan(pos)
        }
        binding.spTelkom.setIsFocusable(true)
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Before any request, looks for entries stored today for the number. Each successful payment
     * today with a message marks the bill as paid and adds 1 to the counter. Each check today with
     * a message also adds 1. If nothing was paid, the first such check is reused and no request is
     * sent: a successful one is parsed again, any other opens openDialogDobelCek. Example: one
     * paid entry and two checks today give counter 4, and "4" is sent with the new check.
     */
    private fun cekTagihan(pos: Int) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        // A position of -1 means no product is selected.
        if (pos > -1) {
            mProdukValue = namaTelkom!!.split(",".toRegex()).toTypedArray()[pos]
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            val kodeCek = kodeCekTelkom!!.split(",".toRegex()).toTypedArray()[pos]
            val cekHistory: List<DataHistory> = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeCek)
            val kodeBayar = kodeBayarTelkom!!.split(",".toRegex()).toTypedArray()[pos]
            // The payment code is uppercased for this lookup. The check code is looked up as
            // stored.
            val bayarHistory: List<DataHistory> = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeBayar.uppercase(Locale.getDefault()) )
            // counter of today's transactions for this number
            var counter = 1
            var isToday: Boolean
            var status = false
            // The payment loop must run first, because the check loop needs status to decide
            // between reusing a check and counting it.
            if (bayarHistory.isNotEmpty()) {
                for (dataHistory in bayarHistory) {
                    AppLog.d(dataHistory.sn)
                    // An entry counts as today when its parsed tgl is after getToday().
                    isToday = stringToDate(dataHistory.tgl!!, System.currentTimeMillis()).after(getToday())
                    if (isToday && dataHistory.msg!!.isNotEmpty() && dataHistory.status == "SUKSES") {
                        status = true
                        counter++
                    }
                }
            }
            if (cekHistory.isNotEmpty()) {
                for (dataHistory in cekHistory) {
                    AppLog.d(dataHistory.sn)
                    isToday = stringToDate(dataHistory.tgl!!, System.currentTimeMillis()).after(getToday())
                    if (isToday && dataHistory.msg!!.isNotEmpty()) {
                        counter++
                        if (!status) {
                            if (dataHistory.status == "SUKSES") {
                                regexProduk(dataHistory.msg!!)
                            } else {
                                openDialogDobelCek(dataHistory)
                            }
                            return
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $kodeCek")
            sendCekPascaTrx(kodeCek, mTujuan!!, counter.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    private fun regexProduk(message: String) {
        // Only the first matching pattern is used. If none match, the result fields keep their
        // previous values and setTxtData still runs with them.
        val sPecah = regexTelkom!!.split("//".toRegex()).toTypedArray()
        for (s in sPecah) {
            if (regexReturnCek(message, s)) {
                binding.include.nama.text = regexReturnStrip(message, s, "nama")
                binding.include.periode.text = regexReturnStrip(message, s, "periode")
                resultBulan = regexReturnEmpty(message, s, "jml_bulan")
                // A reply without a month count is treated as one month, so the admin fee is never
                // multiplied by zero or by an empty value.
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(message, s, "tagihan")
                if(resultTag.isNullOrEmpty()) {
                    resultTag = "0"
                }
                resultAdmin = regexReturnEmpty(message, s, "admin")
                if (resultAdmin.isNullOrEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(message, s, "denda")
                if (resultDenda.isNullOrEmpty()) {
                    resultDenda = "0"
                }
                resultTtag = regexReturnEmpty(message, s, "total")
                if (resultTtag.isNullOrEmpty()) {
                    resultTtag = "0"
                }
                break
            }
        }
        setTxtData()
    }

    /**
     * The saved "admpastelkom" admin value is used only when "admpas" is on and the value is not
     * "DEFAULT". In every other case the parsed admin is used. Any amount that is empty after
     * stripping non-digits throws NumberFormatException, which leaves beli disabled and the views
     * unchanged.
     */
    fun setTxtData() {
        try {
            //ADMIN
            var admVAR = KodeExtension().getString("admpastelkom")
            if (!KodeExtension().getBoolean("admpas", false) || admVAR == "DEFAULT") admVAR = resultAdmin ?: "0"
            //TAGIHAN
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            //TOTAL
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            //ADMIN
            admVAR = admVAR!!.replace("\\D+".toRegex(), "")
            //DENDA
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // Only with the "admbln" preference on is the admin fee charged once per billed month.
            val bln = if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("admbln", false)){
                Integer.parseInt(resultBulan!!.replace("\\D+".toRegex(), ""))
            } else {
                1
            }
            admVal = admVAR.toInt() * bln
            val dendaVal = resultDenda!!.toInt()
            // Total is derived from the bill, or the bill from the total when only the total is
            // present. E.g. bill 150,000, admin 2,500 over 3 months, late fee 0: admin 7,500 and
            // total 157,500; a reply with only total 157,500 gives a bill of 150,000. If both are
            // 0, the bill is 0 and the total is admin + late fee.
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
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (er: NullPointerException) {
            er.printStackTrace()
            binding.beli.isEnabled = false
            return
        }
        // The view is only updated after every conversion above has succeeded.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // The formatted total goes into harga. The beli dialog later strips its separators to
        // prefill the selling price.
        binding.harga.setText(rpttag)
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    private fun setupChat(message: String) {
        // Works on mMessage, not on the message argument, after clearEnter has run on it. Replies
        // that do not contain the current number are ignored.
        this.mMessage = clearEnter(this.mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)

        if (!this.mMessage!!.contains(mTujuan!!)) {
            return
        }
        // ProsesHelper handles every reply for this number before pattern matching.
        ProsesHelper(this).onProses(this, this.mMessage!!)
        if (regexTelkom!!.isNotEmpty()) {
            val sPecah = regexTelkom!!.split("//".toRegex()).toTypedArray()
            // Bill parsing only happens when at least one Telkom pattern matches. The failure
            // check below still runs afterwards, so one reply can go through both.
            val b = sPecah.any { regex: String ->
                regexReturnCek(this.mMessage, regex)
            }
            if (b) {
                produkGet = this.mMessage
                Log.d("getMessage2", this.mMessage!!)
                regexProduk(this.mMessage!!)
                hideProgressDialog()
            }
        }
        if (gagal!!.isNotEmpty()) {
            val sPecah2 = gagal!!.split("//".toRegex()).toTypedArray()
            // Stops at the first matching failure pattern. A dialog appears only when that pattern
            // yields a "keterangan" value. The notice and hiding the progress dialog depend on
            // regexGagalCek.
            for (itemHari in sPecah2) {
                if (regexReturnCek(this.mMessage, itemHari)) {
                    val result = regexReturnEmpty(this.mMessage, itemHari, "keterangan")
                    if (result.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", result)
                    }
                    if (regexGagalCek(this.mMessage, itemHari)) {
                        showSneaker(this, this.mMessage)
                        hideProgressDialog()
                    }
                    return
                }
            }
        }
    }

    /**
     * Opens ScanActivity in barcode mode: SCAN_CODE is on and QR_CODE is off.
     */
    private fun startScan() {
        val intent = Intent(this@TelkomActivity, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The scanned text goes into the number field and fires its watcher like typed input.
            val scan_result = result.data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(scan_result)
        }
    }

    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        // Starts the scanner once CAMERA is granted. Otherwise it asks with RC_CAMERA, and the
        // annotation reruns this method after the grant.
        if (hasCameraPermission()) {
            startScan()
        } else {
            EasyPermissions.requestPermissions(this,
                    "Aplikasi membutuhkan izin untuk akses CAMERA",
                    RC_CAMERA, Manifest.permission.CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing results to EasyPermissions is what makes the @AfterPermissionGranted methods run
        // again after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        /**
         * Log tag for onCreate and onDestroy.
         */
        private const val TAG = "TelkomActivity"
    }
}
