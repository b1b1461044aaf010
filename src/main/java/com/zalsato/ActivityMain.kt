package com.zalsato

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.zalsato.model.MenuGrid
import com.zalsato.activity.ActivityLock
import com.zalsato.activity.ActivityMoveMenu
import com.zalsato.activity.CsActivity
import com.zalsato.adapter.CekAdapter
import com.zalsato.database.DBChat
import com.zalsato.database.DbHistory
import com.zalsato.database.Laporan
import com.zalsato.databinding.ActivityMainBinding
import com.zalsato.extra.FirebaseExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.MenuExtension
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.fragment.FragmentAkun
import com.zalsato.fragment.FragmentChat
import com.zalsato.fragment.FragmentHistory
import com.zalsato.fragment.FragmentHome
import com.zalsato.fragment.FragmentUtang
import com.zalsato.ip.RetrofitController
import com.zalsato.ip.SendingJson
import com.zalsato.ip.ServerResponse
import com.zalsato.ip.SignGenerator
import com.zalsato.listener.LoginViewModel
import com.zalsato.listener.MenuViewModel
import com.zalsato.listener.PesanViewModel
import com.zalsato.listener.SaldoViewModel
import com.zalsato.listener.StateViewModel
import com.zalsato.login.LoginActivity
import com.zalsato.utils.Notifications
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.code.regexp.Pattern
import com.kantek.xmppsdk.chatclient.ChatClient
import com.kantek.xmppsdk.utils.AppLog
import com.meyerlaurent.cactv.CustomAdapter
import com.meyerlaurent.cactv.People
import org.jsoup.parser.Parser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import java.util.Locale

/**
 * The hub after login: five bottom tabs (Utang, Riwayat, Home, Chat, Akun, in the order of
 * menu2/setup) and a drawer. It is the single message pipe: every command goes out through
 * sendChat/sendChatTrx (XMPP chat to the center, or SendingJson over IpAPI in IP mode) and every
 * reply comes in through setupRcv, which hands it to the screens (viewModel) and reads the
 * balance, the pending-check list and the transaction results into history.
 */
class ActivityMain : XMPPActivity() {

    /** One bottom tab: id is its position from menu2/setup, index its fragment. */
    class Model(val id: Int, val index: Int, val title: String)

    private lateinit var binding: ActivityMainBinding

    @get:JvmName("viewModelProp")
    lateinit var viewModel: PesanViewModel
    @get:JvmName("saldoModelProp")
    lateinit var saldoModel: SaldoViewModel
    lateinit var loginModel: LoginViewModel
    var menuModel: MenuViewModel? = null
    lateinit var stateModel: StateViewModel

    fun getViewModel(): PesanViewModel = viewModel
    fun getSaldoModel(): SaldoViewModel = saldoModel

    private val tabs = arrayOfNulls<Fragment>(5)
    private var tabNow = -1
    private var saldoStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        val provider = ViewModelProvider(this)
        viewModel = provider[PesanViewModel::class.java]
        saldoModel = provider[SaldoViewModel::class.java]
        loginModel = provider[LoginViewModel::class.java]
        menuModel = provider[MenuViewModel::class.java]
        stateModel = provider[StateViewModel::class.java]
        cekAdapter = CekAdapter(this, ArrayList())

        // "IP" when the login chose an IP server, else the type of the chosen XMPP server.
        val loginForm = Util.getLoginForm()
        type = if (intent.getBooleanExtra("IP", false)) "IP" else try {
            Setup.getXmppSetup(this).type!!.split(",")[loginForm.domainSp].uppercase(Locale.ROOT)
        } catch (e: Exception) {
            ""
        }
        mTransaksi = Setup.getFormatTrx(this).format_trx
        saldoStart = intent.getBooleanExtra("START", false)
        loginModel.setBoo(intent.getBooleanExtra("FROM", false) || connectes)

