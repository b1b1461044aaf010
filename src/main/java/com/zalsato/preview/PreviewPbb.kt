/*
 * Shows a preview of a bill-payment receipt built from the transaction extras in the launching
 * intent, and prints it or shares it as an image. onCreate reads the extras and lets the
 * configured success patterns replace mSn. previewData then runs regexSn to pull the customer and
 * amount fields out of mSn and turns them into formatted strings, and setTextData writes them into
 * the views and loads the logo. printText sends the same fields to PrintExtension, after the logo
 * image that setLogo prepares on a worker thread. The admin dialog stores a chosen fee in textAdm,
 * reruns previewData and setTextData, and may rewrite the stored history total.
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
import com.zalsato.databinding.PreviewPbbBinding
import com.zalsato.driver.BitmapConvertUtil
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
import com.zalsato.model.TagihPbb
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

class PreviewPbb : BaseActivity(), View.OnClickListener {
    /**
     * The pattern groups digits in threes with the default locale's separator, so 1250000 becomes
     * "1,250,000" in a locale that uses commas.
     */
    private val formatter = DecimalFormat("#,###,###")
    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    /**
     * The result fields are filled by regexSn from named groups in mSn. They stay null when no
     * pattern matches, and previewData and printText check for that.
     */
    var resultId: String? = null
    var resultNama: String? = null
    private var resultAlamat: String? = null
    private var resultTanah: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultRef: String? = null
    /**
     * The admin value parsed from mSn is kept apart from resultAdmin, so the dialog can fall back
     * to it when "DEFAULT" is picked even if a saved fee replaced resultAdmin.
     */
    private var regexAdmin: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null

    var mBitmap: Bitmap? = null
    @Volatile
    var mBitmapPrint: Bitmap? = null

    var context: Context? = null

    /**
     * mTrxid and mRefid become display forms in onCreate. The *Get copies keep the raw extras for
     * the history update in the dialog.
     */
    var mTrxid: String? = null
    var mTrxidGet: String? = null
    var mRefid: String? = null
    var mRefidGet: String? = null
    /**
     * Set to false when previewData hits a NumberFormatException or a NullPointerException while
     * computing amounts.
     */
    var previewPrint = true

    private val handler: Handler
    var mJam: String? = null
    var mTanggal: String? = null
    /**
     * These flags record which header and footer blocks setTextTemp made visible, so printText
     * prints the same blocks.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    /**
     * Holds the fee chosen in the dialog, or null for "DEFAULT". When it is non-null, previewData
     * uses it in place of resultAdmin.
     */
    private var textAdm: String? = null
    /**
     * Holds the first "tanggal" group found in mSg. A non-empty value replaces mTanggal and drops
     * the time on screen and on paper.
     */
    var resultTgl: String? = null
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var resultPaket: String? = null
    /**
     * These are formatted amounts and stay null until previewData reaches its formatting step.
     * printText skips any that are null.
     */
    var rptag: String? = null
    private var rpdenda: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null
    /**
     * Integer amounts from previewData. The dialog's history update reuses tagVal after
     * previewData has rerun.
     */
    var admVal = 0
    var nomVal = 0
    var tagVal = 0
    var ttagVal = 0
    /**
     * The index of the saved choice in ADMIN_BANK. indexOf gives -1 when the saved value is not in
     * the list.
     */
    var admSelect = -1
    var spinAdmval: String? = null
    /**
     * When true, printText ends the receipt with resultId as a barcode. It mirrors the "barPbb"
     * preference.
     */
    var isBarcode = false
    private var regexSnPbb: String? = null
    lateinit var binding: PreviewPbbBinding
    private var logoUrl: String? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    /**
     * Tag prefixes put before the footer ad text when printing, chosen in setTextTemp from the ad
     * size and position settings.
     */
    var iklanSize = ""
    var iklanPos = ""
    var contentUri: Uri? = null

    /**
     * The handler is bound to the looper of the thread that builds the activity. The !! throws if
     * that thread has none. sharedImage uses it to delay the capture.
     */
    init {
        val looper = Looper.myLooper()!!
        handler = Handler(looper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = PreviewPbbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnPbb = Setup.getRegexSn(this).regexSnPbb
        // The extras bundle must be present. mTgl and mSg are dereferenced with !! below, so a
        // missing "TANGGAL" or "MSG" ends onCreate with an exception.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxid = intent.extras!!.getString("TRXID")
        mRefid = intent.extras!!.getString("REFID")
        mTrxidGet = mTrxid
        mRefidGet = mRefid
        // The shown date and time both come from this one parsed value, and regexSn may later
        // replace mTanggal.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // Only the display copy becomes "-"; mTrxidGet keeps the empty value, which the dialog
        // then skips.
        if (mTrxid.isNullOrEmpty()) mTrxid = "-"

        // Keeps only the digits and zero-pads them to six places, so "RF12" becomes "000012".
        mRefid = if (mRefid.isNullOrEmpty()) "-"
        else mRefid!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        // The three lists are scanned in the order sukses, fisik, dobel, and no loop breaks. Every
        // pattern whose map is non-empty overwrites mSn with its "sn" entry, so the last match
        // wins. If a sukses and a dobel pattern both match, the dobel value is kept.
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel

        if (regexSukses!!.isNotEmpty()) {
            val y: String
            // A pattern with the "(?s)" flag lets '.' match line breaks, so it runs on the raw
            // message. Other patterns get the message passed through clearEnter.
            if (regexSukses.contains("(?s)")) {
                y = mSg!!
            } else {
                y = clearEnter(mSg!!)
            }
            // Each setting holds several patterns separated by "//". An empty setting is skipped
            // by the isNotEmpty check above.
            val regex = regexSukses.split("//".toRegex()).toTypedArray()
            for (ls in regex) {
                val m = regexReturnMap(y, ls)
                if (m != null)
                    if (m.isNotEmpty()) {
                        mSn = mapReturnEmpty(m, "sn")
                    }
            }
        }

        // This runs after the sukses list, so a matching fisik pattern replaces any sn found
        // there.
        if (regexFisik!!.isNotEmpty()) {
            val y: String
            if (regexFisik.contains("(?s)")) {
                y = mSg!!
            } else {
                y = clearEnter(mSg!!)
            }
            val regex = regexFisik.split("//".toRegex()).toTypedArray()
            for (ls in regex) {
                val m = regexReturnMap(y, ls)
                if (m != null)
                    if (m.isNotEmpty()) {
                        mSn = mapReturnEmpty(m, "sn")
                    }
            }
        }

        // This runs last, so a match here takes precedence over both earlier lists.
        if (regexDobel!!.isNotEmpty()) {
            val y: String
            if (regexDobel.contains("(?s)")) {
                y = mSg!!
            } else {
                y = clearEnter(mSg!!)
            }
            val regex = regexDobel.split("//".toRegex()).toTypedArray()
            for (ls in regex) {
                val m = regexReturnMap(y, ls)
                if (m != null)
                    if (m.isNotEmpty()) {
                        mSn = mapReturnEmpty(m, "sn")
                    }
            }
        }

        // A non-empty receipt logo from PreferencesSettings takes priority over the logo URL in
        // the setup.
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk

        // Order matters here. previewData must come before setTextData, which reads the result and
        // rp fields it fills. getgaris is called both before and after the data is filled in.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPbb", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener {
            finish()
        }

        // "TAGIHAN " is prepended to the menu name unless the name already contains that word in
        // any case. A name without it is shown after the heading as "TAGIHAN " plus the name.
        binding.head1.setText(R.string.head_bayar)
        if (Setup.getMenuNama(this).pbbText!!.uppercase(Locale.ROOT).contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).pbbText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).pbbText!!)
        }

        // The tab text is saved under "swPbb" and read back by updateStruk and printText. Tab 1 is
        // selected only when the stored value is "FULL", so tab 1 must carry that text.
        binding.strukSwitch.setOnSwitchListener { position, tabText ->
            KodeExtension().putString("swPbb", tabText)
            updateStruk()
        }
        binding.strukSwitch.setSelectedTab(
            if (KodeExtension().getString("swPbb", "FULL") == "FULL") 1 else 0
        )
        updateStruk()
    }

    /**
     * "FULL" shows the payment separator and footer, and "MINI" hides them. Any other stored value
     * leaves their visibility as it was.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swPbb", "FULL")) {
            "FULL" -> binding.apply {
                visibleViews(include.garisbyrLay, footLay)
            }

            "MINI" -> binding.apply {
                goneViews(include.garisbyrLay, footLay)
            }
        }
    }

    /**
     * onCreate and onResume both call this, so returning from the connection screen swaps Connect
     * for Print. Modes other than 0 and 1 leave both buttons untouched.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        // 0 = bluetooth, 1 = usb
        when (Util.mode) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }

            // In USB mode, usbCtrl must already exist, because the !! throws otherwise.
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
            // Connect closes this screen and returns to the one that opened it.
            finish()
        }
        if (id == R.id.fab_set) {
            // The barcode flag and saved admin choice are reloaded before each dialog, so the
            // dialog shows the stored state and not a stale field.
            isBarcode = KodeExtension().getBoolean("barPbb", false)
            spinAdmval = KodeExtension().getString("admpaspbb")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Each "//"-separated pattern of regexSnPbb is tried against mSn. The first that matches fills
     * every field and stops the loop. Empty groups get defaults: "1" for jml_bulan and "0" for
     * tagihan, total, admin and denda.
     */
    private fun regexSn() {
        AppLog.d("getMessage$mSn")
        AppLog.d("getMessage$regexSnPbb")

        val regex = regexSnPbb!!.split("//".toRegex()).toTypedArray()
        for (ls in regex) {
            if (regexReturnCek(mSn, ls)) {
                resultNama = regexReturnEmpty(mSn, ls, "nama")
                resultAlamat = regexReturnEmpty(mSn, ls, "alamat")
                resultTanah = regexReturnEmpty(mSn, ls, "tanah")
                resultPeriode = regexReturnStrip(mSn, ls, "periode")
                resultBulan = regexReturnEmpty(mSn, ls, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(mSn, ls, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, ls, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }

                // resultAdmin takes the saved "admpaspbb" value only when "admpas" is true and the
                // saved value is not "DEFAULT". Otherwise it takes the parsed admin. With admpas
                // on and "2500" saved, the fee is 2500 whatever mSn contains.
                var admPas: String? = KodeExtension().getString("admpaspbb")
                regexAdmin = regexReturnEmpty(mSn, ls, "admin")
                if (regexAdmin!!.isEmpty()) {
                    regexAdmin = "0"
                }
                if (!KodeExtension().getBoolean("admpas", false) ||
                    admPas == "DEFAULT"
                ) {
                    admPas = regexAdmin
                }
                resultAdmin = admPas
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }

                resultDenda = regexReturnEmpty(mSn, ls, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }
                resultRef = regexReturnEmpty(mSn, ls, "ref")
                break
            }
        }

        // The entries of kodeBayarPbb and wilayahPbb are paired by position, split on ';' or ','.
        // With codes "A;B", areas "X;Y" and mKode "b", the index is 1 and the paket is "Y". The
        // last equal code wins. A shorter area list makes the index throw, which is caught and
        // leaves paketValue null.
        var paketValue: String? = null
        try {
            val pbbModel: TagihPbb = Setup.getPbb(this)
            val kodeProduk = mKode!!.uppercase(Locale.getDefault())
            val kodeBayar = pbbModel.kodeBayarPbb
            val kodeList = kodeBayar!!.split("[;,]".toRegex()).toTypedArray()
            var index = -1
            for (i in kodeList.indices) {
                val productCode = kodeList[i].uppercase(Locale.getDefault())
                if (productCode == kodeProduk) {
                    index = i
                }
            }
            if (index > -1) {
                val wilayah = pbbModel.wilayahPbb
                val paket = wilayah!!.split("[;,]".toRegex()).toTypedArray()
                paketValue = paket[index]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty paket becomes null, so the pstll visibility and the printText null check agree.
        resultPaket = if (paketValue.isNullOrEmpty()) null else paketValue

        val regexsukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex())
            .toTypedArray()
        val regexfisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex())
            .toTypedArray()
        val regexdobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex())
            .toTypedArray()
        // Unlike the sn scan, the first non-empty "tanggal" group wins here, checked over the
        // sukses, fisik and dobel lists in that order. This scan runs on the raw message.
        var tanggal = ""
        if (tanggal.isEmpty()) {
            for (ls in regexsukses) {
                if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, ls, "tanggal")
            }
        }
        if (tanggal.isEmpty()) {
            for (ls in regexfisik) {
                if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, ls, "tanggal")
            }
        }
        if (tanggal.isEmpty()) {
            for (ls in regexdobel) {
                if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, ls, "tanggal")
            }
        }
        resultTgl = tanggal

        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(binding.include.alamatTv, binding.include.alamatTt, binding.include.alamat)
        changeFont(binding.include.tanahTv, binding.include.tanahTt, binding.include.tanah)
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
     * This must run after previewData. Each call also reruns getLogo, so saving in the dialog
     * reloads the logo and prepares the print bitmap again.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        // The paket row is shown only when regexSn found a non-empty value.
        binding.pstll.visibility = if (resultPaket.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.alamat.text = resultAlamat
        binding.include.tanah.text = resultTanah
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.alamatlay, resultAlamat)
        hideLayout(binding.include.tanahlay, resultTanah)
        hideLayout(binding.include.periodelay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Glide delivers the bitmap later on the main thread. Only then are mBitmap, the print bitmap
     * and the on-screen logo set. Without a URL the launcher icon is used, unless the logo layout
     * is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                .asBitmap()
                .load(logoUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // The converted bitmap is the one shown and handed to setLogo. The Glide
                        // resource itself is not kept.
                        mBitmap = BitmapUtil.convertImage(resource)
                        setLogo()
                        showImage(mBitmap!!)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                val drawable =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(drawable)
                setLogo()
                showImage(mBitmap!!)
            }
        }
    }

    /**
     * Layout "0" prints no logo, and layout "2" prints none when the URL is empty. Because of the
     * &&, logoUrl is dereferenced only when the layout is "2".
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    // The worker thread starts from the unprocessed logo, so a failure in
                    // centering or in scaling still leaves something printable. The width is 384
                    // dots when typePrinter is 0 and 640 otherwise. mBitmapPrint is assigned only
                    // once processing is complete.
                    Thread {
                        var processed: Bitmap? = mBitmap!!
                        try {
                            processed = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            processed = BitmapConvertUtil.scaleToRequiredWidth(
                                processed,
                                if (typePrinter == 0) 384 else 640
                            )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        mBitmapPrint = processed
                    }.start()
                }
            }
        }
    }

    /**
     * Each shop block is shown or hidden from its Util switch. Its bAwal or bAkhir flag is set to
     * match, so printText prints exactly what the preview shows.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            val text = dataToko.nama_toko
            awal1Get = text!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            val text = dataToko.alamat
            awal2Get = text!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        // bAwal adds a blank line after the header when either the shop name or the address is on.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            val text = dataToko.iklan_toko
            akhirGet = text!!.replace("\\n".toRegex(), "\n")
            // Size setting 0 adds the "{s}" tag and the small preview font. Any other size prints
            // without a tag in the normal font.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to left, center and right in both the print tag and the
            // view gravity. Any other value keeps the earlier iklanPos and gravity.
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
     * The logo is hidden from the capture when the layout is "1". updateLay shows it again on
     * resume.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay lets a layout pass apply the visibility change before previewPrint is
        // drawn into a bitmap and saved as "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this@PreviewPbb, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Amounts are stripped to digits, so "Rp 1.500" becomes 1500. A field with no digits, or one
     * over Int range, makes toInt throw. That is caught below and leaves tagVal and ttagVal at
     * their earlier values.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan

        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // With "admbln" on, the admin fee is multiplied by the month count. Admin 2500 over 2
            // months gives admVal 5000.
            var getAdm = 1
            if (KodeExtension().getBoolean("admbln", false)) {
                val y = resultBulan!!.replace("\\D+".toRegex(), "")
                getAdm = y.toInt()
            }

            // A fee from the dialog overrides the parsed or saved one. A dialog value with
            // non-digits throws NumberFormatException here.
            val pAdm = if (textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt()
            admVal = pAdm * getAdm
            val denVal = resultDenda!!.toInt()
            // A non-zero bill gives total = bill + admin + fine, so 150000 + 5000 + 0 makes
            // 155000. A zero bill with a non-zero total works backwards: 155000 - 5000 - 0 gives
            // 150000. When both are zero, neither value is recomputed.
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
            // The sale amount shown is the larger of the total and jual. A total of 155000 with
            // jual 160000 shows 160,000.
            val jualVal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            rpjual = formatter.format((if (ttagVal > jualVal) ttagVal else jualVal).toLong())

        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * The zero-saturation filter greys only the ImageView. mBitmap keeps its colours.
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
     * The print order follows the preview: shop header, ids and date, heading and paket, customer
     * rows, amounts, sale, ref, footer, ad, barcode and ending. The amount lines read the preview
     * TextViews, so setTextData must have filled them.
     */
    private fun printText() {
        if (bAwal1) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText((awal1Get))
        }
        if (bAwal2) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText((awal2Get))
        }
        if (bAwal) {
            PrintExtension().setAlignLeft()
            PrintExtension().newLine()
        }

        PrintExtension().setAlignLeft()
        val ref = resources.getString(R.string.refid) + ":" + mRefid
        val trx = resources.getString(R.string.trxid) + ":" + mTrxid
        // The trx field is right-aligned in a width that fills the line to 32 columns, or 46 when
        // Util.size is not 0. A 10-character ref at size 0 gets width 21, and the line is 10 + 1 +
        // 21 characters long when trx fits.
        val trxWidth =
            (if (Util.size == 0) 31 - ref.length else 45 - ref.length)
        PrintExtension().printTaggedText(ref + String.format(
            "%s%" + trxWidth + "s", " ", trx
        ))

        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time is appended only when no date came from the message, which matches the hidden
        // time row on screen.
        val jamPart = if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else ""
        PrintExtension().printTaggedText(tgl + jamPart)

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())

        // The paket line and its separator are printed only when regexSn found a paket.
        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nop), resultId!!
            )
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan), resultNama!!
            )
        }
        if (!resultAlamat.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.alamat2), resultAlamat!!
            )
        }
        if (!resultTanah.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.tanah), resultTanah!!
            )
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.bl_th), resultPeriode!!
            )
        }
        if (!resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.bulan), resultBulan!!
            )
        }

        // In "MINI" mode the payment separator and the footer below are left out, the same as in
        // updateStruk.
        if (KodeExtension().getString("swPbb", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }
        PrintExtension().setAlignLeft()
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan), binding.include.tag.text.toString()
            )
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.denda), binding.include.denda.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank), binding.include.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag), binding.include.ttag.text.toString()
            )
        }

        // The sale line is wrapped in {b} and {/b} tags and printed whenever the JUAL extra is
        // non-empty.
        if (!mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                "{b}" + formatAkhirRp(resources.getString(R.string.rp_bayar),
                    binding.include.jual.text.toString()) + "{/b}"
            )
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swPbb","FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        // The ad text goes out with its position and size tags. If that call throws, it is sent
        // again without them.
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
        // The ending text is printed after a "{reset}" tag, in the small size and left-aligned.
        if(!akhiran.isNullOrEmpty()) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * When the logo is ready, the image is sent first and the text is queued on executorService
     * after a 3000 ms pause. Otherwise the text prints right away on this thread. The progress
     * dialog is hidden on every path.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()

            // A null value means either no logo for this layout or a worker thread that has not
            // finished, and in both cases no image is printed.
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute(Runnable {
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
     * The local binding here shadows the activity's binding, so every binding reference in this
     * method and its listeners points to the dialog's views. The difference shown is total minus
     * harga: a total of "155,000" and harga "150.000" give 5,000.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")

        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogPreviewAdminBinding.inflate(layoutInflater)

        binding.harga.text = mHarga
        binding.include.tag.text = rptag
        binding.include.denda.text = rpdenda
        binding.include.adm.text = rpadm
        binding.include.ttag.text = rpttag

        try {
            // A null total leaves sel null, so the !! throws and the difference field stays empty.
            val h = if (mHarga != null) mHarga!!.replace("\\D+".toRegex(), "").toInt() else null
            val t = if (rpttag != null) rpttag!!.replace("\\D+".toRegex(), "")
                .toInt() else null
            var sel: Int? = null
            if (t != null) {
                sel = t - h!!
            }
            binding.include.selisih.setText(decimalFormat.format(sel!!.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val itemAdm = ArrayList<IconSpinnerItem>()
        // Each ADMIN_BANK entry becomes one spinner item in a two-column grid. admSelect picks the
        // preselected item.
        for (i in ADMIN_BANK) {
            itemAdm.add(IconSpinnerItem(text = i))
        }
        val adapter = IconSpinnerAdapter(binding.spinAdm)
        val manager = GridLayoutManager(context, 2)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val decoration1 = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val divider =
            ContextCompat.getDrawable(this, R.drawable.divider) as Drawable
        decoration.setDrawable(divider)
        decoration1.setDrawable(divider)
        binding.spinAdm.getSpinnerRecyclerView().addItemDecoration(decoration)
        binding.spinAdm.getSpinnerRecyclerView().addItemDecoration(decoration1)
        binding.spinAdm.getSpinnerRecyclerView().setLayoutManager(manager)
        binding.spinAdm.setSpinnerAdapter(adapter)
        binding.spinAdm.setItems(itemAdm)
        binding.spinAdm.selectItemByIndex(admSelect)
        // A pick only recalculates the dialog's figures, with "DEFAULT" falling back to
        // regexAdmin. The activity and the history are untouched until kirim is tapped.
        binding.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, newItem ->
            spinAdmval = newItem.text.toString()
            admSelect = newIndex
            val adm = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (rptag != null && rpdenda != null && adm != null && rpttag != null && mHarga != null)
                setAdminData(binding, rptag!!, rpdenda!!, adm, rpttag!!, mHarga!!)
        }

        // The checkbox decides whether kirim saves the choice under "admpaspbb". The barcode
        // switch below is saved at once.
        binding.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        binding.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().setSaveAdmin(isChecked)
        }
        binding.barcode.isChecked = isBarcode
        binding.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPbb", isChecked)
        }

        // Kirim applies the choice to the activity by rerunning previewData and setTextData, then
        // writes the history row.
        binding.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpaspbb", spinAdmval!!)
            }
            previewData()
            setTextData()
            val db = DbHistory.getInstance(this)!!

            // A null resultDenda means regexSn matched nothing. The dialog then closes without a
            // history write.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val denVal = resultDenda!!.toInt()
            // A refid that is a whole number is the history row id; otherwise the row is found by
            // mTrxidGet. The stored jual becomes textAdm + tagihan + denda, without the monthly
            // multiplier, and nothing is written while the choice is "DEFAULT".
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d("" + mRefidGet)
                if (textAdm != null) {
                    val totalSum = textAdm!!.toInt() + tagVal + denVal
                    val getTotalSum = totalSum.toString()
                    AppLog.d(getTotalSum)
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), getTotalSum)
                }
            } else if(!mTrxidGet.isNullOrEmpty()) {
                AppLog.d("" + mTrxidGet)
                val getHisTrx = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d("" + getHisTrx)
                if (getHisTrx != null && textAdm != null) {
                    val totalSum = textAdm!!.toInt() + tagVal + denVal
                    val getTotalSum = totalSum.toString()
                    AppLog.d(getTotalSum)
                    db.daoHistory().updateJualHistory(getHisTrx.id!!, getTotalSum)
                }
            }
            dialog.dismiss()
        }

        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * This repeats the arithmetic of previewData on formatted strings. Bill "150,000", admin
     * "2500" over 2 months, fine "0" and harga "150,000" give admin 5000, total 155000 and
     * difference 5000. A parse failure leaves the dialog's fields unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String,
    ) {
        try {
            val tg = tag.replace("\\D+".toRegex(), "")
            var t = tg.toInt()
            val tt = ttag.replace("\\D+".toRegex(), "")
            var tt1 = tt.toInt()
            val ad = adm.replace("\\D+".toRegex(), "")
            val ad1 = ad.toInt()
            val de = den.replace("\\D+".toRegex(), "")
            val de1 = de.toInt()
            val he = har.replace("\\D+".toRegex(), "")
            val he1 = he.toInt()

            var getAdm = 1
            if (KodeExtension().getBoolean("admbln", false)) {
                val y = resultBulan!!.replace("\\D+".toRegex(), "")
                getAdm = y.toInt()
            }

            val ax = ad1 * getAdm
            // rptag already holds a bill computed by previewData, so this branch applies whenever
            // that bill is non-zero.
            if (tg != "0") {
                tt1 = t + ax + de1
            } else if (tt != "0" && tg == "0") {
                t = tt1 - (ax + de1)
            }
            // A negative difference means the price is above the total, and it is shown with a
            // minus sign.
            val sel = tt1 - he1

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.setText(decimalFormat.format(t.toLong()))
            dialogView.include.denda.setText(decimalFormat.format(de1.toLong()))
            dialogView.include.adm.setText(decimalFormat.format(ax.toLong()))
            dialogView.include.ttag.setText(decimalFormat.format(tt1.toLong()))
            dialogView.include.selisih.setText(decimalFormat.format(sel.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
