/*
 * Serializable holder of two non-null strings, both defaulting to empty, plus a transit flag
 * defaulting to false.
 */
package com.zalsato.model

import java.io.Serializable

class HargaGame : Serializable {
    var harga_game: String = ""
    var nama_game: String = ""
    var gameTransit: Boolean = false
}
