package com.zalsato.countdownview

/** Told when a CountDownView reaches zero. */
interface CountDownListener {
    fun onFinishCountDown()
}
