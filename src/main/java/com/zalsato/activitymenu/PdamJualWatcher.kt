/*
 * Formats typing in the dialog's jual field as a grouped whole number through PdamActivity's
 * DecimalFormat. Each change is parsed from its digits alone, then written back with the cursor at
 * the end while the watcher is detached.
 */
package com.zalsato.activitymenu

import android.text.Editable
import android.text.TextWatcher

import com.zalsato.databinding.DialogTransaksiBinding

class PdamJualWatcher
    (private val dialogView: DialogTransaksiBinding, private val activity: PdamActivity) :
    TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) return
        // Stops setText below from firing this watcher recursively.
        dialogView.jual.removeTextChangedListener(this)
        try {
            val originalString = s.toString()
            val longval: Long
            longval = originalString.replace("[^\\d]".toRegex(), "").toLong()
            activity.decimalFormat.applyPattern("#,###,###,###")
            val formatted = activity.decimalFormat.format(longval)
            dialogView.jual.text!!.clear()
            dialogView.jual.setText(formatted)
            dialogView.jual.setSelection(dialogView.jual.text!!.length)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        dialogView.jual.addTextChangedListener(this)
    }

    override fun afterTextChanged(editable: Editable) {}

}
