/*
 * Builds the IpAPI service for the given base URL. It uses a lenient Gson converter and an OkHttp
 * client with long timeouts, HTTP/1.1 only, and the application's SSL socket factory paired with
 * HttpsTrustManager. Each start call builds a fresh client and replaces the stored instance.
 */
package com.zalsato.ip

import com.zalsato.MyApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitController(private val url: String) {
    private var ipAPI: IpAPI? = null

    fun start(): IpAPI {
        // Lenient mode lets the converter accept slightly malformed JSON that strict Gson would
        // reject.
        val gson: Gson = GsonBuilder()
                .setLenient()
                .create()
        val logging = HttpLoggingInterceptor()
        // Request bodies carry the reseller password and PIN, so only the request line is logged
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Each of the three 120-second timeouts applies on its own. The pool keeps zero idle
        // connections, so a finished connection is not reused.
        val httpClient = OkHttpClient
                .Builder()
                .addInterceptor(logging)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
                .protocols(listOf(Protocol.HTTP_1_1))
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(MyApplication.sslSocketFactory, HttpsTrustManager())
        val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        ipAPI = retrofit.create(IpAPI::class.java)
        // This is non-null because it was assigned on the line above.
        return ipAPI!!
    }
}
