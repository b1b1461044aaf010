/*
 * These functions fill a PowerSpinnerView with items and size its popup list to fit the screen.
 * The popup height is capped so that it leaves some rows of screen space free. A click opens the
 * list only when there is more than one item to choose from.
 */
package com.zalsato.extra

import android.app.Activity
import android.widget.FrameLayout
import com.zalsato.adapter.MySpinnerAdapter
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.base.BaseActivity
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.PowerSpinnerView

fun PowerSpinnerView.setSpinner(
    powerSpinnerView: PowerSpinnerView,
    listNama: List<MySpinnerItem>,
    activity: Activity
) {
    // The list is as tall as all its rows and dividers, capped by the screen height minus five row
    // heights. For example, with a height of 100, a divider of 2 and 3 items, the list is 306
    // high, and on a 2000 screen it stays 306, since the cap is 1500.
    val contentHeight = (listNama.size * this.height) + (listNama.size * this.dividerSize)

    val reservedHeight = (this.height * 5)
    val availableHeight = getScreenRectPx().height() - reservedHeight
    AppLog.d("${this.height} / $availableHeight / $contentHeight")
    val listHeight = if (availableHeight < contentHeight) availableHeight else contentHeight
    val params = this.spinnerRecyclerView.layoutParams as FrameLayout.LayoutParams
    // A height of zero means the view is not yet measured, so the layout params are left alone.
    if (this.height > 0) {
        params.apply {
            height = listHeight
            this@setSpinner.spinnerRecyclerView.layoutParams = this
        }
    }

    this.setSpinnerAdapter(MySpinnerAdapter(powerSpinnerView))
    this.setItems(listNama)
    this.setOnClickListener {
        // With one item or none, the popup never opens, and the click only hides the keyboard.
        if (listNama.size > 1) {
            BaseActivity().hideKeyboard(activity)
            this.showOrDismiss(0, 0)
        } else {
            BaseActivity().hideKeyboard(activity)
        }
    }
}

fun PowerSpinnerView.setSpinner2(
    powerSpinnerView: PowerSpinnerView,
    listNama: List<MySpinnerItem>,
    activity: Activity
) {
    val listHeight: Int
    val contentHeight = listNama.size * (this.height + this.dividerSize)

    // This version keeps six row heights free, and a click with one item does nothing.
    val reservedHeight = (this.height * 6)
    val availableHeight = getScreenRectPx().height() - reservedHeight
    AppLog.d("${this.height} / $availableHeight / $contentHeight")
    listHeight = if (availableHeight < contentHeight) availableHeight else contentHeight
    if (this.height > 0) {
        (this.spinnerRecyclerView.layoutParams as FrameLayout.LayoutParams).apply {
            height = listHeight
            this@setSpinner2.spinnerRecyclerView.layoutParams = this
        }
    }

    this.setSpinnerAdapter(MySpinnerAdapter(powerSpinnerView))
    this.setItems(listNama)
    this.setOnClickListener {
        if (listNama.size > 1) {
            BaseActivity().hideKeyboard(activity)
            this.showOrDismiss(0, 0)
        }
    }
}
