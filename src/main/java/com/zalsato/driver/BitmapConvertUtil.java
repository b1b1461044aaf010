package com.zalsato.driver;

import android.graphics.Bitmap;

/** Bitmap sizing for the paper width. */
public class BitmapConvertUtil {

    /** The bitmap scaled to the given width, keeping its aspect ratio. */
    public static Bitmap scaleToRequiredWidth(Bitmap bmp, int width) {
        if (bmp == null || width <= 0 || bmp.getWidth() == width) {
            return bmp;
        }
        int height = Math.max(1, Math.round((float) bmp.getHeight() * width / bmp.getWidth()));
        return Bitmap.createScaledBitmap(bmp, width, height, true);
    }
}
