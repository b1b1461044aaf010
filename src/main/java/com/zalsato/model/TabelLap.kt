package com.zalsato.model

/**
 * A row of the report table: product code, count and total.
 */
class TabelLap(var kode: String, var jumlah: String, var total: String)
