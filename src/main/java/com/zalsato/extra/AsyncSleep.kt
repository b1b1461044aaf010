/*
 * Runs a countdown on the main thread in half-second steps, calling Task.onCountDown with falling
 * counts and then onFinish. start first clears anything still queued on the previous handler. stop
 * removes callbacks that have not yet run.
 */
package com.zalsato.extra

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalsato.MyApplication

class AsyncSleep {
    private val context: Context
    private var handler: Handler? = null

    private var task: Task? = null

    init {
        context = MyApplication.context
    }

    fun task(task: Task?): AsyncSleep {
        this.task = task
        return this
    }

    /**
     * For start(3), callbacks fire at 500, 1000 and 1500 ms with counts 2, 1 and 0, and the last
     * one also calls onFinish. start(0) schedules nothing, so onFinish never runs. task must be
     * set before the first callback fires.
     */
    fun start(second: Int){
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        for (i in 1..second) {
            val n = second - i
            if (handler != null) {
                handler!!.postDelayed({
                    runOnUiThread {
                        task!!.onCountDown(n)
                        if (n == 0) task!!.onFinish()
                    }
                }, (i * 500).toLong())
            }
        }
    }

    fun stop() {
        if (handler != null) handler!!.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun runOnUiThread(task: Runnable) {
        Handler(context.mainLooper).post(task)
    }

    interface Task {
        fun onCountDown(count: Int) {}
        fun onFinish() {}
    }
}
