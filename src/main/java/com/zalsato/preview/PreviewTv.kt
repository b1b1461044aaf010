/*
 * Shows and prints a receipt for a TV bill payment, built from the transaction extras passed in
 * the intent. onCreate takes the serial and date out of the provider message using configured
 * regex lists. regexSn and previewData then turn that text into bill, admin, fine, total and sale
 * amounts, and setTextData puts them on the on-screen receipt, which can also be saved as an
 * image. Printing sends an optional logo bitmap, prepared on a background thread by setLogo, and
 * then the text lines from printText, which reads the same fields and some view texts. A dialog
 * lets the user choose another admin fee, recomputes the figures and may rewrite the stored sale
 * in the history database.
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
import com.zalsato.databinding.PreviewTvBinding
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
import com.skydoves.powerspinner.PowerSpinnerView

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Acts as the click listener for the share, print, connect and settings buttons; the back button
 * has its own lambda that finishes the activity.
 */
class PreviewTv : BaseActivity(), View.OnClickListener{

    lateinit var binding: PreviewTvBinding
    var context: Context? = null
    var contentUri: Uri? = null
    /**
     * Logo after BitmapUtil.convertImage, shown in the preview; set on the main thread by getLogo
     * and used as the source for mBitmapPrint.
     */
    var mBitmap: Bitmap? = null
    /**
     * Logo scaled for the printer, written by the worker thread in setLogo and read by hsPrintBl,
     * hence volatile; while it is still null, printing takes the path without a logo.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Receipt date, first formatted from the TANGGAL extra; regexSn replaces it with any date
     * found in the message.
     */
    var mTanggal: String? = null
    var mJam: String? = null
    var mTgl: String? = null
    /**
     * Product code from the intent; regexSn may swap it for the matching package name before it is
     * copied into resultPaket.
     */
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    private var mJual: String? = null
    /**
     * Text the bill fields are parsed from; the regex passes in onCreate may replace the value
     * taken from the SN extra.
     */
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    /**
     * Raw ids from the intent, kept apart from mTrxid and mRefid because the history update in
     * dialogPreviewAdmin needs the unformatted values.
     */
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var resultPaket: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultRef: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    /**
     * Admin fee chosen in the dialog, or null for DEFAULT; when set, previewData uses it instead
     * of resultAdmin.
     */
    private var textAdm: String? = null
    var isBarcode = false
    /**
     * Admin fee as parsed from the SN ("0" when absent); the dialog falls back to it when DEFAULT
     * is chosen.
     */
    private var regexAdmin: String? = null
    private var regexSnTv: String? = null

    private var akhiran: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null


    /**
     * Amounts in whole units computed by previewData; a recompute that takes neither bill branch
     * leaves tagVal and ttagVal at their last values.
     */
    var admVal = 0
    var nomVal = 0
    var tagVal = 0
    var ttagVal = 0
    /**
     * Admin choice text, read from the "admpastv" setting and overwritten by the spinner;
     * "DEFAULT" means use the parsed admin.
     */
    var spinAdmval: String? = null
    /**
     * Formatted amount strings for the receipt; printText prints a money line only when its field
     * is non-null.
     */
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    var rpjual: String? = null

    /**
     * Groups thousands with the default locale's separator, so 1500000 becomes 1,500,000 in an
     * English locale; there are no fraction digits.
     */
    private val formatter: DecimalFormat = DecimalFormat("#,###,###")
    var previewPrint = true
    /**
     * Takes the looper of the thread that constructs the activity; sharedImage posts its delayed
     * capture to it.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Index of spinAdmval in ADMIN_BANK, or -1 when it is not listed; passed to the spinner as its
     * preselection.
     */
    var admSelect = -1

    /**
     * Set by setTextTemp to match what the preview shows, so printText prints the same header,
     * address and footer blocks; bAwal adds the blank line after the header.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    /**
     * Printer tags put before the footer text in printText; iklanPos keeps its earlier value if
     * getIklanPos returns anything other than 0, 1 or 2.
     */
    var iklanSize = ""
    var iklanPos = ""


