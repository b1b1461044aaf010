/*
 * Room DAO for Laporan rows; its custom updates and deletes pick rows by the no column.
 */
package com.zalsato.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DaoLaporan {
    @Query("SELECT * FROM Laporan")
    fun getAllLaporan(): List<Laporan>

    @Query("SELECT * FROM Laporan WHERE nama=:nama")
    fun getLaporanByName(nama: String): List<Laporan>

    /**
     * Despite their names, these two return the nama and jenis columns of Laporan.
     */
    @Query("SELECT nama FROM Laporan")
    fun getBukuName(): List<String>

    @Query("SELECT jenis FROM Laporan")
    fun getBukuAlmt(): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLaporan(laporan: Laporan)

    @Update
    fun update(dataLaporan: Laporan)

    @Delete
    fun delete(dataLaporan: Laporan)

    /**
     * Writes the nama argument into tgl and alamat into jenis, on the row whose no equals id.
     */
    @Query("UPDATE Laporan SET tgl=:nama, jenis=:alamat WHERE no=:id")
    fun updateLaporan(id: Int, nama: String?, alamat: String?)

    @Query("DELETE FROM Laporan WHERE no=:id")
    fun deleteLaporan(id: Int)

    @Query("Delete FROM Laporan")
    fun deleteAll()
}
