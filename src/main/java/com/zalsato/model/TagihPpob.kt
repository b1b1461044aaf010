/*
 * Serializable holder of five nullable strings and a false-defaulting transit flag, the same shape
 * as TagihEcom and TagihKredit.
 */
package com.zalsato.model

import java.io.Serializable

class TagihPpob : Serializable {
    var harga_ppob : String? = null
    var bayar_ppob : String? = null
    var nama_ppob : String? = null
    var regex_ppob : String? = null
    var gagal_ppob : String? = null
    var ppobTransit : Boolean = false
}
