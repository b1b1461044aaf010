/*
 * Builds the on-screen preview of a bill-payment receipt that carries contract, vehicle, due-date
 * and tenor fields, then prints it as tagged text or shares it as an image. The transaction
 * arrives as intent extras. onCreate narrows the SN using the configured message patterns, regexSn
 * splits the SN into customer fields and amounts, previewData turns the amounts into numbers and
 * grouped strings, and setTextData writes them into the views. printText reads those shared fields
 * and several view texts back, so the printout follows what is on screen. The admin-fee dialog can
 * change the fee, rerun the same pipeline and store a new sale total in the history database.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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
import android.view.View.GONE
import android.view.View.VISIBLE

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
import com.zalsato.databinding.PreviewKreditBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.formatAkhirRp
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexReturnNull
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
import java.util.Date

/**
 * Activity that keeps every parsed and formatted receipt value in mutable fields. The fields are
 * filled in the order set by onCreate and are read later by printText and the admin dialog, so
 * that order must hold before anything is printed. Clicks on share, print, connect and the
 * settings button all go through onClick.
 */
class PreviewKredit: BaseActivity(), View.OnClickListener {

    var context: Context? = null
    var isBarcode: Boolean = false
    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    var awal2Get: String? = null
    var awal1Get: String? = null
    var akhirGet: String? = null
    /**
     * The bAwal, bAwal1, bAwal2 and bAkhir flags are set by setTextTemp to match the visibility of
     * the shop header and advert views. printText checks them to decide which of those blocks to
     * print.
     */
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAkhir: Boolean = false
    var mTrxid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mRefid: String? = null
    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mKode: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var regexSnKredit: String? = null
    var resultPaket: String? = null
    var resultId: String? = null
    var resultRef: String? = null
    var resultNama: String? = null
    var resultTgl: String? = null
    private var resultPlat: String? = null
    private var resultRangka: String? = null
    private var resultTempo: String? = null
    private var resultPeriode: String? = null
    private var resultTenor: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    /**
     * Admin fee as a string. regexSn sets it and may replace the parsed value with the stored
     * admpaskredit value. previewData then strips it to digits.
     */
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    /**
     * Integer amounts that previewData derives from the result strings. tagVal persists after that
     * so the admin dialog can reuse it for the saved total, and ttagVal is kept the same way.
     */
    var nomVal: Int = 0
    var tagVal: Int = 0
    var ttagVal: Int = 0
    var admVal: Int = 0
    /**
     * Admin fee exactly as parsed from the SN, with an empty match turned into "0". When the
     * dialog's spinner is on DEFAULT it falls back to this value, not to the stored override.
     */
    private var regexAdmin: String? = null
    /**
     * Grouped display strings built in previewData. They stay null until a calculation reaches
     * their assignment, and printText skips any amount line whose string is still null.
     */
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    /**
     * Fee the user chose in the dialog, or null for DEFAULT. When set, previewData uses it instead
     * of resultAdmin.
     */
    private var textAdm: String? = null
    private var spinAdmval: String? = null

    private val formatter = DecimalFormat("#,###,###")
    var contentUri: Uri? = null
    /**
     * mBitmap is the logo shown on screen. mBitmapPrint is the centred, width-scaled copy built on
     * a worker thread and sent to the printer. hsPrintBl prints an image only when mBitmapPrint is
     * non-null.
     */
    var mBitmap: Bitmap? = null
    var mBitmapPrint: Bitmap? = null
    var mnomorTujuan: String? = null
    private var mJual: String? = null
    lateinit var binding: PreviewKreditBinding

    /**
     * Set to false when previewData fails to parse an amount or meets a null.
     */
    var previewPrint = true

