/*
 * Binds Laporan records into cards built from adapter_laporan, showing the time, a name line built
 * from kode, nomor and sn, a coloured status label and the price. Colours are set first from the
 * status text and then from idproduk, which can override them. A tap on a row reaches the
 * OnRecycleClickListener only after bisaClick(true) has enabled clicks, so the listener must be
 * registered before that. The list can be emptied in place, replaced as a whole, or refreshed one
 * position at a time.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.database.Laporan
import com.zalsato.extra.Boom
import com.google.android.material.card.MaterialCardView
import com.kantek.xmppsdk.utils.AppLog

class CekAdapter(
    private var context: Context,
    var list: ArrayList<Laporan>
) :
    RecyclerView.Adapter<CekAdapter.ReportHolder>() {
    /**
     * Click gate read inside each row's click handler. It starts false, so rows ignore taps until
     * bisaClick turns it on.
     */
    private var cekRwyt = false
    private var mListener: OnRecycleClickListener? = null
    /**
     * Clears the same ArrayList object that was passed in or last set, so any other code holding
     * that reference also sees it emptied.
     */
    open fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Swaps in the new list reference rather than copying it, then redraws every row.
     */
    open fun updateData(list: ArrayList<Laporan>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * The argument is used as an adapter position, not a record id, so it must lie in 0 until
     * getItemCount().
     */
    open fun updateData(id: Int) {
        notifyItemChanged(id)
    }

    /**
     * Rebinds all rows so that each click handler reads the new gate value.
     */
    open fun bisaClick(cekRwyt: Boolean) {
        this.cekRwyt = cekRwyt
        notifyDataSetChanged()
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_laporan, parent, false)
        return ReportHolder(view)
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        val laporan = list[position]
        holder.txtTgl.text = laporan.jam
        holder.txtName.text = laporan.kode
        // nomor is appended after a dot, so kode "A1" with nomor "0812" shows "A1.0812".
        if (laporan.nomor!!.length > 0) {
            holder.txtName.append(".")
            holder.txtName.append(laporan.nomor)
        }
        // The regex strips whitespace and plus signs, so an sn of " + " counts as empty and is not
        // shown.
        if (laporan.sn!!.replace("[\\s+]".toRegex(), "").length > 0) {
            // The line break is added only when both kode and nomor are non-empty. With an empty
            // nomor, sn follows kode directly on the same line.
            if (laporan.kode!!.length > 0 && laporan.nomor!!.length > 0) {
                holder.txtName.append("\n")
            }
            holder.txtName.append(laporan.sn)
        }
        holder.txtStatus.text = laporan.status
        holder.txtHarga.text = laporan.harga
        // Any status other than "SUKSES" or "GAGAL" falls to orange, while an empty status uses
        // the place colour.
        when (laporan.status) {
            "SUKSES" -> holder.txtStatus.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.green_bg_light
                )
            )
            "GAGAL" -> holder.txtStatus.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.red_bg_light
                )
            )
            "" -> {
                holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.place
                    )
                )
            }
            else -> holder.txtStatus.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.orange_bg_light
                )
            )
        }
        // This runs after the status colouring, so idproduk "1" overwrites the status background
        // with blue. Any other non-empty idproduk leaves the card colour unchanged.
        when (laporan.idproduk) {
            "1" -> {
                holder.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_bg_light
                    )
                )
                holder.listLap.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_bg_light
                    )
                )
                AppLog.d(laporan.harga + " " + laporan.idproduk)
            }
            "" -> {
                holder.listLap.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.place
                    )
                )
                AppLog.d(laporan.harga + " " + laporan.idproduk)
            }
        }
        holder.laporanReview.setOnClickListener {
            // The listener is dereferenced with !!, so it has to be set before clicks are enabled.
            if (cekRwyt) {
                AppLog.d("onItemClicked " + laporan.status)
                mListener!!.onItemClicked(laporan)
            }
        }
        Boom(holder.laporanReview)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ReportHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val laporanReview: LinearLayout = itemView.findViewById(R.id.laporan_review)
        val txtTgl: TextView = itemView.findViewById(R.id.txtTgl)
        val txtName: TextView = itemView.findViewById(R.id.txtName)
        val txtStatus: TextView = itemView.findViewById(R.id.txtStatus)
        val txtHarga: TextView = itemView.findViewById(R.id.txtHarga)
        val listLap: MaterialCardView = itemView.findViewById(R.id.list_lap)

    }

    interface OnRecycleClickListener {
        fun onItemClicked(laporan: Laporan)
    }
}
