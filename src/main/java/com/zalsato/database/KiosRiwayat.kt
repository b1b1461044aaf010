package com.zalsato.database

/**
 * One finished sale or purchase of the kiosk; kode is "RIWAYAT JUAL" or "RIWAYAT BELI".
 */
class KiosRiwayat(
    var id: Int,
    var kode: String?,
    var nama: String?,
    var jumlah: String?,
    var total: String?,
    var tanggal: String?,
    var laba: String?
)
