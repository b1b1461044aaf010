package com.zalsato

import android.content.ComponentName
import android.content.Intent
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What Android does for the app before and around its first screen, which Robolectric leaves out: it starts the
 * manifest's startup provider (WorkManager, process lifecycle) and binds XMPPClientService for real.
 */
object Host {
    fun start(): XMPPClientService {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zalsato.almadina_reload2.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, XMPPClientService::class.java)
        val service = Robolectric.buildService(XMPPClientService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, XMPPClientService::class.java), service.onBind(intent)
        )
        return service
    }
}
