/*
 * Runs the home screen: the agent's balance, commission, points and transaction counters, a banner
 * slider, a scrolling ticker and a grid of service menus that open product screens. Loaders
 * (getDatabase, loadiklan, getMenuG) copy settings from Setup, Util and KodeExtension into fields,
 * and the view setters then read those fields, so the loaders run first in onCreateView and again
 * in onResume. LiveData from ActivityMain's shared view models (login, balance, menu, XMPP state)
 * re-runs the matching setters while the view lives. Balance checks, transfers and commission
 * exchange fill placeholders in stored text templates and send the result through
 * ActivityMain.sendChat. Permission requests, the scanner and the contact picker feed back into
 * the transfer dialog, and a Firestore listener shows a server popup once for each new timestamp.
 */
package com.zalsato.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import com.av.smoothviewpager.smoolider.PageModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.ActivityNotiv
import com.zalsato.activity.ActivityPoin
import com.zalsato.activity.ActivityTransit
import com.zalsato.activity.DownlineActivity
import com.zalsato.activity.LaporanActivity
import com.zalsato.activity.RetailActivity
import com.zalsato.activity.ScanActivity
import com.zalsato.activity.TiketActivity
import com.zalsato.activitykios.ActivityKiosMain
import com.zalsato.activitymenu.BpjsActivity
import com.zalsato.activitymenu.BulkActivity
import com.zalsato.activitymenu.DataActivity
import com.zalsato.activitymenu.DigimaxActivity
import com.zalsato.activitymenu.EcomActivity
import com.zalsato.activitymenu.GameActivity
import com.zalsato.activitymenu.HpActivity
import com.zalsato.activitymenu.KreditActivity
import com.zalsato.activitymenu.OnlyActivity
import com.zalsato.activitymenu.PaketActivity
import com.zalsato.activitymenu.PascaActivity
import com.zalsato.activitymenu.PbbActivity
import com.zalsato.activitymenu.PdamActivity
import com.zalsato.activitymenu.PgnActivity
import com.zalsato.activitymenu.PpobActivity
import com.zalsato.activitymenu.PraActivity
import com.zalsato.activitymenu.PulsaActivity
import com.zalsato.activitymenu.TelkomActivity
import com.zalsato.activitymenu.TvActivity
import com.zalsato.activitymenu.VoucherActivity
import com.zalsato.activitymenu.VtkActivity
import com.zalsato.activitymenu.VtvActivity
import com.zalsato.activitymenu.WalletActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.GridAdapter
import com.zalsato.base.BaseFragment
import com.zalsato.base.MyToast
import com.zalsato.database.DBBerita
import com.zalsato.databinding.DialogKomisiBinding
import com.zalsato.databinding.DialogTrfBinding
import com.zalsato.databinding.FragmentHomeBinding
import com.zalsato.extra.Baloon
import com.zalsato.extra.FirebaseExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.MenuExtension
import com.zalsato.extra.shake
import com.zalsato.listener.LoginViewModel
import com.zalsato.listener.MenuViewModel
import com.zalsato.listener.SaldoViewModel
import com.zalsato.listener.StateViewModel
import com.zalsato.model.InfoPop
import com.zalsato.model.MenuGrid
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.kantek.xmppsdk.utils.AppLog
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.text.SimpleDateFormat

/**
 * Handles the four buttons registered in initView (topup, downline, qr, lap) through onClick. The
 * other taps use lambdas.
 */
class FragmentHome : BaseFragment(), View.OnClickListener {

    private lateinit var _binding: FragmentHomeBinding
    private val binding get() = _binding
    /**
     * Entry of the XMPP setup's comma-separated resource list at index Util.loginForm.domainSp. It
     * stays null when that index is out of range.
     */
    var type: String? = null

    /**
     * The reseller-code field of the most recent transfer dialog. It is kept so the contact picker
     * result can write a phone number into it, and it is only initialised once trfDialog has run.
     */
    lateinit var agen: TextInputEditText
    /**
     * Tab last selected in the transfer dialog (0 uses kodeTrf, 1 uses kodeTrk). It is kept
     * between dialogs, so a new dialog reopens on the same tab.
     */
    private var trfPosition = 0
    /**
     * Send templates for the two transfer tabs. Their [jumlah], [kodereseller], [keterangan] and
     * [pin] placeholders are replaced only in local copies when a command is sent.
     */
    private var kodeTrf: String? = null
    private var kodeTrk: String? = null
    /**
     * Balance-check command template. getSaldo replaces its [pin] with the stored transaction PIN.
     */
    private var formatcekSaldo: String? = null
    private var iklanColor: String? = null
    /**
     * Set once the Firestore popup listener is registered, so repeated login events do not add a
     * second listener.
     */
    private var isInfo = false
    private var infoPopReg: ListenerRegistration? = null
    /**
     * Mirrors the login LiveData. Every action below checks it and shows "Anda belum login"
     * instead of acting when it is false.
     */
    private var isLogin = false
    private var loginModel: LoginViewModel? = null
    private var saldoModel: SaldoViewModel? = null
    private var menuModel: MenuViewModel? = null
    private var switchLap = false
    /**
     * Five banner slots. Slot n is used only when urlN is non-empty, and textN becomes that
     * slide's click data.
     */
    private var url1: String? = null
    private var url2: String? = null
    private var url3: String? = null
    private var url4: String? = null
    private var url5: String? = null
    private var text1: String? = null
    private var text2: String? = null
    private var text3: String? = null
    private var text4: String? = null
    private var text5: String? = null
    /**
     * Retail top-up codes. When both are empty, the top-up dialog gets no retail button label.
     */
    private var kodeAlfa = ""
    private var kodeIndo = ""
    /**
     * Ticker text for the broadcast view. An empty value hides the ticker.
     */
    private var iklan6: String? = ""
    /**
     * Configured menu items. menu is the visible list, built from menuData1 plus menuGrids, that
     * backs the grid adapter.
     */
    private var menuGrids = ArrayList<MenuGrid>()
    private val menu = ArrayList<MenuGrid>()
    /**
     * Grid layout style handed to GridAdapter. getMenuG overwrites it before setAdapter reads it.
     */
    private var gridLay: String? = "1"
    private lateinit var gridAdapter: GridAdapter

    /**
     * Commission exchange templates: kodeTukar exchanges the whole amount, and kodeTukar2, when
     * non-empty, enables the partial-exchange choice.
     */
    private var kodeTukar = ""
    private var kodeTukar2 = ""
    private var stateModel: StateViewModel? = null
    /**
     * Last XMPP connection state string, shown by the status balloon.
     */
    private var mystate = ""
    /**
     * Choices for the QR button: index 0 opens the transfer dialog, index 1 opens the scanner in
     * QR mode.
     */
    private val listTrfMark = arrayOf("Transfer Saldo", "Kode QR")

    /**
     * Shared by every instance of this fragment, so other screens can read the last balance and
     * name that setSaldo stored.
     */
    companion object {
        var saldoGet: String? = "0"
        var namaGet: String? = "Nama Mitra"
    }

