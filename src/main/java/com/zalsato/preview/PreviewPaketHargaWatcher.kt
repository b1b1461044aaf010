/*
 * Formats the jual field with thousands grouping on each edit and keeps selisih equal to jual
 * minus harga. The formatting step detaches the watcher while it rewrites the field and reattaches
 * it even when parsing fails; the difference is then computed from the field's current text, using
 * the DecimalFormat from paket.
 */
package com.zalsato.preview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class PreviewPaketHargaWatcher : TextWatcher {
    private val selisih: TextView
    private val jual: TextInputEditText
    private val paket: PreviewPaket
    private val harga: TextView

    internal constructor(selisih: TextView, jual: TextInputEditText, paket: PreviewPaket, harga: TextView) {
        this.selisih = selisih
        this.jual = jual
        this.paket = paket
        this.harga = harga
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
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
            paket.decimalFormat.applyPattern("#,###,###,###")
            val formatedString: String = paket.decimalFormat.format(longval)
            jual.text!!.clear()
            jual.setText(formatedString)
            jual.setSelection(jual.text!!.length)
        } catch (nfe: IllegalArgumentException) {
            nfe.printStackTrace()
        }
        jual.addTextChangedListener(this)
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            // Reads jual rather than the passed Editable, and strips every non-digit from both
            // sides, so any prefix or separator in harga is ignored.
            val an = jual.text!!.toString()
            val co = an.replace("[^\\d]".toRegex(), "")
            val jhrg = harga.text.toString()
            val tt = jhrg.replace("[^\\d]".toRegex(), "")
            val s1 = co.toDouble()
            val s2 = tt.toDouble()
            // Example: 15,000 minus 12,500 gives 2,500, and a jual below harga gives a negative
            // value; an empty side throws and leaves selisih as it was.
            val xx = s1 - s2
            paket.decimalFormat.applyPattern("#,###,###,###")
            selisih.text = paket.decimalFormat.format(xx)
        } catch (nfe: Exception) {
            nfe.printStackTrace()
        }
    }
}
