/*
 * Shows and prints a receipt for a mobile credit purchase, using the values passed in the
 * launching intent. onCreate reads the extras and pulls the serial from the message with the
 * configured regex groups. It then calls previewData to work out the operator and the amounts
 * before setTextData fills the views, so the numeric fields and the rp* strings must be set before
 * any view or print step reads them. The logo loads asynchronously, and a print-ready copy is
 * built on a background thread into mBitmapPrint, which hsPrintBl reads. printText sends the same
 * fields to the printer, and the price dialog can overwrite the total and store it in the history
 * database.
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
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewPulsaBinding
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
import kotlin.math.ceil

class PreviewPulsa : BaseActivity(), View.OnClickListener {
    lateinit var binding: PreviewPulsaBinding
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    /**
     * Raw TRXID and REFID extras. mTrxid and mRefid hold the shown forms, with "-" for a missing
     * value, while the price dialog uses these raw values to find the history row.
     */
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    var mTgl: String? = null
    var mTanggal: String? = null
    private var mJual: String? = null
    var mJam: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null

    var resultHarga: String? = null
    var resultId: String? = null
    var resultRef: String? = null;
    var resultTgl: String? = null;
    private var resultNom: String? = null
    var resultNama: String? = null;

    /**
     * Whole-rupiah amounts. tagVal is the nominal times 1000, bulat is the price after rounding
     * and mode choice, admVal is the admin fee, and ttagVal is bulat plus admin or the sale price.
     */
    var tagVal = 0
    var nomVal = 0
    var bulat = 0
    var admVal = 0
    var ttagVal = 0

    /**
     * Formatted forms of the amounts. printText skips any amount row whose string is null.
     */
    private var rpnom: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpttag: String? = null

    /**
     * Groups thousands with the default locale's separator, so 12000 becomes "12,000" under an
     * English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Bound to the looper of the thread that builds the activity. sharedImage posts its delayed
     * capture to it.
     */
    private val handler = Handler(Looper.myLooper()!!)

    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    /**
     * Set by setTextTemp and read by printText to decide which header and ad lines to print.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false

    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null

    var mBitmap: Bitmap? = null
    /**
     * Written by the thread started in setLogo and read on the UI thread in hsPrintBl. It stays
     * null until that thread finishes, and also when the logo mode turns the print logo off.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var contentUri: Uri? = null

    var context: Context? = null

    var isBarcode = false
    /**
     * Set to false when the amounts in previewData cannot be parsed.
     */
    var previewPrint: Boolean = true
    /**
     * Print tags chosen in setTextTemp and put in front of the ad text in printText.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        ThemeColors(context)

        super.onCreate(savedInstanceState)
        binding = PreviewPulsaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras are read without null checks, so with no extras, or with no TANGGAL or MSG, the
        // !! calls below throw.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        // mTanggal and mJam come from the same date. regexSn may later replace mTanggal with a
        // date found in the message.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        mTrxid = if(mTrxidGet.isNullOrEmpty()){
            "-"
        } else {
            mTrxidGet
        }
        
        mRefid = if(mRefidGet.isNullOrEmpty()){
            "-"
        } else{
            // Only the digits of the refid are kept, zero-padded to at least 6: "R12" becomes
            // "000012".
            mRefidGet!!.replace(Regex("\\D+"),"").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        }

        // Three regex groups are tried in turn, each a list of patterns joined by "//". Every
        // pattern whose match map is non-empty sets mSn, so the last matching pattern of the last
        // group with a match decides the serial.
        val r0 = Setup.getSukses(context).regexSukses
        val r01 = Setup.getSukses(context).regexFisik
        val r02 = Setup.getSukses(context).regexDobel

        if (r0!!.isNotEmpty()) {
            // A pattern carrying the (?s) flag lets "." match line breaks, so it gets the raw
            // message. Any other pattern is matched against the clearEnter form.
            val msg = if(r0.contains("(?s)")){
                mSg!!
            } else{
                clearEnter(mSg!!)
            }

            for (a in r0.split("//".toRegex()).toTypedArray()) {
                val get = regexReturnMap(msg, a)
                if (!get.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(get, "sn")
                }
            }
        }

        if (r01!!.isNotEmpty()) {
            val msg = if(r01.contains("(?s)")){
                mSg!!
            } else{
                clearEnter(mSg!!)
            }

            for (a in r01.split("//".toRegex()).toTypedArray()) {
                val get = regexReturnMap(msg, a)
                if (!get.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(get, "sn")
                }
            }
        }

        if (r02!!.isNotEmpty()) {
            val msg = if(r02.contains("(?s)")){
                mSg!!
            } else{
                clearEnter(mSg!!)
            }

            for (a in r02.split("//".toRegex()).toTypedArray()) {
                val get = regexReturnMap(msg, a)
                if (!get.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(get, "sn")
                }
            }
        }

        val listlogo = Setup.getLogo(context)

        logoLay = listlogo.logoLay
        akhiran = listlogo.akhiran

        // A stored receipt logo takes precedence over the URL from Setup.
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl =
            if (TextUtils.isEmpty(logoStruk)) listlogo.logoUrl else logoStruk

        // Order matters here: previewData fills the amounts and operator that setTextData then
        // writes to the views.
        initUIControl()
        setPrefix()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read after the views are filled. It is used only when printing and in the price dialog.
        isBarcode = KodeExtension().getBoolean("barPulsa", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)

        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }

        binding.head1.setText(R.string.head_beli)
        binding.head1.append(Setup.getMenuNama(this).pulsaText!!)

        // Switching tabs stores the tab text under swPulsa and reapplies it at once. Both
        // updateStruk and printText read that value.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swPulsa", tabText)
            updateStruk()
        }

        // Tab 1 is selected for FULL and tab 0 for any other stored value.
        binding.strukSwitch.setSelectedTab(if(KodeExtension().getString("swPulsa","FULL") == "FULL") 1 else 0)

        updateStruk()
    }

    private fun updateStruk(){
        // FULL shows the payment divider and footer, and MINI hides them. Any other stored value
        // leaves them as they are.
        if(KodeExtension().getString("swPulsa","FULL") == "FULL"){
            visibleViews(binding.garisbyrLay,binding.footLay)
        } else if(KodeExtension().getString("swPulsa","FULL") == "MINI"){
            goneViews(binding.garisbyrLay,binding.footLay)
        }
    }

    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // Mode 0 checks the Bluetooth printer and mode 1 the USB one. The print button appears
        // only when a printer is present; otherwise the connect button appears, and tapping it
        // just closes this screen. Other modes change nothing. onResume calls this again, so the
        // buttons follow the printer state each time the screen returns to the foreground.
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
            // usbCtrl must be set in mode 1, or the !! throws.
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
        if (v.id == R.id.button_print) {
            hsPrint()
        }
        // Sharing runs only when Util.isNotFastClick is true.
        if (v.id == R.id.shared && Util.isNotFastClick) {
            sharedChoice()
        }
        if (v.id == R.id.button_connect) {
            finish()
        }
        if (v.id == R.id.fab_set) {
            dialogPreviewHarga()
        }
    }

    /**
     * Seeds the reference, price and customer number from the extras. It then looks for a date in
     * the message and names the operator from the number's prefix.
     */
    private fun regexSn() {
        AppLog.d(mSg)

        resultRef = mSn
        resultHarga = mHarga
        resultId = mnomorTujuan

        val r0 = Setup.getSukses(this).regexSukses
        val result0 = r0!!.split("//".toRegex()).toTypedArray()
        val r01 = Setup.getSukses(this).regexFisik
        val result01 = r01!!.split("//".toRegex()).toTypedArray()
        val r02 = Setup.getSukses(this).regexDobel
        val result02 = r02!!.split("//".toRegex()).toTypedArray()

        // Within a group the first pattern that finds a date is kept. The next group is
        // tried only when that result is empty.
        var s = ""
        for (a in result0) {
            if (s.isEmpty()) s = regexReturnEmpty(mSg, a, "tanggal")
        }
        if (s.isEmpty()) {
            for (a in result01) {
                if (s.isEmpty()) s = regexReturnEmpty(mSg, a, "tanggal")
            }
        }
        if (s.isEmpty()) {
            for (a in result02) {
                if (s.isEmpty()) s = regexReturnEmpty(mSg, a, "tanggal")
            }
        }
        resultTgl = s

        // A date found in the message replaces the intent date and hides the time row. printText
        // leaves out the time in the same case.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }

        // The number is given a leading 0 before its prefixes are taken. Both "81234567890" and
        // "081234567890" give thre "0812", axis "08123" and byu "081234". A shorter number gives
        // shorter prefixes.
        if (resultId != null) {
            val thre = if (resultId!!.startsWith("0")) {
                resultId!!.take(4)
            } else {
                "0" + resultId!!.take(3)
            }

            val axis = if (resultId!!.startsWith("0")) {
                resultId!!.take(5)
            } else {
                "0" + resultId!!.take(4)
            }

            val byu = if (resultId!!.startsWith("0")) {
                resultId!!.take(6)
            } else {
                "0" + resultId!!.take(5)
            }
            // Checks run from the longest prefix down: BY.U by six digits, XL by four, AXIS by
            // five and then four, then the rest by four. The first list holding its prefix names
            // the operator, so a prefix in two lists takes the earlier name. No hit gives an empty
            // name.
            if (getByu().contains(byu)) {
                resultNama = "BY.U"
            } else if (getXl().contains(thre)) {
                resultNama = "XL"
            } else if (getAxis().contains(axis)) {
                resultNama = "AXIS"
            } else if (getAxis().contains(thre)) {
                resultNama = "AXIS"
            } else if (getTelkomsel().contains(thre)) {
                resultNama = "TELKOMSEL"
            } else if (getThree().contains(thre)) {
                resultNama = "THREE"
            } else if (getSmart().contains(thre)) {
                resultNama = "SMART"
            } else if (getIndosat().contains(thre)) {
                resultNama = "INDOSAT"
            } else {
                resultNama = ""
            }
        }
    }

    private fun changePreview(){
        // Applies changeFont to the label, separator and value view of each row, row by row, and
        // the bold variant to the title.
        val viewArray0 = arrayOf(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
        changeFont(*viewArray0)

        val viewArray0b = arrayOf(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(*viewArray0b)

        val viewArray0c = arrayOf(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(*viewArray0c)

        val viewArray0d = arrayOf(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(*viewArray0d)

        val viewArray0e = arrayOf(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(*viewArray0e)

        val viewArray1 = arrayOf(binding.namaTv, binding.namaTt, binding.nama)
        changeFont(*viewArray1)

        val viewArray2 = arrayOf(binding.nomTv, binding.nomTt, binding.nom)
        changeFont(*viewArray2)

        val viewArray3 = arrayOf(binding.idpelTv, binding.idpelTt, binding.idpel)
        changeFont(*viewArray3)

        val viewArray4 = arrayOf(binding.refTv, binding.refTt, binding.ref)
        changeFont(*viewArray4)

        val viewArray5 = arrayOf(binding.tagTv, binding.tagTt, binding.tag)
        changeFont(*viewArray5)

        val viewArray6 = arrayOf(binding.admTv, binding.admTt, binding.adm)
        changeFont(*viewArray6)

        val viewArray7 = arrayOf(binding.ttagTv, binding.ttagTt, binding.ttag)
        changeFont(*viewArray7)

        val viewArray8 = arrayOf(binding.head1)
        changeFontBold(*viewArray8)
    }

    private fun setTextData() {

        // Runs after previewData, since it writes resultNama, rpnom and the other r* strings into
        // the views.
        changePreview()

        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam

        binding.idpel.text = mnomorTujuan
        binding.nama.text = resultNama
        binding.nom.text = rpnom
        binding.ref.text = resultRef
        setText(binding.tag, rptag)
        setText(binding.adm, rpadm)
        setText(binding.ttag, rpttag)

        // The admin, total and reference rows are passed with their values to hideLayout. The same
        // values decide whether printText prints those rows.
        hideLayout(binding.admLay, rpadm)
        hideLayout(binding.ttagLay, rpttag)
        hideLayout(binding.reflay, resultRef)

        // Starts the logo load, then fills the shop header and ad text.
        getLogo(logoUrl)
        setTextTemp()
    }

    fun getLogo(logoUrl: String?) {
        // With a URL, Glide loads the logo as a bitmap, and onResourceReady converts it, rebuilds
        // the print copy and shows it. That callback comes later, so mBitmap is still unset right
        // after this returns. Without a URL, the launcher icon is used unless Setup's logo mode is
        // "2".
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        public override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        public override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    private fun setLogo() {
        // logoLay "0", or "2" with an empty logoUrl, clears the print logo. Otherwise a new thread
        // centers the bitmap and scales it to 384 pixels wide when typePrinter is 0, or 640
        // otherwise. If a step throws, the bitmap from the step before is kept.
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else if (logoLay == "2" && logoUrl!!.isEmpty()) {
                mBitmapPrint = null
            } else {
                Thread(Runnable {
                    var bmp: Bitmap? = mBitmap!!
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
                    // Assigned only at the end, so hsPrintBl sees either the old value or the
                    // finished bitmap.
                    mBitmapPrint = bmp

                }).start()
            }
        }
    }

    private fun setTextTemp() {
        // Reads the shop name, address and ad text from Util.dataToko and records in the b* flags
        // which parts printText must print. The !! calls throw when a part is switched on but its
        // text is null.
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

        if (Util.namaToko || Util.alamatToko) {
            binding.awal.visibility = View.VISIBLE;
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE;
            bAwal = false
        }

        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")

            // Ad size 0 adds the {s} tag and uses the small preview font. Any other size uses the
            // normal font.
            if(Util.iklanSize == 0){
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else{
                iklanSize = ""
                changeFont(binding.akhir1)
            }

            // The position sets both the print tag and the preview's gravity. A value outside 0 to
            // 2 leaves the previous tag and gravity in place.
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
            binding.akhir.visibility = View.GONE;
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    private fun sharedImage() {
        // Logo mode "1" hides the logo before capture. The 300 ms delay lets that visibility
        // change be laid out before the preview view is drawn to a bitmap and handed to
        // SaveAndShare.
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE;
        } else {
            binding.logoInput.visibility = View.VISIBLE;
        }
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        },300)
    }

    private fun previewData() {
        regexSn()

        // Only the digits of the product code are kept, giving the nominal in thousands: "S10"
        // gives 10 and tagVal 10000. A code without digits makes toInt throw, which leaves tagVal
        // at 0 and sets previewPrint to false.
        resultNom = mKode!!.replace("\\D+".toRegex(), "")
        Log.d("resultNom",resultNom!!)

        try {
            nomVal = resultNom!!.toInt()
            tagVal = nomVal * 1000
        } catch (e: NumberFormatException) {
            previewPrint = false
        }

        // The price keeps only its digits, so "10.250" becomes 10250. An empty result makes toInt
        // throw into the outer catch, which leaves every amount string null.
        resultHarga = mHarga!!.replace("\\D+".toRegex(), "")

        try {
            var harga = 0
            if (resultHarga!!.toInt() > 0) {
                harga = resultHarga!!.toInt()
            }

            // The markup is the markhrgpulsa number (1000 by default), or 0 for DEFAULT. It is
            // charged as admin only when admpas is on and the price is positive. A markhrgpulsa
            // value that is neither DEFAULT nor a number throws into the outer catch.
            val markhrg = if (KodeExtension().getString("markhrgpulsa", "1000") == "DEFAULT") 0 else KodeExtension().getString("markhrgpulsa", "1000").toInt()

            admVal = if (harga > 0) {
                if (KodeExtension().getBoolean("admpas", false)) markhrg else 0
            } else harga

            // With roundup on, the price is raised to the next thousand: 10250 gives 11000, while
            // 11000 stays 11000.
            var hasil = 0
            if (harga > 0) {
                hasil = harga

                if (KodeExtension().getBoolean("roundup", true)) {
                    hasil = 1000 * ceil(hasil.toDouble() / 1000).toInt()
                }
            }

            try {
                // hrgpulsa "1" uses the rounded price, "2" the nominal, and any other value the
                // larger of the two. With 11000 against 10000, the rounded price wins.
                // markhrgpulsa DEFAULT then forces the nominal.
                bulat = when (KodeExtension().getString("hrgpulsa", "1")) {
                    "1" -> hasil
                    "2" -> tagVal
                    else -> if (hasil < tagVal) {
                        tagVal
                    } else {
                        hasil
                    }
                }

                bulat = if (KodeExtension().getString("markhrgpulsa", "1000") == "DEFAULT") tagVal else bulat

                // With admpas on, 11000 + 1000 gives 12000.
                ttagVal = bulat + admVal

                // A sale price above bulat becomes the total, and admin is then the difference.
                // JUAL "13.000" gives 13000 and admin 2000, while a lower sale price keeps 12000
                // and admin 1000.
                if (!mJual.isNullOrEmpty()) {
                    val jual = mJual!!.replace("\\D+".toRegex(), "")

                    val totalHargaPulsaTrx = Integer.valueOf(if (jual.isEmpty()) "0" else jual)
                    ttagVal = if (totalHargaPulsaTrx > bulat) totalHargaPulsaTrx else ttagVal
                    admVal = ttagVal - bulat
                }

                rpnom = formatter.format(tagVal.toLong())

                // adminpulsa2 picks the lines. "1" shows price, admin and total. "2" puts the
                // total on both the price and total lines with admin 0. "3" does the same without
                // admin. Any other value, "4" by default, fills only the price line, and it
                // carries the total.
                when (KodeExtension().getString("adminpulsa2", "4")) {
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

        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)

        // Saturation 0 shows the logo in grayscale.
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }


    private fun hsPrint() {
        // The progress dialog opened here is closed by hsPrintBl on each path, including when an
        // exception is thrown.
        showProgressDialogSmall()
        hsPrintBl()
    }

    private fun printText() {
        // Prints in the preview's order: shop header, ids and date, title and divider, number,
        // operator and nominal, amounts, reference, footer, ad, barcode and closing text. The FULL
        // switch adds the payment divider and the footer.
        if (bAwal1){
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal1Get)
        }
        if (bAwal2){
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(awal2Get)
        }
        if (bAwal){
            PrintExtension().setAlignLeft()
            PrintExtension().newLine()
        }
        PrintExtension().setAlignLeft()

        val refidP = resources.getString(R.string.refid) + ":" + mRefid
        val trxidP = resources.getString(R.string.trxid) + ":" + mTrxid
        // The trxid part is right-aligned after one space, in a field of the line width minus the
        // refid part. With Util.size 0 and an 11-character refid part, the field is 20 wide, so a
        // shorter trxid part ends at column 32.
        val spaceSeratTrxid = (if (Util.size == 0) 31 else 45) - refidP.length

        PrintExtension().printTaggedText(
            refidP +
                    String.format("%s%" + spaceSeratTrxid + "s", " ", trxidP)
        )

        val tglP = resources.getString(R.string.tgl) + ":" + mTanggal
        val jamP = resources.getString(R.string.jam) + ":" + mJam

        // The time follows the date only when the date came from the intent, matching the time row
        // shown in the preview.
        PrintExtension().printTaggedText(
            tglP +
                    if (resultTgl!!.isEmpty()) String.format(
                        tabLongtgl,
                        " ",
                        jamP
                    ) else ""
        )

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()
        if (resultId != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
        }
        if (resultNama != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.operator), resultNama!!)
        }
        if (rpnom != null) {
            PrintExtension().printTaggedText(resources.getString(R.string.nilai_pulsa), rpnom!!)
        }
        if(KodeExtension().getString("swPulsa","FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        if (rptag != null) {
            // Amounts are read back from the views, so values set in the price dialog are the ones
            // printed.
            PrintExtension().printTaggedRp(resources.getString(R.string.total_harga), binding.tag.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2), binding.ttag.text.toString())
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef)
        }
        if(KodeExtension().getString("swPulsa","FULL") == "FULL"){
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        if(bAkhir){
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                // The ad gets its position and size tags in front. If that print throws, the ad is
                // printed once more without them.
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        if(isBarcode){
            PrintExtension().printBarcode(resultId)
        }


        // The closing text goes last, after a {reset} tag, left-aligned and with the {s} tag.
        if (!TextUtils.isEmpty(akhiran)){
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }

    }

    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            // With a print logo, the image goes first and the text follows on executorService
            // after a 3000 ms pause, so that worker hides the dialog. Without a logo, everything
            // prints on the calling thread. Two new lines end each receipt.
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

    override fun onResume() {
        super.onResume()
        updateLay()
    }

    private fun dialogPreviewHarga() {

        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        val bind = DialogPreviewHargaBinding.inflate(layoutInflater)

        val txtharga = bind.harga
        val txtjual = bind.jual
        val txtselisih = bind.selisih

        // resultHarga was already reduced to digits in previewData.
        val sget = resultHarga!!.replace("[^\\d]".toRegex(), "")
        txtharga.text = "Rp. "
        txtharga.append(decimalFormat.format(sget.toLongOrNull() ?: 0L))

        bind.barcode.isChecked = isBarcode

        // The switch is stored under barPulsa at once, so the choice lasts beyond this dialog and
        // is picked up by printText through isBarcode.
        bind.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPulsa",isChecked)
        }

        txtjual.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (s.isEmpty()) {
                    txtselisih.text = "0"

                } else {
                    // The listener is removed while the text is replaced with its grouped form,
                    // since setText would otherwise call it again from inside itself. The cursor
                    // is then moved to the end.
                    txtjual.removeTextChangedListener(this)
                    try {
                        val givenstring = s.toString()
                        val cleanString = givenstring.replace("[^\\d]".toRegex(), "")
                        val longval = cleanString.toLong()

                        // decimalFormat is shared, so this pattern stays set for its later uses
                        // too.
                        decimalFormat.applyPattern("#,###,###,###")
                        val formattedString = decimalFormat.format(longval)

                        txtjual.text!!.clear()
                        txtjual.setText(formattedString)
                        txtjual.setSelection(txtjual.text!!.length)
                        // to place the cursor at the end of text

                    } catch (nfe: IllegalArgumentException) {
                        nfe.printStackTrace()
                    }

                    txtjual.addTextChangedListener(this)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    val bget = txtjual.text.toString().replace("[^\\d]".toRegex(),"")
                    val sget = txtharga.text.toString().replace("[^\\d]".toRegex(),"")
                    // The difference is sale minus price: 13000 typed against a price of 10250
                    // shows "2,750", and a lower sale gives a negative difference. An empty field
                    // makes valueOf throw, which is only logged.
                    val total = java.lang.Double.valueOf(bget) - java.lang.Double.valueOf(sget)

                    decimalFormat.applyPattern("#,###,###,###")
                    txtselisih.text = decimalFormat.format(total)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        bind.kirim.text = "Set Harga"
        bind.kirim.setOnClickListener {
            if (TextUtils.isEmpty(txtjual.text!!.toString())) {
                txtjual.error = "Empty"
            } else {

                // admVal is recomputed against bulat and goes negative when the typed total is
                // below it. A typed value with no digits or above Int.MAX_VALUE is refused. Under mode "1"
                // the price line keeps bulat, and only admin and total change.
                ttagVal = txtjual.text.toString().replace("\\D+".toRegex(), "").toIntOrNull() ?: run {
                    txtjual.error = "Invalid"
                    return@setOnClickListener
                }
                admVal = ttagVal - bulat

                // Modes "2" and "3" set both the price and total lines to the new value. Any other
                // mode updates only the price line, matching the lines previewData filled.
                when (KodeExtension().getString("adminpulsa2", "4")) {
                    "1" -> {
                        rpadm = formatter.format(admVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.adm.text = rpadm
                        binding.ttag.text = rpttag
                    }
                    "2" -> {
                        rptag = formatter.format(ttagVal.toLong())
                        rpttag = formatter.format(ttagVal.toLong())
                        binding.tag.setText(rptag)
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

                // The history row is found by REFID when the raw extra parses as an Int, and by
                // TRXID otherwise. The new total is stored as its decimal string. When neither
                // applies, only the screen changes.
                val db = DbHistory.getInstance(this)!!

                if (mRefidGet?.toIntOrNull() != null) {
                    AppLog.d(mRefidGet)
                    val totalhargas = ttagVal.toString()
                    AppLog.d(totalhargas)
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), totalhargas)
                } else if (!mTrxidGet.isNullOrEmpty()){
                    AppLog.d(mTrxidGet)
                    val historyData = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                    AppLog.d(historyData.toString())
                    if (historyData != null) {
                        val totalhargas = ttagVal.toString()
                        AppLog.d(totalhargas)
                        db.daoHistory().updateJualHistory(historyData.id!!, totalhargas)
                    }
                }

                dialog.dismiss()
            }
        }

        bind.batal.setOnClickListener { dialog.dismiss() }

        dialog.setView(bind.root)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

}
