package com.zalsato.model

import java.io.Serializable

/**
 * Transaction check and PIN change commands (setup/trx, SharedPreferences "setupTrx").
 */
class SetupTrx : Serializable {
    var cek_trx: String? = null
    var cek_trx2: String? = null
    var cek_mutasi: String? = null
    var pin_format: String? = null
    var pin_sukses: String? = null
    var pin_gagal: String? = null
}
