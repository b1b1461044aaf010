/*
 * Serializable holder of five slots, each a nullable label paired with an Int position, plus four
 * nullable colour strings, with an explicit setter function for every property.
 */
package com.zalsato.model

import java.io.Serializable

class MenuSetup : Serializable {
    var mUtang : String? = null
    /**
     * The defaults run 1 through 5, so the five positions start distinct, but nothing here stops a
     * caller from assigning duplicates or out-of-range values.
     */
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

    // Setter-call forms used by callers.
    @JvmName("setMUtangFn") fun setMUtang(v: String?) { mUtang = v }
    @JvmName("setMRiwayatFn") fun setMRiwayat(v: String?) { mRiwayat = v }
    @JvmName("setMHomeFn") fun setMHome(v: String?) { mHome = v }
    @JvmName("setMChatFn") fun setMChat(v: String?) { mChat = v }
    @JvmName("setMAkunFn") fun setMAkun(v: String?) { mAkun = v }
    @JvmName("setPosUtangFn") fun setPosUtang(v: Int) { posUtang = v }
    @JvmName("setPosRiwayatFn") fun setPosRiwayat(v: Int) { posRiwayat = v }
    @JvmName("setPosHomeFn") fun setPosHome(v: Int) { posHome = v }
    @JvmName("setPosChatFn") fun setPosChat(v: Int) { posChat = v }
    @JvmName("setPosAkunFn") fun setPosAkun(v: Int) { posAkun = v }
    @JvmName("setMTextColorFn") fun setMTextColor(v: String?) { mTextColor = v }
    @JvmName("setMIconColorFn") fun setMIconColor(v: String?) { mIconColor = v }
    @JvmName("setMBackColorFn") fun setMBackColor(v: String?) { mBackColor = v }
    @JvmName("setMCircleColorFn") fun setMCircleColor(v: String?) { mCircleColor = v }
}
