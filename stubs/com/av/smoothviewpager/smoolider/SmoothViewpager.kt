// Stand-in for Smoolider (com.av.smoothviewpager): an image slider that pages itself on a timer.
package com.av.smoothviewpager.smoolider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

class SmoothViewpager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private val timer = Handler(Looper.getMainLooper())
    private var pages: List<PageModel> = emptyList()
    private var delay = 0
    private var autoCycle = false
    private var onPageClick: ((PageModel) -> Unit)? = null
    var period = 5000

    private val cycle = object : Runnable {
        override fun run() {
            if (!autoCycle || pages.size < 2) return
            currentItem = (currentItem + 1) % pages.size
            timer.postDelayed(this, period.toLong())
        }
    }

    fun setAdapter(list: List<PageModel>) {
        pages = list
        adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = pages[position]
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.setOnClickListener { onPageClick?.invoke(page) }
                Glide.with(image).load(page.image).into(image)
                container.addView(image)
                return image
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    fun setDelay(ms: Int) {
        delay = ms
    }

    fun setAutoCycle(on: Boolean) {
        autoCycle = on
        if (!on) timer.removeCallbacks(cycle)
    }

    fun startAutoCycle() {
        timer.removeCallbacks(cycle)
        if (autoCycle) timer.postDelayed(cycle, delay.toLong())
    }

    fun setOnPageClick(listener: (PageModel) -> Unit) {
        onPageClick = listener
    }

    override fun onDetachedFromWindow() {
        timer.removeCallbacks(cycle)
        super.onDetachedFromWindow()
    }
}
