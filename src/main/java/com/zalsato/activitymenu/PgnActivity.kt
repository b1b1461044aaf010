/*
 * Runs a bill check and payment screen: the user types a customer number, picks a bill type, and
 * buys. Typing five or more characters enables the type spinner. A selection runs cekTagihan,
 * which either reuses today's stored reply from the history database or sends a new check. Replies
 * arrive through the view model's pesanChat_2 observer into setupChat. setupChat matches them
 * against the configured patterns, and regexProduk and setTxtData then fill the preview and enable
 * the buy button. The comma-separated config lists namaPgn, hargaPgn and bayarPgn share one index,
 * pgnPos. The result* fields carry parsed values from regexProduk to setTxtData.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPgnBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.extra.today
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class PgnActivity : BaseActivity() {
  private lateinit var binding: ActivityPgnBinding

  /**
   * Set in onCreate and used for the duplicate and paid-today lookups in cekTagihan, and for the
   * number suggestions.
   */
  var dbHandler: DbHistory? = null

  var viewModel: PesanViewModel? = null

  /**
   * Holds the current chat segment; the observer sets it just before each setupChat call, and
   * setupChat normalizes it in place.
   */
  var mMessage: String? = null

  /**
   * The total text from the preview, captured when the buy button is pressed and passed on as the
   * price.
   */
  private var mHargaValue: String? = null

  /**
   * The number after pascaNumber; it is recomputed at each check, each chat reply and each
   * purchase, so it always follows the current field text.
   */
  private var mTujuan: String? = null

  var mRemark: String? = null

  /**
   * Keeps this default label until cekTagihan replaces it with the namaPgn entry at the selected
   * index.
   */
  var mProdukValue = "TAGIHAN PGN"

  var produkGet: String? = null

  /**
   * "//"-separated reply patterns; they are tried in order and the first that matches wins.
   */
  private var regexPgn: String? = ""

  var regexDobel: String? = ""

  /**
   * Comma-separated check codes, aligned by index with namaPgn; cekTagihan reads entry pos, so
   * this list needs at least as many entries as the spinner.
   */
  private var hargaPgn: String? = ""

  /**
   * Comma-separated payment codes, aligned the same way; the buy handler reads the entry at
   * pgnPos.
   */
  private var bayarPgn: String? = ""

  /**
   * Comma-separated spinner labels; each entry becomes one spinner item, and the entry at the
   * selected index becomes mProdukValue.
   */
  private var namaPgn: String? = ""

  /**
   * "//"-separated failure patterns, checked against every reply that mentions the current number.
   */
  var gagal: String? = ""

  /**
   * Index of the last selected spinner item; the buy handler uses it to pick the payment code that
   * matches the checked bill.
   */
  private var pgnPos = 0

  /**
   * Groups digits with the default locale's separator, so 125000 is shown as 125,000 with a comma
   * separator.
   */
  private val formatter = DecimalFormat("#,###,###")

  /**
   * Raw strings filled by regexProduk, which defaults a missing month count to "1" and other
   * missing amounts to "0"; setTxtData strips their non-digits before parsing.
   */
  var resultTag: String? = null

  var resultAdmin: String? = null
  private var resultBulan: String? = null
  private var resultDenda: String? = null
  var resultTtag: String? = null

  var regexSukses: String? = ""

  /**
   * Whole-rupiah amounts computed by setTxtData; rptag, rpadm, rpdenda and rpttag below are their
   * formatted forms.
   */
  var tagVal = 0

  var admVal = 0

  var dendaVal = 0

  var ttagVal = 0

  var rptag: String? = null

  var rpadm: String? = null

  var rpdenda: String? = null

  var rpttag: String? = null

  /**
   * Passed as the counter to preKirimTrx or dialogTrxPin; no code here changes it from "1".
   */
  var counterGet = "1"

  override fun onCreate(savedInstanceState: Bundle?) {
    ThemeColors(this)
    super.onCreate(savedInstanceState)
    binding = ActivityPgnBinding.inflate(layoutInflater)
    setContentView(binding.root)
    Log.d(TAG, "+++ ON CREATE +++")

    dbHandler = DbHistory.getInstance(this)

    // Chat Processor
    try {
      // If ActivityMain has no instance or no view model, the forced unwrap throws, and the catch
      // closes this screen.
      viewModel = ActivityMain.getInstance()!!.viewModel
      viewModel!!.init()
      viewModel!!.pesanChat_2.observe(this) { su ->
        if (su.contains("//")) {
          // A single chat push can hold several replies joined by "//"; each non-empty segment is
          // handled on its own, last one first.
          val result_2 = su.split("//").toTypedArray()
          result_2.reverse()
          for (pro in result_2) {
            if (pro.isNotEmpty()) {
              mMessage = pro
              setupChat(pro)
            }
          }
        } else {
          mMessage = su
          setupChat(su)
        }
      }
    } catch (e: Exception) {
      e.stackTrace
      finish()
    }

    setBackColor()
    // Setup
    val setupSukses = Setup.getSukses(this)
    regexSukses = setupSukses.regexSukses
    regexDobel = setupSukses.regexDobel
    val setupPgn = Setup.getPgn(this)
    hargaPgn = setupPgn.harga_pgn
    bayarPgn = setupPgn.bayar_pgn
    namaPgn = setupPgn.nama_pgn
    regexPgn = setupPgn.regex_pgn

    val htCmd = Setup.getKunciTrx(this)
    // A failure pattern set for this product takes precedence; an empty one falls back to the
    // general transaction failure patterns.
    gagal = if (!TextUtils.isEmpty(setupPgn.gagal_pgn)) {
      setupPgn.gagal_pgn
    } else {
      htCmd.gagal
    }
    // Get Bundle
    val extras = intent.extras!!
    mRemark = extras["REMARK"] as String?

    initView()
    clickListener()
    binding.bottomSheet.visibility = View.GONE

    // Buy Button
    binding.harga.text = ""
    // Buying stays disabled until setTxtData has parsed a bill for the current number.
    binding.beli.isEnabled = false

    // Contact List
    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kontak", false)) {
      // Setting value "2" offers suggestions from past numbers in history, deduplicated through a
      // HashSet, which drops their order. Any other value uses device contacts once READ_CONTACTS
      // is granted.
      if (KodeExtension().getString("kontakList", "2") == "2") {
        val historyNumbers = dbHandler!!.daoHistory().allHistoryNomor
        val uniqueNumbers = HashSet(historyNumbers)
        historyNumbers.clear()
        historyNumbers.addAll(uniqueNumbers)
        val riwayatKontakAdapter = RiwayatKontakAdapter(
          this,
          R.layout.select_dialog_item, R.id.text1, historyNumbers
        )
        // Suggestions appear once two characters are typed.
        binding.tujuan.threshold = 2
        binding.tujuan.setAdapter(riwayatKontakAdapter)
        binding.tujuan.onItemClickListener =
          AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long ->
            hideKeyboard(this)
          }
      } else {
        contactsTask()
      }
    }

    // Get Icon
    val ic = intent.extras!!.getString("ICONS")
    // A missing ICONS extra becomes empty, and no image load is started.
    val icPln = ic ?: ""
    if (icPln.isNotEmpty()) {
      GlideApp.with(this).load(icPln).fitCenter().into(binding.icons)
    }

    // Tools Set
    val setSaldo = "Rp. " + Util.getSaldo()
    binding.saldo.text = setSaldo
    binding.remark.isSelected = true

    // Preference
    changePreview()

    // Online Status
    if (ActivityMain.type == "IP") {
      val networkStateChecker = NetworkStateManager.getInstance()
      networkStateChecker?.networkConnectivityStatus?.observe(this) { isAvailable ->
        if (isAvailable) {
          binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
        } else {
          binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
        }
      }
    } else {
      // Non-IP mode requires XMPPActivity.chatService to exist; a null service throws here.
      XMPPActivity.chatService!!.connectionState.observe(this) { connectionState ->
        binding.xmppNtf.setImageResource(
          when (connectionState.toString()) {
            "CONNECTED" -> R.drawable.shape_bubble_yellow
            "AUTHENTICATED" -> R.drawable.shape_bubble_online
            "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
            else -> R.drawable.shape_bubble_offline
          }
        )
      }
    }
  }

  /**
   * Applies changeFont to each preview row's label, separator and value views so all rows share
   * one style.
   */
  private fun changePreview() {
    changeFont(arrayOf(binding.include.garis.garisbyr))
    changeFont(arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))
    changeFont(arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
    changeFont(
      arrayOf(
        binding.include.periodeTv,
        binding.include.periodeTt,
        binding.include.periode
      )
    )
    changeFont(arrayOf(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan))
    changeFont(
      arrayOf(
        binding.include.standMeterTv,
        binding.include.standMeterTt,
        binding.include.standMeter
      )
    )
    changeFont(arrayOf(binding.include.volumeTv, binding.include.volumeTt, binding.include.volume))
    changeFont(arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref))
    changeFont(arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
    changeFont(arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
    changeFont(arrayOf(binding.include.dendaTv, binding.include.dendaTt, binding.include.denda))
    changeFont(arrayOf(binding.include.ttagTv, binding.include.ttagTt, binding.include.ttag))
    changeFont(arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
  }

  /**
   * EasyPermissions calls this again after the user grants code RC_CONTACT2, so the code here must match
   * the one in the request below.
   */
  @AfterPermissionGranted(RC_CONTACT2)
  private fun contactsTask() {
    // Fills the suggestions from device contacts when permission is held; otherwise it asks, and
    // the annotation re-runs this method on grant.
    if (hasContactsPermissions()) {
      kontakList()
    } else {
      EasyPermissions.requestPermissions(
        this,
        "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
        RC_CONTACT2,
        Manifest.permission.READ_CONTACTS
      )
    }
  }

  /**
   * Uses the contact adapter shared by ActivityMain, but only when ActivityMain.autoTextView
   * exists. A picked entry's data value replaces the field text, and any failure is only logged.
   */
  private fun kontakList() {
    try {
      if (ActivityMain.autoTextView != null) {
        binding.tujuan.setAdapter(ActivityMain.customAdapter)
        binding.tujuan.onItemClickListener =
          AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
            val people = binding.tujuan.adapter.getItem(i) as People
            val nomor = people.data.toString()
            binding.tujuan.setText(nomor)
            hideKeyboard(this)
          }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Hides the preview whenever the screen stops; only a later setTxtData call makes it visible
   * again.
   */
  override fun onStop() {
    super.onStop()
    AppLog.d("---ONSTOP--")
    binding.info.visibility = View.GONE
    binding.bottomSheet.visibility = View.GONE
  }

  /**
   * Removes this screen's observers from the shared chat LiveData, so setupChat is no longer
   * called for this destroyed activity.
   */
  override fun onDestroy() {
    super.onDestroy()
    Log.d(TAG, "---ONDESTROY--")
    try {
      viewModel!!.init()
      viewModel!!.pesanChat_2.removeObservers(this)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    binding.info.visibility = View.GONE
  }

  // #darihp
  var contactActivityResultLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result: ActivityResult ->
    if (result.resultCode == Activity.RESULT_OK) {
      // Takes the NUMBER column of the first row of the picked contact. For example, "+62 812-345"
      // becomes "0 812-345" and then "0812345" once non-digits are stripped.
      val data = result.data!!
      val contactData = data.data!!
      val c = contentResolver.query(contactData, null, null, null, null)!!
      c.moveToFirst()
      var num = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
      c.close()
      Log.e("Number", num)
      if (num.contains("+62")) {
        num = num.replace("+62", "0")
      }
      num = num.replace("\\D+".toRegex(), "")
      binding.tujuan.setText(num)
    }
  }

  /**
   * Uses RC_CONTACT rather than RC_CONTACT2, so a grant from here re-runs the picker and not the
   * suggestion setup.
   */
  @AfterPermissionGranted(RC_CONTACT)
  private fun contactsTask2() {
    if (hasContactsPermissions()) {
      val intent =
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
      contactActivityResultLauncher.launch(intent)
    } else {
      EasyPermissions.requestPermissions(
        this,
        "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
        RC_CONTACT,
        Manifest.permission.READ_CONTACTS
      )
    }
  }

  private fun initView() {
    binding.beli.isEnabled = false
    binding.tujuan.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    binding.remark.text = mRemark
    binding.info.visibility = View.GONE
    binding.bottomSheet.visibility = View.GONE
  }

  /**
   * Wires back, buy, admin override, scanner, number field, spinner and contact picker; it must
   * run after the config fields are loaded.
   */
  private fun clickListener() {
    binding.back.setOnClickListener { openMain() }
    binding.beli.setOnClickListener {
      mTujuan = binding.tujuan.text.toString()
      mTujuan = pascaNumber(mTujuan!!)
      mHargaValue = binding.include.ttag.text.toString()
      // Payment code for the bill type chosen at the last check; pgnPos must still index a valid
      // entry of bayarPgn.
      val splitCut = bayarPgn!!.split(",".toRegex()).toTypedArray()
      val jenisBayar = splitCut[pgnPos]
      val dialog = AlertDialog.Builder(this).create()
      val inflater = this.layoutInflater
      val dialogBinding = DialogTransaksiBinding.inflate(
        inflater
      )
      dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      dialogBinding.saldo.setText(R.string.rp4)
      dialogBinding.saldo.append(Util.getSaldo())
      dialogBinding.namaProduk.text = mProdukValue
      dialogBinding.noTujuan.text = mTujuan
      dialogBinding.harga.text = mHargaValue
      dialogBinding.tilJual.visibility = View.VISIBLE
      dialogBinding.jual.addTextChangedListener(PgnJualWatcher(dialogBinding, this))
      // harga holds rpttag whenever buying is enabled, so the digits parse. For example, "125,000"
      // gives 125000, which prefills the editable selling price.
      val ttaT = binding.harga.text.toString()
      val ttagtTEN = ttaT.replace("\\D+".toRegex(), "")
      val ttagTLong = ttagtTEN.toLong()
      val ttagTFor = decimalFormat.format(ttagTLong)
      dialogBinding.jual.setText(ttagTFor)
      // Strips the typed selling price to digits, and empty input becomes "0". With a stored
      // transaction PIN it sends at once; otherwise it asks for the PIN first.
      dialogBinding.kirim.setOnClickListener {
        var tvTen = dialogBinding.jual.text.toString()
        tvTen = tvTen.replace("[\\D+]".toRegex(), "")
        val jual = if (tvTen.isEmpty()) {
          "0"
        } else {
          tvTen
        }
        if (Util.getPinB()) {
          preKirimTrx(
            jenisBayar,
            mTujuan!!,
            Util.getPin().pin_trx!!,
            mHargaValue!!,
            mProdukValue,
            counterGet,
            jual
          )
        } else {
          dialogTrxPin(jenisBayar, mTujuan!!, mHargaValue!!, mProdukValue, counterGet, jual)
        }
        dialog.dismiss()
      }
      dialogBinding.batal.setOnClickListener {
        dialog.dismiss()
      }
      dialog.setView(dialogBinding.root)
      dialog.show()
    }
    // Saves an admin-fee override under key "admpaspgn", the same key setTxtData reads when the
    // admpas setting is on.
    binding.adminSet.setOnClickListener {
      val dialog = AdminCekDialog("admpaspgn")
      dialog.setOnSimpanClickListener(SimpanListener(this@PgnActivity))
      dialog.show(
        supportFragmentManager,
        null
      )
    }
    binding.scan.setOnClickListener {
      checkCameraPermissions()
    }

    // Edittext Monitor
    textMask(binding.tujuan)
    binding.tujuan.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        charSequence: CharSequence,
        i: Int,
        i1: Int,
        i2: Int
      ) {
        binding.tujuanLay.error = null
      }

      // Clears the error set on the number field as soon as the text starts changing.
      override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Any change hides the preview and disables buying, so a bill fetched for another number
        // is not bought. Below five characters, checking is disabled too; the check is enabled
        // again from five characters on in afterTextChanged.
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        binding.beli.isEnabled = false
        if (charSequence.length < 5) {
          binding.harga.text = ""
          binding.cekLay.visibility = View.GONE
          binding.spPgn.isEnabled = false
        }
      }

      // The counter shows digits only; for example, "0812-34" shows 6. The threshold here, length
      // above four, matches the "below five" check in onTextChanged.
      override fun afterTextChanged(editable: Editable) {
        if (editable.isEmpty()) {
          binding.tujCounter.text = "0"
        } else {
          val charSec = editable.toString()
          val removeCar = charSec.replace("\\D+".toRegex(), "")
          val bnt = removeCar.length.toString()
          binding.tujCounter.text = bnt

          if (editable.length > 4) {
            binding.cekLay.visibility = View.VISIBLE
            binding.spPgn.isEnabled = true
          }
        }
      }
    })

    // Spinner
    val result = namaPgn!!.split(",".toRegex()).toTypedArray()
    val namaSpinnerPgn = ArrayList<MySpinnerItem>()
    var logo: String?
    for (pro in result) {
      logo = Setup.getIcon(this).pgnUrl
      namaSpinnerPgn.add(MySpinnerItem(pro, null, logo))
    }
    setSpinner(binding.spPgn, binding.spPgn, namaSpinnerPgn, this)
    // With one entry, that entry is preselected, and a click on the spinner runs the check for
    // index 0 directly.
    if (namaSpinnerPgn.size == 1) {
      binding.spPgn.selectItemByIndex(0)
      binding.spPgn.setOnClickListener {
        pgnPos = 0
        cekTagihan(pgnPos)
      }
    }
    // Each selection records the index and runs the check for it at once.
    binding.spPgn.setOnSpinnerItemSelectedListener<Any?> { _, _, newIndex, _ ->
      pgnPos = newIndex
      cekTagihan(pgnPos)
    }
    binding.spPgn.setIsFocusable(true)
    // Disabled until the number reaches five characters.
    binding.spPgn.isEnabled = false

    // Contact Picker
    binding.contact.setOnClickListener {
      binding.tujuanLay.error = null
      contactsTask2()
    }
  }

  /**
   * Guards pos, then reads today's history before any request. Successful payments for the number
   * set sudahBayar, and each one adds to sthCount. If nothing is paid, the first of today's
   * non-empty check replies short-circuits: a SUKSES reply is reparsed locally, and any other
   * reply opens the duplicate dialog. No request is sent in that case. Otherwise a check goes out
   * with counter sthCount. For example, one payment and two checks today gives "4"; no history
   * gives "1".
   */
  private fun cekTagihan(pos: Int) {
    binding.tujuan.clearFocus()
    binding.info.visibility = View.GONE
    binding.bottomSheet.visibility = View.GONE
    if (pos > -1) {
      // All three lists are split the same way and indexed by pos, so their entries must line up.
      mProdukValue = namaPgn!!.split(",".toRegex()).toTypedArray()[pos]
      mTujuan = binding.tujuan.text.toString()
      mTujuan = pascaNumber(mTujuan!!)
      val splitCut = hargaPgn!!.split(",".toRegex()).toTypedArray()
      val jenisHarga = splitCut[pos]

      val cekHistory = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, jenisHarga)
      val splitCutBayar = bayarPgn!!.split(",".toRegex()).toTypedArray()
      val kodeBayar = splitCutBayar[pos]

      // Successful payments for today
      val bayarHistory = dbHandler!!.daoHistory().getHistoryByNmr(mTujuan!!, kodeBayar.uppercase(Locale.getDefault()))
      var sudahBayar = false
      var sthCount = 1
      if (bayarHistory.isNotEmpty()) {
        for (history in bayarHistory) {
          AppLog.d(history.sn)
          val date = stringToDate(history.tgl!!, System.currentTimeMillis())
          if (date.after(today)) {
            if (history.msg!!.isNotEmpty() && history.status == "SUKSES") {
              sthCount += 1
              sudahBayar = true
            }
          }
        }
      }
      // Filter dobel
      if (cekHistory.isNotEmpty()) {
        for (history in cekHistory) {
          AppLog.d(history.sn)
          val date = stringToDate(history.tgl!!, System.currentTimeMillis())
          if (date.after(today)) {
            if (history.msg!!.isNotEmpty()) {
              sthCount += 1
              if (!sudahBayar) {
                if (history.status == "SUKSES") {
                  regexProduk(history.msg!!)
                } else {
                  openDialogDobelCek(history)
                }
                return
              }
            }
          }
        }
      }
      AppLog.d("$mTujuan $jenisHarga")
      sendCekPascaTrx(jenisHarga, mTujuan, sthCount.toString())
    } else {
      Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
    }
  }

  /**
   * Tries each pattern until one yields a non-empty map, fills the name, period, meter and volume
   * views, and stores the amounts. If no pattern matches, the previous result values stay, and
   * setTxtData still runs on them.
   */
  private fun regexProduk(produkGet: String) {
    val regexSplit = regexPgn!!.split("//".toRegex()).toTypedArray()
    for (regExp in regexSplit) {
      val result = regexReturnMap(produkGet, regExp)
      if (result == null || result.isEmpty()) {
        continue
      }
      binding.include.nama.text = mapReturnStrip(result, "nama")
      binding.include.periode.text = mapReturnStrip(result, "periode")
      binding.include.standMeter.text = mapReturnStrip(result, "stand_meter")
      binding.include.volume.text = mapReturnStrip(result, "volume")
      var jmlBlnCek = mapReturnEmpty(result, "jml_bulan")
      jmlBlnCek = if (jmlBlnCek.isEmpty()) "1" else jmlBlnCek
      resultBulan = jmlBlnCek
      var resTagCek = mapReturnEmpty(result, "tagihan")
      resTagCek = if (resTagCek.isEmpty()) "0" else resTagCek
      resultTag = resTagCek
      var adminCek = mapReturnEmpty(result, "admin")
      adminCek = if (adminCek.isEmpty()) "0" else adminCek
      resultAdmin = adminCek
      var dendaCek = mapReturnEmpty(result, "denda")
      dendaCek = if (dendaCek.isEmpty()) "0" else dendaCek
      resultDenda = dendaCek
      var resTtagCek = mapReturnEmpty(result, "total")
      resTtagCek = if (resTtagCek.isEmpty()) "0" else resTtagCek
      resultTtag = resTtagCek
      break
    }
    setTxtData()
  }

  /**
   * The admin fee is the saved override only when the admpas setting is on and the override is not
   * "DEFAULT"; otherwise the reply's fee is used. When admbln is on, the fee is multiplied by the
   * month count.
   */
  internal fun setTxtData() {
    try {
      var rAdmin: String? = KodeExtension().getString("admpaspgn")
      if (!KodeExtension().getBoolean("admpas", false)) {
        rAdmin = resultAdmin
      } else if (rAdmin == "DEFAULT") {
        rAdmin = resultAdmin
      }
      resultTag = resultTag!!.replace("\\D+".toRegex(), "")
      resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
      rAdmin = rAdmin!!.replace("\\D+".toRegex(), "")
      resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
      val resultBulanRep = if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
          "admbln",
          false
        )
      ) {
        resultBulan!!.replace("\\D+".toRegex(), "").toInt()
      } else {
        1
      }
      // For example, admin 2500 over 2 months gives 5000. With bill 100000 and no penalty, the
      // total is 105000. A zero bill with total 52500, admin 2500 and no penalty instead derives a
      // bill of 50000.
      admVal = rAdmin.toInt() * resultBulanRep
      val dendaVal = resultDenda!!.toInt()
      if (resultTag != "0") {
        tagVal = resultTag!!.toInt()
        ttagVal = tagVal + admVal + dendaVal
      } else if (resultTtag != "0" && resultTag == "0") {
        ttagVal = resultTtag!!.toInt()
        tagVal = ttagVal - (admVal + dendaVal)
      } else {
        tagVal = 0
        ttagVal = tagVal + admVal + dendaVal
      }
      formatter.roundingMode = RoundingMode.HALF_UP
      rptag = formatter.format(tagVal.toLong())
      rpadm = formatter.format(admVal.toLong())
      rpdenda = formatter.format(dendaVal.toLong())
      rpttag = formatter.format(ttagVal.toLong())
    } catch (e: NumberFormatException) {
      e.printStackTrace()
      binding.beli.isEnabled = false
      return
    } catch (e: NullPointerException) {
      e.printStackTrace()
      binding.beli.isEnabled = false
      return
    }
    binding.include.bulan.text = resultBulan
    binding.include.tag.text = rptag
    binding.include.adm.text = rpadm
    binding.include.denda.text = rpdenda
    binding.include.ttag.text = rpttag
    binding.harga.text = rpttag
    // Buying is enabled only here, after every amount has parsed.
    binding.beli.isEnabled = true
    binding.include.idpel.text = mTujuan
    binding.info.visibility = View.VISIBLE
    binding.bottomSheet.visibility = View.VISIBLE
  }

  private fun openMain() {
    finish()
  }

  /**
   * Acts only on replies that contain the current normalized number. Such a reply goes to
   * ProsesHelper and is matched against the product patterns, where the first match fills the
   * preview. It is then matched against the failure patterns, where the first pattern with a
   * non-empty map decides. Its keterangan field opens a failure dialog, and a failure match shows
   * a sneaker message.
   */
  private fun setupChat(sukses: String) {
    mMessage = clearEnter(mMessage!!)
    mTujuan = binding.tujuan.text.toString()
    mTujuan = pascaNumber(mTujuan!!)

    // MessageJenis
    if (!mMessage!!.contains(mTujuan!!)) {
      return
    }
    // Process
    ProsesHelper(this).onProses(this, mMessage!!)

    // Regex Produk
    if (regexPgn!!.isNotEmpty()) {
      val regexSplit = regexPgn!!.split("//".toRegex()).toTypedArray()
      for (regExp in regexSplit) {
        val regexCek = regexReturnCek(mMessage, regExp)
        if (regexCek) {
          produkGet = mMessage
          Log.d("getMessage2", produkGet!!)
          regexProduk(mMessage!!)
          hideProgressDialog()
          break
        }
      }
    }
    if (gagal!!.isNotEmpty()) {
      val rege = gagal!!.split("//".toRegex()).toTypedArray()
      for (reger in rege) {
        val rattt = regexReturnMap(mMessage, reger)
        if (rattt == null || rattt.isEmpty()) {
          continue
        }
        val ket = mapReturnEmpty(rattt, "keterangan")
        if (ket.isNotEmpty()) {
          dialogGagal("TRANSAKSI GAGAL", ket)
        }
        val regexCek = regexGagalCek(mMessage, reger)
        if (regexCek) {
          showSneaker(this, mMessage)
          hideProgressDialog()
        }
        break
      }
    }
  }

  // Scan Barcorde
  var scanActivityResultLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result: ActivityResult ->
    if (result.resultCode == Activity.RESULT_OK) {
      // Setting the scanned code fires the text watcher, which resets the preview just as typing
      // does.
      val data = result.data!!
      val returnString = data.getStringExtra("SCAN_RESULT")
      binding.tujuan.setText(returnString)
    }
  }

  private fun startScan() {
    val intent = Intent(
      this@PgnActivity,
      ScanActivity::class.java
    )
    // Requests barcode scanning only, with QR mode off.
    intent.putExtra("SCAN_CODE", true)
    intent.putExtra("QR_CODE", false)
    scanActivityResultLauncher.launch(intent)
  }

  /**
   * On a camera grant, EasyPermissions calls this method again, which then starts the scanner.
   */
  @AfterPermissionGranted(RC_CAMERA)
  private fun checkCameraPermissions() {
    if (hasCameraPermission()) {
      startScan()
    } else {
      EasyPermissions.requestPermissions(
        this,
        "Aplikasi membutuhkan izin untuk akses CAMERA",
        RC_CAMERA, Manifest.permission.CAMERA
      )
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Passing results to EasyPermissions is what triggers the @AfterPermissionGranted re-runs
    // above.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  companion object {
    private const val TAG = "PgnActivity"
  }
}
