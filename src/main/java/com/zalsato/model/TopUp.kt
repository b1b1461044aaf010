package com.zalsato.model

import java.io.Serializable

/**
 * Deposit ticket and retail top-up settings (setup/tiket, SharedPreferences "topup").
 */
class TopUp : Serializable {
    var kodeTiket: String = ""
    var kodeAlfa: String = ""
    var kodeIndo: String = ""
    var tiketSukses: String = ""
    var tiketGagal: String = ""
    var nomorRetail: String? = null
    var nominalRetail: String? = null
    var tiketBatal: String? = null
    var qrisUrl: String? = null
}
