package com.zalsato.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/**
 * Prepares logos for thermal receipt printers.
 */
object BitmapUtil {

    /**
     * A black-and-white copy: transparent pixels become white, the others black or white by
     * their luminance.
     */
    fun convertImage(bmp: Bitmap?): Bitmap? {
        if (bmp == null) return null
        val width = bmp.width
        val height = bmp.height
        val pixels = IntArray(width * height)
        bmp.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val p = pixels[i]
            val alpha = Color.alpha(p)
            val lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
            pixels[i] = if (alpha < 128 || lum >= 128) Color.WHITE else Color.BLACK
        }
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        return out
    }

    /**
     * The logo centred on a white strip twice its width, so that after scaling to the paper
     * width it prints in the middle half of the receipt.
     */
    fun createImageCenter(bmp: Bitmap): Bitmap? {
        val out = Bitmap.createBitmap(bmp.width * 2, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bmp, (bmp.width / 2).toFloat(), 0f, null)
        return out
    }
}
