package com.zalsato.adapter

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * One PowerSpinner row for MySpinnerAdapter: the text, and an icon from a drawable, a resource
 * (preferred) or a URL, with optional text styling. Unset values follow the spinner's own.
 */
data class MySpinnerItem(
    val text: CharSequence,
    val icon: Drawable? = null,
    val iconUrl: String? = null,
    @DrawableRes val iconRes: Int? = null,
    val iconPadding: Int? = null,
    val iconGravity: Int = 0,
    val textStyle: Int = 0,
    val textTypeface: Typeface? = null,
    val textSize: Float? = null,
    val textColor: Int? = null,
    val tag: Any? = null
)
