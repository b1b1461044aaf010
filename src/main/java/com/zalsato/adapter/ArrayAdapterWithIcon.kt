package com.zalsato.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Single-choice dialog rows with an icon left of each text; images[i] belongs to items[i].
 */
class ArrayAdapterWithIcon(context: Context, items: Array<String>, private val images: Array<Int>) :
    ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0)
        textView.compoundDrawablePadding =
            (12 * context.resources.displayMetrics.density).toInt()
        return view
    }
}
