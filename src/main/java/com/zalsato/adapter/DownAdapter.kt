/*
 * Lists Downline records and lets them be narrowed by a text filter. cekdowns holds the full
 * source list and cekdownsFilter holds the rows actually shown. getFilter reads the first and
 * publishes into the second, while setFilter resets both to the same new list. Each row shows
 * kode, nama, saldo and an optional ket line, with saldo coloured from the theme setup. A tap
 * hands the Downline to the registered listener unless its nama is "N/A".
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.database.Downline
import com.zalsato.databinding.AdapterListDownBinding
import com.zalsato.extra.Boom
import com.zalsato.utils.Setup
import java.util.Locale

class DownAdapter(context: Context, cekdowns: List<Downline>) :
    RecyclerView.Adapter<DownAdapter.ViewHolder>(), Filterable {
    /**
     * Full unfiltered list. Filtering always starts from this list, not from the rows currently
     * shown.
     */
    private var cekdowns: List<Downline> = cekdowns
    private var cekdownsFilter: List<Downline> = cekdowns
    private val myContext: Context = context
    private var mListener: OnRecycleClickListener? = null
    /**
     * Despite the name, this replaces the data and drops any text filter applied earlier, until
     * getFilter runs again.
     */
    open fun setFilter(cekdownss: List<Downline>) {
        cekdowns = cekdownss
        cekdownsFilter = cekdownss
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results = FilterResults()
                val listFilter = ArrayList<Downline>()
                // An empty query copies the whole list, so clearing the search text restores every
                // row.
                if (constraint.length == 0) {
                    listFilter.addAll(cekdowns)
                } else {
                    for (o in cekdowns) {
                        // Matching is a case-insensitive substring test on nama or kode using
                        // Locale.ROOT. For example, the query "ab" matches nama "Abdi" because
                        // "abdi" contains "ab".
                        if (o.nama.lowercase(Locale.ROOT)
                                .contains(constraint.toString().lowercase(Locale.ROOT)) ||
                            o.kode.lowercase(Locale.ROOT)
                                .contains(constraint.toString().lowercase(Locale.ROOT))
                        ) {
                            listFilter.add(o)
                        }
                    }
                }
                results.values = listFilter
                return results
            }

            /**
             * Rebuilds a typed list from the untyped FilterResults.values, keeping only Downline
             * elements. Anything that is not an ArrayList yields an empty list.
             */
            private fun objToArrayList(obj: Any?): ArrayList<Downline> {
                return if (obj is ArrayList<*>) {
                    val arrayList: MutableCollection<Downline> = ArrayList()
                    for (`object` in obj) {
                        if (`object` is Downline) {
                            arrayList.add(`object`)
                        }
                    }
                    ArrayList(arrayList)
                } else ArrayList()
            }

            /**
             * Android calls this on the main thread after performFiltering, so the shown list is
             * swapped and redrawn there.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                cekdownsFilter = objToArrayList(filterResults.values)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The listener is held by this adapter instance.
     */
    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterListDownBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cekdownsFilter[position], mListener, myContext)
    }

    override fun getItemCount(): Int {
        return cekdownsFilter.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ViewHolder(private val binding: AdapterListDownBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(downline: Downline, mListener: OnRecycleClickListener?, context: Context) {
            val theme_color = Setup.getStyleColor(context).theme_color
            binding.txtKode.text = downline.kode
            binding.txtNama.text = downline.nama
            binding.txtSaldo.text = downline.saldo
            // Calling toString on a null ket gives the text "null", which the next check replaces
            // with an empty string.
            var txtKet: String? = downline.ket.toString()
            if (downline.ket == null || downline.ket!!.isEmpty()) {
                txtKet = ""
            }
            binding.txtKet.text = txtKet
            // The detail area is expanded only when ket has text.
            if(txtKet!!.isNotEmpty()) binding.expand.expand()
            // Background and text colours are set on every bind so that a rebound row does not
            // keep earlier styling.
            binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
            binding.txtKode.setTextColor(ContextCompat.getColor(context, R.color.black))
            binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.black))
            // theme_color is expected to be hex digits without the leading hash, such as "FF0000".
            // Color.parseColor throws IllegalArgumentException on text it cannot parse.
            binding.txtSaldo.setTextColor(Color.parseColor("#$theme_color"))
            binding.rlProduk.setOnClickListener {
                // Rows whose nama is exactly "N/A" ignore taps. Other rows need a listener already
                // set, since it is dereferenced with !!.
                if (downline.nama != "N/A") mListener!!.onItemClicked(downline)
            }
            Boom(binding.rlProduk)
        }

    }

    interface OnRecycleClickListener {
        fun onItemClicked(downline: Downline?)
    }

    companion object {
    }
}
