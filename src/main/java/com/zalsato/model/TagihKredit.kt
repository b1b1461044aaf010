/*
 * Serializable holder of five nullable strings and a false-defaulting transit flag, the same shape
 * as TagihEcom and TagihPpob.
 */
package com.zalsato.model

import java.io.Serializable

class TagihKredit : Serializable {
    var harga_kredit : String? = null
    var bayar_kredit : String? = null
    var nama_kredit : String? = null
    var regex_kredit : String? = null
    var gagal_kredit : String? = null
    var kreditTransit : Boolean = false
}
