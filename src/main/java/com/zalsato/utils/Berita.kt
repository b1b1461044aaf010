package com.zalsato.utils

/**
 * A news message: its time (info_tgl) and text (info_tv).
 */
class Berita(val info_tgl: String, val info_tv: String)
