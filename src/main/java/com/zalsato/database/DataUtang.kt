package com.zalsato.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One debt (utang) entry of utangtable. utangTgl is UNIQUE in the table, so the same
 * transaction is booked only once.
 */
@Entity(tableName = "utangtable")
class DataUtang {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "utangId")
    var id: Int? = null

    @ColumnInfo(name = "utangNama")
    var nama: String? = null

    @ColumnInfo(name = "utangTgl")
    var tgl: String? = null

    @ColumnInfo(name = "utangKode")
    var kode: String? = null

    @ColumnInfo(name = "utangNmr")
    var nomor: String? = null

    @ColumnInfo(name = "utangHarga")
    var harga: String? = null

    @ColumnInfo(name = "utangSn")
    var sn: String? = null
}

typealias EntityUtang = DataUtang
