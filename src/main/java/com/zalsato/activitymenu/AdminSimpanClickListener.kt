package com.zalsato.activitymenu

import com.zalsato.base.AdminCekDialog

/** Refreshes the bill's figures on PbbActivity once the admin fee dialog is saved. */
class AdminSimpanClickListener(private val activity: PbbActivity) : AdminCekDialog.OnSimpanClickListener {
    override fun onSimpanClick(simpan: Boolean) = activity.setTxtData()
}
