package com.zalsato.utils

import android.os.Environment
import android.util.Log
import android.widget.Toast

import com.zalsato.ActivityMain
import com.zalsato.MyApplication
import com.zalsato.base.AppLog
import com.zalsato.database.DBKios
import com.zalsato.database.DBProduk
import com.zalsato.database.DBSetup
import com.zalsato.database.DbHistory
import com.zalsato.database.DbLap

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmStatic

object Backup {
    // Ekspor database ke folder backup
    @JvmStatic
    fun exportDB(dbName: String, main: Boolean, path: String) {
        // All three database helpers are closed before the raw file copy below.
        val dbHistory = DbHistory.getInstance(ActivityMain.getInstance()!!)
        dbHistory!!.close()
        val dbProduk = DBProduk.getInstance(ActivityMain.getInstance()!!)
        dbProduk!!.close()
        val dbKios = DBKios.getInstance(ActivityMain.getInstance()!!)
        dbKios!!.close()
        try {
            val sd = Environment.getDataDirectory()
            val backup = File(path)
            if (backup.exists() || backup.mkdirs()) {
                // The path resolves under Environment.getDataDirectory(), e.g. "db_kios" gives
                // <data>/data/com.zalsato.almadina_reload2/databases/db_kios. File normalizes the
                // doubled slashes.
                val currentDBPath = "//data//com.zalsato.almadina_reload2//databases//$dbName"
                // The backup gets a ".db" suffix: "db_kios" becomes <path>/db_kios.db, the same
                // name importDB reads back.
                val backupDBPath = File.separator + dbName + ".db"
                val currentDB = File(sd, currentDBPath)
                val backupDB = File(backup, backupDBPath)

                // copy the app database into the backup folder
                FileInputStream(currentDB).channel.use { src ->
                    FileOutputStream(backupDB).channel.use { dst ->
                        // This copies src.size() bytes from position 0. FileOutputStream has already
                        // truncated any earlier backup of the same name.
                        dst.transferFrom(src, 0, src.size())
                    }
                }
                // main only gates the success toast. The folder and IOException messages are shown
                // either way.
                if (main) {
                    Log.d("DEBUG", "SUKSES di Backup")
                    Toast.makeText(MyApplication.getInstance(), "Data SUKSES di Backup!!", Toast.LENGTH_LONG).show()
                }
            } else Toast.makeText(MyApplication.getInstance(), "Not create folder", Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Toast.makeText(MyApplication.getInstance(), "Database $dbName Gagal untuk disimpan ke Storage!!\n\n$e", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    // Restore database dari folder backup
    @JvmStatic
    fun importDB(dbName: String, main: Boolean, path: String) {
        val dbHistory = DbHistory.getInstance(ActivityMain.getInstance()!!)
        dbHistory!!.close()
        // A restore of db_produk or db_kios stops here when that helper's instance is null. The
        // helpers, setup and report included, are closed before copying.
        if (DBProduk.getInstance(ActivityMain.getInstance()!!) == null && dbName == "db_produk") {
            AppLog.d("db_produk")
            return
        }
        if (DBKios.getInstance(ActivityMain.getInstance()!!) == null && dbName == "db_kios") {
            AppLog.d("db_kios")
            return
        }
        DBProduk.getInstance(ActivityMain.getInstance()!!).close()
        DBKios.getInstance(ActivityMain.getInstance()!!).close()
        DBSetup.getInstance(ActivityMain.getInstance()!!).close()
        DbLap.getInstance(ActivityMain.getInstance()!!)?.close()
        AppLog.d(dbName + "\n" + path)
        try {
            val sd = Environment.getDataDirectory()
            val backupDB = File(path)
            val backup: File?
            if (backupDB.canWrite()) {
                val currentDBPath = "//data//com.zalsato.almadina_reload2//databases//$dbName"
                val backupDBPath = "$path/${dbName}.db"
                val currentDB = File(sd, currentDBPath)
                backup = File(backupDBPath)
                AppLog.d(backup.absolutePath)

                // copy the backup file over the app database
                FileInputStream(backup).channel.use { src ->
                    // Opening the database file for output truncates it before the backup bytes are
                    // written.
                    FileOutputStream(currentDB).channel.use { dst ->
                        dst.transferFrom(src, 0, src.size())
                    }
                }
                if (main) Toast.makeText(MyApplication.getInstance(), "Data SUKSES di Restore!!", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            if (main) Toast.makeText(MyApplication.getInstance(), "Database Gagal untuk direstore!!\n\nTidak dapat menemukan data BACKUP\ndi folder\n $path", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }
}
