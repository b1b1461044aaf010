/*
 * Reads a remark, a content string and a QR-or-barcode flag from the launching intent, shows the
 * remark, then draws the content as a QR code or a CODE_128 barcode. Encoding runs on a new
 * thread, and the bitmap is posted back to the UI thread into the same image view in both cases.
 */
package com.zalsato.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.QrActivityBinding
import com.google.zxing.BarcodeFormat
import com.king.zxing.util.CodeUtils

class QrActivity : BaseActivity() {
    private lateinit var binding: QrActivityBinding

    private var mQr: String? = null
    var mRemark: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = QrActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mRemark = intent.extras?.get("REMARK") as String?
        mQr = intent.extras?.get("QR") as String?
        val isQrCode = intent.getBooleanExtra("KEY_IS_QR_CODE", false)
        binding.remark.text = mRemark

        // An empty QR extra skips drawing, leaving the image view and the code label unset.
        if (mQr!!.isNotEmpty()) {
            if (isQrCode) {
                // Only the QR branch shows the raw text under the image.
                binding.qrKode.text = mQr
                createQRCode(mQr)
            } else {
                createBarCode(mQr)
            }
        }
    }

    private fun createQRCode(content: String?) {
        Thread {
            // Encodes a 600 px square QR bitmap with the launcher icon passed as its logo.
            val bitmap = CodeUtils.createQRCode(
                content,
                600,
                BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
            )
            runOnUiThread { binding.ivCode.setImageBitmap(bitmap) }
        }.start()
    }

    private fun createBarCode(content: String?) {
        Thread {
            // Produces an 800 by 200 pixel CODE_128 bitmap.
            val bitmap = CodeUtils.createBarCode(
                content,
                BarcodeFormat.CODE_128,
                800,
                200,
                null,
                true
            )
            runOnUiThread { binding.ivCode.setImageBitmap(bitmap) }
        }.start()
    }
}
