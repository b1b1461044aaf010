package com.zalsato.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Log of the chat with the center: name is the sender ("server" for the center), date is
 * "dd/MM/yy HH:mm:ss".
 */
class DBChat(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    class Chat(val id: Int, val name: String, val msg: String, val date: String?)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_CHAT_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $CHAT_TABLE")
        onCreate(db)
    }

    /**
     * Oldest first.
     */
    val allChat: List<Chat>
        get() {
            val list = ArrayList<Chat>()
            readableDatabase.rawQuery("SELECT $CHAT_ID,$CHAT_NAME,$CHAT_MSG,$CHAT_DATE FROM $CHAT_TABLE ORDER BY $CHAT_ID", arrayOf()).use { c ->
                while (c.moveToNext()) list.add(Chat(c.getInt(0), c.getString(1) ?: "", c.getString(2) ?: "", c.getString(3)))
            }
            return list
        }

    fun insertChat(name: String, msg: String, date: String) {
        writableDatabase.execSQL("INSERT INTO $CHAT_TABLE ($CHAT_NAME,$CHAT_MSG,$CHAT_DATE) VALUES (?, ?, ?)", arrayOf<Any>(name, msg, date))
    }

    fun deleteAllChat() {
        writableDatabase.execSQL("DELETE FROM $CHAT_TABLE")
    }

    companion object {
        private const val CHAT_TABLE = "chattable"
        private const val CHAT_ID = "chatId"
        private const val CHAT_NAME = "chatName"
        private const val CHAT_MSG = "chatMsg"
        private const val CHAT_DATE = "chatDate"
        private const val CREATE_CHAT_TABLE =
            "CREATE TABLE $CHAT_TABLE($CHAT_ID INTEGER PRIMARY KEY AUTOINCREMENT,$CHAT_NAME TEXT,$CHAT_MSG TEXT,$CHAT_DATE TEXT)"

        private const val DATABASE_NAME = "db_chat"
        private const val DATABASE_VERSION = 1
        private var mInstance: DBChat? = null

        @Synchronized
        fun getInstance(context: Context): DBChat {
            if (mInstance == null) {
                mInstance = DBChat(context.applicationContext)
            }
            return mInstance!!
        }
    }
}
