package com.zalsato.extra

import com.zalsato.base.BaseActivity
import com.zalsato.utils.Util

/** Drops line breaks and tabs, so a multi-line reply can be matched as one line. */
fun clearEnter(text: String?): String {
    return text.orEmpty().replace(Regex("[\\n\\r\\t]"), "")
}

@JvmName("clearEnterExt")
fun String.clearEnter(): String = clearEnter(this)

/** Receipt line: label on the left, "Rp." and the amount flush right (32 or 48 characters). */
fun formatAkhirRp(label: String, value: String): String {
    val width = if (Util.size == 0) 32 else 48
    val rp = "Rp.$value"
    val gap = width - label.length - rp.length
    return label + " ".repeat(if (gap > 1) gap else 1) + rp
}

@JvmName("formatAkhirRpExt")
fun String.formatAkhirRp(value: String): String = formatAkhirRp(this, value)

/** Receipt line: label in the first column, then ": " and the value. */
fun formatTengah(label: String, value: String): String {
    return String.format(BaseActivity.tabLong, label, ": $value")
}

/** Continuation of a formatTengah line: the value alone, under the value column. */
fun formatEnter(value: String): String {
    return String.format(BaseActivity.tabLong, "", "  $value")
}

/** A customer-service entry is a WhatsApp number when it holds only digits (with + - and spaces). */
fun isWa(text: String): Boolean {
    val s = text.trim()
    return s.matches(Regex("\\+?[0-9][0-9 \\-]{6,}"))
}

@JvmName("isWaExt")
fun String.isWa(): Boolean = isWa(this)