        registerListeners()
        setupNav()
        setupDrawer()
        loadContacts()
        setBackColor()
        if (type == "IP" && saldoStart) cekSaldo()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawer.visibility == View.VISIBLE) closeDrawer() else finish()
            }
        })
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        if (autoTextView === binding.autoText) {
            autoTextView = null
            customAdapter = null
        }
        super.onDestroy()
    }

    /** The Firestore documents every screen reads; their listeners keep SharedPreferences current. */
    private fun registerListeners() {
        val fe = FirebaseExtension()
        fe.xmppSetup; fe.topup; fe.hargaData; fe.hargaTransfer; fe.hargaPaket; fe.hargaToken
        fe.hargaPulsa; fe.hargaVtv; fe.hargaWallet; fe.hargaVtk; fe.hargaEcom; fe.hargaPgn
        fe.hargaPpob; fe.hargaHp; fe.hargaKredit; fe.hargaTv; fe.regexHarga; fe.regexSn
        fe.tagihBpjs; fe.tagihPdam; fe.tagihPbb; fe.tagihBulk; fe.tagihPln; fe.tagihTelkom
        fe.kodeDownList; fe.kodeDownTrf; fe.kodeDownDft; fe.kodeDownMark; fe.hargaGame
        fe.getRegexSukses(); fe.iklan; fe.strukLogo; fe.menu; fe.regexSaldo; fe.poinHadiah
        fe.menuIcon; fe.menuNama; fe.menuPos; fe.tukarKomisi; fe.setupTrx; fe.tagihDigi
        fe.tagihOnly; fe.styleColor; fe.menuSetup; fe.menuChat; fe.formatTrx; fe.serverSetup
        fe.formatLap; fe.formatCek; fe.prefix; fe.infoBerita
    }

    // ---------------------------------------------------------------- tabs and drawer

    private fun setupNav() {
        val setup = Setup.getMenuSetup()
        val models = arrayListOf(
            Model(setup.posUtang, 0, setup.mUtang ?: "Utang"),
            Model(setup.posRiwayat, 1, setup.mRiwayat ?: "Riwayat"),
            Model(setup.posHome, 2, setup.mHome ?: "Home"),
            Model(setup.posChat, 3, setup.mChat ?: "Chat"),
            Model(setup.posAkun, 4, setup.mAkun ?: "Akun")
        )
        models.sortWith(ChangeMenuComparator)
        val menu = binding.bottomNav.menu
        menu.clear()
        val icons = intArrayOf(R.drawable.ic_tab_utang, R.drawable.ic_tab_riwayat, R.drawable.ic_tab, R.drawable.ic_tab_chat, R.drawable.ic_tab_akun)
        for ((order, m) in models.withIndex()) menu.add(Menu.NONE, m.index, order, m.title).setIcon(icons[m.index])
        binding.bottomNav.setOnItemSelectedListener { showTab(it.itemId); true }
        binding.bottomNav.selectedItemId = 2
        setNavColor()
    }

    private fun showTab(index: Int) {
        if (index == tabNow) return
        val ft = supportFragmentManager.beginTransaction()
        for (i in tabs.indices) if (tabs[i] == null) tabs[i] = supportFragmentManager.findFragmentByTag("tab$i")
        for (f in tabs) if (f != null) ft.hide(f)
        val f = tabs[index] ?: when (index) {
            0 -> FragmentUtang()
            1 -> FragmentHistory()
            2 -> FragmentHome()
            3 -> FragmentChat()
            else -> FragmentAkun()
        }.also {
            tabs[index] = it
            ft.add(R.id.container, it, "tab$index")
        }
        ft.show(f).commit()
        tabNow = index
    }

    /** Re-applies the menu2/setup colours (hex without '#') to the bottom navigation. */
    fun setNavColor() {
        val setup = Setup.getMenuSetup()
        fun color(hex: String?, def: Int): Int = try {
            if (hex.isNullOrEmpty()) def else Color.parseColor("#$hex")
        } catch (e: Exception) {
            def
        }
        val theme = color(Setup.getStyleColor(this).theme_color, Color.DKGRAY)
        val checked = color(setup.mCircleColor, theme)
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        binding.bottomNav.setBackgroundColor(color(setup.mBackColor, Color.WHITE))
        binding.bottomNav.itemIconTintList = ColorStateList(states, intArrayOf(checked, color(setup.mIconColor, Color.GRAY)))
        binding.bottomNav.itemTextColor = ColorStateList(states, intArrayOf(checked, color(setup.mTextColor, Color.GRAY)))
    }

    private fun setupDrawer() {
        binding.chatTrx.setOnClickListener { closeDrawer(); openChatTrx() }
        binding.chatCs.setOnClickListener { closeDrawer(); openCs() }
        binding.chatLock.setOnClickListener { closeDrawer(); PreferencesSettings.saveSwitch(true); openChatTrx() }
        binding.moveMenu.setOnClickListener {
            closeDrawer()
            val bundle = Bundle()
            bundle.putSerializable("ARRAYLIST", MenuExtension().getMenuData() ?: ArrayList<MenuGrid>())
            startActivity(Intent(this, ActivityMoveMenu::class.java).putExtra("BUNDLE", bundle))
        }
        binding.backup.setOnClickListener { closeDrawer(); startActivity(Intent(this, BackupActivity::class.java)) }
        binding.logout.setOnClickListener {
            closeDrawer()
            logout()
            toLogin()
        }
    }

    private fun closeDrawer() {
        binding.drawer.visibility = View.GONE
    }

    private fun toggle() {
        binding.namaDrawer.text = Util.getNama()
        binding.drawer.visibility = if (binding.drawer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** The transaction chat, behind the optional lock screen. */
    fun openChatTrx() {
        startActivity(Intent(this, ActivityLock::class.java))
    }

    /** The customer-service chat with setup/server2.cs_center of the chosen server. */
    fun openCs() {
        val cs = try {
            Setup.getXmppSetup(this).cs_center!!.split(",")[Util.getLoginForm().domainSp]
        } catch (e: Exception) {
            ""
        }
        if (cs.isEmpty() || type == "IP") {
            Toast.makeText(this, "Chat CS tidak tersedia", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, CsActivity::class.java)
        intent.putExtra("SERVER", cs)
        intent.putExtra("REMARK", Setup.getMenuChat().csTittle.takeUnless { it.isNullOrEmpty() } ?: "CHAT CS")
        startActivity(intent)
    }

    /** Phone contacts for the number fields (autoTextView non-null means they are loaded). */
    private fun loadContacts() {
        if (!hasContactsPermissions()) return
        val people = ArrayList<People>()
        try {
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, null
            )?.use { c ->
                while (c.moveToNext()) people.add(People(c.getString(0) ?: "", phoneNumber(c.getString(1) ?: "")))
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
            return
        }
        customAdapter = CustomAdapter(this, people)
        binding.autoText.setAdapter(customAdapter)
        autoTextView = binding.autoText
    }

    // ---------------------------------------------------------------- session

    override fun onChatServiceConnected() {
        if (type == "IP") return
        val service = chatService ?: return
        service.connectionState.observe(this) { state ->
            stateModel.setState_2(state.toString())
            if (state.toString() == "AUTHENTICATED") loginModel.setBoo(true)
        }
        try {
            val server = Setup.getXmppSetup(this).namaServer!!.split(",")[Util.getLoginForm().domainSp]
            mChat = service.getChat(lifecycle, service.getFriend(server))
            mChat!!.setOnReceivedListener { entry ->
                runOnUiThread { setupRcv(entry.body.replace("\\n", "\n"), entry.fromId ?: "") }
            }
            // after the configuration listeners registered in onCreate have delivered format_saldo
            if (saldoStart) binding.root.post { cekSaldo() }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    private fun cekSaldo() {
        saldoStart = false
        val format = Setup.getRegexSaldo(this).formatCekSaldo ?: ""
        if (format.isNotEmpty()) sendChat(format.replace("[pin]", Util.getPin().pin_trx ?: ""))
    }

    /**
     * Ends the session: XMPP logout, login state off, its PIN, balance, name, reseller code, referral, commission and
     * points back to a fresh install's. The caller then calls toLogin().
     */
    fun logout() {
        loginModel.setBoo(false)
        connectes = false
        if (type != "IP") chatService?.logout()
        Util.cleanPin()
        Util.saveSaldo("0")
        Util.saveNama("")
        Util.saveKode("")
        Util.saveReferral("")
        Util.saveKomisi("0")
        Util.savePoin("")
    }

    fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun sendNotification(title: String, tgl: String, body: String) {
        val notification = Notifications().setNotification(this, title, "$tgl\n$body", R.drawable.ic_launcher)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify((System.currentTimeMillis() % Int.MAX_VALUE).toInt(), notification)
    }

    // ---------------------------------------------------------------- sending

    /** Sends one command text to the center. */
    fun sendChat(pesan: String) {
        if (type == "IP") {
            val time = timeNow()
            sendIp(SendingJson("cmd", kodeReseller(), pesan, time, sign(time)), pesan)
        } else {
            val chat = mChat
            if (chat == null) {
                Toast.makeText(this, "Pesan tidak terkirim, server belum tersambung", Toast.LENGTH_SHORT).show()
                return
            }
            chat.send(pesan)
        }
    }

    /**
     * A transaction (or bill check) from the setup/format.format_trx template. trxid is the id of
     * the DIKIRIM history row (or "0" when none was written); it goes out as [refid], and the row
     * keeps it in its refid column so the reply can be tied to it.
     */
    fun sendChatTrx(kode: String, tujuan: String, pin: String?, counter: String, idProduk: String, trxid: String, tanggal: String) {
        var refid = ""
        val id = trxid.toIntOrNull() ?: 0
        if (id > 0) {
            val dao = DbHistory.getInstance(this)!!.daoHistory()
            val row = dao.getHistoryById(id)
            refid = row?.refid.takeUnless { it.isNullOrEmpty() } ?: trxid
            if (row != null && row.refid.isNullOrEmpty()) dao.updateKirim(id, row.tgl ?: tanggal, "DIKIRIM", refid)
        }
        if (type == "IP") {
            val time = timeNow()
            val json = SendingJson("trx", kodeReseller(), kode, tujuan, refid, null, time, sign(time), idProduk, counter, null)
            sendIp(json, "$kode.$tujuan")
            return
        }
        // Combo Sakti, Only4U and Digipos are bought with their own templates (tagih/digi, only, bulk).
        val digi = Setup.getDigi(this)
        val only = Setup.getOnly(this)
        val bulk = Setup.getBulk(this)
        val template = when {
            kode.substringBefore("*") in (digi.bayar_max ?: "").split(",").filter { it.isNotEmpty() } -> digi.format_max
            kode.substringBefore("*") in (only.bayar_only ?: "").split(",").filter { it.isNotEmpty() } -> only.format_only
            !bulk.bayar_bulk.isNullOrEmpty() && kode.startsWith(bulk.bayar_bulk!!) -> bulk.trx_bulk
            else -> null
        }.takeUnless { it.isNullOrEmpty() } ?: mTransaksi.takeUnless { it.isNullOrEmpty() } ?: "[kodeproduk].[counter].[tujuan].[pin]"
        sendChat(
            template.replace("[kodeproduk]", kode).replace("[counter]", counter).replace("[tujuan]", tujuan).replace("[qty]", "1")
                .replace("[pin]", pin ?: "").replace("[refid]", refid).replace("[idproduk]", idProduk)
        )
    }

    /** Asks the state of a past transaction by sending it again under its own refid (cekParam). */
    fun sendCekTrx(kode: String, nomor: String, pin: String?, counter: String, idProduk: String?, cekParam: String) {
        if (type == "IP") {
            val time = timeNow()
            val json = SendingJson("trx", kodeReseller(), kode, nomor, cekParam, null, time, sign(time), idProduk, counter.ifEmpty { "1" }, null)
            sendIp(json, "$kode.$nomor")
            return
        }
        val template = mTransaksi.takeUnless { it.isNullOrEmpty() } ?: "[kodeproduk].[counter].[tujuan].[pin]"
        sendChat(
            template.replace("[kodeproduk]", kode).replace("[counter]", counter.ifEmpty { "1" }).replace("[tujuan]", nomor)
                .replace("[pin]", pin ?: "").replace("[refid]", cekParam).replace("[idproduk]", idProduk ?: "")
        )
    }

    private fun kodeReseller() = (Util.getLoginUser().userName ?: "").uppercase(Locale.getDefault())

    private fun timeNow(): String = SignGenerator.signFormat.format(Date())

    private fun sign(time: String) = SignGenerator.getSignNonJson3p(
        kodeReseller(), Util.getPin().pin_trx ?: "", Util.getLoginUser().password ?: "", time
    )

    /** IP mode: the reply comes back in the HTTP response; both sides are kept in DBChat. */
    private fun sendIp(json: SendingJson, shown: String) {
        val loginForm = Util.getLoginForm()
        var s = loginForm.domain ?: ""
        if (!s.startsWith("http")) s = "http://$s"
        DBChat.getInstance(this).insertChat(Util.getNama() ?: "", shown, sdf.format(Date()))
        try {
            ipAPI = RetrofitController(s).start()!!
            ipAPI.sendJson(loginForm.host ?: "", json)!!.enqueue(object : Callback<ServerResponse?> {
                override fun onResponse(call: Call<ServerResponse?>, response: Response<ServerResponse?>) {
                    val body = response.body()
                    val msg = if (response.code() > 304 || body == null) response.toString()
                    else Parser.unescapeEntities(body.msg ?: body.status ?: "", false)
                    setupRcv(msg, "server")
                }

                override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
                    AppLog.d(t.toString())
                    Toast.makeText(this@ActivityMain, "Tidak bisa menyambungkan ke SERVER", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    // ---------------------------------------------------------------- receiving

    /**
     * Takes one reply (from the center, or pasted by the user with from ""), hands it to the
     * screens and reads what it tells.
     */
    fun setupRcv(pesan: String, from: String) {
        if (pesan.isEmpty()) return
        val tgl = sdf.format(Date())
        if (type == "IP" && from.isNotEmpty()) DBChat.getInstance(this).insertChat("server", pesan, tgl)
        viewModel.setPesanChat(pesan)
        viewModel.setPesanChat_2(pesan)
        if (stop) sendNotification(getString(R.string.app_name), tgl, pesan)
        if (isComplen) {
            isComplen = false
            return
        }
        try {
            rcvPin(pesan)
            Setup.getKomisi(this).let { rcvTukar(pesan, "Tukar Komisi", it.tukarSukses, it.tukarGagal, true) }
            // while ActivityPoin covers this screen, its own dialog tells a points exchange's outcome
            Setup.getPoin(this).let {
                rcvTukar(pesan, "Tukar Poin", it.tukarSukses, it.tukarGagal, lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            }
            rcvSaldo(pesan)
            rcvRiwayat(pesan, tgl)
            val cek = (tglSet != null || refidSet != null || trxidSet != null) && rcvCek(pesan)
            if (!cek) rcvTrx(pesan, tgl)
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /** A PIN change (FragmentAkun) is saved only when setup/trx.pin_sukses confirms it. */
    private fun rcvPin(pesan: String) {
        val newPin = pinNew ?: return
        val trx = Setup.getSetupTrx(this)
        if (!trx.pin_sukses.isNullOrEmpty() && containsString(pesan, trx.pin_sukses)) {
            Util.savePin(newPin)
            pinNew = null
        } else if (!trx.pin_gagal.isNullOrEmpty() && containsString(pesan, trx.pin_gagal)) pinNew = null
    }

    /**
     * An exchange's answer (commission: FragmentHome, FragmentAkun; points: FragmentAkun's "Saldo", ActivityPoin): [sukses]
     * gives the success dialog [ket] and then the balance check, [gagal] the failure dialog; [tell] false leaves the dialogs
     * to the screen in front.
     */
    private fun rcvTukar(pesan: String, ket: String, sukses: String?, gagal: String?, tell: Boolean) {
        if (containsKey(pesan, sukses)) {
            if (tell) dialogSukses(ket, pesan, "payment_success.json")
            cekSaldo()
        } else if (tell && containsKey(pesan, gagal)) dialogGagal(ket, pesan)
    }

    /**
     * regex/saldo: any of cek_saldo, get_saldo, tambah_saldo, kurang_saldo that matches gives the
     * groups saldo, nama, kode, komisi, poin, referral that it holds.
     */
    private fun rcvSaldo(pesan: String) {
        val rs = Setup.getRegexSaldo(this)
        var found = false
        for (rx in listOf(rs.regexCekSaldo, rs.regexGetSaldo, rs.regexTambahSaldo, rs.regexKurangSaldo)) {
            for (r in (rx ?: "").split("//")) {
                if (r.isEmpty()) continue
                val map = regexReturnMap(isClearEnter(pesan, r), r)
                if (map.isNullOrEmpty()) continue
                map["saldo"]?.let { Util.saveSaldo(it) }
                map["nama"]?.let { Util.saveNama(it) }
                map["kode"]?.let { Util.saveKode(it) }
                map["komisi"]?.let { Util.saveKomisi(it); saldoModel.setKomisiData(true) }
                map["poin"]?.let { Util.savePoin(it) }
                map["referral"]?.let { Util.saveReferral(it) }
                found = true
                break
            }
        }
        if (found) saldoModel.setSaldoData(true)
    }

    /**
     * The answer to a check (format/cek): every match of formatRgxCek2 (a refid/trxid check) or
     * formatRgxCek is a row of cekAdapter, with groups jam, kodeproduk, tujuan, harga, status, sn.
     * A reply holding format/cek.gagal gives the "TIDAK ADA transaksi" row.
     */
    private fun rcvCek(pesan: String): Boolean {
        val rx = if (refidSet != null || trxidSet != null) Util.getRgxFormatCek2().takeUnless { it.isNullOrEmpty() } ?: Util.getRgxFormatCek()
        else Util.getRgxFormatCek()
        val list = ArrayList<Laporan>()
        for (r in (rx ?: "").split("//")) {
            if (r.isEmpty()) continue
            try {
                for (m in Pattern.compile(r, Pattern.CASE_INSENSITIVE).matcher(isClearEnter(pesan, r)).namedGroups()) {
                    val tujuan = m["tujuan"] ?: ""
                    if (tujuanSet != null && tujuan.isNotEmpty() && !tujuan.contains(tujuanSet!!)) continue
                    list.add(
                        Laporan(
                            tglSet, m["jam"] ?: "", m["kodeproduk"] ?: m["kode"] ?: "", tujuan, m["harga"] ?: "",
                            m["sn"] ?: m["keterangan"] ?: "", m["status"] ?: "", "", pesan
                        )
                    )
                }
            } catch (e: Exception) {
                AppLog.d(e.toString())
            }
            if (list.isNotEmpty()) break
        }
        val gagal = Setup.getFormatCek(this).gagal ?: ""
        if (list.isEmpty() && gagal.isNotEmpty() && containsString(pesan, gagal)) {
            list.add(Laporan(tglSet, "", kodeProdukSet ?: "", tujuanSet ?: "", "", "TIDAK ADA transaksi", "", "", pesan))
        }
        if (list.isEmpty()) return false
        cekAdapter.list.addAll(list)
        cekAdapter.notifyDataSetChanged()
        tglSet = null
        refidSet = null
        trxidSet = null
        tujuanSet = null
        return true
    }

    /**
     * A transaction reply: the regex/sukses keywords and patterns give its status and groups
     * (nominal, tujuan, harga, sn or keterangan, trxid, refid). The history row is found by refid,
     * else by trxid, else it is the DIKIRIM row of that product and number; without one a new
     * row is written (format_trx without [refid]).
     */
    private fun rcvTrx(pesan: String, tgl: String) {
        val kunci = Setup.getKunciTrx(this)
        val sukses = Setup.getSukses(this)
        var status = ""
        var map: Map<String, String>? = null
        val patterns = listOf(
            "SUKSES" to sukses.regexSukses, "SUKSES" to sukses.regexFisik, "DOBEL" to sukses.regexDobel,
            "REFUND" to Setup.getRgxKunci(this).rgxRefund, "GAGAL" to kunci.gagal
        )
        loop@ for ((st, rx) in patterns) {
            if (rx.isNullOrEmpty() || rx == "null") continue
            for (r in rx.split("//")) {
                if (r.isEmpty()) continue
                val m = regexReturnMap(isClearEnter(pesan, r), r)
                if (!m.isNullOrEmpty()) {
                    status = st
                    map = m
                    break@loop
                }
            }
        }
        if (status.isEmpty()) {
            status = when {
                containsKey(pesan, kunci.pinSalah) -> "PIN SALAH"
                containsKey(pesan, kunci.tujuanSalah) -> "TUJUAN SALAH"
                containsKey(pesan, kunci.saldoKurang) -> "SALDO KURANG"
                containsKey(pesan, kunci.gangguan) -> "GANGGUAN"
                containsKey(pesan, kunci.masihDiproses) -> "PENDING"
                containsKey(pesan, kunci.diproses) -> "DIPROSES"
                else -> return
            }
        }
        val nominal = mapReturnEmpty(map, "nominal")
        val tujuan = mapReturnEmpty(map, "tujuan")
        val harga = mapReturnEmpty(map, "harga")
        val sn = if (status == "REFUND" || status == "GAGAL") mapReturnEmpty(map, "keterangan") else mapReturnEmpty(map, "sn")
        val trxid = mapReturnEmpty(map, "trxid")
        val refid = mapReturnEmpty(map, "refid")
        val dao = DbHistory.getInstance(this)!!.daoHistory()
        when {
            refid.isNotEmpty() -> dao.insertOrUpdate(tgl, nominal, tujuan, harga, sn, status, "", pesan, trxid, refid, "")
            trxid.isNotEmpty() && dao.getHistoryByTrx(trxid) != null ->
                dao.insertOrUpdateTrx(tgl, nominal, tujuan, harga, sn, status, "", pesan, trxid, "", "")
            else -> {
                val row = dao.getAllHistory().lastOrNull {
                    it.status in listOf("DIKIRIM", "DIPROSES", "PENDING", "MENUNGGU") &&
                            ((nominal.isNotEmpty() && it.kode == nominal && (tujuan.isEmpty() || it.nomor == tujuan)) ||
                                    (nominal.isEmpty() && pesan.contains(it.kode ?: "\u0000") && pesan.contains(it.nomor ?: "\u0000")))
                }
                if (row != null) {
                    dao.updateHistory(
                        row.id!!, tgl, row.kode!!, row.nomor!!, harga.ifEmpty { row.harga ?: "" }, sn, status,
                        row.idproduk ?: "", pesan, trxid.ifEmpty { row.trxid ?: "" }, row.refid ?: "", row.jual
                    )
                } else if (nominal.isNotEmpty() && map != null) {
                    // the sale the buy screen stored (IdTemp) gives this product and number their idproduk and jual
                    val temp = KodeExtension().getIdtemp()?.takeIf { it.kode == nominal && it.nomor == tujuan }
                    dao.insertHistory(tgl, nominal, tujuan, harga, sn, status, temp?.idproduk ?: "", pesan, trxid, "", temp?.jual ?: "0")
                }
            }
        }
    }

    /**
     * The history rows of a deposit ticket, a transfer and a credited deposit (FragmentHistory's "Tiket & Deposit" and
     * detail, ActivityBuku's transfer switches): setup/tiket.tiketSukses, with named groups or as keywords (as
     * KirimTiketActivity reads it), gives a TIKET row whose sn is each bank as group:value and then keterangan, joined
     * by "#*"; tiketBatal makes the newest TIKET row TIKET BATAL; downline/trf.kunci_trf and kunci_trk (as
     * DownlineActivity reads them) give a TRANSFER row, a withdrawal's amount negative; a regex/saldo.tambah_saldo
     * with a jumlah group gives a DEPOSIT row.
     */
    private fun rcvRiwayat(pesan: String, tgl: String) {
        val dao = DbHistory.getInstance(this)!!.daoHistory()
        fun digits(s: String?) = (s ?: "").replace("\\D+".toRegex(), "").ifEmpty { "0" }
        val tiket = Setup.geTopup(this)
        val regex = tiket.tiketSukses.contains("?<")
        val map = if (regex) regexReturnMap(pesan, tiket.tiketSukses) else null
        if (!containsKey(pesan, tiket.tiketGagal) && (!map.isNullOrEmpty() || (!regex && containsKey(pesan, tiket.tiketSukses)))) {
            val banks = listOf("mandiri", "bca", "bni", "bri", "bsi", "mandiri1", "bca1", "bni1", "bri1", "bank1", "bank2", "bank3")
                .mapNotNull { bank -> map?.get(bank)?.takeIf { it.isNotEmpty() }?.let { "$bank:$it" } }
            val sn = if (banks.isEmpty()) pesan else (banks + mapReturnEmpty(map, "keterangan")).joinToString("#*")
            dao.insertHistory(tgl, "TIKET DEPOSIT", "", digits(map?.get("jumlah")), sn, "TIKET", "", pesan, "", "", "0")
            return
        }
        if (containsKey(pesan, tiket.tiketBatal)) {
            dao.getAllHistory().firstOrNull { it.status == "TIKET" }?.let { dao.updateHistory2(it.apply { status = "TIKET BATAL" }) }
            return
        }
        val trf = Setup.getDownTrf(this)
        for ((kunci, tanda) in listOf(trf.kunci_trf to "", trf.kunci_trk to "-")) {
            for (r in (kunci ?: "").split("//")) {
                val m = if (r.isEmpty()) null else regexReturnMap(pesan, r)
                if (m.isNullOrEmpty()) continue
                dao.insertHistory(
                    tgl, mapReturnEmpty(m, "kodereseller"), mapReturnEmpty(m, "namareseller"), tanda + digits(m["jumlah"]),
                    "", "TRANSFER", "", pesan, "", "", "0"
                )
                return
            }
        }
        for (r in (Setup.getRegexSaldo(this).regexTambahSaldo ?: "").split("//")) {
            val jumlah = if (r.isEmpty()) "" else mapReturnEmpty(regexReturnMap(isClearEnter(pesan, r), r), "jumlah")
            if (jumlah.isEmpty()) continue
            dao.insertHistory(tgl, "DEPOSIT", "", digits(jumlah), pesan, "DEPOSIT", "", pesan, "", "", "0")
            return
        }
    }

    private fun containsKey(pesan: String, keys: String?) = !keys.isNullOrEmpty() && keys != "null" && containsString(pesan, keys)

    companion object {
        @JvmField
        var instance: ActivityMain? = null

        @JvmStatic
        fun getInstance(): ActivityMain? = instance

        /** "IP" for HTTP mode; anything else is XMPP. */
        @JvmField
        var type: String? = null

        @JvmField
        var customAdapter: CustomAdapter? = null

        @JvmStatic
        fun getCustomAdapter(): CustomAdapter? = customAdapter

        @JvmField
        var autoTextView: AutoCompleteTextView? = null

        @JvmStatic
        fun getAutoTextView(): AutoCompleteTextView? = autoTextView

        lateinit var cekAdapter: CekAdapter

        /** format_trx holds [refid]: replies are tied to history rows by refid. */
        var trxrefid = false

        /** setup/format.format_trx, the template of sendChatTrx. */
        var mTransaksi: String? = null
            set(value) {
                field = value
                trxrefid = value?.contains("[refid]") == true
            }

        // The pending check in flight: what it asked for, so its answer is read into cekAdapter.
        var tglSet: String? = null
        var tujuanSet: String? = null
        var kodeProdukSet: String? = null
        var refidSet: String? = null
        var trxidSet: String? = null

        /** The next reply answers a complaint and is not read as a transaction. */
        var isComplen = false
        var stop = false
        var putus = false
        var mChat: ChatClient? = null

        private var pinNew: String? = null

        fun togelDrawer() {
            instance?.toggle()
        }

        fun setMyPinNew(pin: String) {
            pinNew = pin
        }

        fun getSaldoModel(): SaldoViewModel? = instance?.saldoModel
    }
}
