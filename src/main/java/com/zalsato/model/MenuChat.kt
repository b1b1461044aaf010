/*
 * Serializable holder of three parallel groups, chat, cs and nama, each with a title, a remark, a
 * text colour, two gradient colours and an Int field.
 */
package com.zalsato.model

import java.io.Serializable

class MenuChat : Serializable {
    var chatTittle : String? = null
    var csTittle : String? = null
    var namaTittle : String? = null

    var chatRemark : String? = null
    var csRemark : String? = null
    var namaRemark : String? = null

    var chatTextColor : String? = null
    var csTextColor : String? = null
    var namaTextColor : String? = null

    var namaGradColor1 : String? = null
    var namaGradColor2 : String? = null

    var csGradColor1 : String? = null
    var csGradColor2 : String? = null

    var chatGradColor1 : String? = null
    var chatGradColor2 : String? = null

    /**
     * All three Int fields default to 6, so an instance that a caller never fills in carries 6
     * here rather than zero.
     */
    var namaOri : Int = 6
    var csOri : Int = 6
    var chatOri : Int = 6
}
