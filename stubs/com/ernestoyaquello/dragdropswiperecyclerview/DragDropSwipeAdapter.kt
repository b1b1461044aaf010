// Stand-in for DragDropSwipeRecyclerView (com.ernestoyaquello): an adapter over its own copy of the items, which dragging reorders.
package com.ernestoyaquello.dragdropswiperecyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class DragDropSwipeAdapter<T, U : RecyclerView.ViewHolder>(items: List<T> = emptyList()) :
    RecyclerView.Adapter<U>() {
    val dataSet: MutableList<T> = items.toMutableList()

    /** Binds [item], the row now at [position], to [viewHolder]. */
    abstract fun onBindViewHolder(item: T, viewHolder: U, position: Int)

    final override fun onBindViewHolder(holder: U, position: Int) = onBindViewHolder(dataSet[position], holder, position)

    override fun getItemCount() = dataSet.size

    internal fun moveItem(from: Int, to: Int) {
        dataSet.add(to, dataSet.removeAt(from))
        notifyItemMoved(from, to)
    }
}
