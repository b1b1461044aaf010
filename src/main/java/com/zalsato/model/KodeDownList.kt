package com.zalsato.model

import java.io.Serializable

/**
 * Downline list command and its reply keywords (downline/list, SharedPreferences "downlist").
 */
class KodeDownList : Serializable {
    var kode_ldl: String? = null
    var kode_ldl2: String? = null
    var kunci_ldl: String? = null
}
