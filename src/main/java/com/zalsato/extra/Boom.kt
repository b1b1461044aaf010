/*
 * Gives a view a press effect by scaling it between 0.9 and 1 as touch events arrive. The
 * constructor adds an empty click listener when the view has none, then installs a touch listener.
 * That listener returns false, so the view still handles its own touches and clicks. Each event
 * cancels the last started AnimatorSet, kept in pendingSet, before starting a new one, so an
 * earlier scale cannot overwrite a later one.
 */
package com.zalsato.extra

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View

class Boom(view: View) {
    private var view: View? = null
    private var hasTouch = false
    private var pendingSet: AnimatorSet? = null

    init {
        this.view = view
        if (!view.hasOnClickListeners()) view.setOnClickListener { v: View ->
            emptyClickListener(
                v
            )
        }
        attachTouchListener()
    }

    private fun attachTouchListener() {
        if (view != null) {
            view!!.setOnTouchListener { v: View, event: MotionEvent ->
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        v.animate().cancel()
                        pendingSet?.cancel()
                        if (hasTouch) {
                            animate(v, 2)
                            hasTouch = true
                        }
                        // When a shrink was started just above, its 100 ms run ends before this
                        // restore begins at 101 ms. pendingSet then refers only to the restore
                        // set, so the next event cancels that one.
                        animate(v, 3)
                    }
                    MotionEvent.ACTION_DOWN -> {
                        pendingSet?.cancel()
                        hasTouch = true
                        animate(v, 0)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        v.animate().cancel()
                        pendingSet?.cancel()
                        animate(v, 3)
                        hasTouch = false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        v.animate().cancel()
                        pendingSet?.cancel()
                        animate(v, 1)
                        hasTouch = false
                    }
                }
                false
            }
        }
    }

    /**
     * Sequences 0 and 2 shrink to 0.9 over 100 ms. Sequence 1 returns to full size over 100 ms.
     * Sequence 3 does the same after a 101 ms delay. Any other number scales to zero at once.
     */
    private fun animate(view: View, sequence: Int) {
        when (sequence) {
            0, 2 -> animate(view, 0, 100, ZOOM_IN, ZOOM_IN)
            1 -> animate(view, 0, 100, ZOOM_OUT, ZOOM_OUT)
            3 -> animate(view, 101, 100, ZOOM_OUT, ZOOM_OUT)
            else -> animate(view, 0, 0, 0f, 0f)
        }
    }

    private fun animate(view: View, delay: Int, duration: Int, zoomX: Float, zoomY: Float) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", zoomX)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", zoomY)
        val animSet = AnimatorSet()
        scaleX.duration = duration.toLong()
        scaleY.duration = duration.toLong()
        animSet.playTogether(scaleX, scaleY)
        animSet.startDelay = delay.toLong()
        pendingSet = animSet
        animSet.start()
    }

    private fun emptyClickListener(view: View) {}

    companion object {
        private const val ZOOM_OUT = 1f
        private const val ZOOM_IN = .9f
    }
}
