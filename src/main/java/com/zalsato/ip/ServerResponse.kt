package com.zalsato.ip

/**
 * The center's answer in IP mode: status ("Sukses" when accepted) and the reply text.
 */
class ServerResponse {
    var status: String? = null
    var msg: String? = null
}
