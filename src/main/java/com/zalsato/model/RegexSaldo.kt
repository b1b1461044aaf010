package com.zalsato.model

import java.io.Serializable

/**
 * Balance check command and the regexes that read balance replies (regex/saldo, SharedPreferences "regex_saldo").
 */
class RegexSaldo : Serializable {
    var formatCekSaldo: String? = null
    var regexCekSaldo: String? = null
    var regexGetSaldo: String? = null
    var regexTambahSaldo: String? = null
    var regexKurangSaldo: String? = null
}
