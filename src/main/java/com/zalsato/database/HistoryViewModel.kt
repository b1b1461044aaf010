/*
 * Gives UI code history data from DbHistory through DaoHistory, exposing LiveData getters and
 * queueing inserts on a background thread.
 */
package com.zalsato.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val daoHistory: DaoHistory?
    private val executorService: ExecutorService
    private val executorScedule: ScheduledExecutorService
    /**
     * This getter calls getHistBuku again on every read, so observers should keep the LiveData
     * they first received.
     */
    val allHistBukus: LiveData<List<DataHistory>>?
        get() = daoHistory?.getHistBuku("SUKSES","DOBEL","TRANSFER")

    val allLiveHistory: LiveData<List<DataHistory>>?
        get() = daoHistory?.getAllLiveHistory()




    init {
        val database = DbHistory.getInstance(application)
        daoHistory = database?.daoHistory()
        executorService = Executors.newSingleThreadExecutor()
        executorScedule = Executors.newSingleThreadScheduledExecutor()
    }



    /**
     * The single-thread executor runs inserts one at a time in call order; a null post throws
     * inside the worker thread, not in the caller.
     */
    fun insert(post: DataHistory?) {
        executorService.execute {
            daoHistory?.insertHistory(post!!)
        }
    }

    override fun onCleared() {
        super.onCleared()
        executorService.shutdown()
        executorScedule.shutdown()
    }

}
