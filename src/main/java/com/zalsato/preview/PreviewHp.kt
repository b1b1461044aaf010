/*
 * Shows a receipt preview for a phone-bill payment whose transaction details arrive as intent
 * extras, prints it on a connected printer and can save it as an image. onCreate reads the extras
 * and picks the serial text out of the message with the configured regex sets. previewData then
 * calls regexSn to split that text into customer fields and amounts, and works out the bill, admin
 * fee, fine and total. setTextData copies the results into the views, loads the logo and fills in
 * the store header and footer. The admin-fee dialog changes the shared fields, reruns the same two
 * steps and writes the new total into the history database. Printing reads the same fields plus
 * the logo bitmap that setLogo prepares on a worker thread.
 */
package com.zalsato.preview

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewAdminBinding
import com.zalsato.databinding.PreviewHpBinding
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

/**
 * Button clicks reach onClick through View.OnClickListener, except the back button, which has its
 * own lambda. Almost every field is shared state that later steps read, so the order of calls in
 * onCreate matters.
 */
class PreviewHp : BaseActivity(), View.OnClickListener {
    var context: Context? = null
    lateinit var binding: PreviewHpBinding
    var mTanggal: String? = null
    var mTgl: String? = null
    private var mnomorTujuan: String? = null
    var mKode: String? = null
    var mProduk: String? = null
    var mRefid: String? = null
    var mTrxid: String? = null
    var mRefidGet: String? = null
    var mTrxidGet: String? = null
    var resultId: String? = null
    var resultRef: String? = null
    var mHarga: String? = null
    private var regexSnHp: String? = null
    var mSn: String? = null
    var mSg: String? = null
    private var mJual: String? = null
    var resultTtag: String? = null
    private var resultBulan: String? = null
    var resultTgl: String? = null
    private var resultPeriode: String? = null
    private var regexAdmin: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultPaket: String? = null
    var resultNama: String? = null
    var resultTag: String? = null
    var mBitmap: Bitmap? = null
    @Volatile
    var mBitmapPrint: Bitmap? = null
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    private var rpdenda: String? = null
    var rpjual: String? = null
    var rpttag: String? = null
    /**
     * Groups whole numbers in threes with the default locale's grouping separator, for example
     * 1250000 becomes "1,250,000" in an English locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    private var logoUrl: String? = null
    var previewPrint = true
    var mJam: String? = null
    /**
     * Bound to the main looper, so the delayed capture in sharedImage runs on the UI thread after
     * pending layout work.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var logoLay: String? = null
    private var akhiran: String? = null
    var contentUri: Uri? = null
    /**
     * admVal is the admin fee already multiplied by the month count. dendaVal, tagVal and ttagVal
     * are the fine, the bill and the total, all computed in previewData.
     */
    var admVal = 0
    var dendaVal = 0
    private var spinAdmval: String? = null
    /**
     * Index into ADMIN_BANK for the spinner in the admin dialog. -1 means the stored choice was
     * not found, so no item is preselected.
     */
    var admSelect = -1
    var iklanSize = ""
    /**
     * Print tags that printText puts in front of the advert text: "{s}" when the small size is
     * chosen, and one of "{left}", "{center}" or "{right}".
     */
    var iklanPos = ""
    var iklanSizeAwal = ""
    var iklanSizeAkhir = ""
    var tagVal = 0
    var nomVal = 0
    var ttagVal = 0
    var isBarcode = false
    /**
     * Admin fee chosen in the dialog. When it is not null, previewData uses it instead of the fee
     * taken from the serial text.
     */
    private var textAdm: String? = null
    /**
     * ThemeColors runs before super.onCreate, and the content view is set before any binding is
     * used. Every extra is read with !!, so the activity throws if it is started without extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewHpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        regexSnHp = Setup.getRegexSn(this).regexSnHp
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
        val date = stringToDate(mTgl!!, System.currentTimeMillis())
        // The date and the time shown on the receipt both come from the same parsed transaction
        // time.
        mTanggal = tanggalFormat.format(date)
        mJam = jamFormat.format(date)
        // A dash is shown and printed when no transaction id was passed.
        mTrxid = if (mTrxidGet.isNullOrEmpty()) "-" else mTrxidGet
        // Keeps only the digits, drops leading zeros through toLongOrNull, then pads to six digits.
        // For example, "RX-0123" becomes "000123".
        mRefid = if (mRefidGet.isNullOrEmpty()) "-" else mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
        // Each setting can hold several patterns separated by "//". They are tried one by one
        // below.
        val regexSukses = Setup.getSukses(this).regexSukses!!
        val regexFisik = Setup.getSukses(this).regexFisik!!
        val regexDobel = Setup.getSukses(this).regexDobel!!
        // Take the SN from the message using the success, physical and double regex sets
        if (regexSukses.isNotEmpty()) {
            // When the pattern set contains "(?s)", the message is matched with its line breaks
            // kept. Otherwise it goes through clearEnter first. This local mSg shadows the field
            // only inside this block.
            val mSg = if(regexSukses.contains("(?s)")) mSg!!
            else mSg!!.clearEnter()
            // A pattern that does not match is skipped. Each matching pattern overwrites mSn, so
            // across the success, physical and double sets the last match wins. If nothing
            // matches, mSn keeps the SN extra.
            for (string in regexSukses.split("//".toRegex()).toTypedArray()) {
                val map = mSg.regexReturnMap( string)
                if (map.isNullOrEmpty()) continue
                mSn = map.mapReturnEmpty( "sn")
            }
        }
        if (regexFisik.isNotEmpty()) {
            val mSg = if(regexFisik.contains("(?s)")) mSg!!
            else mSg!!.clearEnter()
            for (string in regexFisik.split("//".toRegex()).toTypedArray()) {
                val map = mSg.regexReturnMap(string)
                if (map.isNullOrEmpty()) continue
                mSn = map.mapReturnEmpty("sn")
            }
        }
        if (regexDobel.isNotEmpty()) {
            val mSg = if(regexDobel.contains("(?s)")) mSg!!
            else mSg!!.clearEnter()
            for (string in regexDobel.split("//".toRegex()).toTypedArray()) {
                val map = mSg.regexReturnMap(string)
                if (map.isNullOrEmpty()) continue
                mSn = map.mapReturnEmpty("sn")
            }
        }
        // A receipt logo saved in preferences takes priority over the logo URL from setup.
        val logo = Setup.getLogo(this)
        logoLay = logo.logoLay
        akhiran = logo.akhiran
        val logoStruk = PreferencesSettings.getLogoStruk()
        logoUrl = if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
        // previewData must run before setTextData, because setTextData displays the strings that
        // previewData formats.
        initUIControl()
        getgaris()
        updateLay()
        previewData()
        setTextData()
        getgaris()
        isBarcode = KodeExtension().getBoolean("barHp", false)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.fabSet.setOnClickListener(this)
        binding.back.setOnClickListener {
            finish()
        }
        binding.head1.setText(R.string.head_bayar)
        if (Setup.getMenuNama(this).hpText!!.uppercase().contains("TAGIHAN")) binding.head1.append(Setup.getMenuNama(this).hpText!!)
        else binding.head1.append("TAGIHAN ${Setup.getMenuNama(this).hpText!!}")
        // The chosen tab text ("FULL" or "MINI") is stored under "swHp". updateStruk and printText
        // read that key back, so the preview and the printout switch together.
        binding.strukSwitch.setOnSwitchListener { _, tabText ->
            KodeExtension().putString("swHp", tabText)
            updateStruk()
        }
        // Tab 1 is selected for the stored or default "FULL", and tab 0 for anything else.
        binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swHp", "FULL")== "FULL") 1 else 0)
        updateStruk()
    }

    /**
     * "FULL" shows the payment divider and the footer, and "MINI" hides both. Any other stored
     * value leaves their visibility as it was.
     */
    private fun updateStruk() {
        when {
            KodeExtension().getString("swHp", "FULL")== "FULL" -> visibleViews(binding.include.garisbyrLay,binding.footLay)
            KodeExtension().getString("swHp", "FULL")== "MINI" -> goneViews(binding.include.garisbyrLay,binding.footLay)
        }
    }

