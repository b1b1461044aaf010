/*
 * Lets the user pick stock items to buy and collects them in a purchase cart stored under the code
 * "BELI". Items load from DBKios and are narrowed in two stages: the spinner picks a category set
 * that is copied into listKiosTemp, and the search box then filters inside that set into listKios,
 * which the adapter shows. Tapping a row or scanning a matching barcode opens a pricing dialog,
 * and each confirmed line is added to listBeli and written to the database at once. The bottom bar
 * totals the cart, and the cart screen can return an edited list that replaces it.
 */
package com.zalsato.activitykios

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.zalsato.databinding.FragmentKiosBeliBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.raphets.roundimageview.RoundImageView
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the TextWatcher for its own search box, so the three overrides near the end drive live
 * search.
 */
class KiosBeliFragment : BaseFragment(), TextWatcher {

    private var _binding: FragmentKiosBeliBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    var dbKios: DBKios? = null
    var adapter: KiosBeliAdapter? = null

    private var kiosItem: String? = null

    /**
     * Items currently shown, after both the category filter and the search text.
     */
    private val listKios: MutableList<Kios> = ArrayList()
    /**
     * Every item from the database; showData replaces the reference, and the first adapter holds
     * this same list, so sorting it reorders what is shown.
     */
    private var listKiosAll: MutableList<Kios> = ArrayList()
    /**
     * The category-filtered set that search runs over and that reset() restores.
     */
    private val listKiosTemp: MutableList<Kios> = ArrayList()
    /**
     * In-memory cart; each line is also stored as a database row with code "BELI".
     */
    private var listBeli: ArrayList<KiosKeranjang> = ArrayList()
    private var listBeliTemp: ArrayList<KiosKeranjang> = ArrayList()

    private var listProduk: MutableList<KiosJenis> = ArrayList()

    /**
     * Spinner entries: two fixed labels first, then one per product type name.
     */
    private val kiosList: MutableList<IconSpinnerItem> = ArrayList()

    /**
     * Groups every three digits and drops any fraction, e.g. 45000.0 becomes "45,000" in an
     * English locale.
     */
    var decimalFormat = DecimalFormat("#,###,###,###")
    /**
     * Twelve digits from day down to second, used as a cart line id; two lines added within the
     * same second get the same id.
     */
    @SuppressLint("SimpleDateFormat")
    var nowFormat = SimpleDateFormat("ddMMyyHHmmss")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosBeliBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * showData must run before setSp, because a spinner selection calls filters that dereference
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dbKios = ActivityKiosMain.getDBKios()

        initView()
        klikListener()
        setLayoutManager()
        showData()
        setSp()

