/*
 * Serializable holder of nine nullable _max strings, each null until assigned; it has the same
 * field layout as TagihOnly under a different suffix.
 */
package com.zalsato.model

import java.io.Serializable

class TagihDigimax : Serializable {
    var cek_max : String? = null
    var bayar_max : String? = null
    var nama_max : String? = null
    var split_max : String? = null
    var regex_max : String? = null
    var gagal_max : String? = null
    var format_max : String? = null
    var markup_max : String? = null
    var markup_max2 : String? = null
}
