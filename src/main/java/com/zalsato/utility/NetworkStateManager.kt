package com.zalsato.utility

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds whether the device is online, for the screens that show the connection.
 */
class NetworkStateManager private constructor() {
    private val activeNetworkStatus = MutableLiveData<Boolean>()

    fun setNetworkConnectivityStatus(connected: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activeNetworkStatus.value = connected
        } else {
            Handler(Looper.getMainLooper()).post { activeNetworkStatus.value = connected }
        }
    }

    fun getNetworkConnectivityStatus(): LiveData<Boolean> = activeNetworkStatus

    @get:JvmName("networkConnectivityStatusProp")
    val networkConnectivityStatus: LiveData<Boolean>
        get() = activeNetworkStatus

    companion object {
        private var INSTANCE: NetworkStateManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): NetworkStateManager? {
            if (INSTANCE == null) {
                INSTANCE = NetworkStateManager()
            }
            return INSTANCE
        }

        @get:JvmName("instanceProp")
        val instance: NetworkStateManager?
            get() = getInstance()
    }
}