    /**
     * Activities are constructed on the main thread, so this handler posts to the main looper.
     * sharedImage relies on that to touch views.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Index into ADMIN_BANK used to preselect the dialog spinner. It is -1 when the stored value
     * is not in the list.
     */
    var admSelect = -1
    /**
     * Printer tags for the advert block. setTextTemp fills them and printText puts them in front
     * of the advert text.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""

    /**
     * The order of the calls below matters. The SN is refined before previewData parses it, and
     * previewData must fill the rp strings before setTextData shows them. Every extra is read with
     * !!, so the activity needs an extras bundle. TANGGAL and MSG must also be present, because
     * they are dereferenced with !! below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        ThemeColors(context)
        super.onCreate(savedInstanceState)
        binding = PreviewKreditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnKredit = Setup.getRegexSn(context).regexSnKredit
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        // The server date string becomes a Date, with the current time passed as the fallback
        // argument. Date and time are then formatted separately for the two receipt rows.
        val dateServer: Date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(dateServer)
        mJam = jamFormat.format(dateServer)

        // An empty or missing TRXID is shown and printed as "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Non-digits are removed and the rest is zero-padded to six places, so "RF-123" becomes
        // "000123".
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        // Each setting holds one or more patterns separated by "//". Within a group every matching
        // pattern overwrites mSn, so the last match wins. The groups run in the order sukses,
        // fisik, dobel, so a match in a later group replaces one from an earlier group.
        val regexSuksesMap = Setup.getSukses(context).regexSukses!!
        val regexFisikMapMap = Setup.getSukses(context).regexFisik!!
        val regexDobleMapMap = Setup.getSukses(context).regexDobel!!
        if (regexSuksesMap.isNotEmpty()) {
            // When the pattern text carries the (?s) flag, the raw message with its line breaks is
            // matched. Otherwise the message is first passed through clearEnter.
            val message = if (regexSuksesMap.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            for (regex in regexSuksesMap.split("//")) {
                val resultRegex = message.regexReturnMap(regex)
                if (!resultRegex.isNullOrEmpty()) {
                    mSn = resultRegex.mapReturnEmpty("sn")
                }
            }
        }
        if (regexFisikMapMap.isNotEmpty()) {
            val message = if (regexFisikMapMap.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            for (regex in regexFisikMapMap.split("//")) {
                val resultRegex = message.regexReturnMap(regex)
                if (!resultRegex.isNullOrEmpty()) {
                    mSn = resultRegex.mapReturnEmpty("sn")
                }
            }
        }
        if (regexDobleMapMap.isNotEmpty()) {
            val message = if (regexDobleMapMap.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            for (regex in regexDobleMapMap.split("//")) {
                val resultRegex = message.regexReturnMap(regex)
                if (!resultRegex.isNullOrEmpty()) {
                    mSn = resultRegex.mapReturnEmpty("sn")
                }
            }
        }

        // A logo set in preferences takes priority over the logo URL from the setup data.
        val logo = Setup.getLogo(context)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl = if (logoStruk.isNullOrEmpty()) logo.logoUrl else logoStruk

        // getgaris runs again after the texts are set. isBarcode is read last, from the stored
        // barKredit flag.
        initUIControl()
        getgaris()
        updateLay()

        previewData()
        setTextData()

        getgaris()
        isBarcode = KodeExtension().getBoolean("barKredit", false)
    }

    /**
     * Wires the buttons and builds the header from the configured menu name. "TAGIHAN " is added
     * only when the name does not already contain that word, compared case-insensitively. For
     * example, a name of "Kredit" gives the header text followed by "TAGIHAN Kredit".
     */
    @SuppressLint("SetTextI18n")
    private fun initUIControl() {

        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }

