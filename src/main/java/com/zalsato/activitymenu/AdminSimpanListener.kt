package com.zalsato.activitymenu

import com.zalsato.base.AdminCekDialog

/** Refreshes the bill's figures on TvActivity once the admin fee dialog is saved. */
class AdminSimpanListener(private val activity: TvActivity) : AdminCekDialog.OnSimpanClickListener {
    override fun onSimpanClick(simpan: Boolean) = activity.setTxtData()
}
