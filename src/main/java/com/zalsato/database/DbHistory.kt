/*
 * Defines the Room database for EntityHistory, EntityBuku and EntityUtang at version 18, and hands
 * out one shared instance of it. getInstance builds the database on its first call, under a lock,
 * and registers ten migrations. Each migration jumps from one older version straight to 18 by
 * rebuilding historytable, utangtable and bukutable in the same way: create a temporary table in
 * the version 18 layout, copy the rows across, drop the old table, then rename the copy. The
 * migrations differ only in which history columns the old schema already has, and so which ones
 * are copied or filled with constants. A stored version with no registered migration, such as 10,
 * 11, 13 or anything below 5, falls to the destructive fallback, which recreates the database
 * empty.
 */
package com.zalsato.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database 18 (lama 17)
 */
@Database(entities = [EntityHistory::class, EntityBuku::class, EntityUtang::class],version = 18, exportSchema = false)
abstract class DbHistory : RoomDatabase() {
    // The Java DAO classes, so that callers can use their getX() members as properties too.
    abstract fun daoHistory():DaoHistory_Impl
    /**
     * Declares the generated class DaoBuku_Impl as its return type rather than an interface, so
     * callers get that concrete class. Room's generated subclass of DbHistory supplies the body of
     * this getter and of the other two.
     */
    abstract fun daoBuku():DaoBuku_Impl
    /**
     * Unlike the two getters above, this one returns the DaoUtang type itself and not a class
     * ending in _Impl.
     */
    abstract fun daoUtang():DaoUtang
    /**
     * Holds the shared database reference, the lock that guards it and the migration objects that
     * getInstance registers. Each migration is a val, created once and reused for every build.
     */
    companion object{
        /**
         * Cached database. It is null until the first getInstance call and is then reused for the
         * rest of the process, because nothing in this class resets or closes it. It is read and
         * written only inside synchronized(sLock).
         */
        private var instance : DbHistory?=null
        /**
         * Private monitor for getInstance, so outside code cannot hold up database creation by
         * synchronizing on the same object, as it could with a public object such as
         * DbHistory::class.
         */
        private val sLock = Any()

        /**
         * Runs in one step from version 5 straight to 18. Only eight
         * history columns are copied, so historyIdProduk, historyMsg, historyTrx and historyRefid
         * come out NULL for every old row, and historyJual is filled with '0' because the new
         * column is NOT NULL.
         */
        private val migrate5to18 = object : Migration(5,18) {
            // The SQLite open helper calls onUpgrade inside one transaction, so if any statement
            // here throws, all three tables are left as they were. The rename has to come after
            // the drop, because the name historytable stays taken until the old table is gone. The
            // utang and buku copies use select *, which works only if the old tables have exactly
            // seven and three columns in the listed order. Room then checks the rebuilt tables
            // against the entity classes, so these CREATE statements must match them column for
            // column.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data; historyJual is NOT NULL, so old rows get '0'
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,'0' from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 6, whose historytable already has historyIdProduk and historyMsg.
         * Those two are carried over. historyTrx and historyRefid get a constant empty text
         * instead of NULL, unlike the version 5 path, and historyJual gets '0'.
         */
        private val migrate6to18 = object : Migration(6,18) {
            // The new utangtable declares utangTgl UNIQUE, so if two old rows share a utangTgl
            // value, the INSERT aborts and the whole upgrade rolls back. Old ids are passed
            // explicitly into the AUTOINCREMENT tables, so every row keeps its id. Example: an old
            // history row with historyId 4, historyIdProduk 'A1' and historyMsg 'ok' comes out as
            // historyId 4 with 'A1', 'ok', two empty texts and '0'.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,'','','0' from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 7. It fills the history columns the same way as the version 6 path.
         * For utangtable and bukutable it names every source column instead of using select *, so
         * the old tables may hold extra columns or list them in a different order.
         */
        private val migrate7to18 = object : Migration(7,18) {
            // Its first CREATE uses IF NOT EXISTS, the only one in these migrations to do so. A
            // historytable2 that is already present is therefore reused instead of raising an
            // error, and the INSERT that follows adds rows to whatever that table holds.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE IF NOT EXISTS historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + ", historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,'','','0' from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select bukuId,bukuNama,bukuAlamat from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 8, whose history table also has historyTrx. That column is copied
         * as well, leaving only historyRefid set to a constant empty text and historyJual set to
         * '0'.
         */
        private val migrate8to18 = object : Migration(8,18) {
            // Like the version 7 path, it lists source columns explicitly for utangtable and
            // bukutable. Example: an old history row with historyId 12 and historyTrx 'T9' is
            // written with historyId 12, historyTrx 'T9', an empty historyRefid and historyJual
            // '0'.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,'','0' from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select bukuId,bukuNama,bukuAlamat from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 9, where every history column except historyJual already exists.
         * Only historyJual is filled, with '0', which the NOT NULL column needs because the old
         * table has no value to give.
         */
        private val migrate9to18 = object : Migration(9,18) {
            // This path goes back to select * for utangtable and bukutable, so the old tables must
            // again match the seven and three new columns in count and order. If the counts
            // differ, SQLite rejects the INSERT and the upgrade rolls back.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,'0' from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 12. historytable already has all twelve columns, so every value,
         * historyJual included, is copied as is, and the three tables come out with the same data
         * in the version 18 layout.
         */
        private val migrate12to18 = object : Migration(12,18) {
            // Because historyJual is copied rather than set here, an old row whose historyJual is
            // NULL breaks the NOT NULL rule of the new table. The INSERT then fails and nothing
            // changes. There is no migration starting at 10, 11 or 13, so Room finds no path from
            // those versions and the destructive fallback applies.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 14. Its statements are the same as in the version 12 path, so all
         * columns are copied unchanged and the step only rebuilds the tables to the exact version
         * 18 definitions.
         */
        private val migrate14to18 = object : Migration(14,18) {
            // Room picks this object only when the stored version is 14, because it is the single
            // registered migration that starts there. It reaches 18 in one step, so no other
            // migration runs after it.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 15, again with the same full-column copy statements as the version
         * 12 and 14 paths.
         */
        private val migrate15to18 = object : Migration(15,18) {
            // Once the three renames are done, only historytable, utangtable and bukutable remain.
            // The names historytable2, utangtable2 and bukutable2 no longer exist, which leaves
            // them free for the next time any migration here runs.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 16 with the same full-column copy. An empty old table needs no
         * special handling: the INSERT copies zero rows, and the empty new table is still created,
         * swapped in and renamed.
         */
        private val migrate16to18 = object : Migration(16,18) {
            // Example for bukutable: old rows (1, 'A', 'X') and (5, 'B', 'Y') are copied with ids
            // 1 and 5. SQLite records 5 as the table's AUTOINCREMENT sequence and carries it
            // through the rename, so the next inserted book gets id 6, not 2.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Upgrade from version 17, the version directly before the declared version 18. The
         * history, utang and buku tables are rebuilt with every column copied.
         */
        private val migrate17to18 = object : Migration(17,18) {
            // Its column lists and values match the version 12 to 16 paths. Any change to the
            // version 18 tables therefore has to be made in every one of the ten migrations, so
            // that their table definitions stay the same as each other and as the entities.
            override fun migrate(db: SupportSQLiteDatabase) {
                // create temp table
                db.execSQL("CREATE TABLE historytable2 (historyId INTEGER PRIMARY KEY AUTOINCREMENT" + " , historyTgl TEXT, historyKode TEXT, historyNmr TEXT, historyHarga TEXT, historySn TEXT, historyStatus TEXT, historyIdProduk TEXT, historyMsg TEXT, historyTrx TEXT, historyRefid TEXT, historyJual TEXT NOT NULL )")
                // copy table data
                db.execSQL("INSERT INTO historytable2 (historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus,historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual ) select historyId , historyTgl,historyKode,historyNmr,historyHarga,historySn,historyStatus, historyIdProduk,historyMsg,historyTrx,historyRefid,historyJual from historytable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS historytable")
                //rename tablename
                db.execSQL("ALTER TABLE historytable2 RENAME TO historytable")


                // create temp table
                db.execSQL("CREATE TABLE  utangtable2  ( utangId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  utangNama TEXT, utangTgl  TEXT UNIQUE,  utangKode  TEXT,  utangNmr TEXT, utangHarga  TEXT,  utangSn  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO utangtable2 (utangId,utangNama,utangTgl,utangKode,utangNmr,utangHarga,utangSn) select * from utangtable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS utangtable")
                //rename tablename
                db.execSQL("ALTER TABLE utangtable2 RENAME TO utangtable")


                // create temp table
                db.execSQL("CREATE TABLE  bukutable2  ( bukuId  INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "  bukuNama TEXT, bukuAlamat  TEXT  )")
                // copy table data
                db.execSQL("INSERT INTO bukutable2 (bukuId,bukuNama,bukuAlamat) select * from bukutable")
                //drop table
                db.execSQL("DROP TABLE IF EXISTS bukutable")
                //rename tablename
                db.execSQL("ALTER TABLE bukutable2 RENAME TO bukutable")
            }
        }
        /**
         * Returns the single shared database and builds it on first use. Every call enters the
         * lock, even after the instance exists.
         */
        fun getInstance(context: Context):DbHistory{
            // The lock makes the null check and the build a single step, so two threads calling at
            // once cannot each build a separate database.
            synchronized(sLock){
                // Only the first call gets past this check. Later calls go straight to the return,
                // and the context they pass is ignored.
                if (instance == null){
                    // Uses the application context, so the cached database does not keep a
                    // reference to the Activity or Service that was passed in. Room chooses a
                    // migration by the version stored in the db_table file. Each registered object
                    // starts at a different version and ends at 18, so from any of those versions
                    // exactly one runs. allowMainThreadQueries turns off Room's check that rejects
                    // queries on the main thread.
                    instance = Room.databaseBuilder(context.applicationContext,DbHistory::class.java,"db_table")
                            .addMigrations(migrate5to18,migrate6to18,migrate7to18,migrate8to18,migrate9to18,migrate12to18,migrate14to18,migrate15to18,migrate16to18,migrate17to18)
                            .fallbackToDestructiveMigration().allowMainThreadQueries()
                            // no WAL: a backup copies the db_table file alone (BackupActivity.exportDB13)
                            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()
                }
                // Cannot be null here, because the branch above assigns it while the same lock is
                // held and nothing sets it back to null.
                return instance!!
            }
        }
    }
}
