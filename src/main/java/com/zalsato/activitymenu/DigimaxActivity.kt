/*
 * Lets the user enter a destination number, pick a bill or product type, and buy one of the
 * products offered for that number. Choosing a type runs cekHarga, which either reuses today's
 * stored reply for the number or sends a check request. Chat replies arrive through the view
 * model's LiveData and pass through setupChat into regexProduk, which parses product lines, syncs
 * them with the product table, adds markup and fills aHarga for PulsaAdapter. Tapping a product
 * sets the chosen code and price and a suggested selling price, and the buy button opens a
 * confirmation dialog that hands everything to preKirimTrx or dialogTrxPin. The comma-separated
 * lists cekMax, bayarMax and namaMax are all indexed by digiPos, so their entries must line up.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.MySpinnerItem
import com.zalsato.adapter.PulsaAdapter
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.BaseActivity
import com.zalsato.database.DBProduk
import com.zalsato.database.DbHistory
import com.zalsato.database.Produk
import com.zalsato.databinding.ActivityDigimaxBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexSplit
import com.zalsato.extra.setSpinner
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.Cekharga
import com.zalsato.model.KunciTrx
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.People

import java.text.DecimalFormat

import kotlin.math.ceil

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class DigimaxActivity : BaseActivity() {
  /**
   * Filled in onCreate from Setup.getDigi. cekMax, bayarMax and namaMax are comma-separated lists
   * read at the same index. regexMax and gagalMax hold patterns separated by "//", and splitMax is
   * the separator passed to regexSplit.
   */
  private var cekMax: String? = null
  private var bayarMax: String? = null
  private var namaMax: String? = null
  private var splitMax: String? = null
  private var regexMax: String? = null
  private var markupMax: String? = null
  private var gagalMax: String? = null

  /**
   * Code, price text and name of the product last tapped in the list; the buy dialog and the sent
   * message read them.
   */
  private var mKodeValue: String? = null
  private var mHargaValue: String? = null
  private var mProdukValue: String? = null
  var mRemark: String? = null
  var mMessage: String? = null
  lateinit var contact: String
  /**
   * Index of the selected type in the comma lists; set by the spinner and also used to pick the
   * markup entry.
   */
  private var digiPos = 0
  var viewModel: PesanViewModel? = null

  private var mTujuan: String = ""
  var mAdapter: PulsaAdapter? = null
  /**
   * Backing list of PulsaAdapter. setupChat ignores replies while it is non-empty, so a list that
   * is already filled is never replaced by a later reply.
   */
  var aHarga: ArrayList<Cekharga> = arrayListOf()
  /**
   * Loaded once in onCreate from the product table; regexProduk compares reply codes against it by
   * kode.
   */
  private var produkList: MutableList<Produk> = arrayListOf()
  var dbHandler: DbHistory? = null
  var dbProduk: DBProduk? = null
  private var mJenisValue: String? = null
  /**
   * Groups digits by thousands, e.g. 14000 becomes "14,000", with the separator taken from the
   * default locale.
   */
  private val formatter = DecimalFormat("#,###,###,###")
  /**
   * Layout mode: "0" is a list, "1" is a grid; it is loaded from Util.getLay and toggled by
   * gridChange.
   */
  var gridLay: String? = "0"
  /**
   * Holds the value of the dialog's counter widget at the moment kirim is pressed.
   */
  var counterGet = "1"
  private lateinit var binding: ActivityDigimaxBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    ThemeColors(this)
    super.onCreate(savedInstanceState)
    binding = ActivityDigimaxBinding.inflate(layoutInflater)
    setContentView(binding.root)
    Log.d(TAG, "+++ ON CREATE +++")
    dbHandler = DbHistory.getInstance(this)
    dbProduk = DBProduk.getInstance(this)

    setBackColor()

    val digi = Setup.getDigi(this)
      cekMax = digi.cek_max
      bayarMax = digi.bayar_max
      namaMax = digi.nama_max
      splitMax = digi.split_max
      regexMax = digi.regex_max
      markupMax = digi.markup_max
      // A non-empty markup_max2 overrides markup_max.
      val markupMax2 = digi.markup_max2
      if (!markupMax2.isNullOrEmpty()) {
          markupMax = markupMax2
      }
    val kunciTrx: KunciTrx = Setup.getKunciTrx(this)
    // Failure patterns come from the type config first and fall back to the transaction key
    // settings.
    gagalMax = if (!digi.gagal_max.isNullOrEmpty()) digi.gagal_max else kunciTrx.gagal

    // The launching intent must carry extras; without them the !! throws before any view is set
    // up.
    val extras = intent.extras!!
    mRemark = extras.get("REMARK") as String?

    gridLay = Util.getLay()

    // Order matters: initView reads namaMax, and setAdapter must create mAdapter before
    // clickListener registers the item click listener on it.
    initView()
    setAdapter()
    clickListener()

    try {
      // If the main activity's view model cannot be reached, the catch below closes this screen.
      viewModel = ActivityMain.instance!!.viewModel
      //LiveData OBSERVER | Merubah Chat Xmpp
      viewModel!!.init()
      // A message holding several replies joined by "//" is split and handled last to first,
      // skipping empty pieces; "a//b" is processed as "b" then "a". mMessage is set before each
      // setupChat call because setupChat runs its checks on mMessage.
      viewModel!!.pesanChat_2.observe(this, { data ->
        if (data.contains("//")) {
          val pc = data.split("//").toTypedArray()
          pc.reverse()
          for (s in pc) {
            if (s.isNotEmpty()) {
              mMessage = s
              setupChat(s)
            }
          }
        } else {
          mMessage = data
          setupChat(data)
        }
      })
    } catch (e: Exception) {
      e.stackTrace
        finish()
    }

    binding.bottomSheet.visibility = View.GONE
    binding.harga.text = ""
    binding.hargaJual.text = ""
    binding.beli.isEnabled = false

    produkList.clear()
    // Replaces the list with every stored product; regexProduk decides between insert and update
    // from this snapshot.
    produkList = dbProduk!!.allProduk

    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    val kontak = preferences.getBoolean("kontak", false)
    // With the "kontak" preference on, kontakList mode "2" suggests numbers from transaction
    // history, and any other mode suggests phone contacts after the permission check.
    if (kontak) {
      if (KodeExtension().getString("kontakList", "2") == "2") {
        val daftarHistoryTrx = dbHandler!!.daoHistory().allHistoryNomor.toMutableList()
        // Passing through a HashSet drops duplicate numbers, but the suggestion order is not kept.
        val newList = HashSet(daftarHistoryTrx)
        daftarHistoryTrx.clear()
        daftarHistoryTrx.addAll(newList)
        val adapter1 =
        RiwayatKontakAdapter(this, R.layout.select_dialog_item, R.id.text1, daftarHistoryTrx)
          // Suggestions appear after two typed characters.
          binding.tujuan.threshold = 2
          binding.tujuan.setAdapter(adapter1)
          binding.tujuan.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ ->
                hideKeyboard(this)
            }
      } else {
        contactsTask()
      }
    }
      // The optional icon URL from the intent is loaded into the header only when present.
      val icons = intent.extras!!.getString("ICONS") ?: ""
      if (icons.isNotEmpty()) {
          GlideApp.with(this)
              .load(icons)
              .fitCenter()
              .into(binding.icons)
      }
      binding.saldo.text = "Rp. " + Util.getSaldo()
      binding.remark.isSelected = true

      // In "IP" mode the status dot follows network connectivity; otherwise it follows the chat
      // service's connection state. AUTHENTICATED is green, CONNECTED yellow, DISCONNECTED, FAILED
      // and CLOSED red, and any other state shows the offline icon.
      if (ActivityMain.type == "IP") {
          NetworkStateManager.getInstance()?.networkConnectivityStatus?.observe(
              this,
              { isConnected ->
                  if (isConnected) {
                      binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                  } else {
                      binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                  }
              })
      } else {
          XMPPActivity.chatService!!.connectionState.observe(
              this,
              {
                  when (it.toString()) {
                      "AUTHENTICATED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                      "CONNECTED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_yellow)
                      "DISCONNECTED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                      "FAILED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                      "CLOSED" -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                      else -> binding.xmppNtf.setImageResource(R.drawable.shape_bubble_offline)
                  }
              })
      }
  }

  /**
   * Annotated so EasyPermissions calls it again once READ_CONTACTS is granted, which then loads
   * the contact suggestions.
   */
  @AfterPermissionGranted(RC_CONTACT2)
  private fun contactsTask() {
    if (hasContactsPermissions()) {
      kontakList()
    } else {
      EasyPermissions.requestPermissions(
        this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
        RC_CONTACT2, Manifest.permission.READ_CONTACTS
      )
    }
  }

  private fun kontakList() {
    try {
      // Contact suggestions are attached only when the main activity has set up its autocomplete
      // view; selecting one writes the contact's data field into the number box.
      if (ActivityMain.autoTextView != null) {
        binding.tujuan.setAdapter(ActivityMain.customAdapter)
        binding.tujuan.onItemClickListener =
          AdapterView.OnItemClickListener { _, _, i, _ ->
            val item = binding.tujuan.adapter.getItem(i) as People
            val selectedValue = item.data.toString()
            binding.tujuan.setText(selectedValue)
            hideKeyboard(this)
          }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Runs again after the camera permission is granted, so the scanner opens without a second tap.
   */
  @AfterPermissionGranted(RC_CAMERA)
  private fun checkCameraPermissions() {
    if (hasCameraPermission()) {
      startScan()
    } else {
      // Request one permission
      EasyPermissions.requestPermissions(
        this, "Aplikasi membutuhkan izin untuk akses CAMERA",
        RC_CAMERA, Manifest.permission.CAMERA
      )
    }
  }

  /**
   * Opens the scanner in barcode mode; scanActivityResultLauncher puts the scanned text into the
   * number box.
   */
  private fun startScan() {
    val intent = Intent(this, ScanActivity::class.java)
    intent.putExtra("SCAN_CODE", true)
    intent.putExtra("QR_CODE", false)
    scanActivityResultLauncher.launch(intent)
  }

  override fun onDestroy() {
    super.onDestroy()
    Log.d(TAG, "---ONDESTROY--")
    try {
      // Removes this activity's observers from the shared chat LiveData so replies stop reaching a
      // destroyed screen.
      viewModel!!.init()
      viewModel!!.pesanChat_2.removeObservers(this)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Opens the system phone-number picker once READ_CONTACTS is granted;
   * contactActivityResultLauncher reads the picked number.
   */
  @AfterPermissionGranted(RC_CONTACT)
  private fun contactsTask2() {
    if (hasContactsPermissions()) {
      val intent = Intent(
        Intent.ACTION_PICK,
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI
      )
      contactActivityResultLauncher.launch(intent)
    } else {
      EasyPermissions.requestPermissions(
        this, "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
        RC_CONTACT, Manifest.permission.READ_CONTACTS
      )
    }
  }

  /**
   * Sorts aHarga by the "sortHarga" preference: "2" by numeric price, "3" by extractSymbol of the
   * name, "4" by extractDouble of the code. Any other value, including the default "1", keeps
   * reply order. It then builds a new adapter on the current layout, so toggling the layout calls
   * it again.
   */
  private fun setAdapter() {
    val action =
        PreferenceManager.getDefaultSharedPreferences(this).getString("sortHarga", "1")
      when (action) {
        "2" -> if (aHarga.size > 1) aHarga.sortBy { it.hargaI }
        "3" -> if (aHarga.size > 1) aHarga.sortBy { extractSymbol(it.nama) }
        "4" -> if (aHarga.size > 1) aHarga.sortBy { extractDouble(it.kode.toString()) }
      }
    val layoutManager: RecyclerView.LayoutManager
    if (gridLay == "0") {
        layoutManager = LinearLayoutManager(this)
        binding.gridChange.setImageResource(R.drawable.ic_menu)
    } else if (gridLay == "1") {
        layoutManager = GridLayoutManager(this, spanColumn())
        binding.gridChange.setImageResource(R.drawable.ic_bot)
    } else {
        layoutManager = LinearLayoutManager(this)
    }
    binding.produkRv.layoutManager = layoutManager
    mAdapter = PulsaAdapter(this, aHarga, gridLay!!, 0)
    binding.produkRv.adapter = mAdapter
    val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
      binding.produkRv.layoutAnimation = controller
      mAdapter!!.notifyDataSetChanged()
    binding.produkRv.scheduleLayoutAnimation()
  }

  /**
   * Builds the type spinner from namaMax. Each selection runs cekHarga for that index and records
   * the type name in mJenisValue.
   */
  private fun initView() {
    binding.beli.isEnabled = false
    binding.remark.text = mRemark
    binding.bottomSheet.visibility = View.GONE
    binding.harga.text = ""
    binding.hargaJual.text = ""

    val nomanArray = namaMax!!.split(",").toTypedArray()
    val preDataPulsa: MutableList<MySpinnerItem> = arrayListOf()
    for (s in nomanArray) {
        preDataPulsa.add(MySpinnerItem(s, null, Setup.getIcon(this).digiUrl))
    }
      binding.digiSwitch.setSpinner(binding.digiSwitch, preDataPulsa, this)
    // With only one type it is preselected, and a click on the spinner runs the check for index 0.
    if (preDataPulsa.size == 1) {
      binding.digiSwitch.selectItemByIndex(0)
        binding.digiSwitch.setOnClickListener {
            digiPos = 0
            cekHarga(0)
            mJenisValue = nomanArray[digiPos]
        }
    }
    binding.digiSwitch.setIsFocusable(true)
    binding.digiSwitch.setOnSpinnerItemSelectedListener<MySpinnerItem> { _, _, newIndex, _ ->
      digiPos = newIndex
      cekHarga(digiPos)
      mJenisValue = nomanArray[digiPos]
    }

    binding.cekLay.visibility = View.GONE
  }

    private fun clickListener() {
        binding.gridChange.setOnClickListener {
            // Flips between list and grid, stores the choice and rebuilds the adapter.
            val newLay = if (gridLay == "0") "1" else "0"
            gridLay = newLay
            Util.saveLay(newLay)
            setAdapter()
        }
        binding.back.setOnClickListener {
            openMain()
        }
        binding.beli.setOnClickListener {
            // The payment code is the bayarMax entry at the selected type index.
            val kodeBayar = bayarMax!!.split(",").toTypedArray()[digiPos]
            mTujuan = phoneNumber(binding.tujuan.text.toString())
            // The dialog opens only when the cleaned number is longer than 8 characters; cekHarga
            // accepts 8 or more, so exactly 8 passes the check but not the purchase.
            if (mTujuan.length > 8) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogBinding = DialogTransaksiBinding.inflate(layoutInflater)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogBinding.counterLay.visibility = View.VISIBLE
                val formatTrx = Setup.getFormatTrx(this@DigimaxActivity).format_trx!!
                // The counter is hidden when the transaction format carries a "[refid]"
                // placeholder or in "IP" mode.
                if (formatTrx.contains("[refid]") || ActivityMain.type == "IP") {
                    dialogBinding.counterLay.visibility = View.GONE
                }
                dialogBinding.saldo.setText(R.string.rp4)
                dialogBinding.saldo.append(Util.getSaldo())
                dialogBinding.namaProduk.setText(mKodeValue)
                dialogBinding.namaProduk.append(" - ")
                dialogBinding.namaProduk.append(mProdukValue)
                dialogBinding.noTujuan.setText(mTujuan)
                dialogBinding.harga.setText(mHargaValue)
                dialogBinding.tilJual.visibility = View.VISIBLE
                dialogBinding.jual.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        if (s.isEmpty()) return
                        // The watcher removes itself before rewriting the text so setText does not
                        // trigger it again, then re-adds itself. Typing "12500" becomes "12,500"
                        // with the cursor moved to the end.
                        dialogBinding.jual.removeTextChangedListener(this)
                        try {
                            val longVal: Long = s.toString().replace("[^\\d]".toRegex(), "").toLong()
                            decimalFormat.applyPattern("#,###,###,###")
                            val formattedString = decimalFormat.format(longVal)
                            //setting text after format to EditText
                            dialogBinding.jual.text!!.clear()
                            dialogBinding.jual.setText(formattedString)
                            dialogBinding.jual.setSelection(dialogBinding.jual.text!!.length)
                        } catch (nfe: IllegalArgumentException) {
                            nfe.printStackTrace()
                        }
                        dialogBinding.jual.addTextChangedListener(this)
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}
                })
                // Prefills the selling price with the digits of the suggested price, e.g.
                // "Rp.14,000" gives 14000.
                val jual = binding.hargaJual.text.toString().replace("\\D+".toRegex(), "").toLong()
                dialogBinding.jual.setText(decimalFormat.format(jual))
                dialogBinding.kirim.setOnClickListener {
                    // The sent message is "<number>.<product code>", e.g. "081234567890.P10".
                    val msgLoad = "$mTujuan.$mKodeValue"
                    AppLog.d(msgLoad)
                    counterGet = dialogBinding.counter.counterValue
                    // The character class removes every non-digit and '+'; an empty field is sent
                    // as "0".
                    val jualVal = dialogBinding.jual.text.toString().replace("[\\D+]".toRegex(), "").ifEmpty { "0" }
                    // When Util.getPinB is true the stored PIN is used directly; otherwise
                    // dialogTrxPin is called without a PIN.
                    if (Util.getPinB()) {
                        preKirimTrx(
                            kodeBayar,
                            msgLoad,
                            Util.getPin().pin_trx!!,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            jualVal
                        )
                    } else {
                        dialogTrxPin(
                            kodeBayar,
                            msgLoad,
                            mHargaValue!!,
                            mProdukValue,
                            counterGet,
                            jualVal
                        )
                    }
                    dialog.dismiss()
                }
                dialogBinding.batal.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.setView(dialogBinding.root)
                dialog.show()
            } else {
                binding.tujuan.error = "Nomor terlalu pendek"
            }
        }
        binding.tujuan.textMask()
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                cs: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Clears the error on the outer layout whenever the number starts changing.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(
                cs: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Below 6 characters the price panel, list and check button are hidden and the
                // adapter's data is cleared, so a stale price list cannot be bought for a
                // shortened number.
                if (cs.length < 6) {
                    binding.bottomSheet.visibility = View.GONE
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.list.visibility = View.GONE
                    mAdapter!!.clearData()
                    binding.cekLay.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.tujCounter.text = "0"
                } else {
                    // The digit counter treats a leading "62" as "0": "6281234" counts as
                    // "081234", showing 6.
                    var cs = s.toString().replace("\\D+".toRegex(), "")
                    if (cs.startsWith("62")) {
                        cs = "0" + cs.substring(2)
                    }
                    binding.tujCounter.text = cs.length.toString()
                    // The check button appears once the raw text is longer than 5 characters.
                    if (s.length > 5) {
                        binding.cekLay.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Tapping a product stores its code, price and name. If the price digits parse, it enables
        // the buy button and shows a suggested selling price; an unparsable price yields -1 and
        // leaves the button disabled.
        mAdapter!!.setOnRecycleClickListener(object : PulsaAdapter.OnRecycleClickListener {
            override fun onItemClicked(position: Int) {
                if (position > -1) {
                    binding.produkRv.smoothScrollToPosition(position)
                    val cekharga = aHarga[position]
                    mKodeValue = cekharga.kode
                    mHargaValue = cekharga.harga
                    mProdukValue = cekharga.nama
                    if (mKodeValue!!.isNotEmpty()) {
                        var hargaInt = -1
                        hargaInt = try {
                            mHargaValue!!.replace("[\\D+]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                            Log.e(TAG, e.toString())
                            -1
                        }
                        if (hargaInt > -1) {
                            binding.harga.text = mHargaValue
                            binding.beli.isEnabled = true
                            var markup = 0
                            var jualQ = hargaInt
                            // With "admpas" on, a positive price gets the "markhrgcombo" amount as
                            // markup; "DEFAULT" means no markup.
                            if (hargaInt > 0 && KodeExtension().getBoolean("admpas", false)) {
                                val selectAdmin = KodeExtension().getString("markhrgcombo", "1000")
                                if (selectAdmin != "DEFAULT") {
                                    markup = selectAdmin.toInt()
                                }
                            }
                            if (hargaInt > 0) {
                                // With "roundup" on, which is the default, the price is rounded up
                                // to the next thousand before markup. 12300 gives ceil(12.3) = 13,
                                // so 13000; a markup of 1000 gives 14000, shown as "Rp.14,000".
                                jualQ = if (KodeExtension().getBoolean("roundup", true)) {
                                    ceil(hargaInt.toDouble() / 1000).toInt() * 1000
                                } else {
                                    hargaInt
                                }
                            }
                            jualQ += markup
                            binding.hargaJual.text = "Rp." + decimalFormat.format(jualQ)
                        }
                    }
                } else {
                    binding.harga.text = ""
                    binding.hargaJual.text = ""
                    binding.beli.isEnabled = false
                }
            }
        })
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
        binding.scan.setOnClickListener {
            checkCameraPermissions()
        }
    }

  /**
   * Resets the price panel, then requires at least 8 characters in the cleaned number. The check
   * type is the cekMax entry at the given index. A today's stored reply with a message is used
   * instead of sending, and only when none exists is a new request sent through sendCekPascaTrx.
   */
  private fun cekHarga(ch: Int) {
      binding.tujuan.clearFocus()
      binding.bottomSheet.visibility = View.GONE
      binding.harga.text = ""
      binding.hargaJual.text = ""
      binding.beli.isEnabled = false
      mTujuan = phoneNumber(binding.tujuan.text.toString())
      if (mTujuan.length < 8) {
          binding.tujuan.error = "Nomor terlalu pendek"
      } else {
          binding.list.visibility = View.VISIBLE
          hideKeyboard(this)
          mAdapter!!.clearData()
          if (digiPos > -1) {
              val jenis = cekMax!!.split(",").toTypedArray()[ch]
              val dH = dbHandler!!.daoHistory()
              val getHistory = dH.getHistoryByNmr(mTujuan, jenis)
              if (getHistory.isNotEmpty()) {
                  // A non-empty reply from today for this number is reused instead of a new check
                  for (history in getHistory) {
                      if (history.tgl!!.stringToDate(System.currentTimeMillis()).after(getToday())) {
                          if (history.msg!!.isNotEmpty()) {
                              // A stored reply marked SUKSES is parsed into the list; any other
                              // status shows openDialogDobelCek for that entry. In both cases the
                              // method returns without sending a request.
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
              AppLog.d("$mTujuan $jenis")
              sendCekPascaTrx(jenis, mTujuan, "")

          } else {
              Toast.makeText(this, "Pilih Jenis Tagihan Dahulu", Toast.LENGTH_LONG).show()
          }
      }
  }

  // Parses the product lines of a reply, syncs them with the local product table and fills the price list
  private fun regexProduk(info: String) {
    // Each "//" pattern in regexMax splits the reply with splitMax and maps every piece to the
    // keys kode, nama, harga and ket. Pieces that do not match are skipped, and an exception on
    // one piece skips only that piece.
    AppLog.d(info)
    try {
        for (splitz in regexMax!!.split("//").toTypedArray()) {
            val regexSplit = regexSplit(info, splitz, splitMax!!)!!
            for (item in regexSplit) {
                val regexCek = item.regexReturnMap(splitz)
                if (regexCek == null || regexCek.isEmpty()) {
                    continue
                }
                try {
                    val kodeProduk = regexCek.mapReturnEmpty("kode")
                    var namaProduk = regexCek.mapReturnEmpty("nama")
                    var hargaProduk = regexCek.mapReturnEmpty("harga")
                    val ketProduk = regexCek.mapReturnEmpty("ket")
                    // Products are stored under the payment code plus the reply code, e.g. payment
                    // code "A" and reply code "10" give "A10".
                    val jenis = bayarMax!!.split(",").toTypedArray()[digiPos]
                    if (produkList.isNotEmpty()) {
                      try {
                        // A code not yet in produkList is inserted. Every stored row with the same
                        // code is updated, and an empty name or price in the reply is filled from
                        // the stored row.
                        if (produkList.none { it.kode == jenis + kodeProduk }) {
                            dbProduk!!.insertProduk(
                                jenis + kodeProduk,
                              namaProduk,
                                hargaProduk
                            )
                            AppLog.d(jenis + kodeProduk)
                        }
                        for (s in produkList) {
                          if (s.kode == jenis + kodeProduk) {
                            if (namaProduk.isEmpty()) {
                                namaProduk = s.nama
                            }
                          } else {
                            continue
                          }
                            if (hargaProduk.isEmpty()) {
                                hargaProduk = s.harga!!
                            }
                            dbProduk!!
                                .updateProduk(
                                    s.id,
                                    jenis + kodeProduk,
                                    namaProduk,
                                    hargaProduk
                                )
                            AppLog.d(jenis + kodeProduk)
                        }
                      } catch (e: Exception) {
                          e.stackTrace
                          AppLog.d(jenis + kodeProduk)
                      }
                    } else {
                        dbProduk!!.insertProduk(jenis + kodeProduk, namaProduk, hargaProduk)
                        AppLog.d(bayarMax + kodeProduk)
                    }
                    // The display price keeps the reply's text after "Rp.", and the numeric price
                    // is its digits only.
                    var hargaLong = "\\D+".toRegex().replace(hargaProduk, "").toLong()
                    var hargaFormat = "Rp.$hargaProduk"
                    // When markupMax is set, a comma list is indexed by digiPos and a single value
                    // applies to all types. Its digits are added to the price: "10.000" with
                    // markup "500" gives 10500, shown as "Rp.10,500".
                    if (!markupMax.isNullOrEmpty()) {
                        var markupValue = markupMax!!
                        if (markupValue.contains(",")) {
                            markupValue = markupValue.split(",").toTypedArray()[digiPos]
                        }
                        val markup = "\\D+".toRegex().replace(markupValue, "").toInt()
                        val hit = "\\D+".toRegex().replace(hargaFormat, "").toInt() + markup
                        hargaLong += markup.toLong()
                        hargaFormat = "Rp." + formatter.format(hit)
                    }
                    aHarga.add(
                        Cekharga(
                            kodeProduk,
                            namaProduk,
                            hargaFormat,
                            hargaLong,
                            0,
                            Setup.getIcon(this).digiUrl,
                            ketProduk
                        )
                    )
                    hideProgressDialog()
                } catch (e: Exception) {
                    Log.d("getMessage", e.toString())
                    hideProgressDialog()
                }
            }
        }
        // Copying through a LinkedHashSet removes entries that compare equal and keeps first-seen
        // order.
        val newList = LinkedHashSet(aHarga)
        aHarga.clear()
        aHarga.addAll(newList)
        binding.bottomSheet.visibility = View.VISIBLE
        mAdapter!!.notifyDataSetChanged()
    } catch (e: Exception) {
        Log.d("getMessage", e.toString())
        hideProgressDialog()
    }
  }

  override fun onResume() {
    super.onResume()
    // Clears the adapter's data each time the screen returns to the foreground.
    mAdapter!!.clearData()
  }

  private fun openMain() {
      finish()
  }

  /**
   * Both launchers are registered as property initializers, which runs while the activity is
   * constructed, before it starts, as the result API requires.
   */
  var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        val data: Intent? = result.data
        val returnValue: String? = data!!.getStringExtra("SCAN_RESULT")
          binding.tujuan.setText(returnValue)
      }
    }
  var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        val data: Intent? = result.data
        val contactData = data!!.data
        val c: Cursor? = contentResolver.query(contactData!!, null, null, null, null)
        c!!.moveToFirst()
        val phoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
        // Reads the NUMBER column of the picked row, turns "+62" into "0" and drops non-digits:
        // "+62 812-3456" becomes "08123456".
        var number = c.getString(phoneIndex)
        c.close()
        Log.e("Number", number)
        if (number.contains("+62")) {
          number = number.replace("+62", "0")
        }
        number = Regex("\\D+").replace(number, "")
          binding.tujuan.setText(number)
      }
    }

  /**
   * Replies are ignored while the list already holds products or when the cleaned message does not
   * contain the current destination number, so replies for other numbers are skipped.
   */
  private fun setupChat(info: String) {
    if (aHarga.isNotEmpty()) {
      return
    }
    mMessage = mMessage!!.clearEnter()
    mTujuan = phoneNumber(binding.tujuan.text.toString())
    if (!mMessage!!.contains(mTujuan)) {
      return
    }
    ProsesHelper(this).onProses(this, mMessage!!)

    // The reply is parsed for products before the failure patterns are checked.
    regexProduk(info)

    if (gagalMax!!.isNotEmpty()) {
      // The first failure pattern that yields a non-empty match is handled and the loop stops. A
      // non-empty "keterangan" opens the failure dialog, and a regexGagalCek match also shows the
      // reply as a sneaker.
      for (re in gagalMax!!.split("//").toTypedArray()) {
        val getMessage = mMessage.regexReturnMap(re)
        if (getMessage == null || getMessage.isEmpty()) {
          continue
        }
        val msgGagal = getMessage.mapReturnEmpty("keterangan")
        if (msgGagal.isNotEmpty()) {
            dialogGagal("TRANSAKSI GAGAL", msgGagal)
        }
          if (regexGagalCek(mMessage, re)) {
            showSneaker(this, mMessage)
        }
        hideProgressDialog()
        break
      }
    }
  }

  companion object {
    private const val TAG = "DigimaxActivity"
  }
}
