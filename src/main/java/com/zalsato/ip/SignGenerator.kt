package com.zalsato.ip

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Signs IP-mode requests: time is signFormat of now, and the signature is the lower-case hex
 * SHA-256 of "kodereseller|pin|password|time".
 */
object SignGenerator {
    val signFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

    fun getSignNonJson3p(kodereseller: String, pin: String, password: String, time: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$kodereseller|$pin|$password|$time".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
