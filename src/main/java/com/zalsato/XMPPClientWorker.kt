package com.zalsato

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalsato.utils.Notifications

/**
 * The expedited job ProcessMainClass enqueues from API 31 on: it starts XMPPClientService in the
 * foreground, which then keeps itself alive.
 */
class XMPPClientWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, XMPPClientService::class.java))
        return Result.success()
    }

    /**
     * Expedited work below API 31 runs as a foreground service with this notification, the same
     * one XMPPClientService shows (id 1337).
     */
    override fun getForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        return ForegroundInfo(
            1337, Notifications().setNotification(
                context, context.applicationInfo.loadLabel(context.packageManager).toString(),
                "Permanent Notification", R.drawable.ic_launcher
            )
        )
    }
}