    /**
     * Util.mode 0 checks the Bluetooth printer held by ConnectActivity, and 1 checks the USB
     * controller. Only one of Connect and Print is visible at a time. Other modes leave both
     * buttons untouched. onResume calls this again so the buttons match the printer state when the
     * user returns.
     */
    private fun updateLay() {
        binding.logoInput.visibility = View.VISIBLE
        when (Util.mode) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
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
        val id = v.id
        if (id == R.id.button_print) hsPrint()
        if (id == R.id.shared) sharedChoice()
        // Connect just closes the preview and returns to the previous screen.
        if (id == R.id.button_connect) finish()
        // The barcode flag and the saved admin choice are reloaded first, so the dialog starts
        // from the stored values rather than from an unsaved earlier selection.
        if (id == R.id.fab_set) {
            isBarcode = KodeExtension().getBoolean("barHp", false)
            spinAdmval = KodeExtension().getString("admpashp")
            admSelect = ADMIN_BANK.indexOf(spinAdmval)
            dialogPreviewAdmin()
        }
    }

    /**
     * Renames the product code through two parallel comma lists. If the code matches entry i of
     * bayar_hp (ignoring case), it becomes entry i of nama_hp. For example, with "A,B" and "X,Y",
     * the code "b" becomes "Y". If several entries match, the last one wins. A missing list or a
     * shorter nama_hp list throws, and the exception is printed and skipped.
     */
    private fun regexSn() {
        try {
            val mKode = mKode!!.uppercase()
            val produk = Setup.getHp(this).bayar_hp!!.split(",".toRegex()).toTypedArray()
            var position = -1
            for (i in produk.indices) {
                val kode = produk[i].uppercase()
                if (kode == mKode) position = i
            }
            if (position > -1) {
                val sNama = Setup.getHp(this).nama_hp!!.split(",".toRegex()).toTypedArray()
                this.mKode = sNama[position]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The product name from the extras is used when present, otherwise the possibly renamed
        // code.
        resultPaket = if (!mProduk.isNullOrEmpty()) mProduk else mKode
        // Only the first pattern that matches the serial text fills the fields, then the loop
        // breaks. Missing values default to "1" month and "0" for the bill, total, admin fee and
        // fine, so previewData has numbers to parse.
        for (item in regexSnHp!!.split("//")) {
            if (mSn.regexReturnCek( item)) {
                resultNama = mSn.regexReturnEmpty( item, "nama")
                resultPeriode = mSn.regexReturnEmpty( item, "periode")
                resultRef = mSn.regexReturnEmpty( item, "ref")
                resultBulan = mSn.regexReturnEmpty( item, "jml_bulan")
                if (resultBulan.isNullOrEmpty()) resultBulan = "1"
                resultTag = mSn.regexReturnEmpty( item, "tagihan")
                if (resultTag!!.isEmpty()) resultTag = "0"
                resultTtag = mSn.regexReturnEmpty( item, "total")
                if (resultTtag!!.isEmpty()) resultTtag = "0"
                val spinAdm = KodeExtension().getString("admpashp")
                regexAdmin = mSn.regexReturnEmpty( item, "admin")
                if (regexAdmin!!.isEmpty()) regexAdmin = "0"
                // With "admpas" on and a stored choice other than "DEFAULT", the stored admin fee
                // replaces the parsed one. regexAdmin still keeps the parsed value for the
                // dialog's DEFAULT option.
                resultAdmin = if (KodeExtension().getBoolean("admpas", false) && spinAdm != "DEFAULT"
                ) spinAdm else regexAdmin
                if (resultAdmin!!.isEmpty()) resultAdmin = "0"
                resultDenda = mSn.regexReturnEmpty( item, "denda")
                if (resultDenda!!.isEmpty()) resultDenda = "0"
                break
            }
        }
        val regexSukses = Setup.getSukses(this).regexSukses!!.split("//".toRegex()).toTypedArray()
        val regexFisik = Setup.getSukses(this).regexFisik!!.split("//".toRegex()).toTypedArray()
        val regexDobel = Setup.getSukses(this).regexDobel!!.split("//".toRegex()).toTypedArray()
        // The date is searched for in the raw message with the success, physical and double
        // patterns, in that order. The first non-empty result wins.
        var tanggal = ""
        if (tanggal.isEmpty()) for (string in regexSukses) if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty( string, "tanggal")!!
        if (tanggal.isEmpty()) for (string in regexFisik) if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty( string, "tanggal")!!
        if (tanggal.isEmpty()) for (string in regexDobel) if (tanggal.isEmpty()) tanggal = mSg.regexReturnEmpty( string, "tanggal")!!
        resultTgl = tanggal
        // A date found in the message replaces the formatted date, and the time row is hidden.
        // printText likewise leaves out the time when resultTgl is not empty.
        if (tanggal.length > 0) {
            mTanggal = resultTgl
            binding.includes.jamLl.visibility = View.GONE
        } else binding.includes.jamLl.visibility = View.VISIBLE
    }

    /**
     * Applies the base-class font helpers to each label, separator and value group in the preview.
     * head1 gets changeFontBold after its regular changeFont.
     */
    private fun changePreview() {
        changeFont(
            binding.awal1, binding.awal2, binding.head1, binding.include.garis.garisbyr, binding.foot1
        )
        changeFont(
            binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid
        )
        changeFont(
            binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid
        )
        changeFont(
            binding.includes.tanggalTv, binding.includes.tanggalTt, binding.includes.tanggal
        )
        changeFont(
            binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam
        )
        changeFont(
            binding.paket
        )
        changeFont(
            binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel
        )
        changeFont(
            binding.include.namaTv, binding.include.namaTt, binding.include.nama
        )
        changeFont(
            binding.include.periodeTv, binding.include.periodeTt, binding.include.periode
        )
        changeFont(
            binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan
        )
        changeFont(
            binding.include.refTv, binding.include.refTt, binding.include.ref
        )
        changeFont(
            binding.include.tagTv, binding.include.tagTt, binding.include.tag
        )
        changeFont(
            binding.include.admTv, binding.include.admTt, binding.include.adm
        )
        changeFont(
            binding.include.dendaTv, binding.include.dendaTt, binding.include.denda
        )
        changeFont(
            binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag
        )
        changeFont(
            binding.include.jualTv, binding.include.jualTt, binding.include.jual
        )
        changeFontBold(
            binding.head1
        )
    }

    /**
     * Money rows show the strings formatted in previewData. The selling-price row goes through
     * setOrHide, and the name, period, month and reference rows are hidden through hideLayout when
     * their values are empty. setTextData runs again after the admin dialog is submitted, so the
     * logo is reloaded each time.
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
        setOrHide(
            binding.include.jualLay, binding.include.jual, rpjual
        )
        hideLayout(binding.include.namalay, resultNama)
        hideLayout(binding.include.periodeLay, resultPeriode)
        hideLayout(binding.include.bulanlay, resultBulan)
        hideLayout(binding.include.reflay, resultRef)
        getLogo(logoUrl)
        setTextTemp()
    }

    /**
     * With a URL, Glide loads the image asynchronously, and the conversion, print preparation and
     * display happen in onResourceReady. If the load fails, mBitmap and mBitmapPrint keep their
     * earlier values. Without a URL, the launcher icon is used unless the logo layout is "2".
     */
    fun getLogo(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
     * Layout "0", or layout "2" with no URL, clears the print logo. In any other case a worker
     * thread centres the bitmap and scales it to 384 px wide when typePrinter is 0, or 640 px
     * otherwise. If either step throws, the bitmap from the previous step is used. Until the
     * thread finishes, mBitmapPrint keeps its previous value.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            when {
                logoLay == "0" -> mBitmapPrint = null
                logoLay == "2" && logoUrl!!.isEmpty() -> mBitmapPrint = null
                else -> Thread {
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
                    mBitmapPrint = bmp
                }.start()
            }
        }
    }

    /**
     * Sets the b* flags that printText checks. The header block shows when either the store name
     * or the address is enabled.
     */
    private fun setTextTemp() {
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
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }
        if (Util.iklanToko) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
            // Util.iklanSize 0 picks the small font and the "{s}" tag. Any other value uses the
            // normal font and no size tag.
            if (Util.iklanSize == 0) {
                iklanSize = "{s}"
                changeFontSmall(binding.akhir1)
            } else {
                iklanSize = ""
                changeFont(binding.akhir1)
            }
            // Positions 0, 1 and 2 set both the print tag and the on-screen gravity. Any other
            // value keeps the previous iklanPos.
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
            binding.akhir.visibility = View.GONE
            bAkhir = false
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * With logo layout "1", the logo is hidden before the capture. The 300 ms delay lets the
     * visibility change be laid out before the preview view is drawn into a bitmap at its current
     * size and saved under the name "struk".
     */
    private fun sharedImage() {
        if (logoLay == "1") binding.logoInput.visibility = View.GONE else binding.logoInput.visibility = View.VISIBLE
        handler.postDelayed({
            val bmp = loadfullBitmapFromView(
                binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height
            )
            SaveAndShare.save(this, bmp, "struk", null, null)
        }, 300)
    }

    /**
     * Strips every non-digit from the parsed amounts before parsing them. A value with no digits
     * becomes empty and throws NumberFormatException, which turns previewPrint off and leaves the
     * rp* strings at their earlier values.
     */
    private fun previewData() {
        regexSn()
        resultId = mnomorTujuan
        try {
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            resultAdmin = resultAdmin!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            // With "admbln" on, the admin fee is multiplied by the number of months. For example,
            // a fee of 2500 over 2 months gives admVal 5000.
            val bln =  if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(),"").toInt() else 1
            val adm = if (textAdm != null) textAdm!!.toInt() else resultAdmin!!.toInt()
            admVal = adm * bln
            dendaVal = resultDenda!!.toInt()
            // A known bill gives the total as bill + admin + fine, for example 150000 + 5000 + 0 =
            // 155000. If only the total is known, the bill is derived instead: 152500 - (2500 + 0)
            // = 150000. If both are "0", tagVal and ttagVal keep their previous values (0 at
            // first).
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + dendaVal
            } else if (resultTtag != "0" && resultTag == "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + dendaVal)
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(dendaVal.toLong())
            rpttag = formatter.format(ttagVal.toLong())
            // The amount charged is the larger of the computed total and the digits of the selling
            // price. For example, a total of 155000 against a price of "157.000" gives 157000.
            val nominal = mJual!!.replace("\\D+".toRegex(), "").toInt()
            var jual = if (ttagVal > nominal) ttagVal else nominal
            rpjual = formatter.format(jual.toLong())
        } catch (e: NumberFormatException) {
            previewPrint = false
        } catch (e: NullPointerException) {
            previewPrint = false
        }
    }

