/*
 * Shows a receipt preview for a transfer or withdrawal built from intent extras, lets the user add
 * an address and recipient, then shares the preview as an image or prints it as tagged text on a
 * Bluetooth or USB printer. onCreate reads the extras, sets button visibility from the printer
 * mode, formats the amount, fills the views and starts an asynchronous logo load. The logo goes
 * from Glide to a background thread that prepares mBitmapPrint, and printing checks that field to
 * decide whether an image goes out before the text. Printed content comes from the same fields and
 * flags that setTextTemp and setDataTrf write for the preview.
 */
package com.zalsato.preview

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogTransferBinding
import com.zalsato.databinding.PreviewTransferBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.PrintExtension
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import java.math.RoundingMode
import java.text.DecimalFormat

class PreviewTransfer : BaseActivity(), View.OnClickListener {
    /**
     * Store header and ad texts as used for printing; setTextTemp sets each only when its setting
     * is on, so one can keep an earlier value while its flag is false.
     */
    var awal1Get: String? = null
    var awal2Get: String? = null
    var akhirGet: String? = null
    var resultTgl: String? = null
    lateinit var binding: PreviewTransferBinding
    var resultId: String? = null
    var resultNama: String? = null
    /**
     * Amount with grouping separators and no sign, set by previewData, for example "15,000".
     */
    private var resultJumlah: String? = null

    var mTgl: String? = null
    var mKode: String? = null
    var mnomorTujuan: String? = null
    var mHarga: String? = null

    /**
     * Groups digits in threes; the separator character comes from the default locale.
     */
    private val formatter = DecimalFormat("#,###,###")
    var mBitmap: Bitmap? = null
    /**
     * Written by the logo thread in setLogo and read on the main thread when printing, hence
     * volatile; null until that thread finishes, or for good when no logo URL is set.
     */
    @Volatile
    var mBitmapPrint: Bitmap? = null
    private var logoUrl: String? = null

    /**
     * Mirror which header and ad sections are visible; printText prints a section only when its
     * flag is true, so preview and paper match.
     */
    var bAwal1 = false
    var bAwal2 = false
    var bAwal = false
    var bAkhir = false

