/*
 * Shows a printable statement of one customer's UTANG entries, and either sends it to a receipt
 * printer or shares it as an image. onCreate reads the customer name, an optional period and a
 * JSON array of DataUtang from the intent. It fills list before building the adapter and the
 * totals from it. The store header, customer details and totals are written into views, and
 * printText later reads those cached strings and views back, so the printout mirrors the screen. A
 * configured logo is loaded by Glide, shown greyscale on screen and scaled on a worker thread into
 * mBitmapPrint, which the print path checks before printing text.
 */
package com.zalsato.preview

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataUtang
import com.zalsato.database.DbHistory
import com.zalsato.databinding.PreviewUtangBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.driver.UsbController
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * The print, share and connect buttons all come through onClick after initUIControl registers this
 * activity as their listener.
 */
class PreviewUtang : BaseActivity(), View.OnClickListener {
    /**
     * Header text for the store name and address, kept so printText prints exactly what
     * setTextTemp put on screen.
     */
    var awal1Get: String? = null
    var awal2Get: String? = null
    var mBitmap: Bitmap? = null
    @Volatile
    var mBitmapPrint: Bitmap? = null
    /**
     * Record which header lines setTextTemp made visible, so printText follows the same choices
     * without reading Util again.
     */
    var bAwal = false
    var bAwal1 = false
    var bAwal2 = false
    private var nName: String? = null
    private var namaGet: String? = null
    private var almtGet: String? = null
    private var tanggalGet: String? = null
    private var jamGet: String? = null
    private var nPeriode: String? = null
    private var logoUrl: String? = null
    private var utangAdapter: UtangAdapter? = null
    private val list: MutableList<DataUtang> = ArrayList()
    /**
     * Taken once when the activity is created, so the print date on screen and on paper is the
     * same even if printing happens later.
     */
    private val date = Date()
    lateinit var binding: PreviewUtangBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = PreviewUtangBinding.inflate(
            layoutInflater
        )
        val view: View = binding.root
        setContentView(view)
        // Objects.requireNonNull throws if the intent carries no extras at all; a missing NAMA
        // only surfaces later at nName!! in setTextTemp.
        nName = Objects.requireNonNull(intent.extras)?.get("NAMA") as String?
        nPeriode = Objects.requireNonNull(intent.extras)?.get("PERIODE") as String?
        dbHandler = DbHistory.getInstance(this)
        val value = Objects.requireNonNull(intent.extras)?.get("UTANG") as String?
        val gson = Gson()
        // Gson returns null for a null string, so an absent UTANG extra fails in the loop below
        // rather than yielding an empty list.
        val items = gson.fromJson(
            value,
            Array<DataUtang>::class.java
        )
        for (i in items.indices) {
            list.add(items[i])
        }
        initUIControl()
        getgaris()
        updateLay()
        binding.utangRv.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        binding.utangRv.layoutManager = mLayoutManager
        binding.utangRv.itemAnimator = DefaultItemAnimator()
        previewData()
        // list must already be filled here, because setTextData hands it to the adapter and sums
        // it; dbHandler must be set before setTextTemp queries it.
        setTextData()
        getgaris()
        logoUrl = PreferencesSettings.logoStruk
        getLogo(logoUrl)
    }

    private fun initUIControl() {
        binding.shared.setOnClickListener(this)
        binding.buttonPrint.setOnClickListener(this)
        binding.buttonConnect.setOnClickListener(this)
        binding.back.setOnClickListener { finish() }
    }

    /**
     * Chooses between the connect and print buttons from the active printer mode. Mode 0 checks
     * the shared Bluetooth printer and mode 1 the USB controller's isConnect; any other mode
     * leaves the buttons as the layout declared them. It runs again from onResume, so the buttons
     * refresh when this screen comes back to the front.
     */
    private fun updateLay() {
        when (Util.mode) {
            0 -> if (ConnectActivity.BLUETOOTH_PRINTER == null) {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            } else {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
                binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
            }
            1 -> if (Objects.requireNonNull<UsbController?>(ConnectActivity.usbCtrl)!!.isConnect) {
                binding.buttonConnect.visibility = View.GONE
                binding.buttonPrint.visibility = View.VISIBLE
            } else {
                binding.buttonConnect.visibility = View.VISIBLE
                binding.buttonPrint.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * A null or empty URL skips loading entirely, so mBitmap and mBitmapPrint stay null and
     * printing goes straight to text. The catch only covers errors raised while starting the
     * request.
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
                            // The converted bitmap feeds both paths: setLogo prepares the print
                            // copy in the background while showImage displays it now.
                            mBitmap = BitmapUtil.convertImage(resource)
                            setLogo()
                            showImage(
                                Objects.requireNonNull(
                                    mBitmap
                                )!!
                            )
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                            // if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                        }
                    })
            } catch (e: Exception) {
                AppLog.e("" + e)
            }
        }
    }

    /**
     * Does nothing until getLogo has stored mBitmap. The target width is 384 when
     * BaseActivity.typePrinter is 0 and 640 otherwise, read when the thread runs.
     */
    private fun setLogo() {
        if (mBitmap != null) {
            Thread {
                // Each stage overwrites bmp only on success, so a failure in centring or
                // scaling keeps the last good bitmap. Until this thread finishes, mBitmapPrint
                // stays null and a print skips the logo.
                var bmp: Bitmap? = mBitmap!!
                try {
                    bmp = BitmapUtil.createImageCenter(
                        Objects.requireNonNull(
                            mBitmap
                        )!!
                    )
                } catch (e: Exception) {
                    e.stackTrace
                }
                try {
                    bmp = BitmapConvertUtil.scaleToRequiredWidth(
                        bmp, if (BaseActivity.typePrinter == 0) 384 else 640
                    )
                } catch (e: Exception) {
                    e.stackTrace
                }
                mBitmapPrint = bmp
            }.start()
        }
    }

    /**
     * The zero-saturation filter only greys the ImageView's rendering; mBitmap and the print copy
     * keep their colours.
     */
    private fun showImage(bitmap: Bitmap) {
        binding.logoInput.background = null
        binding.logoInput.setImageBitmap(bitmap)
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val colorMatrixFilter = ColorMatrixColorFilter(matrix)
        binding.logoInput.colorFilter = colorMatrixFilter
    }

    /**
     * The three ids are tested independently. Sharing also requires Util.isNotFastClick to be
     * true, and the connect button simply finishes this screen.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.button_print) {
            hsPrint()
        }
        if (id == R.id.shared) {
            if (Util.isNotFastClick) {
                sharedChoice()
            }
        }
        if (id == R.id.button_connect) {
            finish()
        }
    }

    /**
     * Applies the current font choice to each label and value pair of the header and total rows.
     */
    private fun changePreview() {
        changeFont(binding.awal1, binding.awal2)
        changeFont(binding.nama, binding.namaTv)
        changeFont(binding.alamat, binding.alamatTv)
        changeFont(binding.tanggal, binding.tanggalTv)
        changeFont(binding.periodeTv, binding.periode)
        changeFont(binding.tcNama, binding.tcHarga)
        changeFont(binding.totalUtangTv, binding.totalUtang)
        changeFont(binding.totalBayarTv, binding.totalBayar)
        changeFont(binding.totalTagihanTv, binding.totalTagihan)
    }

    private fun setTextData() {
        changePreview()
        setTextTemp()
        try {
            // The cast relies on list being created as an ArrayList in its initialiser.
            utangAdapter = UtangAdapter(list as ArrayList<DataUtang>)
            binding.utangRv.adapter = utangAdapter
            utangAdapter!!.notifyDataSetChanged()
            // An empty list still gets an adapter, so the RecyclerView shows no rows while the
            // totals read Rp. 0.
            if (list.isEmpty()) {
                Toast.makeText(this, "Tidak ada Utang", Toast.LENGTH_SHORT).show()
                binding.totalUtang.text = "Rp. 0"
                binding.totalBayar.text = "Rp. 0"
                binding.totalTagihan.text = "Rp. 0"
            } else {
                // Amounts are summed as Long, so large totals do not wrap.
                var total = 0L
                var totalBayar = 0L
                for (i in list) {
                    if (i.kode == "BAYAR") {
                        // Commas and dots are both stripped before parsing, so "1.500.000" and
                        // "1,500,000" each become 1500000. A null harga, or text that is not a
                        // number after stripping, throws and lands in the catch below, leaving the
                        // totals as they were.
                        totalBayar += i.harga!!.replace("[,.]".toRegex(), "").toLong()
                    } else {
                        total += i.harga!!.replace("[,.]".toRegex(), "").toLong()
                    }
                }
                // Locale.US grouping puts the commas back, so 1500000 is shown as 1,500,000 with
                // no currency prefix.
                val nf = NumberFormat.getInstance(Locale.US)
                val formatter = nf as DecimalFormat
                formatter.applyPattern("#,###,###,###")
                binding.totalUtang.text = formatter.format(total.toLong())
                binding.totalBayar.text = formatter.format(totalBayar.toLong())
                // Tagihan is the plain sum of both totals. BAYAR rows are stored negative, so one
                // UTANG row of "25,000" and one BAYAR row of "-10,000" show 15,000.
                binding.totalTagihan.text = formatter.format((total + totalBayar).toLong())
            }
            Log.d("$TAG Produk", "listNama=$list")
        } catch (e: Exception) {
            Log.d("$TAG Produk", "listNama1=$e")
        }
    }

    /**
     * Fills the store header and customer block and caches their strings for printText. The outer
     * awal container is hidden only when both the store name and the address are turned off. The
     * customer is looked up by the NAMA extra and the first match is used, so an empty result
     * throws IndexOutOfBoundsException.
     */
    private fun setTextTemp() {
        val data = Util.dataToko
        val awal1 = Util.namaToko
        if (awal1) {
            binding.awal1.visibility = View.VISIBLE
            awal1Get = data.nama_toko!!.replace("\\n".toRegex(), "\n")
            binding.awal1.text = awal1Get
            bAwal1 = true
        } else {
            binding.awal1.visibility = View.GONE
            bAwal1 = false
        }
        if (Util.alamatToko) {
            binding.awal2.visibility = View.VISIBLE
            awal2Get = data.alamat!!.replace("\\n".toRegex(), "\n")
            binding.awal2.text = awal2Get
            bAwal2 = true
        } else {
            binding.awal2.visibility = View.GONE
            bAwal2 = false
        }
        if (!Util.namaToko && !Util.alamatToko) {
            binding.awal.visibility = View.GONE
            bAwal = false
        } else {
            binding.awal.visibility = View.VISIBLE
            bAwal = true
        }
        val daoBuku = dbHandler!!.daoBuku()
        val datanya = daoBuku.getBukuByName(nName!!)
        namaGet = datanya[0].nama
        almtGet = datanya[0].alamat
        binding.nama.text = ": $namaGet"
        binding.alamat.text = ": $almtGet"
        // Locale("id") gives Indonesian day names for EEEE, followed by the date as dd/MM/yyyy.
        tanggalGet = formatDate(date, "EEEE, dd/MM/yyyy", Locale("id"))
        jamGet = formatDate(date, "HH:mm:ss", Locale("id"))
        binding.tanggal.text = ": $tanggalGet"
        if (nPeriode.isNullOrEmpty()) {
            binding.periodeLay.visibility = View.GONE
        } else {
            // Spaces are removed from the period before it is displayed and printed, so "A - B"
            // becomes "A-B".
            nPeriode = nPeriode!!.replace(" ", "")
            binding.periodeLay.visibility = View.VISIBLE
            binding.periode.text = ": $nPeriode"
        }
    }

    fun sharedChoice() {
        sharedImage()
    }

    /**
     * The bitmap is sized from previewPrint's first child rather than from previewPrint itself, so
     * its dimensions follow that child's measured width and height. The image is then saved and
     * shared under the name utang.
     */
    private fun sharedImage() {
        val w = binding.previewPrint.getChildAt(0).width
        AppLog.d(binding.previewLl.height.toString())
        AppLog.d(binding.previewPrint.getChildAt(0).height.toString())
        val bitmap = loadfullBitmapFromView(
            binding.previewPrint, w, binding.previewPrint.getChildAt(0).height
        )
        SaveAndShare.save(this, bitmap, "utang", null, null)
    }

    /**
     * The progress dialog shown here is dismissed inside hsPrintBl on both its success and failure
     * paths.
     */
    private fun hsPrint() {
        showProgressDialogSmall()
        hsPrintBl()
    }

    /**
     * Sends the receipt as tagged text in the same order as the screen: store header, customer,
     * optional period, print date, column heading, one entry per row, then three totals. space is
     * the width of the right-aligned amount column, 17 when Util.size is 0 and 33 otherwise.
     */
    private fun printText() {
        val space = if (Util.size == 0) 17 else 33
        if (bAwal1) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(
                awal1Get
            )
        }
        if (bAwal2) {
            PrintExtension().setAlignCenter()
            PrintExtension().printTaggedText(
                awal2Get
            )
        }
        // Alignment is reset to left after a centred header, and a blank line separates the header
        // from the customer block.
        if (bAwal) {
            PrintExtension().setAlignLeft()
            PrintExtension().newLine()
        }
        PrintExtension().printTaggedText(
            resources.getString(R.string.nm_plggn), namaGet
        )
        PrintExtension().printTaggedText(
            resources.getString(R.string.almt_plggn), almtGet
        )
        if (!nPeriode.isNullOrEmpty()) {
            PrintExtension().printTaggedText(
                resources.getString(R.string.periode_tag), nPeriode
            )
        }
        PrintExtension().printTaggedText(
            resources.getString(R.string.tgl_cetak), tanggalGet
        )
        PrintExtension().printTaggedText(getGarisText())
        // The heading pads the harga label to 21 or 36 characters after rincian_tag, matching the
        // two size settings.
        PrintExtension().printTaggedText(
            resources.getString(R.string.rincian_tag) + if (Util.size == 0) String.format(
                "%21s",
                resources.getString(R.string.harga)
            ) else String.format("%36s", resources.getString(R.string.harga))
        )
        PrintExtension().setAlignLeft()
        PrintExtension().printTaggedText(getGarisText())
        for (i in list.indices) {
            var nameSet = list[i].kode
            val nomor = list[i].nomor
            // Labels follow the same rule as the adapter. TRANSFER becomes "TRANSFER SALDO", and
            // UTANG or BAYAR with a non-empty nomor shows just the nomor. Anything else joins kode
            // and nomor with a dot, so kode "X" with nomor "12" gives "X.12" and UTANG with an
            // empty nomor gives "UTANG.".
            nameSet = if (nameSet == "TRANSFER") {
                "$nameSet SALDO"
            } else if ((nameSet == "UTANG" || nameSet == "BAYAR") && nomor!!.length > 0) {
                nomor
            } else {
                "$nameSet."+nomor
            }
            // only the first line of the label is printed
            val strName = nameSet!!.split("[\\r\\n]".toRegex())
            val name = strName[0]
            val harga = list[i].harga
            val tgl = list[i].tgl
            // Each entry takes two printed lines. The first is the date wrapped in {s} tags with
            // the amount right-aligned behind it, e.g. "25,000" padded to 17 characters with 11
            // leading spaces; the second is the label on its own.
            PrintExtension().printTaggedText(
                "{s}*$tgl{/s}" + String.format("%" + space + "s", harga)
            )
            PrintExtension().printTaggedText(name)
        }
        PrintExtension().setAlignLeft()
        PrintExtension().printTaggedText(getGarisText())
        // Totals are read from the on-screen TextViews, so they print exactly what setTextData
        // displayed, including "Rp. 0" for an empty list. Each label is padded to at least 14
        // characters before the amount column.
        PrintExtension().printTaggedText(
            String.format("%-14s%s", resources.getString(R.string.total_utang), "") + String.format(
                "%" + space + "s", binding.totalUtang.text.toString()
            )
        )
        PrintExtension().printTaggedText(
            String.format(
                "%-14s%s",
                resources.getString(R.string.total_bayar),
                ""
            ) + String.format("%" + space + "s", binding.totalBayar.text.toString())
        )
        PrintExtension().printTaggedText(
            String.format(
                "%-14s%s",
                resources.getString(R.string.total_tagihan),
                ""
            ) + String.format("%" + space + "s", binding.totalTagihan.text.toString())
        )
    }

    /**
     * Initialises the printer output, then prints the logo first if the background scaling has
     * finished. Without a logo, the text and two trailing line feeds are printed synchronously on
     * the calling thread.
     */
    private fun hsPrintBl() {
        try {
            PrintExtension().init()
            if (mBitmapPrint != null) {
                PrintExtension().printImage(
                    mBitmapPrint!!,
                    BaseActivity.typePrinter
                )
                // With a logo, the text and its line feeds are printed on the executor after a
                // 3 second pause behind the image. hideProgressDialog below does not wait for it
                // and runs straight away on this thread.
                executorService!!.execute {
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
                }
            } else {
                printText()
                PrintExtension().newLine()
                PrintExtension().newLine()
            }
            hideProgressDialog()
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
     * Binds each DataUtang to a row of date, label and amount, using the same label rule as
     * printText.
     */
    class UtangAdapter(var list: ArrayList<DataUtang>) :
        RecyclerView.Adapter<UtangAdapter.UtangHolder>() {
        /**
         * Holds the three row TextViews so they are looked up once per inflated view.
         */
        class UtangHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtTgl: TextView = itemView.findViewById(R.id.txtTgl)
            val txtName: TextView = itemView.findViewById(R.id.txtName)
            val txtHarga: TextView = itemView.findViewById(R.id.txtHarga)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtangHolder {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_utang_struk, parent, false)
            return UtangHolder(v)
        }

        override fun onBindViewHolder(holder: UtangHolder, position: Int) {
            // nameSet and hargaSet live in the companion, so they are shared scratch values that
            // every bind overwrites. Nothing in this class reads them after the bind finishes.
            nameSet = list[position].kode
            val nomor = list[position].nomor
            nameSet = if (nameSet == "TRANSFER") {
                "$nameSet SALDO"
            } else if ((nameSet == "UTANG" || nameSet == "BAYAR") && nomor!!.length > 0) {
                nomor
            } else {
                "$nameSet."+nomor
            }
            // only the first line of the label is shown
            val strName = nameSet!!.split("[\\r\\n]".toRegex())
            nameSet = strName[0]
            hargaSet = list[position].harga
            holder.txtTgl.text = list[position].tgl
            holder.txtName.text = nameSet
            holder.txtHarga.text = hargaSet
            changeFont(holder.txtName, holder.txtHarga)
            changeFontSmall(holder.txtTgl)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Any fontPre value other than "1", including the fallback "2", selects the custom style.
         */
        fun changeFont(vararg txt: TextView) {
            for (view in txt) {
                if (KodeExtension().getString("fontPre", "2") == "1") {
                    TextViewCompat.setTextAppearance(view, R.style.normalfontstyle)
                } else {
                    TextViewCompat.setTextAppearance(view, R.style.customfontstyle)
                }
            }
        }

        /**
         * Same rule as changeFont but with the smaller style pair, used for the row date.
         */
        fun changeFontSmall(vararg txt: TextView) {
            for (view in txt) {
                if (KodeExtension().getString("fontPre", "2") == "1") {
                    TextViewCompat.setTextAppearance(view, R.style.normalfontstyle1)
                } else {
                    TextViewCompat.setTextAppearance(view, R.style.customfontstyle1)
                }
            }
        }
    }

    private fun previewData() {
    }

    companion object {
        private const val TAG = "PreviewUtang"
        /**
         * Kept in the companion, so the DbHistory handle set in onCreate is shared by every
         * instance of this screen.
         */
        private var dbHandler: DbHistory? = null
        var nameSet: String? = null
        var hargaSet: String? = null
        /**
         * A null locale falls back to SimpleDateFormat's default-locale constructor.
         */
        private fun formatDate(tanggalDanWaktu: Date, pola: String, lokal: Locale?): String {
            val df = if (lokal == null) SimpleDateFormat(pola) else SimpleDateFormat(pola, lokal)
            return df.format(tanggalDanWaktu)
        }
    }
}
