package com.zalsato

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.zalsato.utils.Setup

/**
 * Applies the theme colour from the setup (hex without '#', e.g. "03a9f4") to the activity's
 * status bar. Activities make one before super.onCreate; a bad colour leaves the bar as it is.
 */
class ThemeColors(context: Context) {
    init {
        if (context is Activity) {
            try {
                context.window.statusBarColor = Color.parseColor("#" + Setup.getStyleColor(context).theme_color)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
}
