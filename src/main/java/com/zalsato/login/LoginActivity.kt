/*
 * Runs the login screen for two kinds of server: chat servers reached through the XMPP client and
 * chat service, and "IP" servers reached over HTTP with a signed command sent through Retrofit. On
 * create it applies theme colors and starts Firestore reads that cache server setup, ads, menus
 * and the OTP flag into Setup and KodeExtension. After a five-second countdown it either offers an
 * app update or goes on to auto-login. The chosen server index domainSp picks one entry from each
 * comma-separated list in the XMPP setup, and initSp and initSmack turn it into the server,
 * domain, host and type fields that both login paths share. Successful logins reach openMain,
 * which opens the OTP screen or the main screen depending on the stored authOtp flag; IP logins
 * may first register a code in Firestore through cekCart, insertAgen, cekUser, cekReport and
 * sendUbahReport. Sign-up, parallel registration and password reset fill message templates from
 * setup and hand them to SMS or a WhatsApp link.
 */
package com.zalsato.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.MyConnection
import com.zalsato.base.MyToast
import com.zalsato.databinding.AppBarLoginBinding
import com.zalsato.databinding.DialogBantuanBinding
import com.zalsato.databinding.DialogChangepassBinding
import com.zalsato.databinding.FormAkunBinding
import com.zalsato.download.DownloadApk
import com.zalsato.download.DownloadDialog
import com.zalsato.download.DownloadUtils
import com.zalsato.download.Release
import com.zalsato.extra.AsyncSleep
import com.zalsato.extra.FirebaseExtension
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.MenuExtension
import com.zalsato.extra.regexReturnMap
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.ip.RetrofitController
import com.zalsato.ip.SendingJson
import com.zalsato.ip.ServerResponse
import com.zalsato.ip.SignGenerator
import com.zalsato.model.IklanImage
import com.zalsato.model.MenuGrid
import com.zalsato.model.MenuMenu
import com.zalsato.model.MenuSetup
import com.zalsato.model.XmppSetup
import com.zalsato.utils.LoginData
import com.zalsato.utils.LoginUser
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.rbddevs.splashy.Splashy
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import com.skydoves.powerspinner.IconSpinnerAdapter
import com.skydoves.powerspinner.IconSpinnerItem
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.parser.Parser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.net.ConnectException
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * All login state lives in fields of this activity, so the Firestore listeners, Retrofit callbacks
 * and posted Runnables below all read and write the same instance, and their results depend on
 * which of them has finished first.
 */
class LoginActivity : XMPPActivity() {
    /**
     * Installed versionCode, set by getVer; checkNewRelease stores it under "build" and compares
     * it with the release versionCode.
     */
    private var build = 0
    /**
     * Comes from the AUTO intent extra; autoLogin clears it on first use, so a later
     * checkNewRelease call (for example after a failed install) does not start a second automatic
     * login.
     */
    private var tryLogin = false
    /**
     * True while a login is pending or running; showSplashy uses it to choose the subtitle and
     * glow animation, and the grid listener in menu hides the splash only while it is false.
     */
    private var autologin = false
    /**
     * Copy of the stored "authOtp" flag, read in openMain to choose the next screen.
     */
    private var auth = false
    private lateinit var binding: AppBarLoginBinding
    /**
     * Set to null by hideSplashy, so the next showSplashy builds a fresh instance.
     */
    private var splashy: Splashy? = null
    var db: FirebaseFirestore? = null
    /**
     * Kept so onDestroy can remove the snapshot listener that authOtp registers.
     */
    private var authOtpListener: ListenerRegistration? = null
    /**
     * username, password and mypin hold the credentials for the current attempt; attemptLogin
     * fills them from the form, autoLogin and klikListener fill them from Util, and loginTask
     * reads them.
     */
    var username: String? = null
    var password: String? = null
    var mypin: String? = null
    private var themeColor: String? = null
    private var backColor: String? = null
    /**
     * Contact numbers from XMPP setup; an empty value removes the matching SMS or WhatsApp button
     * in kirimPrl and changePassword.
     */
    var phonenumber = ""
    var wanumber = ""
    /**
     * domain, host and server are derived by initSp from the entry at index domainSp; they stay
     * empty until a server is chosen.
     */
    var domain = ""
    var host = ""
    var server = ""
    /**
     * Index into the comma-separated server lists; -1 means none is chosen, which hides the login
     * form and makes attemptLogin refuse to start.
     */
    private var domainSp = -1
    /**
     * Help text read from KodeExtension in initSp; the help button and petunjuk3 are shown only
     * when it is non-empty.
     */
    private var bantuan = ""
    /**
     * Bound to the main looper, so the Runnables posted below touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Type entry for the chosen server. loginTask, openSignupPage and openMain test it exactly
     * against "IP", while initSp and initSmack compare it case-insensitively.
     */
    private var type = ""
    /**
     * Message templates from setup with placeholders such as [email], [pin], [newpassword] and
     * [timestamp]; an empty template hides the button that would use it.
     */
    private var formatParallel: String? = null
    private var formatDaftar: String? = null
    private var formatReset: String? = null

    /**
     * useJabber comes from setup and steers openSignupPage; useSsl is derived in initSmack from
     * the type text.
     */
    private var useJabber = false
    private var useSsl = false

    /**
     * Hides the splash. showError and the grid listener post it with a 100 ms delay;
     * removeCallbacks drops any further pending post of the same Runnable so the splash is not
     * hidden twice.
     */
    private val hideSplashyTask = object : Runnable {
        override fun run() {
            hideSplashy()
            handler.removeCallbacks(this)
        }
    }

    /**
     * Runs one login attempt on the main thread about 100 ms after attemptLogin or autoLogin posts
     * it. The delay lets the splash appear before setup and network work begins.
     */
    private val loginTask = object : Runnable {
        override fun run() {
            AppLog.d("$username / ****")
            // Leaves without attempting only when username and password are both null or empty.
            if (username.isNullOrEmpty() && password.isNullOrEmpty()) return
            // initSmack calls initSp itself, so either branch refreshes server, domain, host and
            // type from domainSp before the type test below. This test, however, sees the type
            // left by the previous call.
            if (type != "IP") initSmack() else initSp()
            // Trims the resource to at most 18 characters, and to 10 for a domain containing
            // gmail.com. A 25-character resource becomes 18 characters, or 10 on such a domain.
            var res = Util.resource
            if (res!!.length > 18) res = Util.resource!!.substring(0, 18)
            if (domain.contains("gmail.com")) if (res!!.length > 10) res = res.substring(0, 10)
            if (type == "IP") {
                // IP logins sign and send a PIN-based command, so an empty PIN stops the attempt
                // before any request is made.
                if (mypin.isNullOrEmpty()) {
                    showError("PIN is empty")
                    return
                }
                // Saves the form values through Util and locks the fields before the request, so
                // the stored credentials are those typed for this attempt.
                simpanLogin()
                attemptLoginIp(username!!, password!!, mypin!!)
            } else try {
                // Any exception raised while starting the chat login is reported as a changed
                // server name, asking the user to log in again.
                attemptLogin2(username, password, res)
            } catch (exception: Exception) {
                showError("Nama Server Berubah, mohon untuk login ulang")
            }
            // Drops any duplicate pending post of this task once the attempt has been dispatched.
            handler.removeCallbacks(this)
        }
    }

