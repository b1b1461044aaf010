package com.zalsato.model

import java.io.Serializable

/**
 * Downline markup commands (downline/mark, SharedPreferences "downMark").
 */
class KodeDownMark : Serializable {
    var ubah_markup1: String? = null
    var kunci_ubah: String? = null
    var cek_markup1: String? = null
    var kunci_cek: String? = null
}
