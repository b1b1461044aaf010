/*
 * Shows and prints a receipt for a data-package purchase, using the transaction fields carried by
 * the launching intent. The configured regex lists pull the serial number and a date out of the
 * reply message, and the operator is found from the number's prefix. previewData runs regexSn
 * first, then turns the price into the rounded base, the admin fee and the total, kept as the
 * strings rptag, rpadm and rpttag. setTextData writes these and the shop texts into the on-screen
 * receipt, and printText later sends the same fields line by line through PrintExtension, pausing
 * a fixed three seconds after a logo image. A dialog sets a selling price, which updates the shown
 * totals and the stored history row, and the receipt can also be captured as an image and shared.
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
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewKuotaBinding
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

class PreviewPaket : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewKuotaBinding
    var dbProduk: DBProduk? = null
    /**
     * Raw TRXID and REFID extras as received. mTrxid and mRefid hold their display forms, and the
     * price dialog uses these raw values to find the history row.
     */
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var viewModel: PesanViewModel? = null
    /**
     * Product name from the intent. When it is null or blank, resultPaket falls back to mKode as
     * regexSn may have rewritten it.
     */
    private var mPaket: String? = null
    var mnomorTujuan: String? = null
    /**
     * Product code from the intent. regexSn may replace it with a database product name or with
     * the code plus a configured package name.
     */
    var mKode: String? = null
    /**
     * Price text from the intent. Only its digits are used, both in previewData and in the price
     * dialog.
     */
    var mHarga: String? = null
    /**
     * Selling price from the intent. When its digits exceed the rounded base price, they become
     * the total.
     */
    private var mJual: String? = null
    var mJam: String? = null
    /**
     * mTgl is the raw date extra. mTanggal is the shown date, which a date found in the message
     * replaces.
     */
    var mTgl: String? = null
    var mTanggal: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mNama: String? = null
    var mMessage: String? = null
    var mSn: String? = null
    /**
     * Reply message text that the regex lists read the serial number and the date from.
     */
    var mSg: String? = null
    /**
     * Formatted price, admin fee and total. A null value means the row is left out of both the
     * preview and the printout, as chosen by the adminpaket2 mode.
     */
    var rpadm: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    /**
     * Whole-unit admin fee and total. After previewData and after each dialog entry, admVal equals
     * ttagVal minus bulat.
     */
    var admVal = 0
    var tagVal = 0
    var ttagVal = 0
    /**
     * Closing text printed last, in small type after a reset tag. When it is empty, nothing is
     * printed.
     */
    private var akhiran: String? = null
    /**
     * Logo address: the receipt-logo preference when it is set, otherwise the address from Setup.
     */
    private var logoUrl: String? = null
    /**
     * Display logo after BitmapUtil.convertImage. It is also the source that setLogo prepares into
     * mBitmapPrint.
     */
    var mBitmap: Bitmap? = null
    var contentUri: Uri? = null
    /**
     * Groups thousands with the default locale's separator and shows no decimals. For example,
     * 15000 becomes 15,000 in an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Printable logo. The worker thread in setLogo writes it and hsPrintBl reads it on the main
     * thread, and Volatile makes the finished bitmap visible there. While it is null, printing
     * skips the image.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Set to false when the price or a related setting fails to parse in previewData.
     */
    var previewPrint = true

    var produkGet: String? = null
    /**
     * Base price after rounding. Both the intent's selling price and the dialog's entry are
     * measured against it.
     */
    var bulat = 0
    var regexCek = ""
    var hargaSplit = ""
    var regexSplit = ""
    /**
     * Whether the destination number is printed as a barcode. It is loaded from barPaket and
     * changed by the dialog switch.
     */
    var isBarcode = false
    /**
     * Logo layout from Setup. "0" prints no logo, "1" hides the logo in shared images, and "2"
     * skips the default icon when no address is set.
     */
    private var logoLay: String? = null
    var cekHarga: String? = null

    /**
     * Values shown and printed: number, operator, price digits, serial number, package and message
     * date.
     */
    var resultId: String? = null
    var resultNama: String? = null
    var resultHarga: String? = null
    var resultRef: String? = null
    var resultPaket: String? = null
    var resultTgl: String? = null

    /**
     * Which parts appear: the shop header block, shop name, address and advertising text.
     * setTextTemp sets them and printText reads them, so the paper matches the screen.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null

    /**
     * iklanSize is "{s}" or empty, and iklanPos is "{left}", "{center}" or "{right}". printText
     * puts both in front of the advertising text.
     */
    var iklanSize = ""
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * the delayed capture in sharedImage runs on the UI thread.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewKuotaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbProduk = DBProduk.getInstance(this)
        // Every extra is read through getExtras with !!, so the intent must carry a bundle.
        // TANGGAL must also be non-null for the date parse below.
        mTgl = getIntent().getExtras()!!.getString("TANGGAL")
        mKode = getIntent().getExtras()!!.getString("KODEPRODUK")
        mPaket = getIntent().getExtras()!!.getString("NAMAPRODUK")
        mnomorTujuan = getIntent().getExtras()!!.getString("NOMORTUJUAN")
        mHarga = getIntent().getExtras()!!.getString("HARGA")
        mSn = getIntent().getExtras()!!.getString("SN")
        mSg = getIntent().getExtras()!!.getString("MSG")
        mJual = getIntent().getExtras()!!.getString("JUAL")
        mTrxidGet = getIntent().getExtras()!!.getString("TRXID")
        mRefidGet = getIntent().getExtras()!!.getString("REFID")

        val dateTime = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(dateTime)
        mJam = jamFormat.format(dateTime)

        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Keeps only the digits and zero-pads to six: "R-42" becomes "000042", and a longer id is
        // kept whole.
        mRefid =
            if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(),"")
                .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        // Each of the three lists is a "//"-separated string of patterns. Every pattern whose
        // match map is non-empty overwrites mSn with its "sn" group, so the last matching pattern
        // wins, and a match in fisik or dobel replaces one from sukses. With no match, mSn keeps
        // the SN extra.
        val modelSukses = Setup.getSukses(this)
        val sukses = modelSukses.regexSukses
        val fisik = modelSukses.regexFisik
        val doBel = modelSukses.regexDobel
        var messageEx: String
        if (sukses!!.isNotEmpty()) {
            // Patterns that carry the (?s) flag read the message as it is. All others read it
            // after clearEnter.
            messageEx = if (sukses.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            val regex = sukses.split("//".toRegex()).toTypedArray()
            for (r in regex) {
                val rgp = regexReturnMap(messageEx,r)
                if (!rgp.isNullOrEmpty()){
                    mSn = mapReturnEmpty(rgp,"sn")
                }
            }
        }

        if (fisik!!.isNotEmpty()) {
            messageEx = if (fisik.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            val regex = fisik.split("//".toRegex()).toTypedArray()
            for (r in regex) {
                val rgp = regexReturnMap(messageEx,r)
                if (!rgp.isNullOrEmpty()){
                    mSn = mapReturnEmpty(rgp,"sn")
                }
            }
        }

        if (doBel!!.isNotEmpty()) {
            messageEx = if (doBel.contains("(?s)")) mSg!! else clearEnter(mSg!!)
            val regex = doBel.split("//".toRegex()).toTypedArray()
            for (r in regex) {
                val rgp = regexReturnMap(messageEx,r)
                if (!rgp.isNullOrEmpty()){
                    mSn = mapReturnEmpty(rgp,"sn")
                }
            }
        }

        val modelLogo = Setup.getLogo(this)
        logoLay = modelLogo.logoLay
        akhiran = modelLogo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoStruk)) modelLogo.logoUrl else logoStruk

        // Order matters here. previewData must come before setTextData, because regexSn inside it
        // fills the result fields and the price strings that setTextData displays.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        // Read last. The dialog switch may change it later and store it back.
        isBarcode = KodeExtension().getBoolean("barPaket", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        // The header is the buy string followed by the menu's package label. printText prints this
        // same text in bold.
        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).paketText!!)

        // Saves the chosen tab text under swPaket and redraws. On start, tab 1 is selected for
        // FULL and tab 0 otherwise, and updateStruk applies the stored value.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            val initNominal = KodeExtension()
            initNominal.putString("swPaket", tabText)
            updateStruk()
        }

        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swPaket","FULL") == "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * FULL shows the payment divider and the footer, MINI hides them, and any other stored value
     * leaves them as they are. printText checks the same key for these parts.
     */
    private fun updateStruk(){
        val type = KodeExtension().getString("swPaket","FULL")
        when (type) {
            "FULL" -> {
                visibleViews(binding.garisbyrLay,binding.footLay)
            }
            "MINI" -> {
                goneViews(binding.garisbyrLay,binding.footLay)
            }
        }
    }

    /**
     * Mode 0 checks for a Bluetooth printer, mode 1 for a connected USB controller. With a printer
     * ready, Print is shown; otherwise Connect is shown, and it closes this screen. Other modes
     * leave the buttons as they are. onResume calls this again, so a printer connected meanwhile
     * is picked up.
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
     * Fills the result fields, resolves the operator and the package name, and picks up the
     * message date. previewData calls it before it parses the price.
     */
    private fun regexSn() {
        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan
        if (resultId != null) {
            // Operator is looked up by the 4-digit prefix of the number
            val prefix = if (resultId!!.take(1) == "0") {
                resultId!!.take(4)
            } else {
                "0" + resultId!!.take(3)
            }
            resultNama = if (xl.contains(prefix)) "XL"
            else if (axis.contains(prefix)) "AXIS"
            else if (telkomsel.contains(prefix)) "TELKOMSEL"
            else if (three.contains(prefix)) "THREE"
            else if (smart.contains(prefix)) "SMART"
            else if (indosat.contains(prefix)) "INDOSAT"
            else ""
        }
        try {
            // Removes the first digit run and everything after it when at least one character
            // follows, then any leftover digits, and uppercases the rest. For example, "xd10"
            // gives "XD" and "ts5" gives "TS". This letter code is matched against the operator's
            // package list.
            val produkRegex = mKode!!.replace("\\d+.+".toRegex(),"")
            val kode = produkRegex.replace("\\d+".toRegex(),"").uppercase(
                Locale.getDefault())
            // The setting is split into groups by "," and each group into entries by ";". The
            // second "."-separated part of an entry is its code. The last group holding the code
            // gives the index into the matching name list: with "a.XD;b.TS,c.QQ", kode "TS" gives
            // 0 and "QQ" gives 1. An entry without "." throws, and the outer catch logs it.
            when (resultNama) {
                "TELKOMSEL" -> {
                    var inx = -1
                    val model = Setup.getHargaPaket(this)
                    val getTsel = model.telkomselPaket!!.split(",".toRegex()).toTypedArray()
                    for (i in getTsel.indices) {
                        val c = getTsel[i].split(";".toRegex()).toTypedArray()
                        for (element in c) {
                            val code = element.split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                Locale.getDefault()
                            )
                            if (code == kode){
                                inx = i
                            }
                        }
                    }
                    // Once the code is found, mKode becomes the database product name. If that
                    // name is empty or the lookup throws, mKode becomes the code, a dash, and the
                    // name at the same index, for example "xd10-" plus the first name.
                    if (inx > -1){
                        mKode = try {
                            val namaProduk = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(namaProduk)){
                                "$mKode-"+model.telkomselNama?.split(",".toRegex())?.toTypedArray()!![inx]
                            }else {
                                namaProduk
                            }
                        } catch (e: Exception){
                            "$mKode-"+model.telkomselNama?.split(",".toRegex())?.toTypedArray()!![inx]
                        }
                    }
                }
                "THREE" -> {
                    // Same lookup as the TELKOMSEL branch, using threePaket and threeNama.
                    var inx = -1
                    val model = Setup.getHargaPaket(this)
                    val getThree = model.threePaket!!.split(",".toRegex()).toTypedArray()
                    for (i in getThree.indices) {
                        val c = getThree[i].split(";".toRegex()).toTypedArray()
                        for (element in c) {
                            val code = element.split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                Locale.getDefault()
                            )
                            if (code == kode){
                                inx = i
                            }
                        }
                    }
                    if (inx > -1){
                        mKode = try {
                            val namaProduk = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(namaProduk)){
                                "$mKode-"+model.threeNama?.split(",".toRegex())?.toTypedArray()!![inx]
                            }else {
                                namaProduk
                            }
                        } catch (e: Exception){
                            "$mKode-"+model.threeNama?.split(",".toRegex())?.toTypedArray()!![inx]
                        }
                    }
                }
                "INDOSAT" -> {
                    // Same lookup as the TELKOMSEL branch, using indosatPaket and indosatNama.
                    var inx = -1
                    val model = Setup.getHargaPaket(this)
                    val getIni = model.indosatPaket!!.split(",".toRegex()).toTypedArray()
                    for (i in getIni.indices) {
                        val c = getIni[i].split(";".toRegex()).toTypedArray()
                        for (element in c) {
                            val code = element.split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                Locale.getDefault()
                            )
                            if (code == kode){
                                inx = i
                            }
                        }
                    }
                    if (inx > -1){
                        mKode = try {
                            val namaProduk = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(namaProduk)){
                                "$mKode-"+model.indosatNama?.split(",".toRegex())?.toTypedArray()!![inx]
                            }else {
                                namaProduk
                            }
                        } catch (e: Exception){
                            "$mKode-"+model.indosatNama?.split(",".toRegex())?.toTypedArray()!![inx]
                        }
                    }
                }
                "SMART" -> {
                    // Same lookup as the TELKOMSEL branch, using smartPaket and smartNama.
                    var inx = -1
                    val model = Setup.getHargaPaket(this)
                    val getSmart = model.smartPaket!!.split(",".toRegex()).toTypedArray()
                    for (i in getSmart.indices) {
                        val c = getSmart[i].split(";".toRegex()).toTypedArray()
                        for (element in c) {
                            val code = element.split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                Locale.getDefault()
                            )
                            if (code == kode){
                                inx = i
                            }
                        }
                    }
                    if (inx > -1){
                        mKode = try {
                            val namaProduk = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(namaProduk)){
                                "$mKode-"+model.smartNama?.split(",".toRegex())?.toTypedArray()!![inx]
                            }else {
                                namaProduk
                            }
                        } catch (e: Exception){
                            "$mKode-"+model.smartNama?.split(",".toRegex())?.toTypedArray()!![inx]
                        }
                    }
                }
                "XL" -> {
                    // Same lookup as the TELKOMSEL branch, using xlPaket and xlNama.
                    var inx = -1
                    val model = Setup.getHargaPaket(this)
                    val getXl = model.xlPaket!!.split(",".toRegex()).toTypedArray()
                    for (i in getXl.indices) {
                        val c = getXl[i].split(";".toRegex()).toTypedArray()
                        for (element in c) {
                            val code = element.split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                Locale.getDefault()
                            )
                            if (code == kode){
                                inx = i
                            }
                        }
                    }
                    if (inx > -1){
                        mKode = try {
                            val namaProduk = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(namaProduk)){
                                "$mKode-"+model.xlNama?.split(",".toRegex())?.toTypedArray()!![inx]
                            }else {
                                namaProduk
                            }
                        } catch (e: Exception){
                            "$mKode-"+model.xlNama?.split(",".toRegex())?.toTypedArray()!![inx]
                        }
                    }
                }
                "AXIS" -> {
                    // Same lookup as the TELKOMSEL branch, using axisPaket and axisNama.
                    var inx = -1
                    val model = Setup.getHargaPaket(this)
                    val getAxis = model.axisPaket!!.split(",".toRegex()).toTypedArray()
                    for (i in getAxis.indices) {
                        val c = getAxis[i].split(";".toRegex()).toTypedArray()
                        for (element in c) {
                            val code = element.split("\\.".toRegex()).toTypedArray()[1].uppercase(
                                Locale.getDefault()
                            )
                            if (code == kode){
                                inx = i
                            }
                        }
                    }
                    if (inx > -1){
                        mKode = try {
                            val namaProduk = dbProduk!!.getProdukNama(mKode!!)
                            if (TextUtils.isEmpty(namaProduk)){
                                "$mKode-"+model.axisNama?.split(",".toRegex())?.toTypedArray()!![inx]
                            }else {
                                namaProduk
                            }
                        } catch (e: Exception){
                            "$mKode-"+model.axisNama?.split(",".toRegex())?.toTypedArray()!![inx]
                        }
                    }
                }
            }
        } catch (e: Exception){
            // A failure anywhere in the lookup is only logged, and mKode keeps whatever value it
            // had at that point.
            e.printStackTrace()
        }
        // A non-blank name from the intent wins over the code-derived name.
        resultPaket = if (mPaket == null || mPaket!!.isBlank()) mKode else mPaket
        // The lists are read and split again here so the raw message, without clearEnter, can be
        // searched for a "tanggal" group.
        val regexSukses: Array<String> = Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisik: Array<String> = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobel: Array<String> = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        // Transaction date from the message, if any regex group "tanggal" matches
        var tgl = ""
        // The first pattern that yields a date decides. Later patterns, and the fisik and dobel
        // lists, are tried only while tgl is still empty.
        for (s in regexSukses) tgl = tgl.ifEmpty { regexReturnEmpty(mSg,s,"tanggal") }
        if (tgl.isEmpty()) for (s in regexFisik) tgl = tgl.ifEmpty { regexReturnEmpty(
            mSg,
            s,
            "tanggal"
        ) }
        if (tgl.isEmpty()) for (s in regexDobel) tgl = tgl.ifEmpty { regexReturnEmpty(
            mSg,
            s,
            "tanggal"
        ) }
        resultTgl = tgl
        // A found date replaces the formatted date and hides the time row, since the message text
        // stands for both. printText likewise prints the time only when resultTgl is empty.
        if (resultTgl != null && resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the receipt font to each label, separator and value view, then applies bold to the
     * header.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(binding.paketTv, binding.paketTt, binding.paket)
        changeFont(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(binding.refTv, binding.refTt, binding.ref)
        changeFont(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(binding.admTv, binding.admTt, binding.adm)
        changeFont(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFontBold(binding.head1)
    }

    /**
     * Writes the computed fields into the receipt views, then starts the logo load and fills in
     * the shop texts. The admin, total and reference rows are handed to hideLayout with their
     * values, which may be null under the chosen mode. The price row never goes through
     * hideLayout.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.nama.text = resultNama
        binding.paket.text = resultPaket
        binding.idpel.text = resultId
        binding.ref.text = resultRef
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        hideLayout(binding.reflay, resultRef)
        // The logo load is asynchronous, so mBitmap and mBitmapPrint may be set after this method
        // returns.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With an address, Glide loads a bitmap, and onResourceReady converts, prepares and shows it.
     * Without one, the launcher icon is used, unless the logo layout is "2", in which case no logo
     * is set at all.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // convertImage runs before both the preview and the print copy, so
                            // both start from the same bitmap.
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("$e")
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
     * Decides the printable copy: none for logoLay "0", and none for "2" with an empty address.
     * Otherwise a worker thread centers the logo and scales it to a width of 384 pixels for
     * typePrinter 0, or 640 for other types. A step that throws leaves the bitmap from the step
     * before, so a logo whose centering fails is still scaled.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    val thread = Thread {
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
                    }
                    // Until the thread stores its result, mBitmapPrint keeps its earlier value,
                    // and a print started meanwhile uses that.
                    thread.start()
                }
            }
        }
    }

    /**
     * Shows the shop name, address and advertising text according to the Util flags, and records
     * each choice in the b flags that printText reads. The outer awal block is hidden only when
     * both name and address are off.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        if (!Util.namaToko) {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        } else {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        }
        if (!Util.alamatToko) {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        } else {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        }
        if (!Util.namaToko && !Util.alamatToko) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        if (!Util.iklanToko) {
            binding.akhir.visibility = View.GONE
            bAkhir = false
        } else {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 selects small type on screen and the {s} tag for print. Positions 0, 1 and 2
            // map to start, center and end; any other value keeps the earlier tag and gravity.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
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
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * Layout "1" hides the logo before the capture. The 300 ms delay lets the view lay out again
     * after the visibility change, and only then is the preview drawn into a bitmap at its current
     * size and saved as "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1"){
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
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
     * Derives the amounts in this order: regexSn, the price digits, the admin mark, rounding, the
     * selling-price override, then formatting per mode. A price with no digits or beyond Int, or a
     * non-numeric markhrgpaket, ends it early with previewPrint false and all three strings left
     * null.
     */
    private fun previewData() {
        regexSn()
        val mHarga = mHarga!!.replace("\\D+".toRegex(), "")
        resultHarga = mHarga
        var hargaValue = 0
        try {
            hargaValue = Integer.parseInt(mHarga)
            // The fixed admin mark applies only when the price is positive, admpas is on and
            // markhrgpaket is not "DEFAULT". Its default value is 1000.
            admVal = if (hargaValue > 0 && KodeExtension().getBoolean("admpas", false) &&
                KodeExtension().getString("markhrgpaket","1000") != "DEFAULT") {
                KodeExtension().getString("markhrgpaket","1000").toInt()
            } else 0
            // A zero or negative price becomes 0 and is not rounded. With roundup on, which is the
            // default, 12350 becomes 13000 and 12000 stays 12000.
            if (hargaValue <= 0) {
                hargaValue = 0
            } else if (KodeExtension().getBoolean("roundup", true)) {
                // Round up to the next thousand
                hargaValue = Math.ceil(hargaValue.toDouble() / 1000.0).toInt() * 1000
            }
        } catch (e: NumberFormatException) {
            previewPrint = false
            return
        } catch (e: NullPointerException) {
            previewPrint = false
            return
        }
        try {
            bulat = hargaValue
            ttagVal = hargaValue + admVal
            // The selling price becomes the total only when it is larger than bulat. With bulat
            // 13000 and a mark of 1000, JUAL "15.000" gives total 15000 and admin 2000, while
            // "10000" keeps total 14000 and admin 1000. A JUAL without digits counts as 0.
            if (!mJual.isNullOrEmpty()) {
                val jual = mJual!!.replace("\\D+".toRegex(), "").ifEmpty { "0" }
                if (Integer.parseInt(jual) > bulat) {
                    ttagVal = Integer.parseInt(jual)
                }
                admVal = ttagVal - bulat
            }
            // The adminpaket2 mode defaults to "4". Mode "1" shows price, admin and total; "2"
            // shows the total as the price, admin 0, and the total; "3" is the same without an
            // admin row; any other mode shows only the total as the price. With 13000, 2000 and
            // 15000, mode "1" gives "13,000", "2,000" and "15,000" in an English locale.
            when (KodeExtension().getString("adminpaket2", "4")) {
                "1" -> {
                    rptag = formatter.format(bulat.toLong())
                    rpadm = formatter.format(admVal.toLong())
                    rpttag = formatter.format(ttagVal.toLong())
                }
                "2" -> {
                    rptag = formatter.format(ttagVal.toLong())
                    rpadm = formatter.format(0L)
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
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Zero saturation draws the preview logo in grayscale. The filter sits on the ImageView and
     * leaves the bitmap unchanged, so mBitmapPrint is not affected.
     */
    private fun showImage(mBitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(mBitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0F)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * hsPrintBl closes the progress dialog opened here on every one of its paths, including the
     * delayed one.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt in the same order as the screen, with a new PrintExtension for each call.
     * Shop and header lines are centered and field rows are left-aligned. Blocks tied to a flag or
     * a null string are skipped just as the preview hides them.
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
        val refid = resources.getString(R.string.refid) + ":" + mRefid
        val trxid = resources.getString(R.string.trxid) + ":" + mTrxid
        // Sets the width used to right-align the trxid: the line is refid, a space, then trxid
        // padded to 31 or 45 minus refid's length, depending on Util.size. A 10-character refid
        // with size 0 gives width 21, so trxid ends at character 32.
        val digitSize = if (Util.size == 0) {
            31 - refid.length
        } else {
            45 - refid.length
        }
        PrintExtension().printTaggedText(refid + String.format("%s%" + digitSize + "s", " ", trxid))
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is added through tabLongtgl only when no message date has replaced the
        // formatted date.
        PrintExtension().printTaggedText(tgl + (if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""))
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()
        if (resultId != null) PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        if (resultNama != null) PrintExtension().printTaggedText(
            resources.getString(R.string.operator),
            resultNama!!
        )
        if (resultPaket != null) PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
        // The payment divider, and the footer further down, are printed only in FULL, matching
        // updateStruk.
        if (KodeExtension().getString("swPaket","FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        // The amounts are read back from the views, so a price set in the dialog is printed
        // without being recomputed. A null string under the mode leaves its row out.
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
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swPaket","FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                // The position and size tags go in front of the advertising text. If that call
                // throws, the plain text is printed instead.
                PrintExtension().printTaggedText("$iklanPos$iklanSize$akhirGet")
            } catch (ignored: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // The barcode encodes the destination number and follows the dialog's switch.
        if (isBarcode) PrintExtension().printBarcode(resultId)
        // {reset} clears the earlier tags, and then the closing text is printed small and
        // left-aligned.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * With a printable logo, the image goes first and the text follows on executorService after a
     * fixed 3-second sleep, off the main thread; errors there are only logged. Without a logo, the
     * text prints at once on the calling thread. Each receipt ends with two blank lines. The outer
     * catch covers only the direct calls and shows a failure toast.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint!!, typePrinter)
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
            Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
        }
    }

    public override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Lets the user set the selling price and the barcode option. The base shown is resultHarga,
     * the raw price digits, not the rounded bulat, while the admin fee saved below is computed
     * against bulat.
     */
    private fun dialogPreviewHarga() {
        val alertDialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewHargaBinding.inflate(layoutInflater)

        val fbhrg = dialogView.harga
        val fbjul = dialogView.jual
        val selisih = dialogView.selisih

        val hrg = resultHarga!!.replace("[^\\d]".toRegex(),"")
        fbhrg.text = "Rp. "
        fbhrg.append(decimalFormat.format(hrg.toLongOrNull() ?: 0L))

        val switch = dialogView.barcode
        switch.isChecked = isBarcode
        // The barcode choice takes effect at once and is stored under barPaket for later receipts.
        switch.setOnCheckedChangeListener { _, b ->
            isBarcode = b
            val initNominal = KodeExtension()
            initNominal.putBoolean("barPaket",b)
        }
        // Shows the difference between the entered selling price and the base price
        val text = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Both fields are read as digits only, so "Rp. 13,000" counts as 13000. A field
                // without digits clears the difference. For example, 15000 against a base of 12350
                // shows a difference of 2650.
                val jualValue = fbjul.text.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                val hargaValue = fbhrg.text.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                if (jualValue == null || hargaValue == null) {
                    selisih.text = ""
                    return
                }
                selisih.text = "Rp. " + decimalFormat.format(jualValue - hargaValue)
            }
        }
        fbjul.addTextChangedListener(text)

        dialogView.kirim.text = "Set Harga"

        dialogView.kirim.setOnClickListener {
            if (TextUtils.isEmpty(fbjul.text!!.toString())){
                fbjul.error = "Empty"
            } else {
                // Input without a digit or beyond Int is refused. The new admin fee may be
                // negative when the entry is below the base. Each mode refreshes only the rows it
                // shows: "1" admin and total, "2" and "3" price and total, others the price alone.
                ttagVal = fbjul.text.toString().replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    fbjul.error = "Invalid"
                    return@setOnClickListener
                }
                // Worked example: with bulat 13000, entering "15.000" gives a total of 15000 and
                // an admin fee of 2000, while entering 12000 gives an admin fee of -1000.
                admVal = ttagVal - bulat
                when (KodeExtension().getString("adminpaket2", "4")) {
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

                // The sale price is saved to history. A refid that parses as an Int is the row id;
                // otherwise the record is looked up by trxid, and nothing is saved if none is found.
                val dbh = DbHistory.getInstance(this)!!
                // Uses the raw REFID extra, not the zero-padded mRefid. The stored value is the
                // total as plain digits, such as "15000".
                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet!!)
                    val ttg = ttagVal.toString()
                    AppLog.d(ttg)
                    dbh.daoHistory().updateJualHistory(Integer.parseInt(mRefidGet!!), ttg)
                } else if (!mTrxidGet.isNullOrEmpty()) {
                    AppLog.d(mTrxidGet!!)
                    val mtrx = dbh.daoHistory().getHistoryByTrx(mTrxidGet!!)
                    AppLog.d("$mtrx")
                    if (mtrx != null) {
                        val ttg = ttagVal.toString()
                        AppLog.d(ttg)
                        dbh.daoHistory().updateJualHistory(mtrx.id!!, ttg)
                    }
                }
                // The dialog closes only after a valid entry. Empty or invalid input keeps it open
                // and shows an error on the field.
                alertDialog.dismiss()
            }
        }
        dialogView.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogView.root)
        val alertDialogWindow = alertDialog.window!!
        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }
}
