/*
 * Holds the fields of a request object for the ip package. The constructor chosen decides which
 * fields are filled: one sets produk, msisdn, reffid and related fields, and the other sets
 * perintah.
 */
package com.zalsato.ip

class SendingJson {
    /**
     * Neither constructor sets password or pin, so they stay null until assigned directly.
     */
    var password: String? = null
    var pin: String? = null
    var req: String
    var kodereseller: String
    var perintah: String? = null
    var time: String
    var signature: String
    var produk: String? = null
    var msisdn: String? = null
    var reffid: String? = null
    var hpenduser: String? = null
    var idproduk: String? = null
    var counter: String? = null
    var qty: String? = null
    var denom: String? = null

    constructor(req: String, kodereseller: String, produk: String?, msisdn: String?, reffid: String?, hpenduser: String?, time: String, signature: String, idproduk: String?, counter: String?, qty: String?) {
        this.req = req
        this.kodereseller = kodereseller
        this.produk = produk
        this.msisdn = msisdn
        this.reffid = reffid
        this.hpenduser = hpenduser
        this.time = time
        this.signature = signature
        this.idproduk = idproduk
        this.counter = counter
        this.qty = qty
        // denom always starts with the same value as qty, while perintah stays null in this form.
        denom = qty
    }

    /**
     * In this form produk, msisdn, reffid, hpenduser, idproduk, counter, qty and denom all stay
     * null.
     */
    constructor(req: String, kodereseller: String, perintah: String?, time: String, signature: String) {
        this.req = req
        this.kodereseller = kodereseller
        this.perintah = perintah
        this.time = time
        this.signature = signature
    }

}
