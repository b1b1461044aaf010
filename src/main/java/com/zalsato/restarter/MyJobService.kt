package com.zalsato.restarter

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import com.zalsato.ProcessMainClass
import com.kantek.xmppsdk.utils.AppLog

/**
 * The job RestartServiceBroadcastReceiver schedules (id 1): it launches XMPPClientService again.
 * When the system stops the job, the restart broadcast is sent so the receiver schedules it anew.
 */
class MyJobService : JobService() {

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        AppLog.d("MyJobService onStartJob")
        ProcessMainClass().launchService(this)
        return false
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        AppLog.d("MyJobService onStopJob")
        sendBroadcast(Intent("com.zalsato.restarter").setPackage(packageName))
        return false
    }
}
