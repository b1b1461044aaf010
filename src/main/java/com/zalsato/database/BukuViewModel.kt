/*
 * Exposes Buku records to the UI and moves writes off the caller's thread. All writes except
 * updatePost share one single-thread executor, so they run one at a time in the order they were
 * submitted. updatePost runs on its own scheduler two seconds later, so it can land before or
 * after writes queued in the meantime. If the database instance is null, every call does nothing
 * and the reads return null.
 */
package com.zalsato.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.zalsato.model.Buku
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class BukuViewModel(application: Application): AndroidViewModel(application) {

    private val bukuDao: DbBuku.BukuDao?
    private val executorService: ExecutorService
    private val executorScedule: ScheduledExecutorService

    init {
        val db = DbBuku.getInstance(application)
        bukuDao = db?.bukuDao()
        executorService = Executors.newSingleThreadExecutor()
        executorScedule = Executors.newSingleThreadScheduledExecutor()
    }

    fun getAllBukus(): LiveData<List<Buku>>? {
        return bukuDao?.changeNotif()
    }

    fun insertOrUpdate(post: Buku?){
        executorService.execute {
            bukuDao?.insertOrUpdate(post!!)
        }
    }

    /**
     * Unlike the writes, this query runs synchronously on whichever thread reads the property.
     */
    val getAll: List<Buku>?
        get() = bukuDao?.getAll()

    fun deleteAllPost(){
        executorService.execute {
            bukuDao?.deleteAll()
        }
    }

    fun updatePost(post: Buku?){
        executorScedule.schedule({bukuDao?.update(post!!)}, 2, TimeUnit.SECONDS)
    }

    fun insertUpdate(post: Buku){
        executorService.execute {
            bukuDao?.insertUpdate(post)
        }
    }

    fun insertUpdate(idd: Int, jual: Long, sum: Long){
        executorService.execute {
            bukuDao?.insertUpdate(idd, jual, sum)
        }
    }

    fun deleteIdd(idd: Int){
        executorService.execute {
            bukuDao?.deleteById(idd)
        }
    }

    /**
     * shutdown lets work already queued finish, but anything submitted afterwards is rejected.
     */
    override fun onCleared() {
        super.onCleared()
        executorService.shutdown()
        executorScedule.shutdown()
    }

}
