/*
 * Binds MenuGrid entries to a RecyclerView as icon-and-label cells, using one layout fixed at
 * construction by gridLay. Every position is its own view type, so onCreateViewHolder inflates a
 * separate holder per position and HexagonHolder looks up its three views once at creation.
 * onBindViewHolder fills the label, text color and image, and a tap on the image reports the entry
 * to the listener and then rebinds every row.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.model.MenuGrid

import java.util.ArrayList

class GridAdapterM(private val context: Context, private val menuGrids: ArrayList<MenuGrid>, private val gridLay: String)
    : RecyclerView.Adapter<GridAdapterM.HexagonHolder>()
{
    /**
     * Held per instance, so each GridAdapterM keeps its own listener.
     */
    private var mListener: OnTextClickListener? = null

    fun setOnTextClickListener(listener: OnTextClickListener?) {
        mListener = listener
    }

    interface OnTextClickListener{
        fun onItemClicked(view: View?, text: String?, position: Int)
    }

    class HexagonHolder(v: View) : RecyclerView.ViewHolder(v) {
        var linearLayout: LinearLayout = v.findViewById(R.id.ll_1)
        var imageView: ImageView = v.findViewById(R.id.iv_1)
        var textView: TextView = v.findViewById(R.id.tv_1)
    }

    // Each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int = menuGrids.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HexagonHolder {
        lateinit var view: View
        // gridLay must be "0" through "3", with "3" reusing hexa_tv; any other value leaves view
        // unassigned, and reading it on return throws UninitializedPropertyAccessException.
        when(gridLay) {
            "0" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv, parent, false)
            "1" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv2, parent, false)
            "2" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv3, parent, false)
            "3" -> view = LayoutInflater.from(context).inflate(R.layout.hexa_tv, parent, false)
        }
        return HexagonHolder(view)
    }
    private fun pxFromDp(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, context.resources.displayMetrics).toInt()
    }

    override fun onBindViewHolder(holder: GridAdapterM.HexagonHolder, position: Int) {
        val menuGrid = menuGrids[position]

        val url = menuGrid.mIconUrl
        val icon = menuGrid.mIcon // icon contains resource id

        holder.textView.text = menuGrid.nButton
        // Color.parseColor throws IllegalArgumentException if mTextColor is not a parsable color
        // string.
        holder.textView.setTextColor(Color.parseColor(menuGrid.mTextColor))
        // Only URL loads show the launcher icon as a placeholder while loading; resource-id loads
        // have none, and with an empty URL and a zero id nothing is loaded.
        if (url.isNotEmpty()) GlideApp.with(context).load(url)
            .placeholder(R.drawable.ic_launcher).fitCenter().into(holder.imageView)
        else if(icon!=0) GlideApp.with(context).load(icon).fitCenter().into(holder.imageView)
        // The listener gets aClass in its text parameter, not the label, and !! requires a
        // listener to be set before the first tap; notifyDataSetChanged then rebinds all rows.
        holder.imageView.setOnClickListener {view: View ->
            mListener!!.onItemClicked(view,menuGrid.aClass, position)
            notifyDataSetChanged()
        }
    }

    /**
     * Ids equal positions, so they are unique but shift whenever rows are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
