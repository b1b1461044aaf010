/*
 * Lets the user reorder a list of MenuGrid entries by dragging and hands the new order back. The
 * list arrives in the launching Intent as a serialized ArrayList inside the "BUNDLE" extra under
 * "ARRAYLIST". While dragging, the onItemDropped handler moves the dropped entry within menuGrids.
 * On back, close() writes each entry's index into pos, stores the list through MenuExtension,
 * returns it in the same extra layout, sets the shared MenuViewModel flag, and finishes.
 */
package com.zalsato.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.adapter.DragAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.FragmentMenuBinding
import com.zalsato.extra.MenuExtension
import com.zalsato.listener.MenuViewModel
import com.zalsato.model.MenuGrid
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener
import java.util.Collections

class ActivityMoveMenu : BaseActivity() {

    private lateinit var binding: FragmentMenuBinding
    /**
     * Replaced in onCreate by the list from the Intent, and the same list instance is given to
     * DragAdapter.
     */
    private var menuGrids: ArrayList<MenuGrid> = ArrayList()
    private val onItemDragListener = object : OnItemDragListener<MenuGrid> {
        override fun onItemDragged(previousPosition: Int, newPosition: Int, item: MenuGrid) {
            // Do nothing
        }

        // Moves the entry one step at a time by adjacent swaps, so every entry in between shifts
        // by one. For example, dropping from 1 to 3 swaps (1,2) then (2,3): the entry ends at 3
        // and the old entries 2 and 3 move to 1 and 2. Equal positions swap nothing.
        override fun onItemDropped(initialPosition: Int, finalPosition: Int, item: MenuGrid) {
            if (initialPosition < finalPosition) {
                for (i in initialPosition until finalPosition) {
                    Collections.swap(menuGrids, i, i + 1)
                }
            } else {
                for (i in initialPosition downTo finalPosition + 1) {
                    Collections.swap(menuGrids, i, i - 1)
                }
            }
        }
    }

    /** Called when the activity is first created.*/
    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate and before the layout is inflated.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = FragmentMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)


        val intent = intent
        val args = intent.getBundleExtra("BUNDLE")
        // The !! throws if the "BUNDLE" extra is absent, and the cast is unchecked, so the caller
        // must put an ArrayList<MenuGrid> under "ARRAYLIST".
        menuGrids = args!!.getSerializable("ARRAYLIST") as ArrayList<MenuGrid>
        val dragAdapter = DragAdapter(this, menuGrids)
        binding.menuRv.apply {
            layoutManager = LinearLayoutManager(this@ActivityMoveMenu)
            adapter = dragAdapter
            orientation = DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
            dragListener = onItemDragListener
        }

        binding.back.setOnClickListener {
            close()
        }
        setBackColor()
    }

    /**
     * The pos values are renumbered from zero here, at exit, rather than on every drop, so they
     * match the final order only after this loop.
     */
    private fun close(){
        val menuItems = ArrayList<MenuGrid>()
        for ((i, menuGrid) in menuGrids.withIndex()) {
            menuGrid.pos = i
            menuItems.add(menuGrid)
        }

        MenuExtension().setMenuData2(menuItems)

        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("ARRAYLIST", menuItems)
        intent.putExtra("BUNDLE", bundle)
        setResult(Activity.RESULT_OK, intent)
        // Throws if ActivityMain has no instance or its menuModel is null.
        val model: MenuViewModel = ActivityMain.getInstance()!!.menuModel!!
        model.boo = true
        finish()
    }

    /**
     * Back goes through close() so the reordered list is always returned with RESULT_OK instead of
     * a cancelled result.
     */
    override fun onBackPressed() {
        close()
    }
}
