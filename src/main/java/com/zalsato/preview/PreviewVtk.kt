/*
 * Shows a receipt preview for a finished transaction that arrives through the launching intent,
 * and lets the user print it, share it as an image or set a selling price. onCreate reads the
 * extras, pulls a serial number out of the reply message with the configured success, physical and
 * double regex sets, loads the logo settings, and then runs updateLay, previewData (which first
 * calls regexSn) and setTextData in that order, because each later step reads fields the earlier
 * ones fill. The price figures bulat, admVal and ttagVal are computed once in previewData and can
 * be changed later from the price dialog, which also writes the total to the history database.
 * Printing sends the logo bitmap, which a worker thread prepares, and then the text lines through
 * PrintExtension, reading values from both the fields and the bound views.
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
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewVtkBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.stringToDate
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.HargaVtk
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

class PreviewVtk : BaseActivity(), View.OnClickListener {
    /**
     * Logo after BitmapUtil.convertImage, either loaded from logoUrl or the launcher icon. It
     * feeds the on-screen image and is the source that setLogo turns into mBitmapPrint.
     */
    var mBitmap: Bitmap? = null
    @Volatile
    var mBitmapPrint: Bitmap? = null
    lateinit var binding: PreviewVtkBinding

    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mMessage: String? = null
    var viewModel: PesanViewModel? = null
    var contentUri: Uri? = null
    var mJam: String? = null
    var mTanggal: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mNama: String? = null
    private var mJenis: String? = null
    var resultPaket: String? = null
    private var resultJenis: String? = null
    var resultTgl: String? = null
    var resultRef: String? = null
    var resultId: String? = null
    var resultHarga: String? = null
    var resultNama: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var nomVal = 0
    var admVal = 0
    /**
     * Product price after optional rounding up to a thousand. admVal is the admin fee on top of
     * it, and ttagVal is their sum, the total charged.
     */
    var bulat = 0
    var tagVal = 0
    var ttagVal = 0
    /**
     * Groups thousands and shows no decimals, so 12500 becomes "12,500" in the default separator
     * of the current locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var previewPrint = true
    private var logoLay: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null
    /**
     * These flags record which header and footer blocks setTextTemp showed, so printText prints
     * the same blocks as the preview.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var dbProduk: DBProduk? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Loaded from the "barVtk" setting at the end of onCreate and changed by the checkbox in the
     * price dialog. When true, printText adds a barcode of the destination number.
     */
    var isBarcode = false
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    var produkGet: String? = null
    /**
     * Bound to the looper of the thread that creates the activity. It is used only to delay the
     * share capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    var cekHarga: String? = null
    var iklanSize = ""
    var iklanPos = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        val mContext: Context = this
        ThemeColors(mContext)
        super.onCreate(savedInstanceState)
        binding = PreviewVtkBinding.inflate(layoutInflater)
        val v = binding.root
        setContentView(v)
        dbProduk = DBProduk.getInstance(mContext) // call database
        // extras!! throws when the activity is started without extras, and mTgl!! below throws
        // when TANGGAL is absent.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // One parsed value feeds both tanggalFormat and jamFormat, so the date and time rows come
        // from the same moment.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        mTrxid = if (mTrxidGet.isNullOrEmpty()) {
            "-"
        } else {
            mTrxidGet
        }
        mRefid = if (mRefidGet.isNullOrEmpty()) {
            "-"
        } else {
            // Keeps only the digits and zero-pads them to six places, so "RF-123" becomes
            // "000123". Longer values are not cut.
            mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        }
        // Each of these three settings may hold several patterns separated by "//", and each !!
        // throws if a setting is null.
        val regexSukses = Setup.getSukses(mContext).regexSukses!!
        val regexFisik = Setup.getSukses(mContext).regexFisik!!
        val regexDobel = Setup.getSukses(mContext).regexDobel!!
        // Every pattern whose match map is non-empty overwrites mSn, so the last matching pattern
        // wins. Because the physical and double sets run after this one, a match there also
        // replaces a serial number found here. If nothing matches, mSn keeps the SN extra.
        if (regexSukses.isNotEmpty()) {
            var str = mSg!!
            // The (?s) test is made on the whole set, so a single pattern carrying the flag makes
            // every pattern in the set see the raw message with its line breaks.
            if (!regexSukses.contains("(?s)")) {
                str = clearEnter(mSg!!)
            }
            val regexPrefix = "//".toRegex()
            regexSukses.split(regexPrefix)
                .toTypedArray().forEach {
                    val map = regexReturnMap(str, it)
                    if (!map.isNullOrEmpty()) mSn = mapReturnEmpty(
                        map,
                        "sn"
                    )
                }
        }
        if (regexFisik.isNotEmpty()) {
            var str = mSg!!
            if (!regexFisik.contains("(?s)")) {
                str = clearEnter(mSg!!)
            }
            val regexPrefix = "//".toRegex()
            regexFisik.split(regexPrefix)
                .toTypedArray().forEach {
                    val map = regexReturnMap(str, it)
                    if (!map.isNullOrEmpty()) mSn = mapReturnEmpty(
                        map,
                        "sn"
                    )
                }
        }
        if (regexDobel.isNotEmpty()) {
            var str = mSg!!
            if (!regexDobel.contains("(?s)")) {
                str = clearEnter(mSg!!)
            }
            val regexPrefix = "//".toRegex()
            regexDobel.split(regexPrefix)
                .toTypedArray().forEach {
                    val map = regexReturnMap(str, it)
                    if (!map.isNullOrEmpty()) mSn = mapReturnEmpty(
                        map,
                        "sn"
                    )
                }
        }
        val pulsa = Setup.getLogo(mContext)
        logoLay = pulsa.logoLay
        akhiran = pulsa.akhiran
        // A receipt logo link stored in preferences takes precedence over the link in the Setup
        // logo settings.
        val logoUpLink = PreferencesSettings.getLogoStruk()
        logoUrl = when {
            TextUtils.isEmpty(logoUpLink) -> {
                pulsa.logoUrl
            }
            else -> {
                logoUpLink
            }
        }
        // previewData must run before setTextData, because it fills resultJenis, resultPaket and
        // the rp strings that setTextData writes into the views.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        val extension = KodeExtension()
        isBarcode = extension.getBoolean("barVtk", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_beli)
        // head1 holds the head_beli string followed by the menu name. printText prints this view's
        // text as the bold title, so a change here also reaches the printout.
        binding.head1.append(Setup.getMenuNama(this).vtkText!!)

        // The stored value is the tab's text, which updateStruk and printText compare against
        // "FULL" and "MINI". Renaming the tabs would therefore change which rows get printed.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            val extension = KodeExtension()
            extension.putString("swVtk", tabText)
            updateStruk()
        }
        // A stored "FULL" selects tab 1, and any other value selects tab 0. updateStruk is called
        // directly afterwards so the layout matches the stored value when the screen first opens.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swVtk", "FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    private fun updateStruk() {
        val extension = KodeExtension()
        val tabText = extension.getString("swVtk", "FULL")
        // Any value other than FULL or MINI leaves both the payment separator and the footer as
        // they were.
        when (tabText) {
            "FULL" -> {
                visibleViews(
                    binding.garisbyrLay, binding.footLay
                )
            }
            "MINI" -> {
                goneViews(
                    binding.garisbyrLay, binding.footLay
                )
            }
        }
    }


    /**
     * Picks the connect or the print button from the printer state. Mode 0 checks the Bluetooth
     * printer and mode 1 checks the USB controller; any other mode changes neither button.
     * onResume calls this again so the buttons are refreshed when the user returns.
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
            // usbCtrl!! throws in USB mode if no controller has been created.
            1 -> if (ConnectActivity.usbCtrl!!.isConnect()) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id //variable untuk ambil id view
        if (viewId == R.id.button_print) {
            hsPrint()
        }
        if (viewId == R.id.shared) {
            sharedChoice()
        }
        if (viewId == R.id.button_connect) {
            // The connect button only closes this screen. updateLay runs again through onResume
            // when the screen is shown next.
            finish()
        }
        if (viewId == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Copies the serial number, price and destination into the result fields, then tries to find
     * the product type and a date from the settings and the message.
     */
    private fun regexSn() {
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val getNama: HargaVtk = Setup.getHargaVtk(this)
            // Digits are removed from the product code before comparison, so "TSEL10" is matched
            // as "TSEL".
            val nominal = mKode!!.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            // harga_vtk is a comma list whose entries hold a code after the first dot. A matching
            // "x.TSEL" entry gives its index. An entry without a dot throws, and the outer catch
            // then ends the lookup with mJenis unset.
            val namasplit = getNama.harga_vtk!!.split(",").toTypedArray()
            var pos = -1
            // There is no break, so when several entries match, the last matching index is used.
            for ((i, s) in namasplit.withIndex()) {
                val codesplit = s.split(".").toTypedArray()
                if (codesplit[1].uppercase(Locale.getDefault()) == nominal) pos = i
            }
            // pos indexes nama_vtk, so the two comma lists must line up entry by entry. An index
            // past the end throws in every branch and lands in the outer catch.
            if (pos > -1) {
                try {
                    val produkNama = dbProduk!!.getProdukNama(mKode!!)
                    if (!TextUtils.isEmpty(produkNama)) {
                        // A non-empty name from the product database replaces the code, and that
                        // name then becomes resultPaket.
                        mKode = produkNama
                        val jenisSplit = getNama.nama_vtk!!.split(",").toTypedArray()
                        mJenis = jenisSplit[pos]
                    } else {
                        val jenisSplit = getNama.nama_vtk!!.split(",").toTypedArray()
                        mJenis = jenisSplit[pos]
                    }
                } catch (ex: Exception) {
                    val jenisSplit = getNama.nama_vtk!!.split(",").toTypedArray()
                    mJenis = jenisSplit[pos]
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        resultPaket = mKode
        // An empty type is turned into null so that setTextData and printText both leave the type
        // row out.
        resultJenis = if (mJenis.isNullOrEmpty()) null else mJenis

        val regexSukses = Setup.getSukses(this).regexSukses!!
        val splitSukses: Array<String> =
            regexSukses.split("//".toRegex()).toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val splitFisik: Array<String> =
            regexFisik.split("//".toRegex()).toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!
        val splitDobel: Array<String> =
            regexDobel.split("//".toRegex()).toTypedArray()
        // This check always passes, because clearTgl was just set to empty. Inside each loop the
        // first pattern of a set that finds a date decides it. A later set is tried only when the
        // earlier one gave an empty result. Unlike onCreate, the message is not passed through
        // clearEnter here.
        var clearTgl = ""
        if (clearTgl.isEmpty()) {
            for (split1 in splitSukses) {
                if (clearTgl.isEmpty()) clearTgl = regexReturnEmpty(mSg, split1, "tanggal")
            }
        }
        if (clearTgl.isEmpty()) {
            for (split1 in splitFisik) {
                if (clearTgl.isEmpty()) clearTgl = regexReturnEmpty(mSg, split1, "tanggal")
            }
        }
        if (clearTgl.isEmpty()) {
            for (split1 in splitDobel) {
                if (clearTgl.isEmpty()) clearTgl = regexReturnEmpty(mSg, split1, "tanggal")
            }
        }
        resultTgl = clearTgl
        // A date found in the message replaces mTanggal as captured, with no reformatting, and the
        // time row is hidden. printText likewise adds the time only when resultTgl is empty.
        if (clearTgl.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the receipt font to each label, separator and value group. head1 gets changeFont
     * first and changeFontBold last, so the bold call decides its final look.
     */
    private fun changePreview() {
        val views1 = arrayOf<TextView>(
            binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1
        )
        changeFont(views1)
        val views2 = arrayOf<TextView>(
            binding.includes.trxidTv,
            binding.includes.trxidTt,
            binding.includes.trxid
        )
        changeFont(views2)
        val views3 = arrayOf<TextView>(
            binding.includes.refidTv,
            binding.includes.refidTt,
            binding.includes.refid
        )
        changeFont(views3)
        val views4 = arrayOf<TextView>(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(views4)
        val views5 = arrayOf<TextView>(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(views5)
        val views6 = arrayOf<TextView>(binding.jenis)
        changeFont(views6)
        val views7 = arrayOf<TextView>(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(views7)
        val views8 = arrayOf<TextView>(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(views8)
        val views9 = arrayOf<TextView>(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(views9)
        val views10 = arrayOf<TextView>(binding.refTv, binding.refTt, binding.ref)
        changeFont(views10)
        val views11 = arrayOf<TextView>(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(views11)
        val views12 = arrayOf<TextView>(binding.admTv, binding.admTt, binding.adm)
        changeFont(views12)
        val views13 = arrayOf<TextView>(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFont(views13)
        val views14 = arrayOf<TextView>(binding.head1)
        changeFontBold(views14)
    }

    /**
     * Writes the figures computed in previewData into the preview. After this, binding.tag, adm
     * and ttag hold the text that printText sends for the price rows.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        setOrHide(binding.lpaket, binding.jenis, resultJenis)
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.nama.text = resultNama
        binding.ref.text = resultRef
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        hideLayout(binding.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Glide loads the image asynchronously, and onResourceReady runs later on the main thread. A
     * failed load overrides no callback, so mBitmap stays null and the receipt prints without a
     * logo.
     */
    fun getLogo(logo: String?) {
        if (!logo.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logo)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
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
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * Derives mBitmapPrint from mBitmap. Layout "0" prints no logo, and layout "2" prints none
     * when logoUrl is empty. Any other setting starts the background preparation.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2") {
                    if (logoUrl!!.isEmpty()) {
                        mBitmapPrint = null
                        return
                    }
                }
                // Runs off the main thread. The work starts from the raw logo, so a failed
                // centering still leaves a printable bitmap. The bitmap is then scaled to 384 px
                // wide when typePrinter is 0, and to 640 px otherwise. mBitmapPrint is set once at
                // the end.
                object : Thread() {
                    override fun run() {
                        var bmp: Bitmap? = mBitmap!!
                        try {
                            bmp = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (end: Exception) {
                            end.stackTrace
                        }
                        try {
                            bmp = BitmapConvertUtil.scaleToRequiredWidth(
                                bmp,
                                if (typePrinter == 0) 384 else 640
                            )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        mBitmapPrint = bmp
                    }
                }.start()
            }
        }
    }

    /**
     * Shows or hides the store name, address and footer ad as set in Util. It stores the text and
     * flags that printText later uses.
     */
    private fun setTextTemp() {
        val data = Util.getDataToko()
        val chNama = Util.getNamaToko()
        val chAlamat = Util.getAlamatToko()
        val chFooter = Util.getIklanToko()
        if (chNama) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = data.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (chAlamat) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = data.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header block is shown when either the name or the address is on. bAwal then makes
        // printText add a blank line after the header.
        if (!chNama && !chAlamat) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        if (chFooter) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = data.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // A size setting of 0 adds the "{s}" tag to the printed ad and uses the small font in
            // the preview. Any other size prints with no size tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(arrayOf(binding.akhir1))
            } else {
                iklanSize = ""
                changeFont(arrayOf(binding.akhir1))
            }
            val pos = Util.getIklanPos()
            // 0, 1 and 2 set both the printed alignment tag and the on-screen gravity. Any other
            // value leaves iklanPos at its previous value, which starts as "", and leaves the
            // gravity unchanged.
            when (pos) {
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.gravity = Gravity.START
                }
                1 -> {
                    iklanPos = "{center}"
                    binding.akhir1.gravity = Gravity.CENTER
                }
                else -> if (pos == 2) {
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
        // Layout "1" hides the logo in the shared image, and any other layout shows it.
        binding.logoInput.visibility = when (logoLay) {
            "1" -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
        // The 300 ms delay gives the visibility change a layout pass before previewPrint is drawn
        // into a bitmap at its current width and height and saved as "struk".
        handler.postDelayed({
            val preview: Bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, preview, "struk", null, null)
        }, 300)
    }

    /**
     * Computes the price rows. A NumberFormatException or NullPointerException stops the work,
     * sets previewPrint to false and leaves the rp strings as they were, which is null on first
     * run.
     */
    private fun previewData() {
        regexSn()
        // Keeps only the digits, so "Rp 10.500" becomes "10500". An empty result, or one above
        // Int.MAX_VALUE, makes Integer.valueOf throw.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            val hargaProduk = Integer.valueOf(resultHarga!!)
            // The admin fee applies only when "admpas" is on and the price is positive. Its amount
            // comes from "markhrgvtk", which defaults to 1000, and "DEFAULT" means 0. Any other
            // non-numeric value throws NumberFormatException.
            admVal = if (hargaProduk > 0 && KodeExtension().getBoolean("admpas", false)) {
                if (KodeExtension().getString("markhrgvtk", "1000") == "DEFAULT") 0 else KodeExtension().getString(
                    "markhrgvtk",
                    "1000"
                )
                    .toInt()
            } else {
                0
            }
            var getValPos = 0
            // When "roundup" is on, the price rises to the next thousand. For example, 10500
            // becomes 11000, and with a fee of 1000 the total ttagVal is 12000. A price of 0
            // leaves all figures at the fee or 0.
            if (hargaProduk > 0) getValPos = if (KodeExtension().getBoolean("roundup", true)) Math.ceil(hargaProduk.toDouble() / 1000).toInt() * 1000 else hargaProduk
            bulat = getValPos
            ttagVal = getValPos + admVal
            // A selling price from the extras that is above bulat becomes the total, and the fee
            // becomes the difference. JUAL of 12500 with bulat 11000 gives a total of 12500 and a
            // fee of 1500. A lower JUAL keeps the total at bulat plus the fee.
            if (!mJual.isNullOrEmpty()) {
                var regexAdminTag: String? = mJual!!.replace("\\D+".toRegex(), "")
                if (regexAdminTag!!.isEmpty()) regexAdminTag = "0"
                if (regexAdminTag.toInt() > bulat) ttagVal = regexAdminTag.toInt()
                admVal = ttagVal - bulat
            }
            // Mode "1" prints price, fee and total separately. Mode "2" folds the fee into the
            // price and shows a fee of 0. Mode "3" folds it and drops the fee row. The default "4"
            // prints only the price row holding the total. A null string makes printText skip that
            // row.
            when (KodeExtension().getString("adminvtk2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "2" -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = formatter.format(0)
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
        } catch (nfe: NumberFormatException) {
            previewPrint = false
        } catch (npe: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * The grey filter uses a color matrix with saturation 0. It changes only the on-screen view,
     * while printing uses mBitmapPrint, which is prepared separately from mBitmap.
     */
    private fun showImage(bitmapimage: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmapimage)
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
     * Sends the receipt lines in order. Rows whose value is null or empty are skipped, and the
     * full-layout and footer blocks depend on the same settings as the preview.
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
        val refidT = resources.getString(R.string.refid) + ":" + mRefid
        val trxidT = resources.getString(R.string.trxid) + ":" + mTrxid
        val len2: Int
        // len2 is the space left on a 31- or 45-character line after the refid part. With a
        // 12-character refidT and size 0, len2 is 19, so a space and trxidT right-aligned in 19
        // columns follow.
        len2 = if (Util.size == 0) 31 - refidT.length else 45 - refidT.length
        val tglT: String = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamT: String = resources.getString(R.string.jam) + ":" + mJam
        PrintExtension().printTaggedText(refidT + String.format("%s%" + len2 + "s", " ", trxidT))
        // The time follows the date only when no date was taken from the message, which matches
        // the time row hidden in regexSn. resultTgl!! depends on regexSn having run.
        val jamPart: String = if (resultTgl!!.isEmpty()) String.format(
            tabLongtgl,
            " ",
            jamT
        ) else ""
        PrintExtension().printTaggedText("$tglT$jamPart")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        if (resultPaket != null) PrintExtension().printTaggedText(
            resources.getString(R.string.paket),
            resultPaket!!
        )
        if (resultId != null) PrintExtension().printTaggedText(
            resources.getString(R.string.tujuan),
            resultId!!
        )
        if (KodeExtension().getString("swVtk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // These rows print the text of the bound views rather than the fields, so totals changed
        // in the price dialog are printed as shown on screen.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.total_harga),
            binding.tag.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank),
            binding.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources.getString(R.string.total_harga2),
            binding.ttag.text.toString()
        )
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef)
        }
        if (KodeExtension().getString("swVtk", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                // The alignment and size tags are put in front of the ad, for example
                // "{center}{s}" followed by the text. If that call throws, the plain text is sent
                // instead.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) PrintExtension().printBarcode(resultId)
        // The closing text goes after a "{reset}" tag, left-aligned and in the small size.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * With a logo, the image is sent on the calling thread, and the text is sent from
     * executorService after a 3000 ms pause. Without a logo, the text goes out at once on the
     * calling thread. In every path the progress dialog is hidden at the end, including on errors.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute(Runnable {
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
     * Lets the user set a selling price. It shows the base price, reformats the entered amount,
     * shows the difference live, and on Set Harga updates the price rows and the history record.
     */
    private fun dialogPreviewHarga() {
        val dialog = AlertDialog.Builder(this).create()
        val kirimDialog = DialogPreviewHargaBinding.inflate(layoutInflater)
        val hargaTv = kirimDialog.harga
        val jualEdit = kirimDialog.jual
        val selisihTv = kirimDialog.selisih
        // The base price shown here is the unrounded resultHarga, while Set Harga works out the
        // fee against bulat. With a price of 10500 and an entry of 12,000, the dialog shows 1,500
        // but stores a fee of 1000.
        val cekHarga: String = resultHarga!!.replace("""[^\d]""".toRegex(), "")
        hargaTv.text = "Rp. "
        hargaTv.append(decimalFormat.format(cekHarga.toLongOrNull() ?: 0L))
        val barcodeCek = kirimDialog.barcode
        barcodeCek.isChecked = isBarcode
        // The barcode choice is saved as soon as it changes, whether or not the price is then set
        // or the dialog cancelled.
        barcodeCek.setOnCheckedChangeListener { _, b ->
            isBarcode = b
            KodeExtension().putBoolean("barVtk", b)
        }
        jualEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    selisihTv.text = "0"
                    return
                }
                // The watcher is removed while the text is replaced, because setText would
                // otherwise call onTextChanged again from within itself. The caret is then moved
                // to the end.
                jualEdit.removeTextChangedListener(this)
                try {
                    var originalString: String? = s.toString()
                    val longval: Long
                    originalString = originalString!!.replace("""[^\d]""".toRegex(), "")
                    longval = originalString.toLong()
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString: String = decimalFormat.format(longval)
                    jualEdit.text!!.clear()
                    jualEdit.setText(formattedString)
                    jualEdit.setSelection(jualEdit.text!!.length)
                } catch (nfe: IllegalArgumentException) {
                    nfe.printStackTrace()
                }
                jualEdit.addTextChangedListener(this)
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                //EMPTY
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val cekJual: String =
                        Objects.requireNonNull(jualEdit.text).toString().replace("""[^\d]""".toRegex(), "")
                    val cekHarga: String = hargaTv.text.toString().replace("""[^\d]""".toRegex(), "")
                    val hasil = cekJual.toDouble() - cekHarga.toDouble()
                    decimalFormat.applyPattern("#,###,###,###")
                    selisihTv.text = decimalFormat.format(hasil)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        kirimDialog.kirim.text = "Set Harga"
        kirimDialog.kirim.setOnClickListener {
            if (TextUtils.isEmpty(Objects.requireNonNull(jualEdit.text).toString())) {
                jualEdit.error = "Empty"
                return@setOnClickListener
            }
            val hrgJual: String = jualEdit.text.toString().replace("""\D+""".toRegex(), "")
            // Values above Int.MAX_VALUE are refused. A price below bulat gives a negative admin
            // fee.
            ttagVal = hrgJual.toIntOrNull() ?: run {
                jualEdit.error = "Invalid"
                return@setOnClickListener
            }
            admVal = ttagVal - bulat
            // In mode "1" only the fee and total rows change. Modes "2" and "3" update price and
            // total, and the default updates only the price row. This mirrors the row layout
            // chosen in previewData.
            when (KodeExtension().getString("adminvtk2", "4")) {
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
            // A refid that parses as an Int is used directly as the history row id. The raw extra
            // is used here, not the zero-padded mRefid, and the total is stored as its digit
            // string.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                val getJual = ttagVal.toString()
                AppLog.d(getJual)
                db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), getJual)
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                // Without a numeric refid, the history row is found by trxid. Nothing is stored
                // when there is no match.
                val data: DataHistory? = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(data.toString())
                if (data != null) {
                    val getJual = ttagVal.toString()
                    AppLog.d(getJual)
                    db.daoHistory().updateJualHistory(data.id!!, getJual)
                }
            }
            dialog.dismiss()
        }
        kirimDialog.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(kirimDialog.root)
        // A transparent window background lets the dialog layout's own background show at its
        // edges.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