    /**
     * A colour matrix with zero saturation shows the logo in greyscale on screen. The print bitmap
     * is not affected.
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
     * The progress dialog opened here is hidden by hsPrintBl on each of its paths.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt in the same order as the preview: store header, ids, date, heading,
     * product, customer rows, amounts, reference, footer, advert, barcode and trailing text. Text
     * passes through PrintExtension's tagged-text calls, which take markers such as {b}, {s} and
     * {reset}.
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
        val refidT = resources.getString(R.string.refid) + ":$mRefid"
        val trxidT = resources.getString(R.string.trxid)+ ":$mTrxid"
        // Right-align the trxid on the same line as the refid
        val lengthRef = if (Util.size == 0) 31 - refidT.length else 45 - refidT.length
        // "%s%Ns" prints one space and then the trxid right-aligned in N characters. When it fits,
        // the line is 32 characters wide for Util.size 0 and 46 otherwise. For example, a
        // 15-character refid leaves N = 16 on the narrow paper.
        PrintExtension().printTaggedText(refidT + String.format("%s%" + lengthRef + "s", " ", trxidT))

        val tanggal = resources.getString(R.string.tgl)+ ":$mTanggal"
        val jam = resources.getString(R.string.jam)+ ":$mJam"
        // The time is appended through the base-class tabLongtgl format only when the date was not
        // taken from the message.
        PrintExtension().printTaggedText(tanggal + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else "")

        PrintExtension().setAlignCenter()
        PrintExtension().newLine()
        PrintExtension().printTaggedTextBold(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())

        if (resultPaket != null) {
            PrintExtension().printTaggedText(binding.paket.text.toString())
            PrintExtension().printTaggedText(getGarisText())
        }

        PrintExtension().setAlignLeft()
        if (!resultId.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.idpel), resultId!!)
        if (!resultNama.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
        if (!resultPeriode.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.bl_th), resultPeriode!!)
        if (!resultBulan.isNullOrEmpty()) PrintExtension().printTaggedText(resources.getString(R.string.bulan), resultBulan!!)


        // The divider before the amounts is printed only in "FULL" mode, matching the row that
        // updateStruk shows.
        if (KodeExtension().getString("swHp", "FULL") == "FULL") {
            PrintExtension().setAlignCenter()
            PrintExtension().newLine()
            PrintExtension().printTaggedText(getGarisByr())
        }

        PrintExtension().setAlignLeft()
        // Amounts are read back from the on-screen text views, so the printout matches the
        // preview, including any admin-fee change. The total and the selling price are printed
        // bold.
        if (rptag != null) PrintExtension().printTaggedRp(resources.getString(R.string.tagihan), binding.include.tag.text.toString())
        if (rpdenda != null) PrintExtension().printTaggedRp(resources.getString(R.string.denda), binding.include.denda.text.toString())
        if (rpadm != null) PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank), binding.include.adm.text.toString())
        if (rpttag != null) PrintExtension().printTaggedRpBold(resources.getString(R.string.total_tag), binding.include.ttag.text.toString())
        if (!mJual.isNullOrEmpty()) PrintExtension().printTaggedText("{b}${formatAkhirRp(resources.getString(R.string.rp_bayar), binding.include.jual.text.toString())}{/b}")

        if (!resultRef.isNullOrEmpty()) {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(resources.getString(R.string.ref2))
            PrintExtension().printTaggedText(resultRef!!)
        }
        if (KodeExtension().getString("swHp", "FULL") == "FULL") {
            PrintExtension().newLine()
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            PrintExtension().printTaggedText(binding.foot1.text.toString())
        }
        // If printing the advert with its position and size tags throws, it is sent again as plain
        // text.
        if (bAkhir) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(getGarisText())
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
        // When the barcode option is on, the customer number is printed as a barcode.
        if (isBarcode) PrintExtension().printBarcode(resultId)
        if (!TextUtils.isEmpty(akhiran)) {
            PrintExtension().printTaggedText("{reset}")
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText("{s}$akhiran")
        }
    }

    /**
     * With a logo, the image is sent first, and the text is printed on the executor thread after a
     * wait. Without a logo, the text is printed straight away on the calling thread. Two blank
     * lines follow the text on both paths, and any exception still hides the progress dialog.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint,typePrinter)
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
     * Refreshes the Connect/Print buttons, because the printer may have been connected or
     * disconnected while the activity was paused.
     */
    override fun onResume() {
        super.onResume()
        updateLay()
    }

