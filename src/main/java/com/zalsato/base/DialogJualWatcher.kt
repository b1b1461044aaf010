/*
 * Keeps the payment field bayar grouped by thousands and shows bayar minus total in kembali.
 * onTextChanged strips non-digits and reformats; afterTextChanged reads the formatted field back
 * and computes the difference. The Ref holders let the creator read the last digit-only strings.
 */
package com.zalsato.base

import android.text.Editable
import android.text.TextWatcher
import com.zalsato.databinding.DialogBayarBinding
import java.text.DecimalFormat
import java.util.Objects
import kotlin.jvm.internal.Ref

class DialogJualWatcher(
    private val dialogView: DialogBayarBinding,
    private val bayarOri: Ref.ObjectRef<String>,
    private val decimalFormat: DecimalFormat,
    private val bayarOri2: Ref.ObjectRef<String>
) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clearing the field sets the change to 0 here, because parsing the empty text in
        // afterTextChanged throws and is swallowed.
        if (s.isEmpty()) {
            dialogView.kembali.text = "0"
            return
        }
        // Detach while reformatting so setText does not re-trigger this watcher
        dialogView.bayar.removeTextChangedListener(this)
        try {
            val inilong: Long
            bayarOri.element = s.toString()
            bayarOri.element = bayarOri.element.replace("[^\\d]".toRegex(), "")
            // Input 1234a5 yields 12345, shown as "12,345" where the separator is a comma. No
            // digits, or more than a Long holds, throws NumberFormatException and leaves the text
            // as typed.
            inilong = bayarOri.element.toLong()
            decimalFormat.applyPattern("#,###,###,###")
            val formattedString = decimalFormat.format(inilong)
            dialogView.bayar.text!!.clear()
            dialogView.bayar.setText(formattedString)
            dialogView.bayar.setSelection(dialogView.bayar.text!!.length)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        // This sits outside the try, so the watcher is reattached even after a failed parse.
        dialogView.bayar.addTextChangedListener(this)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            bayarOri2.element =
                Objects.requireNonNull(dialogView.bayar.text).toString()
            bayarOri2.element = bayarOri2.element.replace("[^\\d]".toRegex(), "")
            val total =
                dialogView.total.text.toString().replace("[^\\d]".toRegex(), "")
            val bay = bayarOri2.element.toDouble()
            val tot = total.toDouble()
            // Example: bayar 12,345 with total 10,000 gives 2,345. Underpaying gives a negative
            // value such as -655.
            val kem = bay - tot
            decimalFormat.applyPattern("#,###,###,###")
            val value = decimalFormat.format(kem)
            dialogView.kembali.text = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
