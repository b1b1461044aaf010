package com.zalsato.model

import java.io.Serializable

/**
 * Command formats from Firestore setup/format (SharedPreferences "format_trx").
 */
class FormatTrx : Serializable {
    var format_trx: String? = null
    var ubah_passip: String? = null
    var reset_passip: String? = null
    var ubahNama: String? = null
}
