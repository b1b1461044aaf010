package com.zalsato.model

import java.io.Serializable

/**
 * The app's colours as hex without '#', and a background image URL (setup/color, SharedPreferences "style_color").
 */
class StyleColor : Serializable {
    var back_color: String? = null
    var theme_color: String? = null
    var title_color: String? = null
    var backUrl: String? = null
}
