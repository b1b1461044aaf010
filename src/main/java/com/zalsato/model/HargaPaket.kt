package com.zalsato.model

import java.io.Serializable

/**
 * Package product codes per operator (harga/paket, SharedPreferences "harga_paket").
 */
class HargaPaket : Serializable {
    var axisPaket: String = ""
    var indosatPaket: String = ""
    var telkomselPaket: String = ""
    var threePaket: String = ""
    var xlPaket: String = ""
    var smartPaket: String = ""
    var axisNama: String? = null
    var indosatNama: String? = null
    var telkomselNama: String? = null
    var threeNama: String? = null
    var xlNama: String? = null
    var smartNama: String? = null
}