    /**
     * Shown and printed as "-" until the dialog in setDataTrf replaces them; that dialog can set
     * them to empty strings.
     */
    private var resultAlamat = "-"
    private var resultPenerima = "-"
    /**
     * Created when the activity is constructed; myLooper()!! throws on a thread that has no
     * looper.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Printer tags prefixed to the ad text: "{s}" for small size or empty, and one of "{left}",
     * "{center}" or "{right}".
     */
    var iklanSize = ""
    var iklanPos = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)

        binding = PreviewTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each extra is read through !!, so starting this screen without extras throws; HARGA must
        // also be non-null for updateLay and previewData.
        mTgl = intent.extras!!.getString("TANGGAL")
        mKode = intent.extras!!.getString("KODEPRODUK")
        mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
        mHarga = intent.extras!!.getString("HARGA")
        AppLog.d(mHarga)

        logoUrl = PreferencesSettings.getLogoStruk()

        initUIControl()

        // previewData must run before setTextData because it fills resultId, resultNama and
        // resultJumlah, which setTextData shows.
        getgaris()
        updateLay()
        previewData()
        setTextData()
        // The logo arrives later; until it does, mBitmapPrint stays null and printing takes the
        // text-only branch.
        getLogo(logoUrl)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.dataTrf.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
    }

    private fun updateLay() {
        // 0 = bluetooth printer, 1 = USB printer
        when (Util.getMode()) {
            0 -> {
                // A null BLUETOOTH_PRINTER means no link, so the connect button replaces the print
                // button.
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
                // usbCtrl is dereferenced with !!, so USB mode throws if the controller was never
                // created. A mode other than 0 or 1 leaves both buttons as laid out.
                if (ConnectActivity.usbCtrl!!.isConnect()) {
                    binding.buttonConnect.visibility = View.GONE
                    binding.buttonPrint.visibility = View.VISIBLE
                } else {
                    binding.buttonConnect.visibility = View.VISIBLE
                    binding.buttonPrint.visibility = View.GONE

                }
            }

        }
        // A minus anywhere in the amount selects the withdrawal heading, e.g. "-50000" picks
        // head_tarik and "50000" picks head_transfer; printText prints this same text.
        binding.head1.text = if (mHarga!!.contains("-")) {
             getString(R.string.head_tarik)
        } else {
            getString(R.string.head_transfer)
        }

        AppLog.d(mHarga)
    }


    fun getLogo(logoUrl: String?) {
        // A null or empty URL skips loading, leaving no logo in either preview or print.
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
                            // The converted bitmap feeds both the print copy and the preview; this
                            // callback runs after onCreate has returned.
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(mBitmap!!)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        }
    }

    private fun setLogo() {
        if (mBitmap != null) {
            // Runs off the main thread. The work starts from the unscaled logo, and each step
            // that throws keeps the previous step's result. mBitmapPrint is set once at the end.
            Thread {
                var bmp: Bitmap? = mBitmap!!
                try {
                    bmp = BitmapUtil.createImageCenter(mBitmap!!)
                } catch (e: Exception) {
                    e.stackTrace
                }
                // Target width is 384 when typePrinter is 0 and 640 for any other value.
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
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        // Saturation 0 renders the preview in grayscale through a view filter; mBitmap itself
        // keeps its colors and the print copy is not filtered here.
        val gsMatrix = ColorMatrix()
        gsMatrix.setSaturation(0f)
        val gsFilter = ColorMatrixColorFilter(gsMatrix)
        binding.logoInput.colorFilter = gsFilter
    }


    /**
     * The checks are separate ifs, and each view id matches at most one of them.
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
            // The connect button closes this screen rather than opening a connection here.
            finish()
        }
        if (id == R.id.data_trf) {
            setDataTrf()
        }

    }

    private fun setDataTrf() {
        val createAlertDialog = AlertDialog.Builder(this).create()
        // This local binding shadows the activity's binding inside the dialog code.
        val binding = DialogTransferBinding.inflate(layoutInflater)
        createAlertDialog.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Saving copies both inputs into the fields printText reads and reruns setTextData, so the
        // preview updates before the dialog closes.
        binding.kirim.setOnClickListener {
            resultAlamat = binding.alamatEt.text.toString()
            resultPenerima = binding.penerimaEt.text.toString()
            setTextData()
            createAlertDialog.dismiss()
        }
        binding.batal.setOnClickListener { createAlertDialog.dismiss() }
        createAlertDialog.setView(binding.root)
        createAlertDialog.show()
    }

    /**
     * Applies changeFont to every receipt text view, heading and footer first, then each label
     * row; it runs on every setTextData call.
     */
    private fun changePreview() {
        //text utama
        val transferViews = arrayOf(
            binding.awal1,
            binding.awal2,
            binding.head1,
            binding.foot1
        )
        changeFont(*transferViews)

        //text
        val tanggalViews = arrayOf(
            binding.include.tanggalTv,
            binding.include.tanggalTt,
            binding.include.tanggal
        )
        changeFont(*tanggalViews)
        val idViews = arrayOf(
            binding.include.idpelTv,
            binding.include.idpelTt,
            binding.include.idpel
        )
        changeFont(*idViews)

        val pelViews = arrayOf(
            binding.include.namaTv,
            binding.include.namaTt,
            binding.include.nama
        )
        changeFont(*pelViews)

        val hargaViews = arrayOf(
            binding.include.jumlahTv,
            binding.include.jumlahTt,
            binding.include.jumlah
        )
        changeFont(* hargaViews)

        val alamatViews = arrayOf(
            binding.include.alamatTv,
            binding.include.alamatTt,
            binding.include.alamat
        )
        changeFont(* alamatViews)

        val penerimaViews = arrayOf(
            binding.include.penerimaTv,
            binding.include.penerimaTt,
            binding.include.penerima
        )
        changeFont(* penerimaViews)
    }

    /**
     * Runs in onCreate and after each dialog save, pushing the current result fields into the
     * preview views.
     */
    private fun setTextData() {
        changePreview()

        binding.include.tanggal.text = mTgl
        binding.include.idpel.text = resultId
        binding.include.nama.text = resultNama
        binding.include.jumlah.text = resultJumlah
        binding.include.alamat.text = resultAlamat
        binding.include.penerima.text = resultPenerima

        setTextTemp()
    }

    private fun setTextTemp() {
        // dataToko is dereferenced with !! in each enabled branch, so turning on a store setting
        // while Util.getDataToko() returns null throws.
        val dataToko = Util.getDataToko()
        if (Util.getNamaToko()) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = dataToko!!.nama_toko!!.replace(Regex("\\n"), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }

        if (Util.getAlamatToko()) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = dataToko!!.alamat!!.replace(Regex("\\n"), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }

        // The header block stays visible if either name or address is on; bAwal then makes
        // printText add a divider below the header.
        if (Util.getNamaToko() || Util.getAlamatToko()) {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        } else {
            binding.awal.visibility = View.GONE
            bAwal = false
        }


        if (Util.getIklanToko()) {
            binding.akhir.visibility = View.VISIBLE
            akhirGet = dataToko!!.iklan_toko!!.replace(Regex("\\n"), "\n")
            // Size 0 selects the small font and the "{s}" tag; any other size uses the normal font
            // and no tag.
            if (Util.getIklanSize() == 0) {
                iklanSize = "{s}"
                val viewFontSmall = arrayOf(binding.akhir1)
                changeFontSmall(*viewFontSmall)
            } else {
                iklanSize = ""
                val viewFont = arrayOf(binding.akhir1)
                changeFont(*viewFont)
            }
            // A position outside 0 to 2 keeps the previous iklanPos value and the view's current
            // gravity.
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
        // Drawing happens 300 ms after the tap, on the handler's looper; previewPrint is rendered
        // at its current width and height, and the bitmap is saved and shared under the name
        // "struk".
        handler.postDelayed({
            val bitmap = loadfullBitmapFromView(
                binding.previewPrint,
                binding.previewPrint.width,
                binding.previewPrint.height
            )
            SaveAndShare.save(this, bitmap, "struk", null, null)
        }, 300)
    }

    private fun previewData() {
        resultTgl = mTgl
        resultId = mKode
        resultNama = mnomorTujuan

        // Every run of non-digits is removed, so "-Rp 1.250.000" becomes "1250000" and formats as
        // "1,250,000" under an English locale. An amount with no digits, or above Int.MAX_VALUE,
        // makes toInt throw, which aborts onCreate.
        val regex = Regex("\\D+")
        val resultHarga = mHarga!!.replace(regex, "").toInt()


        formatter.roundingMode = RoundingMode.HALF_UP
        resultJumlah = formatter.format(resultHarga)
    }

    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt in paper order: store name and address centered, divider, heading,
     * divider, left-aligned label rows, divider, centered footer, then the ad block. Each optional
     * part prints only when its flag is on or its value is non-null.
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
            PrintExtension().printTaggedText(getGarisText())
        }
        PrintExtension().setAlignCenter()
        PrintExtension().printTaggedText(binding.head1.text.toString())
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignLeft()
        if (resultTgl != null)
            PrintExtension().printTaggedText(resources.getString(R.string.tanggal), resultTgl!!)
        if (resultId != null) PrintExtension().printTaggedText(resources.getString(R.string.id_agen), resultId!!)
        if (resultNama != null) PrintExtension().printTaggedText(resources.getString(R.string.nama_agen), resultNama!!)
        if (resultAlamat != null) PrintExtension().printTaggedText(resources.getString(R.string.alamat2), resultAlamat)
        if (resultPenerima != null) PrintExtension().printTaggedText(resources.getString(R.string.penerima), resultPenerima)
        if (resultJumlah != null) {
            PrintExtension().printTaggedRp(resources.getString(R.string.jumlah), resultJumlah)
        }
        PrintExtension().printTaggedText(getGarisText())
        PrintExtension().setAlignCenter()
        PrintExtension().printTaggedText(binding.foot1.text.toString())
        // iklanPos and iklanSize were set by setTextTemp in the same pass that set bAkhir; if the
        // tagged call throws, the ad text is sent again without tags.
        if (bAkhir) {
            PrintExtension().setAlignLeft()
            PrintExtension().printTaggedText(getGarisText())
            try {
                PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
            } catch (e: Exception) {
                PrintExtension().printTaggedText(akhirGet)
            }
        }
    }

    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            // With a logo ready, the image is sent first and the text follows on executorService
            // after 3000 ms; without one, the text is sent at once on the calling thread.
            if (mBitmapPrint != null) {
                PrintExtension().printImage(mBitmapPrint, typePrinter)
                executorService.execute {
                    try {
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Failures in the delayed text are only printed to the log; nothing reports
                    // them to the user.
                    try {
                        printText()
                        PrintExtension().newLine()
                        PrintExtension().newLine()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
            }
            // Hiding the dialog does not wait for the delayed text.
            hideProgressDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            hideProgressDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the printer link each time the screen returns to the foreground, so the print
        // and connect buttons follow the current state.
        updateLay()
    }
    
}
