/*
 * Lists Kirim records on cards that show destination, serial number, price and status, with
 * alternating card colours and a status label tinted by its value. Both update methods replace the
 * backing list by reference: the one-argument form redraws every row, while the two-argument form
 * redraws only the given position. Binding takes colours from the Context passed to the
 * constructor, while rows are inflated from the parent's context.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.databinding.AdapterKirimBinding
import com.zalsato.model.Kirim

class KirimAdapter(context: Context, private var kirims: MutableList<Kirim>) :
    RecyclerView.Adapter<KirimAdapter.ViewHolder>() {

    /**
     * The constructor's Context is stored here and passed to bind for every colour lookup.
     */
    private val myContext: Context = context

    fun update(kirims: MutableList<Kirim>) {
        this.kirims = kirims
        notifyDataSetChanged()
    }

    /**
     * Only pos is redrawn, so the new list must keep the same size and the same items at every
     * other position. If the length changes, RecyclerView is no longer in step with the list.
     */
    fun update(kirims: MutableList<Kirim>, pos: Int) {
        this.kirims = kirims
        notifyItemChanged(pos)
    }

    class ViewHolder(private val binding: AdapterKirimBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(kirim: Kirim, context: Context, id: Int) {

            val backgroundColors = intArrayOf(
                R.color.blue_grey_bg_light,
                R.color.blue_bg_light
            )

            // Alternate the card colour between consecutive rows
            val pos = id % 2
            val backgroundColor =
                ContextCompat.getColor(context, backgroundColors[pos])

            binding.list.setCardBackgroundColor(backgroundColor)

            binding.txtTujuan.text = kirim.tujusn
            // The prefixes are joined to the raw values, so sn "123" shows "SN: 123" and harga
            // "5000" shows "Rp.5000".
            binding.txtSn.text = "SN: ${kirim.sn}"
            binding.txtHarga.text = "Rp.${kirim.harga}"
            binding.txtStatus.text = kirim.status

            // Matching is exact and case-sensitive. "SUKSES" is green, "GAGAL" and "TUJUAN SALAH"
            // are red, "MENUNGGU" is blue grey, "WAITING" is blue and "DIKIRIM" is purple. Any
            // other text, such as "sukses" in lower case, falls through to orange.
            when (kirim.status) {
                "SUKSES" -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.green_bg_light
                    )
                )
                "GAGAL" -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red_bg_light
                    )
                )
                "MENUNGGU" -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_grey_bg_light
                    )
                )
                "WAITING" -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_bg_light
                    )
                )
                "DIKIRIM" -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.purple_bg_light
                    )
                )
                "TUJUAN SALAH" -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red_bg_light
                    )
                )
                else -> binding.txtStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.orange_bg_light
                    )
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterKirimBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(kirims[position], myContext, position)
    }

    override fun getItemCount() = kirims.size

    /**
     * Ids equal positions, so an id identifies the slot and not the Kirim shown in it.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Every position has its own view type, so RecyclerView reuses a holder only for that same
     * position.
     */
    override fun getItemViewType(position: Int) = position

}
