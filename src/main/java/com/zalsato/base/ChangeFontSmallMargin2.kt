/*
 * Invoked on margin params, sets 5 pixels above and below and none at the sides.
 */
package com.zalsato.base

import android.view.ViewGroup.MarginLayoutParams

object ChangeFontSmallMargin2: Function1<MarginLayoutParams, Unit> {
    override fun invoke(it: MarginLayoutParams) {
        it.setMargins(0, 5, 0, 5)
    }
}
