/*
 * Serializable holder of five nullable strings in two groups, the _trf trio and the _trk pair,
 * each null until assigned.
 */
package com.zalsato.model

import java.io.Serializable

class KodeDownTrf : Serializable {
    var kode_trf : String? = null
    var kunci_trf : String? = null
    var gagal_trf : String? = null
    var kode_trk : String? = null
    var kunci_trk : String? = null
}
