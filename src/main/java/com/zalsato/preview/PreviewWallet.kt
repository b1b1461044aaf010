/*
 * Builds and shows a receipt for a wallet top-up from intent extras, then lets the user share it
 * as an image, print it, or override the selling price. onCreate reads the extras, pulls the
 * serial number out of the reply message with configured regex lists, and loads logo settings. It
 * then runs initUIControl, updateLay, previewData (which first calls regexSn) and setTextData in
 * that order. The many fields are shared state: previewData and regexSn fill them, and
 * setTextData, printText and the price dialog read them. A null rp* string drops its row from the
 * printout.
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
import android.util.Log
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
import com.zalsato.databinding.PreviewWalletBinding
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
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.kantek.xmppsdk.utils.AppLog

import java.text.DecimalFormat
import java.util.Locale
import java.util.Objects
import kotlin.math.ceil

/**
 * Also handles clicks for the share, print, connect and settings buttons.
 */
class PreviewWallet : BaseActivity(), View.OnClickListener {

    /**
     * previewData sets these amounts. tagVal comes from the product code or quantity, bulat from
     * the price, admVal is a markup, and ttagVal is bulat plus admVal. The price dialog later
     * overwrites ttagVal and admVal.
     */
    var admVal: Long = 0
    var tagVal: Long = 0
    var nomVal: Long = 0
    var ttagVal: Long = 0
    var bulat: Long = 0
    /**
     * setTextTemp sets these flags, and printText reads them to decide whether the store name,
     * address and the blank line after them are printed.
     */
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false

    /**
     * regexSn and previewData fill these display strings. setTextData writes them to views and
     * printText prints them.
     */
    var
            resultId: String? = null
    var
            resultNama: String? = null
    private var
            rpnom: String? = null
    var
            rptag: String? = null
    var
            rpadm: String? = null
    var
            rpttag: String? = null
    var
            resultHarga: String? = null
    var
            resultRef: String? = null
    var
            resultPaket: String? = null
    /**
     * Set to false when previewData fails to parse an amount.
     */
    var previewPrint: Boolean = true
    /**
     * Holds the date found in the reply message, or an empty string when none is found. Empty
     * keeps the separate time row on screen and puts the time on the printed date line.
     */
    var resultTgl: String? = null

    var awal1Get: String? = null
    var awal2Get: String? = null
    /**
     * mBitmap is the converted logo shown on screen. mBitmapPrint is a centered and scaled copy
     * written by a worker thread in setLogo. Volatile makes that write visible to hsPrintBl on the
     * UI thread.
     */
    var mBitmap: Bitmap? = null
    @Volatile
    var mBitmapPrint: Bitmap? = null

    /**
     * When not empty, printText prints this in small text after everything else.
     */
    private var akhiran: String? = null
    var contentUri: Uri? = null

    var mTgl: String? = null
    var mKode: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var cekHarga: String? = null
    var mMessage: String? = null
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""

    var produkGet: String? = null
    private var mPaket: String? = null
    var mNama: String? = null
    private var mJenis: String? = null
    private var mqty: String? = null
    private var mJual: String? = null
    private var resultNom: String? = null
    private var resultJenis: String? = null

    /**
     * setTextTemp sets these when store advertising text is enabled.
     */
    var bAkhir: Boolean = false
    var akhirGet: String? = null

