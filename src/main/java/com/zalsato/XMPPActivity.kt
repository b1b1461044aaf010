/*
 * Base for activities that need XMPPClientService. Creating one binds to the service, and on
 * connection the binder's service is stored in the shared chatService field and the subclass hook
 * onChatServiceConnected is called. The companion flag bound is shared across all subclasses.
 * serviceBound records whether this activity's own bind call succeeded, so stopMyService unbinds
 * only a connection this activity holds.
 */
package com.zalsato

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import com.zalsato.base.BaseActivity
import com.zalsato.ip.IpAPI
import com.kantek.xmppsdk.utils.AppLog

abstract class XMPPActivity : BaseActivity() {

    protected lateinit var ipAPI: IpAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startMyService()
        AppLog.e("XMPPClientService onCreate")
    }

    override fun onStart() {
        super.onStart()
        // This sets the shared flag on start, even before onServiceConnected fires, so
        // stopMyService can act as soon as the activity has started.
        if (!bound) {
            bound = true
            AppLog.e("XMPPClientService START")
        }
    }

    abstract fun onChatServiceConnected()
    private var serviceBound = false
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast holds because the service runs in the same process and onBind returns a
            // LocalBinder.
            chatService = (service as XMPPClientService.LocalBinder).service
            bound = true
            AppLog.e("onServiceConnected")
            onChatServiceConnected()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            bound = false
            AppLog.e("onServiceDisconnected")
        }
    }

    private fun startMyService() {
        if (bindService(
                Intent(this, XMPPClientService::class.java),
                serviceConnection,
                BIND_AUTO_CREATE
            )
        ) {
            serviceBound = true
            AppLog.e("onService onStart")
        } else startService(Intent(this, ActivityLauncher::class.java))
    }

    /**
     * Stops only when bound, then clears the shared flag. The connection is unbound only when this
     * activity's bindService succeeded.
     */
    fun stopMyService() {
        if (bound) {
            stopService(Intent(this, XMPPClientService::class.java))
            if (serviceBound) unbindService(serviceConnection)
            serviceBound = false
            bound = false
            AppLog.e("XMPPClientService stop")
        }
    }

    companion object {
        @JvmField
        var chatService: XMPPClientService? = null
        protected var bound = false
        @JvmField
        var connectes = false
    }

    /**
     * Applies luma weights 0.299, 0.587 and 0.114 to 0–255 channels. For example, pure red gives 1
     * − 76.2/255 ≈ 0.70, so it counts as dark.
     */
    fun isDark(color: Int): Boolean {
        val darkness =
            1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness > 0.5
    }
}