        // Restore the saved purchase cart when nothing is held in memory
        if (listBeli.isEmpty()) {
            listBeli = dbKios!!.getChartbyKode("BELI")
        }
    }

    private fun klikListener() {
        // Edits to the search box call this fragment's onTextChanged and afterTextChanged.
        binding.searchBeliKios.addTextChangedListener(this)

        binding.keranjangBeli.setOnClickListener {
            openKeranjang()
        }

        // Returning true consumes the long press, so the normal click that opens the cart does not
        // also fire.
        binding.keranjangBeli.setOnLongClickListener {
            deleteKeranjang()
        }

        binding.resetBeli.setOnClickListener {
            // Clearing the text already triggers reset() through afterTextChanged; the explicit
            // call below repeats it.
            binding.searchBeliKios.setText("")
            reset()
        }

        binding.scanBeli.setOnClickListener {
            cameraPermissions()
        }
    }

    /**
     * Called after every cart change; an empty cart is what makes the stored rows get removed.
     */
    private fun setKeranjang() {
        if (listBeli.isNotEmpty()) {
            setBottom()
        } else {
            // When the in-memory cart is empty, every stored row is reloaded from the database and
            // deleted by id. This is how clearing the cart becomes permanent.
            listBeliTemp = dbKios!!.getChartbyKode("BELI")
            for (cart in listBeliTemp) {
                dbKios!!.deleteAllCart(cart.id)
                setBottom()
            }
            // Written directly because setBottom would only sum an empty list here.
            binding.qtyBeli.text = "0"
            binding.totalBeli.text = "Rp. 0"
        }
    }

    /**
     * Sums quantities and line totals after stripping every non-digit, e.g. lines with totals
     * "45,000" and "1,500" give 46500, shown as "Rp. 46,500". A value with no digits, or above
     * Int.MAX_VALUE, throws, and the catch leaves the labels as they were.
     */
    private fun setBottom() {
        binding.keranjangBeli.count = listBeli.size
        try {
            var sum = 0
            for (i in listBeli.indices) {
                val jumlahStr = listBeli[i].jumlah!!
                val jumlah = jumlahStr.replace("\\D+".toRegex(), "").toInt()
                sum += jumlah
            }
            binding.qtyBeli.text = decimalFormat.format(sum)

            var totalSum = 0
            for (i in listBeli.indices) {
                val totalBarisStr = listBeli[i].total!!
                val totalBaris = totalBarisStr.replace("\\D+".toRegex(), "").toInt()
                totalSum += totalBaris
            }
            binding.totalBeli.text = "Rp. "
            binding.totalBeli.append(decimalFormat.format(totalSum))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Confirming clears the list first, so setKeranjang takes its empty branch and deletes the
     * stored rows.
     */
    private fun deleteKeranjang(): Boolean {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Hapus Data Keranjang?")
        builder.setPositiveButton("Ya") { dialog: DialogInterface, _: Int ->
            listBeli.clear()
            setKeranjang()
            dialog.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        builder.show()
        return true
    }

    /**
     * The cart screen gets the whole list and the mode; its reply comes back in onActivityResult
     * under OPEN_KERANJANG.
     */
    private fun openKeranjang() {
        if (listBeli.isNotEmpty()) {
            val intent = Intent(context, ActivityKiosKeranjang::class.java)
            intent.putParcelableArrayListExtra("KIOS", listBeli)
            intent.putExtra("MODE", "BELI")
            startActivityForResult(intent, OPEN_KERANJANG)
        } else {
            MyToast.show("Keranjang masih KOSONG")
        }
    }

    private fun setLayoutManager() {
        binding.kiosBeliRv.setHasFixedSize(true)
        binding.kiosBeliRv.layoutManager = LinearLayoutManager(context)
        binding.kiosBeliRv.itemAnimator = DefaultItemAnimator()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showData() {
        try {
            listKios.clear()
            listKiosAll.clear()
            listKiosTemp.clear()

            listKiosAll = dbKios!!.allKios!!
            listKios.addAll(listKiosAll)
            listKiosTemp.addAll(listKiosAll)

            adapter = KiosBeliAdapter(listKiosAll)
            binding.kiosBeliRv.adapter = adapter
            adapter!!.notifyDataSetChanged()

            listKiosAll.sortWith { lhs, rhs ->
                lhs.kodeProduk.compareTo(
                    rhs.kodeProduk
                )
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initView() {
        binding.kiosBeliSp.setIsFocusable(true)
    }

    @SuppressLint("SetTextI18n")
    private fun setSp() {
        kiosList.clear()

        listProduk = dbKios!!.allProduk
        kiosList.add(IconSpinnerItem("Tampilkan Semua"))
        kiosList.add(IconSpinnerItem("Stock Kosong"))
        for (kiosJenis in listProduk) {
            kiosList.add(IconSpinnerItem(kiosJenis.nama))
        }
        val adapter = IconSpinnerAdapter(binding.kiosBeliSp)
        binding.kiosBeliSp.setSpinnerAdapter(adapter)
        binding.kiosBeliSp.setItems(kiosList)
        binding.kiosBeliSp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, _, newItem ->
            kiosItem = newItem.component1().toString()
            spBeliListener()
        }
    }

    /**
     * Reloads spinner and items so edits made in other screens show, then refreshes the cart bar.
     */
    override fun onResume() {
        super.onResume()

        setSp()
        showData()

        setKeranjang()
    }

    /**
     * resetFull runs first so listKios holds every item; filterAll depends on that. Clearing the
     * search box means a new category always starts unsearched.
     */
    private fun spBeliListener() {
        resetFull()
        binding.searchBeliKios.setText("")

        if (kiosItem == "Tampilkan Semua") {
            filterAll()
        } else if (kiosItem == "Stock Kosong") {
            filterKosong()
        } else {
            filterList(kiosItem)
        }

        // The scan button shows only while the chosen category has at least one item.
        if (listKios.isEmpty()) {
            binding.scanBeli.visibility = View.GONE
        } else {
            binding.scanBeli.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the current category set; listKiosTemp itself is not changed.
     */
    private fun reset() {
        if (listKiosTemp != null) {
            listKios.clear()
            listKios.addAll(listKiosTemp)
            adapter!!.setFilter(listKios)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun resetFull() {
        adapter!!.setFilter(listKiosAll)
        listKios.clear()
        listKios.addAll(listKiosAll)
        listKiosTemp.clear()
        listKiosTemp.addAll(listKiosAll)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun filterList(text: String?) {
        val filter: MutableList<Kios> = ArrayList()
        for (d in listKiosAll) {
            if (d.kodeProduk == text) {
                filter.add(d)
            }
        }
        adapter!!.setFilter(filter)
        listKios.clear()
        listKios.addAll(filter)
        listKiosTemp.clear()
        listKiosTemp.addAll(filter)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun filterSearch(text: String) {
        val filter: MutableList<Kios> = ArrayList()
        for (d in listKiosTemp) {
            if (d.nama.contains(text, ignoreCase = true)) {
                filter.add(d)
            }
        }
        adapter!!.setFilter(filter)
        listKios.clear()
        listKios.addAll(filter)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun filterAll() {
        val filter: ArrayList<Kios> = ArrayList(listKios)
        adapter!!.setFilter(filter)
        listKios.clear()
        listKios.addAll(filter)
        listKiosTemp.clear()
        listKiosTemp.addAll(filter)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun filterKosong() {
        val filter: MutableList<Kios> = ArrayList()
        for (d in listKiosAll) {
            if (d.jumlah == "0") {
                filter.add(d)
            }
        }
        adapter!!.setFilter(filter)
        listKios.clear()
        listKios.addAll(filter)
        listKiosTemp.clear()
        listKiosTemp.addAll(filter)
    }

    @SuppressLint("CutPasteId", "SetTextI18n")
    private fun beliDialog(kios: Kios) {
        try {
            // The stock must parse as an Int; otherwise the dialog is not shown.
            kios.jumlah.toInt()
        } catch (e: Exception) {
            MyToast.show("Format Jumlah Stock salah,\n mohon direvisi dahulu")
            return
        }

        val dialog = AlertDialog.Builder(requireContext()).create()
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_kios_beli, null)
        dialog.setView(dialogView)


        val namaProduk = dialogView.findViewById<TextView>(R.id.nama_produk)
        val satuan = dialogView.findViewById<TextView>(R.id.satuan)
        val harga = dialogView.findViewById<TextInputEditText>(R.id.harga)
        val kodeProduk = dialogView.findViewById<TextView>(R.id.kode_produk)
        val jumlah = dialogView.findViewById<TextInputEditText>(R.id.jumlah)
        val total = dialogView.findViewById<TextView>(R.id.total)
        val beli = dialogView.findViewById<MaterialButton>(R.id.beli)
        val batal = dialogView.findViewById<MaterialButton>(R.id.batal)

        val nama = kios.nama
        val satuanX = kios.satuan

        namaProduk.text = nama

        harga.setText(kios.beli)

        satuan.text = "Harga/"
        satuan.append(satuanX)

        kodeProduk.text = dbKios!!.getKodeProduk(kios.kodeProduk)
        kodeProduk.append(" " + kios.kode)

        // Quantity starts at 1, so the first total is just the price, e.g. beli "15000" shows
        // "15,000".
        jumlah.setText("1")
        total.text = decimalFormat.format(kios.beli.toInt())

        // Recomputes total as quantity times the price field, e.g. 3 and 15000 give 45000.0, shown
        // as "45,000". An empty field shows "0" from onTextChanged, and afterTextChanged skips it;
        // text that is not a number also shows "0".
        jumlah.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    total.text = "0"
                    jumlah.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {

                //make realtime input and calculation
                if (s.isNotEmpty()) {
                    try {
                        val hargaStr = harga.editableText.toString()
                        if (hargaStr.isNotEmpty()) {
                            val hrg = hargaStr.toDouble()
                            val vol = s.toString().toDouble()
                            val hasil = vol * hrg
                            total.text = decimalFormat.format(hasil)
                        }
                    } catch (e: Exception) {
                        total.text = "0"
                        e.printStackTrace()
                    }
                }
            }
        })

        // Mirror of the quantity watcher, so editing either field keeps the total in step.
        harga.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    total.text = "0"
                    harga.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {

                //make realtime input and calculation
                if (s.isNotEmpty()) {
                    try {
                        val jumlahStr = jumlah.editableText.toString()
                        if (jumlahStr.isNotEmpty()) {
                            val volume = jumlahStr.toDouble()
                            val hargauang = s.toString().toDouble()
                            val hasil = volume * hargauang
                            total.text = decimalFormat.format(hasil)
                        }
                    } catch (e: Exception) {
                        total.text = "0"
                        e.printStackTrace()
                    }
                }
            }
        })

        beli.setOnClickListener {
            val timestamp = System.currentTimeMillis()
            val date = Date(timestamp)
            val keranjangID = nowFormat.format(date)

            val qty = jumlah.text.toString()
            val totalStr = total.text.toString()
            val beliX = harga.text.toString()

            // Each empty field is flagged and the dialog stays open.
            if (TextUtils.isEmpty(qty)) {
                jumlah.error = "Empty"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(beliX)) {
                harga.error = "Empty"
                return@setOnClickListener
            }

            binding.keranjangBeli.visibility = View.VISIBLE
            // Price is stored grouped, quantity raw and the total as the displayed grouped text;
            // setBottom strips the separators again before summing.
            val keranjang = KiosKeranjang(
                "BELI", nama, decimalFormat.format(beliX.toInt()), qty, totalStr, satuanX, keranjangID, "0"
            )
            listBeli.add(keranjang)

            val beliStr = decimalFormat.format(beliX.toInt())
            // Written to the database right away so the cart survives the fragment being
            // recreated.
            dbKios!!.insertCartTemp("BELI", nama, beliStr, qty, totalStr, satuanX, keranjangID, "0")

            setKeranjang()

            dialog.dismiss()
        }

        batal.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            filterSearch(s.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            binding.resetBeli.visibility = View.VISIBLE
        } else {
            binding.resetBeli.visibility = View.GONE
            reset()
        }
    }

    /**
     * Inner class so rows can reach dbKios, Glide with the fragment's lifecycle, and beliDialog.
     */
    inner class KiosBeliAdapter(var list: List<Kios>) : RecyclerView.Adapter<KiosBeliAdapter.KiosBeliHolder>() {

        @SuppressLint("NotifyDataSetChanged")
        fun setFilter(list: List<Kios>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosBeliHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_kios_list_beli, parent, false)
            return KiosBeliHolder(v)
        }

        override fun onBindViewHolder(holder: KiosBeliHolder, position: Int) {
            val d = list[position]
            holder.jenisNama.text = d.kodeProduk.uppercase(Locale.ROOT)
            holder.beliNama.text = d.nama.uppercase(Locale.ROOT)

            // Looks up the type icon in the database on every bind; with no icon, the default
            // drawable is used.
            val iconJenis = dbKios!!.getIconJenis(d.kodeProduk)
            if (iconJenis != null && iconJenis.isNotEmpty()) {
                GlideApp
                    .with(this@KiosBeliFragment)
                    .load(iconJenis)
                    .fitCenter()
                    .into(holder.beliIcon)
            } else {
                GlideApp
                    .with(this@KiosBeliFragment)
                    .load(R.drawable.ic_ship)
                    .fitCenter()
                    .into(holder.beliIcon)
            }

            try {
                holder.beliStock.text = d.jumlah + " " + d.satuan
            } catch (e: Exception) {
                holder.beliStock.text = " " + d.satuan
            }

            holder.itemView.setOnClickListener {
                beliDialog(d)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        inner class KiosBeliHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val jenisNama: TextView = itemView.findViewById(R.id.jenisNama)
            val beliNama: TextView = itemView.findViewById(R.id.beliNama)
            val beliStock: TextView = itemView.findViewById(R.id.beliStock)
            var beliIcon: RoundImageView = itemView.findViewById(R.id.beliIcon)
        }

    }

    /**
     * Registered in a property initializer, which runs while the fragment is constructed, before
     * it is created, as registerForActivityResult requires.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Finds the first item whose kode equals the scanned text; setting the search text
                // already fires filterSearch through the watcher, and the item is reloaded from
                // the database before the dialog opens. No match does nothing.
                val barcode = data!!.getStringExtra("SCAN_RESULT")

                // Open the purchase dialog for the first product matching the scanned code
                for (d in listKiosAll) {
                    val kode = d.kode
                    if (kode == barcode) {
                        val nama = d.nama
                        binding.searchBeliKios.setText(nama)
                        filterSearch(nama)
                        val kios = dbKios!!.getKiosbyKode(kode)
                        beliDialog(kios!!)
                        break
                    }
                }
            }
        }

    /**
     * EasyPermissions calls this method again once the RC_CAMERA request is granted, so the scan
     * starts without a second tap.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraPermissions() {
        val perms = android.Manifest.permission.CAMERA
        if (EasyPermissions.hasPermissions(requireContext(), perms)) {
            startScanProduk()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, perms
            )
        }
    }

    /**
     * Asks the scanner for a barcode and no QR code; the result comes back through
     * scanActivityResultLauncher.
     */
    private fun startScanProduk() {
        val intent = Intent(context, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(intent)
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == OPEN_KERANJANG) {
                listBeli = data!!.getParcelableArrayListExtra("KIOS")!!
                setKeranjang()
            }
        }
    }

    companion object {
        /**
         * Request code that ties openKeranjang to its reply in onActivityResult.
         */
        private const val OPEN_KERANJANG = 1920
    }
}
