/*
 * Orders MenuGrid entries by ascending pos; for example, 2 comes before 5.
 */
package com.zalsato.extra

import com.zalsato.model.MenuGrid

internal class MenuGridPosComparator : (MenuGrid, MenuGrid) -> Int {
    override fun invoke(lhs: MenuGrid, rhs: MenuGrid): Int {
        return lhs.pos - rhs.pos
    }
}
