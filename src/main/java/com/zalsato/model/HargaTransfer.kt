package com.zalsato.model

import java.io.Serializable

/**
 * Balance transfer product codes per operator (harga/transfer, SharedPreferences "harga_transfer").
 */
class HargaTransfer : Serializable {
    var axisTransfer: String = ""
    var indosatTransfer: String = ""
    var telkomselTransfer: String = ""
    var threeTransfer: String = ""
    var xlTransfer: String = ""
    var smartTransfer: String = ""
    var axisNama: String? = null
    var indosatNama: String? = null
    var telkomselNama: String? = null
    var threeNama: String? = null
    var xlNama: String? = null
    var smartNama: String? = null
}
