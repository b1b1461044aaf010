/*
 * Fetches the "new" document of the Firestore "release" collection and caches its four fields in
 * the private "release" SharedPreferences. getReleaseData returns at once and writes the cache
 * later, in the completion listener. getRelease reads the cache synchronously, so until a fetch
 * succeeds it returns versionCode 0 and empty strings.
 */
package com.zalsato.download

import android.content.Context
import com.zalsato.MyApplication
import com.google.firebase.firestore.FirebaseFirestore
import com.kantek.xmppsdk.utils.AppLog

class DownloadUtils {

    private val context = MyApplication.context

    private var db: FirebaseFirestore? = FirebaseFirestore.getInstance()

    /**
     * A failed task or a missing document leaves the cached values unchanged.
     */
    fun getReleaseData() {
        val release = Release()
        db!!.collection("release")
            .document("new")
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result
                    if (result!!.exists()){
                        // Throws if the document lacks versionCode. A missing string field is
                        // stored as the text "null" because of toString.
                        release.versionCode = result.getLong("versionCode")!!
                        release.versionName = result.getString("versionName").toString()
                        release.changelog = result.getString("changelog").toString()
                        release.downloadUrl = result.getString("downloadUrl").toString()

                        saveRelease(release)
                        AppLog.d(result.exists().toString())
                    }
                }
            }
    }

    private fun saveRelease(release: Release) {
        val sharedPreferences = context.getSharedPreferences("release", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putLong("versionCode", release.versionCode)
        editor.putString("versionName", release.versionName)
        editor.putString("changelog", release.changelog)
        editor.putString("downloadUrl", release.downloadUrl)
        // apply updates the in-memory values at once and writes them to disk asynchronously.
        editor.apply()
    }

    fun getRelease(): Release {
        val sharedPreferences = context.getSharedPreferences("release", Context.MODE_PRIVATE)
        val release = Release()
        // These defaults are what callers see before any release has been saved.
        release.versionCode  = sharedPreferences.getLong("versionCode", 0)
        release.versionName  = sharedPreferences.getString("versionName", "").toString()
        release.changelog  = sharedPreferences.getString("changelog", "").toString()
        release.downloadUrl  = sharedPreferences.getString("downloadUrl", "").toString()
        return release
    }
}
