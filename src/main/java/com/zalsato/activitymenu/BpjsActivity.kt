/*
 * Lets the user enter a BPJS customer number, pick a bill kind, check the bill through a
 * chat-based transaction channel and then pay it. onCreate loads the product names, check codes,
 * pay codes and reply patterns from Setup, then subscribes to pesanChat_2 so every incoming reply
 * reaches setupChat. Choosing a spinner item runs cekTagihan, which either reuses a matching
 * history record or sends a new check. A matching reply goes through regexProduk into the result
 * fields, and setTxtData turns those into amounts, shows the panel and enables the buy button. The
 * buy button opens a confirmation dialog that hands the pay code, number, price and sale price to
 * preKirimTrx or dialogTrxPin.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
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
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityBpjsBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.today
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexReturnCek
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
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.util.Locale

class BpjsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or observer that reads it is installed, so
     * callbacks can use it without a check.
     */
    private lateinit var binding: ActivityBpjsBinding
    /**
     * History database, set in onCreate; cekTagihan and the number autocomplete dereference it
     * with !!.
     */
    var dbHandler: DbHistory? = null
    /**
     * Shared view model from ActivityMain; its pesanChat_2 stream delivers the transaction replies
     * handled by setupChat.
     */
    var viewModel: PesanViewModel? = null

    /**
     * Index of the chosen bill kind, shared by the comma-separated lists namaBpjs, kodeCekBpjs and
     * kodeBayarBpjs. Those lists must have the same length and order, or indexing throws or pairs
     * a name with the wrong code.
     */
    private var bpjsPos = 0
    /**
     * Destination number after pascaNumber; recomputed from the text field both on check and on
     * buy.
     */
    private var mTujuan: String? = null
    /**
     * Shown as the product name in the confirmation dialog; cekTagihan replaces it with the
     * selected name.
     */
    var mProdukValue = "BPJS"
    /**
     * Price passed to the transaction, copied from rpttag when the buy button is pressed.
     */
    private var mHargaValue: String? = null

    /**
     * Bill reply patterns separated by "//"; setupChat uses them to recognise a bill reply and
     * regexProduk to extract its named fields.
     */
    private var regexBpjs: String? = ""
    var regexDobel: String? = ""
    /**
     * Comma-separated check codes, one per bill kind, indexed by bpjsPos.
     */
    private var kodeCekBpjs: String? = ""
    /**
     * Comma-separated pay codes, aligned by index with kodeCekBpjs and namaBpjs.
     */
    private var kodeBayarBpjs: String? = ""
    private var namaBpjs: String? = null
    /**
     * Failure patterns separated by "//"; each matching pattern with a "keterangan" group opens a
     * failure dialog in setupChat.
     */
    var gagal: String? = ""
    var regexSukses: String? = ""

    /**
     * The four rp fields hold the formatted amounts from setTxtData; rpttag also becomes the
     * purchase price.
     */
    var rpadm: String? = null
    var rpdenda: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    /**
     * Raw strings from regexProduk; setTxtData strips their non-digits before parsing, and an
     * absent group becomes "0".
     */
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null
    var mRemark: String? = null

    /**
     * Month count from the reply, "1" when absent; it multiplies the admin fee only when the
     * "admbln" preference is on.
     */
    private var resultBulan: String? = null
    /**
     * Int amounts; digit strings beyond the Int range make toInt throw NumberFormatException,
     * which setTxtData catches by disabling the buy button.
     */
    var tagVal = 0
    var admVal = 0
    var dendaVal = 0
    var ttagVal = 0

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. A successful scan writes SCAN_RESULT into the number field,
     * which runs its text watcher.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val isi = data!!.getStringExtra("SCAN_RESULT")
            binding.tujuan.setText(isi)
        }
    }

    /**
     * Reads DATA1 from the picked phone row and normalises it. Every "+62" becomes "0" and then
     * all non-digits are dropped, e.g. "+62 812-555" gives "0 812-555" and then "0812555".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val contactData: Uri? = result.data!!.data
            val c: Cursor = contentResolver.query(contactData!!, null, null, null, null)!!
            c.moveToFirst()
            val phoneNumberRaw = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
            c.close()
            Log.e("Number", phoneNumberRaw)

            var phoneNumber = phoneNumberRaw
            if (phoneNumber.contains("+62")) {
                phoneNumber = phoneNumber.replace("+62", "0")
            }
            phoneNumber = phoneNumber.replace("\\D+".toRegex(), "")

            binding.tujuan.setText(phoneNumber)
        }
    }

    /**
     * With RC_CONTACT2, EasyPermissions calls this again after the permission is granted, so the
     * autocomplete is installed without a second tap.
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
     * Installs the shared contact adapter only when ActivityMain.autoTextView exists. Picking an
     * entry writes that person's data value into the number field, and any exception is only
     * printed.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.setOnItemClickListener { parent, view, position, id ->
                    val people = binding.tujuan.adapter.getItem(position) as People
                    val number1 = people.data.toString()
                    binding.tujuan.setText(number1)
                    hideKeyboard(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Opens the scanner directly if the camera permission is held; otherwise it asks and reruns
     * after the grant through RC_CAMERA.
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
     * Uses its own request code RC_CONTACT, so a grant reopens the phone picker rather than
     * installing the autocomplete.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            val i = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(i)
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                    RC_CONTACT,
                    Manifest.permission.READ_CONTACTS
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the layout is inflated, so whatever it applies is
        // in place when the views are built.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBpjsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLog.d("+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)

        try {
            // A null ActivityMain.instance or any failure while subscribing ends the activity,
            // because without the reply stream no check can complete.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            viewModel!!.pesanChat_2.observe(this) { s ->
                if (s.contains("//")) {
                    // several messages joined with "//", handled newest first
                    val chat = s.split("//").toMutableList()
                    // E.g. "A//B//" splits into "A", "B" and "", and after reversing, setupChat
                    // gets "B" and then "A"; the empty piece is skipped.
                    chat.reverse()
                    for (c in chat) {
                        if (c.isNotEmpty()) {
                            setupChat(c)
                        }
                    }
                } else {
                    setupChat(s)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        // Loaded before clickListener, which dereferences namaBpjs with !!, so this order must
        // stay.
        val sJson = Setup.getSukses(this)
        regexSukses = sJson.regexSukses
        regexDobel = sJson.regexDobel

        val bJson = Setup.getBpjs(this)
        kodeCekBpjs = bJson.kodeCekBpjs
        kodeBayarBpjs = bJson.kodeBayarBpjs
        regexBpjs = bJson.regex_bpjs
        namaBpjs = bJson.namaBpjs

        val kJson = Setup.getKunciTrx(this)
        // A non-empty product-specific failure pattern wins over the general one from getKunciTrx.
        gagal = if (!TextUtils.isEmpty(bJson.gagal_bpjs)) bJson.gagal_bpjs else kJson.gagal

        // The intent must carry extras; missing extras throw here.
        val b = intent.extras!!
        mRemark = b.getString("REMARK")

        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.setText("")
        binding.beli.isEnabled = false

        // With the "kontak" preference on, the setting "kontakList" (default "2") decides the
        // source. "2" offers numbers from history, and any other value offers phone contacts
        // through contactsTask.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                var datas = dbHandler!!.daoHistory().allHistoryNomor
                // Passing through a HashSet removes duplicate numbers but leaves them in the set's
                // iteration order, not their history order.
                val set = HashSet(datas)
                datas.clear()
                datas.addAll(set)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item, R.id.text1, datas
                )

                // Suggestions appear after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.setOnItemClickListener { _, _, _, _ ->
                    hideKeyboard(this)
                }
            } else {
                contactsTask()
            }
        }

        val extras = intent.extras!!
        // A missing or empty ICONS extra leaves the default icon in place.
        val icon = extras.getString("ICONS") ?: ""
        if (icon.isNotEmpty()) {
            GlideApp.with(this).load(icon).fitCenter().into(binding.icons)
        }

        binding.saldo.text = "Rp. ${Util.saldo}"

        binding.remark.isSelected = true

        changePreview()

        // In "IP" mode the dot follows plain network connectivity. Otherwise it follows the XMPP
        // state: CONNECTED is yellow, AUTHENTICATED is online, DISCONNECTED, CLOSED and FAILED are
        // red, and any other state is offline.
        if (ActivityMain.type == "IP") {
            val netState = NetworkStateManager.getInstance()
            netState?.networkConnectivityStatus?.observe(this) { isConnected ->
                if (isConnected) {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                } else {
                    binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                }
            }
        } else {
            // Outside the try block, so a null chatService throws here.
            val connectionStateLiveData = XMPPActivity.chatService!!.getConnectionState()
            connectionStateLiveData.observe(this) { myConnectionState: XMPPClient.ConnectionState ->
                val s = when (myConnectionState.toString()) {
                    "CONNECTED" -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATED" -> R.drawable.shape_bubble_online
                    "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                    else -> R.drawable.shape_bubble_offline
                }
                binding.xmppNtf.setImageResource(s)
            }
        }
    }

    /**
     * Passes each preview row's label, separator and value views to changeFont as one group, with
     * the divider line in a group of its own.
     */
    private fun changePreview() {
        changeFont(
            arrayOf(
                binding.include.garis.garisbyr
            )
        )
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
                binding.include.pstTv,
                binding.include.pstTt,
                binding.include.pst
            )
        )
        changeFont(
            arrayOf(
                binding.include.cabTv,
                binding.include.cabTt,
                binding.include.cab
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
     * Hides the bill panel; it becomes visible again only when setTxtData completes.
     */
    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")

        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Detaches this activity's observers from the shared pesanChat_2 so later replies no longer
     * reach it; failures are only printed.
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

        binding.info.visibility = View.GONE
    }

    /**
     * Sets the initial state: buying is off and the bill panel is hidden until a check succeeds.
     */
    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    /**
     * Requires namaBpjs and kodeBayarBpjs to be loaded already, because both are dereferenced with
     * !!.
     */
    private fun clickListener() {
        binding.back.setOnClickListener {
            openMain()
        }

        // Re-reads the field rather than trusting the value from the check, then takes the pay
        // code at bpjsPos. The button is enabled only by setTxtData, so rpttag is set whenever
        // this runs.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.editableText.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = rpttag
            val selectedBill = kodeBayarBpjs?.split(",".toRegex())!![bpjsPos]
            val builder = AlertDialog.Builder(this).create()
            val inflater = this.layoutInflater
            val dialogBinding = DialogTransaksiBinding.inflate(inflater)

            builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.saldo.setText(R.string.rp4)
            dialogBinding.saldo.append(Util.saldo)
            dialogBinding.namaProduk.text = mProdukValue
            dialogBinding.noTujuan.text = mTujuan
            dialogBinding.harga.text = mHargaValue

            dialogBinding.tilJual.visibility = View.VISIBLE
            // The listener removes itself around setText so that its own edit does not trigger it
            // again. Text without digits is left untouched, because toLongOrNull returns null.
            dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // keep the sale price shown with thousand separators
                    dialogBinding.jual.removeTextChangedListener(this)
                    val angka = s.toString().replace("\\D+".toRegex(), "")
                    angka.toLongOrNull()?.let {
                        val formatted = decimalFormat.format(it)
                        dialogBinding.jual.setText(formatted)
                        dialogBinding.jual.setSelection(formatted.length)
                    }
                    dialogBinding.jual.addTextChangedListener(this)
                }
            })
            // harga was filled from rpttag by setTxtData, which is what enables buying, so it
            // contains digits and toLong does not fail here.
            dialogBinding.jual.setText(
                decimalFormat.format(
                    binding.harga.text.toString().replace("\\D+".toRegex(), "").toLong()
                )
            )

            dialogBinding.kirim.setOnClickListener {
                // The character class removes every non-digit and "+"; an empty result is sent as
                // "0".
                var jualHrg = dialogBinding.jual.text.toString().replace("[\\D+]".toRegex(), "")
                jualHrg = if (jualHrg.isEmpty()) "0" else jualHrg
                // With Util.pinB set, the stored transaction PIN is used at once; otherwise
                // dialogTrxPin is used, with the same arguments but no PIN.
                if (Util.pinB) {
                    val pin = Util.pin
                    preKirimTrx(
                        selectedBill,
                        mTujuan!!,
                        pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        "1",
                        jualHrg
                    )
                } else {
                    dialogTrxPin(selectedBill, mTujuan!!, mHargaValue!!, mProdukValue, "1", jualHrg)
                }

                builder.dismiss()
            }
            dialogBinding.batal.setOnClickListener { builder.dismiss() }
            builder.setView(dialogBinding.root)
            builder.show()
        }

        // The dialog edits the "admpasbpjs" value. Saving recomputes through setTxtData with the
        // last parsed strings, and if nothing was parsed yet, the null is caught there and buying
        // stays off.
        binding.adminSet.setOnClickListener {
            val adminSettingDialog = AdminCekDialog("admpasbpjs")
            adminSettingDialog.setOnSimpanClickListener(AdminCekDialog.OnSimpanClickListener { setTxtData() })
            adminSettingDialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener { checkCameraPermissions() }
        textMask(binding.tujuan)

        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            // Any change disables buying, so a bill checked for another number is not paid. Going
            // below 5 characters also discards the shown bill and disables product selection. A
            // new check is needed before paying again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // E.g. typing "0812" or deleting back below five characters hides the panel,
                // clears the price and disables the spinner.
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.info.visibility = View.GONE
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.spBpjs.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                // The counter shows digits only, e.g. "0812-34" shows 6, while the unlock test
                // below uses the raw length including separators.
                val str = s.toString().replace("\\D+".toRegex(), "")
                binding.tujCounter.text = str.length.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    binding.spBpjs.isEnabled = true
                }
            }
        })

        // One spinner entry per comma-separated name, all with the same BPJS icon.
        val bpjsKode: MutableList<MySpinnerItem> = ArrayList()
        for (s in namaBpjs!!.split(",".toRegex()).toTypedArray()) {
            val item = MySpinnerItem(
                s,
                null,
                Setup.getIcon(this).bpjsUrl
            )
            bpjsKode.add(item)
        }

        binding.spBpjs.setSpinner(binding.spBpjs, bpjsKode, this)

        // The single item is preselected before the selection listener is attached, so no check
        // starts on its own; a click on the spinner then checks index 0 directly.
        if (bpjsKode.size == 1) {
            binding.spBpjs.selectItemByIndex(0)
            binding.spBpjs.setOnClickListener {
                bpjsPos = 0
                cekTagihan(0)
            }
        }

        binding.spBpjs.setOnSpinnerItemSelectedListener(
            OnSpinnerItemSelectedListener { oldIndex: Int, oldItem: Any?, newIndex: Int, newItem: Any ->
                bpjsPos = newIndex
                cekTagihan(newIndex)
            }
        )

        // The spinner stays disabled until at least five characters are in the number field.
        binding.spBpjs.setIsFocusable(true)
        binding.spBpjs.isEnabled = false
        findViewById<View>(R.id.contact)
                .setOnClickListener {
                    binding.tujuanLay.error = null
                    contactsTask2()
                }
    }

    /**
     * Before sending a new check, this looks for history records for the same number that fall
     * after today. A successful pay record only raises the counter. A check record with a message
     * either reuses its reply or opens the duplicate dialog and returns without sending. Otherwise
     * the counter goes with the check, e.g. one such pay record and one check record give count 3.
     */
    private fun cekTagihan(
        pos: Int
    ) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE

        if (pos > -1) {
            mProdukValue = namaBpjs?.split(",".toRegex())!![pos]

            mTujuan = binding.tujuan.editableText.toString()
            mTujuan = pascaNumber(mTujuan!!)

            // Codes are uppercased only for the history lookup; the check is sent with the code as
            // configured.
            val bill = kodeCekBpjs?.split(",".toRegex())!![pos]
            val datas = dbHandler!!.daoHistory()
                .getHistoryByNmr(mTujuan!!, bill.uppercase(Locale.getDefault()))

            val selectedBill = kodeBayarBpjs?.split(",".toRegex())!![pos]
            val datas2 = dbHandler!!.daoHistory()
                .getHistoryByNmr(mTujuan!!, selectedBill.uppercase(Locale.getDefault()))
            var count = 1
            var aBoolean = false
            for (a in datas2) {
                AppLog.d(a.sn)
                if (stringToDate(a.tgl!!, System.currentTimeMillis())!!.after(today)) {
                    if (a.msg!!.isNotEmpty() && a.status == "SUKSES") {
                        aBoolean = true
                        count++
                    }
                }
            }
            for (d in datas) {
                AppLog.d(d.sn)
                if (stringToDate(d.tgl!!, System.currentTimeMillis())!!.after(today)) {
                    if (d.msg!!.isNotEmpty()) {
                        count++
                        if (!aBoolean) {
                            if (d.status == "SUKSES") {
                                regexProduk(d.msg!!)
                            } else {
                                openDialogDobelCek(d)
                            }
                            return
                        }
                    }
                }
            }

            AppLog.d("$mTujuan $bill")
            sendCekPascaTrx(bill, mTujuan, count.toString())
        } else {
            Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Tries each "//" pattern and fills the fields from the first one that yields named groups. If
     * none match, setTxtData still runs with the previous values.
     */
    private fun regexProduk(
            produkGet: String
    ) {
        AppLog.d(produkGet)
        for (s in regexBpjs!!.split("//".toRegex())) {
            val parts = regexReturnMap(produkGet, s)
            if (parts.isNullOrEmpty()) {
                continue
            }
            binding.include.nama.text = mapReturnStrip(parts, "nama")
            binding.include.pst.text = mapReturnStrip(parts, "peserta")
            binding.include.cab.text = mapReturnStrip(parts, "cabang")
            binding.include.periode.text = mapReturnStrip(parts, "periode")
            // A missing month count means one month, and a missing amount means zero, so
            // setTxtData can always parse these fields.
            resultBulan = mapReturnEmpty(parts, "jml_bulan").ifEmpty { "1" }

            resultTag = mapReturnEmpty(parts, "tagihan").ifEmpty { "0" }
            resultAdmin = mapReturnEmpty(parts, "admin").ifEmpty { "0" }
            resultDenda = mapReturnEmpty(parts, "denda").ifEmpty { "0" }
            resultTtag = mapReturnEmpty(parts, "total").ifEmpty { "0" }

            val ref = mapReturnEmpty(parts, "ref")
            binding.include.ref.text = ref
            // The reference row is shown only when the reply carries a reference.
            binding.include.reflay.visibility = if (ref.isEmpty()) View.GONE else View.VISIBLE
            break
        }
        setTxtData()
    }

    /**
     * Works out the bill from the parsed strings. If "admpas" is on and "admpasbpjs" holds a value
     * other than "DEFAULT", that stored admin replaces the admin from the reply. A non-zero
     * tagihan gives total = tagihan + admin + denda, e.g. 150000 + 2500 + 0 = 152500. If only the
     * total is given, the bill is derived back, e.g. 152500 - (2500 + 0) = 150000. Parse failures
     * are printed, buying is disabled and the panel is not filled or shown.
     */
    internal fun setTxtData() {
        try {
            var admVal2: String? = KodeExtension().getString("admpasbpjs")
            if (!KodeExtension().getBoolean(
                    "admpas",
                    false
                ) || admVal2 == "DEFAULT"
            ) {
                admVal2 = resultAdmin
            }

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")

            admVal2 = admVal2!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // E.g. admin 2500, jml_bulan 3 and "admbln" on give admVal 7500; with it off, the
            // admin counts once.
            val bulan: Int = if (PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("admbln", false)
            ) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            admVal = admVal2.toInt() * bulan

            val denda = resultDenda!!.toInt()
            // If both tagihan and total are "0", the bill is 0 and the total is admin + denda.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = (tagVal + admVal + denda)
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = (ttagVal - (admVal + denda))
            } else {
                tagVal = 0
                ttagVal = admVal + denda
            }

            // Sets the rounding mode on the shared decimalFormat before each use.
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            rptag = decimalFormat.format(tagVal.toLong())
            rpadm = decimalFormat.format(admVal.toLong())
            rpdenda = decimalFormat.format(denda.toLong())
            rpttag = decimalFormat.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        }

        // Reached only when parsing succeeded; this is the only place in this class that enables
        // the buy button.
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
     * Every reply first goes to ProsesHelper.onProses and is then tested against the bill patterns
     * and the failure patterns. The two tests are independent, so a message can trigger both.
     */
    private fun setupChat(message: String) {
        val m = clearEnter(message)
        AppLog.d(m)

        val prosesHelper = ProsesHelper(this)
        prosesHelper.onProses(this, m)

        AppLog.d(m)
        if (regexBpjs!!.length > 0) {
            for (s in regexBpjs!!.split("//".toRegex())) {
                // The first matching pattern sends the message to regexProduk, which runs through
                // the patterns again to extract the fields.
                if (regexReturnCek(m, s)) {
                    regexProduk(m)
                    hideProgressDialog()
                    break
                }
            }
        }

        if (gagal!!.length > 0) {
            // There is no break here, so each failure pattern that yields groups shows the sneaker
            // and hides progress; the dialog needs a non-empty "keterangan".
            for (s in gagal!!.split("//")) {
                val parts = regexReturnMap(m, s)
                if (parts.isNullOrEmpty()) continue
                val keterangan = mapReturnEmpty(parts, "keterangan")
                if (keterangan.length > 0) {
                    dialogGagal("TRANSAKSI GAGAL", keterangan)
                }
                showSneaker(this, m)
                hideProgressDialog()
            }
        }
    }

    /**
     * Tells ScanActivity to read a barcode with QR mode off; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScan() {
        val i = Intent(this@BpjsActivity, ScanActivity::class.java)
        i.putExtra("SCAN_CODE", true)
        i.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(i)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Handing the result to EasyPermissions lets it rerun the matching @AfterPermissionGranted
        // method after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
