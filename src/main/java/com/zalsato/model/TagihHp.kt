package com.zalsato.model

import java.io.Serializable

/**
 * Postpaid phone bill codes (tagih/hp, SharedPreferences "tagih_hp").
 */
class TagihHp : Serializable {
    var harga_hp: String? = null
    var bayar_hp: String? = null
    var nama_hp: String? = null
    var regex_hp: String? = null
    var gagal_hp: String? = null
}
