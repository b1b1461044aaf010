/*
 * Serializable holder of two text strings, two colour strings and a logo flag that defaults to
 * true, unlike the false-defaulting flags of its neighbours.
 */
package com.zalsato.model

import java.io.Serializable

class LoginSplash : Serializable {
    var mTittle: String? = null
    var mSubTittle: String? = null
    var mTextColor: String? = null
    var mBackColor: String? = null
    var mShowLogo: Boolean = true
}
