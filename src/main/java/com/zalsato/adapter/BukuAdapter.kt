/*
 * Lists Buku records in a RecyclerView, showing code, number, sale price, cost and profit as
 * rupiah amounts with digit grouping. The caller supplies the inflater and the row layout
 * resource, and that layout must contain every view id that ViewHolder looks up. setFilter swaps
 * in a whole new list and redraws all rows. A tap on a row's sale area reports the record's idd
 * and position to the registered listener.
 */
package com.zalsato.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.model.Buku
import java.text.DecimalFormat

class BukuAdapter (
    private val layoutInflater: LayoutInflater,
    private var bukuList: List<Buku>,
    private val rowLayout: Int
    ) : RecyclerView.Adapter<BukuAdapter.ViewHolder>() {

    /**
     * Held per instance, so each BukuAdapter keeps its own listener; a listener must be set
     * before a row is tapped.
     */
    private var mListener: OnSetClickListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val kodeBuku: TextView = view.findViewById(R.id.kode_buku)
        val tujBuku: TextView = view.findViewById(R.id.tuj_buku)
        val jualBuku: TextView = view.findViewById(R.id.jual_buku)
        val hrgBuku: TextView = view.findViewById(R.id.hrg_buku)
        val labaBuku: TextView = view.findViewById(R.id.laba_buku)
        val jualLl: LinearLayout = view.findViewById(R.id.jual_ll)
    }

    interface OnSetClickListener {
        fun onClicked(id: Int, position: Int)
    }

    fun setOnClickListener(listener: OnSetClickListener?) {
        mListener = listener
    }

    fun setFilter(list: List<Buku>) {
        // The adapter keeps the given list reference, and notifyDataSetChanged rebinds every
        // visible row because no finer change is computed.
        bukuList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(rowLayout, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val buku = bukuList[position]

        // The pattern groups digits by three using the default locale's separator; for example
        // 1500000 becomes "1,500,000" in an English locale.
        val decimalFormat = DecimalFormat("#,###,###,###,###")
        holder.kodeBuku.text = buku.kode
        holder.tujBuku.text = buku.nomor
        holder.jualBuku.text = "Rp." + decimalFormat.format(buku.jual.toLong())
        holder.hrgBuku.text = "Rp." + decimalFormat.format(buku.harga.toLong())
        // Profit is the sale price minus the cost and is negative when cost is higher, e.g. 9000 -
        // 10000 gives -1000, shown as "Rp.-1,000".
        val laba = (buku.jual - buku.harga).toLong()
        holder.labaBuku.text = "Rp." + decimalFormat.format(laba)

        holder.jualLl.setOnClickListener {
            // Reports the bind-time position; !! throws NullPointerException if setOnClickListener
            // was never given a listener.
            mListener!!.onClicked(buku.idd, position)
        }
    }

    override fun getItemCount(): Int {
        return bukuList.size
    }
}
