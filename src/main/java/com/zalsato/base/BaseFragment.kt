/*
 * Shared base for fragments that adds common UI and data helpers. It colors up to three optional
 * header views with the configured title color and copies digits to the clipboard with a toast. It
 * shows a rounded failure dialog, opens the credit-account screen, and turns a history record into
 * a book entry saved through the view model. updateBuku takes the price from the record's message
 * using the success patterns from Setup, or from the record itself, then computes the profit
 * against the sale price. Permission results are logged and passed to EasyPermissions, which calls
 * back into the granted and denied handlers here.
 */
package com.zalsato.base

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalsato.R
import com.zalsato.activity.AkunKreditActivity
import com.zalsato.database.BukuViewModel
import com.zalsato.database.DataHistory
import com.zalsato.databinding.DialogFlashBinding
import com.zalsato.extra.isClearEnter
import com.zalsato.extra.mapReturnEmpty
import com.zalsato.extra.regexReturnMap
import com.zalsato.model.Buku
import com.zalsato.utils.Setup
import com.kantek.xmppsdk.utils.AppLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.colindodd.gradientlayout.GradientLinearLayout
import net.colindodd.gradientlayout.GradientRelativeLayout
import pub.devrel.easypermissions.EasyPermissions

open class BaseFragment : Fragment(), EasyPermissions.PermissionCallbacks {
    companion object {
        /**
         * Request codes that callers pass when asking for permissions; the same code comes back in
         * the result callbacks.
         */
        const val RC_CAMERA = 11123
        const val RC_CONTACT = 11124
        const val RC_CAMERA2 = 11125
        const val RC_CAMERA3 = 11126
    }

