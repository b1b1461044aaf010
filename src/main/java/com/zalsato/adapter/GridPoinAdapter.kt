/*
 * Shows each Poin reward as a card with its points, name and a fixed gift image, and passes a tap
 * on the exchange button to the listener set through setOnTextClickListener, together with that
 * reward's kode, poin and nama. The adapter keeps the caller's list by reference, so clearData
 * empties that same list before the redraw.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.database.Poin
import com.google.android.material.button.MaterialButton

class GridPoinAdapter(private val context: Context, private val poinGrids: MutableList<Poin>) : RecyclerView.Adapter<GridPoinAdapter.GridPoinHolder>() {

    /**
     * Looks up the four views once per inflated row, so binding only has to assign text, the image
     * and the click listener.
     */
    class GridPoinHolder(v : View) : RecyclerView.ViewHolder(v){
        var imageHadiah: ImageView = v.findViewById(R.id.image_hadiah)
        var poinHadiah: TextView = v.findViewById(R.id.poin_hadiah)
        var tukar: MaterialButton = v.findViewById(R.id.tukar)
        var namaHadiah: TextView = v.findViewById(R.id.nama_hadiah)
    }

    fun clearData() {
        poinGrids.clear()
        notifyDataSetChanged()
    }

    interface OnTextClickListener {
        fun onItemClicked(view: View?, kode: String, poin: String, nama: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridPoinHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.adapter_list_point, parent, false)
        return GridPoinHolder(v)
    }

    override fun onBindViewHolder(holder: GridPoinHolder, position: Int) {
        val poinGrid = poinGrids[position]

        holder.poinHadiah.text = poinGrid.poin
        // The suffix is added after the text is set, so a poin of "150" reads "150 poin".
        holder.poinHadiah.append(" poin")
        holder.namaHadiah.text = poinGrid.nama

        // A listener has to be set before any button is tapped, because the !! call throws when
        // mListener is still null.
        holder.tukar.setOnClickListener {
            mListener!!.onItemClicked(it, poinGrid.kode, poinGrid.poin, poinGrid.nama)
        }

        // Every row loads the same gift drawable, because the Poin item supplies no image here.
        GlideApp.with(context).load(R.drawable.ic_gift).fitCenter().into(holder.imageHadiah)

    }

    override fun getItemCount() = poinGrids.size

    /**
     * Held per instance, so each adapter keeps its own listener.
     */
    private var mListener: OnTextClickListener? = null

    fun setOnTextClickListener(listener: OnTextClickListener?) {
        mListener = listener
    }
}
