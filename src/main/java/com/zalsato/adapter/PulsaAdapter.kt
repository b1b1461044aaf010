/*
 * Shows a list of Cekharga products in a RecyclerView in one of two row layouts chosen by gridLay,
 * and keeps one selected row. A click on a row toggles the selection held in the companion's
 * lastClick, passes the new selection to the listener and rebinds every row. onBindViewHolder then
 * draws the selected row with a red outline, white text and its remark expanded. The listener and
 * the selection live in the companion object, so all PulsaAdapter instances share them, and
 * setOnRecycleClickListener must run before the first click.
 */
package com.zalsato.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.databinding.AdapterListProduk1Binding
import com.zalsato.databinding.AdapterListProdukBinding
import com.zalsato.extra.Boom
import com.zalsato.model.Cekharga
import com.zalsato.utils.Setup

import java.text.DecimalFormat

/**
 * A gridLay of "0" creates AdapterListProduk rows and any other value creates AdapterListProduk1
 * rows, but onBindViewHolder fills rows only for "0" and "1".
 */
class PulsaAdapter(
    private val context: Context,
    private val cekharga: ArrayList<Cekharga>,
    private val gridLay: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val backgroundColors = intArrayOf(R.color.white_transparent4, R.color.white_transparent4)
    /**
     * Image resource that Glide loads into a row's icon when the item's own icon is nonzero; it
     * stays 0 unless the four-argument constructor is used.
     */
    var icon = 0

    constructor(
        context: Context,
        cekharga: ArrayList<Cekharga>,
        gridLay: String,
        icon: Int
    ) : this(context, cekharga, gridLay) {
        this.icon = icon
    }

    /**
     * Empties the caller's list in place, since cekharga is the same ArrayList that was passed in,
     * and resets the shared selection so the next list does not open with a stale row highlighted.
     */
    fun clearData() {
        cekharga.clear()
        lastClick = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    inner class ItemViewHolder0(val binding: AdapterListProdukBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ItemViewHolder1(val binding: AdapterListProduk1Binding) : RecyclerView.ViewHolder(binding.root)

    interface OnRecycleClickListener { fun onItemClicked(position: Int) }

    companion object {
        /**
         * Held in the companion, so setting it on one adapter replaces it for every PulsaAdapter.
         */
        private var mListener: OnRecycleClickListener? = null
        /**
         * Position of the selected row, or NO_POSITION (-1) when no row is selected; shared by all
         * instances.
         */
        private var lastClick = RecyclerView.NO_POSITION
    }

    fun setOnRecycleClickListener(listener: OnRecycleClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (gridLay == "0") {
            val binding0 = AdapterListProdukBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder0(binding0)
        } else {
            val binding1 = AdapterListProduk1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder1(binding1)
        }

    @SuppressLint("SetTextI18n","UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Groups the digits of the integer price, so 12500 becomes "Rp.12,500" under a locale that
        // groups with commas.
        val df = DecimalFormat("#,###,###,###,###")
        @SuppressLint("ResourcesCompatParsingError")
        val colorFrom = ContextCompat.getColor(context, backgroundColors[position % backgroundColors.size])
        val styl = Setup.getStyleColor(context)
        val theme_color = styl.theme_color

        val item = cekharga[position]
        // kode must not be null. Only the part before the first '*' is shown, so "ABC*2" displays
        // as "ABC", and a code without '*' is shown whole.
        val kodeAsli = item.kode!!
        val kode = if (kodeAsli.contains("*")) {
            val pecah = kodeAsli.split("*")
            pecah[0]
        } else {
            item.kode
        }
        val keterangan = item.remark.toString()
        val harga = "Rp." + df.format(item.hargaI)
        // For example, a harga of "12.500" keeps its digits, so status stays empty, while a harga
        // made only of letters becomes the status and the price is struck through.
        val stat = item.harga
        // A price field without any digits is shown as a status text instead
        var status = ""
        if (stat.replace("\\D+".toRegex(), "").isEmpty()) status = item.harga

        if (gridLay == "0") {
            val hold = holder as ItemViewHolder0
            hold.binding.txtKode.text = kode
            hold.binding.txtNama.text = item.nama
            hold.binding.txtHarga.text = harga
            // Both branches set or clear only the strike-through bit, so the other paint flags are
            // kept and a rebound row loses a stale strike.
            if (status.isNotEmpty()){
                hold.binding.txtStatus.text = status
                hold.binding.txtStatus.visibility = View.VISIBLE
                hold.binding.txtHarga.paintFlags = hold.binding.txtHarga.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                hold.binding.txtStatus.visibility = View.GONE
                hold.binding.txtHarga.paintFlags = hold.binding.txtHarga.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            hold.binding.txtKet.text = keterangan
            hold.binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
            hold.binding.list.setOnClickListener {
                // Clicking the selected row clears the selection and the listener receives
                // NO_POSITION; clicking any other row selects it. The position is the one captured
                // when this row was bound, and notifyDataSetChanged rebinds all rows so the
                // previous selection loses its highlight.
                lastClick = if (lastClick == position) RecyclerView.NO_POSITION else position
                // Throws if no listener has been set.
                mListener!!.onItemClicked(lastClick)
                notifyDataSetChanged()
            }
            val iconUrl = item.getmIconUrl()!!
            val icone = item.icon
            // A nonzero item icon takes priority over the URL; when neither is present nothing is
            // loaded and the view keeps its current image.
            when {
                icone != 0 -> {
                    GlideApp.with(context).load(icon).placeholder(icone).fitCenter().into(hold.binding.ikon)
                }
                iconUrl.isNotEmpty() -> {
                    GlideApp.with(context).load(iconUrl).fitCenter().into(hold.binding.ikon)
                }
            }
            // Both branches set the background and every text color, so a row that switches
            // between selected and unselected keeps no leftover style.
            if (lastClick == position) {
                hold.binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_red)
                hold.binding.txtKode.setTextColor(ContextCompat.getColor(context, R.color.white))
                hold.binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.white))
                hold.binding.txtHarga.setTextColor(ContextCompat.getColor(context, R.color.white))
                hold.binding.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
                if (keterangan.isNotEmpty()) hold.binding.expandableLayout.expand()
            } else {
                hold.binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
                hold.binding.txtKode.setTextColor(ContextCompat.getColor(context, R.color.black))
                hold.binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.black))
                hold.binding.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.red_active))
                // theme_color is a hex string without '#'; Color.parseColor throws
                // IllegalArgumentException if the result is not a valid color.
                hold.binding.txtHarga.setTextColor(Color.parseColor("#$theme_color"))
                if (hold.binding.expandableLayout.isExpanded) hold.binding.expandableLayout.collapse()
            }
            Boom(hold.binding.list)
        } else if (gridLay == "1") {
            val hold = holder as ItemViewHolder1
            hold.binding.txtKode.text = kode
            hold.binding.txtNama.text = item.nama
            hold.binding.txtHarga.text = harga
            // In this layout the status text replaces the product name instead of using a separate
            // view.
            if (status.isNotEmpty()){
                hold.binding.txtNama.text = status
                hold.binding.txtHarga.paintFlags = hold.binding.txtHarga.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                hold.binding.txtHarga.paintFlags = hold.binding.txtHarga.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            hold.binding.txtKet.text = keterangan
            hold.binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
            hold.binding.list.setOnClickListener {
                lastClick = if (lastClick == position) RecyclerView.NO_POSITION else position
                mListener!!.onItemClicked(lastClick)
                notifyDataSetChanged()
            }
            val iconUrl = item.getmIconUrl()!!
            val icone = item.icon
            when {
                icone != 0 -> {
                    GlideApp.with(context).load(icon).placeholder(icone).fitCenter().into(hold.binding.ikon)
                }
                iconUrl.isNotEmpty() -> {
                    GlideApp.with(context).load(iconUrl).fitCenter().into(hold.binding.ikon)
                }
            }
            if (lastClick == position) {
                hold.binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_red)
                hold.binding.txtKode.setTextColor(ContextCompat.getColor(context, R.color.white))
                hold.binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.white))
                hold.binding.txtHarga.setTextColor(ContextCompat.getColor(context, R.color.white))
                // For a row with a remark, selecting it collapses the icon area and expands the
                // remark area; the unselected branch swaps them back.
                if (keterangan.isNotEmpty()) {
                    if (hold.binding.expandableIkon.isExpanded) hold.binding.expandableIkon.collapse()
                    hold.binding.expandableLayout.expand()
                }
            } else {
                hold.binding.rlProduk.background = ContextCompat.getDrawable(context, R.drawable.stroke_trans)
                hold.binding.txtKode.setTextColor(ContextCompat.getColor(context, R.color.black))
                hold.binding.txtHarga.setTextColor(Color.parseColor("#$theme_color"))
                // Status text is red while the row is unselected and white while it is selected.
                if (status.isNotEmpty()) {
                    hold.binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.red_active))
                } else {
                    hold.binding.txtNama.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
                if (hold.binding.expandableLayout.isExpanded) {
                    hold.binding.expandableLayout.collapse()
                    hold.binding.expandableIkon.expand()
                }
            }
            Boom(hold.binding.list)
        }
    }

    override fun getItemCount(): Int = cekharga.size

    /**
     * Each position gets its own view type, so onCreateViewHolder runs per position and a holder
     * is reused only for that same position.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Ids are simply the positions.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
