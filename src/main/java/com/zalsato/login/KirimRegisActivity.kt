/*
 * Sends a registration message for a new account to a server contact over an XMPP chat. When a
 * reply carries a pin, it sends a follow-up parallel message and then opens the main screen. Form
 * values arrive as intent extras, while templates and reply patterns come from Setup through
 * getData. The index domainSp picks one entry from comma-separated setup lists. onCreate must run
 * getData and initView before resolving the server contact, and the listener set in setupChat
 * feeds every reply to setupRcv, whose flags decide what the retry button resends.
 */
package com.zalsato.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.AppLog
import com.zalsato.base.MyToast
import com.zalsato.databinding.AppBarRegisBinding
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.utils.LoginUser
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.chatclient.ChatClient
import com.kantek.xmppsdk.models.Contact
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.rbddevs.splashy.Splashy
import java.util.Locale

class KirimRegisActivity : XMPPActivity() {

    private var email: String? = null
    private var pass: String? = null
    private var namaR: String? = null
    private var namaPemilikr: String? = null
    private var nomorHpr: String? = null
    private var alamatR: String? = null
    private var referralR: String? = null
    private var formatRegis = ""
    private var formatParallel = ""
    private var pesanDft = ""
    private var pesanPrl = ""

    private var gagalRegis = false // Flag untuk menandai bahwa pendaftaran gagal
    /**
     * Set when a reply contains parallelGagal; the retry button then resends only the parallel
     * message, and only while gagalRegis is false.
     */
    private var gagalPrl = false

    private var splashy: Splashy? = null

    private var useSsl = false

    private lateinit var binding: AppBarRegisBinding
    private var themeColor: String? = null
    private var backColor: String? = null

    private var mContact: Contact? = null
    private var mChat: ChatClient? = null

    /**
     * Index into the comma-separated server name and type lists; initView replaces the starting
     * -1, and split(...)[domainSp] would throw if it ran first.
     */
    private var domainSp = -1
    private var domain = ""
    var resource = ""
    var type = ""
    var host = ""
    /**
     * Value under the key pin in the map from the first matching reply pattern; sendPrl puts it in
     * place of [pin].
     */
    var mPin: String? = null
    private var regexDaftar: String? = null
    private var parallelSukses = ""
    private var parallelGagal = ""
    private var namaServer = ""
    private var presenceState = ""

    private var dftTerkirim = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guarded by dftTerkirim, which is restored from the saved state, so the initial registration
     * is attempted at most once even across recreation; the flag is set even when sendChat sends
     * nothing.
     */
    private val kirimDft = Runnable {
        if (!dftTerkirim) {
            sendDft()
            dftTerkirim = true
        }
    }

    override fun onChatServiceConnected() {
        chatService!!.getPresenceState().observe(this) { state: XMPPClient.PresenceState ->
            onChatPresenceChange(
                state
            )
        }
        chatService!!.getConnectionState()
            .observe(this) { state: XMPPClient.ConnectionState ->
                onChatServiceConnected(
                    state
                )
            }
    }

    private fun onChatPresenceChange(presenceState: XMPPClient.PresenceState) {
        // Kept as text so sendChat can compare it with ONLINE and OFFLINE.
        this.presenceState = presenceState.toString()
        AppLog.d(presenceState.toString())

    }

