/*
 * Room entity for one report row; instances sort by laporanId, highest first.
 */
package com.zalsato.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "laporantable")
class Laporan (

    @ColumnInfo(name = "laporanTgl")
    var tgl : String? = null,

    @ColumnInfo(name = "laporanJam")
    var jam : String? = null,

    @ColumnInfo(name = "laporanKode")
    var kode : String? = null,

    @ColumnInfo(name = "laporanNmr")
    var nomor : String? = null,

    @ColumnInfo(name = "laporanHarga")
    var harga : String? = null,

    @ColumnInfo(name = "laporanSn")
    var sn: String? = null,

    @ColumnInfo(name = "laporanStatus")
    var status: String? = null,

    @ColumnInfo(name = "laporanIdprd")
    var idproduk: String? = null,

    @ColumnInfo(name = "laporanMsg")
    var msg: String? = null,

    @ColumnInfo(name = "laporanPos")
    var pos: String? = null,

    @ColumnInfo(name = "laporanCek")
    var cekdate: String? = null

) : Comparable<Laporan> {

    /**
     * Stays 0 until Room inserts the row and fills in the generated id.
     */
    @ColumnInfo(name = "laporanId")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0


    override fun compareTo(other: Laporan): Int {
        // The reversed comparison gives descending order. For ids 3 and 7 it returns
        // 7.compareTo(3) = 1, so the row with id 3 sorts after the row with id 7.
        return other.id.compareTo(this.id)
    }


}
