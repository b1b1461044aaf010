/*
 * Shows the reseller's downlines and sends chat commands for listing, transfers, withdrawals,
 * registration and markups, then reacts to the replies. getData loads the command templates and
 * reply keywords from Setup. setLay turns them into flags that decide which menus a tapped row
 * offers. A list request clears the Downline table and sends kodeLdl through sendChat. Replies on
 * pesanChat_2 that hold a kunciLdl keyword build up in stringBuilder, and resetAdapter parses them
 * into rows. The observer on downViewModel.allDown then reloads, sorts and shows those rows. Every
 * reply also goes through setupChat, which picks a status or receipt dialog, and each dialog calls
 * reopen on dismiss so the templates are reloaded.
 */
package com.zalsato.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsato.ActivityMain
import com.zalsato.ConnectActivity
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.DownAdapter
import com.zalsato.database.DownViewModel
import com.zalsato.database.Downline
import com.zalsato.databinding.ActivityDownlineBinding
import com.zalsato.databinding.DialogDftBinding
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.databinding.DialogMarkBinding
import com.zalsato.databinding.DialogTrfBinding
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.regexSplit
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.kantek.xmppsdk.utils.AppLog
import pub.devrel.easypermissions.EasyPermissions
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements TextWatcher itself, so the search box in the list layout drives filtering through
 * onTextChanged and afterTextChanged.
 */
class DownlineActivity : XMPPActivity(), TextWatcher {
    private lateinit var binding: ActivityDownlineBinding
    /**
     * Created in setAdapter. reset, filter and the row click listener all use it with !!, so none
     * of them may run before setAdapter.
     */
    var mAdapter: DownAdapter? = null
    private lateinit var downViewModel: DownViewModel
    /**
     * The index is the mode passed to markDialog: 0 checks the markup and 1 changes it.
     * listTrfMark index 0 opens the transfer dialog and 1 opens the markup menu.
     */
    private val listMark = arrayOf("Cek Markup", "Ubah Markup")
    private val listTrfMark = arrayOf("Transfer Saldo", "Setup Markup")

    private var listDft: ArrayAdapter<String>? = null
    /**
     * kodeLdl is either a chat command or a link containing "https" (see openList). kodeLdl2 is
     * the pattern used to pull each downline out of the list text. kunciLdl is a comma-separated
     * list of keywords that mark a reply as part of the list.
     */
    private var kodeLdl: String? = null
    private var kodeLdl2: String? = null
    private var kunciLdl: String? = null
    /**
     * kodeTrf and kodeTrk are command templates with placeholders such as [kodereseller],
     * [jumlah], [keterangan] and [pin]. kunciTrf and kunciTrk hold "//"-separated reply patterns,
     * and gagalTrf holds comma-separated failure keywords.
     */
    private var kodeTrf: String? = null
    private var kodeTrk: String? = null
    private var kunciTrf: String? = null
    private var gagalTrf: String? = null
    private var kunciTrk: String? = null
    /**
     * kodeDft and namaDft are parallel comma-separated lists. The registration template at index i
     * is offered under the name at the same index, so both lists need the same number of entries.
     */
    private lateinit var kodeDft: String
    private lateinit var namaDft: String
    private var suksesDft: String? = null
    private var kodeDft1: String? = null
    private var ubahMarkup1: String? = null
    private var kunciUbah: String? = null
    private var cekMarkup1: String? = null
    private var kunciCek: String? = null
    private lateinit var listDown: String
    private var mResult: String? = null
    /**
     * Assigned only when the matching source string is non-empty. Reading either array while it is
     * still unassigned throws, which is why setLay disables the register button when kodeDft is
     * empty.
     */
    private lateinit var kodeDftS: Array<String>
    private lateinit var namaDftS: Array<String>
    private var pinSalah: String? = null

    /**
     * Sorted snapshot of the Downline table that the adapter starts from. reset hands it back to
     * DownAdapter whenever the search is cleared or the table changes.
     */
    private var alldowns: MutableList<Downline> = ArrayList()
    /**
     * True while a status dialog from openDialog is on screen. setupChat and resetAdapter check it
     * before opening a new one.
     */
    private var opendialog = false
    /**
     * Selected tab of the transfer dialog: 0 is transfer and 1 is withdrawal. getData sets it back
     * to 0, so each dialog reopened after reopen starts on the transfer tab.
     */
    private var trfPosition = 0
    /**
     * Filled from the tapped row. The transfer and markup dialogs prefill the reseller code from
     * mKodeValue.
     */
    var mKodeValue = ""
    var mNamaValue = ""
    var mSaldoValue = ""
    /**
     * The one status dialog openDialog builds. It is not cleared on a normal dismiss, so every
     * later call takes the dismiss-and-rebuild branch.
     */
    private var myDialog: AlertDialog? = null

    /**
     * resetDown replaces this with a fresh instance. Observers that resetAdapter added to the
     * earlier instance get no further values from it.
     */
    private var listen = MutableLiveData<String>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds. Used both as the debounce for list parsing and as the refresh indicator's
     * duration. observeChat overwrites it with the "ldl2" preference in seconds times 1000, so a
     * setting of 3 gives 3000 ms.
     */
    private var delay = 2000
    /**
     * Debounced list parsing. Because run removes every other pending post of itself, several list
     * replies still lead to one parse. With replies at 0, 0.5 and 1 s and a 2000 ms delay, the
     * task runs once at 2 s and the posts due at 2.5 and 3 s are dropped.
     */
    private val task: Runnable = object : Runnable {
        override fun run() {
            resetAdapter()
            handler.removeCallbacks(this)
        }
    }
    /**
     * Collects every list reply since the last resetDown, so a list split across several messages
     * is parsed as one text.
     */
    val stringBuilder = StringBuilder()
    /**
     * Command waiting to be sent. sendChat sends it and then empties it.
     */
    private var mTransaksi: String? = null
    /**
     * Set once by setLay from the templates. isTrf and isMark pick the menu a row tap opens, and
     * isTrk shows the withdrawal tab.
     */
    private var isTrf: Boolean = true
    private var isTrk: Boolean = false
    private var isMark: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityDownlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        downViewModel = ViewModelProvider(this).get(DownViewModel::class.java)

