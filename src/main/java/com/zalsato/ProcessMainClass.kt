/*
 * Starts the background XMPP work in the way the Android version allows. Android 12 and newer
 * enqueue an expedited WorkManager job, Android 8 to 11 start a foreground service, and older
 * versions start a plain service. The service intent is built once and kept in a companion field
 * shared by every instance.
 */
package com.zalsato

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

class ProcessMainClass {
    fun launchService(context: Context?) {
        if (context == null) return
        setServiceIntent(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val workRequest = OneTimeWorkRequest.Builder(XMPPClientWorker::class.java)
                .addTag("XMPPClientService")
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            WorkManager
                .getInstance(context)
                .enqueue(workRequest)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serviceIntent?.let { context.startForegroundService(it) }
        } else {
            serviceIntent?.let { context.startService(it) }
        }
        Log.d(TAG, "ProcessMainClass: start service go!!!!")
    }

    private fun setServiceIntent(context: Context) {
        if (serviceIntent == null)
            serviceIntent = Intent(context, XMPPClientService::class.java)
    }

    companion object {
        private var serviceIntent: Intent? = null
        val TAG = "ProcessMainClass"
    }
}
