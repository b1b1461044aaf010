/*
 * Shows Kios records from ActivityKiosMain.listKiosAll in a RecyclerView. The list can be narrowed
 * by a spinner of KiosJenis names and by a case-insensitive name search, and records are added,
 * edited or deleted through DBKios in dialogs. Three lists hold the state: kiosProdukListAll is
 * the full set, kiosProdukListTemp is the spinner-level subset, and kiosProdukList is what the
 * search currently shows. Choosing in the spinner rebuilds the subset, typing filters that subset,
 * and reset copies it back. Barcode scans go through ScanActivity once the camera permission is
 * held, and an integer code decides whether the scanned value fills the add dialog, the edit
 * dialog or the search box.
 */
package com.zalsato.activitykios

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.zalsato.databinding.FragmentKiosProdukBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import com.skydoves.powerspinner.PowerSpinnerView
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import java.util.Objects

class KiosPodukFragment : BaseFragment(), TextWatcher {

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding getter throws if it is
     * used outside that window.
     */
    private var _binding: FragmentKiosProdukBinding? = null
    private val binding get() = _binding!!
    var myContext: Context? = null
    var adapter: KiosProdukAdapter? = null
    var dbKios: DBKios? = null
    /**
     * The list currently shown after a name search; every filter path rebuilds it with clear and
     * addAll.
     */
    private var kiosProdukList: MutableList<Kios> = ArrayList()
    /**
     * After showData this is the same object as ActivityKiosMain.listKiosAll, not a copy, so
     * sorting it reorders the shared list.
     */
    private var kiosProdukListAll: MutableList<Kios> = ArrayList()
    /**
     * The subset picked by the spinner; filterProduk searches this list, and reset restores the
     * shown list from it.
     */
    private val kiosProdukListTemp: MutableList<Kios> = ArrayList()
    private var listJenisProduk: List<KiosJenis> = ArrayList()
    /**
     * Index 0 is always the "Tampilkan Semua" entry, so spinner indexes are one higher than the
     * matching listJenisProduk indexes.
     */
    private val kiosSpProdukList: MutableList<IconSpinnerItem> = ArrayList()
    /**
     * Unlike kiosSpProdukList, this has no leading entry, so produkSp indexes line up with
     * listJenisProduk.
     */
    private val kiosSpDialogList: MutableList<IconSpinnerItem> = ArrayList()
    private var kiosProdukItem: String = "Tampilkan Semua"
    /**
     * -1 means nothing is selected; spProdukListener does nothing in that case.
     */
    private var spPos = -1
    /**
     * Set by the satuanSp listener and read on save; being a field, it keeps the last selection
     * across dialogs.
     */
    private var getSatuan: String? = null
    /**
     * Name matched by a search scan, kept so onResume can reapply the search after its reload has
     * cleared the filter.
     */
    private var scanSearchNama: String? = null
    /**
     * kodeEdit and kodeAdd are assigned when their dialogs open, and the scan launchers write into
     * them, so a dialog must be opened before its scan result arrives.
     */
    private lateinit var kodeEdit: TextInputEditText
    private lateinit var kodeAdd: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "---ONCREATE--")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKiosProdukBinding.inflate(inflater, container, false)
        Log.d(TAG, "---ONCREATEVIEW--")
        myContext  = activity
        // Every database call in this fragment goes through this shared DBKios instance.
        dbKios = ActivityKiosMain.DBKios

        initView()
        // Whether the scan button shows is decided here, once per view creation, from the size of
        // the shared list at that moment.
        clickListener()

        binding.kiosProdukRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(myContext)
            itemAnimator = DefaultItemAnimator()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "---ONVIEWCREATE--")
        // onResume runs the same reload, so on first display both run; the second pass picks up
        // data changed while the fragment was away.
        setSp()
        showData()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "---ONRESUME--")
        setSp()
        showData()
        // Activity results arrive before onResume, so the reload above would erase a scan search;
        // this reapplies it once and then clears it.
        scanSearchNama?.let {
            binding.searchProdukKios.setText(it)
            filterProduk(it)
        }
        scanSearchNama = null
    }


    private fun initView(){
        binding.kiosProdukSp.setIsFocusable(true)
    }

    private fun clickListener(){
        binding.tambahProduk.setOnClickListener { addProdukDialog() }
        // The fragment itself is the TextWatcher, so typing drives onTextChanged and
        // afterTextChanged below.
        binding.searchProdukKios.addTextChangedListener(this)
        binding.resetProduk.setOnClickListener {
            // Clearing the text does not refilter, because onTextChanged skips empty text, so
            // reset restores the spinner subset itself.
            binding.searchProdukKios.setText("")
            reset()
        }
        binding.scanProduk.setOnClickListener {
            // Code 2 routes the scan result to scanSearchLauncher.
            cameraPermissions(2)
        }
        if(ActivityKiosMain.listKiosAll.isEmpty()){
            binding.scanProduk.visibility = View.GONE
        } else {
            binding.scanProduk.visibility = View.VISIBLE
        }
    }

    private fun setSp() {
        // Cleared first so that repeated calls from onViewCreated and onResume do not pile up
        // duplicate entries.
        kiosSpProdukList.clear()
        listJenisProduk = dbKios!!.allProduk
            kiosSpProdukList.add(IconSpinnerItem(text = "Tampilkan Semua"))
            for (obj in listJenisProduk) {
                val nama: String = obj.nama
                kiosSpProdukList.add(IconSpinnerItem(text = nama))
            }

        val adapter1 = IconSpinnerAdapter(binding.kiosProdukSp)
        binding.kiosProdukSp.setSpinnerAdapter(adapter1)
        binding.kiosProdukSp.setItems(kiosSpProdukList)
        // Every rebuild puts the spinner back on "Tampilkan Semua".
        binding.kiosProdukSp.selectItemByIndex(0)
        binding.kiosProdukSp.setOnSpinnerItemSelectedListener<IconSpinnerItem>{ _, _, _, _ ->
            spProdukListener()
        }
    }

    private fun showData(){
        try {
            kiosProdukList.clear()
            kiosProdukListTemp.clear()
            kiosProdukListAll.clear()
            // After this, the adapter, kiosProdukListAll and ActivityKiosMain.listKiosAll all
            // refer to one list.
            kiosProdukListAll = ActivityKiosMain.listKiosAll
            kiosProdukList.addAll(kiosProdukListAll)
            kiosProdukListTemp.addAll(kiosProdukListAll)
            adapter = KiosProdukAdapter(kiosProdukListAll)
            binding.kiosProdukRv.adapter = adapter
            adapter!!.notifyDataSetChanged()
            // Sorts in place by kodeProduk, for example "B","A" becomes "A","B". The copies in
            // kiosProdukList and kiosProdukListTemp were taken earlier and keep the previous
            // order.
            kiosProdukListAll.sortWith { lhs: Kios, rhs: Kios ->
                lhs.kodeProduk.compareTo(rhs.kodeProduk)
            }

        } catch (e:Exception){
            // Any failure while loading is shown as a toast instead of being thrown.
            MyToast.show("Error $e")
        }
    }

    private fun spProdukListener(){
        spPos = binding.kiosProdukSp.selectedIndex
        if(spPos > -1){
            // The item's text, not its index, picks the filter, so a KiosJenis named "Tampilkan
            // Semua" would also show everything.
            kiosProdukItem = kiosSpProdukList[binding.kiosProdukSp.selectedIndex].text.toString()
            // Starts from the full set with an empty search box before the spinner filter narrows
            // it.
            resetFull()
            binding.searchProdukKios.setText("")
            if(kiosProdukItem == "Tampilkan Semua"){
                filterAllProduk()
            } else {
                filterListProduk(kiosProdukItem)
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) =Unit

    /**
     * An empty query leaves the list as it is; only the reset button brings back the full subset.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            filterProduk(s.toString())
        }
    }

    /**
     * The reset button is shown only while the search box holds text.
     */
    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().isNotEmpty()) {
            binding.resetProduk.visibility = View.VISIBLE
        } else {
            binding.resetProduk.visibility = View.GONE
        }
    }

    /**
     * Makes the subset equal the full list, so later searches cover every record.
     */
    private fun filterAllProduk(){
        kiosProdukList.clear()
        kiosProdukListTemp.clear()
        adapter!!.setFilter(kiosProdukListAll)
        kiosProdukList.addAll(kiosProdukListAll)
        kiosProdukListTemp.addAll(kiosProdukListAll)
    }

    /**
     * Keeps records whose kodeProduk exactly equals the spinner text, case-sensitively: "A" keeps
     * kodeProduk "A" but not "a". The result becomes both the shown list and the subset.
     */
    private fun filterListProduk(items: String) {
        val filteredList: MutableList<Kios> = ArrayList()
        var kodeProdukItem = " "
        for (item in kiosProdukListAll) {
            kodeProdukItem = item.kodeProduk
            if (kodeProdukItem == items) {
                filteredList.add(item)
            }
        }
        // Logs the kodeProduk of the last record checked, or " " when the list is empty.
        Log.d("filterList", kodeProdukItem)
        Log.d("filterList2", items)
        adapter!!.setFilter(filteredList)
        kiosProdukList.clear()
        kiosProdukList.addAll(filteredList)
        kiosProdukListTemp.clear()
        kiosProdukListTemp.addAll(filteredList)
    }

    /**
     * Each call searches the spinner subset rather than the list already shown, so deleting
     * characters widens the result again. For example, names "Kopi Susu" and "Teh" with query "SU"
     * keep only "Kopi Susu".
     */
    private fun filterProduk(query: String) {
        val filteredList: MutableList<Kios> = ArrayList()
        for (item in kiosProdukListTemp) {
            if (containsKeyword(item.nama, query)) {
                filteredList.add(item)
            }
        }
        adapter!!.setFilter(filteredList)
        kiosProdukList.clear()
        kiosProdukList.addAll(filteredList)
    }

    // Reset data
    fun reset() {
        if (kiosProdukListTemp != null) {
            // Undoes a name search by copying the spinner subset back.
            kiosProdukList.clear()
            kiosProdukList.addAll(kiosProdukListTemp)
            // Here the adapter is handed kiosProdukList itself rather than a separate list.
            adapter!!.setFilter(kiosProdukList)
        }
    }

    private fun resetFull(){
        // Same as filterAllProduk, with the adapter updated first.
        adapter!!.setFilter(kiosProdukListAll)
        kiosProdukList.clear()
        kiosProdukList.addAll(kiosProdukListAll)
        kiosProdukListTemp.clear()
        kiosProdukListTemp.addAll(kiosProdukListAll)
    }

    // Delete data
    private fun deleteData(kios: Kios) {
        // Deleting needs a confirmation; "Tidak" only dismisses the dialog.
        val builder = AlertDialog.Builder(myContext!!)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialogInterface, _ ->
            dbKios!!.deleteKios(kios.id)
            // showData runs before spProdukListener so the spinner filter is applied to the
            // reloaded list.
            dbKios!!.closeDb()
            showData()
            spProdukListener()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.show()
    }

    /**
     * Both sides are lowercased, so "TEH" matches "teh"; an empty keyword matches every line.
     */
    private fun containsKeyword(line: String, keyword: String): Boolean {
        val loweCaseLine = line.lowercase()
        val loweCaseKeyword = keyword.lowercase()
        return loweCaseLine.contains(loweCaseKeyword)
    }

    @SuppressLint("InflateParams")
    private fun addProdukDialog() {
        kiosSpDialogList.clear()
        // Rebuilt from the database each time, so newly created KiosJenis entries appear in the
        // dialog.
        listJenisProduk = dbKios!!.allProduk
        for (obj in listJenisProduk) {
            val nama: String = obj.nama
            kiosSpDialogList.add(IconSpinnerItem(text = nama))
        }
        // Without any KiosJenis the dialog is not shown and a toast is displayed instead.
        if (kiosSpDialogList.isNotEmpty()) {
            val dialog = AlertDialog.Builder(myContext!!).create()
            val inflater = layoutInflater
            val dialogView: View = inflater.inflate(R.layout.dialog_kios_produk, null)
            // A transparent window lets the dialog layout's own background show.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setView(dialogView)
            val produkSp = dialogView.findViewById<PowerSpinnerView>(R.id.produkSp)
            // Kept in a field so scanAddLauncher can fill in the scanned code.
            kodeAdd = dialogView.findViewById(R.id.kode)
            val scan = dialogView.findViewById<ImageView>(R.id.scan)
            val nama = dialogView.findViewById<TextInputEditText>(R.id.nama)
            val harga = dialogView.findViewById<TextInputEditText>(R.id.harga)
            val jumlah = dialogView.findViewById<TextInputEditText>(R.id.jumlah)
            val beli = dialogView.findViewById<TextInputEditText>(R.id.beli)
            val satuanSp = dialogView.findViewById<PowerSpinnerView>(R.id.satuanSp)
            val simpan = dialogView.findViewById<MaterialButton>(R.id.simpan)
            val batal = dialogView.findViewById<MaterialButton>(R.id.batal)
            produkSp.setIsFocusable(true)
            satuanSp.setIsFocusable(true)
            satuanSp.setOnSpinnerItemSelectedListener<String>{ _, _, _, satuan ->
                getSatuan = satuan
            }
            produkSp.setSpinnerAdapter(IconSpinnerAdapter(produkSp))
            produkSp.setItems(kiosSpDialogList)
            scan.setOnClickListener {
                // Code 0 routes the scan result to scanAddLauncher.
                cameraPermissions(0)
            }
            simpan.setOnClickListener {
                // Both a product type and a unit must be selected before the fields are read.
                if(produkSp.selectedIndex > -1 && satuanSp.selectedIndex > -1) {
                    val kode: String = Objects.requireNonNull(kodeAdd.text).toString()
                    val namaS: String = Objects.requireNonNull(nama.text).toString()
                    val hargaS: String = Objects.requireNonNull(harga.text).toString()
                    val jumlahS: String = Objects.requireNonNull(jumlah.text).toString()
                    val beliS: String = Objects.requireNonNull(beli.text).toString()
                    // The selected KiosJenis name, looked up through kiosSpDialogList's matching
                    // index.
                    val kode2 = kiosSpDialogList[produkSp.selectedIndex].text.toString()
                    // Only harga and nama are required; the code may be left empty.
                    if (hargaS.isEmpty()) {
                        harga.error = "Empty"
                        return@setOnClickListener
                    }
                    if (namaS.isEmpty()) {
                        nama.error = "Empty"
                        return@setOnClickListener
                    }
                    // An empty jumlah or beli is saved as "0".
                    val jumlahS2: String = if (jumlahS.isEmpty()) {
                        "0"
                    } else {
                        jumlahS
                    }
                    val beliS2: String = if (beliS.isEmpty()) {
                        "0"
                    } else {
                        beliS
                    }
                    try {
                        // getSatuan!! runs inside the try, so a missing unit ends up in the catch
                        // like a database failure.
                        dbKios!!.insertKios(kode, namaS, kode2, hargaS, getSatuan!!, jumlahS2, beliS2)
                        dbKios!!.closeDb()
                        MyToast.show(
                            "SIMPAN SUKSES\n"
                                    + kode + " "
                                    + namaS + " "
                                    + kode2 + " "
                                    + hargaS + " "
                                    + getSatuan.toString()
                        )
                        // showData reloads the list and spProdukListener reapplies the spinner
                        // filter to it.
                        showData()
                        spProdukListener()
                    } catch (e: Exception) {
                        // A failed save marks the code field and keeps the dialog open.
                        kodeAdd.error = "error"
                        MyToast.show("SIMPAN GAGAL\n$e")
                        e.stackTrace
                        return@setOnClickListener
                    }
                    // Reached only after success, so a failed insert keeps the dialog open.
                    dialog.dismiss()
                } else{
                    MyToast.show("Pilih Jenis Produk Dahulu")
                }
            }
            batal.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            MyToast.show("Buat Jenis Produk dahulu")
        }
    }

    @SuppressLint("InflateParams")
    private fun editProdukDialog(produk: Kios) {
        val dialog = AlertDialog.Builder(myContext!!).create()
        val inflater = layoutInflater
        // The edit dialog uses a different layout from the add dialog, with product type and unit
        // as plain text fields.
        val dialogView: View = inflater.inflate(R.layout.dialog_kios_produk_edit, null)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogView)
        val produk2 = dialogView.findViewById<TextInputEditText>(R.id.produk)
        val satuan2 = dialogView.findViewById<TextInputEditText>(R.id.satuan)
        // Kept in a field so scanEditLauncher can replace the code.
        kodeEdit = dialogView.findViewById(R.id.kode)
        val nama = dialogView.findViewById<TextInputEditText>(R.id.nama)
        val harga = dialogView.findViewById<TextInputEditText>(R.id.harga)
        val jumlah = dialogView.findViewById<TextInputEditText>(R.id.jumlah)
        val beli = dialogView.findViewById<TextInputEditText>(R.id.beli)
        val scan = dialogView.findViewById<ImageView>(R.id.scan)
        val simpan = dialogView.findViewById<MaterialButton>(R.id.simpan)
        val batal = dialogView.findViewById<MaterialButton>(R.id.batal)
        produk2.setText(produk.kodeProduk)
        satuan2.setText(produk.satuan)
        kodeEdit.setText(produk.kode)
        nama.setText(produk.nama)
        harga.setText(produk.harga)
        jumlah.setText(produk.jumlah)
        beli.setText(produk.beli)
        // Product type and unit cannot be changed here; they are saved exactly as the record had
        // them.
        produk2.isEnabled = false
        satuan2.isEnabled = false
        scan.setOnClickListener {
            // Code 1 routes the scan result to scanEditLauncher.
            cameraPermissions(1)
        }
        simpan.setOnClickListener {
            val id: Int = produk.id
            val kodeProdukText: String = Objects.requireNonNull(produk2.text).toString()
            val kode: String = Objects.requireNonNull(kodeEdit.text).toString()
            val namaS: String = Objects.requireNonNull(nama.text).toString()
            val hargaS: String = Objects.requireNonNull(harga.text).toString()
            val satuan: String = Objects.requireNonNull(satuan2.text).toString()
            val jumlahS: String = Objects.requireNonNull(jumlah.text).toString()
            val beliS: String = Objects.requireNonNull(beli.text).toString()
            // All four fields are required here. They are checked in the order beli, jumlah,
            // harga, nama, so only the first empty one gets an error.
            if (beliS.isEmpty()) {
                beli.error = "Empty"
                return@setOnClickListener
            }
            if (jumlahS.isEmpty()) {
                jumlah.error = "Empty"
                return@setOnClickListener
            }
            if (hargaS.isEmpty()) {
                harga.error = "Empty"
                return@setOnClickListener
            }
            if (namaS.isEmpty()) {
                nama.error = "Empty"
                return@setOnClickListener
            }
            // Stock above zero needs a purchase price: jumlah "5" with beli "0" is rejected, while
            // jumlah "0" with beli "0" is accepted.
            if (jumlahS.toInt() > 0 && beliS.toInt() == 0) {
                beli.error = "Atur harga beli"
                return@setOnClickListener
            }
            try {
                // If the update throws, the message given is that the product code already exists,
                // and the dialog stays open.
                dbKios!!.updateKios(
                    id,
                    kode,
                    namaS,
                    kodeProdukText,
                    hargaS,
                    satuan,
                    jumlahS,
                    beliS
                )
            } catch (e: Exception) {
                kodeEdit.error = "error"
                MyToast.show("SIMPAN GAGAL\nKode Produk ada yang sama")
                return@setOnClickListener
            }
            // Reload and refilter first, then confirm with a toast and close the dialog.
            showData()
            spProdukListener()
            MyToast.show("$kode $namaS $kodeProdukText $hargaS $satuan")
            dialog.dismiss()
        }
        batal.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /** The scan that asked for the camera, for cameraGranted. */
    private var scanKode = 0

    private fun cameraPermissions(kode: Int){
        // When the camera is already allowed, the scan starts at once; otherwise the code is
        // stored and the scan waits for permission.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanProduk(kode)
        } else{
            scanKode = kode
            EasyPermissions.requestPermissions(
                this, "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA, Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Once the camera is granted, the scan that asked starts. RC_CAMERA is the request code passed
     * to requestPermissions above, so the two values must stay equal; EasyPermissions calls only
     * methods without parameters.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraGranted() = startScanProduk(scanKode)

    /**
     * Values other than 0, 1 and 2 build the intent but launch nothing.
     */
    private fun startScanProduk(kode: Int) {
        val intent = Intent(myContext, ScanActivity::class.java)
        // Asks ScanActivity for a barcode scan rather than a QR scan.
        intent.putExtra("SCAN_CODE", true)
        intent.putExtra("QR_CODE", false)
        when (kode) {
            0 -> {
                scanAddLauncher.launch(intent)
            }
            1 -> {
                scanEditLauncher.launch(intent)
            }
            2 -> {
                scanSearchLauncher.launch(intent)
            }
        }
    }

    //SCAN
    private val scanAddLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the scanned text goes into the add dialog's code field; a cancelled
            // scan changes nothing.
            val data: Intent = result.data!!
            val value = data.getStringExtra("SCAN_RESULT")
            kodeAdd.setText(value)
        }
    }

    /**
     * The launchers are registered as property initializers, that is, while the fragment is being
     * constructed, which is before it is started as registerForActivityResult requires.
     */
    private val scanEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent = result.data!!
            val value = data.getStringExtra("SCAN_RESULT")
            kodeEdit.setText(value)
        }
    }

    /**
     * Finds the first record in the full list whose kode equals the scanned value and searches for
     * its name. When nothing matches, the list and search box stay unchanged.
     */
    private val scanSearchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent = result.data!!
            val value = data.getStringExtra("SCAN_RESULT")
            for (obj in kiosProdukListAll) {
                if (obj.kode == value) {
                    binding.searchProdukKios.setText(obj.nama)
                    filterProduk(obj.nama)
                    // Stored because onResume, which runs after this callback, reloads the data
                    // and would otherwise drop this search.
                    scanSearchNama = obj.nama
                    break
                }
            }
        }
    }

    /**
     * Keeps a reference to whatever list it is given, without copying it, so later changes to that
     * list show up on the next redraw.
     */
    inner class KiosProdukAdapter internal constructor(var list: List<Kios>) :
        RecyclerView.Adapter<KiosProdukAdapter.KiosProdukHolder>() {

        inner class KiosProdukHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val produkNama: TextView = itemView.findViewById(R.id.produkNama)
            val produkHargaBeli: TextView = itemView.findViewById(R.id.produkHargaBeli)
            val produkStock: TextView = itemView.findViewById(R.id.produkStock)
            val produkHargaJual: TextView = itemView.findViewById(R.id.produkHargaJual)
            val jenisNama: TextView = itemView.findViewById(R.id.jenisNama)
            var produkIcon: ImageView = itemView.findViewById(R.id.produkIcon)
            var produkHapus: ImageView = itemView.findViewById(R.id.produkHapus)
            var produkNamaLay: LinearLayout = itemView.findViewById(R.id.produkNamaLay)
        }

        /**
         * Swaps the backing list and redraws every row.
         */
        fun setFilter(list: List<Kios>) {
            this.list = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosProdukHolder {
            return KiosProdukHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_kios_produk, parent, false))
        }

        override fun onBindViewHolder(holder: KiosProdukHolder, position: Int) {
            // Groups digits into thousands with the default locale's separator, so 1500000 shows
            // as "1,500,000" in a US locale.
            val decimalFormat = DecimalFormat("#,###,###")
            val produk = list[position]
            holder.produkNama.text = produk.nama.uppercase(Locale.getDefault())
            try {
                // A beli value that is not an integer shows as "Rp.-" instead of a number.
                val beli = produk.beli.toInt()
                holder.produkHargaBeli.text = "Rp." + decimalFormat.format(beli.toLong())
            } catch (e: Exception) {
                holder.produkHargaBeli.text = "Rp.-"
            }
            try {
                holder.produkStock.text = produk.jumlah + " " + produk.satuan
            } catch (e: Exception) {
                holder.produkStock.text = "0 " + produk.satuan
            }
            holder.produkHargaJual.text = "Rp." +
                    decimalFormat.format(produk.harga.toInt().toLong())
            // The icon path is looked up by the uppercased kodeProduk on every bind; an empty or
            // null path falls back to R.drawable.ic_ship.
            val jenisIcon = dbKios!!.getIconJenis(produk.kodeProduk.uppercase(Locale.getDefault()))
            if (jenisIcon != null && jenisIcon.isNotEmpty()) {
                // Using the fragment with GlideApp ties image loads to the fragment's lifecycle.
                GlideApp.with(this@KiosPodukFragment).load(File(jenisIcon)).fitCenter()
                    .into(holder.produkIcon)
            } else {
                GlideApp.with(this@KiosPodukFragment).load(R.drawable.ic_ship).fitCenter()
                    .into(holder.produkIcon)
            }
            holder.jenisNama.text = produk.kodeProduk.uppercase(Locale.getDefault())
            // Tapping the name area opens the edit dialog, and the delete icon asks for
            // confirmation first.
            holder.produkNamaLay.setOnClickListener {
                editProdukDialog(produk)
            }
            holder.produkHapus.setOnClickListener {
                deleteData(produk)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    companion object {
        /**
         * Tag used for the lifecycle log lines.
         */
        private const val TAG = "KiosPodukFragment"
    }
}
