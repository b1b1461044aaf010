/*
 * Serializable grid entry; all eight constructor properties are required, with no defaults.
 */
package com.zalsato.model

import java.io.Serializable

class MenuGrid(var nButton:String, var mIcon : Int, var mIconUrl : String, var mTextColor : String, var pos:Int,
                    var aClass:String, var show:Boolean, var transit:Boolean) : Serializable
