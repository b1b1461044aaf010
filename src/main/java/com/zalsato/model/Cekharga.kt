package com.zalsato.model

/**
 * A row of a price list: product code, name, display price (or "Gangguan"/"Kosong"), price as a
 * number, icon resource, icon URL and remark. The natural order is by price, cheapest first.
 */
data class Cekharga(
    val kode: String?,
    val nama: String,
    val harga: String,
    val hargaI: Long,
    val icon: Int,
    private val mIconUrl: String?,
    val remark: String?
) : Comparable<Cekharga> {
    fun getmIconUrl(): String? = mIconUrl

    override fun compareTo(other: Cekharga): Int = hargaI.compareTo(other.hargaI)
}
