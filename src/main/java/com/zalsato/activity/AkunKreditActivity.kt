/*
 * Lists the stored customer book entries (DataBuku) in a RecyclerView, with a search box that
 * narrows them by name and dialogs to add, edit and delete entries. onCreate binds the layout,
 * keeps the DbHistory instance in a companion field and posts a delayed task that runs showData,
 * which queries all entries and builds a fresh adapter. Each successful save or delete posts the
 * same task, so the list reloads about half a second later. Search text flows through the
 * TextWatcher callbacks into the adapter's Filter, and clearing it or pressing reset restores
 * listBukuAll. Renaming a customer also rewrites that name on each matching DataUtang record, and
 * deletion is refused while such records exist.
 */
package com.zalsato.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyToast
import com.zalsato.database.DataBuku
import com.zalsato.database.DataUtang
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogDataUtangBinding
import com.zalsato.databinding.SetupKrediturBinding
import com.zalsato.utils.Setup
import com.kantek.xmppsdk.utils.AppLog

class AkunKreditActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    var back: ImageView? = null
    var remark: TextView? = null
    var mAdapter: KrediturAdapter? = null

    /**
     * The list handed to the adapter when showData builds it; reset clears and refills it from
     * listBukuAll.
     */
    private var listBuku: MutableList<DataBuku> = ArrayList()
    /**
     * Result of a second allBuku query in showData, kept unfiltered as the source that reset
     * restores.
     */
    private var listBukuAll: MutableList<DataBuku> = ArrayList()
    /**
     * Scratch result of the debt lookup made when a delete is confirmed.
     */
    private var utangList: MutableList<DataUtang> = ArrayList()
    /**
     * Scratch result of the debt lookup made when an edit is saved, used to carry the new name
     * onto each record.
     */
    private var editList: MutableList<DataUtang> = ArrayList()

    private lateinit var binding: SetupKrediturBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = SetupKrediturBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val settingsMenu = Setup.getMenu(this)
        val backgroundColor = settingsMenu.backColor
        val ivBackground: ImageView = findViewById(R.id.ivBackground)
        // Color.parseColor throws IllegalArgumentException if backColor is not a color string it
        // understands, such as "#RRGGBB".
        ivBackground.setBackgroundColor(Color.parseColor(backgroundColor))

        // Stored in the companion field that every dialog and adapter callback dereferences with
        // !!, so it must be set here before any of them run.
        dbHandler = DbHistory.getInstance(this@AkunKreditActivity)

        binding.include.listKreditur.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        binding.include.listKreditur.layoutManager = layoutManager
        binding.include.listKreditur.itemAnimator = DefaultItemAnimator()
        setListener()

        // The first load is not run directly but posted to run about 500 ms after creation.
        handler.postDelayed(task, 500)
        setBackColor()
    }

    private fun setListener() {
        binding.back.setOnClickListener(this)
        binding.include.reset.setOnClickListener(this)
        binding.add.setOnClickListener(this)
        binding.include.searchUtang.addTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reset -> {
                // Clearing the text afterwards fires onTextChanged with empty text, which calls
                // reset a second time, and afterTextChanged, which hides the reset button.
                reset()
                binding.include.searchUtang.setText("")
            }
            R.id.back -> openMain()
            R.id.add -> addDialog()
        }
    }

    private fun addDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val alertD = alertDialogBuilder.create()

        val inflater = layoutInflater
        val dialogBinding = DialogDataUtangBinding.inflate(inflater)

        alertD.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogBinding.simpan.setOnClickListener {
            var cancel = false
            var focusView: TextView? = null
            dialogBinding.tokoEt.error = null
            dialogBinding.alamatEt.error = null

            val toko: String = dialogBinding.tokoEt.text.toString()
            val alamat: String = dialogBinding.alamatEt.text.toString()

            // Both fields are checked independently so both errors can show at once; when both are
            // empty, focusView ends on alamatEt because that check runs last.
            if (TextUtils.isEmpty(toko)) {
                dialogBinding.tokoEt.error = getString(R.string.empty)
                focusView = dialogBinding.tokoEt
                cancel = true
            }

            if (TextUtils.isEmpty(alamat)) {
                dialogBinding.alamatEt.error = getString(R.string.empty)
                focusView = dialogBinding.alamatEt
                cancel = true
            }

            if (cancel) {
                // cancel is only set together with focusView, so the !! cannot fail here.
                focusView!!.requestFocus()
            } else {
                val buku = DataBuku()
                buku.nama = toko
                buku.alamat = alamat
                // Inserts the new entry, then schedules the delayed reload that rebuilds the
                // adapter from the database.
                dbHandler!!.daoBuku().insertBuku(buku)
                handler.postDelayed(task, 500)
                dialogBinding.tokoEt.setText("")
                dialogBinding.alamatEt.setText("")
                alertD.dismiss()
            }
        }

        dialogBinding.batal.setOnClickListener {
            dialogBinding.tokoEt.setText("")
            dialogBinding.alamatEt.setText("")
            alertD.dismiss()
        }
        alertD.setView(dialogBinding.root)
        alertD.show()
    }

    private fun editDialog(dataBuku: DataBuku) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val alertD = alertDialogBuilder.create()

        val inflater = layoutInflater
        val dialogBinding = DialogDataUtangBinding.inflate(inflater)

        alertD.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dialog opens prefilled with the entry's current name and address.
        dialogBinding.tokoEt.setText(dataBuku.nama)
        dialogBinding.alamatEt.setText(dataBuku.alamat)

        dialogBinding.simpan.setOnClickListener {
            var cancel = false
            var focusView: View? = null
            dialogBinding.tokoEt.error = null
            dialogBinding.alamatEt.error = null

            val toko: String = dialogBinding.tokoEt.text.toString()
            val almt: String = dialogBinding.alamatEt.text.toString()

            if (TextUtils.isEmpty(toko)) {
                dialogBinding.tokoEt.error = getString(R.string.empty)
                focusView = dialogBinding.tokoEt
                cancel = true
            }

            if (TextUtils.isEmpty(almt)) {
                dialogBinding.alamatEt.error = getString(R.string.empty)
                focusView = dialogBinding.alamatEt
                cancel = true
            }

            if (cancel) {
                focusView!!.requestFocus()
            } else {
                // Rename the customer on every debt record before updating the book entry
                editList = dbHandler!!.daoUtang().getDataByName(dataBuku.nama)
                for (utang in editList) {
                    dbHandler!!.daoUtang().updateUtang(utang.id!!, toko, utang.tgl!!, utang.kode!!, utang.nomor!!, utang.harga!!, utang.sn!!)
                }
                // The book entry is matched by id, so it takes the new name and address whatever
                // its old name was.
                dbHandler!!.daoBuku().updateBuku(dataBuku.id!!, toko, almt)
                handler.postDelayed(task, 500)
                dialogBinding.tokoEt.setText("")
                dialogBinding.alamatEt.setText("")
                alertD.dismiss()
            }
        }

        dialogBinding.batal.setOnClickListener {
            dialogBinding.tokoEt.setText("")
            dialogBinding.alamatEt.setText("")
            alertD.dismiss()
        }
        alertD.setView(dialogBinding.root)
        alertD.show()
    }

    private fun showData() {
        try {
            // listBuku and listBukuAll come from two separate allBuku calls; the adapter is built
            // over listBuku only.
            listBuku = dbHandler!!.daoBuku().allBuku
            listBukuAll = dbHandler!!.daoBuku().allBuku

            // A new adapter starts with listFilter equal to its full list, so each reload shows
            // every entry.
            mAdapter = KrediturAdapter(this, listBuku)
            binding.include.listKreditur.adapter = mAdapter
            mAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.d("listNama1=$listBuku")
        }
    }

    /**
     * Removing its own callbacks also drops other pending posts of this runnable, so posts made at
     * 0 ms and 200 ms run showData once, at about 500 ms.
     */
    private val task = object : Runnable {
        override fun run() {
            showData()
            handler.removeCallbacks(this)
        }
    }

    /**
     * Bound to the main looper, so task, and with it showData, runs on the UI thread where the
     * RecyclerView may be touched.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}

    override fun onBackPressed() {
        openMain()
    }

    private fun openMain() {
        finish()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Any non-empty text is sent to the adapter's filter; deleting the last character leaves it
     * empty and restores the full list through reset.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isNotEmpty()) {
            filter(s.toString())
        } else {
            reset()
        }
    }

    /**
     * Shows the reset button only while the search field holds text.
     */
    override fun afterTextChanged(s: Editable) {
        val strSearch: String = s.toString()
        if (strSearch.isNotEmpty()) {
            binding.include.reset.visibility = View.VISIBLE
        } else {
            binding.include.reset.visibility = View.GONE
        }
    }

    private fun filter(text: String) {
        // Until showData has run once, mAdapter is null and the query is ignored.
        mAdapter?.filter?.filter(text)
    }

    /**
     * setFilter runs first, so the adapter already points at listBukuAll when listBuku is cleared
     * and refilled.
     */
    fun reset() {
        mAdapter?.setFilter(listBukuAll)
        listBuku.clear()
        listBuku.addAll(listBukuAll)
    }

    /**
     * list is the source the filter searches, while listFilter is what getItemCount and
     * onBindViewHolder read, so positions always index the filtered list.
     */
    inner class KrediturAdapter(private val context: Context, var list: List<DataBuku>) : RecyclerView.Adapter<KrediturAdapter.KrediturHolder>(), Filterable {
        var listFilter: List<DataBuku> = list

        /**
         * Sets both lists to the same one, which ends any filtered view and shows every entry.
         */
        fun setFilter(list: List<DataBuku>) {
            this.list = list
            this.listFilter = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KrediturHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_list_kreditur, parent, false)
            return KrediturHolder(v)
        }

        override fun onBindViewHolder(holder: KrediturHolder, position: Int) {
            // Rows alternate by parity: position 0 takes orange_bg_light, position 1
            // blue_grey_bg_light, position 2 orange again.
            val colorRes = backgroundColors[position % 2]
            val color = ContextCompat.getColor(context, colorRes)
            holder.list.setCardBackgroundColor(color)

            // Reads from listFilter, so while a search is active the row shows the matching entry,
            // not the entry at that index of list.
            val bukuItem = listFilter[position]
            holder.txtName.text = bukuItem.nama
            holder.txtAlamat.text = bukuItem.alamat

            holder.btnRemove.setOnClickListener {
                val alertDialogBuilder = AlertDialog.Builder(this@AkunKreditActivity)
                alertDialogBuilder.setMessage("Yakin Menghapus Data?")
                alertDialogBuilder.setPositiveButton("Ya") { dialog, _ ->
                    utangList = dbHandler!!.daoUtang().getDataByName(bukuItem.nama)
                    // A customer can only be removed when no debt remains
                    if (utangList.isEmpty()) {
                        dbHandler!!.daoBuku().deleteBuku(bukuItem.id!!)
                        for (utang in utangList) {
                            dbHandler!!.daoUtang().deleteUtang(utang.id!!)
                        }
                        handler.postDelayed(task, 500)
                        dialog.dismiss()
                    } else {
                        MyToast.show("Hapus GAGAL\nPelanggan masih ada utang")
                    }
                }
                alertDialogBuilder.setNegativeButton("Tidak") { dialog, _ ->
                    dialog.dismiss()
                }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }

            // Tapping the row's card opens the edit dialog for the entry bound to that row.
            holder.list.setOnClickListener {
                editDialog(bukuItem)
            }
        }

        override fun getItemCount(): Int {
            return listFilter.size
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Runs off the UI thread; an empty query returns list unchanged, otherwise a
                 * case-insensitive substring match on nama, so "sa" keeps "Sari" and "Toko Asa",
                 * and entries whose nama is null drop out.
                 */
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val query = constraint?.toString().orEmpty()
                    val filtered = if (query.isEmpty()) {
                        list
                    } else {
                        list.filter { it.nama?.contains(query, ignoreCase = true) == true }
                    }
                    val results = FilterResults()
                    results.values = filtered
                    return results
                }

                @Suppress("UNCHECKED_CAST")
                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    // Runs on the UI thread; if the results are null or not a list, the full
                    // source list is shown instead.
                    listFilter = (results?.values as? List<DataBuku>) ?: list
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Looks up the row's views once from adapter_list_kreditur so binding only sets text,
         * colour and listeners.
         */
        inner class KrediturHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var btnRemove: ImageView = itemView.findViewById(R.id.btnRemove)
            val txtName: TextView = itemView.findViewById(R.id.txtName)
            val txtAlamat: TextView = itemView.findViewById(R.id.txtAlamat)
            var list: CardView = itemView.findViewById(R.id.list)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this activity and
         * overwritten by each onCreate.
         */
        private var dbHandler: DbHistory? = null
    }

    /**
     * Exactly two colours, indexed by position % 2 in onBindViewHolder.
     */
    private val backgroundColors = intArrayOf(
        R.color.orange_bg_light,
        R.color.blue_grey_bg_light
    )
}
