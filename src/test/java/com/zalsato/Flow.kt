package com.zalsato

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.firebase.firestore.FirebaseFirestore
import com.kantek.xmppsdk.xmpp.XMPPClient
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Walks the app as a person would, from the launcher, against prosody and the center stand-in
 * (`stubs/servers.sh start`). Seeded resellers: rs001/1234 PIN 1234, rs002/1234 PIN 2222, rs003/1234 PIN 3333.
 */
object Flow {
    lateinit var current: Activity

    /** Lets the servers' time and the app's clock run until [done] holds or [seconds] pass. */
    fun waitUntil(seconds: Double = 20.0, done: () -> Boolean): Boolean {
        repeat((seconds * 10).toInt()) {
            if (done()) return true
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (::current.isInitialized) follow()
        }
        return done()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The center stand-in's log (stubs/servers.sh): each command it got, with its reply on the next line. */
    fun centerLog(): String = File("/tmp/zalsato-servers/center/center.log").readText()

    /** The launcher activity, as the system starts it, and whatever it opens. */
    fun launch(): Activity {
        FirebaseFirestore.reset()
        Host.start()
        val app = RuntimeEnvironment.getApplication()
        current = build(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idle()
        follow()
        return current
    }

    @Suppress("UNCHECKED_CAST")
    fun build(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { controllers[it.get()] = it }.get()

    /** The controller of each activity that [build] made, for the lifecycle calls the system makes as screens cover one another. */
    val controllers = HashMap<Activity, org.robolectric.android.controller.ActivityController<Activity>>()

    /** What the app asked another app to show (a chooser, a link), newest last: follow() passes it over. */
    val outside = mutableListOf<Intent>()

    /** Builds each activity the current one started, the way the system would show it. */
    fun follow(): Activity {
        while (true) {
            val next = shadowOf(current).nextStartedActivity ?: return current
            if (next.component != null) current = build(next) else outside += next
        }
    }

    fun view(id: Int): View = current.findViewById(id) ?: error("no view ${current.resources.getResourceEntryName(id)}")
    fun type(id: Int, text: String) = (view(id) as EditText).setText(text)
    fun click(id: Int) { view(id).performClick(); idle(); follow() }

    /**
     * Logs in from the login screen (after its start-up countdown) and waits for the main screen;
     * [server] 1 is the seed's IP entry, where the PIN is typed; the login screen lists the seed's
     * servers from its second start (the first one stores them).
     */
    fun login(user: String, password: String, pin: String? = null, server: Int = 0): Activity {
        repeat(if (server > 0) 2 else 1) {
            launch()
            waitUntil(7.0) { false } // the login screen's start-up countdown
        }
        (view(R.id.sp_domain) as com.skydoves.powerspinner.PowerSpinnerView).selectItemByIndex(server)
        if (server > 0) type(R.id.pin, pin!!) else pin?.let { com.zalsato.utils.Util.savePin(it) }
        type(R.id.user, user)
        type(R.id.passlogin, password)
        click(R.id.sign_in_button)
        assertTrue("main screen opens", waitUntil { current is ActivityMain })
        return current
    }

    /** The view under [v] that shows [text]. */
    fun find(v: View, text: String): View? = if (v is android.widget.TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** The rows of list [rv], laid out tall enough to hold every one. */
    fun rows(rv: androidx.recyclerview.widget.RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    /** Taps the icon of the home-grid item with this label, as a person would. */
    fun openGrid(label: String) {
        val grid = view(R.id.hexa_rcv2) as androidx.recyclerview.widget.RecyclerView
        layOut(grid)
        val items = (0 until grid.childCount).map(grid::getChildAt)
        fun label(item: View) = item.findViewById<android.widget.TextView>(R.id.tv_1)?.text.toString()
        tap((items.firstOrNull { label(it) == label } ?: error("no grid item $label among ${items.map(::label)}")).findViewById(R.id.iv_1))
    }

    /** Lays out [view]'s window again the way the screen shows it (undoing a list laid out by [rows]). */
    private fun layOut(view: View) {
        val root = view.rootView
        assertTrue("${view.javaClass.simpleName} is on a shown window", root.width > 0 && root.height > 0)
        view.requestLayout()
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(root.left, root.top, root.right, root.bottom)
    }

    /**
     * A person's touch on [view] (the text or icon a person reads): scrolls it into view, then puts a finger
     * down and up at its centre through its window's root view; whatever lies under that point takes the tap,
     * so nothing happens when the clickable view there holds nothing.
     */
    fun tap(view: View) {
        layOut(view)
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        layOut(view)
        val root = view.rootView
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        assertTrue("tap point ($x, $y) on the screen", view.isShown && x in 0f..root.width.toFloat() && y in 0f..root.height.toFloat())
        val down = android.os.SystemClock.uptimeMillis()
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(e)
            e.recycle()
        }
        idle(); follow()
    }

    /** The person allows [permission], which the current screen asked for; the answer comes back the way the system sends it. */
    fun grant(permission: String) {
        val asked = shadowOf(current).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(permission))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        idle(); follow()
    }

    /** Opens tab [index] of the main screen's bottom navigation. */
    fun tab(index: Int) { (view(R.id.bottom_nav) as com.google.android.material.bottomnavigation.BottomNavigationView).selectedItemId = index; idle() }

    /** Taps tab [tab] of a SwitchMultiButton that holds [tabs] tabs. */
    fun tapTab(switch: View, tab: Int, tabs: Int) {
        if (switch.width == 0) switch.layout(0, 0, 400, 60)
        switch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, switch.width * (tab + 0.5f) / tabs, 5f, 0))
        idle()
    }

    /** The pre-send check screen: waits until its list [shows] a row, taps Kirim and hands its result back to [screen]. */
    fun passCheck(screen: Activity, shows: (com.zalsato.database.Laporan) -> Boolean) {
        assertTrue(current is com.zalsato.activity.DialogCekActivity)
        assertTrue("check sent", waitUntil { ActivityMain.cekAdapter.list.any(shows) })
        val cek = current
        click(R.id.kirim)
        shadowOf(screen).receiveResult(cek.intent, shadowOf(cek).resultCode, shadowOf(cek).resultIntent)
        current = screen
        idle(); follow()
    }

    /**
     * Closes the screens this test built, as the system does when the app goes (so a later test's replies reach only its
     * own screens), and ends the XMPP session shared by every test in this JVM.
     */
    fun end() {
        controllers.values.forEach { try { it.pause().stop().destroy() } catch (e: Exception) { } }
        controllers.clear()
        try { XMPPClient.getInstance().disconneck() } catch (e: Exception) { }
    }
}
