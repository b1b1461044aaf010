package com.zalsato.utils;

/**
 * The transaction PIN sent with each command.
 */
public class Pin {
    public String pin_trx;
}
