package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Local copy of the center's product list (kode, nama, harga), filled from price replies.
 */
class DBProduk(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_PRODUK_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $PRODUK_TABLE")
        onCreate(db)
    }

    val allProduk: MutableList<Produk>
        get() = query("SELECT * FROM $PRODUK_TABLE ORDER BY $PRODUK_ID", arrayOf())

    fun getProdukByKode(kode: String): Produk? =
        query("SELECT * FROM $PRODUK_TABLE WHERE $PRODUK_KODE=?", arrayOf(kode)).firstOrNull()

    fun getProdukNama(kode: String): String? = getProdukByKode(kode)?.nama

    fun insertProduk(kode: String, nama: String, harga: String) {
        writableDatabase.execSQL("INSERT INTO $PRODUK_TABLE ($PRODUK_KODE,$PRODUK_NAMA,$PRODUK_HARGA) VALUES (?, ?, ?)",
            arrayOf<Any>(kode, nama, harga))
    }

    fun updateProduk(id: Int, kode: String, nama: String, harga: String) {
        writableDatabase.execSQL("UPDATE $PRODUK_TABLE SET $PRODUK_KODE=?, $PRODUK_NAMA=?, $PRODUK_HARGA=? WHERE $PRODUK_ID=?",
            arrayOf<Any>(kode, nama, harga, id))
    }

    private fun query(sql: String, args: Array<String>): MutableList<Produk> {
        val list = ArrayList<Produk>()
        readableDatabase.rawQuery(sql, args).use { c ->
            while (c.moveToNext()) {
                list.add(Produk(c.getInt(0), c.getString(1), c.getString(2) ?: "", c.getString(3)))
            }
        }
        return list
    }

    companion object {
        private const val PRODUK_TABLE = "produktable"
        private const val PRODUK_ID = "produkId"
        private const val PRODUK_KODE = "produkKode"
        private const val PRODUK_NAMA = "produkNama"
        private const val PRODUK_HARGA = "produkHarga"

        private const val CREATE_PRODUK_TABLE = "CREATE TABLE $PRODUK_TABLE($PRODUK_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$PRODUK_KODE TEXT," +
                "$PRODUK_NAMA TEXT," +
                "$PRODUK_HARGA TEXT)"

        private const val DATABASE_NAME = "db_produk"
        private const val DATABASE_VERSION = 1
        private var mInstance: DBProduk? = null

        @Synchronized
        fun getInstance(context: Context): DBProduk {
            if (mInstance == null) {
                mInstance = DBProduk(context.applicationContext)
            }
            return mInstance!!
        }
    }
}
