package com.zalsato.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import java.util.Locale

/**
 * Suggestions of numbers sent to before, for an AutoCompleteTextView: every number that contains
 * the typed text, whatever its position.
 */
class RiwayatKontakAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    items: List<String?>
) : ArrayAdapter<String>(context, resource, textViewResourceId, items.filterNotNull()) {
    private val allItems: List<String> = items.filterNotNull()

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val key = constraint?.toString()?.lowercase(Locale.ROOT).orEmpty()
            val found = if (key.isEmpty()) allItems else allItems.filter { it.lowercase(Locale.ROOT).contains(key) }
            val results = FilterResults()
            results.values = found
            results.count = found.size
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            addAll((results?.values as? List<String>).orEmpty())
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue?.toString().orEmpty()
    }

    override fun getFilter(): Filter = filter
}
