package com.zalsato.model

import java.io.Serializable

/**
 * Bulk bill codes and formats (tagih/bulk, SharedPreferences "bulk").
 */
class TagihBulk : Serializable {
    var cek_bulk: String? = null
    var bayar_bulk: String? = null
    var kode_bulk: String? = null
    var nama_bulk: String? = null
    var regexCekBulk: String? = null
    var gagal_bulk: String? = null
    var jenis_bulk: String? = null
    var formatcek_bulk: String? = null
    var formatbayar_bulk: String? = null
    var trx_bulk: String? = null
}
