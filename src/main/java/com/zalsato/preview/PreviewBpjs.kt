/*
 * Builds an on-screen and printable receipt for a bill payment from the transaction details passed
 * in the launching intent. onCreate pulls the details from the intent, then runs configured regex
 * lists over the message and the SN to pull out the serial, customer fields and amounts.
 * previewData turns those amounts into integer totals and formatted strings, and setTextData
 * copies the results into the layout. The same fields are read again by printText, which sends
 * tagged text to PrintExtension, and by the admin dialog, which can override the admin fee,
 * recompute everything and update the stored history row. A logo bitmap is prepared on a
 * background thread and handed to the print path through a volatile field.
 */
package com.zalsato.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.zalsato.databinding.PreviewBpjsBinding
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
import java.util.Locale

/**
 * Most state lives in mutable fields that are filled in a fixed order: onCreate first, then
 * regexSn, then previewData, and only after that setTextData and printing. Calling a later step
 * before an earlier one leaves its fields null or zero.
 */
class PreviewBpjs : BaseActivity() {
    private lateinit var binding: PreviewBpjsBinding

    var awal1Get: String? = null
    var awal2Get: String? = null
    private var regexSnBpjs: String? = null
    private var logoUrl: String? = null
    private var logoLay: String? = null
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    private var akhiran: String? = null
    var contentUri: Uri? = null
    var context: Context? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the worker thread in setLogo and read on the main thread by hsPrintBl. Volatile
     * makes the finished bitmap visible across threads. While it is null, printing goes out as
     * text only.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null

    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var resultId: String? = null
    var resultTgl: String? = null
    var resultNama: String? = null
    private var resultPst: String? = null
    private var resultCab: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultRef: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null

    /**
     * tagVal, admVal and ttagVal are whole-unit amounts computed by previewData. The rp* strings
     * are their formatted forms, shown on screen and in the dialog.
     */
    var tagVal = 0
    var nomVal = 0
    /**
     * Groups digits in thousands using the default locale's grouping separator, so 157500 becomes
     * "157,500" in a locale that uses commas.
     */
    private val formatter = DecimalFormat("#,###,###")
    var admVal = 0
    var ttagVal = 0
    var rptag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpttag: String? = null
    var rpjual: String? = null

