/*
 * Shows the QRIS image whose URL comes from the stored top-up setup and lets the user save it to
 * the gallery. BigImageViewer is initialised with a Glide loader first, then initView wires the
 * back and save buttons, and getData loads the image and registers the save callback.
 */
package com.zalsato.activity

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.QrisActivityBinding
import com.zalsato.utils.Setup
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.github.piasy.biv.view.ImageSaveCallback

class QrisActivity : BaseActivity() {
    private lateinit var binding: QrisActivityBinding
    private var qrisUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = QrisActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Initialisation has to come before showImage is called in getData.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        initView()
        getData()
    }

    private fun initView() {
        binding.back.setOnClickListener { finish() }
        binding.remark.text = "QRIS"
        // The result arrives through the callback set in getData.
        binding.save.setOnClickListener { binding.ivCode.saveImageIntoGallery() }
    }

    private fun getData() {
        qrisUrl = Setup.geTopup(this).qrisUrl
        binding.ivCode.showImage(Uri.parse(qrisUrl))
        binding.ivCode.setImageSaveCallback(object : ImageSaveCallback {
            // A successful save gives no feedback to the user.
            override fun onSuccess(uri: String?) {
            }

            // Save failures are logged and shown to the user.
            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                Toast.makeText(this@QrisActivity, "Failed to save image", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
