/*
 * Shows a receipt preview for a bill payment, prints it on a connected printer, or shares it as an
 * image. onCreate reads the transaction extras and pulls the sn text out of the message with the
 * configured regex lists. previewData then parses name, period, amounts and admin from that text,
 * and setTextData fills the views from the results, so regexSn and previewData must run before
 * setTextData. A background thread prepares mBitmapPrint from the loaded logo for hsPrintBl, which
 * prints the logo first and then the text built by printText. dialogPreviewAdmin lets the user
 * pick an admin value; confirming it reruns previewData and setTextData and may rewrite the stored
 * selling price in history.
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
import android.util.Log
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
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewPascabayarBinding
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
import com.zalsato.extra.regexReturnNull
import com.zalsato.extra.regexReturnStrip
import com.zalsato.extra.stringToDate
import com.zalsato.model.StrukLogo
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

class PreviewPasca : BaseActivity(), View.OnClickListener  {
    /**
     * The pattern list for the sn text, with patterns separated by "//"; regexSn uses the first
     * one that matches.
     */
    private var regexSnPasca: String? = null
    /**
     * Stays empty when the sn text has no tarif group; previewData uses that to decide how
     * tarifSet is built.
     */
    private var resultTrf: String = ""
    private var resultDaya: String = ""
    var resultId: String? = null
    var resultTgl: String? = null
    var resultNama: String? = null
    var contentUri: Uri? = null
    private var resultSm: String? = null
    private var resultPeriode: String? = null
    private var resultBulan: String? = null
    private var resultDenda: String? = null
    var resultAdmin: String? = null
    var resultRef: String? = null
    var resultTag: String? = null
    var resultTtag: String? = null
    /**
     * mTrxid and mRefid are the display forms, with "-" when missing. The *Get fields keep the raw
     * extras for looking up the history row.
     */
    var mTrxid: String? = null
    var mRefid: String? = null
    var mRefidGet: String? = null
    var mTrxidGet: String? = null
    /**
     * The admin choice from the spinner; "DEFAULT" means use the admin parsed from the sn text.
     */
    var spinAdmval: String? = null
    /**
     * Built by previewData from resultTrf and resultDaya; null hides the tarif row.
     */
    private var tarifSet: String? = null
    /**
     * The admin value parsed from the sn text, or "0". It is the fallback whenever the chosen
     * admin is "DEFAULT".
     */
    private var regexAdmin: String? = null
    /**
     * Set only by the dialog's send button. A non-null value overrides resultAdmin in previewData
     * and is null when "DEFAULT" was chosen.
     */
    private var textAdm: String? = null
    var mBitmap: Bitmap? = null
    /**
     * Written by the logo thread in setLogo and read by hsPrintBl on another thread, so it is
     * volatile.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var mSn: String? = null
    var mSg: String? = null
    var mKode: String? = null
    private var mJual: String? = null
    var mHarga: String? = null
    var mTanggal: String? = null
    var mTgl: String? = null
    var mJam: String? = null
    var mnomorTujuan: String? = null
    var rptag: String? = null
    var rpttag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    /**
     * When true, printText ends with a barcode of resultId; the value is stored under "barPasca".
     */
    var isBarcode: Boolean = false
    /**
     * Groups digits with the default locale's separators, e.g. 155000 as "155,000" in an English
     * locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    /**
     * Whole-number amounts from the latest previewData run. They keep earlier values when parsing
     * fails or when both tagihan and total are "0".
     */
    var admVal: Int = 0
    var ttagVal: Int = 0
    var tagVal: Int = 0
    var nomVal: Int = 0
    /**
     * Header and footer texts and their flags, set by setTextTemp and read by printText to decide
     * which lines to print.
     */
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var bAwal: Boolean = false
    var bAwal1: Boolean = false
    var bAwal2: Boolean = false
    var bAkhir: Boolean = false
    /**
     * Set to false when previewData cannot parse the amounts.
     */
    var previewPrint: Boolean = true
    var context: Context? = null
    private var logoLay: String? = null
    private var logoUrl: String? = null
    private var akhiran: String? = null
    /**
     * The index of the chosen admin in ADMIN_BANK; indexOf gives -1 when the saved value is not in
     * the list.
     */
    var admSelect: Int = -1
    /**
     * Printer tags put in front of the footer text, e.g. "{center}{s}" plus the text.
     */
    var iklanSize: String = ""
    var iklanPos: String = ""
    /**
     * Bound to the looper of the creating thread, the main thread for an activity, so
     * sharedImage's delayed capture runs where views may be touched.
     */
    private val handler = Handler(Looper.myLooper()!!)

    lateinit var binding: PreviewPascabayarBinding

    /**
     * Extras must include TANGGAL, SN and MSG, because they are dereferenced with !!; the others
     * may be missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewPascabayarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The regex settings are loaded before the UI code runs, because regexSn and the message
        // parsing below depend on them.
        regexSnPasca = Setup.getRegexSn(this).regexSnPasca
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        mSn = intent.extras!!.getString("SN")
        mSg = intent.extras!!.getString("MSG")
        mJual = intent.extras!!.getString("JUAL")
        mTrxidGet = intent.extras!!.getString("TRXID")
        mRefidGet = intent.extras!!.getString("REFID")
        // The same parsed date supplies both the date text and the time text shown on the receipt.
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // An empty or missing trxid is shown as "-".
        mTrxid = if (mTrxidGet.isNullOrEmpty()) {
            "-"
        } else {
            mTrxidGet
        }

        mRefid = if (mRefidGet.isNullOrEmpty()) {
            "-"
        } else {
            // Non-digits are stripped and the number is zero-padded to six places, e.g. "RF123"
            // becomes "000123". An empty result, or more digits than a Long holds, gives "-".
            val refids = mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()
            if (refids != null) String.format("%06d", refids) else "-"
        }

        // The three lists are tried in order: sukses, fisik, dobel. Any pattern whose match map is
        // non-empty overwrites mSn, so the last matching pattern overall decides the sn.
        val rSukses: String = Setup.getSukses(this).regexSukses!!
        val rFisik: String = Setup.getSukses(this).regexFisik!!
        val rDobel: String = Setup.getSukses(this).regexDobel!!
        if (rSukses.isNotEmpty()) {
            val newMsg: String
            // A pattern that contains the (?s) flag sees the raw message with its line breaks; any
            // other pattern sees the message after clearEnter.
            newMsg = if (rSukses.contains("(?s)")) {
                mSg!!
            } else {
                clearEnter(mSg!!)
            }
            for (res in rSukses.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(newMsg, res)
                if (!map.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(map, "sn")
                }
            }
        }
        if (rFisik.isNotEmpty()) {
            val newMsg: String
            newMsg = if (rFisik.contains("(?s)")) {
                mSg!!
            } else {
                clearEnter(mSg!!)
            }
            for (res in rFisik.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(newMsg, res)
                if (!map.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(map, "sn")
                }
            }
        }
        if (rDobel.isNotEmpty()) {
            val newMsg = if (rDobel.contains("(?s)")) {
                mSg!!
            } else {
                clearEnter(mSg!!)
            }
            for (res in rDobel.split("//".toRegex()).toTypedArray()) {
                val map = regexReturnMap(newMsg, res)
                if (!map.isNullOrEmpty()) {
                    mSn = mapReturnEmpty(map, "sn")
                }
            }
        }
        // The logo settings decide whether the logo is printed, and akhiran is the closing line
        // printed in small text.
        val logo: StrukLogo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val ulogo = PreferencesSettings.getLogoStruk()
        // A logo URL saved in preferences takes priority over the one from Setup.
        logoUrl = if (TextUtils.isEmpty(ulogo)) logo.logoUrl else ulogo

        // The order matters. previewData computes the values that setTextData puts in the views,
        // and setTextData starts the logo load that feeds setLogo.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barPasca", false)
    }

    /**
     * Wires the buttons and the header, and restores the FULL or MINI layout choice from the
     * "swPasca" setting.
     */
    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)

        binding.back.setOnClickListener { finish() }
        binding.head1.setText(R.string.head_bayar)

        // The check is case-insensitive through uppercase, so the header gets "TAGIHAN " in front
        // only when plnText does not already contain the word.
        if (Setup.getMenuNama(this).plnText!!.uppercase(Locale.ROOT).contains("TAGIHAN")) {
            binding.head1.append(Setup.getMenuNama(this).plnText!!)
        } else {
            binding.head1.append("TAGIHAN " + Setup.getMenuNama(this).plnText!!)
        }
        // The tab text is saved as is, and updateStruk compares it with "FULL" and "MINI".
        binding.strukSwitch.setOnSwitchListener { _, newText ->
            KodeExtension().putString("swPasca", newText)
            updateStruk()
        }
        // Tab 1 is FULL; any other saved value selects tab 0.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swPasca", "FULL") == "FULL") 1 else 0)

        updateStruk()
    }

    /**
     * FULL shows the payment divider and the footer, and MINI hides them. Any other saved value
     * leaves their visibility unchanged.
     */
    private fun updateStruk() {
        if (KodeExtension().getString("swPasca", "FULL") == "FULL") {
            visibleViews(
                binding.include.garisbyrLay,
                binding.footLay
            )
    } else if (KodeExtension().getString("swPasca", "FULL") == "MINI") {
        goneViews(
            binding.include.garisbyrLay,
            binding.footLay
        )
    }
    }

    /**
     * Mode 0 checks for a Bluetooth printer and mode 1 for a USB device. In each case only one of
     * connect or print is shown; other modes leave both buttons as they are.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        val mode = Util.mode
        if (mode == 0) {
            if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
        } else if (mode == 1) {
            if (ConnectActivity.mUsbDevice != null) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
        }
    }

    /**
     * Each branch is a separate if on the view id, so only the handler that matches runs.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        // Connect just closes this screen and returns to the previous one.
        if (id == R.id.button_connect) finish()
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barPasca", false)
            spinAdmval = KodeExtension().getString("admpaspasca")
            // The saved choice is reread each time so the dialog opens on the stored admin and
            // barcode settings.
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Fills the result* fields from mSn with the first pattern in regexSnPasca that matches, then
     * finds the receipt date in mSg.
     */
    private fun regexSn() {
        for (res in regexSnPasca!!.split("//".toRegex()).toTypedArray()) {
            if (regexReturnCek(mSn, res)) {
                resultNama = regexReturnEmpty(mSn, res, "nama")
                resultTrf = regexReturnEmpty(mSn, res, "tarif")
                resultDaya = regexReturnEmpty(mSn, res, "daya")
                resultSm = regexReturnStrip(mSn, res, "stand_meter")
                resultPeriode = regexReturnStrip(mSn, res, "periode")
                resultBulan = regexReturnEmpty(mSn, res, "jml_bulan")
                // Missing numeric groups get defaults: jml_bulan "1", and tagihan, total, admin
                // and denda "0". previewData relies on these defaults when it converts them to
                // numbers.
                if (resultBulan.isNullOrEmpty()) {
                    resultBulan = "1"
                }
                resultTag = regexReturnEmpty(mSn, res, "tagihan")
                if (resultTag!!.isEmpty()) {
                    resultTag = "0"
                }
                resultTtag = regexReturnEmpty(mSn, res, "total")
                if (resultTtag!!.isEmpty()) {
                    resultTtag = "0"
                }
                // When the "admpas" flag is on and the saved admin is not "DEFAULT", the saved
                // value replaces the parsed one. For example, a saved "2500" is used even if the
                // text says "3000".
                val admbank: String? = KodeExtension().getString("admpaspasca")
                regexAdmin = regexReturnEmpty(mSn, res, "admin")
                if (regexAdmin!!.isEmpty()) {
                    regexAdmin = "0"
                }
                resultAdmin = if (KodeExtension().getBoolean("admpas", false)) {
                    if (admbank == "DEFAULT") {
                        regexAdmin
                    } else {
                        admbank
                    }
                } else {
                    regexAdmin
                }
                if (resultAdmin!!.isEmpty()) {
                    resultAdmin = "0"
                }
                resultDenda = regexReturnEmpty(mSn, res, "denda")
                if (resultDenda!!.isEmpty()) {
                    resultDenda = "0"
                }
                // ref uses regexReturnNull, unlike the other groups, so its value can be null;
                // both setTextData and printText treat a null or empty ref as absent.
                resultRef = regexReturnNull(mSn, res, "ref")
                break
            }
        }
        // The date is searched in the full message mSg, not in the sn text, using the same success
        // lists as onCreate.
        val regexSuksesList = Setup.getSukses(this).regexSukses!!
            .split("//".toRegex())
            .toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!
            .split("//".toRegex())
            .toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!
            .split("//".toRegex())
            .toTypedArray()
        // Within a list the first pattern that finds a date is kept.
        // The next list is tried only while the result is still empty.
        var newTgl = ""
        if (newTgl.isEmpty()) {
            for (tgl in regexSuksesList) {
                if (newTgl.isEmpty()) newTgl = regexReturnEmpty(mSg, tgl, "tanggal")!!
            }
        }
        if (newTgl.isEmpty()) {
            for (tgl in regexFisik) {
                if (newTgl.isEmpty()) newTgl = regexReturnEmpty(mSg, tgl, "tanggal")!!
            }
        }
        if (newTgl.isEmpty()) {
            for (tgl in regexDobel) {
                if (newTgl.isEmpty()) newTgl = regexReturnEmpty(mSg, tgl, "tanggal")!!
            }
        }
        resultTgl = newTgl
        // A date found in the message replaces the date from the extras and hides the time row;
        // printText leaves out the time in that case too.
        if (resultTgl!!.length > 0) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else {
            binding.includes.jamLl.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the common receipt font to every label, separator and value view, with the header in
     * bold.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1)
        changeFont(binding.footPra2, binding.footPra3, binding.footPra4)
        changeFont(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
        changeFont(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
        changeFont(binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal)
        changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
        changeFont(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel)
        changeFont(binding.include.namaTv, binding.include.namaTt, binding.include.nama)
        changeFont(binding.include.tarifTv, binding.include.tarifTt, binding.include.tarif)
        changeFont(binding.include.standMeterTv, binding.include.standMeterTt, binding.include.standMeter)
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
     * Runs after previewData, since it reads the computed rp* strings and tarifSet. Each optional
     * row is hidden through hideLayout when its value is missing.
     */
    private fun setTextData() {
        changePreview()
        binding.includes.trxid.text = mTrxid
        binding.includes.refid.text = mRefid
        binding.includes.tanggal.text = mTanggal
        binding.includes.jam.text = mJam
        binding.include.idpel.text = mnomorTujuan
        binding.include.nama.text = resultNama
        binding.include.tarif.text = tarifSet
        binding.include.standMeter.text = resultSm
        binding.include.periode.text = resultPeriode
        binding.include.bulan.text = resultBulan
        binding.include.ref.text = resultRef
        setText(binding.include.tag, rptag)
        setText(binding.include.adm, rpadm)
        setText(binding.include.denda, rpdenda)
        setText(binding.include.ttag, rpttag)
        // The selling price row is shown only when rpjual has a value.
        setOrHide(binding.include.jualLay, binding.include.jual, rpjual)
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.tariflay, tarifSet)
        hideLayout(binding.include.standMeterlay, resultSm)
        hideLayout(binding.include.periodelay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        // The logo load runs asynchronously, so the logo can appear after the text.
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, the image is loaded asynchronously and sent to setLogo and showImage. Without
     * one, the launcher icon is used unless the layout setting from Setup is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (logoUrl != null && logoUrl.isNotEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl).into(object : CustomTarget<Bitmap?>() {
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
                // Errors from setting up the load are only logged, and the preview stays without a
                // logo.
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
     * logoLay "0", or "2" with no URL, clears the print bitmap. Any other setting creates a
     * centered copy scaled to 384 pixels wide when typePrinter is 0, or 640 otherwise.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            if (logoLay != "0") {
                if (logoLay == "2" && logoUrl!!.isEmpty()) {
                    mBitmapPrint = null
                } else {
                    // Prepare the printable logo off the main thread
                    Thread {
                        var bmp: Bitmap? = mBitmap
                        try {
                            // When centering or scaling throws, the bitmap from the previous step
                            // is kept, so the worst case is the unscaled logo.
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
                        // Until this assignment runs, a print sees the earlier value of
                        // mBitmapPrint, which is null on first entry, and prints text only.
                        mBitmapPrint = bmp
                    }.start()
                }
            } else {
                mBitmapPrint = null
            }
        }
    }

    /**
     * Reads the store's name, address and footer texts along with their on or off switches, and
     * shows or hides each one. The b* flags tell printText which lines to print.
     */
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
        // The header block is shown when either the name or the address is enabled.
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

            // A size setting of 0 prints the footer with the {s} tag and shows it in the small
            // font.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Position 0, 1 or 2 maps to left, center or right, both for the printer tag and for
            // the view's gravity. Other values keep the previous tag and gravity.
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
     * Hides the logo in the capture when logoLay is "1", then saves the preview as an image named
     * "struk" through SaveAndShare.
     */
    private fun sharedImage() {
        if (logoLay == "1") {
            binding.logoInput.visibility = View.GONE
        } else {
            binding.logoInput.visibility = View.VISIBLE
        }

        // Give the layout time to apply the logo visibility before capturing it
        handler.postDelayed(
            {
                // The capture uses the view's current width and height, so it needs a completed
                // layout pass.
                val iview = loadfullBitmapFromView(
                    binding.previewPrint,
                    binding.previewPrint.width,
                    binding.previewPrint.height
                )
                SaveAndShare.save(this, iview, "struk", null, null)
            },
            300
        )
    }

    /**
     * Parses the amounts and works out the admin, total and selling price; only
     * NumberFormatException and NullPointerException are caught.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            // Amounts are reduced to digits only, so "Rp 150.000" becomes "150000".
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            val admpaspas = KodeExtension().getBoolean("admbln", false)

            // With "admbln" on, the admin is multiplied by the number of months: an admin of 2500
            // for 2 months gives admVal 5000.
            var bln = 1
            if (admpaspas) {
                bln = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }
            if (textAdm != null) {
                admVal = textAdm!!.toInt() * bln
            } else {
                admVal = resultAdmin!!.toInt() * bln
            }
            val denVal = resultDenda!!.toInt()
            // When tagihan is present, total = tagihan + admin + denda, e.g. 150000 + 5000 + 0 =
            // 155000. Otherwise it works backward from the total: 157500 - (5000 + 0) = 152500 for
            // tagihan.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denVal
            } else if (resultTtag != "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denVal)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal)
            rpadm = formatter.format(admVal)
            rpdenda = formatter.format(denVal)
            rpttag = formatter.format(ttagVal)
            // The shown selling price is never lower than the total; a JUAL of 150000 with a total
            // of 155000 shows 155,000.
            var jual = mJual!!.replace("\\D+".toRegex(), "").toInt()
            if (ttagVal > jual) {
                jual = ttagVal
            }
            rpjual = formatter.format(jual)
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
        try {
            Log.d("resultTrf", "$resultTrf $resultDaya")
            // tarif alone, daya alone, or "tarif/daya" when both exist, e.g. "A" and "B" give
            // "A/B".
            if (resultTrf.length > 0 && resultDaya.isEmpty()) {
                tarifSet = resultTrf
            }
            if (resultTrf.isEmpty() && resultDaya.length > 0) {
                tarifSet = resultDaya
            }
            if (resultTrf.length > 0 && resultDaya.length > 0) {
                tarifSet = "$resultTrf/$resultDaya"
            }
            if (resultTrf.isEmpty() && resultDaya.isEmpty()) {
                tarifSet = null
            }
        } catch (e: Exception) {
            tarifSet = null
        }
    }

    /**
     * The logo is shown with saturation 0, so the preview shows it in grayscale.
     */
    private fun showImage(bmp: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bmp)
        val filter = ColorMatrix()
        filter.setSaturation(0f)
        val cf = ColorMatrixColorFilter(filter)
        binding.logoInput.colorFilter = cf
    }

    /**
     * Shows the progress dialog, then starts printing on the calling thread; hsPrintBl hides the
     * dialog.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt to the printer line by line through PrintExtension tags. It includes each
     * optional line only when the value or flag behind it is set.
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
        val reff = resources.getString(R.string.refid) +
                ":" + mRefid
        val trans = resources.getString(R.string.trxid) +
                ":" + mTrxid
        val tab: Int
        tab = if (Util.size == 0) {
            31 - reff.length
        } else {
            45 - reff.length
        }
        // The trxid is right-aligned after the refid. With size 0 and a 10-character reff, tab is
        // 21, so the line is 10 + 1 + 21 = 32 characters when trans fits in 21.
        PrintExtension().printTaggedText(reff + String.format("%s%" + tab + "s", " ", trans))
        // The time is added to the date line only when the date came from the extras, meaning
        // regexSn found no date in the message.
        PrintExtension().printTaggedText(
            "" +
                    resources.getString(R.string.tgl) +
                    ":" +
                    mTanggal + (
                    if (resultTgl!!.isEmpty()) {
                        tabLongtgl.format(" ", resources.getString(R.string.jam) + ":" + mJam)
                    } else {
                        ""
                    }
                    )
        )
        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        // The header printed is the text already built in the view, including the appended
        // plnText.
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        }
        if (!resultNama.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        }
        if (!tarifSet.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.tarif_daya), tarifSet!!)
        }
        if (!resultPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        }
        if (!resultBulan.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)
        }
        if (!resultSm.isNullOrEmpty()) {
            PrintExtension().printTaggedText(resources.getString(R.string.stand_meter), resultSm!!)
        }
        // The FULL layout also prints the payment divider, matching what updateStruk shows on
        // screen.
        if (KodeExtension().getString("swPasca", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()

        // The amounts printed are the texts shown in the views, so the receipt matches the
        // preview.
        if (rptag != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.tagihan), binding.include.tag.text.toString())
        }
        if (rpdenda != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.denda), binding.include.denda.text.toString())
        }
        if (rpadm != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.include.adm.text.toString())
        }
        if (rpttag != null) {
            PrintExtension().printTaggedRpBold(resources.getString(R.string.total_tag), binding.include.ttag.text.toString())
        }
        // The selling price line is printed in bold through {b} and {/b} tags around the formatted
        // label and amount.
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
        if (KodeExtension().getString("swPasca", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
            PrintExtension().printTaggedText(resources.getString(R.string.rincian))
            PrintExtension().printTaggedText(resources.getString(R.string.web))
            PrintExtension().printTaggedText(resources.getString(R.string.informasi))
        }

        // The store footer comes after a divider, with its position and size tags. If the tags
        // cannot be applied, the plain text is printed instead.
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
        // akhiran comes last, after a {reset} tag, left-aligned and in the small size.
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * Prints the logo first when one is ready, then the text on executorService after a 3 s pause.
     * Without a logo the text is printed right away, and every path hides the progress dialog.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                // Let the printer finish the logo before sending the text
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    try {
                        try {
                            printText()
                            PrintExtension().newLine()
                            PrintExtension().newLine()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hideProgressDialog()
                }
            } else {
                // Without a logo, the text is printed at once on the calling thread.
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
     * Refreshes the connect and print buttons, since a printer may have been connected while this
     * screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Shows the amounts together with the difference between the total and HARGA. It lets the user
     * pick the admin and set the barcode and save-admin switches; send applies the choice to the
     * preview and to history.
     */
    fun dialogPreviewAdmin() {
        // This changes the shared decimalFormat pattern, and setAdminData uses the same pattern
        // afterward.
        decimalFormat.applyPattern("#,###,###,###")
        val mDialog = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val dialogView = DialogPreviewAdminBinding.inflate(inflater)

        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            // Difference = total digits - HARGA digits, e.g. "155,000" - "152,000" gives 3,000. If
            // either value is missing or cannot be parsed, the field stays empty.
            val hargaInt = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttagInt = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val profit = ttagInt?.minus(hargaInt!!)
            dialogView.include.selisih.text = decimalFormat.format(profit!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The spinner lists every ADMIN_BANK value in a two-column grid with dividers, opened on
        // the saved choice.
        val items = ArrayList<IconSpinnerItem>()
        ADMIN_BANK.forEach {
            items.add(IconSpinnerItem(it))
        }

        dialogView.spinAdm.apply {
            val spinnerAdapter = IconSpinnerAdapter(this)
            spinnerRecyclerView!!.addItemDecoration(
                DividerItemDecoration(
                    this@PreviewPasca,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            this@PreviewPasca,
                            R.drawable.divider
                        )!!
                    )
                })
            spinnerRecyclerView!!.addItemDecoration(
                DividerItemDecoration(
                    this@PreviewPasca,
                    DividerItemDecoration.HORIZONTAL
                ).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            this@PreviewPasca,
                            R.drawable.divider
                        )!!
                    )
                })
            spinnerRecyclerView!!.layoutManager = GridLayoutManager(this@PreviewPasca.context, 2)
            setSpinnerAdapter(spinnerAdapter)
            setItems(items)
            selectItemByIndex(admSelect)
            // Picking an item only recalculates the dialog's numbers. Nothing else changes until
            // send is pressed.
            setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, position, item ->
                spinAdmval = item.component1().toString()
                admSelect = position
                // "DEFAULT" falls back to the parsed regexAdmin. This local admVal is a separate
                // variable from the field of the same name.
                val admVal = if (spinAdmval != "DEFAULT") spinAdmval else regexAdmin
                if (rptag != null && rpdenda != null && admVal != null && rpttag != null && mHarga != null) {
                    setAdminData(dialogView, rptag!!, rpdenda!!, admVal, rpttag!!, mHarga!!)
                }
            }
        }

        dialogView.barcode.setChecked(isBarcode)
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barPasca", isBarcode)
        }
        // saveAdm controls whether the chosen admin is stored under "admpaspasca" for later
        // receipts.
        dialogView.saveAdm.setChecked(KodeExtension().getSaveAdmin())
        dialogView.saveAdm.setOnCheckedChangeListener { _, isChecked ->
            KodeExtension().setSaveAdmin(isChecked)
        }

        dialogView.kirim.setOnClickListener {
            // A non-"DEFAULT" choice becomes textAdm, which previewData uses in place of
            // resultAdmin.
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            if (KodeExtension().getSaveAdmin()) {
                KodeExtension().putString("admpaspasca", spinAdmval!!)
            }
            // Recomputes admVal and tagVal with the new admin and refreshes the preview, before
            // the history update reads those fields.
            previewData()
            setTextData()
            val db: DbHistory = DbHistory.getInstance(this@PreviewPasca)!!
            // A null resultDenda means the amounts were not parsed, so history is left unchanged.
            if (resultDenda == null) {
                mDialog.dismiss()
                return@setOnClickListener
            }
            // The stored selling price is denda + chosen admin + bill, with the admin multiplied
            // by months as on the receipt. For example, 0 + 3000 + 150000 is saved as "153000".
            // History is changed only when a non-DEFAULT admin was chosen.
            var denVal = resultDenda!!.toInt()
            // A refid that parses as an Int is the history row id; otherwise the row is looked up
            // by trxid.
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    denVal += admVal + tagVal
                    AppLog.d("$denVal")
                    db.daoHistory()?.updateJualHistory(mRefidGet!!.toInt(), "$denVal")
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                // The history row is looked up by trxid; when no row matches, nothing is written.
                val history: DataHistory? = db.daoHistory()?.getHistoryByTrx(mTrxidGet!!)
                AppLog.d(history.toString())
                if (history != null) {
                    if (textAdm != null) {
                        denVal += admVal + tagVal
                        AppLog.d("$denVal")
                        db.daoHistory()?.updateJualHistory(history.id!!, "$denVal")
                    }
                }
            }
            mDialog.dismiss()
        }
        dialogView.batal.setOnClickListener { mDialog.dismiss() }
        mDialog.setView(dialogView.root)
        val window = mDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.show()
    }

    /**
     * Does the same arithmetic as previewData on the dialog's formatted strings, but writes only
     * to the dialog views. It changes no fields, and parse errors leave the dialog as it was.
     */
    private fun setAdminData(
        dialogView: DialogPreviewAdminBinding,
        tagText: String,
        dendaText: String,
        admText: String,
        ttagText: String,
        hargaText: String
    ) {
        try {
            val tagDigits = tagText.replace("\\D+".toRegex(), "")
            val ttagDigits = ttagText.replace("\\D+".toRegex(), "")
            val admDigits = admText.replace("\\D+".toRegex(), "")
            val denDigits = dendaText.replace("\\D+".toRegex(), "")
            val harDigits = hargaText.replace("\\D+".toRegex(), "")
            // Every input is reduced to digits before parsing; an empty string throws and is
            // caught below.
            var tag = tagDigits.toInt()
            var ttag = ttagDigits.toInt()
            val den = denDigits.toInt()
            val har = harDigits.toInt()

            // This uses the same "admbln" month multiplier as previewData: an admin of 2500 for 2
            // months gives 5000.
            val day = KodeExtension().getBoolean("admbln", false)
            var bln = 1
            if (day) {
                bln = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }
            val admVal = admDigits.toInt() * bln
            // Tagihan 150000 + admin 5000 + denda 0 gives a total of 155000. When tagihan is "0",
            // it is derived from the total instead.
            if (tagDigits != "0") {
                tag = tagDigits.toInt()
                ttag = tag + admVal + den
            } else if (ttagDigits != "0") {
                ttag = ttagDigits.toInt()
                tag = ttag - (admVal + den)
            }
            // With a total of 155000 and HARGA 152000, the difference shown is 3,000.
            val selisih = ttag - har

            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tag)
            dialogView.include.denda.text = decimalFormat.format(den)
            dialogView.include.adm.text = decimalFormat.format(admVal)
            dialogView.include.ttag.text = decimalFormat.format(ttag)
            dialogView.include.selisih.text = decimalFormat.format(selisih)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
