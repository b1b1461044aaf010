/*
 * Builds a receipt preview from the transaction extras in the intent, and prints it or saves it as
 * an image. onCreate reads the extras and pulls a serial out of the message with configured regex
 * sets. previewData then calls regexSn and computes the price, admin fee and total, and
 * setTextData copies those results into the views and starts loading the logo. setLogo turns the
 * logo into mBitmapPrint on a background thread, and hsPrintBl reads it when printing. printText
 * sends the shown fields as tagged text through PrintExtension, and a price dialog can later
 * rewrite the fee and total and store the new price in the history database.
 */
package com.zalsato.preview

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
import com.zalsato.databinding.PreviewVtvBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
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

import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * Handles the print, share, connect and price buttons through onClick; the back button only closes
 * the screen.
 */
class PreviewVtv : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewVtvBinding
    var dbProduk: DBProduk? = null
    var mNama: String? = null
    var mTgl: String? = null
    private var mJenis: String? = null
    var mKode: String? = null
    var mHarga: String? = null
    private var mJual: String? = null
    var mnomorTujuan: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * rptag, rpadm and rpttag hold the formatted amounts for the price, fee and total rows; a null
     * value hides that row in setTextData and makes printText skip it.
     */
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var tagVal = 0
    var admVal = 0
    /**
     * Price after optional rounding up to the next thousand; the price dialog uses it as the base
     * when it recomputes admVal.
     */
    var bulat = 0
    /**
     * Total shown to the customer: bulat + admVal, unless a larger selling price from the JUAL
     * extra or the price dialog replaces it.
     */
    var ttagVal = 0
    var resultPaket: String? = null
    private var resultJenis: String? = null
    var resultHarga: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    var resultRef: String? = null
    var resultTgl: String? = null
    /**
     * Groups thousands with the default locale's separator, so 12500 is shown as 12,500 or 12.500
     * depending on locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var cekHarga: String? = null
    private var akhiran: String? = null
    var produkGet: String? = null
    private var logoUrl: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the background thread in setLogo and read when printing; being volatile, the
     * printing code sees the latest bitmap. While null, the receipt prints without a logo.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Set to false when the price or selling price cannot be parsed in previewData.
     */
    var previewPrint = true
    private var logoLay: String? = null
    /**
     * bAwal, bAkhir, bAwal1 and bAwal2 record which header and footer blocks setTextTemp made
     * visible, so printText prints the same blocks.
     */
    var bAwal = false
    var bAkhir = false
    var bAwal1 = false
    var bAwal2 = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var regexCek = ""
    var mMessage: String? = null
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread;
     * used to delay the share capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * iklanSize and iklanPos hold print tags that printText puts in front of the footer text.
     */
    var iklanSize = ""
    var iklanPos = ""
    var isBarcode = false
    var contentUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so whatever it sets is in place before the layout is
        // inflated.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewVtvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // The extras are required: a missing bundle throws here, and a missing TANGGAL throws at
        // the date parse below.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // The date is parsed once and split into separate date and time strings by tanggalFormat
        // and jamFormat.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // A missing or empty trxid is shown and printed as "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Non-digits are stripped and the rest is zero-padded to six digits, e.g. "REF-42" becomes
        // "000042". An id with no digits, or with more digits than a Long holds, gives "-", as
        // does a missing refid.
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        // Each of the three settings may hold several patterns separated by "//".
        val txtSt = Setup.getSukses(this).regexSukses
        val txtPo = Setup.getSukses(this).regexFisik
        val txtPlus = Setup.getSukses(this).regexDobel
        if (txtSt!!.isNotEmpty()) {
            // A pattern carrying the (?s) flag is matched against the raw message; otherwise the
            // message is first passed through clearEnter.
            val sg:String = if (txtSt.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val separ = "//".toRegex().split(txtSt)
            // Each pattern whose match gives a non-empty map overwrites mSn with its "sn" group.
            // This loop runs over all three sets in order, so the last matching pattern wins. With
            // no match, mSn keeps the SN extra.
            for (sep in separ) {
                val myMap = sg.regexReturnMap(regex = sep)
                if (myMap != null && myMap.isNotEmpty()) {
                    mSn = myMap.mapReturnEmpty("sn")
                }
            }
        }
        // Same steps for the second set, which runs after the first, so a match here replaces one
        // found above.
        if (txtPo!!.isNotEmpty()) {
            val sg:String = if (txtPo.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val separ = "//".toRegex().split(txtPo)
            for (sep in separ) {
                val myMap = sg.regexReturnMap(regex = sep)
                if (myMap != null && myMap.isNotEmpty()) {
                    mSn = myMap.mapReturnEmpty("sn")
                }
            }
        }
        // Third set, run last, so its match takes priority over both earlier sets.
        if (txtPlus!!.isNotEmpty()) {
            val sg:String = if (txtPlus.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val separ = "//".toRegex().split(txtPlus)
            for (sep in separ) {
                val myMap = sg.regexReturnMap(regex = sep)
                if (myMap != null && myMap.isNotEmpty()) {
                    mSn = myMap.mapReturnEmpty("sn")
                }
            }
        }
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val urlLogoStruk = PreferencesSettings.logoStruk
        // A logo URL saved in preferences takes precedence over the one from Setup.
        logoUrl = if (TextUtils.isEmpty(urlLogoStruk)) logo.logoUrl else urlLogoStruk

        // Order matters: previewData must run before setTextData, because it fills the result
        // fields and amount strings that setTextData shows.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read from preferences; the price dialog can change it, and printText checks it when
        // deciding whether to print a barcode.
        isBarcode = KodeExtension().getBoolean("barVtv", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_beli)
        // printText prints head1's text, so this also sets the printed title.
        binding.head1.append(Setup.getMenuNama(this).vtvText!!)

        // The selected tab's text is stored under "swVtv" and then applied; updateStruk and
        // printText compare that stored text with "FULL" and "MINI".
        binding.strukSwitch.setOnSwitchListener { _, text ->  KodeExtension().putString("swVtv", text).also { updateStruk() } }
        // When nothing is stored, "FULL" is assumed and tab 1 is selected; any other stored value
        // selects tab 0.
        binding.strukSwitch.selectedTab = if(KodeExtension().getString("swVtv","FULL") == "FULL") 1 else 0

        updateStruk()
    }

    private fun updateStruk() {
        // FULL shows the payment line and footer, and MINI hides them. Any other stored value
        // leaves their visibility unchanged.
        if (KodeExtension().getString("swVtv", "FULL") == "FULL") {
            visibleViews(binding.garisbyrLay, binding.footLay)
        } else if (KodeExtension().getString("swVtv", "FULL") == "MINI") {
            goneViews(binding.garisbyrLay, binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // 0 = bluetooth printer, 1 = usb printer
        when (Util.mode) {
            // The connect button is shown only while no printer is attached; tapping it just
            // closes this screen.
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            1 -> {
                // Mode 1 requires usbCtrl to be set, or this line throws.
                if (ConnectActivity.usbCtrl!!.isConnect) {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                    binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
                } else {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        val view = v.id
        // The ids are checked independently, so each click runs only the branch for its own view.
        if (view == R.id.button_print) {
            hsPrint()
        }
        if (view == R.id.shared) {
            sharedChoice()
        }
        if (view == R.id.button_connect) {
            finish()
        }

        if (view == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    private fun regexSn() {
        // The result fields start from the extras, and the steps below may replace the product and
        // type label.
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        try {
            val typeVtv = Setup.getHargaVtv(this)
            // Digits are removed from the product code and the rest is uppercased, e.g. "abc10"
            // becomes "ABC".
            val kode = mKode!!.replace("\\d+".toRegex(), "").uppercase(Locale.getDefault())
            // harga_vtv is a comma list whose entries are split on "."; the part after the first
            // dot is compared with kode, e.g. "x.ABC" matches "ABC". A later match overwrites an
            // earlier one. An entry with no dot throws, and the outer catch skips the rest of the
            // lookup.
            val hargaspl = typeVtv.harga_vtv!!.split(",").toTypedArray()
            var index = -1
            for (i in hargaspl.indices) {
                val gcek = hargaspl[i].split("\\.".toRegex()).toTypedArray()[1].uppercase(Locale.getDefault())
                if (gcek == kode) index = i
            }
            // With a match, a product name from the database replaces mKode. Only when there is no
            // name, or the lookup throws, is mJenis taken from nama_vtv at the same index.
            if (index > -1) {
                try {
                    val prd = dbProduk!!.getProdukNama(mKode!!)
                    if (!prd.isNullOrEmpty()) {
                        mKode = prd
                    } else {
                        mJenis = typeVtv.nama_vtv!!.split(",")
                            .toTypedArray()[index]
                    }
                } catch (e: Exception) {
                    mJenis = typeVtv.nama_vtv!!.split(",")
                        .toTypedArray()[index]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode
        // An empty label becomes null, which hides lpaket and leaves it out of the printout.
        resultJenis = if (mJenis.isNullOrEmpty()) null else mJenis
        val txtSt = Setup.getSukses(this).regexSukses
        val separsukses = txtSt!!.split("//").toTypedArray()
        val txtPo = Setup.getSukses(this).regexFisik
        val separpo = txtPo!!.split("//").toTypedArray()
        val txtPlus = Setup.getSukses(this).regexDobel
        val separplus = txtPlus!!.split("//").toTypedArray()
        var hasil = ""
        // Within one set, the first pattern that finds a date is kept. The next set is only tried
        // while hasil is still empty.
        if (hasil.isEmpty()) {
            for (sep in separsukses) if (hasil.isEmpty()) hasil = mSg.regexReturnEmpty(regex = sep, group = "tanggal")
        }
        if (hasil.isEmpty()) {
            for (sep in separpo) if (hasil.isEmpty()) hasil = mSg.regexReturnEmpty(regex = sep, group = "tanggal")
        }
        if (hasil.isEmpty()) {
            for (sep in separplus) if (hasil.isEmpty()) hasil = mSg.regexReturnEmpty(regex = sep, group = "tanggal")
        }
        resultTgl = hasil
        // A date found in the message replaces the intent date and hides the time row; printText
        // also leaves out the time in this case.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.jenis)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv)
        // The reference uses the big font, matching the {l} tags it gets when printed.
        changeFontBig(binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFontBold(binding.head1)
    }

    /**
     * Expects previewData to have run, since it reads the result fields and amount strings.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        if (resultJenis.isNullOrEmpty()) {
            binding.lpaket.visibility = View.GONE
        } else {
            binding.lpaket.visibility = View.VISIBLE
            binding.jenis.text = resultJenis
        }
        binding.paket.text = resultPaket
        binding.idpel.text = resultId
        binding.ref.text = resultRef
        // The amounts can be null here when their mode hides them.
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(urlLogo: String?) {
        if (urlLogo.isNullOrEmpty()) {
            // With no URL, the launcher icon is used unless the logo layout is "2", in which case
            // no logo is loaded and mBitmapPrint stays null.
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        } else {
            try {
                // Glide loads asynchronously, so until onResourceReady fires and setLogo's thread
                // finishes, mBitmapPrint stays null and a print goes out without a logo.
                GlideApp.with(this)
                    .asBitmap()
                    .load(urlLogo)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        // Nothing is held from the loaded bitmap beyond mBitmap, so there is
                        // nothing to release.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (ex: Exception) {
                AppLog.e("$ex")
            }
        }
    }

    private fun setLogo() {
        if (mBitmap == null) return
        // Layout "0" shows the logo on screen but never prints it.
        if (logoLay == "0") {
            mBitmapPrint = null
        } else if (logoLay == "2") {
            // Layout "2" prints a logo only when a URL was configured. The thread centers the
            // image, then scales it to width 384 when typePrinter is 0 and 640 otherwise. If a
            // step throws, the bitmap from the previous step is kept.
            if (logoUrl!!.isEmpty()) mBitmapPrint = null else Thread {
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
        } else {
            // Every other layout value prepares the print bitmap unconditionally, with the same
            // centering and scaling.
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

    private fun setTextTemp() {
        val sb = Util.getDataToko()
        //visible nama toko
        if (Util.namaToko) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = sb.nama_toko!!.replace(("\\n").toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        //visible alamat toko
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = sb.alamat!!.replace(("\\n").toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // The header block stays visible when either the shop name or the address is shown, and
        // printText then adds a blank line after it.
        if (!Util.namaToko && !Util.alamatToko) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }

        //visible iklan toko
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = sb.iklan_toko!!.replace(("\\n").toRegex(), "\n")

            // Size 0 prints the footer with the {s} tag and shows it in the small font in the
            // preview.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to left, center and right in both the print tag and the
            // preview gravity. Any other value leaves iklanPos and the gravity unchanged.
            when (Util.iklanPos) {
                0 -> {
                    iklanPos = "{left}"
                    binding.akhir1.gravity = (Gravity.START)
                }

                1 -> {
                    iklanPos = "{center}"
                    binding.akhir1.gravity = (Gravity.CENTER)
                }

                2 -> {
                    iklanPos = "{right}"
                    binding.akhir1.gravity = (Gravity.END)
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
        // Layout "1" leaves the logo out of the saved image.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // Delayed by 300 ms so the visibility change is laid out before the preview is drawn into
        // a bitmap.
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300L)
    }

    private fun previewData() {
        // Must come first, because it fills resultHarga, resultRef and the other result fields
        // used below and by setTextData.
        regexSn()

        var hargaInt: Int
        // Only digits are kept, e.g. "Rp 12.500" becomes "12500". An empty result throws on toInt,
        // which clears previewPrint and returns with every amount string still null.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")
        try {
            hargaInt = resultHarga!!.toInt()
            // The fee comes from "markhrgvtv" only when the price is positive, "admpas" is on and
            // the value is not "DEFAULT". A non-numeric value throws and is caught below.
            admVal = if (hargaInt > 0 && KodeExtension().getBoolean(
                    "admpas",
                    false
                ) && KodeExtension().getString("markhrgvtv", "1000") != "DEFAULT"
            ) KodeExtension().getString("markhrgvtv", "1000").toInt() else 0
            // With "roundup" on, which is the default, the price rises to the next thousand: 12500
            // gives ceil(12.5) = 13, so 13000, while 13000 stays 13000. With it off, the price is
            // unchanged.
            if (hargaInt > 0) if (KodeExtension().getBoolean(
                    "roundup",
                    true
                )
            ) hargaInt = ceil(
                (hargaInt.toDouble() / 1000.0)
            ).toInt() * 1000 else if (hargaInt <= 0) hargaInt = 0
        } catch (e: NumberFormatException) {
            previewPrint = false
            return
        } catch (nll: NullPointerException) {
            previewPrint = false
            return
        }
        try {
            bulat = hargaInt
            // For example, 13000 + a 1000 fee gives a total of 14000.
            ttagVal = bulat + admVal

            // A selling price above bulat becomes the total and the fee becomes the difference,
            // e.g. bulat 13000 and JUAL 15000 give a total of 15000 and a fee of 2000. Otherwise
            // the total stays bulat + admVal. A JUAL too long for Int throws and clears
            // previewPrint.
            if (!mJual.isNullOrEmpty()) {
                var vJual = mJual!!.replace("\\D+".toRegex(), "")
                if (vJual.isEmpty()) vJual = "0"
                if (vJual.toInt() > bulat) ttagVal = vJual.toInt()
                admVal = ttagVal - bulat
            }

            // Mode "1" shows price, fee and total separately. "2" shows the total in the price row
            // with a zero fee. "3" shows the total in the price and total rows and hides the fee.
            // Any other value shows only the price row, holding the total.
            when (KodeExtension().getString("adminvtv2", "4")) {
                ("1") -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                ("2") -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = formatter.format(0)
                    rpttag = formatter.format(ttagVal.toLong())
                }
                ("3") -> {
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
            previewPrint = false
        } catch (nll: NullPointerException) {
            previewPrint = false
        }
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val colorMatrix = ColorMatrix()
        // Saturation 0 draws the preview logo in grey; the print bitmap is prepared separately in
        // setLogo.
        colorMatrix.setSaturation(0f)
        val filter: ColorMatrixColorFilter = ColorMatrixColorFilter(colorMatrix)
        binding.logoInput.colorFilter = filter
    }

    private fun hsPrint() {
        // hsPrintBl hides this dialog on each of its paths, including failures.
        showProgressDialogSmall()
        hsPrintBl()
    }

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
        val mRef = resources.getString(R.string.refid) + ":" + mRefid
        val mTr = resources.getString(R.string.trxid) + ":" + mTrxid
        // Pads the trxid to the right of the refid: the width is 31 or 45, depending on Util.size,
        // minus the refid text length. For example, a 10-character mRef with size 0 gives a field
        // of 21, so mTr is right-aligned within 21 characters after a space.
        val sp = if (Util.size == 0) 31 - mRef.length else 45 - mRef.length
        PrintExtension().printTaggedText(mRef + String.format("%s%" + sp + "s", " ", mTr))
        val tglLine = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamLine = resources.getString(R.string.jam) + ":" + mJam
        // The time is added only when no date came from the message, matching the hidden time row
        // in the preview.
        PrintExtension().printTaggedText(tglLine + if (resultTgl!!
                    .isEmpty()
            ) String.format(tabLongtgl, " ", jamLine) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(garisText)
        if (resultJenis != null) {
            PrintExtension().printTaggedText(resultJenis)
            PrintExtension().printTaggedText(garisText)
        }

        PrintExtension().setAlignLeft()
        if (resultPaket != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        }
        if (resultId != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        }
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedText(resources.getString(R.string.voucher))
        // The serial is wrapped in {l} tags, matching the big font in the preview.
        PrintExtension().printTaggedText("{l}$resultRef{/l}")

        // FULL mode prints the payment line and the footer, as updateStruk shows them on screen.
        if (KodeExtension().getString("swVtv", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisByr)
        }

        PrintExtension().setAlignLeft()
        // The amounts are read from the TextViews, so a price set in the dialog is what gets
        // printed.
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

        if (KodeExtension().getString("swVtv", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(garisText)
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(garisText)
            try {
                // The footer is sent with its position and size tags; if that throws, it is
                // printed again without them.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            // The barcode encodes the customer id when the barcode option is on.
            PrintExtension().printBarcode(resultId)
        }
        if (!akhiran.isNullOrEmpty()) {
            // The style is reset before the closing line, which is printed small and left-aligned.
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            // With a logo, the image is sent first, and the text is sent from executorService
            // after a 3 s pause, so this method returns at once. Without a logo, the text is
            // printed on the calling thread.
            mBitmapPrint?.let {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute {
                    // give the printer time to finish the logo before the text
                    try {
                        Thread.sleep(3 * 1000L)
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
            } ?: run {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
                hideProgressDialog()
            }
        } catch (e: Exception) {
            // Catches failures outside the executor task; the task catches its own printText
            // failures.
            e.printStackTrace()
            hideProgressDialog()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Refreshes the connect and print buttons when the screen comes back, since the printer
        // state may have changed meanwhile.
        updateLay()
    }

    private fun dialogPreviewHarga() {
        val pinDialog = AlertDialog.Builder(this).create()
        val view = DialogPreviewHargaBinding.inflate(layoutInflater)
        val harga = view.harga
        val jual = view.jual
        val selisih = view.selisih

        // The dialog shows resultHarga, the price before rounding, so the difference shown is
        // measured against it, while Set Harga computes admVal against bulat.
        val hargaAngka = resultHarga!!.replace("[^\\d]".toRegex(), "")
        harga.setText("Rp. ")
        harga.append(decimalFormat.format(hargaAngka.toLongOrNull() ?: 0L))
        val barcode = view.barcode
        barcode.isChecked = isBarcode
        // The barcode choice is saved as soon as it is toggled, whether or not Set Harga is
        // pressed.
        barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barVtv", isChecked)
        }

        jual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty input shows a difference of 0 and skips reformatting.
                if (s.isEmpty()) {
                    selisih.setText("0")
                    return
                }
                // reformat the input with thousand separators without re-triggering this watcher
                jual.removeTextChangedListener(this)
                try {
                    val originalString = s.toString()
                    // Digits are parsed and regrouped, e.g. "150000" becomes "150,000", with the
                    // cursor moved to the end. Input too long for a Long throws
                    // NumberFormatException, an IllegalArgumentException, so it is caught and the
                    // listener is still re-added.
                    val longval = originalString.replace("[^\\d]".toRegex(), "").toLong()
                    // applyPattern changes the shared decimalFormat, so later formatting with it
                    // uses this pattern.
                    decimalFormat.applyPattern("#,###,###,###")
                    val formattedString = decimalFormat.format(longval)

                    jual.text!!.clear()
                    jual.setText(formattedString)
                    jual.setSelection(jual.text!!.length)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                jual.addTextChangedListener(this)
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val harg = jual.text.toString().replace("[^\\d]".toRegex(), "")
                    val harg2 = harga.text.toString().replace("[^\\d]".toRegex(), "")
                    // A difference such as 15,000 against Rp. 12,500 gives 2500, shown as 2,500;
                    // it is negative when the typed price is lower.
                    val sel = harg.toDouble() - harg2.toDouble()
                    decimalFormat.applyPattern("#,###,###,###")
                    selisih.text = decimalFormat.format(sel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        view.kirim.text = "Set Harga"
        view.kirim.setOnClickListener {
            if (!jual.text.toString().isNullOrEmpty()) {
                // A value too large for Int shows "Invalid" and keeps the dialog open.
                ttagVal = jual.text.toString().replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    jual.error = "Invalid"
                    return@setOnClickListener
                }
                // For example, 15000 against a bulat of 13000 gives a fee of 2000.
                admVal = (ttagVal - bulat)
                // Follows the previewData modes but updates only the rows that mode shows; in mode
                // "2" the fee row keeps its 0.
                when (KodeExtension().getString("adminvtv2", "4")) {
                    ("1") -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.adm.text = rpadm
                        binding.ttag.text = rpttag
                    }
                    ("2") -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.tag.text = rptag
                        binding.ttag.text = rpttag
                    }
                    ("3") -> {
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
                // The new selling price is stored under the refid as an Int when it parses as one.
                // Otherwise it is stored under the history row found by trxid, and nothing is
                // stored when no row matches.
                val dbHistory = DbHistory.getInstance(this)!!
                // A purely numeric refid such as "12345" selects history row 12345; a refid like
                // "TX12" does not parse and falls through to the trxid lookup.
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet)
                    val jual2 = ttagVal.toString()
                    AppLog.d(jual2)
                    dbHistory.daoHistory().updateJualHistory(mRefidGet!!.toInt(), jual2)
                }else if(!mTrxidGet.isNullOrEmpty()){
                    AppLog.d(mTrxidGet)
                    val daoHistory = dbHistory.daoHistory()
                    val getHistory = daoHistory.getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(getHistory.toString())
                    if (getHistory != null){
                        val jual2 = ttagVal.toString()
                        AppLog.d(jual2)
                        // The matched history row must have an id, or this line throws.
                        dbHistory.daoHistory().updateJualHistory(getHistory.id!!, jual2)
                    }
                }

                pinDialog.dismiss()
            } else {
                jual.error = "Empty"
            }
        }
        view.batal.setOnClickListener { pinDialog.dismiss() }
        pinDialog.setView(view.root)
        // A transparent background lets the dialog layout's own background show.
        pinDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        pinDialog.show()
    }
}
