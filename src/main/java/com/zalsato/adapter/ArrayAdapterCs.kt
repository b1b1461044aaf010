/*
 * Shows a list of text labels, each with a drawable icon, in a RecyclerView and reports a tap on a
 * row to a registered listener. The items and images lists are read at the same index. The row
 * count comes from items alone, so images needs at least as many entries.
 */
package com.zalsato.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R

class ArrayAdapterCs (
    private val context: Context,
    private val items: ArrayList<String>,
    private val images : ArrayList<Int>
    ) : RecyclerView.Adapter<ArrayAdapterCs.ArrayHolder>() {

    /**
     * The listener is held by this ArrayAdapterCs instance.
     */
    private var mListener: OnDelClickListener? = null

    /**
     * Looks up the label, icon and clickable row container once per inflated row, so binding does
     * not search the view tree again.
     */
    class ArrayHolder(v: View) : RecyclerView.ViewHolder(v) {
        var textView: TextView = v.findViewById(R.id.txtNama)
        var imageView: ImageView = v.findViewById(R.id.ikon)
        var rlProduk: RelativeLayout = v.findViewById(R.id.rl_produk)

    }

    fun setOnDelClickListener(listener: OnDelClickListener?) {
        mListener = listener
    }

    interface OnDelClickListener {
        fun onDelClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrayHolder {
            // The parent is passed for layout params, but attachToRoot is false because
            // RecyclerView adds the row itself.
            val view: View =  LayoutInflater.from(context).inflate(R.layout.adapter_list_cs, parent, false)
        return ArrayHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ArrayHolder, position: Int) {
        val title: String = items[position]
        // If images is shorter than items, this lookup throws IndexOutOfBoundsException for the
        // later rows.
        val idIkon: Int = images[position]

        holder.textView.text = title
        holder.imageView.setImageResource(idIkon)
        holder.rlProduk.setOnClickListener {
            // Reports the position captured at bind time; !! throws NullPointerException if
            // setOnDelClickListener was never called with a listener.
            mListener!!.onDelClicked(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }
}