    /**
     * Host activity captured in onCreateView. Most helpers dereference it with !!, so they assume
     * the fragment is attached.
     */
    var myContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is lateinit, so every helper that touches views must run after this line,
        // including those called from the loaders just below.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        myContext = activity

        getDatabase()
        initView()
        loadiklan()

        // Example: resource "a,b,c" with domainSp 1 gives type "b"; with domainSp 5, type stays
        // null.
        val mXmppSetup = Setup.getXmppSetup(myContext!!)
        val tipe = Util.loginForm.domainSp
        val split = mXmppSetup.resource!!.split(",".toRegex()).toTypedArray()
        if (split.size > tipe) {
            type = split[tipe]
        }
        // Order matters: loadiklan has already filled the banner fields that sliderSetup reads,
        // getMenuG sets gridLay before setAdapter uses it, and recycleGrid attaches listeners to
        // the adapter that setAdapter just created.
        sliderSetup()
        getMenuG()
        setAdapter()
        recycleGrid()

        // Each new balance value re-renders the whole top panel through setSaldo. It does not use
        // the observed value itself but reads Util directly.
        saldoModel = ActivityMain.instance!!.saldoModel
        val myData = saldoModel!!.saldoData
        myData.observe(viewLifecycleOwner) {
            setSaldo()
        }

        menuModel = ActivityMain.instance!!.menuModel
        // A true value means the menu configuration changed: the settings and grid are reloaded
        // and a new adapter is installed.
        menuModel!!.isBoo.observe(viewLifecycleOwner) {
            if (it) {
                getDatabase()
                getMenuG()
                setAdapter()
            }
        }
        // The connection-status dot is hidden when ActivityMain.type is "IP".
        binding.include.xmppNtf.visibility = if (ActivityMain.type == "IP") View.GONE else View.VISIBLE

        stateModel = ActivityMain.instance!!.stateModel
        stateModel!!.state_2.observe(viewLifecycleOwner) { state ->
            mystate = state
            // Yellow while connected but not yet authenticated, the online shape once
            // authenticated, red for any of the three failure states, and the offline shape for
            // every other value.
            val status = when (state) {
                "CONNECTED" -> R.drawable.shape_bubble_yellow
                "AUTHENTICATED" -> R.drawable.shape_bubble_online
                "DISCONNECTED", "CLOSED", "FAILED" -> R.drawable.shape_bubble_red
                else -> R.drawable.shape_bubble_offline
            }
            binding.include.xmppNtf.setImageResource(status)
        }

        binding.include.xmppNtf.setOnClickListener {
            // Built on each tap so its text includes the latest state held in mystate.
            val balloons = Baloon().buildBalloon2("XMPP $mystate",R.color.red_full)
            if (balloons.isShowing){
                balloons.dismiss()
            } else {
                balloons.showAlignLeft(binding.include.xmppNtf)
            }
        }

        val myLayout = binding.root
        // Applies the screen background through the BaseFragment helper to the root layout.
        setBackColor(myContext!!, myLayout)

        // Built once per view, so each tap on a counter toggles the same balloon between shown and
        // dismissed.
        val suksesBalon = Baloon().buildBalloon("Jumlah Transaksi\nSukses", R.color.green_full)
        val pendingBalon = Baloon().buildBalloon("Jumlah Transaksi\nPending", R.color.purple_full)
        val gagalBalon = Baloon().buildBalloon("Jumlah Transaksi\nGagal", R.color.red_full)

        binding.include.suksesGet.setOnClickListener {
            if (suksesBalon.isShowing){
                suksesBalon.dismiss()
            } else {
                suksesBalon.showAlignBottom(binding.include.suksesGet)
            }
        }
        binding.include.pendingGet.setOnClickListener {
            if (pendingBalon.isShowing){
                pendingBalon.dismiss()
            } else {
                pendingBalon.showAlignBottom(binding.include.pendingGet)
            }
        }
        binding.include.gagalGet.setOnClickListener {
            if (gagalBalon.isShowing){
                gagalBalon.dismiss()
            } else {
                gagalBalon.showAlignBottom(binding.include.gagalGet)
            }
        }

        loginModel = ActivityMain.instance!!.loginModel
        // true shows the balance panel, refreshes it and starts the popup listener. false shows
        // the login button instead.
        loginModel!!.isBoo.observe(viewLifecycleOwner) {
            isLogin = it
            if (it) {
                layTopup()
            } else {
                layLogin()
            }
        }

