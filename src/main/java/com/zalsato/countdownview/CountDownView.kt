package com.zalsato.countdownview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows the time left as mm:ss, counting down once a second from the start duration; the
 * listener hears when it reaches zero.
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var listener: CountDownListener? = null
    private var startDuration = 0L
    private var timer: CountDownTimer? = null

    fun setListener(listener: CountDownListener) {
        this.listener = listener
    }

    fun setStartDuration(millis: Long) {
        startDuration = millis
        show(millis)
    }

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(startDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() {
                show(0)
                listener?.onFinishCountDown()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        val seconds = (millis + 999) / 1000
        text = String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
