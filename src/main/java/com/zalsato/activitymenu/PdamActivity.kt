/*
 * Runs a screen for checking and paying a PDAM bill by customer number. The user types or picks a
 * number, chooses an area and region from lists loaded through Setup, and cekTagihan either reuses
 * a stored reply from the history database or passes a check code to sendCekPascaTrx. Text replies
 * come in through the shared view model's pesanChat_2 LiveData, where setupChat matches them
 * against the "//"-separated regexPdam rules. regexProduk then copies the matched fields, and
 * setTxtData turns them into totals and a visible preview. Buying is enabled only after setTxtData
 * succeeds, and any edit of the number disables it again.
 */
package com.zalsato.activitymenu

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.RiwayatKontakAdapter
import com.zalsato.base.AdminCekDialog
import com.zalsato.base.BaseActivity
import com.zalsato.database.DbHistory
import com.zalsato.databinding.ActivityPdamBinding
import com.zalsato.databinding.DialogTransaksiBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.ProsesHelper
import com.zalsato.extra.clearEnter
import com.zalsato.extra.getToday
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.mapReturnStrip
import com.zalsato.extra.regexGagalCek
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.stringToDate
import com.zalsato.extra.textMask
import com.zalsato.listener.PesanViewModel
import com.zalsato.utility.NetworkStateManager
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bisspinner.BissSpinner
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient.ConnectionState
import com.meyerlaurent.cactv.People
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale

class PdamActivity : BaseActivity() {
    private lateinit var binding: ActivityPdamBinding
    var viewModel: PesanViewModel? = null
    /**
     * Groups whole amounts by thousands, for example 125000 becomes "125,000". The grouping
     * character comes from the default locale's symbols.
     */
    private val formatter = DecimalFormat("#,###,###")
    var dbHandler: DbHistory? = null

    var mRemark: String? = null
    private var mTujuan: String? = null
    var mMessage: String? = null
    private var mHargaValue: String? = null
    /**
     * Set in spSet from the kodeBayarPdam list, at the same index as the chosen region. It is used
     * in cekTagihan's history lookup and sent with the payment.
     */
    var kodeBayar: String? = null
    var mProdukValue = "PDAM"

    /**
     * The result* fields hold raw text taken from a matched reply, the rp* fields hold their
     * formatted forms and the *Val fields hold the parsed integers. All of them are filled by
     * regexProduk and setTxtData.
     */
    private var resultBulan: String? = null
    var resultTag: String? = null
    var resultAdmin: String? = null
    private var resultDenda: String? = null
    var resultTtag: String? = null
    var rptag: String? = null
    var rpadm: String? = null
    var rpdenda: String? = null
    var rpttag: String? = null
    var tagVal = 0
    var admVal = 0
    var dendaVal = 0
    var ttagVal = 0