        return binding.root
    }

    /**
     * This refreshes every template and code the handlers read. It must run before they are used,
     * and it is re-run after a transfer dialog closes.
     */
    private fun getDatabase() {
        // Copies five groups of settings into fields: commission exchange codes, report formats,
        // the balance-check template, retail top-up codes and the transfer templates.
        val mKomisi = Setup.getKomisi(requireContext())
        kodeTukar = mKomisi.kodeTukar
        kodeTukar2 = mKomisi.kodeTukar2

        val formatLap = Setup.getFormatLap(requireContext())
        val mutasi = formatLap.format_mutasi
        val transaki = formatLap.format_transaksi
        // True when either the mutation or the transaction report format is non-empty.
        switchLap = mutasi!!.isNotEmpty() || transaki!!.isNotEmpty()

        val ceksaldo = Setup.getRegexSaldo(myContext!!)
        formatcekSaldo = ceksaldo.formatCekSaldo

        val mTopup = Setup.geTopup(myContext!!)
        kodeAlfa = mTopup.kodeAlfa
        kodeIndo = mTopup.kodeIndo

        val downline = Setup.getDownTrf(myContext!!)
        kodeTrf = downline.kode_trf
        kodeTrk = downline.kode_trk
    }

    /**
     * Re-reads the banner settings before rebuilding the slider and ticker, so changes made on
     * other screens appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        loadiklan()
        sliderSetup()
        setBroadcast()
        showImage2()
        setSaldo()
    }

    private fun setBroadcast() {
        // The ticker text is repeated six times (indices 0 to 5), joined by a wide run of spaces,
        // so a marquee has enough text to scroll continuously.
        val text = iklan6!!

        if (text.isNotEmpty()) {
            binding.broadcast.visibility = View.VISIBLE
        } else {
            binding.broadcast.visibility = View.GONE
        }

        val tickerParts = ArrayList<String>()
        tickerParts.clear()
        for (i in 0..5) {
            tickerParts.add(text)
        }

        binding.broadcast.text = tickerParts.joinToString(separator = "                    ")

        // iklanColor must be a string Color.parseColor accepts, such as "#RRGGBB". Null or
        // unparsable text makes it throw.
        binding.broadcast.setTextColor(Color.parseColor(iklanColor))
        // A TextView only runs a marquee while it is selected, so this starts the scrolling.
        binding.broadcast.isSelected = true
    }

    private fun layLogin() {
        binding.include.laysaldo.visibility = View.GONE
        binding.laylogin.visibility = View.VISIBLE
    }

    /**
     * After showing the balance panel it starts the server popup listener, so popups appear only
     * for a logged-in user.
     */
    private fun layTopup() {
        binding.include.laysaldo.visibility = View.VISIBLE
        binding.laylogin.visibility = View.GONE
        setSaldo()
        getInfoPop()
    }

    @SuppressLint("SetTextI18n")
    private fun setSaldo() {
        // All spaces are stripped from the stored balance, so "10 500" is shown as "Rp.10500". It
        // is also saved in the shared companion field.
        saldoGet = Util.saldo
        saldoGet = saldoGet!!.replace(" ".toRegex(), "")
        if (isLogin) {
            binding.include.saldoTv.text = "Rp.$saldoGet"
        } else {
            binding.include.saldoTv.text = "Rp.0"
        }
        namaGet = Util.nama
        binding.include.agen.text = namaGet

        // The QR button and its divider show only when both the agent code and the transfer
        // template are non-empty. onClick repeats the same test when the button is tapped.
        val kode_trf = Setup.getDownTrf(myContext!!).kode_trf
        val kode_agen = Util.kode
        val adaKodeAgen = kode_agen!!.isNotEmpty()
        val adaKodeTrf = kode_trf!!.isNotEmpty()
        if (adaKodeAgen && adaKodeTrf) {
            binding.qr.visibility = View.VISIBLE
            binding.tengah3.visibility = View.VISIBLE
        } else {
            binding.qr.visibility = View.GONE
            binding.tengah3.visibility = View.GONE
        }
        // Commission and points are trimmed, stripped of inner spaces and defaulted to "0" when
        // empty, before the branches below choose which of the two is shown.
        var komisi = Util.komisi?.trim()!!
        komisi = komisi.replace(" ".toRegex(), "")
        var poin = Util.poin?.trim()!!
        poin = poin.replace(" ".toRegex(), "")

        if (TextUtils.isEmpty(komisi)) {
            komisi = "0"
        }
        if (TextUtils.isEmpty(poin)) {
            poin = "0"
        }

        // The points label and its separator are shown only when setup enables points through
        // isSwitchPoin.
        val myPoin = Setup.getPoin(myContext!!)
        if (isLogin) {
            if (TextUtils.isEmpty(komisi) && TextUtils.isEmpty(poin)) {
                binding.komisiLay.visibility = View.GONE
            } else if (TextUtils.isEmpty(komisi)) {
                binding.komisiTv.visibility = View.GONE
                binding.midPoin.visibility = View.GONE
            } else if (!TextUtils.isEmpty(poin) && myPoin.isSwitchPoin) {
                binding.komisiTv.visibility = View.VISIBLE
                binding.poinTv.visibility = View.VISIBLE
                binding.midPoin.visibility = View.VISIBLE
            } else {
                binding.poinTv.visibility = View.GONE
                binding.midPoin.visibility = View.GONE
            }

            binding.komisiTv.text = "Rp.$komisi"
            binding.poinTv.text = "$poin poin"
        } else {
            binding.komisiTv.text = "Rp.0"
            binding.poinTv.text = "0"
        }

        // Each transaction counter comes from KodeExtension storage and is hidden while its stored
        // value is empty. The tap balloons explain what each counter means.
        val sukses1 = KodeExtension().getString("suksesGet", "")
        if (sukses1.isNotEmpty()) {
            binding.include.suksesGet.text = sukses1
            binding.include.suksesGet.visibility = View.VISIBLE
        } else {
            binding.include.suksesGet.visibility = View.GONE
        }

        val pending1 = KodeExtension().getString("pendingGet", "")
        if (pending1.isNotEmpty()) {
            binding.include.pendingGet.text = pending1
            binding.include.pendingGet.visibility = View.VISIBLE
        } else {
            binding.include.pendingGet.visibility = View.GONE
        }

        val gagal1 = KodeExtension().getString("gagalGet", "")
        if (gagal1.isNotEmpty()) {
            binding.include.gagalGet.text = gagal1
            binding.include.gagalGet.visibility = View.VISIBLE
        } else {
            binding.include.gagalGet.visibility = View.GONE
        }

        // The second set of counters is shown with a label prefix, so a stored "4" appears as
        // "Sukses : 4".
        val sukses2 = KodeExtension().getString("sukses1Get", "")
        if (sukses2.isNotEmpty()) {
            binding.include.sukses1Get.text = "Sukses : $sukses2"
            binding.include.sukses1Get.visibility = View.VISIBLE
        } else {
            binding.include.sukses1Get.visibility = View.GONE
        }

        val pending2 = KodeExtension().getString("pending1Get", "")
        if (pending2.isNotEmpty()) {
            binding.include.pending1Get.text = "Pending : $pending2"
            binding.include.pending1Get.visibility = View.VISIBLE
        } else {
            binding.include.pending1Get.visibility = View.GONE
        }

        val gagal2 = KodeExtension().getString("gagal1Get", "")
        if (gagal2.isNotEmpty()) {
            binding.include.gagal1Get.text = "Gagal : $gagal2"
            binding.include.gagal1Get.visibility = View.VISIBLE
        } else {
            binding.include.gagal1Get.visibility = View.GONE
        }

        // Runs on every balance refresh, so the notification badge is recalculated whenever
        // setSaldo runs.
        setBadge()

        try {
            // The info list is joined with " / ", and the joined line is repeated six times for
            // the marquee. An empty or null list hides the view, and any exception is logged
            // instead of breaking the refresh.
            val message = KodeExtension().infoSaldo
            if (message == null || message.isEmpty()) {
                binding.include.infoSaldo.visibility = View.GONE
            } else {
                binding.include.infoSaldo.visibility = View.VISIBLE
                val message2 = message.joinToString(separator = " / ")

                val tickerParts = ArrayList<String>()
                for (i in 0..5) {
                    tickerParts.add(message2)
                }

                binding.include.infoSaldo.text = tickerParts.joinToString(separator = "                    ")
                binding.include.infoSaldo.isSelected = true
            }
        } catch (e: Exception) {
            AppLog.d("infoSaldo $e")
        }
    }

    private fun showImage2() {
        // With an agent logo URL, the image is loaded as a bitmap and swapped in for the default
        // icon once it arrives. Without one, the default icon is shown.
        val logoAgen = PreferencesSettings.logoAgen
        if (logoAgen!!.isNotEmpty()) {
            try {
                // The views switch only in onResourceReady, so a failed load leaves the default
                // icon as it was.
                GlideApp.with(this)
                        .asBitmap()
                        .load(logoAgen)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                binding.include.agenIv2.visibility = View.VISIBLE
                                binding.include.agenIv2.setImageBitmap(resource)
                                binding.include.agenIv1.visibility = View.GONE
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }
        } else {
            binding.include.agenIv1.visibility = View.VISIBLE
            binding.include.agenIv2.visibility = View.GONE
        }
    }

    private fun setBadge() {
        // Unread count is the stored news count minus the stored "berita" read counter. For
        // example, 12 items with 9 read shows "3" and shakes the bell icon. When nothing is
        // unread, the badge is hidden.
        val myDatabase = DBBerita.getInstance(myContext!!)
        val berita = myDatabase!!.allBerita
        val readNotif = KodeExtension().getInt("berita", 0)

        if (berita.isNotEmpty()) {
            if (berita.size > readNotif) {
                binding.include.badge.visibility = View.VISIBLE
                binding.include.badge.text = (berita.size - readNotif).toString()
                shake(binding.include.notifIv, 3500)
            } else {
                binding.include.badge.visibility = View.GONE
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun setAdapter() {
        // Four columns: a header item spans all four, and every other item takes one cell.
        val layoutManager = GridLayoutManager(myContext, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (gridAdapter.getItemViewType(position)) {
                    gridAdapter.viewTypeHeader -> 4
                    else -> 1
                }
            }
        }

        // Loads the configured menu items, then copies pos values from menuData2 onto matching
        // items (same class and button name). A failure here is only logged and leaves menuGrids
        // as it was.
        try {
            FirebaseExtension().menuData
            menuGrids = MenuExtension().menuData!!
            // the order chosen in ActivityMoveMenu (menuData2) wins over the configured positions
            MenuExtension().getMenuData2()?.let { moved ->
                menuGrids.forEach { g -> moved.find { it.aClass == g.aClass && it.nButton == g.nButton }?.let { g.pos = it.pos } }
            }
        } catch (e: Exception) {
            AppLog.d("e.message")
        }

        // The visible list is rebuilt from scratch: shown items from menuData1 first, then shown
        // items from menuGrids.
        menu.clear()
        try {
            MenuExtension().menuData1!!.forEach { d ->
                if (d.show) {
                    menu.add(d)
                }
            }
        } catch (e: Exception) {
            AppLog.d("e.message")
        }

        menuGrids.forEach { d ->
            if (d.show) {
                menu.add(d)
            }
        }
        // The sort is stable, so items with equal pos keep their insertion order, with menuData1
        // items ahead of menuGrids items.
        menu.sortWith { first, second -> first.pos.compareTo(second.pos) }

        // A new adapter is created on every call. The click listeners from recycleGrid are
        // attached to the adapter instance that exists when recycleGrid runs.
        gridAdapter = GridAdapter(myContext!!, menu)
        gridAdapter.setgridLay(gridLay!!)
        binding.hexaRcv2.adapter = gridAdapter
        binding.hexaRcv2.layoutManager = layoutManager
    }

    private fun recycleGrid() {
        // A tap routes to buttonListener. A long press only shows the item's label as a toast.
        gridAdapter.setOnTextClickListener(object : GridAdapter.OnTextClickListener {
            override fun onItemClicked(transit: Boolean, text: String, clas: String, iconUrl: String) {
                buttonListener(transit, text.toString(), clas!!, iconUrl)
            }
        })

        gridAdapter.setOnTextLongClickListener(object : GridAdapter.OnTextLongClickListener {
            override fun onItemLongClicked(text: String?) {
                MyToast.show(text.toString())
            }
        })
    }

    private fun buttonListener(transit: Boolean, text: String, clas: String, iconUrl: String) {
        // The item whose label equals the configured kiosk text goes to the balance-gated kiosk
        // screen. Every other item goes through openMenu.
        if (isLogin) {
            val kios = Setup.getMenuNama(myContext!!).kiosText
            if (text == kios) {
                openKios(text)
            } else {
                openMenu(transit, text, clas, iconUrl)
            }
        } else {
            MyToast.show("Anda belum login")
        }
    }

    private fun initView() {
        // The check icon and the balance text both send a balance-check command.
        binding.include.cekIv.setOnClickListener { getSaldo() }
        binding.include.saldoTv.setOnClickListener { getSaldo() }

        binding.topup.setOnClickListener(this)
        binding.downline.setOnClickListener(this)
        binding.qr.setOnClickListener(this)
        binding.lap.setOnClickListener(this)
        binding.login.setOnClickListener { openLogin() }

        binding.include.agenRl.setOnClickListener { ActivityMain.togelDrawer() }
        binding.include.notifIv.setOnClickListener { openInfo(false) }
        // With a partial-exchange code, a choice dialog is offered. Otherwise the full-exchange
        // dialog opens directly with kodeTukar.
        binding.komisiTv.setOnClickListener {
            if (!TextUtils.isEmpty(kodeTukar2)) {
                openDialogKomisi()
            } else {
                dialogTukar(kodeTukar, true)
            }
        }
        binding.poinTv.setOnClickListener { openPoin() }
    }

    fun getSaldo() {
        // Does nothing when logged out. Otherwise the filled template is sent as a chat command.
        if (isLogin) {
            val pin = Util.pin
            ActivityMain.instance!!.sendChat(formatcekSaldo!!.replace("[pin]", pin.pin_trx!!))
        }
    }

    private fun openLogin() {
        // A failing logout is only logged, so navigation to the login screen still happens.
        try {
            ActivityMain.instance!!.logout()
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        ActivityMain.instance!!.toLogin()
    }

    private fun sliderSetup() {
        // Builds parallel lists of image URLs and click texts from the non-empty slots. For
        // example, only url1 and url3 set gives two slides carrying text1 and text3.
        val imageUrls = ArrayList<String>()
        val slideTexts = ArrayList<String>()

        val iurl1 = url1
        if (iurl1 != null && iurl1.isNotEmpty()) {
            imageUrls.add(iurl1)
            slideTexts.add(text1!!)
        }
        val iurl2 = url2
        if (iurl2 != null && iurl2.isNotEmpty()) {
            imageUrls.add(iurl2)
            slideTexts.add(text2!!)
        }
        val iurl3 = url3
        if (iurl3 != null && iurl3.isNotEmpty()) {
            imageUrls.add(iurl3)
            slideTexts.add(text3!!)
        }
        val iurl4 = url4
        if (iurl4 != null && iurl4.isNotEmpty()) {
            imageUrls.add(iurl4)
            slideTexts.add(text4!!)
        }
        val iurl5 = url5
        if (iurl5 != null && iurl5.isNotEmpty()) {
            imageUrls.add(iurl5)
            slideTexts.add(text5!!)
        }

        // The slider container is hidden when no slot has a URL.
        if (imageUrls.isEmpty()) {
            binding.midd.visibility = View.GONE
        } else {
            binding.midd.visibility = View.VISIBLE
        }

        try {
            // The configured height is read as dp and converted to pixels, so "180" on a
            // density-2.0 screen gives 360 px. Non-numeric text throws and is logged, and the
            // height is then left unchanged.
            val mIklan = Setup.getIklan(myContext!!)
            val height = mIklan.tinggi
            if (height != null && height.isNotEmpty()) {
                val realHeight = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), resources.displayMetrics)
                binding.sviewpager.layoutParams.height = realHeight.toInt()
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }

        // Each slide carries its matching click text as PageModel data. The index i pairs
        // imageUrls with slideTexts, which were filled together.
        val pageModels = ArrayList<PageModel>()
        imageUrls.forEachIndexed { i, imgurl ->
            pageModels.add(PageModel(imgurl, data = slideTexts[i]))
        }

        binding.sviewpager.setAdapter(pageModels)
        binding.sviewpager.setDelay(7000)
        binding.sviewpager.period = 9000
        // Auto-cycling is started only when there is more than one slide.
        if (imageUrls.size > 1) {
            binding.sviewpager.setAutoCycle(true)
            binding.sviewpager.startAutoCycle()
        }

        // A slide with a link opens it, otherwise the info screen is shown
        binding.sviewpager.setOnPageClick { page ->
            val webUrl = page.data.toString()
            if (webUrl.isNotEmpty()) {
                openWebPage(webUrl)
            } else {
                openInfo(true)
            }
        }
    }

    private fun openWebPage(url: String) {
        val webpage: Uri
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webpage = Uri.parse(url)
        } else {
            MyToast.show(url)
            return
        }

        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // The intent is started only when some installed app can handle it, so a missing browser
        // does not crash the fragment.
        if (intent.resolveActivity(myContext!!.packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        // Every button here requires a logged-in user.
        if (isLogin) {
            when (v.id) {
                // Both codes present opens the transfer-or-QR choice. Only the transfer template
                // present goes straight to an empty transfer dialog. With no transfer template,
                // nothing happens.
                R.id.qr -> {
                    val kode_trf = Setup.getDownTrf(myContext!!).kode_trf
                    val kode_agen = Util.kode
                    val adaKodeAgen = kode_agen!!.isNotEmpty()
                    val adaKodeTrf = kode_trf!!.isNotEmpty()
                    if (adaKodeAgen && adaKodeTrf) {
                        listTrfMark()
                    } else if (!adaKodeAgen && adaKodeTrf) {
                        trfDialog("")
                    }
                }
                R.id.topup -> {
                    // The retail option is offered when at least one retail code exists.
                    if (kodeAlfa.isEmpty() && kodeIndo.isEmpty()) {
                        openDialogTopup("")
                    } else {
                        openDialogTopup("RETAIL")
                    }
                }
                R.id.downline -> openDownline()
                R.id.lap -> openLap()
            }
        } else {
            MyToast.show("Anda belum login")
        }
    }

    private fun openDialogTopup(retail: String) {
        // The retail line is added to the message only when a retail label is passed. The negative
        // button gets that same label, which is empty when there is no retail code.
        val msg = StringBuilder()
        msg.append("Pilih Metode Topup").append("\n")
        msg.append("Transfer = Topup via Transfer BANK")
        if (retail.isNotEmpty()) {
            msg.append("\n")
            msg.append("Retail = Topup tunai via Gerai Retail")
        }

        // TRANSFER calls openTopup(0), and the retail button calls openTopup(1).
        FancyGifDialog.Builder(myContext!!)
                .setTitle_2("Topup Saldo")
                .setMessage_2(msg.toString())
                .setPositiveBtnBackground(R.color.colorAccent)
                .setPositiveBtnText_2("TRANSFER")
                .setNegativeBtnText_2(retail)
                .setNegativeBtnBackground(R.color.orange_active)
                .setGifResource(R.drawable.transfer)
                .isCancellable(true)
                .onPositiveClicked { openTopup(0) }
                .onNegativeClicked { openTopup(1) }
                .build()
    }

    private fun openTopupRetail() {
        startActivity(Intent(myContext, RetailActivity::class.java))
    }

    private fun openTopupTiket() {
        startActivity(Intent(myContext, TiketActivity::class.java))
    }

    fun openMenu(transit: Boolean, mRemark: String?, clas: String, urlIcon: String?) {

        // Maps the item's class name to a screen. Any name not listed falls back to PulsaActivity.
        val myClass: Class<*> = when (clas) {
            "VoucherActivity" -> VoucherActivity::class.java
            "GameActivity" -> GameActivity::class.java
            "VtvActivity" -> VtvActivity::class.java
            "BpjsActivity" -> BpjsActivity::class.java
            "KreditActivity" -> KreditActivity::class.java
            "BulkActivity" -> BulkActivity::class.java
            "DigimaxActivity" -> DigimaxActivity::class.java
            "PpobActivity" -> PpobActivity::class.java
            "PaketActivity" -> PaketActivity::class.java
            "DataActivity" -> DataActivity::class.java
            "OnlyActivity" -> OnlyActivity::class.java
            "PraActivity" -> PraActivity::class.java
            "TvActivity" -> TvActivity::class.java
            "PgnActivity" -> PgnActivity::class.java
            "HpActivity" -> HpActivity::class.java
            "VtkActivity" -> VtkActivity::class.java
            "EcomActivity" -> EcomActivity::class.java
            "TelkomActivity" -> TelkomActivity::class.java
            "WalletActivity" -> WalletActivity::class.java
            "PulsaActivity" -> PulsaActivity::class.java
            "PbbActivity" -> PbbActivity::class.java
            "PdamActivity" -> PdamActivity::class.java
            "PascaActivity" -> PascaActivity::class.java
            else -> {
                PulsaActivity::class.java
            }
        }

        // With transit, ActivityTransit is started instead, and it receives the target's class
        // name in the CLASS extra.
        val kelas: Class<*> = if (transit) {
            ActivityTransit::class.java
        } else {
            myClass
        }
        val intent = Intent(myContext, kelas)
        // POS is -1 and ICONS2 is 0 for every launch from this screen.
        intent.putExtra("REMARK", mRemark)
        intent.putExtra("ICONS", urlIcon)
        intent.putExtra("CLASS", clas)
        intent.putExtra("POS", -1)
        intent.putExtra("ICONS2", 0)
        startActivity(intent)
    }

    private fun openDownline() {
        val intent = Intent(activity, DownlineActivity::class.java)
        intent.putExtra("REMARK", "Downline")
        startActivity(intent)
    }

    private fun openTopup(tipe: Int) {
        // 0 opens TiketActivity (the bank-transfer choice), 1 opens RetailActivity. Any other
        // value does nothing.
        when (tipe) {
            0 -> openTopupTiket()
            1 -> openTopupRetail()
        }
    }

    private fun loadiklan() {
        // Only copies settings into fields. sliderSetup and setBroadcast must run afterwards to
        // show them.
        val mIklan = Setup.getIklan(myContext!!)
        url1 = mIklan.url1
        url2 = mIklan.url2
        url3 = mIklan.url3
        url4 = mIklan.url4
        url5 = mIklan.url5

        text1 = mIklan.text1
        text2 = mIklan.text2
        text3 = mIklan.text3
        text4 = mIklan.text4
        text5 = mIklan.text5
        iklan6 = mIklan.iklan6
        iklanColor = mIklan.iklanColor
    }

    private fun getMenuG() {
        // Besides gridLay, this colours the wave header from the theme colour.
        val menu = Setup.getMenu(myContext!!)
        gridLay = menu.gridLay

        val style = Setup.getStyleColor(myContext!!)
        val backColor = style.theme_color
        // theme_color is stored without the leading '#', which is added here before parsing.
        binding.waveView.setWaveColor(Color.parseColor("#$backColor"))
    }

    private fun openLap() {
        startActivity(Intent(myContext, LaporanActivity::class.java))
    }

    private fun openKios(remark: String) {
        // Non-digits are removed before the minimum-balance check, so "Rp 1.250.000" becomes
        // 1250000 and passes the 50000 minimum. A balance containing "-" skips the check and opens
        // the kiosk directly.
        saldoGet = Util.saldo
        if (!saldoGet!!.contains("-")) {
            saldoGet = saldoGet!!.replace("\\D".toRegex(), "")
            val saldocek = saldoGet!!.toLong()
            if (saldocek < 50000) {
                MyToast.show("MAAF FITUR INI TIDAK DAPAT DIGUNAKAN\nMINIMAL SALDO BERLAKU")
            } else {
                val intent = Intent(myContext, ActivityKiosMain::class.java)
                intent.putExtra("REMARK", remark)
                startActivity(intent)
            }
        } else {
            val intent = Intent(myContext, ActivityKiosMain::class.java)
            intent.putExtra("REMARK", remark)
            startActivity(intent)
        }
    }

    private fun openInfo(Info: Boolean) {
        // The Info flag is true when called from a slider tap and false from the bell icon.
        val intent = Intent(myContext, ActivityNotiv::class.java)
        intent.putExtra("Info", Info)
        startActivity(intent)
    }

    private fun listTrfMark() {
        // Position 0 (the initial choice) opens the transfer dialog. Position 1 asks for the
        // camera and then scans in QR mode (isscan false, isQr true).
        AlertDialog.Builder(myContext!!)
                .setTitle("Pilih")
                .setSingleChoiceItems(listTrfMark, 0, null)
                .setPositiveButton("Pilih") { dialog, _ ->
                    val selectedPosition: Int = (dialog as AlertDialog).listView.checkedItemPosition
                    when (selectedPosition) {
                        0 -> {
                            trfDialog("")
                        }
                        1 -> {
                            cameraPermissions(false, true)
                        }
                    }
                    dialog.dismiss()
                }
                .setNeutralButton("Batal") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /** The scan choice that asked for the camera, for cameraGranted. */
    private var scanChoice = booleanArrayOf(false, false)

    /**
     * The requested scan mode is saved before asking for the camera, because cameraGranted takes
     * no arguments and must replay it.
     */
    private fun cameraPermissions(isscan: Boolean, isQr: Boolean) {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startScanProduk(isscan, isQr)
        } else {
            scanChoice = booleanArrayOf(isscan, isQr)
            EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk akses CAMERA",
                    RC_CAMERA,
                    Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Once the camera is granted, the scanner starts for the choice that asked. The annotation's
     * request code must match the one passed to requestPermissions, and the method takes no
     * parameters, as EasyPermissions calls it.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private fun cameraGranted() = startScanProduk(scanChoice[0], scanChoice[1])

    /**
     * Annotated so EasyPermissions calls it again after the contacts permission is granted, and
     * the second call opens the phone-number picker.
     */
    @AfterPermissionGranted(RC_CONTACT)
    private fun contactPermissions() {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_CONTACTS)) {
            val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            contactActivityResultLauncher.launch(intent)
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "Aplikasi membutuhkan izin untuk READ_CONTACTS",
                    RC_CONTACT,
                    Manifest.permission.READ_CONTACTS
            )
        }
    }

    private fun startScanProduk(isscan: Boolean, isQr: Boolean) {
        // The scanner's result comes back through scanActivityResultLauncher, which opens a
        // transfer dialog filled with the scanned code.
        val intent = Intent(myContext, ScanActivity::class.java)
        intent.putExtra("SCAN_CODE", isscan)
        intent.putExtra("QR_CODE", isQr)
        scanActivityResultLauncher.launch(intent)
    }

    @SuppressLint("InflateParams")
    private fun trfDialog(kodeA: String?) {
        // The PIN is asked for only when the template needs it and Util.pinB is false. kodeA
        // prefills the reseller code: a non-empty value (from a scan) locks the field.
        val trfContainPin = kodeTrf!!.contains("[pin]")
        val pinTersimpan = Util.pinB
        val dialog = AlertDialog.Builder(myContext!!).create()
        val bind = DialogTrfBinding.inflate(layoutInflater)
        dialog.setView(bind.root)
        agen = bind.agen
        // The tab switch is kept in the layout but made invisible when there is no second
        // template.
        bind.trfSwitch.visibility = if (kodeTrk.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        bind.agen.setText(kodeA)
        // An empty kodeA leaves the field editable for typing, scanning or picking a contact.
        bind.agen.isEnabled = kodeA!!.isEmpty()
        bind.trfSwitch.setSelectedTab(trfPosition)

        val trfContainKet = kodeTrf!!.contains("[keterangan]")
        val trkContainKet = kodeTrk!!.contains("[keterangan]")
        val trkContainPin = kodeTrk!!.contains("[pin]")
        // Switching tabs shows or hides the note and PIN fields according to the placeholders in
        // that tab's template.
        bind.trfSwitch.setOnSwitchListener { position: Int, _: String? ->
            trfPosition = position
            if (position == 0) {
                bind.tilKet.visibility = if (trfContainKet) View.VISIBLE else View.GONE
                bind.tilPin.visibility = if (trfContainPin && !pinTersimpan) View.VISIBLE else View.GONE
            } else {
                bind.tilKet.visibility = if (trkContainKet) View.VISIBLE else View.GONE
                bind.tilPin.visibility = if (trkContainPin && !pinTersimpan) View.VISIBLE else View.GONE
            }
        }

        // The PIN field appears only when the tab's template needs [pin] and the stored PIN is not
        // used (pinB). With pinB, the stored pin_trx is sent instead.
        bind.tilPin.visibility = if (trfContainPin && !pinTersimpan) View.VISIBLE else View.GONE

        // Sets the initial field visibility for the remembered tab, since the switch listener only
        // fires on later changes.
        if (trfPosition == 0) {
            bind.tilKet.visibility = if (trfContainKet) View.VISIBLE else View.GONE
        } else {
            bind.tilKet.visibility = if (trkContainKet) View.VISIBLE else View.GONE
            bind.tilPin.visibility = if (trkContainPin && !pinTersimpan) View.VISIBLE else View.GONE
        }

        bind.scan.setOnClickListener { cameraPermissions(true, false) }
        bind.contact.setOnClickListener { contactPermissions() }
        // Typing an amount clears any earlier error shown on the field.
        bind.jumlah.addTextChangedListener {
            bind.jumlah.error = null
        }

        bind.kirim.setOnClickListener {
            // The PIN comes from storage when pinB is set, otherwise from the field. A missing
            // reseller code, PIN or required note stops the send and marks the field.
            val jumlah = bind.jumlah.editableText.toString()
            val keterangan = bind.ket.editableText.toString()
            val kode = bind.agen.editableText.toString()
            val pin = if (pinTersimpan) Util.pin.pin_trx.toString() else bind.pin.editableText.toString()

            // Tab 1 sends with the kodeTrk template. The command is filled in a copy, so both
            // templates keep their placeholders.
            trfPosition = bind.trfSwitch.getSelectedTab()
            var command = if (trfPosition == 1) kodeTrk!! else kodeTrf!!
            if (TextUtils.isEmpty(kode)) {
                bind.agen.error = "empty"
                return@setOnClickListener
            }
            if (command.contains("[pin]") && !pinTersimpan && TextUtils.isEmpty(pin)) {
                bind.pin.error = "empty"
                return@setOnClickListener
            }
            if (command.contains("[keterangan]") && TextUtils.isEmpty(keterangan)) {
                bind.ket.error = "empty"
                return@setOnClickListener
            }

            // Example: template "T.[kodereseller].[jumlah].[pin]" with code 0812, amount 50000 and
            // PIN 1234 becomes "T.0812.50000.1234". A placeholder missing from the template is
            // simply not replaced.
            command = command.replace("[jumlah]", jumlah)
            command = command.replace("[kodereseller]", kode)
            command = command.replace("[keterangan]", keterangan)
            command = command.replace("[pin]", pin)
            ActivityMain.instance!!.sendChat(command)

            // Reloading picks up any template change made in setup before the next dialog.
            getDatabase()
            dialog.dismiss()
        }
        // Cancel clears the inputs and reloads settings like a send, but sends nothing.
        bind.batal.setOnClickListener {
            bind.jumlah.setText("")
            bind.agen.setText("")
            bind.pin.setText("")
            getDatabase()
            dialog.dismiss()
        }
        // The transparent window background lets the inflated layout's own shape show as the
        // dialog.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Registered as a property initialiser, so it is created during fragment construction, before
     * the fragment is started, as the Activity Result API requires. Only RESULT_OK opens the
     * transfer dialog.
     */
    var scanActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            trfDialog(intent!!.getStringExtra("SCAN_RESULT"))
        }
    }

    /**
     * Reads the NUMBER column of the picked contact row and writes a normalised number into the
     * open transfer dialog's reseller field.
     */
    var contactActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val uri = intent!!.data
            val cursor = myContext!!.contentResolver.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            cursor.close()
            Log.e("Number", number)
            // Keep digits only and turn the country prefix 62 into a leading 0
            var phone = number.replace("\\D+".toRegex(), "")
            // Example: "+62 812-3456" becomes "628123456", then "08123456". Numbers without the 62
            // prefix keep their digits unchanged.
            if (phone.startsWith("62")) {
                phone = phone.substring(2)
                phone = "0$phone"
            }
            // Writes into the field of the most recent trfDialog, since agen is reassigned each
            // time that dialog opens.
            agen.setText(phone)
        }
    }

    /**
     * "Tukar Seluruh" sends kodeTukar with the amount field hidden. The second button exchanges
     * part of the commission through kodeTukar2, and its label is empty when that code is missing.
     */
    private fun openDialogKomisi() {
        if (isLogin) {
            val sebagian = if (kodeTukar2.isNotEmpty()) "Tukar Sebagian" else ""
            FancyGifDialog.Builder(myContext!!)
                .setTitle_2("Tukar Komisi/Bonus")
                .setMessage_2("Tukar Komisi/Bonus anda menjadi Saldo")
                .setPositiveBtnBackground(R.color.colorAccent)
                .setPositiveBtnText_2("Tukar Seluruh")
                .setNegativeBtnText_2(sebagian)
                .setNegativeBtnBackground(R.color.orange_active)
                .setGifResource(R.drawable.bonus)
                .isCancellable(true)
                .onPositiveClicked { dialogTukar(kodeTukar, true) }
                .onNegativeClicked { dialogTukar(kodeTukar2, false) }
                .build()
        } else {
            MyToast.show("Anda belum login")
        }
    }

    @SuppressLint("InflateParams")
    private fun dialogTukar(kode: String, semua: Boolean) {
        // A one-element array holds the command, so the click lambda can replace it in place.
        val mKode = arrayOf(kode)
        val alertDialog = AlertDialog.Builder(myContext!!).create()
        val bindKomisi = DialogKomisiBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // For a full exchange the amount field is hidden, so [jumlah] is replaced by that hidden
        // field's text.
        if (semua) {
            bindKomisi.tilJumlah.visibility = View.GONE
            bindKomisi.tukarKomisi.visibility = View.VISIBLE
        }
        // The PIN field appears only when the template contains [pin]. With pinB, it is hidden and
        // prefilled with the stored PIN, so the non-empty check below passes.
        if (kode.contains("[pin]")) {
            bindKomisi.tilPin.visibility = View.VISIBLE
            if (Util.pinB) {
                bindKomisi.tilPin.visibility = View.GONE
                bindKomisi.pin.setText(Util.pin.pin_trx)
            }
        }

        // With [pin] in the template, an empty PIN only marks the field, and the dialog stays open
        // without sending.
        bindKomisi.kirim.setOnClickListener {
            val pin = bindKomisi.pin.text.toString()
            val komisi = bindKomisi.jumlah.text.toString()
            if (kode.contains("[pin]")) {
                if (!TextUtils.isEmpty(pin)) {
                    mKode[0] = mKode[0]
                        .replace("[jumlah]", komisi)
                        .replace("[pin]", pin)
                    ActivityMain.instance!!.sendChat(mKode[0])
                    alertDialog.dismiss()
                } else bindKomisi.pin.error = "Empty"
            } else {
                mKode[0] = mKode[0].replace("[jumlah]", komisi)
                ActivityMain.instance!!.sendChat(mKode[0])
                alertDialog.dismiss()
            }
        }
        bindKomisi.batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(bindKomisi.root)
        alertDialog.show()
    }

    private fun openPoin() {
        if (isLogin) {
            val myPoin = Setup.getPoin(myContext!!)
            if (myPoin.cekPoin!!.isNotEmpty()) {
                val intent = Intent(myContext, ActivityPoin::class.java)
                intent.putExtra("REMARK", "Poin Hadiah")
                startActivity(intent)
            }
        } else {
            MyToast.show("Anda belum login")
        }
    }

    /**
     * Shows the server popup. Its positive button can open a menu screen named by clas, with the
     * same label and icon a grid tap would pass.
     */
    @SuppressLint("DiscouragedApi")
    private fun openDialogInfo(
            title: String,
            message: String,
            pBtn: String?,
            nBtn: String?,
            pBtnColor: String?,
            nBtnColor: String?,
            image: String?,
            clas: String?,
            tgl: String?,
    ) {
        AppLog.d(title)
        // A snapshot of this popup, including its timestamp text tgl. It is stored through
        // Setup.setInfo when either button is pressed.
        val pop = InfoPop()
        pop.title = title
        pop.message = message
        pop.pBtn = pBtn
        pop.nBtn = nBtn
        pop.pBtnColor = pBtnColor
        pop.nBtnColor = nBtnColor
        pop.image = image
        pop.myclass = clas
        pop.tgl = tgl

        var buttonText = ""
        var imgUrl = ""
        // Looks up the configured label and icon URL for the named screen. A class not listed here
        // leaves both empty.
        when (clas) {
            "PulsaActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).pulsaText!!
                imgUrl = Setup.getIcon(myContext!!).pulsaUrl!!
            }
            "VoucherActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).vdataText!!
                imgUrl = Setup.getIcon(myContext!!).vdataUrl!!
            }
            "GameActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).gamesText!!
                imgUrl = Setup.getIcon(myContext!!).gamesUrl!!
            }
            "VtvActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).vtvText!!
                imgUrl = Setup.getIcon(myContext!!).vtvUrl!!
            }
            "BpjsActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).bpjsText!!
                imgUrl = Setup.getIcon(myContext!!).bpjsUrl!!
            }
            "KreditActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).kreditText!!
                imgUrl = Setup.getIcon(myContext!!).kreditUrl!!
            }
            "BulkActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).bulkText!!
                imgUrl = Setup.getIcon(myContext!!).bulkUrl!!
            }
            "DigimaxActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).digiText!!
                imgUrl = Setup.getIcon(myContext!!).digiUrl!!
            }
            "PpobActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).ppobText!!
                imgUrl = Setup.getIcon(myContext!!).ppobUrl!!
            }
            "PaketActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).paketText!!
                imgUrl = Setup.getIcon(myContext!!).paketUrl!!
            }
            "DataActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).dataText!!
                imgUrl = Setup.getIcon(myContext!!).dataUrl!!
            }
            "OnlyActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).onlyText!!
                imgUrl = Setup.getIcon(myContext!!).onlyUrl!!
            }
            "PraActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).tokenText!!
                imgUrl = Setup.getIcon(myContext!!).tokenUrl!!
            }
            "TvActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).tvText!!
                imgUrl = Setup.getIcon(myContext!!).tvUrl!!
            }
            "PgnActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).pgnText!!
                imgUrl = Setup.getIcon(myContext!!).pgnUrl!!
            }
            "HpActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).hpText!!
                imgUrl = Setup.getIcon(myContext!!).hpUrl!!
            }
            "VtkActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).vtkText!!
                imgUrl = Setup.getIcon(myContext!!).vtkUrl!!
            }
            "EcomActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).ecomText!!
                imgUrl = Setup.getIcon(myContext!!).ecomUrl!!
            }
            "TelkomActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).telkomText!!
                imgUrl = Setup.getIcon(myContext!!).telkomUrl!!
            }
            "WalletActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).walletText!!
                imgUrl = Setup.getIcon(myContext!!).walletUrl!!
            }
            "PbbActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).pbbText!!
                imgUrl = Setup.getIcon(myContext!!).pbbUrl!!
            }
            "PdamActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).pdamText!!
                imgUrl = Setup.getIcon(myContext!!).pdamUrl!!
            }
            "PascaActivity" -> {
                buttonText = Setup.getMenuNama(myContext!!).plnText!!
                imgUrl = Setup.getIcon(myContext!!).plnUrl!!
            }
        }
        try {
            // The dialog cannot be cancelled, so it closes only through a button. Both buttons
            // save the popup, and any builder failure is logged.
            FancyGifDialog.Builder(myContext!!)
                    .setTitle_2(title)
                    .setMessage_2(message)
                    .setPositiveBtnText_2(pBtn)
                    .setNegativeBtnText_2(nBtn)
                    .setPositiveBtnBackground(pBtnColor)
                    .setNegativeBtnBackground(nBtnColor)
                    .setImageResource(image)
                    .isCancellable(false)
                    .onPositiveClicked {
                        // Remember the shown popup so it is not shown again
                        Setup.setInfo(pop)
                        if (!clas.isNullOrEmpty()) {
                            openMenu(false, buttonText, clas, imgUrl)
                        }
                    }
                    .onNegativeClicked { Setup.setInfo(pop) }
                    .build()
        } catch (e: Exception) {
            AppLog.e(e.toString())
        }
    }

    /**
     * Detaches the Firestore listener so it stops firing after the fragment is gone.
     */
    override fun onDestroy() {
        infoPopReg?.remove()
        super.onDestroy()
    }

    /**
     * The Firestore listener on document "info/pop" is registered only once per fragment instance,
     * guarded by isInfo. It then fires on the first snapshot and again on every later change to
     * that document, until the fragment is destroyed.
     */
    private fun getInfoPop() {

        // Reads the popup fields, falling back to empty strings for missing ones. A popup is
        // considered for display only when the document has a timestamp.
        if (!isInfo) {
            infoPopReg = FirebaseFirestore.getInstance().collection("info").document("pop")
                .addSnapshotListener { snapshot, e ->
                    if (e != null) {
                        AppLog.w("Listen failed.", e)
                        return@addSnapshotListener
                    }
                    if (snapshot != null && snapshot.exists()) {
                        val title: String = snapshot.getString("title") ?: ""
                        val message: String = snapshot.getString("message") ?: ""
                        val pBtn: String = snapshot.getString("pBtn") ?: ""
                        val nBtn: String = snapshot.getString("nBtn") ?: ""
                        val pBtnColor: String = snapshot.getString("pBtnColor") ?: ""
                        val nBtnColor: String = snapshot.getString("nBtnColor") ?: ""
                        val image: String = snapshot.getString("image") ?: ""
                        val myclass: String = snapshot.getString("myclass") ?: ""
                        // The timestamp is formatted as "dd/MM/yy HH:mm:ss" and compared as text
                        // with the tgl saved by a previous button press, so any change to the
                        // server timestamp counts as a new popup.
                        val serverTimestamp = snapshot.getTimestamp("timestamp")
                        val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm:ss")
                        if (serverTimestamp != null) {
                            val tgl = dateFormat.format(serverTimestamp.toDate())
                            AppLog.e(tgl)
                            // Reading the saved tgl is guarded, so an exception there is logged
                            // and treated like no saved popup.
                            val info = Setup.getInfo()
                            var tglTersimpan: String? = null
                            try {
                                tglTersimpan = info.tgl
                            } catch (e: Exception) {
                                AppLog.e(e.toString())
                            }
                            // Only show the popup when it is new
                            if (tglTersimpan.isNullOrEmpty() || tgl != tglTersimpan) {
                                // A popup with an empty message is never shown, even when its
                                // timestamp is new.
                                if (message.isNotEmpty()) {
                                    openDialogInfo(title, message, pBtn, nBtn, pBtnColor, nBtnColor, image, myclass, tgl)
                                }
                            }
                        }
                    }
                }
            // Set right after registration, outside the snapshot callback, so it is true even
            // before the first snapshot arrives.
            isInfo = true
        }
    }
}