    lateinit var binding: PreviewWalletBinding
    /**
     * Groups thousands using the default locale's separator. For example, 1500000 becomes
     * "1,500,000" in an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")

    var viewModel: PesanViewModel? = null
    var dbProduk: DBProduk? = null
    /**
     * setTextTemp fills these with print tags ("{s}", "{left}" and so on), and printText puts them
     * in front of the advertising text.
     */
    var iklanSize = ""
    var iklanPos = ""
    /**
     * Bound to the looper of the thread that creates the activity. sharedImage uses it to delay
     * the screen capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Loaded from the "barWallet" setting at the end of onCreate and changed by the dialog
     * checkbox. When true, printText prints the destination number as a barcode.
     */
    var isBarcode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewWalletBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)

        // Every extra is read with !!, so an intent with no extras throws here.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        // A code such as "ABC*5" splits into mPaket "ABC" and mqty "5". Without "*" both are
        // empty, and previewData then uses the digits of the whole code.
        if (mKode!!.contains("*")) {
            mPaket = mKode!!.split("*").toTypedArray()[0]
            mqty = mKode!!.split("*").toTypedArray()[1]
            // Keeping at most 9 characters means the digits later parsed from mqty always fit in a
            // Long.
            if (mqty!!.length > 9) {
                mqty = mqty!!.substring(0, 9)
            }
        } else {
            mPaket = ""
            mqty = ""
        }
        AppLog.d("$mqty/$mPaket/$mKode")
        mJenis = intent.extras!!.getString("NAMAPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        // Parses TANGGAL with the current time as the second argument, then formats the date and
        // the time separately for their own rows.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Keeps only the digits of REFID and zero-pads them to six places. "R12-3" becomes "123"
        // and then "000123". A REFID with no digits, or with too many to fit in a Long, becomes
        // "-".
        mRefid =
            if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        // Each setting may hold several patterns separated by "//".
        val regexSukses = Setup.getSukses(this).regexSukses!!
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val regexDobel = Setup.getSukses(this).regexDobel!!

        // For each of the three lists in turn, every pattern that matches replaces mSn with its
        // "sn" value, so the last match wins. When the list text contains "(?s)", the raw message
        // is searched; otherwise the message after clearEnter is searched.
        if (regexSukses.isNotEmpty()) {
            val sValue = if (regexSukses.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            val logSukses = regexSukses.split("//".toRegex()).toTypedArray()
            for (s in logSukses) {
                val Pesan = sValue.regexReturnMap(s)
                if (!Pesan.isNullOrEmpty()) {
                    mSn = Pesan.mapReturnEmpty("sn")
                }
            }
        }
        if (regexFisik.isNotEmpty()) {
            val sValue = if (regexFisik.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            val logSukses = regexFisik.split("//".toRegex()).toTypedArray()
            for (s in logSukses) {
                val Pesan = sValue.regexReturnMap(s)
                if (!Pesan.isNullOrEmpty()) {
                    mSn = Pesan.mapReturnEmpty("sn")
                }
            }
        }
        if (regexDobel.isNotEmpty()) {
            val sValue = if (regexDobel.contains("(?s)")) mSg!! else mSg!!.clearEnter()
            val logSukses = regexDobel.split("//".toRegex()).toTypedArray()
            for (s in logSukses) {
                val Pesan = sValue.regexReturnMap(s)
                if (!Pesan.isNullOrEmpty()) {
                    mSn = Pesan.mapReturnEmpty("sn")
                }
            }
        }
        // A non-empty logo set in PreferencesSettings replaces the URL from the logo setup.
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk

        initUIControl()
        getgaris()
        updateLay()
        // previewData must run before setTextData, because setTextData only copies the fields
        // previewData computes.
        previewData()
        setTextData()
        getgaris()

        isBarcode = KodeExtension().getBoolean("barWallet", false)
    }

    /**
     * Wires the buttons, builds the header from a string resource plus the wallet menu name, and
     * restores the FULL/MINI receipt switch.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }

        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).walletText!!)

        // Stores the chosen tab's text under "swWallet". printText also reads this key to decide
        // whether to print the payment divider and the footer.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            val kode = KodeExtension()
            kode.putString("swWallet", tabText)
            updateStruk()
        }

        val response: String = KodeExtension().getString("swWallet", "FULL")
        // Tab 1 is selected for the stored value "FULL", and tab 0 for any other value.
        binding.strukSwitch.setSelectedTab(if (response == "FULL") 1 else 0)

        updateStruk()
    }

    /**
     * "FULL" shows the payment divider and the footer, and "MINI" hides them. Any other stored
     * value leaves their visibility unchanged.
     */
    private fun updateStruk() {
        val response: String = KodeExtension().getString("swWallet", "FULL")
        if (response == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (response == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    /**
     * In mode 0 the print button appears only when a Bluetooth printer object exists. In mode 1 it
     * appears only when the USB controller reports a connection. Other modes leave the buttons as
     * they are. Mode 1 assumes usbCtrl is not null.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.mode) {
            0 -> when {
                ConnectActivity.BLUETOOTH_PRINTER == null -> {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                }
                else -> {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                }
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

    /**
     * The connect button just closes this screen.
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
            dialogPreviewHarga()
        }
    }

    /**
     * Resolves the product name from the wallet price setup and looks for a transaction date in
     * the reply message. It also sets resultRef, resultHarga and resultId from the extras.
     */
    private fun regexSn() {
        var tanggal = ""
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val wallet = Setup.getHargaWallet(this)
            // Digits are removed from the package code, so "DANA25" becomes "DANA".
            val produk = "\\d+".toRegex().replace(mPaket!!, "")
            // Each comma-separated entry gives the name after its first "." or, failing that,
            // after "*". The comparison ignores case, and k ends as the last matching index. For
            // entries "10.dana" and "20*ovo" and product "OVO", k is 1. An entry ending in its
            // separator throws, and the outer catch skips the rest of the lookup.
            val split = wallet.harga_wallet!!.split(",".toRegex()).toTypedArray()
            var k = -1
            for (h in split.indices) {
                // An entry with neither separator yields "", so an empty mPaket matches such
                // entries.
                val hSplit = if (split[h].contains(".")) {
                    val modelSplit = split[h].split("\\.".toRegex()).toTypedArray()[1]
                    modelSplit.uppercase(Locale.getDefault())
                } else if (split[h].contains("*")) {
                    val modelSplit = split[h].split("*").toTypedArray()[1]
                    modelSplit.uppercase(Locale.getDefault())
                } else {
                    ""
                }
                if (hSplit == produk.uppercase(Locale.getDefault())) {
                    k = h
                }
            }
            Log.d(TAG, k.toString())
            // k indexes the parallel nama_wallet list. Both branches and the catch set mJenis to
            // that same entry; only mPaket may change, to the database name when mPaket is empty.
            if (k > -1) {
                try {
                    val pp = dbProduk!!.getProdukNama(mPaket!!)
                    Log.d(TAG, "1$pp")
                    if (!TextUtils.isEmpty(pp)) {
                        mPaket = if (mPaket!!.isNotEmpty()) mPaket!! else pp!!
                        mJenis = wallet.nama_wallet!!.split(",".toRegex()).toTypedArray()[k]
                    } else {
                        mJenis = wallet.nama_wallet!!.split(",".toRegex()).toTypedArray()[k]
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                    mJenis = wallet.nama_wallet!!.split(",".toRegex()).toTypedArray()[k]
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
            e.printStackTrace()
        }
        // Without a "*" in the code, the whole product code is shown as the package.
        resultPaket = if (mPaket!!.isEmpty()) mKode!! else mPaket!!
        // An empty name becomes null, which hides the name view and skips its printed row and
        // divider.
        resultJenis = if (!mJenis.isNullOrEmpty()) mJenis else null
        val regexSukses = Setup.getSukses(this).regexSukses!!
        val logSukses = regexSukses.split("//".toRegex()).toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val logFisik = regexFisik.split("//".toRegex()).toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!
        val logDobel = regexDobel.split("//".toRegex()).toTypedArray()
        // Within one list the first pattern that finds a date is kept. The next list is tried
        // only when that result is empty.
        if (tanggal.isEmpty()) {
            for (s in logSukses) {
                if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty(s, "tanggal")
            }
        }
        if (tanggal.isEmpty()) {
            for (s in logFisik) {
                if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty(s, "tanggal")
            }
        }
        if (tanggal.isEmpty()) {
            for (s in logDobel) {
                if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty(s, "tanggal")
            }
        }
        // A date taken from the message replaces the formatted date. The time row is hidden
        // because the message's date text stands in for both.
        resultTgl = tanggal
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the receipt font to every label, separator and value. head1 gets the bold font last
     * so that it ends up bold.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.nomTv, binding.nomTt, binding.nom)
        changeFont(binding.refTv, binding.refTt, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFontBold(binding.head1)
    }

    /**
     * Fills the receipt views from the computed fields. It passes the nullable admin, total and
     * reference strings so their rows can be hidden. It then starts the logo load and the store
     * header/footer text.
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
        binding.nom.text = rpnom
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
     * A non-empty URL is loaded asynchronously through Glide. When it arrives, the bitmap is
     * converted, the print copy is prepared, and it is shown. With no URL, the launcher icon is
     * used unless the logo layout is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        mBitmap = BitmapUtil.convertImage(resource)
                        setLogo()
                        showImage(mBitmap!!)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        return
                    }
                })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }

        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Layout "0" prints no logo, and layout "2" needs a URL. Otherwise a worker thread centers the
     * logo and scales it to 384 px wide when typePrinter is 0, or 640 px otherwise. A failed step
     * keeps the previous bitmap. Printing before the thread finishes prints without a logo.
     */
    private fun setLogo() {
        val thread: Thread
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (logoLay == "2") {
                if (logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                    return
                }
                thread = Thread {
                    var bmp: Bitmap? = mBitmap

                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }

                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }
                thread.start()
            } else {
                thread = Thread {
                    var bmp: Bitmap? = mBitmap

                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }

                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                    mBitmapPrint = bmp
                }
                thread.start()
            }
        }
    }

    /**
     * Reads the store settings from Util and decides which header and footer views show. It also
     * sets the flags and texts printText uses.
     */
    private fun setTextTemp() {
        val dataToko = Util.dataToko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header block shows when either the name or the address is enabled.
        if (Util.namaToko || Util.alamatToko) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 uses small text both on screen and in print through the "{s}" tag.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to left, center and right. Any other value keeps the
            // earlier tag, starting as "", and the view's current gravity.
            when (Util.iklanPos) {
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
     * With logo layout "1", the logo is hidden from the shared image. The 300 ms delay lets that
     * layout change apply before the preview view is drawn into a bitmap and saved as "struk". The
     * visibility change is not undone afterwards.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        handler.postDelayed({
            val it = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
            SaveAndShare.save(this, it, "struk", null, null)
        }, 300)
    }

    /**
     * Example without quantity: code "DANA25" gives nomVal 25 and tagVal 25000. With code
     * "DANA*50000", tagVal is 50000. Price "Rp 25.850" becomes 25850, which rounds up to bulat
     * 26000. With markup 1000, ttagVal is 27000.
     */
    private fun previewData() {
        regexSn()
        if (mqty.isNullOrEmpty()) {
            resultNom = mKode!!.replace("\\D+".toRegex(), "")
            nomVal = if (resultNom.isNullOrEmpty()) {
                0L
            } else {
                resultNom!!.toLong()
            }
            tagVal = nomVal * 1000
        } else {
            resultNom = mqty!!.replace("\\D+".toRegex(), "")
            nomVal = if (resultNom.isNullOrEmpty()) {
                0L
            } else {
                resultNom!!.toLong()
            }
            tagVal = nomVal
        }
        // resultHarga keeps only the digits of the price, and the dialog shows those digits.
        val harga = mHarga!!.replace("\\D+".toRegex(), "")
        resultHarga = harga

        try {
            // An empty price, or one too large for an Int, throws NumberFormatException. So does a
            // non-numeric markup setting. When caught, the rp strings keep their earlier values
            // and previewPrint becomes false.
            val hargaInt = harga.toInt()
            // The markup applies only when the price is positive, "admpas" is on, and
            // "markhrgwallet" is not "DEFAULT".
            admVal = if (hargaInt > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString("markhrgwallet", "1000") != "DEFAULT") {
                KodeExtension().getString("markhrgwallet", "1000").toLong()
            } else {
                0L
            }
            AppLog.d(admVal.toString())

            bulat = if (hargaInt > 0) {
                if (!KodeExtension().getBoolean("roundup", true)) {
                    hargaInt.toLong()
                } else {
                    // round up to the next thousand
                    val thousands = hargaInt.toDouble() / 1000
                    ceil(thousands).toLong() * 1000
                }
            } else {
                0L
            }
            AppLog.d("$admVal/$bulat")
            ttagVal = bulat + admVal

            AppLog.d(mJual.toString())
            // A JUAL value higher than bulat becomes the total, and the difference becomes the
            // admin fee. JUAL "28.000" with bulat 26000 gives ttagVal 28000 and admVal 2000. A
            // JUAL at or below bulat keeps the computed values.
            if (!mJual.isNullOrEmpty()) {
                var wdl = mJual!!.replace("\\D+".toRegex(), "")
                wdl = if (wdl.isEmpty()) {
                    "0"
                } else {
                    wdl
                }

                if (wdl.toLong() > bulat) {
                    if (wdl.length > 9) {
                        wdl = wdl.substring(0, 9)
                    }

                    ttagVal = wdl.toLong()
                    admVal = ttagVal - bulat
                }
            }

            AppLog.d("$resultNom/$nomVal/$tagVal")
            AppLog.d("$ttagVal/$admVal/$bulat")

            rpnom = formatter.format(tagVal)
            // Mode "1" shows price, admin and total separately. Mode "2" shows the total as the
            // price, with admin 0. Mode "3" shows the total as the price with no admin row. Any
            // other mode shows only the price row, holding the total.
            when (KodeExtension().getString("adminwallet2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat)
                    rpadm = formatter.format(admVal)
                    rpttag = formatter.format(ttagVal)
                }
                "2" -> {
                    rptag = formatter.format(ttagVal)
                    rpadm = formatter.format(0L)
                    rpttag = formatter.format(ttagVal)
                }
                "3" -> {
                    rptag = formatter.format(ttagVal)
                    rpadm = null
                    rpttag = formatter.format(ttagVal)
                }
                else -> {
                    rptag = formatter.format(ttagVal)
                    rpadm = null
                    rpttag = null
                }
            }
        } catch (e: NumberFormatException) {
            AppLog.d(e.toString())
            previewPrint = false
        } catch (e: NullPointerException) {
            AppLog.d(e.toString())
            previewPrint = false
        }

    }

    /**
     * Saturation 0 shows the logo in greyscale on screen only. The bitmap itself is unchanged.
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
     * Sends the receipt to the printer in the same order as the on-screen layout. Rows whose
     * strings are null are skipped.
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
        // pad so the trx id ends at the right edge of the paper
        val spaceCount = if (Util.size == 0) 31 - refidT.length else 45 - refidT.length
        PrintExtension().printTaggedText(refidT + String.format("%s%" + spaceCount + "s", " ", trxidT))
        val tglT = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamT = resources.getString(R.string.jam) + ":" + mJam
        // The time is added to the date line only when no date came from the message, matching the
        // hidden time row on screen.
        PrintExtension().printTaggedText(tglT + if (resultTgl!!.isEmpty()) String.format(BaseActivity.tabLongtgl, " ", jamT) else "")

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        if (resultPaket != null) PrintExtension().printTaggedText(resources.getString(R.string.top_up), resultPaket!!)
        if (resultId != null) PrintExtension().printTaggedText(resources.getString(R.string.tujuan), resultId!!)
        if (rpnom != null) PrintExtension().printTaggedText(resources.getString(R.string.nilai_pulsa), rpnom!!)
        if (KodeExtension().getString("swWallet", "FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // Amounts are taken from the view text, so prices changed in the dialog, which also
        // updates these views, are what get printed.
        if (rptag != null) PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.tag.text.toString())
        if (rpadm != null) PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.adm.text.toString())
        if (rpttag != null) PrintExtension().printTaggedRpBold(resources.getString(R.string.total), binding.ttag.text.toString())

        // resultRef holds the serial number, so the reference block prints only when one exists.
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef)
        }
        if (KodeExtension().getString("swWallet", "FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir){
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                // On failure the advertising text is printed without its position and size tags.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }

        }

        // The barcode encodes the destination number.
        if (isBarcode){
            PrintExtension().printBarcode(resultId)
        }
        // "{reset}" comes first so the closing text is not affected by earlier tags.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * init is sent first. With a print logo, the image is sent, and the text follows on
     * executorService after a 3 second pause, off the UI thread. Without a logo, the text is sent
     * right away. Both paths end with two blank lines and close the progress dialog.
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
            }else {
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
     * The printer connection may change while this screen is away, so the buttons are refreshed on
     * return.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Lets the user enter a selling price. It shows the difference from the cost price, stores the
     * barcode choice, and on confirm recomputes the totals, updates the views, and saves the total
     * to history.
     */
    private fun dialogPreviewHarga() {
        val dialog = AlertDialog.Builder(this).create()
        val inflater = this.layoutInflater
        val dialogBinding = DialogPreviewHargaBinding.inflate(inflater)
        val harga: TextView = dialogBinding.harga
        val jual: TextInputEditText = dialogBinding.jual
        val selisih: TextView = dialogBinding.selisih
        val kirim = dialogBinding.kirim
        val batal = dialogBinding.batal
        val barcode: MaterialCheckBox = dialogBinding.barcode
        val numberStr = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        // decimalFormat is shared with BaseActivity. The watcher below changes its pattern, and
        // that change stays after the dialog closes.
        harga.append(decimalFormat.format(numberStr.toLongOrNull() ?: 0L))

        barcode.isChecked = isBarcode
        barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barWallet", isChecked)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isEmpty()) {
                    selisih.text = "0"
                } else {
                    // The listener is removed while the text is rewritten, so setText does not
                    // call it again. Input "28000" is shown as "28,000" with the cursor at the
                    // end.
                    jual.removeTextChangedListener(this)
                    try {
                        val cleanString = charSequence.toString().replace("[^\\d]".toRegex(), "")
                        val parsed = java.lang.Long.parseLong(cleanString)
                        decimalFormat.applyPattern("#,###,###,###")
                        val formatted = decimalFormat.format(parsed)
                        jual.text!!.clear()
                        jual.setText(formatted)
                        jual.setSelection(jual.text!!.length)
                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }

                    jual.addTextChangedListener(this)
                }

            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val tj = Objects.requireNonNull(jual.text).toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val hj = harga.text.toString().replace("[^\\d]".toRegex(), "").toDouble()
                    val hm = tj - hj
                    decimalFormat.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat.format(hm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        kirim.text = "Set Harga"
        kirim.setOnClickListener {
            if (!TextUtils.isEmpty(jual.text.toString())) {
                // Input with no digits, or too many for a Long, shows an error and leaves the
                // dialog open.
                ttagVal = jual.text.toString().replace("\\D+".toRegex(), "").toLongOrNull() ?: run {
                    jual.error = "Invalid"
                    return@setOnClickListener
                }
                // Unlike previewData, any entered value is accepted here, so admVal is negative
                // when the price entered is below bulat.
                admVal = ttagVal - bulat
                // Each mode refreshes only the rows it showed in previewData. In mode "1" the
                // price row keeps bulat.
                when (KodeExtension().getString("adminwallet2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal)
                        rpttag = formatter.format(ttagVal)

                        binding.adm.text = rpadm
                        binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal)
                        rpttag = formatter.format(ttagVal)

                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal)
                        rpttag = formatter.format(ttagVal)

                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal)
                        binding.tag.text = rptag
                    }
                }

                val db = DbHistory.getInstance(this)!!
                // The new total is saved to history: by the raw REFID parsed as an Int when
                // it parses as one, otherwise by the record found for TRXID. Nothing is saved when
                // neither is set or no record matches.
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet!!)
                    val message = ttagVal.toString()
                    AppLog.d(message)
                    // REFID "123" updates record 123. "000123" parses to the same id.
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), message)
                } else if (!mTrxidGet.isNullOrEmpty()) {
                    AppLog.d(mTrxidGet!!)
                    val historybyTrx: DataHistory? = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(historybyTrx.toString())
                    if (historybyTrx != null) {
                        val message = ttagVal.toString()
                        AppLog.d(message)
                        db.daoHistory().updateJualHistory(historybyTrx.id!!, message)
                    }
                }
                dialog.dismiss()
            } else {
                jual.error = "Empty"
            }
        }
        batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogBinding.root)
        // Clears the default dialog window background so only the inflated layout is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    companion object {
        /**
         * Tag for the Log calls in regexSn.
         */
        private const val TAG = "PreviewWallet"
    }
}
