/*
 * Shows a receipt preview for a voucher purchase and prints or shares it. onCreate reads the
 * transaction values from the intent extras and pulls the serial number out of the reply message
 * with the configured patterns. It then runs previewData, which first calls regexSn to work out
 * the operator, package name and date and then computes the price rows. setTextData fills the
 * views and starts the logo load. The logo arrives asynchronously, and setLogo builds the printer
 * copy on a worker thread into the volatile mBitmapPrint, which hsPrintBl reads at print time. The
 * price dialog can later rewrite the price fields and the stored history row.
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
import com.zalsato.databinding.PreviewVoucherBinding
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
import java.util.Objects
import kotlin.math.ceil

class PreviewVoucher : BaseActivity(), View.OnClickListener {

    lateinit var binding: PreviewVoucherBinding

    /**
     * Logo bitmap shown on screen; set by getLogo, either from the loaded image or from the
     * launcher icon.
     */
    var mBitmap: Bitmap? = null
    /**
     * Printer copy of the logo, written by the worker thread in setLogo and read on the print
     * path, so it is volatile. It stays null until that thread finishes, and in that case printing
     * goes ahead without a logo.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var mTgl: String? = null
    var mKode: String? = null
    var mSn: String? = null
    var mHarga: String? = null
    var mnomorTujuan: String? = null
    var mMessage: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mSg: String? = null
    /**
     * Selling price passed in the JUAL extra. When it parses above the rounded price, previewData
     * uses it as the total.
     */
    private var mJual: String? = null
    var mNama: String? = null
    var cekHarga: String? = null
    var produkGet: String? = null
    var resultTgl: String? = null
    var resultRef: String? = null
    var resultHarga: String? = null
    var resultId: String? = null
    var resultPaket: String? = null
    var resultNama: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    /**
     * These hold the numeric price parts from previewData. bulat is the rounded base price, admVal
     * the markup, and ttagVal the total, which the dialog can overwrite.
     */
    var tagVal: Int = 0
    var admVal: Int = 0
    var bulat: Int = 0
    var ttagVal: Int = 0

    private var logoLay: String? = null
    private var akhiran: String? = null
    private var logoUrl: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null

    /**
     * Flags set by setTextTemp that tell printText which header and footer blocks to print.
     */
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAwal: Boolean = false
    var bAkhir: Boolean = false
    var isBarcode: Boolean = false

    var dbProduk: DBProduk? = null
    /**
     * Formats whole rupiah values with grouping separators, for example 12000 becomes 12,000 in a
     * locale that groups with commas.
     */
    private val formatter = DecimalFormat("#,###,###")

    // viewmodel
    var viewModel: PesanViewModel? = null
    var contentUri: Uri? = null
    /**
     * Cleared by previewData when the price cannot be parsed.
     */
    var previewPrint = true
    var regexCek: String = ""
    var hargaSplit: String = ""
    var regexSplit: String = ""
    var iklanSize: String = ""
    var iklanPos: String = ""

    /**
     * Bound to the looper of the thread that creates the activity. sharedImage uses it to post the
     * delayed capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dbProduk = DBProduk.getInstance(this)
        // Each extra is read with a non-null assertion on the extras bundle, so this activity must
        // be started with extras present. TANGGAL, HARGA and MSG are dereferenced later without
        // checks.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // mTgl is parsed to a date, with the current time passed as the second argument. Date and
        // time are then split into two strings with the shared formats.
        val date = mTgl!!.stringToDate(System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // Empty or missing ids are shown as "-". For the ref id, every non-digit is removed and
        // the rest is zero-padded to six digits, so "RF-123" gives "000123". Input with no digits,
        // or more digits than a Long holds, gives "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        // The three pattern settings are each a list of regexes separated by "//". All three are
        // scanned in turn.
        val regexSukses: String = Setup.getSukses(this).regexSukses!!
        val regexFisik: String = Setup.getSukses(this).regexFisik!!
        val regexDobel: String = Setup.getSukses(this).regexDobel!!

        // When a pattern contains the (?s) flag it runs on the raw message. Otherwise the message
        // first goes through clearEnter. Every pattern that yields a non-empty map overwrites mSn,
        // so the last matching pattern of the last set wins.
        if (regexSukses.isNotEmpty()) {
            val cekMsg: String = if (regexSukses.contains("(?s)")) mSg!! else
                mSg!!.clearEnter()
            val scan = regexSukses.split("//".toRegex()).toTypedArray()
            for (loop in scan) {
                val map = cekMsg.regexReturnMap(loop)
                if (!map.isNullOrEmpty()) {
                    mSn = map.mapReturnEmpty("sn")
                }
            }
        }

        if (regexFisik.isNotEmpty()) {
            val cekMsg: String = if (regexFisik.contains("(?s)")) mSg!! else
                mSg!!.clearEnter()
            val splitFisik = regexFisik.split("//".toRegex()).toTypedArray()
            for (loop in splitFisik) {
                val map = cekMsg.regexReturnMap(loop)
                if (!map.isNullOrEmpty()) {
                    mSn = map.mapReturnEmpty("sn")
                }
            }
        }

        if (regexDobel.isNotEmpty()) {
            val cekMsg: String = if (regexDobel.contains("(?s)")) mSg!! else
                mSg!!.clearEnter()
            val splitDobel = regexDobel.split("//".toRegex()).toTypedArray()
            for (loop in splitDobel) {
                val map = cekMsg.regexReturnMap(loop)
                if (!map.isNullOrEmpty()) {
                    mSn = map.mapReturnEmpty("sn")
                }
            }
        }

        // logoLay picks the logo mode and akhiran is the closing text printed last. A logo URL
        // saved in preferences takes precedence over the setup URL.
        val setupLogo = Setup.getLogo(this)
        logoLay = setupLogo.logoLay
        akhiran = setupLogo.akhiran

        val mLogo = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(mLogo)) setupLogo.logoUrl else mLogo

        // Order matters here. setPrefix and the separator setup run before previewData, which must
        // finish before setTextData, because setTextData reads the result fields and the rp
        // strings previewData sets.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Barcode printing is a saved preference that the checkbox in the price dialog toggles.
        isBarcode = KodeExtension().getBoolean("barVoucher", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }

        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).vdataText!!)

        // Choosing a tab stores its text under swVoucher and reapplies the layout. printText reads
        // the same key to decide whether to print the payment separator and the footer.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swVoucher", tabText)
            updateStruk()
        }
        // Tab 1 is selected when the stored value is FULL and tab 0 otherwise.
        binding.strukSwitch.setSelectedTab(if( KodeExtension().getString("swVoucher", "FULL") == "FULL" ) 1 else 0)

        updateStruk()
    }

    private fun updateStruk() {
        val stringLay = KodeExtension().getString("swVoucher", "FULL")
        // Only the values FULL and MINI change visibility. Any other stored value leaves the views
        // as they were.
        if( stringLay == "FULL" ) {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if( stringLay == "MINI" ) {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // The button shown depends on printer state. Mode 0 checks the shared Bluetooth printer
        // reference and mode 1 the USB controller. Print shows only when connected, Connect only
        // when not. Other modes leave both buttons untouched.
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
     * The connect button only closes this screen. onResume reruns updateLay whenever the activity
     * comes back to the front.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) dialogPreviewHarga()
    }

    private fun regexSn() {
        // A 16-character serial is regrouped into blocks of four, so "1234567890123456" becomes
        // "1234-5678-9012-3456". Any other length is kept as is.
        resultRef = mSn
        if (resultRef!!.length == 16) {
            val sn1 = resultRef!!.substring(0, 4)
            val sn2 = resultRef!!.substring(4, 8)
            val sn3 = resultRef!!.substring(8, 12)
            val sn4 = resultRef!!.substring(12, 16)
            resultRef = "$sn1-$sn2-$sn3-$sn4"
        }
        resultHarga = mHarga
        resultId = mnomorTujuan
        // The operator prefix is always four characters starting with 0. "0812345" gives "0812",
        // and "812345" gives "0" plus "812". The first list in the chain that contains the prefix
        // sets the name. With no match resultNama is empty, and it stays null only when there is
        // no destination number.
        if (mnomorTujuan != null) {
            val operator = if (mnomorTujuan!!.take(1) == "0")
                mnomorTujuan!!.take(4)
            else
                "0" + mnomorTujuan!!.take(3)
            resultNama = if (xl.contains(operator))
                "XL"
            else if (axis.contains(operator))
                "AXIS"
            else if (telkomsel.contains(operator))
                "TELKOMSEL"
            else if (three.contains(operator))
                "THREE"
            else if (smart.contains(operator))
                "SMART"
            else if (indosat.contains(operator))
                "INDOSAT"
            else
                ""
        }

        /* Cari nama paket dari daftar harga transfer operator */
        try {
            // Looks up the package name for the product code. Digits are stripped from mKode and
            // the rest is uppercased, so "XYZ5" gives "XYZ".
            val hargaSplit = Setup.getHargaTransfer(this)
            val kode = mKode!!.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            var split = 0
            var i = -1

            if (resultNama != null) {
                when (resultNama) {
                    "INDOSAT" -> {
                        // The transfer setting is split on commas into groups and each group on
                        // semicolons into entries. The part after the first dot of each entry is
                        // compared with the code, and i ends as the index of the last matching
                        // group. With "1.ABC;2.ABD,3.XYZ" and code XYZ, i is 1.
                        val hInt = hargaSplit.indosatTransfer.split(",".toRegex()).toTypedArray()
                        while (split < hInt.size) {
                            for (hJ in hInt[split].split(";".toRegex()).toTypedArray()) {
                                val mHrg = hJ.split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                                if (mHrg == kode) {
                                    i = split
                                }
                            }
                            split++
                        }
                        // A name from the product database is preferred. Otherwise the i-th
                        // comma-separated operator name is appended, so "Satu,Dua" turns "XYZ5"
                        // into "XYZ5-Dua". A database exception falls back to the same appended
                        // form.
                        if (i > -1) {
                            try {
                                var produkNama = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(produkNama)) {
                                    produkNama = mKode + "-" + hargaSplit.indosatNama!!.split(",".toRegex()).toTypedArray()[i]
                                }
                                mKode = produkNama
                            } catch (ex: java.lang.Exception) {
                                mKode = mKode + "-" + hargaSplit.indosatNama!!.split(",".toRegex()).toTypedArray()[i]
                            }
                        }
                    }
                    "TELKOMSEL" -> {
                        // Same group scan and naming as the first branch, using this operator's
                        // transfer and name lists.
                        val hInt = hargaSplit.telkomselTransfer.split(",".toRegex()).toTypedArray()
                        while (split < hInt.size) {
                            for (hJ in hInt[split].split(";".toRegex()).toTypedArray()) {
                                val mHrg = hJ.split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                                if (mHrg == kode) {
                                    i = split
                                }
                            }
                            split++
                        }
                        if (i > -1) {
                            try {
                                var produkNama = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(produkNama)) {
                                    produkNama = mKode + "-" + hargaSplit.telkomselNama!!.split(",".toRegex()).toTypedArray()[i]
                                }
                                mKode = produkNama
                            } catch (ex: java.lang.Exception) {
                                mKode = mKode + "-" + hargaSplit.telkomselNama!!.split(",".toRegex()).toTypedArray()[i]
                            }
                        }
                    }
                    "XL" -> {
                        // Same group scan and naming as the first branch, using this operator's
                        // transfer and name lists.
                        val hInt = hargaSplit.xlTransfer.split(",".toRegex()).toTypedArray()
                        while (split < hInt.size) {
                            for (hJ in hInt[split].split(";".toRegex()).toTypedArray()) {
                                val mHrg = hJ.split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                                if (mHrg == kode) {
                                    i = split
                                }
                            }
                            split++
                        }
                        if (i > -1) {
                            try {
                                var produkNama = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(produkNama)) {
                                    produkNama = mKode + "-" + hargaSplit.xlNama!!.split(",".toRegex()).toTypedArray()[i]
                                }
                                mKode = produkNama
                            } catch (ex: java.lang.Exception) {
                                mKode = mKode + "-" + hargaSplit.xlNama!!.split(",".toRegex()).toTypedArray()[i]
                            }
                        }
                    }
                    "AXIS" -> {
                        // Same group scan and naming as the first branch, using this operator's
                        // transfer and name lists.
                        val hInt = hargaSplit.axisTransfer.split(",".toRegex()).toTypedArray()
                        while (split < hInt.size) {
                            for (hJ in hInt[split].split(";".toRegex()).toTypedArray()) {
                                val mHrg = hJ.split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                                if (mHrg == kode) {
                                    i = split
                                }
                            }
                            split++
                        }

                        if (i > -1) {
                            try {
                                var produkNama = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(produkNama)) {
                                    produkNama = mKode + "-" + hargaSplit.axisNama!!.split(",".toRegex()).toTypedArray()[i]
                                }
                                mKode = produkNama
                            } catch (ex: java.lang.Exception) {
                                mKode = mKode + "-" + hargaSplit.axisNama!!.split(",".toRegex()).toTypedArray()[i]
                            }
                        }
                    }
                    "SMART" -> {
                        // Same group scan and naming as the first branch, using this operator's
                        // transfer and name lists.
                        val hInt = hargaSplit.smartTransfer.split(",".toRegex()).toTypedArray()
                        while (split < hInt.size) {
                            for (hJ in hInt[split].split(";".toRegex()).toTypedArray()) {
                                val mHrg = hJ.split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                                if (mHrg == kode) {
                                    i = split
                                }
                            }
                            split++
                        }
                        if (i > -1) {
                            try {
                                var produkNama = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(produkNama)) {
                                    produkNama = mKode + "-" + hargaSplit.smartNama!!.split(",".toRegex()).toTypedArray()[i]
                                }
                                mKode = produkNama
                            } catch (ex: java.lang.Exception) {
                                mKode = mKode + "-" + hargaSplit.smartNama!!.split(",".toRegex()).toTypedArray()[i]
                            }
                        }
                    }
                    "THREE" -> {
                        // Same group scan and naming as the first branch, using this operator's
                        // transfer and name lists.
                        val hInt = hargaSplit.threeTransfer.split(",".toRegex()).toTypedArray()
                        while (split < hInt.size) {
                            for (hJ in hInt[split].split(";".toRegex()).toTypedArray()) {
                                val mHrg = hJ.split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                                if (mHrg == kode) {
                                    i = split
                                }
                            }
                            split++
                        }
                        if (i > -1) {
                            try {
                                var produkNama = dbProduk!!.getProdukNama(mKode!!)
                                if (TextUtils.isEmpty(produkNama)) {
                                    produkNama = mKode + "-" + hargaSplit.threeNama!!.split(",".toRegex()).toTypedArray()[i]
                                }
                                mKode = produkNama
                            } catch (ex: java.lang.Exception) {
                                mKode = mKode + "-" + hargaSplit.threeNama!!.split(",".toRegex()).toTypedArray()[i]
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // resultPaket holds the code after any renaming above, and the preview and the print both
        // show it.
        resultPaket = mKode

        // The same three pattern sets are split again so the date can be searched with the tanggal
        // group, on the message as received.
        val regxSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val regxFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val regxDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()

        // Each set is searched only while no date has been found. Inside a set the first pattern
        // that finds a date is kept.
        var hasil = ""
        if (hasil.isEmpty()) {
            for (loop in regxSukses) {
                if (hasil.isEmpty()) hasil = mSg.regexReturnEmpty(loop, "tanggal")
            }
        }
        if (hasil.isEmpty()) {
            for (loop in regxFisik) {
                if (hasil.isEmpty()) hasil = mSg.regexReturnEmpty(loop, "tanggal")
            }
        }
        if (hasil.isEmpty()) {
            for (loop in regxDobel) {
                if (hasil.isEmpty()) hasil = mSg.regexReturnEmpty(loop, "tanggal")
            }
        }
        resultTgl = hasil

        // A date found in the message replaces the formatted intent date and hides the time row.
        // printText also leaves out the time when resultTgl is non-empty.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /*
    Binding semua jenis ukuran text
     */
    private fun changePreview() {
        // Applies the configured text sizes to every label and value row. The serial number gets
        // the large size and the heading is bolded last.
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv)
        changeFontBig(binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFontBold(binding.head1)
    }

    /*
    Isi text preview dari data transaksi
     */
    private fun setTextData() {
        changePreview()
        // Rows are filled from the values prepared by previewData and regexSn. The price rows get
        // the rp strings, which may be null depending on the admin mode.
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.nama.text = resultNama
        binding.paket.text = resultPaket
        binding.idpel.text = mnomorTujuan
        binding.ref.text = resultRef
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)
        // The admin and grand total rows take the same rp values that previewData leaves null in
        // some admin modes.
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        getLogo(logoUrl)
        setTextTemp()
    }

    /*
    Pengaturan Logo di Struk / Preview
     */
    fun getLogo(links: String?) {
        // A non-empty link is loaded as a bitmap through Glide, and the callback runs once the
        // image is ready. The callback converts the image, prepares the printer copy and shows it.
        if( !links.isNullOrEmpty() ) {
            try {
                GlideApp.with(this).asBitmap()
                    .load(links)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
        } else {
            // Without a link, the launcher icon is used unless the setup logo mode is "2", in
            // which case no logo is set.
            if( Setup.getLogo(this).logoLay != "2" ) {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Nothing happens until mBitmap is set. Mode "0" always prints without a logo, and mode "2"
     * does too when the logo URL is empty.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    // The worker thread first centres the image and then scales it to width 384
                    // when typePrinter is 0, else 640. If a step throws, the bitmap from the step
                    // before is kept, so the printer copy can end up unscaled or uncentred.
                    Thread {
                        var bmp: Bitmap? = mBitmap!!
                        try {
                            bmp = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) {
                            e.stackTrace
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
                    }.start()
                }
            }
        }
    }

    /*
    Settingan ukuran dari text header dan footer
     */
    private fun setTextTemp() {
        // Store name, address and advert are each shown and flagged for printing only when their
        // setting is on. The header block shows when either of the first two is on.
        val cekDataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = cekDataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = cekDataToko.alamat!!.replace("\\n".toRegex(), "\n")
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
            akhirGet = cekDataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 selects small text, both on screen and through the "{s}" prefix in print.
            if( Util.getIklanSize() == 0 ) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // The position setting maps to a print tag and the matching gravity. A value other
            // than 0, 1 or 2 leaves both unchanged.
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
        // In logo mode "1" the logo view is hidden before capture. The 300 ms delay lets that
        // visibility change be laid out before the whole preview is drawn into a bitmap and saved
        // as "struk".
        binding.logoInput.visibility = if (logoLay == "1") View.GONE else View.VISIBLE
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this@PreviewVoucher, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Rounds the price and adds the markup. For "Rp 10.500" the digits give 10500, and rounding up
     * to the next thousand gives 11000. A markup of 1000 makes the total 12000, and a selling
     * price of 15000 replaces the total and makes the admin 4000.
     */
    private fun previewData() {
        regexSn()
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            val hargaVal = resultHarga!!.toInt()
            admVal = 0
            // The markup applies only when admpas is on and markhrgvoucher is not DEFAULT. A
            // non-numeric markhrgvoucher throws here and ends the method through the
            // NumberFormatException handler.
            if (hargaVal > 0) {
                admVal =
                    if ((KodeExtension().getBoolean("admpas", false) &&
                                KodeExtension().getString("markhrgvoucher", "1000") != "DEFAULT")
                    )
                        KodeExtension().getString("markhrgvoucher", "1000").toInt()
                    else 0
            }
            bulat = if (hargaVal > 0) {
                if (KodeExtension().getBoolean("roundup", true)) {
                    ceil((hargaVal / 1000.toDouble())).toInt() * 1000
                } else {
                    hargaVal
                }
            } else 0

            ttagVal = bulat + admVal
            // A selling price above the rounded price becomes the total. Otherwise the total stays
            // bulat plus markup, and admVal is recomputed to the same markup.
            if (!mJual.isNullOrEmpty()) {
                val jualVal = mJual!!.replace("\\D+".toRegex(), "").ifEmpty { "0" }.toInt()
                if (jualVal > bulat) ttagVal = jualVal
                admVal = ttagVal - bulat
            }

            // Admin modes decide the rows. Mode 1 shows price, admin and total. Mode 2 shows the
            // total as the price with admin 0. Mode 3 drops the admin row, and any other value
            // keeps only the price row, set to the total.
            when (KodeExtension().getString("adminvoucher2", "4")) {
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

        } catch (ex: NumberFormatException) {
            previewPrint = false
            return
        } catch (ex: NullPointerException) {
            previewPrint = false
            return
        }
    }

    /*
    Set Gambar ke preview print
     */
    private fun showImage(bitmap: Bitmap) {
        // Saturation 0 turns the logo grey on screen, while the printer copy comes from setLogo.
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /*
    Tampilkan progressbar lalu cetak
     */
    private fun hsPrint() {
        // The progress dialog shows before printing starts. hsPrintBl is responsible for hiding it
        // on every path.
        showProgressDialogSmall()
        hsPrintBl()
    }

    private fun printText() {
        // Sections go out in a fixed order: store header, ref and trx ids, date and time, title,
        // number, operator and package, the serial in "{l}" tags, prices, footer, advert, barcode,
        // and closing text. The swVoucher check must match updateStruk so that print and preview
        // agree.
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
        val refidT: String = resources.getString(R.string.refid) + ":" + mRefid
        val trxidT: String = resources.getString(R.string.trxid) + ":" + mTrxid

        // This is the pad width for the right column. "%s%Ns" emits one space and then trxidT
        // right-aligned in N characters, so when trxidT fits, the line is 32 or 46 characters
        // wide. For example, a 12-character left part gives N = 19 on size 0.
        val lengR = if (Util.getSize() == 0) {
            31 - refidT.length
        } else {
            45 - refidT.length
        }
        PrintExtension().printTaggedText(refidT + String.format("%s%" + lengR + "s", " ", trxidT))

        val tglT: String = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamT: String = resources.getString(R.string.jam) + ":" + mJam

        // The time is appended with the tabLongtgl format only when no date came from the message,
        // matching the hidden time row in the preview.
        PrintExtension().printTaggedText(tglT + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jamT) else "")

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())

        PrintExtension().setAlignLeft()
        if (resultId != null) PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        if (resultNama != null) PrintExtension().printTaggedText(resources.getString(R.string.operator), resultNama!!)
        if (resultPaket != null) PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(resources.getString(R.string.voucher))

        PrintExtension().printTaggedText("{l}$resultRef{/l}")

        if( KodeExtension().getString("swVoucher", "FULL") == "FULL" ) {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()
        // Price rows print the current view text rather than the rp fields, so values changed in
        // the price dialog are printed. The rp fields only decide which rows appear.
        if (rptag != null) PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.tag.text.toString())
        if (rpadm != null) PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.adm.text.toString())
        if (rpttag != null) PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2), binding.ttag.text.toString())
        if( KodeExtension().getString("swVoucher", "FULL") == "FULL" ) {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If building the tagged advert line throws, the plain advert text is printed instead.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        /* Voucher Barcode */
        if (isBarcode) PrintExtension().printBarcode(resultId)

        // The closing text goes last, after a reset, left-aligned with the "{s}" tag.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            // The printer is initialised before any output. The image branch prints the logo
            // first, then waits 3000 ms on the executor before sending text, so text and image are
            // not sent at once.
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
                // Without a print logo, text goes out at once on the calling thread followed by
                // two blank lines.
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

    /*
    Dialog ganti harga jual transaksi
     */
    private fun dialogPreviewHarga() {
        // The dialog shows the base price taken from resultHarga, the unrounded digits, and the
        // gap between a typed selling price and that base. It can also toggle barcode printing.
        val dialog = AlertDialog.Builder(this).create()
        val specificLayout: DialogPreviewHargaBinding = DialogPreviewHargaBinding.inflate(layoutInflater)
        val title = specificLayout.harga
        val detail = specificLayout.jual
        val selisih = specificLayout.selisih
        val barcodeType = specificLayout.barcode
        val cancel = specificLayout.batal
        val type = specificLayout.kirim

        val sListener1: String? = resultHarga!!.replace("[^\\d]".toRegex(), "")
        title.text = "Rp. "
        title.append(decimalFormat.format(sListener1!!.toLongOrNull() ?: 0L))

        barcodeType.isChecked = isBarcode
        barcodeType.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barVoucher", isBarcode)
        }

        detail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Tampilkan selisih harga jual dengan harga dasar
            override fun afterTextChanged(s: Editable?) {
                // Both values are reduced to digits, with 0 when empty. A selling price of 15000
                // against "Rp. 10,500" shows 4500, which can be negative.
                val jualVal = detail.text.toString().replace("\\D+".toRegex(), "").toLongOrNull() ?: 0L
                val hargaVal = title.text.toString().replace("\\D+".toRegex(), "").toLongOrNull() ?: 0L
                selisih.text = "Rp. "
                selisih.append(decimalFormat.format(jualVal - hargaVal))
            }
        })

        type.text = "Set Harga"
        type.setOnClickListener {
            if (!TextUtils.isEmpty(Objects.requireNonNull(detail.text).toString())) {
                // Input whose digits do not fit an Int is flagged as Invalid and the dialog stays
                // open. Valid input becomes the new total, and the admin becomes its difference
                // from the rounded price, not from the unrounded base shown in the dialog.
                ttagVal = detail.text.toString().replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    detail.error = "Invalid"
                    return@setOnClickListener
                }
                admVal = ttagVal - bulat
                // The same admin modes as previewData choose which rp fields and views change.
                // Mode 2 keeps its admin value of 0, and other modes only rewrite the price row.
                when (KodeExtension().getString("adminvoucher2", "4")) {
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

                val instance = DbHistory.getInstance(this)!!
                // History is updated by the raw ref id parsed as a row id when it parses as an
                // Int. Otherwise the row is looked up by trxid. With neither, only the screen
                // changes.
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet)
                    val hargaMarkup = ttagVal.toString()
                    AppLog.d(hargaMarkup)
                    instance.daoHistory().updateJualHistory(mRefidGet!!.toInt(), hargaMarkup)
                } else if (!mTrxidGet.isNullOrEmpty()) {
                    AppLog.d(mTrxidGet)
                    val dataHistory = instance.daoHistory().getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(dataHistory.toString())
                    if (dataHistory != null) {
                        val hargaMarkup = ttagVal.toString()
                        AppLog.d(hargaMarkup)
                        instance.daoHistory().updateJualHistory(dataHistory.id!!, hargaMarkup)
                    }
                }
                // The dialog closes only after a successful save. Empty input shows Empty and
                // leaves it open.
                dialog.dismiss()
            } else {
                detail.error = "Empty"
            }
        }
        cancel.setOnClickListener { dialog.dismiss() }

        dialog.setView(specificLayout.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


}
