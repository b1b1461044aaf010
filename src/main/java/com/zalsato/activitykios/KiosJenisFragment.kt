/*
 * Shows the kiosk's product types in a list that can be searched by name, and lets the user add,
 * edit and delete types through dialogs, each with an optional photo icon. setAdapter loads every
 * type from dbKios into kiosJenisAll and copies it into kiosJenisList, which the inner adapter
 * draws. The search box narrows kiosJenisAll by name and hands the adapter a new list; clearing
 * the box restores the full list. choosePhotoHelper is built in onViewCreated, and its callback
 * writes the chosen path into getPhoto and shows it in jenisIconPick, which is the icon view of
 * whichever dialog opened last. The activity-result, permission and save-state callbacks are
 * passed on to that helper.
 */
package com.zalsato.activitykios

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aminography.choosephotohelper.ChoosePhotoHelper
import com.zalsato.R
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBKios
import com.zalsato.database.Kios
import com.zalsato.database.KiosJenis
import com.zalsato.databinding.FragmentKiosJenisBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.util.Locale
import java.util.Objects

@Suppress("DEPRECATION")
class KiosJenisFragment : BaseFragment(), TextWatcher {

    /**
     * The lazy value calls requireActivity on first use, so it is only valid while the fragment is
     * attached to an activity.
     */
    private val myContext: Context by lazy {
        requireActivity()
    }

    var adapter: KiosJenisAdapter? = null
    private val kiosJenisList: MutableList<KiosJenis> = ArrayList()
    /**
     * Holds the unfiltered types from the last reload; filter and resetJenis both read from it, so
     * a search always starts from the full set rather than from the current screen.
     */
    private var kiosJenisAll: MutableList<KiosJenis>? = ArrayList()
    var dbKios: DBKios? = null
    private var listEdit: MutableList<Kios> = ArrayList()
    /**
     * Path of the icon picked for the open dialog; an empty string means no photo. addProduk
     * resets it and editData seeds it with the existing icon.
     */
    private var getPhoto: String? = ""
    private var choosePhotoHelper: ChoosePhotoHelper? = null

