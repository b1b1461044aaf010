/*
 * Formats the number in the dialog's jual field with digit grouping as it is edited. The watcher
 * steps out of the listener list for its own setText and rejoins after the try block, even when
 * the text cannot be parsed.
 */
package com.zalsato.activitymenu

import android.text.Editable
import android.text.TextWatcher

import com.zalsato.databinding.DialogTransaksiBinding

class TvJualWatcher(private val dialogView: DialogTransaksiBinding,
                    private val activity: TvActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if(s.isEmpty()) return
        // Detach while rewriting the text so this watcher is not re-triggered
        dialogView.jual.removeTextChangedListener(this)
        try {
            val parsed: String = s.toString()
            // Stripping every non-digit turns "7,0000" into 70000. An input with no digits, or one
            // beyond the Long range, throws here and the field is left as it was.
            val plain: Long = parsed.replace("\\D".toRegex(), "").toLong()
            // The pattern is set on the activity's formatter object, not a local one. 70000 then
            // renders grouped by thousands.
            activity.decimalFormat.applyPattern("#,###,###,###")
            val formatted: String = activity.decimalFormat.format(plain)
            dialogView.jual.text!!.clear()
            dialogView.jual.setText(formatted)
            dialogView.jual.setSelection(dialogView.jual.text?.length!!)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        dialogView.jual.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {}

}
