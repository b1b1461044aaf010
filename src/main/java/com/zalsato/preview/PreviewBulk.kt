/*
 * Builds and prints a receipt for one bulk (package) purchase, taking the transaction fields from
 * the launching intent and filling in serial number, package name, product type, reference and
 * date by matching configured regex lists against the message text. onCreate runs a fixed chain:
 * it extracts the SN, reads the logo settings and wires the controls. It then computes prices in
 * previewData, which calls regexSn first, and pushes everything into the views with setTextData.
 * The fields left by that chain are what printText later sends through PrintExtension, either at
 * once or after a logo image. The price fields are shared with the selling price dialog, which
 * rewrites them, the visible rows and the stored history entry.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorFilter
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
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewBulkBinding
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
import java.util.Locale
import kotlin.math.ceil

class PreviewBulk : BaseActivity(), View.OnClickListener {

    /**
     * Groups digits with the default locale's separator, so 13000 shows and prints as "13,000" in
     * an English locale; every amount row uses it.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Bound to the looper of the constructing thread, which for an activity is the main thread;
     * sharedImage posts its delayed capture here.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private lateinit var binding: PreviewBulkBinding

    var context: Context? = null

    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null

    var mTgl: String? = null
    var mKode: String? = null
    var mProduk: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null

    var resultTgl: String? = null
    private var resultJenis: String? = null
    var resultId: String? = null
    var resultPaket: String? = null
    var resultHarga: String? = null
    var resultRef: String? = null

    var isBarcode = false

    private var regexSnBulk: String? = null

    private var logoLay: String? = null
    /**
     * Logo as loaded for display, before it is centered and scaled for the printer.
     */
    var mBitmap: Bitmap? = null
    /**
     * Written by the worker thread in setLogo and read on the UI thread by hsPrintBl. A print
     * started before that thread finishes sees null and prints text only.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Cleared when previewData cannot parse the price.
     */
    var previewPrint = true

    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null

    /**
     * Amounts in whole currency units: bulat is the rounded base price, admVal the fee and ttagVal
     * the total. previewData sets them and the price dialog overwrites ttagVal and admVal.
     */
    var bulat = 0
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0

    /**
     * Set by setTextTemp so that printText prints the shop name, address, header gap and ad text
     * only when their preview rows are shown.
     */
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAkhir: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewBulkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every extra is read through intent.extras!!, so starting this screen without an extras
        // bundle throws, and a missing TANGGAL throws at mTgl!! below.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mProduk = intent.extras!!.getString("NAMAPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        val mDate = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(mDate)
        mJam = jamFormat.format(mDate)

        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet

        // Keeps only the digits and pads them to six, e.g. "TRX42" becomes "000042".
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        regexSnBulk = Setup.getRegexSn(this).regexSnBulk
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel

        var msg: String
        var listregex: Array<String>
        var rs: Map<String, String>?

        if (regexSukses!!.isNotEmpty()) {
            // The three groups run in order: success, physical, double. Each is a "//"-separated
            // list of patterns, and every pattern that returns a non-empty map overwrites mSn, so
            // the last match in the last matching group wins. A pattern containing (?s) sees the
            // raw message with its line breaks; the others see it after clearEnter.
            msg = if (regexSukses.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            listregex = regexSukses.split("//".toRegex()).toTypedArray()
            for (s in listregex) {
                rs = regexReturnMap(msg, s)
                if (!rs.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(rs, "sn")
                }
            }
        }
        if (regexFisik!!.isNotEmpty()) {
            msg = if (regexFisik.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            listregex = regexFisik.split("//".toRegex()).toTypedArray()
            for (s in listregex) {
                rs = regexReturnMap(msg, s)
                if (!rs.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(rs, "sn")
                }
            }
        }
        if (regexDobel!!.isNotEmpty()) {
            msg = if (regexDobel.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            listregex = regexDobel.split("//".toRegex()).toTypedArray()
            for (s in listregex) {
                rs = regexReturnMap(msg, s)
                if (!rs.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(rs, "sn")
                }
            }
        }
        val strukLogoSetup = Setup.getLogo(this)
        logoLay = strukLogoSetup.logoLay
        akhiran = strukLogoSetup.akhiran
        val strukLogo = PreferencesSettings.getLogoStruk()
        // A logo saved in preferences takes priority over the one from setup. logoLay and logoUrl
        // then decide in getLogo and setLogo whether a logo is shown and printed.
        logoUrl = if (TextUtils.isEmpty(strukLogo)) strukLogoSetup.logoUrl else strukLogo

        // Order matters here: previewData fills the result and price fields that setTextData
        // writes into views, and setTextData is also what starts the logo load.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        // Read after the views are filled; it only affects printing and the checkbox in the price
        // dialog.
        isBarcode = KodeExtension().getBoolean("barBulk", false)
    }

    @SuppressLint("SetTextI18n")
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).bulkText!!)
        // The tab text itself is stored as swBulk, so only tabs labelled FULL or MINI change the
        // layout in updateStruk; any other text leaves the visibility as it was.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swBulk", tabText)
            updateStruk()
        }
        // Tab 1 is selected for FULL and tab 0 for any other stored value, including MINI.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swBulk", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * MINI hides the payment separator and footer. printText checks the same swBulk value, so the
     * paper matches the preview.
     */
    private fun updateStruk() {
        val strukSwitch = KodeExtension().getString("swBulk", "FULL")
        if (strukSwitch == "FULL") {
            visibleViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        } else if (strukSwitch == "MINI") {
            goneViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        }
    }

    /**
     * In mode 0 the Bluetooth printer object decides which button shows; in mode 1 it is the USB
     * controller's connection state. Any other mode leaves both buttons as the layout had them.
     * onResume repeats this, so returning after a connection change updates the buttons.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.getMode()) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            1 -> {
                if (ConnectActivity.usbCtrl!!.isConnect) {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                } else {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    /**
     * Connect only finishes this screen. fab_set passes resultHarga, which previewData has already
     * reduced to digits.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_print) hsPrint()
        if (v.id == R.id.shared) sharedChoice()
        if (v.id == R.id.button_connect) finish()
        if (v.id == R.id.fab_set) dialogPreviewHarga(resultHarga)
    }

    /**
     * Resets resultHarga and resultId from the intent, then maps the product code through the bulk
     * configuration. Positions in kode_bulk, split on commas and semicolons, line up with
     * nama_bulk; its semicolon groups line up with the comma list in jenis_bulk. Any exception in
     * this part, such as a missing list or an index past the end of nama_bulk or jenis_bulk, is
     * caught and leaves mKode and resultJenis as far as they got.
     */
    @SuppressLint("SetTextI18n")
    private fun regexSn() {
        var listregex: Array<String>
        resultHarga = mHarga
        resultId = mnomorTujuan
        val bulkPre = Setup.getBulk(this)
        try {
            val kodeUp = mKode!!.uppercase(Locale.ROOT)
            val nama = bulkPre.kode_bulk
            val prefix = bulkPre.bayar_bulk
            val listNama = nama!!.split("[,;]".toRegex()).toTypedArray()
            val listNamaSpace = nama.split(";".toRegex()).toTypedArray()
            var posNama = -1
            var posSpace = -1
            for (i in listNama.indices) {
                val item = listNama[i].uppercase(Locale.ROOT)
                // With bayar_bulk "B" and kode_bulk "TS5,TS10;XL5", the code "bts10" becomes
                // "BTS10" and matches "B"+"TS10" at index 1, so mKode becomes the second name in
                // nama_bulk. The prefix is not uppercased, so it must already be uppercase to
                // match. When several entries match, the last one wins.
                if ((prefix + item).replace("*[qty]", "") == kodeUp) posNama = i
            }
            if (posNama > -1) {
                val namaProduk = bulkPre.nama_bulk!!.split("[,;]".toRegex()).toTypedArray()
                mKode = namaProduk[posNama]
            }
            // In the same example, "TS5,TS10" is group 0 and "XL5" is group 1, so "BTS10" sets
            // posSpace to 0 and resultJenis to the first entry of jenis_bulk. posSpace is never
            // reset, so every later item re-reads the entry of the latest matching group.
            for (i in listNamaSpace.indices) {
                val item = listNamaSpace[i].split(",".toRegex()).toTypedArray()
                for (itemLi in item) {
                    val itemChild = itemLi.uppercase(Locale.ROOT)
                    if (prefix + itemChild == kodeUp) posSpace = i
                    // only look up the type once a matching group has been found
                    if (posSpace > -1) {
                        val namaProduk = bulkPre.jenis_bulk!!.split(",".toRegex()).toTypedArray()
                        resultJenis = namaProduk[posSpace]
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the first SN pattern that matches is used. It prefers the intent's product name for
        // the type, takes the "nama" group as the package or falls back to the possibly renamed
        // code, and takes the "ref" group or else the whole SN as the reference. If no pattern
        // matches, resultPaket and resultRef stay null.
        listregex = regexSnBulk!!.split("//".toRegex()).toTypedArray()
        for (regexList in listregex) {
            if (regexReturnCek(mSn, regexList)) {
                val item = regexReturnEmpty(mSn, regexList, "nama")
                resultJenis = if (mProduk.isNullOrEmpty()) resultJenis else mProduk
                resultPaket = if (item.isEmpty()) mKode else item
                val ref = regexReturnNull(mSn, regexList, "ref")
                resultRef = ref ?: mSn
                break
            }
        }
        //regexTgl
        listregex = Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val listregex2 = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val listregex3 = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        // rsTgl starts empty, so the first group always runs. Within each group the last matching
        // pattern's result is kept, not the first match.
        var rsTgl: String? = ""
        if (rsTgl.isNullOrEmpty()) {
            for (s in listregex) {
                regexReturnEmpty(mSg, s, "tanggal").let { if (it.isNotEmpty()) rsTgl = it }
            }
        }
        if (rsTgl.isNullOrEmpty()) {
            for (s in listregex2) {
                regexReturnEmpty(mSg, s, "tanggal").let { if (it.isNotEmpty()) rsTgl = it }
            }
        }
        if (rsTgl.isNullOrEmpty()) {
            for (s in listregex3) {
                regexReturnEmpty(mSg, s, "tanggal").let { if (it.isNotEmpty()) rsTgl = it }
            }
        }
        // A date taken from the message replaces the formatted date and hides the time row, since
        // that text stands in for both.
        resultTgl = rsTgl
        if (!resultTgl.isNullOrEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the receipt font to each label, colon and value view, and bold to the heading.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.jenis)
        changeFont(binding.include.paketTv, binding.include.paketTt, binding.include.paket)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.refTv, binding.include.refTt, binding.include.ref)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
        changeFontBold(binding.head1)
    }

    /**
     * Fills the views from the fields set by previewData and regexSn. The amount rows receive the
     * strings formatted there, and a null string there is also a row that printText skips.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        setText(binding.include.jenis, resultJenis)
        hideLayout(binding.include.lpaket, resultJenis)
        binding.include.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.ttag, rpttag)
        hideLayout(binding.include.admLay, rpadm)
        hideLayout(binding.include.ttagLay, rpttag)
        hideLayout(binding.include.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }
    
    /**
     * With a URL, Glide delivers the bitmap asynchronously, and the preview and print logo are set
     * only once it arrives. Without a URL the launcher icon is used unless logoLay is "2", so
     * layout 2 with no URL shows and prints no logo.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * logoLay "0" never prints a logo, and "2" prints one only when a URL is set. Otherwise a new
     * thread centers the image and scales it to the printer width. A failure in either step is
     * swallowed and keeps the previous bitmap, so at worst the unscaled logo is printed.
     */
    private fun setLogo() {
        if (mBitmap == null) return
        if (logoLay == "0") {
            mBitmapPrint = null
        } else if (logoLay == "2" && logoUrl!!.isEmpty()) {
            mBitmapPrint = null
        } else {
            val thread = Thread {
                var bmp: Bitmap? = mBitmap!!
                try {
                    bmp = BitmapUtil.createImageCenter(mBitmap!!)
                } catch (e: Exception) {
                    e.getStackTrace()
                }
                try {
                    // 384 pixels wide for printer type 0 and 640 for any other type.
                    val maxWidth = if (typePrinter == 0) 384 else 640
                    bmp =
                        BitmapConvertUtil.scaleToRequiredWidth(bmp, maxWidth)
                } catch (e: Exception) {
                    e.getStackTrace()
                }
                mBitmapPrint = bmp
            }
            thread.start()
        }
    }

    /**
     * The shop name, address and ad text come from Util's stored shop data, and the outer header
     * block shows if either of the first two is on. For the ad, size 0 selects the small "{s}"
     * tag, and positions 0, 1 and 2 map to the left, center and right tags. Any other position
     * keeps the previous tag and gravity. printText puts these tags in front of the ad text.
     */
    private fun setTextTemp() {
        val tokoTemp = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = tokoTemp.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = tokoTemp.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = tokoTemp.iklan_toko!!.replace("\\n".toRegex(), "\n")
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
                else -> {}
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
     * Layout "1" hides the logo in the shared image and any other value shows it; the view is not
     * restored afterwards. The 300 ms delay lets the visibility change be laid out before the
     * preview view is drawn to a bitmap and passed to SaveAndShare.
     */
    private fun sharedImage() {
        val logoLayYes = logoLay == "1"
        if (logoLayYes) binding.logoInput.visibility = View.GONE else binding.logoInput.visibility = View.VISIBLE
        handler.postDelayed({
            val b = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, b, "struk", null, null)
        }, 300)
    }

    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    /**
     * Runs regexSn first, then derives the amounts from the digits of HARGA, so "Rp 12.300"
     * becomes 12300. An empty price or one above Int range ends in the NumberFormatException
     * handler, with previewPrint false and every amount string left null.
     */
    private fun previewData() {
        regexSn()

        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            var harga = resultHarga!!.toInt()
            // The fee is the markhrgbulk setting parsed as a number (default 1000), but only when
            // the price is positive, admpas is on and the setting is not "DEFAULT"; otherwise it
            // is 0.
            admVal = if (harga > 0 && KodeExtension().getBoolean("admpas", false)
                && KodeExtension().getString("markhrgbulk", "1000") != "DEFAULT"
            ) KodeExtension().getString("markhrgbulk", "1000").toInt() else 0
            if (harga <= 0) {
                harga = 0
            } else if (KodeExtension().getBoolean("roundup", true)) {
                harga = ceil(harga / 1000.0).toInt() * 1000
            }
            bulat = harga
            AppLog.d(bulat.toString())
            AppLog.d(admVal.toString())
            ttagVal = bulat + admVal
            // A selling price from the intent can only raise the total. With bulat 13000 and fee
            // 1000, JUAL "15.000" gives a total of 15000 and a fee of 2000, while JUAL "12.000"
            // keeps the total at 14000 and the fee at 1000.
            if (!mJual.isNullOrEmpty()) {
                var jual = mJual!!.replace("\\D+".toRegex(), "")
                jual = if (jual.isEmpty()) "0" else jual
                if (jual.toInt() > bulat) {
                    ttagVal = jual.toInt()
                }
                admVal = ttagVal - bulat
            }
            // adminbulk2 chooses the rows. "1" shows base, fee and total separately. "2" shows the
            // total as the price, with fee 0. "3" shows the total in both the price and total
            // rows, with no fee row. Any other value, default "4", shows only the price row
            // holding the total. A null string means printText skips that row.
            when (KodeExtension().getString("adminbulk2", "4")) {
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
            e.printStackTrace()
            previewPrint = false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            previewPrint = false
        }
    }

    /**
     * The grayscale filter applies only to the preview ImageView; the bitmap that gets printed is
     * unchanged.
     */
    private fun showImage(bmp: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bmp)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter: ColorFilter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * Shows the progress dialog, which every path through hsPrintBl hides again.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt line by line in preview order: shop header, ref and trx ids, date,
     * heading, type, package and number, and payment rows. Reference, footer, ad, an optional
     * barcode of the destination number and the akhiran line follow. The payment and footer
     * separators obey the same swBulk setting as the preview.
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
        val ref = "${resources.getString(R.string.refid)}:$mRefid"
        val trx = "${resources.getString(R.string.trxid)}:$mTrxid"
        // Right-aligns the trx id against a width of 31 for size 0, or 45 otherwise. If the ref
        // label and value take 10 characters at size 0, the width left is 21, so the line is ref,
        // one space, then trx padded on the left to 21 characters.
        val tabSpaceTrx = (if (Util.getSize() == 0) 31 else 45) - ref.length
        PrintExtension().printTaggedText(ref + String.format("%s%" + tabSpaceTrx + "s", " ", trx))
        val tgl = "${resources.getString(R.string.tgl)}:$mTanggal"
        val jam = "${resources.getString(R.string.jam)}:$mJam"
        // The time is appended only when the date was not taken from the message, matching the
        // hidden time row. regexSn always leaves resultTgl non-null.
        PrintExtension().printTaggedText(tgl + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (!resultJenis.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }

        PrintExtension().setAlignLeft()
        if (!resultPaket.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        if (KodeExtension().getString("swBulk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The amounts are read back from the views, so changes made in the price dialog are what
        // gets printed.
        if (rptag != null) PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.include.tag.text.toString())
        if (rpadm != null) PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.include.adm.text.toString())
        if (rpttag != null) PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2), binding.include.ttag.text.toString())
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swBulk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                PrintExtension().printTaggedText("$iklanPos$iklanSize$akhirGet")
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * With a print logo, the image is sent first and the text follows on executorService after a 3
     * second sleep, so the UI thread is not held during the wait. Without a logo, the text is
     * printed at once on the calling thread. Any exception in either path is logged, and the
     * progress dialog is still hidden.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute {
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

    /**
     * Refreshes the printer buttons, since the connection state can change while the activity is
     * paused.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    //dialog preview harga
    @SuppressLint("SetTextI18n")
    private fun dialogPreviewHarga(resultHarga: String?) {
        // Shows the base price next to a field for a selling price. The barcode switch is hidden
        // but still bound to isBarcode and the barBulk setting.
        val dialog = AlertDialog.Builder(this).create()
        val inflaterDialog = layoutInflater
        val binding = DialogPreviewHargaBinding.inflate(inflaterDialog)
        // Strips everything except digits.
        val harga = resultHarga!!.replace("[^\\d]".toRegex(), "")
        binding.harga.text = "Rp. "
        binding.harga.append(decimalFormat.format(harga.toLongOrNull() ?: 0L))
        binding.barcode.visibility = View.GONE
        binding.barcode.isChecked = isBarcode
        binding.barcode.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barBulk", isChecked)
        }
        binding.jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // shows the entered selling price with thousand separators
            override fun afterTextChanged(s: Editable?) {
                // Removing the watcher while rewriting stops setText from triggering
                // afterTextChanged again. Input with no digits is left as typed.
                binding.jual.removeTextChangedListener(this)
                val clean = s.toString().replace("\\D+".toRegex(), "")
                clean.toLongOrNull()?.let {
                    val formatted = decimalFormat.format(it)
                    binding.jual.setText(formatted)
                    binding.jual.setSelection(formatted.length)
                }
                binding.jual.addTextChangedListener(this)
            }
        })
        binding.kirim.text = "Set Harga"
        binding.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(binding.jual.text.toString())) {
                // "15.000" parses as 15000. A total above Int range is refused.
                ttagVal = binding.jual.text.toString()
                    .replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                        binding.jual.error = "Invalid"
                        return@setOnClickListener
                    }
                // The fee becomes the difference from the rounded base, so a selling price below
                // bulat gives a negative fee. Each mode updates only the rows it shows: mode "1"
                // keeps the base price and changes fee and total, modes "2" and "3" change price
                // and total, and the default changes only the price row.
                admVal = ttagVal - bulat
                when (KodeExtension().getString("adminbulk2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewBulk.binding.include.adm.text = rpadm
                        this@PreviewBulk.binding.include.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewBulk.binding.include.tag.text = rptag
                        this@PreviewBulk.binding.include.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewBulk.binding.include.tag.text = rptag
                        this@PreviewBulk.binding.include.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal.toLong())
                        this@PreviewBulk.binding.include.tag.text = rptag
                    }
                }

                //update pricing local history
                val db = DbHistory.getInstance(this@PreviewBulk)!!
                // A refid that parses as an Int is the row id. Otherwise the row is found by trx id
                // and skipped if no row exists.
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet)
                    AppLog.d(ttagVal.toString())
                    db.daoHistory().updateJualHistory(
                        mRefidGet!!.toInt(),
                        ttagVal.toString()
                    )
                } else if (!mTrxidGet.isNullOrEmpty()) {
                    AppLog.d(mTrxidGet)
                    val dataHistory: DataHistory? = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(dataHistory.toString())
                    if (dataHistory != null) {
                        AppLog.d(ttagVal.toString())
                        db.daoHistory().updateJualHistory(
                            dataHistory.id!!,
                            ttagVal.toString()
                        )
                    }
                }
                dialog.dismiss()
            } else {
                binding.jual.error = "Empty"
            }
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        // The transparent window background lets only the inflated layout's own background show.
        dialog.setView(binding.root)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
