/*
 * Builds and shows a receipt preview for a data-package purchase from the Intent extras, then
 * prints it, shares it as an image or lets the user set a selling price. onCreate reads and
 * normalizes the extras and pulls the SN out of the message with the configured regex lists. It
 * then runs the setup calls in a fixed order: previewData, which also runs regexSn, must come
 * before setTextData, because it fills the price strings and the result fields that setTextData
 * shows. Printing puts an optional logo bitmap first; setLogo prepares it on a background thread
 * and the volatile field hands it over. printText then writes the text lines from the same fields
 * and from some view texts. The price dialog rewrites those view texts and the price strings, and
 * stores the new total in the history database.
 */
package com.zalsato.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewKuotaBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.stringToDate
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.util.Locale
import java.util.Objects

/**
 * Handles clicks for the share, print, connect and price buttons through onClick. Most state lives
 * in mutable fields that onCreate fills first and later methods read.
 */
class PreviewKuota : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewKuotaBinding
    /**
     * Raw TANGGAL extra, which onCreate splits into mTanggal and mJam.
     */
    var mTgl: String? = null
    var mKode: String? = null
    private var mPaket: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    /**
     * Optional selling price from the JUAL extra. previewData uses it only when its digits exceed
     * the rounded base price.
     */
    private var mJual: String? = null
    /**
     * Raw TRXID and REFID extras. They are kept apart from mTrxid and mRefid because the price
     * dialog needs the unpadded values to find the history record.
     */
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mNama: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    /**
     * Formatted price strings for the price, admin and total rows. null means the row is not
     * printed, which depends on the adminkuota2 display mode.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var resultNama: String? = null
    var resultPaket: String? = null
    var resultId: String? = null
    var resultRef: String? = null
    var cekHarga: String? = null
    var resultHarga: String? = null
    var resultTgl: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    var dbProduk: DBProduk? = null
    /**
     * Groups digits in threes using the default locale's separator, e.g. 15000 gives "15,000"
     * where the grouping sign is a comma.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Base price after optional rounding up to a multiple of 1000. The admin value is always
     * recomputed as the total minus this.
     */
    var bulat = 0
    var tagVal = 0
    var admVal = 0
    var ttagVal = 0
    var mMessage: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the background thread started in setLogo and read by hsPrintBl, so volatile makes
     * the finished bitmap visible to the thread that prints.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var produkGet: String? = null
    /**
     * Set to false when a price cannot be parsed in previewData.
     */
    var previewPrint = true
    var isBarcode = false
    var contentUri: Uri? = null
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Main-thread handler used to delay the share capture until the layout change is applied.
     */
    private val handler = Handler(Looper.getMainLooper())
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    var viewModel: PesanViewModel? = null
    /**
     * Instance state is not restored: every field is rebuilt from the Intent extras on each
     * creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewKuotaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // extras!! throws when the Intent has no extras. getString gives null for a missing key,
        // and mTgl!! below then fails if TANGGAL is missing.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mPaket = intent.extras!!.getString("NAMAPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // The parsed date is split into a date text and a time text with the shared tanggalFormat
        // and jamFormat.
        val date = stringToDate(
            mTgl!!, System.currentTimeMillis()
        )
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // A missing or empty TRXID becomes "-" so the receipt row is never blank.
        mTrxid = if (mTrxidGet.isNullOrEmpty()) {
            "-"
        } else {
            mTrxidGet
        }
        mRefid = if (mRefidGet.isNullOrEmpty()) {
            "-"
        } else {
            // Non-digits are removed and the rest is zero-padded to at least six digits. For
            // example, "TRX-123" gives "000123", while "ABC" gives no number and stays "ABC". A
            // digit run too long for a Long also fails to parse and keeps the raw text.
            val refidFilter = mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()
            if (refidFilter == null) mRefidGet else String.format("%06d", refidFilter)
        }

        // Extract the SN from the message with the configured regexes
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel
        if (regexSukses!!.isNotEmpty()) {
            // A list containing "(?s)" keeps the message's line breaks; otherwise clearEnter is
            // applied first. mSg!! throws when MSG is missing and the list is not empty.
            var mMessage = if (regexSukses.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            for (regexRefId in regexSukses.split("//".toRegex()).toTypedArray()) {
                val mapRegex = regexReturnMap(
                    mMessage, regexRefId
                )
                if (!mapRegex.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(mapRegex, "sn")
                }
            }
        }
        if (regexFisik!!.isNotEmpty()) {
            var mMessage = if (regexFisik.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            for (regexRefId in regexFisik.split("//".toRegex()).toTypedArray()) {
                val mapRegex = regexReturnMap(
                    mMessage, regexRefId
                )
                if (!mapRegex.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(mapRegex, "sn")
                }
            }
        }
        //Regex dobel
        if (regexDobel!!.isNotEmpty()) {
            var mMessage = if (regexDobel.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            for (regexRefId in regexDobel.split("//".toRegex()).toTypedArray()) {
                val mapRegex = regexReturnMap(
                    mMessage, regexRefId
                )
                if (!mapRegex.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(mapRegex, "sn")
                }
            }
        }
        // The logo URL from preferences wins; the Setup logo URL is used only when the preference
        // is empty.
        val logoStruk = Setup.getLogo(this)
        logoLay = logoStruk.logoLay
        akhiran = logoStruk.akhiran
        logoUrl = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoUrl)) logoStruk.logoUrl else logoUrl
        // previewData must come before setTextData, because it runs regexSn and fills rptag, rpadm
        // and rpttag, which setTextData displays.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read from the same "barKuota" key that the dialog checkbox writes, so the choice carries
        // over between receipts.
        isBarcode = KodeExtension().getBoolean("barKuota", false)
    }

    /**
     * Registers this activity as the click listener for the share, print, connect and price
     * buttons, while back simply finishes.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).dataText!!)
        // The tab's text is stored as "swKuota". updateStruk and printText only react to "FULL"
        // and "MINI", so any other tab text leaves the layout as it was.
        binding.strukSwitch.setOnSwitchListener { position: Int, tabText: String ->
            val ke = KodeExtension()
            ke.putString("swKuota", tabText)
            updateStruk()
        }
        // Tab 1 is selected when the stored value is "FULL" or nothing has been stored yet, and
        // tab 0 otherwise.
        binding.strukSwitch
            .setSelectedTab(if ((KodeExtension().getString("swKuota", "FULL") == "FULL")) 1 else 0)
        updateStruk()
    }

    /**
     * FULL shows the payment divider and footer and MINI hides them. printText checks the same
     * key, so preview and paper agree.
     */
    private fun updateStruk() {
        if (KodeExtension().getString("swKuota", "FULL") == "FULL") {
            visibleViews(
                binding.garisbyrLay, binding.footLay
            )
        } else if (KodeExtension().getString("swKuota", "FULL") == "MINI") {
            goneViews(
                binding.garisbyrLay, binding.footLay
            )
        }
    }

    /**
     * Mode 0 checks the static Bluetooth printer and mode 1 the USB controller, showing either the
     * connect or the print button. Any other mode leaves both buttons as they are. onResume calls
     * this again so the buttons reflect the printer state when the screen returns.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.mode) {
            0 -> {
                if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                } else {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }
            // usbCtrl!! throws in mode 1 if the controller was never created.
            1 -> if (!ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The ids are checked one after another, not as exclusive branches. The connect button just
     * finishes this screen.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            sharedChoice()
        }
        if (id == R.id.button_connect) {
            finish()
        }
        if (id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Runs once, since do-while(false) never repeats. It fills resultId, resultRef, resultHarga,
     * resultNama, resultPaket and resultTgl, and may replace mKode with a product name.
     */
    private fun regexSn() {
        do {
            resultId = mnomorTujuan
            resultRef = mSn
            resultHarga = mHarga
            if (resultId != null) {
                // The prefix is the first four digits, with a leading "0" added when it is
                // missing, so "0812..." and "812..." both give "0812". A shorter number gives a
                // shorter prefix. The first list that contains the prefix decides the label, and no
                // match gives "".
                val firstDigit = resultId!!.take(1)
                val prefix: String
                prefix = if (firstDigit == "0") {
                    resultId!!.take(4)
                } else {
                    "0" + resultId!!.take(3)
                }
                resultNama = if (xl.contains(prefix)) {
                    "XL"
                } else if (axis.contains(prefix)) {
                    "AXIS"
                } else if (telkomsel.contains(prefix)) {
                    "TELKOMSEL"
                } else if (three.contains(prefix)) {
                    "THREE"
                } else if (smart.contains(prefix)) {
                    "SMART"
                } else if (indosat.contains(prefix)) {
                    "INDOSAT"
                } else {
                    ""
                }
            }
            try {
                val hd = Setup.getHargaData(this)
                // Keeps the letters before the first digit. "XD10" loses "10" to the first
                // pattern, and "XD1" is too short for it but loses "1" to the second, so both give
                // "XD". "A5B" gives "A".
                val kodeHuruf = mKode!!.replace("\\d+.+".toRegex(), "").replace("\\d+".toRegex(), "")
                val kodeUpper = kodeHuruf.uppercase(Locale.getDefault())
                // All six branches work the same way and differ only in their data and name lists.
                // Data is comma-separated groups of semicolon-separated entries, and the text
                // after the first dot of each entry is compared in upper case. The last matching
                // group's index picks the name from the comma-separated name list. An entry
                // without a dot throws, and the outer catch then leaves mKode unchanged.
                when (resultNama) {
                    "XL" -> {
                        var op: String? = null
                        var number = -1
                        // Example: with xlData "a.XD;b.XC,c.XE" and mKode "XE5", kodeUpper is
                        // "XE", only group 1 matches, and the second xlNama item is used.
                        val cek1 = hd.xlData!!.split(",".toRegex()).toTypedArray()
                        for (i in cek1.indices) {
                            val cek2 = cek1[i].split(";".toRegex()).toTypedArray()
                            for (j in cek2.indices) {
                                if (cek2[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                        Locale.getDefault()
                                    ) == kodeUpper
                                ) {
                                    number = i
                                }
                            }
                        }
                        if (number > -1) {
                            try {
                                // The database product name takes precedence and replaces mKode as
                                // it is. Only when it is empty or the lookup throws is the name
                                // built as mKode, a dash and the group name. An index past the end
                                // of the name list throws again inside the catch and lands in the
                                // outer catch.
                                op = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(op)) {
                                    val cek = hd.xlNama!!.split(",".toRegex()).toTypedArray()
                                    op = "$mKode-" + cek[number]
                                }
                            } catch (ne: Exception) {
                                val cek = hd.xlNama!!.split(",".toRegex()).toTypedArray()
                                op = "$mKode-" + cek[number]
                            }
                            // mKode changes only when some group matched; otherwise the raw code
                            // stays and may become the package text below.
                            mKode = op
                        }
                    }
                    "TELKOMSEL" -> {
                        var op: String? = null
                        var number = -1
                        val cek1 = hd.telkomselData!!.split(",".toRegex()).toTypedArray()
                        for (i in cek1.indices) {
                            val cek2 = cek1[i].split(";".toRegex()).toTypedArray()
                            for (j in cek2.indices) {
                                if (cek2[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                        Locale.getDefault()
                                    ) == kodeUpper
                                ) {
                                    number = i
                                }
                            }
                        }
                        if (number > -1) {
                            try {
                                op = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(op)) {
                                    val cek = hd.telkomselNama!!
                                        .split(",".toRegex()).toTypedArray()
                                    op = "$mKode-" + cek[number]
                                }
                            } catch (ne: Exception) {
                                val cek = hd.telkomselNama!!
                                    .split(",".toRegex()).toTypedArray()
                                op = "$mKode-" + cek[number]
                            }
                            mKode = op
                        }
                    }
                    "AXIS" -> {
                        var op: String? = null
                        var number = -1
                        val cek1 = hd.axisData!!.split(",".toRegex()).toTypedArray()
                        for (i in cek1.indices) {
                            val cek2 = cek1[i].split(";".toRegex()).toTypedArray()
                            for (j in cek2.indices) {
                                if (cek2[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                        Locale.getDefault()
                                    ) == kodeUpper
                                ) {
                                    number = i
                                }
                            }
                        }
                        if (number > -1) {
                            try {
                                op = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(op)) {
                                    val cek = hd.axisNama!!
                                        .split(",".toRegex()).toTypedArray()
                                    op = "$mKode-" + cek[number]
                                }
                            } catch (ne: Exception) {
                                val cek = hd.axisNama!!
                                    .split(",".toRegex()).toTypedArray()
                                op = "$mKode-" + cek[number]
                            }
                            mKode = op
                        }
                    }
                    "SMART" -> {
                        var op: String? = null
                        var number = -1
                        val cek1 = hd.smartData!!.split(",".toRegex()).toTypedArray()
                        for (i in cek1.indices) {
                            val cek2 = cek1[i].split(";".toRegex()).toTypedArray()
                            for (j in cek2.indices) {
                                if (cek2[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                        Locale.getDefault()
                                    ) == kodeUpper
                                ) {
                                    number = i
                                }
                            }
                        }
                        if (number > -1) {
                            try {
                                op = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(op)) {
                                    val cek = hd.smartNama!!
                                        .split(",".toRegex()).toTypedArray()
                                    op = "$mKode-" + cek[number]
                                }
                            } catch (ne: Exception) {
                                val cek = hd.smartNama!!
                                    .split(",".toRegex()).toTypedArray()
                                op = "$mKode-" + cek[number]
                            }
                            mKode = op
                        }
                    }
                    "THREE" -> {
                        var op: String? = null
                        var number = -1
                        val cek1 = hd.threeData!!.split(",".toRegex()).toTypedArray()
                        for (i in cek1.indices) {
                            val cek2 = cek1[i].split(";".toRegex()).toTypedArray()
                            for (j in cek2.indices) {
                                if (cek2[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                        Locale.getDefault()
                                    ) == kodeUpper
                                ) {
                                    number = i
                                }
                            }
                        }
                        if (number > -1) {
                            try {
                                op = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(op)) {
                                    val cek = hd.threeNama!!
                                        .split(",".toRegex()).toTypedArray()
                                    op = "$mKode-" + cek[number]
                                }
                            } catch (ne: Exception) {
                                val cek = hd.threeNama!!
                                    .split(",".toRegex()).toTypedArray()
                                op = "$mKode-" + cek[number]
                            }
                            mKode = op
                        }
                    }
                    "INDOSAT" -> {
                        var op: String? = null
                        var number = -1
                        val cek1 = hd.indosatData!!.split(",".toRegex()).toTypedArray()
                        for (i in cek1.indices) {
                            val cek2 = cek1[i].split(";".toRegex()).toTypedArray()
                            for (j in cek2.indices) {
                                if (cek2[j].split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                        Locale.getDefault()
                                    ) == kodeUpper
                                ) {
                                    number = i
                                }
                            }
                        }
                        if (number > -1) {
                            try {
                                op = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(op)) {
                                    val cek = hd.indosatNama!!
                                        .split(",".toRegex()).toTypedArray()
                                    op = "$mKode-" + cek[number]
                                }
                            } catch (ne: Exception) {
                                val cek = hd.indosatNama!!
                                    .split(",".toRegex()).toTypedArray()
                                op = "$mKode-" + cek[number]
                            }
                            mKode = op
                        }
                    }
                }
            } catch (ne: Exception) {
                ne.printStackTrace()
            }
            // The package row prefers a non-blank NAMAPRODUK extra and otherwise shows mKode,
            // possibly renamed above.
            resultPaket = if ((mPaket != null) && mPaket!!.isNotBlank()) mPaket else mKode
            // The pattern lists are read again here. The !! calls require all three settings to be
            // non-null, just as onCreate does.
            val regexSukses = Setup.getSukses(this).regexSukses
            val regexSuksesSplit = regexSukses!!.split("//".toRegex()).toTypedArray()
            val regexFisik = Setup.getSukses(this).regexFisik
            val regexFisikSplit = regexFisik!!.split("//".toRegex()).toTypedArray()
            val regexDobel = Setup.getSukses(this).regexDobel
            val regexDobelSplit = regexDobel!!.split("//".toRegex()).toTypedArray()
            // This local shadows the field, so the first isEmpty check always passes. Within a
            // list, the first pattern that finds a date is kept. The next list
            // is tried only when that result is empty. Unlike the SN search, mSg is passed here
            // without clearEnter.
            var mTanggal = ""
            if (mTanggal.isEmpty()) {
                for (regexRefId in regexSuksesSplit) {
                    if (mTanggal.isEmpty()) mTanggal = regexReturnEmpty(mSg, regexRefId, "tanggal")
                }
            }
            if (mTanggal.isEmpty()) {
                for (regexRefId in regexFisikSplit) {
                    if (mTanggal.isEmpty()) mTanggal = regexReturnEmpty(mSg, regexRefId, "tanggal")
                }
            }
            if (mTanggal.isEmpty()) {
                for (regexRefId in regexDobelSplit) {
                    if (mTanggal.isEmpty()) mTanggal = regexReturnEmpty(mSg, regexRefId, "tanggal")
                }
            }
            // A date found in the message replaces the formatted date field and hides the time
            // row. printText also leaves out the time whenever resultTgl is not empty.
            resultTgl = mTanggal
            if (resultTgl!!.isNotEmpty()) {
                this.mTanggal = resultTgl
                binding.includes.jamLl.visibility = View.GONE
            } else {
                binding.includes.jamLl.visibility = View.VISIBLE
            }
        } while (false)
    }

    /**
     * Applies the shared font setting to every label, colon and value view. head1 gets the regular
     * change first and then the bold one.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.garis.garisbyr,
            binding.foot1
        )
        changeFont(
            binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid
        )
        changeFont(
            binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal
        )
        changeFont(
            binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam
        )
        changeFont(
            binding.namaTv, binding.namaTt, binding.nama
        )
        changeFont(
            binding.paketTv, binding.paketTt, binding.paket
        )
        changeFont(
            binding.idpelTv, binding.idpelTt, binding.idpel
        )
        changeFont(
            binding.refTv, binding.refTt, binding.ref
        )
        changeFont(
            binding.tagTv, binding.tagTt, binding.tag
        )
        changeFont(
            binding.admTv, binding.admTt, binding.adm
        )
        changeFont(
            binding.ttagTv, binding.ttagTt, binding.ttag
        )
        changeFontBold(
            binding.head1
        )
    }

    /**
     * changePreview runs first so the fonts are set before the texts. The rows for admin, total
     * and reference are passed to hideLayout together with their values.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.nama.text = resultNama
        binding.paket.text = resultPaket
        binding.idpel.text = resultId
        binding.ref.text = resultRef
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        hideLayout(binding.reflay, resultRef)

        // The logo loads last and asynchronously, so the text appears before the image.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Glide delivers the bitmap later on its callback. The bitmap is converted, stored in mBitmap,
     * prepared for printing in setLogo, and then shown. With no URL and logoLay other than "2",
     * the launcher icon is used. With logoLay "2" and no URL, mBitmap stays null and no logo is
     * printed.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        // Nothing to release, because the preview holds the converted bitmap, not
                        // Glide's resource.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(
                    resources, R.drawable.ic_launcher
                )
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * logoLay "0", or "2" with an empty URL, means no printed logo. Otherwise a background thread
     * centers the bitmap and scales it to 384 wide when typePrinter is 0, or to 640 otherwise. If
     * a step throws, the bitmap from the step before is kept. mBitmapPrint stays null until the
     * thread finishes, so printing before then leaves out the logo.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if ((logoLay == "0")) {
                mBitmapPrint = null
            } else if ((logoLay == "2") && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
                Thread {
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        bmp =
                            BitmapConvertUtil.scaleToRequiredWidth(
                                bmp, if ((typePrinter == 0)) 384 else 640
                            )
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }.start()
            }
        }
    }

    /**
     * Shows or hides the store name, address and ad views. It also records in the b-flags, and in
     * the Get fields, what printText must print, so preview and paper follow the same settings.
     */
    private fun setTextTemp() {
        val temp = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = temp.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = temp.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header block, and the blank line after it in print, appear when either the name or
        // the address is enabled.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = temp.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // iklanSize and iklanPos are tags that printText puts before the ad text. Size 0 adds
            // "{s}" and the smaller preview font, and positions 0, 1 and 2 map to left, center and
            // right. A position outside 0 to 2 keeps the earlier tag, which starts as "".
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            when (Util.getIklanPos()) {
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.gravity = Gravity.START
                }
                1 -> {
                    iklanPos = "{center}"
                    binding.akhir1.gravity = Gravity.CENTER
                }
                2 -> {
                    iklanPos = "{right}"
                    binding.akhir1.gravity = Gravity.END
                }
            }
            binding.akhir1.text = akhirGet
            bAkhir = true
        } else {
            binding.akhir.visibility = View.GONE
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * logoLay "1" hides the logo in the shared image, and any other value shows it. The 300 ms
     * delay gives the visibility change time to lay out before the preview is drawn into a bitmap
     * at its current size and saved as "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val bitmapPre = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmapPre, "struk", null, null)
        }, 300)
    }

    /**
     * The base price uses the digits of HARGA. Example: "Rp 12.350" gives 12350, and with roundup
     * on (the default) ceil(12.35)*1000 gives 13000. With admpas on and markhrgkuota "1000",
     * admVal becomes 1000 and the total 14000. A JUAL of "15.000" then exceeds 13000, so the total
     * becomes 15000 and the admin value 2000.
     */
    private fun previewData() {
        regexSn()
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            var h: Int
            try {
                h = resultHarga!!.toInt()
                // A non-numeric markhrgkuota, an empty price or one beyond Int range throws
                // NumberFormatException. previewPrint is then cleared and the price strings stay
                // null.
                admVal = if (h > 0) {
                    if (KodeExtension().getBoolean(
                            "admpas", false
                        ) && KodeExtension().getString("markhrgkuota", "1000") != "DEFAULT"
                    ) KodeExtension().getString("markhrgkuota", "1000").toInt() else 0
                } else {
                    0
                }
                // Rounding applies only to positive prices, so 0 stays 0 with no admin value.
                if (h > 0) {
                    if (KodeExtension().getBoolean("roundup", true)) {
                        h = Math.ceil(h.toDouble() / 1000).toInt() * 1000
                    }
                }
            } catch (ne: NumberFormatException) {
                previewPrint = false
                return
            } catch (ne: NullPointerException) {
                previewPrint = false
                return
            }
            bulat = h
            ttagVal = bulat + admVal
            val preJual = mJual
            if ((preJual != null) && preJual.isNotEmpty()) {
                try {
                    var preJual2 = mJual!!.replace("\\D+".toRegex(), "")
                    if (preJual2.isEmpty()) {
                        preJual2 = "0"
                    }
                    // A JUAL at or below the base price is ignored. admVal is still recomputed as
                    // the total minus the base, which gives the same value.
                    ttagVal = if (preJual2.toInt() > bulat) {
                        preJual2.toInt()
                    } else {
                        ttagVal
                    }
                    admVal = ttagVal - bulat
                } catch (ne: NumberFormatException) {
                    previewPrint = false
                    return
                } catch (ne: NullPointerException) {
                    previewPrint = false
                    return
                }
            }
            // Display modes: "1" shows base, admin and total; "2" shows the total as the price,
            // with admin 0 and a total row; "3" leaves out the admin row; any other value,
            // including the default "4", shows only the price row, carrying the total.
            when (KodeExtension().getString("adminkuota2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "2" -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = formatter.format(0L)
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "3" -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = null
                    rpttag = formatter.format(ttagVal.toLong())
                }
                else -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = null
                    rpttag = null
                }
            }
        } catch (ne: NumberFormatException) {
            previewPrint = false
        } catch (ne: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Saturation 0 shows the logo in grayscale on screen only; the print bitmap comes from mBitmap
     * separately.
     */
    private fun showImage(bi: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bi)
        val matrix = ColorMatrix()
        matrix.setSaturation(0F)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * The progress dialog is hidden by hsPrintBl on each of its paths, including the one that
     * throws.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Prints the same content as the preview, in order: header, reference and transaction line,
     * date and time, title, customer rows, prices, reference, footer, ad, barcode and closing
     * text. Prices come from the views' text, so values set in the price dialog are printed.
     */
    private fun printText() {
        if (bAwal1) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal1Get)
        }
        if (bAwal2) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal2Get)
        }
        if (bAwal) {
            PrintExtension().setAlignLeft()
            PrintExtension().newLine()
        }
        PrintExtension().setAlignLeft()
        val leftText = resources.getString(R.string.refid) + ":" + mRefid
        val rightText = resources.getString(R.string.trxid) + ":" + mTrxid
        // The right text is right-aligned in a field as wide as the row width less the left text.
        // Example: a 12-character left text with Util.size 0 gives width 19, so the right text is
        // padded on its left to 19 characters after one space.
        val spacing = if ((Util.size == 0)) 31 - leftText.length else 45 - leftText.length
        PrintExtension().printTaggedText(leftText + String.format("%s%" + spacing + "s", " ", rightText))
        val leftText2 = resources.getString(R.string.tgl) + ":" + mTanggal
        val rightText2 = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended with tabLongtgl only when no date came from the message, matching
        // the hidden time row in the preview.
        PrintExtension().printTaggedText(
            leftText2 + (if (resultTgl!!.isEmpty()) String.format(
                tabLongtgl, " ", rightText2
            ) else "")
        )
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()
        if (resultId != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nomor_hp), resultId!!
            )
        }
        if (resultNama != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.operator), resultNama!!
            )
        }
        if (resultPaket != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.paket), resultPaket!!
            )
        }
        // The payment divider is printed only in the FULL layout, like garisbyrLay in updateStruk.
        if ((KodeExtension().getString("swKuota", "FULL") == "FULL")) {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // Each price row prints only when previewData or the dialog left its string non-null,
        // which depends on the adminkuota2 mode.
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.total_harga), binding.tag.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank), binding.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_harga2), binding.ttag.text.toString()
            )
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if ((KodeExtension().getString("swKuota", "FULL") == "FULL")) {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                // Falls back to the plain ad text if printing with the tags throws.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the destination number, and only when the dialog checkbox or the
        // stored setting turned it on.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // "{reset}" comes before the closing text so the small font applies only to that text.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * With a logo, the image is sent first and the text follows on executorService after a fixed
     * 3000 ms pause, so the text runs off the main thread. Without a logo, the text is printed
     * right away on the calling thread.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e1: InterruptedException) {
                        e1.printStackTrace()
                    }
                    try {
                        printText()
                        PrintExtension().newLine()
                        PrintExtension().newLine()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hideProgressDialog()
                }
            } else {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgressDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * The dialog shows the unrounded HARGA digits as the base price. selisih is therefore measured
     * against that price, while admVal is measured against the rounded bulat. For example, with a
     * price of 12350 and an entered 15000, selisih shows 2650 but admVal becomes 2000.
     */
    private fun dialogPreviewHarga() {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val inflater = layoutInflater
        val dialogLay = DialogPreviewHargaBinding.inflate(inflater)
        val harga = dialogLay.harga
        val harga2 = dialogLay.jual
        val selisih = dialogLay.selisih
        val jual = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        // No digits at all shows 0 rather than failing.
        harga.append(decimalFormat.format(jual.toLongOrNull() ?: 0L))
        val barcode = dialogLay.barcode
        barcode.isChecked = isBarcode
        // The choice is kept both in isBarcode for this receipt and in the stored "barKuota"
        // setting.
        barcode.setOnCheckedChangeListener { button, isChecked ->
            isBarcode = isChecked
            val ke = KodeExtension()
            ke.putBoolean("barKuota", isChecked)
        }
        harga2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Show the margin between the entered selling price and the base price
                val jualValue = harga2.text.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                val hargaValue = harga.text.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                if (jualValue == null || hargaValue == null) {
                    selisih.text = ""
                    return
                }
                selisih.text = "Rp. " + decimalFormat.format(jualValue - hargaValue)
            }
        })
        val kirim = dialogLay.kirim
        kirim.text = "Set Harga"
        kirim.setOnClickListener {
            if (TextUtils.isEmpty(Objects.requireNonNull(harga2.text).toString())) {
                harga2.error = "Empty"
            } else {
                // Only the digits are used, so "15.000" gives 15000. Text that still does not fit
                // an Int marks the field as invalid and keeps the dialog open.
                ttagVal = harga2.text.toString().replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    harga2.error = "Invalid"
                    return@setOnClickListener
                }
                admVal = ttagVal - bulat
                val tampil = KodeExtension().getString("adminkuota2", "4")
                // Each mode updates only the rows it shows. Mode "1" changes admin and total but
                // keeps the base price row, and the default mode changes only the price row. Mode
                // "2" keeps its earlier "0" admin text.
                when (tampil) {
                    "1" -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.adm.text = rpadm
                        binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                    }
                }
                // The new total is stored in history by REFID when it is a number, using the raw
                // extra rather than the padded display value. Otherwise it is stored in the record
                // found for TRXID, and no record means nothing is stored.
                val db = DbHistory.getInstance(this)!!
                // A REFID such as "TRX-123" or one beyond Int range gives null, and the TRXID
                // lookup is used instead.
                val refidNum = mRefidGet?.toIntOrNull()
                if (refidNum != null) {
                    AppLog.d(mRefidGet)
                    val sb = ttagVal.toString()
                    AppLog.d(sb)
                    db.daoHistory().updateJualHistory(refidNum, sb)
                } else if (mTrxidGet.isNullOrEmpty().not()) {
                    AppLog.d(mTrxidGet)
                    val historyByTrx = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(historyByTrx.toString())
                    if (historyByTrx != null) {
                        val sb = ttagVal.toString()
                        AppLog.d(sb)
                        db.daoHistory().updateJualHistory(
                            historyByTrx.id!!, sb
                        )
                    }
                }
                // The dialog closes only after a valid number is applied; an empty or invalid
                // entry leaves it open with an error.
                dialog.dismiss()
            }
        }
        dialogLay.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogLay.root)
        // The transparent window background lets the dialog layout's own background and corners
        // show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
