package com.zalsato.model

import java.io.Serializable

/**
 * Credit product codes per operator (harga/pulsa, SharedPreferences "harga_pulsa").
 */
class HargaPulsa : Serializable {
    var axisPulsa: String? = null
    var indosatPulsa: String? = null
    var telkomselPulsa: String? = null
    var threePulsa: String? = null
    var xlPulsa: String? = null
    var smartPulsa: String? = null
    var byuPulsa: String? = null
    var axisNama: String? = null
    var indosatNama: String? = null
    var telkomselNama: String? = null
    var threeNama: String? = null
    var xlNama: String? = null
    var smartNama: String? = null
    var byuNama: String? = null
}
