/*
 * Shows a cart of KiosKeranjang rows passed in through the intent and, depending on the MODE
 * extra, lets the user edit, delete and commit them or just reprint a past record. Committing in
 * "JUAL" mode lowers each product's stored stock, logs cart rows and one summary history row
 * through DBKios, then opens ConnectActivity for a preview and clears the cart once that returns
 * RESULT_OK. Committing in "BELI" mode raises stock, replaces the stored buying price with a
 * weighted average and returns at once. Amounts are kept as display strings such as "12,500", so
 * every sum strips non-digits before parsing. Each exit goes through kembali, which hands the
 * list, possibly emptied, back to the caller.
 */
package com.zalsato.activitykios

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.activity.AkunKreditActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.DbHistory
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.ActivityKiosKeranjangBinding
import com.zalsato.databinding.DialogKiosBeliBinding
import com.zalsato.databinding.DialogKiosJualBinding
import com.zalsato.databinding.DialogPelangganBinding
import com.zalsato.extra.KodeExtension
import com.kantek.xmppsdk.utils.AppLog

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The cart list is mutable state shared by the adapter, the edit dialogs and the commit code;
 * every change is followed by showData, which rebuilds the adapter so bound row positions match
 * the list again.
 */
class ActivityKiosKeranjang : BaseActivity() {

    private lateinit var jualAdapter: JualAdapter
    /**
     * Running sums for the summary history row, kept as fields and reset to zero only in the JUAL
     * commit.
     */
    private var totalQty = 0
    private var totalHarga = 0
    private var totalLaba = 0
    lateinit var binding: ActivityKiosKeranjangBinding
    /**
     * The initial empty list is replaced in onCreate by the "KIOS" extra, which is null when the
     * caller sent none.
     */
    var kiosKeranjangs: ArrayList<KiosKeranjang>? = java.util.ArrayList()

    /**
     * One of "BELI", "JUAL", "RIWAYAT JUAL" or "RIWAYAT BELI" as read from the intent; the title,
     * button labels, edit dialogs and commit path are all chosen by it.
     */
    private lateinit var mode: String
    private lateinit var dbKios : DBKios
    /**
     * Groups thousands with the default locale's separator and prints no fraction digits, rounding
     * half-even, so 2300.5 prints as "2,300" where the separator is a comma.
     */
    private var formatDecimal = DecimalFormat("#,###,###,###")

    /**
     * Request code for the preview started from the JUAL commit; onActivityResult clears the cart
     * only for this code.
     */
    private var OPEN_PREVIEW = 1981

    /**
     * Customer picked in the JUAL dialog; it keeps its value across openings of the dialog and
     * falls back to "UMUM" when nothing was picked.
     */
    private var namaPelanggan = ""
    /**
     * Name and order id of a past sale, read from the intent and used only when reprinting in
     * "RIWAYAT JUAL" mode.
     */
    private var namaPlgn = ""
    private var orderId = ""

