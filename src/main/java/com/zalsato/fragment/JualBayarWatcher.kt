/*
 * Keeps the payment field of the pay dialog formatted by the fragment's decimalFormat and shows
 * the change due. onTextChanged strips commas, dots and spaces, parses the digits and writes the
 * formatted value back with the cursor at the end. afterTextChanged then reads the field and the
 * dialog's total, strips both the same way, and shows payment minus total as the change.
 */
package com.zalsato.fragment

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogBayarBinding

class JualBayarWatcher(private val dialogView: DialogBayarBinding, private var bayarOri: String, private val fragment: FragmentHistory, private var bayarOri2: String) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            dialogView.kembali.text = "0"
            return
        }
        // Detach while reformatting so setText does not re-enter this watcher
        dialogView.bayar.removeTextChangedListener(this)
        try {
            val originalString = s.toString()
            bayarOri = originalString
            // "1.500" becomes "1500"; if any other non-digit is left, toLong throws
            // NumberFormatException, a kind of IllegalArgumentException caught below, and the text
            // stays as typed.
            val cleanString = originalString.replace("[,. ]".toRegex(), "")
            bayarOri = cleanString
            val parsed = cleanString.toLong()
            val formatted = fragment.decimalFormat.format(parsed)
            dialogView.bayar.text!!.clear()
            dialogView.bayar.setText(formatted)
            dialogView.bayar.setSelection(dialogView.bayar.text!!.length)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        dialogView.bayar.addTextChangedListener(this)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable) {
        try {

            val bayarText = dialogView.bayar.text!!.toString()
            bayarOri2 = bayarText
            val bayarAngka = bayarText.replace("[,. ]".toRegex(), "")
            bayarOri2 = bayarAngka
            val total = dialogView.total.text.toString().replace("[,. ]".toRegex(), "")
            val kembali = bayarAngka.toDouble() - total.toDouble()
            dialogView.kembali.text = fragment.decimalFormat.format(kembali)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
