/*
 * Runs account registration on an XMPP server: the form is validated against bracket placeholders
 * in server-supplied templates, the account is created, then logged in, then subscribed to a
 * server contact, and finally KirimRegisActivity is opened with the entered fields and the filled
 * template. onCreate applies stored colors, then getData loads the templates, initView picks
 * domain, host and transport by the domainSp index and reveals optional fields, and klikListener
 * wires the buttons. A submit runs buatAkun, then initSmack and login, then sendSubscribed, then
 * openKirim, with Handler delays between steps. formatRegis is both the template and scratch space
 * for filling it, so getData must reload it after each submit and in onResume.
 */
package com.zalsato.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.XMPPClientService
import com.zalsato.base.AppLog
import com.zalsato.base.MyToast
import com.zalsato.databinding.AppBarRegisBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.xmpp.XMPPClient
import java.util.Locale

class Regis2Activity : XMPPActivity() {
    /**
     * Both observers are registered with this activity as lifecycle owner; chatService is
     * dereferenced with !!, so this callback relies on the service being bound when it fires.
     */
    override fun onChatServiceConnected() {
        chatService!!.presenceState.observe(
            this
        ) { state: XMPPClient.PresenceState ->
            this.onChatPresenceChange(
                state
            )
        }
        chatService!!.connectionState
            .observe(this) { state: XMPPClient.ConnectionState -> this.onChatServiceConnected(state) }
    }

    private fun onChatPresenceChange(state: XMPPClient.PresenceState) {
        presenceState = state.toString()
        AppLog.d(state.toString())
    }

    /**
     * CLOSED clears connectes, AUTHENTICATED sets it, FAILED only hides the progress dialog; every
     * other state is just logged.
     */
    private fun onChatServiceConnected(state: XMPPClient.ConnectionState) {
        AppLog.d(state.toString())
        when (state) {
            XMPPClient.ConnectionState.CLOSED -> connectes = false
            XMPPClient.ConnectionState.AUTHENTICATED -> connectes = true
            XMPPClient.ConnectionState.FAILED -> hideProgressDialog()
            else -> {}
        }
    }

    private lateinit var binding: AppBarRegisBinding
    private var themeColor: String? = null
    private var backColor: String? = null
    var mPin: String? = null
    /**
     * Holds the registration template with placeholders such as [nama] and [referral]; the submit
     * handler overwrites it with real values before getData restores the raw template.
     */
    private var formatRegis = ""
    private var formatParallel = ""
    private var regexDaftar: String? = null
    private var parallelSukses = ""
    private var parallelGagal = ""
    private var presenceState = ""
    private var email: String? = null
    private var pass: String? = null
    private var namaR: String? = null
    private var namaPemilikr: String? = null
    private var nomorHpr: String? = null
    private var alamatR: String? = null
    private var referralR: String? = null
    private var pesanDft = ""
    /**
     * Index into the comma-separated server lists from Setup; stays -1 until initView copies it
     * from the login form, and both type and namaServer are picked with it.
     */
    private var domainSp = -1
    private var domain = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = AppBarRegisBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        Log.d(TAG, "+++ ON CREATE +++")
        setSupportActionBar(binding.toolbar)

        val styleColor = Setup.getStyleColor(this)
        backColor = styleColor.back_color
        themeColor = styleColor.theme_color

