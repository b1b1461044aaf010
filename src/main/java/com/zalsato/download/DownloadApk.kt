/*
 * Downloads an APK from a fixed URL into the app's external downloads directory on a background
 * thread, showing a modal progress dialog while it runs. The framework calls onPreExecute first on
 * the UI thread, which creates the dialog. doInBackground then streams the body to disk and
 * publishes whole-number percentages. onProgressUpdate turns those into dialog updates, and
 * onPostExecute closes the dialog, shows a toast and hands the outcome to the delegate. On success
 * the saved path is kept in the companion filePath and also stored through KodeExtension under
 * "downPath".
 */
package com.zalsato.download

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalsato.base.AppLog
import com.zalsato.base.MyToast
import com.zalsato.extra.KodeExtension
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class DownloadApk(var context: Context) : AppCompatActivity() {
    // Callback that receives the download result
    interface AsyncResponse {
        fun processFinish(output: Boolean?)
    }

    /**
     * The URL and file name come from the constructor, so any arguments passed to execute are
     * ignored by doInBackground.
     */
    class DownloadNewVersion(
        val context: Context,
        private val downloadUrl: String,
        private val fileName: String,
        var delegate: AsyncResponse) : AsyncTask<String?, Int?, Boolean>() {
        /**
         * Assigned in onPreExecute, which runs before every other callback that touches it.
         */
        private lateinit var bar: ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            bar = ProgressDialog(context)
            bar.apply {
                setCancelable(false)
                setMessage("Downloading...")
                isIndeterminate = true
                setCanceledOnTouchOutside(false)
                show()
            }
        }

        /**
         * Runs on the UI thread for each publishProgress call, and the first call switches the
         * dialog from indeterminate to a 0..100 scale.
         */
        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            val progress = values[0]
            val progressMessage: String
            if (progress != null) {
                bar.progress = progress
                // For example, 57 shows "Downloading... 57%", while 100 shows "Finishing... "
                // because the loop only reaches 100 on the last chunk.
                progressMessage = if (progress > 99) {
                    "Finishing... "
                } else {
                    "Downloading... $progress%"
                }
            } else {
                // A null progress value leaves the bar where it was and blanks the message.
                progressMessage = ""
            }
            bar.apply {
                isIndeterminate = false
                max = 100
                setMessage(progressMessage)
            }
        }

        /**
         * result is false after any caught failure, and the delegate is notified after the toast
         * in both cases.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            bar.dismiss()
            if (result == true) {
                MyToast.makeText(context, "Download Done", Toast.LENGTH_SHORT).show()
            } else {
                MyToast.makeText(context, "Error: Try Again", Toast.LENGTH_SHORT).show()
            }
            // Send the download status to the delegate
            delegate.processFinish(result)
        }

        /**
         * Returns true only when the whole body was written and the path recorded.
         * MalformedURLException must be caught before IOException because it is a subclass of it.
         */
        override fun doInBackground(vararg p0: String?): Boolean {
            var flag: Boolean
            try {
                val dest = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/")
                if (!dest.exists()) {
                    dest.mkdirs()
                }
                // For example, fileName "update12" gives ".../update12.apk", which is the same
                // name DownloadDialog looks for.
                val apkStorage = File(dest.toString() + "/" + fileName + ".apk")
                val url = URL(downloadUrl)
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                try {
                    urlConnection.connect()
                    // use closes both streams even when a read or write throws. FileOutputStream
                    // truncates any earlier file with the same name.
                    FileOutputStream(apkStorage).use { fos ->
                        urlConnection.inputStream.use { inputStream ->
                            val totalSize = urlConnection.contentLength.toFloat()
                            val buffer = ByteArray(1024)
                            var len: Int
                            var per = 0f
                            while (true) {
                                len = inputStream.read(buffer)
                                if (len == -1) break
                                fos.write(buffer, 0, len)
                                per += len.toFloat()
                                if (totalSize > 0) {
                                    // For example, 512000 of 1024000 bytes gives 50.
                                    val percentageCom = 100 * per / totalSize
                                    publishProgress(percentageCom.toInt())
                                }
                            }
                        }
                    }
                } finally {
                    // Runs whether streaming succeeded or threw.
                    urlConnection.disconnect()
                }
                // Reached only after the stream finished without an exception.
                filePath = apkStorage.path
                val kodeExtension = KodeExtension()
                kodeExtension.putString("downPath", filePath)
                flag = true
            } catch (e: MalformedURLException) {
                AppLog.e("Update Error: " + e.message)
                flag = false
            } catch (e: IOException) {
                e.printStackTrace()
                flag = false
            }
            return flag
        }
    }

    companion object {
        /**
         * Shared by all instances, and holds "" until a download succeeds.
         */
        var filePath = ""
    }
}
