/*
 * Shared base for the app's screens. It wraps EasyPermissions checks, shows progress, failure and
 * success dialogs, formats prices, phone numbers and receipt text, and recolours views from
 * Setup.getStyleColor. It also runs the send flow that subclasses start through dialogTrxPin,
 * dialogTrxPin2, dialogTrxPinVtk or sendCekPascaTrx. That flow may pass through DialogCekActivity
 * and then openKirimMenu. openKirimMenu checks DbHistory rows dated after today, may insert a
 * DIKIRIM row whose id becomes TRXID, and launches KirimActivity. A result carrying FINISH true
 * closes this screen. Companion values are shared by every instance, while formatters, prefix
 * lists and launchers belong to each activity.
 */
package com.zalsato.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.util.Linkify
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.DialogCekActivity
import com.zalsato.activity.KirimActivity
import com.zalsato.activity.KirimActivity2
import com.zalsato.adapter.GlideApp
import com.zalsato.database.DataHistory
import com.zalsato.database.DbHistory
import com.zalsato.databinding.DialogAddBinding
import com.zalsato.databinding.DialogBayarBinding
import com.zalsato.databinding.DialogDobelBinding
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogProgressFragmentBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.stringToDate
import com.zalsato.extra.today
import com.zalsato.listener.BooVariable
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.irozon.sneaker.Sneaker
import com.kantek.xmppsdk.utils.AppLog

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import meow.bottomnavigation.updateLayoutParams

import net.colindodd.gradientlayout.GradientRelativeLayout

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Open so that screens can extend it. Runtime permission results reach EasyPermissions through
 * onRequestPermissionsResult, which then calls the PermissionCallbacks and RationaleCallbacks
 * methods of this same object.
 */
open class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {
    /**
     * Shared by all instances. The width-dependent values below read Util.size once, when the
     * companion is first initialised, so a later change to Util.size does not change them unless
     * they are reassigned.
     */
    companion object{
        @JvmField
        var bv: BooVariable? = null
        /**
         * Uses the default locale, unlike the Locale("in", "ID") formatters further down. A
         * SimpleDateFormat keeps state while it formats, so one shared instance must not be used
         * by two threads at the same time.
         */
        @JvmStatic
        var tanggalFormat : SimpleDateFormat = SimpleDateFormat("dd/MM/yy")
        /**
         * Holds 18 when Util.size is 0 and 28 otherwise.
         */
        @JvmField
        var tapRem = if (Util.size == 0) 18 else 28
        /**
         * Format string that left-justifies the label in 12 columns, or 18 when Util.size is not
         * 0, and then appends the value. With Util.size 0, String.format(tabLong, "Harga",
         * "10.500") gives "Harga", seven spaces, then "10.500".
         */
        @JvmField
        var tabLong = if (Util.size == 0) "%-12s%s" else "%-18s%s"
        /**
         * Puts a leading space and the label first, then right-aligns the value in 15 or 23
         * columns, so "10.500" gets 9 or 17 leading spaces.
         */
        @JvmField
        var tabLong2 = if (Util.size == 0) " %s %15s" else " %s %23s"
        /**
         * Prints the first argument as is and right-aligns the second in 19 or 33 columns, again
         * chosen by Util.size.
         */
        @JvmField
        var tabLongtgl = if (Util.size == 0) "%s%19s" else "%s%33s"
        @JvmStatic
        var jamFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
        /**
         * Follows Util.size the same way as the widths above: 0 when it is 0, and 1 for any other
         * value.
         */
        @JvmField
        var typePrinter = if (Util.size == 0) 0 else 1
        /**
         * The first entry is the word "DEFAULT". The rest are numeric strings in ascending order,
         * so code that parses entries as numbers has to skip index 0.
         */
        @JvmField
        var ADMIN_BANK = arrayOf("DEFAULT","0","500","1000","1500","2000","2500","3000","3500","4000","4500","5000","6000","7000","7500","8000","9000","10000")
        /**
         * Returns a new Calendar in the default time zone, set to the given instant, so callers
         * can change it without touching the Date.
         */
        @JvmStatic
        fun toCalendar(date: Date):Calendar {
            val calendar = Calendar.getInstance()
            calendar.time=date
            return calendar
        }
        /**
         * Request codes for permission requests, matched against requestCode in the callbacks
         * below. Each value is different, and a new code must not reuse one of them.
         */
        const val RC_CAMERA = 12323
        const val RC_CONTACT = 12324
        const val RC_LOCATION = 12325
        const val RC_STORAGE = 12326
        const val RC_CONTACT2 = 12327
        const val RC_STORAGE2 = 12328
        const val RC_STORAGE3 = 12329
        const val BL_CONNECT = 12321
        const val RC_INSTALL = 12331

    }

    @get:JvmName("garisTextValue") lateinit var garisText: String
    @get:JvmName("garisByrValue") lateinit var garisByr: String
    lateinit var garisTkn: String
    lateinit var garisSub:String

