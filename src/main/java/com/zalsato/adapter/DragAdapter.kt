package com.zalsato.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter
import com.zalsato.model.MenuGrid

/**
 * Rows of the menu-order screen: each menu's icon (bundled, else from its URL) and its label,
 * dragged to a new place in the list.
 */
class DragAdapter(private val context: Context, items: List<MenuGrid>) :
    DragDropSwipeAdapter<MenuGrid, DragAdapter.ViewHolder>(items) {

    class ViewHolder(row: LinearLayout, val icon: ImageView, val label: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * density).toInt()
        row.setPadding(pad, pad, pad, pad)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val size = (36 * density).toInt()
        val icon = ImageView(context)
        row.addView(icon, LinearLayout.LayoutParams(size, size))
        val label = TextView(context)
        label.setPadding(pad, 0, 0, 0)
        row.addView(label)
        return ViewHolder(row, icon, label)
    }

    override fun onBindViewHolder(item: MenuGrid, viewHolder: ViewHolder, position: Int) {
        viewHolder.label.text = item.nButton.replace("[\n\t]".toRegex(), " ")
        if (item.mIcon != 0) {
            Glide.with(context).clear(viewHolder.icon)
            viewHolder.icon.setImageResource(item.mIcon)
        } else {
            Glide.with(context).load(item.mIconUrl).fitCenter().into(viewHolder.icon)
        }
    }
}
