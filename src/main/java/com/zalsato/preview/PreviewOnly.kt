/*
 * Builds an on-screen receipt for one finished transaction from Intent extras, then either prints
 * the same content on a printer or saves the rendered view as an image. onCreate reads the extras
 * and takes sn out of the message using the configured regex groups. It then runs previewData,
 * which itself calls regexSn, before setTextData, so the parsed fields and amount strings exist
 * before any view is filled. Fields filled during setup, such as rptag, rpadm, rpttag,
 * resultPaket, resultRef and the bAwal/bAkhir flags, are read again later by printText. The price
 * dialog can rewrite the totals, the on-screen amounts and the stored history row, and printing
 * reads the amounts back from those views.
 */
package com.zalsato.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewHargaBinding
import com.zalsato.databinding.PreviewOnlyBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexReturnNull
import com.zalsato.extra.stringToDate
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import java.text.DecimalFormat
import java.util.Objects
import kotlin.math.ceil

class PreviewOnly : BaseActivity(), View.OnClickListener {
	var isBarcode: Boolean = false
	var resultId: String? = null
	var dbProduk: DBProduk? = null
	var mBitmap: Bitmap? = null
	@Volatile
	var mBitmapPrint: Bitmap? = null
	var mTgl: String? = null
	var mTanggal: String? = null
	var mJam: String? = null
	private var mJual: String? = null
	var mKode: String? = null
	var mProduk: String? = null
	var mnomorTujuan: String? = null
	var mHarga: String? = null
	var mSn: String? = null
	private var midproduk: String? = null
	var mSg: String? = null
	var context: Context? = null
	var mRefid: String? = null
	var mTrxid: String? = null
	var mTrxidGet: String? = null
	var mRefidGet: String? = null
	var resultHarga: String? = null
	private var resultJenis: String? = null
	private var regexSnOnly: String? = null
	var resultPaket: String? = null
	var resultRef: String? = null
	var resultTgl: String? = null
	/**
	 * bulat is the price after the optional round-up to a thousand. admVal and ttagVal are derived
	 * from it, in previewData and again in the price dialog.
	 */
	var bulat: Int = 0
	var admVal: Int = 0
	var tagVal: Int = 0
	var ttagVal: Int = 0
	/**
	 * Groups digits in threes with the default locale's separator, so 14000 becomes "14,000" where
	 * the comma is the grouping sign.
	 */
	private val formatter = DecimalFormat("#,###,###")
	/**
	 * A null rpadm or rpttag hides that row on screen, and each of the three skips its line when
	 * printing.
	 */
	var rptag: String? = null
	var rpadm: String? = null
	var rpttag: String? = null
	private var logoUrl: String? = null
	private var logoLay: String? = null
	/**
	 * Filled by setTextTemp and read by printText, so the printed header and footer follow the
	 * same store settings as the screen.
	 */
	var awal1Get: String? = null
	var awal2Get: String? = null
	var akhirGet: String? = null
	var bAwal1: Boolean = false
	var bAwal2: Boolean = false
	var bAwal: Boolean = false
	var bAkhir: Boolean = false
	private var akhiran: String? = null
	private val handler = Handler(Looper.myLooper()!!)
	/**
	 * Hold tag prefixes such as "{s}" and "{center}" that printText puts in front of the akhir
	 * text.
	 */
	var iklanSize: String =""
	var iklanPos: String = ""
	var iklanSizeAwal: String = ""
	var iklanSizeAkhir: String = ""
	override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors(this)
		super.onCreate(savedInstanceState)
		binding = PreviewOnlyBinding.inflate(layoutInflater)
		setContentView(binding.root)
		dbProduk = DBProduk.getInstance(this)
		// The launching Intent must carry extras, and TANGGAL and MSG must be present, because
		// mTgl!! and mSg!! are dereferenced below.
		mTgl = intent.extras!!.getString("TANGGAL")
		mKode = intent.extras!!.getString("KODEPRODUK")
		mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
		mHarga = intent.extras!!.getString("HARGA")
		mSn = intent.extras!!.getString("SN")
		midproduk = intent.extras!!.getString("IDPRODUK")
		mSg = intent.extras!!.getString("MSG")
		mJual = intent.extras!!.getString("JUAL")
		mTrxidGet = intent.extras!!.getString("TRXID")
		mRefidGet = intent.extras!!.getString("REFID")
		val date = stringToDate(mTgl!!, System.currentTimeMillis())
		// mTanggal and mJam come from the same parsed date. regexSn may later replace mTanggal
		// with a date found in the message.
		mTanggal = tanggalFormat!!.format(date)
		mJam = jamFormat!!.format(date)
		// A missing or empty TRXID is displayed and printed as "-".
		mTrxid = if (mTrxidGet == null || mTrxidGet!!.isEmpty()) {
			"-"
		} else {
			mTrxidGet
		}
		mRefid = if (mRefidGet == null || mRefidGet!!.isEmpty()) {
			"-"
		} else {
			// Keeps only the digits, parses them as a Long and zero-pads to six places, so
			// "RF-123" becomes "000123". No digits, or too many digits for a Long, gives "-".
			mRefidGet!!.replace("\\D+".toRegex(), "").toLongOrNull()?.let { String.format("%06d", it) } ?: "-"
		}
		regexSnOnly = Setup.getRegexSn(this).regexSnOnly
		val regexSukses = Setup.getSukses(this).regexSukses
		val regexFisik = Setup.getSukses(this).regexFisik
		val regexDobel = Setup.getSukses(this).regexDobel
		// Each setting is a list of patterns separated by "//". Patterns containing "(?s)" run on
		// the raw message, the others on the clearEnter version. Every matching pattern overwrites
		// mSn with its "sn" value, so the last match wins.
		if (regexSukses!!.isNotEmpty()) {
			val getSg: String = if (regexSukses.contains("(?s)")) {
				mSg!!
			} else {
				mSg!!.clearEnter()
			}
			val arraySukses = regexSukses.split("//".toRegex()).toTypedArray()
			for (sukses in arraySukses) {
				val map = getSg.regexReturnMap(sukses)
				if (map != null && !map.isEmpty()) {
					mSn = map.mapReturnEmpty("sn")
				}
			}
		}
		// This group runs after the sukses group, so a fisik match replaces an sn found there. The
		// dobel group below overrides both in the same way.
		if (regexFisik!!.isNotEmpty()) {
			val getSg: String = if (regexFisik.contains("(?s)")) {
				mSg!!
			} else {
				mSg!!.clearEnter()
			}
			val arrayFisik = regexFisik.split("//".toRegex()).toTypedArray()
			for (fisik in arrayFisik) {
				val map = getSg.regexReturnMap(fisik)
				if (map != null && !map.isEmpty()) {
					mSn = map.mapReturnEmpty("sn")
				}
			}
		}
		if (regexDobel!!.isNotEmpty()) {
			val getSg: String = if (regexDobel.contains("(?s)")) {
				mSg!!
			} else {
				mSg!!.clearEnter()
			}
			val arrayDobel = regexDobel.split("//".toRegex()).toTypedArray()
			for (sDobel in arrayDobel) {
				val map = getSg.regexReturnMap(sDobel)
				if (map != null && !map.isEmpty()) {
					mSn = map.mapReturnEmpty("sn")
				}
			}
		}
		val setLogo = Setup.getLogo(this)
		logoLay = setLogo.logoLay
		akhiran = setLogo.akhiran
		val logoStruk = PreferencesSettings.getLogoStruk()
		// A non-empty logo saved in PreferencesSettings takes priority over the URL from Setup.
		logoUrl = if (TextUtils.isEmpty(logoStruk)) setLogo.logoUrl else logoStruk
		initUIControl()
		getgaris()
		updateLay()
		// previewData must run before setTextData, because it fills resultPaket, resultRef,
		// resultJenis and the rp strings that setTextData writes into views.
		previewData()
		setTextData()
		getgaris()
		// Read once here. It is changed later only by the barcode switch in the price dialog.
		isBarcode = KodeExtension().getBoolean("barOnly", false)
	}

	private fun initUIControl() {
		binding.shared.setOnClickListener(this)
		binding.buttonPrint.setOnClickListener(this)
		binding.buttonConnect.setOnClickListener(this)
		binding.fabSet.setOnClickListener(this)
		binding.back.setOnClickListener { finish() }
		binding.head1.setText(R.string.head_beli)
		binding.head1.append(Setup.getMenuNama(this).onlyText!!)
		// The chosen tab text is stored under "swOnly", which printText also reads, so screen and
		// paper stay in the same mode.
		binding.strukSwitch.setOnSwitchListener { _, tabText ->
			KodeExtension().putString("swOnly", tabText)
			updateStruk()
		}
		// Tab 1 is selected when the stored value is "FULL", otherwise tab 0. updateStruk is then
		// called directly so the layout matches the stored value on start.
		binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swOnly", "FULL") == "FULL") 1 else 0)
		updateStruk()
	}

	/**
	 * A value other than "FULL" or "MINI" leaves the two layouts as they are.
	 */
	private fun updateStruk() {
		val swOnly = KodeExtension().getString("swOnly", "FULL")
		if (swOnly == "FULL") {
			visibleViews(binding.garisbyrLay, binding.footLay)
		} else if (swOnly == "MINI") {
			goneViews(binding.garisbyrLay, binding.footLay)
		}
	}

	/**
	 * Mode 0 decides by the static BLUETOOTH_PRINTER and mode 1 by usbCtrl's connection. For any
	 * other mode the buttons keep their layout visibility.
	 */
	private fun updateLay() {
		binding.logoInput.visibility = View.VISIBLE
		when (Util.mode) {
			0 -> {
				if (ConnectActivity.BLUETOOTH_PRINTER == null) {
					binding.buttonConnect.visibility = View.VISIBLE
					binding.buttonPrint.visibility = View.GONE
				} else {
					binding.buttonConnect.visibility = View.GONE
					binding.buttonPrint.visibility = View.VISIBLE
					binding.txtPrinterStatus.text = "Matikan bluetooth jika ingin menyambungkan ulang"
				}
			}
			1 -> {
				if (ConnectActivity.usbCtrl!!.isConnect) {
					binding.buttonConnect.visibility = View.GONE
					binding.buttonPrint.visibility = View.VISIBLE
				} else {
					binding.buttonConnect.visibility = View.VISIBLE
					binding.buttonPrint.visibility = View.GONE
				}
			}
		}
	}

	/**
	 * The connect button only closes this screen. Print, share and the settings button each start
	 * their own flow.
	 */
	override fun onClick(v: View) {
		val id = v.id
		if (id == R.id.button_print) {
			hsPrint()
		}
		if (id == R.id.shared) {
			sharedChoice()
		}
		if (id == R.id.button_connect) {
			finish()
		}
		if (id == R.id.fab_set) {
			dialogPreviewHarga()
		}
	}

	/**
	 * Resolves the product labels and the ref and date parts shown on the receipt, writing results
	 * into the shared result fields.
	 */
	private fun regexSn() {
		resultHarga = mHarga
		resultId = mnomorTujuan
		try {
			val only = Setup.getOnly(this)
			// Cuts everything from a digit run that has at least one more character after it, then
			// uppercases. "pln20" becomes "PLN", while "pln5" stays "PLN5" because .+ needs a
			// character after the digits.
			val kode = mKode?.replace("\\d+.+".toRegex(), "")!!.uppercase()
			AppLog.d(kode)
			val arrKode = only.getBayar_only()!!.split(",".toRegex()).toTypedArray()
			var index = -1
			// The loop does not break, so if a code appears twice, index ends at its last
			// position.
			for (i in arrKode.indices) {
				val s = arrKode[i].uppercase()
				if (s == kode) {
					index = i
				}
				AppLog.d(index.toString())
			}
			// A listed code looks up a product name by mKode plus midproduk. If one is found,
			// mKode becomes that name and mProduk becomes the nama entry at the same index.
			// Otherwise, or if the lookup throws, mKode becomes the nama entry.
			if (index > -1) {
				AppLog.d(mKode)
				try {
					val result = dbProduk!!.getProdukNama(mKode!! + midproduk)
					if (!TextUtils.isEmpty(result)) {
						mKode = result
						AppLog.d(result)
						val nama = only.getNama_only()!!.split(",".toRegex()).toTypedArray()
						mProduk = nama[index]
					} else {
						val nama = only.getNama_only()!!.split(",".toRegex()).toTypedArray()
						mKode = nama[index]
						AppLog.d("$index $mKode")
					}
				} catch (e: Exception) {
					val nama = only.getNama_only()!!.split(",".toRegex()).toTypedArray()
					mKode = nama[index]
					AppLog.d("$index $mKode")
				}
			}
			// An empty mProduk becomes null, which setOrHide and printText both treat as "no jenis
			// line".
			resultJenis = if (mProduk == null || mProduk!!.isEmpty()) {
				null
			} else mProduk
		} catch (
			e: Exception
		) {
			e.printStackTrace()
		}
		// The first pattern that matches mSn wins. Its "nama" group, or else mKode, becomes
		// resultPaket, and its "ref" group, or else the whole mSn, becomes resultRef. If no
		// pattern matches, both stay null.
		val regexOnly = regexSnOnly!!.split("//".toRegex()).toTypedArray()
		for (regexSn in regexOnly) {
			if (mSn.regexReturnCek(regexSn)) {
				val snNama = mSn.regexReturnNull(regexSn, "nama")
				resultPaket = snNama ?: mKode
				val snRef = mSn.regexReturnNull(regexSn, "ref")
				resultRef = snRef ?: mSn
				break
			}
		}
		// Drops the jenis line when it would repeat the package name.
		if (resultPaket == resultJenis) {
			resultJenis = null
		}
		val setRegexSukses = Setup.getSukses(
			this
		)
		val arraySukses = setRegexSukses.regexSukses!!.split("//".toRegex()).toTypedArray()
		val arrayFisik = Setup.getSukses(
			this
		).regexFisik!!.split("//".toRegex()).toTypedArray()
		val arrayDobel = Setup.getSukses(
			this
		).regexDobel!!.split("//".toRegex()).toTypedArray()
		// Within each group a pattern that finds a date overwrites snTanggal, so the last matching
		// pattern of the group decides. The next group is tried only while the result is still empty.
		var snTanggal = ""
		if (snTanggal.isEmpty()) {
			for (sukses in arraySukses) {
				snTanggal = mSg.regexReturnEmpty(sukses, "tanggal").ifEmpty { snTanggal }
			}
		}
		if (snTanggal.isEmpty()) {
			for (fisik in arrayFisik) {
				snTanggal = mSg.regexReturnEmpty(fisik, "tanggal").ifEmpty { snTanggal }
			}
		}
		if (snTanggal.isEmpty()) {
			for (dobel in arrayDobel) {
				snTanggal = mSg.regexReturnEmpty(dobel, "tanggal").ifEmpty { snTanggal }
			}
		}
		resultTgl = snTanggal
		// A date taken from the message replaces the formatted one and hides the time row.
		// printText then also omits the time, because resultTgl is non-empty.
		if (snTanggal.isNotEmpty()) {
			mTanggal = resultTgl
			binding.includes.jamLl.visibility = View.GONE
		} else {
			binding.includes.jamLl.visibility = View.VISIBLE
		}
	}

	/**
	 * Applies the shared receipt font to every label group. head1 is listed first and then made
	 * bold last, so the bold setting is the one that stays.
	 */
	private fun changePreview() {
		val previewViewsArr =
			arrayOf(binding.awal1, binding.awal2, binding.head1, binding.garis.garisbyr, binding.foot1)
		changeFont(*previewViewsArr)
		val previewViewsC =
			arrayOf(binding.includes.trxidTv, binding.includes.trxidTt, binding.includes.trxid)
		changeFont(*previewViewsC)
		val previewViewsD =
			arrayOf(binding.includes.refidTv, binding.includes.refidTt, binding.includes.refid)
		changeFont(*previewViewsD)
		val previewViewsE = arrayOf(
			binding.includes.tanggalTv,
			binding.includes.tanggalTt,
			binding.includes.tanggal
		)
		changeFont(*previewViewsE)
		val previewViewsF =
			arrayOf(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
		changeFont(*previewViewsF)
		val previewViewsG =
			arrayOf(binding.jenis)
		changeFont(*previewViewsG)
		val previewViewsH =
			arrayOf(binding.paketTv, binding.paketTt, binding.paket)
		changeFont(*previewViewsH)
		val previewViewsI =
			arrayOf(binding.idpelTv, binding.idpelTt, binding.idpel)
		changeFont(*previewViewsI)
		val previewViewsK =
			arrayOf(binding.refTv, binding.refTt, binding.ref)
		changeFont(*previewViewsK)
		val previewViewsL =
			arrayOf(binding.tagTv, binding.tagTt, binding.tag)
		changeFont(*previewViewsL)
		val previewViewsM =
			arrayOf(binding.admTv, binding.admTt, binding.adm)
		changeFont(*previewViewsM)
		val previewViewsN =
			arrayOf(binding.ttagTv, binding.ttagTt, binding.ttag)
		changeFont(*previewViewsN)
		val previewViewsNN =
			arrayOf(binding.head1)
		changeFontBold(*previewViewsNN)
	}


	/**
	 * Fills the views from the shared fields. hideLayout removes the adm, total and ref rows whose
	 * value is missing, then the logo load and the store texts follow.
	 */
	private fun setTextData() {
		changePreview()
		binding.includes.trxid.text = mTrxid
		binding.includes.refid.text = mRefid
		binding.includes.tanggal.text = mTanggal
		binding.includes.jam.text = mJam
		setOrHide(binding.lpaket, binding.jenis, resultJenis)
		binding.paket.text = resultPaket
		binding.idpel.text = mnomorTujuan
		binding.ref.text = resultRef
		setText(binding.tag, rptag)
		setText(binding.adm, rpadm)
		setText(binding.ttag, rpttag)
		hideLayout(binding.admLay, rpadm)
		hideLayout(binding.ttagLay, rpttag)
		hideLayout(binding.reflay, resultRef)
		getLogo(logoUrl)
		setTextTemp()
	}

	/**
	 * With a URL, Glide loads the image asynchronously and onResourceReady converts it, starts the
	 * print copy and shows it. Without one, the launcher icon is used unless Setup's logoLay is
	 * "2".
	 */
	fun getLogo(logoUrl: String?) {
		if (logoUrl != null && logoUrl.isNotEmpty()) {
			try {
				GlideApp
					.with(this)
					.asBitmap()
					.load(logoUrl)
					.into(object : CustomTarget<Bitmap>() {

						override fun onResourceReady(
							resource: Bitmap,
							transition: Transition<in Bitmap>?
						) {
							mBitmap = BitmapUtil.convertImage(resource)
							setLogo()
							showImage(mBitmap!!)
						}

						override fun onLoadCleared(placeholder: Drawable?) {

						}
					})
			} catch (e: Exception) {
				AppLog.e(e.toString())
			}
		} else {
			if (Setup.getLogo(this).logoLay!="2") {
				mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
				mBitmap = BitmapUtil.convertImage(mBitmap)
				setLogo()
				showImage(mBitmap!!)
			}
		}
	}

	/**
	 * logoLay "0", or "2" with an empty URL, leaves no print logo. Every other case builds a
	 * centered copy scaled to width 384 when typePrinter is 0 and 640 otherwise.
	 */
	private fun setLogo() {
		if (mBitmap != null) {
			if (logoLay=="0"){
				mBitmapPrint = null
			} else if (logoLay=="2" && logoUrl!!.isEmpty()){
				mBitmapPrint = null

			} else{
				// mBitmapPrint is set on this thread once both steps are done. Print uses whatever
				// value it holds at that moment. If a step fails, the result of the previous step
				// is kept.
				Thread{
					var bmp: Bitmap? = mBitmap!!
					try {
						bmp=BitmapUtil.createImageCenter(mBitmap!!)
					} catch (e: Exception) {
						e.stackTrace
					}
					try {
						bmp= BitmapConvertUtil.scaleToRequiredWidth(bmp,if (typePrinter==0) 384 else 640)
					} catch (e: Exception) {
						e.stackTrace
					}
					mBitmapPrint=bmp
				}.start()
			}
		}
	}

	/**
	 * Each store text is shown only when its Util flag is on. The matching b flag tells printText
	 * whether to print it.
	 */
	private fun setTextTemp() {
		val toko = Util.getDataToko()
		if (Util.getNamaToko()) {
			binding.awal1.visibility = View.VISIBLE
			awal1Get=toko.getNama_toko()!!.replace("\\n".toRegex(), "\n")
			binding.awal1.text = awal1Get
			bAwal1 = true
		} else {
			binding.awal1.visibility = View.GONE
			bAwal1 = false
		}
		if (Util.getAlamatToko()) {
			binding.awal2.visibility = View.VISIBLE
			awal2Get=toko.getAlamat()!!.replace("\\n".toRegex(), "\n")
			binding.awal2.text = awal2Get
			bAwal2 = true
		} else {
			binding.awal2.visibility = View.GONE
			bAwal2 = false
		}
		// The awal block shows when either the name or the address is on. bAwal adds a blank line
		// after the header on paper.
		if (Util.getNamaToko() || Util.getAlamatToko()) {
			binding.awal.visibility = View.VISIBLE
			bAwal = true
		} else {
			binding.awal.visibility = View.GONE
			bAwal = false
		}
		if (Util.getIklanToko()) {
			binding.akhir.visibility = View.VISIBLE
			akhirGet=toko.getIklan_toko()!!.replace("\\n".toRegex(), "\n")
			// Size 0 prints the akhir text with the "{s}" tag and shows it in the small font. Any
			// other size uses the normal font with no tag.
			if (Util.getIklanSize()==0){
				iklanSize = "{s}"
				changeFontSmall(binding.akhir1)
			}else{
				iklanSize = ""
				changeFont(binding.akhir1)
			}
			// Positions other than 0 to 2 keep the empty iklanPos and the view's current gravity.
			when (Util.getIklanPos()){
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

	private fun sharedImage() {
		// logoLay "1" removes the logo from the shared image.
		if (logoLay=="1") binding.logoInput.visibility=View.GONE else binding.logoInput.visibility=View.VISIBLE
		// The 300 ms delay gives the layout a pass to apply the visibility change before the view
		// is drawn into a bitmap and saved under "struk".
		handler.postDelayed({
			val bm = loadfullBitmapFromView(binding.previewPrint, binding.previewPrint.width, binding.previewPrint.height)
			SaveAndShare.save(this,bm,"struk",null, null)
		},300)
	}

	/**
	 * Worked example: mHarga "Rp 12.345" becomes 12345. With admpas on and markhrgonly at "1000",
	 * admVal is 1000. Round-up gives 13000 as bulat and 14000 as ttagVal. A JUAL of "15.000"
	 * raises ttagVal to 15000, and admVal becomes 2000.
	 */
	private fun previewData() {
		regexSn()
		resultHarga = mHarga!!.replace("\\D+".toRegex(),"")
		try {
			var harga = resultHarga!!.toInt()
			admVal = if (harga > 0 && KodeExtension().getBoolean("admpas",false)) {
				if (KodeExtension().getString("markhrgonly","1000")!="DEFAULT") KodeExtension().getString("markhrgonly","1000").toInt() else 0
			} else 0
			if (harga > 0) {
				if (KodeExtension().getBoolean("roundup",true))
					harga = ceil(harga / 1000.0).toInt() * 1000
			}
			bulat = harga
			ttagVal = bulat + admVal
			if (mJual == null || mJual!!.isEmpty()) {
			} else {
				var jual = mJual!!.replace("\\D+".toRegex(), "")
				if (jual.isEmpty()) jual = "0"
				// A JUAL not above bulat keeps the computed total, and admVal is then recomputed
				// as the difference from bulat.
				if (jual.toInt() > bulat) ttagVal = jual.toInt()
				admVal = ttagVal - bulat
			}
			val setOnly = KodeExtension()
			val adminonly = setOnly.getString("adminonly2","4")
			// "1" shows price, admin and total separately. "2" shows the total as price with admin
			// 0. "3" shows price and total with no admin row. Any other value, with "4" as the
			// default, shows only the price row.
			when (adminonly) {
				"1" -> {
					rptag = formatter.format(bulat.toLong())
					rpadm = formatter.format(admVal.toLong())
					rpttag = formatter.format(ttagVal.toLong())
				}
				"2" -> {
					rptag = formatter.format(ttagVal.toLong())
					rpadm = formatter.format(0)
					rpttag = formatter.format(ttagVal.toLong())
				}
				"3" -> {
					rptag = formatter.format(ttagVal.toLong())
					rpadm = null
					rpttag = formatter.format(ttagVal.toLong())
				}
				else -> {
					rptag = formatter.format(ttagVal.toLong())
					rpadm = null
					rpttag = null
				}
			}
		} catch (e: NumberFormatException) {
			previewPrint = false
		} catch (e: NullPointerException) {
			previewPrint = false
		}
	}

	/**
	 * Zero saturation turns only the on-screen logo grey. The printed bitmap is the separate
	 * mBitmapPrint.
	 */
	private fun showImage(bitmap: Bitmap) {
		binding.logoInput.background = null
		binding.logoInput.setImageBitmap(bitmap)
		val matrix = ColorMatrix()
		matrix.setSaturation(0f)
		val filter = ColorMatrixColorFilter(matrix)
		binding.logoInput.colorFilter = filter
	}
	private fun hsPrint() {
		// The progress dialog opened here is hidden by hsPrintBl on every path, including
		// failures.
		showProgressDialogSmall()
		hsPrintBl()
	}

	var previewPrint = true

	/**
	 * Sends the receipt in screen order: store header, ref and trx line, date, bold title, product
	 * lines, amounts, ref block, footer, akhir text, optional barcode and closing text. The amount
	 * lines read the tag, adm and ttag views, so edits from the price dialog are printed.
	 */
	private fun printText() {
		if (bAwal1){
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(awal1Get)
		}
		if (bAwal2){
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(awal2Get)
		}
		if (bAwal){
			PrintExtension().setAlignLeft()
			PrintExtension().newLine()
		}
		/**Set Aligment*/
		PrintExtension().setAlignLeft()
		val space: Int
		val refidT = resources.getString(R.string.refid) + ":" + mRefid
		val trxidT = resources.getString(R.string.trxid) + ":" + mTrxid
		// Line widths are 31 or 45 characters. The trxid is right-aligned into the space left
		// after refidT and one blank. For example, with size 0 and a 12-character refidT, the width is 19.
		space = if (Util.getSize() == 0) 31 - refidT.length else 45 - refidT.length
		PrintExtension().printTaggedText(refidT + String.format("%s%" + space + "s", " ", trxidT))
		val tglT = resources.getString(R.string.tgl) + ":" + mTanggal
		val jamT = resources.getString(R.string.jam) + ":" + mJam
		// The time is appended only when no date came from the message, matching the hidden time
		// row on screen.
		PrintExtension().printTaggedText(tglT + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jamT) else "")
		PrintExtension().setAlignCenter()
		PrintExtension().newLine()
		PrintExtension().printTaggedTextBold(binding.head1.text.toString())
		PrintExtension().printTaggedText(getGarisText())
		if (resultJenis != null && resultJenis!!.isNotEmpty()) {
			PrintExtension().printTaggedText(resultJenis)
			PrintExtension().printTaggedText(getGarisText())
		}
		PrintExtension().setAlignLeft()
		if (resultPaket != null && resultPaket!!.isNotEmpty()) {
			PrintExtension().printTaggedText(resources.getString(R.string.paket), resultPaket!!)
		}
		if (resultId != null) {
			PrintExtension().printTaggedText(resources.getString(R.string.nomor_hp), resultId!!)
		}
		// Only "FULL" prints the payment divider here and the divider and footer further down,
		// mirroring updateStruk.
		if (KodeExtension().getString("swOnly","FULL")=="FULL"){
			PrintExtension().setAlignCenter()
			PrintExtension().newLine()
			PrintExtension().printTaggedText(getGarisByr())
		}
		PrintExtension().setAlignLeft()
		if (rptag != null) {
			PrintExtension().printTaggedRp(resources.getString(R.string.total_harga),binding.tag.text.toString())
		}
		if (rpadm != null) {
			PrintExtension().printTaggedRp(resources.getString(R.string.admin_bank),binding.adm.text.toString())
		}
		if (rpttag != null)
			PrintExtension().printTaggedRpBold(resources.getString(R.string.total_harga2),binding.ttag.text.toString())
		if (resultRef != null && resultRef!!.isNotEmpty()) {
			PrintExtension().newLine()
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(resources.getString(R.string.ref2))
			PrintExtension().printTaggedText(resultRef!!)
		}
		if (KodeExtension().getString("swOnly","FULL")=="FULL"){
			PrintExtension().setAlignCenter()
			PrintExtension().newLine()
			PrintExtension().printTaggedText(getGarisText())
			PrintExtension().printTaggedText(binding.foot1.text.toString())
		}
		if (bAkhir) {
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(getGarisText())
			// If printing with the position and size tags throws, the bare akhir text is printed
			// instead.
			try {
				PrintExtension().printTaggedText(iklanPos+iklanSize+akhirGet)
			} catch (e: Exception) {
				PrintExtension().printTaggedText(akhirGet)
			}
		}
		// Prints resultId as a barcode when the dialog's barcode switch was left on.
		if (isBarcode)
			PrintExtension().printBarcode(resultId)
		// The closing text is printed after "{reset}", left-aligned, with the "{s}" tag.
		if (!TextUtils.isEmpty(akhiran)) {
			PrintExtension().printTaggedText("{reset}")
			PrintExtension().setAlignLeft()
			PrintExtension().printTaggedText("{s}"+akhiran)
		}
	}

	/**
	 * With a print logo, the image is sent on the calling thread and the text follows on
	 * executorService after a 3 second sleep, which also hides the progress dialog. Without a
	 * logo, the text is printed directly.
	 */
	private fun hsPrintBl() {
		try {
			PrintExtension().init()
			if (mBitmapPrint != null){
				PrintExtension().printImage(mBitmapPrint,typePrinter)
				executorService.execute {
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
					hideProgressDialog()
				}
			}
			else{
				printText()
				PrintExtension().newLine()
				PrintExtension().newLine()
				hideProgressDialog()
			}
		} catch (e: Exception) {
			e.printStackTrace()
			hideProgressDialog()
		}
	}

	override fun onResume() {
		// Re-evaluates the printer buttons when returning, for example after the connect button
		// closed a screen above.
		super.onResume()
		updateLay()
	}

	/**
	 * Opens a dialog to set a selling price. It shows the digits of resultHarga with "Rp. ", and
	 * the barcode switch is saved under "barOnly" as soon as it changes.
	 */
	private fun dialogPreviewHarga() {
		val alertDialog = AlertDialog.Builder(this).create()
		val binding = DialogPreviewHargaBinding.inflate(layoutInflater)
		val harga = binding.harga
		val jual = binding.jual
		val selisih = binding.selisih
		val s = resultHarga!!.replace("\\D+".toRegex(), "")
		harga.text = "Rp. "
		harga.append(decimalFormat.format(s.toLongOrNull() ?: 0L))
		val barcode = binding.barcode
		barcode.isChecked = isBarcode
		barcode.setOnCheckedChangeListener { _, isChecked ->
			isBarcode = isChecked
			KodeExtension().putBoolean("barOnly", isChecked)
		}

		jual.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				charSequence: CharSequence,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			// The watcher removes itself before rewriting the text, so setText does not call it
			// again, then adds itself back. Text with no digits makes toLong throw a
			// NumberFormatException, which the IllegalArgumentException catch handles.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				if (s.isEmpty()) {
					selisih.text = "0"
					return
				}
				jual.removeTextChangedListener(this)
				try {
					val longval: Long = s.toString().replace("[^\\d]".toRegex(), "").toLong()
					decimalFormat.applyPattern("#,###,###,###")
					val formattedString = decimalFormat.format(longval)
					//setting text after format to EditText
					jual.text!!.clear()
					jual.setText(formattedString)
					jual.setSelection(jual.text!!.length)
				} catch (nfe: IllegalArgumentException) {
					nfe.printStackTrace()
				}
				jual.addTextChangedListener(this)
			}

			// The difference is the typed price minus the shown price: typing 15,000 against Rp.
			// 12,345 shows 2,655. applyPattern changes the shared decimalFormat in place.
			override fun afterTextChanged(editable: Editable) {
				try {
					// jual harga setelah input
					val harga_jual =
						java.lang.String.valueOf(Objects.requireNonNull(jual.text)).replace("[^\\d]".toRegex(), "")
					// harga asli
					val harga_asli =
						harga.text.toString().replace("[^\\d]".toRegex(), "")
					// selisih
					val selisih_aa = harga_jual.toDouble() - harga_asli.toDouble()
					decimalFormat.applyPattern("#,###,###,###")
					selisih.text = decimalFormat.format(selisih_aa)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		})
		binding.kirim.text = "Set Harga"
		// Empty input or input that does not parse as an Int sets an error and keeps the dialog
		// open. admVal can go negative when the new price is below bulat.
		binding.kirim.setOnClickListener {
			if (TextUtils.isEmpty(
					java.lang.String.valueOf(Objects.requireNonNull(jual.text))
				)
			) {
				jual.error = "Empty"
			} else {
				ttagVal = (java.lang.String.valueOf(jual.text).replace("\\D+".toRegex(),"")).toIntOrNull() ?: run {
					jual.error = "Invalid"
					return@setOnClickListener
				}
				admVal = ttagVal - bulat
				// Each mode updates only the rows it shows on screen. Mode "1" keeps the price row
				// at bulat and changes the admin and total rows.
				when (KodeExtension().getString("adminonly2", "4")) {
					"1" -> {
						rpadm = formatter.format(admVal.toLong())
						rpttag = formatter.format(ttagVal.toLong())
						this@PreviewOnly.binding.adm.setText(rpadm)
						this@PreviewOnly.binding.ttag.setText(rpttag)
					}
					"2" -> {
						rptag = formatter.format(ttagVal.toLong())
						rpttag = formatter.format(ttagVal.toLong())
						this@PreviewOnly.binding.tag.setText(rptag)
						this@PreviewOnly.binding.ttag.setText(rpttag)
					}
					"3" -> {
						rptag = formatter.format(ttagVal.toLong())
						rpttag = formatter.format(ttagVal.toLong())
						this@PreviewOnly.binding.tag.setText(rptag)
						this@PreviewOnly.binding.ttag.setText(rpttag)
					}
					else -> {
						rptag = formatter.format(ttagVal.toLong())
						this@PreviewOnly.binding.tag.setText(rptag)
					}
				}
				val instance = DbHistory.getInstance(this)!!
				// History is keyed by the raw REFID parsed as an int, not the padded mRefid.
				// Without a numeric REFID, the row is looked up by TRXID.
				if (mRefidGet != null && mRefidGet!!.toIntOrNull() != null) {
					AppLog.d(mRefidGet)
					val ttagVal_ = ttagVal.toString()
					AppLog.d(ttagVal_)
					instance.daoHistory()
						.updateJualHistory(mRefidGet!!.toInt(), ttagVal_)
				} else if (mTrxidGet != null && !mTrxidGet!!.isEmpty()) {
					AppLog.d(mTrxidGet)
					val dataHistory = instance.daoHistory()
						.getHistoryByTrx(mTrxidGet!!)
					AppLog.d(dataHistory.toString())
					// When no row has this TRXID, nothing is stored, but the dialog still closes.
					if (dataHistory != null) {
						val ttagVal_ = ttagVal.toString()
						AppLog.d(ttagVal_)
						instance.daoHistory().updateJualHistory(dataHistory.id!!, ttagVal_)
					}
				}
				alertDialog.dismiss()
			}
		}
		binding.batal.setOnClickListener {
			alertDialog.dismiss()
		}
		alertDialog.setView(binding.root)
		// Replaces the window's default background with a transparent one so only the inflated
		// layout's own background is visible.
		alertDialog.window!!
			.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		alertDialog.show()
	}

	lateinit var binding: PreviewOnlyBinding
}