        // getData must run first, since setLay and observeChat read its fields with !!. setAdapter
        // must come before clickListener, which uses mAdapter!!.
        getData()
        initView()
        setBackColor()
        setLay()
        setAdapter()
        clickListener()
        observeChat()
        // Each change reloads alldowns from downViewModel.allDowns rather than from the emitted
        // value. It sorts the list with Downline.compareTo and passes it on through reset, which
        // also reapplies any search text. The observer is added after setAdapter, so mAdapter
        // already exists when it fires.
        downViewModel.allDown!!.observe(this) {
            alldowns = downViewModel.allDowns!!.toMutableList()
            alldowns.sortWith { o1, o2 -> o1.compareTo(o2) }
            reset()
        }
    }

    /**
     * Subscribes to pesanChat_2 of the main activity's PesanViewModel. kunciLdl is split once
     * here, outside the try, so a null kunciLdl throws rather than finishing. Inside the try, a
     * missing ActivityMain instance or viewModel throws at the !! and the catch closes this
     * screen.
     */
    private fun observeChat() {
        mResult = ""
        listDown = ""
        val kunciLdlList = kunciLdl!!.split(",").toTypedArray()
        try {
            viewModel = ActivityMain.getInstance()?.viewModel!!
            viewModel.init()
            viewModel.pesanChat_2.observe(this) {
                // One push may carry several replies joined by "//". Each non-empty segment is
                // handled on its own, last one first.
                if (it.contains("//")) {
                    val pesan = it.split("//").toTypedArray()
                    pesan.reverse()
                    for (ser in pesan) {
                        if (ser.isNotEmpty()) {
                            mResult = ser
                            // A segment counts as list text when it contains any non-empty
                            // kunciLdl keyword. A reply with "N/A" means there are no downlines:
                            // it shows the dialog and leaves the whole observer call, so the other
                            // segments of that push are not handled.
                            if (containsKeyword(mResult, kunciLdlList)) {
                                if (mResult!!.contains("N/A")) {
                                    openDialog(
                                        "Cek Downline Gagal",
                                        "Anda Belum memiliki Downline",
                                        "not_found.json"
                                    )
                                    mResult = ""
                                    hideProgressDialog()
                                    return@observe
                                }
                                // listDown always holds the full text gathered so far. With the
                                // "ldl" preference on, parsing waits for the debounced task.
                                // Otherwise each matching segment reparses the whole gathered text
                                // at once.
                                stringBuilder.append(mResult)
                                listDown = stringBuilder.toString()
                                delay = PreferenceManager.getDefaultSharedPreferences(this)
                                    .getInt("ldl2", 2) * 1000
                                if (PreferenceManager.getDefaultSharedPreferences(this)
                                        .getBoolean("ldl", false)
                                ) {
                                    handler.postDelayed(task, delay.toLong())
                                } else {
                                    resetAdapter()
                                }
                            }
                            Log.d(TAG, "mResultDown1\n$mResult")
                            // Runs for every non-empty segment, whether or not it was list text,
                            // so a list reply can also trigger a status dialog.
                            setupChat()
                        }
                    }
                } else {
                    // A push without "//" takes the same steps as a single segment.
                    mResult = it
                    if (containsKeyword(mResult, kunciLdlList)) {
                        if (mResult!!.contains("N/A")) {
                            openDialog(
                                "Cek Downline Gagal",
                                "Anda Belum memiliki Downline",
                                "not_found.json"
                            )
                            mResult = ""
                            hideProgressDialog()
                            return@observe
                        }
                        stringBuilder.append(mResult)
                        listDown = stringBuilder.toString()
                        delay = PreferenceManager.getDefaultSharedPreferences(this)
                            .getInt("ldl2", 2) * 1000
                        if (PreferenceManager.getDefaultSharedPreferences(this)
                                .getBoolean("ldl", false)
                        ) {
                            handler.postDelayed(task, delay.toLong())
                        } else {
                            resetAdapter()
                        }
                    }
                    Log.d(TAG, "mResultDown2\n$mResult")
                    setupChat()
                }
            }
        } catch (e: Exception) {
            finish()
            e.stackTrace
        }
    }

    /**
     * viewModel is lateinit, and calling init before it was assigned throws, so the call is
     * wrapped. The isInitialized check guards the removal of observers in the same way.
     */
    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        try {
            viewModel.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (::viewModel.isInitialized) viewModel.pesanChat.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Runs once from onCreate. The flags are not recomputed when reopen reloads the templates. The
     * markup menu is turned off only when both markup templates are empty, and the withdrawal tab
     * is turned on only when kodeTrk has text.
     */
    private fun setLay() {
        if (kodeTrf!!.isEmpty()) {
            isTrf = false
        }
        if (kodeDft.isEmpty()) {
            binding.daftarkan.isEnabled = false
        }
        if (ubahMarkup1!!.isEmpty()) {
            if (cekMarkup1!!.isEmpty()) {
                isMark = false
            }
        }
        if (kodeTrk!!.isNotEmpty()) {
            isTrk = true
        }
        AppLog.d(isTrk.toString())
    }

    /**
     * Reloads every template and keyword group from Setup. With kodeDft
     * "REG.[nama].[pin],DAFTAR.[nama]" and namaDft "Reguler,Premium", the name at index 1 maps to
     * the template "DAFTAR.[nama]". The two arrays are only assigned when their strings are
     * non-empty.
     */
    private fun getData() {
        val downList = Setup.getDownList(this)
        kodeLdl = downList.kode_ldl
        kodeLdl2 = downList.kode_ldl2
        kunciLdl = downList.kunci_ldl
        val downTrf = Setup.getDownTrf(this)
        kodeTrf = downTrf.kode_trf
        kunciTrf = downTrf.kunci_trf
        gagalTrf = downTrf.gagal_trf
        kodeTrk = downTrf.kode_trk
        kunciTrk = downTrf.kunci_trk
        val downDft = Setup.getDownDft(this)
        kodeDft = downDft.kode_dft.toString()
        namaDft = downDft.nama_dft.toString()
        suksesDft = downDft.sukses_dft
        if (kodeDft.isNotEmpty()) {
            kodeDftS = kodeDft.split(",").toTypedArray()
        }
        if (namaDft.isNotEmpty()) {
            namaDftS = namaDft.split(",").toTypedArray()
        }
        val downMark = Setup.getDownMark(this)
        ubahMarkup1 = downMark.ubah_markup1
        kunciUbah = downMark.kunci_ubah
        cekMarkup1 = downMark.cek_markup1
        kunciCek = downMark.kunci_cek

        val kunciTrx = Setup.getKunciTrx(this)
        pinSalah = kunciTrx.pinSalah
        trfPosition = 0
    }

    /**
     * The adapter is built on alldowns, which stays empty until the table observer fires. Any
     * failure while setting up the list only hides the progress dialog and logs.
     */
    private fun setAdapter() {
        try {
            val manager = LinearLayoutManager(this)
            binding.include.downRv.layoutManager = manager
            mAdapter =
                DownAdapter(this, alldowns)
            binding.include.downRv.adapter = mAdapter
            binding.include.downRv.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.layout_animation_from_right
            )
            reset()
            binding.include.downRv.scheduleLayoutAnimation()
            hideProgressDialog()
        } catch (e: Exception) {
            hideProgressDialog()
            Log.d("DownlineActivity Produk", "listNama1=$e")
        }
    }

    /**
     * Classifies mResult in a fixed order: wrong PIN, registration success, markup change, markup
     * check. Each of these returns after its check. For a wrong PIN it returns even when a dialog
     * is already open, so the later checks are skipped. Transfer and withdrawal patterns are tried
     * next, and then failure keywords.
     */
    private fun setupChat() {
        if (pinSalah!!.isNotEmpty()) {
            if (mResult!!.contains(pinSalah!!)) {
                if (!opendialog) {
                    openDialog("Pin Salah", mResult, "failed_task.json")
                }
                return
            }
        }
        if (suksesDft!!.isNotEmpty()) {
            if (mResult!!.contains(suksesDft!!) && !opendialog) {
                openDialog("Daftarkan Downline", mResult, "registration.json")
                return
            }
        }
        if (kunciUbah!!.isNotEmpty()) {
            if (mResult!!.contains(kunciUbah!!) && !opendialog) {
                openDialog("Ubah Markup", mResult, "success.json")
                return
            }
        }
        if (kunciCek!!.isNotEmpty()) {
            if (mResult!!.contains(kunciCek!!) && !opendialog) {
                openDialog("Cek Markup", mResult, "success.json")
                return
            }
        }
        // Each "//"-separated pattern is tried on its own through regexReturnMap. Every pattern
        // that yields both kodereseller and namareseller opens its own receipt dialog, so two
        // matching patterns open two dialogs.
        if (kunciTrf!!.isNotEmpty()) {
            val keyWord = kunciTrf!!.split("//").toTypedArray()
            for (kunciTrx in keyWord) {
                val map = regexReturnMap(mResult, kunciTrx)
                if (map?.isNotEmpty() == true) {
                    val mKode = map.mapReturnEmpty("kodereseller")
                    val mNama = map.mapReturnEmpty("namareseller")
                    val mHarga = map.mapReturnEmpty("jumlah")
                    val millis = System.currentTimeMillis()
                    // Time of the receipt, formatted with a two-digit day, month and year followed
                    // by 24-hour hours, minutes and seconds.
                    val tgl = SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date(millis))
                    if (mKode.isNotEmpty() && mNama.isNotEmpty()) {
                        openDialogTrf(mResult!!, tgl, mKode, mNama, mHarga)
                    }
                }
            }
        }
        if (kunciTrk!!.isNotEmpty()) {
            val keyWord = kunciTrk!!.split("//").toTypedArray()
            for (kunciTrx in keyWord) {
                val map = regexReturnMap(mResult, kunciTrx)
                if (map?.isNotEmpty() == true) {
                    val mKode = map.mapReturnEmpty("kodereseller")
                    val mNama = map.mapReturnEmpty("namareseller")
                    var mHarga = map.mapReturnEmpty("jumlah")
                    val millis = System.currentTimeMillis()
                    val tgl = SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date(millis))
                    // Withdrawal amounts are marked negative, so "50000" becomes "-50000".
                    // openDialogTrf and the receipt screen read that minus sign as "Tarik Saldo".
                    if (!mHarga.contains("-")) {
                        mHarga = "-$mHarga"
                    }
                    if (mKode.isNotEmpty() && mNama.isNotEmpty()) {
                        openDialogTrf(mResult!!, tgl, mKode, mNama, mHarga)
                    }
                }
            }
        }
        // The progress dialog is hidden whenever failure keywords are configured, even if this
        // reply matched none of them.
        if (gagalTrf!!.isNotEmpty()) {
            val gagalTrfList = gagalTrf!!.split(",").toTypedArray()
            if (containsKeyword(mResult, gagalTrfList)) {
                openDialog("Gagal", mResult, "failed_task.json")
            }
            hideProgressDialog()
        }
    }

    private fun initView() {
        binding.remark.text = "Downline"
    }


    /**
     * Starts a new list request: drops the text gathered so far, detaches earlier list observers
     * by swapping listen, and sends or opens kodeLdl.
     */
    private fun resetDown() {
        stringBuilder.clear()
        listen = MutableLiveData()
        openList()
    }

    private fun clickListener() {
        // The table is emptied before the request is sent, so only downlines found in the new
        // reply come back. The refresh indicator is held for delay milliseconds.
        binding.refreshLayout.setOnRefreshListener {
            it.finishRefresh(delay)
            downViewModel.deleteAll()
            resetDown()
        }
        binding.back.setOnClickListener {
            openMain()
        }
        binding.daftarkan.setOnClickListener {
            dftDialog()
        }
        binding.listDownline.setOnClickListener {
            showProgressDialogSmall()
            downViewModel.deleteAll()
            resetDown()
        }
        binding.listDownline.setOnLongClickListener {
            // Adds 3 s to delay, which finishRefresh uses. observeChat recomputes delay from
            // "ldl2" whenever a list reply matches, so the extra time lasts only until then.
            delay += 3000
            downViewModel.deleteAll()
            resetDown()
            showProgressDialogSmall()
            true
        }
        binding.include.searchDown.addTextChangedListener(this)
        binding.include.reset.setOnClickListener {
            binding
                .include.searchDown.setText("")
            reset()
        }
        // A row tap opens the combined menu when both transfer and markup are available. It opens
        // the transfer dialog directly when only transfer is, and the markup menu when only markup
        // is. When neither is available it does nothing beyond storing the row's values.
        mAdapter!!.setOnRecycleClickListener(object : DownAdapter.OnRecycleClickListener {
            override fun onItemClicked(downline: Downline?) {
                mKodeValue = downline!!.kode
                mNamaValue = downline.nama
                mSaldoValue = downline.saldo
                AppLog.d(mKodeValue)
                AppLog.d("$isTrf $isMark")
                if (isTrf && isMark) {
                    listTrfMark()
                }
                if (isTrf && !isMark) {
                    // The first argument says whether the transfer template needs [pin]. The
                    // second is Util.getPinB(), which trfDialog treats as "a stored PIN is used".
                    trfDialog(kodeTrf!!.contains("[pin]"), Util.getPinB())
                }
                if (!isTrf && isMark) {
                    listDialogMark()
                }
            }
        })
    }

    /**
     * Skips null or empty commands. Clearing mTransaksi afterwards keeps a later call from sending
     * the same command again.
     */
    private fun sendChat() {
        if (mTransaksi == null || mTransaksi!!.isEmpty()) {
            return
        }
        ActivityMain.getInstance()!!.sendChat(mTransaksi.toString())
        mTransaksi = ""
    }

    /**
     * Points the shared agen, contact and scan fields at this dialog's views, so later
     * contact-pick or scan results land here. The tab switch is only made visible when a
     * withdrawal template exists. INVISIBLE keeps its space in the layout.
     */
    private fun trfDialog(butuhPin: Boolean, pinTersimpan: Boolean) {
        val dialog = AlertDialog.Builder(this).create()
        val view = DialogTrfBinding.inflate(layoutInflater)
        dialog.setView(view.root)
        val jumlah: TextInputEditText
        var pin: TextInputEditText
        agen = view.agen
        contact = view.contact
        scan = view.scan

        AppLog.d("$trfPosition\n$kodeTrf")

        view.trfSwitch.setSelectedTab(trfPosition)
        view.trfSwitch.visibility = if (isTrk) View.VISIBLE else View.INVISIBLE

        val trfAdaKet = kodeTrf!!.contains("[keterangan]")
        val trkAdaKet = kodeTrk!!.contains("[keterangan]")
        val trkButuhPin = kodeTrk!!.contains("[pin]")

        // Switching tabs re-evaluates the note and PIN fields against the selected template:
        // kodeTrf on tab 0 and kodeTrk on tab 1.
        view.trfSwitch.setOnSwitchListener { position, _ ->
            trfPosition = position
            if (position == 0) {
                view.tilKet.visibility = if (trfAdaKet) View.VISIBLE else View.GONE
                view.tilPin.visibility = if (butuhPin && !pinTersimpan) View.VISIBLE else View.GONE
            } else {
                view.tilKet.visibility = if (trkAdaKet) View.VISIBLE else View.GONE
                view.tilPin.visibility = if (trkButuhPin && !pinTersimpan) View.VISIBLE else View.GONE
            }

        }

        // The PIN field appears only when the tab's template needs [pin] and no stored PIN is used.
        // With a stored PIN, Util.getPin() supplies it at send time.
        view.tilPin.visibility = if (butuhPin && !pinTersimpan) View.VISIBLE else View.GONE
        if (trfPosition == 0) {
            view.tilKet.visibility = if (trfAdaKet) View.VISIBLE else View.GONE
        } else {
            view.tilKet.visibility = if (trkAdaKet) View.VISIBLE else View.GONE
            view.tilPin.visibility = if (trkButuhPin && !pinTersimpan) View.VISIBLE else View.GONE
        }

        pin = view.pin
        jumlah = view.jumlah
        agen.setText(mKodeValue)
        agen.isEnabled = false
        agen.isFocusable = false
        // Clears the error once the amount changes
        jumlah.addTextChangedListener(afterTextChanged = {
            view.jumlah.error = null
        })
        view.kirim.setOnClickListener {
            val jml = view.jumlah.editableText.toString()
            val mKet = view.ket.editableText.toString()
            val mKode = agen.editableText.toString()
            // With a stored PIN, pin_trx is read with !!, so a null stored PIN throws here.
            val mPin = if (pinTersimpan) Util.getPin().pin_trx!! else view
                .pin.editableText.toString()

            // Withdrawal fills a copy of kodeTrk, transfer one of kodeTrf; both templates keep
            // their placeholders.
            var command = if (trfPosition == 1) kodeTrk!! else kodeTrf!!
            // The empty-PIN check uses the template of the active tab, so a withdrawal can demand
            // a PIN even when the transfer template has none.
            if (command.contains("[pin]") && !pinTersimpan) {
                if (TextUtils.isEmpty(mPin)) {
                    pin.error = "empty"
                    return@setOnClickListener
                }
            }
            // Placeholders are replaced one by one, e.g.
            // "TRF.[kodereseller].[jumlah].[pin]" with R001, 50000 and 1234 becomes
            // "TRF.R001.50000.1234".
            command = command.replace("[jumlah]", jml)
            command = command.replace("[kodereseller]", mKode)
            command = command.replace("[keterangan]", mKet)
            command = command.replace("[pin]", mPin)
            mTransaksi = command
            sendChat()
            dialog.dismiss()
        }
        view.batal.setOnClickListener {
            view.jumlah.setText("")
            agen.setText("")
            view.pin.setText("")
            dialog.dismiss()
        }
        // reopen resets trfPosition to 0 through getData, so the next transfer dialog opens on the
        // transfer tab.
        dialog.setOnDismissListener {
            reopen()
        }
        // The contact and scan buttons are hidden, and agen was disabled above, so the dialog
        // always targets the tapped downline.
        scan.visibility = View.GONE
        contact.visibility = View.GONE
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Shows a single status dialog. opendialog stays true until the dialog closes, by its button,
     * Back or a tap outside, and several checks in setupChat and resetAdapter test it so they don't
     * replace a dialog already on screen.
     */
    private fun openDialog(title: String, content: String?, json: String) {
        opendialog = true
        val context: Context = this
        // When a status dialog already exists, it is dismissed, cleared and rebuilt by one
        // recursive call. The dismiss runs the old dialog's dismiss listener, so reopen runs, and
        // resetDown too if the old dialog was a registration success.
        if (myDialog == null) {
            myDialog = AlertDialog.Builder(context).create()
            val view = DialogFlashBinding.inflate(
                layoutInflater
            )
            myDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (json.isNotEmpty()) {
                view.gif.setAnimation(json)
                if (json == "success.json") {
                    view.gif.scaleX = 1.0f
                    view.gif.scaleY = 1.0f
                }
                // The animation name picks the colour: failed_task.json gives red, success.json
                // gives green, and any other name, such as registration.json or not_found.json,
                // gives blue. An empty name, used for raw list text, hides the animation.
                view.lay.background = if (json == "failed_task.json") {
                    ContextCompat.getDrawable(context, R.drawable.rounded_red_gradient_bg)
                } else if (json == "success.json") {
                    ContextCompat.getDrawable(context, R.drawable.rounded_green_gradient_bg)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.rounded_blue_gradient_bg)
                }
            } else {
                view.gif.visibility = View.GONE
            }
            view.tvKet.text = title
            view.pesan.text = content
            view.close.setOnClickListener {
                opendialog = false
                view.tvKet.text = ""
                view.pesan.text = ""
                myDialog!!.dismiss()
            }

            myDialog!!.setOnDismissListener {
                opendialog = false
                reopen()
                // Only closing a registration-success dialog requests the list again, so the new
                // downline appears.
                if (title == "Daftarkan Downline") {
                    resetDown()
                }
            }
            myDialog!!.setView(view.root)
            myDialog!!.show()
        } else {
            myDialog!!.dismiss()
            myDialog = null
            opendialog = false
            openDialog(title, content, json)
        }
    }

    /**
     * Receipt dialog for a transfer or withdrawal. It is separate from myDialog and does not set
     * opendialog. Closing it reloads templates and requests the list again. Print also requests
     * the list, then opens the receipt screen and finishes this activity.
     */
    private fun openDialogTrf(
        content: String,
        tgl: String,
        kode: String,
        nomor: String,
        harga: String
    ) {
        val context: Context = this
        val dialog = MaterialAlertDialogBuilder(context).create()
        val view = DialogFlashBinding
            .inflate(
                layoutInflater
            )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.lay.background = ContextCompat.getDrawable(context, R.drawable.rounded_green_gradient_bg)

        val status = if (harga.contains("-")) "Tarik Saldo" else "Transfer Saldo"
        view.tvKet.text = status
        view.pesan.text = content
        view.gif.visibility = View.VISIBLE
        view.gif.setAnimation("success.json")
        view.gif.scaleX = 1.0f
        view.gif.scaleY = 1.0f
        view.close.setOnClickListener {
            opendialog = false
            reopen()
            resetDown()
            dialog.dismiss()
        }
        view.cetakLay.visibility = View.VISIBLE
        view.cetak.setOnClickListener {
            opendialog = false
            resetDown()
            openTrfReview(tgl, kode, nomor, harga)
            dialog.dismiss()
        }
        dialog.setView(view.root)
        dialog.show()
    }

    /**
     * kodeDft1 starts as the first template. With names configured, the spinner shows them and
     * picking position pos selects kodeDftS[pos]. Name and address stay hidden until a pick is
     * made. Without names, fields are shown right away from the first template. Either way, each
     * optional field is shown only when its placeholder appears in the chosen template.
     */
    private fun dftDialog() {
        val context: Context = this
        val dialog = AlertDialog.Builder(context).create()
        val view = DialogDftBinding
            .inflate(
                layoutInflater
            )
        dialog.setView(view.root)
        val nama: TextInputEditText
        val alamat: TextInputEditText
        val pin: TextInputEditText
        hp = view.hp
        contact = view.contact
        pin = view.pin
        nama = view.nama
        alamat = view.alamat
        nama.visibility = View.GONE
        alamat.visibility = View.GONE
        kodeDft1 = kodeDftS[0]
        if (namaDft.isNotEmpty()) {
            listDft = ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, namaDftS)
            view.spDft.setAdapter(listDft)
            view.spDft.setKeyListener(null)
        } else {
            view.tilDft.visibility = View.GONE
            nama.visibility = View.VISIBLE
            alamat.visibility = View.VISIBLE
            view.tilPemilik.visibility =
                if (kodeDft1!!.contains("[namapemilik]")) View.VISIBLE else View.GONE
            view.rlHp.visibility =
                if (kodeDft1!!.contains("[nomorhp]") || kodeDft1!!.contains("[nomorwa]")) View.VISIBLE else View.GONE
            view.tilHp.hint = if (kodeDft1!!.contains("[nomorwa]")) "NOMOR WA" else "NOMOR HP"
            view.tilJabber.visibility =
                if (kodeDft1!!.contains("[jabberid]")) View.VISIBLE else View.GONE
            view.tilTele.visibility =
                if (kodeDft1!!.contains("[idtelegram]")) View.VISIBLE else View.GONE
            view.tilMarkup.visibility =
                if (kodeDft1!!.contains("[markup]")) View.VISIBLE else View.GONE
            view.tilLevel.visibility =
                if (kodeDft1!!.contains("[kodelevel]")) View.VISIBLE else View.GONE
            view.tilPin.visibility =
                if (kodeDft1!!.contains("[pin]") && !Util.getPinB()) View.VISIBLE else View.GONE
        }
        view.spDft.onItemClickListener =
            OnItemClickListener { _: AdapterView<*>?, _: View?, pos: Int, _: Long ->
                kodeDft1 = kodeDftS[pos]
                view.nama.visibility = View.VISIBLE
                view.alamat.visibility = View.VISIBLE
                view.tilPemilik.visibility =
                    if (kodeDft1!!.contains("[namapemilik]")) View.VISIBLE else View.GONE
                view.rlHp.visibility =
                    if (kodeDft1!!.contains("[nomorhp]") || kodeDft1!!.contains("[nomorwa]")) View.VISIBLE else View.GONE
                view.tilHp.hint =
                    if (kodeDft1!!.contains("[nomorwa]")) "NOMOR WA" else "NOMOR HP"
                view.tilJabber.visibility =
                    if (kodeDft1!!.contains("[jabberid]")) View.VISIBLE else View.GONE
                view.tilTele.visibility =
                    if (kodeDft1!!.contains("[idtelegram]")) View.VISIBLE else View.GONE
                view.tilMarkup.visibility =
                    if (kodeDft1!!.contains("[markup]")) View.VISIBLE else View.GONE
                view.tilLevel.visibility =
                    if (kodeDft1!!.contains("[kodelevel]")) View.VISIBLE else View.GONE
                view.tilPin.visibility =
                    if (kodeDft1!!.contains("[pin]") && !Util.getPinB()) View.VISIBLE else View.GONE
            }
        // Fills the chosen template in place. Both [nomorhp] and [nomorwa] take the single phone
        // field, so "REG.[nama].[nomorwa]" with Budi and 0812 becomes "REG.Budi.0812".
        view.kirim.setOnClickListener {
            val nm = view.nama.editableText.toString()
            val nmPemilik = view.pemilik.editableText.toString()
            val nmHp = hp.editableText.toString()
            val nmJabber = view.jabber.editableText.toString()
            val nmTele = view.tele.editableText.toString()
            val almt = view.alamat.editableText.toString()
            val nmMarkup = view.markup.editableText.toString()
            val nmLevel = view.level.editableText.toString()
            val mPin = if (Util.getPinB()) Util.getPin().pin_trx!! else view
                .pin.editableText.toString()

            if (kodeDft1!!.contains("[pin]") && !Util.getPinB()) {
                if (TextUtils.isEmpty(mPin)) {
                    pin.error = "empty"
                    return@setOnClickListener
                }
            }
            kodeDft1 = kodeDft1!!.replace("[nama]", nm)
            kodeDft1 = kodeDft1!!.replace("[namapemilik]", nmPemilik)
            kodeDft1 = kodeDft1!!.replace("[nomorhp]", nmHp)
            kodeDft1 = kodeDft1!!.replace("[nomorwa]", nmHp)
            kodeDft1 = kodeDft1!!.replace("[jabberid]", nmJabber)
            kodeDft1 = kodeDft1!!.replace("[idtelegram]", nmTele)
            kodeDft1 = kodeDft1!!.replace("[alamat]", almt)
            kodeDft1 = kodeDft1!!.replace("[markup]", nmMarkup)
            kodeDft1 = kodeDft1!!.replace("[kodelevel]", nmLevel)
            kodeDft1 = kodeDft1!!.replace("[pin]", mPin)
            mTransaksi = kodeDft1
            sendChat()
            dialog.dismiss()
        }
        view.batal.setOnClickListener {
            dialog.dismiss()
            reopen()
        }
        // The contact icon picks a phone number with CONTACT_PICKER_REQUEST2, which
        // onActivityResult writes into hp. Without READ_CONTACTS, it asks for the permission
        // instead and does not open the picker.
        contact.setOnClickListener {
            if (hasContactsPermissions()) {
                startActivityForResult(
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    ), CONTACT_PICKER_REQUEST2
                )
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk READ_CONTACTS",
                    RC_CONTACT,
                    Manifest.permission.READ_CONTACTS
                )
            }
        }

        dialog.setOnDismissListener {
            reopen()
        }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * A check (mode 0) is sent at once when the template has no [pin] or a stored PIN is used. The
     * dialog opens only when a PIN has to be typed. A change (mode 1) always opens the dialog with
     * the markup field.
     */
    private fun markDialog(mark: Int) {
        if (mark == 0) {
            if (cekMarkup1!!.contains("[pin]") && Util.getPinB()) {
                val pin = Util.getPin().pin_trx!!
                kirimCekMarkup(mKodeValue, pin)
                return
            }
            if (!cekMarkup1!!.contains("[pin]")) {
                kirimCekMarkup(mKodeValue, "")
                return
            }
        }
        val dialog = AlertDialog.Builder(this).create()
        val view = DialogMarkBinding.inflate(
            layoutInflater
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(view.root)
        val pin: TextInputEditText
        agen = view.agen
        contact = view.contact
        pin = view.pin
        // The reseller field is hidden but still filled from the tapped row, and submit reads the
        // code back from it.
        view.tilAgen.visibility = View.GONE
        when (mark) {
            0 -> {
                view.tilMarkup.visibility = View.GONE
                if (cekMarkup1!!.contains("[pin]") && !Util.getPinB()) {
                    view.tilPin.visibility = View.VISIBLE
                }
            }

            1 -> {
                view.tilMarkup.visibility = View.VISIBLE
                if (ubahMarkup1!!.contains("[pin]") && !Util.getPinB()) {
                    view.tilPin.visibility = View.VISIBLE
                }
            }
        }
        agen.setText(mKodeValue)
        view.tv.text = listMark[mark]
        view.kirim.setOnClickListener {
            val mKode = agen.editableText.toString()
            val mMarkup = view.markup.editableText.toString()
            when (mark) {
                0 -> {
                    val mPin = if (Util.getPinB()) Util.getPin().pin_trx!! else view
                        .pin.editableText.toString()
                    if (cekMarkup1!!.contains("[pin]") && !Util.getPinB()) {
                        if (TextUtils.isEmpty(mPin)) {
                            pin.error = "empty"
                            return@setOnClickListener
                        }
                    }
                    kirimCekMarkup(mKode, mPin)
                }

                1 -> {
                    val mPin = if (Util.getPinB()) Util.getPin().pin_trx!! else view
                        .pin.editableText.toString()
                    if (ubahMarkup1!!.contains("[pin]") && !Util.getPinB()) {
                        if (TextUtils.isEmpty(mPin)) {
                            pin.error = "empty"
                            return@setOnClickListener
                        }
                    }

                    // Fills ubahMarkup1 in place. [markup] and [jumlah] both take the markup
                    // value, so "MARKUP.[kodereseller].[markup].[pin]" with R001, 25 and 1234
                    // becomes "MARKUP.R001.25.1234". The dismiss listener's reopen reloads the
                    // template.
                    ubahMarkup1 = ubahMarkup1!!.replace("[kodereseller]", mKode)
                    ubahMarkup1 = ubahMarkup1!!.replace("[markup]", mMarkup)
                    ubahMarkup1 = ubahMarkup1!!.replace("[jumlah]", mMarkup)
                    ubahMarkup1 = ubahMarkup1!!.replace("[pin]", mPin)
                    mTransaksi = ubahMarkup1
                    sendChat()
                }
            }
            dialog.dismiss()
        }
        view.batal.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener {
            reopen()
        }
        dialog.show()
    }

    /**
     * Fills a copy of cekMarkup1, so the template keeps its placeholders for the next check.
     */
    private fun kirimCekMarkup(mAgen: String, mPin: String) {
        mTransaksi = cekMarkup1!!.replace("[kodereseller]", mAgen).replace("[pin]", mPin)
        sendChat()
    }

    /**
     * Item 0 is preselected, so checkedItemPosition gives 0 or 1 when "Pilih" is pressed.
     */
    private fun listDialogMark() {
        AlertDialog.Builder(this)
            .setTitle("Pilih")
            .setSingleChoiceItems(listMark, 0, null)
            .setPositiveButton("Pilih") { dialog: DialogInterface, _: Int ->
                val idx = (dialog as AlertDialog).listView.checkedItemPosition
                markDialog(idx)
                dialog.dismiss()
            }
            .setNeutralButton("Batal") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .show()
    }

    private fun listTrfMark() {
        AlertDialog.Builder(this)
            .setTitle("Pilih")
            .setSingleChoiceItems(listTrfMark, 0, null)
            .setPositiveButton("Pilih") { dialog: DialogInterface, _: Int ->
                val idx = (dialog as AlertDialog).listView.checkedItemPosition
                when (idx) {
                    0 -> {
                        trfDialog(kodeTrf!!.contains("[pin]"), Util.getPinB())
                    }
                    1 -> {
                        listDialogMark()
                    }
                }
                dialog.dismiss()
            }
            .setNeutralButton("Batal") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * A template containing "https" is opened as a link with ACTION_VIEW instead of being sent, so
     * no list reply follows in that case.
     */
    private fun openList() {
        if (kodeLdl!!.contains("https")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(kodeLdl)
            startActivity(intent)
        } else {
            mTransaksi = kodeLdl
            sendChat()
        }
    }

    override fun onChatServiceConnected() {
    }

    private fun openMain() {
        finish()
    }

    /**
     * Pushes the gathered text into listen and adds an observer, which receives the value already
     * set. Each entry that matches kodeLdl2 becomes a Downline with its code in upper case. The
     * balance has its spaces removed and is prefixed, so "1 250 000" becomes "Saldo = Rp.1250000".
     * A row is stored only if a digit remains, so a match with an empty balance is skipped.
     */
    private fun resetAdapter() {
        listen.value = listDown
        listen.observe(this) {
            try {
                if (kodeLdl2!!.isNotEmpty()) {
                    Log.d(TAG, "mResultDown\n$it")
                    val result = regexSplit(it!!, kodeLdl2!!, "[\\r\\n]")!!
                    for (rs in result) {
                        if (rs.regexReturnCek(kodeLdl2!!)) {
                            val mKode = rs.regexReturnEmpty(kodeLdl2!!, "kodereseller")
                            val mNama = rs.regexReturnEmpty(kodeLdl2!!, "namareseller")
                            var mSaldo = rs.regexReturnEmpty(kodeLdl2!!, "saldoreseller")
                            val mKet = rs.regexReturnEmpty(kodeLdl2!!, "ket")
                            mSaldo = "Saldo = Rp." + mSaldo.replace(" ".toRegex(), "")
                            if (mSaldo.matches(".*\\d+.*".toRegex())) {
                                val downline =
                                    Downline(
                                        mKode.uppercase(),
                                        mNama,
                                        mSaldo,
                                        mKet
                                    )
                                downViewModel.insertOrUpdate(downline)
                            }
                        }
                    }
                    hideProgressDialog()
                } else {
                    if (!opendialog) {
                        hideProgressDialog()
                        openDialog("List Downline", it, "")
                    }
                }
            } catch (e: Exception) {
                hideProgressDialog()
                Log.d("getMessage", e.toString())
            }
        }
    }

    /**
     * Both picker results read the phone number, turn a "+62" prefix into "0" and strip every
     * non-digit. For example, "+62 812-3456-789" becomes "08123456789". CONTACT_PICKER_REQUEST
     * fills agen, and CONTACT_PICKER_REQUEST2 fills hp.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CONTACT_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                val contactData = data!!.data
                val c = contentResolver.query(contactData!!, null, null, null, null)
                c?.moveToFirst()
                var number =
                    c!!.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", number)
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                val noHp = number.replace("\\D+".toRegex(), "")
                agen.setText(noHp)
            }
        }
        if (requestCode == CONTACT_PICKER_REQUEST2) {
            if (resultCode == RESULT_OK) {
                val contactData = data!!.data
                val c = contentResolver.query(contactData!!, null, null, null, null)
                c?.moveToFirst()
                var number =
                    c!!.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                c.close()
                Log.e("Number", number)
                if (number.contains("+62")) {
                    number = number.replace("+62", "0")
                }
                val noHp = number.replace("\\D+".toRegex(), "")
                hp.setText(noHp)
            }
        }
    }

    /**
     * getData reloads every template from Setup and resets trfPosition to 0. The dialogs call this
     * on dismiss because sending rewrites kodeDft1 and ubahMarkup1 in place.
     */
    private fun reopen() {
        getData()
    }

    /**
     * Passes the receipt data to ConnectActivity and finishes, so going back does not return to
     * this screen.
     */
    private fun openTrfReview(tgl: String, kode: String, nomor: String, harga: String) {
        val intent = Intent(this, ConnectActivity::class.java)
        intent.putExtra("PREVIEW", "Transfer")
        intent.putExtra("TANGGAL", tgl)
        intent.putExtra("KODEPRODUK", kode)
        intent.putExtra("NOMORTUJUAN", nomor)
        intent.putExtra("HARGA", harga)
        startActivity(intent)
        finish()
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    /**
     * A non-empty query filters the adapter. Clearing the box restores the full list through
     * reset.
     */
    override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        if (s.isNotEmpty()) {
            filter(s.toString())
        } else {
            reset()
        }
    }

    /**
     * The clear button is shown only while the search box has text.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable.toString().isNotEmpty()) {
            binding.include.reset.visibility = View.VISIBLE
        } else {
            binding.include.reset.visibility = View.GONE
        }
    }

    private fun filter(query: String) {
        mAdapter!!.filter.filter(query)
    }

    /**
     * Restores the full list first and then reapplies any current query. A table change therefore
     * keeps the user's search.
     */
    fun reset() {
        mAdapter!!.setFilter(alldowns)
        if (binding.include.searchDown.editableText.toString().isNotEmpty()) {
            filter(binding.include.searchDown.editableText.toString())
        }
    }

    /**
     * Empty keywords are skipped, so splitting "a,,b" or an empty setting never matches
     * everything. line is read with !!, so a null line throws once a non-empty keyword is reached.
     */
    private fun containsKeyword(line: String?, items: Array<String>): Boolean {
        for (item in items) {
            if (item.isNotEmpty() && line!!.contains(item)) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val TAG = "DownlineActivity"
        private const val CONTACT_PICKER_REQUEST = 991
        private const val CONTACT_PICKER_REQUEST2 = 992

        const val RC_CAMERA = 1
        const val RC_CONTACT = 2
    }

    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * before the activity is started. A successful scan writes SCAN_RESULT into agen, so a dialog
     * must have assigned agen first.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val hasil = data?.getStringExtra("SCAN_RESULT")
                agen.setText(hasil)
            }
        }

    lateinit var viewModel: PesanViewModel
    /**
     * Assigned by whichever dialog opened most recently: trfDialog and markDialog set agen and
     * contact, trfDialog sets scan, and dftDialog sets hp and contact. Picker and scan results
     * write into these views.
     */
    lateinit var agen: TextInputEditText
    lateinit var contact: ImageView
    lateinit var scan: ImageView
    lateinit var hp: TextInputEditText

}
