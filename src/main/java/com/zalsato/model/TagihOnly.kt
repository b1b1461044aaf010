/*
 * Serializable holder of nine nullable _only strings, each null until assigned, with explicit
 * getter functions for bayar_only and nama_only.
 */
package com.zalsato.model

import java.io.Serializable

class TagihOnly : Serializable {
    var cek_only : String? = null
    var bayar_only : String? = null
    var nama_only : String? = null
    var split_only : String? = null
    var regex_only : String? = null
    var gagal_only : String? = null
    var format_only : String? = null
    var markup_only : String? = null
    var markup_only2 : String? = null

    // Getter-call forms used by callers.
    @JvmName("getBayar_onlyFn") fun getBayar_only(): String? = bayar_only
    @JvmName("getNama_onlyFn") fun getNama_only(): String? = nama_only
}
