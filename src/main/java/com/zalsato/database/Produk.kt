package com.zalsato.database

/**
 * A product of the cached price list in DBProduk.
 */
class Produk(var id: Int, var kode: String?, var nama: String, var harga: String?)