    private fun onChatServiceConnected(connectionState: XMPPClient.ConnectionState) {
        AppLog.d(connectionState.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = AppBarRegisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        setSupportActionBar(binding.toolbar)

        splashy = Splashy(this)
        showSplashy() // Tampilkan Splashy saat aplikasi dimulai

        val styleColor = Setup.getStyleColor(this)
        backColor = styleColor.back_color
        themeColor = styleColor.theme_color

        // Setup colors are stored without the hash sign, e.g. 2196F3 becomes #2196F3 before
        // parsing.
        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#${themeColor}"))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparant))
        binding.include.nsvRegis.setBackgroundColor(Color.parseColor("#${backColor}"))

        binding.include.tittle2.background.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#${themeColor}"), BlendModeCompat.SRC_IN)
        )

        email = intent.getStringExtra("email")
        pass = intent.getStringExtra("pass")
        namaR = intent.getStringExtra("namaR")
        namaPemilikr = intent.getStringExtra("namaPemilikr")
        nomorHpr = intent.getStringExtra("nomorHpr")
        alamatR = intent.getStringExtra("alamatR")
        referralR = intent.getStringExtra("referralR")
        // Prebuilt registration message that kirimDft sends on start; a missing extra becomes
        // empty.
        pesanDft = intent.getStringExtra("pesanDft") ?: ""

        // getData must come before initView, which shows inputs according to placeholders in the
        // loaded templates.
        getData()
        initView()

        namaServer = Setup.getXmppSetup(this).namaServer!!
        // With names "a,b" and domainSp 1 this yields "b"; initView must have set domainSp first.
        namaServer = namaServer.split(",")[domainSp]
        mContact = chatService!!.getFriend(namaServer)
        mChat = chatService!!.getChat(lifecycle, mContact!!)

        setupChat()
        klikListener()
        updateLay()

        // Mulai Pendaftaran. The registration is sent only once across recreation.
        dftTerkirim = savedInstanceState?.getBoolean("dftTerkirim") ?: false
        // sendChat checks presenceState only at that moment, so if no ONLINE state has arrived
        // within 500 ms the first message is not sent.
        handler.postDelayed(kirimDft, 500)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("dftTerkirim", dftTerkirim)
    }

    override fun onDestroy() {
        // Drops a pending send if the activity ends inside the 500 ms delay.
        handler.removeCallbacks(kirimDft)
        super.onDestroy()
    }

    private fun klikListener() {
        binding.kembali.setOnClickListener {
            chatService!!.logout()
            toLogin()
        }

        // Retry button: re-reads the fields, checks each one the template needs, fills the
        // template and resends the step that failed.
        binding.include.jabberDft.setOnClickListener {

            namaR = binding.include.nama2.text.toString()
            namaPemilikr = binding.include.namaPemilik2.text.toString()
            nomorHpr = binding.include.nomorHp2.text.toString()
            alamatR = binding.include.alamat2.text.toString()
            referralR = binding.include.referral2.text.toString()

            if (formatRegis.contains("[nama]")) {
                if (namaR.isNullOrEmpty()) {
                    binding.include.nama2.error = "empty"
                    return@setOnClickListener
                }
            }

            if (formatRegis.contains("[namapemilik]")) {
                if (namaPemilikr.isNullOrEmpty()) {
                    binding.include.namaPemilik2.error = "empty"
                    return@setOnClickListener
                }
            }

            // The phone number is required when either the registration or the parallel template
            // uses it.
            if (formatRegis.contains("[nomorhp]")  || formatParallel.contains("[tujuan]")) {
                if (nomorHpr!!.isEmpty()) {
                    binding.include.nomorHp2.error = "empty"
                    return@setOnClickListener
                }
            }

            if (formatRegis.contains("[alamat]")) {
                if (alamatR.isNullOrEmpty()) {
                    binding.include.alamat2.error = "empty"
                    return@setOnClickListener
                }
            }

            // With an empty template every check above passes and nothing is sent.
            if (formatRegis.isEmpty()) {
                return@setOnClickListener
            }

            if (referralR.isNullOrEmpty()) {
                // Drops the referral segment with its dot, e.g. "REG.[nama].[referral]" becomes
                // "REG.[nama]" and then "REG.Budi".
                formatRegis = formatRegis.replace(".[referral]", "")
            }

            formatRegis = formatRegis.replace("[nama]", namaR!!)
            formatRegis = formatRegis.replace("[namapemilik]", namaPemilikr!!)
            formatRegis = formatRegis.replace("[nomorhp]", nomorHpr!!)
            formatRegis = formatRegis.replace("[alamat]", alamatR!!)
            formatRegis = formatRegis.replace("[referral]", referralR!!)

            pesanDft = formatRegis
            // Reloads the templates so formatRegis holds placeholders again for the next retry;
            // the filled text survives only in pesanDft.
            getData()
            showProgressDialogSmall()
            // With neither flag set, the progress dialog opens but nothing is sent.
            if (gagalRegis) {
                sendDft()
            } else if (gagalPrl) {
                sendPrl()
            }
        }
    }