    private var _binding: FragmentKiosJenisBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before any binding access; binding is released again in onDestroyView.
        _binding = FragmentKiosJenisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dbKios = ActivityKiosMain.DBKios
        // withState restores the helper's pending state after the fragment is recreated. A null
        // filePath from the callback is turned into "" so getPhoto is never null, and the default
        // ship icon is shown.
        choosePhotoHelper = ChoosePhotoHelper.with(this)
            .asFilePath()
            .withState(savedInstanceState)
            .alwaysShowRemoveOption(true)
            .build { filePath ->
                getPhoto = filePath ?: ""
                // The callback can run before any dialog has assigned jenisIconPick, and reading
                // an unassigned lateinit property would throw.
                if (::jenisIconPick.isInitialized) {
                    if (filePath != null) {
                        showImage(jenisIconPick, getPhoto)
                    } else {
                        showImage(jenisIconPick, R.drawable.ic_ship)
                    }
                }
            }
        clickListener()
        binding.kiosJenisRv.setHasFixedSize(true)
        binding.kiosJenisRv.layoutManager = LinearLayoutManager(myContext)
        binding.kiosJenisRv.itemAnimator = DefaultItemAnimator()
        setAdapter()
    }

    private fun clickListener() {
        binding.tambahJenis.setOnClickListener{
            addProduk()
        }
        binding.resetJenis.setOnClickListener{
            binding.searchJenis.setText("")
            resetJenis()
        }
        binding.searchJenis.addTextChangedListener(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapter(){
        try {
            kiosJenisList.clear()
            kiosJenisAll!!.clear()
            kiosJenisAll = dbKios!!.allProduk
            kiosJenisList.addAll(kiosJenisAll!!)
            adapter = KiosJenisAdapter(kiosJenisList)
            binding.kiosJenisRv.adapter = adapter
            adapter!!.notifyDataSetChanged()
            kiosJenisList.sortWith { lhs: KiosJenis, rhs: KiosJenis ->
                lhs.kode.compareTo(rhs.kode)
            }
            // The active search is applied again so that a reload after a save or in onResume
            // keeps the filter. Filtered rows follow the order of kiosJenisAll, which is not
            // sorted.
            val query = binding.searchJenis.text?.toString().orEmpty()
            if (query.isNotEmpty()) {
                filter(query)
            }
        } catch (e: Exception) {
            Toast.makeText(myContext, "Error $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Loads an image file from a path; a null path or view throws before Glide is called.
     */
    private fun showImage(imageView: ImageView?, photo: String?) {
        GlideApp.with(this)
            .load(File(photo!!))
            .fitCenter()
            .into(imageView!!)
    }

    /**
     * Overload for a drawable resource id, used for the default icon.
     */
    private fun showImage(imageView: ImageView?, photo: Int?) {
        GlideApp.with(this)
            .load(photo!!)
            .fitCenter()
            .into(imageView!!)
    }

    private fun addProduk() {
        // Cleared so that a photo picked in an earlier dialog is not saved with the new type.
        getPhoto = ""
        val dialogBuilder = AlertDialog.Builder(requireContext()).create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_kios_jenis, null)
        val window: Window = dialogBuilder.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilder.setView(dialogView)
        val inCode: TextInputEditText = dialogView.findViewById(R.id.kode)
        val inName: TextInputEditText = dialogView.findViewById(R.id.nama)
        val btnSimpan: MaterialButton = dialogView.findViewById(R.id.simpan)
        val btnBatal: MaterialButton = dialogView.findViewById(R.id.batal)
        // Pointing the shared field at this dialog's view lets the photo callback update the icon
        // inside it.
        jenisIconPick = dialogView.findViewById(R.id.jenisIconPick)
        jenisIconPick.setOnClickListener{
            choosePhotoHelper!!.showChooser()
        }

        btnSimpan.setOnClickListener{
            // Code and name are stored in upper case using Locale.ROOT, so "kp" becomes "KP" on
            // any device locale.
            val jKode = Objects.requireNonNull(inCode.editableText).toString().uppercase(Locale.ROOT)
            val jNama = Objects.requireNonNull(inName.editableText).toString().uppercase(Locale.ROOT)
            if (TextUtils.isEmpty(jKode)){
                inCode.error = "empty"
                return@setOnClickListener
            }else if (TextUtils.isEmpty(jNama)){
                inName.error = "empty"
                return@setOnClickListener
            } else {
                try {
                    // Any insert failure is reported to the user as a duplicate code. The dialog
                    // stays open so the input can be corrected.
                    dbKios!!.insertProduk(jKode,jNama, getPhoto!!)
                } catch (e: Exception) {
                    inCode.error = "error"
                    MyToast.show("SIMPAN GAGAL\nKode ada yang sama")
                    return@setOnClickListener
                }
                // The list is reloaded before the dialog closes, so the new type shows at once.
                setAdapter()
                inCode.editableText.clear()
                inName.editableText.clear()
                dialogBuilder.dismiss()
            }
        }
        btnBatal.setOnClickListener{
            dialogBuilder.dismiss()
        }
        dialogBuilder.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the chooser result on so the helper can call its build callback with the file
        // path.
        choosePhotoHelper!!.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        choosePhotoHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        choosePhotoHelper!!.onSaveInstanceState(outState)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int,) {}

    /**
     * An empty box hides the reset button and restores the full list. A non-empty box is handled
     * in afterTextChanged.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()){
            binding.resetJenis.visibility = View.GONE
            resetJenis()
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Filters on every change. For example, typing "ka" with names "KAPAL" and "BUKU" leaves
        // only "KAPAL".
        if (editable.isNotEmpty()) {
            filter(editable.toString())
            binding.resetJenis.visibility = View.VISIBLE
        }

    }

    /**
     * The adapter is handed filterList itself, and kiosJenisList is refilled to match it, so both
     * hold the same rows after the call.
     */
    private fun filter(query: String) {
        val filterList: MutableList<KiosJenis> = ArrayList()
        for (jenis in kiosJenisAll!!){
            if (containsKeyword(jenis.nama, query)) {
                filterList.add(jenis)
            }
        }
        adapter!!.setFilter(filterList)
        kiosJenisList.clear()
        kiosJenisList.addAll(filterList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetJenis() {
        if (kiosJenisAll != null) {
            kiosJenisList.clear()
            kiosJenisList.addAll(kiosJenisAll!!)
            adapter!!.setFilter(kiosJenisList)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Case-insensitive substring test. An empty query matches every name.
     */
    private fun containsKeyword(line: String, items: String): Boolean {
        return line.lowercase(Locale.ROOT).contains(items.lowercase(Locale.ROOT))
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the database each time the fragment returns to the foreground.
        setAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun editData(kiosJenis: KiosJenis) {
        val oKode = kiosJenis.kode
        val oNama = kiosJenis.nama
        val oPhoto = kiosJenis.icon
        getPhoto = oPhoto
        val dialogBuilder = AlertDialog.Builder(myContext).create()
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_kios_jenis, null)
        val window: Window = dialogBuilder.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilder.setView(dialogView)
        val inCode: TextInputEditText = dialogView.findViewById(R.id.kode)
        val inName: TextInputEditText = dialogView.findViewById(R.id.nama)
        val btnEdit: MaterialButton = dialogView.findViewById(R.id.simpan)
        val btnBatal: MaterialButton = dialogView.findViewById(R.id.batal)
        jenisIconPick = dialogView.findViewById(R.id.jenisIconPick)
        inCode.setText(oKode)
        inName.setText(oNama)
        try {
            // An empty icon string shows the default drawable. Any error while loading the image
            // is caught, so the dialog still opens.
            if (oPhoto.isNotEmpty()) {
                showImage(jenisIconPick, getPhoto)
            } else {
                showImage(jenisIconPick, R.drawable.ic_ship)
            }
        } catch (e: Exception){
            e.stackTrace
        }

        jenisIconPick.setOnClickListener{
            choosePhotoHelper!!.showChooser()
        }

        btnEdit.setOnClickListener{
            val jKode = Objects.requireNonNull(inCode.editableText).toString()
            val jNama = Objects.requireNonNull(inName.editableText).toString()
            if (TextUtils.isEmpty(jKode)){
                inCode.error = "empty"
                return@setOnClickListener
            }else if (TextUtils.isEmpty(jNama)){
                inName.error = "empty"
                return@setOnClickListener
            } else {
                try {
                    var nCode: String
                    //get data listEdit
                    listEdit.clear()
                    // Products reference their type by name, not by id, so once the type itself is
                    // updated every product under the old name is rewritten to the new name.
                    dbKios!!.updateProduk(kiosJenis.id, jKode, jNama, getPhoto!!)
                    // Items are looked up by the old name and each is rewritten with jNama. A code
                    // containing "-" keeps only the part after the first dash: "KPL-001" becomes
                    // "001", and "A-B-C" becomes "B".
                    listEdit = dbKios!!.getKiosbyJenis(oNama)
                    if (listEdit.isNotEmpty()) {
                        for (data: Kios in listEdit) {
                            nCode = data.kode
                            if (nCode.contains("-")) {
                                nCode = nCode.split("-".toRegex()).toTypedArray()[1]
                            }
                            dbKios!!.updateKios(
                                data.id,
                                nCode,
                                data.nama,
                                jNama,
                                data.harga,
                                data.satuan,
                                data.jumlah,
                                data.beli
                            )
                            Log.d(
                                "updateKios",
                                data.id.toString() + "/" + nCode + "/" + data.nama + "/" + jNama + "/" + data.harga + "/" + data.satuan
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while saving keeps the dialog open and shows the exception text.
                    MyToast.show("SIMPAN GAGAL\n$e")
                    return@setOnClickListener
                }

                setAdapter()
                inCode.editableText.clear()
                inName.editableText.clear()
                dialogBuilder.dismiss()
            }
        }
        btnBatal.setOnClickListener{
            dialogBuilder.dismiss()
        }
        dialogBuilder.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteData(jenis: KiosJenis){
        listEdit.clear()
        listEdit = dbKios!!.getKiosbyJenis(jenis.nama)
        if (listEdit.isEmpty()){
            deleteDialog(jenis)
        } else {
            MyToast.show("HAPUS GAGAL\nDATA MASIH DIPAKAI DI PRODUK")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteDialog(kiosJenis: KiosJenis){
        val builder = AlertDialog.Builder(myContext)
        builder.setMessage("Yakin Menghapus Data?")
        builder.setPositiveButton("Ya") { dialog, _ ->
            try {
                // The row is deleted by id, and then setAdapter reloads the list from the
                // database.
                dbKios!!.deleteProduk(kiosJenis.id)
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                MyToast.show("HAPUS GAGAL")
                return@setPositiveButton
            }
            setAdapter()
            dialog.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Set each time a dialog opens and read by the photo callback, which checks isInitialized
     * first.
     */
    private lateinit var jenisIconPick: ImageView

    /**
     * An inner class so that rows can call the fragment's showImage, editData and deleteData.
     * setFilter replaces list and redraws every row.
     */
    inner class KiosJenisAdapter(var list: List<KiosJenis>) : RecyclerView.Adapter<KiosJenisAdapter.KiosJenisHolder>() {

        inner class KiosJenisHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val jenisKode: TextView = itemView.findViewById(R.id.jenisKode)
            val jenisNama: TextView = itemView.findViewById(R.id.jenisNama)
            val jenishapus: TextView = itemView.findViewById(R.id.jenishapus)
            var jenisIcon: ImageView = itemView.findViewById(R.id.jenisIcon)
            var jenisLay: LinearLayout = itemView.findViewById(R.id.jenisLay)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setFilter(filterList: List<KiosJenis>) {
            list = filterList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KiosJenisHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_kios_jenis, parent, false)
            return KiosJenisHolder(v)
        }

        override fun onBindViewHolder(holder: KiosJenisHolder, position: Int) {

            // Code and name are shown in upper case whatever case they were stored in. The click
            // listeners capture the item bound at this position, so an edit or delete acts on that
            // type even after the list is filtered.
            val jenis = list[position]
            holder.jenisKode.text = jenis.kode.uppercase(Locale.ROOT)
            holder.jenisNama.text = jenis.nama.uppercase(Locale.ROOT)
            val photo: String
            photo = jenis.icon
            if (photo.isNotEmpty()) {
                showImage(holder.jenisIcon, photo)
            } else {
                showImage(holder.jenisIcon, R.drawable.ic_ship)
            }
            holder.jenisLay.setOnClickListener{
                editData(jenis)
            }
            holder.jenishapus.setOnClickListener{
                deleteData(jenis)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

}
