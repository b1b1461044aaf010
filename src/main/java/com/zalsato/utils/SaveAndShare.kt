/*
 * Saves a bitmap as a PNG in the app's external Pictures directory, then shows a brief notice
 * dialog at the top of the screen and opens a share chooser for the file. save() is the entry
 * point: it runs startsave() when storage access counts as granted, and otherwise only asks for
 * the permission, and nothing here resumes the save afterward. startsave() writes the file, turns
 * it into a URI and passes it, with a title and a message, to openShareOptions(), which calls
 * showSneaker() before starting the chooser.
 */
package com.zalsato.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.zalsato.R
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

object SaveAndShare {
    @JvmStatic
    fun save(activity: Activity, bmImg: Bitmap, imageName: String?, shareTitle: String?, shareMessage: String?) {
        // On API 30 and above checkPermissionForExternalStorage returns true without checking, so
        // this branch always runs there.
        if (checkPermissionForExternalStorage(activity)) {
            startsave(activity, bmImg, imageName, shareTitle, shareMessage)
        } else {
            requestPermissionForExternalStorage(activity)
        }
    }

    @JvmStatic
    fun startsave(activity: Activity, bmImg: Bitmap, imageName: String?, shareTitle: String?, shareMessage: String?) {
        // Any exception from the file write, the URI creation or the chooser launch ends in the
        // catch below, which shows a failure toast instead of crashing.
        try {
            //create the file in the app's pictures folder
            var len = imageName ?: (System.currentTimeMillis().toString() + "_zalsato")
            val file =
                File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$len.png")
            Log.i("in save()", "after file")

            //To store in the file
            val outStream = FileOutputStream(file)
            Log.i("in save()", "after outputstream")
            bmImg.compress(Bitmap.CompressFormat.PNG, 90, outStream)
            outStream.flush()
            outStream.close()
            Log.i("in save()", "after outputstream closed")

            //setting data in the file in form of URI
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                FileProvider.getUriForFile(
                     activity, "com.zalsato.almadina_reload2.provider", file)
            } else {
                Uri.fromFile(file);
            }
            // Below, `len` is reused as the dialog message; without shareMessage it becomes a
            // sentence naming the saved file's full path.
            Log.i("in save()", uri.toString())

            //calling the intent to share
            len = if (shareMessage == null) {
                "Image is saved in $file"
            } else {
                shareMessage
            }
            val title = if (shareTitle == null) {
                "SaveAndShare"
            } else {
                shareTitle
            }
            openShareOptions(title, len, uri, activity);
        } catch (e: Exception) {
            Toast.makeText(activity, "Get Image Failed", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun openShareOptions(title: String, description: String, imageUrl: Uri?, activity: Activity){
        showSneaker(activity, title, description)
        if (imageUrl != null){
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUrl)//attaching the uri to the intent
            // Read and write URI grant flags are added only up to API 21; on newer versions no
            // grant flags are set here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            activity.startActivity(Intent.createChooser(shareIntent, "Pilih aplikasi"))
        } else {
            Toast.makeText(activity, "Get Image Failed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestPermissionForExternalStorage(activity: Activity) {
        // The rationale check is true after an earlier denial without "don't ask again"; then only
        // a toast appears and no request is made. Otherwise the system asks, and the answer
        // reaches the activity's onRequestPermissionsResult with request code 2000.
        val permission = ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // If the user has denied the permission previously your code will come to this block
        //  Here you can explain why you need this permission

        if (permission) {
            Toast.makeText(
                activity,
                "External Storage permission needed. Please allow in App Settings for additional functionality.",Toast.LENGTH_LONG
            ).show()
        } else {
            // And finally ask for the permission
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 2000
            )
        }
    }

    private fun checkPermissionForExternalStorage(activity: Activity): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ||
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
    }

    /**
     * Fills the dialog_sneaker layout with the given title and message inside an AlertDialog
     * anchored to the top, without dimming the screen behind it, and dismisses it 2000 ms later.
     */
    fun showSneaker(ca: Activity, tittle: String, message: String) {
        val dialog = AlertDialog.Builder(ca).create()
        val inflater = ca.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_sneaker, null)
        val mTitle = dialogView.findViewById<TextView>(R.id.title)
        val mMessage = dialogView.findViewById<TextView>(R.id.message)
        mTitle.text = tittle
        mMessage.text = message
        dialog.setView(dialogView)

        dialog.show()

        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.TOP
        // And-ing with the inverted flag clears only FLAG_DIM_BEHIND and keeps every other window
        // flag.
        params.flags = params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = params

        // close the dialog automatically after a short delay
        val timer = Timer()
        // The task runs once on the Timer's own background thread, and cancel() then ends that
        // thread because the Timer is never reused.
        timer.schedule(object : TimerTask() {
            override fun run() {
                dialog.dismiss()
                timer.cancel()
            }
        }, 2000)//DALAM MILICENON
    }
}
