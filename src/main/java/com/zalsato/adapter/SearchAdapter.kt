/*
 * Shows messages that match a typed query in a RecyclerView. The full list lives in item, which is
 * set by the constructor or by insertData. The Filter from getFilter scans that list on a worker
 * thread, and publishResults swaps the matches into itemFilter, which alone backs the row count
 * and binding. itemFilter starts empty, so no row shows until a filter pass runs. bind hands each
 * holder the listener held at that moment, so set it before rows are bound.
 */
package com.zalsato.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.MyApplication
import com.zalsato.R
import com.zalsato.base.MyMessage
import com.zalsato.databinding.AdapterListSearchBinding
import com.zalsato.utils.Util
import java.text.SimpleDateFormat
import java.util.Locale

class SearchAdapter(private var item: ArrayList<MyMessage>) : RecyclerView.Adapter<SearchAdapter.SearchHolder>(), Filterable {

    /**
     * Matches from the last filter pass; getItemCount and onBindViewHolder read only this list,
     * never item.
     */
    private var itemFilter = ArrayList<MyMessage>()

    fun interface OnRecycleClickListener {
        fun onItemClicked(info: MyMessage)
    }

    /**
     * Held per instance, so each SearchAdapter keeps its own listener.
     */
    private var mListener: OnRecycleClickListener? = null

    companion object {
        /**
         * One formatter is shared by every adapter instance. The pattern gives a two-digit day,
         * month and year split by slashes, and Locale.US keeps the output the same whatever the
         * device locale.
         */
        private var dateFormat = SimpleDateFormat("dd/MM/yy", Locale.US)
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    fun insertData(info1: ArrayList<MyMessage>) {
        // Replaces the list held until now without emptying it. The shown rows stay as last
        // filtered until the filter runs again.
        item = info1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val view = AdapterListSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchHolder(view)
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val info = itemFilter[position]
        holder.bind(info, mListener)
    }

    override fun getItemCount(): Int {
        return itemFilter.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results = FilterResults()
                val filter = ArrayList<MyMessage>()
                // An empty query yields no matches at all, so clearing the search box empties the
                // list rather than showing every message.
                if (constraint.isEmpty()) {
                    filter.clear()
                } else {
                    for (x in item) {
                        // This is a case-insensitive substring match, with both sides lowercased
                        // using Locale.ROOT. A query "HeL" matches the text "hello", and the
                        // result does not depend on the device language.
                        if (x.text!!.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))) {
                            filter.add(x)
                        }
                    }
                }
                results.values = filter
                return results
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the main thread; the worker's untyped result is turned back into a typed
                // list before it replaces itemFilter.
                itemFilter = objToArrayList(filterResults.values)
                notifyDataSetChanged()
            }

            private fun objToArrayList(obj: Any?): ArrayList<MyMessage> {
                val dataVals = ArrayList<MyMessage>()
                // Keeps only the MyMessage entries of an ArrayList; any other value leaves the
                // result empty, so no rows show.
                if (obj is ArrayList<*>) {
                    for (o in obj) {
                        if (o is MyMessage) {
                            dataVals.add(o)
                        }
                    }
                }
                return ArrayList(dataVals)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is reported as its own view type, so RecyclerView reuses a holder only for
        // the row at that same position.
        return position
    }

    class SearchHolder(view: AdapterListSearchBinding) : RecyclerView.ViewHolder(view.root) {

        private val holder: AdapterListSearchBinding

        init {
            holder = view
        }

        fun bind(info1: MyMessage, mListener: OnRecycleClickListener?) {
            // A user id of "0" shows the name from Util.getNama with a tinted person icon; any
            // other id shows the app name and the launcher icon.
            val nama = if (info1.user!!.id == "0") {
                Util.getNama()
            } else {
                MyApplication.context.resources.getString(R.string.app_name)
            }
            if (info1.user!!.id == "0") {
                holder.head.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, R.drawable.person))
                holder.head.setColorFilter(
                    ContextCompat.getColor(MyApplication.context, R.color.md_blue_grey_800),
                    PorterDuff.Mode.MULTIPLY)
            } else {
                holder.head.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, R.drawable.ic_launcher))
                // Holders are rebound, so the tint that a "0" row left on the image is removed
                // here.
                holder.head.clearColorFilter()
            }
            holder.txtNama.text = nama
            holder.txtPesan.text = info1.text
            holder.txtTgl.text = dateFormat.format(info1.createdAt)
            // The listener is the one passed at bind time; a listener set later reaches only rows
            // bound after it.
            holder.rlSearch.setOnClickListener {
                mListener!!.onItemClicked(info1)
            }
        }

    }

}
