/*
 * Serializable holder of two nullable strings and a transit flag that defaults to false.
 */
package com.zalsato.model

import java.io.Serializable

class HargaVtv : Serializable {
    var harga_vtv: String? = null
    var nama_vtv: String? = null
    var vtvTransit: Boolean = false
}
