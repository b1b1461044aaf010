package com.zalsato.extra

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zalsato.MyApplication

/**
 * Small tooltip bubbles: white text on a rounded patch of the given colour, shown beside a view
 * and closed by a tap outside or by dismiss().
 */
class Baloon {
    fun buildBalloon(text: String, @ColorRes color: Int): Bubble = Bubble(text, color)

    fun buildBalloon2(text: String, @ColorRes color: Int): Bubble = Bubble(text, color)

    class Bubble(text: String, @ColorRes color: Int) : PopupWindow(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        init {
            val context = MyApplication.context
            val density = context.resources.displayMetrics.density
            val label = TextView(context)
            label.text = text
            label.setTextColor(0xFFFFFFFF.toInt())
            label.textSize = 12f
            val pad = (8 * density).toInt()
            label.setPadding(pad, pad / 2, pad, pad / 2)
            val shape = GradientDrawable()
            shape.cornerRadius = 8 * density
            shape.setColor(ContextCompat.getColor(context, color))
            label.background = shape
            contentView = label
            isOutsideTouchable = true
            isFocusable = false
        }

        private fun measured(): View {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            return contentView
        }

        fun showAlignBottom(anchor: View) {
            val w = measured().measuredWidth
            showAsDropDown(anchor, (anchor.width - w) / 2, 0)
        }

        fun showAlignLeft(anchor: View) {
            val v = measured()
            showAsDropDown(anchor, -v.measuredWidth, -(anchor.height + v.measuredHeight) / 2)
        }
    }
}
