/*
 * Turns a delete click on a row into a send through the activity, then closes the dialog.
 */
package com.zalsato.activity

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs

internal class ComplenDelListener(
    private val activity: LaporanActivity,
    private val listKomplen: ArrayList<String>,
    private val listCsKomplen: ArrayList<String>,
    private val pesanSend: String,
    private val dialog1: AlertDialog
) : ArrayAdapterCs.OnDelClickListener {
    override fun onDelClicked(position: Int) {
        // Both lists are read at the same position, so they must stay aligned and at least as long
        // as the adapter's rows.
        activity.complenSend(listKomplen[position], listCsKomplen[position], pesanSend)
        dialog1.dismiss()
    }
}
