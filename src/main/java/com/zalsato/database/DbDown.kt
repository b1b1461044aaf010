/*
 * Keeps Downline rows in a Room file named downline_db behind one shared DbDown instance and its
 * DownlineDao. Lists come back sorted by downSaldo, highest first, and insertOrUpdate merges an
 * incoming Downline into the row with the same downKode.
 */
package com.zalsato.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import com.kantek.xmppsdk.utils.AppLog

/**
 * No migration is registered for this database in getInstance; a database at version 1 is recreated.
 */
@Database(entities = [Downline::class],version = 2,exportSchema = false)
abstract class DbDown: RoomDatabase() {

    abstract fun downlineDao(): DownlineDao

    @Dao
    interface DownlineDao {

        @Query("SELECT * FROM down ORDER BY downSaldo desc")
        fun all(): List<Downline>

        /**
         * One-row LiveData that Room re-queries on every change to down, so observers use it to
         * notice changes.
         */
        @Query("SELECT * FROM down ORDER BY downSaldo desc limit 1")
        fun changeNotif(): LiveData<MutableList<Downline>>


        @Query("SELECT * FROM down WHERE downKode = :kode")
        fun getDownBykode(kode:String): Downline?

        @Query("DELETE FROM down")
        fun deleteAll()

        /**
         * ABORT throws on a duplicate key rather than overwriting the stored row.
         */
        @Insert(onConflict = OnConflictStrategy.ABORT)
        fun insert(messageEntry: Downline)

        @Insert(onConflict = OnConflictStrategy.ABORT)
        fun addAll(messageEntries: List<Downline>)

        @Update(onConflict = OnConflictStrategy.REPLACE)
        fun updateAll(messageEntryMap: Collection<Downline>)

        @Delete
        fun  delete(messageEntry: Downline?)

        @Update(onConflict = OnConflictStrategy.REPLACE)
        fun update(messageEntry: Downline)


        /**
         * A new kode is inserted; an existing one is rewritten only when its saldo differs, so a
         * change only in nama or ket is not stored. Example: stored saldo 500 and incoming saldo
         * 500 with a new nama gives no write.
         */
        fun insertOrUpdate(downline: Downline) {
            val down = getDownBykode(downline.kode)
            if (down == null) {
                AppLog.d("insert "+downline.kode+" "+downline.saldo)
                insert(downline)
            } else {
                if(down.saldo != downline.saldo) {
                    AppLog.d("update "+downline.kode+" "+downline.saldo)
                    down.kode = downline.kode
                    down.nama = downline.nama
                    down.saldo = downline.saldo
                    down.ket = downline.ket
                    update(down)
                }

            }
        }

    }


    companion object {

        @Volatile var sInstance: DbDown? = null

        /**
         * Locks on the class object so two threads never build two databases;
         * allowMainThreadQueries lets callers query on the UI thread.
         */
        fun getInstance(context: Context): DbDown? {
            if (sInstance == null) {
                synchronized(DbDown::class.java) {
                    if (sInstance == null) {
                        sInstance = Room.databaseBuilder(context.applicationContext,
                            DbDown::class.java, "downline_db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigrationFrom(1)
                            .build()
                    }
                }
            }
            return sInstance
        }
    }
}
