/*
 * Writes Android log lines under one tag, prefixing each message with the thread id and the simple
 * class name, method and line of a stack frame, e.g. "(1) Foo.bar():10: ".
 */
package com.zalsato.base

import android.util.Log

object AppLog {
    private const val LOGTAG = "DEBUG"
    fun d(msg: String?) {
        Log.d(LOGTAG, this.codeLocation + msg)
    }

    fun i(msg: String?) {
        Log.i(LOGTAG, this.codeLocation + msg)
    }

    fun w(msg: String?) {
        Log.w(LOGTAG, this.codeLocation + msg)
    }

    fun w(msg: String?, tr: Throwable?) {
        Log.w(LOGTAG, this.codeLocation + msg, tr)
    }

    fun e(msg: String?) {
        Log.e(LOGTAG, this.codeLocation + msg)
    }

    fun v(msg: String?) {
        Log.v(LOGTAG, this.codeLocation + msg)
    }

    private val codeLocation: String
        get() {
            val thread = Thread.currentThread()
            // Index 4 relies on a fixed call depth from the stack capture up through this getter
            // and the AppLog method. Wrapping these methods in another helper would report the
            // wrapper instead.
            val className = thread.stackTrace[4].className
            val className2 = className.substring(className.lastIndexOf(".") + 1)
            val methodName = thread.stackTrace[4].methodName
            val lineNumber = thread.stackTrace[4].lineNumber
            return "(" + thread.id + ") " + className2 + "." + methodName + "():" + lineNumber + ": "
        }
}
