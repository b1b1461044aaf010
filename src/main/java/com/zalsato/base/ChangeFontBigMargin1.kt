/*
 * Applied to margin layout params, sets a 5-pixel top margin and zeroes the rest.
 */
package com.zalsato.base

import android.view.ViewGroup.MarginLayoutParams

object ChangeFontBigMargin1: Function1<MarginLayoutParams, Unit> {
    override fun invoke(it: MarginLayoutParams) {
        it.setMargins(0, 5, 0, 0)
    }
}
