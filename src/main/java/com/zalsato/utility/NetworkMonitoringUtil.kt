package com.zalsato.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Watches the device's connectivity and passes it to NetworkStateManager.
 */
class NetworkMonitoringUtil(context: Context) : ConnectivityManager.NetworkCallback() {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Sets the current state once, before any callback arrives.
     */
    fun checkNetworkState() {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        NetworkStateManager.getInstance()?.setNetworkConnectivityStatus(connected)
    }

    fun registerNetworkCallbackEvents() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, this)
    }

    override fun onAvailable(network: Network) {
        NetworkStateManager.getInstance()?.setNetworkConnectivityStatus(true)
    }

    override fun onLost(network: Network) {
        val connected = connectivityManager.allNetworks.any {
            it != network && connectivityManager.getNetworkCapabilities(it)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        NetworkStateManager.getInstance()?.setNetworkConnectivityStatus(connected)
    }
}
