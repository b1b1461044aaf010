/*
 * Serializable holder of five nullable strings and a transit flag defaulting to false; nothing
 * here parses or checks them, so each stays null until a caller assigns it.
 */
package com.zalsato.model

import java.io.Serializable

class HargaWallet : Serializable {
    var harga_wallet: String? = null
    var nama_wallet: String? = null
    var walletGagal: String? = null
    var walletCek: String? = null
    var walletRegex: String? = null
    var walletTransit: Boolean = false
}
