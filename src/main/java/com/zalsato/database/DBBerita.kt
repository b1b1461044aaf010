package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalsato.utils.Berita

/**
 * News messages from Firestore info/berita, keyed on their timestamp text (tgl).
 */
class DBBerita(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_BERITA_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $BERITA_TABLE")
        onCreate(db)
    }

    /**
     * Newest first.
     */
    val allBerita: List<Berita>
        get() = query("SELECT $BERITA_TGL,$BERITA_PESAN FROM $BERITA_TABLE ORDER BY $BERITA_ID DESC", arrayOf())

    fun getBeritaByTgl(tgl: String): Berita? =
        query("SELECT $BERITA_TGL,$BERITA_PESAN FROM $BERITA_TABLE WHERE $BERITA_TGL=?", arrayOf(tgl)).firstOrNull()

    fun insertBerita(tgl: String, pesan: String) {
        writableDatabase.execSQL("INSERT INTO $BERITA_TABLE ($BERITA_TGL,$BERITA_PESAN) VALUES (?, ?)", arrayOf<Any>(tgl, pesan))
    }

    private fun query(sql: String, args: Array<String>): List<Berita> {
        val list = ArrayList<Berita>()
        readableDatabase.rawQuery(sql, args).use { c ->
            while (c.moveToNext()) list.add(Berita(c.getString(0) ?: "", c.getString(1) ?: ""))
        }
        return list
    }

    companion object {
        private const val BERITA_TABLE = "beritatable"
        private const val BERITA_ID = "beritaId"
        private const val BERITA_TGL = "beritaTgl"
        private const val BERITA_PESAN = "beritaPesan"
        private const val CREATE_BERITA_TABLE =
            "CREATE TABLE $BERITA_TABLE($BERITA_ID INTEGER PRIMARY KEY AUTOINCREMENT,$BERITA_TGL TEXT,$BERITA_PESAN TEXT)"

        private const val DATABASE_NAME = "db_berita"
        private const val DATABASE_VERSION = 1
        private var mInstance: DBBerita? = null

        @Synchronized
        fun getInstance(context: Context): DBBerita {
            if (mInstance == null) {
                mInstance = DBBerita(context.applicationContext)
            }
            return mInstance!!
        }
    }
}
