// Stand-in for maskara (com.santalu.maskara): a TextWatcher that keeps an EditText's text in its Mask.
package com.santalu.maskara

import android.text.Editable
import android.text.TextWatcher

class MaskChangedListener(private val mask: Mask) : TextWatcher {
    private var busy = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (busy || s == null) return
        val masked = mask.apply(s)
        if (masked != s.toString()) {
            busy = true
            s.replace(0, s.length, masked)
            busy = false
        }
    }
}
