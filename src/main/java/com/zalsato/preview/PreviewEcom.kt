/*
 * Shows a receipt preview for an e-commerce bill payment, and prints or shares it. onCreate reads
 * the transaction extras and pulls a serial text out of the message with the configured pattern
 * lists. previewData then parses name, reference, bill, admin and total from that serial, and
 * setTextData fills the layout and the store header and footer. The logo loads asynchronously, and
 * setLogo builds a scaled printer copy on a worker thread that hsPrintBl reads later. The settings
 * dialog can override the admin fee; it re-runs previewData and setTextData and writes the new
 * selling total to the history database.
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
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewEcomBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.spinnerRecyclerView
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Receives clicks from the print, share, connect and settings buttons; the back button uses its
 * own lambda.
 */
class PreviewEcom : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewEcomBinding
    /**
     * Closing text from the logo setup; printText prints it last, in small type, when it is not
     * empty.
     */
    private var akhiran: String? = null
    var context: Context? = null
    var resultPaket: String? = null
    var resultRef: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    /**
     * Admin fee parsed from the serial, or "0"; the dialog falls back to it when DEFAULT is
     * chosen.
     */
    private var regexAdmin: String? = null
    /**
     * Serial patterns separated by "//"; regexSn uses the first one that matches.
     */
    private var regexSnEcom: String? = null
    /**
     * Starts as the SN extra and is replaced by the sn group of any Sukses, Fisik or Dobel pattern
     * that matches the message.
     */
    var mSn: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    /**
     * Source logo for the on-screen preview; setLogo derives the print copy from it.
     */
    var mBitmap: Bitmap? = null
    /**
     * Written by the thread in setLogo and read on the main thread in hsPrintBl, so volatile makes
     * the finished bitmap visible; it stays null until that thread ends, or when the layout prints
     * no logo.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mTgl: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    /**
     * Raw REFID extra, kept apart from the padded mRefid because the dialog tries it as a history
     * row id.
     */
    var mRefidGet: String? = null
    var mTrxidGet: String? = null
    var contentUri: Uri? = null
    /**
     * Whole-number amounts computed in previewData; tagVal and ttagVal keep their last values when
     * both parsed amounts are zero, which is 0 on the first run.
     */
    var admVal: Int = 0
    var tagVal: Int = 0
    var ttagVal: Int = 0
    var nomVal: Int = 0
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Admin fee picked in the dialog, or null for DEFAULT; when it is set, previewData uses it
     * instead of the parsed fee.
     */
    private var textAdm: String? = null
    private var spinAdmval: String? = null
    /**
     * Groups digits in threes; for example 152500 becomes "152,500" where the locale uses a comma
     * separator.
     */
    private val formatter = DecimalFormat("#,###,###")
    var isBarcode: Boolean = false
    /**
     * Set to false when parsing the amounts in previewData fails.
     */
    var previewPrint = true
    var resultTgl: String? = null
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    var bAkhir: Boolean = false
    /**
     * Built while the activity is constructed, so it is tied to the main looper; it delays the
     * share capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Index of the saved admin choice in ADMIN_BANK, or -1 when absent; the dialog selects it when
     * it opens.
     */
    var admSelect: Int = -1
    /**
     * Printer tags set by setTextTemp and put in front of the ad text in printText.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    var iklanSizeAwal: String = ""
    var iklanSizeAkhir: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewEcomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Serial patterns are read first, because regexSn needs them during previewData.
        regexSnEcom = Setup.getRegexSn(this).regexSnEcom

        // TANGGAL
        val intentTgl = intent.extras
        // Each extra is read with !!, so the activity needs an extras bundle; a missing key gives
        // null, and TANGGAL must be present or the date parse below throws.
        mTgl = intentTgl!!.getString("TANGGAL")

        // KODE PRODUK
        val intentKode = intent.extras
        mKode = intentKode!!.getString("KODEPRODUK")

        // NOMOR TUJUAN
        val intentNomorTujuan = intent.extras
        mnomorTujuan = intentNomorTujuan!!.getString("NOMORTUJUAN")

        // HARGA
        val intentHarga = intent.extras
        mHarga = intentHarga!!.getString("HARGA")

        // SN
        val intentSn = intent.extras
        this.mSn = intentSn!!.getString("SN")

        // MSG
        val intentMsg = intent.extras
        this.mSg = intentMsg!!.getString("MSG")

        // JUAL
        val intentJual = intent.extras
        mJual = intentJual!!.getString("JUAL")

        // TRXID
        val intentTrxid = intent.extras
        this.mTrxidGet = intentTrxid!!.getString("TRXID")

        // REFID
        val intentRefid = intent.extras
        this.mRefidGet = intentRefid!!.getString("REFID")

        // Date and time come from the same parsed value; regexSn may later replace mTanggal with a
        // date found in the message.
        val date = stringToDate(this.mTgl!!, System.currentTimeMillis())
        this.mTanggal = tanggalFormat.format(date)
        this.mJam = jamFormat.format(date)

        // An empty or absent id is shown as "-".
        this.mTrxid = if (this.mTrxidGet.isNullOrEmpty()) {
            "-"
        } else {
            this.mTrxidGet
        }

        this.mRefid = if (this.mRefidGet.isNullOrEmpty()) {
            "-"
        } else {
            // Keeps only the digits and zero-pads them to at least six places, so "RF123" becomes
            // "000123".
            this.mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        }

        // Each setting is a "//"-separated list of patterns with named groups.
        val stringSukses = Setup.getSukses(this).regexSukses!!
        val stringFisik = Setup.getSukses(this).regexFisik!!
        val stringDobel = Setup.getSukses(this).regexDobel!!

        // When a pattern list contains "(?s)", the message keeps its line breaks so dot can cross
        // them; otherwise clearEnter is applied first.
        if (stringSukses.isNotEmpty()) {
            val mMsg: String
            mMsg = if (stringSukses.contains("(?s)")) {
                this.mSg!!
            } else {
                this.mSg!!.clearEnter()
            }
            // Every pattern is tried and each non-empty match overwrites mSn, so the last matching
            // pattern wins; the same holds across the three groups, so a Dobel match beats a
            // Sukses match.
            for (regexSukses in stringSukses.split("//".toRegex())) {
                val hasil = mMsg.regexReturnMap(regexSukses)
                if (!hasil.isNullOrEmpty()) {
                    this.mSn = hasil.mapReturnEmpty("sn")
                }
            }
        }

        if (stringFisik.isNotEmpty()) {
            val mMsg: String
            mMsg = if (stringFisik.contains("(?s)")) {
                this.mSg!!
            } else {
                this.mSg!!.clearEnter()
            }
            for (regexFisik in stringFisik.split("//".toRegex())) {
                val hasil = mMsg.regexReturnMap(regexFisik)
                if (!hasil.isNullOrEmpty()) {
                    this.mSn = hasil.mapReturnEmpty("sn")
                }
            }
        }

        if (stringDobel.isNotEmpty()) {
            val mMsg: String
            mMsg = if (stringDobel.contains("(?s)")) {
                this.mSg!!
            } else {
                this.mSg!!.clearEnter()
            }
            for (regexDobel in stringDobel.split("//".toRegex())) {
                val hasil = mMsg.regexReturnMap(regexDobel)
                if (!hasil.isNullOrEmpty()) {
                    this.mSn = hasil.mapReturnEmpty("sn")
                }
            }
        }

        val setLogo = Setup.getLogo(this)
        this.logoLay = setLogo.logoLay
        this.akhiran = setLogo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        // A receipt logo saved in preferences takes priority over the URL from the logo setup.
        this.logoUrl = if (TextUtils.isEmpty(logoStruk)) setLogo.logoUrl else logoStruk
        // previewData must run before setTextData, because setTextData reads the fields that
        // previewData fills.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // The barcode flag is read last; printText checks it.
        this.isBarcode = KodeExtension().getBoolean("barEcom", false)
    }

    private fun initUIControl() {
        this.binding.shared.setOnClickListener(this)
        this.binding.buttonPrint.setOnClickListener(this)
        this.binding.buttonConnect.setOnClickListener(this)
        this.binding.fabSet.setOnClickListener(this)
        // Back button closes the preview
        this.binding.back.setOnClickListener { finish() }
        this.binding.head1.setText(R.string.head_bayar)
        val upText = Setup.getMenuNama(this).ecomText!!.uppercase(Locale.ROOT)
        // Avoids a doubled word: a menu name that already contains TAGIHAN is appended as is, any
        // other is prefixed with it.
        if (upText.contains("TAGIHAN"))
            this.binding.head1.append(Setup.getMenuNama(this).ecomText!!)
        else
            this.binding.head1.append("TAGIHAN ${Setup.getMenuNama(this).ecomText!!}")
        // The tab label is stored as swEcom and read again by updateStruk and printText.
        binding.strukSwitch.setOnSwitchListener { position, tabText ->
            KodeExtension().putString("swEcom", tabText)
            updateStruk()
        }

        // Tab 1 is selected for FULL and tab 0 for any other stored value, then the views are
        // synced once.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swEcom", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * FULL shows the payment separator and footer, and MINI hides them; any other stored value
     * leaves them as they are.
     */
    private fun updateStruk() {
        val swEcom = KodeExtension().getString("swEcom", "FULL")
        if (swEcom == "FULL") {
            visibleViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        } else if (swEcom == "MINI") {
            goneViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        }
    }

    /**
     * Swaps the connect and print buttons by printer state: mode 0 checks the Bluetooth printer
     * reference and mode 1 the USB controller's connection, while other modes leave both buttons
     * unchanged. onResume calls it again, so the state is refreshed on return from another screen.
     */
    private fun updateLay() {
        this.binding.logoInput.visibility = View.VISIBLE
        when (Util.getMode()) {
            0 -> {
                if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                    this.binding.buttonConnect.visibility = View.VISIBLE
                    this.binding.buttonPrint.visibility = View.GONE
                    this.binding.txtPrinterStatus.text = "Printer Bluetooth belum tersambung"
                } else {
                    this.binding.buttonConnect.visibility = View.GONE
                    this.binding.buttonPrint.visibility = View.VISIBLE
                    this.binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }
            1 -> {
                if (ConnectActivity.usbCtrl!!.isConnect) {
                    this.binding.buttonConnect.visibility = View.GONE
                    this.binding.buttonPrint.visibility = View.VISIBLE
                } else {
                    this.binding.buttonConnect.visibility = View.VISIBLE
                    this.binding.buttonPrint.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.button_print) {
            hsPrint()
        }
        if (v.id == R.id.shared) {
            sharedChoice()
        }
        if (v.id == R.id.button_connect) {
            // The connect button only closes the preview.
            finish()
        }
        if (v.id == R.id.fab_set) {
            // Reloads the saved barcode and admin choices so the dialog opens with current values;
            // indexOf gives -1 when the saved value is not in ADMIN_BANK.
            isBarcode = KodeExtension().getBoolean("barEcom", false)
            spinAdmval = KodeExtension().getString("admpasecom")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result fields from mSn. It first maps the product code to a display name:
     * bayar_ecom and nama_ecom are parallel comma lists, and a case-insensitive match at index i
     * takes nama_ecom[i]. With duplicate codes the last match wins, and a name list that is too
     * short throws into the catch, leaving mKode unchanged.
     */
    private fun regexSn() {
        try {
            val setEcom = Setup.getEcom(this)
            val stringMykode = mKode!!.uppercase(Locale.ROOT)
            val stringKode = setEcom.bayar_ecom!!
            var posKode = -1
            val arrayKode = stringKode.split(",".toRegex()).toTypedArray()
            var i = 0
            val lengthKode = arrayKode.size
            while (i < lengthKode) {
                val valueKode = arrayKode[i]
                val kodeUpper = valueKode.uppercase(Locale.ROOT)
                if (kodeUpper == stringMykode) {
                    posKode = i
                }
                i++
            }
            if (posKode > -1) {
                val nama = (setEcom.nama_ecom!!.split(",".toRegex()).toTypedArray())[posKode]
                mKode = nama
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Gets the mapped name, or the raw code when nothing matched.
        this.resultPaket = this.mKode

        val arrayRegexEcom =
            this.regexSnEcom!!.split("//".toRegex()).toTypedArray()
        var i2 = 0
        val laengthSb = arrayRegexEcom.size
        // Only the first pattern that regexReturnCek accepts is used; if none matches, the result
        // fields stay null and the parsing in previewData fails.
        while (i2 < laengthSb) {
            val value = arrayRegexEcom[i2]
            if (regexReturnCek(this.mSn, value)) {
                this.resultNama = regexReturnStrip(this.mSn, value, "nama")
                this.resultRef = regexReturnEmpty(this.mSn, value, "ref")
                this.resultTag = regexReturnEmpty(this.mSn, value, "tagihan")
                // A missing amount becomes "0", so previewData can tell whether the bill or the
                // total was given.
                if (this.resultTag!!.isEmpty()) {
                    this.resultTag = "0"
                }
                this.resultTtag = regexReturnEmpty(this.mSn, value, "total")
                if (this.resultTtag!!.isEmpty()) {
                    this.resultTtag = "0"
                }
                var admpasEcom = KodeExtension().getString("admpasecom")
                this.regexAdmin = regexReturnEmpty(this.mSn, value, "admin")
                if (this.regexAdmin!!.isEmpty()) {
                    this.regexAdmin = "0"
                }
                // The saved admin value replaces the parsed one only when the admpas switch is on
                // and the value is not DEFAULT; for example, switch on, saved "5000" and parsed
                // "2500" gives 5000.
                if (!KodeExtension().getBoolean("admpas", false) || admpasEcom == "DEFAULT") {
                    admpasEcom = this.regexAdmin!!
                }
                this.resultAdmin = admpasEcom
                if (this.resultAdmin!!.isEmpty()) {
                    this.resultAdmin = "0"
                }
                break
            }
            i2++
        }

        // The date search runs on the raw message, not on mSn.
        val rSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
            .toTypedArray()
        val rFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
            .toTypedArray()
        val rDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
            .toTypedArray()
        // Within each group the first pattern that finds a date is kept. The next group is tried
        // only if that result is empty.
        val rHasil = ""
        var resultTgl = ""
        if (rHasil.isEmpty()) {
            for (regexTanggal in rSukses) {
                if (resultTgl.isEmpty()) resultTgl = regexReturnEmpty(this.mSg, regexTanggal, "tanggal")
            }
        }
        if (resultTgl.isEmpty()) {
            for (regexTanggal in rFisik) {
                if (resultTgl.isEmpty()) resultTgl = regexReturnEmpty(this.mSg, regexTanggal, "tanggal")
            }
        }
        if (resultTgl.isEmpty()) {
            for (regexTanggal in rDobel) {
                if (resultTgl.isEmpty()) resultTgl = regexReturnEmpty(this.mSg, regexTanggal, "tanggal")
            }
        }
        this.resultTgl = resultTgl
        // A date from the message replaces the formatted one and hides the time row; printText
        // also leaves out the time in that case.
        if (this.resultTgl!!.isNotEmpty()) {
            this.mTanggal = this.resultTgl
            this.binding.includes.jamLl.visibility = View.GONE
        } else {
            this.binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the base font to every group of preview text rows, then makes the header bold; it
     * runs on each setTextData, so a changed setting shows up on redraw.
     */
    private fun changePreview() {
        val preview = arrayOf(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1
        )
        changeFont(preview)
        val previewLay = arrayOf(
            binding.includes.trxidTv,
            binding.includes.trxidTt,
            binding.includes.trxid
        )
        changeFont(previewLay)
        val previewRef = arrayOf(
            binding.includes.refidTv,
            binding.includes.refidTt,
            binding.includes.refid
        )
        changeFont(previewRef)
        val previewTgl = arrayOf(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(previewTgl)
        val previewJam = arrayOf(
            binding.includes.jamTv,
            binding.includes.jamTt,
            binding.includes.jam
        )
        changeFont(previewJam)
        val previewPaket = arrayOf(binding.paket)
        changeFont(previewPaket)
        val pID = arrayOf(
            binding.include.idpelTv,
            binding.include.idpelTt,
            binding.include.idpel
        )
        changeFont(pID)
        val pNama = arrayOf(
            binding.include.namaTv,
            binding.include.namaTt,
            binding.include.nama
        )
        changeFont(pNama)
        val pTag = arrayOf(
            binding.include.tagTv,
            binding.include.tagTt,
            binding.include.tag
        )
        changeFont(pTag)
        val pAdm = arrayOf(
            binding.include.admTv,
            binding.include.admTt,
            binding.include.adm
        )
        changeFont(pAdm)
        val pTtag = arrayOf(
            binding.include.ttagTv,
            binding.include.ttagTt,
            binding.include.ttag
        )
        changeFont(pTtag)
        val pJual = arrayOf(
            binding.include.jualTv,
            binding.include.jualTt,
            binding.include.jual
        )
        changeFont(pJual)
        val pRef = arrayOf(
            binding.include.refTv,
            binding.include.refTt,
            binding.include.ref
        )
        changeFont(pRef)
        val bold = arrayOf(binding.head1)
        changeFontBold(bold)
    }

    /**
     * Copies the computed fields into the views; the amount rows use the rp strings, which stay
     * unset if previewData failed part way. getLogo starts an asynchronous load, so the logo can
     * appear after the text.
     */
    private fun setTextData() {
        changePreview()
        this.binding.includes.trxid.text = this.mTrxid
        this.binding.includes.refid.text = this.mRefid
        this.binding.includes.tanggal.text = this.mTanggal
        this.binding.includes.jam.text = this.mJam
        this.binding.paket.text = resultPaket
        this.binding.include.idpel.text = this.mnomorTujuan
        this.binding.include.nama.text = this.resultNama
        this.binding.include.ref.text = this.resultRef
        setText(this.binding.include.tag, this.rptag)
        setText(this.binding.include.adm, this.rpadm)
        setText(this.binding.include.ttag, this.rpttag)
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads it asynchronously, and the callback converts the image, prepares the
     * print copy and shows it. Without one, the launcher icon is used unless logoLay is "2", in
     * which case no logo is set.
     */
    fun getLogo(urlLogo: String?) {
        if (!urlLogo.isNullOrEmpty()) {
            try {
                GlideApp.with(this@PreviewEcom).asBitmap().load(urlLogo)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                AppLog.e("$e")
            }
        } else if (Setup.getLogo(this).logoLay != "2") {
            // The fallback icon goes through the same conversion as a downloaded logo.
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }


    /**
     * Builds mBitmapPrint from mBitmap: layout "0" prints no logo, and layout "2" without a URL
     * prints none either. Otherwise a new thread centers the image and scales it to 384 px wide
     * for printer type 0, or 640 px for any other type. If a step throws, the bitmap from the
     * previous step is kept. Printing before the thread ends sends no logo.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                    return
                }
                Thread {
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: java.lang.Exception) {
                        e.stackTrace
                    }
                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(
                            bmp,
                            if (typePrinter == 0) 384 else 640
                        )
                    } catch (e: java.lang.Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }.start()
            }
        }
    }

    /**
     * Shows or hides the store name, address and ad rows from the store settings, and records
     * flags that printText follows, so preview and print stay in step.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            this.binding.awal1.text = awal1Get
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
        // The header block stays visible if either line is on; printText then adds a blank line
        // after it.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 prints the ad with the small-font tag and uses small preview text; other
            // sizes use the normal font.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                val changeSize = arrayOf(binding.akhir1)
                changeFontSmall(changeSize)
            } else {
                iklanSize = ""
                val changeSize = arrayOf(binding.akhir1)
                changeFont(changeSize)
            }
            // Alignment is mirrored as a printer tag and as the preview gravity; a value outside 0
            // to 2 leaves both as they were.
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
     * Layout "1" hides the logo in the shared image, and every other layout shows it. The 300 ms
     * delay lets that visibility change lay out before the preview is drawn into a bitmap and
     * saved as "struk".
     */
    private fun sharedImage() {
        if (this.logoLay == "1") {
            this.binding.logoInput.visibility = View.GONE
        } else {
            this.binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val bitmap =
                loadfullBitmapFromView(
                    binding.previewPrint,
                    binding.previewPrint.width,
                    binding.previewPrint.height
                )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Turns the parsed strings into amounts. Non-digits are stripped, so "Rp 150.000" gives
     * 150000. The admin fee is textAdm when the dialog set one, otherwise the parsed or saved fee.
     */
    private fun previewData() {
        this.regexSn()
        this.resultId = this.mnomorTujuan
        try {
            this.resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            this.resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            this.resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            this.admVal = (if (textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt())
            // A non-zero bill gives total = bill + admin: bill 150000 and admin 2500 give 152500.
            // Otherwise a non-zero total gives bill = total - admin: total 152500 and admin 2500
            // give 150000.
            if (resultTag != "0") {
                this.tagVal = resultTag!!.toInt()
                this.ttagVal = tagVal + admVal
            } else {
                if (resultTtag != "0" && resultTag == "0") {
                    this.ttagVal = resultTtag!!.toInt()
                    this.tagVal = ttagVal - admVal
                }
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            this.rptag = formatter.format(tagVal.toLong())
            this.rpadm = formatter.format(admVal.toLong())
            this.rpttag = formatter.format(ttagVal.toLong())
            // The paid amount shown is the larger of the total and the JUAL extra; total 152500
            // with JUAL 150000 shows 152,500.
            val jualVal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            rpjual = formatter.format(if (ttagVal > jualVal) ttagVal else jualVal)
        } catch (n: NumberFormatException) {
            this.previewPrint = false
        } catch (npe: NullPointerException) {
            this.previewPrint = false
        }
    }

    /**
     * Zero saturation shows the logo in grayscale on screen.
     */
    private fun showImage(bitmap: Bitmap) {
        this.binding.logoInput.background = null
        this.binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0F)
        val filter = ColorMatrixColorFilter(matrix)
        this.binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt to the printer in the same order as the preview, using tagged strings; the
     * flags from setTextTemp and the swEcom mode decide which blocks print.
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
        val tRefid = resources.getString(R.string.refid) + ":" + mRefid
        val tTrxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // The line width is 31 or 45 characters by printer size, and the trxid is right-aligned in
        // the space left after the refid. For example, size 0 and an 11-character refid give %20s,
        // so a 10-character trxid follows a space and 10 padding spaces.
        val format = if (Util.getSize() == 0) 31 - tRefid.length else 45 - tRefid.length
        PrintExtension().printTaggedText(tRefid + String.format("%s%" + format + "s", " ", tTrxid))
        val tTgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val tJam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when no date was found in the message.
        PrintExtension().printTaggedText(tTgl + if (resultTgl!!.isEmpty()) String.format(
            tabLongtgl,
            *arrayOf<Any>(" ", tJam)
        ) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        // Optional rows print only when their value is present.
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.no_va),
            resultId!!
        )
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nama_pelanggan),
            resultNama!!
        )
        // The payment separator prints only in FULL mode, matching updateStruk.
        if (KodeExtension().getString("swEcom", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // Amount rows print the preview's view text, so they match what is on screen.
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan),
                binding.include.tag.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.include.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag),
                binding.include.ttag.text.toString()
            )
        }
        // The paid line is wrapped in {b} tags and laid out by formatAkhirRp.
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText(
            "{b}${
                formatAkhirRp(
                    resources.getString(R.string.rp_bayar),
                    binding.include.jual.text.toString()
                )
            }{/b}"
        )
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swEcom", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If the tagged ad text throws, the ad is printed again without the position and size
            // tags.
            try {
                PrintExtension().printTaggedText("${iklanPos}${iklanSize}${akhirGet}")
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the customer id.
        if (isBarcode) PrintExtension().printBarcode(this.resultId)

        // The closing text prints after a {reset} tag, small and left-aligned.
        if (!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}${akhiran}")
        }
    }

    /**
     * With a print logo ready, the image is sent first and the text follows on executorService
     * after a 3 s pause, so that task closes the progress dialog. Without a logo, the text prints
     * directly on the calling thread. Every path calls hideProgressDialog, including error paths.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(
                    mBitmapPrint,
                    typePrinter
                )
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

    override fun onResume() {
        super.onResume()
        updateLay()
    }


    /**
     * Opens a dialog that shows the amounts and the difference between the total and the HARGA
     * extra. It lets the admin fee be chosen from ADMIN_BANK and toggles the barcode and saving
     * the admin choice.
     */
    fun dialogPreviewAdmin() {

        // Every number the dialog shows uses this wider pattern.
        this.decimalFormat.applyPattern("#,###,###,###")

        val dialogBuilder = AlertDialog.Builder(this).create()

        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)

        dialogView.harga.text = this.mHarga
        dialogView.include.tag.setText(this.rptag)
        dialogView.include.dendaLay.visibility = View.GONE
        dialogView.include.adm.setText(this.rpadm)
        dialogView.include.ttag.setText(this.rpttag)
        try {
            // Difference = total - HARGA; a total of 152,500 and HARGA 148000 show 4,500. A null
            // or non-numeric value throws and leaves the field unset.
            val har = this.mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttag = this.rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = if (ttag != null) ttag - har!! else null
            dialogView.include.selisih.text = decimalFormat.format(selisih!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val list = ArrayList<IconSpinnerItem>()
        for (i in ADMIN_BANK.indices) {
            list.add(IconSpinnerItem(text = ADMIN_BANK[i]))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        // Shows the fee options in two columns, with dividers between rows and between columns.
        val gridLayoutManager = GridLayoutManager(context, 2)
        val vertical = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val horizontal = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val drawableSpin = ContextCompat.getDrawable(this, R.drawable.divider)!!
        vertical.setDrawable(drawableSpin)
        horizontal.setDrawable(drawableSpin)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(vertical)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(horizontal)
        dialogView.spinAdm.spinnerRecyclerView.layoutManager = gridLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(list)
        dialogView.spinAdm.selectItemByIndex(admSelect)
        // Picking DEFAULT previews with the parsed fee, and other items use their own text; only
        // the dialog fields change until kirim is tapped.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            this.spinAdmval = newItem.component1().toString()
            val admSpin: String?
            admSelect = newIndex
            admSpin = if (this.spinAdmval != "DEFAULT") {
                this.spinAdmval
            } else {
                this.regexAdmin
            }
            if (this.rptag != null && admSpin != null && this.rpttag != null && this.mHarga != null)
                setAdminData(dialogView, this.rptag!!, admSpin, this.rpttag!!, this.mHarga!!)
        }

        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, bCheck ->
            isBarcode = bCheck
            // The barcode choice is saved at once, unlike the fee.
            KodeExtension().putBoolean("barEcom", bCheck)
        }

        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _, b ->
            KodeExtension().setSaveAdmin(b)
        }

        // Applying copies the chosen fee into textAdm, or null for DEFAULT so that previewData
        // falls back. It then recomputes and redraws the receipt and writes the new selling total
        // to history.
        dialogView.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") {
                spinAdmval
            } else {
                null
            }
            // Saves only when the save switch is on; the stored value is the raw spinner text,
            // DEFAULT included.
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpasecom", spinAdmval!!)
            }
            previewData()
            setTextData()
            val db = DbHistory.getInstance(this)!!

            // A REFID that parses as an Int is used directly as the history row id; otherwise the
            // row is looked up by TRXID. The stored total is the new fee plus tagVal, for example
            // 5000 + 150000 = 155000, and nothing is written for DEFAULT.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d("${mRefidGet}")
                if (textAdm != null) {
                    val totaltemp = textAdm!!.toInt() + tagVal
                    AppLog.d(totaltemp.toString())
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), totaltemp.toString())
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d("${mTrxidGet}")
                val history = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(history.toString())
                if (history != null) {
                    if (textAdm != null) {
                        val totaltemp = textAdm!!.toInt() + tagVal
                        AppLog.d(totaltemp.toString())
                        db.daoHistory().updateJualHistory(history.id!!, totaltemp.toString())
                    }
                }
            }
            dialogBuilder.dismiss()
        }
        dialogView.batal.setOnClickListener {
            dialogBuilder.dismiss()
        }
        dialogBuilder.setView(dialogView.root)
        dialogBuilder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilder.show()
    }

    /**
     * Recomputes the dialog amounts for a chosen fee with the same rule as previewData, without
     * touching the activity fields. For example, bill 150,000, fee 5000, total 152,500 and HARGA
     * 148000 give a total of 155,000 and a difference of 7,000. A bill of 0 instead gives bill =
     * total - fee. A string with no digits throws and leaves the fields unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        adm: String,
        ttag: String,
        har: String
    ) {
        try {
            val tagDigits = tag.replace("\\D+".toRegex(), "")
            val ttagDigits = ttag.replace("\\D+".toRegex(), "")
            val admVal = adm.replace("\\D+".toRegex(), "")
            val hVal = har.replace("\\D+".toRegex(), "")
            var tagInt = tagDigits.toInt()
            var ttagInt = ttagDigits.toInt()
            val harVal = hVal.toInt()
            val admInt = 1 * admVal.toInt()
            if (tagDigits != "0") {
                tagInt = tagDigits.toInt()
                ttagInt = tagInt + admInt
            } else {
                if (ttagDigits != "0" && tagDigits == "0") {
                    ttagInt = ttagDigits.toInt()
                    tagInt = ttagInt - admInt
                }
            }
            val selisih = ttagInt - harVal
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.setText(decimalFormat.format(tagInt.toLong()))
            dialogView.include.adm.setText(decimalFormat.format(admInt.toLong()))
            dialogView.include.ttag.setText(decimalFormat.format(ttagInt.toLong()))
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
