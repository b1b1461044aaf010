package com.zalsato.activitymenu

import com.zalsato.base.AdminCekDialog

/** Refreshes the bill's figures on PgnActivity once the admin fee dialog is saved. */
class SimpanListener(private val activity: PgnActivity) : AdminCekDialog.OnSimpanClickListener {
    override fun onSimpanClick(simpan: Boolean) = activity.setTxtData()
}
