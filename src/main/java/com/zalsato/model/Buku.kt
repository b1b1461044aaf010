package com.zalsato.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the profit book (table buku): a successful transaction with its buying price
 * (harga), selling price (jual), profit (sum) and count (trx). idd is the history row's id.
 */
@Entity(tableName = "buku")
class Buku(
    @ColumnInfo(name = "bukuIdd")
    var idd: Int,
    @ColumnInfo(name = "bukuTgl")
    var tgl: Date?,
    @ColumnInfo(name = "bukuKode")
    var kode: String?,
    @ColumnInfo(name = "bukuNmr")
    var nomor: String?,
    @ColumnInfo(name = "bukuHrg")
    var harga: Long,
    @ColumnInfo(name = "bukuJual")
    var jual: Long,
    @ColumnInfo(name = "bukuSum")
    var sum: Long,
    @ColumnInfo(name = "bukuTrx")
    var trx: Long,
    @ColumnInfo(name = "bukuStatus")
    var status: String?
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bukuId")
    var id: Int = 0
}
