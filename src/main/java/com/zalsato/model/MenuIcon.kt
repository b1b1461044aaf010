package com.zalsato.model

import java.io.Serializable

/**
 * Icon URLs of the home menu entries (setup/icon, SharedPreferences "menu_icon").
 */
class MenuIcon : Serializable {
    var pulsaUrl: String? = null
    var dataUrl: String? = null
    var paketUrl: String? = null
    var vdataUrl: String? = null
    var tokenUrl: String? = null
    var plnUrl: String? = null
    var bpjsUrl: String? = null
    var telkomUrl: String? = null
    var pdamUrl: String? = null
    var walletUrl: String? = null
    var gamesUrl: String? = null
    var hpUrl: String? = null
    var kreditUrl: String? = null
    var tvUrl: String? = null
    var bulkUrl: String? = null
    var ecomUrl: String? = null
    var vtvUrl: String? = null
    var vtkUrl: String? = null
    var pgnUrl: String? = null
    var ppobUrl: String? = null
    var kiosUrl: String? = null
    var digiUrl: String? = null
    var onlyUrl: String? = null
    var pbbUrl: String? = null
}
