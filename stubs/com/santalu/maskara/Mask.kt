// Stand-in for maskara (com.santalu.maskara): an input mask, e.g. "____ ____" where '_' takes one typed character.
package com.santalu.maskara

enum class MaskStyle { NORMAL }

class Mask(val value: String, val character: Char, val style: MaskStyle) {
    /** Lays the typed characters of [text] into the mask, stopping after the last one. */
    fun apply(text: CharSequence): String {
        val literals = value.filter { it != character }
        val typed = text.filter { it !in literals }
        val out = StringBuilder()
        var k = 0
        for (m in value) {
            if (k >= typed.length) break
            if (m == character) out.append(typed[k++]) else out.append(m)
        }
        return out.toString()
    }
}
