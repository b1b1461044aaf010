/*
 * Wraps android.util.Log so every message goes out under one fixed tag, prefixed with the calling
 * thread's id and the caller's simple class name, method and line; each level method builds that
 * prefix through getCodeLocation.
 */
package de.talmelia.ssl;

import android.util.Log;

public class MyLog {
    private static final String LOGTAG = "DEBUG";

    public static void d(String msg) {
        Log.d(LOGTAG, getCodeLocation() + msg);
    }

    public static void d(String msg, Throwable e) {
        Log.d(LOGTAG, getCodeLocation() + msg, e);
    }

    public static void i(String msg) {
        Log.i(LOGTAG, getCodeLocation() + msg);
    }

    public static void w(String msg) {
        Log.w(LOGTAG, getCodeLocation() + msg);
    }

    public static void w(String msg, Throwable e) {
        Log.w(LOGTAG, getCodeLocation() + msg, e);
    }

    public static void e(String msg) {
        Log.e(LOGTAG, getCodeLocation() + msg);
    }

    public static void v(String msg) {
        Log.v(LOGTAG, getCodeLocation() + msg);
    }

    private  static String getCodeLocation() {
        Thread thread = Thread.currentThread();
        // Frame index 4 relies on a fixed call depth, so each public method must call
        // getCodeLocation directly; an added wrapper layer would report the wrong caller.
        String rawName = thread.getStackTrace()[4].getClassName();
        // Keeps text after the last dot, so "a.b.Foo" becomes "Foo"; with no dot, lastIndexOf
        // gives -1 and the whole name stays.
        String className = rawName.substring(rawName.lastIndexOf(".") + 1);
        String methodName = thread.getStackTrace()[4].getMethodName();
        int lineNumber = thread.getStackTrace()[4].getLineNumber();

        return "(" + thread.getId() + ") " + className + "." + methodName + "():" + lineNumber + ": ";
    }
}
