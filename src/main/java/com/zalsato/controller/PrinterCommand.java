package com.zalsato.controller;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** ESC/POS command sequences built from parameters. */
public class PrinterCommand {

    /** ESC @: clears the print buffer and resets the printer's modes. */
    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * QR code of str as GS ( k: model 2, module size nMagnification (1-16), error correction
     * nErrorCorrectionLevel (0 L, 1 M, 2 Q, 3 H), then store and print. nVersion 0 lets the
     * printer choose the symbol version, as it does for any version 0-40. Null when a parameter
     * is out of range or the data is empty or too long.
     */
    public static byte[] getBarCommand(String str, int nVersion, int nErrorCorrectionLevel, int nMagnification) {
        if (str == null || nVersion < 0 || nVersion > 40 || nErrorCorrectionLevel < 0 || nErrorCorrectionLevel > 3
                || nMagnification < 1 || nMagnification > 16) {
            return null;
        }
        byte[] data = str.getBytes(StandardCharsets.UTF_8);
        if (data.length == 0 || data.length > 7089) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[][] parts = {
                {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00},
                {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) nMagnification},
                {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) (0x30 + nErrorCorrectionLevel)},
        };
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        int len = data.length + 3;
        byte[] store = {0x1D, 0x28, 0x6B, (byte) (len & 0xFF), (byte) ((len >> 8) & 0xFF), 0x31, 0x50, 0x30};
        out.write(store, 0, store.length);
        out.write(data, 0, data.length);
        byte[] print = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30};
        out.write(print, 0, print.length);
        return out.toByteArray();
    }
}
