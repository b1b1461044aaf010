/*
 * Plain mutable holder of five nullable strings; unlike its neighbours it does not implement
 * Serializable.
 */
package com.zalsato.model

class FormatCek {
    var formatCek: String? = null
    var formatCek2: String? = null
    var formatRgxCek: String? = null
    var formatRgxCek2: String? = null
    var gagal: String? = null
}
