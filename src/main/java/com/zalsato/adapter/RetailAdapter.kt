/*
 * Shows an array of nominal strings as selectable cells. A click toggles the shared selection,
 * reports it to the listener and rebinds all cells, so only the selected cell has the red outline
 * and white text.
 */
package com.zalsato.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.extra.Boom

class RetailAdapter(private val context: Context, private val nominalValues: Array<String>) : RecyclerView.Adapter<RetailAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txtNom)
        val rlNom: RelativeLayout = itemView.findViewById(R.id.rl_nom)
    }

    // Grid klik

    interface OnRecycleClickListener { fun onItemClicked(position: Int) }

    /**
     * Clears the selection; since lastClick is shared, this deselects the cell in every
     * RetailAdapter instance.
     */
    fun clearClick() {
        lastClick = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Held per instance, so each RetailAdapter keeps its own listener.
     */
    private var mListener: OnRecycleClickListener? = null

    /**
     * Shared by every RetailAdapter, so all instances have one selected cell.
     */
    companion object {
        private var lastClick = RecyclerView.NO_POSITION
    }


    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the adapter's context rather than the parent's context.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_list_retail, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Fetching string at specific position in our array
        val nominal = nominalValues[position]

        // grid text
        holder.textView.text = nominal
        // This background is overwritten in both branches below, so the final background depends
        // only on lastClick.
        holder.rlNom.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
        holder.rlNom.setOnClickListener {
            // Clicking the selected cell reports NO_POSITION (-1), and any other cell reports the
            // position it was bound at. mListener must be set first because it is dereferenced
            // with !!.
            lastClick = if (lastClick == position) RecyclerView.NO_POSITION else position
            mListener!!.onItemClicked(lastClick)
            notifyDataSetChanged()
        }
        if (lastClick == position) {
            holder.rlNom.background = ContextCompat.getDrawable(context, R.drawable.stroke_red)
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.rlNom.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        Boom(holder.rlNom)
    }

    override fun getItemCount(): Int { return nominalValues.size }

    /**
     * Each position is its own view type, so holders are never shared across positions.
     */
    override fun getItemViewType(position: Int): Int { return position }

    override fun getItemId(position: Int): Long { return position.toLong() }

}
