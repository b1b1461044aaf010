package com.zalsato.model

import java.io.Serializable

/**
 * The pop-up message shown on the home screen (SharedPreferences "infoPop").
 */
class InfoPop : Serializable {
    var title: String = ""
    var message: String = ""
    var pBtn: String? = null
    var nBtn: String? = null
    var pBtnColor: String? = null
    var nBtnColor: String? = null
    var image: String? = null
    var myclass: String? = null
    var tgl: String? = null
}