    /**
     * dbKios and dbHandler are set before any listener can run, since every dialog and commit
     * queries them. getString(...).toString() turns a missing extra into the text "null", which
     * matches no mode, so the switch in klikListener then changes no labels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityKiosKeranjangBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbKios = DBKios.getInstance(this)!!
        dbHandler = DbHistory.getInstance(this)
        initView()
        // The list is loaded here but shown only in onResume, which runs after onCreate and again
        // whenever the screen comes back to the front.
        kiosKeranjangs = this.intent.getParcelableArrayListExtra("KIOS")
        mode = this.intent.extras?.getString("MODE").toString()
        namaPlgn = this.intent.extras?.getString("NAMA").toString()
        orderId = this.intent.extras?.getString("ORDER").toString()
        klikListener()
        binding.keranjangRv.setHasFixedSize(true)
        binding.keranjangRv.layoutManager = LinearLayoutManager(this)
        binding.keranjangRv.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Wires the three buttons and sets the title and labels per mode; in "RIWAYAT BELI" the save
     * button is hidden, so openPreview cannot be reached there.
     */
    private fun klikListener() {
        binding.kembali.setOnClickListener { kembali() }
        binding.hapusJual.setOnClickListener { deleteKeranjang() }
        binding.cetakJual.setOnClickListener { openPreview() }
        when(mode){
            "BELI" ->{
                binding.cartTitle.text = "Keranjang Beli"
                binding.cetakJual.text = "simpan & tutup"
                binding.hapusJual.visibility = View.VISIBLE
                binding.cetakJual.visibility = View.VISIBLE
            }
            "JUAL" ->{
                binding.cartTitle.text = "Keranjang Jual"
                binding.cetakJual.text = "Simpan & cetak"
                binding.hapusJual.visibility = View.VISIBLE
                binding.cetakJual.visibility = View.VISIBLE
            }

            "RIWAYAT JUAL" ->{
                binding.cartTitle.text = "Riwayat Jual"
                binding.cetakJual.text = "cetak"
                binding.hapusJual.visibility = View.GONE
                binding.cetakJual.visibility = View.VISIBLE
            }
            "RIWAYAT BELI" ->{
                binding.cartTitle.text = "Riwayat Beli"
                binding.cetakJual.visibility = View.GONE
                binding.hapusJual.visibility = View.GONE
            }
        }

    }

    override fun onResume() {
        super.onResume()
        showData()
        AppLog.d("---ONRESUME--")
    }

    /**
     * Back goes through kembali, so the caller still receives the cart, edits included, with
     * RESULT_OK.
     */
    override fun onBackPressed() {
        kembali()
    }

    /**
     * Builds a new adapter over the current list and recomputes the two footer labels from the row
     * strings. Example: jumlah "2" and "1000" with totals "Rp. 10.000" and "5,000" strip to 2 +
     * 1000 = 1002 and 10000 + 5000 = 15000, shown as "1,002" and "Rp. 15,000". Any exception, such
     * as a null list or a field without digits, is caught, and the labels keep their old text.
     */
    private fun showData() {
        try {
            jualAdapter = JualAdapter(kiosKeranjangs)
            binding.keranjangRv.adapter = jualAdapter
            jualAdapter.notifyDataSetChanged()
            var strjumlahs: String

            var jumlah = 0
            // Separators and unit text are dropped before parsing; a field with no digits at all
            // makes toInt throw and ends the update in the catch.
            for (i in kiosKeranjangs?.indices!!) {
                strjumlahs = kiosKeranjangs!![i].jumlah!!
                jumlah += strjumlahs.replace("\\D+".toRegex(), "").toInt()
            }
            binding.qtyJual.text = formatDecimal.format(jumlah)

            var strTotalBaris: String
            var totalKeranjang = 0

            for (i in kiosKeranjangs!!.indices) {
                strTotalBaris = kiosKeranjangs!![i].total!!
                totalKeranjang += strTotalBaris.replace("\\D+".toRegex(), "").toInt()
            }

            binding.totalJual.text = "Rp. "
            binding.totalJual.append(formatDecimal.format(totalKeranjang))

        } catch (ex: Exception) {
            ex.stackTrace
        }
    }

