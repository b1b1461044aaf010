package com.zalsato.utils

/**
 * The product of the last transaction, kept as JSON ("prdTemp") between screens.
 */
class IdTemp {
    var kode: String? = null
    var idproduk: String? = null
    var nomor: String? = null
    var jual: String? = null
}
