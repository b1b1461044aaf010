/*
 * Shows a bill-payment receipt preview for one transaction and lets the user print it, share it as
 * an image or re-price it with another admin fee. onCreate reads the transaction from intent
 * extras and lets the configured sukses, fisik and dobel patterns re-extract mSn from the message.
 * previewData then runs regexSn to pull customer and amount fields from mSn by named groups,
 * derives tagVal, admVal and ttagVal, and formats them into the rp* strings that setTextData
 * writes to the views. The logo is loaded into mBitmap and prepared on a background thread into
 * mBitmapPrint, which hsPrintBl sends before the tagged text built by printText. The fee dialog
 * recomputes amounts for a chosen ADMIN_BANK entry; on send it reruns previewData and setTextData
 * and may write a new sale value to DbHistory.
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
import com.zalsato.databinding.PreviewPdamBinding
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

class PreviewPdam : BaseActivity(), View.OnClickListener {
    /**
     * Index of the chosen fee in ADMIN_BANK, handed to the spinner as its selection; indexOf makes
     * it -1 when the stored fee text is not in the list.
     */
    var admSelect = -1
    lateinit var binding: PreviewPdamBinding
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    /**
     * Region name found through the kodeBayarPdam and wilayahPdam lists; null when no code
     * matches, which hides pstll and drops the region block from the printout.
     */
    var resultPaket: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    private var resultAlamat: String? = null
    private var resultSm: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    /**
     * Amount strings parsed from mSn. regexSn puts "0" in place of an empty group, and previewData
     * strips them down to digits before parsing.
     */
    var resultTag: String? = null
    var resultTtag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultRef: String? = null
    /**
     * Formatted amounts set by previewData and read by setTextData, printText and the fee dialog.
     * printText prints a row only when its field is non-null, so a parse failure on the first run
     * leaves those rows out.
     */
    var rptag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpttag: String? = null
    var rpjual: String? = null
    private var regexSnPdam: String? = null
    var mBitmap: Bitmap? = null
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var contentUri: Uri? = null
    private var logoLay: String? = null
    private var akhiran: String? = null
    /**
     * Fee picked in the dialog, or null for "DEFAULT". When set, previewData uses it in place of
     * resultAdmin.
     */
    private var textAdm: String? = null
    private var regexAdmin: String? = null
    /**
     * Text of the selected spinner item; the value "DEFAULT" means the admin amount parsed from
     * the message is used.
     */
    var spinAdmval: String? = null
    var nomVal = 0
    /**
     * Integer amounts computed by previewData; they keep their old values when both the tag and
     * the total parse to "0".
     */
    var tagVal = 0
    var ttagVal = 0
    var admVal = 0
    /**
     * Flags set by setTextTemp that tell printText whether to print the store name, the address,
     * the blank line after them and the footer text.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    var bAkhir = false
    /**
     * Groups digits using the default locale's separator, e.g. 56000 becomes "56,000" under an
     * English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Set to false when previewData hits a NumberFormatException or NullPointerException while
     * parsing amounts.
     */
    var previewPrint = true
    /**
     * Built during construction, so it binds to the looper of the thread creating the activity;
     * sharedImage uses it to delay the capture.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    private var logoUrl: String? = null
    /**
     * Date found in the message by the sukses, fisik or dobel patterns; when non-empty it replaces
     * mTanggal and removes the time from the preview and from the printout.
     */
    var resultTgl: String? = null
    var mTrxid: String? = null
    var mRefid: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    /**
     * Raw TRXID and REFID extras, kept for the DbHistory lookup; mTrxid and mRefid hold the
     * display forms with "-" as fallback.
     */
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    /**
     * Taken from the "barPdam" preference; when true, printText ends with a barcode of resultId.
     */
    var isBarcode = false
    var context: Context? = null
    /**
     * Tag prefixes built in setTextTemp and placed before the footer text when printing, e.g.
     * "{center}{s}" for a small, centred footer.
     */
    var iklanSize = ""
    var iklanPos = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPdamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnPdam = Setup.getRegexSn(this).regexSnPdam
        // extras must be present. TANGGAL must also be non-null for the date parse below, and MSG
        // must be non-null whenever any of the three message patterns is set.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // The parsed date fills both mTanggal and mJam; regexSn can later replace mTanggal with a
        // date taken from the message.
        val date = mTgl!!.stringToDate(System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // REFID is reduced to its digits and zero-padded to six places, e.g. "RF-42" becomes
        // "000042".
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        // Each setting is a "//"-separated list of patterns. No loop breaks, so the last matching
        // pattern sets mSn, and a match in a later list overrides an earlier one. The order is
        // sukses, then fisik, then dobel.
        val regexSukses = Setup.getSukses(this).regexSukses
        val regexFisik = Setup.getSukses(this).regexFisik
        val regexDobel = Setup.getSukses(this).regexDobel
        if (regexSukses!!.isNotEmpty()) {
            // The "(?s)" test runs on the whole setting string, so one pattern with that flag
            // makes every pattern in the list match the raw message with its line breaks. Without
            // the flag the patterns match the clearEnter version.
            val msg: String = if (regexSukses.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val sukses = regexSukses.split("//".toRegex()).toTypedArray()
            for (cek in sukses) {
                val data = msg.regexReturnMap(cek)
                if (!data.isNullOrEmpty()) {
                    mSn = data.mapReturnEmpty("sn")
                }
            }
        }
        if (regexFisik!!.isNotEmpty()) {
            val msg: String = if (regexFisik.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val fisik = regexFisik.split("//".toRegex()).toTypedArray()
            for (cek in fisik) {
                val data = msg.regexReturnMap(cek)
                if (!data.isNullOrEmpty()) {
                    mSn = data.mapReturnEmpty("sn")
                }
            }
        }
        if (regexDobel!!.isNotEmpty()) {
            val msg: String = if (regexDobel.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val dobel = regexDobel.split("//".toRegex()).toTypedArray()
            for (cek in dobel) {
                val data = msg.regexReturnMap(cek)
                if (!data.isNullOrEmpty()) {
                    mSn = data.mapReturnEmpty("sn")
                }
            }
        }
        // logoLay decides whether a logo is printed, and akhiran is a closing line for the
        // printout. A non-empty logoStruk preference takes the place of the configured logo URL.
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.logoStruk
        logoUrl =
            if (android.text.TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        // previewData must run before setTextData, because setTextData shows the rp* strings and
        // result fields that previewData fills.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPdam", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_bayar)
        // The title is head_bayar followed by pdamText, with "TAGIHAN " added unless pdamText
        // already contains that word in any case. E.g. "Air" gives head_bayar + "TAGIHAN Air",
        // while "Tagihan Air" is appended unchanged.
        if (Setup.getMenuNama(this).pdamText!!.uppercase(Locale.ROOT).contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).pdamText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).pdamText!!)
        }
        // The listener stores the tab's text under "swPdam", so updateStruk and printText only act
        // on the tab texts "FULL" and "MINI". Tab 1 is preselected for "FULL" and tab 0 for
        // anything else.
        binding.strukSwitch.setOnSwitchListener { _, string ->
            KodeExtension().putString("swPdam", string)
            updateStruk()
        }
        binding.strukSwitch.selectedTab =
            if (KodeExtension().getString("swPdam", "FULL") == "FULL") 1 else 0
        updateStruk()
    }

    /**
     * "FULL" shows the payment divider and the footer, "MINI" hides them, and any other stored
     * value leaves the views as they are. printText reads the same preference to match the
     * printout to the preview.
     */
    private fun updateStruk() {
        when (KodeExtension().getString("swPdam", "FULL")) {
            "FULL" -> visibleViews(binding.include.garisbyrLay, binding.footLay)
            "MINI" -> goneViews(binding.include.garisbyrLay, binding.footLay)
        }
    }

    /**
     * Switches between the connect and print buttons by printer mode: 0 checks the Bluetooth
     * printer object and 1 checks the USB controller, which must be non-null in that mode. Other
     * modes change nothing. onResume calls this again after the user comes back from connecting.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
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
                if (ConnectActivity.usbCtrl!!.isConnect) {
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
     * The connect button only finishes this activity.
     */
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
            // The barcode flag and stored fee are read again before the dialog opens, so the
            // dialog shows the current preferences.
            isBarcode = KodeExtension().getBoolean("barPdam", false)
            spinAdmval = KodeExtension().getString("admpaspdam")
            admSelect =
                ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Uses the first "//"-separated pattern that matches mSn and fills the fields from its named
     * groups. If none matches, the amount fields stay null and the !! calls in previewData throw a
     * NullPointerException there, which sets previewPrint to false.
     */
    private fun regexSn() {
        AppLog.d("getMessage" + mSn)
        AppLog.d("getMessage$regexSnPdam")
        val manyRegexPdam = regexSnPdam!!.split("//".toRegex()).toTypedArray()
        for (cek in manyRegexPdam) {
            if (mSn.regexReturnCek(cek)) {
                resultNama = mSn.regexReturnEmpty(cek, "nama")
                resultAlamat = mSn.regexReturnEmpty(cek, "alamat")
                resultSm = mSn.regexReturnStrip(cek, "stand_meter")
                resultPeriode = mSn.regexReturnStrip(cek, "periode")
                resultBulan = mSn.regexReturnEmpty(cek, "jml_bulan")
                // jml_bulan defaults to "1" and the amount groups default to "0", so previewData
                // can parse them.
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = mSn.regexReturnEmpty(cek, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = mSn.regexReturnEmpty(cek, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                // The admin amount comes from the stored "admpaspdam" fee unless "admpas" is off
                // or the stored value is "DEFAULT"; then the parsed admin group is used. E.g. with
                // admpas on and "3000" stored, an "admin" group of 2500 is ignored.
                resultAdmin = KodeExtension().getString("admpaspdam")
                regexAdmin = mSn.regexReturnEmpty(cek, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                if (!KodeExtension().getBoolean("admpas", false) || resultAdmin == "DEFAULT") {
                    resultAdmin = regexAdmin
                }
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"
                resultDenda = mSn.regexReturnEmpty(cek, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"
                resultRef = mSn.regexReturnEmpty(cek, "ref")
                break
            }
        }
        // The region shown is the one at the same position as the product code in the PDAM code list
        resultPaket = try {
            val pdam = Setup.getPdam(this)
            val kode = mKode!!.uppercase(Locale.getDefault())
            val kodeBayar = pdam.kodeBayarPdam!!.split("[;,]".toRegex()).toTypedArray()
            var index = -1
            // The comparison ignores case and does not break, so with duplicate codes the last one
            // wins. Both lists split on ';' or ','. E.g. codes "PDAMA;PDAMB", regions "Kota A;Kota
            // B" and mKode "pdamb" give "Kota B". A shorter region list throws and yields null.
            for (i in kodeBayar.indices) {
                if (kodeBayar[i].uppercase(Locale.getDefault()) == kode) {
                    index = i
                }
            }
            if (index > -1) {
                pdam.wilayahPdam!!.split("[;,]".toRegex()).toTypedArray()[index]
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // An empty region becomes null, so printText's null check and setTextData's empty check
        // agree.
        resultPaket = if (resultPaket.isNullOrEmpty()) null else resultPaket
        val manyRegexSukses =
            Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val manyRegexFisik =
            Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val manyRegexDobel =
            Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        resultTgl = ""
        // resultTgl was just set to "", so this block always runs. Each loop keeps the first
        // pattern in its list that finds a date. The physical and double groups are only tried
        // while the date is still empty.
        resultTgl = if (resultTgl!!.isEmpty()) {
            for (cek in manyRegexSukses) {
                if (resultTgl.isNullOrEmpty()) resultTgl = mSg.regexReturnEmpty(cek, "tanggal")
            }
            resultTgl
        } else {
            resultTgl
        }
        resultTgl = if (resultTgl!!.isEmpty()) {
            for (cek in manyRegexFisik) {
                if (resultTgl.isNullOrEmpty()) resultTgl = mSg.regexReturnEmpty(cek, "tanggal")
            }
            resultTgl
        } else {
            resultTgl
        }
        resultTgl = if (resultTgl!!.isEmpty()) {
            for (cek in manyRegexDobel) {
                if (resultTgl.isNullOrEmpty()) resultTgl = mSg.regexReturnEmpty(cek, "tanggal")
            }
            resultTgl
        } else {
            resultTgl
        }
        // The raw matched date string is shown as the date, and the time row is hidden because the
        // message date replaces the intent date.
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the shared font setting to each label, separator and value triple of the receipt,
     * and the bold font to the title.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1
        )
        changeFont(
            binding.includes.trxidTv,
            binding.includes.trxidTt,
            binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv,
            binding.includes.refidTt,
            binding.includes.refid
        )
        changeFont(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        changeFont(
            binding.includes.jamTv,
            binding.includes.jamTt,
            binding.includes.jam
        )
        changeFont(
            binding.include.idpelTv,
            binding.include.idpelTt,
            binding.include.idpel
        )
        changeFont(
            binding.include.namaTv,
            binding.include.namaTt,
            binding.include.nama
        )
        changeFont(
            binding.include.alamatTv,
            binding.include.alamatTt,
            binding.include.alamat
        )
        changeFont(
            binding.include.standMeterTv,
            binding.include.standMeterTt,
            binding.include.standMeter
        )
        changeFont(
            binding.include.periodeTv,
            binding.include.periodeTt,
            binding.include.periode
        )
        changeFont(
            binding.include.bulanTv,
            binding.include.bulanTt,
            binding.include.bulan
        )
        changeFont(
            binding.include.refTv,
            binding.include.refTt,
            binding.include.ref
        )
        changeFont(
            binding.include.tagTv,
            binding.include.tagTt,
            binding.include.tag
        )
        changeFont(
            binding.include.admTv,
            binding.include.admTt,
            binding.include.adm
        )
        changeFont(
            binding.include.dendaTv,
            binding.include.dendaTt,
            binding.include.denda
        )
        changeFont(
            binding.include.ttagTv,
            binding.include.ttagTt,
            binding.include.ttag
        )
        changeFont(
            binding.include.jualTv,
            binding.include.jualTt,
            binding.include.jual
        )
        changeFontBold(binding.head1)
    }

    /**
     * Fills the views from fields set by previewData and regexSn. It runs again after the fee
     * dialog's send, which also restarts the logo load.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        // The region row appears only when regexSn found a region.
        binding.pstll.visibility =
            if (resultPaket.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.alamat.text = resultAlamat
        binding.include.standMeter.text = resultSm
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        // The jual row shows rpjual, the larger of the computed total and the JUAL extra.
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.alamatlay, resultAlamat)
        hideLayout(binding.include.standMeterlay, resultSm)
        hideLayout(binding.include.periodelay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        // The logo loads asynchronously, so the preview and mBitmapPrint can be updated after this
        // method returns.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With no URL, the bundled launcher icon is used unless the configured layout is "2". With a
     * URL, Glide loads it as a bitmap. Both paths convert it, prepare the print copy and show it.
     */
    fun getLogo(logoUrl: String?) {
        if (logoUrl.isNullOrEmpty()) {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(mBitmap!!)
            }
        } else
            try {
                // Only exceptions thrown while starting the request are caught. A failed load
                // calls neither override, so mBitmap and mBitmapPrint keep their earlier values.
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        // Nothing holds the placeholder, so there is nothing to release when the
                        // load is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("$e")
            }
    }

    /**
     * Decides from logoLay whether a print logo exists: "0" means none, "2" with an empty URL
     * means none, and any other case makes a centred and scaled copy.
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
                // The logo is centred and scaled off the main thread: 384 px wide for typePrinter
                // 0, 640 px otherwise. The work starts from the unscaled bitmap, so an image is
                // still left if either conversion throws. mBitmapPrint is set once at the end.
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

    /**
     * Builds the header and footer shown above and below the receipt from the store data. Each
     * part is shown only when its Util switch is on, and the flags set here tell printText which
     * parts to print.
     */
    private fun setTextTemp() {
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = "\\n".toRegex().replace(dataToko.nama_toko!!, "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = "\\n".toRegex().replace(dataToko.alamat!!, "\n")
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
            val get = "\\n".toRegex().replace(dataToko.iklan_toko!!, "\n")
            akhirGet = get
            // Size 0 selects the "{s}" tag and the small preview font; any other size prints at
            // normal size.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 map to a "{left}", "{center}" or "{right}" tag with the
            // matching gravity. Other values keep the previous tag, which starts empty.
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
     * Hides the logo view in the captured image when logoLay is "1" and shows it otherwise. The
     * view is not restored afterwards.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }
        // The 300 ms delay gives the visibility change a chance to be laid out before previewPrint
        // is drawn into a bitmap and handed to SaveAndShare as "struk".
        handler.postDelayed({
            val getbitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, getbitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Parses the message with regexSn, then turns the amount strings into integers and the rp*
     * display strings. Any field with no digits, or a number beyond Int range, throws a
     * NumberFormatException and leaves the rp* fields unchanged.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With "admbln" on, the admin fee is charged once per month in resultBulan. E.g. 2
            // months at 2500 gives admVal 5000.
            val lembar = if (KodeExtension().getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            admVal = lembar * if (textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt()
            val tempDen = resultDenda!!.toInt()
            // A non-zero tag gives the total as tag + admin + denda, e.g. 50000 + 5000 + 1000 =
            // 56000. With a zero tag and a non-zero total, the tag is derived back, e.g. 56000 -
            // 6000 = 50000. When both are zero, tagVal and ttagVal keep their earlier values.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + tempDen
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + tempDen)
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(tempDen.toLong())
            rpttag = formatter.format(ttagVal.toLong())

            // The digits of JUAL must parse; the shown jual is the larger of it and the total.
            // E.g. a total of 56000 and JUAL "Rp 57.000" give "57,000".
            val totalpdam = mJual!!.replace("\\D+".toRegex(), "").toInt()
            val longRp = if (ttagVal > totalpdam) ttagVal else totalpdam
            rpjual = formatter.format(longRp.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Shows the logo in the preview, turned grey by a zero-saturation colour filter.
     */
    private fun showImage(mBitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(mBitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * The progress dialog stays up until hsPrintBl hides it, either on this thread or after the
     * delayed text print.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt to the printer as tagged text, in the order of the preview: header, IDs
     * and date, title, region, customer rows, amounts, ref, footer, barcode and closing line.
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
        // REFID and TRXID share one line: the format gives a space, then bTrx right-aligned in a
        // field of longTrx characters. E.g. with size 0 and a 12-character tTrx, longTrx is 19.
        val tTrx = resources.getString(R.string.refid) + ":" + mRefid
        val bTrx = resources.getString(R.string.trxid) + ":" + mTrxid
        var longTrx = 31 - tTrx.length
        if (Util.getSize() != 0) {
            longTrx = 45 - tTrx.length
        }
        PrintExtension().printTaggedText(tTrx + String.format("%s%" + longTrx + "s", " ", bTrx))
        val tTgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val bTgl = resources.getString(R.string.jam) + ":" + mJam
        // The time goes after the date through tabLongtgl only when the date came from the intent.
        // A date taken from the message is printed alone.
        PrintExtension().printTaggedText(tTgl + if (resultTgl!!.isEmpty()) String.format(
            tabLongtgl,
            " ",
            bTgl
        ) else "")
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        // The title is read from head1, so the printout matches the preview title.
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        // The region and its divider are printed only when regexSn found a region.
        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        // Each customer row is printed only when its value is non-empty.
        if (!resultId.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        if (!resultNama.isNullOrEmpty())
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan),
                resultNama!!
            )
        if (!resultAlamat.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.alamat2), resultAlamat!!)
        if (!resultPeriode.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        if (!resultBulan.isNullOrEmpty())
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        if (!resultSm.isNullOrEmpty())
            PrintExtension().printTaggedText(
                resources.getString(R.string.stand_meter),
                resultSm!!
            )

        // In "FULL" mode a blank line and the payment divider come before the amounts.
        if (KodeExtension().getString("swPdam", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()
        // The rp* fields only decide whether a row prints. The amounts come from the view texts,
        // which setTextData filled from the same fields.
        if (rptag != null)
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan),
                binding.include.tag.text.toString()
            )
        if (rpdenda != null)
            PrintExtension().printTaggedRp(
                resources.getString(R.string.denda),
                binding.include.denda.text.toString()
            )
        if (rpadm != null)
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.include.adm.text.toString()
            )
        if (rpttag != null)
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag),
                binding.include.ttag.text.toString()
            )
        // The jual line is printed bold when the JUAL extra is non-empty; its amount is the jual
        // view text, joined by formatAkhirRp.
        if (!mJual.isNullOrEmpty())
            PrintExtension().printTaggedText(
                "{b}" + resources.getString(R.string.rp_bayar).formatAkhirRp(
                    binding.include.jual.text.toString()
                ) + "{/b}"
            )
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swPdam", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        // If printing the footer with its tags throws, it is printed again without them.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // Prints the customer ID as a barcode when the barcode option is on.
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }
        // The closing akhiran line follows a "{reset}" tag and is printed small and left-aligned.
        if (!android.text.TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Starts the printer, then prints the logo and the text. With a logo, the text goes out on
     * executorService 3000 ms after the image call; without one, it goes out on the calling
     * thread. Either path hides the progress dialog at the end.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            // mBitmapPrint is null until the background thread in setLogo has finished, so a print
            // started early has no logo.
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
            // Any exception before the executor takes over is logged and the dialog is hidden, so
            // the progress dialog does not stay open.
            e.printStackTrace()
            hideProgressDialog()
        }
    }

    /**
     * Refreshes the connect and print buttons in case the printer was connected while away.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Opens the fee dialog. It shows the current amounts and the difference between the total and
     * HARGA, lets the user pick a fee from ADMIN_BANK, and on send reprices the preview and may
     * update the stored sale value.
     */
    fun dialogPreviewAdmin() {
        // The shared decimalFormat is given a grouping pattern here; setAdminData uses it with
        // this pattern.
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewAdminBinding.inflate(
            layoutInflater
        )
        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        // selisih is the total minus HARGA, both stripped to digits. E.g. "56,000" and "Rp 55.000"
        // give 1,000. A null or unparsable value leaves it blank.
        try {
            val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val total = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = if (total != null) total - harga!! else null
            dialogView.include.selisih.text = decimalFormat.format(selisih!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // One spinner item per ADMIN_BANK entry, shown in a two-column grid with vertical and
        // horizontal dividers.
        val list = ArrayList<IconSpinnerItem>()
        for (item in ADMIN_BANK) {
            list.add(IconSpinnerItem(text = item))
        }
        this.let { context ->
            val manager = GridLayoutManager(context, 2)

            val mSimpleDividerItemDecoration =
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val mSimpleDividerItemDecoration2 =
                DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)

            val itemDecorator = ContextCompat.getDrawable(context, R.drawable.divider)
            mSimpleDividerItemDecoration.setDrawable(itemDecorator!!)
            mSimpleDividerItemDecoration2.setDrawable(itemDecorator)
            dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(mSimpleDividerItemDecoration)
            dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(mSimpleDividerItemDecoration2)

            dialogView.spinAdm.spinnerRecyclerView.layoutManager = manager
            dialogView.spinAdm.setSpinnerAdapter(IconSpinnerAdapter(dialogView.spinAdm))
            dialogView.spinAdm.setItems(list)

        }
        dialogView.spinAdm.selectItemByIndex(admSelect)

        // Picking an item only updates the dialog figures through setAdminData. The preview and
        // the fields stay as they are until send.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, admintoPos, newItem ->
            spinAdmval = newItem.component1().toString()
            admSelect = admintoPos
            // "DEFAULT" falls back to the admin amount parsed from the message.
            val admSpin = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (rptag != null && rpdenda != null && admSpin != null && rpttag != null && mHarga != null)
                setAdminData(dialogView, rptag!!, rpdenda!!, admSpin, rpttag!!, mHarga!!)
        }
        // Both checkboxes write their preference as soon as they are toggled, so cancelling the
        // dialog keeps those changes.
        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().setSaveAdmin(isChecked)
        }
        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPdam", isChecked)
        }
        // Send applies the chosen fee. textAdm feeds previewData, the fee is stored when "save
        // admin" is on, and the preview is rebuilt before the history row is updated.
        dialogView.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            // spinAdmval holds the stored fee read when the dialog opened if no item was picked
            // since.
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpaspdam", spinAdmval!!)
            }
            previewData()
            setTextData()
            // The stored sale value is admVal + tagVal + resultDenda, e.g. 2,500 + 50,000 + 1,000
            // = 53,500. It is written only when a fee was picked. The row is found by REFID,
            // parsed as an Int, when REFID is one, and otherwise by TRXID.
            val db = DbHistory.getInstance(this)!!
            // resultDenda is null when regexSn matched no pattern, so the dialog closes without
            // touching the history.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val getadmin = resultDenda!!.toInt()
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    val ttg = admVal + tagVal + getadmin
                    val jual = ttg.toString()
                    AppLog.d(jual)
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), jual)
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                val history = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(history.toString())
                if (history != null) {
                    if (textAdm != null) {
                        val ttg = admVal + tagVal + getadmin
                        val jual = ttg.toString()
                        AppLog.d(jual)
                        db.daoHistory().updateJualHistory(history.id!!, jual)
                    }
                }
            }
            dialog.dismiss()
        }
        // Cancel closes without changing the fee or the preview.
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        val window = dialog.window
        // A transparent window background leaves only the dialog layout's own background visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Repeats previewData's arithmetic on the display strings for the fee in adm and writes the
     * result only into the dialog views. Local tagVal and ttagVal shadow the fields, so the
     * activity's amounts stay unchanged.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tag: String,
        den: String,
        adm: String,
        ttag: String,
        har: String
    ) {
        try {
            val tagText = tag.replace("\\D+".toRegex(), "")
            val ttagText = ttag.replace("\\D+".toRegex(), "")
            val admText = adm.replace("\\D+".toRegex(), "")
            val dendaText = den.replace("\\D+".toRegex(), "")
            val harText = har.replace("\\D+".toRegex(), "")
            var tagVal = tagText.toInt()
            var ttagVal = ttagText.toInt()
            val dendaVal = dendaText.toInt()
            val harVal = harText.toInt()

            // The fee is multiplied by the month count when "admbln" is on, as in previewData.
            val lembarTag = if (KodeExtension().getBoolean("admbln", false)) {
                resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            } else {
                1
            }
            val admTag = admText.toInt() * lembarTag
            // A non-zero tag gives the total, e.g. 50000 + 3000 + 1000 = 54000. With a zero tag,
            // ttag is kept and the tag is derived from it.
            if (tagText != "0") {
                tagVal = tagText.toInt()
                ttagVal = tagVal + admTag + dendaVal
            } else if (ttagText != "0" && tagText == "0") {
                ttagVal = ttagText.toInt()
                tagVal = ttagVal - (admTag + dendaVal)
            }
            // The difference is against HARGA, e.g. 54000 - 55000 shows -1,000. A parse failure
            // leaves the dialog figures as they were.
            val tot = ttagVal - harVal
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tagVal.toLong())
            dialogView.include.denda.text = decimalFormat.format(dendaVal.toLong())
            dialogView.include.adm.text = decimalFormat.format(admTag.toLong())
            dialogView.include.ttag.text = decimalFormat.format(ttagVal.toLong())
            dialogView.include.selisih.text = decimalFormat.format(tot.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
