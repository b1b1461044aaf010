package com.zalsato.model

import java.io.Serializable

/**
 * Downline registration command (downline/dft, SharedPreferences "downDft").
 */
class KodeDownDft : Serializable {
    var kode_dft: String? = null
    var nama_dft: String? = null
    var sukses_dft: String? = null
}
