/*
 * Reformats the jual field into thousands groups on each edit while keeping the caret beside the
 * digit it followed, and shows jual minus harga in selisih. onTextChanged does the reformat with
 * the watcher detached; afterTextChanged then subtracts the two digit-only values, formatting with
 * the DecimalFormat owned by voucher.
 */
package com.zalsato.preview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class PreviewVoucherHargaWatcher : TextWatcher {
    private val selisih: TextView
    private val jual: TextInputEditText
    private val voucher: PreviewVoucher
    private val harga: TextView

    internal constructor(selisih: TextView, jual: TextInputEditText, voucher: PreviewVoucher, harga: TextView) {
        this.selisih = selisih
        this.jual = jual
        this.voucher = voucher
        this.harga = harga
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        if (s.isEmpty()) {
            selisih.text = "0"
            return
        }
        // Detach while reformatting so setText does not re-trigger this watcher
        jual.removeTextChangedListener(this)
        try {
            val userInput = s.toString()
            val longval: Long
            val co = userInput.replace("[^\\d]".toRegex(), "")
            longval = co.toLong()
            voucher.decimalFormat.applyPattern("#,###,###,###")
            val formatedString: String = voucher.decimalFormat.format(longval)
            // i + i2 is where the caret sits after the edit, so this counts the digits to its left
            // in the raw text.
            val digitsBefore = userInput.substring(0, i + i2).count { it.isDigit() }
            jual.text!!.clear()
            jual.setText(formatedString)
            // Advance through the formatted text until that many digits are passed, skipping
            // separators: typing 5 after the 1 of 1,234 counts 2 digits and puts the caret at 2 in
            // 15,234.
            var pos = 0
            var seen = 0
            while (pos < formatedString.length && seen < digitsBefore) {
                if (formatedString[pos].isDigit()) seen++
                pos++
            }
            // Not reached if parsing failed, so the caret then stays where the edit left it.
            jual.setSelection(pos)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        jual.addTextChangedListener(this)
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            val an = jual.text!!.toString()
            val co = an.replace("[^\\d]".toRegex(), "")
            val jhrg = harga.text.toString()
            val tt = jhrg.replace("[^\\d]".toRegex(), "")
            val s1 = co.toDouble()
            val s2 = tt.toDouble()
            val xx = s1 - s2
            voucher.decimalFormat.applyPattern("#,###,###,###")
            selisih.text = voucher.decimalFormat.format(xx)
        } catch (nfe: Exception) {
            nfe.printStackTrace()
        }
    }
}
