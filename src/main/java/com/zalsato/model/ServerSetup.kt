package com.zalsato.model

import java.io.Serializable

/**
 * Name and address of the server (setup/nama_server, SharedPreferences "server_setup").
 */
class ServerSetup : Serializable {
    var serverNama: String? = null
    var serverAlamat: String? = null
}