        binding.head1.setText(R.string.head_bayar)
        if (Setup.getMenuNama(this).kreditText!!.uppercase().contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).kreditText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).kreditText!!)
        }

        // The chosen tab text is stored as swKredit. printText reads the same key, so the switch
        // controls both the preview and the printout.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swKredit", tabText)
            updateStruk()
        }
        // The stored value picks the tab: "FULL" selects tab 1 and anything else selects tab 0.
        // updateStruk is then called directly, so the views match before any user switch.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swKredit", "FULL") == "FULL") 1 else 0)
        updateStruk()

    }

    /**
     * FULL shows the payment separator and the footer, and MINI hides them. Any other stored value
     * leaves their visibility unchanged.
     */
    private fun updateStruk() {
        val swKredit = KodeExtension().getString("swKredit", "FULL")
        if(swKredit == "FULL"){
            visibleViews(
                binding.include.garisbyrLay, binding.footLay
            )
        } else if(swKredit == "MINI"){
            goneViews(
                binding.include.garisbyrLay, binding.footLay
            )
        }
    }

    /**
     * Shows either the connect button or the print button, depending on the printer mode. Mode 0
     * checks the static Bluetooth printer for null, and mode 1 asks the USB controller whether it
     * is connected. Any other mode leaves both buttons as they are. In mode 1, usbCtrl must be
     * non-null.
     */
    private fun updateLay() {
        binding.logoInput.visibility = VISIBLE
        when(Util.mode){
            0 -> {
                if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                    binding.buttonConnect.visibility = VISIBLE
                    binding.buttonPrint.visibility = GONE
                } else {
                    binding.buttonConnect.visibility = GONE
                    binding.buttonPrint.visibility = VISIBLE
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                }
            }
            1 -> {
                if (ConnectActivity.usbCtrl!!.isConnect) {
                    binding.buttonConnect.visibility = GONE
                    binding.buttonPrint.visibility = VISIBLE
                } else {
                    binding.buttonConnect.visibility = VISIBLE
                    binding.buttonPrint.visibility = GONE
                }
            }
        }
    }

    /**
     * Each id is checked on its own. The connect button finishes this activity instead of opening
     * a connection here.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.button_print) {
            hsPrint()
        }
        if (view.id == R.id.shared){
            sharedChoice()
        }
        if (view.id == R.id.button_connect) {
            finish()
        }
        if (view.id == R.id.fab_set) {
            // Reloads the barcode flag and the stored fee before building the dialog, so it opens
            // with the saved choices.
            isBarcode = KodeExtension().getBoolean("barKredit", false)
            spinAdmval = KodeExtension().getString("admpaskredit")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the customer and amount fields from the first pattern in regexSnKredit that matches
     * the SN, then stops at the break. If no pattern matches, the amount fields stay null and
     * previewData falls into its catch. Empty amounts are turned into "0" so they can be parsed as
     * integers.
     */
    private fun regexSn() {
        for (regex in regexSnKredit!!.split("//")) {
            if (mSn.regexReturnCek(regex)) {
                resultNama = mSn.regexReturnEmpty(regex, "nama")
                resultTempo = mSn.regexReturnStrip(regex, "jth_tempo")
                resultTenor = mSn.regexReturnStrip(regex, "tenor")
                resultPeriode = mSn.regexReturnStrip(regex, "periode")
                resultPlat = mSn.regexReturnNull(regex, "plat")
                resultRangka = mSn.regexReturnNull(regex, "rangka")
                resultRef = mSn.regexReturnEmpty(regex, "ref")
                resultTag = mSn.regexReturnEmpty(regex, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = mSn.regexReturnEmpty(regex, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }
                val admPasKredit = KodeExtension().getString("admpaskredit")
                regexAdmin = mSn.regexReturnEmpty(regex, "admin")
                if (regexAdmin!!.isEmpty()) {regexAdmin = "0"}
                // The stored fee replaces the parsed one only when the admpas flag is on and the
                // stored value is not "DEFAULT". regexAdmin still keeps the parsed figure.
                resultAdmin = if (KodeExtension().getBoolean("admpas",false) &&
                    admPasKredit != "DEFAULT"){
                    admPasKredit
                } else regexAdmin
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = mSn.regexReturnEmpty(regex, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }
                break
            }
        }

        // bayar_kredit and nama_kredit are parallel comma lists. The last case-insensitive code
        // match picks the display name at the same index. For example, codes "A1,B2" with names
        // "Alpha,Beta" and product "b2" give i = 1 and the name "Beta". An index missing from the
        // names list throws and is caught, and mKode is left as it was.
        try {
            val paket = Setup.getKredit(this)
            val kodeu = mKode!!.uppercase()
            val kode = paket.bayar_kredit!!.split(",")
            var i = -1
            for (index in kode.indices) {
                if (kode[index].uppercase() == kodeu) {
                    i = index
                }
            }
            if (i > -1) {
                mKode = paket.nama_kredit!!.split(",")[i]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        resultPaket = mKode

        val regexSukses = Setup.getSukses(this).regexSukses!!.split("//")
        val regexFisik = Setup.getSukses(this).regexFisik!!.split("//")
        val regexDobel = Setup.getSukses(this).regexDobel!!.split("//")
        var tanggal = ""
        // Within a group the first pattern that finds a date is kept. The fisik and
        // dobel groups are tried only when the previous group gave an empty date.
        for (regex in regexSukses) {
            if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty(regex, "tanggal")
        }
        if (tanggal.isEmpty()) {
            for (regex in regexFisik) {
                if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty(regex, "tanggal")
            }
        }
        if (tanggal.isEmpty()) {
            for (regex in regexDobel) {
                if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty(regex, "tanggal")
            }
        }
        // A date found in the message replaces the formatted server date and hides the time row.
        // printText also leaves out the time in this case.
        resultTgl = tanggal
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = GONE
        } else {
            binding.includes.jamLl.visibility = VISIBLE
        }

    }

    /**
     * Applies changeFont to each receipt row as a label, separator and value group. head1 is
     * passed to changeFontBold last, so it ends up with the bold style.
     */
    private fun changePreview() {
        changeFont(
            arrayOf(
                binding.awal1, binding.awal2,
                binding.head1, binding.include.garis.garisbyr,
                binding.foot1
            )
        )
        changeFont(
            arrayOf(
                binding.includes.trxidTv, binding.includes.trxidTt,
                binding.includes.trxid
            )
        )
        changeFont(
            arrayOf(
                binding.includes.refidTv, binding.includes.refidTt,
                binding.includes.refid
            )
        )
        changeFont(
            arrayOf(
                binding.includes.tanggalTv, binding.includes.tanggalTt,
                binding.includes.tanggal
            )
        )
        changeFont(arrayOf(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam))
        changeFont(
            arrayOf(
                binding.paket
            )
        )
        changeFont(
            arrayOf(
                binding.include.idpelTv, binding.include.idpelTt,
                binding.include.idpel
            )
        )
        changeFont(
            arrayOf(
                binding.include.namaTv, binding.include.namaTt,
                binding.include.nama
            )
        )
        changeFont(
            arrayOf(
                binding.include.noPolisiTv, binding.include.noPolisiTt,
                binding.include.noPolisi
            )
        )
        changeFont(
            arrayOf(
                binding.include.noRangkaTv, binding.include.noRangkaTt,
                binding.include.noRangka
            )
        )
        changeFont(
            arrayOf(
                binding.include.jthTempoTv, binding.include.jthTempoTt,
                binding.include.jthTempo
            )
        )
        changeFont(
            arrayOf(
                binding.include.tenorTv, binding.include.tenorTt,
                binding.include.tenor
            )
        )
        changeFont(
            arrayOf(
                binding.include.periodeTv, binding.include.periodeTt,
                binding.include.periode
            )
        )
        changeFont(
            arrayOf(
                binding.include.refTv, binding.include.refTt,
                binding.include.ref
            )
        )
        changeFont(
            arrayOf(
                binding.include.tagTv, binding.include.tagTt,
                binding.include.tag
            )
        )
        changeFont(
            arrayOf(
                binding.include.admTv, binding.include.admTt,
                binding.include.adm
            )
        )
        changeFont(
            arrayOf(
                binding.include.dendaTv, binding.include.dendaTt,
                binding.include.denda
            )
        )
        changeFont(
            arrayOf(
                binding.include.ttagTv, binding.include.ttagTt,
                binding.include.ttag
            )
        )
        changeFont(
            arrayOf(
                binding.include.jualTv, binding.include.jualTt,
                binding.include.jual
            )
        )
        changeFontBold(
            arrayOf(
                binding.head1
            )
        )
    }

    /**
     * Sets the fonts, writes every parsed value into its view and then loads the logo and the shop
     * header and advert. The amount rows take the rp strings from previewData. The optional detail
     * rows are passed with their value to hideLayout. The sale amount row goes through setOrHide.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.setText(mTrxid)
        binding.includes.refid.setText(mRefid)
        binding.includes.tanggal.setText(mTanggal)
        binding.includes.jam.setText(mJam)
        binding.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.noPolisi.text = resultPlat
        binding.include.noRangka.text = resultRangka
        binding.include.jthTempo.text = resultTempo
        binding.include.tenor.text = resultTenor
        binding.include.periode.text = resultPeriode
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.plat, resultPlat)
        hideLayout(binding.include.rangka, resultRangka)
        hideLayout(binding.include.tempo, resultTempo)
        hideLayout(binding.include.tenorLay, resultTenor)
        hideLayout(binding.include.angsuran, resultPeriode)
        hideLayout(binding.include.reflay, resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Loads a URL logo through Glide into a custom target. Glide delivers the bitmap
     * asynchronously on the main thread, and the print copy and the preview image are made from it
     * there. With no URL, the launcher icon is used unless the logo layout is "2".
     */
    fun getLogo(logoUri: String?) {
        if (!logoUri.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUri)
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
            } catch (exception: Exception) {
                AppLog.e("" + exception)
            }
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    private fun setLogo() {
        if(mBitmap != null){
            // && binds tighter than ||, so the print copy is dropped when the layout is "0", or
            // when it is "2" and no logo URL is set.
            if(logoLay == "0" || logoLay == "2" && logoUrl!!.isEmpty()){
                mBitmapPrint = null
            } else{
                // Thread Bitmap
                Thread{
                    var bmpPrint: Bitmap? = mBitmap!!
                    try {
                        bmpPrint = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception){
                        e.stackTrace
                    }
                    try {
                        // The print width is 384 pixels when typePrinter is 0 and 640 pixels
                        // otherwise.
                        bmpPrint = BitmapConvertUtil.scaleToRequiredWidth(bmpPrint, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception){
                        e.stackTrace
                    }
                    mBitmapPrint = bmpPrint
                }.start()
            }
        }
    }

    /**
     * Shows the shop name, address and advert from Util.dataToko according to the Util switches.
     * It records in the b-flags what printText must repeat. The header container is shown when
     * either the name or the address is enabled.
     */
    private fun setTextTemp() {
        val dataToko = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = GONE
            bAwal2 = false
        }
        if (Util.namaToko || Util.alamatToko) {
            binding.awal.visibility = VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = GONE
            bAwal = false
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Advert size 0 means small text: the {s} tag and the small font. Positions 0, 1 and 2
            // map to the left, center and right tags and gravities. Any other position keeps the
            // earlier iklanPos, which starts empty.
            if(Util.iklanSize == 0 ){
                iklanSize = "{s}"
                changeFontSmall(arrayOf(binding.akhir1))
            } else {
                iklanSize = ""
                changeFont(arrayOf(binding.akhir1))
            }
            when(Util.iklanPos){
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.gravity= Gravity.START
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
            binding.akhir.visibility = GONE
            bAkhir = false
        }
    }

    fun sharedChoice(){
        sharedImage()
    }

    /**
     * Hides the logo for layout "1" before the capture. The 300 ms delay gives that visibility
     * change a layout pass before the preview view is drawn into a bitmap and saved as "struk".
     */
    private fun sharedImage(){
        if (logoLay == "1") {
            binding.logoInput.visibility = GONE
        } else {
            binding.logoInput.visibility = VISIBLE
        }
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width,binding.previewPrint.height)
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Strips every amount to digits and works out the missing one. For example, tagihan 100000,
     * admin 2500 and denda 0 give a total of 102500. If the tagihan is "0", a total of 152500 with
     * admin 2500 and denda 5000 gives a tagihan of 145000. If both are "0", tagVal and ttagVal
     * keep their previous values. An empty digit string, a null value, or a number above Int range
     * stops the calculation and sets previewPrint to false. Any rp string assigned before the
     * failure stays set.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            admVal = if(textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt()
            val denVal = resultDenda!!.toInt()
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
            // The sale amount shown is the larger of the total and JUAL. For example, a total of
            // 102500 and a JUAL of "Rp 103.000" give 103000.
            val tempJual = mJual!!.replace("\\D+".toRegex(), "").toInt()
            val rupiahJual = if(ttagVal > tempJual) ttagVal else tempJual
            rpjual = formatter.format(rupiahJual)

        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * The saturation-0 colour matrix draws the preview logo in greyscale. It leaves the bitmap
     * itself unchanged.
     */
    private fun showImage(bmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Prints the receipt as tagged text in the same order as the preview. Amount lines and the
     * sale amount are read from the bound views, so they show the formatting on screen. Swap
     * swKredit FULL adds the payment separator and footer. The advert, barcode and akhiran blocks
     * follow their own flags.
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
        val refid = "${resources.getString(R.string.refid)}:$mRefid"
        val trxid = "${resources.getString(R.string.trxid)}:$mTrxid"
        // The line width is 31 when Util.size is 0 and 45 otherwise. The "%s%Ns" format prints one
        // space and then the TRXID right-aligned in N columns. For example, a 10-character REFID
        // part with size 0 gives N = 21, so the line is 32 characters wide if the TRXID fits.
        val longRefid = if(Util.size == 0) 31 - refid.length else 45 - refid.length
        PrintExtension().printTaggedText(refid + String.format("%s%" + longRefid + "s", " ", trxid))
        val tgl = "${resources.getString(R.string.tgl)}:$mTanggal"
        var jam = ""
        // The time is added only when no date came from the message, which matches the hidden time
        // row in the preview.
        if (resultTgl!!.isEmpty()) {
            jam = "${resources.getString(R.string.jam)}:$mJam"
            jam = String.format(tabLongtgl, " ", jam)
        }
        PrintExtension().printTaggedText(tgl + jam)

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())

        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(getGarisText())
        }

        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.no_kontrak),
                resultId!!
            )
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan),
                resultNama!!
            )
        }
        if (!resultPlat.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.no_polisi),
                resultPlat!!
            )
        }
        if (!resultRangka.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.no_rangka),
                resultRangka!!
            )
        }
        if (!resultTempo.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.tempo),
                resultTempo!!
            )
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.angsuran),
                resultPeriode!!
            )
        }
        if (!resultTenor.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.tenor),
                resultTenor!!
            )
        }

        if(KodeExtension().getString("swKredit","FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan),
                binding.include.tag.text.toString()
            )
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.denda),
                binding.include.denda.text.toString()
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
        // The sale amount is printed in bold with {b}…{/b} whenever JUAL was supplied, using the
        // text already in the jual view.
        if(!mJual.isNullOrEmpty()){
            PrintExtension().printTaggedText("{b}" +
                    formatAkhirRp(resources.getString(R.string.rp_bayar), binding.include.jual.text.toString()) + "{/b}"
            )
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if(KodeExtension().getString("swKredit","FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If the tagged advert line throws, the advert is printed again without the position
            // and size prefixes.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize +akhirGet)
            } catch (e: Exception){
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if(isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // akhiran is printed last, after {reset}, left-aligned and in small text.
        if (akhiran != null) {
            if (akhiran!!.isNotEmpty()) {
                PrintExtension().printTaggedText("{reset}")
                PrintExtension().setAlignLeft()
                PrintExtension().printTaggedText("{s}$akhiran")
            }
        }
    }

    /**
     * When a logo is ready, the image is sent first. The text follows on the executor after a 3 s
     * sleep, and the progress dialog is hidden from that background thread. Without a logo, the
     * text is printed on the calling thread. A failure in the synchronous part also closes the
     * progress dialog.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if(mBitmapPrint != null){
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
     * Refreshes the connect and print buttons, because the printer state can change while the
     * activity is in the background.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    @SuppressLint("SetTextI18n")
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val layoutInflater = layoutInflater
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        val harga = dialogView.harga
        harga.setText(mHarga)
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            val h = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val t = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = dialogView.include.selisih
            selisih.text = decimalFormat.format(t!! - h!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val items = mutableListOf<IconSpinnerItem>()
        for (selectProduk in ADMIN_BANK.indices) {
            items.add(IconSpinnerItem(ADMIN_BANK[selectProduk]))
        }
        val adapter = IconSpinnerAdapter(dialogView.spinAdm)
        val mLayoutManager = GridLayoutManager(context, 2)
        val verticalDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val horizontalDivider = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val horizontalDrawable = ContextCompat.getDrawable(this, R.drawable.divider)
        verticalDivider.setDrawable(horizontalDrawable!!)
        horizontalDivider.setDrawable(horizontalDrawable)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(verticalDivider)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(horizontalDivider)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = mLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(adapter)
        dialogView.spinAdm.setItems(items)

        dialogView.spinAdm.selectItemByIndex(admSelect)
        // DEFAULT uses the fee parsed from the SN. Any other item is used as the fee text itself.
        // The dialog is recalculated only when all the inputs are non-null.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newItemIndex, newItem ->
            spinAdmval = newItem.component1().toString()
            admSelect = newItemIndex
            val admv = if (spinAdmval == "DEFAULT") regexAdmin else spinAdmval
            if (rptag != null && rpdenda != null && admv != null && rpttag != null && mHarga != null) {
                setAdminData(dialogView,rptag!!,rpdenda!!,admv,rpttag!!,mHarga!!)
            }
        }
        dialogView.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogView.saveAdm.setOnCheckedChangeListener { _, checked ->
            KodeExtension().saveAdmin = checked
        }
        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, checked ->
            isBarcode = checked
            KodeExtension().putBoolean("barKredit",isBarcode)
        }
        // DEFAULT clears textAdm so previewData goes back to resultAdmin. The choice is stored as
        // admpaskredit only when saveAdmin is on. previewData and setTextData then rebuild the
        // whole receipt before the history update.
        dialogView.kirim.setOnClickListener {
            textAdm = if (spinAdmval == "DEFAULT") null else spinAdmval
            if(KodeExtension().saveAdmin) {
                KodeExtension().putString("admpaskredit", spinAdmval!!)
            }
            previewData()
            setTextData()
            val appDatabase = DbHistory.getInstance(this)!!
            // resultDenda is null when no SN pattern matched. In that case the dialog closes
            // without touching the database.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val denVal = resultDenda!!.toInt()
            // The sale total is saved only when a non-DEFAULT fee was chosen. It is keyed by REFID
            // parsed as Int when it parses as one, otherwise by the history row found for the TRXID.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    // For example, a chosen fee of "3000" with tagihan 100000 and denda 0 gives a
                    // stored total of "103000". The database calls run on the main thread inside
                    // the click listener.
                    val total = (textAdm!!.toInt() + tagVal + denVal).toString()
                    AppLog.d(total)
                    appDatabase.daoHistory().updateJualHistory(mRefidGet!!.toInt(), total)
                }
            }  else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                // When there is no numeric REFID, the history row is looked up by TRXID. If no row
                // is found, nothing is saved.
                val cekhistory = appDatabase.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d("$cekhistory")
                if (cekhistory != null) {
                    if (textAdm != null) {
                        val total = (textAdm!!.toInt() + tagVal + denVal).toString()
                        AppLog.d(total)
                        appDatabase.daoHistory().updateJualHistory(cekhistory.id!!, total)
                    }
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
     * Recomputes the dialog amounts with the same rule as previewData, but from the grouped
     * strings stripped back to digits. For example, tagihan "100,000", fee 3000, denda 0 and HARGA
     * 100000 give a total of 103000 and a difference of 3000. A parse failure is caught and the
     * fields are left unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String, den: String, adm: String, ttag:String, har: String
    ) {
        try {
            val selisih:Int

            val rTag = tag.replace("\\D+".toRegex(), "")
            val rTtag = ttag.replace("\\D+".toRegex(), "")
            var tagiHan = rTag.toInt()
            var tOtag = rTtag.toInt()
            val denDA = den.replace("\\D+".toRegex(), "").toInt()
            val harga = har.replace("\\D+".toRegex(), "").toInt()
            val ADMIN = adm.replace("\\D+".toRegex(), "").toInt()

            // A non-zero tagihan rebuilds the total. With a zero tagihan and a non-zero total, the
            // tagihan is derived from the total instead.
            if (rTag != "0") {
                tOtag = tagiHan + ADMIN + denDA
            } else if (rTtag != "0" && rTag == "0") {
                tagiHan = tOtag - (ADMIN + denDA)
            }
            selisih = tOtag - harga
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.setText(decimalFormat.format(tagiHan))
            dialogView.include.denda.setText(decimalFormat.format(denDA))
            dialogView.include.adm.setText(decimalFormat.format(ADMIN))
            dialogView.include.ttag.setText(decimalFormat.format(tOtag))
            dialogView.include.selisih.text = decimalFormat.format(selisih)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
