// Stand-in for DragDropSwipeRecyclerView (com.ernestoyaquello): a RecyclerView whose rows are reordered by long-press and drag.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener

class DragDropSwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    enum class ListOrientation(val dragFlags: Int) {
        VERTICAL_LIST_WITH_VERTICAL_DRAGGING(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
    }

    var orientation: ListOrientation = ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
    var dragListener: OnItemDragListener<*>? = null

    private var dragStart = NO_POSITION
    private var dragNow = NO_POSITION

    init {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(rv: RecyclerView, vh: ViewHolder) = makeMovementFlags(orientation.dragFlags, 0)

            override fun onMove(rv: RecyclerView, from: ViewHolder, to: ViewHolder): Boolean {
                val a = adapter as? DragDropSwipeAdapter<*, *> ?: return false
                val f = from.bindingAdapterPosition
                val t = to.bindingAdapterPosition
                if (dragStart == NO_POSITION) dragStart = f
                dragNow = t
                a.moveItem(f, t)
                @Suppress("UNCHECKED_CAST")
                (dragListener as OnItemDragListener<Any?>?)?.onItemDragged(f, t, a.dataSet[t])
                return true
            }

            override fun clearView(rv: RecyclerView, vh: ViewHolder) {
                super.clearView(rv, vh)
                val a = adapter as? DragDropSwipeAdapter<*, *>
                if (a != null && dragStart != NO_POSITION) {
                    @Suppress("UNCHECKED_CAST")
                    (dragListener as OnItemDragListener<Any?>?)?.onItemDropped(dragStart, dragNow, a.dataSet[dragNow])
                }
                dragStart = NO_POSITION
                dragNow = NO_POSITION
            }

            override fun onSwiped(vh: ViewHolder, direction: Int) {}
        }).attachToRecyclerView(this)
    }
}
