package com.zalsato.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downline reseller as last listed by the center, keyed on its kode.
 */
@Entity(tableName = "down")
class Downline(
    @PrimaryKey
    @ColumnInfo(name = "downKode")
    var kode: String,
    @ColumnInfo(name = "downNama")
    var nama: String,
    @ColumnInfo(name = "downSaldo")
    var saldo: String,
    @ColumnInfo(name = "downKet")
    var ket: String?
) : Comparable<Downline> {

    /**
     * Alphabetical by name, ignoring case.
     */
    override fun compareTo(other: Downline): Int = nama.compareTo(other.nama, ignoreCase = true)
}
