/*
 * Sets a 3-pixel bottom margin on the given params, zeroing the other sides.
 */
package com.zalsato.base

import android.view.ViewGroup.MarginLayoutParams

object ChangeFontMargin1: Function1<MarginLayoutParams, Unit> {
    override fun invoke(it: MarginLayoutParams) {
        it.setMargins(0, 0, 0, 3)
    }
}