    /**
     * Set by showNewRelease from the offered release; downloadFile names the file with
     * downloadKode.
     */
    private var downloadKode = 0L
    private var downloadUrl: String? = null
    /**
     * Token-derived resource written by the token getter and copied to Util.resource.
     */
    var res: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Constructed before super.onCreate and before the layout is inflated, so it is in place
        // before any view is created.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding = AppBarLoginBinding.inflate(
            layoutInflater
        )
        val view: View = binding.root
        setContentView(view)
        db = FirebaseFirestore.getInstance()
        splashy = Splashy(this)
        // A true AUTO extra asks for an automatic login; the splash then shows the login variant
        // and autoLogin runs once the release check is done.
        tryLogin = intent.getBooleanExtra("AUTO", false)
        if (tryLogin) {
            autologin = true
            showSplashy()
        }
        getVer()
        setSupportActionBar(binding.toolbar)
        binding.toolbarLayout.title = " "
        // getXmppSetup and authOtp finish asynchronously. The klikListener call inside getDatabase
        // below therefore reads whatever Setup and KodeExtension already held, not the values
        // these reads will save.
        getXmppSetup()
        authOtp()
        // The property is read only for its side effect; the colors used below come from
        // Setup.getStyleColor.
        FirebaseExtension().styleColor
        val mStyleColor = Setup.getStyleColor(this)
        // Colors are stored as hex without the leading '#', which is added at each parse: "FF5722"
        // becomes "#FF5722".
        backColor = mStyleColor.back_color
        themeColor = mStyleColor.theme_color
        getDatabase()
        getMenuSetup()
        // Shows an "error" string passed by the caller. extras is null when the intent carries
        // none, and the resulting exception is only logged.
        try {
            val err = intent.extras!!.getString("error")
            if (!TextUtils.isEmpty(err)) showError(err!!)
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#$themeColor"))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparant))
        binding.include.nsvLogin.setBackgroundColor(Color.parseColor("#$backColor"))
        try {
            // Tints the title background with the theme color. The try keeps a missing background
            // or a bad color string from stopping onCreate.
            binding.include.tittle2.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor("#$themeColor"),
                BlendModeCompat.SRC_IN
            )
        } catch (e: Exception) {
            AppLog.e(e.toString())
        }
        // infoBantuan, regexSaldo and formatTrx are read only for their side effects, before any
        // login path needs them.
        FirebaseExtension().infoBantuan
        // an IP login checks the balance with regex/saldo before the main screen has ever read it
        FirebaseExtension().regexSaldo
        // and the IP server's reset link shows by setup/format's reset_passip
        FirebaseExtension().formatTrx

        // Back simply finishes this screen instead of returning to an earlier one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Wires the form first, then, while Util.isResource is false, shows the loading splash and
     * fetches the token, ads, menu data and grid. A five-step AsyncSleep countdown requests
     * release data when it reports 1 and calls checkNewRelease when it finishes, so the update
     * check or auto-login starts about five ticks after the screen opens.
     */
    private fun getDatabase() {
        initView()
        klikListener()
        if (!Util.isResource) {
            // Clearing autologin here makes the splash show the database-loading subtitle and lets
            // the grid listener hide it when its read completes.
            autologin = false
            showSplashy()
            token
            iklan
            FirebaseExtension().menuIcon
            FirebaseExtension().menuNama
            FirebaseExtension().menuPos
            menu
            snapGrid()
        }
        AsyncSleep().task(object : AsyncSleep.Task {
            override fun onCountDown(time: Int) {
                super.onCountDown(time)
                if (time == 1) {
                    DownloadUtils().getReleaseData()
                }
            }

            override fun onFinish() {
                checkNewRelease()
            }
        }).start(5)
    }

    /**
     * Runs at most once per tryLogin: it copies the saved user, password and transaction PIN from
     * Util and posts loginTask after 100 ms.
     */
    private fun autoLogin() {
        if (tryLogin) {
            tryLogin = false
            val loginUser = Util.loginUser
            username = loginUser.userName
            password = loginUser.password
            mypin = Util.pin.pin_trx
            handler.postDelayed(loginTask, 100)
        }
    }

    /**
     * A property whose getter starts an FCM token request on every read. On success it removes
     * every ':' from the token, keeps the first 18 characters and stores them as Util.resource,
     * the resource later handed to the XMPP client.
     */
    private val token: Unit
        get() {
            AppLog.d("getToken")
            MyToast.show("")
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
                if (!task.isSuccessful) {
                    Log.w(
                        "LoginActivity", "Fetching FCM registration token failed", task.exception
                    )
                    return@addOnCompleteListener
                }
                val token = task.result
                res = token!!.replace(":".toRegex(), "")
                res = res!!.substring(0, 18)
                AppLog.d("Refreshed token: $res")
                Util.resource = res
            }
        }

    /**
     * Reads versionName and versionCode from the package manager and shows them in a long toast;
     * build stays 0 if the package lookup fails.
     */
    private fun getVer() {
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            build = pInfo.versionCode
            MyToast.makeText(this, "Versi : $version\nBuild : $build", Toast.LENGTH_LONG).show()
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Builds the splash from the stored splash settings, falling back to resource strings, white
     * text and the theme color for any empty value.
     */
    private fun showSplashy() {
        val mSplash = Setup.getSplash()
        val mTittle = mSplash.mTittle
        val mSubTittle = mSplash.mSubTittle
        val mTextColor = mSplash.mTextColor
        var mBackColor = mSplash.mBackColor
        val mShowLogo = mSplash.mShowLogo
        // An empty background falls back to "#" plus the stored theme color, the same hex form
        // used in onCreate.
        if (mBackColor.isNullOrEmpty()) mBackColor = "#" + Setup.getStyleColor(this).theme_color

        if (splashy == null) splashy = Splashy(this)

        splashy!!.apply {
            setLogo(R.drawable.ic_launcher)
            showLogo(mShowLogo)
            if (mTittle.isNullOrEmpty()) setTitle(R.string.splashy_tittle)
            else setTitle(mTittle)
            if (mTextColor.isNullOrEmpty()) {
                setTitleColor(R.color.white)
                setSubTitleColor(R.color.white)
            } else {
                setTitleColor(mTextColor)
                setSubTitleColor(mTextColor)
            }
            // A plain load shows the database-loading subtitle; a login run shows the configured
            // or default subtitle with a 2000 ms glow animation.
            if (!autologin) {
                setSubTitle(R.string.loading_database)
            } else {
                if (mSubTittle.isNullOrEmpty()) setSubTitle(R.string.splashy_subTitle)
                else setSubTitle(mSubTittle)
                setAnimation(Splashy.Animation.GLOW_LOGO, 2000L)
            }
            setLogoWHinDp(120, 120)
            setBackgroundColor(mBackColor)
            setFullScreen(true)
            // The splash lasts at most 15000 ms unless hideSplashy closes it sooner.
            setDuration(15000)
            show()
        }
    }

    /**
     * Hides the splash only if this activity still holds one, and any exception from the library
     * is logged so an error path can never crash here.
     */
    private fun hideSplashy() {
        try {
            if (splashy != null) {
                Splashy.hide()
                splashy = null
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Colors the server spinner and connects the sign-up, parallel and IP reset buttons to their
     * handlers.
     */
    private fun initView() {
        binding.include.spDomain.setBackgroundColor(Color.parseColor("#$themeColor"))
        binding.include.daftarBaru.setOnClickListener { this.openSignupPage() }
        binding.include.pararelAkun.setOnClickListener { this.openDialogDaftar() }
        binding.include.resetIp.setOnClickListener { this.changePassword() }
    }

    /**
     * Fills and locks the form from saved values, restores the saved server index, loads setup
     * templates and numbers, and builds the server spinner. Each field is prefilled only when its
     * Util flag is set, and it is then disabled and masked so the saved value cannot be edited
     * until the save box is unticked.
     */
    private fun klikListener() {
        AppLog.d("klikListener")
        setTilColor(binding.include.userTil)
        setTilColor(binding.include.passwordTil)
        setTilColor(binding.include.pinTil)
        val mUser = Util.loginUser
        val mLoginForm = Util.loginForm
        val mPin = Util.pin
        if (Util.loginName) {
            username = mUser.userName
            binding.include.user.setText(username)
            binding.include.user.isEnabled = false
            binding.include.simpanEmail.isChecked = true
            binding.include.userTil.isEndIconVisible = false
        }
        if (Util.loginPass) {
            password = mUser.password
            binding.include.passlogin.setText(password)
            binding.include.passlogin.isEnabled = false
            binding.include.passlogin.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.include.passwordTil.isEndIconVisible = false
        }
        if (Util.pinB) {
            mypin = mPin.pin_trx
            binding.include.pin.setText(mypin)
            binding.include.pin.isEnabled = false
            binding.include.pin.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.include.pinTil.isEndIconVisible = false
        }
        // Keeps the saved server index only if the type list has that many entries: with type
        // "XMPP,IP" (two entries) index 1 is kept and index 2 becomes -1.
        val type = Setup.getXmppSetup(this).type
        val typeCount = type!!.split(",".toRegex()).toTypedArray().size
        if (Util.loginDomain) {
            AppLog.d(typeCount.toString())
            AppLog.d(mLoginForm.domainSp.toString())
            domainSp = if (typeCount > mLoginForm.domainSp) mLoginForm.domainSp else -1
        }
        val mXmppSetup = Setup.getXmppSetup(this)
        // Setup templates and numbers are copied into fields here; initSp and changePassword later
        // test them for emptiness to show buttons.
        formatParallel = mXmppSetup.parallel!!
        formatDaftar = mXmppSetup.regis!!
        useJabber = mXmppSetup.useJabber
        formatReset = Setup.getFormatTrx(this).reset_passip!!
        phonenumber = mXmppSetup.nomorCenter!!
        wanumber = mXmppSetup.wa_center!!
        binding.include.signInButton.setOnClickListener { attemptLogin() }
        binding.bantuan.setOnClickListener { this.showBantuan() }
        binding.include.signUpButton.setOnClickListener { showSignUp() }
        // Ticking the box saves the current form through simpanLogin; unticking it clears the
        // saved user and PIN, unlocks the fields, shows their text plainly and empties password
        // and PIN.
        binding.include.simpanEmail.setOnCheckedChangeListener { _: CompoundButton, b: Boolean ->
            if (b) {
                simpanLogin()
                binding.include.userTil.isEndIconVisible =
                    false
                binding.include.passwordTil.isEndIconVisible =
                    false
                binding.include.pinTil.isEndIconVisible = false
            } else {
                Util.cleanLoginUser()
                Util.cleanPin()
                binding.include.user.isEnabled = true
                binding.include.passlogin.isEnabled = true
                binding.include.passlogin.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.include.passlogin.setText("", TextView.BufferType.EDITABLE)
                binding.include.pin.isEnabled = true
                binding.include.pin.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.include.pin.setText("", TextView.BufferType.EDITABLE)
                binding.include.userTil.isEndIconVisible = true
                binding.include.passwordTil.isEndIconVisible = true
                binding.include.pinTil.isEndIconVisible = true
            }
        }
        // The spinner lists the resource entries, while namaServer only decides whether the
        // spinner is shown. A single server hides the choice and sets domainSp to 0, which shows
        // the login form at once.
        try {
            val namaS = mXmppSetup.namaServer
            val namaServer =
                namaS!!.split(",".toRegex()).toTypedArray()
            val resource = mXmppSetup.resource
            val resources =
                resource!!.split(",".toRegex()).toTypedArray()
            if (namaServer.size > 1) binding.include.spDomain.visibility = View.VISIBLE
            else domainSp = 0
            binding.include.loginForm.visibility =
                if (domainSp > -1) View.VISIBLE else View.GONE
            AppLog.d("klikListener1")
            val items: MutableList<IconSpinnerItem> = ArrayList()
            for (s in resources) items.add(
                IconSpinnerItem(s)
            )
            val adapter: IconSpinnerAdapter = IconSpinnerAdapter(binding.include.spDomain)
            binding.include.spDomain.setSpinnerAdapter(adapter)
            binding.include.spDomain.setItems(items)
            // Choosing an entry stores its index, shows the form and calls initSmack, so the
            // server fields and XMPP client follow the selection immediately.
            binding.include.spDomain.setOnSpinnerItemSelectedListener<Any> { _: Int, _: Any?, domainSpSel: Int, _: Any ->
                AppLog.d("klikListener10")
                this.domainSp = domainSpSel
                binding.include.loginForm.visibility = View.VISIBLE
                initSmack()
            }
            AppLog.d("klikListener2")
            AppLog.d("klikListener3")
            // With one server the first entry is selected; a saved index from Util then selects
            // the previous choice. Any exception in this block is only logged and leaves the
            // spinner as it stood.
            if (namaServer.size == 1) binding.include.spDomain.selectItemByIndex(0)
            if (Util.loginDomain) binding.include.spDomain.selectItemByIndex(mLoginForm.domainSp)
        } catch (e: Exception) {
            AppLog.d("klikListener $e")
        }
        // The demo user is always treated as saved: the box is ticked and the user field's end
        // icon is hidden.
        if (binding.include.user.editableText.toString() == "demo.account") {
            binding.include.simpanEmail.isChecked = true
            binding.include.userTil.isEndIconVisible = false
        }
    }

    /**
     * Turns domainSp into server, domain, type and host by indexing the comma-separated setup
     * lists, sets button visibility for that server type and saves the result with
     * simpanLoginData. An index of -1 throws on the first lookup, and the outer catch then leaves
     * every field and view unchanged.
     */
    private fun initSp() {
        AppLog.d("initSp")

        try {
            val mXmppSetup = Setup.getXmppSetup(this)

            val host = mXmppSetup.host
            val hosts = host!!.split(",").toTypedArray()

            val namaS = mXmppSetup.namaServer
            val namaServer = namaS!!.split(",").toTypedArray()

            val type = mXmppSetup.type
            val typeS = type!!.split(",").toTypedArray()

            // With namaServer "cs@hostA,hostB": index 0 gives server "cs@hostA" and domain
            // "hostA"; index 1 gives "hostB" for both.
            server = namaServer[domainSp]
            domain = server
            if (server.contains("@")) {
                domain = namaServer[domainSp].split("@").toTypedArray()[1]
            }

            // A type or host list shorter than the server list gives "" instead of failing, so the
            // server still loads, just without a type or host.
            try {
                if (typeS.isNotEmpty()) this.type = typeS[domainSp]
            } catch (e: Exception) {
                AppLog.d(e.toString())
                this.type = ""
            }

            this.host = try {
                hosts[domainSp]
            } catch (e: Exception) {
                AppLog.d(e.toString())
                ""
            }

            // The sign-up button stays hidden whatever the server type
            this.type.lowercase(Locale.ROOT).contains("biss")
            binding.include.signUpButton.visibility = View.GONE

            // The daftar section needs both registration templates and a chosen server; daftarBaru
            // needs only the registration template.
            if (formatDaftar!!.isNotEmpty() && formatParallel!!.isNotEmpty() && domainSp > -1) {
                binding.include.daftar.visibility = View.VISIBLE
            }

            if (formatDaftar!!.isNotEmpty()) binding.include.daftarBaru.visibility = View.VISIBLE

            // Parallel registration is offered only on non-IP servers and the IP reset button only
            // on IP servers, each only when its template is non-empty.
            binding.include.pararelAkun.visibility =
                if (formatParallel!!.isNotEmpty() && this.type.uppercase(Locale.ROOT) != "IP") View.VISIBLE else View.GONE

            binding.include.resetIp.visibility =
                if (formatReset!!.isNotEmpty() && this.type.uppercase(Locale.ROOT) == "IP") View.VISIBLE else View.GONE

            bantuan = KodeExtension().getString("bantuan", "")

            binding.petunjuk3.visibility = if (bantuan.isEmpty()) View.GONE else View.VISIBLE

            binding.bantuan.visibility = if (bantuan.isEmpty()) View.GONE else View.VISIBLE

            // petunjuk2 is hidden for IP servers and shown for every other type.
            binding.petunjuk2.visibility =
                if (this.type.uppercase(Locale.ROOT) == "IP") View.GONE else View.VISIBLE

            simpanLoginData()
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Refreshes the server fields through initSp, sets useSsl, and for non-IP types configures the
     * shared XMPPClient and initializes chatService; IP types only show the PIN field. Every
     * XMPPClient setter runs before chatService.init, so the service starts with the new server,
     * user, resource, domain, host and SSL setting.
     */
    private fun initSmack() {
        AppLog.d("initSmack")
        try {
            initSp()

            // Any type containing "SSL" in any case turns SSL on, for example "xmpp-ssl".
            useSsl = this.type.uppercase(Locale.ROOT).contains("SSL")

            AppLog.d("")

            if (this.type.uppercase(Locale.ROOT) != "IP") {
                binding.include.pinTil.visibility = View.INVISIBLE
                // Unlike loginTask, this trims the resource to 18 characters only, with no extra
                // gmail.com limit.
                var res = Util.resource
                if (res!!.length > 18) res = Util.resource!!.substring(0, 18)

                XMPPClient.getInstance().setFriend(server)
                XMPPClient.getInstance().setUserName(username)
                XMPPClient.getInstance().setResource(res)
                XMPPClient.getInstance().setDomain(domain)
                AppLog.d("")
                XMPPClient.getInstance().setHost(host)
                AppLog.d("")

                XMPPClient.getInstance().setSsl(useSsl)

                AppLog.d("")

                chatService!!.init()

                AppLog.d("")
                try {
                    // SSL connections bind the activity to the client's certificate handling and
                    // plain connections unbind it; a failure here is only logged.
                    if (useSsl) XMPPClient.getInstance().bindMtm(this)
                    else XMPPClient.getInstance().unbindMtm(this)
                } catch (e: Exception) {
                    AppLog.d(e.toString())
                }
            } else binding.include.pinTil.visibility = View.VISIBLE
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Shows the account form and registers the user through XMPPClient on the server chosen by
     * initSmack.
     */
    private fun showSignUp() {
        val alertDialog = AlertDialog.Builder(this).create()
        val dialogBinding = FormAkunBinding.inflate(
            layoutInflater
        )

        dialogBinding.daftar.setOnClickListener {
            val userId = dialogBinding.userId.editableText.toString().lowercase(Locale.ROOT)
            val newPassword = dialogBinding.pass.editableText.toString()
            val confirmPassword = dialogBinding.pass2.editableText.toString()
            val pin = dialogBinding.pin.editableText.toString()

            // Checks run in order and only the first failure is marked: an empty user ID is
            // flagged even if the password is also empty, and a mismatch marks the first password
            // field with "salah".
            when {
                TextUtils.isEmpty(userId) -> dialogBinding.userId.error = "empty"
                TextUtils.isEmpty(newPassword) -> dialogBinding.pass.error = "empty"
                TextUtils.isEmpty(confirmPassword) -> dialogBinding.pass2.error = "empty"
                TextUtils.isEmpty(pin) -> dialogBinding.pinCv.error = "empty"
                confirmPassword != newPassword -> dialogBinding.pass.error = "salah"
                else -> try {
                    initSmack()
                    XMPPClient.getInstance().register({ hasilDaftar ->
                    if (hasilDaftar == "true") {
                        MyToast.show("BUAT AKUN Sukses\nDaftarkan AKUN terlebih dahulu\nSebelum Login")
                        // On success the new credentials are saved through Util and copied into
                        // the main form, then kirimPrl offers to send the parallel message for the
                        // new account.
                        Util.saveLoginUser(LoginUser().apply {
                            this.userName = userId.lowercase(Locale.ROOT)
                            this.password = confirmPassword
                        })
                        Util.savePin(pin)
                        binding.include.user.setText(userId)
                        binding.include.passlogin.setText(confirmPassword)
                        binding.include.pin.setText(pin)
                        kirimPrl(userId, pin)
                    } else {
                        Log.d(
                            "LoginActivity", "Logup :$hasilDaftar"
                        )
                        MyToast.show("BUAT AKUN GAGAL\n$hasilDaftar")
                        dialogGagal("BUAT AKUN GAGAL", hasilDaftar)
                    }
                    // The dialog closes after the callback in both cases, but stays open if the
                    // register call itself throws.
                    alertDialog.dismiss()
                }, userId, newPassword)
                } catch (exception: Exception) {
                    Log.d("LoginActivity", "LogupE :$exception")
                    MyToast.show("$exception")
                }
            }
        }

        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Fills the parallel template and opens a send dialog whose buttons match the contact numbers
     * available.
     */
    private fun kirimPrl(
        email: String, mPin: String
    ) {
        val res = Util.resource
        // The [email] placeholder receives a full user address with resource: user "user1", domain
        // "hostA" and resource "abc123" give "user1@hostA/abc123".
        val user = "$email@$domain/$res"
        var formatParallel = this.formatParallel!!.replace("[email]", user)
        formatParallel = formatParallel.replace("[pin]", mPin)
        if (formatParallel!!.isEmpty()) return
        // Memeriksa apakah nomor telepon dan nomor WhatsApp diisi atau tidak
        val isPhoneNumberFilled = phonenumber.isNotEmpty()
        val isWanumberFilled = wanumber.isNotEmpty()
        // Menentukan tombol yang akan ditampilkan berdasarkan kondisi
        val positiveBtnText: String
        val negativeBtnText: String
        // Both numbers show WHATSAPP and SMS; only one number shows just its button, with the
        // other label empty; no numbers returns without any dialog.
        when {
            isPhoneNumberFilled && isWanumberFilled -> {
                // Jika nomor WhatsApp dan HP diisi, maka tombol WhatsApp dan SMS akan aktif
                positiveBtnText = "WHATSAPP"
                negativeBtnText = "SMS"
            }

            isPhoneNumberFilled && !isWanumberFilled -> {
                // Jika hanya nomor telepon diisi, maka tombol SMS akan aktif, WhatsApp inactive
                positiveBtnText = ""
                negativeBtnText = "SMS"
            }

            !isPhoneNumberFilled && isWanumberFilled -> {
                // Jika hanya nomor WhatsApp diisi, maka tombol WhatsApp akan aktif, SMS inactive
                positiveBtnText = "WHATSAPP"
                negativeBtnText = ""
            }

            else -> {
                // Jika nomor telepon dan nomor WhatsApp kosong, maka tombol WhatsApp dan SMS akan inactive
                return
            }
        }
        openDialogSend(
            "DAFTARKAN AKUN",
            "Kirim Pesan PARALLEL ke SERVER CENTER",
            positiveBtnText,
            negativeBtnText,
            formatParallel!!
        )
    }

    /**
     * The positive button opens WhatsApp to wanumber and the negative button opens SMS to
     * phonenumber, each with the same message text.
     */
    private fun openDialogSend(
        tittle: String,
        message: String,
        pBtn: String,
        nBtn: String,
        pesan: String
    ) {
        FancyGifDialog.Builder(this).setTitle_2(tittle).setMessage_2(message)
            .setPositiveBtnBackground(R.color.colorAccent).setPositiveBtnText_2(pBtn)
            .setNegativeBtnText_2(nBtn).setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.send).isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    sendWaPesan(wanumber, pesan)
                }
            }).onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    sendSMSManager(phonenumber, pesan)
                }
            }).build()
    }

    /**
     * The "Buat Akun" choice appears only when the type contains "biss"; for every other type the
     * positive label is empty and only the parallel choice is labelled.
     */
    private fun openDialogDaftar() {
        var btnBuat = ""
        val sb = StringBuilder()
        if (type.lowercase(Locale.ROOT).contains("biss")) {
            sb.append("Buat Akun = Buat Akun untuk login di APK\n\n")
            btnBuat = "Buat Akun"
        }
        sb.append("Pararel = Daftarkan Akun APK")
        FancyGifDialog.Builder(this).apply {
            setTitle_2("Daftar APK")
            setMessage_2(sb.toString())
            setPositiveBtnBackground(R.color.colorAccent)
            setPositiveBtnText_2(btnBuat)
            setNegativeBtnText_2("Parallel")
            setNegativeBtnBackground(R.color.orange_active)
            setGifResource(R.drawable.send)
            isCancellable(true)
            onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    showSignUp()
                }
            })
            onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    openPrlPage()
                }
            })
            build()
        }
    }

    /**
     * Opens an SMS composer addressed to phonenumber with the message prefilled; nothing happens
     * when no app can handle the smsto intent.
     */
    fun sendSMSManager(
        phonenumber: String, nMessage: String
    ) {
        val smsIntent = Intent(Intent.ACTION_SENDTO)
        smsIntent.data = Uri.parse("smsto:$phonenumber")
        smsIntent.putExtra("sms_body", nMessage)
        if (smsIntent.resolveActivity(packageManager) != null) {
            startActivity(smsIntent)
        }
    }

    /**
     * Normalizes a local number to the +62 country code and opens a wa.me link. "0812345" does not
     * contain "+62" or start with "62", so it becomes "+62812345"; non-digits are then removed,
     * giving wa.me/62812345?text= followed by the encoded message.
     */
    fun sendWaPesan(
        wanumber: String, pesan: String
    ) {
        var mWanumber = wanumber
        if (mWanumber.isNotEmpty() && !mWanumber.contains("+62") && !mWanumber.startsWith("62")) mWanumber = "+62" + mWanumber.substring(1)
        val pn = mWanumber.replace("\\D".toRegex(), "")
        val smsNumber = "$pn?text="
        val uri = ("https://wa.me/$smsNumber" + Uri.encode(pesan))
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.data = Uri.parse(uri)
        startActivity(sendIntent)
    }

    /**
     * Turns literal backslash-n pairs from stored text into real line breaks; the result is
     * written back to bantuan, so repeated openings are unaffected.
     */
    private fun showBantuan() {
        bantuan = bantuan.replace("\\n", "\n")
        val builder = AlertDialog.Builder(this)
        val bantuanBinding = DialogBantuanBinding.inflate(
            layoutInflater
        )
        bantuanBinding.pesan.text = bantuan
        builder.setPositiveButton("OK", null)
        builder.setTitle("Petunjuk Login")
        builder.setIcon(R.drawable.secure)
        val dialog = builder.create()
        dialog.setView(bantuanBinding.root)
        dialog.show()
    }

    /**
     * Saves the lowercased user name, the password and the PIN from the form through Util, then
     * disables and masks the fields.
     */
    private fun simpanLogin() {
        val mUserName = binding.include.user.text.toString().lowercase(Locale.ROOT)
        val mPassword = binding.include.passlogin.text.toString()
        val pinLogin = binding.include.pin.text.toString()
        Util.saveLoginUser(LoginUser().apply {
            userName = mUserName.lowercase(Locale.ROOT)
            password = mPassword
        })
        Util.savePin(pinLogin)
        binding.include.user.isEnabled = false
        binding.include.passlogin.isEnabled = false
        binding.include.passlogin.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.include.pin.isEnabled = false
        binding.include.pin.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Persists domain, host, domainSp and useSsl as the login domain; attemptLoginIp and
     * sendUbahReport later read the domain back from Util.loginForm as their base URL.
     */
    private fun simpanLoginData() {
        val mLoginData = LoginData().apply {
            this.domain = this@LoginActivity.domain
            this.host = this@LoginActivity.host
            domainSp = this@LoginActivity.domainSp
            ssl = this@LoginActivity.useSsl
        }
        Util.saveLoginDomain(mLoginData)
        AppLog.d(
            "$domain/$host/$domainSp"
        )
    }

    /**
     * Validates the form and starts loginTask; it does nothing but show a toast until a server is
     * chosen.
     */
    private fun attemptLogin() {
        if (domainSp > -1) {
            var cancel = false
            var focusView: View? = null
            username = binding.include.user.editableText.toString()
            mypin = binding.include.pin.editableText.toString()
            // The demo user always logs in with a fixed password instead of the password field.
            password = when (username) {
                "demo.account" -> {
                    "<DEMO_PASSWORD>"
                }

                else -> {
                    binding.include.passlogin.editableText.toString()
                }
            }
            binding.include.user.error = null
            binding.include.passlogin.error = null
            if (username.isNullOrEmpty()) {
                binding.include.user.error = "empty"
                focusView = binding.include.user
                cancel = true
            }
            // The length check through isPasswordValid runs only inside the empty-password branch,
            // so a non-empty short password is not rejected here.
            if (TextUtils.isEmpty(password)) {
                if (!isPasswordValid(password!!)) {
                    binding.include.passlogin.error = getString(R.string.error_invalid_password)
                    focusView = binding.include.passlogin
                    cancel = true
                }
            }
            // On failure the first flagged field gets focus; on success autologin is set and the
            // login splash shown before loginTask is posted after 100 ms.
            if (cancel) {
                focusView!!.requestFocus()
                hideSplashy()
            } else {
                autologin = true
                showSplashy()
                handler.postDelayed(loginTask, 100)
            }
        } else MyToast.show("Pilih Domain Dahulu")
    }

    private fun attemptLoginIp(
        username: String, password: String, pin: String
    ) {
        var baseUrl = Util.loginForm.domain!!
        if (!baseUrl.startsWith("http")) baseUrl = "http://$baseUrl"
        ipAPI = RetrofitController(baseUrl).start()
        val date = Date()
        // The balance command is the formatCekSaldo template with [pin] replaced; it is uppercased
        // before sending, as is the user name.
        val regexSaldo = Setup.getRegexSaldo(this)
        val formatCekSaldo = regexSaldo.formatCekSaldo
        val regexCekSaldo = regexSaldo.regexCekSaldo!!
        val perintahCekSaldo = formatCekSaldo!!.replace("[pin]", pin)
        // The timestamp string and its signature are built from the uppercased user name, PIN,
        // password and that timestamp, and sent together in a SendingJson whose first field is
        // "cmd".
        val signFormat = SignGenerator.signFormat.format(date)
        val sign = SignGenerator.getSignNonJson3p(
            username.uppercase(Locale.getDefault()), pin, password, signFormat
        )
        val sendingJson = SendingJson(
            "cmd",
            username.uppercase(Locale.getDefault()),
            perintahCekSaldo.uppercase(Locale.getDefault()),
            signFormat,
            sign
        )

        val call = ipAPI!!.sendJson(host, sendingJson)!!

        call.enqueue(object : Callback<ServerResponse?> {
            override fun onResponse(
                call: Call<ServerResponse?>, response: Response<ServerResponse?>
            ) {
                // Any HTTP code above 304 counts as failure; the error body text is shown, or the
                // response description when the body cannot be read.
                if (response.code() > 304) {
                    val msg: String = try {
                        val msgError = response.errorBody()!!.string()
                        AppLog.d(msgError)
                        msgError
                    } catch (e: Exception) {
                        val msgError = response.toString()
                        AppLog.d(msgError)
                        msgError
                    }
                    showError(msg)
                    return
                }
                val status = response.body()!!.status
                AppLog.d(status)
                val unicodeString = response.body()!!.msg
                // HTML entities in the server message are decoded before logging, matching and
                // display.
                val pesan = Parser.unescapeEntities(unicodeString, false)
                AppLog.d(pesan)
                // With a successful status and a non-empty balance regex, the message is matched
                // for a "kode" group. No match or an empty code opens the main screen directly; a
                // failed status shows the message, or the status when the message is empty.
                if (status == "Sukses" && regexCekSaldo.isNotEmpty()) {
                    val mMapCek = regexReturnMap(
                        isClearEnter(pesan, regexCekSaldo), regexCekSaldo
                    )
                    if (mMapCek != null && !mMapCek.isEmpty()) {
                        val mKode = mapReturnEmpty(mMapCek, "kode")
                        AppLog.d(mKode)
                        if (!mKode.isEmpty()) {
                            val snapId = KodeExtension().getString("chartId", "")
                            var snap = ""
                            if (snapId.contains("/")) snap = snapId.split("/")[0]
                            AppLog.d("$snap*$snapId")
                            // "chartId" holds "kode/cart". With a stored "K1/C" and a returned
                            // code "K1" the code is already known, so cekUser runs; an empty value
                            // or a different code goes through cekCart first.
                            if (snapId.isEmpty() || snap != mKode) cekCart(mKode) else cekUser(mKode, username, password, pin)
                        } else openMain()
                    } else openMain()
                } else if (status == "Sukses") openMain() else showError(pesan.ifEmpty { "$status" })
            }

            // A refused connection and a reply that Gson cannot parse each get their own toast;
            // every other failure goes through showError. All three hide the splash.
            override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    hideSplashy()
                } else if (t is JsonSyntaxException) {
                    MyToast.show("Login Gagal, Kesalahan PASSWORD/USERNAME/PIN")
                    hideSplashy()
                } else {
                    showError(t.toString())
                    AppLog.d(t.toString())
                    hideSplashy()
                }
            }
        })
    }

    /**
     * Opens the main screen when the code already appears in the "kode" array of report/user, and
     * otherwise hands over to cekReport. Match is a substring test on the uppercased code against
     * the array's JSON text.
     */
    private fun cekUser(kode: String, username: String?, password: String?, pin: String?) {
        db!!.collection("report").document("user").get()
            .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                if (task.isSuccessful) {
                    val document = task.result
                    if (document!!.exists()) {
                        val map = document.data
                        val jsonString = Gson().toJson(map)
                        try {
                            AppLog.d(jsonString)
                            if (jsonString.contains("kode")) {
                                val jsonObj = JSONObject(jsonString)
                                val jsonArray = jsonObj.getJSONArray("kode")
                                AppLog.d(jsonArray.toString())
                                if (jsonArray.toString().contains(kode.uppercase(Locale.ROOT))) openMain() else cekReport(
                                    kode, username, password, pin
                                )
                            } else cekReport(kode, username, password, pin)
                        } catch (ex: JSONException) {
                            AppLog.d(ex.toString())
                        }
                    } else cekReport(kode, username, password, pin)
                } else cekReport(kode, username, password, pin)
            }
    }

    /**
     * Picks the next cart letter for the code's user document: a stored "C" gives "D", a stored
     * "Z" is replaced by "A" and so gives "B", and a missing document or failed read writes "A".
     */
    private fun cekCart(kode: String) {
        db!!.collection("user").document(kode).get().addOnCompleteListener { task: Task<DocumentSnapshot> ->
            if (task.isSuccessful) {
                val document = task.result
                if (document!!.exists()) {
                    val carts = document.getString("id")
                    if (!carts.isNullOrEmpty()) {
                        val cart = carts.takeIf { it != "Z" } ?: "A"
                        insertAgen(kode, (cart.single() + 1).toString())
                    }
                } else insertAgen(kode, "A")
            } else insertAgen(kode, "A")
        }
    }

    /**
     * Reads report/format for the report host and the "ubah" template, then sends the filled
     * template through sendUbahReport; a missing template, document or read opens the main screen
     * instead.
     */
    private fun cekReport(kode: String, username: String?, password: String?, pin: String?) {
        db!!.collection("report").document("format").get().addOnCompleteListener { task: Task<DocumentSnapshot> ->
            if (task.isSuccessful) {
                val document = task.result
                if (document!!.exists()) {
                    var mIp = document.getString("ip")

                    if (!mIp!!.startsWith("http")) mIp = "http://$mIp"
                    val ubah = document.getString("ubah")
                    val mUrl = "$mIp/$kode"
                    AppLog.d(mUrl)
                    if (!ubah.isNullOrEmpty()) {
                        val uBah = ubah.replace("[urlbaru]", mUrl)
                        val fBah = uBah.replace("[pin]", pin!!)
                        sendUbahReport(fBah, username, password, pin, kode)
                    } else {
                        MyToast.show("URL Report not set")
                        openMain()
                    }
                } else openMain()
            } else openMain()
        }
    }

    /**
     * Sends the filled report command to the same IP server with a fresh timestamp and signature;
     * on success insertSnap records the code, on any other reply status the main screen opens.
     */
    private fun sendUbahReport(
        format: String, username: String?, password: String?, pin: String?, kode: String
    ) {
        var baseUrl = Util.loginForm.domain!!
        if (!baseUrl.startsWith("http")) baseUrl = "http://$baseUrl"

        ipAPI = RetrofitController(baseUrl).start()
        val date = Date()
        val signFormat =
            SignGenerator.signFormat.format(date)
        val sign = SignGenerator.getSignNonJson3p(
            username!!.uppercase(Locale.getDefault()), pin!!, password!!, signFormat
        )
        val sendingJson = SendingJson(
            "cmd", username.uppercase(Locale.getDefault()), format, signFormat, sign
        )

        val call = ipAPI!!.sendJson(host, sendingJson)!!

        call.enqueue(object : Callback<ServerResponse?> {
            override fun onResponse(
                call: Call<ServerResponse?>, response: Response<ServerResponse?>
            ) {
                if (response.code() > 304) {
                    val msg: String = try {
                        val msgError = response.errorBody()!!.string()
                        AppLog.d(msgError)
                        msgError
                    } catch (e: Exception) {
                        val msgError = response.toString()
                        AppLog.d(msgError)
                        msgError
                    }
                    showError(msg)
                    return
                }
                if (response.body()!!.status == "Sukses") insertSnap(kode) else openMain()
            }

            override fun onFailure(call: Call<ServerResponse?>, t: Throwable) {
                if (t is ConnectException) {
                    MyToast.show("Tidak bisa menyambungkan ke SERVER")
                    hideSplashy()
                } else if (t is JsonSyntaxException) {
                    MyToast.show("Login Gagal, Kesalahan PASSWORD/USERNAME/PIN")
                    hideSplashy()
                } else {
                    showError(t.toString())
                    AppLog.d(t.toString())
                    hideSplashy()
                }
            }
        })
    }

    /**
     * Adds the code to the "kode" array of report/user with arrayUnion and a merge, so the other
     * codes and fields stay; on the next login cekUser finds it and skips the report step. The
     * main screen opens only after the write succeeds.
     */
    fun insertSnap(kode: String) {
        val batch = db!!.batch()
        val c: MutableMap<String, Any?> = HashMap()
        try {
            c["kode"] = FieldValue.arrayUnion(kode)
            val sfDocRef = db!!.collection("report").document("user")
            batch.set(sfDocRef, c, SetOptions.merge())
            batch.commit().addOnCompleteListener { task: Task<Void?> ->
                if (task.isSuccessful) {
                    openMain()
                    AppLog.d("Write batch succeeded.")
                } else AppLog.w("write batch failed.", task.exception)
            }
        } catch (e: Exception) {
            AppLog.e("$e")
        }
    }

    /**
     * Writes the cart letter to user/{kode} without merge, replacing that document, then stores
     * "kode/cart" as chartId and continues with cekUser using the credentials held in this
     * activity's fields.
     */
    private fun insertAgen(kode: String, cart: String) {
        val batch = db!!.batch()
        val c: MutableMap<String, Any?> = HashMap()
        try {
            c["id"] = cart
            val sfDocRef = db!!.collection("user").document(kode)
            batch.set(sfDocRef, c)
            batch.commit().addOnCompleteListener { task: Task<Void?> ->
                if (task.isSuccessful) {
                    KodeExtension().putString("chartId", "$kode/$cart")
                    cekUser(kode, username, password, mypin)
                    AppLog.d("Write batch succeeded.")
                } else AppLog.w("write batch failed.", task.exception)
            }
        } catch (e: Exception) {
            AppLog.e("$e")
        }
    }

    /**
     * Starts a chat-service login and returns at once; the callback opens the main screen only
     * when the reported name is exactly "Authentication", and shows any other name as an error.
     */
    private fun attemptLogin2(
        username: String?, password: String?,
        resource: String
    ) {
        try {
            if (username.isNullOrEmpty()) return
            chatService!!.login({ name: String? ->
                AppLog.d(name!!)
                if (name == "Authentication") openMain()
                else showError("$name")
            }, username.trim(), password!!.trim(), resource)
        } catch (e: Exception) {
            Log.d("DEBUG", "Login :$e")
            showError("" + e)
        }
    }

    /**
     * Hides the splash after 100 ms, then maps known error text to messages: "conflict" means a
     * taken user ID, "ConnectionException" opens a connection dialog for the host, and an
     * unreachable network gets a retry hint.
     */
    private fun showError(errr: String) {
        handler.postDelayed(hideSplashyTask, 100)
        if (errr.contains("conflict")) MyToast.show("Daftar GAGAL\n\nUser ID sudah terpakai")
        else if (errr.contains("ConnectionException")) MyConnection.connectDialog(host, this)
        else if (errr.contains("Network is unreachable")) MyToast.show("Gagal tersambung\n\nCek Konekesi,Lalu cobalah beberapa saat lagi")
        else {
            AppLog.d(errr)
            MyToast.show(errr)
        }
    }

    /**
     * Needs more than four characters: "abcd" fails and "abcde" passes.
     */
    private fun isPasswordValid(password: String): Boolean {
        return password.length > 4
    }

    /**
     * Servers using Jabber registration get Regis2Activity after the chat service is logged out
     * and connectes cleared; IP servers and every other case open RegisActivity in non-parallel
     * mode.
     */
    private fun openSignupPage() {
        AppLog.d(useJabber.toString())
        if (useJabber && type != "IP") {
            chatService!!.logout()
            connectes = false
            val intent = Intent(this, Regis2Activity::class.java)
            intent.putExtra("restart", false)
            startActivity(intent)
        } else {
            val intent = Intent(this, RegisActivity::class.java)
            intent.putExtra("parallel", false)
            startActivity(intent)
        }
    }

    /**
     * Opens RegisActivity in parallel mode.
     */
    private fun openPrlPage() {
        val intent = Intent(this, RegisActivity::class.java)
        intent.putExtra("parallel", true)
        startActivity(intent)
    }

    /**
     * Copies setup/server2 into an XmppSetup and saves it when the document exists; useJabber
     * defaults to false and the regex and parallel message fields default to "".
     */
    private fun getXmppSetup() {
        val xmppSetup = XmppSetup()
        db!!.collection("setup").document("server2").get()
            .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                if (task.isSuccessful) {
                    val document = task.result
                    if (document!!.exists()) {
                        xmppSetup.host = document.getString("host")
                        xmppSetup.resource = document.getString("resource")
                        xmppSetup.nomorCenter = document.getString("nomor")
                        xmppSetup.parallel = document.getString("parallel")

                        xmppSetup.namaServer = document.getString("namaServer")
                        xmppSetup.regis = document.getString("regis")
                        xmppSetup.cs = document.getString("cs")

                        xmppSetup.wa_center = document.getString("wa_center")
                        xmppSetup.cs_center = document.getString("cs_center")

                        xmppSetup.type = document.getString("type")
                        xmppSetup.useJabber = document.getBoolean("useJabber") ?: false

                        xmppSetup.regex = document.getString("regex") ?: ""
                        xmppSetup.parallelHp = document.getString("parallelHp") ?: ""
                        xmppSetup.parallelSukses = document.getString("parallelSukses") ?: ""
                        xmppSetup.parallelGagal = document.getString("parallelGagal") ?: ""
                        Setup.saveXmppSetup(this, xmppSetup)
                    }
                }
            }
    }

    /**
     * A property whose getter reads setup/iklan on each access and saves up to six image URLs, a
     * color and a height, which defaults to "130" when absent.
     */
    private val iklan: Unit
        get() {
            val iklanImage = IklanImage()
            db!!.collection("setup").document("iklan").get()
                .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                    if (task.isSuccessful) {
                        val document = task.result
                        if (document!!.exists()) {
                            iklanImage.setUrl1(document.getString("url1"))
                            iklanImage.setUrl2(document.getString("url2"))
                            iklanImage.setUrl3(document.getString("url3"))
                            iklanImage.setUrl4(document.getString("url4"))
                            iklanImage.setUrl5(document.getString("url5"))
                            iklanImage.setIklan6(document.getString("url6"))
                            iklanImage.setIklanColor(document.getString("iklanColor"))
                            iklanImage.setTinggi(document.getString("tinggi") ?: "130")
                            Setup.saveIklan(this, iklanImage)
                        }
                    }
                }
        }

    /**
     * Reads setup/menu and setup/grid in parallel into one MenuMenu. A switch is set only when its
     * field exists, and each listener saves the shared object, so the last save carries whatever
     * fields both reads had set by then.
     */
    private val menu: Unit
        get() {
            val menuMenu = MenuMenu()
            db!!.collection("setup").document("menu").get()
                .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                    if (task.isSuccessful) {
                        val document = task.result
                        if (document!!.exists()) {
                            document.getBoolean("pulsa")?.let {
                                menuMenu.switcher_pulsagGet =
                                    it
                            }
                            document.getBoolean("data")?.let {
                                menuMenu.switcher_dataGet =
                                    it
                            }
                            document.getBoolean("paket")?.let {
                                menuMenu.switcher_paketGet =
                                    it
                            }
                            document.getBoolean("vdata")?.let {
                                menuMenu.switcher_vdataGet =
                                    it
                            }
                            document.getBoolean("pln")?.let {
                                menuMenu.switcher_plnGet =
                                    it
                            }
                            document.getBoolean("bpjs")?.let {
                                menuMenu.switcher_bpjsGet =
                                    it
                            }
                            document.getBoolean("telkom")?.let {
                                menuMenu.switcher_telkomGet =
                                    it
                            }
                            document.getBoolean("pdam")?.let {
                                menuMenu.switcher_pdamGet =
                                    it
                            }
                            document.getBoolean("wallet")?.let {
                                menuMenu.switcher_walletGet =
                                    it
                            }
                            document.getBoolean("game")?.let {
                                menuMenu.switcher_gamesGet =
                                    it
                            }
                            document.getBoolean("kredit")?.let {
                                menuMenu.switcher_kreditGet =
                                    it
                            }
                            document.getBoolean("tv")?.let {
                                menuMenu.switcher_tvGet =
                                    it
                            }
                            document.getBoolean("bulk")?.let {
                                menuMenu.switcher_bulkGet =
                                    it
                            }
                            document.getBoolean("hp")?.let {
                                menuMenu.switcher_hpGet =
                                    it
                            }
                            document.getBoolean("ecom")?.let {
                                menuMenu.switcher_ecomGet =
                                    it
                            }
                            document.getBoolean("vtv")?.let {
                                menuMenu.switcher_vtvGet =
                                    it
                            }
                            document.getBoolean("vtk")?.let {
                                menuMenu.switcher_vtkGet =
                                    it
                            }
                            document.getBoolean("pgn")?.let {
                                menuMenu.switcher_pgnGet =
                                    it
                            }
                            document.getBoolean("ppob")?.let {
                                menuMenu.switcher_ppobGet =
                                    it
                            }
                            document.getBoolean("kios")?.let {
                                menuMenu.switcher_kiosGet =
                                    it
                            }
                            Setup.saveMenu(this, menuMenu)
                        }
                    }
                }
            db!!.collection("setup").document("grid").get()
                .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                    if (task.isSuccessful) {
                        val document = task.result
                        if (document!!.exists()) {
                            menuMenu.setGridLay(document.getString("grid"))
                            menuMenu.setBackColor(document.getString("backColor"))
                            Setup.saveMenu(this, menuMenu)
                            // A plain load ends here: the splash is hidden 100 ms after the grid
                            // arrives unless a login is pending.
                            if (!autologin) handler.postDelayed(hideSplashyTask, 100)
                        }
                    }
                }
        }

    /**
     * Keeps the "authOtp" preference in step with the "aktif" field of myauth/phone for as long as
     * the listener is registered; listen errors are logged and change nothing.
     */
    private fun authOtp() {
        authOtpListener = db!!.collection("myauth").document("phone")
            .addSnapshotListener { value: DocumentSnapshot?, error: FirebaseFirestoreException? ->
                if (error != null) {
                    Log.w("TAG", "Listen failed.", error)
                    return@addSnapshotListener
                }
                if (value != null && value.exists()) {
                    AppLog.d("authOtp ${value.getBoolean("aktif")!!}")
                    KodeExtension().putBoolean("authOtp", value.getBoolean("aktif")!!)
                }
            }
    }

    /**
     * Marks the session connected and picks AuthActivity when authOtp is set; otherwise it signs
     * out of Firebase Auth and opens ActivityMain. Both intents carry FROM and START as true, and
     * IP as whether this was an IP login.
     */
    private fun openMain() {
        connectes = true
        auth = KodeExtension().getBoolean("authOtp", false)
        AppLog.e("Connect $auth")
        val intent = if (auth) Intent(
            this,
            AuthActivity::class.java
        ) else {
            Firebase.auth.signOut()
            Intent(
                this,
                ActivityMain::class.java
            )
        }
        intent.putExtra("FROM", true)
        intent.putExtra("START", true)
        intent.putExtra("IP", type == "IP")
        startActivity(intent)
    }

    /**
     * Runs when the countdown in getDatabase ends and again after a failed install: stores the
     * build, then shows the update when the release versionCode is higher (build 40 against 41) or
     * else continues with autoLogin.
     */
    internal fun checkNewRelease() {
        val release = DownloadUtils().getRelease()
        KodeExtension().putInt("build", build)
        if (release.versionCode > build) {
            hideSplashy()
            showNewRelease(release)
        } else autoLogin()
    }

    /**
     * Nothing is shown when the release has no download URL. The dialog's buttons either download
     * or install and then dismiss it; if building the dialog throws, the login continues through
     * autoLogin.
     */
    private fun showNewRelease(release: Release) {
        downloadUrl = release.downloadUrl
        downloadKode = release.versionCode.toLong()
        if (downloadUrl!!.isNotEmpty()) {
            try {
                val dialog = DownloadDialog(release)
                dialog.show(supportFragmentManager.beginTransaction(), null)
                dialog.setOnOklClickListener(object : DownloadDialog.OnOkClickListener {
                    override fun onOkClicked() {
                        downloadApk()
                        dialog.dialog!!.dismiss()
                    }
                })
                dialog.setOnInlClickListener(object : DownloadDialog.OnInClickListener {
                    override fun onInClicked() {
                        installApk()
                        dialog.dialog!!.dismiss()
                    }
                })
            } catch (e: Exception) {
                AppLog.d(e.toString())
                autoLogin()
            }
        }
    }

    /**
     * Reading the header fields makes the connection send its request, after which getURL reports
     * the address reached through any redirects it followed. The input is replaced only when that
     * address contains "play.google.com"; failures return the input unchanged. It performs network
     * I/O, so it runs off the main thread in downloadFile.
     */
    fun getURL(bitly: String): String {
        var bitly = bitly
        try {
            val conn = URL(bitly).openConnection()
            conn.headerFields
            val url = conn.getURL().toString()
            AppLog.d(url)
            if (url.contains("play.google.com")) bitly = url
        } catch (e: Exception) {
            AppLog.d("$bitly\n$e")
        }
        return bitly
    }

    /**
     * Resolves the link on a single background thread, then switches to the UI thread. A store
     * link is shown in a dialog for the browser and any earlier download file is deleted; any
     * other URL is downloaded as "update" plus the version code and installed on success.
     */
    private fun downloadFile(downloadU: String) {
        val downloadApk = DownloadApk(this)
        if (URLUtil.isValidUrl(downloadU)) {
            val executor: ExecutorService = Executors.newSingleThreadExecutor()
            executor.execute {
                val mUrl = getURL(downloadU)
                AppLog.d("$mUrl\n$downloadU")
                runOnUiThread {
                    if (mUrl.contains("play.google.com")) {
                        dialogGagal(
                            this,
                            "Download Apk GAGAL",
                            "\n\n$downloadU\n\nKlik link diatas untuk buka dibrowser\n\n"
                        )
                        delDownFile()
                    } else DownloadApk.DownloadNewVersion(this, mUrl, "update$downloadKode",
                        object : DownloadApk.AsyncResponse {
                            override fun processFinish(output: Boolean?) {
                                if (output == true) installApk()
                                else dialogGagal(
                                    this@LoginActivity,
                                    "Download Apk GAGAL",
                                    "\n\n$downloadU\n\nKlik link diatas untuk buka dibrowser\n\n"
                                )
                            }
                        }
                    ).execute()
                }
                AppLog.d("$mUrl\n$downloadU")
            }
            // shutdown lets the one queued task finish and then ends the thread; invalid URLs skip
            // all of this without any message.
            executor.shutdown()
        }
    }

    /**
     * Registered as a property initializer, which runs before the activity starts, as
     * registerForActivityResult requires; a granted permission starts the download.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) downloadFile(downloadUrl!!)
            else MyToast.makeText(
                this, "Permission denied", Toast.LENGTH_SHORT
            ).show()
        }

    /**
     * From API 29 the download starts directly; older versions ask for WRITE_EXTERNAL_STORAGE
     * first.
     */
    fun downloadApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) downloadFile(downloadUrl!!)
        else storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Picks the install route by API level: O and above check the unknown-sources permission, N
     * and above use a content URI, older versions a file URI.
     */
    fun installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startInstallO()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) startInstallN()
        else startInstall()
    }

    private fun startInstall() {
        val fileUri =
            Uri.fromFile(File(DownloadApk.filePath))
        val openIntent = Intent(
            Intent.ACTION_VIEW
        )
        openIntent.setDataAndType(
            fileUri,
            "application/vnd.android.package-archive"
        )
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(openIntent)
    }

    /**
     * Shares the APK at the "downPath" preference through the FileProvider authority
     * packageName.provider, with read permission granted to the installer.
     */
    private fun startInstallN() {
        try {
            val path = File(
                KodeExtension().getString("downPath", "")
            )
            val uri = FileProvider.getUriForFile(
                this, "$packageName.provider", path
            )
            val intentInstall = Intent(Intent.ACTION_VIEW)
            intentInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intentInstall.setDataAndType(
                uri, "application/vnd.android.package-archive"
            )
            startActivity(intentInstall)
        } catch (e: Exception) {
            MyToast.show("Tidak dapat menemukan file Download")
            delDownFile()
            checkNewRelease()
        }
    }

    /**
     * Installs at once when this app may request package installs; otherwise it opens the
     * unknown-sources settings for this package, and the launcher below retries on return.
     */
    fun startInstallO() {
        try {
            val canInstall = packageManager.canRequestPackageInstalls()
            if (canInstall) startInstallN() else {
                val intent =
                    Intent().setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(Uri.parse(String.format("package:%s", packageName)))
                unknownAppSourceDialog.launch(intent)
            }
        } catch (e: Exception) {
            MyToast.show("Tidak dapat instal APK")
        }
    }

    /**
     * Retries the install only when the settings screen returns RESULT_OK.
     */
    private val unknownAppSourceDialog =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) startInstallN()
        }

    /**
     * Shows the IP reset form and builds the reset message from the reset_passip template,
     * reloaded into formatReset on each call. Each field is shown only when its placeholder
     * appears in the template.
     */
    private fun changePassword() {
        formatReset = Setup.getFormatTrx(this).reset_passip.toString()

        val builder = AlertDialog.Builder(this)
        val resetBinding = DialogChangepassBinding.inflate(
            layoutInflater
        )
        val dialog = builder.create()
        // A transparent window background lets the layout's own shape show as the dialog's
        // outline.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        resetBinding.tilOldpass.visibility =
            if (formatReset!!.contains("[oldpassword]")) View.VISIBLE else View.GONE
        resetBinding.tilNewpass.visibility =
            if (formatReset!!.contains("[newpassword]")) View.VISIBLE else View.GONE
        resetBinding.tilNewpass2.visibility =
            if (formatReset!!.contains("[newpassword]")) View.VISIBLE else View.GONE
        resetBinding.tilPin.visibility =
            if (formatReset!!.contains("[pin]")) View.VISIBLE else View.GONE
        resetBinding.simpan.setOnClickListener {
            val loginUser =
                Util.loginUser
            val oldpass = resetBinding.oldpass.text.toString()
            val newpass = resetBinding.newpass.text.toString()
            val newpass2 = resetBinding.newpass2.text.toString()
            val pinReset = resetBinding.pin.text.toString()

            // Current time in whole seconds, used for [timestamp].
            val times =
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
            // Checks run in order and stop at the first failure: new password and its repeat must
            // be filled when the template asks for them, and the old password must equal the saved
            // one and differ from the new one.
            if (formatReset!!.contains("[newpassword]") && TextUtils.isEmpty(newpass)) {
                resetBinding.newpass.error = "Empty"
                return@setOnClickListener
            }
            if (formatReset!!.contains("[newpassword]") && TextUtils.isEmpty(newpass2)) {
                resetBinding.newpass2.error = "Empty"
                return@setOnClickListener
            }
            if (formatReset!!.contains("[oldpassword]") && loginUser.password != oldpass) {
                resetBinding.oldpass.error = "Password Salah"
                return@setOnClickListener
            }
            if (formatReset!!.contains("[oldpassword]") && oldpass == newpass) {
                resetBinding.newpass.error = "Password Sama dgn yg Lama"
                return@setOnClickListener
            }
            if (newpass != newpass2) {
                resetBinding.newpass2.error = "Password Salah"
                return@setOnClickListener
            }
            // Fills [newpassword], [timestamp] and [pin] in formatReset. The saved password
            // becomes the new password, or when that is empty the seconds string if the template
            // uses [timestamp], else "".
            val sTime = if (formatReset!!.contains("[timestamp]")) times else ""
            formatReset =
                formatReset!!.replace("[newpassword]", newpass)
            formatReset = formatReset!!.replace("[timestamp]", times)
            formatReset =
                formatReset!!.replace("[pin]", pinReset)
            loginUser.password = if (newpass.isEmpty()) sTime else newpass
            loginUser.userName = loginUser.userName
            Util.saveLoginUser(loginUser)
            // The same contact rule as kirimPrl picks the buttons; with no numbers no dialog
            // appears, yet the password is already saved and the dialog still closes.
            if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(
                    wanumber
                )
            ) openDialogSend(
                "RESET PASSWORD",
                "Kirim Pesan PARALLEL ke SERVER CENTER",
                "WHATSAPP",
                "SMS",
                formatReset!!
            )
            else if (!TextUtils.isEmpty(phonenumber) && TextUtils.isEmpty(
                    wanumber
                )
            ) openDialogSend(
                "RESET PASSWORD",
                "Kirim Pesan PARALLEL ke SERVER CENTER",
                "",
                "SMS",
                formatReset!!
            )
            else if (TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(
                    wanumber
                )
            ) openDialogSend(
                "RESET PASSWORD",
                "Kirim Pesan PARALLEL ke SERVER CENTER",
                "WHATSAPP",
                "",
                formatReset!!
            )
            hideKeyboard(this)
            dialog.dismiss()
        }
        resetBinding.close.setOnClickListener { dialog.dismiss() }
        dialog.setView(resetBinding.root)
        dialog.show()
    }

    /**
     * Builds the header grid from the "header" array of menu/grid. Each item takes its name, icon
     * URL, position, class, show and transit flags, the stored back color and the stored ad color,
     * and is handed to MenuExtension.
     */
    private fun snapGrid() {
        val mStyleCol = Setup.getStyleColor(this)
        val backColorNetral = Color.parseColor("#" + mStyleCol.back_color)
        val menuGrids = ArrayList<MenuGrid>()
        db!!.collection("menu").document("grid").get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val document = task.result
                if (document!!.exists()) {
                    menuGrids.clear()
                    val map = document.data!!

                    // Konversi data menjadi format JSON
                    val jsonString = Gson().toJson(map)
                    try {
                        // Ubah JSON String menjadi JSON Object
                        val jsonObj = JSONObject(jsonString)

                        // Ambil nilai JSON Array dari objek
                        val jsonArray = jsonObj.getJSONArray("header")
                        AppLog.d(jsonArray.toString())
                        // An item with a missing or mistyped field is skipped and the rest still
                        // load; a missing "header" array leaves the list empty, and that empty
                        // list is still passed on.
                        for (i in 0 until jsonArray.length()) {
                            try {
                                val jsonObject = jsonArray.getJSONObject(i)
                                val nButton = jsonObject.getString("nbutton")
                                val mIconUrl = jsonObject.getString("miconUrl")
                                val pos = jsonObject.getInt("pos")
                                val aClass = jsonObject.getString("aclass")
                                val show = jsonObject.getBoolean("show")
                                val isTransit = jsonObject.getBoolean("transit")
                                AppLog.d("$nButton/$mIconUrl")
                                val iklanColor = Setup.getIklan(
                                    this@LoginActivity
                                ).iklanColor

                                menuGrids.add(
                                    MenuGrid(
                                        nButton, backColorNetral, mIconUrl, iklanColor!!, pos, aClass, show, isTransit,
                                    )
                                )
                            } catch (e: Exception) {
                                AppLog.d(e.toString())
                            }
                        }
                    } catch (ex: JSONException) {
                        AppLog.d(ex.toString())
                    }
                    MenuExtension().setMenuData1(menuGrids)
                    AppLog.d(menuGrids.toString())
                }
            }
        }
    }

    /**
     * Reads menu2/setup into a MenuSetup and saves it. Missing labels fall back to Utang, Riwayat,
     * Home, Chat and Akun at positions 1 to 5, and the stored position strings are parsed to
     * integers.
     */
    private fun getMenuSetup() {
        val mMenuSetup = MenuSetup()
        db!!.collection("menu2").document("setup").get()
            .addOnCompleteListener { task: Task<DocumentSnapshot?> ->
                if (task.isSuccessful) {
                    val document = task.result
                    if (document!!.exists()) {
                        AppLog.d(document.exists().toString())
                        mMenuSetup.setMUtang(document.getString("mUtang") ?: "Utang")
                        mMenuSetup.setMRiwayat(document.getString("mRiwayat") ?: "Riwayat")
                        mMenuSetup.setMHome(document.getString("mHome") ?: "Home")
                        mMenuSetup.setMChat(document.getString("mChat") ?: "Chat")
                        mMenuSetup.setMAkun(document.getString("mAkun") ?: "Akun")
                        mMenuSetup.setPosUtang(document.getString("posUtang")?.toInt() ?: 1)
                        mMenuSetup.setPosRiwayat(document.getString("posRiwayat")?.toInt() ?: 2)
                        mMenuSetup.setPosHome(document.getString("posHome")?.toInt() ?: 3)
                        mMenuSetup.setPosChat(document.getString("posChat")?.toInt() ?: 4)
                        mMenuSetup.setPosAkun(document.getString("posAkun")?.toInt() ?: 5)
                        mMenuSetup.setMTextColor(document.getString("mTextColor") ?: "")
                        mMenuSetup.setMIconColor(document.getString("mIconColor") ?: "")
                        mMenuSetup.setMBackColor(document.getString("mBackColor") ?: "")
                        mMenuSetup.setMCircleColor(document.getString("mCircleColor") ?: "")
                        Setup.saveMenuSetup(mMenuSetup)
                        AppLog.d(mMenuSetup.posUtang.toString())
                    }
                }
            }
    }

    /**
     * Deletes the APK in the app's external Downloads folder named "update" plus the current
     * release versionCode and ".apk", when it exists.
     */
    internal fun delDownFile() {
        val release = DownloadUtils().getRelease()
        val downloadKode = release.versionCode
        val path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/"
        val apkFile = File(
            path + "update" + downloadKode + ".apk"
        )
        if (apkFile.exists()) {
            apkFile.delete()
        }
    }

    override fun onDestroy() {
        // Removes the authOtp snapshot listener so its callbacks stop once this screen is gone.
        authOtpListener?.remove()
        super.onDestroy()
    }

    /**
     * Does nothing when the chat service connects; initSmack and attemptLogin2 call chatService
     * directly.
     */
    override fun onChatServiceConnected() {
    }
}
