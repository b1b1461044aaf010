/*
 * Handles a delete click in an ArrayAdapterCs list: it sends the complaint entry at that position
 * through KirimActivity.complenSend, then dismisses the dialog.
 */
package com.zalsato.activity

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs
import java.util.ArrayList

internal class KirimComplenDelListener(
    private val activity: KirimActivity,
    private val listKomplen: ArrayList<String>,
    private val listCsKomplen: ArrayList<String>,
    private val pesanSend: String,
    private val dialog1: AlertDialog
) : ArrayAdapterCs.OnDelClickListener {

    /**
     * Both lists are read at the same index, so they must stay aligned.
     */
    override fun onDelClicked(position: Int) {
        activity.complenSend(listKomplen[position], listCsKomplen[position], pesanSend)
        dialog1.dismiss()
    }
}
