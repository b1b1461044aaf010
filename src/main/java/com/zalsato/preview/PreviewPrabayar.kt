/*
 * Shows, shares and prints a receipt for a prepaid token purchase whose details arrive in the
 * launching intent. onCreate pulls the serial number out of the reply message with the configured
 * patterns. previewData and regexSn then split it into name, tariff, kWh, token and amount fields,
 * and setTextData copies those into the on-screen receipt. printText replays the same fields as
 * tagged text through PrintExtension and reads amounts back from the views, so setTextData must
 * run before printing; hsPrintBl prints the logo bitmap first when one is ready. The admin dialog
 * previews totals for a chosen admin value through setAdminData, and on confirm it reruns
 * previewData and setTextData and writes the new total to the history database.
 */
package com.zalsato.preview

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
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogPreviewTokenBinding
import com.zalsato.databinding.PreviewPrabayarBinding
import com.zalsato.driver.BitmapConvertUtil
import com.zalsato.extra.spinnerRecyclerView
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.PrintExtension
import com.zalsato.extra.clearEnter
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.stringToDate
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.SaveAndShare
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

class PreviewPrabayar : BaseActivity(), View.OnClickListener {
	/**
	 * Formats the integer amounts from previewData with thousands grouping; 23000 becomes 23,000,
	 * using the default locale's grouping separator.
	 */
	private val formatter = DecimalFormat("#,###,###")
	/**
	 * Formatted admin amount from previewData; it stays null until that method formats it, and
	 * printText omits the admin line while it is null.
	 */
	var admin: String? = null
	private var akhiran: String? = null
	private var logoLay: String? = null
	private var logoUrl: String? = null
	var mTanggal: String? = null
	var mKode: String? = null
	var mJam: String? = null
	var mnomorTujuan: String? = null
	var mHarga: String? = null
	var mSn: String? = null
	var mSg: String? = null
	var mTgl: String? = null
	private var mJual: String? = null
	var mTrxidGet: kotlin.String? = null
	var mRefidGet: kotlin.String? = null
	var mTrxid: kotlin.String? = null
	var mRefid: kotlin.String? = null
	var resultId: kotlin.String? = null
	/**
	 * Integer amounts worked out in previewData: tagVal from the product code, tokVal from the
	 * rptoken group or else tagVal, the three extras from their groups, then admVal and the grand
	 * total ttagVal.
	 */
	var tokVal = 0
	var ppnVal = 0
	var ppjVal = 0
	var mtrVal = 0
	var tagVal = 0
	var admVal = 0
	var ttagVal = 0
	var resultNama: kotlin.String? = null
	var resultTgl: kotlin.String? = null
	var awal1Get: kotlin.String? = null
	var awal2Get: kotlin.String? = null
	var akhirGet: kotlin.String? = null
	/**
	 * Formatted counterparts of the integer amounts, written only when previewData gets through
	 * its parsing; setTextData and the admin dialog read them.
	 */
	var rptok: kotlin.String? = null
	var rpppn: kotlin.String? = null
	var rpppj: kotlin.String? = null
	var rpmtr: kotlin.String? = null
	var rpttag: kotlin.String? = null
	var rptag: kotlin.String? = null
	/**
	 * Digits of the product code, or "0"; tagVal is this value times 1000.
	 */
	private var resultNom: kotlin.String? = null
	private var tarif: kotlin.String? = null
	/**
	 * Groups taken from the matched serial number; they start empty, and previewData joins tarif
	 * and daya into tarif.
	 */
	private var resultTrf = ""
	private var resultDaya = ""
	private var resultkwh: kotlin.String? = null
	private var resultToken: kotlin.String? = null
	private var resultToken1: kotlin.String? = null
	private var resultToken2: kotlin.String? = null
	/**
	 * Raw amount groups from regexSn; an empty value hides the matching row on screen and on paper
	 * and leaves its integer unchanged, which is zero at first.
	 */
	private var resultRpToken = ""
	private var resultPpn = ""
	private var resultPpj = ""
	private var resultMtr = ""
	/**
	 * Set by setTextTemp from the shop settings and read by printText to decide which header lines
	 * to print.
	 */
	var bAwal1 = false
	var bAwal2 = false
	var bAwal = false
	/**
	 * Admin value confirmed in the dialog, or null for DEFAULT; when set and the selling price
	 * exceeds harga, previewData uses it instead of deriving admin from the selling price.
	 */
	private var textAdm: kotlin.String? = null
	private var resultSubsidi: kotlin.String? = null
	private var resultRef: kotlin.String? = null
	/**
	 * Admin value currently selected in the dialog spinner, first loaded from the markhrgtoken
	 * preference when the dialog button is pressed.
	 */
	private var spinAdmval: kotlin.String? = null
	/**
	 * Set to false when previewData hits a parse failure.
	 */
	var previewPrint = true
	/**
	 * Converted logo shown in the preview; setLogo derives the printable copy from it.
	 */
	var mBitmap: Bitmap? = null
	@Volatile
	var mBitmapPrint: Bitmap? = null
	/**
	 * Patterns separated by "//" whose named groups (nama, tarif, daya, kwh, token, rptoken, ppn,
	 * ppj, materai, ref, subsidi) regexSn reads.
	 */
	private var regexSnToken: kotlin.String? = null
	/**
	 * Bound to the creating thread's looper; used to delay the share capture.
	 */
	private val handler = Handler(Looper.myLooper()!!)
	/**
	 * Spinner index of the saved admin value; indexOf gives -1 when that value is not in
	 * ADMIN_BANK.
	 */
	var admSelect = -1
	private lateinit var binding: PreviewPrabayarBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		ThemeColors(this)
		super.onCreate(savedInstanceState)
		binding = PreviewPrabayarBinding.inflate(layoutInflater)
		setContentView(binding.root)
		regexSnToken = Setup.getRegexSn(this).regexSnToken
		mTgl = intent.extras!!.getString("TANGGAL")
		mKode = intent.extras!!.getString("KODEPRODUK")
		mnomorTujuan = intent.extras!!.getString("NOMORTUJUAN")
		mHarga = intent.extras!!.getString("HARGA")
		mSn = intent.extras!!.getString("SN")
		mSg = intent.extras!!.getString("MSG")
		mJual = intent.extras!!.getString("JUAL")
		mTrxidGet = intent.extras!!.getString("TRXID")
		mRefidGet = intent.extras!!.getString("REFID")

