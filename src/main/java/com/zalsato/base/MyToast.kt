package com.zalsato.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zalsato.MyApplication

/**
 * Toasts from any thread. show() uses the application context and posts to the main looper;
 * makeText() falls back to the application context when none is given.
 */
object MyToast {

    fun show(msg: String?) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun makeText(context: Context?, text: CharSequence?, duration: Int): Toast {
        return Toast.makeText(context ?: MyApplication.context, text, duration)
    }
}
