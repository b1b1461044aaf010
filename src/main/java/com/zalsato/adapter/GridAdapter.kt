/*
 * Binds a list of MenuGrid entries to a RecyclerView, showing entries whose mIconUrl is "header"
 * as section titles and all others as icon-plus-label cells. getItemViewType picks the row kind,
 * onCreateViewHolder inflates one of three cell layouts chosen by gridLay, and onBindViewHolder
 * casts the holder back to the class that the same gridLay value selects before filling text,
 * color and image. Click and long-click events go to listeners kept in the companion object, so
 * the listener most recently set through any GridAdapter instance serves every instance. Glide
 * loads either the remote icon URL or, when that is empty, a nonzero drawable resource id.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.R
import com.zalsato.databinding.HexaTv2Binding
import com.zalsato.databinding.HexaTv3Binding
import com.zalsato.databinding.HexaTvBinding
import com.zalsato.databinding.ListSectionHeaderBinding
import com.zalsato.extra.Boom
import com.zalsato.model.MenuGrid

import java.util.ArrayList

class GridAdapter(private val context: Context, private val menuGrids: ArrayList<MenuGrid>) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Row kinds returned by getItemViewType: 0 marks a header row and 1 an item row; the header
	 * value can be read from outside but only changed here.
	 */
	var viewTypeHeader = 0
		private set
	private val viewTypeItem = 1

	companion object {
		/**
		 * Both listeners are dereferenced with !! inside the click handlers, so they must be set
		 * before the user taps or long-presses a cell.
		 */
		private var mListener: OnTextClickListener? = null
		private var mLongListener: OnTextLongClickListener? = null
	}

	fun setOnTextClickListener(listener: OnTextClickListener?) {
		mListener = listener
	}

	fun setOnTextLongClickListener(listener: OnTextLongClickListener?) {
		mLongListener = listener
	}

	interface OnTextClickListener{
		fun onItemClicked(transit: Boolean,text: String,aclass: String, iconUrl:String)
	}
	interface OnTextLongClickListener{
		fun onItemLongClicked(text: String?)
	}

	inner class SectionHeaderViewHolder(val binding: ListSectionHeaderBinding) :
		RecyclerView.ViewHolder(binding.root)

	inner class ItemViewHolder0(val binding: HexaTvBinding) :
		RecyclerView.ViewHolder(binding.root)

	inner class ItemViewHolder1(val binding: HexaTv2Binding) :
		RecyclerView.ViewHolder(binding.root)

	inner class ItemViewHolder2(val binding: HexaTv3Binding) :
		RecyclerView.ViewHolder(binding.root)

	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder {
		val viewHolder: RecyclerView.ViewHolder
		/**
		 * Any gridLay other than "0" or "1" falls through to the HexaTv3 layout, matching the else
		 * branch in onBindViewHolder.
		 */
		if (viewType == viewTypeItem) {
			viewHolder = if (gridLay == "0") {
				val mBinding: HexaTvBinding = HexaTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				ItemViewHolder0(mBinding)
			} else if (gridLay == "1") {
				val mBinding: HexaTv2Binding = HexaTv2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
				ItemViewHolder1(mBinding)
			} else {
				val mBinding: HexaTv3Binding = HexaTv3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
				ItemViewHolder2(mBinding)
			}
		} else {
			val mBinding: ListSectionHeaderBinding = ListSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			viewHolder = SectionHeaderViewHolder(mBinding)
		}
		return viewHolder
	}

	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder, position: Int
	) {
		if (holder.itemViewType == viewTypeItem){
			val menuGrid = menuGrids[position]

			val url = menuGrid.mIconUrl
			val icon = menuGrid.mIcon // icon contains resource id

			if (gridLay == "0"){
				val cHolder = holder as ItemViewHolder0
				// Returning false leaves the long press unconsumed, so the container's own click
				// handling can still run on release.
				cHolder.binding.ll1.setOnLongClickListener {
					mLongListener!!.onItemLongClicked(menuGrid.nButton)
					false
				}
				cHolder.binding.tv1.text = menuGrid.nButton
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
				// mTextColor must be a color string such as "#RRGGBB".
				cHolder.binding.tv1.setTextColor(Color.parseColor(menuGrid.mTextColor))
				// A nonempty URL takes precedence; otherwise a nonzero resource id is loaded, and
				// with an empty URL and a zero id no load is started.
				if (url.isNotEmpty()) GlideApp.with(context).load(url).fitCenter().into(cHolder.binding.iv1)
				else if(icon!=0) GlideApp.with(context).load(icon).fitCenter().into(cHolder.binding.iv1)
				cHolder.binding.iv1.setOnClickListener {
					mListener!!.onItemClicked(menuGrid.transit, menuGrid.nButton, menuGrid.aClass, menuGrid.mIconUrl)
				}
				Boom(cHolder.binding.iv1); Boom(cHolder.binding.ll1)
			} else if (gridLay == "1"){
				val cHolder = holder as ItemViewHolder1
				cHolder.binding.ll1.setOnLongClickListener {
					mLongListener!!.onItemLongClicked(menuGrid.nButton)
					false
				}
				cHolder.binding.tv1.text = menuGrid.nButton
				cHolder.binding.tv1.setTextColor(Color.parseColor(menuGrid.mTextColor))
				if (url.isNotEmpty()) GlideApp.with(context).load(url).fitCenter().into(cHolder.binding.iv1)
				else if(icon!=0) GlideApp.with(context).load(icon).fitCenter().into(cHolder.binding.iv1)
				cHolder.binding.iv1.setOnClickListener {
					mListener!!.onItemClicked(menuGrid.transit, menuGrid.nButton, menuGrid.aClass, menuGrid.mIconUrl)
				}
				Boom(cHolder.binding.iv1); Boom(cHolder.binding.ll1)
			} else {
				val cHolder = holder as ItemViewHolder2
				cHolder.binding.ll1.setOnLongClickListener {
					mLongListener!!.onItemLongClicked(menuGrid.nButton)
					false
				}
				cHolder.binding.tv1.text = menuGrid.nButton
				cHolder.binding.tv1.setTextColor(Color.parseColor(menuGrid.mTextColor))
				if (url.isNotEmpty()) GlideApp.with(context).load(url).fitCenter().into(cHolder.binding.iv1)
				else if(icon!=0) GlideApp.with(context).load(icon).fitCenter().into(cHolder.binding.iv1)
				cHolder.binding.iv1.setOnClickListener {
					mListener!!.onItemClicked(menuGrid.transit, menuGrid.nButton, menuGrid.aClass, menuGrid.mIconUrl)
				}
				Boom(cHolder.binding.iv1); Boom(cHolder.binding.ll1)
			}
		}
		else if (holder.itemViewType == viewTypeHeader){
			val headerHolder = holder as SectionHeaderViewHolder

			// Header rows reuse the item fields: nButton is the title, mTextColor the title color,
			// and mIcon is read as a packed color int rather than a resource id.
			headerHolder.binding.headerTitle.text = menuGrids[position].nButton
			headerHolder.binding.headerTitle.isSelected = true
			headerHolder.binding.headerTitle.setTextColor(Color.parseColor(menuGrids[position].mTextColor))
			// A light mIcon color gets a translucent black background and a dark one a translucent
			// white background.
			if (!isDark(menuGrids[position].mIcon)) {
				headerHolder.binding.headerLay.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent20))
				//for light theme
			} else {
				headerHolder.binding.headerLay.setBackgroundColor(ContextCompat.getColor(context, R.color.white_transparent2))
				//for darkTheme
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		// The literal "header" in mIconUrl is the only thing that marks a section header, so a
		// real icon URL can never equal it.
		return if (menuGrids[position].mIconUrl=="header") viewTypeHeader else viewTypeItem
	}

	override fun getItemCount(): Int {
		return menuGrids.size
	}
	private fun isDark(color: Int): Boolean {
		// Weighted luminance turned into darkness from 0 to 1; gray (128,128,128) gives 1 -
		// 128/255 ≈ 0.498, counted as light, while pure red gives 1 - 0.299 = 0.701, counted as
		// dark.
		val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
		return if (darkness <= 0.5) { // It's a light color
			false
		} else { // It's a dark color
			true
		}
	}
	/**
	 * onCreateViewHolder and onBindViewHolder must see the same value, because bind casts each
	 * holder to the class this value selects; "0" and "1" pick the first two layouts and anything
	 * else the third.
	 */
	private var gridLay = "0"

	fun setgridLay(gridLay: String) {
		this.gridLay = gridLay
	}

	/**
	 * Ids equal positions, so they are unique but move with an item whenever rows are inserted or
	 * removed.
	 */
	override fun getItemId(position: Int): Long {
		return position.toLong()
	}
}