    /**
     * Each has... check returns true only when every permission it lists is currently granted.
     */
    fun hasCameraPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)
    }

    fun hasContactsPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)
    }

    /**
     * context is forced with !!, so passing null throws NullPointerException instead of returning
     * false.
     */
    fun hasLocationPermissions(context: Context?): Boolean {
        return EasyPermissions.hasPermissions(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasStoragePermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    /**
     * Checks exactly the same permission as hasStoragePermissions.
     */
    fun hasStoragePermissions2(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT; hasBlScanPermissions below needs only the
     * first.
     */
    fun hasBlConnectPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    fun hasBlScanPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN)
    }

    fun hasInstallPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.REQUEST_INSTALL_PACKAGES)
    }

    /**
     * colorRes is a hex colour without the leading '#', because the '#' is added here; a malformed
     * value makes Color.parseColor throw IllegalArgumentException. The colour is resolved once,
     * and the callback then tints every layer that keyPath matches, where "**" matches any depth
     * below the named layers.
     */
    private fun changeLayersColor(animationView: LottieAnimationView, colorRes: String?, keyPath: KeyPath) {
        val resolvedColor = Color.parseColor("#$colorRes")
        animationView.addValueCallback(
            keyPath,
            LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                resolvedColor, PorterDuff.Mode.SRC_ATOP)
        }
    }
    /**
     * Created once on first use and then reused. The Lottie colours are taken from Setup only at
     * creation, so a style change afterwards is not reflected in later displays.
     */
    private var mProgressDialog: AlertDialog? = null
    /**
     * The first call builds the dialog, tints its two animations and shows it; later calls only
     * show the existing instance again. It is cancelable, and its close button dismisses it
     * without discarding it.
     */
    fun showProgressDialogSmall() {
        if (mProgressDialog == null) {
            val titleColor = Setup.getStyleColor(this).title_color
            val themeColor = Setup.getStyleColor(this).theme_color
            mProgressDialog = AlertDialog.Builder(this, R.style.DialogTheme).create()
            val binding = DialogProgressFragmentBinding.inflate(layoutInflater)
            mProgressDialog!!.setView(binding.root)
            changeLayersColor(binding.progressBar1, titleColor, KeyPath("yappy2", "green Outlines", "**"))
            changeLayersColor(binding.progressBar1, themeColor, KeyPath("circle", "**"))
            changeLayersColor(binding.progressBar2, "000000", KeyPath("Shape Layer 1", "**"))
            binding.close.setOnClickListener {
                mProgressDialog!!.dismiss()
            }
            mProgressDialog!!.setCancelable(true)
            mProgressDialog!!.show()
        } else {
            mProgressDialog!!.show()
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every exit path can
     * call it without checks.
     */
    fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    /**
     * Reports only changes: wasVisible starts false, so the first callback comes when the keyboard
     * first appears. With a root height of 2000 px and a visible frame of 1200 px, the hidden part
     * is 800, which is more than 2000 / 4 = 500, so it reports true. The listener is never removed
     * here.
     */
    fun setKeyboardVisibilityListener(onKeyboardVisibilityListener: OnKeyboardVisibilityListener) {
        // Mendapatkan elemen root layout dari aktivitas
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // Requires setContentView to have run already; otherwise the content view has no child and
        // rootView is null.
        val rootView = contentView.getChildAt(0)

        // Membuat listener
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var wasVisible = false

            override fun onGlobalLayout() {
                val visibleFrame = Rect()
                rootView.getWindowVisibleDisplayFrame(visibleFrame)
                val screenHeight = rootView.rootView.height
                // The keyboard counts as shown when it hides a large part of the screen
                val isVisible = screenHeight - visibleFrame.height() > screenHeight / 4
                if (isVisible != wasVisible) {
                    wasVisible = isVisible
                    onKeyboardVisibilityListener.onVisibilityChanged(isVisible)
                }
            }
        }

        // Menambahkan listener ke root layout
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }


    /**
     * The setter is renamed on the JVM so it does not clash with the explicit setLanjutTrx below.
     */
    @set:JvmName("putLanjutTrx") public var lanjutTrx = false

    /**
     * Field initialisers, so Setup.getPrefix() is read when the activity object is constructed,
     * not when setPrefix runs. Each value is a comma-separated string.
     */
    private var axisPrefix = Setup.getPrefix().axisPrefix
    private var indosatPrefix = Setup.getPrefix().indosatPrefix
    private var telkomselPrefix = Setup.getPrefix().telkomselPrefix
    private var threePrefix = Setup.getPrefix().threePrefix
    private var xlPrefix = Setup.getPrefix().xlPrefix
    private var smartPrefix = Setup.getPrefix().smartPrefix
    private var byuPrefix = Setup.getPrefix().byuPrefix
    private var telkomselxBulk = "0811,0812,0813,0821,0822,0823,0851,0852,0853,0825"
    /**
     * These lists stay empty until setPrefix fills them. The getters are renamed on the JVM
     * because getAxis() and its siblings are declared explicitly below.
     */
    @get:JvmName("axisList") val axis = ArrayList<String>()
    @get:JvmName("indosatList") val indosat = ArrayList<String>()
    @get:JvmName("telkomselList") val telkomsel = ArrayList<String>()
    @get:JvmName("threeList") val three = ArrayList<String>()
    @get:JvmName("xlList") val xl = ArrayList<String>()
    @get:JvmName("smartList") val smart = ArrayList<String>()
    @get:JvmName("byuList") val byu = ArrayList<String>()
    private val telkomselBulk = ArrayList<String>()

    /**
     * Appends without clearing, so a second call duplicates every entry. Splitting an empty prefix
     * string yields a single empty entry, not an empty list.
     */
    fun setPrefix() {
        axis.addAll(listOf(*axisPrefix.split(",".toRegex()).toTypedArray()))
        xl.addAll(listOf(*xlPrefix.split(",".toRegex()).toTypedArray()))
        telkomsel.addAll(listOf(*telkomselPrefix.split(",".toRegex()).toTypedArray()))
        three.addAll(listOf(*threePrefix.split(",".toRegex()).toTypedArray()))
        indosat.addAll(listOf(*indosatPrefix.split(",".toRegex()).toTypedArray()))
        smart.addAll(listOf(*smartPrefix.split(",".toRegex()).toTypedArray()))
        byu.addAll(listOf(*byuPrefix.split(",".toRegex()).toTypedArray()))
        telkomselBulk.addAll(listOf(*telkomselxBulk.split(",".toRegex()).toTypedArray()))
    }

    interface OnKeyboardVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * Logs the raw arrays, then hands them to EasyPermissions, which decides between
     * onPermissionsGranted, onPermissionsDenied and the rationale callbacks.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLog.d(permissions.joinToString(","))
        AppLog.d(requestCode.toString())
        AppLog.d(grantResults.joinToString(","))
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
    /**
     * Empty here; subclasses that react to a grant override it and compare requestCode with the
     * RC_ constants.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    /**
     * Opens the system app-settings dialog only when at least one denied permission can no longer
     * be requested through the normal prompt; an ordinary denial produces no UI.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        Log.d("TAG", "onRationaleAccepted:$requestCode")
    }

    override fun onRationaleDenied(requestCode: Int) {
        Log.d("TAG", "onRationaleDenied:$requestCode")
    }


    /**
     * Every activity instance creates its own pool of ten threads when it is constructed.
     */
    @JvmField
    var executorService: ExecutorService = Executors.newFixedThreadPool(10)
    /**
     * Groups digits in thousands with the default locale's separator, so 1500000 becomes
     * "1,500,000" under an English locale and "1.500.000" under an Indonesian one. Fractions are
     * dropped because the pattern has no decimal part.
     */
    @JvmField
    var decimalFormat = DecimalFormat("#,###,###,###,###")

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the requested size, and anything outside that
     * size is clipped. Width and height must both be above zero, or createBitmap throws
     * IllegalArgumentException.
     */
    fun loadfullBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        val b = Bitmap.createBitmap(width, height , Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        val paint = Paint()
        c.drawBitmap(b, 0f, b.height.toFloat(), paint)
        v.draw(c)
        return b
    }

    /**
     * Must run before garisText, garisByr, garisTkn or garisSub are read. The dashed rule is a
     * dashes plus one at each end, so it is 32 characters when Util.size is 0 and 48 otherwise;
     * the other three rules come from string resources.
     */
    fun getgaris() {
        val sb = StringBuilder()
        val a = if (Util.size == 0) 30 else 46

        for (i in 0 until a) {
            sb.append("-")
        }
        garisText = "-$sb-"
        garisByr = getString(R.string.garis_bayar)
        garisTkn = getString(R.string.garis_token)
        garisSub = getString(R.string.garis_subsidi)
    }

    /**
     * Indonesian-locale formatters, one per activity. sdf is the format used for history
     * timestamps, and updateRiwayatKirim parses tgl back with sdf, so inserts and that parse must
     * keep the same pattern. sdfid produces the six yyMMdd digits used at the start of the value
     * built in updateRiwayatKirim.
     */
    var simpleFormat1 = SimpleDateFormat("ddMMyy", Locale("in", "ID"))
    var simpleFormat2 = SimpleDateFormat("ddMMyyyy", Locale("in", "ID"))
    var simpleFormat3 = SimpleDateFormat("dd-MM-yy", Locale("in", "ID"))
    var simpleFormat4 = SimpleDateFormat("dd/MM/yy", Locale("in", "ID"))
    @get:JvmName("sdfValue") var sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale("in", "ID"))
    @get:JvmName("simpleFormatCekValue") var simpleFormatCek = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale("in", "ID"))
    @get:JvmName("jamCek1Value") var jamCek1 = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("in", "ID"))
    var simpleFormatCek2 = SimpleDateFormat("dd-MM-yyyy", Locale("in", "ID"))
    var sdfid = SimpleDateFormat("yyMMdd", Locale("in", "ID"))

    // Getter-style forms of properties of this class, for the subclasses that call them so.
    fun getSdf() = sdf
    fun getSimpleFormatCek() = simpleFormatCek
    fun getJamCek1() = jamCek1
    fun getGarisText() = garisText
    fun getGarisByr() = garisByr
    fun getAxis() = axis
    fun getIndosat() = indosat
    fun getTelkomsel() = telkomsel
    fun getThree() = three
    fun getXl() = xl
    fun getSmart() = smart
    fun getByu() = byu
    /**
     * Explicit setter whose JVM name stays free because the property setter is renamed to
     * putLanjutTrx.
     */
    fun setLanjutTrx(lanjut: Boolean) {
        lanjutTrx = lanjut
    }

    // Array and receiver forms of helpers of this class, for the subclasses that call them so.
    @JvmName("changeFontArray") fun changeFont(views: Array<out TextView>) = changeFont(*views)
    @JvmName("changeFontBoldArray") fun changeFontBold(views: Array<out TextView>) = changeFontBold(*views)
    @JvmName("changeFontSmallArray") fun changeFontSmall(views: Array<out TextView>) = changeFontSmall(*views)
    @JvmName("changeFontBoldArrayExt") fun Array<out TextView>.changeFontBold() = changeFontBold(*this)
    @JvmName("changeFontArrayExt") fun Array<out TextView>.changeFont() = changeFont(*this)
    @JvmName("changeFontSmallArrayExt") fun Array<out TextView>.changeFontSmall() = changeFontSmall(*this)
    @JvmName("visibleViewsArray") fun visibleViews(views: Array<out View>) = visibleViews(*views)
    @JvmName("goneViewsArray") fun goneViews(views: Array<out View>) = goneViews(*views)
    @JvmName("visibleViewsExt") fun Array<out View>.visibleViews() = visibleViews(*this)
    @JvmName("goneViewsExt") fun Array<out View>.goneViews() = goneViews(*this)
    @JvmName("hideLayoutExt") fun LinearLayout.hideLayout(text: String?) = hideLayout(this, text)
    @JvmName("setOrHideExt") fun LinearLayout.setOrHide(textView: TextView, text: String?) = setOrHide(this, textView, text)
    @JvmName("loadfullBitmapFromViewExt") fun View.loadfullBitmapFromView(width: Int, height: Int) = loadfullBitmapFromView(this, width, height)
    @JvmName("pascaNumberExt") fun String.pascaNumber() = pascaNumber(this)
    @JvmName("extractDoubleExt") fun String.extractDouble() = extractDouble(this)
    @JvmName("extractSymbolExt") fun String.extractSymbol() = extractSymbol(this)
    @JvmName("containsStringExt") fun String.containsString(itemss: String?) = containsString(this, itemss)


    /**
     * Registered in a field initialiser, so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires. It serves both KirimActivity and KirimActivity2. A
     * RESULT_OK without an intent makes data!! throw, and FINISH true closes this screen as well.
     */
    private var openActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val isFinish = data.getBooleanExtra("FINISH", false)
                AppLog.d("$isFinish")
                if (isFinish) {
                    finish()
                }
            }
        }

    /**
     * Receives the answer from DialogCekActivity. LANJUT true continues into openKirimMenu with
     * the returned extras, and pin, harga and jual must be present because of !!. Otherwise a
     * failure dialog appears: with the blokTuj preference on, the default, it names only the
     * number; with it off, it also names the product code.
     */
    private var openActivityCekLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val lanjut = data.getBooleanExtra("LANJUT", false)
                val kode = data.getStringExtra("kode")
                val tujuan = data.getStringExtra("tujuan")
                AppLog.d("$lanjut")
                if (lanjut) {
                    val pin = data.getStringExtra("pin")
                    val harga = data.getStringExtra("harga")
                    val produk = data.getStringExtra("produk")
                    val counter = data.getStringExtra("conter")
                    val jual = data.getStringExtra("jual")
                    openKirimMenu(kode, tujuan!!, pin!!, harga!!, produk, counter.toString(), jual!!)
                } else if (KodeExtension().getBoolean("blokTuj", true)) {
                    dialogGagal("TRANSAKSI GAGAL","Nomor $tujuan \n\n" +
                            "Masih ada transaksi dalam proses\n" +
                            "Mohon tunggu transaksi sebelumnya selesai")
                } else {
                    dialogGagal("TRANSAKSI GAGAL","Nomor $tujuan dan KodeProduk $kode\n\n" +
                            "Masih ada transaksi dalam proses\n" +
                            "Mohon tunggu transaksi sebelumnya selesai")
                }
            }
        }



    /**
     * The window background is made transparent so that only the rounded red drawable of the
     * layout shows. The close button clears the message before it dismisses.
     */
    @SuppressLint("InflateParams")
    fun dialogGagal(keterangan: String?, pesan: String?){
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val binding : DialogFlashBinding = DialogFlashBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        binding.lay.background = ContextCompat.getDrawable(this,R.drawable.rounded_red_gradient_bg)
        binding.tvKet.text  = keterangan
        binding.pesan.text = pesan
        binding.gif.visibility = View.VISIBLE
        binding.close.setOnClickListener {
            binding.pesan.text = ""
            alertDialog.dismiss()
        }
        alertDialog.setView(binding.root)
        alertDialog.show()
    }

    @SuppressLint("InflateParams")
    fun dialogGagal(context: Context, keterangan: String?, pesan: String?){
        val alertDialog = MaterialAlertDialogBuilder(context).create()
        val binding : DialogFlashBinding = DialogFlashBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        binding.lay.background = ContextCompat.getDrawable(context,R.drawable.rounded_red_gradient_bg)
        binding.tvKet.text = keterangan
        binding.pesan.text = pesan
        Linkify.addLinks(binding.pesan, Linkify.WEB_URLS)
        binding.gif.visibility = View.VISIBLE
        binding.close.setOnClickListener {
            binding.pesan.text = ""
            alertDialog.dismiss()
        }
        alertDialog.setView(binding.root)
        alertDialog.show()
    }

    /**
     * anim is passed to Lottie's setAnimation by name; an empty string hides the animation view
     * instead of loading it.
     */
    @SuppressLint("InflateParams")
    fun dialogSukses(keterangan: String?, pesan: String?, anim: String){
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val binding : DialogFlashBinding = DialogFlashBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        binding.lay.background = ContextCompat.getDrawable(this,R.drawable.rounded_green_gradient_bg)
        binding.tvKet.text  = keterangan
        binding.pesan.text = pesan
        if (anim.isNotEmpty()){
            binding.gif.visibility = View.VISIBLE
            binding.gif.setAnimation(anim)
        } else {
            binding.gif.visibility = View.GONE
        }
        binding.close.setOnClickListener {
            binding.pesan.text = ""
            alertDialog.dismiss()
        }
        alertDialog.setView(binding.root)
        alertDialog.show()
    }

    /**
     * activity is forced with !!, so null throws. The card colour always comes from
     * R.color.sneaker, and the title is always "New Message".
     */
    fun showSneaker(activity: Activity?, message: String?) {
        val sneaker = Sneaker.with(activity!!)
        val view: View = layoutInflater.inflate(
            R.layout.dialog_sneaker,
            sneaker.getView(),
            false
        )
        val sneakerCardView = view.findViewById<ConstraintLayout>(R.id.sneaker)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val tvMessage = view.findViewById<TextView>(R.id.message)
        sneakerCardView.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.sneaker
            )
        )
        tvTitle.text = "New Message"
        tvMessage.text = message
        sneaker.sneakCustom(view)
    }

    /**
     * The same as the overload above, except that the caller supplies the title.
     */
    fun showSneaker(activity: Activity?, titleSet: String, message: String?) {
        val sneaker = Sneaker.with(activity!!)
        val view: View = layoutInflater.inflate(
            R.layout.dialog_sneaker,
            sneaker.getView(),
            false
        )
        val sneakerCardView = view.findViewById<ConstraintLayout>(R.id.sneaker)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val tvMessage = view.findViewById<TextView>(R.id.message)
        sneakerCardView.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.sneaker
            )
        )
        tvTitle.text = titleSet
        tvMessage.text = message
        sneaker.sneakCustom(view)
    }

    /**
     * The same banner with the title "SUKSES".
     */
    fun showSneakerSukses(activity: Activity?, message: String?) {
        val sneaker = Sneaker.with(activity!!)
        val view: View = layoutInflater.inflate(
            R.layout.dialog_sneaker,
            sneaker.getView(),
            false
        )
        val sneakerCardView = view.findViewById<ConstraintLayout>(R.id.sneaker)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val tvMessage = view.findViewById<TextView>(R.id.message)
        sneakerCardView.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.sneaker
            )
        )
        tvTitle.text = "SUKSES"
        tvMessage.text = message
        sneaker.sneakCustom(view)
    }

    /**
     * Packs the send arguments into extras for DialogCekActivity. The answer comes back through
     * openActivityCekLauncher, which continues the send only when the extra LANJUT is true.
     */
    @SuppressLint("Range")
    private fun dialogCekTrx(
        kode: String?,
        tujuan: String,
        pin: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ){
        val intent = Intent(this,DialogCekActivity::class.java)
        intent.putExtra("kode",kode)
        intent.putExtra("tujuan",tujuan)
        intent.putExtra("pin",pin)
        intent.putExtra("harga",harga)
        intent.putExtra("produk",produk)
        intent.putExtra("counter",counter)
        intent.putExtra("jual",jual)
        openActivityCekLauncher.launch(intent)
    }

    /**
     * Asks for a PIN. An empty entry sets an error and leaves the dialog open; otherwise the send
     * goes through preKirimTrx, which may add the check screen first.
     */
    @SuppressLint("InflateParams")
    fun dialogTrxPin(
        kode: String?,
        tujuan: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding : DialogPinBinding = DialogPinBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogBinding.kirim.setOnClickListener {
            val pin = dialogBinding.pin.text.toString()
            if (!TextUtils.isEmpty(pin)){
                preKirimTrx(kode,tujuan,pin,harga,produk,counter,jual)
                alertDialog.dismiss()
            } else dialogBinding.pin.error = "Empty"

        }
        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Same PIN prompt, but it goes straight to openKirimMenu and never opens the check screen.
     */
    @SuppressLint("InflateParams")
    fun dialogTrxPin2(
        kode: String?,
        tujuan: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding : DialogPinBinding = DialogPinBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogBinding.kirim.setOnClickListener {
            val pin = dialogBinding.pin.text.toString()
            if (!TextUtils.isEmpty(pin)){
                openKirimMenu(kode,tujuan,pin,harga,produk,counter,jual)
                alertDialog.dismiss()
            } else dialogBinding.pin.error = "Empty"

        }
        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Same PIN prompt, but it goes to kirimTrxVtx, which does no history lookup at all.
     */
    @SuppressLint("InflateParams")
    fun dialogTrxPinVtk(
        kode: String?,
        tujuan: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding : DialogPinBinding = DialogPinBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogBinding.kirim.setOnClickListener {
            val pin = dialogBinding.pin.text.toString()
            if (!TextUtils.isEmpty(pin)){
                kirimTrxVtx(kode,tujuan,pin,harga,produk,counter,jual)
                alertDialog.dismiss()
            } else dialogBinding.pin.error = "Empty"

        }
        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Launches KirimActivity2 directly, with IDPRODUK always "0". It neither writes to DbHistory
     * nor checks for duplicates, and its result goes through openActivityResultLauncher.
     */
    fun kirimTrxVtx(
        kode: String?,
        tujuan: String,
        pin: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        // Only the digits before the first '/' are kept, so "Rp 10.500/25.000" becomes "10500" and
        // "10.500" becomes "10500".
        val harga1 = if (harga.contains("/")){
            val data = harga.split("/")
            val hrg = data[0]
            hrg.replace(Regex("\\D+"),"")
        } else harga.replace(Regex("\\D+"),"")

        val intent = Intent(this,KirimActivity2::class.java)
        intent.putExtra("KODEPRODUK",kode)
        intent.putExtra("HARGA",harga1)
        intent.putExtra("JUAL",jual)
        intent.putExtra("NOMORTUJUAN",tujuan)
        intent.putExtra("COUNTER", counter)
        intent.putExtra("PIN",pin)
        intent.putExtra("IDPRODUK","0")
        intent.putExtra("NAMAPRODUK",produk)
        openActivityResultLauncher.launch(intent)
    }

    /**
     * Util.isCek() is checked first, so formatCek is read only when the check is on, and a null
     * formatCek then throws. On the check path the cekAdapter of ActivityMain is cleared before
     * DialogCekActivity opens.
     */
    fun preKirimTrx(
        kode: String?,
        tujuan: String,
        pin: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ){
       if (Util.isCek() && Util.formatCek!!.isNotEmpty()){
            ActivityMain.cekAdapter.clearData()
            dialogCekTrx(kode,tujuan,pin,harga,produk,counter,jual)
        } else {
           openKirimMenu(kode,tujuan,pin,harga,produk,counter,jual)
       }

    }

    /**
     * Shows progress first, and every return below hides it before it leaves. The order is: split
     * the product id from the number, block on unfinished sends, offer a repeat dialog for earlier
     * sends of the same code, then either insert a history row or pass the fields directly, and
     * launch KirimActivity.
     */
    fun openKirimMenu(
        kode: String?,
        tujuan: String,
        pin: String,
        harga: String,
        produk: String?,
        counter: String?,
        jual: String,
    ) {
        var mtujuan = tujuan
        showProgressDialogSmall()

        var idproduk = "0"
        // "08123.5" gives number "08123" and id "5", and "08123." gives id "0". Only the first two
        // parts are used, so "a.b.c" gives id "b".
        if (mtujuan.contains(".")){
            val a = mtujuan.split(".")
            mtujuan = a[0]
            idproduk = a[1]
            if (idproduk.isEmpty()){
                idproduk = "0"
            }
        }

        val db = DbHistory.getInstance(this)!!
        val currentTimeMillis: Long = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        val tanggal: String = sdf.format(date)
        val historyList = ArrayList<DataHistory>()
        // Earlier sends for this number and this product code; kode!! throws on null.
        val riwayatByNmr = db.daoHistory().getHistoryByNmr(mtujuan, kode!!)

        // pakaiRefid is true when the configured format_trx contains "[refid]". That path, or
        // ActivityMain.type "IP", stores a history row and sends only its id.
        val pakaiRefid = Setup.getFormatTrx(this).format_trx!!.contains("[refid]")
        val harga1 = if (harga.contains("/")){
            val data = harga.split("/")
            val hrg = data[0]
            hrg.replace(Regex("\\D+"),"")
        } else harga.replace(Regex("\\D+"),"")

        val intent = Intent(this,KirimActivity::class.java)


        val list = db.daoHistory().getHistoryByNmr1(mtujuan)
        // With blokTuj on, the default, any row for this number that stringToDate places after
        // today blocks the send when its msg is non-empty and its status is DIKIRIM, DIPROSES,
        // PENDING or MENUNGGU. A null msg throws because of !!.
        if (KodeExtension().getBoolean("blokTuj", true)){
            if (list.isNotEmpty()){
                for (i in list){
                    AppLog.d(i.sn)
                    if (stringToDate(i.tgl!!, System.currentTimeMillis()).after(today)){
                            if (i.msg!!.isNotEmpty() && ( i.status =="DIKIRIM" ||
                                        i.status == "DIPROSES" || i.status == "PENDING" || i.status == "MENUNGGU")){
                                hideProgressDialog()
                                dialogGagal("TRANSAKSI GAGAL","Nomor $mtujuan \n\n" +
                                        "Masih ada transaksi dalam proses\n" +
                                        "Mohon tunggu transaksi sebelumnya selesai\n" +
                                        "atau Tekan Cek Transaksi di Menu Riwayat")
                                return
                        }
                    }
                }
            }
        }

        // Rows for the same number and code dated after today are gathered. If any exist, the
        // first is shown in openDialogDobel with counter set to their count plus one, so two such
        // rows give 3, and the send stops here until the user confirms.
        if (riwayatByNmr.isNotEmpty()) {
            for (item in riwayatByNmr) {
                val data = stringToDate(item.tgl!!,System.currentTimeMillis())
                if (data.after(today)) {
                    historyList.add(item)
                }
            }

            if (historyList.isNotEmpty()) {
                val iterator = historyList.iterator()
                if (iterator.hasNext()) {
                    val history = iterator.next()
                    hideProgressDialog()
                    openDialogDobel(history, pin, produk, historyList.size + 1, idproduk)
                    return
                }
            }
        }

        // The stored price is "harga1/Util.saldo", so later readers split on '/'. KirimActivity
        // then gets TRXID instead of the code, number and price. When isadaRiwayat finds a
        // matching DIKIRIM row after today, updateRiwayatKirim fills in the new row's generated
        // value.
        if (pakaiRefid || ActivityMain.type == "IP") {
            AppLog.d(tanggal)
            db.daoHistory().insertHistory(tanggal,kode, mtujuan,
                "$harga1/${Util.saldo}", "", "DIKIRIM",idproduk,
                "","", "",jual)
            val addedRowId = db.daoHistory().getLastAddedRowId()
            if (isadaRiwayat(kode,mtujuan,"DIKIRIM",harga1)) updateRiwayatKirim(addedRowId.toString())
            intent.putExtra("TRXID", addedRowId)
            AppLog.d("trxid = ${addedRowId}")

        } else{
            intent.putExtra("KODEPRODUK",kode)
            intent.putExtra("NOMORTUJUAN",mtujuan)
            intent.putExtra("HARGA",harga1)
            intent.putExtra("JUAL",jual)
        }

        intent.putExtra("COUNTER", counter)
        intent.putExtra("PIN",pin)
        intent.putExtra("IDPRODUK",idproduk)
        intent.putExtra("NAMAPRODUK",produk)
        openActivityResultLauncher.launch(intent)
        // Runs right after the launch call returns, not after KirimActivity finishes.
        hideProgressDialog()
    }
    /**
     * Shows the earlier matching send and lets the user repeat it. The counter picker appears only
     * when format_trx has "[counter]" and the type is not IP, and it starts at the counter passed
     * in.
     */
    @SuppressLint("SetTextI18n")
    private fun openDialogDobel(
        history: DataHistory,
        pin: String,
        produk: String?,
        counter: Int,
        idproduk: String,
        ){
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding = DialogDobelBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        val formatTrx = Setup.getFormatTrx(this).format_trx!!
        val cekcounter = formatTrx.contains("[counter]")
        val pakaiRefid = formatTrx.contains("[refid]")
        if (cekcounter && ActivityMain.type != "IP"){
            dialogBinding.counterLay.visibility = View.VISIBLE
            dialogBinding.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            dialogBinding.counter.startCounterValue = counter.toString()
        }

        dialogBinding.status.text = history.status
        dialogBinding.tgl.text = history.tgl
        dialogBinding.namaProduk.text = history.kode
        dialogBinding.noTujuan.text = history.nomor
        dialogBinding.sn.text = history.sn
        // Keeps the part before '/', so "10500/250000" shows "10500". The row inserted on confirm
        // still copies the full harga string, including the part after '/'.
        val harga = if (history.harga!!.contains("/")){
            val data = history.harga!!.split("/")
            data[0]
        } else history.harga!!
        dialogBinding.harga.text = harga
        dialogBinding.lanjut.setOnClickListener {
            val intent = Intent(this,KirimActivity::class.java)
            // On the refid or IP path, COUNTER is the counter computed by openKirimMenu. On the
            // other path it is whatever the counter picker holds when the user confirms.
            if (pakaiRefid || ActivityMain.type == "IP"){
                val db = DbHistory.getInstance(this)!!
                val currentTimeMillis: Long = System.currentTimeMillis()
                val date = Date(currentTimeMillis)
                val tanggal: String = sdf.format(date)
                db.daoHistory().insertHistory(tanggal,history.kode!!, history.nomor!!,
                    history.harga!!, "", "DIKIRIM",idproduk,
                    "","", "",history.jual)
                val addedRowId = db.daoHistory().getLastAddedRowId()
                if (isadaRiwayat(history.kode!!,history.nomor!!,"DIKIRIM",harga)) updateRiwayatKirim(addedRowId.toString())
                intent.putExtra("TRXID",addedRowId)
                intent.putExtra("COUNTER", counter.toString())
            }else{
                intent.putExtra("COUNTER", dialogBinding.counter.counterValue)
                intent.putExtra("KODEPRODUK",history.kode)
                intent.putExtra("NOMORTUJUAN",history.nomor)
                intent.putExtra("HARGA",harga)
                intent.putExtra("JUAL",history.jual)
            }
            intent.putExtra("IDPRODUK",idproduk)
            intent.putExtra("PIN",pin)
            intent.putExtra("NAMAPRODUK",produk)
            openActivityResultLauncher.launch(intent)
            alertDialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Runs the same blocking check as openKirimMenu but without a progress dialog, then sends
     * through ActivityMain.sendChatTrx. With Util.pinB it uses the stored Util.pin.pin_trx;
     * otherwise it asks through dialogTrxPinCek. The ?. call sends nothing when
     * ActivityMain.instance is null, although any history row has already been inserted by then.
     */
    fun sendCekPascaTrx(
        kodesend: String?,
        mTujuan: String?,
        mcounter: String?
    ){
        val currentTimeMillis: Long = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        val tanggal: String = sdf.format(date)
        val db = DbHistory.getInstance(this)!!
        val pakaiRefid = Setup.getFormatTrx(this).format_trx!!.contains("[refid]")

        // mTujuan!! throws when the number is null.
        val list = db.daoHistory().getHistoryByNmr1(mTujuan!!)
        if (KodeExtension().getBoolean("blokTuj", true)){
            if (list.isNotEmpty()){
                for (i in list){
                    AppLog.d(i.sn)
                    if (stringToDate(i.tgl!!, System.currentTimeMillis()).after(today)){
                        if (i.msg!!.isNotEmpty() && ( i.status =="DIKIRIM" ||
                                    i.status == "DIPROSES" || i.status == "PENDING" || i.status == "MENUNGGU")){
                            dialogGagal("TRANSAKSI GAGAL","Nomor $mTujuan \n\n" +
                                    "Masih ada transaksi dalam proses\n" +
                                    "Mohon tunggu transaksi sebelumnya selesai\n" +
                                    "atau Tekan Cek Transaksi di Menu Riwayat")
                            return
                        }
                    }
                }
            }
        }
        if(Util.pinB){
            showProgressDialogSmall()
            val mpin = Util.pin
            // The inserted row has price "0", selling value "0" and an empty product id, and its
            // generated id becomes the reference passed to sendChatTrx; the other path passes "0".
            if (pakaiRefid || ActivityMain.type == "IP"){
                db.daoHistory().insertHistory(tanggal,kodesend!!, mTujuan,
                    "0", "", "DIKIRIM",
                    "","", "",
                    "", "0")
                val addedRowId = db.daoHistory().getLastAddedRowId()
                if (isadaRiwayat(kodesend,mTujuan,"DIKIRIM","0")) updateRiwayatKirim(addedRowId.toString())
                ActivityMain.instance?.sendChatTrx(kodesend.toString(), mTujuan.toString(), mpin.pin_trx,mcounter.toString(),"",addedRowId.toString(),sdf.format(Date()))
            } else{
                ActivityMain.instance?.sendChatTrx(kodesend.toString(), mTujuan.toString(), mpin.pin_trx,mcounter.toString(),"",
                    "0",sdf.format(Date()))
            }
        } else {dialogTrxPinCek(kodesend, mTujuan, mcounter)}
    }

    /**
     * tanggal is taken when the dialog opens, so the stored row carries that time rather than the
     * moment of submission. The button and the Enter or Done key hold duplicate send logic, and a
     * change to one has to be made in the other too.
     */
    private fun dialogTrxPinCek(
        kodesend: String?,
        mTujuan: String?,
        mcounter: String?
    ) {

        val currentTimeMillis: Long = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        val tanggal: String = sdf.format(date)
        val db = DbHistory.getInstance(this)!!
        val pakaiRefid = Setup.getFormatTrx(this).format_trx!!.contains("[refid]")
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding: DialogPinBinding = DialogPinBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogBinding.kirim.setOnClickListener {
            val pin = dialogBinding.pin.editableText.toString()
            if (pin.isEmpty()){
                dialogBinding.pin.error = "empty"
            } else {
                showProgressDialogSmall()
                if (pakaiRefid || ActivityMain.type == "IP"){
                    db.daoHistory().insertHistory(tanggal,kodesend!!, mTujuan!!,
                        "0", "", "DIKIRIM",
                        "","", "",
                        "", "0")
                    val addedRowId = db.daoHistory().getLastAddedRowId()
                    if (isadaRiwayat(kodesend,mTujuan,"DIKIRIM","0")) updateRiwayatKirim(addedRowId.toString())
                    ActivityMain.instance?.sendChatTrx(kodesend.toString(), mTujuan.toString(), pin,mcounter.toString(),"",addedRowId.toString(),sdf.format(Date()))
                }else{
                    ActivityMain.instance?.sendChatTrx(kodesend.toString(), mTujuan.toString(), pin,mcounter.toString(),"",
                        "0", sdf.format(Date())
                    )
                }
                alertDialog.dismiss()
            }
        }
        dialogBinding.batal.setOnClickListener {
            hideProgressDialog()
            alertDialog.dismiss()
        }

        // Returns true only for an empty PIN, which consumes the event. After a send, it returns
        // false so the default editor handling still runs.
        dialogBinding.pin.setOnEditorActionListener { _, actionId, event ->
            if (
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER //if enter key press
                ||
                actionId == EditorInfo.IME_ACTION_DONE //if Action("Done") is pressed in keyboard
            ) {
                val pin = dialogBinding.pin.editableText.toString()
                if (pin.isEmpty()) {
                    dialogBinding.pin.error = "empty"
                    return@setOnEditorActionListener true
                } else {
                    showProgressDialogSmall()
                    if (pakaiRefid || ActivityMain.type == "IP") {
                        db.daoHistory().insertHistory(
                            tanggal, kodesend.toString(), mTujuan!!,
                            "0", "", "DIKIRIM",
                            "", "", "",
                            "", "0"
                        )
                        val addedRowId = db.daoHistory().getLastAddedRowId()
                        if (isadaRiwayat(kodesend.toString(),mTujuan,"DIKIRIM","0")) updateRiwayatKirim(addedRowId.toString())
                        ActivityMain.instance?.sendChatTrx(kodesend.toString(), mTujuan.toString(), pin, mcounter.toString(), "", addedRowId.toString(), sdf.format(Date())
                        )
                    } else {
                        ActivityMain.instance?.sendChatTrx(
                            kodesend.toString(), mTujuan.toString(), pin, mcounter.toString(), "",
                            "0", sdf.format(Date())
                        )
                    }
                    alertDialog.dismiss()
                }
            }
            false
        }
        // Every dismissal hides the progress dialog, including the one right after a submit, so
        // the progress shown at submit closes as soon as this dialog goes away.
        alertDialog.setOnDismissListener {
            hideProgressDialog()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * The counter picker starts at "2" when format_trx has "[counter]" and the type is not IP.
     * Confirming calls sendCekPascaTrx with the picker's value even when the picker is hidden, and
     * sendCekPascaTrx runs the blocking check again.
     */
    fun openDialogDobelCek(
        dataHistory: DataHistory
        ){
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding = DialogDobelBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        val cekcounter = Setup.getFormatTrx(this).format_trx!!.contains("[counter]")

        if (cekcounter && ActivityMain.type != "IP"){
            dialogBinding.counterLay.visibility = View.VISIBLE
            dialogBinding.dobelWarning.text = resources.getString(R.string.dobel_warning2)
            dialogBinding.counter.startCounterValue = "2"
        }

        dialogBinding.status.text = dataHistory.status
        dialogBinding.tgl.text = dataHistory.tgl
        dialogBinding.namaProduk.text = dataHistory.kode
        dialogBinding.noTujuan.text = dataHistory.nomor
        dialogBinding.sn.text = dataHistory.sn
        val harga = if (dataHistory.harga!!.contains("/")){
            val data = dataHistory.harga!!.split("/")
            data[0]
        } else dataHistory.harga!!
        dialogBinding.harga.text = harga
        dialogBinding.lanjut.setOnClickListener {
            sendCekPascaTrx(dataHistory.kode, dataHistory.nomor,dialogBinding.counter.counterValue)
            alertDialog.dismiss()
        }
        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Each view is looked up in its own try block, so a layout that lacks ivBackground, title or
     * tittle2 only skips that step. A malformed colour string is skipped the same way. The
     * exceptions are not logged.
     */
    fun setBackColor(){
        val styleColor = Setup.getStyleColor(this)
        val back_color = styleColor.back_color
        val title_color = styleColor.title_color
        val backUrl = styleColor.backUrl
        try {
            val bg = findViewById<ImageView>(R.id.ivBackground)
            bg.scaleType = ImageView.ScaleType.FIT_XY
            bg.setBackgroundColor(Color.parseColor("#$back_color"))
            // The background colour is set on the view itself, and Glide draws backUrl on top,
            // scaled to fit.
            GlideApp.with(this).load(backUrl).fitCenter().into(bg)
        } catch (e: Exception) {
            e.stackTrace
        }
        try {
            val layout = findViewById<GradientRelativeLayout>(R.id.title)
            layout.setEndColor(Color.parseColor("#$title_color"))
        } catch (e: java.lang.Exception) {
            e.stackTrace
        }
        try {
            val tittle2 = findViewById<AppCompatImageView>(R.id.tittle2)
            tittle2.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor("#$title_color"),
                    BlendModeCompat.SRC_ATOP
                )
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Applies the theme colour to the stroke, the hint and the start icon. The private field
     * defaultStrokeColor is set through reflection last, so if the field is missing only that step
     * is lost, because the earlier calls have already run.
     */
    fun setTilColor(tilColor: TextInputLayout) {
        try {
            val themeColor = Setup.getStyleColor(this).theme_color
            tilColor.setBoxStrokeColor(Color.parseColor("#$themeColor"))


            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_focused, android.R.attr.state_pressed)
                ),
                intArrayOf(
                    Color.parseColor("#$themeColor"),
                    Color.parseColor("#$themeColor"),
                    Color.parseColor("#$themeColor")
                )
            )

            tilColor.boxStrokeColor = Color.parseColor("#$themeColor")
            tilColor.setHintTextColor(colorStateList)
            tilColor.setStartIconTintList(colorStateList)
            tilColor.defaultHintTextColor = ColorStateList.valueOf(Color.parseColor("#$themeColor"))

            val f = TextInputLayout::class.java.getDeclaredField("defaultStrokeColor")
            f.isAccessible = true
            f.set(tilColor, Color.parseColor("#$themeColor"))

        } catch (e: Exception) {
            e.stackTrace
        }
    }
    /**
     * fontPre "1" selects the normal styles; any other value, including the default "2", selects
     * the custom styles. The preference is read again for every view, and the line spacing is set
     * after the text appearance.
     */
    fun changeFont(vararg views: TextView) {
        for (view in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(view, R.style.normalfontstyle)
                view.setLineSpacing(0F, 1.2F)
                view.updateLayoutParams { }

            } else {
                TextViewCompat.setTextAppearance(view, R.style.customfontstyle)
                view.setLineSpacing(0F, 1.2F)
                view.updateLayoutParams { }
            }
        }
    }

    /**
     * Same choice of style as changeFont, using bold styles and 1.4 line spacing.
     */
    fun changeFontBold(vararg views: TextView) {
        for (view in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(view, R.style.normalfontstylebold)
                view.setLineSpacing(0F, 1.4F)
            } else {
                TextViewCompat.setTextAppearance(view, R.style.customfontstylebold)
                view.setLineSpacing(0F, 1.4F)
            }
        }
    }

    /**
     * Same choice of style as changeFont, with the "2" styles and no change to line spacing.
     */
    fun changeFontBig(vararg views: TextView) {
        for (view in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(view, R.style.normalfontstyle2)
                view.updateLayoutParams { }

            } else {
                TextViewCompat.setTextAppearance(view, R.style.customfontstyle2)
                view.updateLayoutParams { }
            }
        }
    }

    /**
     * Same choice of style as changeFont, with the "1" styles and no change to line spacing.
     */
    fun changeFontSmall(vararg views: TextView) {
        for (view in views) {
            if (KodeExtension().getString("fontPre", "2") == "1") {
                TextViewCompat.setTextAppearance(view, R.style.normalfontstyle1)
                view.updateLayoutParams { }

            } else {
                TextViewCompat.setTextAppearance(view, R.style.customfontstyle1)
                view.updateLayoutParams { }


            }
        }
    }

    /**
     * A null pesan still puts a clip on the clipboard, and the toast repeats the copied text.
     */
    fun salin(pesan: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("message", pesan)
        clipboard.setPrimaryClip(clip)
        MyToast.show("Pesan disalin\n$pesan")
    }

    /**
     * itemss is a comma-separated list of keys, and the result is true when line contains any
     * non-empty key. Empty keys are skipped, so line "abc" with keys "x,,b" still tries "b" and
     * gives true. An empty list gives false, and a null list throws.
     */
    fun containsString(line:String?,itemss:String?):Boolean{
        if (itemss!!.isEmpty()) return false
        val items = itemss.split(",")
        for (key in items){
            if (key.isEmpty()) continue
            // line is dereferenced only when a non-empty key is reached, so a null line with keys
            // ",," returns false, while with key "a" it throws.
            if (line!!.contains(key)) return true
        }
        return false
    }

    /**
     * Keeps only the digits, so separators and the decimal point both disappear: "12.50" gives
     * 1250.0, "Rp -5.000" gives 5000.0, and text without digits gives 0.0.
     */
    public fun extractDouble(s: String):Double{
        val result = s.replace("\\D".toRegex(),"")
       return when {
           result.isEmpty() -> 0.0
           else -> result.toDouble()
       }
    }

    /**
     * Removes only commas and dots, so "Rp 1.500,00" becomes "Rp 150000". The empty branch returns
     * the same value as the else branch.
     */
    fun extractSymbol(s:String):String{
        val h1 = s.replace("[,.]".toRegex(),"")
        return when {
            h1.isEmpty() -> ""
            else -> h1
        }
    }

    public fun visibleViews(vararg views:View){
        for (view in views){
            view.visibility = View.VISIBLE
        }
    }
    public fun goneViews(vararg views:View){
        for (view in views){
            view.visibility = View.GONE
        }
    }

    /**
     * Only null or "" hides the layout; whitespace counts as content.
     */
    public fun hideLayout(layout: LinearLayout,text:String?){
        if (text == null || text.isEmpty()){
            layout.visibility = View.GONE
        } else layout.visibility = View.VISIBLE
    }

    public fun LinearLayout.hideIfEmpty(text:String?){
        if (text == null || text.isEmpty()){
            this.visibility = View.GONE
        } else this.visibility = View.VISIBLE
    }

    /**
     * A null text shows as an empty field.
     */
    public fun setText(targetTextView: TextView, text:String?){
        if (text == null || text.isEmpty()){
            targetTextView.text = ""
        } else targetTextView.text = text
    }

    /**
     * When the layout is hidden, the text view keeps whatever text it had before.
     */
    public fun setOrHide(layout: LinearLayout,textView: TextView, text: String?){
        if (text == null || text.isEmpty()){
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            textView.text = text
        }
    }

    /**
     * Spaces, commas, dots, hyphens, asterisks and plus signs are removed first, and then a
     * leading "62" becomes "0". "+62 812-3456" becomes "628123456" and then "08123456". Any number
     * that starts with 62 is rewritten this way.
     */
    fun phoneNumber(tujuan: String): String {
        var mtujuan = tujuan.replace("[ ,.\\-*+]+".toRegex(), "")
        if (mtujuan.startsWith("+62")) {
            val dummy = mtujuan.substring(3)
            mtujuan = "0$dummy"
        }
        if (mtujuan.startsWith("62")) {
            val dummy = mtujuan.substring(2)
            mtujuan = "0$dummy"
        }
        return mtujuan
    }
    /**
     * Removes the same separators as phoneNumber but leaves the prefix as it is.
     */
    fun pascaNumber(tujuan: String): String {
        return tujuan.replace("[ ,.\\-*+]+".toRegex(), "")
    }
    /**
     * Logs the screen width in dp and its ratio to the _50sdp dimension, then returns 3 whatever
     * those values are.
     */
    fun spanColumn(): Int {
        val width = resources.displayMetrics.widthPixels / resources.displayMetrics.density
        AppLog.d(width.toString())
        AppLog.d(resources.getDimension(R.dimen._50sdp).toString())
        AppLog.d((width / resources.getDimension(R.dimen._50sdp)).toString())
        return 3
    }

    /**
     * width and height are in pixels, and the scaling does no filtering. decodeResource returns
     * null for a resource that is not a bitmap, such as a vector drawable, and createScaledBitmap
     * then throws.
     */
    fun Context.scaledDrawable(id: Int, width: Int, height: Int): Drawable {
        val imageBitmap = BitmapFactory.decodeResource(resources, id)
        val scaledBitmap =
            Bitmap.createScaledBitmap(imageBitmap, width, height, false)
        return BitmapDrawable(resources, scaledBitmap)
    }

    /**
     * Save passes the pasted text to ActivityMain.instance!!.setupRcv with an empty second
     * argument, which throws if no instance exists. The clear button is shown only while the field
     * has text.
     */
    fun addRialog() {
        val alertDialog = MaterialAlertDialogBuilder(this).create()
        val dialogBinding: DialogAddBinding = DialogAddBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        dialogBinding.save.setOnClickListener {
            val pesan = dialogBinding.addSukses.text.toString()
            if (!TextUtils.isEmpty(pesan)){
                ActivityMain.instance!!.setupRcv(pesan,"")
                alertDialog.dismiss()
            }
            else{
                dialogBinding.addSukses.error = "Salin text dahulu"
            }
        }
        dialogBinding.clearText.setOnClickListener {
            dialogBinding.addSukses.setText("")
        }

        dialogBinding.addSukses.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.isNotEmpty()){
                    dialogBinding.clearText.visibility = View.VISIBLE
                } else
                    dialogBinding.clearText.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * The local decimalFormat hides the field of the same name. Its pattern is switched to two
     * decimals and back at several points, so these steps must stay in order. With harga "Rp
     * 10.500/25.000" and an empty jual, the field starts at "10,500" under an English locale and
     * Laba shows 0. When harga has no '/', it must contain digits, or toLong throws.
     */
    fun dialogJual(context: Context, harga: String, jual: String, view: TextView) {
        val alertDialog = MaterialAlertDialogBuilder(context).create()
        val dialogBinding: DialogBayarBinding = DialogBayarBinding.inflate(layoutInflater)
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        var current = ""
        val decimalFormat = DecimalFormat("#,###,###,###,###")
        val hargaSet = if (harga.contains("/")) {
            var harga = "0"
            try {
                harga = Regex("/").split(harga, 0)[0]
                harga = harga.replace("\\D+".toRegex(), "")
                decimalFormat.format(harga.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                harga
            }
        } else harga.replace("\\D+".toRegex(), "").toLong().let { decimalFormat.format(it) }
        AppLog.d(jual)

        val cekJual = jual.replace("\\D+".toRegex(),"")
        val jualSet = if (cekJual.isNotEmpty()) decimalFormat.format(cekJual.toLong()) else "0"

        // An empty or zero jual falls back to the buying price, so the profit starts at 0;
        // otherwise the saved selling price is shown.
        if (jualSet == "0"){
            dialogBinding.bayar.setText(hargaSet)
            dialogBinding.bayar.setSelection(hargaSet.length)
        } else {
            dialogBinding.bayar.setText(jualSet)
            dialogBinding.bayar.setSelection(jualSet.length)
        }
        dialogBinding.totalTv.text = "Harga"
        dialogBinding.kembaliTv.text = "Laba"
        dialogBinding.tilHarga.hint = "Set Harga Jual"
        dialogBinding.total.text = hargaSet
        val totalCek = Regex("[^\\d]")
            .replace(dialogBinding.total.text, "")
            .toDouble()
        val hargaJual = Regex("\\D+").replace(dialogBinding.bayar.text.toString(),"").toDouble()
        val laba = hargaJual - totalCek
        decimalFormat.applyPattern("#,###,###,###")
        dialogBinding.kembali.text = laba.let { decimalFormat.format(it) }

        dialogBinding.batal.setOnClickListener {
            alertDialog.dismiss()
        }
        dialogBinding.bayar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // The listener removes itself before setText and adds itself back afterwards, so
            // reformatting does not call it again. current holds the last formatted text, "Rp "
            // plus the number, and the equality check skips that echo. Profit is the digits of
            // current minus the digits of Harga: "Rp 12,000" against "10,500" gives 1,500.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.toString() != current) {
                    dialogBinding.bayar.removeTextChangedListener(this)
                    var num = "0"
                    try {
                        num = Regex("\\D+").replace(charSequence.toString(),"")
                        var str = num
                        var lastBefore = "0"

                        if (dialogBinding.bayar.selectionStart > 2)
                            lastBefore = charSequence[dialogBinding.bayar.text.toString().length - 2].toString()

                        if (str.isNotEmpty()) {
                            if (lastBefore == "0" && str.length > 2 && str.substring(0, str.length - 2) == "000") str = str.substring(0, str.length - 1)

                            val parsed = str.toLong()
                            val formatted = "Rp " + decimalFormat.format(parsed)
                            val result = Regex("[^\\d]").replace(dialogBinding.total.text.toString(), "").toDouble()
                            with(decimalFormat) {
                                applyPattern("#,###,###,##0.00")
                            }
                            current = formatted
                        }

                        dialogBinding.bayar.setText(current)
                        try {
                            dialogBinding.bayar.setSelection(current.length)
                        } catch (s2: StringIndexOutOfBoundsException) {
                            s2.printStackTrace()
                            dialogBinding.bayar.setSelection(current.length - 1)
                        }
                    } catch (e: java.lang.Exception) {
                        e.stackTrace
                    }
                    dialogBinding.bayar.addTextChangedListener(this)
                }
                dialogBinding.kembali.text = current
                val dialognominal = Regex("[^\\d]")
                    .replace(dialogBinding.total.text, "")
                val kembalinominal = extractDouble(dialogBinding.kembali.text.toString()) - dialognominal.toDouble()
                decimalFormat.applyPattern("#,###,###,###")
                dialogBinding.kembali.text = kembalinominal.let { decimalFormat.format(it) }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        // Writes "Rp." plus the formatted digits of the field into the caller's view, so an empty
        // field gives "Rp.0".
        dialogBinding.jual.setOnClickListener {
            val jualSet = dialogBinding.bayar.text.toString().ifEmpty { "0" }
            view.text = "Rp."+decimalFormat.format(Regex("\\D+").replace(jualSet,"").toLong())
            alertDialog.dismiss()
        }

        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Returns true when any row for nominal, tujuan and status is dated after today and its digits
     * before '/' equal those of harga. Row "10.500/250000" against harga "10500" compares "10500"
     * with "10500". No rows gives false.
     */
    fun isadaRiwayat(nominal: String,tujuan: String,status: String,harga: String):Boolean{
        val db = DbHistory.getInstance(this)!!

        val riwayatByNmr = db.daoHistory().getHistoryByHrg1(nominal,tujuan,status)
        AppLog.d(riwayatByNmr.toString())
        if (riwayatByNmr.isNotEmpty()) {
            for (item in riwayatByNmr) {
                val data = stringToDate(item.tgl!!,System.currentTimeMillis())
                val hargaCetak = if (item.harga!!.contains("/")){
                    item.harga!!.split("/")[0]
                } else item.harga!!

                val hargaCetak2 = if (harga.contains("/")){
                    harga.split("/")[0]
                } else harga
                val hargaDb = hargaCetak.replace("\\D+".toRegex(),"")
                val hargaSet = hargaCetak2.replace("\\D+".toRegex(),"")
                val currentDay = today
                AppLog.d("$currentDay\n$data")
                if (data.after(currentDay) && hargaDb == hargaSet) return true
            }
            return false
        }
        else{AppLog.d(status)}
        return false
    }

    /**
     * Returns null instead of throwing when dateString does not match the format.
     */
    private fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            // Handle parsing error
            null
        }
    }
    /**
     * id must be numeric, or toInt throws. The row's tgl must match sdf, or the !! on the parsed
     * date throws. Every field is written back unchanged, except that the eleventh argument
     * becomes the row's date in yyMMdd followed by the id, so id 57 gives eight characters. Any
     * null field except jual throws.
     */
    fun updateRiwayatKirim(id:String){
        val db = DbHistory.getInstance(this)!!
        val riwayatById = db.daoHistory().getHistoryById(id.toInt())
        if (riwayatById != null){
            val tanggalnya = sdfid.format(dateFromString(riwayatById.tgl!!, sdf)!!)
            db.daoHistory().updateHistory(riwayatById.id!!,riwayatById.tgl!!,
                riwayatById.kode!!,
                riwayatById.nomor!!,
                riwayatById.harga!!,
                riwayatById.sn!!,
                riwayatById.status!!,
                riwayatById.idproduk!!,
                riwayatById.msg!!,
                riwayatById.trxid!!,"$tanggalnya$id",riwayatById.jual)
        }
    }
}
