/*
 * Stores Buku rows in a Room database file named db_buku, reached through one shared DbBuku
 * instance from getInstance and its BukuDao. Reads come back as plain lists, or as a LiveData that
 * Room refreshes whenever the buku table changes. Writes go through annotated inserts and updates,
 * or through the insertOrUpdate and insertUpdate helpers, which first read the row by bukuIdk and
 * then copy chosen fields onto it. Main-thread queries are allowed, so every DAO call runs
 * synchronously on whatever thread calls it.
 */
package com.zalsato.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import com.zalsato.model.Buku
import java.util.Date

@Database(entities = [Buku::class], version = 1, exportSchema = false)
abstract class DbBuku : RoomDatabase() {

    abstract fun bukuDao(): BukuDao

    @Dao
    interface BukuDao {
        /**
         * Returns at most 2000 rows, newest bukuIdk first.
         */
        @Query("SELECT * FROM buku ORDER BY bukuIdk desc limit 2000")
        fun getAll(): List<Buku>


        /**
         * Holds only the newest row; Room re-runs the query on any change to buku, so observers
         * get each emission as a change signal.
         */
        @Query("SELECT * FROM buku ORDER BY bukuIdk desc limit 1")
        fun changeNotif(): LiveData<List<Buku>>


        @Query("SELECT * from buku where bukuIdk = :id")
        fun getBukuById(id: Int): Buku?


        @Query("SELECT * from buku WHERE bukuIdproduk like 'TRANSFER' and bukuPos like :status and bukuJual = :harga and bukuTgl between :tgl1 and :tgl2 order by bukuNomor")
        fun getBukuTrf(status: String, harga: Long, tgl1: Date, tgl2: Date): List<Buku>

        /**
         * Both date bounds are inclusive, since SQL BETWEEN includes its ends.
         */
        @Query("SELECT * from buku WHERE bukuTgl between :tgl1 and :tgl2 order by bukuNomor")
        fun getAllBuku(tgl1: Date, tgl2: Date): List<Buku>


        /**
         * ABORT makes a duplicate bukuIdk throw instead of replacing the stored row.
         */
        @Insert(onConflict = OnConflictStrategy.ABORT)
        fun insert(buku: Buku)

        @Insert(onConflict = OnConflictStrategy.ABORT)
        fun addAll(bukus: List<Buku>)

        /**
         * Writes only the listed columns and takes bukuIdk from the caller, so an id already in
         * use throws as it does with insert.
         */
        @Query("INSERT OR ABORT INTO buku (bukuIdk,bukuTgl,bukuKode,bukuNomor,bukuHarga,bukuJual,bukuSum,bukuTrx,bukuPos) VALUES (:idd,:tgl,:kode,:nomor,:harga,:jual,:sum,:trx,:status)")
        fun insertBuku(idd: Int, tgl: Date, kode: String, nomor: String, harga: Long, jual: Long, sum: Long, trx: Long, status: String)

        /**
         * Matches by primary key; IGNORE skips a conflicting row without an error.
         */
        @Update(onConflict = OnConflictStrategy.IGNORE)
        fun update(buku: Buku)

        @Update(onConflict = OnConflictStrategy.IGNORE)
        fun updateAll(bukus: Collection<Buku>)

        @Query("delete from buku where bukuIdk = :id")
            fun deleteById(id: Int)

        @Query("delete from buku")
        fun deleteAll();


        /**
         * For an existing id only tgl, harga, jual and sum are copied over; kode, nomor, trx and
         * pos keep their stored values.
         */
        fun insertOrUpdate(buku: Buku) {
            val bukuById = getBukuById(buku.idd)
            if (bukuById == null) {
                insert(buku)
            } else {
                bukuById.tgl = buku.tgl
                bukuById.harga = buku.harga
                bukuById.jual = buku.jual
                bukuById.sum = buku.sum
                update(bukuById)
            }
        }
        /**
         * Same copy as insertOrUpdate, but an unknown id is silently ignored and nothing is
         * inserted.
         */
        fun insertUpdate(buku: Buku) {
            val bukuById = getBukuById(buku.idd)
            if (bukuById != null) {
                bukuById.tgl = buku.tgl
                bukuById.harga = buku.harga
                bukuById.jual = buku.jual
                bukuById.sum = buku.sum
                update(bukuById)
            }
        }
        /**
         * Changes only jual and sum of the row with this id; nothing happens if that row is
         * absent.
         */
        fun insertUpdate(idd:Int,jual:Long,sum:Long) {
            val buku = getBukuById(idd)
            if (buku != null) {
                buku.jual = jual
                buku.sum = sum
                update(buku)
            }
        }

    }


    companion object {

        private val sLock = Object()
        @Volatile
        private var sInstance: DbBuku? = null

        /**
         * Double-checked locking on the volatile field builds the database once; using the
         * application context keeps no Activity alive.
         */
        fun getInstance(context: Context): DbBuku? {
            if (sInstance == null) {
                synchronized(sLock) {
                    if (sInstance == null) {
                        sInstance = Room.databaseBuilder(context.applicationContext, DbBuku::class.java, "db_buku")
                            .allowMainThreadQueries()
                            .build()
                    }
                }
            }
            return sInstance
        }
    }
}
