/*
 * Room DAO for DataBuku rows. Room generates the SQL from each annotation, and the calls block the
 * calling thread.
 */
package com.zalsato.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DaoBuku {
    @Query("SELECT * FROM DataBuku ORDER BY nama ASC")
    fun getAllBuku(): MutableList<DataBuku>

    @Query("SELECT * FROM DataBuku WHERE nama=:nama")
    fun getBukuByName(nama: String): List<DataBuku>

    @Query("SELECT nama FROM DataBuku")
    fun getBukuName(): List<String>

    @Query("SELECT alamat FROM DataBuku")
    fun getBukuAlmt(): List<String>

    /**
     * REPLACE deletes any row with the same primary key and then inserts this one, so it works as
     * an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBuku(dataBuku: DataBuku)

    @Update
    fun update(dataBuku: DataBuku)

    @Delete
    fun delete(dataBuku: DataBuku)

    /**
     * Changes only nama and alamat of the row with this id; if no row has that id, nothing
     * changes.
     */
    @Query("UPDATE DataBuku SET nama=:nama, alamat=:alamat WHERE id=:id")
    fun updateBuku(id: Int, nama: String?, alamat: String?)

    @Query("DELETE FROM DataBuku WHERE id=:id")
    fun deleteBuku(id: Int)

    @Query("Delete FROM DataBuku")
    fun deleteAll()
}
