/*
 * Bound and started service that owns one XMPPClient and runs its network calls on a single
 * background thread. Activities bind through LocalBinder to reach the service. login, init and the
 * methods that change roster or connection state are queued on the executor, while getFriend,
 * getChat, isSubscribed and the LiveData getters call the client on the caller's thread. The
 * service goes foreground with a fixed notification, returns START_STICKY, and broadcasts a
 * restart action when destroyed or when its task is removed.
 */
package com.zalsato

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.zalsato.utils.Notifications
import com.kantek.xmppsdk.chatclient.ChatClient
import com.kantek.xmppsdk.models.Contact
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class XMPPClientService : Service() {
    /**
     * Class used for the client Binder.  Because this service always
     * runs in the same process as its clients, no IPC is needed.
     */
    inner class LocalBinder : Binder() {
        val service: XMPPClientService
            get() =// Return this service instance so clients can call public methods
                this@XMPPClientService
    }

    // Binder given to clients
    private val binder: IBinder = LocalBinder()
    /**
     * Created in onCreate as a single-thread executor, so queued XMPP calls run one at a time in
     * submission order.
     */
    private var executor: Executor? = null
    /**
     * Created in onCreate. Every public method except login and init re-creates it if it is null.
     */
    private var xmppClient: XMPPClient? = null
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.e("onCreate")
        executor = Executors.newSingleThreadExecutor()
        xmppClient = XMPPClient(this@XMPPClientService)
        // From Android 8, a service started with startForegroundService must call startForeground
        // promptly, so it happens here. Older versions do it in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            restartForeground()
        }
    }

    private var counter = 0
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        AppLog.d("restarting Service !!")
        counter = 0
        // A null intent means the system restarted this sticky service, so the launch path runs
        // again.
        if (intent == null) ProcessMainClass().launchService(this)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            restartForeground()
        }
        startTimer()

        return START_STICKY
    }

    private fun restartForeground() {
        // Below Android 6 nothing happens here, so the service is not put in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppLog.i("restarting foreground")
            counter = 0
            try {
                startForeground(
                    NOTIFICATION_ID, Notifications().setNotification(
                        this,
                        applicationInfo.loadLabel(packageManager).toString(),
                        "Permanent Notification", R.drawable.ic_launcher
                    )
                )
                AppLog.i("restarting foreground successful")
                startTimer()
            } catch (e: Exception) {
                AppLog.e("Error in notification " + e.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.i("onDestroy called")
        // The restart broadcast goes out before the timer is stopped and the executor is shut
        // down. shutdown still lets tasks already queued finish.
        reStartTracker()
        stoptimertask()
        (executor as? ExecutorService)?.shutdown()
    }

    private fun reStartTracker() {
        sendBroadcast(Intent("com.zalsato.restarter"))
        AppLog.i("Restarting tracker")
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        AppLog.i("onTaskRemoved called")
        reStartTracker()
    }

    /**
     * Timer
     */
    private fun startTimer() {
        AppLog.i("Starting timer")
        // Cancelling first keeps at most one timer alive, since timer and timerTask are companion
        // fields shared by every instance.
        stoptimertask()
        timer = Timer()

        // Initialize the TimerTask's job
        initializeTimerTask()
        AppLog.i("Scheduling...")
        // The first run comes after one second and then every second after that, and each run adds
        // one to counter.
        timer!!.schedule(
            timerTask, 1000, 1000
        )
    }

    private fun initializeTimerTask() {
        AppLog.i("initialising TimerTask")
        timerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread. onStartCommand and restartForeground
                // reset counter to 0.
                counter++
            }
        }
    }

    private fun stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    fun login(
        onSuccess: Consumer<String>,
        username: String,
        password: String?,
        resource: String?
    ) {
        executor!!.execute(Runnable {
            try {
                // onSuccess is passed straight to the client. Exceptions are logged and swallowed,
                // so callers get no failure signal.
                xmppClient!!.login(onSuccess, username, password, resource)
            } catch (e: Exception) {
                AppLog.e("Connect failed: " + e.message)
            }
        })
    }

    fun init() {
        executor!!.execute(Runnable {
            try {
                xmppClient!!.init()
            } catch (e: Exception) {
                AppLog.e("Connect failed: " + e.message)
            }
        })
    }

    fun logout() {
        executor!!.execute(Runnable {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            // logout disconnects and logout2 reconnects. Neither one catches exceptions, unlike
            // login and init.
            xmppClient!!.disconneck()
        })
    }

    fun logout2() {
        executor!!.execute(Runnable {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            xmppClient!!.reconnect()
        })
    }

    fun getFriend(friend: String?): Contact? {
        if (xmppClient == null) xmppClient = XMPPClient(this)
        // Runs synchronously on the caller's thread rather than on the executor.
        return xmppClient!!.getFriend(friend)
    }

    fun getChat(owner: Lifecycle, contact: Contact?): ChatClient? {
        if (xmppClient == null) xmppClient = XMPPClient(this)
        return xmppClient!!.getChat(owner, contact)
    }

    fun isSubscribed(contact: Contact?): Boolean {
        if (xmppClient == null) xmppClient = XMPPClient(this)
        return xmppClient!!.isSubscribed(contact)
    }

    fun sendSubscribed(contact: Contact?) {
        executor!!.execute(Runnable {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            xmppClient!!.sendSubscribed(contact)
        })
    }

    fun removeUser(contact: Contact?) {
        executor!!.execute(Runnable {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            xmppClient!!.removeUser(contact)
        })
    }

    fun getPresence(contact: String?) {
        executor!!.execute(Runnable {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            xmppClient!!.getPresence(contact)
        })
    }

    fun deleteAll(mChat: ChatClient?) {
        executor!!.execute(Runnable {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            xmppClient!!.deleteAll(mChat)
        })
    }

    /**
     * The JvmName annotations give these getters distinct JVM names so they do not clash with
     * getConnectionState and getPresenceState below.
     */
    @get:JvmName("connectionStateLiveData")
    val connectionState: LiveData<XMPPClient.ConnectionState>
        get() {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            return xmppClient!!.lvConnState
        }
    @get:JvmName("presenceStateLiveData")
    val presenceState: LiveData<XMPPClient.PresenceState>
        get() {
            if (xmppClient == null) xmppClient = XMPPClient(this)
            return xmppClient!!.lvPresState
        }
    fun getConnectionState() = connectionState
    fun getPresenceState() = presenceState

    companion object {
        private var timer: Timer? = null
        private var timerTask: TimerTask? = null
        protected const val NOTIFICATION_ID = 1337
    }
}
