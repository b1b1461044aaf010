/*
 * Filters the history adapter's records by a search text and hands the result back to the adapter.
 * performFiltering lowercases the query, stores it on the adapter, and keeps each record whose
 * number, code, status or serial contains it; an empty query passes the adapter's full list
 * through. publishResults turns the result into a DataHistory list, sets it as the adapter's
 * filtered list and tells the adapter to redraw.
 */
package com.zalsato.fragment

import android.widget.Filter
import com.zalsato.database.DataHistory
import com.kantek.xmppsdk.utils.AppLog
import java.util.Locale

class HistoryAdapterFilter(private val adapter: FragmentHistory.HistoryAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        val results = FilterResults()
        val filteredList = ArrayList<DataHistory>()
        var shown: Any? = null
        adapter.mSearchText = constraint.toString().lowercase(Locale.ROOT)
        AppLog.d(adapter.mSearchText)
        if (constraint.isEmpty()) {
            shown = adapter.list
        } else {
            for (item in adapter.list) {
                val nomer = item.nomor!!.lowercase(Locale.ROOT)
                val code = item.kode!!.lowercase(Locale.ROOT)
                val stat = item.status!!.lowercase(Locale.ROOT)
                val sn = item.sn!!.lowercase(Locale.ROOT)
                // The when stops at the first field that matches, so a record is added once even
                // if several fields match; a query "08" found in both number and serial adds the
                // record once.
                when {
                    nomer.contains(constraint.toString().lowercase(Locale.ROOT)) -> filteredList.add(
                        item
                    )

                    code.contains(constraint.toString().lowercase(Locale.ROOT)) -> filteredList.add(
                        item
                    )

                    stat.contains(constraint.toString().lowercase(Locale.ROOT)) -> filteredList.add(
                        item
                    )

                    sn.contains(constraint.toString().lowercase(Locale.ROOT)) -> filteredList.add(
                        item
                    )
                }
            }
            shown = filteredList
        }
        results.values = shown
        return results
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        // Android runs this on the UI thread after performFiltering has finished on a worker
        // thread, so the adapter's shown list is only replaced here.
        adapter.listFilter = objToArrayList(filterResults.values)
        adapter.notifyDataSetChanged()
    }

    // Keeps only the DataHistory items of the filter result; anything else yields an empty list
    private fun objToArrayList(obj: Any?): ArrayList<DataHistory> {
        val myList =
            if (obj is ArrayList<*>) {
                val filteredList = ArrayList<DataHistory>()
                val myList = obj
                for (item in myList) {
                    if (item is DataHistory) {
                        filteredList.add(item)
                    }
                }

                ArrayList(filteredList)
            } else {
                ArrayList()
            }
        return myList
    }
}
