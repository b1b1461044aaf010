package com.zalsato.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A customer or creditor of the debt book (bukutable).
 */
@Entity(tableName = "bukutable")
class DataBuku {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bukuId")
    var id: Int? = null

    @ColumnInfo(name = "bukuNama")
    var nama: String? = null

    @ColumnInfo(name = "bukuAlamat")
    var alamat: String? = null
}

typealias EntityBuku = DataBuku
