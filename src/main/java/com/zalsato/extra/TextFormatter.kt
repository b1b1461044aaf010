/*
 * Attaches an input mask to an EditText that groups up to twenty typed characters into five blocks
 * of four.
 */
package com.zalsato.extra

import android.widget.EditText
import com.santalu.maskara.Mask
import com.santalu.maskara.MaskChangedListener
import com.santalu.maskara.MaskStyle

fun textMask(editText: EditText){
    val mask = Mask("____ ____ ____ ____ ____", '_', MaskStyle.NORMAL)
    editText.addTextChangedListener(MaskChangedListener(mask))
}
