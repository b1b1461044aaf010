/*
 * Shows a receipt preview for one bill payment that arrives through the intent extras, and prints
 * it to a Bluetooth or USB printer or shares it as an image. onCreate reads the extras, picks the
 * serial-number text out of the reply message with configured regex groups, and then calls
 * previewData. previewData parses the bill, admin, fine and total from that text into formatted
 * strings, which setTextData puts into the views and printText later sends line by line. getLogo
 * loads a logo into mBitmap, and a background thread in setLogo fills mBitmapPrint, which
 * hsPrintBl checks to decide whether an image goes out first. The admin dialog lets the user pick
 * another admin fee, previews new amounts with setAdminData, and on confirm reruns previewData and
 * setTextData and updates the stored history row.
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
import com.zalsato.databinding.PreviewPpobBinding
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
import com.zalsato.utils.DataToko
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

/**
 * Implements View.OnClickListener so that the print, share, connect and settings buttons all go
 * through the one onClick.
 */
class PreviewPpob : BaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate before anything else touches the views, so any use before onCreate
     * throws.
     */
    lateinit var binding: PreviewPpobBinding

    /**
     * Logo after BitmapUtil.convertImage, set by getLogo and shown in the preview; the printable
     * copy is built from it.
     */
    var mBitmap: Bitmap? = null
    /**
     * Written by the thread in setLogo and read on the main thread in hsPrintBl. Null means the
     * receipt prints without a logo, which also happens when print is pressed before that thread
     * ends.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null

    /**
     * Raw date string from the "TANGGAL" extra; mTanggal and mJam are both derived from it.
     */
    var mTgl: String? = null
    var mTanggal: String? = null
    var mJam: String? = null
    /**
     * Starts as the "SN" extra, but any matching success, physical or double pattern in onCreate
     * replaces it with that match's "sn" group.
     */
    var mSn: String? = null
    /**
     * Selling price text; only its digits are used, in previewData.
     */
    private var mJual: String? = null
    var mHarga: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mSg: String? = null
    var mTrxid: String? = null
    /**
     * Shown value of the ref id. mRefidGet keeps the raw extra, because the dialog uses it to find
     * the history row.
     */
    var mRefid: String? = null
    var mTrxidGet: String? = null
    var mRefidGet: String? = null
    /**
     * The result fields below are filled by regexSn from mSn. They stay null, or keep earlier
     * values, when no pattern matches.
     */
    var resultRef: String? = null
    var resultTag: String? = null
    var resultTgl: String? = null
    var resultTtag: String? = null
    var resultId: String? = null
    var resultNama: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultPaket: String? = null

    /**
     * Bound to the looper of the thread that creates the activity. It only delays the share
     * capture.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Admin fee chosen in the dialog. Null means previewData uses the parsed or saved admin in
     * resultAdmin.
     */
    private var textAdm: String? = null
    /**
     * Integer amounts from the last successful previewData; the dialog's history update adds them
     * up.
     */
    var admVal = 0
    var tagVal = 0
    var nomVal = 0
    var ttagVal = 0

    /**
     * Groups digits in threes with no decimals, e.g. 1500000 becomes "1,500,000" where the locale
     * uses commas.
     */
    private val formatter = DecimalFormat("#,###,###")

    /**
     * Formatted amounts. A null here skips that amount's line in printText.
     */
    var rptag: String? = null
    private var rpdenda: String? = null
    var rpadm: String? = null
    var rpttag: String? = null
    var rpjual: String? = null

    /**
     * One or more patterns joined by "//", tried in order by regexSn.
     */
    private var regexSnPpob: String? = null
    /**
     * Admin value captured by the matching pattern, or "0". The dialog falls back to it when
     * "DEFAULT" is chosen.
     */
    private var regexAdmin: String? = null

    /**
     * True when the shop name or the address is shown; printText then adds a blank line after the
     * header.
     */
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var awal1Get: String? = null
    var bAwal2: Boolean = false
    var awal2Get: String? = null
    private var logoUrl: String? = null
    /**
     * akhirGet holds the ad text; bAkhir mirrors whether setTextTemp showed it.
     */
    var bAkhir: Boolean = false
    var akhirGet: String? = null
    /**
     * Trailing text printed small after a reset at the very end of the receipt.
     */
    private var akhiran: String? = null

    var isBarcode = false
    var contentUri: Uri? = null
    /**
     * Logo mode: "0" never prints a logo, "1" hides it in shared images, and "2" shows no logo at
     * all when there is no URL.
     */
    private var logoLay: String? = null

    /**
     * Set false when previewData cannot parse the amounts.
     */
    var previewPrint = true

    var context: Context? = null

    /**
     * spinAdmval is the admin text picked in the dialog. admSelect is its index in ADMIN_BANK, or
     * -1 when the saved value is not in the list.
     */
    var spinAdmval: String? = null
    var admSelect = -1

    /**
     * Print tags put before the ad text: "{s}" for size 0, and a left, center or right tag for the
     * position.
     */
    var iklanSize = ""
    var iklanPos = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        ThemeColors(this)

        super.onCreate(savedInstanceState)

        binding = PreviewPpobBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be loaded before previewData, because regexSn splits it with !! and a null value
        // would throw there.
        regexSnPpob = Setup.getRegexSn(this).regexSnPpob


        // The extras are required. TANGGAL is used with !! just below, and MSG is used with !!
        // whenever a success pattern set is not empty.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")

        // One parsed date feeds both the date text and the separate time text.
        val date = mTgl!!.stringToDate(System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)

        // A missing transaction id shows as "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Only the digits of the ref id are kept, parsed as a Long and zero-padded to six places,
        // so "RF-42" becomes "000042". Longer numbers keep their length.
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "")
            .toLongOrNull()?.let { String.format("%06d", it) } ?: "-"


        // Three pattern sets (success, physical, double), each one or more patterns joined by
        // "//". They are only read here, not checked.
        val regexSukses = Setup.getSukses(this).regexSukses!!
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val regexDobel = Setup.getSukses(this).regexDobel!!

        // A set that contains the inline (?s) flag is matched against the message as it is;
        // otherwise clearEnter is applied first. Each pattern that matches overwrites mSn, so
        // within a set the last match wins.
        if (regexSukses.isNotEmpty()) {
            val msg = if (regexSukses.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val splitRgx = regexSukses.split("//".toRegex()).toTypedArray()
            for (pattern in splitRgx) {
                val match = msg.regexReturnMap(pattern)
                if (match != null && match.isNotEmpty()) {
                    mSn = match.mapReturnEmpty("sn")
                }
            }
        }

        // Runs after the success set, so a match here overrides the serial number found above.
        if (regexFisik.isNotEmpty()) {
            val msg = if (regexFisik.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val splitRgx = regexFisik.split("//".toRegex()).toTypedArray()
            for (pattern in splitRgx) {
                val match = msg.regexReturnMap(pattern)
                if (match != null && match.isNotEmpty()) {
                    mSn = match.mapReturnEmpty("sn")
                }
            }
        }

        // Runs last, so a match in the double set overrides both earlier sets.
        if (regexDobel.isNotEmpty()) {
            val msg = if (regexDobel.contains("(?s)")) {
                mSg!!
            } else {
                mSg!!.clearEnter()
            }
            val splitRgx = regexDobel.split("//".toRegex()).toTypedArray()
            for (pattern in splitRgx) {
                val match = msg.regexReturnMap(pattern)
                if (match != null && match.isNotEmpty()) {
                    mSn = match.mapReturnEmpty("sn")
                }
            }
        }

        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran

        // A logo URL saved in preferences wins over the configured one; an empty saved value falls
        // back to logo.logoUrl.
        logoUrl = run {
            val savedUrl = PreferencesSettings.getLogoStruk()
            if (TextUtils.isEmpty(savedUrl)) {
                logo.logoUrl
            } else {
                savedUrl
            }
        }

        // The order matters. previewData runs regexSn, which may replace mTanggal and sets the
        // time row's visibility, and it fills the formatted amounts that setTextData then writes
        // into the views.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()

        // Read again each time the settings button opens the dialog, so the checkbox shows the
        // saved value.
        isBarcode = KodeExtension().getBoolean("barPpob", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }

        // The header starts with head_bayar, then the menu text. "TAGIHAN " is added only when the
        // menu text does not already contain it in any case, e.g. "PLN" gives "TAGIHAN PLN".
        binding.head1.setText(R.string.head_bayar)
        if (Setup.getMenuNama(this).ppobText!!.uppercase().contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).ppobText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).ppobText!!)
        }

        // The chosen tab text, "FULL" or "MINI", is saved under "swPpob" and read again by
        // updateStruk and printText.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swPpob", tabText)
            updateStruk()
        }
        // Tab 1 stands for FULL and tab 0 for anything else. updateStruk is then called directly
        // so the views match the saved value on start.
        binding.strukSwitch.selectedTab = if (KodeExtension().getString("swPpob", "FULL") == "FULL") 1 else 0
        updateStruk()

    }

    /**
     * FULL shows the payment divider and the footer, and MINI hides them. Any other stored value
     * leaves them as they are.
     */
    private fun updateStruk() {
        val struk = KodeExtension().getString("swPpob", "FULL")
        if (struk == "FULL") {
            visibleViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        } else if (struk == "MINI") {
            goneViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
        }

    }

    /**
     * Mode 0 is Bluetooth, where a null printer shows the connect button instead of print. Mode 1
     * is USB and needs usbCtrl to be set. For other modes the buttons stay as they are.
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

    /**
     * Every check runs, but each id matches at most one button. Connect only closes this screen,
     * and onResume refreshes the buttons on return.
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
        // The saved barcode flag and admin choice are reloaded so the dialog opens with the stored
        // state.
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barPpob", false)
            spinAdmval = KodeExtension().getString("admpasppob")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    private fun regexSn() {
        try {
            // bayar_ppob and nama_ppob are parallel comma lists. The last case-insensitive match
            // of mKode in the first list picks the display name at the same index in the second,
            // e.g. "PLN,BPJS" and "Listrik,Kesehatan" with "bpjs" give "Kesehatan". An index past
            // the second list's end is caught, and the raw code is kept.
            val Getppob = Setup.getPpob(this)
            val parsingnamakode =
                Getppob.bayar_ppob!!.split(",".toRegex()).toTypedArray()
            var in1 = -1
            for (z in parsingnamakode.indices) {
                val obj = parsingnamakode[z]
                if (obj.uppercase(Locale.getDefault()) == mKode!!.uppercase(Locale.getDefault())) {
                    in1 = z
                }
            }
            if (in1 > -1) {
                val parsingnama =
                    Getppob.nama_ppob!!.split(",".toRegex()).toTypedArray()
                mKode = parsingnama[in1]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultPaket = mKode

        // Only the first pattern that regexReturnCek accepts is used, because of the break. With
        // no match the result fields keep their old values, which are null on the first run.
        val splitRgx = regexSnPpob!!.split("//".toRegex()).toTypedArray()
        for (regexSnPpob in splitRgx) {
            val cek = mSn.regexReturnCek(regexSnPpob)
            if (cek) {
                resultNama = mSn.regexReturnEmpty(regexSnPpob, "nama")
                resultPeriode = mSn.regexReturnStrip(regexSnPpob, "periode")
                resultBulan = mSn.regexReturnEmpty(regexSnPpob, "jml_bulan")
                // A missing month count counts as one month, and a missing amount as zero, so
                // previewData can parse them.
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = mSn.regexReturnEmpty(regexSnPpob, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = mSn.regexReturnEmpty(regexSnPpob, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }
                // The saved admin choice replaces the parsed admin only when the "admpas" flag is
                // on and the choice is not "DEFAULT". E.g. with the flag on and "3000" saved, a
                // parsed "2500" is ignored.
                var adminBank: String? = KodeExtension().getString("admpasppob")
                regexAdmin = mSn.regexReturnEmpty(regexSnPpob, "admin")
                if (regexAdmin!!.isEmpty()) {
                    regexAdmin = "0"
                }
                if (!KodeExtension().getBoolean("admpas", false) || adminBank == "DEFAULT") {
                    adminBank = regexAdmin
                }
                resultAdmin = adminBank
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = mSn.regexReturnEmpty(regexSnPpob, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }

                resultRef = mSn.regexReturnEmpty(regexSnPpob, "ref")
                break
            }
        }

        // The date is taken from the original message mSg, not from mSn, using the "tanggal" group
        // of the success, physical and double sets.
        val regexSukses = Setup.getSukses(this).regexSukses!!

        val splitRgx1 =
            regexSukses.split("//".toRegex()).toTypedArray()

        val regexFisik = Setup.getSukses(this).regexFisik!!

        val splitRgx2 =
            regexFisik.split("//".toRegex()).toTypedArray()

        val regexDobel = Setup.getSukses(this).regexDobel!!

        val splitRgx3 =
            regexDobel.split("//".toRegex()).toTypedArray()

        // tanggal starts empty, so the success patterns are always tried. Inside a group the
        // first pattern that finds a date is kept. Later groups are tried only while the date is
        // still empty.
        var tanggal: String? = ""
        if (tanggal.isNullOrEmpty()) {
            for (regex_sukses in splitRgx1) {
                if (tanggal.isNullOrEmpty()) tanggal = mSg.regexReturnEmpty(regex_sukses, "tanggal")
            }
        }
        if (tanggal!!.isEmpty()) {
            for (regex_fisik in splitRgx2) {
                if (tanggal.isNullOrEmpty()) tanggal = mSg.regexReturnEmpty(regex_fisik, "tanggal")
            }
        }
        if (tanggal!!.isEmpty()) {
            for (regex_dobel in splitRgx3) {
                if (tanggal.isNullOrEmpty()) tanggal = mSg.regexReturnEmpty(regex_dobel, "tanggal")
            }
        }
        // A date found in the message replaces the intent date and hides the time row. printText
        // also leaves out the time when resultTgl is not empty.
        resultTgl = tanggal
        if (resultTgl!!.isNotEmpty()) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Groups each row's label, separator and value views so that they get the same font treatment.
     * The header gets changeFontBold last, after the plain font.
     */
    private fun changePreview() {
        val textViews = arrayOf(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.include.garis.garisbyr,
            binding.foot1
        )
        val textView = arrayOf(
            binding.includes.trxidTv,
            binding.includes.trxidTt,
            binding.includes.trxid
        )
        val textView1 = arrayOf(
            binding.includes.refidTv,
            binding.includes.refidTt,
            binding.includes.refid
        )
        val textView2 = arrayOf(
            binding.includes.tanggalTv,
            binding.includes.tanggalTt,
            binding.includes.tanggal
        )
        val textView3 = arrayOf(
            binding.includes.jamTv,
            binding.includes.jamTt,
            binding.includes.jam
        )

        val textView4 = arrayOf(binding.paket)
        val textView5 = arrayOf(
            binding.include.idpelTv,
            binding.include.idpelTt,
            binding.include.idpel
        )
        val textView6 = arrayOf(
            binding.include.namaTv,
            binding.include.namaTt,
            binding.include.nama
        )
        val textView11 = arrayOf(
            binding.include.periodeTv,
            binding.include.periodeTt,
            binding.include.periode
        )
        val textView7 = arrayOf(
            binding.include.bulanTv,
            binding.include.bulanTt,
            binding.include.bulan
        )
        val textView8 = arrayOf(
            binding.include.refTv,
            binding.include.refTt,
            binding.include.ref
        )
        val textView9 = arrayOf(
            binding.include.tagTv,
            binding.include.tagTt,
            binding.include.tag
        )
        val textView10 = arrayOf(
            binding.include.admTv,
            binding.include.admTt,
            binding.include.adm
        )
        val textView15 = arrayOf(
            binding.include.dendaTv,
            binding.include.dendaTt,
            binding.include.denda
        )
        val textView12 = arrayOf(
            binding.include.ttagTv,
            binding.include.ttagTt,
            binding.include.ttag
        )
        val textView13 = arrayOf(
            binding.include.jualTv,
            binding.include.jualTt,
            binding.include.jual
        )
        changeFont(textViews)
        changeFont(textView)
        changeFont(textView1)
        changeFont(textView2)
        changeFont(textView3)
        changeFont(textView4)
        changeFont(textView5)
        changeFont(textView6)
        changeFont(textView11)
        changeFont(textView7)
        changeFont(textView8)
        changeFont(textView9)
        changeFont(textView10)
        changeFont(textView15)
        changeFont(textView12)
        changeFont(textView13)
        changeFontBold(arrayOf(binding.head1))
    }

    /**
     * Shows what previewData left in the fields. Amounts are null when parsing failed early, and
     * their views receive those nulls. Also called again after the dialog confirms.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam

        binding.paket.text = resultPaket
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef

        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)

        // The sale price row and the name, period, month and ref rows are handed their values so
        // that they can be hidden when empty.
        binding.include.jualLay.setOrHide(binding.include.jual, rpjual)

        binding.include.namalay.hideLayout(resultNama)
        binding.include.periodeLay.hideLayout(resultPeriode)
        binding.include.bulanlay.hideLayout(resultBulan)
        binding.include.reflay.hideLayout(resultRef)

        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads it in the background and onResourceReady later converts, prepares
     * and shows it; the try only covers starting the request. Without a URL the launcher icon is
     * used, unless logoLay is "2", in which case no logo is set and printing is text-only.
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
                            transition: Transition<in Bitmap>?
                        ) {
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(
                                mBitmap!!
                            )
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        } else {
            if (Setup.getLogo(this).logoLay != "2") {
                mBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_launcher
                )
                mBitmap = BitmapUtil.convertImage(mBitmap)
                setLogo()
                showImage(
                    mBitmap!!
                )
            }
        }
    }

    /**
     * Runs only once mBitmap exists. Modes "0", and "2" with an empty URL, clear mBitmapPrint so
     * no logo is printed.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay == "0") {
                mBitmapPrint = null
            } else {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    // The work starts from the plain logo, so a failed centering step still
                    // leaves an image to scale. Printer type 0 is scaled to 384 dots wide and any
                    // other type to 640. mBitmapPrint is set once at the end.
                    Thread {
                        var bmp: Bitmap? = mBitmap!!
                        try {
                            bmp = BitmapUtil.createImageCenter(mBitmap!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        try {
                            bmp = BitmapConvertUtil.scaleToRequiredWidth(
                                bmp, if (typePrinter == 0) 384 else 640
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

    /**
     * Shows or hides the shop name, address and ad, and records each choice in the b-flags and
     * text fields that printText reads.
     */
    private fun setTextTemp() {
        val dataToko: DataToko = Util.getDataToko()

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

        // The header block is hidden only when both the name and the address are off.
        if (!Util.getNamaToko() && !Util.getAlamatToko()) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }

        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Size 0 uses the small font in the preview and the "{s}" tag when printing; any other
            // size uses the normal font and no tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(arrayOf(binding.akhir1))
            } else {
                iklanSize = ""
                changeFont(arrayOf(binding.akhir1))
            }
            // Positions 0, 1 and 2 map to start, center and end. Other values keep the previous
            // tag and gravity.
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
     * The logo is hidden in the shared image when logoLay is "1". The 300 ms delay gives the
     * layout time to apply that before the preview view is drawn into a bitmap at its current size
     * and saved as "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1") {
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
            SaveAndShare.save(
                this,
                bitmap,
                "struk",
                null,
                null
            )
        }, 300)
    }

    /**
     * Stripping non-digits turns e.g. "Rp 150.000" into "150000". With "admbln" on, the admin is
     * multiplied by the months, e.g. 2500 × 2 = 5000. A dialog choice in textAdm replaces the
     * parsed admin.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan

        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val bln: Int = if (KodeExtension().getBoolean("admbln", false)) {
                Integer.parseInt(resultBulan!!.replace("\\D+".toRegex(), ""))
            } else {
                1
            }
            val result_admin =
                if (textAdm != null) Integer.parseInt(textAdm!!) else Integer.parseInt(resultAdmin!!)
            admVal = bln * result_admin
            val result_denda = Integer.parseInt(resultDenda!!)
            // With a bill of 150000, admin 5000 and fine 0, the total is 155000. When only a total
            // is known, the bill is worked back, e.g. 152500 − (2500 + 0) = 150000. When both are
            // "0", tagVal and ttagVal keep their previous values.
            if (resultTag != "0") {
                tagVal = Integer.parseInt(resultTag!!)
                ttagVal = tagVal + admVal + result_denda
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = Integer.parseInt(resultTtag!!)
                tagVal = ttagVal - (admVal + result_denda)
            }

            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(result_denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
            val jualVal =
                Integer.parseInt(mJual!!.replace("\\D+".toRegex(), ""))
            // The amount paid shows the larger of the computed total and the selling price, e.g.
            // 155000 against 153000 shows "155,000".
            val naikTot = if (ttagVal > jualVal) ttagVal else jualVal
            rpjual = formatter.format(naikTot.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * The zero-saturation filter greys only the preview view. mBitmap and the printed copy are not
     * changed.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix().apply { setSaturation(0f) }
        val cf = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = cf
    }

    /**
     * The progress dialog is hidden by hsPrintBl on each of its paths, including errors.
     */
    private fun hsPrint(){
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt in order: shop header, ref and trx ids, date, title, product, customer
     * rows, amounts, ref, footer, ad, barcode and trailing text. Each new PrintExtension() call is
     * one command.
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
        // The trx id is right-aligned in the space left on the line, 31 columns for size 0 and 45
        // otherwise. E.g. a 12-character refid gives "%s%19s", a space and then the trx id padded
        // to 19.
        val sizetxt = if (Util.size == 0) 31 - refid.length else 45 - refid.length
        PrintExtension().printTaggedText(
            refid + String.format(
                "%s%" + sizetxt + "s",
                " ",
                trxid
            )
        )
        val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
        val jam = resources.getString(R.string.jam) + ":" + mJam
        // The time goes on the date line only when the date did not come from the message.
        PrintExtension().printTaggedText(
            tgl + if (resultTgl!!.isEmpty()) String.format(
                tabLongtgl,
                " ",
                jam
            ) else ""
        )
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        if (!resultPaket.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resultPaket)
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.idpel), resultId!!
            )
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.nama_pelanggan), resultNama!!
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

        if (KodeExtension().getString("swPpob", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()
        // The amount lines print the text now shown in the views. The rp strings only decide
        // whether each line appears.
        if (rptag != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.tagihan),
                binding.include.tag.text.toString()
            )
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.denda),
                binding.include.denda.text.toString()
            )
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(
                resources.getString(R.string.admin_bank),
                binding.include.adm.text.toString()
            )
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(
                resources.getString(R.string.total_tag),
                binding.include.ttag.text.toString()
            )
        }
        // The paid amount is printed bold through formatAkhirRp whenever a selling price was
        // passed in.
        if (!mJual.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                "{b}" + formatAkhirRp(
                    resources.getString(R.string.rp_bayar),
                    binding.include.jual.text.toString()
                ) + "{/b}"
            )
        }
        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        // The footer and its divider appear only on the FULL receipt, matching updateStruk.
        if (KodeExtension().getString("swPpob", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }

        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            // If sending the tagged ad fails, it is sent once more without its position and size
            // tags.
            try {
                PrintExtension().printTaggedText(
                    iklanPos +
                            iklanSize +
                            akhirGet
                )
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        if (isBarcode) {
            PrintExtension().printBarcode(resultId)
        }

        // "{reset}" comes before the trailing text, so the earlier alignment and size settings do
        // not carry over.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }

    }

    /**
     * With a logo, the image is sent first and the text follows on executorService after 3 s, and
     * that worker hides the dialog. Without a logo, everything runs at once on the calling thread.
     */
    private fun hsPrintBl() {

        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // Give the printer time to finish the logo before sending the text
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
     * Refreshes the printer buttons when returning, e.g. from the connect screen.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Fills the dialog with the current formatted amounts and the purchase price. The difference
     * is total minus price, e.g. "155,000" and "Rp 150.000" give 5000. If either is missing or not
     * numeric, the difference stays blank.
     */
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val dialogBinding = DialogPreviewAdminBinding.inflate(layoutInflater)

        dialogBinding.harga.text = mHarga
        dialogBinding.include.tag.setText(rptag)
        dialogBinding.include.denda.setText(rpdenda)
        dialogBinding.include.adm.setText(rpadm)
        dialogBinding.include.ttag.setText(rpttag)

        try {
            val harga =
                mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttag =
                rpttag?.replace("\\D+".toRegex(), "")
                    ?.toInt()
            val selisih = ttag?.minus(harga!!)
            dialogBinding.include.selisih.text = decimalFormat.format(selisih!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // One spinner entry per ADMIN_BANK value, shown in a two-column grid with dividers in both
        // directions.
        val adminbnk: MutableList<IconSpinnerItem> = ArrayList()
        for (item in ADMIN_BANK) {
            adminbnk.add(IconSpinnerItem(item))
        }

        val spinnerAdapter = IconSpinnerAdapter(dialogBinding.spinAdm)

        val mLayoutManager = GridLayoutManager(context, 2)
        val horizontalDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val verticalDecoration =
            DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        //Setup Divider as desired
        val horizontalDivider = ContextCompat.getDrawable(this, R.drawable.divider)
        horizontalDecoration.setDrawable(horizontalDivider!!)
        verticalDecoration.setDrawable(horizontalDivider)

        dialogBinding.spinAdm.spinnerRecyclerView.addItemDecoration(horizontalDecoration)
        dialogBinding.spinAdm.spinnerRecyclerView.addItemDecoration(verticalDecoration)

        dialogBinding.spinAdm.spinnerRecyclerView.layoutManager = mLayoutManager
        dialogBinding.spinAdm.setSpinnerAdapter(spinnerAdapter)
        dialogBinding.spinAdm.setItems(adminbnk)
        dialogBinding.spinAdm.selectItemByIndex(admSelect)
        // Picking a fee only recomputes the dialog's own fields through setAdminData; the activity
        // is unchanged until Kirim. "DEFAULT" falls back to the parsed admin in regexAdmin.
        dialogBinding.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            spinAdmval = newItem.component1().toString()
            admSelect = newIndex
            val admrgx: String? = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
            if (rptag != null && rpdenda != null && admrgx != null && rpttag != null && mHarga != null)
                setAdminData(dialogBinding, rptag!!, rpdenda!!, admrgx, rpttag!!, mHarga!!)
        }

        // Only with this box checked does Kirim save the chosen admin under "admpasppob", where
        // regexSn reads it next time.
        dialogBinding.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogBinding.saveAdm.setOnCheckedChangeListener { buttonView, isChecked ->
            KodeExtension().saveAdmin = isChecked
        }

        dialogBinding.barcode.isChecked = isBarcode
        // The barcode flag is saved at once, so it stays even if the dialog is cancelled.
        dialogBinding.barcode.setOnCheckedChangeListener { buttonView, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPpob", isChecked)
        }

        // "DEFAULT" clears textAdm so that previewData falls back to resultAdmin. The preview is
        // then rebuilt with the new fee before the history is touched.
        dialogBinding.kirim.setOnClickListener {
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            if (KodeExtension().saveAdmin) {
                KodeExtension().putString("admpasppob", spinAdmval!!)
            }
            previewData()
            setTextData()

            val getDb = DbHistory.getInstance(this)!!
            // A null fine means no pattern has ever matched, so the dialog closes with no history
            // update.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val result_denda = Integer.parseInt(resultDenda!!)
            // A ref id that parses as an Int is the history row id. Otherwise the row is
            // looked up by trx id. Either way the row is updated only when a non-DEFAULT admin was
            // chosen.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    // The stored nominal is admVal (the chosen admin, times the months when
                    // "admbln" is on) plus the bill and the fine, e.g. 2500 + 150000 + 0 =
                    // "152500".
                    val nominal =
                        (admVal + tagVal + result_denda).toString()
                    AppLog.d(nominal)
                    getDb.daoHistory().updateJualHistory(
                        Integer.parseInt(mRefidGet!!),
                        nominal
                    )
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                // A trx id with no history row leaves the history unchanged.
                val historyget = getDb.daoHistory().getHistoryByTrx(mTrxidGet!!)

                AppLog.d(historyget.toString())
                if (historyget != null) {
                    if (textAdm != null) {
                        val nominal =
                            (admVal + tagVal + result_denda).toString()
                        AppLog.d(nominal)
                        getDb.daoHistory().updateJualHistory(
                            historyget.id!!,
                            nominal
                        )
                    }
                }
            }
            dialog.dismiss()
        }

        // Closes without changing amounts. Barcode and save-admin toggles made in the dialog stay
        // saved.
        dialogBinding.batal.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setView(dialogBinding.root)
        // The window background is made transparent, so only the inflated layout draws a
        // background.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Repeats the total logic of previewData on the formatted dialog values after stripping
     * non-digits. Its local tagVal, ttagVal and admVal shadow the fields, so the activity state is
     * not changed. E.g. bill "150,000", admin "3000", one month and fine 0 give a total of 153000,
     * and against a price of 150000 a difference of 3000.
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
            val dr = tag.replace("\\D+".toRegex(), "")
            val tt = ttag.replace("\\D+".toRegex(), "")
            val ad = adm.replace("\\D+".toRegex(), "")
            val de = den.replace("\\D+".toRegex(), "")
            val hr = har.replace("\\D+".toRegex(), "")
            var tagVal = dr.toInt()
            var ttagVal = tt.toInt()
            val denda = de.toInt()
            val hargaVal = hr.toInt()
            val bln: Int = if (KodeExtension().getBoolean("admbln", false)) {
                Integer.parseInt(resultBulan!!.replace("\\D+".toRegex(), ""))
            } else {
                1
            }
            val admVal = ad.toInt() * bln

            if (dr != "0") {
                tagVal = dr.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (tt != "0" && dr == "0") {
                ttagVal = tt.toInt()
                tagVal = ttagVal - (admVal + denda)
            }

            val selisih = ttagVal - hargaVal

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.setText(decimalFormat.format(tagVal))
            dialogView.include.denda.setText(decimalFormat.format(denda))
            dialogView.include.adm.setText(decimalFormat.format(admVal))
            dialogView.include.ttag.setText(decimalFormat.format(ttagVal))
            dialogView.include.selisih.setText(decimalFormat.format(selisih))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
