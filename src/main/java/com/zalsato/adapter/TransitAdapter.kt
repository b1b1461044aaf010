/*
 * Lists ActivityTransit.Model entries, each with a name and an icon, in a RecyclerView filtered by
 * name. items is fixed at construction. The Filter from getFilter selects matches on a worker
 * thread, and publishResults stores them in itemsFilter, which alone drives counts and binding, so
 * no row shows until a filter pass runs. Each holder takes its colors from Setup when it is
 * created and picks a row backdrop by whether the stored background color is dark. Clicks report
 * the row's position in the filtered list, together with its model, to the listener set
 * beforehand.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.activity.ActivityTransit
import com.zalsato.databinding.AdapterTransitBinding
import com.zalsato.extra.Boom
import com.zalsato.utils.Setup
import java.util.Locale

class TransitAdapter(
    private val context: Context,
    private val items: List<ActivityTransit.Model>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows currently shown; the list starts empty and is replaced whole by each filter result.
     */
    private var itemsFilter: List<ActivityTransit.Model> = ArrayList()

    // Each TransitAdapter instance keeps its own listener.
    private var mListener: OnRecycleClickListener? = null

    interface OnRecycleClickListener {
        fun onItemClicked(position: Int, item: ActivityTransit.Model)
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    inner class ItemViewHolder(val binding: AdapterTransitBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Colors are read once per holder at creation, so a style change reaches only holders
            // created after it.
            val style = Setup.getStyleColor(context)
            val backColor = style.back_color
            val transitTitle = Setup.getIklan(context).iklanColor!!
            binding.nama.setTextColor(Color.parseColor(transitTitle))
            binding.next.setColorFilter(
                Color.parseColor(transitTitle),
                PorterDuff.Mode.MULTIPLY)
            // The stored back color has no leading hash, so one is added before parsing. A light
            // background gets the black translucent row color and a dark one the white, so rows
            // stay visible against either.
            if (!isDark(Color.parseColor("#$backColor"))) {
                binding.list.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent20))
            } else {
                binding.list.setBackgroundColor(ContextCompat.getColor(context, R.color.white_transparent2))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AdapterTransitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val item = itemsFilter[position]
        itemViewHolder.binding.nama.text = item.nama
        // A nonzero drawable resource id wins over iconUrl. With neither, nothing is loaded and
        // the image keeps whatever the holder showed before.
        if (item.icon != 0) {
            GlideApp.with(context)
                .load(item.icon)
                .fitCenter()
                .into(itemViewHolder.binding.icons)
        } else if (item.iconUrl != null) {
            GlideApp.with(context)
                .load(item.iconUrl)
                .fitCenter()
                .into(itemViewHolder.binding.icons)
        }
        itemViewHolder.binding.list.setOnClickListener {
            // position is the index in itemsFilter at bind time, not the index in items.
            mListener!!.onItemClicked(position, item)
        }
        Boom(itemViewHolder.binding.list)
    }

    override fun getItemCount(): Int {
        return itemsFilter.size
    }

    // Perceived luminance: darker than half means a dark color
    private fun isDark(color: Int): Boolean {
        // Weights red, green and blue by 0.299, 0.587 and 0.114. White gives a darkness of 0. Grey
        // 128,128,128 gives about 0.498 and is not dark, while grey 127,127,127 gives about 0.502
        // and is dark. Pure red gives 0.701.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness > 0.5
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterResults = FilterResults()
                // Computed into a local here, on the filter's worker thread; publishResults assigns
                // itemsFilter on the main thread.
                val filtered = if (constraint.isEmpty()) items
                else {
                    // An empty query keeps every item. Otherwise names are matched
                    // case-insensitively as substrings using Locale.ROOT, so "bus" matches "City
                    // Bus".
                    items.filter { x ->
                        x.nama.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(
                                Locale.ROOT))
                    }
                }
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Rebuilds a typed list from the untyped result, keeping only the
                // ActivityTransit.Model entries held in an ArrayList.
                itemsFilter = objToArrayList(filterResults.values)
                notifyDataSetChanged()
            }

            private fun objToArrayList(obj: Any?): List<ActivityTransit.Model> {
                val dataVals = ArrayList<ActivityTransit.Model>()
                if (obj is ArrayList<*>) {
                    for (o in obj) {
                        if (o is ActivityTransit.Model) {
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
        // Every position is its own view type, so holders, with the colors set in their init, are
        // reused only for the same position.
        return position
    }

}