    /**
     * The configured color is a hex string without '#'. Each view is looked up and colored in its
     * own try block, so a missing view or a bad color only skips that one view.
     */
    fun setBackColor(context: Context, view: View) {
        val warna = Setup.getStyleColor(context).title_color
        try {
            val main: GradientRelativeLayout =
                view.findViewById<GradientRelativeLayout>(R.id.title)
            main.setEndColor(Color.parseColor("#${warna}"))
        } catch (e: Exception) {
            e.stackTrace
        }
        try {
            // Tints the view's current background drawable with SRC_ATOP, which recolors it but
            // keeps its shape; a view with no background throws here and is skipped.
            view.findViewById<AppCompatImageView>(R.id.tittle2)
                .background.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    Color.parseColor("#${warna}"),
                    BlendModeCompat.SRC_ATOP
                )
        } catch (e: Exception) {
            e.stackTrace
        }
        try {
            view.findViewById<RelativeLayout>(R.id.tittle3)
                .setBackgroundColor(Color.parseColor("#$warna"))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Puts the text on the clipboard under the label "message", then shows it in a toast.
     */
    open fun salin(context: Context, pesan: String?) {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("message", pesan)
        clipboard.setPrimaryClip(clip)
        MyToast.show("Pesan disalin\n$pesan")
    }

    open fun salinCLick(context: Context, view: ImageView, pesan: TextView) {
        view.setOnClickListener {
            // The text is read when the view is clicked, so it is always current, and every
            // non-digit is removed: "0812-345 678" becomes "0812345678".
            val msg = pesan.text.toString().replace("\\D+".toRegex(), "")
            salin(context, msg)
        }
    }

    fun buatDaftarDialog(context: Context) {
        startActivity(
            Intent(
                context,
                AkunKreditActivity::class.java
            )
        )
    }

    /**
     * The window is made transparent so that only the rounded red gradient of the layout shows.
     * Close clears the message before dismissing the dialog.
     */
    fun dialogGagal(context: Context, keterangan: String?) {
        val dialog = AlertDialog.Builder(context).create()
        val inflater = layoutInflater
        val binding: DialogFlashBinding = DialogFlashBinding.inflate(inflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.lay.background = ContextCompat.getDrawable(
            context,
            R.drawable.rounded_red_gradient_bg
        )
        binding.pesan.text = keterangan
        binding.close.setOnClickListener {
            binding.pesan.text = ""
            dialog.dismiss()
        }

        dialog.setView(binding.root)
        dialog.show()
    }

    /**
     * All formats use the Indonesian locale, so the full month name in simpleFormat4 is
     * Indonesian.
     */
    var simpleFormat1 = SimpleDateFormat("ddMMyy", Locale("in", "ID"))
    var simpleFormat2 = SimpleDateFormat("ddMMyyyy", Locale("in", "ID"))
    var simpleFormat3 = SimpleDateFormat("dd-MM-yy", Locale("in", "ID"))
    var simpleFormat4 = SimpleDateFormat("dd MMMM yyyy", Locale("in", "ID"))
    var sdfid = SimpleDateFormat("yyMMdd", Locale("in", "ID"))
    /**
     * JvmName renames the generated getter so it does not clash with the explicit getSdf() below
     * at the JVM level.
     */
    @get:JvmName("sdfValue") var sdf = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale("in", "ID"))
    fun getSdf() = sdf
    protected var awal1get: String? = null
    protected var awal2get: String? = null
    fun updateBuku(context: Context, data: DataHistory, jual1: String) {
        val sukses = Setup.getSukses(context)
        val regexSukses = sukses.regexSukses
        val model = ViewModelProvider(this).get(BukuViewModel::class.java)
        // Only the first eight characters are parsed as dd/MM/yy: "05/03/24 10:20:00" gives
        // "05/03/24". If they don't parse, tgl is null.
        val tgl = dateFromString(
            data.tgl!!.substring(0, 8),
            SimpleDateFormat("dd/MM/yy", Locale("in", "ID"))
        )
        // The success patterns are joined with "//". Each one is tried in order, and a later
        // matching pattern replaces the price taken by an earlier one.
        val patterns = regexSukses!!.split("//")
        var harga = ""
        for (regex in patterns) {
            val pesanBersih = isClearEnter(data.msg!!, regex)
            val map = pesanBersih.regexReturnMap(regex)
            if (map != null && map.isNotEmpty()) {
                harga = map.mapReturnEmpty("harga")
            }
        }
        // If no pattern gave a price, the record's own price is used. For a price such as
        // "10.500/11.000", only the part before the slash is kept, which becomes "10500" once the
        // non-digits are removed.
        if (harga.isEmpty()) harga = data.harga!!
        if (harga.contains("/")) harga = harga.split("/")[0]
        harga = harga.replace("\\D+".toRegex(), "")
        if (harga.isEmpty()) harga = "0"

        var jual2 = jual1.replace("\\D+".toRegex(), "")
        if (jual2.isEmpty()) jual2 = "0"
        // A missing or zero sale price counts as selling at cost, so the profit below comes out as
        // 0.
        if (jual2.equals("0")) jual2 = harga

        // For example, jual1 "11.000" with harga "10500" gives 11000 - 10500 = 500.
        val untung = jual2.toLong() - harga.toLong()

        // Saves one row, keyed by the record id, with cost, sale price and profit as Longs; the
        // fixed 1L is stored unchanged.
        model.insertUpdate(
            Buku(
                data.id!!,
                tgl!!,
                data.kode!!,
                data.nomor!!,
                harga.toLong(),
                jual2.toLong(),
                untung,
                1L,
                data.status!!
            )
        )
    }

    /**
     * Returns null instead of throwing when the text does not match the format.
     */
    private fun dateFromString(dateString: String, format: SimpleDateFormat): Date? {
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (ex: ParseException) {
        }
        return date
    }

    /**
     * Indices 0 to 7 step through the eight directions, turning 45 degrees each step. Any other
     * value, including negative ones, gives TL_BR, the same as 7.
     */
    fun getOrien(orien: Int): GradientDrawable.Orientation {
        return when (orien) {
            0 -> GradientDrawable.Orientation.TOP_BOTTOM
            1 -> GradientDrawable.Orientation.TR_BL
            2 -> GradientDrawable.Orientation.RIGHT_LEFT
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.BOTTOM_TOP
            5 -> GradientDrawable.Orientation.BL_TR
            6 -> GradientDrawable.Orientation.LEFT_RIGHT
            7 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.TL_BR
        }
    }

    /**
     * A null or empty value leaves the view's existing text as it is.
     */
    fun setText(layout: TextView, text: String?) {
        if (!text.isNullOrEmpty()) layout.text = text
    }

    /**
     * Unlike setBackColor, this expects a full Color.parseColor string such as "#FF0000". An
     * invalid string throws IllegalArgumentException.
     */
    fun setTextColor(layout: TextView, color: String?) {
        if (!color.isNullOrEmpty()) layout.setTextColor(Color.parseColor(color))
    }

    /**
     * Only color1 decides whether the gradient changes; color2 is parsed whenever color1 is set.
     * The overload below does the same for GradientRelativeLayout.
     */
    fun setGradColor(layout: GradientLinearLayout, color1: String?, color2: String?) {
        if (!color1.isNullOrEmpty()) {
            layout.setStartColor(Color.parseColor(color1))
            layout.setEndColor(Color.parseColor(color2))
        }
    }

    fun setGradColor(layout: GradientRelativeLayout, color1: String?, color2: String?) {
        if (!color1.isNullOrEmpty()) {
            layout.setStartColor(Color.parseColor(color1))
            layout.setEndColor(Color.parseColor(color2))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Logs the permissions, request code and grant results, then hands them to EasyPermissions
        // so that it can call onPermissionsGranted or onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLog.d(permissions.joinToString(","))
        AppLog.d(requestCode.toString())
        AppLog.d(grantResults.joinToString(","))

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * True only if the camera permission is already granted; this does not ask the user for it.
     */
    fun hasCameraPermission(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)
    }

    /**
     * Both callbacks are empty here; subclasses can override them to react to the forwarded
     * result.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }
}
