package com.zalsato.driver;

/** Kinds of code the printer draws. */
public enum BarcodeType {
    QR_CODE
}
