package com.zalsato.controller;

/**
 * ESC/POS commands whose last byte is the parameter; senders set index 2 before sending.
 */
public class Command {
    /** ESC a n: alignment, n 0 left, 1 centre, 2 right. */
    public static byte[] ESC_Align = new byte[]{0x1B, 0x61, 0x00};
    /** ESC E n: emphasised (bold) on when n is odd. */
    public static byte[] ESC_E = new byte[]{0x1B, 0x45, 0x00};
    /** ESC G n: double-strike on when n is odd. */
    public static byte[] ESC_G = new byte[]{0x1B, 0x47, 0x00};
}
