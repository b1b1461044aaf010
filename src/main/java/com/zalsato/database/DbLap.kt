/*
 * Keeps Laporan records in a Room database file named db_laporan at schema version 3, shared
 * through one DbLap instance. LaporanDao filters rows with LIKE on date, time, message and pos
 * text, so callers may pass % and _ wildcards. insertOrUpdate uses the tgl, jam and msg triple to
 * decide between inserting and overwriting. When the database is opened, migration23 runs if the
 * stored version is 2; any other old version has no migration and is recreated empty.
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
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [Laporan::class],version = 3)
abstract class DbLap : RoomDatabase() {

    abstract fun laporanDao(): LaporanDao

    @Dao
    interface LaporanDao {
        /**
         * Newest id first.
         */
        @Query("SELECT * FROM laporan ORDER BY laporanId desc")
        fun allLaporan(): List<Laporan>


        /**
         * Single newest row as LiveData; Room re-runs the query after writes to the table, so
         * observers treat each emission as a change notice.
         */
        @Query("SELECT * FROM laporan ORDER BY laporanId desc limit 1")
        fun changeNotif(): LiveData<List<Laporan>>


        @Query("SELECT * from laporan where laporanId = :id")
        fun getLapById(id: Int): Laporan


        /**
         * Date and time are stored as text, so the descending order follows string comparison, not
         * calendar value.
         */
        @Query("SELECT * from laporan WHERE laporanTgl like :tgl and laporanPos like :pos order by laporanTgl desc,laporanJam desc")
        fun getLaporanByTglPos(tgl:String,pos:String): MutableList<Laporan?>

        /**
         * Uses the same LIKE matching as getLaporanByTglPos, so a wildcard pattern can delete many
         * rows at once.
         */
        @Query("delete from laporan WHERE laporanTgl like :tgl and laporanPos like :pos ")
        fun deletebyTgl(tgl:String,pos:String)


        /**
         * If several rows match, the highest id comes first and Room returns that row.
         */
        @Query("SELECT * from laporan WHERE laporanTgl like :tgl and laporanJam like :jam and laporanMsg like :msg order by laporanId desc")
        fun getLapByJam(tgl: String,jam:String,msg:String): Laporan?


        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(laporan: Laporan)

        /**
         * IGNORE drops the rows that conflict and keeps the rest of the list.
         */
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun addAll(laporans : List<Laporan>)

        /**
         * laporanId is left out, so SQLite assigns the next id; ABORT throws on a constraint
         * conflict.
         */
        @Query("INSERT OR ABORT INTO laporan (laporanTgl,laporanJam,laporanKode,laporanNmr,laporanHarga,laporanSn,laporanStatus,laporanIdprd,laporanMsg,laporanPos,laporanCek) VALUES (:tgl,:jam,:kode,:nomor,:harga,:sn,:status,:idproduk,:msg,:pos,:cek)")
        fun insertLaporan(tgl: String, jam:String, kode:String, nomor:String, harga:String, sn:String,
                         status:String,idproduk:String,msg:String,pos:String, cek:String)

        /**
         * Targets the row whose laporanId equals laporan.id; a conflicting update is skipped
         * without an error.
         */
        @Update(onConflict = OnConflictStrategy.IGNORE)
        fun update(laporan: Laporan)

        /**
         * REPLACE lets a conflicting row overwrite the row it clashes with.
         */
        @Update(onConflict = OnConflictStrategy.REPLACE)
        fun updateAll(laporans : Collection<Laporan>)

        @Query("delete from laporan where laporanId = :id")
        fun deleteById(id: Int)

        @Query("delete from laporan")
        fun deleteAll();


        /**
         * tgl, jam and msg must be non-null or the !! throws. When a match exists, laporan.id is
         * set to the matched row's id before the update, so that row is the one changed.
         */
        fun insertOrUpdate(laporan: Laporan) {
            val tgl = laporan.tgl!!
            val jam = laporan.jam!!
            val msg = laporan.msg!!
            val lap  = getLapByJam(tgl,jam,msg)
            if (lap==null) {
                insert(laporan)
            } else {
                laporan.id = lap.id
                update(laporan)
            }
        }

    }


    companion object {

        private val sLock = Object()
        @Volatile
        private var sInstance: DbLap? = null

        // Rebuilds laporantable with an autoincrement primary key
        private val migration23: Migration = object : Migration(2, 3) {
                // Builds a new table, copies every old row with its laporanId, drops the old
                // table, then renames the copy. Copying before the drop keeps the data, and
                // renaming last gives the table the name the Laporan entity maps to.
                override fun migrate(database: SupportSQLiteDatabase) {
                    // AUTOINCREMENT keeps SQLite from reusing ids freed by deletes.
                    database.execSQL(
                        "CREATE TABLE laporantable2" +
                                " (laporanId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                " laporanTgl TEXT," +
                                " laporanJam TEXT," +
                                " laporanKode TEXT," +
                                " laporanNmr TEXT," +
                                " laporanHarga TEXT," +
                                " laporanSn TEXT," +
                                " laporanStatus TEXT," +
                                " laporanIdprd TEXT," +
                                " laporanMsg TEXT," +
                                " laporanPos TEXT," +
                                " laporanCek TEXT " +
                                ")"
                    )
                    // Carries laporanId over explicitly, so existing ids stay the same after the
                    // migration.
                    database.execSQL(
                        "INSERT INTO laporantable2 (laporanId" +
                                " , laporanTgl" +
                                ",laporanJam" +
                                ",laporanKode" +
                                ",laporanNmr" +
                                ",laporanHarga" +
                                ",laporanSn" +
                                ",laporanStatus" +
                                ",laporanIdprd" +
                                ",laporanMsg" +
                                ",laporanPos" +
                                ",laporanCek" +
                                " ) select laporanId , laporanTgl,laporanJam" +
                                ",laporanKode" +
                                ",laporanNmr" +
                                ",laporanHarga" +
                                ",laporanSn" +
                                ", laporanStatus" +
                                ",laporanIdprd" +
                                ",laporanMsg" +
                                ",laporanPos" +
                                ",laporanCek from laporantable")
                    database.execSQL("DROP TABLE IF EXISTS laporantable")
                    database.execSQL("ALTER TABLE laporantable2 RENAME TO laporantable")

                }
            }
        /**
         * Double-checked locking on sLock with the volatile field gives one instance per process.
         * migration23 is tried first, and fallbackToDestructiveMigration wipes data only when no
         * chain of migrations fits.
         */
        fun getInstance(context: Context): DbLap? {
            if (sInstance == null) {
                synchronized(sLock) {
                    if (sInstance == null) {
                        sInstance = Room.databaseBuilder(context.applicationContext, DbLap::class.java, "db_laporan")
                            .addMigrations(migration23)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE) // a backup copies the file alone
                            .build()
                    }
                }
            }
            return sInstance
        }
    }
}