    private fun sendDft() {
        sendChat(pesanDft)
    }

    fun sendChat(pesan: String) {
        MyToast.show("Mohon menunggu .....")
        AppLog.d(presenceState)
        // Only ONLINE sends. OFFLINE shows an error and closes the progress dialog. Every other
        // state sends nothing, including the empty string held before the first presence update.
        when (presenceState) {
            "ONLINE" -> {
                mChat!!.send(pesan)
            }

            "SUBSCIBE" -> presenceState == "SUBSCIBE"
            "OFFLINE" -> {
                MyToast.makeText(
                    this,
                    "Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS",
                    Toast.LENGTH_SHORT
                ).show()
                hideProgressDialog()
                return
            }

            "UNSUBSCIBE" -> presenceState == "UNSUBSCIBE"
            else -> {}
        }
    }

    fun setupChat() {
        AppLog.d("setupChat "+mContact!!.contactId)
        // Every message received from the server contact goes to setupRcv.
        mChat!!.setOnReceivedListener { entry ->
            // Panggil fungsi yang menangani pesan masuk
            setupRcv(entry.body)
        }
    }

    private fun setupRcv(pesan: String) {
        AppLog.d(pesan)
        if (regexDaftar!!.isNotEmpty()) {
            // Several patterns may be joined by //, e.g. "A//B" yields A and B, tried in order.
            val regex = regexDaftar!!.split("//".toRegex()).toTypedArray()
            for (regx in regex) {
                val map = regexReturnMap(pesan, regx)
                if (map == null || map.isEmpty()) continue
                mPin = mapReturnEmpty(map, "pin")
                if (mPin!!.isNotEmpty()) {
                    AppLog.d("pin received")
                    MyToast.show(pesan)
                    val user = LoginUser()
                    // Credentials are stored with the email lowercased so a later login can reuse
                    // them.
                    user.userName = email!!.lowercase(Locale.ROOT)
                    user.password = pass
                    Util.saveLoginUser(user)
                    Util.savePin(mPin)
                    // The parallel message follows 5000 ms after the pin is saved.
                    Handler(Looper.getMainLooper()).postDelayed({
                        sendPrl()
                    }, 5000)
                }
                // Stops at the first pattern that yields a non-empty map, even when that map has
                // no pin.
                break
            }
            // If no pattern matches, mPin keeps its earlier value, so this flag follows the last
            // pin received.
            gagalRegis = mPin.isNullOrEmpty()
        }

        // A reply containing the success text ends the flow and opens the main screen.
        if (parallelSukses.isNotEmpty() && containsString(pesan, parallelSukses)) {
            MyToast.show("Daftar Mitra Sukses \n$pesan")
            hideProgressDialog()
            openMain()
        }

        // A failure reply marks the phone field, the only editable one, so the user can change it
        // and retry.
        if (parallelGagal.isNotEmpty() && containsString(pesan, parallelGagal)) {
            MyToast.show(pesan)
            binding.include.nomorHp2.error = "Nomor sudah terdaftar"
            gagalPrl = true
            hideProgressDialog()
            hideSplashy()
        }
    }

    private fun sendPrl() {
        MyToast.show("Mohon menunggu proses selanjutnya")
        // The parallel step runs only when its template exists and the phone number was not
        // already in the registration template; otherwise registration counts as complete.
        if (formatParallel.isNotEmpty() && !formatRegis.contains("[nomorhp]")) {
            // This local copy shadows the field so the stored template keeps its placeholders. For
            // example, "P.[tujuan].[pin]" with phone 0812 and pin 1234 becomes "P.0812.1234".
            var formatParallel = this.formatParallel.replace("[tujuan]", nomorHpr!!)
            if (formatParallel.contains("[pin]")) {
                // A template that needs [pin] returns without sending while no pin has arrived.
                if (mPin == null) return
            }
            formatParallel = formatParallel.replace("[pin]", mPin!!)
            pesanPrl = formatParallel
            getData()
            sendChat(pesanPrl)
        } else {
            MyToast.show("Daftar Agen Sukses")
            hideProgressDialog()
            openMain()
        }
    }

