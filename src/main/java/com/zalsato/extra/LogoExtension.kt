package com.zalsato.extra

import com.zalsato.R
import java.util.Locale

/**
 * Bundled logo for an operator named in a product or provider name, or 0 when none is bundled
 * (callers then load the icon URL from the setup).
 */
class LogoExtension {
    fun getLogo(name: String?): Int {
        val n = name?.uppercase(Locale.ROOT) ?: return 0
        return when {
            n.contains("AXIS") -> R.drawable.p_axis
            n.contains("BYU") || n.contains("BY.U") -> R.drawable.p_byu
            n.contains("INDOSAT") || n.contains("IM3") -> R.drawable.p_im3
            n.contains("TELKOMSEL") || n.contains("SIMPATI") || n.contains("TSEL") -> R.drawable.p_simpati
            n.contains("SMART") -> R.drawable.p_smart
            n.contains("THREE") || Regex("\\bTRI\\b").containsMatchIn(n) -> R.drawable.p_tri
            Regex("\\bXL").containsMatchIn(n) -> R.drawable.p_xl
            else -> 0
        }
    }
}
