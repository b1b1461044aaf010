/*
 * Sorts menu grid items by ascending pos, using their difference.
 */
package com.zalsato.fragment

import com.zalsato.model.MenuGrid

object MenuGridComparator : java.util.Comparator<MenuGrid> {
    override fun compare(lhs: MenuGrid, rhs: MenuGrid): Int {
        return lhs.pos - rhs.pos
    }
}
