package com.zalsato.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.AdapterHistoryBinding
import com.zalsato.databinding.FragmentHistoryBinding
import com.zalsato.extra.Boom
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerItem
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

class FragmentHistory : BaseFragment(), TextWatcher {

    //HISTORY
    val historyList: MutableList<IconSpinnerItem> = mutableListOf(
        IconSpinnerItem(null, "")
    )

    private fun historySpListener() {
        binding.historySp.setOnSpinnerItemSelectedListener<IconSpinnerItem> { oldIndex, oldItem, newIndex, newItem ->
            val spItem = newItem.text.toString()
            setHistoryItem(spItem)
            dbHandler = DbHistory.getDb(requireContext())
            val list = dbHandler!!.daoHistory().getAllHistoryByCond(spItem)
            if (list.isNotEmpty()) {
                binding.noData.visibility = View.GONE
                binding.rvHistory.visibility = View.VISIBLE
                // A non-empty result builds a fresh adapter; an empty one reuses the current
                // adapter with the empty list.
                adapter = HistoryAdapter()
                adapter.setList(list)
                binding.rvHistory.adapter = adapter
                // setAdapters fills backgroundColors, which bind reads for every row.
                adapter.setAdapters()
                adapter.notifyDataSetChanged()
            } else {
                binding.rvHistory.visibility = View.GONE
                binding.noData.visibility = View.VISIBLE
                adapter.setList(list)
                adapter.setAdapters()
            }
        }
    }
    //END HISTORY

    private lateinit var binding: FragmentHistoryBinding
    private lateinit var ct: Context
    private lateinit var adapter: HistoryAdapter
    private val list: List<DataHistory> = ArrayList()
    var sele = 0
    /**
     * Groups thousands and drops any fraction.
     */
    var decimalFormat = DecimalFormat("#,###,###,###,###")

    /**
     * Clears the selection counter and its label.
     */
    fun reset() {
        sele = 0
        binding.selectTv.text = " $sele"
    }

    private fun showDialogHistory(dataHistory: DataHistory?) {
        // Both the row and its dialog text must be non-null here.
        val dialogText = dataHistory!!.dialogText
        DialogHelper.setContext(ct)
        DialogHelper.showDialogHistory(dialogText!!)
    }

    inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>(), Filterable {
        private lateinit var list: List<DataHistory>
        var mSearchText = ""
        private lateinit var backgroundColors: IntArray

        init {
            setHasStableIds(true)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setList(list: List<DataHistory>) {
            this.list = list
            notifyDataSetChanged()
        }

        /**
         * Ids are positions, so an id only stays stable while the list is unchanged.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                override fun performFiltering(p0: CharSequence?): FilterResults {
                    val query = p0.toString()
                    val filteredList: MutableList<DataHistory> = java.util.ArrayList()
                    val results: Filter.FilterResults
                    dbHandler = DbHistory.getDb(requireContext())
                    // Filtering always starts from a fresh database read for the current spinner
                    // text, not from the rows on screen.
                    var mList = dbHandler!!.daoHistory().getAllHistoryByCond(binding.historySp.text.toString())
                    // An empty query reloads the rows for the spinner item at position 0 instead
                    // of the current choice.
                    if (query.isEmpty()) {
                        mList = dbHandler!!.daoHistory().getAllHistoryByCond(
                            binding.historySp.getItemAtPosition(0).toString()
                        )
                    } else {
                        for (data: DataHistory in mList) {
                            if ((data.kode!!.lowercase(Locale.ROOT).contains(query))
                                || data.tgl!!.lowercase(Locale.ROOT).contains(query)
                                || (data.nomor!!.lowercase(Locale.ROOT).contains(query))
                                || (data.status!!.lowercase(Locale.ROOT).contains(query))
                                || data.sn!!.lowercase(Locale.ROOT).contains(query)
                                || data.mutasi!!.lowercase(Locale.ROOT).contains(query)
                            ) {
                                filteredList.add(data)
                            }
                        }
                        mList = filteredList
                    }
                    results = FilterResults()
                    // Results get a new list, so the adapter never shares the filter's working
                    // list.
                    results.values = ArrayList(mList)
                    // The query is kept so that bind can highlight matches; an empty query
                    // switches bind back to plain text.
                    mSearchText = query.lowercase(Locale.getDefault())
                    return results
                }

                override fun publishResults(p0: CharSequence, p1: FilterResults?) {
                    list = p1!!.values as List<DataHistory>
                    notifyDataSetChanged()
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setAdapters() {
            backgroundColors = intArrayOf(
                ContextCompat.getColor(ct, R.color.lightGrey),
                ContextCompat.getColor(ct, R.color.white)
            )
            notifyDataSetChanged()
        }

        inner class HistoryHolder(private val holder: AdapterHistoryBinding) :
            RecyclerView.ViewHolder(holder.root) {
            @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
            fun bind(dataHistory: DataHistory, context: Context, id: Int) {
                val tgl = dataHistory.tgl
                val kode = dataHistory.kode
                var nomor = dataHistory.nomor
                // An empty nomor shows the sn value in its place.
                nomor = if (nomor!!.isEmpty()) dataHistory.sn else nomor
                val status = dataHistory.status
                val sn = dataHistory.sn
                holder.txtTgl.text = tgl

                // Holders are recycled, so without a search any expansion left by an earlier
                // highlight is collapsed and all texts are reset.
                if (mSearchText.isEmpty()) {
                    if (holder.expand.isExpanded) {
                        holder.expand.collapse()
                    }
                    holder.txtName.text = kode
                    holder.txtTujuan.text = nomor
                    holder.txtStatus.text = status
                    holder.txtKet.text = sn
                }

                // The row colour alternates by position: even positions use lightGrey and odd ones
                // use white. setAdapters must have run first, or backgroundColors is still
                // uninitialised.
                val bg = backgroundColors[id % 2]

                //Filtering
                if (mSearchText.isNotEmpty()) {
                    val k1 = kode!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    // The span end is the start plus the query length, e.g. kode "PULSA10" with
                    // search "sa" gives k1 = 3 and k2 = 5.
                    val k2 = k1 + mSearchText.length
                    val n1 = nomor!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val n2 = n1 + mSearchText.length
                    val s1 = status!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val s2 = s1 + mSearchText.length
                    val sn1 = sn!!.lowercase(Locale.ROOT).indexOf(mSearchText.lowercase(Locale.ROOT))
                    val sn2 = sn1 + mSearchText.length

                    if (k1 != -1) {
                        val kodeHi = SpannableString(kode)
                        // One empty state set in the ColorStateList matches every state, so the
                        // match is always blue; size -1 keeps the text size.
                        kodeHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), k1, k2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtName.text = kodeHi
                    } else holder.txtName.text = kode

                    if (n1 != -1) {
                        val nomorHi = SpannableString(nomor)
                        nomorHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), n1, n2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtTujuan.text = nomorHi
                    } else holder.txtTujuan.text = nomor

                    if (s1 != -1) {
                        val statusHi = SpannableString(status)
                        statusHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), s1, s2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtStatus.text = statusHi
                    } else holder.txtStatus.text = status

                    if (sn1 != -1) {
                        val snHi = SpannableString(sn)
                        snHi.setSpan(
                            TextAppearanceSpan(
                                null,
                                Typeface.BOLD,
                                -1,
                                ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ),
                                null
                            ), sn1, sn2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.txtKet.text = snHi
                    } else holder.txtKet.text = sn

                    // The row expands only when sn contains the search text, so a match there is
                    // visible without tapping.
                    if (sn.lowercase(Locale.ROOT).contains(mSearchText)) {
                        holder.expand.expand()
                    } else {
                        if (holder.expand.isExpanded) {
                            holder.expand.collapse()
                        }
                    }
                }

                //Harga
                if (dataHistory.harga!!.contains("/")) {
                    try {
                        val harga = dataHistory.harga!!.split("/".toRegex()).toTypedArray()
                        // Commas, dots and spaces are stripped before parsing; if nothing is left,
                        // a dash is shown instead of an amount.
                        if ((harga[0].replace("[,. ]".toRegex(), "")).isEmpty()) holder.txtHarga.text =
                            "-" else holder.txtHarga.text = "Rp." + decimalFormat.format(
                            harga[0].replace("[,. ]".toRegex(), "").toLong()
                        )
                        if ((harga[1].replace("[,. ]".toRegex(), "")).isEmpty()) holder.txtSaldo.text =
                            "-" else holder.txtSaldo.text = "Rp." + decimalFormat.format(
                            harga[1].replace("[,. ]".toRegex(), "").toLong()
                        )
                    } catch (e: Exception) {
                        AppLog.d(e.toString())
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                } else {
                    try {
                        if ((dataHistory.harga!!.replace("[,. ]".toRegex(), "")).isEmpty()) holder.txtHarga.text =
                            "-" else holder.txtHarga.text = "Rp." + decimalFormat.format(
                            dataHistory.harga!!.replace("[,. ]".toRegex(), "").toLong()
                        )
                        // Without a slash there is no stored balance, so the current one from
                        // Util.getSaldo() is shown.
                        holder.txtSaldo.text = Util.getSaldo()!!
                    } catch (e: Exception) {
                        holder.txtHarga.text = "-"
                        holder.txtSaldo.text = Util.getSaldo()!!
                    }
                }

                //Status
                val color = when (dataHistory.status) {
                    "SUKSES" -> ContextCompat.getColor(context, R.color.green_bg_light)
                    "GAGAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                    "TRANSFER" -> ContextCompat.getColor(context, R.color.blue_bg_light)
                    "MENUNGGU" -> ContextCompat.getColor(context, R.color.blue_grey_bg_light)
                    "DEPOSIT" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                    "TIKET" -> ContextCompat.getColor(context, R.color.purple_bg_light)
                    "TIKET BATAL" -> ContextCompat.getColor(context, R.color.red_bg_light)
                    "SELECTED" -> ContextCompat.getColor(context, R.color.orange_inactive)
                    else -> ContextCompat.getColor(context, R.color.orange_bg_light)
                }
                holder.txtStatus.setBackgroundColor(color)

                if (dataHistory.status == "SELECTED") {
                    holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                } else {
                    holder.historyCv.setBackgroundResource(bg)
                }
                holder.historyCv.setOnLongClickListener {
                    // A long press only starts selection mode when nothing is selected yet; once
                    // sele is above zero, plain clicks toggle rows instead.
                    if (sele == 0 && dataHistory.status != "SELECTED") {
                        holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                        // Marking a row overwrites its status with SELECTED in memory, which
                        // drives both the orange card and the status colour on the next bind.
                        dataHistory.status = "SELECTED"
                        sele++
                        binding.selectTv.text = " $sele"
                        binding.selectLay.visibility = View.VISIBLE
                        binding.titleLay.visibility = View.GONE
                        // Rebinding the row applies the SELECTED status colour set above.
                        this@HistoryAdapter.notifyItemChanged(id)
                    }
                    true
                }
                holder.historyCv.setOnClickListener {
                    if (sele > 0) {
                        if (dataHistory.status == "SELECTED") {
                            holder.historyCv.setBackgroundResource(bg)
                            val dataId = dataHistory.id
                            for (dataHis: DataHistory in dbHandler!!.daoHistory().getAllHistory()
                            ) {
                                if (dataHis.id == dataId) dataHistory.status = dataHis.status
                            }
                            sele--
                        } else {
                            dataHistory.status = "SELECTED"
                            holder.historyCv.setBackgroundResource(R.drawable.rounded_orange_bg)
                            sele++
                        }
                        binding.selectTv.text = " $sele"
                        binding.selectLay.visibility = View.VISIBLE
                        binding.titleLay.visibility = View.GONE
                        // When the last selected row is cleared, the title bar comes back in place
                        // of the selection bar.
                        if (sele == 0) {
                            reset()
                            binding.selectLay.visibility = View.GONE
                            binding.titleLay.visibility = View.VISIBLE
                        }
                        this@HistoryAdapter.notifyItemChanged(id)
                    } else {
                        // Outside selection mode, a click re-applies the current spinner choice,
                        // re-registers the spinner listener and opens the row's dialog text.
                        val spItem = binding.historySp.selectedIndex
                        setHistoryItem(historyList[spItem].text.toString())
                        historySpListener()
                        binding.selectLay.visibility = View.GONE
                        binding.titleLay.visibility = View.VISIBLE
                        showDialogHistory(dataHistory)
                    }
                }

                Boom(holder.historyCv)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            val bind = AdapterHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HistoryHolder(bind)
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val dataHistory = list[position]
            // adapterPosition is used as the row id for the colour alternation and for
            // notifyItemChanged.
            holder.bind(dataHistory, ct, holder.adapterPosition)
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }


    companion object {
        /**
         * Shared by every instance of this fragment and reassigned on each spinner change or
         * filter.
         */
        private var dbHandler: DbHistory? = null
    }
}
