/*
 * On a row's delete click, takes the same position from both parallel lists, passes both values
 * and the message to complenSend on the history fragment, then closes the dialog.
 */
package com.zalsato.fragment

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs

class ComplenDelListener(private val fragment: FragmentHistory, private val listKomplen: ArrayList<String>, private val listCsKomplen: ArrayList<String>, private val pesanSend: String, private val dialog: AlertDialog) : ArrayAdapterCs.OnDelClickListener {
    override fun onDelClicked(position: Int) {
        val jalur = listKomplen[position]
        val alamat = listCsKomplen[position]
        fragment.complenSend(jalur, alamat, pesanSend)
        dialog.dismiss()
    }
}
