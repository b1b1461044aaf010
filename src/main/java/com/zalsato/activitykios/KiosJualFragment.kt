/*
 * Shows the kiosk's products in a three-column grid so the user can sell them, and builds a sales
 * cart of KiosKeranjang rows tagged "JUAL". Products come from ActivityKiosMain.listKiosAll and
 * can be narrowed in two layers: the spinner filters by kodeProduk into listKiosTemp, and the
 * search box then filters that set by nama into listKios. Tapping a product or scanning its code
 * opens a quantity dialog, and confirming it adds a row both to listKeranjang and to the database.
 * setKeranjang then merges rows with the same nama and refreshes the quantity and total bar. The
 * cart can be edited in ActivityKiosKeranjang, which returns the whole list through
 * openActivityResultLauncher.
 */
package com.zalsato.activitykios

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.database.KiosJenis
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.FragmentKiosJualBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class KiosJualFragment : BaseFragment(), TextWatcher {

    private var _binding: FragmentKiosJualBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    lateinit var myContext: Context
    private var adapter: KiosKeranjangAdapter? = null
    /**
     * listKios mirrors what the grid currently shows; listKiosTemp holds the spinner-filtered base
     * that the text search narrows and that reset() restores.
     */
    private val listKios: MutableList<Kios> = ArrayList()
    private var listKiosAll: MutableList<Kios> = ArrayList()
    private val listKiosTemp: MutableList<Kios> = ArrayList()
    /**
     * The in-memory sales cart; every add or returned edit is passed through setKeranjang so
     * duplicate product names collapse into one row.
     */
    var listKeranjang = ArrayList<KiosKeranjang>()
    private var listKeranjangTemp = ArrayList<KiosKeranjang>()
    private var listProduk: MutableList<KiosJenis> = ArrayList()
    lateinit var kiosDb: DBKios
    private val kiosList: MutableList<IconSpinnerItem> = java.util.ArrayList()
    /**
     * Text of the last spinner selection, compared against "Tampilkan Semua" to choose between
     * showing everything and filtering by kodeProduk.
     */
    private var kiosItem: String = ""
    var decimalFormat: DecimalFormat = DecimalFormat("#,###,###,###")
    /**
     * Produces the tanggal string stored with each cart row, e.g. 14:05:09 on 3 March 2024 becomes
     * "030324140509".
     */
    var nowFormat: SimpleDateFormat = SimpleDateFormat("ddMMyyHHmmss")


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosJualBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * myContext and kiosDb must be assigned before the helpers below, since setSp queries kiosDb
     * and the adapter and dialogs use myContext.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "---ONCREATEVIEW--")
        myContext = requireActivity()
        kiosDb = ActivityKiosMain.DBKios!!
        initView()
        klikListener()
        setLayoutManager()
        showData()
        setSp()
        // The cart is loaded from stored "JUAL" rows only while the field is empty, so a cart
        // already held by this fragment instance survives view recreation.
        if(listKeranjang.isEmpty()){
            listKeranjang = kiosDb.getChartbyKode("JUAL")
        }

    }

    private fun klikListener() {
        binding.searchJualKios.addTextChangedListener(this)
        binding.keranjang.setOnClickListener {
            openKeranjang()
        }
        binding.keranjang.setOnLongClickListener {
            deleteKeranjang()
        }
        binding.resetJual.setOnClickListener {
            binding.searchJualKios.setText("")
            reset()
        }

        binding.scanJual.setOnClickListener {
            cameraPermissions()
        }
    }

    /**
     * Returns true so the long click is consumed. Clearing the list makes setKeranjang take its
     * empty branch, which also deletes the stored rows and zeroes the totals.
     */
    private fun deleteKeranjang(): Boolean {
        val builder = AlertDialog.Builder(myContext)
        builder.setMessage("Hapus Data Keranjang?")
        builder.setPositiveButton("Ya") { dialogInterface, _ ->
            listKeranjang.clear()
            setKeranjang()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        builder.show()
        return true
    }


    /**
     * Merges rows with equal nama: for each row i, every later row j with the same name has its
     * jumlah and total added into row i and is then removed. Example: "Gula" rows with jumlah 2
     * and 3 and total 10,000 and 15,000 become one row with jumlah 5 and total 25,000. Only jumlah
     * and total are summed; the other fields keep the first row's values.
     */
    private fun setKeranjang() {
        if (listKeranjang.isNotEmpty()) {
            try {
                var i = 0
                while (i < listKeranjang.size) {
                    AppLog.d((i).toString())
                    val keranjang: KiosKeranjang = listKeranjang[i]
                    i++
                    var j = i
                    while (j < listKeranjang.size) {
                        val keranjang1: KiosKeranjang = listKeranjang[j]
                        // Digits are stripped of grouping with "\\D+" before parsing, because the
                        // stored values are DecimalFormat strings such as "10,000".
                        if (keranjang.nama == keranjang1.nama) {
                            keranjang.jumlah =
                                decimalFormat.format(
                                    keranjang.jumlah!!.replace(
                                        "\\D+".toRegex(), ""
                                    ).toDouble() + keranjang1.jumlah!!.replace(
                                        "\\D+".toRegex(),
                                        ""
                                    ).toDouble()
                                )
                            keranjang.total = decimalFormat.format(
                                keranjang.total!!.replace(
                                    "\\D+".toRegex(),
                                    ""
                                ).toDouble() + keranjang1.total!!.replace("\\D+".toRegex(), "")
                                    .toDouble()
                            )
                            listKeranjang.remove(keranjang1)
                            // Stepping j back after the removal keeps the element that slid into
                            // position j from being skipped.
                            j--
                        }
                        j++
                    }
                }
                setBottom()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // listKeranjangTemp is reloaded here with the stored cart rows. Their ids are what
            // get deleted once the in-memory cart is empty.
            listKeranjangTemp = kiosDb.getChartbyKode("JUAL")
            // The stored rows are removed one id at a time, and the labels are reset to zero
            // directly because the empty list has nothing to sum.
            for (keranjang in listKeranjangTemp) {
                kiosDb.deleteAllCart(keranjang.id)
                setBottom()
            }
            binding.qtyJual.text = "0"
            binding.totalJual.text = "Rp. 0"
        }

    }

    /**
     * Sums quantity and total over the cart as Ints after stripping non-digits. Example: totals
     * "25,000" and "4,500" give 29500, shown as "Rp. 29,500" with the locale's grouping separator.
     * Any parse failure is caught and leaves the labels unchanged.
     */
    private fun setBottom() {
        binding.keranjang.setCount(listKeranjang.size)
        try {
            var qty = 0
            for (i in listKeranjang.indices) {
                qty += listKeranjang[i].jumlah!!.replace("\\D+".toRegex(), "").toInt()
            }
            binding.qtyJual.setText("" + decimalFormat.format(qty))
            var total = 0
            for (i in listKeranjang.indices) {
                total += listKeranjang[i].total!!.replace("\\D+".toRegex(), "").toInt()
            }
            binding.totalJual.text = "Rp. "
            binding.totalJual.append("" + decimalFormat.format(total))
        } catch (e: Exception) {
            e.stackTrace
        }

    }

    /**
     * Sends the whole cart and mode "JUAL" to ActivityKiosKeranjang; the edited list comes back
     * through openActivityResultLauncher.
     */
    private fun openKeranjang() {
        if (listKeranjang.isNotEmpty()) {
            val intent = Intent(myContext, ActivityKiosKeranjang::class.java)
            intent.putParcelableArrayListExtra("KIOS", listKeranjang)
            intent.putExtra("MODE", "JUAL")
            openActivityResultLauncher.launch(intent)
        } else {
            MyToast.show("Keranjang masih KOSONG")
        }
    }

    private fun setLayoutManager() {
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(myContext, 3)
        binding.kiosJualRv.layoutManager = mLayoutManager

    }

    /**
     * Rebuilds all three product lists from ActivityKiosMain.listKiosAll. The adapter is given
     * listKiosAll itself, so the sort by kodeProduk reorders the list the adapter displays.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showData() {
        try {
            listKios.clear()
            listKiosAll.clear()
            listKiosTemp.clear()
            listKiosAll = ActivityKiosMain.listKiosAll
            listKios.addAll(listKiosAll)
            listKiosTemp.addAll(listKiosAll)
            adapter = KiosKeranjangAdapter(listKiosAll)
            binding.kiosJualRv.setAdapter(adapter)
            adapter!!.notifyDataSetChanged()
            listKiosAll.sortWith { s1, s2 -> s1.kodeProduk.compareTo(s2.kodeProduk) }

            // The scan button is hidden when there are no products, since a scan could never
            // match.
            if (listKios.isEmpty()) {
                binding.scanJual.visibility = View.GONE

            } else {
                binding.scanJual.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Toast.makeText(myContext, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Runs after onViewCreated and again whenever the fragment returns to the foreground, so the
     * spinner, the grid and the cart totals are rebuilt from current data each time.
     */
    override fun onResume() {
        super.onResume()
        setSp()
        showData()
        setKeranjang()
        Log.d(TAG, "---ONRESUME--")


    }


    private fun initView() {
        binding.kiosJualSp.setIsFocusable(true);
    }

    /**
     * The first item is always "Tampilkan Semua", followed by one item per product type returned
     * by getAllProduk. Selecting an item stores its text and reapplies the filter.
     */
    private fun setSp() {
        kiosList.clear()
        listProduk = kiosDb.getAllProduk()

        //Tampilkan Semua
        kiosList.add(IconSpinnerItem(text = "Tampilkan Semua"))
        //DATA KIOS, DAPATKAN DARI HASIL QUERY..
        for (list in listProduk) {
            val nama = list.nama
            kiosList.add(IconSpinnerItem(text = nama))
        }
        binding.kiosJualSp.setSpinnerAdapter(
            IconSpinnerAdapter(binding.kiosJualSp))
        binding.kiosJualSp.setItems(kiosList)
        binding.kiosJualSp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, newItem ->
            kiosItem = newItem.component1().toString()
            spJualListener()
        }

    }

    /**
     * resetFull runs first so every filter starts from the full list rather than from a previous
     * filter result.
     */
    private fun spJualListener() {
        resetFull()
        when {
            kiosItem == "Tampilkan Semua" -> {
                resetFull()
            }
            else -> {
                filterList(kiosItem)
            }
        }
    }

    /**
     * Restores the spinner-filtered set after the search text is cleared, because onTextChanged
     * does not filter on empty text.
     */
    private fun reset() {
        if (listKiosTemp != null) {
            listKios.clear()
            listKios.addAll(listKiosTemp)
            adapter!!.setFilter(listKios)
        }
    }

    private fun resetFull() {

        adapter!!.setFilter(listKiosAll)
        listKios.clear()
        listKios.addAll(listKiosAll)
        listKiosTemp.clear()
        listKiosTemp.addAll(listKiosAll)
    }


    /**
     * Substring match on kodeProduk against the spinner text. The result becomes both the shown
     * list and listKiosTemp, so later searches only look inside this type.
     */
    private fun filterList(query: String) {
        val filterList: MutableList<Kios> = ArrayList()
        for (item in listKiosAll) {
            if (containsKeyword(item.kodeProduk, query)) {
                filterList.add(item)
            }
        }
        adapter!!.setFilter(filterList)
        listKios.clear()
        listKios.addAll(filterList)
        listKiosTemp.clear()
        listKiosTemp.addAll(filterList)
    }

    /**
     * Searches only listKiosTemp and leaves listKiosTemp untouched, so each keystroke filters the
     * spinner result again instead of narrowing the previous search result.
     */
    private fun filterSearch(query: String) {
        val filterList: MutableList<Kios> = ArrayList()
        for (item in listKiosTemp) {
            if (containsKeyword(item.nama, query)) {
                filterList.add(item)
            }
        }
        adapter!!.setFilter(filterList)

        listKios.clear()
        listKios.addAll(filterList)
    }


    /**
     * Stock text that does not parse as an Int stops the sale with a toast. Zero or negative stock
     * shows "Stok Produk KOSONG" instead of the dialog.
     */
    private fun jualDialog(kios: Kios) {
        val jumlah: Int
        try {
            jumlah = kios.jumlah.toInt()
        } catch (e: java.lang.Exception) {
            MyToast.show("Format Jumlah Stock salah,\n mohon direvisi dahulu")
            return
        }
        if (jumlah > 0) {
            val dialog = AlertDialog.Builder(myContext).create()
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_kios_jual, null)

            dialog.setView(dialogView)
            val namaProduk: TextView = dialogView.findViewById(R.id.nama_produk)
            val satuan: TextView = dialogView.findViewById(R.id.satuan)
            val harga: TextView = dialogView.findViewById(R.id.harga)
            val kodeProduk: TextView = dialogView.findViewById(R.id.kode_produk)
            val jumlahKios: TextInputEditText = dialogView.findViewById(R.id.jumlah)
            val total: TextView = dialogView.findViewById(R.id.total)
            val jual: MaterialButton = dialogView.findViewById(R.id.jual)
            val batal: MaterialButton = dialogView.findViewById(R.id.batal)

            val currentNama: String = kios.nama
            val currentSatuan: String = kios.satuan

            namaProduk.text = currentNama
            harga.text = decimalFormat.format(kios.harga.toInt())
            satuan.text = "Harga/"
            satuan.append(currentSatuan)
            // The code label combines the type code returned by getKodeProduk with the product's
            // own kode.
            kodeProduk.text = kiosDb.getKodeProduk(kios.kodeProduk)
            kodeProduk.append(" " + kios.kode)
            total.text = decimalFormat.format(kios.harga.toInt())

            jumlahKios.setText("1")
            // Recalculate the total shown in the dialog whenever the quantity changes
            jumlahKios.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Recomputes total as harga × quantity, using only the digits of the input.
                // Example: harga 5000 and input "3" show 15,000; empty input shows 0.
                override fun afterTextChanged(s: Editable) {
                    val jumlahText = jumlahKios.text.toString().replace("\\D+".toRegex(), "")
                    if (jumlahText.isEmpty()) {
                        total.text = "0"
                    } else {
                        total.text =
                            decimalFormat.format(kios.harga.toDouble() * jumlahText.toDouble())
                    }
                }
            })

            jual.setOnClickListener {
                val time1 = System.currentTimeMillis()
                val now = Date(time1)
                val tanggal = nowFormat.format(now)
                val currentJumlah = Objects.requireNonNull(jumlahKios.text).toString()
                // Rejects an empty quantity, and any quantity above the stock parsed from
                // kios.jumlah, by setting an error on the field and keeping the dialog open.
                if (TextUtils.isEmpty(currentJumlah)) {
                    jumlahKios.error = "Empty"
                    return@setOnClickListener
                } else if (currentJumlah.toInt() > kios.jumlah.toInt()) {
                    jumlahKios.error = "Stock Kurang dari jumlah Jual"
                    return@setOnClickListener

                }
                // The price is read back from the formatted harga label, so stripping non-digits
                // recovers the plain number, e.g. "5,000" becomes "5000".
                val jualHarga = harga.text.toString().replace("\\D+".toRegex(), "")
                val jualJumlah = currentJumlah.replace("\\D+".toRegex(), "")
                val jualTotal = java.lang.String.valueOf(total.text)
                val jualBeli = kios.beli.replace("\\D+".toRegex(), "")
                // Profit is (sell price − buy price) × quantity. Example: harga 5000, beli 4000
                // and quantity 3 give 3000, stored as "3,000".
                val jualLaba =
                    (jualHarga.toDouble() - jualBeli.toDouble()) * jualJumlah.toDouble()
                val an_laba = decimalFormat.format(jualLaba)
                binding.keranjang.visibility = View.VISIBLE
                val keranjang = KiosKeranjang(
                    "JUAL",
                    currentNama,
                    jualHarga,
                    jualJumlah,
                    jualTotal,
                    currentSatuan,
                    tanggal,
                    an_laba
                )
                // The same row goes to the in-memory cart and to the database, and setKeranjang
                // then merges it with any existing row of the same name.
                listKeranjang.add(keranjang)
                kiosDb.insertCartTemp(
                    "JUAL",
                    currentNama,
                    jualHarga,
                    jualJumlah,
                    jualTotal,
                    currentSatuan,
                    tanggal,
                    an_laba
                )

                setKeranjang()
                dialog.dismiss()
            }

            batal.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } else {
            MyToast.show("Stok Produk KOSONG")
        }


    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires. On RESULT_OK the returned list replaces the
     * cart and is merged and totalled again.
     */
    private val openActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) { //hasil belanjaan ada di result
                listKeranjang = result.data!!.getParcelableArrayListExtra("KIOS")!!
                setKeranjang()
            }
        }

    /**
     * Holds a reference to whatever list it was last given; setFilter swaps that reference and
     * redraws all items.
     */
    inner class KiosKeranjangAdapter(list: List<Kios>) :
        RecyclerView.Adapter<KiosKeranjangAdapter.KiosProdukHolder>() {
        var list: List<Kios>

        fun setFilter(filterList: List<Kios>) {
            list = filterList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): KiosProdukHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_kios_list_jual,
                parent,
                false
            )
            return KiosProdukHolder(view)
        }

        override fun onBindViewHolder(holder: KiosProdukHolder, position: Int) {
            val kios = list[position]
            holder.produkNama.text = kios.nama.uppercase(Locale.ROOT)
            holder.produkStock.text = "/${kios.satuan}"
            holder.produkHarga.text = "Rp." + decimalFormat.format(kios.harga.toInt())
            // A non-empty icon path from the database is loaded as a file; otherwise the fallback
            // ic_ship drawable is shown.
            val icon = kiosDb.getIconJenis(kios.kodeProduk)
            if (icon != null && icon.isNotEmpty()) {
                GlideApp.with(this@KiosJualFragment).load(File(icon)).fitCenter()
                    .into(holder.produkIcon)
            } else {
                GlideApp.with(this@KiosJualFragment).load(R.drawable.ic_ship).fitCenter()
                    .into(holder.produkIcon)
            }

            try {
                holder.produkJumlah.text = kios.jumlah
            } catch (e: Exception) {
                holder.produkJumlah.text = ""
            }
            holder.produkJenis.text = kios.kodeProduk.uppercase(Locale.ROOT)

            // Each tile opens the sale dialog for the product bound at that position.
            holder.itemView.setOnClickListener {
                jualDialog(kios)
            }

        }

        override fun getItemCount(): Int {
            return list.size
        }

        init {
            this.list = list
        }

        inner class KiosProdukHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val produkJenis: TextView = itemView.findViewById(R.id.produkJenis)
            val produkNama: TextView = itemView.findViewById(R.id.produkNama)
            val produkHarga: TextView = itemView.findViewById(R.id.produkHarga)
            val produkStock: TextView = itemView.findViewById(R.id.produkStock)
            var produkIcon: ImageView = itemView.findViewById(R.id.produkIcon)
            var produkJumlah: TextView = itemView.findViewById(R.id.produkJumlah)
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Shows the reset button only while the search box has text.
     */
    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) binding.resetJual.visibility =
            View.VISIBLE else binding.resetJual.visibility = View.GONE
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text does not refilter; the reset button calls reset() to restore the list.
        if (s.isNotEmpty()) filterSearch(s.toString())
    }

    /**
     * Case-insensitive substring test using Locale.ROOT lowercasing; an empty items string matches
     * every line.
     */
    private fun containsKeyword(line: String, items: String): Boolean {
        val lineLower = line.lowercase(Locale.ROOT)
        val itemLower = items.lowercase(Locale.ROOT)
        return lineLower.contains(itemLower)
    }

    /**
     * With this annotation, EasyPermissions calls the method again after the camera permission is
     * granted for RC_CAMERA, so scanning starts without another tap.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraPermissions() {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanProduk()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    private fun startScanProduk() {
        val intent = Intent(myContext, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)

    }

    /**
     * On RESULT_OK the scanned code is compared with each product's kode, and only the first match
     * is used. The search box and filter are set to that product's name, and its record is fetched
     * fresh from the database before the sale dialog opens. A code with no match does nothing.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                val codeScanned = data!!.getStringExtra("SCAN_RESULT")
                for (kios in listKiosAll) {
                    if (kios.kode == codeScanned) {
                        binding.searchJualKios.setText(kios.nama)
                        filterSearch(kios.nama)
                        val kios1 = kiosDb.getKiosbyKode(kios.kode)
                        jualDialog(kios1!!)
                        break
                    }
                }
            }
        }

    companion object {
        private const val TAG = "KiosJualFragment"
    }

}
