/*
 * On the info dialog's click, opens the menu for the stored title, class and icon only when a
 * class is given, then saves the info through Setup.
 */
package com.zalsato.fragment

import com.zalsato.model.InfoPop
import com.zalsato.utils.Setup
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener

class OpenDialogInfoListener(private val myclass: String?, private val fragment: FragmentHome, private val mytitle: String,
                             private val myicon: String, private val infoo: InfoPop) : FancyGifDialogListener {
    override fun onClick() {
        if(!myclass.isNullOrEmpty()){
            fragment.openMenu(false, mytitle, myclass, myicon)
        }
        Setup.saveInfo(infoo)
    }
}
