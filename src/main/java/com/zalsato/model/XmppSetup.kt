/*
 * Serializable set of mutable settings: fourteen nullable strings starting as null and one
 * useJabber flag starting false, so an instance can pass through Java serialization.
 */
package com.zalsato.model

import java.io.Serializable

class XmppSetup : Serializable {
    var host: String? = null
    var parallel: String? = null
    var resource: String? = null
    var namaServer: String? = null
    var regis: String? = null
    var cs: String? = null
    var nomorCenter: String? = null
    var wa_center: String? = null
    var cs_center: String? = null
    var type: String? = null
    var useJabber = false
    var regex: String? = null
    var parallelHp: String? = null
    var parallelSukses: String? = null
    var parallelGagal: String? = null
}
