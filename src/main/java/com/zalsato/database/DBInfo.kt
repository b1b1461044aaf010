package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Store for info entries (tgl, tag, message, banner).
 */
class DBInfo(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE infotable(infoId INTEGER PRIMARY KEY AUTOINCREMENT,infoTgl TEXT,infoTag TEXT,infoTv TEXT,infoBanner TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS infotable")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "db_info"
        private const val DATABASE_VERSION = 1
        private var mInstance: DBInfo? = null

        @Synchronized
        fun getInstance(context: Context): DBInfo {
            if (mInstance == null) {
                mInstance = DBInfo(context.applicationContext)
            }
            return mInstance!!
        }
    }
}
