/*
 * Displays a QR code for the code value from Util, together with the name from Util. Generation is
 * started from onCreate on a background thread that reads both values, encodes a 600 px QR with
 * the launcher icon as logo, and posts the image, code and name to the bound views on the UI
 * thread.
 */
package com.zalsato.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalsato.R
import com.zalsato.base.BaseFragment
import com.zalsato.databinding.FragmentQrBinding
import com.zalsato.utils.Util
import com.king.zxing.util.CodeUtils

class QrFragment : BaseFragment() {
    private lateinit var binding: FragmentQrBinding
    private var mQr = "test"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createQRCode()
    }

    private fun createQRCode() {
        // resources is read before the thread starts, while the fragment is still attached.
        val res = resources
        Thread {
            // The Util lookups run off the main thread, along with the bitmap decoding and
            // encoding.
            mQr = Util.getKode().toString()
            val nama = Util.getNama()
            val logo = BitmapFactory.decodeResource(res, R.drawable.ic_launcher)
            val bitmap = CodeUtils.createQRCode(mQr, 600, logo)
            // activity is null if the fragment is detached when encoding finishes.
            activity?.runOnUiThread {
                binding.ivCode.setImageBitmap(bitmap)
                binding.qrKode.text = mQr
                binding.qrNama.text = nama
            }
        }.start()
    }
}
