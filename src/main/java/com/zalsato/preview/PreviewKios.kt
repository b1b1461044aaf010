/*
 * Shows a receipt preview for kiosk sale items read through KodeExtension, with an optional store
 * header, customer details, date and time, item rows, totals, payment, change and an optional ad
 * footer, and can share the preview as an image or print it. onCreate reads the intent extras,
 * fills the views through setTextData and setTextTemp, and starts an asynchronous logo load that
 * prepares mBitmapPrint on a background thread. The payment dialog writes the paid and change
 * amounts onto the preview. printText reads most values back from those views, so the printout
 * matches the screen. Companion fields keep state that is static and shared by every instance.
 */
package com.zalsato.preview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataBuku
import com.zalsato.database.DbHistory
import com.zalsato.database.KiosKeranjang
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.PreviewKiosBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

class PreviewKios : BaseActivity(), View.OnClickListener {
	private var kiosAdapter: KiosAdapter? = null
	/**
	 * Replaced in onCreate by the list from KodeExtension. Each item's jumlah and total strings
	 * are reduced to their digits and summed in setTextData.
	 */
	private var kiosJuals: ArrayList<KiosKeranjang>? = ArrayList<KiosKeranjang>()
	var awal1Get: String? = null
	var awal2Get: String? = null
	var akhirGet: String? = null
	private var logoUrl: String? = null
	/**
	 * Logo as converted for the on-screen preview. It is set on the main thread in the Glide
	 * callback.
	 */
	var mBitmap: Bitmap? = null
	@Volatile
	var mBitmapPrint: Bitmap? = null
	private var tanggalGet: String? = null
	private var jamGet: String? = null
	var mKode: String? = null
	var mnomorTujuan: String? = null
	var bayarOri: String? = null
	var bayarOri2: String? = null
	/**
	 * iklanSize and iklanPos hold the print tags that setTextTemp picks and printText puts in
	 * front of the ad text.
	 */
	var iklanSize = ""
	var iklanPos = ""
	var iklanSizeAwal = ""
	var iklanSizeAkhir = ""
	/**
	 * With Locale.US and the pattern applied in onCreate, digits are grouped with commas: 1234567
	 * formats as "1,234,567".
	 */
	private var formatDecimal: DecimalFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
	/**
	 * Taken once when the activity is constructed, so the date and time shown and printed are the
	 * moment the screen was created.
	 */
	private val data = Date()
	/**
	 * These flags record which header and footer sections setTextTemp made visible, and printText
	 * prints only those sections.
	 */
	var bAwal = false
	var bAwal1 = false
	var bAwal2 = false
	var bAkhir = false