    var mHarga: String? = null
    private var mJual: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mJam: String? = null
    var mRefidGet: String? = null
    var mTrxidGet: String? = null
    var mTanggal: String? = null
    private var textAdm: String? = null
    /**
     * Set to false when previewData cannot parse the amounts.
     */
    var previewPrint = true
    /**
     * Built on the thread that runs field initialisers, which for an activity is the main thread.
     * sharedImage uses it to delay the screen capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)

    /**
     * Admin value last chosen in the dialog spinner. The string "DEFAULT" means the admin fee
     * parsed from the SN is used instead.
     */
    private var spinAdmval: String? = null
    /**
     * Index into ADMIN_BANK that the spinner preselects. indexOf yields -1 when the saved value is
     * not in the list.
     */
    var admSelect = -1
    var isBarcode: Boolean = false
    private var regexAdmin: String? = null
    /**
     * iklanSize and iklanPos hold the print tags that printText puts in front of akhirGet. They
     * stay empty until setTextTemp sets them.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    var akhirGet: String? = null
    var bAkhir: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate, so it is in place when the views are
        // created.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewBpjsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnBpjs = Setup.getRegexSn(this).regexSnBpjs
        // The extras are force-unwrapped, so launching without extras throws.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // "-" stands in on screen and on paper when no transaction id was passed.
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Keeps only the digits and zero-pads them to six places. "RX42" gives "000042", and
        // "1234567" stays as is. When no digits are left, or the digits overflow a Long,
        // toLongOrNull is null and the value becomes "-".
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace(
            "\\D+".toRegex(), "").toLongOrNull()?.let { "%06d".format(it) } ?: "-"
        val date = mTgl!!.stringToDate(System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        val regexSukses = Setup.getSukses(this).regexSukses!!
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val regexDobel = Setup.getSukses(this).regexDobel!!
        // Empty pattern lists are skipped. A pattern containing the dotall flag (?s) is matched
        // against the raw message, and any other pattern against the message after clearEnter.
        for (regex in listOf(regexSukses, regexFisik, regexDobel).filter(String::isNotEmpty)) {
            val msg = if (regex.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            // Every "//"-separated filter that matches overwrites mSn with its "sn" group, so the
            // last match over the sukses, fisik and dobel lists wins. If none matches, mSn keeps
            // the SN from the intent.
            for (filt in regex.split("//")) {
                val m = regexReturnMap(msg, filt)
                if (!m.isNullOrEmpty()) mSn = m.mapReturnEmpty("sn")
            }
        }
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        // A receipt logo saved in preferences takes precedence over the logo URL from Setup.
        logoUrl = if (logoStruk.isNullOrEmpty()) logo.logoUrl else logoStruk
        initUIControl()
        getgaris()
        // previewData has to run before setTextData, because setTextData reads the rp* strings and
        // result fields that previewData and regexSn fill in.
        updateLay()
        previewData()
        setTextData()
        isBarcode = KodeExtension().getBoolean("barBpjs", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener { sharedChoice() }
        binding.buttonPrint.setOnClickListener { hsPrint() }
        binding.buttonConnect.setOnClickListener { finish() }
        binding.back.setOnClickListener { finish() }
        binding.fabSet.setOnClickListener {
            // The saved settings are re-read each time the dialog opens, so the spinner and the
            // barcode switch reflect any change persisted earlier.
            isBarcode = KodeExtension().getBoolean("barBpjs", false)
            spinAdmval = KodeExtension().getString("admpasbpjs")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
        binding.head1.setText(R.string.head_bayar)
        // If the menu text already contains "TAGIHAN" in any case, it is appended unchanged.
        // Otherwise the word is added first, so the header never repeats it.
        if (Setup.getMenuNama(this).bpjsText!!.uppercase(Locale.ROOT).contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).bpjsText!!)
        } else {
            binding.head1.append("TAGIHAN ${Setup.getMenuNama(this).bpjsText!!}")
        }
        // The tab text chosen ("FULL" or "MINI") is persisted under "swBpjs", and the layout is
        // re-applied at once. printText reads the same key.
        binding.strukSwitch.setOnSwitchListener { _, string ->
            KodeExtension().apply {
                putString("swBpjs", string)
            }
            updateStruk()
        }
        // Tab 1 is selected for "FULL", which is also the default when nothing is stored. Tab 0 is
        // selected otherwise.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swBpjs", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    private fun updateStruk() {
        val sw = KodeExtension().getString("swBpjs", "FULL")
        // "FULL" shows the payment separator and the footer, and "MINI" hides both. Any other
        // stored value leaves their visibility unchanged.
        if (sw == "FULL") {
            visibleViews(binding.include.garisbyrLay, binding.footLay)
        } else if (sw == "MINI") {
            goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 checks the Bluetooth printer and mode 1 checks the USB controller. When no
        // printer is connected, the connect button replaces the print button. Other modes leave
        // the buttons as they are. onResume calls this again, so the buttons update after
        // returning to the screen.
        when (Util.getMode()) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
                binding.txtPrinterStatus.text = "Printer Bluetooth belum tersambung"
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    private fun regexSn() {
        // Patterns are tried in order, and the first one that matches mSn supplies all the named
        // groups before the loop breaks. If none matches, the result fields stay null and the
        // amount parsing in previewData ends in its NullPointerException branch.
        for (regex in regexSnBpjs!!.split(("//"))) {
            if (mSn.regexReturnCek(regex)) {
                resultNama = mSn.regexReturnEmpty(regex, "nama")
                resultPst = mSn.regexReturnEmpty(regex, "peserta")
                resultCab = mSn.regexReturnEmpty(regex, "cabang")
                resultPeriode = mSn.regexReturnEmpty(regex, "periode")
                resultBulan = mSn.regexReturnEmpty(regex, "jml_bulan")
                // A missing group gives defaults: "1" for the month count and "0" for each amount.
                // This way the integer parsing in previewData sees a number.
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultRef = mSn.regexReturnEmpty(regex, "ref")
                resultTag = mSn.regexReturnEmpty(regex, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = mSn.regexReturnEmpty(regex, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                val adm = KodeExtension().getString("admpasbpjs")
                regexAdmin = mSn.regexReturnEmpty(regex, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                // When "admpas" is on and the saved admin value is not "DEFAULT", the saved value
                // replaces the admin fee parsed from the SN. regexAdmin keeps the parsed value so
                // the dialog can fall back to it.
                resultAdmin = if (KodeExtension().getBoolean("admpas", false) && adm != "DEFAULT") adm else regexAdmin
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"
                resultDenda = mSn.regexReturnEmpty(regex, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"
                break
            }
        }
        val regexSukses = Setup.getSukses(this).regexSukses!!.split("//").toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!.split("//").toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!.split("//").toTypedArray()
        var getTgl = ""
        // Within each list the first pattern that finds a date is kept.
        // fisik and dobel are tried only while nothing was found.
        for (tgl in regexSukses) if (getTgl.isEmpty()) getTgl = mSg.regexReturnEmpty(tgl, "tanggal")!!
        if (getTgl.isEmpty()) for (tgl in regexFisik) if (getTgl.isEmpty()) getTgl = mSg.regexReturnEmpty(tgl, "tanggal")!!
        if (getTgl.isEmpty()) for (tgl in regexDobel) if (getTgl.isEmpty()) getTgl = mSg.regexReturnEmpty(tgl, "tanggal")!!
        resultTgl = getTgl
        // A date found in the message replaces the date taken from the intent extra, and the time
        // row is hidden. printText also leaves out the time in that case.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else binding.includes.jamLl.visibility = View.VISIBLE
    }

    private fun changePreview() {
        // Each call passes the label, separator and value views of one receipt row, so every row
        // gets the same font setting.
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(binding.include.pstTv, binding.include.pstTt, binding.include.pst)
        changeFont(binding.include.cabTv, binding.include.cabTt, binding.include.cab)
        changeFont(binding.include.periodeTv, binding.include.periodeTt, binding.include.periode)
        changeFont(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan)
        changeFont(binding.include.refTv, binding.include.refTt, binding.include.ref)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
        changeFont(binding.include.jualTv, binding.include.jualTt, binding.include.jual)
        changeFontBold(binding.head1)
    }

    private fun setTextData() {
        // Fonts are applied before the text is set. getLogo and setTextTemp run last. getLogo may
        // finish later, because Glide delivers the bitmap asynchronously.
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.pst.text = resultPst
        binding.include.cab.text = resultCab
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        // The paid amount goes through setOrHide rather than setText, so its row is handled
        // differently from the fixed amount rows.
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.pstll, resultPst)
        hideLayout(binding.include.cabll, resultCab)
        hideLayout(binding.include.periodelay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(logo: String?) {
        // With a URL, Glide decodes the image as a bitmap off the main thread and delivers it to
        // onResourceReady. There it is converted, prepared for printing and shown.
        if (!logo.isNullOrEmpty()) try {
            GlideApp.with(this).asBitmap().load(logo).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    mBitmap = BitmapUtil.convertImage(resource)
                    setLogo()
                    showImage(mBitmap!!)
                }

                // Nothing to release here, because the bitmap is copied into mBitmap by
                // convertImage.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        } catch (e: Exception) {
            AppLog.e("$e")
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" never prints a logo, and layout "2" prints none when no URL is set. Every
            // other case prepares a print bitmap.
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (logoLay == "2" && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
                // The worker thread works on this local reference, so a later change to mBitmap
                // does not affect the image being prepared.
                val src = mBitmap!!
                Thread {
                    var bmp: Bitmap? = src
                    // Each step has its own try. If centering fails, the uncentered source is
                    // still scaled, and if scaling fails, the last good bitmap is kept.
                    try {
                        bmp = BitmapUtil.createImageCenter(src)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    try {
                        // The target width is 384 pixels when typePrinter is 0 and 640 otherwise.
                        // If print is tapped before this thread finishes, the receipt goes out
                        // without the logo.
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }.start()
            }
        }
    }

    private fun setTextTemp() {
        binding.let {
            val m = Util.getDataToko()
            // The b* flags mirror the visibility set here, so printText prints exactly the header
            // and footer sections that are shown on screen.
            if (Util.getNamaToko()) {
                it.awal1.visibility = View.VISIBLE
                awal1Get = m.nama_toko!!.replace("\\n".toRegex(), "\n")
                it.awal1.text = awal1Get
                bAwal1 = true
            } else {
                it.awal1.visibility = View.GONE
                bAwal1 = false
            }
            if (Util.getAlamatToko()) {
                it.awal2.visibility = View.VISIBLE
                awal2Get = m.alamat!!.replace("\\n".toRegex(), "\n")
                it.awal2.text = awal2Get
                bAwal2 = true
            } else {
                it.awal2.visibility = View.GONE
                bAwal2 = false
            }
            // The header block is hidden only when both the shop name and the address are switched
            // off.
            if (!Util.getNamaToko() && !Util.getAlamatToko()) {
                it.awal.visibility = View.GONE
                bAwal = false
            } else {
                it.awal.visibility = View.VISIBLE
                bAwal = true
            }
            if (Util.getIklanToko()) {
                it.akhir.visibility = View.VISIBLE
                akhirGet = m.iklan_toko!!.replace("\\n".toRegex(), "\n")
                // Size 0 selects the small "{s}" tag on paper and the small font on screen. Any
                // other size uses the normal font with no tag.
                if (Util.getIklanSize() == 0) {
                    iklanSize = "{s}"
                    changeFontSmall(it.akhir1)
                } else {
                    iklanSize = ""
                    changeFont(it.akhir1)
                }
                // Positions 0, 1 and 2 map to left, center and right, both as a print tag and as
                // view gravity. Any other value keeps the previous iklanPos, which starts empty,
                // and leaves the gravity unchanged.
                when (Util.getIklanPos()) {
                    0 -> {
                        iklanPos = "{left}"
                        it.akhir1.gravity = Gravity.START
                    }
                    1 -> {
                        iklanPos = "{center}"
                        it.akhir1.gravity = Gravity.CENTER
                    }
                    2 -> {
                        iklanPos = "{right}"
                        it.akhir1.gravity = Gravity.END
                    }
                }
                binding.akhir1.text = akhirGet
                bAkhir = true
            } else {
                it.akhir.visibility = View.GONE
                bAkhir = false
            }
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    private fun sharedImage() {
        // Layout "1" leaves the logo out of the shared image only.
        if (logoLay == "1") binding.logoInput.visibility = View.GONE
        else binding.logoInput.visibility = View.VISIBLE
        // The 300 ms delay gives the visibility change time to be laid out before the preview's
        // first child is captured at its full size and saved as "struk".
        handler.postDelayed({
            val image = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.getChildAt(0).width, binding.previewPrint.getChildAt(0).height
            )
            SaveAndShare.save(this, image, "struk", null, null)
        }, 300)
    }

    private fun previewData() {
        // regexSn must run first, because everything below parses the strings it fills in.
        regexSn()
        resultId = mnomorTujuan
        try {
            // Non-digits are stripped so that formatted input parses. "Rp 150.000" becomes
            // "150000". A string left empty makes toInt throw NumberFormatException.
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With "admbln" on, the admin fee is multiplied by the month count. For example, 2500
            // over 3 months gives 7500.
            val bln = if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(), "").toInt() else 1
            // textAdm, set from the dialog, takes precedence over the admin fee parsed or saved by
            // regexSn.
            admVal = ((textAdm ?: resultAdmin)!!.toInt() * bln)
            val dnd = resultDenda!!.toInt()
            // A non-zero bill builds the total as bill + admin + fine. For example, 150000 + 7500
            // + 0 gives 157500. A zero bill with a non-zero total works backwards, so 157500 −
            // 7500 gives a bill of 150000. When both are zero, tagVal and ttagVal keep their
            // earlier values, which start at 0.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dnd
            } else if (resultTtag != "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dnd)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = "${formatter.format(tagVal)}"
            rpadm = "${formatter.format(admVal)}"
            rpdenda = "${formatter.format(dnd)}"
            rpttag = "${formatter.format(ttagVal)}"
            val mj = mJual!!.replace("\\D+".toRegex(), "").toInt()
            // The selling amount shown is the larger of the computed total and the intent's JUAL
            // value. A total of 157500 against JUAL 160000 shows 160,000.
            val jua = if (ttagVal > mj) ttagVal else mj
            rpjual = "${formatter.format(jua)}"
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    private fun showImage(bm: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bm)
        // Zero saturation shows the logo in grayscale in the preview.
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        // The progress dialog opens before printing starts. Each branch of hsPrintBl closes it
        // again.
        showProgressDialogSmall()
        hsPrintBl()
    }

    private fun printText() {
        // Sections are sent in receipt order: header, ids and date, title, customer rows, amounts,
        // reference, footer, advertisement, barcode and closing text. Each part follows the
        // alignment command sent just before it.
        if (bAwal1) PrintExtension().apply {
            setAlignCenter()
            printTaggedText(awal1Get)
        }
        if (bAwal2) PrintExtension().apply {
            setAlignCenter()
            printTaggedText(awal2Get)
        }
        if (bAwal) PrintExtension().apply {
            setAlignLeft()
            newLine()
        }
        PrintExtension().setAlignLeft()
        val refId = resources.getString(R.string.refid) + ":$mRefid"
        val trxId = resources.getString(R.string.trxid) + ":$mTrxid"
        // The transaction id is right-justified after the ref id so that the line fills the paper
        // width: 31 characters for size 0 and 45 otherwise. A 12-character ref id on size 0 gives
        // a field of 19, so a short transaction id ends at column 32.
        val space = if (Util.getSize() == 0) (31 - refId.length) else (45 - refId.length)
        PrintExtension().printTaggedText("$refId${String.format("%s%${space}s", " ", trxId)}")
        val tgl = resources.getString(R.string.tgl) + ":$mTanggal"
        val jam = resources.getString(R.string.jam) + ":$mJam"
        // The time is added to the date line only when no date came from the message, which
        // matches the hidden time row on screen.
        PrintExtension().printTaggedText("$tgl${if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""}")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.no_va), resultId!!)
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        if (!resultPst.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.peserta), resultPst!!)
        if (!resultCab.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.cabang), resultCab!!)
        if (!resultPeriode.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.periode), resultPeriode!!)
        if (!resultBulan.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        if (KodeExtension().getString("swBpjs", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // The amount lines print the text currently shown in the views, so the paper matches the
        // screen after any change made in the dialog.
        if (!rptag.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.tagihan).formatAkhirRp(binding.include.tag.text.toString()))
        if (!rpdenda.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.denda).formatAkhirRp(binding.include.denda.text.toString()))
        if (!rpadm.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.admin_bank).formatAkhirRp(binding.include.adm.text.toString()))
        if (!rpttag.isNullOrEmpty()) PrintExtension().printTaggedText("{b}${resources.getString(R.string.total_tag).formatAkhirRp(binding.include.ttag.text.toString())}{/b}")
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText("{b}${resources.getString(R.string.rp_bayar).formatAkhirRp(binding.include.jual.text.toString())}{/b}")
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        // The closing separator and footer are printed only in "FULL" mode, as updateStruk shows
        // them on screen.
        if (KodeExtension().getString("swBpjs", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If the tagged advertisement text cannot be printed, it is retried as plain text
            // without the position and size tags.
            try {
                PrintExtension().printTaggedText("$iklanPos$iklanSize$akhirGet")
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)
        // The closing text is printed after a "{reset}" tag, left-aligned and small.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            // With a logo, the image is sent first. The text follows on the executor after a
            // 3-second pause, so the main thread does not wait. Without a logo, everything is
            // printed right away on the calling thread.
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
                        // The two blank lines feed the paper past the end of the receipt.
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

    fun dialogPreviewAdmin() {
        // The shared decimalFormat is set to thousands grouping before both this method and
        // setAdminData use it.
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        // The difference is total minus price. For example, 157500 − 155000 shows 2,500. When the
        // price is null, the force-unwrap throws, and the difference keeps its layout text.
        try {
            val hrg = if (mHarga != null) mHarga!!.replace("\\D+".toRegex(), "").toInt() else null
            val ttag = if (rpttag != null) rpttag!!.replace("\\D+".toRegex(), "").toInt() else null
            val sls = if (ttag != null) ttag - hrg!! else null
            dialogView.include.selisih.text = decimalFormat.format(sls!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val items = ArrayList<IconSpinnerItem>()
        ADMIN_BANK.forEach {
            items.add(IconSpinnerItem(text = it))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        // Spinner items are laid out in a two-column grid with dividers drawn both vertically and
        // horizontally.
        val manager = GridLayoutManager(context, 2)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val decoration2 = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider)!!
        decoration.setDrawable(drawable)
        decoration2.setDrawable(drawable)
        dialogView.spinAdm.run {
            spinnerRecyclerView.addItemDecoration(decoration)
            spinnerRecyclerView.addItemDecoration(decoration2)
                spinnerRecyclerView.layoutManager = manager
                setSpinnerAdapter(adapter)
            setItems(items)
            // admSelect is -1 when the saved value is not in ADMIN_BANK.
            selectItemByIndex(admSelect)
            setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, (text) ->
                spinAdmval = text.toString()
                admSelect = newIndex
                // Choosing "DEFAULT" falls back to the admin fee parsed from the SN. Selecting
                // only recalculates the dialog's figures. The activity's fields change when
                // "kirim" is pressed.
                val getAdm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
                if (getAdm != null && rptag != null && rpdenda != null && rpttag != null && mHarga != null)
                    setAdminData(dialogView, rptag!!, rpdenda!!, getAdm, rpttag!!, mHarga!!)
            }
        }
        dialogView.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked -> KodeExtension().saveAdmin = isChecked }
        dialogView.barcode.isChecked = isBarcode
        // The barcode choice is persisted at once, while the admin fee is persisted only on
        // "kirim" and only when saveAdmin is on.
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barBpjs", isChecked)
        }
        dialogView.kirim.setOnClickListener {
            // "DEFAULT" clears the override, so previewData goes back to resultAdmin.
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            if (KodeExtension().saveAdmin) KodeExtension().putString("admpasbpjs", spinAdmval!!)
            // The receipt is recomputed and redrawn before the history update, so the update uses
            // the new admVal and tagVal.
            previewData()
            setTextData()
            val database = DbHistory.getInstance(this)!!
            // Without a fine value, the dialog closes without touching the history.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val dnd = resultDenda!!.toInt()
            // A ref id that parses as Int is used directly as the history id. Otherwise the row is
            // looked up by transaction id. Either way, the stored selling amount becomes bill +
            // admin + fine, and only when an admin override is active.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    val nominalwithadmin = (admVal + tagVal + dnd).toString()
                    AppLog.d(nominalwithadmin)
                    database.daoHistory().updateJualHistory(mRefidGet!!.toInt(), nominalwithadmin)
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                val checkData = database.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(checkData.toString())
                if (checkData != null) {
                    if (textAdm != null) {
                        val nominalwithadmin = (admVal + tagVal + dnd).toString()
                        AppLog.d(nominalwithadmin)
                        database.daoHistory().updateJualHistory(checkData.id!!, nominalwithadmin)
                    }
                }
            }
            dialog.dismiss()
        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()
    }

    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String,
    ) {
        try {
            // Non-digits are stripped from the formatted inputs, so "150,000" becomes "150000"
            // before parsing.
            val rptag = tag.replace("\\D+".toRegex(), "")
            val rpttag = ttag.replace("\\D+".toRegex(), "")
            val rpadm = adm.replace("\\D+".toRegex(), "")
            val rpdenda = den.replace("\\D+".toRegex(), "")
            val rphar = har.replace("\\D+".toRegex(), "")
            val padmVal = rpadm.toInt()
            val pdendaVal = rpdenda.toInt()
            val harVal = rphar.toInt()
            // The month multiplier works as in previewData. For example, an admin fee of 2500 with
            // "admbln" on and 3 months gives 7500.
            val bln =
                if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(), "")
                    .toInt() else 1
            val pAdm = padmVal * bln
            var pTagihan = rptag.toInt()
            val pTtagihan = rpttag.toInt()
            val tgh: Int
            val ttotal: Int
            // This follows previewData: a non-zero bill adds admin and fine, a non-zero total
            // subtracts them, and when both are zero, bill and total are shown equal to that
            // total.
            if (rptag != "0") {
                pTagihan = rptag.toInt()
                tgh = pTagihan
                ttotal = pTagihan + pAdm + pdendaVal
            } else if (rpttag != "0") {
                val pTotal = rpttag.toInt()
                tgh = pTotal - (pAdm + pdendaVal)
                ttotal = pTotal
            } else {
                tgh = pTtagihan
                ttotal = pTtagihan
            }
            // The difference is the new total minus the price. For example, 157500 − 155000 gives
            // 2500.
            val subttaghrg = ttotal - harVal
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = "${decimalFormat.format(tgh)}"
            dialogView.include.denda.text = "${decimalFormat.format(pdendaVal)}"
            dialogView.include.adm.text = "${decimalFormat.format(pAdm)}"
            dialogView.include.ttag.text = "${decimalFormat.format(ttotal)}"
            dialogView.include.selisih.text = "${decimalFormat.format(subttaghrg)}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
