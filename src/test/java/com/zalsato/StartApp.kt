package com.zalsato

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The app's start under Robolectric: launches the launcher activity, walks the steps given in the system
 * property `steps` (`click:ID`, `type:ID=TEXT`, `wait:SECONDS`, `back`, separated by `;`), follows each
 * activity started on the way, then prints the view tree and saves a screenshot to `target/screen.png` (in the
 * -DbuildDir folder when one is given), all on the phone-sized screen robolectric.properties gives.
 * Run by `mvn -q test-compile exec:exec@run-app -Dsteps=...` (README); not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        Host.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        idle()
        activity = follow(activity)
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "click" -> find(activity, arg).performClick()
                "type" -> (find(activity, arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "wait" -> repeat((arg.toDouble() * 10).toInt()) {
                    Thread.sleep(100) // the servers' time
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the app's clock
                    activity = follow(activity)
                }
                "back" -> activity.onBackPressed()
            }
            idle()
            activity = follow(activity)
            println("== after $step: ${activity.javaClass.name}")
        }
        println("== screen: ${activity.javaClass.name}")
        printTree(activity.window.decorView, "")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("buildDir", "target"), "screen.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $out")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            val next = shadowOf(current).nextStartedActivity ?: return current
            if (next.component == null) { println("== intent to another app: $next"); continue }
            current = launch(next)
            idle()
        }
    }

    private fun find(activity: Activity, name: String): View {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return activity.findViewById(id) ?: error("no view with id $name on ${activity.javaClass.simpleName}")
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
