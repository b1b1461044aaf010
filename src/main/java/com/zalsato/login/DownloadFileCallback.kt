/*
 * Handles the result of a DownloadApk run for LoginActivity. Success triggers checkNewRelease.
 * Failure shows dialogGagal with the download URL, then deletes the downloaded file.
 */
package com.zalsato.login

import com.zalsato.download.DownloadApk

class DownloadFileCallback(private val activity: LoginActivity, private
                           val downloadUrl: String) : DownloadApk.AsyncResponse {
    override fun processFinish(output: Boolean?) {
        if (output!!) {
            activity.checkNewRelease()
        } else {
            activity.dialogGagal(
                    activity,
                    "Download Apk GAGAL",
                    "\n\n$downloadUrl\n\nKlik link diatas untuk buka dibrowser\n\n"
            )
            activity.delDownFile()
        }
    }

}
