/*
 * Tracks whether the whole app process is in the foreground by flipping ActivityMain.stop when the
 * process starts and stops. Moving to the background also sets ActivityMain.putus.
 */
package com.zalsato

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.kantek.xmppsdk.utils.AppLog

class MyLifecycleListener : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        ActivityMain.stop = false
        AppLog.d("Returning to foreground…" + ActivityMain.stop)
    }
    override fun onStop(owner: LifecycleOwner) {
        ActivityMain.stop = true
        ActivityMain.putus = true
        AppLog.d( "Moving to background…" + ActivityMain.stop)
    }
}