		// The displayed date and time come from TANGGAL, but regexSn may later replace mTanggal
		// with a date found in the message.
		val mDate = stringToDate(mTgl!!, System.currentTimeMillis())
		mTanggal = tanggalFormat.format(mDate)
		mJam = jamFormat.format(mDate)
		// A missing trxid shows as a dash on screen and on paper.
		mTrxid = if (!mTrxidGet.isNullOrEmpty()) mTrxidGet else "-"
		// The refid is reduced to its digits and zero-padded to six places, so "RF-123" becomes
		// "000123".
		mRefid = if (!mRefidGet.isNullOrEmpty()) mRefidGet!!.replace("\\D+".toRegex(), "")
			.toLongOrNull()?.let { String.format("%06d", it) } ?: "-" else "-"

		// Patterns are separated by "//"; the serial number comes from the "sn" group
		val regexSukses = Setup.getSukses(this).regexSukses
		val regexFisik = Setup.getSukses(this).regexFisik
		val regexDobel = Setup.getSukses(this).regexDobel
		// Every pattern in each list is tried and a later match overwrites mSn, so the last
		// matching pattern across the sukses, fisik and dobel lists wins; with no match the SN
		// extra is kept. A pattern containing (?s) sees the message unchanged, others see it after
		// clearEnter.
		if (regexSukses!!.isNotEmpty()) {
			val msg = if (regexSukses.contains("(?s)")) mSg else clearEnter(mSg!!)
			val split = regexSukses.split("//".toRegex()).toTypedArray()
			for (s in split) {
				val match = regexReturnMap(msg!!, s)
				if (!match.isNullOrEmpty()) {
					mSn = mapReturnEmpty(match, "sn")
				}
			}
		}
		// Runs after the sukses pass, so a fisik match replaces an earlier one.
		if (regexFisik!!.isNotEmpty()) {
			val msg = if (regexFisik.contains("(?s)")) mSg else clearEnter(mSg!!)
			val split = regexFisik.split("//".toRegex()).toTypedArray()
			for (s in split) {
				val match = regexReturnMap(msg!!, s)
				if (!match.isNullOrEmpty()) {
					mSn = mapReturnEmpty(match, "sn")
				}
			}
		}
		// The dobel patterns run last and so override matches from both earlier lists.
		if (regexDobel!!.isNotEmpty()) {
			val msg = if (regexDobel.contains("(?s)")) mSg else clearEnter(mSg!!)
			val split = regexDobel.split("//".toRegex()).toTypedArray()
			for (s in split) {
				val match = regexReturnMap(msg!!, s)
				if (!match.isNullOrEmpty()) {
					mSn = mapReturnEmpty(match, "sn")
				}
			}
		}

		val logo = Setup.getLogo(this)
		logoLay = logo.logoLay
		akhiran = logo.akhiran
		val logoStruk = PreferencesSettings.getLogoStruk()
		// A receipt logo set in preferences takes precedence over the logo URL from Setup.
		logoUrl =
			if (TextUtils.isEmpty(logoStruk)) logo.logoUrl else logoStruk
		// previewData must come before setTextData because it fills the fields that method
		// displays; getgaris runs both before and after the data steps.
		initUIControl()
		getgaris()
		updateLay()
		previewData()
		setTextData()
		getgaris()

