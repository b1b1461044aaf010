package com.zalsato.model

/**
 * One destination of a bulk send and the state of its transaction.
 */
class Kirim {
    var tujusn: String? = null
    var sn: String? = null
    var harga: String? = null
    var status: String? = null
}
