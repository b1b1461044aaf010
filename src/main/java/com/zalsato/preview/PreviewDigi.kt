/*
 * Shows and prints a purchase receipt for a digital product, built from the transaction data
 * passed in the launching intent. onCreate reads the extras, picks the serial number out of the
 * provider message with configured regex lists, and loads the logo settings. It then calls
 * previewData, which runs regexSn and computes the price, admin and total strings, before
 * setTextData copies those fields into the views. The logo loads asynchronously into mBitmap, and
 * a worker thread turns it into mBitmapPrint. Printing and the price dialog both read the same
 * result and rp fields, and the dialog also rewrites them.
 */
package com.zalsato.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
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
import com.zalsato.databinding.PreviewDigiBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexReturnNull
import com.zalsato.extra.stringToDate
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import kotlin.math.ceil

/**
 * Owns every value shown on the receipt as mutable fields. onCreate fills them once, and the click
 * handlers may change them later.
 */
class PreviewDigi : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewDigiBinding
    /**
     * resultHarga starts as the raw price and is reduced to its digits in previewData; the dialog
     * later parses it again.
     */
    var resultHarga: String? = null
    var resultId: String? = null
    var resultPaket: String? = null
    private var resultJenis: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    /**
     * Never assigned in this class.
     */
    var context: Context? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mProduk: String? = null
    var mKode: String? = null
    var mHarga: String? = null
    var mnomorTujuan: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTgl: String? = null
    private var mJual: String? = null
    /**
     * Whether printText adds a barcode of the customer number; stored under "barDigi" and toggled
     * in the price dialog.
     */
    var isBarcode = false

    private var midproduk: String? = null
    /**
     * Used in regexSn to look up a product name by code plus product id.
     */
    var dbProduk: DBProduk? = null
    /**
     * Formatted strings for price, admin and total. A null value means the row is hidden on screen
     * and left off the printout.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    private var regexSnDigi: String? = null
    /**
     * Whole-rupiah amounts: bulat is the rounded price, admVal the admin fee and ttagVal the
     * total, kept so the dialog can recompute the admin fee from a new total.
     */
    var tagVal = 0
    var admVal = 0
    var ttagVal = 0
    var bulat = 0
    private var logoUrl: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    /**
     * Groups thousands, so 14000 is rendered as "14,000" under the default locale separators.
     */
    private val formatter = DecimalFormat("#,###,###")

    var mBitmap: Bitmap? = null
    /**
     * Written by the worker thread in setLogo and read on the UI thread in hsPrintBl, hence
     * volatile. It stays null until that thread finishes.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Cleared by previewData when the price cannot be parsed.
     */
    var previewPrint = true
    /**
     * Bound to the looper of the thread that creates the activity and used to delay the share
     * capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Record which header and footer blocks setTextTemp made visible, so printText prints the same
     * blocks.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false

    /**
     * Control tags put before the footer text when printing: "{s}" for the small size, and
     * "{left}", "{center}" or "{right}" for alignment.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    var iklanSizeAwal: String = ""
    var iklanSizeAkhir: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewDigiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // All of these extras are read with !!, so the activity must be started with a bundle.
        // TANGGAL and MSG must be present for the steps below.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        midproduk = intent.extras!!.getString("IDPRODUK")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        mJual = intent.extras!!.getString("JUAL")
        // One parsed date feeds both the date string and the time string.
        val tgl = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(tgl)
        mJam = jamFormat.format(tgl)
        // A missing or empty transaction id is shown as "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet

        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else {
            val replaceRefid = mRefidGet!!.replace("\\D+".toRegex(), "")
            // Non-digits are dropped and the rest is zero-padded to six digits: "TX-123" becomes
            // "000123", while longer numbers keep all their digits. A value with no digits, or
            // with more digits than a Long holds, is shown as given.
            replaceRefid.toLongOrNull()?.let { String.format("%06d", it) } ?: mRefidGet
        }

        regexSnDigi = Setup.getRegexSn(this).regexSnDigi
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel
        // Each of the three lists is split on "//" and every pattern is tried. Every pattern that
        // yields a non-empty map overwrites mSn with its "sn" entry, so the last match in the last
        // non-empty list (success, then physical, then double) wins. A pattern containing the
        // "(?s)" flag sees the message with its line breaks. Any other pattern sees the message
        // after clearEnter.
        if (regexSukses!!.isNotEmpty()) {
            val mSgclear = if (regexSukses.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            val arraySukses =
                regexSukses.split("//".toRegex()).toTypedArray()
            for (regex in arraySukses) {
                val map = regexReturnMap(mSgclear, regex)
                if (!map.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(map, "sn")
                }
            }
        }
        if (regexFisik!!.isNotEmpty()) {
            val mSgclear = if (regexFisik.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            val arrayFisik =
                regexFisik.split("//".toRegex()).toTypedArray()
            for (regex in arrayFisik) {
                val map = regexReturnMap(mSgclear, regex)
                if (!map.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(map, "sn")
                }
            }
        }
        if (regexDobel!!.isNotEmpty()) {
            val mSgclear = if (regexDobel.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            val arrayDobel =
                regexDobel.split("//".toRegex()).toTypedArray()
            for (regex in arrayDobel) {
                val map = regexReturnMap(mSgclear, regex)
                if (!map.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(map, "sn")
                }
            }
        }
        // A store logo saved in preferences takes priority over the configured logo URL; an empty
        // one falls back to it.
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        // Order matters: previewData fills the result and rp fields that setTextData then puts on
        // screen, and setTextData starts the logo load.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barDigi", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).digiText!!)
        // Saves the chosen layout ("FULL" or "MINI") under "swDigi" and reapplies it at once.
        binding.strukSwitch.setOnSwitchListener { _, strukLay ->
            val kodeExtension = KodeExtension()
            kodeExtension.putString("swDigi", strukLay!!)
            updateStruk()
        }
        // Tab 1 stands for FULL and tab 0 for anything else, with FULL as the default.
        binding.strukSwitch.setSelectedTab(
            if (KodeExtension().getString(
                    "swDigi",
                    "FULL"
                ) == "FULL"
            ) 1 else 0
        )
        updateStruk()
    }

    private fun updateStruk() {
        // FULL shows the payment separator and footer, and MINI hides them. Any other stored value
        // leaves their visibility unchanged.
        when (KodeExtension().getString("swDigi", "FULL")) {
            "FULL" -> visibleViews(binding.garisbyrLay, binding.footLay)
            "MINI" -> goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 checks the Bluetooth printer and mode 1 the USB controller, which must not be
        // null in that mode. Other modes leave both buttons as they were.
        when (Util.getMode()) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        // The connect button closes this screen and returns to the previous one; onResume runs
        // updateLay again when the screen is shown again.
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) dialogPreviewHarga()
    }

    private fun regexSn() {
        // resultHarga and resultId default to the raw price and destination number before product
        // matching.
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val digi = Setup.getDigi(this)
            val kodeProduk = mKode!!.uppercase()
            AppLog.d(kodeProduk)
            // bayar_max and nama_max are parallel comma lists. The loop does not break, so the
            // last position whose code equals the product code (ignoring case) is used. For
            // example, bayar_max "A,B" and code "b" give index 1, which selects the second
            // nama_max entry.
            val list = digi.bayar_max!!.split(",".toRegex()).toTypedArray()
            var index = -1
            for (i in list.indices) {
                if (list[i].uppercase() == kodeProduk) {
                    index = i
                }
                AppLog.d(index.toString())
            }
            if (index > -1) {
                AppLog.d(mKode)
                try {
                    // If the database has a name for code plus product id, that name becomes mKode
                    // and the nama_max entry becomes the product type. Otherwise, or if the lookup
                    // throws, the nama_max entry simply replaces mKode.
                    val kode = dbProduk!!.getProdukNama(mKode!! + midproduk)
                    if (!kode.isNullOrEmpty()) {
                        mKode = kode
                        AppLog.d(mKode)
                        val arrName = digi.nama_max!!.split(",".toRegex()).toTypedArray()
                        mProduk = arrName[index]
                    } else {
                        val arrName = digi.nama_max!!.split(",".toRegex()).toTypedArray()
                        mKode = arrName[index]
                        AppLog.d("$index $mKode")
                    }
                } catch (e: Exception) {
                    val arrName = digi.nama_max!!.split(",".toRegex()).toTypedArray()
                    mKode = arrName[index]
                    AppLog.d("$index $mKode")
                }
            }
            // Any failure above, such as a missing list or a nama_max list shorter than the index,
            // is caught by the outer catch and leaves the values as they were.
            resultJenis = if (mProduk.isNullOrEmpty()) null else mProduk
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the first SN pattern that matches is used. Its "nama" group becomes the package,
        // falling back to mKode, and its "ref" group becomes the reference, falling back to the
        // whole SN. With no match, both stay null and their rows are hidden.
        val arrDigi = regexSnDigi!!.split("//".toRegex()).toTypedArray()
        for (regex in arrDigi) if (regexReturnCek(mSn, regex)) {
            resultPaket = regexReturnNull(mSn, regex, "nama")?: mKode
            resultRef = regexReturnNull(mSn, regex, "ref")?: mSn
            break
        }
        // Stops the same name from appearing both as type and as package.
        if (resultPaket == resultJenis) resultJenis = null
        val regexSukses = Setup.getSukses(this).regexSukses
        val linesSukses = regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik
        val linesFisik = regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel
        val linesDobel = regexDobel!!.split("//".toRegex()).toTypedArray()
        // Patterns are tried in list order across the three lists, and scanning stops at the first
        // non-empty "tanggal" capture.
        var tanggal = ""
        // keep the first date found
        if (tanggal.isEmpty()) for (line in linesSukses) if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, line, "tanggal")
        if (tanggal.isEmpty()) for (line in linesFisik) if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, line, "tanggal")
        if (tanggal.isEmpty()) for (line in linesDobel) if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, line, "tanggal")
        resultTgl = tanggal
        // A date taken from the message replaces the formatted date. The time row is then hidden,
        // and printText also leaves the time off.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else binding.includes.jamLl.visibility = View.VISIBLE
    }

    private fun changePreview() {
        // Applies the configured receipt font to every text row; the title is also made bold.
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.refTt, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFontBold(binding.head1)
    }

    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        // Each optional row is handed to hideLayout together with the value it depends on, so the
        // price mode chosen in previewData decides which rows appear.
        setText(binding.jenis, resultJenis)
        hideLayout(binding.lpaket, resultJenis)
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.ref.text = resultRef
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        hideLayout(binding.reflay, resultRef)
        // Starts the asynchronous logo load; the text rows are filled without waiting for it.
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                // Glide decodes the URL into a Bitmap off the UI thread and delivers it to
                // onResourceReady on the main thread. That callback converts the bitmap, prepares
                // the print copy and shows it.
                GlideApp.with(this).asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            mBitmap = BitmapUtil.convertImage(bitmap)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("$e")
            }
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" prints no logo, and layout "2" without a URL prints none either. The
            // on-screen preview still shows mBitmap in both cases.
            if (logoLay == "0") mBitmapPrint = null
            else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else Thread(Runnable {
                    var logoPrint: Bitmap? = mBitmap!!
                    try {
                        logoPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        // Printer type 0 gets a 384-pixel-wide logo and any other type 640 pixels.
                        val widthPixels = if (typePrinter == 0) 384 else 640
                        logoPrint = BitmapConvertUtil.scaleToRequiredWidth(logoPrint, widthPixels)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = logoPrint
                }).start()
            }
        }
    }

    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        // The store name and address are each shown only when enabled; their text is kept for
        // printText.
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header spacer is shown when at least one of the two lines is shown, and bAwal then
        // adds a blank line after them in print.
        if (!Util.getNamaToko() && !Util.getAlamatToko()) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }


        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size setting 0 selects the small font on screen and the "{s}" print tag; any other
            // value selects the normal font and no tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to left, center and right alignment both on screen and in
            // print. Any other value keeps the previous iklanPos, which starts empty.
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

    private fun sharedImage() {
        // Layout "1" hides the logo from the shared image.
        if (logoLay == "1")
            binding.logoInput.visibility = View.GONE
        else binding.logoInput.visibility = View.VISIBLE

        // The 300 ms delay lets the visibility change be laid out and drawn before the preview
        // view is captured into a bitmap and saved as "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)

        }, 300)
    }

    private fun previewData() {
        // regexSn must run first because it sets resultHarga, which is parsed next.
        regexSn()
        // Only digits are kept, so "Rp 12.500" becomes "12500"; a price with no digits becomes ""
        // and fails to parse below.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            val hrg = Integer.parseInt(resultHarga!!)
            // An admin fee is added only for a positive price, with "admpas" on and "markhrgcombo"
            // not "DEFAULT". The fee is that setting parsed as a number, 1000 by default.
            admVal = if (hrg > 0 && KodeExtension().getBoolean("admpas", false)
                && KodeExtension().getString("markhrgcombo", "1000") != "DEFAULT"
            ) Integer.parseInt(
                KodeExtension().getString("markhrgcombo", "1000")
            ) else 0
            // With "roundup" on, the default, the price is rounded up to the next thousand: 12500
            // becomes ceil(12.5) × 1000 = 13000. A zero or negative price gives 0.
            bulat = when {
                hrg <= 0 -> 0
                KodeExtension().getBoolean("roundup", true) -> {
                    ceil(hrg / 1000.toDouble()).toInt() * 1000
                }
                else -> hrg
            }
            // With a 1000 fee: 13000 + 1000 = 14000.
            ttagVal = bulat + admVal
            // A selling price from the intent replaces the total only when it is above the rounded
            // price, and the admin fee is then recomputed as total minus rounded price. With a
            // selling price of 15000 the fee becomes 2000. With 10000 the total stays 14000 and
            // the fee 1000.
            if (!mJual.isNullOrEmpty()) {
                val re = mJual!!.replace("\\D+".toRegex(), "")
                val jual = re.ifEmpty { "0" }
                if (jual.toInt() > bulat) {
                    ttagVal = jual.toInt()
                }
                admVal = ttagVal - bulat
            }
            // Mode "1" shows price, fee and total separately. Mode "2" shows the total as price
            // with a zero fee. Mode "3" shows the total as both price and total without a fee. Any
            // other mode, "4" by default, shows only the price row, holding the total.
            when (KodeExtension().getString("admincombo2", "4")) {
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
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }


    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        // Zero saturation turns the preview logo grayscale.
        val grayscaleColorMatrix = ColorMatrix().apply {
            setSaturation(0f)
        }
        val filter = ColorMatrixColorFilter(grayscaleColorMatrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        // The progress dialog is hidden at the end of every path through hsPrintBl, including
        // failures.
        showProgressDialogSmall()
        hsPrintBl()
    }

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
        val refid = resources.getString(R.string.refid) + ":" + mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads so the transaction id ends at the line edge. A refid string of 10 characters on the
        // small size gives a gap of 21, and 10 + 1 space + 21 = 32 characters when the transaction
        // id fits in the gap.
        val gap = if (Util.getSize() == 0) 31 - refid.length else 45 - refid.length
        PrintExtension().printTaggedText(
            refid + String.format(
                "%s%" + gap + "s",
                " ",
                trxid
            )
        )
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        PrintExtension().printTaggedText(
            tgl + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""
        )
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        // The product type gets its own centered line and separator only when regexSn found one.
        if (!resultJenis.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        if (!resultPaket.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.paket), resultPaket!!
        )
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nomor_hp), resultId!!
        )
        // Only the FULL layout prints the payment separator, mirroring updateStruk.
        if (KodeExtension().getString("swDigi", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // Amounts are read from the views rather than the fields, so totals set in the price
        // dialog are printed as shown.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.total_harga), binding.tag.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank), binding.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources.getString(R.string.total_harga2), binding.ttag.text.toString()
        )
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swDigi", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If prefixing the alignment and size tags throws, the footer text is printed without
            // them.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)
        // The trailing text is printed after "{reset}", left-aligned and in the small size.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}" + akhiran)
        }
    }

    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            // When a logo is ready it is sent first, and the text follows on the executor after a
            // 3-second pause, off the UI thread. Without a logo everything prints on the calling
            // thread.
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute(Runnable {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    try {
                        printText()
                        PrintExtension().newLine()
                        PrintExtension().newLine()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hideProgressDialog()
                })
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
     * Lets the user enter a selling price. It shows the gap to the unrounded price, and on confirm
     * it rewrites the total fields and stores the total in history.
     */
    private fun dialogPreviewHarga() {
        val alertDialog = AlertDialog.Builder(this).create()
        val inflater = this.layoutInflater
        val bind = DialogPreviewHargaBinding.inflate(inflater)
        val harga = bind.harga
        val jual = bind.jual
        val selisih = bind.selisih
        val hrg = resultHarga!!.replace("\\D+".toRegex(), "")
        harga.text = "Rp. "
        harga.append(decimalFormat.format(hrg.toLongOrNull() ?: 0L))
        bind.barcode.isChecked = isBarcode
        // The barcode choice is saved at once, independent of the confirm button.
        bind.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barDigi", isBarcode)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p1: CharSequence, p2: Int, p3: Int, p4: Int) {}
            // Reformats the input with grouping as the user types. The watcher removes itself
            // while replacing the text so the replacement does not trigger it again, and the
            // cursor is moved to the end. applyPattern changes decimalFormat itself, so later
            // formatting through it uses this pattern too.
            override fun onTextChanged(charSequence: CharSequence, p2: Int, p3: Int, p4: Int) {
                if (charSequence.isEmpty()) {
                    selisih.text = "0"
                } else {
                    jual.removeTextChangedListener(this)
                    try {
                        val longval = charSequence.toString().replace("[^\\d]".toRegex(), "").toLong()
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString = decimalFormat.format(longval)
                        //setting text after format to EditText
                        jual.text!!.clear()
                        jual.setText(formattedString)
                        jual.setSelection(jual.text!!.length)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    jual.addTextChangedListener(this)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val nominal = jual.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val modal = harga.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val sel = nominal - modal
                    decimalFormat.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat.format(sel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        bind.kirim.text = "Set Harga"
        bind.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(jual.text.toString())) {
                val reJual = jual.text.toString()
                // Input with no digits, or too large for an Int, shows "Invalid" and keeps the
                // dialog open.
                ttagVal = reJual.replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    jual.error = "Invalid"
                    return@setOnClickListener
                }
                // The admin fee is the new total minus the rounded price and becomes negative when
                // the total is below it. For example, a total of 12000 against 13000 gives −1000.
                admVal = ttagVal - bulat
                // Only the rows that previewData filled for the current mode are updated. Mode "2"
                // keeps its zero fee, and modes "3" and "4" never show a fee row.
                when (KodeExtension().getString("admincombo2", "4")) {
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

                val db = DbHistory.getInstance(this)!!
                // The new total is stored in history. When mRefidGet is a whole number it is used
                // as the row id; otherwise the row is looked up by mTrxidGet, and if none is found
                // nothing is stored.
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet)
                    val harga = ttagVal.toString()
                    AppLog.d(harga)
                    val dbHistory = db.daoHistory()
                    dbHistory.updateJualHistory(mRefidGet!!.toInt(), harga)
                } else if (!mTrxidGet.isNullOrEmpty()) {
                    AppLog.d(mTrxidGet)
                    val dbHistory = db.daoHistory()
                    val history = dbHistory.getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(history.toString())
                    if (history != null) {
                        val harga = ttagVal.toString()
                        AppLog.d(harga)
                        val dbHistory2 = db.daoHistory()
                        dbHistory2.updateJualHistory(history.id!!, harga)
                    }
                }
                alertDialog.dismiss()
            } else jual.error = "Empty"
        }
        bind.batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(bind.root)
        // Makes the window background transparent so only the dialog layout's own background
        // shows.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }
}
