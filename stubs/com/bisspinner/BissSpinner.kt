// Stand-in for BissSpinner (com.bisspinner): shows the chosen item and opens a list (name and optional sub-text) on tap.
package com.bisspinner

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BissSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var items: Array<out String> = emptyArray()
    private var subItems: Array<out String> = emptyArray()
    private var listener: OnItemClickListener? = null

    init {
        setOnClickListener { if (items.isNotEmpty()) showList() }
    }

    fun setItems(vararg list: String) = setItems(list, emptyArray())

    @JvmName("setItemsArray")
    fun setItems(list: Array<String>) = setItems(list, emptyArray())

    fun setItems(list: Array<out String>, subList: Array<out String>) {
        items = list
        subItems = subList
        text = ""
    }

    fun clear() { text = "" } // the choice only: the callers fill the items once

    fun select(position: Int) {
        text = items.getOrNull(position) ?: ""
    }

    fun setSelected(position: Int) = select(position)

    fun setOnItemClickListener(l: OnItemClickListener) {
        listener = l
    }

    private fun showList() {
        val rows = Array(items.size) { i ->
            val sub = subItems.getOrNull(i)
            if (sub.isNullOrEmpty()) items[i] else "${items[i]}\n$sub"
        }
        AlertDialog.Builder(context).setItems(rows) { dialog, which ->
            select(which)
            dialog.dismiss()
            listener?.onItemClick(which)
        }.show()
    }
}
