/*
 * Lets the user look up and pay a PBB bill for a customer number, which can be typed, picked from
 * contacts, taken from history suggestions or scanned. The number and a chosen area and region go
 * through spSet to cekTagihan, which reads today's history from DbHistory. From there it either
 * shows a stored reply again through regexProduk or sends a new check with sendCekPascaTrx.
 * Replies arrive through the shared view model's pesanChat_2 feed and pass through setupChat to
 * regexProduk and then setTxtData, which fills the preview and enables buying. Pressing buy opens
 * a confirmation dialog that passes kodeBayar, the number, the total and the sale price to the
 * transaction calls. These steps share state through fields: kodeBayar must be set by the region
 * spinner before cekTagihan runs, and the result strings from regexProduk feed setTxtData.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPbbBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bisspinner.BissSpinner
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class PbbActivity : BaseActivity() {

    private lateinit var binding: ActivityPbbBinding

    /**
     * Taken from ActivityMain's instance in onCreate; its pesanChat_2 feed delivers the replies
     * that setupChat parses.
     */
    var viewModel: PesanViewModel? = null

    /**
     * History database, used both for number suggestions and for finding today's checks and
     * payments in cekTagihan.
     */
    var dbHandler: DbHistory? = null

    /**
     * Destination number after pascaNumber; it is read again from the input before each check,
     * each reply match and each purchase, so it follows the current text.
     */
    private var mTujuan: String? = null
    /**
     * Product name shown in the confirmation dialog and passed with the purchase.
     */
    var mProdukValue = "PBB"

    /**
     * Reply being processed; setupChat reads this field rather than its parameter, so the observer
     * stores each reply here before calling it.
     */
    var mMessage: String? = null
    var mRemark: String? = null

    /**
     * Total text copied from the preview when buy is pressed.
     */
    private var mHargaValue: String? = null
    /**
     * Payment code of the selected region, set by the region spinner before cekTagihan runs, which
     * dereferences it with !!.
     */
    var kodeBayar: String? = null

    var regexDobel: String? = ""
    /**
     * Patterns separated by "//" that recognize a bill reply and capture its named fields.
     */
    private var regexPbb: String? = ""
    /**
     * Check codes and payment codes, laid out like wilayahPbb so that the same index selects a
     * region, its check code and its payment code.
     */
    private var kodeCekPbb: String? = ""
    private var kodeBayarPbb: String? = ""

    /**
     * Region names, separated by "," within an area and with areas separated by ";" when areaPbb
     * is set.
     */
    private var wilayahPbb: String? = ""

    /**
     * Comma-separated area names; when empty there is no area spinner and wilayahPbb is one flat
     * list.
     */
    private var areaPbb: String? = ""
    /**
     * Index of the chosen area; -1 means no area level, and spSet then reads the settings as flat
     * lists.
     */
    private var pbbPos = -1

    /**
     * Failure patterns separated by "//", taken from the PBB settings or, when those are empty,
     * from the general transaction keys.
     */
    var gagal: String? = ""
    var produkGet: String? = null
    /**
     * Groups thousands, for example 1250000 becomes "1,250,000", using the default locale's
     * grouping separator.
     */
    private val formatter = DecimalFormat("#,###,###")

    /**
     * Integer amounts computed in setTxtData; admVal is the admin fee after multiplying by months.
     */
    var admVal = 0
    var tagVal = 0
    var dendaVal = 0
    var ttagVal = 0

    var regexSukses: String? = ""
    /**
     * Sent as the counter argument with a purchase.
     */
    var counterGet = "1"

    /**
     * Raw strings captured by regexProduk. Missing values default to "1" for months and "0" for
     * the amounts.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = ActivityPbbBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        dbHandler = DbHistory.getInstance(this)

        try {

            // If ActivityMain has no instance, the !! throws, and the catch below closes the
            // activity because no replies could arrive.
            viewModel = ActivityMain.getInstance()!!.viewModel

            viewModel!!.init()
            // Several replies can arrive joined by "//". They are split and reversed, so "A//B" is
            // handled as B and then A, and empty pieces are skipped.
            viewModel!!.pesanChat_2.observe(this) {
                if (it.contains("//")) {
                    val chat = it.split("//").toTypedArray()
                    chat.reverse()
                    for (st in chat) {
                        if (st.isNotEmpty()) {
                            mMessage = st
                            setupChat(st)
                        }
                    }
                } else {
                    mMessage = it
                    setupChat(it)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }

        setBackColor()

        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel

        val pbb = Setup.getPbb(this)
        kodeCekPbb = pbb.kodeCekPbb
        kodeBayarPbb = pbb.kodeBayarPbb
        wilayahPbb = pbb.wilayahPbb
        areaPbb = pbb.areaPbb
        regexPbb = pbb.regex_pbb

        val kunciTrx = Setup.getKunciTrx(this)
        // Failure patterns fall back to the general transaction keys when the PBB-specific ones
        // are empty.
        gagal = if (TextUtils.isEmpty(pbb.gagal_pbb)) {
            kunciTrx.gagal
        } else {
            pbb.gagal_pbb
        }

        // The activity must be started with extras; without them the !! throws.
        val bundle = intent.extras!!
        mRemark = bundle["REMARK"] as String?

        initView()
        clickListener()

        binding.bottomSheet.visibility = View.GONE

        binding.harga.setText("")
        binding.beli.isEnabled = false

        // Suggestions appear only when the "kontak" preference is on. Value "2" of "kontakList"
        // selects history numbers, and any other value selects device contacts.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val source = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the numbers through a HashSet removes duplicates, but the original order
                // is lost.
                val set = HashSet(source)
                source.clear()
                source.addAll(set)
                val arrayAdapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1, source
                )
                // Suggestions start after two characters are typed.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(arrayAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, _, _ ->
                        hideKeyboard(this)
                    }
            } else {
                contactsTask()
            }
        }

        val icons = intent.extras!!.getString("ICONS") ?: ""

        if (icons.isNotEmpty()) {
            val firstUrl = icons
            GlideApp.with(this)
                .load(firstUrl)
                .fitCenter()
                .into(binding.icons)

        }

        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true

        changePreview()

        // The status dot follows network connectivity in "IP" mode and the chat service's
        // connection state in every other mode. Unknown states show the offline shape.
        if (ActivityMain.type == "IP") {
            val state = NetworkStateManager.getInstance()
            if (state != null) {
                state.networkConnectivityStatus?.observe(this) {
                    if (it) {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    } else {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    }

                }
            }
        } else {
            XMPPActivity.chatService!!.getConnectionState().observe(this) {
                val drawable: Int = when (it.toString()) {
                    "DISCONNECTED",
                    "CLOSED",
                    "FAILED"
                    -> R.drawable.shape_bubble_red
                    "CONNECTED"
                    -> R.drawable.shape_bubble_yellow
                    "AUTHENTICATED"
                    -> R.drawable.shape_bubble_online
                    else -> R.drawable.shape_bubble_offline
                }
                binding.xmppNtf.setImageResource(drawable)
            }
        }
    }

    private fun changePreview() {
        // Each preview row passes its label, separator and value views together to the base
        // class's changeFont.
        changeFont(arrayOf(binding.include.garis.garisbyr))
        changeFont(arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))
        changeFont(arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
        changeFont(arrayOf(binding.include.alamatTv, binding.include.alamatTt, binding.include.alamat))
        changeFont(arrayOf(binding.include.tanahTv, binding.include.tanahTt, binding.include.tanah))
        changeFont(arrayOf(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode))
        changeFont(arrayOf(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan))
        changeFont(arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref))
        changeFont(arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        changeFont(arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
        changeFont(arrayOf(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda))
        changeFont(arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))
        changeFont(arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
    }

    /**
     * EasyPermissions calls this again once READ_CONTACTS is granted, through the forwarding in
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2, Manifest.permission.READ_CONTACTS)
        }
    }

    private fun kontakList() {
        try {
            // ActivityMain's shared contact adapter is attached only when
            // ActivityMain.autoTextView is set. A picked People entry writes its data into the
            // number field.
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    val obj = binding.tujuan.adapter.getItem(position) as People
                    val text = obj.data.toString()
                    binding.tujuan.setText(text)
                    hideKeyboard(this)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the preview when the activity leaves the screen, so a stale bill is not offered for
     * purchase on return.
     */
    override fun onStop() {
        super.onStop()

        AppLog.d("---ONSTOP--")
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel!!.init()
            // The view model outlives this activity, so its observer is removed here; otherwise
            // replies would still reach a destroyed screen.
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * Opens the system phone picker, and is called again by EasyPermissions after READ_CONTACTS is
     * granted.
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
                RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity is started.
     */
    var contactActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                val uri = data!!.data
                val cursor: Cursor = contentResolver.query(uri!!, null, null, null, null)!!
                cursor.moveToFirst()
                // Only the first row of the picked URI is read, from its phone NUMBER column.
                var number = cursor.getString(cursor.getColumnIndex(NUMBER))
                cursor.close()
                Log.e("Number", number)
                // Local format: the +62 country prefix becomes a leading 0
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                // Everything except digits is removed, so "+62 812-3456" becomes "0 812-3456" and
                // then "08123456".
                number = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(number)
            }
        }

    private fun initView() {
        binding.beli.isEnabled = false
        binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.remark.text = mRemark
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE

        binding.include.dendaLay.visibility = View.GONE
        // The area spinner row appears only when areas are configured.
        binding.area.visibility = if (areaPbb.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun clickListener() {
        binding.back.setOnClickListener { openMain() }

        // Buy builds a confirmation dialog from the current number and the preview total, then
        // sends the purchase with a sale price the user can edit.
        binding.beli.setOnClickListener {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            mHargaValue = binding.include.ttag.text.toString()

            val dialogKonfirmasi = AlertDialog.Builder(this).create()
            val inflater = layoutInflater
            val view = DialogTransaksiBinding.inflate(inflater)
            val window = dialogKonfirmasi.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            view.saldo.setText(R.string.rp4)
            view.saldo.append(Util.getSaldo())
            view.namaProduk.text = mProdukValue
            view.noTujuan.text = mTujuan
            view.harga.text = mHargaValue
            view.tilJual.visibility = View.VISIBLE

            // The watcher is attached before the first setText, so the prefilled sale price also
            // passes through it.
            view.jual.addTextChangedListener(PbbJualWatcher(view, this))

            // The sale price starts from the total in harga, reduced to digits, for example
            // "125,000" gives 125000; an empty field gives 0.
            view.jual.setText(
                decimalFormat.format(
                    java.lang.Long.parseLong(
                        binding.harga.text.toString().replace("\\D+".toRegex(), "").ifEmpty { "0" }
                    )
                )
            )

            view.kirim.setOnClickListener {
                // Removes non-digits, so a formatted sale price becomes a plain number; an empty
                // result is sent as "0".
                val strHrg = view.jual.text.toString().replace("[\\D+]".toRegex(), "")
                val hrgModif = if (strHrg.isEmpty()) "0" else strHrg
                // When Util.getPinB() is true, the stored transaction PIN is used directly.
                // Otherwise dialogTrxPin is called with the same values but no PIN.
                if (Util.getPinB()) {
                    val pin = Util.getPin()

                    preKirimTrx(
                        kodeBayar,
                        mTujuan!!,
                        pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        hrgModif
                    )
                } else {
                    dialogTrxPin(
                        kodeBayar,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        hrgModif
                    )
                }
                dialogKonfirmasi.dismiss()
            }
            view.batal.setOnClickListener { dialogKonfirmasi.dismiss() }
            dialogKonfirmasi.setView(view.root)
            dialogKonfirmasi.show()
        }

        binding.adminSet.setOnClickListener {
            // "admpaspbb" is the same key from which setTxtData reads the custom admin fee.
            val admCek = AdminCekDialog("admpaspbb")
            admCek.setOnSimpanClickListener(AdminSimpanClickListener(this))
            admCek.show(supportFragmentManager, null)
        }

        binding.scan.setOnClickListener { checkCameraPermissions() }

        binding.tujuan.textMask()

        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change hides the preview and disables buying, so a bill fetched for another
                // number is not bought. Below five characters, the whole check state is reset: the
                // preview, the price, the buy button and both spinners.
                binding.info.visibility = View.GONE
                binding.bottomSheet.visibility = View.GONE
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.harga.setText("")
                    binding.cekLay.visibility = View.GONE
                    binding.wilayah.visibility = View.GONE
                    binding.spnPbb2.clear()
                    binding.spnPbb.clear()
                }
            }

            // The counter shows the digit count only, so "12.34" shows 4. The check row appears
            // after more than four characters of any kind.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                    return
                }
                var tuj1: CharSequence = s.toString()
                tuj1 = tuj1.replace("\\D+".toRegex(), "")
                binding.tujCounter.text = tuj1.length.toString()
                if (s.length > 4) {
                    binding.cekLay.visibility = View.VISIBLE
                    // With areas configured, the region row waits until an area has been chosen.
                    if (areaPbb.isNullOrEmpty()) binding.wilayah.visibility = View.VISIBLE
                }
            }

        })

        // The !! requires areaPbb to be non-null even when no areas are configured. With areas,
        // picking one rebuilds the region list; without areas, the flat list is built at once with
        // pbbPos -1.
        val areaNames = areaPbb!!.split(",").toTypedArray()
        if (areaPbb!!.isNotEmpty()) {
            binding.spnPbb2.visibility = View.VISIBLE
            binding.spnPbb2.setItems(*areaNames)
            binding.spnPbb2.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
                override fun onItemClick(which: Int) {
                    Log.d(TAG, "pbbPos = $which")
                    pbbPos = which
                    spSet(pbbPos)
                    binding.wilayah.visibility = View.VISIBLE
                }
            })
        } else {
            binding.spnPbb2.visibility = View.GONE
            binding.wilayah.visibility = View.VISIBLE
            spSet(pbbPos)
        }

        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * Builds the region spinner and its parallel code lists. For example, wilayahPbb "A,B;C",
     * kodeCekPbb "CA,CB;CC", kodeBayarPbb "PA,PB;PC" and pbbPos 0 give regions A and B. Picking B
     * sets kodeBayar to "PB" and checks with "CB". The lists must line up; an index missing from a
     * code list throws.
     */
    private fun spSet(pbbPos: Int) {
        binding.spnPbb.clear()

        val byrSplit: Array<String>
        val cekSplt: Array<String>
        val data: Array<String>
        if (pbbPos > -1) {
            // Areas are separated by ';', the regions inside an area by ','
            val wilayahSplt = wilayahPbb!!.split(";").toTypedArray()
            val cekArea = kodeCekPbb!!.split(";").toTypedArray()
            val byrArea = kodeBayarPbb!!.split(";").toTypedArray()
            val wilayahArea = wilayahSplt[pbbPos]
            val cekKode = cekArea[pbbPos]
            val byrKode = byrArea[pbbPos]
            data = wilayahArea.split(",").toTypedArray()
            cekSplt = cekKode.split(",").toTypedArray()
            byrSplit = byrKode.split(",").toTypedArray()
            binding.spnPbb.setItems(*data)
        } else {
            data = wilayahPbb!!.split(",").toTypedArray()
            cekSplt = kodeCekPbb!!.split(",").toTypedArray()
            byrSplit = kodeBayarPbb!!.split(",").toTypedArray()
            binding.spnPbb.setItems(*data)
        }

        binding.spnPbb.setOnItemClickListener(object : BissSpinner.OnItemClickListener {
            override fun onItemClick(which: Int) {
                Log.d(TAG, "pbbPos = $which")
                // kodeBayar must be set before cekTagihan, which uses it to look up today's
                // payments.
                kodeBayar = byrSplit[which]
                cekTagihan(which, cekSplt[which])
            }

        })
    }

    /**
     * Decides between showing a check from today again and sending a new one. The counter starts
     * at 1, and every qualifying record from today (dated after getToday()) adds one. The result
     * is sent so that repeated requests are told apart.
     */
    private fun cekTagihan(which: Int, kodesend: String) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        if (which > -1) {
            mTujuan = binding.tujuan.text.toString()
            mTujuan = pascaNumber(mTujuan!!)
            AppLog.d("$mTujuan $kodesend")

            // History rows for this number under the check code and under the upper-cased payment
            // code.
            val cekHistory =
                dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodesend)
            val bayarHistory =
                dbHandler!!.daoHistory()
                    .getHistoryByNmr(
                        mTujuan!!,
                        kodeBayar!!.uppercase(Locale.getDefault())
                    )
            var counter = 1
            var unique = false
            // Successful payments made today raise the counter for a repeated payment
            if (bayarHistory.isNotEmpty()) {
                for (rwRiwayat in bayarHistory) {
                    AppLog.d(rwRiwayat.sn)
                    val now = System.currentTimeMillis()
                    val date2 = rwRiwayat.tgl!!.stringToDate(now)
                    val today = getToday()
                    if (date2.after(today)) {
                        if (rwRiwayat.msg!!.isNotEmpty() && rwRiwayat.status == "SUKSES") {
                            counter += 1
                            unique = true
                        }
                    }
                }
            }
            // A bill already checked today is shown again instead of sending a new check
            if (cekHistory.isNotEmpty()) {
                for (rwRiwayat in cekHistory) {
                    AppLog.d(rwRiwayat.sn)
                    val now = System.currentTimeMillis()
                    val date2 = rwRiwayat.tgl!!.stringToDate(now)
                    val today = getToday()
                    if (date2.after(today)) {
                        if (rwRiwayat.msg!!.isNotEmpty()) {
                            counter += 1
                            // A successful payment today makes the number unique. In that case
                            // every check from today only raises the counter and a fresh check is
                            // sent. Example: two payments and one check today give counter 4.
                            if (!unique) {
                                if (rwRiwayat.status == "SUKSES") {
                                    // Without a payment today, the first non-empty check from
                                    // today decides the result. A successful one is parsed again,
                                    // any other status opens the duplicate dialog, and nothing is
                                    // sent.
                                    regexProduk(rwRiwayat.msg!!)
                                } else {
                                    openDialogDobelCek(rwRiwayat)
                                }
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d("$mTujuan $kodesend")
            sendCekPascaTrx(kodesend, mTujuan, counter.toString())
        }
    }

    /**
     * Tries each "//" pattern in turn, and the first one that yields a non-empty map fills the
     * preview. When no pattern matches, setTxtData still runs with the result values left from
     * before.
     */
    private fun regexProduk(message: String) {
        val msg = clearEnter(message)
        val stRegex = regexPbb!!.split("//").toTypedArray()

        for (j in stRegex.indices) {
            val dataGet =
                regexReturnMap(msg, stRegex[j])
            if (dataGet == null || dataGet.isEmpty()) continue

            val nama = mapReturnStrip(dataGet, "nama")
            val alamat = mapReturnStrip(dataGet, "alamat")
            val tanah = mapReturnStrip(dataGet, "tanah")
            val periode = mapReturnStrip(dataGet, "periode")
            // Captured groups that are missing become defaults, so a reply without "jml_bulan"
            // counts as one month.
            resultBulan = mapReturnEmpty(dataGet, "jml_bulan")
            resultBulan = if (resultBulan.isNullOrEmpty()) "1" else resultBulan
            resultTag = mapReturnEmpty(dataGet, "tagihan")
            resultTag = if (resultTag.isNullOrEmpty()) "0" else resultTag
            resultAdmin = mapReturnEmpty(dataGet, "admin")
            resultAdmin = if (resultAdmin.isNullOrEmpty()) "0" else resultAdmin
            resultDenda = mapReturnEmpty(dataGet, "denda")
            resultDenda = if (resultDenda.isNullOrEmpty()) "0" else resultDenda
            resultTtag = mapReturnEmpty(dataGet, "total")
            resultTtag = if (resultTtag.isNullOrEmpty()) "0" else resultTtag

            binding.include.nama.text = nama
            binding.include.alamat.text = alamat
            binding.include.tanah.text = tanah
            binding.include.periode.text = periode
            break
        }

        setTxtData()
    }

    /**
     * Turns the captured strings into amounts. Example: a bill of 100000, admin 2500, two months
     * with "admbln" on, and a penalty of 5000 give admin 5000 and a total of 110000.
     */
    fun setTxtData() {
        try {
            var admpas = KodeExtension().getString("admpaspbb")

            val default = "DEFAULT"
            // The custom admin fee is used only when the "admpas" switch is on and the stored
            // value is not "DEFAULT"; otherwise the reply's admin fee is used.
            if (!KodeExtension()
                    .getBoolean("admpas", false) || admpas == default
            ) {
                admpas = resultAdmin ?: "0"
            }

            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            // After removing non-digits, an empty string makes toInt throw NumberFormatException,
            // which the catch below turns into a disabled buy button.
            val varAdm = admpas!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            var bulan = 1
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("admbln", false)) {
                val resBln = resultBulan!!.replace("\\D+".toRegex(), "")
                bulan = resBln.toInt()
            }

            val adm = varAdm.toInt()
            admVal = adm * bulan

            val dnd = resultDenda!!.toInt()

            // Either the bill or the total is given; the other one is derived from it
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dnd
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dnd)
            } else {
                tagVal = 0
                ttagVal = admVal + dnd
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dnd.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            return
        }
        // Buying stays disabled when an amount is missing or does not parse.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        // harga receives the total, which the buy dialog uses as the starting sale price.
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
     * Formatted amounts written by setTxtData and shown in the preview.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null

    /**
     * Handles one reply. It is skipped unless it contains the number currently entered, so replies
     * for other numbers do not change this screen.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(mTujuan!!)) return

        ProsesHelper(this).onProses(this, mMessage!!)

        // Bill patterns are tried first. A match stores the reply in produkGet, fills the preview
        // and hides the progress dialog.
        if (regexPbb!!.isNotEmpty()) {
            val cek = regexPbb!!.split("//").toTypedArray()
            for (st in cek) {
                if (regexReturnCek(mMessage, st)) {
                    produkGet = mMessage
                    Log.d("getMessage2", mMessage!!)
                    regexProduk(mMessage!!)
                    hideProgressDialog()
                    break
                }
            }
        }


        // Failure patterns are checked for every reply that passes the number filter, including
        // one that already matched a bill pattern. Only the first failure pattern that matches is
        // handled.
        if (gagal!!.isNotEmpty()) {
            val data = gagal!!.split("//").toTypedArray()
            for (m_msg in data) {
                if (regexReturnCek(mMessage, m_msg)) {
                    // The captured "keterangan" text is shown in the failure dialog only when it
                    // is non-empty.
                    val get = regexReturnEmpty(mMessage, m_msg, "keterangan")
                    if (get.isNotEmpty()) {
                        dialogGagal("TRANSAKSI GAGAL", get)
                    }
                    if (regexGagalCek(mMessage, m_msg)) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    break
                }
            }
        }
    }

    /**
     * A scanned value replaces the number, which fires the text watcher and resets the preview.
     */
    var scanActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val id = data!!.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(id)
            }
        }

    private fun startScan() {
        val intent = Intent(this, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        // The two boolean extras are passed to ScanActivity, and the result comes back through
        // scanActivityResultLauncher.
        scanActivityResultLauncher.launch(intent)
    }

    /**
     * EasyPermissions calls this again after the CAMERA permission is granted, which then starts
     * the scan.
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "PbbActivity"
    }
}
