package com.zalsato.model

import java.io.Serializable

/**
 * PLN token product settings (harga/token, SharedPreferences "harga_token").
 */
class HargaToken : Serializable {
    var token: String? = null
    var tokenNama: String? = null
    var tokenCek: String? = null
    var tokenRegex: String? = null
    var tokenGagal: String? = null
    var formatToken: String? = null
}