    /**
     * Shows the current amounts, the price and their difference (total minus price). For example,
     * a total of "155,000" and a price of "152.000" give 3000. Choosing a spinner item only
     * updates the dialog through setAdminData. Submitting applies the choice to the activity and
     * to history.
     */
    @SuppressLint("SetTextI18n")
    fun dialogPreviewAdmin() {
        decimalFormat.applyPattern("#,###,###,###")
        val dialog = AlertDialog.Builder(this).create()
        val layoutInflater = layoutInflater
        val dialogView = DialogPreviewAdminBinding.inflate(layoutInflater)
        dialogView.harga.text = mHarga
        dialogView.include.tag.text = rptag
        dialogView.include.denda.text = rpdenda
        dialogView.include.adm.text = rpadm
        dialogView.include.ttag.text = rpttag
        try {
            // If the price or the total is missing or has no digits, the exception is printed and
            // the difference keeps the text from the layout.
            val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
            val ttag = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
            val selisih = if (ttag != null) ttag-harga!!
            else null
            dialogView.include.selisih.text = decimalFormat.format(selisih!!.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val list = ArrayList<IconSpinnerItem>()
        for (s in ADMIN_BANK) list.add(IconSpinnerItem(text = s))
        val iconSpinnerAdapter = IconSpinnerAdapter(dialogView.spinAdm)
        // The spinner's drop-down shows the ADMIN_BANK entries in two columns, with dividers in
        // both directions.
        val gridLayoutManager = GridLayoutManager(context, 2)
        val dividers1 = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividers2 = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider)
        dividers1.setDrawable(dividerDrawable!!)
        dividers2.setDrawable(dividerDrawable)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(dividers1)
        dialogView.spinAdm.spinnerRecyclerView.addItemDecoration(dividers2)
        dialogView.spinAdm.spinnerRecyclerView.layoutManager = gridLayoutManager
        dialogView.spinAdm.setSpinnerAdapter(iconSpinnerAdapter)
        dialogView.spinAdm.setItems(list)
        dialogView.spinAdm.selectItemByIndex(admSelect)
        // "DEFAULT" recomputes with the admin fee parsed from the message, not the stored
        // override. Any other choice uses the chosen value.
        dialogView.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, newIndex, (text) ->
            spinAdmval = text.toString()
            admSelect = newIndex
            val admpas = if (spinAdmval != "DEFAULT") spinAdmval.orEmpty() else regexAdmin ?: "0"
            setAdminData(dialogView, rptag.orEmpty(), rpdenda.orEmpty(), admpas, rpttag.orEmpty(), mHarga.orEmpty())
        }
        // The save option only controls whether submitting stores the choice under "admpashp". The
        // barcode option is stored as soon as it is toggled.
        dialogView.saveAdm.isChecked = KodeExtension().saveAdmin
        dialogView.saveAdm.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            KodeExtension().saveAdmin = isChecked
        }
        dialogView.barcode.isChecked = isBarcode
        dialogView.barcode.setOnCheckedChangeListener { _, isChecked ->
            isBarcode = isChecked
            KodeExtension().putBoolean("barHp", isChecked)
        }
        dialogView.kirim.setOnClickListener {
            // Submitting sets textAdm so previewData uses the chosen fee. With "DEFAULT", textAdm
            // is null and regexSn decides the fee again, which still uses a stored override when
            // "admpas" is on.
            textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
            if (KodeExtension().saveAdmin) KodeExtension().putString("admpashp", spinAdmval!!)
            previewData()
            setTextData()
            // The history row gets the new total (admin + bill + fine, for example 5000 + 150000 +
            // 0 = "155000") only when a non-default fee was chosen. A numeric ref id is used
            // directly as the row id. Otherwise the row is looked up by transaction id.
            val dbHistory = DbHistory.getInstance(this@PreviewHp)!!
            // resultDenda stays null only when no serial pattern has matched, and then there is no
            // total to store.
            if (resultDenda == null) {
                dialog.dismiss()
                return@setOnClickListener
            }
            val denda = resultDenda!!.toInt()
            if (mRefidGet?.toIntOrNull() != null) {
                AppLog.d(mRefidGet)
                if (textAdm != null) {
                    val total = (admVal + tagVal + denda).toString()
                    AppLog.d(total)
                    dbHistory.daoHistory().updateJualHistory(mRefidGet!!.toInt(), total)
                }
            } else if (!mTrxidGet.isNullOrEmpty()) {
                AppLog.d(mTrxidGet)
                val data = dbHistory.daoHistory().getHistoryByTrx(mTrxidGet!!)
                AppLog.d(data.toString())
                if (data != null && textAdm != null) {
                    val total = (admVal + tagVal + denda).toString()
                    AppLog.d(total)
                    dbHistory.daoHistory().updateJualHistory(data.id!!, total)
                }
            }
            dialog.dismiss()
        }
        // Cancel closes the dialog without recomputing. The spinner choice stays in spinAdmval,
        // but the fab reloads it from preferences before the dialog is shown again.
        dialogView.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView.root)
        val alertDialog = dialog.window!!
        // A transparent window background leaves only the dialog layout's own background drawn.
        alertDialog.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Repeats the previewData arithmetic on the formatted strings passed in and writes the results
     * only to the dialog's views, leaving the activity fields unchanged. For example, a bill of
     * "150,000" with admin "3000", fine "0", one month and a price of "152.000" gives a total of
     * 153000 and a difference of 1000. Any parse failure leaves the views as they were.
     */
    @SuppressLint("SetTextI18n")
    private fun setAdminData(dialogView: DialogPreviewAdminBinding, tag: String, den: String, adm: String, ttag: String, har: String) {
        try {
            val rptag = tag.replace("\\D+".toRegex(), "")
            val rpttag = ttag.replace("\\D+".toRegex(), "")
            val rpadm = adm.replace("\\D+".toRegex(), "")
            val rpdenda = den.replace("\\D+".toRegex(), "")
            val rpharga = har.replace("\\D+".toRegex(), "")
            // tag and ttag start from the parsed values, so when both are "0" neither branch runs
            // and the total stays 0.
            var tag = rptag.toInt()
            var ttag = rpttag.toInt()
            val denda = rpdenda.toInt()
            val harga = rpharga.toInt()
            val bln =  if (KodeExtension().getBoolean("admbln", false)) resultBulan!!.replace("\\D+".toRegex(),"").toInt() else 1
            val admpas = rpadm.toInt() * bln
            if (rptag != "0") {
                tag = rptag.toInt()
                ttag = tag + admpas + denda
            } else if (rpttag != "0" && rptag == "0") {
                ttag = rpttag.toInt()
                tag = ttag - (admpas + denda)
            }
            val selisih = ttag - harga
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            dialogView.include.tag.text = decimalFormat.format(tag.toLong())
            dialogView.include.denda.text = decimalFormat.format(denda.toLong())
            dialogView.include.adm.text = decimalFormat.format(admpas.toLong())
            dialogView.include.ttag.text = decimalFormat.format(ttag.toLong())
            dialogView.include.selisih.text = decimalFormat.format(selisih.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
