package com.zalsato.database

/**
 * A product type (jenis) of the kiosk, with the path of its icon.
 */
class KiosJenis(var id: Int, var kode: String, var nama: String, var icon: String)