    /**
     * Commits or reprints the cart according to mode; an empty cart only shows a toast and nothing
     * is written.
     */
    private fun openPreview() {

        if (kiosKeranjangs!!.isNotEmpty()) {

            val newActivity = Intent(this@ActivityKiosKeranjang, ConnectActivity::class.java)
            newActivity.putExtra("PREVIEW", "KIOS")

            // The timestamp is taken once, so every cart row and the summary row of one commit
            // share the same waktu string.
            val millis = System.currentTimeMillis()
            val date = Date(millis)
            val waktu: String = dateFormat.format(date)

            when (mode) {

                "JUAL" -> {

                    // Customer dialog: pelangganSwitch lists the names and addresses from daoBuku,
                    // and picking one stores that name in namaPelanggan.
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(this).create()
                    val binding = DialogPelangganBinding.inflate(layoutInflater)
                    val window = dialog.window
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // The two lists are read separately and paired by index, so a click position
                    // indexes listPlg directly.
                    val listPlg = dbHandler!!.daoBuku().bukuName
                    val listAlmt = dbHandler!!.daoBuku().bukuAlmt
                    val nama = listPlg.toTypedArray()
                    val alamat = listAlmt.toTypedArray()
                    binding.pelangganSwitch.setItems(nama, alamat)
                    binding.pelangganSwitch.setOnItemClickListener { position: Int ->  namaPelanggan = listPlg[position]}

                    // Opens AkunKreditActivity and closes this dialog; pressing save again reopens
                    // the dialog, which re-reads both lists and so shows any new entry.
                    binding.buatPlg.setOnClickListener {
                        buatDaftarPelanggan()
                        dialog.dismiss()
                    }

                    // Commit order is stock update and cart row per item, then the summary row,
                    // then the preview. The database writes happen before the preview starts, so
                    // they remain even if the preview never returns RESULT_OK.
                    binding.lanjut.setOnClickListener {

                        var s: String
                        var qt: String
                        if (namaPelanggan.isEmpty()){
                            namaPelanggan = "UMUM"
                        }
                        // stock is reduced by the quantity sold
                        for(i in kiosKeranjangs!!){

                            qt = i.jumlah!!
                            qt = qt.replace("\\D+".toRegex(), "")
                            // getKiosbyNama must find a stored product for every cart name;
                            // otherwise the !! throws, after earlier items in the loop were
                            // already written.
                            val kios = dbKios.getKiosbyNama(i.nama!!)!!
                            s = kios.jumlah
                            // Example: stored "12" minus cart "5" gives 7.0, formatted "7"; stored
                            // "3" minus "5" gives -2.0, formatted "-2".
                            var a = s.toDouble()
                            a -= qt.toDouble()
                            var jmlhstring = formatDecimal.format(a)
                            // Only the separators go, so a sale beyond the stock leaves a negative count.
                            jmlhstring = jmlhstring.replace("[^\\d-]+".toRegex(), "")
                            dbKios.updateKios(
                                kios.id,
                                kios.kode,
                                kios.nama,
                                kios.kodeProduk,
                                kios.harga,
                                kios.satuan,
                                jmlhstring,
                                kios.beli)
                            // Each cart row is logged with the mode and the shared timestamp, its
                            // strings as displayed.
                            dbKios.insertCart(
                                mode,
                                i.nama!!,
                                i.harga!!,
                                i.jumlah!!,
                                i.total!!,
                                i.satuan!!,
                                waktu,
                                i.laba!!
                            )
                        }

                        var strqty: String
                        var strtotal: String
                        var strlaba: String
                        var qty: Int
                        var total: Int
                        var laba: Int
                        // The totals start from zero on every save, so a second save in this screen
                        // logs only its own cart.
                        totalQty = 0
                        totalHarga = 0
                        totalLaba = 0
                        for (j in kiosKeranjangs!!.indices) {
                            strqty = kiosKeranjangs!![j].jumlah!!
                            strqty = strqty.replace("\\D+".toRegex(), "")
                            strtotal = kiosKeranjangs!![j].total!!
                            strtotal = strtotal.replace("\\D+".toRegex(), "")
                            strlaba = kiosKeranjangs!![j].laba!!
                            strlaba = strlaba.replace("\\D+".toRegex(), "")
                            // Same digit stripping as showData; laba is summed as the caller
                            // supplied it, since neither edit dialog changes it.
                            qty = strqty.toInt()
                            total = strtotal.toInt()
                            laba = strlaba.toInt()
                            totalQty += qty
                            totalHarga += total
                            totalLaba += laba
                        }

                        try {
                            val stotQty = formatDecimal.format(totalQty)
                            val stotTtl = formatDecimal.format(totalHarga)
                            val stotLaba = formatDecimal.format(totalLaba)
                            // Summary row labelled "RIWAYAT JUAL" with the grouped totals; a
                            // failure here is caught, and the preview still starts.
                            dbKios.insertRiwayat(
                                "RIWAYAT JUAL",
                                namaPelanggan,
                                stotQty,
                                stotTtl,
                                waktu,
                                stotLaba
                            )
                        } catch (ex: Exception) {
                            ex.stackTrace
                        }

                        // lastAddedRowId is read right after insertRiwayat and goes to the preview
                        // as NOMORTUJUAN, with the customer name as KODEPRODUK.
                        newActivity.putExtra("NOMORTUJUAN", dbKios.lastAddedRowId.toString())
                        newActivity.putExtra("KODEPRODUK", namaPelanggan)

                        val extension = KodeExtension()
                        // The rows reach ConnectActivity through KodeExtension under the key
                        // "kiosList"; only "PREVIEW", "NOMORTUJUAN" and "KODEPRODUK" travel as
                        // intent extras.
                        extension.saveKiosList(kiosKeranjangs!!, "kiosList")
                        // Started for a result so onActivityResult can clear the cart and close
                        // this screen once the preview reports RESULT_OK.
                        startActivityForResult(newActivity, OPEN_PREVIEW)
                        dialog.dismiss()
                    }
                    binding.batal.setOnClickListener { dialog.dismiss() }
                    dialog.setView(binding.root)
                    dialog.show()
                }

                "RIWAYAT JUAL" -> {
                    // Reprint of a past sale: nothing is written to DBKios, the stored name and
                    // order id take the place of the picker, and the preview is started without a
                    // result, so the list stays as it is.
                    val extension = KodeExtension()
                    extension.saveKiosList(kiosKeranjangs!!, "kiosList")
                    newActivity.putExtra("KODEPRODUK", namaPlgn)
                    newActivity.putExtra("NOMORTUJUAN", orderId)
                    startActivity(newActivity)
                }

                "BELI" -> {

                    var sharga: String
                    var sqty: String
                    var s: String
                    var sstokBaru: String
                    var hargaStock: String
                    var qty: String
                    var stokBaru: Double
                    var averageHarga: Double
                    // Per item, the purchase is folded into the stored stock count and buying
                    // price, then the cart row is logged.
                    for(i in kiosKeranjangs!!){
                        s = i.nama!!
                        sharga = i.harga!!
                        sqty = i.jumlah!!
                        sharga = sharga.replace("\\D+".toRegex(),"")
                        sqty = sqty.replace("\\D+".toRegex(), "")
                        val kios = dbKios.getKiosbyNama(s)!!
                        hargaStock = kios.beli
                        qty = kios.jumlah
                        // weighted average purchase price of old stock and new purchase
                        averageHarga = hargaStock.toDouble()*qty.toDouble() + sharga.toDouble()*sqty.toDouble()
                        stokBaru = qty.toDouble() + sqty.toDouble()
                        averageHarga /= stokBaru

                        // formatDecimal has no fraction digits, so 5333.33 becomes "5,333", and
                        // stripping the separators stores "5333". The stock count and buying price
                        // are written back as plain digits, the count with its sign.
                        sstokBaru = formatDecimal.format(stokBaru)
                        hargaStock = formatDecimal.format(averageHarga)
                        hargaStock = hargaStock.replace("\\D+".toRegex(), "")
                        sstokBaru = sstokBaru.replace("[^\\d-]+".toRegex(), "")

                        // Only the count and buying price change; the selling price kios.harga is
                        // written back as it was.
                        dbKios.updateKios(
                            kios.id,
                            kios.kode,
                            kios.nama,
                            kios.kodeProduk,
                            kios.harga,
                            kios.satuan,
                            sstokBaru,
                            hargaStock
                        )

                        dbKios.insertCart(
                            mode,
                            i.nama!!,
                            i.harga!!,
                            i.jumlah!!,
                            i.total!!,
                            i.satuan!!,
                            waktu,
                            i.laba!!
                        )
                    }

                    var strqty: String
                    var strtotal: String
                    var strlaba: String
                    var qtyBeli: Int
                    var total: Int
                    var laba: Int
                    // These loops add onto totalQty, totalHarga and totalLaba as they stand; this
                    // branch does not set them to zero first.
                    for (j in kiosKeranjangs!!.indices) {
                        strqty = kiosKeranjangs!![j].jumlah!!
                        strqty = strqty.replace("\\D+".toRegex(), "")
                        strtotal = kiosKeranjangs!![j].total!!
                        strtotal = strtotal.replace("\\D+".toRegex(), "")
                        strlaba = kiosKeranjangs!![j].laba!!
                        strlaba = strlaba.replace("\\D+".toRegex(), "")
                        qtyBeli = strqty.toInt()
                        total = strtotal.toInt()
                        laba = strlaba.toInt()
                        totalQty += qtyBeli
                        totalHarga += total
                        totalLaba += laba
                    }

                    try {
                        val stotQty = formatDecimal.format(totalQty)
                        val stotTtl = formatDecimal.format(totalHarga)
                        val stotLaba = formatDecimal.format(totalLaba)
                        // Summary row with an empty customer name, since this mode has no customer
                        // picker.
                        dbKios.insertRiwayat(
                            "RIWAYAT BELI",
                            "",
                            stotQty,
                            stotTtl,
                            waktu,
                            stotLaba
                        )
                    } catch (ex: Exception) {
                        ex.stackTrace
                    }
                    // Cleared before kembali so the caller receives an empty cart; no preview is
                    // opened in this mode.
                    kiosKeranjangs!!.clear()
                    kembali()
                }
            }

        } else MyToast.show("Keranjang masih KOSONG")
    }

