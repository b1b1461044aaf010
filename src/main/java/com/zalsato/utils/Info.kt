package com.zalsato.utils

/**
 * A row of the info list: link (info_tgl), tag, message (info_tv) and banner image URL.
 */
class Info(val info_tgl: String, val info_tag: String, val info_tv: String, val info_banner: String)
