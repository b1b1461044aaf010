/*
 * Stores report rows in a plain SQLite table outside Room, through one shared helper returned by
 * getInstance. Each write opens writableDatabase, which on first use creates the table, or
 * rebuilds it when the version has changed. Inserts and date deletes bind their values as ?
 * parameters instead of splicing them into the SQL.
 */
package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBLaporan(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_LAPORAN_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and every stored row before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS $LAPORAN_TABLE")
        onCreate(db)
    }

    fun insertLaporan(tgl:String, jam:String, kode:String, nomor: String, harga: String,
                      sn: String, status:String, idproduk:String, msg:String, pos:String, cek:String){
        val insertSql = ("INSERT INTO $LAPORAN_TABLE ($LAPORAN_TGL,$LAPORAN_JAM,$LAPORAN_KODE,"
                + "$LAPORAN_NMR,$LAPORAN_HARGA,$LAPORAN_SN,$LAPORAN_STATUS,$LAPORAN_IDPRD,$LAPORAN_MSG,$LAPORAN_POS,$LAPORAN_CEK)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                )
        // laporanId is left out so SQLite assigns the next autoincrement key.
        writableDatabase.execSQL(insertSql, arrayOf<Any>(tgl, jam, kode, nomor, harga, sn, status, idproduk, msg, pos, cek))
    }

    fun deleteAllLaporan(){
        writableDatabase.execSQL("DELETE FROM $LAPORAN_TABLE")
    }

    /**
     * Keeps one row per distinct msg, the one with the lowest rowid. For example, if rows 1, 4 and
     * 7 share a msg, rows 4 and 7 are deleted and row 1 stays.
     */
    fun deleteDuplicatesLaporan(){
        writableDatabase.execSQL("delete from $LAPORAN_TABLE WHERE rowid not in (SELECT MIN( rowid ) FROM $LAPORAN_TABLE GROUP BY $LAPORAN_MSG)")
    }


    /**
     * Deletes only rows where both the date and the pos value match exactly.
     */
    fun deletebyTgl(tgl: String, pos: String){
        val delete = "DELETE FROM $LAPORAN_TABLE WHERE $LAPORAN_TGL=? and $LAPORAN_POS=?"
        writableDatabase.execSQL(delete, arrayOf<Any>(tgl, pos))
    }

    companion object {

    private const val LAPORAN_TABLE:String = "laporantable"
    private const val LAPORAN_ID:String = "laporanId"
    private const val LAPORAN_TGL:String = "laporanTgl"
    private const val LAPORAN_JAM:String = "laporanJam"
    private const val LAPORAN_KODE:String = "laporanKode"
    private const val LAPORAN_NMR:String = "laporanNmr"
    private const val LAPORAN_HARGA:String = "laporanHarga"
    private const val LAPORAN_SN:String = "laporanSn"
    private const val LAPORAN_STATUS:String = "laporanStatus"
    private const val LAPORAN_IDPRD:String = "laporanIdprd"
    private const val LAPORAN_MSG:String = "laporanMsg"
    private const val LAPORAN_POS:String = "laporanPos"
    private const val LAPORAN_CEK:String = "laporanCek"

    private const val CREATE_LAPORAN_TABLE = "CREATE TABLE $LAPORAN_TABLE($LAPORAN_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "$LAPORAN_TGL TEXT ," +
            "$LAPORAN_JAM TEXT," +
            "$LAPORAN_KODE TEXT," +
            "$LAPORAN_NMR TEXT," +
            "$LAPORAN_HARGA TEXT," +
            "$LAPORAN_SN TEXT," +
            "$LAPORAN_STATUS TEXT," +
            "$LAPORAN_IDPRD TEXT," +
            "$LAPORAN_MSG TEXT," +
            "$LAPORAN_POS TEXT," +
            "$LAPORAN_CEK TEXT)"

    private const val DATABASE_NAME = "db_laporan"
    /**
     * Raising this number triggers onUpgrade, which wipes the table.
     */
    private const val DATABASE_VERSION = 2
    private var mInstance: DBLaporan? = null

    /**
     * Synchronized so two threads calling at once cannot each build a helper. Later calls return
     * the first helper and ignore their context.
     */
    @Synchronized
    fun getInstance(context: Context): DBLaporan {
        // the application context keeps an Activity from being leaked
        if (mInstance == null) {
            mInstance = DBLaporan(context.applicationContext)
        }
        return mInstance!!
    }
}
}
