/*
 * Shows and prints a payment receipt for one transaction whose details arrive as intent extras,
 * and lets the user override the admin amount. onCreate picks the SN text out of the raw message
 * using configured patterns. previewData, through regexSn, then pulls the name, period, meter and
 * amount fields out of it, computes the numeric totals and formats them into the rp* strings that
 * setTextData copies into the preview views. The logo loads asynchronously, and a printer-sized
 * copy is built on a worker thread into mBitmapPrint, which hsPrintBl reads when printing;
 * printText then sends tagged text in receipt order. The admin dialog recalculates its own figures
 * live, and on send reruns previewData and setTextData before writing the new selling price to the
 * history database.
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
import com.zalsato.databinding.PreviewPgnBinding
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
import java.util.Locale

class PreviewPgn : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewPgnBinding
    /**
     * Grouping pattern for the amounts shown on the preview; previewData sets HALF_UP rounding on
     * it before formatting. Whole numbers such as 107500 come out as 107,500, using the default
     * locale's grouping separator.
     */
    private val formatter = DecimalFormat("#,###,###")
    var context: Context? = null
    var mTanggal: String? = null
    var mTgl: String? = null
    /**
     * Display form of the REFID extra, built in onCreate. mRefidGet keeps the raw extra, which the
     * dialog's send handler uses to find the history row.
     */
    var mRefid: String? = null
    var mRefidGet: String? = null
    /**
     * Display form of the TRXID extra ("-" when it is missing or empty). mTrxidGet keeps the raw
     * value for the history lookup.
     */
    var mTrxid: String? = null
    var mTrxidGet: String? = null
    var mJam: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mSg: String? = null
    var mSn: String? = null
    var resultTgl: String? = null
    var resultId: String? = null
    var resultPaket: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    private var resultVolume: String? = null
    private var resultSm: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultRef: String? = null
    var mHarga: String? = null
    var contentUri: Uri? = null
    private var mJual: String? = null
    /**
     * tagVal, ttagVal and admVal are the integer amounts computed by previewData. The dialog's
     * send handler reuses them to build the stored selling price, so they must be current before
     * that write.
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    var nomVal = 0
    /**
     * Set to false when previewData hits a number-format or null failure; the amounts formatted
     * before the failure stay as they were.
     */
    var previewPrint = true
    private var akhiran: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Whether printText ends with a barcode of resultId. It is loaded from the "barPgn" key and
     * written back by the dialog's barcode switch.
     */
    var isBarcode: Boolean = false
    private var regexSnPgn: String? = null
    private var regexAdmin: String? = null
    /**
     * Admin amount chosen in the dialog. It stays null when "DEFAULT" is chosen, and previewData
     * then uses the admin value parsed from the SN.
     */
    private var textAdm: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the logo worker thread in setLogo and read by hsPrintBl on the click thread.
     * Volatile makes the finished bitmap visible across those threads.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Bound to the looper of the thread that constructs the activity; the !! fails if that thread
     * has none. sharedImage uses it to delay the snapshot.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Spinner text last loaded or chosen for the admin override, together with its index in
     * ADMIN_BANK; -1 means no item is selected.
     */
    var spinAdmval: String? = null
    /**
     * Formatted amounts filled by previewData. printText prints a row only when its string is
     * non-null, and the dialog shows these strings as its starting values.
     */
    var rpadm: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    var admSelect  = -1

    /**
     * Tag prefixes put in front of the iklan text when printing: "{s}" when the iklan size setting
     * is 0, and "{left}", "{center}" or "{right}" from the iklan position setting.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    /**
     * Set by setTextTemp to match the visibility of the store header and iklan views, so printText
     * prints the same blocks the preview shows.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false


    public override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = PreviewPgnBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Read before any parsing. regexSn splits it on "//", and the !! there fails if the setup
        // returned null.
        regexSnPgn = Setup.getRegexSn(this).regexSnPgn

        // Every extra is read through extras!!, so the activity requires a bundle. TANGGAL is
        // dereferenced with !! just below, and MSG is dereferenced whenever a success pattern list
        // is non-empty.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        // The message date is split into separate date and time strings. If regexSn later finds a
        // tanggal in the message, that text replaces mTanggal.
        val date = mTgl!!.stringToDate(System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Only the digits are kept and zero-padded to six places: "TX123" gives "000123", while
        // "12345678" stays as it is. An id with no digits, or one too long for a Long, shows as
        // "-".
        mRefid = if (mRefidGet.isNullOrEmpty()) "-"  else
            mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        // Three configured pattern lists, each one "//"-separated string. Every matching pattern
        // overwrites mSn with its sn group, so the last match wins: dobel beats fisik, and fisik
        // beats sukses. If none match, mSn keeps the SN extra.
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel

        if (regexSukses!!.isNotEmpty()) {
            // Patterns carrying the (?s) flag get the message as received so they can span lines.
            // All other patterns run against the clearEnter form.
            val msgFilter: String = if (regexSukses.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val filter = "//".toRegex().split(regexSukses)
            for (regex in filter) {
                val result = msgFilter.regexReturnMap(regex)
                if (!result.isNullOrEmpty()) {
                    mSn = result.mapReturnEmpty("sn")
                }
            }
        }
        if (regexFisik!!.isNotEmpty()) {
            val msgFilter: String = if (regexFisik.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val filter = "//".toRegex().split(regexFisik)
            for (regex in filter) {
                val result = msgFilter.regexReturnMap(regex)
                if (!result.isNullOrEmpty()) {
                    mSn = result.mapReturnEmpty("sn")
                }
            }
        }

        if (regexDobel!!.isNotEmpty()) {
            val msgFilter: String = if (regexDobel.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val filter = "//".toRegex().split(regexDobel)
            for (regex in filter) {
                val result = msgFilter.regexReturnMap(regex)
                if (!result.isNullOrEmpty()) {
                    mSn = result.mapReturnEmpty("sn")
                }
            }
        }

        // A stored struk logo URL takes precedence over the one from setup. In setLogo, logoLay
        // decides whether the logo is printed at all.
        val setup = Setup.getLogo(this)
        logoLay = setup.logoLay
        akhiran = setup.akhiran
        val url = PreferencesSettings.getLogoStruk()
        logoUrl = if(TextUtils.isEmpty(url)) setup.logoUrl else  url

        // previewData must run before setTextData, because it fills the result fields and rp*
        // strings that setTextData displays.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPgn", false)

    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_bayar)


        // The header is head_bayar followed by pgnText, with "TAGIHAN " inserted unless pgnText
        // already contains it in any letter case. For example, "Gas" becomes head_bayar + "TAGIHAN
        // Gas".
        if (Setup.getMenuNama(this).pgnText!!.uppercase(Locale.ROOT)
                .contains("TAGIHAN")) binding.head1.append(
            Setup.getMenuNama(this).pgnText!!) else binding.head1.append(
            "TAGIHAN " + Setup.getMenuNama(this).pgnText!!)

        // The chosen tab text is stored under "swPgn". The same key drives both the preview layout
        // here and the FULL-only sections in printText.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swPgn", tabText)
            updateStruk()
        }
        val struk = KodeExtension().getString("swPgn", "FULL")
        // Any stored value other than "FULL" selects tab 0.
        binding.strukSwitch.setSelectedTab(if (struk == "FULL") 1 else 0)
        updateStruk()

    }

    /**
     * "FULL" shows the separator block and footer, and "MINI" hides them. Any other stored value
     * leaves both as they are.
     */
    private fun updateStruk() {
        val struk = KodeExtension().getString("swPgn", "FULL")
        if (struk == "FULL") {
            visibleViews(binding.include.garisbyrLay, binding.footLay)
        } else if (struk == "MINI") {
            goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Util.mode 0 checks the Bluetooth printer reference and mode 1 the USB controller, whose !!
     * requires it to exist. Other modes leave the buttons untouched. onResume reruns this so the
     * buttons reflect a connection made after leaving the screen.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.mode) {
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
        // The connect button only closes this screen.
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) {
            // Reloads the barcode flag and the saved admin choice before building the dialog, so
            // the dialog starts from the stored values rather than from unsaved changes.
            isBarcode = KodeExtension().getBoolean("barPgn", false)
            spinAdmval = KodeExtension().getString("admpaspgn")
            // The result is -1 when the stored value is missing or not in ADMIN_BANK;
            // selectItemByIndex receives that index unchanged.
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result fields from the SN text and the date from the raw message. Product-code
     * mapping failures are caught, but a null SN pattern string or a null mSn is not.
     */
    private fun regexSn() {
        try {
            val setup = Setup.getPgn(this)
            val mKodeFomat = mKode!!.uppercase(Locale.ROOT)
            // bayar_pgn and nama_pgn are parallel comma lists. With "A1,B2" and "Name A,Name B", a
            // code of "b2" becomes "Name B"; an unknown code stays as it is.
            val arrayNameBayar: Array<String> =
                setup.bayar_pgn!!.split(",".toRegex()).toTypedArray()
            var index = -1
            var i = 0
            while (i < arrayNameBayar.size) {
                // The loop never breaks, so if a code appears twice the later entry's index is
                // used.
                if (arrayNameBayar[i].uppercase(Locale.ROOT) == mKodeFomat) index = i
                i++
            }
            // If nama_pgn has fewer entries, the lookup throws, and the catch leaves mKode as the
            // product code.
            if (index > -1) {
                val arrayName: Array<String> =
                    setup.nama_pgn!!.split(",".toRegex()).toTypedArray()
                mKode = arrayName[index]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode
        // Only the first pattern that matches the SN fills the fields. If none match, the amount
        // fields stay null, and previewData then fails on them and clears previewPrint.
        val regexSnPgn = "//".toRegex().split(regexSnPgn!!)
        for (regex in regexSnPgn) {
            if (mSn!!.regexReturnCek(regex)) {
                resultNama = mSn!!.regexReturnEmpty(regex, "nama")
                resultPeriode = mSn!!.regexReturnStrip(regex, "periode")
                resultSm = mSn!!.regexReturnStrip(regex, "stand_meter")
                resultVolume = mSn!!.regexReturnStrip(regex, "volume")
                resultBulan = mSn!!.regexReturnEmpty(regex, "jml_bulan")
                // Missing month count defaults to "1", and missing amounts to "0", so previewData
                // can parse them.
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = mSn!!.regexReturnEmpty(regex, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = mSn!!.regexReturnEmpty(regex, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                // The saved "admpaspgn" amount replaces the SN admin only when the "admpas" flag
                // is on and the saved value is not "DEFAULT". Otherwise the SN admin is used, and
                // an empty result becomes "0".
                var adminPas: String? = KodeExtension().getString("admpaspgn")
                regexAdmin = mSn!!.regexReturnEmpty(regex, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                if (!KodeExtension().getBoolean("admpas", false) || adminPas == "DEFAULT") adminPas =
                        regexAdmin
                resultAdmin = adminPas
                if (adminPas!!.isEmpty()) resultAdmin = "0"
                resultDenda = mSn!!.regexReturnEmpty(regex, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"
                resultRef = mSn!!.regexReturnEmpty(regex, "ref")
                break
            }
        }

        val regexSukses = "//".toRegex().split(Setup.getSukses(this).regexSukses!!)
        val regexFisik = "//".toRegex().split(Setup.getSukses(this).regexFisik!!)
        val regexDobel = "//".toRegex().split(Setup.getSukses(this).regexDobel!!)

        // The first matching pattern of the first group that yields a date wins
        var tanggal = ""
        if (tanggal.isEmpty()) for (regex in regexSukses) {
            if (tanggal.isEmpty()) tanggal = mSg!!.regexReturnEmpty(regex, "tanggal")
        }
        if (tanggal.isEmpty()) for (regex in regexFisik) {
            if (tanggal.isEmpty()) tanggal = mSg!!.regexReturnEmpty(regex, "tanggal")
        }
        if (tanggal.isEmpty()) for (regex in regexDobel) {
            if (tanggal.isEmpty()) tanggal = mSg!!.regexReturnEmpty(regex, "tanggal")
        }
        // A date found in the message replaces the formatted date, and the separate time row is
        // hidden. printText also drops the time column in that case.
        resultTgl = tanggal
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else binding.includes.jamLl.visibility=View.VISIBLE
    }

    /**
     * Runs on every setTextData call, so the fonts are reapplied each time the dialog recomputes
     * the preview.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1
        )
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.paket)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(
            binding.include.periodeTv, binding.include.periodeTt, binding.include.periode
        )
        changeFont(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan)
        changeFont(
            binding.include.standMeterTv,
            binding.include.standMeterTt,
            binding.include.standMeter
        )
        changeFont(
            binding.include.volumeTv, binding.include.volumeTt, binding.include.volume
        )
        changeFont(binding.include.refTv, binding.include.refTt, binding.include.ref)
        changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
        changeFont(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda)
        changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
        changeFont(binding.include.jualTv, binding.include.jualTt, binding.include.jual)
        changeFontBold(
            binding.head1
        )
    }

    /**
     * Copies the parsed fields and formatted amounts into the preview, then reloads the logo and
     * store text. The dialog's send handler calls it again after previewData.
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
        binding.include.standMeter.text = resultSm
        binding.include.volume.text = resultVolume
        binding.include.ref.text = resultRef
        // printText prints these amount views' text, so the printed figures are exactly what the
        // preview shows.
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)

        // Each optional row is passed its value through hideLayout, so rows are shown or hidden to
        // match the parsed SN fields.
        binding.include.namalay.hideLayout(resultNama)
        binding.include.periodeLay.hideLayout(resultPeriode)
        binding.include.bulanlay.hideLayout(resultBulan)
        binding.include.standMeterlay.hideLayout(resultSm)
        binding.include.volumelay.hideLayout(resultVolume)
        binding.include.reflay.hideLayout(resultRef)

        // The logo is reloaded on every call, which also rebuilds mBitmapPrint after the dialog
        // sends.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Glide delivers the bitmap later, through onResourceReady, so mBitmap and mBitmapPrint are
     * still unset when this returns. Failures while starting the request are only logged.
     */
    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp
                    .with(this)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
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
        } else if (Setup.getLogo(this).logoLay != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap!!)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * logoLay "0" prints no logo. So does "2" when there is no logo URL; any other value builds a
     * print copy 384 pixels wide when typePrinter is 0 and 640 otherwise. Until the worker thread
     * writes mBitmapPrint, a print request goes out without the logo.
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
                // Centring and scaling run off the UI thread. Each step falls back to the previous
                // bitmap if it throws, so mBitmapPrint, set once both steps are done, at least
                // holds the unscaled logo.
                val thread: Thread = object : Thread() {
                    override fun run() {
                        var bmp: Bitmap? = mBitmap!!
                        try {
                            bmp = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            bmp =
                                BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        mBitmapPrint = bmp
                    }
                }
                thread.start()
            }
        }
    }

    /**
     * Loads the store name, address and iklan from Util. It shows or hides their views and records
     * the same choices in the b* flags and *Get strings that printText uses.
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
        // The block around the header lines is shown when either the name or the address is
        // enabled.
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
            // Size 0 prints the iklan with the "{s}" tag and shows it in the small font. Any other
            // size uses the normal font and no size tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(
                    binding.akhir1
                )
            }
            // Position values other than 0, 1 and 2 keep the previous iklanPos (initially empty)
            // and leave the view's gravity unchanged.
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
     * When logoLay is "1", the logo is hidden in the shared image; updateLay, which runs on
     * resume, makes it visible again. The 300 ms delay lets the visibility change be laid out
     * before the preview is captured as a bitmap.
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE
        else binding.logoInput.visibility = View.VISIBLE
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Strips every non-digit from the parsed amounts before parsing, so "Rp 100.000" becomes
     * 100000. The integers are then formatted into the rp* strings.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // When "admbln" is on, the admin amount is multiplied by the month count: admin 2500
            // over "3" months gives admVal 7500.
            var numberBulan = 1
            if (KodeExtension().getBoolean("admbln", false)) numberBulan =
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            admVal =
                if (textAdm != null) textAdm!!.toInt() * numberBulan else resultAdmin!!.toInt() * numberBulan
            val denVal = resultDenda!!.toInt()
            // A non-zero tagihan sets the total: 100000 + 2500 admin + 0 denda = 107500. Otherwise
            // a non-zero total gives the tagihan: 52500 - 2500 = 50000. When both are "0", tagVal
            // and ttagVal keep their previous values.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denVal)
            }
            formatter.roundingMode = RoundingMode.HALF_UP

            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())

            // The selling price shown is never below the total: a JUAL of "105.000" against a
            // total of 107500 displays 107,500.
            var priceVal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            if (ttagVal > priceVal) priceVal = ttagVal
            rpjual = formatter.format(priceVal.toLong())

        } catch (ignored: NumberFormatException) {
            previewPrint = false
        } catch (ignored: NullPointerException) {
            previewPrint = false
        }
    }


    /**
     * Saturation 0 shows the logo in greyscale, matching the monochrome print.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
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
     * Sends the receipt as tagged text, in this order: store header, ids and date, title, customer
     * fields, amounts, ref, footer, iklan, barcode and akhiran. The b* flags and the "swPgn" value
     * decide which blocks appear.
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
        var param = resources.getString(R.string.refid) + ":" + mRefid
        var param1 = resources.getString(R.string.trxid) + ":" + mTrxid
        // The second field is right-aligned after one space. With Util.size 0 and a 12-character
        // first field, the width is 19, so the line is 32 characters.
        val spaceSize = if (Util.size == 0) 31 - param.length else 45 - param.length
        PrintExtension().printTaggedText(
            param + String.format(
                "%s%" + spaceSize + "s", " ", param1
            )
        )
        param = (resources.getString(R.string.tgl) + ":" + mTanggal)
        param1 = resources.getString(R.string.jam) + ":" + mJam
        // The time column is added only when the date came from the intent rather than from a
        // tanggal found in the message.
        PrintExtension().printTaggedText(
            param + if (resultTgl!!.isEmpty()) String.format(
                tabLongtgl, " ", param1
            ) else ""
        )


        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())

        PrintExtension().printTaggedText(getGarisText())
        // The product name gets its own line and separator only when it is non-empty.
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultPaket)
            PrintExtension().printTaggedText(getGarisText())
        }

        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.idpel), resultId!!
        )
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.nama_pelanggan), (resultNama)!!
        )
        if (!resultPeriode.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.bl_th), (resultPeriode)!!
        )
        if (!resultBulan.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.bulan), (resultBulan)!!
        )
        if (!resultSm.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.stand_meter), (resultSm)!!
        )
        if (!resultVolume.isNullOrEmpty()) PrintExtension().printTaggedText(
            resources.getString(R.string.volume), (resultVolume)!!
        )
        if(KodeExtension().getString("swPgn", "FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()
        // Rows print only when previewData produced their string. The text printed is read from
        // the preview views.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.tagihan), binding.include.tag.text.toString()
        )
        if (rpdenda!=null) PrintExtension().printTaggedRp(
            resources.getString(R.string.denda), binding.include.denda.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank), binding.include.adm.text.toString()
        )
        if (rpttag!= null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag), binding.include.ttag.text.toString()
            )
        }
        // The selling price line is printed in bold and appears whenever a JUAL extra exists.
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText(
            "{b}" + formatAkhirRp(
                resources.getString(R.string.rp_bayar), binding.include.jual.text.toString()
            ) + "{/b}"
        )
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(
                resources.getString(
                    R.string.ref2
                )
            )
            PrintExtension().printTaggedText(resultRef!!)
        }
        if(KodeExtension().getString("swPgn", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        // If printing with the size and position prefixes throws, the iklan is sent again without
        // them.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)

        // The akhiran line is printed after a reset, left-aligned and small.
        if(!TextUtils.isEmpty(akhiran)){
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }

    }

    /**
     * Any printer failure is caught, and the progress dialog is hidden on every path.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // Give the printer time to finish the logo before sending text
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
     * Refreshes the connect and print buttons after returning from another screen.
     */
    public override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * The dialog starts from the current rp* strings. It recalculates only its own fields while an
     * admin item is chosen, and changes activity state only on send.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")

        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        dialogView.harga.text = mHarga
        dialogView.include.tag.setText(rptag)
        dialogView.include.denda.setText(rpdenda)
        dialogView.include.adm.setText(rpadm)
        dialogView.include.ttag.setText(rpttag)

        // Difference between the total and HARGA: "107,500" against "105.000" gives 2,500. If
        // either value is missing or unparsable, the difference is left blank.
        try {
            val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttag = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = ttag?.minus(harga!!)
            dialogView.include.selisih.text = decimalFormat.format(selisih!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val s: MutableList<IconSpinnerItem> = ArrayList()
        for (listAdmin in ADMIN_BANK) {
            val iconSpinnerItem = IconSpinnerItem(listAdmin)
            s.add(iconSpinnerItem)
        }
        val customAdapter = IconSpinnerAdapter(dialogView.spinAdm)
        val gridLayoutManager = GridLayoutManager(context, 2)
        val dividerItemDecorationV = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerItemDecorationH =
            DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val dividerSpin = ContextCompat.getDrawable(this, R.drawable.divider)
        dividerItemDecorationV.setDrawable(dividerSpin!!)
        dividerItemDecorationH.setDrawable(dividerSpin)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(dividerItemDecorationV)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(dividerItemDecorationH)
        dialogView.spinAdm.spinnerRecyclerView.layoutManager = gridLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(customAdapter)
        dialogView.spinAdm.setItems(s)
        dialogView.spinAdm.selectItemByIndex(admSelect)
        // "DEFAULT" recalculates with the admin parsed from the SN, and any other item uses its
        // own text. Nothing is recalculated while any input is null.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, newItem ->
            spinAdmval = newItem.component1().toString()
            admSelect = newIndex
            val admin = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (rptag != null && rpdenda != null && admin != null && rpttag != null && mHarga != null)
                setAdminData(dialogView, rptag!!, rpdenda!!, admin, rpttag!!, mHarga!!)
        }

        // The save switch decides whether the admin chosen on send is stored under "admpaspgn" for
        // later receipts.
        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().setSaveAdmin(
                isChecked
            )
        }
        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPgn", isChecked)
        }

        // Sets textAdm from the chosen item, optionally saves it, recomputes and redisplays the
        // receipt, and then updates the history price.
        dialogView.kirim.setOnClickListener {
            textAdm = if (spinAdmval!="DEFAULT")spinAdmval else null
            if (KodeExtension().getSaveAdmin()) KodeExtension().putString(
                "admpaspgn", spinAdmval!!
            )

            // These must run before the history write, because the stored price is built from the
            // admVal and tagVal they set.
            previewData()
            setTextData()

            val dbHistory = DbHistory.getInstance(this)!!
            // When no denda value was parsed, the dialog closes without touching history.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val denda = resultDenda!!.toInt()
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm!=null) {
                    // The stored selling price is admVal (the chosen admin, times the months when
                    // "admbln" is set) plus tagVal plus denda: 3000 + 100000 + 0 is saved as
                    // "103000". The row is found by refid when it parses as an int, otherwise by
                    // trxid. Nothing is written when "DEFAULT" is selected.
                    val jual = admVal + tagVal + denda
                    AppLog.d(jual.toString())
                    dbHistory.daoHistory().updateJualHistory(mRefidGet!!.toInt(), jual.toString())
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                val history = dbHistory.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(history.toString())
                if (history!=null && textAdm!=null) {
                    val jual = admVal + tagVal + denda
                    AppLog.d(jual.toString())
                    dbHistory.daoHistory().updateJualHistory(history.id!!, jual.toString())
                }
            }

            dialog.dismiss()

        }
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * Recomputes the dialog's figures from the formatted strings: tagihan "100,000", admin "3000",
     * denda "0" and harga "100.000" give a total of 103,000 and a difference of 3,000. Only the
     * dialog views change; any parse failure leaves them as they were.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String
    ) {
        try {
            val tagih = tag.replace("\\D+".toRegex(), "")
            val ttagih = ttag.replace("\\D+".toRegex(), "")
            val admin = adm.replace("\\D+".toRegex(), "")
            val dendaText = den.replace("\\D+".toRegex(), "")
            val hargaText = har.replace("\\D+".toRegex(), "")
            var tagihVal = tagih.toInt()
            var ttagihVal = ttagih.toInt()
            val denda = dendaText.toInt()
            val harga = hargaText.toInt()

            var numberBulan = 1
            if (KodeExtension().getBoolean("admbln", false)) numberBulan =
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            val adminVal = admin.toInt() * numberBulan

            // Same rule as previewData. A non-zero tagihan builds the total, and otherwise a
            // non-zero total gives the tagihan by subtracting admin and denda.
            if (tagih != "0") {
                tagihVal = tagih.toInt()
                ttagihVal = tagihVal + adminVal + denda
            } else if (ttagih != "0" && tagih == "0") {
                ttagihVal = ttagih.toInt()
                tagihVal = ttagihVal - (adminVal + denda)
            }
            val selisih = ttagihVal - harga
            decimalFormat.roundingMode = RoundingMode.HALF_UP

            dialogView.include.tag.setText(decimalFormat.format(tagihVal.toLong()))
            dialogView.include.denda.setText(decimalFormat.format((denda).toLong()))
            dialogView.include.adm.setText(decimalFormat.format(adminVal.toLong()))
            dialogView.include.ttag.setText(decimalFormat.format(ttagihVal.toLong()))
            dialogView.include.selisih.text =  decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
