package com.zalsato.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of historytable: a transaction as sent and as answered by the center.
 */
@Entity(tableName = "historytable")
class DataHistory {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "historyId")
    var id: Int? = null

    @ColumnInfo(name = "historyTgl")
    var tgl: String? = null

    @ColumnInfo(name = "historyKode")
    var kode: String? = null

    @ColumnInfo(name = "historyNmr")
    var nomor: String? = null

    @ColumnInfo(name = "historyHarga")
    var harga: String? = null

    @ColumnInfo(name = "historySn")
    var sn: String? = null

    @ColumnInfo(name = "historyStatus")
    var status: String? = null

    @ColumnInfo(name = "historyIdProduk")
    var idproduk: String? = null

    @ColumnInfo(name = "historyMsg")
    var msg: String? = null

    @ColumnInfo(name = "historyTrx")
    var trxid: String? = null

    @ColumnInfo(name = "historyRefid")
    var refid: String? = null

    @ColumnInfo(name = "historyJual")
    var jual: String = ""
}

typealias EntityHistory = DataHistory
