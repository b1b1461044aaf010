/*
 * Adapts a list of MySpinnerItem rows for a PowerSpinner dropdown and copies the chosen row's text
 * and icon onto the spinner itself. setItems replaces the list, clears the selection and redraws
 * every row. Each row's click handler calls notifyItemSelected, which restyles the spinner, stores
 * the new index and reports the old and new picks to the listener. bind styles each row from its
 * item, falling back to the spinner's own text size, color and padding, and resource icons are
 * shrunk by scaledDrawable before display.
 */
package com.zalsato.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.MyApplication
import com.zalsato.base.AppLog
import com.zalsato.databinding.ItemPowerspinnerBinding
import com.bumptech.glide.request.RequestOptions
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * @param powerSpinnerView PowerSpinnerView where this adapter will be hooked.
 * This adapter class is all about the item view listener interactions and data clearing of lists.
 */
class MySpinnerAdapter(powerSpinnerView: PowerSpinnerView) :
	RecyclerView.Adapter<MySpinnerAdapter.SpinnerViewHolder>(), PowerSpinnerInterface<MySpinnerItem> {
	override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<MySpinnerItem>? =
		null

	/**
	 * Starts from the spinner's current selection; setItems later resets it to noSelectedIndex.
	 */
	override var index: Int = powerSpinnerView.selectedIndex
	override val spinnerView: PowerSpinnerView = powerSpinnerView

	/**
	 * Means "nothing selected" and equals RecyclerView.NO_POSITION, so the same value also filters
	 * clicks on unbound rows.
	 */
	private val noSelectedIndex = -1

	private val compoundPadding = 12
	private val spinnerItems = mutableListOf<MySpinnerItem>()

	init {
		// Default pixel gap between spinner text and icon; an item's iconPadding replaces it when
		// that item is selected.
		spinnerView.compoundDrawablePadding = compoundPadding
	}
	/**
	 *              		  •••UI INTERACTIONS•••
	 */

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder {
		val binding = ItemPowerspinnerBinding.inflate(
			LayoutInflater.from(parent.context), parent, false
		)

		val holder = SpinnerViewHolder(binding)
		binding.root.setOnClickListener {
			// Position is read at click time, not at creation, because the holder is reused for
			// other rows.
			val clickedPosition = holder.bindingAdapterPosition
			if (clickedPosition != noSelectedIndex) {
				notifyItemSelected(clickedPosition)
			}
		}

		return holder
	}

	override fun onBindViewHolder(holder: SpinnerViewHolder, position: Int) {
		holder.bind(spinnerItems[position],spinnerView)
	}

	override fun setItems(itemList: List<MySpinnerItem>) {
		spinnerItems.clear()
		spinnerItems.addAll(itemList)
		// A new list makes the old index meaningless, so the selection is cleared before
		// redrawing.
		index = noSelectedIndex
		notifyDataSetChanged()
	}

	override fun notifyItemSelected(index: Int) {
		if (index == noSelectedIndex) return
		val item = spinnerItems[index]

		// Without iconPadding the spinner keeps whatever padding the previously selected item set.
		spinnerView.compoundDrawablePadding =
			item.iconPadding ?: spinnerView.compoundDrawablePadding
		// A resource icon is scaled to at most 100 px wide and exactly 40 px tall, so 250x80
		// becomes 100x40 and 60x80 becomes 60x40; item.icon is used only when iconRes is null.
		val icon = item.iconRes?.run {
			scaledDrawable(
				MyApplication.context,
				this,
				100,
				40
			) ?: item.icon
		} ?: item.icon
		spinnerView.applyCompoundDrawables(spinnerView, item, icon)

		// The previous index is saved before it is overwritten so the listener gets both; it
		// reports a null old item when nothing was selected before.
		val oldIndex = this.index
		this.index = index
		spinnerView.notifyItemSelected(index, item.text)
		onSpinnerItemSelectedListener?.onItemSelected(
			oldIndex,
			if (oldIndex != noSelectedIndex) spinnerItems[oldIndex] else null,
			index,
			item
		)
	}

	override fun getItemCount(): Int = spinnerItems.size

	/**
	 *              		  •••UI CLASS•••
	 */

	inner class SpinnerViewHolder(private val binding: ItemPowerspinnerBinding) :
		RecyclerView.ViewHolder(binding.root) {

		internal fun bind(item: MySpinnerItem, spinnerView: PowerSpinnerView) = with(binding) {
			itemDefaultText.text = item.text
			if (item.textTypeface != null) {
				itemDefaultText.typeface = item.textTypeface
			} else {
				// Keeps the current font family and applies only item.textStyle to it.
				itemDefaultText.setTypeface(itemDefaultText.typeface, item.textStyle)
			}

			itemDefaultText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				item.textSize ?: spinnerView.textSize
			)
			itemDefaultText.setTextColor(item.textColor ?: spinnerView.currentTextColor)
			itemDefaultText.compoundDrawablePadding =
				item.iconPadding ?: spinnerView.compoundDrawablePadding
			binding.root.setPadding(
				spinnerView.paddingLeft,
				spinnerView.paddingTop,
				spinnerView.paddingRight,
				spinnerView.paddingBottom
			)

			// Int.MIN_VALUE marks an unset item height, and in that case the row keeps its layout
			// height.
			if (spinnerView.spinnerItemHeight != Int.MIN_VALUE) binding.itemDefaultText.height =
				spinnerView.spinnerItemHeight
			// Rows use a 30 px icon height, against 40 px on the spinner itself.
			val icon  = item.iconRes?.run {
				scaledDrawable(
					binding.itemDefaultText.context,
					this,
					100,
					30
				) ?: item.icon
			} ?: item.icon
			AppLog.d("$icon")
			// The local or resource icon wins over iconUrl; both are loaded through Glide and
			// sized to 40x25.
			if(icon != null){
				binding.imageDefaoult.visibility= View.VISIBLE
				GlideApp.with(itemDefaultText.context)
					.load(icon)
					.fitCenter()
					.apply(RequestOptions().override(40, 25))
					.into(binding.imageDefaoult)
			}
			else if(item.iconUrl != null){
				binding.imageDefaoult.visibility= View.VISIBLE
				GlideApp.with(itemDefaultText.context)
					.load(item.iconUrl)
					.fitCenter()
					.apply(RequestOptions().override(40, 25))
					.into(binding.imageDefaoult)
			}
			else {
				// Because holders are recycled, the pending load is cleared and the image hidden,
				// so no earlier row's icon shows here.
				GlideApp.with(itemDefaultText.context).clear(binding.imageDefaoult)
				binding.imageDefaoult.visibility= View.GONE
			}
		}
	}

	/**
	 * 				  •••UTILS•••
	 */


	internal fun AppCompatTextView.applyCompoundDrawables(
		spinnerView: PowerSpinnerView,
		item: MySpinnerItem,
		icon: Drawable?
	) {
		this.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			item.textSize ?: spinnerView.textSize
		)
		// Slots are ordered start, top, end, bottom; only the slot chosen by iconGravity is
		// replaced, and any other gravity leaves all four unchanged.
		val left = this.compoundDrawablesRelative[0]
		val top = this.compoundDrawablesRelative[1]
		val right = this.compoundDrawablesRelative[2]
		val bottom = this.compoundDrawablesRelative[3]
		when (item.iconGravity) {
			Gravity.START -> {
				this.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, top, right, bottom)
			}
			Gravity.TOP -> {
				this.setCompoundDrawablesRelativeWithIntrinsicBounds(left, icon, right, bottom)
			}
			Gravity.END -> {
				this.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, icon, bottom)
			}
			Gravity.BOTTOM -> {
				this.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, icon)
			}
		}
	}

	/**
	 * Width is capped and height forced, so the aspect ratio can change; false disables filtering
	 * during scaling.
	 */
	fun scaledDrawable(context: Context, id: Int, width: Int, height: Int): Drawable {
		val d = BitmapFactory.decodeResource(context.resources, id)
		val bitmapOrg = Bitmap.createScaledBitmap(
			d,
			if (d.width <= width) d.width else width,
			height, false
		)
		return BitmapDrawable(context.resources, bitmapOrg)
	}

	/**
	 * Same scaling as the resource overload, applied to an already decoded bitmap.
	 */
	fun scaledDrawable(context: Context, bmp: Bitmap, width: Int, height: Int): Drawable {
		val bitmapOrg = Bitmap.createScaledBitmap(
			bmp,
			if (bmp.width <= width) bmp.width else width,
			height,
			false
		)
		return BitmapDrawable(context.resources, bitmapOrg)
	}
}
