package com.zalsato.controller;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Raster images for ESC/POS printers. */
public class PrintPicture {

    /**
     * The bitmap scaled to nWidth dots (rounded down to whole bytes, aspect kept), turned into
     * black and white at mid grey (transparent counts as white) and wrapped in GS v 0 with mode
     * nMode (0 normal, 1 double width, 2 double height, 3 both).
     */
    public static byte[] POS_PrintBMP(Bitmap bmp, int nWidth, int nMode) {
        int width = (nWidth / 8) * 8;
        int height = Math.max(1, bmp.getHeight() * width / Math.max(1, bmp.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, height, true);
        int bytesPerRow = width / 8;
        byte[] out = new byte[8 + bytesPerRow * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) (nMode & 0x03);
        out[4] = (byte) (bytesPerRow & 0xFF);
        out[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            scaled.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && gray < 128) {
                    out[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