    /**
     * Reads the intent extras (each !! throws if the activity starts without extras), parses the
     * message and builds the preview. previewData must run before setTextData because setTextData
     * shows the formatted amounts that previewData produces. The barcode flag and the saved admin
     * choice are read last and used by printing and the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        regexSnTv = Setup.getRegexSn(this).regexSnTv

        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")

        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        val getTime = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(getTime)
        mJam = jamFormat.format(getTime)

        // A missing trxid is shown and printed as "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) {
            "-"
        } else {
            mTrxidGet
        }
        mRefid = if (mRefidGet.isNullOrEmpty()) {
            "-"
        } else {
            // Keeps only the digits and pads them to six places, so "RF-42" becomes "000042".
            // Longer numbers are kept whole.
            mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        }

        // Three pattern lists are tried in order: success, physical and double. Each list holds
        // patterns separated by "//", and every pattern that matches overwrites mSn, so the last
        // match across all three lists wins.
        var regexSukses: String? = Setup.getSukses(this).regexSukses
        var regexFisik: String? = Setup.getSukses(this).regexFisik
        var regexDobel: String? = Setup.getSukses(this).regexDobel

        if (regexSukses!!.isNotEmpty()){
            // (?s) lets . match line breaks. If that flag appears anywhere in the list string,
            // every pattern in the list runs on the raw message; otherwise the patterns run on the
            // text after clearEnter.
            val shh = if (regexSukses.contains("(?s)")) {
                mSg!!
            } else {
                clearEnter(mSg!!)
            }
            for (x in regexSukses.split("//".toRegex()).toTypedArray()) {
                val possibleMatch = regexReturnMap(shh, x)
                if (possibleMatch != null) {
                    if (possibleMatch.isNotEmpty()) {
                        mSn = mapReturnEmpty(possibleMatch, "sn")
                    }
                }
            }
        }

        if (regexFisik!!.isNotEmpty()){
            val shh = if (regexFisik.contains("(?s)")) {
                mSg!!
            } else {
                clearEnter(mSg!!)
            }
            for (x in regexFisik.split("//".toRegex()).toTypedArray()) {
                val possibleMatch = regexReturnMap(shh, x)
                if (possibleMatch != null) {
                    if (possibleMatch.isNotEmpty()) {
                        mSn = mapReturnEmpty(possibleMatch, "sn")
                    }
                }
            }
        }

        if (regexDobel!!.isNotEmpty()){
            val shh = if (regexDobel.contains("(?s)")) {
                mSg!!
            } else {
                clearEnter(mSg!!)
            }
            for (x in regexDobel.split("//".toRegex()).toTypedArray()) {
                val possibleMatch = regexReturnMap(shh, x)
                if (possibleMatch != null) {
                    if (possibleMatch.isNotEmpty()) {
                        mSn = mapReturnEmpty(possibleMatch, "sn")
                    }
                }
            }
        }

        val getLogo = Setup.getLogo(this)
        logoLay = getLogo.logoLay
        akhiran = getLogo.akhiran
        // A logo URL stored in preferences takes priority over the one from Setup.getLogo.
        PreferencesSettings.getLogoStruk().also { logoUrl = it }
        if (logoUrl.isNullOrEmpty()) logoUrl = getLogo.logoUrl
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read after the preview is built; only printing and the settings dialog use these two
        // values.
        isBarcode = KodeExtension().getBoolean("barTv", false)
        spinAdmval = KodeExtension().getString("admpastv")
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.fabSet.setOnClickListener(this)
        binding.head1.setText(R.string.head_bayar)
        // The heading is head_bayar plus the menu name, with "TAGIHAN " added unless the name
        // already contains it in any letter case.
        if (Setup.getMenuNama(this).tvText!!.uppercase(Locale.ROOT).contains("TAGIHAN")){
            binding.head1.append(Setup.getMenuNama(this).tvText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).tvText!!)
        }

        // Switching tabs stores the tab text under "swTv"; printText reads the same key, so the
        // choice also shapes the printed receipt.
        binding.strukSwitch.setOnSwitchListener{_, str -> KodeExtension().putString("swTv", str)
        updateStruk()}
        // Tab 1 stands for FULL and tab 0 for anything else; updateStruk is called directly so the
        // views match the stored mode when the screen opens.
        val posSw = if (KodeExtension().getString("swTv", "FULL") == "FULL") {1} else {0}
        binding.strukSwitch.selectedTab = posSw
        updateStruk()
    }

    private fun updateStruk(){
        val key = KodeExtension().getString("swTv", "FULL")
        // FULL shows the payment divider and footer, and MINI hides them; any other stored value
        // leaves their visibility unchanged.
        if (key == "FULL"){
            visibleViews(binding.include.garisbyrLay, binding.footLay)
        } else if (key == "MINI"){
            goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Shows either Connect or Print, depending on whether a printer is attached; in modes other
     * than 0 and 1 neither button is changed.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE

        // 0 = bluetooth printer, 1 = usb printer
        when (Util.getMode()) {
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
            1 -> {
                // In USB mode ConnectActivity.usbCtrl must already be set; the !! throws
                // otherwise.
                if (ConnectActivity.usbCtrl!!.isConnect) {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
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
     * Each id is checked on its own; Connect only closes this screen.
     */
    override fun onClick(view: View) {
        val id = view.id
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
            // Settings are read again so the dialog opens with the latest saved barcode flag and
            // admin choice.
            isBarcode = KodeExtension().getBoolean("barTv", false)
            spinAdmval = KodeExtension().getString("admpastv")

            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result* fields from mSn and the date from mSg. It runs at the start of
     * previewData, which then strips and parses what this sets.
     */
    private fun regexSn() {
        try {
            val tv = Setup.getTv(this)
            val kodeProduk = mKode!!.uppercase(Locale.ROOT)
            val regexPaket = tv.bayar_tv
            // bayar_tv and nama_tv are parallel comma lists, and the index of the product code in
            // the first picks the name in the second. Matching ignores case, and the last match
            // wins: bayar_tv "A1,B2" with nama_tv "Basic,Gold" and code "b2" gives "Gold". A null
            // or shorter name list throws; the catch then leaves the code unchanged.
            val regex = regexPaket!!.split(",".toRegex()).toTypedArray()
            var x = -1
            for (i in regex.indices) {
                val bayar = regex[i].uppercase(Locale.ROOT)
                if (bayar == kodeProduk) {
                    x = i
                }
            }
            if (x > -1) {
                val paket = tv.nama_tv!!.split(",".toRegex()).toTypedArray()
                mKode = paket[x]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode

        // bill details from SN
        for (x in regexSnTv!!.split("//".toRegex()).toTypedArray()) {
            // Only the first matching pattern is used. If none matches on the first run, the
            // amount fields stay null and the parsing in previewData fails. Missing groups default
            // to "1" month and "0" amounts.
            if (regexReturnCek(mSn, x)) {
                resultNama = regexReturnEmpty(mSn, x, "nama")
                resultPeriode = regexReturnStrip(mSn, x, "periode")
                resultBulan = regexReturnEmpty(mSn, x, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(mSn, x, "tagihan")
                if (resultTag.isNullOrEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, x, "total")
                if (resultTtag.isNullOrEmpty()) {
                    resultTtag = "0"
                }
                // This local value shadows the field and reads the saved setting, not the dialog's
                // current choice.
                val spinAdmval = KodeExtension().getString("admpastv")
                regexAdmin = regexReturnEmpty(mSn, x, "admin")
                if (regexAdmin.isNullOrEmpty()) {
                    regexAdmin = "0"
                }
                val admpas = KodeExtension().getBoolean("admpas", false)
                // With the "admpas" option on and a saved admin other than DEFAULT, the saved
                // admin replaces the parsed one.
                resultAdmin = if (admpas && spinAdmval != "DEFAULT"){
                    spinAdmval!!
                } else {
                    regexAdmin!!
                }
                if (resultAdmin.isNullOrEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(mSn, x, "denda")
                if (resultDenda.isNullOrEmpty()) {
                    resultDenda = "0"
                }
                resultRef = regexReturnEmpty(mSn, x, "ref")
                break
            }
        }

        var regexSukses = Setup.getSukses(this).regexSukses
        val regSukses = regexSukses!!.split("//".toRegex()).toTypedArray()

        var regexFisik: String? = Setup.getSukses(this).regexFisik
        val regFisik = regexFisik!!.split("//".toRegex()).toTypedArray()

        var regexDobel: String? = Setup.getSukses(this).regexDobel
        val regDobel = regexDobel!!.split("//".toRegex()).toTypedArray()

        var tgl = ""
        if (tgl.isEmpty()){
            // Unlike the SN loop, this loop has no break, but only the first pattern in the list
            // that finds a date sets tgl. The next list is tried only when that result is empty.
            for (x in regSukses) {
                if (tgl.isEmpty()) tgl = regexReturnEmpty(mSg, x, "tanggal")
            }
        }

        if (tgl.isEmpty()){
            for (x in regFisik) {
                if (tgl.isEmpty()) tgl = regexReturnEmpty(mSg, x, "tanggal")
            }
        }

        if (tgl.isEmpty()){
            for (x in regDobel) {
                if (tgl.isEmpty()) tgl = regexReturnEmpty(mSg, x, "tanggal")
            }
        }

        // A date found in the message replaces mTanggal and hides the time row; printText also
        // leaves out the time in that case.
        resultTgl = tgl
        if (resultTgl.isNullOrEmpty()) {
            binding.includes.jamLl.visibility = View.VISIBLE
        } else {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        }
    }

    var resultId: String? = null
    var resultTgl: String? = null

    /**
     * Applies the receipt font to every label, colon and value view, then makes the heading bold.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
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

    /**
     * Copies the computed fields into the views. printText later reads the money values back from
     * the tag, adm, denda, ttag and jual views, so this must run after previewData and before
     * printing. Each call also reloads the logo, which starts the print preparation in setLogo
     * again.
     */
    private fun setTextData() {

        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef

        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)

        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.periodeLay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Get Logo input from url or resource inside apps
     * if url empty get from local resource drawable, unless logo layout is 2
     *
     * @param logoUrl is logo url
     */
    fun getLogo(logoUrl: String?) {
        // Glide loads asynchronously, so mBitmap and mBitmapPrint are still unset when this method
        // returns; onResourceReady fills them in later.
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                        .asBitmap()
                        .load(logoUrl)
                        .into(object: CustomTarget<Bitmap>(){
                            override fun onLoadCleared(placeholder: Drawable?) {}

                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?) {

                                // The converted bitmap serves both the preview and the print copy
                                // made in setLogo.
                                mBitmap = BitmapUtil.convertImage(resource)
                                setLogo()
                                showImage(mBitmap!!)
                            }
                        })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            // With no URL, layout 2 shows no logo at all, and every other layout uses the app
            // icon.
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Prepare the print image from the logo:
     * layout 0 prints no logo, layout 2 prints no logo if url is empty,
     * otherwise the logo is centered and scaled to the printer width
     * @see getLogo
     */
    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" shows the logo on screen but prints none.
            if (logoLay == "0"){
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                    return
                }

                // Runs off the main thread. The work starts from the plain logo, so if centering
                // throws, scaling still works on the original. The target width is 384 pixels for
                // typePrinter 0 and 640 otherwise. mBitmapPrint is set once at the end.
                val tCreate = Thread {
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: java.lang.Exception) {
                        e.stackTrace
                    }

                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(
                                bmp, if (typePrinter == 0) 384 else 640)
                    } catch (e: java.lang.Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }
                tCreate.start()
            }
        }
    }

    /**
     * Reads the shop data and turns the header, address and footer blocks on or off. The b* flags
     * and *Get strings it sets are what printText prints, so the paper copy follows the same
     * switches.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()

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
            // Size 0 selects small text: the {s} tag for the printer and the small font on screen.
            if (Util.getIklanSize() == 0){
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }

            when (Util.getIklanPos()){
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

    /**
     * Saving the image is the only sharing choice.
     */
    fun sharedChoice() {
        sharedImage()
    }

    /**
     * Save the receipt preview as image
     */
    private fun sharedImage() {
        // Layout 1 leaves the logo out of the saved image; other layouts make the logo view
        // visible for the capture.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay gives the visibility change time to be laid out before the view is
        // drawn into a bitmap.
        handler.postDelayed({
            val bm = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, bm, "struk", null, null)
        }, 300)
    }

