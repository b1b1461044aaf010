package com.zalsato.database

/**
 * A stock item of the kiosk. kodeProduk holds the name of its KiosJenis.
 */
class Kios(
    var id: Int,
    var kode: String,
    var nama: String,
    var kodeProduk: String,
    var harga: String,
    var satuan: String,
    var jumlah: String,
    var beli: String
)
