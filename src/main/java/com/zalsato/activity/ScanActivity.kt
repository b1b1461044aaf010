package com.zalsato.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.zalsato.base.BaseActivity
import com.google.zxing.PlanarYUVLuminanceSource
import com.king.zxing.DecodeFormatManager
import com.king.zxing.util.CodeUtils
import com.kantek.xmppsdk.utils.AppLog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Scans a barcode (SCAN_CODE) or only QR codes (QR_CODE) from the camera preview with
 * zxing-lite, and returns the text as SCAN_RESULT.
 */
@Suppress("DEPRECATION")
class ScanActivity : BaseActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var camera: Camera? = null
    private var holder: SurfaceHolder? = null
    private var hints = DecodeFormatManager.ALL_HINTS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("QR_CODE", false)) hints = DecodeFormatManager.QR_CODE_HINTS
        val surfaceView = SurfaceView(this)
        setContentView(surfaceView)
        surfaceView.holder.addCallback(this)
        if (!hasCameraPermission()) {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CAMERA, Manifest.permission.CAMERA)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        startCamera()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        startCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
        stopCamera()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    private fun startCamera() {
        val surface = holder ?: return
        if (camera != null || !hasCameraPermission()) return
        try {
            camera = Camera.open()?.apply {
                setPreviewDisplay(surface)
                setPreviewCallback(this@ScanActivity)
                startPreview()
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    private fun stopCamera() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /** Each preview frame (NV21) is decoded until one holds a code. */
    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        if (data == null || cam == null) return
        val size = cam.parameters.previewSize
        if (data.size < size.width * size.height) return
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val result = try {
            CodeUtils.parseCodeResult(source, hints)
        } catch (e: Exception) {
            null
        } ?: return
        stopCamera()
        setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", result.text))
        finish()
    }
}
