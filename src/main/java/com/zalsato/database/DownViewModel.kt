package com.zalsato.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DownViewModel(application: Application) : AndroidViewModel(application) {
    private val downlineDao: DbDown.DownlineDao?
    private val executorService: ExecutorService
    private val executorScedule: ScheduledExecutorService

    /**
     * Each read calls changeNotif again and returns a new LiveData.
     */
    val allDown: LiveData<MutableList<Downline>>?
        get() = downlineDao?.changeNotif()

    val allDowns: List<Downline>?
        get() = downlineDao?.all()


    init {
        val database = DbDown.getInstance(application)
        downlineDao = database?.downlineDao()
        executorService = Executors.newSingleThreadExecutor()
        executorScedule = Executors.newSingleThreadScheduledExecutor()
    }


    fun insertOrUpdate(post: Downline?) {
        // Each call is delayed 200 ms on one scheduled thread, so these calls run in order. The
        // deleteAll and delete calls use the same thread and delay, so they keep call order too.
        executorScedule.schedule({
            // post must be non-null. The !! throws on the executor thread, not in the caller.
            downlineDao?.insertOrUpdate(post!!)
        }, 200, TimeUnit.MILLISECONDS)
    }

    fun deleteAll() {
        executorScedule.schedule({
            downlineDao?.deleteAll()
        }, 200, TimeUnit.MILLISECONDS)
    }

    fun delete(post: Downline?) {
        executorScedule.schedule({
            downlineDao?.delete(post)
        }, 200, TimeUnit.MILLISECONDS)
    }

    override fun onCleared() {
        super.onCleared()
        executorService.shutdown()
        executorScedule.shutdown()
    }

}
