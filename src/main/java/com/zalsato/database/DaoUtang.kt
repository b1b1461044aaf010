package com.zalsato.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DaoUtang {

    @Insert
    fun insertUtang(dataUtang: DataUtang)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(dataUtang: DataUtang)

    @Query("INSERT INTO utangtable (utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) VALUES (:nama, :tgl ,:kode ,:nmr ,:harga ,:sn )")
    fun insertUtang(nama: String?, tgl: String?, kode: String?, nmr: String?, harga: String?, sn: String?)

    @Query("UPDATE utangtable SET utangNama=:nama , utangTgl=:tgl , utangKode=:kode , utangNmr=:nmr , utangHarga=:harga , utangSn=:sn WHERE utangId = :id")
    fun updateUtang(id: Int, nama: String?, tgl: String?, kode: String?, nmr: String?, harga: String?, sn: String?)

    @Query("DELETE FROM utangtable WHERE utangId = :id")
    fun deleteUtang(id: Int)

    @Query("DELETE FROM utangtable WHERE rowid not in (SELECT MIN( rowid ) FROM utangtable GROUP BY utangTgl)")
    fun deleteDuplicatesUtang()

    @get:Query("SELECT * FROM utangtable ORDER BY utangId DESC")
    val allUtang: MutableList<DataUtang>

    @Query("SELECT * FROM utangtable WHERE utangNama = :nama ORDER BY utangId DESC")
    fun getDataByName(nama: String?): MutableList<DataUtang>

    @Query("SELECT * FROM utangtable WHERE utangTgl = :tgl and utangSn=:sn")
    fun getUtangByTgl(tgl: String?, sn: String?): DataUtang?

    /**
     * Sets the amount (harga) of the debt booked for the transaction of tgl/sn to jual; nothing
     * happens when no debt was booked for it.
     */
    fun insertUpdate(tgl: String, sn: String, jual: String) {
        val utang = getUtangByTgl(tgl, sn) ?: return
        updateUtang(utang.id!!, utang.nama, utang.tgl, utang.kode, utang.nomor, jual, utang.sn)
    }
}