	/**
	 * Sum of all item totals, added up in setTextData. It is also the amount shown in the payment
	 * dialog.
	 */
	private var totalHarga = 0
	lateinit var binding : PreviewKiosBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors(this)
		super.onCreate(savedInstanceState)
		binding = PreviewKiosBinding.inflate(layoutInflater)
		setContentView(binding.root)
		val extras: Bundle? = getIntent().extras
		// The launching intent must carry extras, because the !! throws on a missing bundle.
		mKode = extras!!.getString("KODEPRODUK")
		mnomorTujuan = extras!!.getString("NOMORTUJUAN")
		kiosJuals = KodeExtension().getKiosList("kiosList")
		// Non-digits are stripped and the rest is zero-padded to at least five digits, so "A12-3"
		// becomes "00123". Null, empty or digit-free input shows "-".
		mnomorTujuan = mnomorTujuan?.replace("\\D+".toRegex(), "")
		mnomorTujuan = if (mnomorTujuan.isNullOrEmpty()) "-" else String.format("%05d", mnomorTujuan!!.toLong())
		logoUrl = PreferencesSettings.getLogoStruk()
		initUIControl()
		getgaris()
		updateLay()
		// The grouping pattern must be in place before setTextData formats the quantity and money
		// totals.
		formatDecimal.applyPattern("#,###,###,###")
		binding.kiosRv.setHasFixedSize(true)
		binding.kiosRv.setLayoutManager(LinearLayoutManager(this))
		binding.kiosRv.setItemAnimator(DefaultItemAnimator())
		previewData()
		setTextData()
		getgaris()
		getLogo(logoUrl)
	}

	private fun initUIControl() {
		binding.shared.setOnClickListener(this)
		binding.buttonPrint.setOnClickListener(this)
		binding.buttonConnect.setOnClickListener(this)
		binding.fabBayar.setOnClickListener(this)
		binding.back.setOnClickListener {
			finish()
		}
	}

	/**
	 * In mode 0 (Bluetooth), Print is shown only when ConnectActivity.BLUETOOTH_PRINTER is set. In
	 * mode 1 (USB), ConnectActivity.usbCtrl must be non-null and its connection state decides. Any
	 * other mode leaves both buttons as the layout defines them. Otherwise only the Connect button
	 * shows, and it just finishes this screen.
	 */
	private fun updateLay() {
		when (Util.getMode()) {
			0 -> {
				if (ConnectActivity.BLUETOOTH_PRINTER == null) {
					binding.buttonConnect.setVisibility(View.VISIBLE)
					binding.buttonPrint.setVisibility(View.GONE)
				} else {
					binding.buttonConnect.setVisibility(View.GONE)
					binding.buttonPrint.setVisibility(View.VISIBLE)
					binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
				}
			}

			1 -> {
				if (ConnectActivity.usbCtrl!!.isConnect) {
					binding.buttonConnect.setVisibility(View.GONE)
					binding.buttonPrint.setVisibility(View.VISIBLE)
				} else {
					binding.buttonConnect.setVisibility(View.VISIBLE)
					binding.buttonPrint.setVisibility(View.GONE)
				}
			}
		}
	}

	/**
	 * Glide loads asynchronously and delivers the bitmap to onResourceReady on the main thread.
	 * That callback stores the converted logo, starts the print preparation, and displays it. A
	 * null or empty URL skips the logo entirely, so mBitmapPrint stays null.
	 */
	fun getLogo(logoUrl: String?) {
		if (!logoUrl.isNullOrEmpty()) {
			try {
				GlideApp.with(this).asBitmap()
					.load(logoUrl)
					.into(object : CustomTarget<Bitmap?>() {
						override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
							mBitmap = BitmapUtil.convertImage(resource)
							setLogo()
							showImage(mBitmap!!)
						}

						override fun onLoadCleared(placeholder: Drawable?) {
						}
					})
			} catch (e: Exception) {
				AppLog.e("" + e)
			}
		}
	}

	/**
	 * The print copy is centered, then scaled to a target width of 384 when typePrinter is 0,
	 * otherwise 640. A print started before the thread finishes still sees mBitmapPrint as null.
	 */
	private fun setLogo() {
		if (mBitmap != null) {
			val thread = Thread(Runnable {
				// The raw logo is taken first, and each later step has its own catch. A failed
				// centering or scaling keeps the previous stage. mBitmapPrint is set once at the
				// end.
				var bmp: Bitmap? = mBitmap!!
				try {
					bmp = BitmapUtil.createImageCenter(mBitmap!!)
				} catch (e: Exception) {
					e.getStackTrace()
				}
				try {
					bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
				} catch (e: Exception) {
					e.getStackTrace()
				}
				mBitmapPrint = bmp
			})
			thread.start()
		}
	}

	/**
	 * Zero saturation shows the logo in grayscale. The filter applies only to the ImageView, not
	 * to either bitmap.
	 */
	private fun showImage(bitmap: Bitmap) {
		binding.logoInput.setBackground(null)
		binding.logoInput.setImageBitmap(bitmap)
		val matrix = ColorMatrix()
		matrix.setSaturation(0f)
		val filter = ColorMatrixColorFilter(matrix)
		binding.logoInput.setColorFilter(filter)
	}

	/**
	 * Only the share button is debounced with Util.isNotFastClick.
	 */
	override fun onClick(v: View) {
		val id = v.getId()
		if (id == R.id.button_print) {
			hsPrint()
		}
		if (id == R.id.shared) {
			if (Util.isNotFastClick()) {
				sharedChoice()
			}
		}
		if (id == R.id.button_connect) {
			finish()
		}
		if (id == R.id.fab_bayar) {
			dialogBayar()
		}
	}

	/**
	 * The local binding shadows the activity's binding, so every binding reference inside this
	 * method and its listeners means the dialog's views.
	 */
	private fun dialogBayar() {
		val dialog = AlertDialog.Builder(this).create()
		val inflater = layoutInflater
		val binding = DialogBayarBinding.inflate(inflater)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		binding.total.text = formatDecimal.format(totalHarga.toLong())
		binding.bayar.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
			}

			// Non-digits are stripped and the value is regrouped, so typing "12345" becomes
			// "12,345" with the cursor at the end. The watcher is removed during setText so the
			// rewrite does not re-enter it. Input with no digits makes toLong throw
			// NumberFormatException, which is an IllegalArgumentException and is caught here.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				if (s.length != 0) {
					binding.bayar.removeTextChangedListener(this)
					try {
						bayarOri = s.toString()
						bayarOri = bayarOri!!.replace("[^\\d]".toRegex(), "")
						val longval: Long = bayarOri!!.toLong()
						formatDecimal.applyPattern("#,###,###,###")
						val formattedString = formatDecimal.format(longval)
						binding.bayar.text!!.clear()
						binding.bayar.setText(formattedString)
						binding.bayar.setSelection(binding.bayar.text!!.length)
					} catch (e: IllegalArgumentException) {
						e.printStackTrace()
					}
					binding.bayar.addTextChangedListener(this)
				} else {
					binding.kembali.setText("0")
				}
			}

			override fun afterTextChanged(editable: Editable) {
				try {
					bayarOri2 = Objects.requireNonNull(binding.bayar.text).toString()
					bayarOri2 = bayarOri2!!.replace("[^\\d]".toRegex(), "")
					var totalOri2 = binding.total.text.toString()
					totalOri2 = totalOri2.replace("[^\\d]".toRegex(), "")
					val valKembali: Double = bayarOri2!!.toDouble() - totalOri2.toDouble()
					formatDecimal.applyPattern("#,###,###,###")
					val formattedStringKembali = formatDecimal.format(valKembali)
					binding.kembali.text = formattedStringKembali
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		})
		// Confirming copies the dialog texts into the companion fields and then onto the preview.
		// Until then, the preview shows the total as paid and "0" as change. An empty amount keeps
		// the dialog open with an error.
		binding.jual.setOnClickListener {
			bayarSet = binding.bayar.text.toString()
			if (bayarSet!!.length > 0) {
				kembaliSet = binding.kembali.text.toString()
				setTextBayar()
				dialog.dismiss()
			} else {
				binding.bayar.error = "Empty"
			}
		}
		binding.batal.setOnClickListener { dialog.dismiss() }
		dialog.setView(binding.root)
		dialog.show()
	}

	private fun setTextBayar() {
		binding.bayarKios.text = bayarSet
		binding.kembaliKios.text = kembaliSet
	}


	/**
	 * Applies the current font style to each label and value pair of the preview.
	 */
	private fun changePreview() {
		changeFont(binding.awal1, binding.awal2)
		changeFont(binding.namaTv, binding.nama)
		changeFont(binding.alamatTv, binding.alamat)
		changeFont(binding.orderTv, binding.order)
		changeFont(binding.tanggal, binding.jam)
		changeFont(binding.tcNama, binding.tcHarga)
		changeFont(binding.totalQtyTv, binding.totalQty)
		changeFont(binding.totalKiosTv, binding.totalKios)
		changeFont(binding.bayarKiosTv, binding.bayarKios)
		changeFont(binding.kembaliKiosTv, binding.kembaliKios)
	}

	/**
	 * Date and time use Indonesian locale names, for example a full weekday name from the "EEEE"
	 * pattern.
	 */
	private fun setTextData() {
		changePreview()
		setTextTemp()
		tanggalGet = formatDate(data, "EEEE, dd/MM/yyyy", Locale("id"))
		jamGet = formatDate(data, "HH:mm:ss", Locale("id"))
		binding.tanggal.text = tanggalGet
		binding.jam.text = jamGet
		binding.order.text = mnomorTujuan
		binding.nama.text = ""
		binding.alamat.text = ""
		// "UMUM" is shown as the name with "-" as the address. Any other code is looked up by name
		// in the local database on the main thread, and the first matching record is used.
		if (mKode != null) {
			if (mKode == "UMUM") {
				binding.nama.text = mKode
				binding.alamat.text = "-"
			} else {
				val daoBuku = DbHistory.getInstance(this)!!.daoBuku()
				val dataBuku: List<DataBuku> = daoBuku.getBukuByName(mKode!!)
				binding.nama.text = dataBuku[0].nama
				binding.alamat.text = dataBuku[0].alamat
			}
		}
		// The adapter is attached before the sums, so items appear even if parsing fails. Any
		// exception in the loops is only logged, leaving later fields with their layout text. With
		// item totals "Rp 12.000" and "3,500", the digits sum to 12000 + 3500 = 15500, shown as
		// "15,500".
		try {
			kiosAdapter = KiosAdapter(kiosJuals)
			binding.kiosRv.setAdapter(kiosAdapter)
			kiosAdapter!!.notifyDataSetChanged()
			if (kiosJuals!!.isEmpty()) {
				Toast.makeText(this, "Tidak ada Kios Transaksi sukses", Toast.LENGTH_SHORT).show()
				binding.totalKios.text = ""
			} else {
				var qtyCount = 0
				for (i in kiosJuals!!.indices) {
					qtyCount += kiosJuals!![i].jumlah!!.replace("\\D+".toRegex(), "").toInt()
				}
				binding.totalQty.text = formatDecimal.format(qtyCount.toLong())
				for (i in kiosJuals!!.indices) {
					val toCount = kiosJuals!![i].total!!.replace("\\D+".toRegex(), "")
					totalHarga += toCount.toInt()
				}
				binding.totalKios.text = formatDecimal.format(totalHarga.toLong())
				binding.bayarKios.text = formatDecimal.format(totalHarga.toLong())
				binding.kembaliKios.text = "0"
			}
			Log.d("PreviewKios Produk", "listNama=$kiosJuals")
		} catch (e: Exception) {
			Log.d("PreviewKios Produk", "listNama1=$e")
		}
	}


	/**
	 * Each section's visibility and flag come from Util settings. The outer header container is
	 * hidden only when both the store name and the address are off.
	 */
	private fun setTextTemp() {
		val dataToko = Util.getDataToko()
		if (Util.getNamaToko()) {
			binding.awal1.visibility = View.VISIBLE
			awal1Get = dataToko.nama_toko!!.replace("\\n".toRegex(), "\n")
			binding.awal1.text = awal1Get
			bAwal1 = true
		} else {
			binding.awal1.visibility = View.GONE
			bAwal1 = false
		}
		if (Util.getAlamatToko()) {
			binding.awal2.visibility = View.VISIBLE
			awal2Get = dataToko.alamat!!.replace("\\n".toRegex(), "\n")
			binding.awal2.text = awal2Get
			bAwal2 = true
		} else {
			binding.awal2.visibility = View.GONE
			bAwal2 = false
		}
		if (!Util.getNamaToko() && !Util.getAlamatToko()) {
			binding.awal.visibility = View.GONE
			bAwal = false
		} else {
			binding.awal.visibility = View.VISIBLE
			bAwal = true
		}
		if (Util.getIklanToko()) {
			binding.akhir.visibility = View.VISIBLE
			akhirGet = dataToko.iklan_toko!!.replace("\\n".toRegex(), "\n")
			// Size setting 0 selects the small tag "{s}" and the small preview font. Position 0, 1
			// or 2 maps to the left, center or right tag and gravity. Any other value leaves
			// iklanPos unchanged, "" at first.
			if (Util.getIklanSize() == 0) {
				iklanSize = "{s}"
				changeFontSmall(binding.akhir1)
			} else {
				iklanSize = ""
				changeFont(binding.akhir1)
			}
			when (Util.getIklanPos()) {
				0 -> {
					iklanPos = "{left}"
					binding.akhir1.gravity = Gravity.START
				}

				1 -> {
					iklanPos = "{center}"
					binding.akhir1.gravity = Gravity.CENTER
				}

				2 -> {
					iklanPos = "{right}"
					binding.akhir1.gravity = Gravity.END
				}
			}
			binding.akhir1.text = akhirGet
			bAkhir = true
		} else {
			binding.akhir.visibility = View.GONE
			bAkhir = false
		}
	}


	fun sharedChoice() {
		sharedImage()
	}

	/**
	 * Renders previewPrint at its current laid-out width and height and saves the bitmap under the
	 * name "kios".
	 */
	private fun sharedImage() {
		val bitmap = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
		SaveAndShare.save(this, bitmap, "kios", null, null)
	}


	private fun hsPrint() {
		showProgressDialogSmall()
		hsPrintBl()
	}


	/**
	 * Output order: centered store lines, customer and invoice lines, date and time, a header row,
	 * item rows, four totals and an optional ad footer. Customer, quantity and money values are
	 * read from the preview's TextViews.
	 */
	private fun printText() {
		if (bAwal1) {
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(awal1Get)
		}
		if (bAwal2) {
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(awal2Get)
		}
		if (bAwal) {
			PrintExtension().setAlignLeft()
			PrintExtension().newLine()
		}
		PrintExtension().printTaggedText(resources.getString(R.string.nm_plggn), binding.nama.text.toString())
		PrintExtension().printTaggedText(resources.getString(R.string.almt_plggn), binding.alamat.text.toString())
		PrintExtension().printTaggedText(resources.getString(R.string.no_faktur), binding.order.text.toString())
		PrintExtension().newLine()
		// A receipt line is 32 columns when Util.getSize() is 0, otherwise 48. A 17-character date
		// leaves 15 columns, so "%15s" right-aligns the 8-character time and fills the line
		// exactly.
		val charSizeGet = if (Util.getSize() == 0) 32 else 48
		val spaceMidHeader = charSizeGet - tanggalGet!!.length
		Util.getSize()
		val sBaris = tanggalGet + String.format("%" + (spaceMidHeader) + "s", jamGet)
		PrintExtension().printTaggedText(sBaris)
		PrintExtension().printTaggedText(getGarisText())
		PrintExtension().printTaggedText(" " + resources.getString(R.string.nama_produk) + "" + String.format("%19s", resources.getString(R.string.total) + " "))
		PrintExtension().setAlignLeft()
		PrintExtension().printTaggedText(getGarisText())
		// Each item prints a numbered name line, then a line like "  2 pcs x 5,000" of 15
		// characters. In 32 columns, the item total is right-padded to width 17.
		for (i in kiosJuals!!.indices) {
			val jumlah: String = kiosJuals!![i].jumlah + " " + kiosJuals!![i].satuan
			val rowText = "  " + jumlah + " x " + kiosJuals!![i].harga
			val harga = kiosJuals!![i].total
			val spaceMidHarga = (if (Util.getSize() == 0) 32 else 48) - rowText.length
			PrintExtension().printTaggedText((i + 1).toString() + ". " + kiosJuals!![i].nama)
			PrintExtension().printTaggedText(rowText + String.format("%" + (spaceMidHarga) + "s", harga))
		}
		PrintExtension().setAlignLeft()
		PrintExtension().printTaggedText(getGarisText())
		PrintExtension().printTaggedText(String.format(BaseActivity.tabLong,
			resources.getString(R.string.total_qty), " " + String.format(BaseActivity.tabLong2, "  ", binding.totalQty.text.toString())))
		PrintExtension().printTaggedText(String.format(BaseActivity.tabLong,
			resources.getString(R.string.total_kios), " " + String.format(BaseActivity.tabLong2, "  ", binding.totalKios.text.toString())))
		PrintExtension().printTaggedText(String.format(BaseActivity.tabLong,
			resources.getString(R.string.bayar_kios), " " + String.format(BaseActivity.tabLong2, "  ", binding.bayarKios.text.toString())))
		PrintExtension().printTaggedText(String.format(BaseActivity.tabLong,
			resources.getString(R.string.kembali_kios), " " + String.format(BaseActivity.tabLong2, "  ", binding.kembaliKios.text.toString())))
		// The ad text is prefixed with the position and size tags. If that print throws, the
		// untagged text is tried.
		if (bAkhir) {
			PrintExtension().setAlignLeft()
			PrintExtension().printTaggedText(getGarisText())
			try {
				PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
			} catch (e: Exception) {
				PrintExtension().printTaggedText(akhirGet)
			}
		}

	}

	/**
	 * With a logo ready, the image is sent first. The text follows on executorService after a 3000
	 * ms sleep, so it comes out below the image. Exceptions in that background task are only
	 * printed and never reach the failure toast below. Without a logo, the text prints on the main
	 * thread. In both paths, two trailing new lines end the receipt.
	 */
	private fun hsPrintBl() {
		try {
			PrintExtension().init()
			if (mBitmapPrint != null) {
				PrintExtension().printImage(mBitmapPrint, typePrinter)
				executorService.execute(Runnable {
					try {
						Thread.sleep(3000)
					} catch (e: InterruptedException) {
						e.printStackTrace()
					}
					try {
						printText()
						PrintExtension().newLine()
						PrintExtension().newLine()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				})
			} else {
				printText()
				PrintExtension().newLine()
				PrintExtension().newLine()
			}
			// The progress dialog is hidden straight away, so when a logo is printed it closes
			// before the delayed printText.
			hideProgressDialog()
		} catch (e: Exception) {
			e.printStackTrace()
			hideProgressDialog()
			Toast.makeText(this, "Gagal mencetak", Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Refreshes the Connect and Print buttons when returning to this screen, since the printer
	 * connection may have changed.
	 */
	override fun onResume() {
		super.onResume()
		updateLay()
	}

	/**
	 * Back returns RESULT_OK with an empty intent. The toolbar back arrow calls finish without
	 * setResult, so the caller then receives RESULT_CANCELED.
	 */
	override fun onBackPressed() {
		kembali()
	}

	private fun kembali() {
		setResult(RESULT_OK, Intent())
		finish()
	}

	private fun previewData() {}

	/**
	 * Binds one receipt row per KiosKeranjang. The list must be non-null, because getItemCount and
	 * binding dereference it with !!.
	 */
	class KiosAdapter(var list: ArrayList<KiosKeranjang>?) : RecyclerView.Adapter<KiosAdapter.KiosHolder>() {
		override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int
		): KiosHolder {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_kios_struk, parent, false)
			return KiosHolder(view)
		}

		/**
		 * Each bind overwrites the shared companion fields jmlSet and hargaSet before copying them
		 * to the row. Rows are numbered from position + 1.
		 */
		override fun onBindViewHolder(holder: KiosHolder, position: Int) {
			val keranjang: KiosKeranjang = list!![position]
			jmlSet = keranjang.jumlah + " " + keranjang.satuan + " x " + keranjang.harga
			hargaSet = keranjang.total


			holder.txtName.text = (position + 1).toString() + ". "
			holder.txtName.append(keranjang.nama)
			holder.txtJumlah.text = jmlSet
			holder.txtHarga.text = hargaSet
			changeFont(holder.txtName, holder.txtJumlah, holder.txtHarga)
		}

		override fun getItemCount(): Int {
			return list!!.size
		}

		class KiosHolder(itemView: View) : RecyclerView.ViewHolder(
			itemView
		) {
			val txtName: TextView = itemView.findViewById(R.id.txtName)
			val txtJumlah: TextView = itemView.findViewById(R.id.txtJumlah)
			val txtHarga: TextView = itemView.findViewById(R.id.txtHarga)
		}

		/**
		 * Reads the "fontPre" setting, default "2", for every view. The value "1" selects
		 * normalfontstyle, and anything else selects customfontstyle.
		 */
		fun changeFont(vararg textViews: TextView) {
			for (textView in textViews) {
				if (KodeExtension().getString("fontPre", "2") == "1") {
					TextViewCompat.setTextAppearance(textView, R.style.normalfontstyle)
				} else {
					TextViewCompat.setTextAppearance(textView, R.style.customfontstyle)
				}
			}
		}
	}

	/**
	 * These fields live for the process, not for one activity instance, so values from an earlier
	 * screen remain until they are overwritten.
	 */
	companion object {
		private const val TAG = "PreviewKios"
		var jmlSet: String? = null
		var hargaSet: String? = null
		var bayarSet: String? = null
		var kembaliSet: String? = null
		/**
		 * A null locale falls back to the default locale of SimpleDateFormat.
		 */
		private fun formatDate(tanggalDanWaktu: Date, pola: String, lokal: Locale?): String {
			return (if (lokal == null) SimpleDateFormat(pola) else SimpleDateFormat(pola, lokal)).format(tanggalDanWaktu)
		}
	}
}
