package com.zalsato.fragment

import com.zalsato.model.MenuGrid

object MenuGridComparator : java.util.Comparator<MenuGrid> {
    override fun compare(lhs: MenuGrid, rhs: MenuGrid): Int {
        val firstName = lhs.pos
        val pl = rhs.pos
        // Sorts ascending by pos; equal positions compare as 0.
        return firstName - pl
    }
}