    var regexSukses: String? = ""
    var regexDobel: String? = ""
    private var regexPdam: String? = ""
    private var kodeCekPdam: String? = ""
    private var kodeBayarPdam: String? = ""
    private var wilayahPdam: String? = ""
    private var areaPdam: String? = ""
    /**
     * A value of -1 means no area list is configured, so spSet reads the flat comma lists instead
     * of one semicolon group.
     */
    private var pdamPos = -1
    var gagal: String? = ""
    var produkGet: String? = null
    /**
     * Stays "1" and is passed with every payment, whether it goes through preKirimTrx or
     * dialogTrxPin.
     */
    var counterGet = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPdamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        dbHandler = DbHistory.getInstance(this)
        try {
            // The screen depends on ActivityMain's view model. If the instance is null, the !!
            // throws, the catch below runs and the activity finishes.
            val activityMain = ActivityMain.getInstance()!!
            viewModel = activityMain.viewModel
            viewModel!!.init()
            // Observing with this activity as owner means replies are delivered only while the
            // screen is at least started. onDestroy also removes the observer explicitly.
            viewModel!!.pesanChat_2.observe(
                this
            ) { message: String ->
                if (message.contains("//")) {
                    // One chat update can carry several replies joined by "//". Each non-empty
                    // part is handled last one first, and mMessage is set before setupChat
                    // reads it.
                    val baru = message.split("//").toTypedArray()
                    val reverse: List<String> = ArrayList(Arrays.asList<String>(*baru))
                    Collections.reverse(reverse)
                    for (s in reverse) {
                        if (s.isNotEmpty()) {
                            mMessage = s
                            setupChat(s)
                        }
                    }
                } else {
                    mMessage = message
                    setupChat(message)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            // Closes the screen when the shared view model cannot be reached or observed.
            finish()
        }
        setBackColor()
        val sukses = Setup.getSukses(this)
        regexSukses = sukses.regexSukses
        regexDobel = sukses.regexDobel
        val pdam = Setup.getPdam(this)
        kodeCekPdam = pdam.kodeCekPdam
        kodeBayarPdam = pdam.kodeBayarPdam
        wilayahPdam = pdam.wilayahPdam
        areaPdam = pdam.areaPdam
        regexPdam = pdam.regex_pdam
        val kunciTrx = Setup.getKunciTrx(this)
        // Uses the PDAM-specific failure rules when they are set, otherwise the general
        // transaction failure rules from the transaction settings.
        gagal = if (!TextUtils.isEmpty(pdam.gagal_pdam)) pdam.gagal_pdam else kunciTrx.gagal
        val bundle = intent.extras
        // The REMARK extra must be present, because bundle!! throws when the intent carries no
        // extras.
        mRemark = bundle!!.getString("REMARK")
        initView()
        clickListener()
        binding.bottomSheet.visibility = View.GONE
        binding.harga.text = ""
        binding.beli.isEnabled = false
        var icons: String? = ""
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val kontakOn = prefs.getBoolean("kontak", false)
        if (kontakOn) {
            // With the default "2", suggestions come from numbers in the local history. Any other
            // value switches to phone contacts, which first needs the contacts permission.
            if (KodeExtension().getString("kontakList", "2") == "2") {
                val listRiwayat = dbHandler!!.daoHistory().allHistoryNomor
                // Passing the list through a HashSet removes duplicate numbers but loses the order
                // returned by the query.
                val hashSet = HashSet(listRiwayat)
                listRiwayat.clear()
                listRiwayat.addAll(hashSet)
                val adapter = RiwayatKontakAdapter(
                    this,
                    R.layout.select_dialog_item,
                    R.id.text1,
                    listRiwayat
                )
                // Suggestions appear only after two typed characters.
                binding.tujuan.threshold = 2
                binding.tujuan.setAdapter(adapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, _: Long -> hideKeyboard(this) }
            } else {
                contactsTask()
            }
        }
        if (intent.extras!!.getString("ICONS") != null) {
            icons = intent.extras!!.getString("ICONS")
        }
        // icons stays "" when the ICONS extra is absent, so no image is loaded.
        if (icons!!.isNotEmpty()) {
            GlideApp.with(this).load(icons).fitCenter().into(binding.icons)
        }
        binding.saldo.text = "Rp. " + Util.getSaldo()
        binding.remark.isSelected = true
        changePreview()
        // In "IP" mode the indicator follows network connectivity. Otherwise it follows the XMPP
        // chat service's connection state, which requires XMPPActivity.chatService to be non-null.
        if (ActivityMain.type == "IP") {
            val networkStateManager = NetworkStateManager.getInstance()
            if (networkStateManager != null) {
                val networkConnectionLiveData =
                    networkStateManager.networkConnectivityStatus
                networkConnectionLiveData?.observe(
                    this
                ) { aBoolean: Boolean? ->
                    if (aBoolean!!) {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_online)
                    } else {
                        binding.xmppNtf.setImageResource(R.drawable.shape_bubble_red)
                    }
                }
            }
        } else {
            val connectionLiveData =
                XMPPActivity.chatService!!.connectionState
            // States are compared by their names: connected-but-not-authenticated shows yellow,
            // authenticated shows online, the three failure states show red and anything else
            // shows offline.
            connectionLiveData.observe(this) { connectionState: ConnectionState ->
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
     * Applies changeFont to the separator and to each label, separator and value triple of the
     * receipt preview, so every row is styled the same way.
     */
    private fun changePreview() {
        changeFont(arrayOf<TextView>(binding.include.garis.garisbyr))
        changeFont(arrayOf(binding.include.idpelTv, binding.include.idpelTt, binding.include.idpel))
        changeFont(arrayOf(binding.include.namaTv, binding.include.namaTt, binding.include.nama))
        changeFont(
            arrayOf(
                binding.include.alamatTv,
                binding.include.alamatTt,
                binding.include.alamat
            )
        )
        changeFont(
            arrayOf(
                binding.include.standMeterTv,
                binding.include.standMeterTt,
                binding.include.standMeter
            )
        )
        changeFont(
            arrayOf(
                binding.include.periodeTv,
                binding.include.periodeTt,
                binding.include.periode
            )
        )
        changeFont(arrayOf(binding.include.bulanTv, binding.include.bulanTt, binding.include.bulan))
        changeFont(arrayOf(binding.include.refTv, binding.include.refTt, binding.include.ref))
        changeFont(arrayOf(binding.include.tagTv, binding.include.tagTt, binding.include.tag))
        changeFont(arrayOf(binding.include.admTv, binding.include.admTt, binding.include.adm))
        changeFont(
            arrayOf(
                binding.include.dendaTv,
                binding.include.dendaTt,
                binding.include.denda
            )
        )
        changeFont(
            arrayOf(
                binding.include.ttagTv,
                binding.include.ttagTt,
                binding.include.ttag
            )
        )
        changeFont(arrayOf(binding.include.jualTv, binding.include.jualTt, binding.include.jual))
    }

    /**
     * EasyPermissions calls this again when READ_CONTACTS is granted for RC_CONTACT2. At that
     * point kontakList attaches the contact suggestions.
     */
    @AfterPermissionGranted(RC_CONTACT2)
    private fun contactsTask() {
        if (hasContactsPermissions()) {
            kontakList()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk membaca DAFTAR KONTAK",
                RC_CONTACT2,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Uses ActivityMain's shared contact adapter only when ActivityMain.autoTextView is set. A
     * tapped People entry writes its data into the number field, which fires the same watcher as
     * typing.
     */
    private fun kontakList() {
        try {
            if (ActivityMain.autoTextView != null) {
                binding.tujuan.setAdapter(ActivityMain.customAdapter)
                binding.tujuan.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                        val selectedItem: People = binding.tujuan.adapter.getItem(i) as People
                        val contact = selectedItem.data.toString()
                        binding.tujuan.setText(contact)
                        hideKeyboard(this)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLog.d("---ONSTOP--")
        // Hiding the preview here means it is not shown again after returning to the screen until
        // another reply is handled.
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "---ONDESTROY--")
        try {
            // Detaches this screen from the shared pesanChat_2 LiveData, which lives in
            // ActivityMain's view model and outlasts this activity.
            viewModel!!.init()
            viewModel!!.pesanChat_2.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.info.visibility = View.GONE
    }

    /**
     * Tied to RC_CONTACT, separate from contactsTask's RC_CONTACT2, so a grant reopens the
     * phone-number picker here instead of the suggestion setup.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactsTask2() {
        if (hasContactsPermissions()) {
            // Have permissions, do the thing!
            val contactPickerIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            contactActivityResultLauncher.launch(contactPickerIntent)
        } else {
            // Do not have permissions, request them now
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
        binding.include.dendaLay.visibility = View.GONE
        // The area picker row is shown only when an area list is configured.
        binding.area.visibility =
            if (areaPdam == null || areaPdam!!.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun clickListener() {
        binding.back.setOnClickListener {
            openMain()
        }

        binding.beli.setOnClickListener {
            // Normalized the same way as in cekTagihan and setupChat, so the dialog shows the
            // number in the same form that was checked.
            mTujuan = binding.tujuan.text.toString().uppercase()
            mTujuan = pascaNumber(mTujuan!!)
            // The price shown in the dialog is the formatted total written by setTxtData.
            mHargaValue = binding.include.ttag.text.toString()
            val myDialog = AlertDialog.Builder(
                this
            ).create()
            val bindingDialog = DialogTransaksiBinding.inflate(
                layoutInflater
            )
            // A colour of 0 is fully transparent, so only the inflated layout's own background is
            // visible.
            myDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            bindingDialog.saldo.text = getString(R.string.rp4)
            bindingDialog.saldo.append(Util.getSaldo())
            bindingDialog.namaProduk.text = mProdukValue
            bindingDialog.noTujuan.text = mTujuan
            bindingDialog.harga.text = mHargaValue
            bindingDialog.tilJual.visibility = View.VISIBLE
            bindingDialog.jual.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // keeps the selling price grouped by thousands while typing
                    bindingDialog.jual.removeTextChangedListener(this)
                    val angka = s.toString().replace("\\D+".toRegex(), "").toLongOrNull()
                    if (angka != null) {
                        val formatted = decimalFormat.format(angka)
                        bindingDialog.jual.setText(formatted)
                        bindingDialog.jual.setSelection(formatted.length)
                    }
                    bindingDialog.jual.addTextChangedListener(this)
                }
            })
            // Pre-fills the selling price with the bill total, using only the digits of the shown
            // amount. When the amount has no digits the field is left empty.
            binding.harga.text.toString().replace("\\D+".toRegex(), "").toLongOrNull()?.let {
                bindingDialog.jual.setText(decimalFormat.format(it))
            }
            bindingDialog.kirim.setOnClickListener {
                var harga = bindingDialog.jual.text.toString()
                // Strips every non-digit and every '+', for example "150.000" becomes "150000". An
                // empty result is sent as "0".
                harga = harga.replace("[\\D+]".toRegex(), "")
                if (harga.isEmpty()) {
                    harga = "0"
                }
                // When getPinB is true, the stored transaction PIN is sent straight through
                // preKirimTrx. Otherwise dialogTrxPin receives the same values without a PIN.
                if (Util.getPinB()) {
                    val pin = Util.getPin()
                    preKirimTrx(
                        kodeBayar,
                        mTujuan!!,
                        pin.pin_trx!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        harga
                    )
                } else {
                    dialogTrxPin(
                        kodeBayar,
                        mTujuan!!,
                        mHargaValue!!,
                        mProdukValue,
                        counterGet,
                        harga
                    )
                }
                myDialog.dismiss()
            }
            bindingDialog.batal.setOnClickListener { myDialog.dismiss() }
            myDialog.setView(bindingDialog.root)
            myDialog.show()
        }
        binding.adminSet.setOnClickListener {
            // The dialog edits the "admpaspdam" value that setTxtData reads. Saving recalculates
            // only when a bill preview is currently shown, so the new admin fee applies to it
            // right away.
            val dialog = AdminCekDialog("admpaspdam")
            dialog.setOnSimpanClickListener(AdminCekDialog.OnSimpanClickListener { _: Boolean ->
                if (binding.info.visibility == View.VISIBLE) {
                    setTxtData()
                }
            })
            dialog.show(supportFragmentManager, null)
        }
        binding.scan.setOnClickListener { checkCameraPermissions() }
        textMask(binding.tujuan)
        binding.tujuan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Clears any earlier validation error as soon as the number starts changing.
                binding.tujuanLay.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any change hides the preview and disables buying, so a bill shown for an earlier
                // number cannot be paid. Fewer than 5 characters also clears the price and both
                // region pickers.
                binding.info.visibility = View.GONE
                binding.bottomSheet.visibility = View.GONE
                binding.beli.isEnabled = false
                if (s.length < 5) {
                    binding.harga.text = ""
                    binding.cekLay.visibility = View.GONE
                    binding.wilayah.visibility = View.GONE
                    binding.spnPdam2.clear()
                    binding.spnPdam.clear()
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    // Counts characters other than dashes and spaces, so a masked "1234-5678 90"
                    // shows 10.
                    binding.tujCounter.text = "0"
                } else {
                    binding.tujCounter.text =
                        s.toString().replace("[- ]".toRegex(), "").length.toString()
                    // Five or more characters, counting mask characters, show the check controls.
                    // This is the inverse of the "< 5" reset in onTextChanged.
                    if (s.length > 4) {
                        binding.cekLay.visibility = View.VISIBLE
                        if (areaPdam == null || areaPdam!!.isEmpty()) {
                            binding.wilayah.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        // areaPdam is a comma list of area names. Its position i selects the i-th semicolon group
        // in the region and code lists read by spSet.
        val houseOfAreas = areaPdam!!.split(",").toTypedArray()
        if (areaPdam!!.isNotEmpty()) {
            binding.spnPdam2.setItems(houseOfAreas)
            binding.spnPdam2.setOnItemClickListener(object :
                BissSpinner.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    Log.d(TAG, "pdamPos = $position")
                    pdamPos = position
                    // Picking an area rebuilds the region list for that area. No bill is checked
                    // until a region is chosen.
                    spSet(position)
                    binding.wilayah.visibility = View.VISIBLE
                }
            })
        } else {
            // Without areas, the region picker is filled at once from the flat lists.
            binding.spnPdam.visibility = View.VISIBLE
            binding.wilayah.visibility = View.VISIBLE
            pdamPos = -1
            spSet(pdamPos)
        }
        binding.contact.setOnClickListener {
            binding.tujuanLay.error = null
            contactsTask2()
        }
    }

    /**
     * wilayahPdam, kodeCekPdam and kodeBayarPdam are parallel lists. With areas, ';' separates the
     * per-area groups and ',' separates the regions inside a group. Without areas they are plain
     * comma lists. For example, wilayah "A1,A2;B1" and kodeCek "CA1,CA2;CB1" with pdamPos 1 give
     * regions [B1] and check codes [CB1]. The lists must line up in count, or the indexing below
     * throws.
     */
    private fun spSet(pdamPos: Int) {
        AppLog.d(pdamPos.toString())
        binding.spnPdam.clear()
        val spArea3: Array<String>
        val spArea4: Array<String>
        if (pdamPos > -1) {
            val spArea1 = wilayahPdam!!.split(";").toTypedArray()
            val spArea2 = kodeCekPdam!!.split(";").toTypedArray()
            val spArea5 = kodeBayarPdam!!.split(";").toTypedArray()
            val spArea1a = spArea1[pdamPos]
            val spArea2a = spArea2[pdamPos]
            val spArea3a = spArea5[pdamPos]
            val spWilayah = spArea1a.split(",").toTypedArray()
            spArea4 = spArea2a.split(",").toTypedArray()
            spArea3 = spArea3a.split(",").toTypedArray()
            AppLog.d(spWilayah[0])
            binding.spnPdam.setItems(spWilayah)
        } else {
            val spWilayah = wilayahPdam!!.split(",").toTypedArray()
            spArea4 = kodeCekPdam!!.split(",").toTypedArray()
            spArea3 = kodeBayarPdam!!.split(",").toTypedArray()
            AppLog.d(spWilayah[0])
            binding.spnPdam.setItems(spWilayah)
        }
        binding.spnPdam.setOnItemClickListener(object :
            BissSpinner.OnItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d(TAG, "pdamPos = $position")
                // The same position selects both the pay code kept for the purchase and the check
                // code sent for the bill.
                kodeBayar = spArea3[position]
                cekTagihan(position, spArea4[position])
            }
        })
    }

    /**
     * Reads today's history for the number under the check code and under the pay code. If a check
     * exists today and nothing has been paid today, the first such check is reused instead of
     * sending a new one: a SUKSES entry is shown again through regexProduk, and any other status
     * goes to openDialogDobelCek. Otherwise a check is sent with cekCount as its counter.
     */
    private fun cekTagihan(spn: Int, kodesend: String) {
        binding.tujuan.clearFocus()
        binding.info.visibility = View.GONE
        binding.bottomSheet.visibility = View.GONE
        // Spinner positions are never negative, so this guard only matters for direct calls with
        // -1.
        if (spn > -1) {
            mTujuan = binding.tujuan.text.toString().uppercase()
            mTujuan = pascaNumber(mTujuan!!)
            AppLog.d(mTujuan + " " + kodesend)
            val listProduk =
                dbHandler!!.daoHistory()
                    .getHistoryByNmr(mTujuan!!, kodesend)
            val listRiwayat =
                dbHandler!!.daoHistory()
                    .getHistoryByNmr(mTujuan!!, kodeBayar!!.uppercase(Locale.getDefault()))
            // today's successful payments for this number
            var cekCount = 1
            var bolehBayar = false
            if (listRiwayat.isNotEmpty()) {
                for (history in listRiwayat) {
                    AppLog.d(history.sn)
                    // Only entries dated after getToday() are counted. Entries with an empty msg
                    // are ignored in both loops.
                    val currentDate = stringToDate(history.tgl!!, System.currentTimeMillis())
                    val todayS = getToday()
                    if (currentDate.after(todayS)) {
                        if (history.msg!!.isNotEmpty()) {
                            if (history.status == "SUKSES") {
                                // Each successful payment today raises the counter and allows a
                                // fresh check. For example, one paid entry and two checks today
                                // give cekCount 4 and send "4". With no history it stays "1".
                                cekCount++
                                bolehBayar = true
                            }
                        }
                    }
                }
            }
            if (listProduk.isNotEmpty()) {
                for (history in listProduk) {
                    AppLog.d(history.sn)
                    val currentDate = stringToDate(history.tgl!!, System.currentTimeMillis())
                    val todayS = getToday()
                    if (currentDate.after(todayS)) {
                        if (history.msg!!.isNotEmpty()) {
                            cekCount++
                            if (!bolehBayar) {
                                if (history.status == "SUKSES") {
                                    regexProduk(history.msg!!)
                                } else {
                                    openDialogDobelCek(history)
                                }
                                // Returning here skips sendCekPascaTrx, so no new check request
                                // goes out for a reply that is being reused.
                                return
                            }
                        }
                    }
                }
            }
            AppLog.d(mTujuan + " " + kodesend)
            sendCekPascaTrx(kodesend, mTujuan, cekCount.toString())
        }
    }

    /**
     * Tries each "//" rule until one yields a non-empty map, then copies the named fields. A
     * missing month count becomes "1" and missing amounts become "0". If no rule matches, the
     * earlier result fields are kept. On a first check those are null, so setTxtData hits a null
     * and hides the preview.
     */
    private fun regexProduk(produkGet: String) {
        val m = clearEnter(produkGet)
        val regexRule = regexPdam!!.split("//").toTypedArray()
        for (s in regexRule) {
            val mapPdam = regexReturnMap(
                m,
                s
            )
            if (mapPdam.isNullOrEmpty()) {
                continue
            }
            binding.include.nama.text = mapReturnStrip(mapPdam, "nama")
            binding.include.alamat.text = mapReturnStrip(mapPdam, "alamat")
            binding.include.standMeter.text = mapReturnStrip(mapPdam, "stand_meter")
            binding.include.periode.text = mapReturnStrip(mapPdam, "periode")
            resultBulan =
                mapReturnEmpty(mapPdam, "jml_bulan").ifEmpty { "1" }
            resultTag =
                mapReturnEmpty(mapPdam, "tagihan").ifEmpty { "0" }
            resultAdmin = mapReturnEmpty(mapPdam, "admin").ifEmpty { "0" }
            resultDenda = mapReturnEmpty(mapPdam, "denda").ifEmpty { "0" }
            resultTtag = mapReturnEmpty(mapPdam, "total").ifEmpty { "0" }
            break
        }
        setTxtData()
    }

    /**
     * Recomputes the amounts from the result fields. The admin fee comes from the "admpaspdam"
     * setting when "admpas" is on and the value is not "DEFAULT", otherwise from the reply. With
     * "admbln" on, the fee is multiplied by the month count. The result is written to the preview,
     * and buying is enabled only when everything parses.
     */
    fun setTxtData() {
        try {
            var adm: String? = KodeExtension().getString("admpaspdam")
            if (!KodeExtension().getBoolean("admpas", false) || adm == "DEFAULT") {
                adm = resultAdmin
            }
            // Amounts are reduced to digits, so a value such as "Rp 45.500" becomes "45500".
            resultTag = resultTag!!.replace("\\D+".toRegex(), "")
            resultTtag = resultTtag!!.replace("\\D+".toRegex(), "")
            val admin = adm!!.replace("\\D+".toRegex(), "")
            resultDenda = resultDenda!!.replace("\\D+".toRegex(), "")
            var bulan = 1
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val b = prefs.getBoolean("admbln", false)
            if (b) {
                bulan = resultBulan!!.replace("\\D+".toRegex(), "").toInt()
            }
            admVal = admin.toInt() * bulan
            val denda = resultDenda!!.toInt()
            // Three cases: a non-zero bill gives total = bill + admin + fine; otherwise a non-zero
            // total gives bill = total − admin − fine; otherwise bill is 0 and total = admin +
            // fine. For example, bill 45500, admin 2500 over 2 months with admbln on, and fine 0
            // give admVal 5000 and total 50500.
            if (resultTag != "0") {
                tagVal = resultTag!!.toInt()
                ttagVal = tagVal + admVal + denda
            } else if (resultTtag != "0") {
                ttagVal = resultTtag!!.toInt()
                tagVal = ttagVal - (admVal + denda)
            } else {
                tagVal = 0
                ttagVal = admVal + denda
            }
            formatter.roundingMode = RoundingMode.HALF_UP
            rptag = formatter.format(tagVal.toLong())
            rpadm = formatter.format(admVal.toLong())
            rpdenda = formatter.format(denda.toLong())
            rpttag = formatter.format(ttagVal.toLong())
        } catch (n: NumberFormatException) {
            n.printStackTrace()
            binding.beli.isEnabled = false
            binding.info.visibility = View.GONE
            binding.bottomSheet.visibility = View.GONE
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.beli.isEnabled = false
            binding.info.visibility = View.GONE
            binding.bottomSheet.visibility = View.GONE
            return
        }
        // This block runs only when the amounts were parsed.
        binding.include.bulan.text = resultBulan
        binding.include.tag.text = rptag
        binding.include.adm.text = rpadm
        binding.include.denda.text = rpdenda
        binding.include.ttag.text = rpttag
        binding.harga.text = rpttag
        binding.beli.isEnabled = true
        binding.include.idpel.text = mTujuan
        binding.info.visibility = View.VISIBLE
        binding.bottomSheet.visibility = View.VISIBLE
    }

    private fun openMain() {
        finish()
    }

    /**
     * Reads the mMessage field rather than its parameter, so callers set mMessage first. Replies
     * that do not contain the current normalized number are ignored. A reply can both fill the
     * bill preview and trigger the failure handling below, because the two blocks run
     * independently.
     */
    private fun setupChat(message: String) {
        mMessage = clearEnter(mMessage!!)
        mTujuan = binding.tujuan.text.toString().uppercase()
        mTujuan = pascaNumber(mTujuan!!)
        if (!mMessage!!.contains(
                mTujuan!!
            )
        ) {
            return
        }
        // ProsesHelper.onProses gets every reply that mentions the current number, whether or not
        // a bill rule matches it.
        ProsesHelper(this).onProses(this, mMessage!!)
        if (regexPdam!!.isNotEmpty()) {
            val regexMessage: Array<String> = regexPdam!!.split("//").toTypedArray()
            for (s in regexMessage) {
                if (regexReturnCek(
                        mMessage,
                        s
                    )
                ) {
                    // Stores the matched reply text before it is parsed.
                    produkGet = mMessage
                    Log.d("getMessage2", produkGet!!)
                    regexProduk(mMessage!!)
                    // The progress dialog is hidden only after the first bill rule that matches.
                    hideProgressDialog()
                    break
                }
            }
        }
        if (gagal!!.isNotEmpty()) {
            val listGagal = gagal!!.split("//").toTypedArray()
            for (s in listGagal) {
                // Each rule is tried in turn; gagal keeps the full rule list for later replies.
                val gagalCek = regexReturnMap(
                    mMessage,
                    s
                )
                if (!gagalCek.isNullOrEmpty()) {
                    val message = mapReturnEmpty(gagalCek, "keterangan")
                    if (message.isNotEmpty()) {
                        // A failure dialog is shown only when the matched rule captured a
                        // non-empty "keterangan".
                        dialogGagal("TRANSAKSI GAGAL", message)
                    }
                    if (regexGagalCek(
                            mMessage,
                            s
                        )
                    ) {
                        showSneaker(this, mMessage)
                        hideProgressDialog()
                    }
                    // Handling stops at the first failure rule that returns a non-empty map, even
                    // if that rule produced no message.
                    break
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity reaches STARTED, as
     * the Activity Result API needs. The picked number has "+62" replaced by "0" and then loses
     * every non-digit, so "+62 811-000" becomes "0811000".
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // get data
                val data = result.data
                val uri = data!!.data
                // queries
                val cursor =
                    contentResolver.query(uri!!, null, null, null, null)
                // moveToFirst
                cursor!!.moveToFirst()
                // column index
                val columnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                // column value
                var number = cursor.getString(columnIndex)
                cursor.close()
                Log.e("Number", number)
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                number = number.replace("\\D+".toRegex(), "")
                binding.tujuan.setText(number)
            }
        }
    /**
     * The scanned SCAN_RESULT text goes into the number field, which triggers the same watcher and
     * resets the preview as typing does.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // get data
                val data = result.data
                val contents = data!!.getStringExtra("SCAN_RESULT")
                binding.tujuan.setText(contents)
            }
        }

    private fun startScan() {
        // SCAN_CODE is set to true and QR_CODE to false for ScanActivity to read.
        val scanIntent = Intent(this, ScanActivity::class.java)
        scanIntent.putExtra("SCAN_CODE", true)
        scanIntent.putExtra("QR_CODE", false)
        scanActivityResultLauncher.launch(scanIntent)
    }

    /**
     * EasyPermissions calls this again once CAMERA is granted for RC_CAMERA, which then starts the
     * scan.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun checkCameraPermissions() {
        if (hasCameraPermission()) {
            // Have permissions, do the thing!
            startScan()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CAMERA,
                Manifest.permission.CAMERA
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which runs the @AfterPermissionGranted method whose
        // code matches the granted request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    companion object {
        private const val TAG = "BpjsActivity"
    }
}
