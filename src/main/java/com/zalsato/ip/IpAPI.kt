package com.zalsato.ip

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The center's HTTP (IP mode) endpoint: each command is a JSON body POSTed to the server's path
 * (host) under the base URL.
 */
interface IpAPI {
    @POST("{host}")
    fun sendJson(@Path(value = "host", encoded = true) host: String, @Body body: SendingJson): Call<ServerResponse?>?
}
