package com.zalsato.model

import java.io.Serializable

/**
 * The default positions run from 1 to 5 in the order utang, riwayat, home, chat, akun. No two
 * defaults share a position.
 */
class MenuSetup : Serializable {
    var mUtang : String? = null
    var posUtang : Int = 1
    var mRiwayat : String? = null
    var posRiwayat : Int = 2
    var mHome : String? = null
    var posHome : Int = 3
    var mChat : String? = null
    var posChat : Int = 4
    var mAkun : String? = null
    var posAkun : Int = 5
    var mTextColor : String? = null
    var mIconColor : String? = null
    var mBackColor : String? = null
    var mCircleColor : String? = null
}
