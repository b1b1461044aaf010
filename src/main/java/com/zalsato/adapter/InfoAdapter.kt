/*
 * Binds Info items into rows built with view binding, giving alternating gradient backgrounds and
 * showing either a banner image or the text for each item. A non-empty info_banner loads the
 * banner and hides the text, while an empty one hides the banner and shows the text. A tap on the
 * banner goes to the listener set with setOnRecycleClickListener. insertData swaps in a new list
 * and redraws every row.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.databinding.AdapterInfoBinding
import com.zalsato.utils.Info

class InfoAdapter(private val context: Context, private var info: MutableList<Info>) : RecyclerView.Adapter<InfoAdapter.InfoHolder>() {

    class InfoHolder(private val holder: AdapterInfoBinding) : RecyclerView.ViewHolder(holder.root) {
        /**
         * id is the adapter position, and bind uses it only to pick the background.
         */
        fun bind(info1: Info, mListener: OnRecycleClickListener?, context: Context, id: Int) {

            val backgroundColors = intArrayOf(
                R.drawable.rounded_cyan_gradient_bg,
                R.drawable.rounded_lime_gradient_bg
            )

            // Alternate the background between consecutive rows
            val pos = id % 2
            // Position 0 gets the cyan gradient, 1 gets lime, and 2 gets cyan again.
            holder.historyReview.setBackgroundResource(backgroundColors[pos])

            holder.infoTag.text = info1.info_tag
            holder.infoTag.visibility = if (info1.info_tag.isEmpty()) View.GONE else View.VISIBLE
            holder.infoTv.text = info1.info_tv
            val banner = info1.info_banner
            if (banner.isNotEmpty()) {
                holder.infoBanner.visibility = View.VISIBLE
                holder.infoTv.visibility = View.GONE
                GlideApp.with(context).load(banner).fitCenter().into(holder.infoBanner)
            } else {
                holder.infoBanner.visibility = View.GONE
                // Without a banner the tag is shown only when it has text, as checked
                // above.
                holder.infoTag.visibility = if (info1.info_tag.isEmpty()) View.GONE else View.VISIBLE
                holder.infoTv.visibility = View.VISIBLE
            }
            // A listener must be set before the banner is tapped, because the !! call throws when
            // mListener is null.
            holder.infoBanner.setOnClickListener {
                mListener!!.onItemClicked(info1)
            }
        }

    }

    interface OnRecycleClickListener {
        fun onItemClicked(info: Info?)
    }

    fun clearData() {
        info.clear()
        notifyDataSetChanged()
    }

    fun insertData(info1: MutableList<Info>) {
        // The old list is emptied only when a different list arrives, because clearing the same
        // instance would also wipe the incoming data. The old list is the caller's object, so that
        // caller sees it emptied.
        if (info !== info1) info.clear()
        info = info1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        val binding =
            AdapterInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoHolder(binding)
    }

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        holder.bind(info[position], mListener, context, position)
    }

    override fun getItemCount() = info.size

    /**
     * Ids equal positions, so an id follows the slot and not the item in it.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Each position reports its own view type, so a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * Held per instance, so each adapter keeps its own listener.
     */
    private var mListener: OnRecycleClickListener? = null

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }
}