    private fun updateLay() {
        binding.toolbarLayout.title = resources.getString(R.string.regis).uppercase(Locale.getDefault())
        // Shows only the registration card and back button, hiding the parallel, daftar and
        // login-credential sections.
        visibleViews(binding.include.cvJabber, binding.kembali)
        goneViews(binding.include.cvParalel, binding.include.cvDaftar)
        goneViews(binding.include.dataLogin, binding.include.userTil, binding.include.passwordTil)
    }

    private fun getData() {
        val xmppSetup = Setup.getXmppSetup(this)
        // Runs on create, on resume and after each retry, so any filled-in formatRegis is
        // overwritten by the stored template.
        formatRegis = xmppSetup.regis!!
        formatParallel = xmppSetup.parallelHp!!
        regexDaftar = xmppSetup.regex
        parallelSukses = xmppSetup.parallelSukses!!
        parallelGagal = xmppSetup.parallelGagal!!
    }

    private fun initView() {
        domainSp = Util.getLoginForm().domainSp
        domain = Util.getLoginForm().domain!!
        host = Util.getLoginForm().host!!
        resource = Util.getResource()
        // With types "TCP,SSL" and domainSp 1, type is "SSL" and useSsl becomes true.
        type = Setup.getXmppSetup(this).type!!.split(",").toTypedArray()[domainSp]
        useSsl = type.uppercase(Locale.ROOT).contains("SSL")

        if (formatRegis.contains("[namapemilik]")) {
            visibleViews(binding.include.pemilik2)
        }
        if (formatRegis.contains("[nomorhp]") || formatParallel.contains("[tujuan]")) {
            visibleViews(binding.include.nohp2)
        }

        if (formatRegis.contains("[referral]")) {
            visibleViews(binding.include.referralTil2)
        }

        // If the extra is missing, namaR.toString() puts the text null in the field.
        binding.include.nama2.setText(namaR.toString())
        binding.include.namaPemilik2.setText(namaPemilikr)
        binding.include.nomorHp2.setText(nomorHpr)
        binding.include.alamat2.setText(alamatR)
        binding.include.referral2.setText(referralR)

        // Only the phone field stays editable.
        binding.include.nama2.isEnabled = false
        binding.include.namaPemilik2.isEnabled = false
        binding.include.alamat2.isEnabled = false
        binding.include.referral2.isEnabled = false
    }

    private fun openMain() {
        // Sets the shared connectes flag before starting the main screen; the IP extra is true
        // only when type is exactly IP.
        connectes = true
        val intent = Intent(this, ActivityMain::class.java)
        intent.putExtra("FROM", true)
        intent.putExtra("START", true)
        intent.putExtra("IP", type == "IP")
        startActivity(intent)
    }

    fun toLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("splash", true)
        startActivity(intent)
    }

    private fun showSplashy() {
        if (splashy == null) {
            splashy = Splashy(this)
        }

        splashy!!.setLogo(R.drawable.ic_launcher)
        splashy!!.setTitle(R.string.splashy_tittle)
        splashy!!.setTitleColor(R.color.white)
        splashy!!.setSubTitle("Daftar Akun Masih Dalam Proses")
        splashy!!.setAnimation(Splashy.Animation.GLOW_LOGO, 2000)
        splashy!!.setSubTitleColor(R.color.white)
        splashy!!.setLogoWHinDp(120, 120)
        splashy!!.setProgressColor(R.color.white)
        splashy!!.setBackgroundColor("#${Setup.getStyleColor(this).theme_color}")
        splashy!!.setFullScreen(true)
        // The splash stays up to 25000 ms unless hideSplashy runs first after a parallel failure.
        splashy!!.setDuration(25000)
        splashy!!.show()
    }

    // Method untuk menyembunyikan Splashy Screen
    private fun hideSplashy() {
        // Errors while hiding are only logged; clearing the field makes a later showSplashy build
        // a new instance.
        try {
            if (splashy != null) {
                // Sembunyikan Splashy dan reset
                Splashy.hide()
                splashy = null
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes templates and patterns from Setup each time the screen comes back.
        getData()
    }

    companion object {
        private const val TAG = "RegisActivity"
    }
}
