package com.zalsato.model

import java.io.Serializable

/**
 * Gas (PGN) bill codes (tagih/pgn, SharedPreferences "tagih_pgn").
 */
class TagihPgn : Serializable {
    var harga_pgn: String? = null
    var bayar_pgn: String? = null
    var nama_pgn: String? = null
    var regex_pgn: String? = null
    var gagal_pgn: String? = null
}