		// The dialog's barcode checkbox updates both this flag and the stored barToken.
		isBarcode = KodeExtension().getBoolean("barToken", false)
		binding.strukSwitch.setOnSwitchListener { _, tabText ->
			KodeExtension().putString("swPra", tabText)
			updateStruk()
		}
		// Tab 1 is FULL and tab 0 MINI; updateStruk is also called directly so the layout reflects
		// the stored mode on start.
		binding.strukSwitch.setSelectedTab(if (KodeExtension().getString("swPra", "FULL") == "FULL") 1 else 0)
		updateStruk()
	}

	/**
	 * Shows or hides the payment separator, token separator and footer for FULL or MINI. printText
	 * checks the same swPra preference, so the paper follows the preview; any other stored value
	 * changes nothing.
	 */
	private fun updateStruk() {
		when (KodeExtension().getString("swPra", "FULL")) {
			"FULL" -> {
				visibleViews(
					arrayOf<View>(
						binding.include.garisbyrLay,
						binding.footLay,
						binding.include.garistknLay
					)
				)
			}
			"MINI" -> {
				goneViews(
					arrayOf<View>(
						binding.include.garisbyrLay,
						binding.footLay,
						binding.include.garistknLay
					)
				)
			}
		}
	}

	/**
	 * Routes the share, print, connect and admin buttons to onClick, while back closes the screen.
	 * The heading is the head_beli string followed by the configured token text.
	 */
	private fun initUIControl() {
		binding.shared.setOnClickListener(this)
		binding.buttonPrint.setOnClickListener(this)
		binding.buttonConnect.setOnClickListener(this)
		binding.fabSet.setOnClickListener(this)
		binding.back.setOnClickListener { finish() }
		binding.head1.setText(R.string.head_beli)
		binding.head1.append(Setup.getMenuNama(this).tokenText!!)
	}

	/**
	 * Called from onCreate and every onResume, so the connect and print buttons follow the current
	 * printer connection.
	 */
	private fun updateLay() {
		binding.logoInput.visibility = View.VISIBLE
		// 0 = bluetooth printer, 1 = USB printer
		when (Util.mode) {
			0 -> {
				// A null bluetooth printer object counts as not connected, so only the connect
				// button is shown.
				if (ConnectActivity.BLUETOOTH_PRINTER == null) {
					binding.buttonConnect.visibility = View.VISIBLE
					binding.buttonPrint.visibility = View.GONE
				} else {
					binding.buttonConnect.visibility = View.GONE
					binding.buttonPrint.visibility = View.VISIBLE
					binding.txtPrinterStatus.text =
						"Matikan bluetooth jika ingin menyambungkan ulang"
				}
			}
			1 -> {
				// usbCtrl must be non-null in USB mode.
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
	 * The connect button only closes this screen; onResume refreshes the buttons when the screen
	 * comes back.
	 */
	override fun onClick(v: View) {
		val id = v.id
		if (id == R.id.button_print) hsPrint()
		if (id == R.id.shared) sharedChoice()
		if (id == R.id.button_connect) finish()
		// The saved admin value and its index are loaded before the dialog opens, so the spinner
		// preselects it.
		if (id == R.id.fab_set) {
			spinAdmval = KodeExtension().getString("markhrgtoken")
			admSelect = ADMIN_BANK.indexOf(spinAdmval)
			dialogPreviewAdmin()
		}
	}

	/**
	 * Splits mSn into receipt fields with the first regexSnToken pattern that matches, then
	 * searches mSg for a date. Fields are only overwritten on a match, so values from an earlier
	 * call stay when nothing matches.
	 */
	private fun regexSn() {
		val split = regexSnToken!!.split("//".toRegex()).toTypedArray()
		for (s in split) {
			// isClearEnter prepares mSn for the given pattern before matching.
			val match = regexReturnMap(isClearEnter(this.mSn!!, s), s)
			if (match.isNullOrEmpty()) continue
			this.resultNama = mapReturnEmpty(match, "nama")
			this.resultTrf = mapReturnEmpty(match, "tarif")
			this.resultDaya = mapReturnEmpty(match, "daya")
			this.resultkwh = mapReturnEmpty(match, "kwh")
			// Keep only the digits of the token and group them by four
			val token = mapReturnEmpty(match, "token")
			// Five groups of four digits become "1234-5678-9012-3456-7890"; an empty group leaves
			// resultToken null, and printText then skips the token block.
			this.resultToken = if (token.isNotEmpty())
				token.replace("\\D+".toRegex(), "").chunked(4).joinToString("-") else null

			if (!resultToken.isNullOrEmpty()) {
				try {
					// For that 24-character token, resultToken1 is "1234-5678-9012" and
					// resultToken2 is "3456-7890", skipping the dash at index 14. A token of 16
					// characters or fewer (13 digits or fewer) leaves both halves as they were.
					if (resultToken!!.length > 16) {
						this.resultToken1 = resultToken?.substring(0, 14)
						this.resultToken2 = resultToken?.substring(15)
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			this.resultSubsidi = mapReturnEmpty(match, "subsidi")
			// The subsidi row's visibility is decided here, from the match.
			binding.subsidiLay.visibility = if (!resultSubsidi.isNullOrEmpty()) View.VISIBLE else View.GONE

			resultRpToken = mapReturnEmpty(match, "rptoken")
			resultPpn = mapReturnEmpty(match, "ppn")
			resultPpj = mapReturnEmpty(match, "ppj")
			resultMtr = mapReturnEmpty(match, "materai")
			resultRef = mapReturnEmpty(match, "ref")
			AppLog.d("$resultRpToken/$resultPpn/$resultPpj/$resultMtr")
			// Only the first matching pattern is used.
			break
		}

		val regexSukses = Setup.getSukses(this).regexSukses!!
		val splitSukses = regexSukses.split("//".toRegex()).toTypedArray()

		val regexFisik = Setup.getSukses(this).regexFisik!!
		val splitFisik = regexFisik.split("//".toRegex()).toTypedArray()

		val regexDobel = Setup.getSukses(this).regexDobel!!
		val splitDobel = regexDobel.split("//".toRegex()).toTypedArray()

		// The date search goes through the sukses, fisik and dobel lists in that order and keeps
		// the first non-empty tanggal group; unlike the serial number pass, it reads mSg as given.
		var tanggal = ""
		if (tanggal.isEmpty()) {
			// The first pattern in the list that finds a date is kept.
			for (msg in splitSukses) {
				if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, msg, "tanggal")
			}
		}
		if (tanggal.isEmpty()) {
			for (msg in splitFisik) {
				if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, msg, "tanggal")
			}
		}
		if (tanggal.isEmpty()) {
			for (msg in splitDobel) {
				if (tanggal.isEmpty()) tanggal = regexReturnEmpty(mSg, msg, "tanggal")
			}
		}
		resultTgl = tanggal
		// A date from the message replaces the intent's date and hides the time row; printText
		// also leaves out the time in that case.
		if (resultTgl!!.isNotEmpty()) {
			mTanggal = resultTgl
			binding.includes.jamLl.visibility = View.GONE
		} else {
			binding.includes.jamLl.visibility = View.VISIBLE
		}
	}

	/**
	 * Applies the receipt font to every label and value row, the large size to the token lines and
	 * the small size to the footer lines, then makes the heading bold. setTextData calls it first,
	 * so each refresh reapplies the fonts.
	 */
	private fun changePreview() {
		changeFont(
			binding.garisSub,
			binding.subsidi,
			binding.include.garistkn
		)
		changeFontBig(binding.include.tokenvalue, binding.include.tokenvalue2)
		changeFontSmall(binding.footPra2, binding.footPra3)
		changeFont(
			binding.awal1,
			binding.awal2,
			binding.head1,
			binding.include.garis.garisbyr,
			binding.foot1
		)
		changeFont(
			binding.includes.trxidTv,
			binding.includes.trxidTt,
			binding.includes.trxid
		)
		changeFont(
			binding.includes.refidTv,
			binding.includes.refidTt,
			binding.includes.refid
		)
		changeFont(
			binding.includes.tanggalTv,
			binding.includes.tanggalTt,
			binding.includes.tanggal
		)
		changeFont(binding.includes.jamTv, binding.includes.jamTt, binding.includes.jam)
		changeFont(
			binding.include.idpelTv,
			binding.include.idpelTt,
			binding.include.idpel
		)
		changeFont(
			binding.include.namaTv,
			binding.include.namaTt,
			binding.include.nama
		)
		changeFont(
			binding.include.tarifDayaTv,
			binding.include.tarifDayaTt,
			binding.include.tarifDaya
		)
		changeFont(binding.include.kwhTv, binding.include.kwhTt, binding.include.kwh)
		changeFont(binding.include.tagTv, binding.include.tagTt, binding.include.tag)
		changeFont(binding.include.admTv, binding.include.admTt, binding.include.adm)
		changeFont(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag)
		changeFont(binding.include.rptokTv, binding.include.rptokTt, binding.include.rptok)
		changeFont(binding.include.ppnTv, binding.include.ppnTt, binding.include.ppn)
		changeFont(binding.include.ppjTv, binding.include.ppjTt, binding.include.ppj)
		changeFont(binding.include.mtrTv, binding.include.mtrTt, binding.include.mtr)
		changeFont(
			binding.refTv,
			binding.refTt,
			binding.ref
		)
		changeFont(binding.garis2.garisbyr)
		changeFontBold(binding.head1)
	}

	/**
	 * Copies the fields from previewData and regexSn into the views and sets row visibility.
	 * printText reads amounts back from these views, so this must run after every previewData
	 * call, as onCreate and the dialog's confirm both do.
	 */
	private fun setTextData() {
		changePreview()
		binding.includes.trxid.text = mTrxid
		binding.includes.refid.text = mRefid
		binding.includes.tanggal.text = mTanggal
		binding.includes.jam.text = mJam
		binding.include.idpel.text = resultId
		binding.include.nama.text = resultNama
		binding.include.tarifDaya.text = tarif
		binding.include.kwh.text = resultkwh
		setText(binding.include.tag, rptag)
		setText(binding.include.adm, admin)
		setText(binding.include.ttag, rpttag)
		binding.include.tokenvalue.text = resultToken1
		binding.include.tokenvalue2.text = resultToken2
		binding.subsidi.text = resultSubsidi
		setText(binding.include.rptok, rptok)
		setText(binding.include.ppn, rpppn)
		setText(binding.include.ppj, rpppj)
		setText(binding.include.mtr, rpmtr)
		setText(binding.ref, resultRef)
		// The rptoken row shows only when the token amount differs from the product price, as with
		// tokVal 18500 against tagVal 20000.
		binding.include.rptokLay.visibility = if (tokVal == tagVal) View.GONE else View.VISIBLE
		// Each row is decided from its raw group, not from the formatted amount.
		hideLayout(binding.include.ppnLay, resultPpn)
		hideLayout(binding.include.ppjLay, resultPpj)
		hideLayout(binding.include.mtrLay, resultMtr)
		hideLayout(binding.reflay, resultRef)
		// With a URL the logo loads asynchronously, so the printable logo can appear after this
		// method returns.
		getLogo(logoUrl)
		setTextTemp()
	}

	/**
	 * Loads the logo from a URL through Glide or, when no URL is given and the logo layout setting
	 * is not "2", from the launcher icon. Either way the bitmap is converted, setLogo prepares the
	 * print copy and showImage displays it; a failure while starting the load is only logged.
	 */
	fun getLogo(logo: String?) {
		if (!logo.isNullOrEmpty()) {
			try {
				GlideApp.with(this).asBitmap()
					.load(logo)
					.into(object : CustomTarget<Bitmap>() {
						override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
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
		} else {
			if (Setup.getLogo(this).logoLay != "2") {
				mBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
				mBitmap = BitmapUtil.convertImage(mBitmap)
				setLogo()
				showImage(mBitmap!!)
			}
		}
	}

	/**
	 * Decides the printable logo from logoLay. "0" gives no printed logo, and "2" with an empty
	 * logoUrl also gives none. Anything else starts a thread that centres the bitmap and scales it
	 * to 384 pixels wide when typePrinter is 0, or 640 otherwise; each step keeps the previous
	 * bitmap if it throws.
	 */
	private fun setLogo() {
		if (mBitmap != null) {
			if (logoLay != "0") {
				if (logoLay == "2" && logoUrl!!.isEmpty()) {
					mBitmapPrint = null
					return
				}
				// Prepare the printable logo off the main thread
				val task = Thread {
					var bmp: Bitmap? = mBitmap!!
					try {
						bmp = BitmapUtil.createImageCenter(mBitmap!!)
					} catch (e: Exception) {
						e.stackTrace
					}
					try {
						bmp = BitmapConvertUtil.scaleToRequiredWidth(bmp, if (typePrinter == 0) 384 else 640)
					} catch (e: Exception) {
						e.stackTrace
					}
					mBitmapPrint = bmp
				}
				task.start()
			} else {
				mBitmapPrint = null
			}
		}
	}

	/**
	 * Fills the shop name, address and ad lines from the Util settings, and sets the flags and tag
	 * prefixes that printText uses to print the same blocks.
	 */
	private fun setTextTemp() {
		val data = Util.dataToko
		val tNama = Util.namaToko
		if (tNama) {
			binding.awal1.visibility = View.VISIBLE
			val namaToko = data.nama_toko
			awal1Get = namaToko!!.replace("\\n".toRegex(), "\n")
			binding.awal1.text = awal1Get
			bAwal1 = true
		} else {
			binding.awal1.visibility = View.GONE
			bAwal1 = false
		}
		val mAlamat = Util.alamatToko
		if (mAlamat) {
			binding.awal2.visibility = View.VISIBLE
			val alamat = data.alamat
			awal2Get = alamat!!.replace("\\n".toRegex(), "\n")
			binding.awal2.text = awal2Get
			bAwal2 = true
		} else {
			binding.awal2.visibility = View.GONE
			bAwal2 = false
		}
		// The header container shows when either the name or the address is enabled.
		if (!Util.namaToko && !Util.alamatToko) {
			binding.awal.visibility = View.GONE
			bAwal = false
		} else {
			binding.awal.visibility = View.VISIBLE
			bAwal = true
		}
		if (Util.iklanToko) {
			binding.akhir.visibility = View.VISIBLE
			val iklan = data.iklan_toko
			akhirGet = iklan!!.replace("\\n".toRegex(), "\n")
			// Size 0 means small text: the ad gets the {s} prefix on paper and the small font in
			// the preview.
			if (Util.iklanSize == 0) {
				iklanSize = "{s}"
				changeFontSmall(binding.akhir1)
			} else {
				iklanSize = ""
				changeFont(binding.akhir1)
			}
			// 0 = left, 1 = center, 2 = right
			when (Util.iklanPos) {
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

	/**
	 * True when the ad block is enabled; set by setTextTemp.
	 */
	var bAkhir = false
	fun sharedChoice() {
		sharedImage()
	}

	/**
	 * Before capture, the logo view is hidden for logoLay "1" and shown otherwise.
	 */
	private fun sharedImage() {
		if (logoLay == "1") {
			binding.logoInput.visibility = View.GONE
		} else binding.logoInput.visibility = View.VISIBLE
		// Wait for the layout to update before capturing it
		handler.postDelayed({
			// Captures the preview at its laid-out size and saves it under the name "struk"
			// through SaveAndShare.
			val bitmap = loadfullBitmapFromView(
				binding.previewPrint,
				binding.previewPrint.width,
				binding.previewPrint.height
			)
			SaveAndShare.save(this, bitmap, "struk", null, null)
		}, 300)
	}

	/**
	 * Computes every amount and the tariff text. It calls regexSn itself first, so each call
	 * re-parses the serial number and recomputes everything from scratch.
	 */
	private fun previewData() {
		regexSn()
		resultId = mnomorTujuan
		// The product code's digits are read as thousands. When the regexReturnCek check fails, a
		// code whose digits are 20 gives tagVal 20000; when the check passes, tagVal becomes 0.
		resultNom = if (mKode.regexReturnCek("\\d[1-9]")) "0" else mKode!!.replace("\\D+".toRegex(), "")
		try {
			// An empty result gives 0; a number too large for Int is caught and leaves tagVal
			// unchanged.
			tagVal = if (resultNom!!.isEmpty()) 0 else resultNom!!.toInt() * 1000
		} catch (e: NumberFormatException) {
			previewPrint = false
		}
		// The rptoken group overrides the price-based amount: "Rp 18.500" keeps only its digits
		// and becomes 18500. The bracket class also drops plus signs.
		tokVal = if (resultRpToken.isNotEmpty()) {
			resultRpToken.replace("[\\D+]".toRegex(), "").toInt()
		} else
			tagVal
		if (resultPpn.isNotEmpty()) ppnVal = resultPpn.replace("[\\D+]".toRegex(), "").toInt()
		if (resultPpj.isNotEmpty()) ppjVal = resultPpj.replace("[\\D+]".toRegex(), "").toInt()
		if (resultMtr.isNotEmpty()) mtrVal = resultMtr.replace("[\\D+]".toRegex(), "").toInt()
		try {
			val harga: Int = mHarga!!.replace("[\\D+]".toRegex(), "").toInt()
			// admVal defaults to 3000; the stored markhrgtoken is used only when admpas is on and
			// that value is not DEFAULT.
			val markRpToken = KodeExtension().getString("markhrgtoken")
			val admPas = KodeExtension().getBoolean("admpas", false)
			admVal = if (admPas && markRpToken != "DEFAULT") markRpToken.toInt() else 3000
			AppLog.d("$markRpToken\n$admVal")
			// Worked case with harga 21500, tokVal 20000 and no extras. A selling price of 23500
			// with no textAdm gives ttagVal 23500 and admVal 3500, while textAdm 2500 gives 22500.
			// A selling price at or below harga, or none at all, gives admVal + 20000, such as
			// 23000.
			if (!mJual.isNullOrEmpty()) {
				var jual: String = mJual!!.replace("\\D+".toRegex(), "")
				// A selling price without digits counts as 0, which is never above harga, so the
				// default total is used.
				if (jual.isEmpty()) jual = "0"
				if (jual.toInt() > harga) {
					if (textAdm != null) {
						admVal = textAdm!!.toInt()
						ttagVal = admVal + tokVal + ppnVal + ppjVal + mtrVal
					} else {
						ttagVal = jual.toInt()
						admVal = ttagVal - (tokVal + ppnVal + ppjVal + mtrVal)
					}
				} else {
					ttagVal = admVal + tokVal + ppnVal + ppjVal + mtrVal
				}
			} else {
				ttagVal = admVal + tokVal + ppnVal + ppjVal + mtrVal
			}
			AppLog.d("$markRpToken\n$admVal")
			formatter.roundingMode = RoundingMode.HALF_UP
			rptag = formatter.format(tagVal.toLong())
			admin = formatter.format(admVal.toLong())
			rpttag = formatter.format(ttagVal.toLong())
			rpppn = formatter.format(ppnVal.toLong())
			rpppj = formatter.format(ppjVal.toLong())
			rpmtr = formatter.format(mtrVal.toLong())
			rptok = formatter.format(tokVal.toLong())
		} catch (e: NumberFormatException) {
			previewPrint = false
		} catch (e: NullPointerException) {
			previewPrint = false
		}

		try {
			Log.d("resultTrf", "$resultTrf $resultDaya")
			// Both present gives a value such as "R1/900VA", one present gives that one alone, and
			// neither gives null.
			if (resultTrf.isNotEmpty() && resultDaya.isEmpty()) tarif = resultTrf
			if (resultTrf.isEmpty() && resultDaya.isNotEmpty()) tarif = resultDaya
			if (resultTrf.isNotEmpty() && resultDaya.isNotEmpty()) tarif = "$resultTrf/$resultDaya"
			if (resultTrf.isEmpty() && resultDaya.isEmpty()) tarif = null
		} catch (e: Exception) {
			tarif = null
		}
	}

	/**
	 * Shows the logo in greyscale by setting the filter's saturation to 0.
	 */
	private fun showImage(bitmap: Bitmap) {
		binding.logoInput.background = null
		binding.logoInput.setImageBitmap(bitmap)
		val matrix = ColorMatrix()
		matrix.setSaturation(0f)
		val filter = ColorMatrixColorFilter(matrix)
		binding.logoInput.colorFilter = filter
	}

	/**
	 * Shows a progress dialog that hsPrintBl hides on every path, failures included.
	 */
	private fun hsPrint() {
		showProgressDialogSmall()
		hsPrintBl()
	}

	/**
	 * Sends the receipt as tagged text through PrintExtension, in the same order as the preview.
	 * Amounts come from the views' text, so the printout matches what setTextData last displayed.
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
		PrintExtension().setAlignLeft()
		val refid = resources.getString(R.string.refid) + ":" + mRefid
		val trxid = resources.getString(R.string.trxid) + ":" + mTrxid
		// Worked case: on the narrow width (Util.size 0), a 12-character refid part gives sizes
		// 19, so the trxid is right-aligned in 19 columns after one space and the line fills 32
		// characters.
		val size = refid.length
		// Right-align the transaction id on the line for the paper width
		val sizes = if (Util.size == 0) 31 - size else 45 - size
		PrintExtension().printTaggedText(refid + String.format("%s%" + sizes + "s", " ", trxid))
		val tgl = resources.getString(R.string.tgl) + ":" + mTanggal
		val jam = resources.getString(R.string.jam) + ":" + mJam
		// The time is appended through tabLongtgl only when no date came from the message,
		// matching the hidden time row.
		PrintExtension().printTaggedText(tgl + if (resultTgl!!.isEmpty()) String.format(tabLongtgl, " ", jam) else "")
		PrintExtension().setAlignCenter()
		PrintExtension().newLine()
		PrintExtension().printTaggedTextBold(binding.head1.text.toString())
		PrintExtension().printTaggedText(garisText)
		PrintExtension().setAlignLeft()
		if (!resultId.isNullOrEmpty())
			PrintExtension().printTaggedText(resources.getString(R.string.no_meter), resultId!!)
		if (!resultNama.isNullOrEmpty())
			PrintExtension().printTaggedText(resources.getString(R.string.nama_pelanggan), resultNama!!)
		if (!tarif.isNullOrEmpty())
			PrintExtension().printTaggedText(
				resources.getString(R.string.tarif_daya),
				tarif!!
			)
		if (!resultkwh.isNullOrEmpty())
			PrintExtension().printTaggedText(resources.getString(R.string.jml_kwh), resultkwh!!)
		// FULL mode adds the payment separator; MINI skips it, just as updateStruk hides it on
		// screen.
		if (KodeExtension().getString("swPra", "FULL") == "FULL") {
			PrintExtension().setAlignCenter()
			PrintExtension().newLine()
			PrintExtension().printTaggedText(garisByr)
		}

		PrintExtension().setAlignLeft()
		// These conditions mirror the row visibility that setTextData sets.
		if (tokVal != tagVal) PrintExtension().printTaggedRp(
			resources.getString(R.string.rp_token),
			binding.include.rptok.text.toString()
		)
		if (resultPpn.isNotEmpty()) PrintExtension().printTaggedRp(
			resources.getString(R.string.ppn),
			binding.include.ppn.text.toString()
		)
		if (resultPpj.isNotEmpty()) PrintExtension().printTaggedRp(
			resources.getString(R.string.ppj),
			binding.include.ppj.text.toString()
		)
		if (resultMtr.isNotEmpty()) PrintExtension().printTaggedRp(
			resources.getString(R.string.materai),
			binding.include.mtr.text.toString()
		)
		// rptag, admin and rpttag are null only if previewData never formatted them.
		if (rptag != null) PrintExtension().printTaggedRp(
			resources.getString(R.string.total_harga),
			binding.include.tag.text.toString()
		)
		if (admin != null) PrintExtension().printTaggedRp(
			resources.getString(R.string.admin_bank),
			binding.include.adm.text.toString()
		)
		if (rpttag != null) PrintExtension().printTaggedRpBold(
			resources.getString(R.string.rp_bayar),
			binding.include.ttag.text.toString()
		)
		// The token block prints whenever resultToken is set, even when it was too short to split.
		if (resultToken != null) {
			PrintExtension().setAlignCenter()
			if (KodeExtension().getString("swPra", "FULL") == "FULL") {
				PrintExtension().newLine()
				PrintExtension().printTaggedText(garisTkn)
			}
			// Small paper prints the token on two lines
			when (Util.size) {
				// Any Util.size other than 0 or 1 prints no token digits.
				0 -> {
					PrintExtension().printTaggedText("{l}$resultToken1")
					PrintExtension().printTaggedText("$resultToken2{/l}")
				}
				1 -> PrintExtension().printTaggedText("{l}$resultToken{/l}")
			}
		}
		if (!resultSubsidi.isNullOrEmpty()) {
			PrintExtension().setAlignCenter()
			PrintExtension().newLine()
			PrintExtension().printTaggedText(garisSub)
			PrintExtension().printTaggedText("{b}$resultSubsidi{/b}")
		}
		if (!resultRef.isNullOrEmpty()) {
			PrintExtension().newLine()
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(resources.getString(R.string.ref2))
			PrintExtension().printTaggedText(resultRef!!)
		}
		// The footer and info lines are printed in FULL mode only, like footLay on screen.
		if (KodeExtension().getString("swPra", "FULL") == "FULL") {
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(garisText)
			PrintExtension().printTaggedText(binding.foot1.text.toString())
			PrintExtension().printTaggedText("{s}" + resources.getString(R.string.rincian))
			PrintExtension().printTaggedText(
				resources.getString(R.string.web)
					.toString() + "   " + resources.getString(R.string.informasi) + "{/s}"
			)
		}

		if (bAkhir) {
			PrintExtension().setAlignCenter()
			PrintExtension().printTaggedText(garisText)
			try {
				// The ad gets the alignment and size prefixes chosen in setTextTemp; if that
				// throws, it is printed without them.
				PrintExtension().printTaggedText(iklanPos + iklanSize + akhirGet)
			} catch (e: Exception) {
				PrintExtension().printTaggedText(akhirGet)
			}
		}

		// The barcode encodes resultId, which is the destination number from the intent.
		if (isBarcode) PrintExtension().printBarcode(resultId)
		if (!akhiran.isNullOrEmpty()) {
			PrintExtension().printTaggedText("{reset}")
			PrintExtension().setAlignLeft()
			PrintExtension().printTaggedText("{s}$akhiran")
		}
	}

	/**
	 * Initialises the printer, then either prints the logo and waits 3 seconds on executorService
	 * before the text, or prints the text at once. Two blank lines follow the text in both
	 * branches, and every path ends by hiding the progress dialog.
	 */
	private fun hsPrintBl() {
		try {
			PrintExtension().init()
			if (mBitmapPrint != null) {
				PrintExtension().printImage(mBitmapPrint, typePrinter)
				// Give the printer time to finish the logo before the text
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
			} else {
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

	/**
	 * Refreshes the connect and print buttons each time the screen returns.
	 */
	public override fun onResume() {
		super.onResume()
		updateLay()
	}

	/**
	 * Whether printText ends with a barcode; loaded from barToken in onCreate and changed by the
	 * dialog.
	 */
	var isBarcode = false
	/**
	 * Builds the admin dialog, which shows the current amounts and lets the user pick an admin
	 * value from ADMIN_BANK with a live recalculation through setAdminData. On kirim it applies
	 * the choice, recomputes the receipt and updates the stored history row. Spinner changes
	 * before kirim only affect the dialog's labels.
	 */
	fun dialogPreviewAdmin() {
		decimalFormat.applyPattern("#,###,###,###")
		val dialog = AlertDialog.Builder(this)
			.create()
		val bindingDialog = DialogPreviewTokenBinding.inflate(layoutInflater)
		bindingDialog.harga.text = mHarga
		bindingDialog.include.tag.text = rptag
		bindingDialog.include.adm.text = admin
		bindingDialog.include.ttag.text = rpttag
		if (resultPpn.isNotEmpty()) {
			bindingDialog.include.ppnLay.visibility = View.VISIBLE
			bindingDialog.include.ppn.text = rpppn
		} else bindingDialog.include.ppnLay.visibility = View.GONE
		if (resultPpj.isNotEmpty()) {
			bindingDialog.include.ppjLay.visibility = View.VISIBLE
			bindingDialog.include.ppj.text = rpppj
		} else bindingDialog.include.ppjLay.visibility = View.GONE
		if (resultMtr.isNotEmpty()) {
			bindingDialog.include.mtrLay.visibility = View.VISIBLE
			bindingDialog.include.mtr.text = rpmtr
		} else bindingDialog.include.mtrLay.visibility = View.GONE

		// The starting difference is the total minus the purchase price, so rpttag "23,000" and
		// mHarga 21500 give 1,500; a missing value throws and leaves the label unset.
		try {
			val harga = mHarga?.replace("\\D+".toRegex(), "")?.toInt()
			val ttag = rpttag?.replace("\\D+".toRegex(), "")?.toInt()
			val adm = ttag?.minus(harga!!)
			bindingDialog.include.selisih.text = decimalFormat.format(adm!!)
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}

		val arrayList = ArrayList<IconSpinnerItem?>()
		for (item in ADMIN_BANK) arrayList.add(IconSpinnerItem(item))
		val adapter = IconSpinnerAdapter(bindingDialog.spinAdm)
		// The options are laid out two per row, with the same divider drawable in both directions
		// (1 is vertical, 0 horizontal).
		val layoutManager = GridLayoutManager(this, 2)
		val dividerItemDecoration = DividerItemDecoration(this, 1)
		val itemDecorationHorizontal = DividerItemDecoration(this, 0)
		val drawable = ContextCompat.getDrawable(this, R.drawable.divider)
		dividerItemDecoration.setDrawable(drawable!!)
		itemDecorationHorizontal.setDrawable(drawable)
		bindingDialog.spinAdm.spinnerRecyclerView.addItemDecoration(dividerItemDecoration)
		bindingDialog.spinAdm.spinnerRecyclerView.addItemDecoration(itemDecorationHorizontal)
		bindingDialog.spinAdm.spinnerRecyclerView.layoutManager = layoutManager

		bindingDialog.spinAdm.setSpinnerAdapter(adapter)
		bindingDialog.spinAdm.setItems(arrayList)
		bindingDialog.spinAdm.selectItemByIndex(admSelect)
		bindingDialog.spinAdm.setOnSpinnerItemSelectedListener<IconSpinnerItem> { _, _, nI, nIt ->
			spinAdmval = nIt.component1().toString()
			admSelect = nI
			// DEFAULT is previewed as an admin value of 0.
			val markRpToken = if (spinAdmval != "DEFAULT") spinAdmval else "0"
			// This needs every formatted amount from previewData. If that step failed, one of them
			// is null and the dialog figures are left as they are.
			if (rptag != null && markRpToken != null && rpttag != null && mHarga != null && rpppn != null && rpppj != null && rpmtr != null)
				setAdminData(bindingDialog, rptag!!, markRpToken, rpttag!!, mHarga!!, rpppn!!, rpppj!!, rpmtr!!)
		}

		// The save-admin switch is stored at once, and kirim reads it to decide whether to persist
		// the chosen value as markhrgtoken.
		bindingDialog.saveAdm.isChecked = KodeExtension().getSaveAdmin()
		bindingDialog.saveAdm.setOnCheckedChangeListener { _, isChecked ->
			KodeExtension().setSaveAdmin(isChecked)
		}

		bindingDialog.barcode.isChecked = isBarcode
		bindingDialog.barcode.setOnCheckedChangeListener { _, isCheck ->
			isBarcode = isCheck
			KodeExtension().putBoolean("barToken", isBarcode)
		}

		// DEFAULT clears textAdm, so previewData falls back to the stored admin value or 3000.
		// previewData and setTextData then rerun, so the screen and any later print use the new
		// amounts.
		bindingDialog.kirim.setOnClickListener {
			textAdm = if (spinAdmval != "DEFAULT") spinAdmval else null
			if (KodeExtension().getSaveAdmin()) KodeExtension().putString("markhrgtoken", spinAdmval!!)
			previewData()
			setTextData()

			// Store the new selling price in the transaction history
			DbHistory.getInstance(this)!!.let { db ->
				if (mRefidGet?.toIntOrNull() != null) {
					AppLog.d(mRefidGet!!)
					if (textAdm != null) {
						val total = "${(textAdm!!.toInt() + tokVal + ppnVal + ppjVal + mtrVal)}"
						AppLog.d(total)
						// Unlike the padded display refid, toInt here runs on the raw refid, so
						// this branch is taken only when it is all digits; otherwise the row is
						// found by trxid. The stored total uses the same sum as the textAdm branch
						// of previewData.
						db.daoHistory().updateJualHistory(mRefidGet!!.toInt(), total)
					}
				} else if (!mTrxidGet.isNullOrEmpty()) {
					AppLog.d(mTrxidGet!!)
					// The trxid branch looks the row up first; no row means no update.
					val getData = db.daoHistory().getHistoryByTrx(mTrxidGet!!)
					AppLog.d("$getData")
					if (getData != null) {
						if (textAdm != null) {
							val total = "${(textAdm!!.toInt() + tokVal + ppnVal + ppjVal + mtrVal)}"
							AppLog.d(total)
							db.daoHistory().updateJualHistory(getData.id!!, total)
						}
					}
				}
			}

			dialog.dismiss()
		}
		bindingDialog.batal.setOnClickListener { dialog.dismiss() }
		dialog.setView(bindingDialog.root)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.show()
	}

	/**
	 * Recomputes the dialog's figures for a chosen admin value from formatted strings, keeping
	 * only their digits. With tag "20,000", adm "2500", no extras and harga "21500", the total is
	 * 22,500 and the difference 1,000. A tag of exactly "0" instead derives the price as the total
	 * minus admin and extras. If both are "0", the parsed values show unchanged, and any parse
	 * failure leaves the labels as they were.
	 */
	private fun setAdminData(bindingDialog: DialogPreviewTokenBinding,
							 tag: String, adm: String, ttag: String, har: String,
							 ppn: String, ppj: String, mtr: String) {
		try {
			val tagDigits = tag.replace("\\D+".toRegex(), "")
			val ttagDigits = ttag.replace("\\D+".toRegex(), "")
			var tagValInner = tagDigits.toInt()
			var ttagValInner = ttagDigits.toInt()
			val admValInner = adm.replace("\\D+".toRegex(), "").toInt()
			val harga = har.replace("\\D+".toRegex(), "").toInt()
			val ppnAdd = ppn.replace("\\D+".toRegex(), "").toInt()
			val ppjAdd = ppj.replace("\\D+".toRegex(), "").toInt()
			val mtrAdd = mtr.replace("\\D+".toRegex(), "").toInt()

			// Derive the total from the price, or the price from the total when the price is zero
			if (tagDigits != "0") {
				tagValInner = tagDigits.toInt()
				ttagValInner = tagValInner + admValInner + ppnAdd + ppjAdd + mtrAdd
			} else if (ttagDigits != "0") {
				ttagValInner = ttagDigits.toInt()
				tagValInner = ttagValInner - (ppnAdd + admValInner + ppjAdd + mtrAdd)
			}

			// The difference is the new total minus the purchase price, the same measure as the
			// dialog's starting value.
			val selisih = ttagValInner - harga
			decimalFormat.roundingMode = RoundingMode.HALF_UP

			bindingDialog.include.tag.text = decimalFormat.format(tagValInner)
			bindingDialog.include.adm.text = decimalFormat.format(admValInner)
			bindingDialog.include.ttag.text = decimalFormat.format(ttagValInner)
			bindingDialog.include.selisih.text = decimalFormat.format(selisih)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	var iklanSizeAwal = ""
	var iklanSizeAkhir = ""
	/**
	 * Tag prefixes for the ad text; setTextTemp sets them and printText prepends them.
	 */
	var iklanSize = ""
	var iklanPos = ""
}
