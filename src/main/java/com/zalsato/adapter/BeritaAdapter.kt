/*
 * Renders news entries as cards whose background alternates between two rounded drawables by
 * position. In each entry's text, literal "\n" sequences become line breaks and the first web link
 * is pulled out. Glide tries to load that link as a bitmap and shows it on success. If the load
 * fails, one of three rich link preview views is chosen by case-insensitive keywords in the link.
 * Delete taps pass the entry and its position to the registered listener, and deleteData removes a
 * row from the backing list.
 */
package com.zalsato.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.databinding.AdapterBeritaBinding
import com.zalsato.utils.Berita
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import io.github.ponnamkarthik.richlinkpreview.ViewListener
import java.util.Locale
import java.util.regex.Matcher

class BeritaAdapter(
    private val context: Context,
    private val berita: MutableList<Berita>) : RecyclerView.Adapter<BeritaAdapter.BeritaHolder>() {

    /**
     * Held per instance, so each adapter keeps its own listener.
     */
    private var mListener: OnDelClickListener? = null

    companion object {
        /**
         * This array is shared by all adapters; cards cycle through it by position, so positions
         * 0, 1, 2 get cyan, lime, cyan.
         */
        private val backgroundColors = intArrayOf(R.drawable.rounded_cyan_bg, R.drawable.rounded_lime_bg)
    }

    class BeritaHolder(private val holder: AdapterBeritaBinding) : RecyclerView.ViewHolder(holder.root) {
        fun bind(berita1: Berita, mListener: OnDelClickListener?, context: Context, id: Int) {
            // Example: id 3 gives 3 % 2 = 1, which selects the lime drawable.
            val i = backgroundColors[id % backgroundColors.size]
            holder.historyReview.setBackgroundResource(i)

            // Turns the two-character backslash-n sequence stored in the text into a real newline.
            val beritaTv = berita1.info_tv.replace("\\n", "\n")
            holder.beritaTgl.text = berita1.info_tgl
            // Every optional view is reset here because holders are reused, and otherwise a
            // recycled card could still show a previous entry's image or preview.
            holder.linkImg.visibility = View.GONE
            holder.beritaTv.visibility = View.VISIBLE
            holder.linkViewFb.visibility = View.GONE
            holder.linkViewTele.visibility = View.GONE
            holder.linkView.visibility = View.GONE

            holder.beritaDel.setOnClickListener{
                // The listener receives the entry and its bind position; !! throws
                // NullPointerException if no listener was set.
                mListener!!.onDelClicked(berita1, id)
            }

            val extractUrls = extractLinks(beritaTv)
            val fbKeywords = ArrayList<String>()
            val tlKeywords = ArrayList<String>()
            fbKeywords.add("youtube")
            fbKeywords.add("facebook")
            tlKeywords.add("telegram")
            tlKeywords.add("t.me")
            if (extractUrls.isNotEmpty()) {
                // Only the first extracted link gets an image or a preview; any others stay in the
                // displayed text.
                var url = extractUrls[0]
                AppLog.d(url)
                if (!url.startsWith("http")) {
                    url = "https://$url"
                }
                // This removes the raw match, not the prefixed url, from the text; if the text was
                // only the link, the text view is hidden.
                val tlink = beritaTv.replace(extractUrls[0], "")
                if (tlink.isNotEmpty()) {
                    holder.beritaTv.text = tlink
                } else {
                    holder.beritaTv.visibility = View.GONE
                }
                val link = url
                // The load runs asynchronously, and its success or failure later decides between
                // showing the bitmap and showing a link preview.
                GlideApp.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                    @SuppressLint("SetTextI18n")
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.linkImg.visibility = View.VISIBLE
                        holder.linkImg.setImageBitmap(resource)
                    }

                    // Not an image: fall back to a rich link preview chosen by the link's site
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The checks run in order and the first match wins: youtube and facebook
                        // links share linkViewFb, so a link containing both "facebook" and
                        // "telegram" uses that view.
                        if (containsKeyword(link, fbKeywords)) {
                            holder.linkViewFb.visibility = View.VISIBLE
                            holder.linkViewFb.setLink(link, object : ViewListener {
                                override fun onSuccess(status: Boolean) {}
                                override fun onError(e: Exception?) {}
                            })
                        } else if (containsKeyword(link, tlKeywords)) {
                            holder.linkViewTele.visibility = View.VISIBLE
                            holder.linkViewTele.setLink(link, object : ViewListener {
                                override fun onSuccess(status: Boolean) {}
                                override fun onError(e: Exception?) {}
                            })
                        } else {
                            holder.linkView.visibility = View.VISIBLE
                            holder.linkView.setLink(link, object : ViewListener {
                                override fun onSuccess(status: Boolean) {}
                                override fun onError(e: Exception?) {}
                            })
                        }
                    }

                    // Nothing is kept from the resource after it is set on the view, so there is
                    // nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            } else {
                holder.beritaTv.text = beritaTv
            }
        }

        private fun extractLinks(text: String): List<String> {
            // Uses Android's WEB_URL pattern and skips matches of 8 characters or fewer; a
            // 9-character match is kept.
            val links: MutableList<String> = ArrayList()
            val m: Matcher = Patterns.WEB_URL.matcher(text)
            while (m.find()) {
                val url = m.group()
                if (url.length > 8) links.add(url)
            }
            return links
        }

        private fun containsKeyword(line: String, items: ArrayList<String>): Boolean {
            // Both sides are uppercased with Locale.ROOT so matching ignores case the same way on
            // every device locale; an empty key is skipped because it would match every line.
            for (key in items) {
                if (key.isNotEmpty()) {
                    if (line.uppercase(Locale.ROOT).contains(key.uppercase(Locale.ROOT))) {
                        AppLog.d(line + "\n" + key)
                        return true
                    }
                }
            }
            return false
        }
    }

    interface OnDelClickListener {
        fun onDelClicked(berita: Berita?, position: Int)
    }

    fun setOnDelClickListener(listener: OnDelClickListener?) {
        mListener = listener
    }

    fun deleteData(position: Int) {
        // The position must be within berita's bounds, or removeAt throws; notifyItemRemoved
        // animates only that row instead of redrawing the whole list.
        berita.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return berita.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeritaHolder {
        val binding = AdapterBeritaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BeritaHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: BeritaHolder, position: Int) {
        // The bind position serves as the id that selects the card color and is reported on
        // delete.
        holder.bind(berita[position], mListener, context, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position has its own view type, so a holder is reused only for the same position.
        return position
    }
}
