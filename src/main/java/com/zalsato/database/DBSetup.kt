package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Key/value copy of the app's own settings, written before a backup and read after a restore.
 */
class DBSetup(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    class Data(val key: String, val nilai: String)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_SETUP_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $SETUP_TABLE")
        onCreate(db)
    }

    val allSetup: List<Data>
        get() {
            val list = ArrayList<Data>()
            readableDatabase.rawQuery("SELECT $SETUP_KEY,$SETUP_NILAI FROM $SETUP_TABLE ORDER BY $SETUP_ID", arrayOf()).use { c ->
                while (c.moveToNext()) list.add(Data(c.getString(0) ?: "", c.getString(1) ?: ""))
            }
            return list
        }

    fun insertSetup(key: String, nilai: String) {
        writableDatabase.execSQL("INSERT INTO $SETUP_TABLE ($SETUP_KEY,$SETUP_NILAI) VALUES (?, ?)", arrayOf<Any>(key, nilai))
    }

    fun deleteAllSetup() {
        writableDatabase.execSQL("DELETE FROM $SETUP_TABLE")
    }

    companion object {
        private const val SETUP_TABLE = "setuptable"
        private const val SETUP_ID = "setupId"
        private const val SETUP_KEY = "setupKey"
        private const val SETUP_NILAI = "setupNilai"
        private const val CREATE_SETUP_TABLE =
            "CREATE TABLE $SETUP_TABLE($SETUP_ID INTEGER PRIMARY KEY AUTOINCREMENT,$SETUP_KEY TEXT,$SETUP_NILAI TEXT)"

        private const val DATABASE_NAME = "db_setup"
        private const val DATABASE_VERSION = 1
        private var mInstance: DBSetup? = null

        @Synchronized
        fun getInstance(context: Context): DBSetup {
            if (mInstance == null) {
                mInstance = DBSetup(context.applicationContext)
            }
            return mInstance!!
        }
    }
}
