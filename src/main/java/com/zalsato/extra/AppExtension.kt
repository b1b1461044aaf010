package com.zalsato.extra

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.zalsato.MyApplication

/** True when the app with this package name is installed. */
fun isAvailable(packageName: String): Boolean {
    return try {
        MyApplication.context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** Points the intent at the app with this package name; true when that app is installed. */
fun isAvailable(intent: Intent, packageName: String): Boolean {
    intent.setPackage(packageName)
    return isAvailable(packageName)
}

@JvmName("isAvailableExt")
fun Intent.isAvailable(packageName: String): Boolean = isAvailable(this, packageName)

/** Wobbles the view from side to side for the given time, then leaves it upright. */
fun shake(view: View, duration: Long) {
    val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 15f, -15f, 10f, -10f, 5f, -5f, 0f)
    animator.duration = duration
    animator.start()
}

/** The screen size in pixels. */
fun getScreenRectPx(): Rect {
    val windowManager = MyApplication.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getRealMetrics(metrics)
    return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
}
