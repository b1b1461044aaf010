/*
 * Shows and prints a receipt for a completed game top-up. onCreate reads the transaction from the
 * intent extras and pulls the serial out of the raw message using configured regex sets.
 * previewData then works out the rounded price, admin fee and total, and setTextData fills the
 * on-screen receipt and starts loading the logo. The logo load builds mBitmapPrint on a worker
 * thread, and hsPrintBl prints it before the text that printText builds from the same fields. The
 * price dialog can override the selling total, which changes the shown rows, the values printText
 * reads and the stored history row.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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
import com.zalsato.databinding.PreviewGamesBinding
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
import kotlin.math.ceil

class PreviewGames : BaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate before any other method runs; the price dialog shadows this name with its
     * own binding and reaches this one through this@PreviewGames.
     */
    lateinit var binding: PreviewGamesBinding
    /**
     * Product name from the intent; when present it wins over the product code as the printed
     * package name.
     */
    var mProduk: String? = null
    var mNama: String? = null
    /**
     * Game type label found by regexSn in the configured game list; it stays null when no entry
     * matches, and then the type line is neither shown nor printed.
     */
    private var mJenis: String? = null
    /**
     * Raw price text from the intent; previewData keeps only its digits.
     */
    var mHarga: String? = null
    /**
     * Selling price stored earlier for this transaction, if any; previewData uses it as the total
     * when it is above the rounded price.
     */
    private var mJual: String? = null
    var mMessage: String? = null
    var mnomorTujuan: String? = null
    /**
     * Starts as the product code from the intent, but regexSn may replace it with the product name
     * from DBProduk.
     */
    var mKode: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTgl: String? = null
    /**
     * Display value for the transaction id, "-" when the intent gave none.
     */
    var mTrxid: String? = null
    var mSn: String? = null
    /**
     * Raw transaction message that the regex sets parse for the serial and the date.
     */
    var mSg: String? = null
    /**
     * Digits of the incoming reference id, zero-padded to six places, or "-" when it has no
     * digits.
     */
    var mRefid: String? = null
    /**
     * Raw ids from the intent, kept unchanged so the price dialog can find the history row to
     * update.
     */
    var mTrxidGet: String? = null
    var mRefidGet: String? = null

    var mBitmap: Bitmap? = null
    /**
     * Written by the logo worker thread in setLogo and read on the main thread in hsPrintBl, hence
     * volatile; it stays null when the layout prints no logo or the thread has not finished yet.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null

    /**
     * Digits of the price, later shown by the price dialog as the base price.
     */
    var resultHarga: String? = null
    var resultId: String? = null
    /**
     * Values read by printText; a null or empty value leaves that line off the receipt.
     */
    var cekHarga: String? = null
    var resultPaket: String? = null
    private var resultJenis: String? = null
    var resultRef: String? = null
    var resultNama: String? = null
    var resultTgl: String? = null
    /**
     * Formatted price, admin fee and total. previewData or the price dialog set them, and a null
     * rpadm or rpttag leaves that row off the printout.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null

    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    private var akhiran: String? = null

    /**
     * Set by setTextTemp to record whether the shop name, address and advert blocks are enabled,
     * so printText prints the same blocks the preview shows.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false

    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    /**
     * Price rounded up to a whole thousand (or left as is when rounding is off); the admin fee is
     * always measured against this value.
     */
    var bulat = 0
    /**
     * Admin fee and total; by the time previewData finishes, ttagVal equals bulat plus admVal.
     */
    var nomVal = 0
    private var logoLay: String? = null
    private var logoUrl: String? = null

    var viewModel: PesanViewModel? = null
    var dbProduk: DBProduk? = null
    /**
     * Groups digits by thousands, using the separator of the default locale.
     */
    private val formatter = DecimalFormat("#,###,###")

    /**
     * Cleared when the price cannot be parsed.
     */
    var previewPrint = true
    var contentUri: Uri? = null

    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    var produkGet: String? = null

    var isBarcode = false

    /**
     * onCreate needs a TANGGAL extra: the !! calls and stringToDate on it fail without one.
     */
    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewGamesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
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
        // stringToDate gets the current time, likely as the fallback when the text cannot be
        // parsed.
        val getDate = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(getDate)
        mJam = jamFormat.format(getDate)
        // Example: a REFID of "RF-123" is stripped to "123" and padded to "000123", while "ABC"
        // has no digits, so toLongOrNull gives null and the result is "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else Regex("\\D+").replace(
            mRefidGet!!, ""
        ).toLongOrNull()?.let { java.lang.String.format("%06d", it) } ?: "-"
        // The three regex sets (success, physical, double) are applied in turn. Each set may hold
        // several patterns joined by "//", and each pattern that returns a non-empty map
        // overwrites mSn, so the last match across all sets wins.
        val sukses = Setup.getSukses(this)
        val uregex = sukses.regexSukses
        val fisik = sukses.regexFisik
        val dobel = sukses.regexDobel
        if (uregex!!.isNotEmpty()) {
            // Patterns that carry the (?s) flag get the message with its line breaks; the others
            // get the message with clearEnter applied.
            val ssg = if (uregex.contains("(?s)")) mSg else mSg!!.clearEnter()
            val ureg =
                Regex("//").split(
                    uregex, 0
                )
            for (readDetail in ureg) {
                val mapDetail = regexReturnMap(ssg!!, readDetail)
                if (!mapDetail.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(mapDetail, "sn")
                }
            }
        }
        if (fisik!!.isNotEmpty()) {
            val ssg = if (fisik.contains("(?s)")) mSg else mSg!!.clearEnter()
            val fregex =
                Regex("//").split(
                    fisik, 0
                )
            for (readDetail in fregex) {
                val mapDetail = regexReturnMap(ssg!!, readDetail)
                if (!mapDetail.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(mapDetail, "sn")
                }
            }
        }
        if (dobel!!.isNotEmpty()) {
            val ssg = if (dobel.contains("(?s)")) mSg else mSg!!.clearEnter()
            val dregex =
                Regex("//").split(
                    dobel, 0
                )
            for (readDetail in dregex) {
                val mapDetail = regexReturnMap(ssg!!, readDetail)
                if (!mapDetail.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(mapDetail, "sn")
                }
            }
        }
        // A logo URL saved in preferences takes priority over the one from the logo setup.
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoPref = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoPref)) {
            logo.logoUrl
        } else {
            logoPref
        }
        // Order matters: previewData must run before setTextData, because it calls regexSn and
        // fills the price strings, and regexSn may also replace mTanggal, all of which setTextData
        // shows.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read after the UI is built; the price dialog can flip and persist it later, and
        // printText checks it when printing.
        isBarcode = KodeExtension().getBoolean("barGames", false)
    }


    @SuppressLint("UseSwitchCompatOrMaterialCode", "SetTextI18n")
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        // The heading is head_beli followed by the configured games label; printText prints this
        // same text in bold.
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).gamesText!!)

        // Stores the chosen tab label under swGame; updateStruk and printText only recognise
        // "FULL" and "MINI".
        binding.strukSwitch.setOnSwitchListener { index, label ->
            KodeExtension().putString("swGame", label)
            updateStruk()
        }
        // Tab 1 stands for FULL, and any other stored value selects tab 0.
        binding.strukSwitch.selectedTab = if (KodeExtension().getString("swGame", "FULL")=="FULL") 1 else 0

        updateStruk()
    }

    /**
     * MINI hides the payment separator and the footer on screen, matching what printText leaves
     * out in that mode.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swGame", "FULL")) {
            "FULL" -> {
                visibleViews(binding.garisbyrLay, binding.footLay)
            }
            "MINI" -> {
                goneViews(binding.garisbyrLay, binding.footLay)
            }
        }
    }

    /**
     * Shows Connect while no printer is attached and Print once one is. Mode 0 checks the
     * Bluetooth printer object and mode 1 checks the USB connection; any other mode leaves both
     * buttons as they are.
     */
    private fun updateLay() {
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
                if (ConnectActivity.usbCtrl!!.isConnect()) {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                } else {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each when block checks one button id, so a click runs only the action for that id; Connect
     * closes this screen.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_print -> hsPrint()
        }
        when (view.id) {
            R.id.shared -> sharedChoice()
        }
        when (view.id) {
            R.id.button_connect -> finish()
        }
        when (view.id) {
            R.id.fab_set -> dialogPreviewHarga()
        }
    }

    /**
     * Fills the receipt fields from the message and the game settings: the serial becomes the
     * reference, the destination number becomes the player id, and the date comes from the message
     * when one is found.
     */
    private fun regexSn() {
        var resRef = ""

        resultRef = mSn
        resultId = mnomorTujuan
        try {
            val hargaGame = Setup.getHargaGame(this)
            // Digits are dropped from the code before matching; for example "ML86" becomes "ML"
            // and matches a harga_game entry such as "x.ML", whose second dot-separated part is
            // compared.
            val kode = mKode!!.replace("\\d+".toRegex(), "").uppercase(Locale.ROOT)
            val hargas = hargaGame.harga_game.split(",".toRegex()).toTypedArray()
            var hargaPos = -1
            // The loop does not break, so when several entries match, the last one sets hargaPos.
            for (i in hargas.indices) {
                val hSplit = hargas[i].split("\\.".toRegex()).toTypedArray()
                // An entry without a dot has no index 1. The outer catch then ends the lookup, so
                // mJenis stays as it was.
                val hKode = hSplit[1].uppercase(Locale.ROOT)
                if (hKode == kode) {
                    hargaPos = i
                }
            }
            if (hargaPos > -1) {
                try {
                    val produkNama = dbProduk!!.getProdukNama(mKode!!)
                    if (!TextUtils.isEmpty(produkNama)) {
                        mKode = produkNama
                    }
                    // nama_game is read by the same index as harga_game, so both lists must line
                    // up entry for entry.
                    val namaGame = hargaGame.nama_game.split(",".toRegex()).toTypedArray()
                    mJenis = namaGame[hargaPos]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses mKode here, which may by now be the product name from DBProduk.
        resultPaket = if (mProduk.isNullOrEmpty()) mKode else mProduk
        resultJenis = mJenis

        val sukses = Setup.getSukses(this)
        // Unlike onCreate, these patterns are applied to the raw message without clearEnter.
        val uregex = sukses.regexSukses!!.split("//".toRegex()).toTypedArray()
        val fregex = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val dregex = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()

        // keep the first date found across all regex sets
        if (resRef.isEmpty()) {
            for (readDetail in uregex) {
                if (resRef.isEmpty()) resRef = regexReturnEmpty(mSg, readDetail, "tanggal")
            }
        }
        if (resRef.isEmpty()) {
            for (readDetail in fregex) {
                if (resRef.isEmpty()) resRef = regexReturnEmpty(mSg, readDetail, "tanggal")
            }
        }
        if (resRef.isEmpty()) {
            for (readDetail in dregex) {
                if (resRef.isEmpty()) resRef = regexReturnEmpty(mSg, readDetail, "tanggal")
            }
        }
        resultTgl = resRef

        // A date found in the message replaces the formatted intent date, and the separate time
        // row is hidden; printText leaves out the time in the same case.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changePreview() {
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

    @SuppressLint("SetTextI18n")
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        setOrHide(binding.lpaket, binding.jenis, resultJenis)
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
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
     * With a URL, Glide loads it as a bitmap and the result is converted, prepared for printing
     * and shown. With no URL, the launcher icon is used, except when logo layout "2" is set, where
     * no logo is shown.
     */
    fun getLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(url)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                            // if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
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
     * Builds the printable logo from mBitmap. Layout "0" prints no logo, and "2" prints none when
     * no logo URL is set. Otherwise a worker thread centres the image and scales it to the width
     * that typePrinter selects. If centring fails, the unscaled original is used; if scaling
     * fails, the centred image is kept.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            when (logoLay) {
                "0" -> mBitmapPrint = null
                "2" -> if (logoUrl!!.isEmpty()) mBitmapPrint = null else Thread {
                    var bmp: Bitmap? = mBitmap!!
                    try {
                        bmp = BitmapUtil.createImageCenter(mBitmap!!)
                    } catch (e: Exception) {
                        e.stackTrace
                    }

                    val c = if (typePrinter == 0) 384 else 640
                    try {
                        bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, c)
                    } catch (ex: Exception) {
                        ex.stackTrace
                    }
                    mBitmapPrint = bmp
                }.start()
                else -> {
                    Thread {
                        var bmp: Bitmap? = mBitmap!!
                        try {
                            bmp = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) { e.stackTrace }

                        val c = if (typePrinter == 0) 384 else 640
                        try {
                            bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, c)
                        } catch (ex: Exception) {
                            ex.stackTrace
                        }
                        mBitmapPrint = bmp
                    }.start()
                }
            }
        }
    }
    /**
     * Tags put in front of the advert text when it is printed: "{s}" for the small size and an
     * alignment tag for its position.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    var iklanSizeAwal: String = ""
    var iklanSizeAkhir: String = ""

    @SuppressLint("SetTextI18n")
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

            // Size 0 means small: the preview uses the small font and the printout gets the "{s}"
            // tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }

            // Positions 0, 1 and 2 map to left, centre and right on screen and in print; any other
            // value keeps the earlier iklanPos and gravity.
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

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Layout "1" hides the logo from the shared image. Capture waits 300 ms after the visibility
     * change so the new layout is drawn first; the view is then saved and shared as "struk". The
     * logo is not shown again afterwards.
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE else binding.logoInput.visibility =
            View.VISIBLE
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Works out the price rows. Example: a price of "Rp 12.500" gives 12500, which rounds up to
     * 13000. With admpas on and markhrggames "1000", the fee is 1000 and the total 14000. A stored
     * selling price of 15000 is above 13000, so it becomes the total and the fee becomes 2000.
     */
    private fun previewData() {
        regexSn()
        val hrg = mHarga!!.replace("\\D+".toRegex(), "")
        resultHarga = hrg
        var nominal: Int
        try {
            val nom = hrg.toInt()
            // The fee applies only when the price is positive, admpas is on and markhrggames is
            // not "DEFAULT"; a non-numeric markhrggames throws, which the catch below handles.
            admVal =
                if (nom > 0 && KodeExtension().getBoolean("admpas", false) && KodeExtension().getString("markhrggames", "1000") != "DEFAULT") Integer.valueOf(KodeExtension().getString("markhrggames", "1000")) else 0
            nominal =
                if (nom > 0) if (KodeExtension().getBoolean("roundup", true)) ceil(nom.toDouble() / 1000).toInt() * 1000 else nom else 0
        } catch (e: NumberFormatException) {
            previewPrint = false
            return
        } catch (e: NullPointerException) {
            previewPrint = false
            return
        }
        try {
            bulat = nominal
            ttagVal = nominal + admVal
            if (!mJual.isNullOrEmpty()) {
                val qty = mJual!!.replace("\\D+".toRegex(), "")
                // A selling price no higher than the rounded price leaves the total alone, but the
                // fee is still recomputed as total minus rounded price.
                val p = if (qty.isEmpty()) "0" else qty
                if (p.toInt() > bulat) {
                    ttagVal = p.toInt()
                }
                admVal = ttagVal - bulat
            }
            // admingames2 chooses the rows. "1" shows the rounded price, the fee and the total.
            // "2" shows the fee as 0 and both price rows as the total. "3" drops the fee row. Any
            // other value keeps only the price row, set to the total.
            rptag = when (KodeExtension().getString("admingames2", "4")) {
                "1" -> {
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                    formatter.format(bulat.toLong())
                }
                "2" -> {
                    rpadm = formatter.format(0.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                    formatter.format(ttagVal.toLong())
                }
                "3" -> {
                    rpadm = null
                    rpttag = formatter.format(ttagVal.toLong())
                    formatter.format(ttagVal.toLong())
                }
                else -> {
                    rpadm = null
                    rpttag = null
                    formatter.format(ttagVal.toLong())
                }
            }
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }


    /**
     * Shows the logo in the preview with saturation set to 0, so it appears grey, which only
     * affects the on-screen preview.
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
     * Sends the receipt as tagged text to the printer in the same order and with the same optional
     * blocks as the preview. The money rows use the current on-screen values, so changes from the
     * price dialog are printed.
     */
    @SuppressLint("SetTextI18n")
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
        // The line width in characters depends on the receipt size setting.
        val limit = if (Util.getSize() == 0) 31 else 45
        // Puts the transaction id on the right of the reference id. With width 31 and a
        // 10-character reference part, the pattern becomes "%s%21s": one space, then the id
        // right-aligned in 21 columns.
        PrintExtension().printTaggedText(refid + java.lang.String.format(
            "%s%" + (limit - refid.length) + "s",
            " ",
            trxid
        ))
        val tanggal = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is added only when no date was taken from the message, because that date
        // replaces both fields.
        PrintExtension().printTaggedText(tanggal + (if (resultTgl!!.isEmpty()) java.lang.String.format(
            tabLongtgl,
            " ",
            jam
        ) else ""))
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.top_up),
                resultPaket!!
            )
        }
        if (resultId != null) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.player_id),
                resultId!!
            )
        }
        // Only the FULL receipt prints the separator before the payment rows and the footer.
        if (KodeExtension().getString("swGame", "FULL")=="FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.total_harga),
                binding.tag.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_harga2),
                binding.ttag.text.toString()
            )
        }

        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swGame", "FULL")=="FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())

            try {
                // The advert is printed with its position and size tags first. If that throws, it
                // is printed again without the tags.
                PrintExtension().printTaggedText("$iklanPos$iklanSize$akhirGet")
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        // The barcode encodes the player id.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }

        // The closing text is printed after a reset tag, aligned left and small.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * When a logo bitmap is ready, it is printed first and the text follows after a 3-second pause
     * on executorService, so the text comes after the image. Without a bitmap, the text is printed
     * right away. Each path ends by closing the progress dialog.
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
     * Refreshes the Connect and Print buttons whenever the screen returns, because the printer
     * connection may have changed meanwhile.
     */
    public override fun onResume() {
        super.onResume()
        updateLay()
    }


    @SuppressLint("SetTextI18n")
    private fun dialogPreviewHarga() {
        val prevDialog = AlertDialog.Builder(
            this
        ).create()
        val binding = DialogPreviewHargaBinding.inflate(layoutInflater)
        val harga = binding.harga
        val jual = binding.jual
        val selisih = binding.selisih
        val hrg = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.text = "Rp. "
        harga.append(decimalFormat.format(hrg.toLongOrNull() ?: 0L))
        // The barcode choice is stored under barGames and read again in onCreate.
        binding.barcode.isChecked = isBarcode
        binding.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barGames", isBarcode)
        }
        jual.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    selisih.setText("0")
                } else {
                    // The listener is removed while the field is rewritten; otherwise setText
                    // would call it again and keep reformatting. It is added back afterwards.
                    jual.removeTextChangedListener(this)
                    try {
                        val v = java.lang.Long.valueOf(s.toString().replace("[^\\d]".toRegex(), ""))
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString = decimalFormat.format(v)

                        //setting text after format to EditText
                        jual.text!!.clear()
                        jual.setText(formattedString)
                        // The cursor is moved to the end, since replacing the text would otherwise
                        // move it.
                        jual.setSelection(jual.text!!.length)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    jual.addTextChangedListener(this)
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val jualStr = jual.text.toString().replace("[^\\d]".toRegex(), "")
                    val hargaStr = harga.text.toString().replace("[^\\d]".toRegex(), "")
                    val selisih2 = jualStr.toDouble() - hargaStr.toDouble()
                    decimalFormat.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat.format(selisih2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.kirim.text = "Set Harga"
        binding.kirim.setOnClickListener {
            if (!TextUtils.isEmpty(jual.text)) {
                // A value too large for Int fails toIntOrNull, marks the field invalid and keeps
                // the dialog open.
                ttagVal = jual.text.toString().replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    jual.error = "Invalid"
                    return@setOnClickListener
                }
                // The fee is again total minus rounded price. For example, 15000 - 13000 = 2000.
                admVal = ttagVal - bulat
                // Each admingames2 mode updates only the rows it shows. Mode "1" keeps the rounded
                // price row, and the other modes set the price row to the total.
                when (KodeExtension().getString("admingames2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewGames.binding.adm.text = rpadm
                        this@PreviewGames.binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewGames.binding.tag.text = rptag
                        this@PreviewGames.binding.ttag.text = rpttag
                    }
                    "3" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        this@PreviewGames.binding.tag.text = rptag
                        this@PreviewGames.binding.ttag.text = rpttag
                    }
                    else -> {
                        rptag = formatter.format(ttagVal.toLong())
                        this@PreviewGames.binding.tag.text = rptag
                    }
                }
                val db = DbHistory.getInstance(this)!!
                // A numeric REFID is used directly as the history row id. Otherwise the row is
                // looked up by transaction id, and nothing is stored if no row is found.
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet)
                    val stringJual = ttagVal.toString()
                    AppLog.d(stringJual)
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), stringJual)
                } else {
                    if (!mTrxidGet.isNullOrEmpty()) {
                        AppLog.d(mTrxidGet)
                        val history = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                        AppLog.d(history.toString())
                        if (history != null) {
                            val stringJual = ttagVal.toString()
                            AppLog.d(stringJual)
                            db.daoHistory().updateJualHistory(history.id!!, stringJual)
                        }
                    }
                }

                prevDialog.dismiss()
            } else {
                jual.error = "Empty"
            }
        }
        binding.batal.setOnClickListener { prevDialog.dismiss() }
        prevDialog.setView(binding.root)
        prevDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        prevDialog.show()
    }

}
