package com.zalsato.model

import java.io.Serializable

/**
 * Land tax (PBB) bill codes (tagih/pbb, SharedPreferences "pbb").
 */
class TagihPbb : Serializable {
    var kodeCekPbb: String? = null
    var kodeBayarPbb: String? = null
    var wilayahPbb: String? = null
    var areaPbb: String? = null
    var regex_pbb: String? = null
    var gagal_pbb: String? = null
}
