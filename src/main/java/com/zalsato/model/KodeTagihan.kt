package com.zalsato.model

import java.io.Serializable

/**
 * Bill check/pay codes; each Setup getter fills one group (PLN postpaid, BPJS, Telkom, PDAM).
 */
class KodeTagihan : Serializable {
    var kodeCekPasca: String? = null
    var kodeBayarPasca: String? = null
    var namaAdminPasca: String? = null
    var regex_pln: String? = null
    var gagal_pln: String? = null
    var kodeCekBpjs: String? = null
    var kodeBayarBpjs: String? = null
    var namaBpjs: String? = null
    var regex_bpjs: String? = null
    var gagal_bpjs: String? = null
    var kodeCekTelkom: String? = null
    var kodeBayarTelkom: String? = null
    var namaTelkom: String? = null
    var regex_telkom: String? = null
    var gagal_telkom: String? = null
    var kodeCekPdam: String? = null
    var kodeBayarPdam: String? = null
    var wilayahPdam: String? = null
    var areaPdam: String? = null
    var regex_pdam: String? = null
    var gagal_pdam: String? = null
}
