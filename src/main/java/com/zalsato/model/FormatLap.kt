package com.zalsato.model

import java.io.Serializable

/**
 * Report formats from Firestore setup/format_lap (SharedPreferences "format_lap").
 */
class FormatLap : Serializable {
    var format_mutasi: String? = null
    var list_mutasi: String? = null
    var split_mutasi: String? = null
    var regex_mutasi: String? = null
    var format_transaksi: String? = null
    var list_transaksi: String? = null
    var split_transaksi: String? = null
    var regex_transaksi: String? = null
}
