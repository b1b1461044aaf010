package com.zalsato.fragment

import androidx.appcompat.app.AlertDialog
import com.zalsato.adapter.ArrayAdapterCs

class ComplenDelListener(private val fragment: FragmentHistory, private val listKomplen: ArrayList<String>, private val listCsKomplen: ArrayList<String>, private val pesanSend: String, private val dialog: AlertDialog) : ArrayAdapterCs.OnDelClickListener {
    /**
     * The position indexes both lists, so they must be the same length and in the same order.
     */
    override fun onDelClicked(position: Int) {
        val trx = listKomplen[position]
        val cs = listCsKomplen[position]
        fragment.complenSend(trx, cs, pesanSend)
        dialog.dismiss()
    }
}
