/*
 * Serializable holder of five nullable strings and a false-defaulting transit flag, shaped like
 * TagihKredit and TagihPpob.
 */
package com.zalsato.model

import java.io.Serializable

class TagihEcom : Serializable {
    var harga_ecom : String? = null
    var bayar_ecom : String? = null
    var nama_ecom : String? = null
    var regex_ecom : String? = null
    var gagal_ecom : String? = null
    var ecomTransit : Boolean = false
}
