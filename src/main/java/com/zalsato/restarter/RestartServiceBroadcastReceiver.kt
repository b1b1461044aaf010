package com.zalsato.restarter

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresApi

import com.zalsato.ProcessMainClass
import com.kantek.xmppsdk.utils.AppLog

class RestartServiceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AppLog.d("about to start timer $context")
        // On Lollipop and later the restart goes through JobScheduler. Older releases register the
        // receiver again and launch the service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context)
        } else {
            registerRestarterReceiver(context)
            val proc = ProcessMainClass()
            proc.launchService(context)
        }
    }

    private var restartSensorServiceReceiver: RestartServiceBroadcastReceiver? = null

    private fun registerRestarterReceiver(context: Context) {
        // The first call only creates the receiver. Later calls unregister the existing instance
        // before it is registered again, so it is not registered twice.
        if (restartSensorServiceReceiver == null) restartSensorServiceReceiver =
            RestartServiceBroadcastReceiver()
        else {
            try {
                context.unregisterReceiver(restartSensorServiceReceiver)
            } catch (e: Exception) {
                e.stackTrace
            }
        }

        // Register again after a short delay, falling back to the application context
        Handler(Looper.getMainLooper()).postDelayed({
            val filter = IntentFilter()
            filter.addAction("com.zalsato.restarter")
            try {
                context.registerReceiver(restartSensorServiceReceiver, filter)
            } catch (ignored: Exception) {
                try {
                    context.applicationContext.registerReceiver(restartSensorServiceReceiver, filter)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        }, 1000)

    }

    companion object {
        val TAG = RestartServiceBroadcastReceiver::class.java.simpleName

        private var jobScheduler: JobScheduler? = null
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        fun scheduleJob(context: Context) {

            // The scheduler is cached in the companion object, so every later call reuses the
            // service obtained from the first context.
            if (jobScheduler == null)
                jobScheduler =
                    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            val mJobService = ComponentName(context, MyJobService::class.java)
            // Job id 1 is fixed, so scheduling again replaces a pending job with the same id.
            // Deadline 0 lets it run as soon as possible, and persisting keeps it across reboots.
            val jobInfo = JobInfo.Builder(1, mJobService)
                .setOverrideDeadline(0)
                .setPersisted(true)
                .build()

            //kick off the service
            jobScheduler!!.schedule(jobInfo)
        }
    }
}
