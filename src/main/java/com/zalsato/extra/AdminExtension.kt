package com.zalsato.extra

import kotlin.math.ceil

/**
 * Suggested selling price of a prepaid product, worked out as the receipt previews do: the digits
 * of the price, rounded up to the next thousand when "roundup" is on (the default), plus the
 * markup stored under key when "admpas" is on ("DEFAULT" adds nothing).
 */
class AdminExtension {
    fun adminPra(harga: String, key: String): Long {
        val digits = harga.replace("\\D+".toRegex(), "")
        var hasil = if (digits.isEmpty()) 0L else digits.toLong()
        if (hasil <= 0) return hasil
        if (KodeExtension().getBoolean("roundup", true)) {
            hasil = 1000 * ceil(hasil.toDouble() / 1000).toLong()
        }
        val mark = KodeExtension().getString(key, "1000")
        if (KodeExtension().getBoolean("admpas", false) && mark != "DEFAULT") {
            hasil += mark.toLongOrNull() ?: 0L
        }
        return hasil
    }
}
