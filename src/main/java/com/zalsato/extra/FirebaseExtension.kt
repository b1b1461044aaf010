package com.zalsato.extra

/**
 * Private to this file, so no other file can use this name.
 */
private const val s = "PgnActivity"
