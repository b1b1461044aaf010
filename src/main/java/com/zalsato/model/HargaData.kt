package com.zalsato.model

import java.io.Serializable

/**
 * Data package product codes per operator (harga/data, SharedPreferences "harga_data").
 */
class HargaData : Serializable {
    var axisData: String = ""
    var indosatData: String = ""
    var telkomselData: String = ""
    var threeData: String = ""
    var xlData: String = ""
    var smartData: String = ""
    var axisNama: String? = null
    var indosatNama: String? = null
    var telkomselNama: String? = null
    var threeNama: String? = null
    var xlNama: String? = null
    var smartNama: String? = null
}
