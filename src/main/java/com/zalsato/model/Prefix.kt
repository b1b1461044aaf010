package com.zalsato.model

import java.io.Serializable

/**
 * Number prefixes per operator (format/prefix, SharedPreferences "prefix").
 */
class Prefix : Serializable {
    var axisPrefix: String = ""
    var indosatPrefix: String = ""
    var telkomselPrefix: String = ""
    var threePrefix: String = ""
    var xlPrefix: String = ""
    var smartPrefix: String = ""
    var byuPrefix: String = ""
}