        // Stored colors carry no leading '#', so it is prefixed here; a value of 3F51B5 becomes
        // #3F51B5, while a null value becomes "#null" and Color.parseColor throws
        // IllegalArgumentException.
        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#$themeColor"))
        binding.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparant
            )
        )
        binding.include.nsvRegis.setBackgroundColor(Color.parseColor("#$backColor"))
        // SRC_IN keeps the drawable's shape and alpha but replaces its pixels with the theme
        // color.
        binding.include.tittle2.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#$themeColor"),
                BlendModeCompat.SRC_IN
            )
        // getData must come before initView, because initView decides which optional fields to
        // show from formatRegis and formatParallel.
        getData()
        initView()
        klikListener()

        updateLay()

    }

    private fun klikListener() {
        // Logs the chat service out before closing, so no session from this screen outlives it.
        binding.kembali.setOnClickListener {
            chatService!!.logout()
            finish()
        }
        // Checks run in a fixed order and the first failure marks one field and returns, so at
        // most one error appears per tap.
        binding.include.jabberDft.setOnClickListener { view ->
            chatService!!.logout()
            val actEmail = binding.include.user.text.toString().lowercase(Locale.getDefault())
            email = actEmail
            pass = binding.include.passlogin.text.toString()
            namaR = binding.include.nama2.text.toString()
            namaPemilikr = binding.include.namaPemilik2.text.toString()
            nomorHpr = binding.include.nomorHp2.text.toString()
            alamatR = binding.include.alamat2.text.toString()
            referralR = binding.include.referral2.text.toString()
            if (email!!.isEmpty()) {
                binding.include.user.error = "empty"
                return@setOnClickListener
            }
            // Any '@' is rejected because the account name is entered without a domain; the domain
            // comes from the login form.
            if (email!!.contains("@")) {
                binding.include.email.error = "Isi Akun tanpa domain"
                MyToast.show("Format Akun salah\nIsi Akun tanpa @domain")
                return@setOnClickListener
            }

            if (pass!!.isEmpty()) {
                binding.include.passlogin.error = "empty"
                return@setOnClickListener
            }

            if (!isPasswordValid(pass!!)) {
                binding.include.passlogin.error = "minimal 5"
                return@setOnClickListener
            }

            // Name is required only when the template actually uses [nama]; the same rule applies
            // to owner and address below.
            if (formatRegis.contains("[nama]") && (namaR == null || namaR!!
                    .isEmpty())
            ) {
                binding.include.nama2.error = "empty"
                return@setOnClickListener
            }

            if (formatRegis.contains("[namapemilik]") && (namaPemilikr == null || namaPemilikr!!
                    .isEmpty())
            ) {
                binding.include.namaPemilik2.error = "empty"
                return@setOnClickListener
            }

            // Matches the condition initView uses to show the phone field, so a required field is
            // always visible.
            if ((formatRegis.contains("[nomorhp]") || formatParallel.contains("[tujuan]")) &&
                nomorHpr!!.isEmpty()
            ) {
                binding.include.nomorHp2.error = "empty"
                return@setOnClickListener
            }

            // Even an optional phone must start with 08 once filled in: 0812345 passes, +62812345
            // fails.
            if (nomorHpr!!.isNotEmpty()) {
                if (!isNomorValid(nomorHpr!!)) {
                    binding.include.nomorHp2.error = "awal 08"
                    return@setOnClickListener
                }
            }

            if (formatRegis.contains("[alamat]") && (alamatR == null || alamatR!!
                    .isEmpty())
            ) {
                binding.include.alamat2.error = "empty"
                return@setOnClickListener
            }
            if (formatRegis.isEmpty()) {
                return@setOnClickListener
            }
            // Removing the separator with the placeholder avoids a dangling dot; with nama Ana,
            // phone 0812 and no referral, REG.[nama].[nomorhp].[referral] becomes REG.Ana.0812.
            if (referralR == null || referralR!!.isEmpty()) formatRegis =
                formatRegis.replace(".[referral]", "")
            // Placeholders the template lacks make these replace calls no-ops.
            formatRegis = formatRegis.replace("[nama]", namaR!!)
            formatRegis = formatRegis.replace("[namapemilik]", namaPemilikr!!)
            formatRegis = formatRegis.replace("[nomorhp]", nomorHpr!!)
            formatRegis = formatRegis.replace("[alamat]", alamatR!!)
            formatRegis = formatRegis.replace("[referral]", referralR!!)
            pesanDft = formatRegis
            // reload the template, since formatRegis was filled in above
            getData()
            // The dialog stays up until a failure path or openKirim hides it.
            showProgressDialogSmall()
            buatAkun()
        }

    }

    var resource: String? = ""
    var type = ""
    var host = ""
    private var useSsl: Boolean = false
    /**
     * The register callback gets a string: "true" means the account was created, anything else is
     * the server's message, which is shown in a dialog; a message containing "sudah terpakai" also
     * marks the account field.
     */
    private fun buatAkun() {
        try {
            XMPPClient.getInstance().register({ isLogged ->
                if (isLogged == "true") {
                    MyToast.show("BUAT AKUN Sukses")
                    initSmack()
                    // The first login step waits 500 ms here and login adds another 1000 ms, so
                    // the attempt starts about 1.5 s after a successful registration.
                    Handler(Looper.getMainLooper()).postDelayed({
                        MyToast.show("Mohon menunggu proses selanjutnya")
                        login(email, pass)
                    }, 500)

                } else {
                    AppLog.d("Logup :$isLogged")
                    dialogGagal("BUAT AKUN GAGAL", isLogged)
                    if (isLogged.contains("sudah terpakai")) binding.include.user.error =
                        "sudah terpakai"
                    hideProgressDialog()
                }
            }, email, pass)
        } catch (e: Exception) {
            // Only exceptions thrown while calling register are caught here; they are shown raw in
            // a toast and the dialog is hidden.
            AppLog.d("LogupE :$e")
            MyToast.show("" + e)
            hideProgressDialog()
        }
    }

    /**
     * Completes the XMPPClient singleton setup before chatService.init: domain and host were set
     * in initView, and user name, resource and SSL flag are set here.
     */
    private fun initSmack() {
        XMPPClient.getInstance().userName = email
        XMPPClient.getInstance().setResource(resource)
        XMPPClient.getInstance().isSsl = useSsl
        AppLog.d(email + "/" + domain + "/" + host + "/" + resource + "/" + useSsl)
        chatService!!.init()
    }

    /**
     * Only the exact callback value "Authentication" continues to sendSubscribed; any other value
     * is shown and ends the flow with the dialog hidden.
     */
    private fun login(email: String?, pass: String?) {
        Handler(Looper.getMainLooper()).postDelayed({
            MyToast.show("Mohon menunggu .....")
            chatService!!.login(
                { isLogged ->
                    AppLog.d("$isLogged")
                    if ("Authentication" == isLogged) {
                        sendSubscribed()

                    } else {
                        MyToast.show("" + isLogged)
                        hideProgressDialog()
                    }
                },
                email!!.trim().toString(),
                pass!!.trim().toString(),
                resource
            )
        }, 1000)
    }

    /**
     * The contact comes from the comma-separated namaServer list at domainSp, the same index
     * initView used for type; with "a,b" and domainSp 1 it is "b". A bad index or a null list
     * throws and falls into the catch, which hides the dialog.
     */
    private fun sendSubscribed() {
        try {
            val xmppSetup = Setup.getXmppSetup(this)
            val namaServers = xmppSetup.namaServer
            val namaServer = namaServers!!.split(",").toTypedArray()[domainSp]
            val friend = chatService!!.getFriend(namaServer)
            // Every successful path opens the next screen after a 1500 ms wait; the longest path
            // resends the request and checks again before giving up.
            if (!chatService!!.isSubscribed(friend)) {
                AppLog.d(friend!!.contactId)
                chatService!!.sendSubscribed(friend)
                // retry the subscription once if it has not been accepted yet
                Handler(Looper.getMainLooper()).postDelayed({
                    AppLog.d(friend.contactId)
                    if (!chatService!!.isSubscribed(friend)) {
                        AppLog.d(friend.contactId)
                        // The contact is removed, a new subscribed request goes out 500 ms later,
                        // and 1500 ms after that the next screen opens only if the subscription
                        // now holds; otherwise the progress dialog is hidden and a message is shown.
                        chatService!!.removeUser(friend)
                        AppLog.d(friend.contactId)
                        Handler(Looper.getMainLooper()).postDelayed({
                            AppLog.d(friend.contactId)
                            chatService!!.sendSubscribed(friend)
                            AppLog.d(friend.contactId)
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (chatService!!.isSubscribed(
                                        friend
                                    )
                                ) {
                                    openKirim()
                                } else {
                                    hideProgressDialog()
                                    MyToast.show("Proses registrasi belum selesai")
                                }
                            }, 1500)
                        }, 500)
                    } else {
                        // The first resend was accepted within 500 ms, so the flow continues
                        // without removing the contact.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                openKirim()
                            },
                            1500
                        )
                    }
                }, 500)
            } else {
                // Already subscribed, so nothing is sent; the same 1500 ms wait is kept before
                // opening the next screen.
                Handler(Looper.getMainLooper()).postDelayed({ openKirim() }, 1500)
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
            hideProgressDialog()
            MyToast.show("" + e)
        }
    }

    private fun updateLay() {
        // Uppercases with the default locale, so the title follows the device language rules.
        binding.toolbarLayout.title = resources.getString(R.string.regis).uppercase(Locale.getDefault())
        // Only the jabber form and back button stay on screen; the parallel and daftar cards are
        // hidden.
        visibleViews(binding.include.cvJabber, binding.kembali)
        goneViews(binding.include.cvParalel, binding.include.cvDaftar)
    }

    /**
     * Each !! throws NullPointerException if Setup lacks that template, so the screen needs a
     * complete XMPP setup; regexDaftar alone may be null.
     */
    private fun getData() {
        val xmppSetup = Setup.getXmppSetup(this)
        formatRegis = xmppSetup.regis!!
        formatParallel = xmppSetup.parallelHp!!
        regexDaftar = xmppSetup.regex
        parallelSukses = xmppSetup.parallelSukses!!
        parallelGagal = xmppSetup.parallelGagal!!
    }

    /**
     * The transport type is picked from a comma-separated list by domainSp, and SSL is chosen when
     * it contains "SSL" in any case: "xmpp-ssl" gives true and "plain" gives false.
     */
    private fun initView() {
        domainSp = Util.getLoginForm().domainSp
        domain = Util.getLoginForm().domain!!
        host = Util.getLoginForm().host!!
        resource = Util.getResource()
        val xmppSetup = Setup.getXmppSetup(this)
        type = xmppSetup.type!!.split(",").toTypedArray()[domainSp]
        useSsl = type.uppercase(Locale.ROOT).contains("SSL")
        // Owner, phone and referral fields start hidden and appear only when a template references
        // them.
        if (formatRegis.contains("[namapemilik]")) visibleViews(binding.include.pemilik2)
        if (formatRegis.contains("[nomorhp]") || formatParallel.contains("[tujuan]"))
            visibleViews(binding.include.nohp2)
        if (formatRegis.contains("[referral]")) visibleViews(binding.include.referralTil2)

        XMPPClient.getInstance().setDomain(domain)
        XMPPClient.getInstance().setHost(host)
    }

    private fun isPasswordValid(password: String): Boolean {
        // More than 4 characters, so 5 is the minimum, matching the "minimal 5" error text.
        return password.length > 4
    }

    private fun isNomorValid(nomor: String): Boolean {
        return nomor.startsWith("08")
    }

    private fun openKirim() {
        // Sets connectes before leaving, the same flag onChatServiceConnected sets on
        // AUTHENTICATED.
        connectes = true
        val intent = Intent(this, KirimRegisActivity::class.java)
        intent.putExtra("email", email)
        intent.putExtra("pass", pass)
        intent.putExtra("namaR", namaR)
        intent.putExtra("namaPemilikr", namaPemilikr)
        intent.putExtra("nomorHpr", nomorHpr)
        intent.putExtra("alamatR", alamatR)
        intent.putExtra("referralR", referralR)
        // Passes the filled template next to the raw fields, so the next screen gets both the
        // values and the ready message.
        intent.putExtra("pesanDft", pesanDft)
        this.hideProgressDialog()
        finish()
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the raw templates each time the screen returns to the foreground, undoing any
        // filling left from an earlier submit.
        getData()
    }

    companion object {
        private const val TAG = "RegisActivity"
    }
}
