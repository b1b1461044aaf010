/*
 * Builds an on-screen preview of a paid bill receipt from intent extras and the transaction
 * message, prints it as tagged text (with an optional logo image) to a printer, shares it as an
 * image, and lets the user swap the admin fee through a dialog. onCreate reads the extras, pulls
 * the SN text out of the message with three groups of stored patterns, then runs initUIControl,
 * updateLay, previewData and setTextData in that order. previewData fills the result and formatted
 * amount fields, setTextData copies them into views, and printText later reads some amounts back
 * from those views. The dialog's send button reruns previewData and setTextData with the chosen
 * fee and may rewrite the sale amount in the history database.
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
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewTelkomBinding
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
import java.util.ArrayList
import java.util.Locale

class PreviewTelkom : BaseActivity(), View.OnClickListener {
    /**
     * The result fields are filled by regexSn from named groups of the SN text, then cut down to
     * digits by previewData; they stay null when no SN pattern matches.
     */
    var resultRef: String? = null
    var resultTgl: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultTtag: String? = null

    lateinit var binding: PreviewTelkomBinding

    var context: Context? = null

    /**
     * Set by setTextTemp alongside the header and footer views, and read by printText so the
     * printed header and ad match what the preview shows.
     */
    var nomVal = 0
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null

    /**
     * Loaded from the "barTelkom" preference and changed by the dialog switch; when true,
     * printText ends with a barcode of resultId.
     */
    var isBarcode: Boolean = false

    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var mTrxid: String? = null
    /**
     * The raw TRXID extra; mTrxid is the shown copy, with "-" in place of null or empty.
     */
    var mTrxidGet: String? = null
    var mRefid: String? = null
    /**
     * The raw REFID extra; mRefid is the shown copy. For example "RF-123" keeps the digits "123",
     * which print as "000123", while "abc" keeps no digits and shows "-".
     */
    var mRefidGet: String? = null

    private var regexSnTelkom: String? = null

    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null

    /**
     * Formats whole amounts with grouping, so 150000 becomes "150,000" when the default locale
     * groups with commas.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Kept so that ttagVal = tagVal + admVal + fine; previewData fills them and the dialog's send
     * button reads them to rewrite the history.
     */
    var ttagVal = 0
    var tagVal = 0
    var admVal = 0

    /**
     * spinAdmval is the chosen ADMIN_BANK entry; admSelect is its index, -1 when the stored value
     * is not in the list.
     */
    var spinAdmval: String? = null
    var admSelect = -1

    private var regexAdmin: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the background thread in setLogo and read when printing, so it is volatile; it
     * stays null until that thread has finished.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var contentUri: Uri? = null

    /**
     * The formatted amounts stay null until previewData formats them; printText skips any amount
     * whose field is null.
     */
    var rptag: String? = null
    private var rpdenda: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null

    /**
     * Set to false when previewData fails to parse an amount.
     */
    var previewPrint: Boolean = true

    private var akhiran: String? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null

    /**
     * Tags put in front of the ad text when printing; setTextTemp sets them from the ad position
     * and size settings.
     */
    var iklanPos = ""
    var iklanSize = ""
    /**
     * The fee picked in the dialog; when non-null, previewData uses it instead of resultAdmin. It
     * is parsed as it stands, without stripping non-digits.
     */
    private var textAdm: String? = null

    /**
     * Bound to the looper of the thread that builds the activity; sharedImage uses it to delay the
     * capture.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewTelkomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        regexSnTelkom = Setup.getRegexSn(this).getRegexSnTelkom()
        // The extras are required; starting this screen without them throws here.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        val date = mTgl!!.stringToDate(System.currentTimeMillis())

        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // Empty ids show as "-". Only the digits of REFID are kept, zero-padded to six places.
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"

        val regexSukses = Setup.getSukses(this).getRegexSukses()
        val regexFisik = Setup.getSukses(this).getRegexFisik()
        val regexDobel = Setup.getSukses(this).getRegexDobel()

        // Each setting holds several patterns separated by "//"
        if (regexSukses!!.isNotEmpty()) {
            // A pattern holding the "(?s)" flag sees the message with its line breaks; otherwise
            // the message goes through clearEnter first.
            val tmpMsg = if (regexSukses.contains("(?s)")) mSg!! else mSg!!.clearEnter()

            // There is no break, so every pattern is tried and each match overwrites mSn; the last
            // matching pattern wins.
            for (prefiks in regexSukses.split("//".toRegex()).toTypedArray()) {
                val map = tmpMsg.regexReturnMap(prefiks)
                if (!map.isNullOrEmpty()) {
                    mSn = map.mapReturnEmpty("sn")
                }
            }
        }

        // Runs after the first group, so a match here replaces an SN found by the first group.
        if (regexFisik!!.isNotEmpty()) {
            val tmpMsg = if (regexFisik.contains("(?s)")) mSg!! else mSg!!.clearEnter()

            for (prefiks in regexFisik.split("//".toRegex()).toTypedArray()) {
                val map = tmpMsg.regexReturnMap(prefiks)
                if (!map.isNullOrEmpty()) {
                    mSn = map.mapReturnEmpty("sn")
                }
            }
        }

        // Runs last, so a match here overrides both earlier groups.
        if (regexDobel!!.isNotEmpty()) {
            val tmpMsg = if (regexDobel.contains("(?s)")) mSg!! else mSg!!.clearEnter()

            for (prefiks in regexDobel.split("//".toRegex()).toTypedArray()) {
                val map = tmpMsg.regexReturnMap(prefiks)
                if (!map.isNullOrEmpty()) {
                    mSn = map.mapReturnEmpty("sn")
                }
            }
        }

        val mLogo = Setup.getLogo(this)
        logoLay = mLogo.getLogoLay()
        akhiran = mLogo.getAkhiran()
        // A receipt logo URL from the preferences takes priority; the logo setup URL is only the
        // fallback.
        logoUrl = PreferencesSettings.getLogoStruk()

        if (logoUrl.isNullOrEmpty()) logoUrl = mLogo.getLogoUrl()

        // previewData must run before setTextData, because setTextData shows the amount strings
        // that previewData formats.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()

        getgaris()

        // Read last; printText and the dialog use this value.
        isBarcode = KodeExtension().getBoolean("barTelkom", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }

        binding.head1.setText(R.string.head_bayar)

        // The menu text is upper-cased only for the check. "Tagihan Telkom" is appended as it is,
        // while "Telkom" becomes "TAGIHAN Telkom" after the head_bayar text.
        if (Setup.getMenuNama(this).getTelkomText()!!.uppercase(Locale.getDefault())
                .contains("TAGIHAN")
        ) binding.head1.append(
            Setup.getMenuNama(this).getTelkomText()!!
        ) else binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).getTelkomText()!!)

        // The chosen tab's text is stored as the receipt mode, which printText checks again when
        // printing.
        binding.strukSwitch.setOnSwitchListener { _: Int, tabText: String ->
            KodeExtension().putString("swTelkom", tabText)
            updateStruk()
        }
        // A stored "FULL" selects tab 1 and anything else selects tab 0; updateStruk is then
        // called directly so the views match the stored mode.
        binding.strukSwitch.setSelectedTab(
            if (KodeExtension().getString(
                    "swTelkom",
                    "FULL"
                ) == "FULL"
            ) 1 else 0
        )
        updateStruk()
    }

    /**
     * "FULL" shows the payment separator and the footer, and "MINI" hides them. Any other stored
     * value leaves them as they are.
     */
    private fun updateStruk() {
        val swTelkom = KodeExtension().getString("swTelkom", "FULL")
        if (swTelkom == "FULL") {
            arrayOf<View>(binding.include.garisbyrLay, binding.footLay).visibleViews()
        } else if (swTelkom == "MINI") {
            arrayOf<View>(binding.include.garisbyrLay, binding.footLay).goneViews()
        }
    }

    /**
     * Shows either the connect or the print button from the printer state. Mode 0 checks the
     * Bluetooth printer, mode 1 checks the USB link, and other modes change nothing. onResume runs
     * it again after the user returns from connecting.
     */
    private fun updateLay() {
        binding.logoInput.isVisible = true

        when (Util.getMode()) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.isVisible = true
                binding.buttonPrint.isVisible = false
            } else {
                binding.buttonConnect.isVisible = false
                binding.buttonPrint.isVisible = true
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }

            // In mode 1 the USB controller must exist, or this throws.
            1 -> if (ConnectActivity.usbCtrl!!.isConnect) {
                binding.buttonConnect.isVisible = false
                binding.buttonPrint.isVisible = true
            } else {
                binding.buttonConnect.isVisible = true
                binding.buttonPrint.isVisible = false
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

        // Connecting is done on the screen behind this one, so this screen just closes.
        if (id == R.id.button_connect) {
            finish()
        }

        // Reloads the barcode flag and the stored fee each time, so the dialog opens on the saved
        // choice; an entry not in ADMIN_BANK gives index -1.
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barTelkom", false)
            spinAdmval = KodeExtension().getString("admpastelkom")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Uses the first SN pattern that regexReturnCek accepts and stops there. Month defaults to
     * "1", and the bill, total, admin and fine default to "0". It then looks for a date in the
     * full message.
     */
    private fun regexSn() {
        for (prefiks in regexSnTelkom!!.split("//".toRegex()).toTypedArray()) {
            if (mSn.regexReturnCek(prefiks)) {
                resultNama = mSn.regexReturnEmpty(prefiks, "nama")
                resultPeriode = mSn.regexReturnStrip(prefiks, "periode")
                resultBulan = mSn.regexReturnEmpty(prefiks, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = mSn.regexReturnEmpty(prefiks, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = mSn.regexReturnEmpty(prefiks, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                val admPas = KodeExtension().getString("admpastelkom")
                regexAdmin = mSn.regexReturnEmpty(prefiks, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                // When "admpas" is on and the stored fee is not "DEFAULT", the stored fee replaces
                // the parsed one. regexAdmin keeps the parsed value for the dialog's DEFAULT
                // choice.
                resultAdmin = if (KodeExtension().getBoolean(
                        "admpas",
                        false
                    ) && admPas != "DEFAULT"
                ) admPas else regexAdmin
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"
                resultDenda = mSn.regexReturnEmpty(prefiks, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"
                resultRef = mSn.regexReturnEmpty(prefiks, "ref")
                break
            }
        }

        val regexSukses = Setup.getSukses(this).getRegexSukses()
        val sukses = regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisik = Setup.getSukses(this).getRegexFisik()
        val fisik = regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobel = Setup.getSukses(this).getRegexDobel()
        val dobel = regexDobel!!.split("//".toRegex()).toTypedArray()

        // Despite its name, this holds the date found in the message.
        var jam: String? = ""

        // Within one group the first pattern that finds a date is kept. The next group is tried
        // only if that result is empty.
        if (jam.isNullOrEmpty()) for (prefiks in sukses) if (jam.isNullOrEmpty()) jam =
            mSg.regexReturnEmpty(prefiks, "tanggal")
        if (jam.isNullOrEmpty()) for (prefiks in fisik) if (jam.isNullOrEmpty()) jam =
            mSg.regexReturnEmpty(prefiks, "tanggal")
        if (jam.isNullOrEmpty()) for (prefiks in dobel) if (jam.isNullOrEmpty()) jam =
            mSg.regexReturnEmpty(prefiks, "tanggal")

        // A date found in the message replaces the one from the TANGGAL extra and hides the
        // separate time row; printText also leaves the time out in that case.
        resultTgl = jam
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.isVisible = false
        } else binding.includes.jamLl.isVisible = true
    }

    /**
     * Runs changeFont over each label, colon and value trio of the receipt rows, then makes the
     * heading bold.
     */
    private fun changePreview() {
        val txtChange = arrayOf(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1
        )

        txtChange.changeFont()

        val twoiTxt =
            arrayOf(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        twoiTxt.changeFont()

        val twoiTxt1 =
            arrayOf(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        twoiTxt1.changeFont()

        val twoiTxt2 = arrayOf(
            binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal
        )
        twoiTxt2.changeFont()

        val twoiTxt3 =
            arrayOf(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        twoiTxt3.changeFont()

        val dataTxt1 =
            arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        dataTxt1.changeFont()

        val dataTxt2 =
            arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        dataTxt2.changeFont()

        val dataTxt3 = arrayOf(
            binding.include.periodeTv, binding.include.periodeTt, binding.include.periode
        )
        dataTxt3.changeFont()

        val dataTxt4 =
            arrayOf(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan)
        dataTxt4.changeFont()

        val refTxt = arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref)
        refTxt.changeFont()

        val dataTxt5 = arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
        dataTxt5.changeFont()

        val dataTxt6 = arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm)
        dataTxt6.changeFont()

        val dataTxt7 =
            arrayOf(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda)
        dataTxt7.changeFont()

        val dataTxt8 =
            arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
        dataTxt8.changeFont()

        val dataTxt9 =
            arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual)
        dataTxt9.changeFont()

        val boldTxt = arrayOf(binding.head1)
        boldTxt.changeFontBold()
    }

    /**
     * Copies the fields into the views. Amounts go through setText, the sale row is set or hidden
     * by its value, and the name, period, month and ref rows are hidden by theirs. It then loads
     * the logo and the shop header and footer.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        // printText reads the printed amounts back from these TextViews, so what prints is what
        // this step put there.
        binding.include.jualLay.setOrHide(binding.include.jual, rpjual)

        binding.include.namalay.hideLayout(resultNama)
        binding.include.periodeLay.hideLayout(resultPeriode)
        binding.include.bulanlay.hideLayout(resultBulan)
        binding.include.reflay.hideLayout(resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * Loads a logo URL through Glide. When the image arrives it is converted, prepared for
     * printing by setLogo and shown. Only onResourceReady is handled, so a failed load leaves
     * mBitmap as it was. With no URL, the app icon is used unless logo layout "2" is set.
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this)
                    .asBitmap()
                    .load(logoUrl)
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
                AppLog.e("$e")
            }
        } else if (Setup.getLogo(this).getLogoLay() != "2") {
            mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            mBitmap = BitmapUtil.convertImage(mBitmap)
            setLogo()
            showImage(mBitmap!!)
        }
    }

    /**
     * Prepares the print copy of the logo on a new thread, so a print that starts before this
     * finishes prints text only.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            // Layout "0" never prints a logo, and layout "2" prints only a custom logo URL.
            // The work starts from the raw bitmap, so a failed centering or scaling still leaves
            // a printable image. mBitmapPrint is set once at the end.
            if (logoLay == "0") mBitmapPrint = null
            else if (logoLay == "2" && logoUrl!!.isEmpty()) mBitmapPrint = null
            else Thread {
                var bmp: Bitmap? = mBitmap!!
                try {
                    bmp = BitmapUtil.createImageCenter(mBitmap!!)
                } catch (e: Exception) {
                    e.stackTrace
                }

                try {
                    // The target width in pixels depends on typePrinter: 384 for type 0, otherwise
                    // 640.
                    val widthPrinter = if (typePrinter == 0) 384 else 640
                    bmp = BitmapConvertUtil.scaleToRequiredWidth(
                        bmp, widthPrinter
                    )
                } catch (e: Exception) {
                    e.stackTrace
                }
                mBitmapPrint = bmp
            }.start()
        }
    }

    /**
     * Shows or hides the shop name, address and ad rows from the settings, and stores their text
     * and flags for printText.
     */
    private fun setTextTemp() {
        val inputToko = Util.getDataToko()

        if (Util.getNamaToko()) {
            binding.awal1.isVisible = true
            awal1Get = inputToko.getNama_toko()!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.isVisible = false
            bAwal1 = false
        }

        if (Util.getAlamatToko()) {
            binding.awal2.isVisible = true
            awal2Get = inputToko.getAlamat()!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.isVisible = false
            bAwal2 = false
        }

        // The separator block after the header appears when the name or the address is shown.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.isVisible = true
            bAwal = true
        } else {
            binding.awal.isVisible = false
            bAwal = false
        }

        if (Util.getIklanToko()) {
            binding.akhir.isVisible = true
            akhirGet = inputToko.getIklan_toko()!!.replace("\\n".toRegex(), "\n")

            // Size 0 prints the ad with the small "{s}" tag and shows it in the small font.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                arrayOf(binding.akhir1).changeFontSmall()
            } else {
                iklanSize = ""
                arrayOf(binding.akhir1).changeFont()
            }

            // Positions 0, 1 and 2 set both the print tag and the on-screen gravity. Any other
            // value keeps the previous tag, empty at first.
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
            binding.akhir.isVisible = false
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * Logo layout "1" hides the logo in the shared image. updateLay on resume shows it again.
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.isVisible = false
        else binding.logoInput.isVisible = true

        // The 300 ms delay gives the visibility change time to be laid out before the preview view
        // is drawn into a bitmap and saved as "struk".
        handler.postDelayed({
            val bitmap = binding.previewPrint.loadfullBitmapFromView(
                binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    /**
     * Works out the amounts. If the bill is "150.000", the fee 2500 and the fine 0, then admVal =
     * 2500 and the total is 152500. With a bill of "0" and a total of "152.500", the bill is
     * worked back as 152500 - 2500 = 150000. When both are "0", the earlier tagVal and ttagVal are
     * kept.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")

            // With "admbln" on, the fee is multiplied by the month count, so 2 months at 2500
            // gives 5000.
            val txtBln = if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace(
                "\\D+".toRegex(),
                ""
            ).toInt() else 1

            // The fee picked in the dialog takes priority over the parsed or stored fee.
            admVal = (if (textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt()) * txtBln
            val denVal = resultDenda!!.toInt()

            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denVal)
            }

            formatter.roundingMode = RoundingMode.HALF_UP

            rptag = formatter.format(tagVal)
            rpadm = formatter.format(admVal)
            rpdenda = formatter.format(denVal)
            rpttag = formatter.format(ttagVal)

            // The sale shown is the larger of the total and the JUAL digits. For a total of 152500
            // and JUAL "155.000", the sale is 155,000.
            val tmpNom = mJual!!.replace("\\D+".toRegex(), "").toInt()
            val nominal = if (ttagVal > tmpNom) ttagVal else tmpNom
            rpjual = formatter.format(nominal)
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * Shows the logo in grayscale by setting saturation to 0; only the view is filtered, not
     * mBitmapPrint.
     */
    private fun showImage(bm: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bm)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = filter
    }

    /**
     * Shows the small progress dialog; each path in hsPrintBl hides it when it ends.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text in preview order: shop header, ref and trx line, date,
     * heading and customer rows, then the amounts, ref, footer, ad, barcode and closing text.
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

        val stRef =
            resources.getString(R.string.refid) + ":" + mRefid
        val stTrx =
            resources.getString(R.string.trxid) + ":" + mTrxid
        // Right-align the trx id on the same line as the ref id
        val nTrx = if (Util.getSize() == 0) 31 - stRef.length else 45 - stRef.length
        PrintExtension().printTaggedText(stRef + String.format("%s%" + nTrx + "s", " ", stTrx))

        val stTgl =
            resources.getString(R.string.tgl) + ":" + mTanggal
        val stJam =
            resources.getString(R.string.jam) + ":" + mJam
        // The time is added only when no date came from the message, matching the hidden time row
        // in the preview.
        val jamPart = if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", stJam) else ""
        PrintExtension().printTaggedText(stTgl + jamPart)

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()

        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.no_jastel), resultId!!)
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan),
                resultNama!!
            )
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        }
        if (!resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        }

        // Only "FULL" mode prints the payment separator, just as updateStruk shows it only in that
        // mode.
        if (KodeExtension().getString("swTelkom", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()

        // The null check uses the formatted fields, but the printed value is the text in the
        // preview view.
        if (rptag != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.tagihan),
            binding.include.tag.text.toString()
        )
        if (rpdenda != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.denda),
            binding.include.denda.text.toString()
        )
        if (rpadm != null) PrintExtension().printTaggedRp(
            resources.getString(R.string.admin_bank),
            binding.include.adm.text.toString()
        )
        if (rpttag != null) PrintExtension().printTaggedRpBold(
            resources.getString(R.string.total_tag),
            binding.include.ttag.text.toString()
        )
        if (!mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                "{b}" + resources.getString(R.string.rp_bayar)
                    .formatAkhirRp(binding.include.jual.text.toString()) + "{/b}"
            )
        }

        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef)
        }

        if (KodeExtension().getString("swTelkom", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
            PrintExtension().printTaggedText(resources.getString(R.string.informasi_telkom))
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If the tagged ad line throws, the ad text is sent again without the position and
            // size tags.
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }

        if (isBarcode) PrintExtension().printBarcode(resultId)

        // The closing text is printed after "{reset}", left-aligned and small.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}" + akhiran)
        }
    }

    /**
     * With a print logo, the image is sent first and the text follows on executorService after a
     * 3000 ms pause; the progress dialog stays up until then. Without a logo, the text is sent
     * right away on the calling thread.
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
     * Rechecks the printer state, which may have changed while another screen was open.
     */
    public override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Opens the fee dialog with the current amounts and a grid spinner of ADMIN_BANK entries.
     * Picking a fee only recalculates the dialog. The send button applies it to the preview and
     * the history, while the barcode and save-fee switches are stored at once.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)

        dialogView.harga.text = mHarga
        dialogView.include.tag.setText(rptag)
        dialogView.include.denda.setText(rpdenda)
        dialogView.include.adm.setText(rpadm)
        dialogView.include.ttag.setText(rpttag)

        // The difference is total minus HARGA: "152,500" less "151.000" gives 1500. If there is no
        // total yet, the step throws and the field stays empty.
        try {
            val hargae = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val total = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val telkom = if (total != null) total - hargae!! else null
            dialogView.include.selisih.text = decimalFormat.format(telkom!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val itemList = ArrayList<IconSpinnerItem>()
        ADMIN_BANK.forEach { itemList.add(IconSpinnerItem(text = it)) }

        val adapterList: IconSpinnerAdapter = IconSpinnerAdapter(dialogView.spinAdm)

        val layoutManager = GridLayoutManager(context, 2)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val itemDecoration2 = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.divider)
        itemDecoration.setDrawable(divider!!)
        itemDecoration2.setDrawable(divider)

        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecoration)
        dialogView.spinAdm.getSpinnerRecyclerView().addItemDecoration(itemDecoration2)
        dialogView.spinAdm.getSpinnerRecyclerView().layoutManager = layoutManager
        dialogView.spinAdm.setSpinnerAdapter(adapterList)
        dialogView.spinAdm.setItems(itemList)

        dialogView.spinAdm.selectItemByIndex(admSelect)
        // "DEFAULT" falls back to the fee parsed from the SN, not the stored one. The
        // recalculation needs all the amounts and HARGA to be non-null.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _: Int, _: IconSpinnerItem?, newIndex: Int, item: IconSpinnerItem ->
            spinAdmval = item.component1().toString()
            admSelect = newIndex

            val nuAdmin = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin

            if (rptag != null && rpdenda != null && nuAdmin != null && rpttag != null && mHarga != null)
                setAdminData(dialogView, rptag!!, rpdenda!!, nuAdmin, rpttag!!, mHarga!!)
        }

        // This switch decides whether the send button stores the chosen fee as the new default.
        dialogView.saveAdm.isChecked = KodeExtension().getSaveAdmin()
        dialogView.saveAdm.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            KodeExtension().setSaveAdmin(isChecked)
        }

        dialogView.barcode.isChecked = isBarcode
        // Takes effect right away for printing, without pressing send.
        dialogView.barcode.setOnCheckedChangeListener { _: CompoundButton?, isBarcode: Boolean ->
            this.isBarcode = isBarcode
            KodeExtension().putBoolean("barTelkom", isBarcode)
        }

        // DEFAULT clears textAdm, so previewData goes back to the parsed or stored fee. The
        // preview is rebuilt before the history is rewritten, so admVal and tagVal hold the new
        // values.
        dialogView.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            if (KodeExtension().getSaveAdmin()) KodeExtension().putString(
                "admpastelkom", spinAdmval!!
            )
            previewData()
            setTextData()
            val db = DbHistory.getInstance(this)!!
            // The fine stays null when no SN pattern matched, and then the history is left alone.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val denda = resultDenda!!.toInt()

            // The sale in the history is rewritten only when a custom fee was chosen. The new
            // value is admVal (the fee as on the receipt) + bill + fine. The record is found by
            // REFID when it parses as an Int, otherwise by looking it up from TRXID.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    val nSaldo = (admVal + tagVal + denda).toString()
                    AppLog.d(nSaldo)
                    db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), nSaldo)
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                val nHistori = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(nHistori.toString())
                if (nHistori != null && textAdm != null) {
                    val nSaldo = (admVal + tagVal + denda).toString()
                    AppLog.d(nSaldo)
                    db.daoHistory().updateJualHistory(nHistori.id!!, nSaldo)
                }
            }

            dialog.dismiss()
        }

        dialogView.batal.setOnClickListener { dialog.dismiss() }

        dialog.setView(dialogView.root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Does the same arithmetic as previewData on the dialog's formatted strings, and shows the
     * bill, fine, fee, total and difference only in the dialog, leaving the activity fields
     * unchanged. For a bill of "150,000", a fee of "2500" over one month, a fine of "0" and HARGA
     * "151.000", the total is 152500 and the difference is 1500.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String
    ) {
        try {
            val nTag = tag.replace("\\D+".toRegex(), "")
            val nTTag = ttag.replace("\\D+".toRegex(), "")

            val nAdm = adm.replace("\\D+".toRegex(), "")
            val nDen = den.replace("\\D+".toRegex(), "")
            val nHar = har.replace("\\D+".toRegex(), "")
            var nTagi = nTag.toInt()
            var nTTagi = nTTag.toInt()
            val nDenda = nDen.toInt()
            val nHarga = nHar.toInt()

            val txtBln = if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace(
                "\\D+".toRegex(),
                ""
            ).toInt() else 1
            val admn = nAdm.toInt() * txtBln

            // Compares the digit strings, so a bill of "0" falls through to working the bill back
            // from the total.
            if (nTag != "0") {
                nTagi = nTag.toInt()
                nTTagi = nTagi + admn + nDenda
            } else if (nTTag != "0" && nTag == "0") {
                nTTagi = nTTag.toInt()
                nTagi = nTTagi - (admn + nDenda)
            }
            val nSelisih = nTTagi - nHarga

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.setText(decimalFormat.format(nTagi))
            dialogView.include.denda.setText(decimalFormat.format(nDenda))
            dialogView.include.adm.setText(decimalFormat.format(admn))
            dialogView.include.ttag.setText(decimalFormat.format(nTTagi))
            dialogView.include.selisih.setText(decimalFormat.format(nSelisih))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