    /**
     * Turns the parsed strings into numbers, works out the missing bill or total, and formats the
     * results. A NumberFormatException or NullPointerException, for example from an amount with no
     * digits, stops the work and sets previewPrint to false. Formatted fields set before the
     * failure keep their new values, and the rest keep their old ones.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            //admin
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val jmlBulan = if (KodeExtension().getBoolean("admbln", false)){
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            // With admin 2500, 3 months and "admbln" on, admVal is 7500. A dialog choice in
            // textAdm is used instead of the parsed fee and is multiplied the same way.
            admVal = (if (textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt()) * jmlBulan
            val denVal = resultDenda!!.toInt()

            // With a bill amount, total = bill + admin + fine, so 150000 + 7500 + 0 = 157500. With
            // only a total, bill = total − admin − fine, so 160000 − 7500 = 152500. If both are
            // "0", neither value is touched.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denVal)
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal)
            rpadm = formatter.format(admVal)
            rpdenda = formatter.format(denVal)
            rpttag = formatter.format(ttagVal)

            //total jual
            val nomormin: Int = mJual!!.replace("\\D+".toRegex(), "").toInt()

            val nomjual: Int
            // The sale shown is the larger of the computed total and the JUAL extra, so a total of
            // 157500 with a sale of 158000 gives 158000.
            nomjual = if (ttagVal > nomormin) {
                ttagVal
            } else {
                nomormin
            }
            rpjual = formatter.format(nomjual)
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Saturation 0 draws the logo in grey; the filter affects only how the view draws it, and
     * mBitmap itself is left as it was.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)

        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * Shows a progress dialog, which every path in hsPrintBl hides again.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt line by line through PrintExtension, in the same order as the preview. The
     * money lines come from the view texts, so setTextData must have run first. This method runs
     * on executorService when a logo is printed, and otherwise on the calling thread.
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
        val refid = getString(R.string.refid) + ":" + mRefid
        val trxid = getString(R.string.trxid) + ":" + mTrxid
        // trxid is right-aligned on the same line as refid
        val length = if (Util.getSize() == 0) { 31-refid.length } else { 45-refid.length }
        // If the refid text is 12 characters and the size is 0, length is 19. The line is then
        // refid, one space and trxid right-aligned in 19 columns, 32 characters in all when trxid
        // fits.
        PrintExtension().printTaggedText(refid + String.format("%s%${length}s", " ", trxid))

        val tgl = getString(R.string.tgl) + ":" + mTanggal
        val jam = getString(R.string.jam) + ":" + mJam
        // tabLongtgl puts the time on the same line as the date; the time is left out when the
        // date came from the message, as in the preview.
        PrintExtension().printTaggedText(tgl + if (resultTgl.isNullOrEmpty()){String.format(tabLongtgl, " ", jam)} else { "" })

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)

        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultPaket)
            PrintExtension().printTaggedText(garisText)
        }

        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(getString(R.string.idpel), resultId!!)
        }

        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(getString(R.string.nama_pelanggan), resultNama!!)
        }

        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(getString(R.string.bl_th), resultPeriode!!)
        }

        if (!resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(getString(R.string.bulan), resultBulan!!)
        }

        if (KodeExtension().getString("swTv", "FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }
        PrintExtension().setAlignLeft()
        // The checks test the rp* strings, but the lines print the text of the on-screen views
        // that setTextData filled from them.
        if (rptag != null) {
            PrintExtension().printTaggedRp(getString(R.string.tagihan),
                    binding.include.tag.text.toString())
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(getString(R.string.denda),
                    binding.include.denda.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(getString(R.string.admin_bank),
                    binding.include.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(getString(R.string.total_tag),
                    binding.include.ttag.text.toString())
        }

        // When the JUAL extra is not empty, the sale line is printed bold between {b} tags.
        if (!mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                    "{b}" + formatAkhirRp(getString(R.string.rp_bayar),
                            binding.include.jual.text.toString()) + "{/b}"
            )
        }

        if (!resultRef.isNullOrEmpty()){
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef)
        }

        if (KodeExtension().getString("swTv", "FULL") == "FULL"){
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            // If the tagged footer fails to print, it is sent again without the position and size
            // tags.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception){
                PrintExtension().printTaggedText(akhirGet)
            }

        }

        // When the "barTv" option is on, the barcode holds the customer number (resultId).
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // akhiran is printed last, after {reset}, in small text.
        if (!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * PrintExtension().init() runs first on both paths. With a logo, the image is sent and the
     * text follows on executorService after a 3 s pause, and the progress dialog is hidden from
     * that worker. Without a logo, the text is printed at once.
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
     * Refreshes the Connect and Print buttons each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Opens the admin fee dialog, starting from the current formatted amounts. Choosing a fee from
     * ADMIN_BANK previews new figures through setAdminData. Kirim applies the choice to the
     * activity and the history database, and Batal only dismisses the dialog.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)

        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            // selisih is the total bill minus HARGA, both stripped to digits: a total of 157,500
            // with a price of 155,000 gives 2,500. If either is missing, the exception is caught
            // and selisih keeps the layout's text.
            val hargaInt = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttagInt = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = ttagInt?.minus(hargaInt!!)
            dialogView.include.selisih.text = decimalFormat.format(selisih!!)
        } catch (e :Exception){
            e.printStackTrace()
        }


        val adminBank = ADMIN_BANK
        val items = ArrayList<IconSpinnerItem>()

        adminBank.indices.forEach {
            val item = IconSpinnerItem(text = adminBank[it])
            items += item
        }

        val customSpinner: PowerSpinnerView = dialogView.spinAdm
        val adapter = IconSpinnerAdapter(customSpinner) // create an icon spinner adapter.

        // Two columns with both vertical and horizontal dividers lay the spinner items out as a
        // grid.
        val glm = GridLayoutManager(context, 2) // for no icon double columns.
        val mDividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val lDividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val getDraw = ContextCompat.getDrawable(this, R.drawable.divider)
        mDividerItemDecoration.setDrawable(getDraw!!)
        lDividerItemDecoration.setDrawable(getDraw)

        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(mDividerItemDecoration)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(lDividerItemDecoration)
        dialogView.spinAdm.spinnerRecyclerView.layoutManager = glm
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(items)
        dialogView.spinAdm.selectItemByIndex(admSelect)

        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem>
        { _, _, newIndex, (text) ->

            spinAdmval = text.toString()
            admSelect = newIndex

            // DEFAULT falls back to the parsed regexAdmin. This updates only the dialog; the
            // activity's amounts change on Kirim.
            val admSpin = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (rptag != null && rpdenda != null && admSpin != null && rpttag != null && mHarga != null)
                setAdminData(dialogView,
                        rptag!!, rpdenda!!,
                        admSpin,
                        rpttag!!, mHarga!!)
        }

        // saveAdm sets whether Kirim stores the choice under "admpastv", which regexSn reads for
        // later receipts when "admpas" is on.
        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().setSaveAdmin(isChecked)
        }

        dialogView.barcode.isChecked = isBarcode
        // The barcode flag takes effect at once and is saved under "barTv".
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barTv", isChecked)
        }

        dialogView.kirim.setOnClickListener {
            // DEFAULT clears textAdm, so previewData goes back to the parsed or saved admin.
            textAdm = if (spinAdmval != "DEFAULT"){
                spinAdmval
            } else {
                null
            }

            if (KodeExtension().getSaveAdmin()) KodeExtension().putString("admpastv", spinAdmval!!)
            // The receipt is recomputed and redrawn with the new admin before admVal and tagVal
            // are read for the history total.
            previewData()
            setTextData()

            val dhis = DbHistory.getInstance(this)!!
            // resultDenda is null only if no SN pattern has ever matched; in that case nothing is
            // written to history.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val dendaInt = resultDenda!!.toInt()

            // History is updated only for a non-DEFAULT admin. A refid that is a plain integer is
            // used as the row id. Otherwise the row is looked up by trxid. The stored sale is
            // admVal (the admin as on the receipt) + tagVal + denda.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    val totalJual = admVal+tagVal+dendaInt
                    AppLog.d(totalJual.toString())
                    dhis.daoHistory().updateJualHistory(mRefidGet!!.toInt(), totalJual.toString())
                }
            } else if (!mTrxidGet.isNullOrEmpty()){
                AppLog.d(mTrxidGet)
                val getHis = dhis.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d("$getHis")
                if (getHis != null && textAdm != null) {
                    val totalJual = admVal+tagVal+dendaInt
                    AppLog.d(totalJual.toString())
                    dhis.daoHistory().updateJualHistory(getHis.id!!, totalJual.toString())
                }
            }
            dialog.dismiss()
        }

        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Recomputes the dialog figures from already formatted strings by stripping non-digits, so
     * "100,000" reads as 100000. It follows previewData, but if bill and total are both "0" it
     * keeps both as parsed. Bill 100,000, fine 0, admin 3000, one month and price 101,500 give a
     * total of 103,000 and a selisih of 1,500. Any parse failure is caught and leaves the dialog
     * unchanged.
     */
    private fun setAdminData(dialogView: DialogPreviewAdminBinding,
                             tag: String, den: String, adm: String,
                             ttag: String, har: String) {
        try {
            val tagDigits = tag.replace("\\D+".toRegex(), "")
            val ttagDigits = ttag.replace("\\D+".toRegex(), "")
            val tagx = tagDigits.toInt()
            val ttagx = ttagDigits.toInt()
            val admx = adm.replace("\\D+".toRegex(), "").toInt()
            val denx = den.replace("\\D+".toRegex(), "").toInt()
            val harx = har.replace("\\D+".toRegex(), "").toInt()

            var tagValA: Int
            var ttagValA: Int
            val nomValA = if (KodeExtension().getBoolean("admbln", false)){
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }

            val admValA = admx * nomValA
            if (tagDigits != "0") {
                tagValA = tagx
                ttagValA = tagValA + admValA + denx
            } else if (ttagDigits != "0" && tagDigits == "0") {
                ttagValA = ttagx
                tagValA = ttagValA - (admValA + denx)
            } else {
                tagValA = tagx
                ttagValA = ttagx
            }

            val text: Int = ttagValA - harx

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tagValA)
            dialogView.include.denda.text = decimalFormat.format(denx)
            dialogView.include.adm.text = decimalFormat.format(admValA)
            dialogView.include.ttag.text = decimalFormat.format(ttagValA)
            dialogView.include.selisih.text = decimalFormat.format(text)

        } catch (e :Exception){
            e.printStackTrace()
        }
    }
}