    private fun buatDaftarPelanggan() {
        startActivity(Intent(this, AkunKreditActivity::class.java))
    }

    /**
     * Back, the back button and both commits leave through here: the current list goes back in the
     * "KIOS" extra with RESULT_OK, even when nothing was saved.
     */
    private fun kembali() {
        val result = Intent()
        result.putParcelableArrayListExtra("KIOS", kiosKeranjangs)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Clears the whole cart after confirmation and refreshes the list and footer; nothing is
     * written to the database.
     */
    private fun deleteKeranjang() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Hapus Semua Data Keranjang?")
        builder.setPositiveButton("Ya") { dialogInterface, _ ->
            kiosKeranjangs!!.clear()
            showData()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
    }

    /**
     * posisi is the adapter position captured when the row was bound; it matches the list because
     * showData rebuilds the adapter after every removal or edit.
     */
    private fun deleteData(posisi: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialogInterface, _ ->
            kiosKeranjangs!!.removeAt(posisi)

            showData()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
    }

    /**
     * History modes do not reach here, because their rows get no click listener; any other mode
     * does nothing.
     */
    private fun editDialog(position: Int){
        if(mode == "JUAL"){
            jualDialog(position)
        }else if (mode == "BELI"){
            beliDialog(position)

        }
    }

    /**
     * Edits one row of a sale. The price shown is the product's stored selling price, not the
     * row's harga, and on save it is written into the row together with the typed quantity and the
     * computed total.
     */
    private fun jualDialog(position: Int){
        val name = kiosKeranjangs!![position].nama!!
        val kios = dbKios.getKiosbyNama(name)!!
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogKiosJualBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)


        val namaProduk = kios.nama
        val satuan = kios.satuan

        binding.namaProduk.text = namaProduk
        binding.harga.text = decimalFormat.format(kios.harga.toInt())
        binding.satuan.text = "Harga/"
        binding.satuan.append(satuan)
        var id = dbKios.getKodeProduk(kios.kodeProduk)
        binding.kodeProduk.text = id
        binding.kodeProduk.append(" "+kios.kode)
        var a = kiosKeranjangs!![position].total!!
        a = a.replace("\\D+".toRegex(),"")
        binding.total.text = decimalFormat.format(a.toInt())
        binding.jumlah.setText(kiosKeranjangs!![position].jumlah)
        binding.jumlah.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // When the field holds no digits the previous total stays; the product is taken in
            // Long, so a large quantity times the price does not overflow Int.
            override fun afterTextChanged(s: Editable?) {
                // total follows the selling price times the entered quantity
                val qty = s.toString().replace("\\D+".toRegex(), "").toLongOrNull() ?: return
                binding.total.text = decimalFormat.format(kios.harga.toLong() * qty)
            }
        })
        binding.jual.setOnClickListener {
            val str = binding.jumlah.text.toString()
            if (TextUtils.isEmpty(str)) {
                binding.jumlah.error = "Empty"
                return@setOnClickListener
            }
            // Example: with stored stock "5", entering 7 sets the error and keeps the dialog open,
            // while entering 5 is accepted.
            if (Integer.parseInt(str.replace("\\D+".toRegex(), "")) > Integer.parseInt(kios.jumlah)) {
                binding.jumlah.error = "Stock Kurang dari jumlah Jual"
                return@setOnClickListener
            }
            val sharga = binding.harga.text.toString()
            val sjumlah = binding.jumlah.text.toString()
            val stotal = binding.total.text.toString()

            // Strings are stored as displayed, e.g. harga "2,500" and total "12,500"; every later
            // sum strips them back to digits.
            kiosKeranjangs!![position].jumlah = sjumlah
            kiosKeranjangs!![position].harga = sharga
            kiosKeranjangs!![position].total = stotal
            showData()
            dialog.dismiss()

        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Edits one row of a purchase; unlike the sale dialog, both price and quantity can be edited
     * and no stock limit is checked.
     */
    private fun beliDialog(position: Int){
        val name = kiosKeranjangs!![position].nama!!
        val kios = dbKios.getKiosbyNama(name)!!
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogKiosBeliBinding.inflate(layoutInflater)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)

        val namaProduk = kios.nama
        val satuan = kios.satuan

        binding.namaProduk.text = namaProduk
        var h = kiosKeranjangs!![position].harga!!
        h = h.replace("\\D+".toRegex(),"")
        binding.harga.setText(h)
        binding.satuan.text = "Harga/"
        binding.satuan.append(satuan)
        var id = dbKios.getKodeProduk(kios.kodeProduk)
        binding.kodeProduk.text = id
        binding.kodeProduk.append(" "+kios.kode)
        var j = kiosKeranjangs!![position].jumlah!!
        // Price and quantity are prefilled as bare digits so they can be edited as plain numbers.
        binding.jumlah.setText(j.replace("\\D+".toRegex(),""))

        binding.total.setText(kiosKeranjangs!![position].total)

        // total follows the purchase price times the entered quantity
        val beliWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val qty = binding.jumlah.text.toString().replace("\\D+".toRegex(), "").toLongOrNull() ?: return
                val harga = binding.harga.text.toString().replace("\\D+".toRegex(), "").toLongOrNull() ?: return
                binding.total.text = decimalFormat.format(harga * qty)
            }
        }

        // The same watcher sits on both fields and reads both itself, so changing either one
        // recomputes the total; it waits until both hold digits.
        binding.jumlah.addTextChangedListener(beliWatcher)

        binding.harga.addTextChangedListener(beliWatcher)

        // Only emptiness is checked; price and quantity are stored as typed and the total as
        // formatted.
        binding.beli.setOnClickListener {

            val sxtotal = binding.jumlah.text.toString()
            if (TextUtils.isEmpty(sxtotal)) {
                binding.jumlah.error = "Empty"
                return@setOnClickListener
            }

            val sxharga = binding.harga.text.toString()
            if (TextUtils.isEmpty(sxharga)) {
                binding.harga.error = "Empty"
                return@setOnClickListener
            }

            val sxtotalhrg = binding.total.text.toString()


            kiosKeranjangs!![position].jumlah = sxtotal
            kiosKeranjangs!![position].harga = sxharga
            kiosKeranjangs!![position].total = sxtotalhrg
            showData()
            dialog.dismiss()

        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Only the preview started from the JUAL commit clears the cart; the reprint and
     * AkunKreditActivity use startActivity and do not deliver results here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == OPEN_PREVIEW){
            kiosKeranjangs!!.clear()
            kembali()
        }
    }

    private fun initView(){}

    /**
     * Binds rows from the list it was given; showData creates a new adapter each time, so the
     * positions used by the delete and edit clicks are those of the list at that moment.
     */
    inner class JualAdapter(var list: List<KiosKeranjang>?) :
        RecyclerView.Adapter<JualAdapter.JualHolder>() {

        fun setFilter(list: List<KiosKeranjang>?) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JualHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_kios_cart, parent, false)
            return JualHolder(view)
        }

        override fun onBindViewHolder(holder: JualHolder, position: Int) {
            val model = list!![position]
            holder.cartNama.text = model.nama
            holder.cartHarga.text = model.harga
            // Quantity is shown with an "X " prefix and the unit, e.g. "X 3 pcs".
            holder.cartJumlah.text = "X " + model.jumlah + " " + model.satuan
            holder.cartTotal.text = model.total
            holder.cartHapus.setOnClickListener {
                deleteData(position)
            }

            val namaBarang = model.nama
            // The icon is looked up in two steps, name to product code and code to icon; the !!
            // here throws, outside the try, if no product code exists for the name.
            val kodeProduk = dbKios.getKodeProdukNama(namaBarang!!)!!
            try {
                val icon = dbKios.getIconNama(kodeProduk)
                // A null or empty icon falls back to the bundled ic_ship drawable.
                if (!icon.isNullOrEmpty()) {
                    GlideApp.with(this@ActivityKiosKeranjang)
                        .load(icon)
                        .fitCenter()
                        .into(holder.cartIcon)
                } else {
                    GlideApp.with(this@ActivityKiosKeranjang)
                        .load(R.drawable.ic_ship)
                        .fitCenter()
                        .into(holder.cartIcon)
                }

            } catch (es: Exception) {
                es.stackTrace
            }

            // History rows can be neither deleted nor edited: the delete icon is hidden and no
            // click is attached to the row.
            if (mode == "RIWAYAT JUAL" || mode == "RIWAYAT BELI") holder.cartHapus.visibility = View.GONE
            else {
                holder.cartHapus.visibility = View.VISIBLE
                holder.cartLay.setOnClickListener{editDialog(position)}
            }

        }

        override fun getItemCount(): Int {
            return list!!.size
        }


        inner class JualHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val cartNama: TextView = itemView.findViewById(R.id.cartNama)
            val cartHarga: TextView = itemView.findViewById(R.id.cartHarga)
            val cartJumlah: TextView = itemView.findViewById(R.id.cartJumlah)
            val cartTotal: TextView = itemView.findViewById(R.id.cartTotal)
            var cartIcon: ImageView = itemView.findViewById(R.id.cartIcon)
            var cartHapus: ImageView = itemView.findViewById(R.id.cartHapus)
            var cartLay: RelativeLayout = itemView.findViewById(R.id.cartLay)

        }
    }

    companion object {
        /**
         * Kept in the companion, so all instances of this screen share it; each onCreate assigns
         * it again.
         */
        private var dbHandler: DbHistory? = null
    }

    /**
     * Timestamp format for cart and summary rows: two-digit day, month and year with 24-hour time,
     * in the default locale.
     */
    var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")

}
