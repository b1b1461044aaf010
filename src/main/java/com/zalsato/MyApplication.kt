/*
 * Sets up process-wide state when the app starts. It stores itself in a static instance, attaches
 * a process lifecycle observer, and initializes Firebase, Smack and the link preview SDK. On
 * Lollipop and newer it also checks the current network state and registers for network callbacks.
 */
package com.zalsato

import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.zalsato.ip.TLSSocketFactory
import com.zalsato.utility.NetworkMonitoringUtil
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import io.github.ponnamkarthik.richlinkpreview.RickLinkPreviewSdk
import org.jivesoftware.smack.android.AndroidSmackInitializer

class MyApplication : MultiDexApplication() {

    companion object {
        lateinit var instance: MyApplication
        @JvmName("getInstanceFn") fun getInstance(): MyApplication = instance
        /**
         * Each read builds a new TLSSocketFactory, and none is cached.
         */
        val sslSocketFactory: TLSSocketFactory
            get() = TLSSocketFactory()

        val context: Context
            get() = instance.applicationContext
    }

    private val lifecycleListener: MyLifecycleListener by lazy { MyLifecycleListener() }
    override fun onCreate() {
        super.onCreate()
        // This is assigned first so that instance and context work for the initializers below.
        // Reading either before onCreate throws, because instance is lateinit.
        instance = this
        setupLifecycleListener()
        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)
        AndroidSmackInitializer.initialize(this)
        RickLinkPreviewSdk.init(applicationContext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val tripleDesNetworkMonitoringUtil =
                NetworkMonitoringUtil(applicationContext)
            tripleDesNetworkMonitoringUtil.checkNetworkState()
            tripleDesNetworkMonitoringUtil.registerNetworkCallbackEvents()
        }
    }

    private fun setupLifecycleListener() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }
}
