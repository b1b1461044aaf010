/*
 * Builds a screen that fills one of two server-supplied text templates and hands the result to
 * WhatsApp or the SMS app, addressed to a central number. onCreate applies the theme colours and
 * loads both templates and both target numbers through getData. It then picks the parallel or
 * daftar card from the "parallel" intent extra and wires both forms. Each send button checks only
 * the fields its template names by bracketed placeholder, fills the template in place, keeps the
 * result in its own message field and calls getData to restore the template. openDialogSend offers
 * only the channels whose number is non-empty, and its two buttons lead to sendWaPesan or
 * sendSMSManager.
 */
package com.zalsato.login

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.base.MyToast
import com.zalsato.databinding.AppBarRegisBinding
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import java.util.Locale

class RegisActivity : XMPPActivity() {

    /**
     * Hex colour strings from Setup, stored without the leading "#" that is added at each
     * Color.parseColor call; a value parseColor cannot read throws IllegalArgumentException during
     * onCreate.
     */
    private var backColor: String? = null
    private var themeColor: String? = null
    private lateinit var binding: AppBarRegisBinding

    /**
     * phonenumber is the SMS target and wanumber the WhatsApp target; both are reloaded by every
     * getData call, together with the two templates below.
     */
    var phonenumber: String = ""
    var wanumber: String = ""
    private var formatRegis: String = ""
    private var formatParallel: String = ""

    /**
     * onCreate always replaces this with "daftar" or "parallel" before updateLay runs, and
     * updateLay acts only on those two values.
     */
    private var poslay = "disable"

    /**
     * -1 means no domain has been chosen; the parallel send button refuses to build a message
     * until this is above -1.
     */
    private var domainSp = -1
    private var domain = ""
    var host: String = ""

    private var email: String? = null
    var mPin: String? = null
    var resource: String? = ""

    private var smsPesanPrl: String? = null
    private var smsPesanDft: String? = null
    /**
     * Carries the chosen message into sendSMSManager, which takes no arguments and reads this
     * field.
     */
    var nMessage: String? = null

    companion object {
        private const val TAG = "RegisActivity"
    }

    override fun onCreate(b: Bundle?) {
        ThemeColors(this)
        super.onCreate(b)
        binding = AppBarRegisBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(TAG, "+++ ON CREATE +++")

        setSupportActionBar(binding.toolbar)

        val styleColor = Setup.getStyleColor(this)
        backColor = styleColor.back_color
        themeColor = styleColor.theme_color

        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#" + themeColor))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparant))
        binding.include.nsvRegis.setBackgroundColor(Color.parseColor("#" + backColor))
        binding.include.tittle2.background.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(
                Color.parseColor("#"+themeColor),
                BlendModeCompat.SRC_IN
            )

        // getData must run before initViewPrl and initViewDft because both decide field visibility
        // from the templates it loads, and poslay must be set before updateLay reads it.
        getData()

        poslay = if (intent.getBooleanExtra("parallel", false)) {
            "parallel"
        } else {
            "daftar"
        }

        initViewPrl()
        clickListenerPrl()

        initViewDft()
        clickListenerDft()

        klikListener()
        updateLay()
    }

    private fun klikListener(){
        binding.kembali.setOnClickListener {
            finish()
        }
    }

    private fun updateLay(){
        if (poslay == "daftar") {

            // The daftar title is upper-cased with the device locale, while the parallel title
            // below uses Kotlin's locale-independent uppercase().
            binding.toolbarLayout.title =
                resources.getString(R.string.regis).uppercase(Locale.getDefault())
            visibleViews(binding.include.cvDaftar, binding.kembali)
            goneViews(binding.include.cvParalel)

        }else if (poslay == "parallel") {

            binding.toolbarLayout.title =
                resources.getString(R.string.daftarkan_email).uppercase()
            visibleViews(binding.include.cvParalel, binding.kembali)
            goneViews(binding.include.cvDaftar)

        }
    }

    /**
     * Each !! throws NullPointerException when that setup value is missing. This runs on resume,
     * right after a message is built and after either dialog button, so the templates always
     * return to their placeholder form before the next tap.
     */
    private fun getData() {
        val xmppSetup = Setup.getXmppSetup(this)
        phonenumber = xmppSetup.nomorCenter!!
        wanumber = xmppSetup.wa_center!!
        formatRegis = xmppSetup.regis!!
        formatParallel = xmppSetup.parallel!!
    }

    private fun initViewPrl() {
        // Without a [pin] placeholder the PIN card is hidden, and the send handler skips the PIN
        // check for the same reason.
        if (!formatParallel.contains("[pin]")) {
            binding.include.pinCv.visibility = View.GONE
        }

        // Domain and its selection index are read once here, so a change made elsewhere is not
        // seen until the activity is created again.
        domainSp = Util.getLoginForm().domainSp
        domain = Util.getLoginForm().domain!!

        // Prefill the last used resource
        binding.include.resource.setText(Util.resource)

        // Prefill the account name when login name is enabled
        if (Util.getLoginName()) {
            binding.include.email.setText(Util.getLoginUser().userName)
        }
        // PIN saving starts ticked, so the PIN is stored unless the user unticks the box before
        // sending.
        binding.include.simpanPin.isChecked = true
    }

    private fun initViewDft() {
        // Only these three optional fields are tied to placeholders here; [nama] and [alamat] are
        // still required by the send handler when the template contains them.
        if (formatRegis.contains("[namapemilik]")) {
            visibleViews(binding.include.pemilik)
        }
        if (formatRegis.contains("[nomorhp]")) {
            visibleViews(binding.include.nohp)
        }
        if (formatRegis.contains("[referral]")) {
            visibleViews(binding.include.referralTil)
        }
    }

    private fun clickListenerPrl() {
        binding.include.smsPrl.setOnClickListener {
            // If server contains domain
            if (domain.isNotEmpty()) {
                // Both checks must pass: a non-empty domain and a selected domain index; otherwise
                // a toast is shown and nothing is built.
                if (domainSp > -1) {
                    mPin = binding.include.pin.text.toString()
                    email = binding.include.email.text.toString()
                    resource = binding.include.resource.text.toString()

                    if (formatParallel.contains("[pin]")) {
                        if (mPin!!.isEmpty()) {
                            binding.include.pin.error = "empty"
                            return@setOnClickListener
                        }
                    }
                    if (email!!.isEmpty()) {
                        binding.include.email.error = "empty"
                        return@setOnClickListener
                    }
                    // The account is entered without a domain because the domain is appended
                    // below; an "@" here would produce two in the user id.
                    if (email!!.contains("@")) {
                        binding.include.email.error = "Isi Akun tanpa domain"

                        MyToast.show("Format Akun salah\nIsi Akun tanpa domain")
                        return@setOnClickListener
                    }
                    if (resource!!.isEmpty()) {
                        binding.include.resource.error = "empty"
                        return@setOnClickListener
                    } else {
                        // Saved so initViewPrl can prefill the same resource on the next visit.
                        Util.resource = resource
                    }

                    val userId = "$email@$domain/$resource"
                    // The template is overwritten in place, so its placeholders are gone after
                    // this; getData() reloads the original once the message is built and in
                    // onResume. Without that reload a second tap would send the already-filled
                    // text.
                    formatParallel =
                        formatParallel.replace("[email]", userId)
                    // When the template has no [pin], this replace changes nothing, so an empty
                    // PIN is allowed through.
                    formatParallel = formatParallel.replace("[pin]", mPin!!)
                    // The template is empty only if the server sent an empty one, since the checks
                    // above stop earlier for empty fields.
                    if (formatParallel.isEmpty()) {
                        return@setOnClickListener
                    } else {
                        smsPesanPrl = formatParallel
                        getData()
                        if (binding.include.simpanPin.isChecked) {
                            Util.savePin(mPin)
                        }
                        // Both numbers set shows both buttons; one empty leaves that button's
                        // label blank; both empty opens no dialog, so the tap does nothing
                        // visible.
                        if (phonenumber.isNotEmpty() && wanumber.isNotEmpty()) {
                            openDialogSend(
                                "KIRIM PESAN PARALLEL",
                                "Kirim Pesan ke SERVER CENTER",
                                "WHATSAPP", "SMS", smsPesanPrl
                            )
                        } else if (phonenumber.isNotEmpty() && wanumber.isEmpty()) {
                            openDialogSend(
                                "KIRIM PESAN PARALLEL",
                                "Kirim Pesan ke SERVER CENTER",
                                "", "SMS", smsPesanPrl
                            )
                        } else if (phonenumber.isEmpty() && wanumber.isNotEmpty()) {
                            openDialogSend(
                                "KIRIM PESAN PARALLEL",
                                "Kirim Pesan ke SERVER CENTER",
                                "WHATSAPP", "", smsPesanPrl
                            )
                        }
                    }
                } else {
                    MyToast.show("Pilih Domain Dahulu")
                }
            } else {
                MyToast.show("$domain Domain tidak ini tidak bisa kirim PARALLEL")
            }
        }
    }

    private fun clickListenerDft() {
        binding.include.smsDft.setOnClickListener {
            val nama = binding.include.nama.text.toString()
            val pemilik = binding.include.namaPemilik.text.toString()
            val nomor = binding.include.nomorHp.text.toString()
            val alamat = binding.include.alamat.text.toString()
            val referral = binding.include.referral.text.toString()

            // Checks run in a fixed order and stop at the first empty required field, so only one
            // error is shown per tap.
            if (formatRegis.contains("[nama]")) {
                if (nama.isEmpty()) {
                    binding.include.nama.error = "empty"
                    return@setOnClickListener
                }
            }
            if (formatRegis.contains("[namapemilik]")) {
                if (pemilik.isEmpty()) {
                    binding.include.namaPemilik.error = "empty"
                    return@setOnClickListener
                }
            }
            if (formatRegis.contains("[nomorhp]")) {
                if (nomor.isEmpty()) {
                    binding.include.nomorHp.error = "empty"
                    return@setOnClickListener
                }
            }
            if (formatRegis.contains("[alamat]")) {
                if (alamat.isEmpty()) {
                    binding.include.alamat.error = "empty"
                    return@setOnClickListener
                }
            }
            if (formatRegis.isEmpty()) {
                return@setOnClickListener
            } else {
                // An empty referral removes ".[referral]" together with its dot, so
                // "REG.[nama].[referral]" with nama "Toko" becomes "REG.Toko". This must run
                // before the general replace below, which would otherwise leave the trailing dot.
                if (referral.isEmpty()) {
                    formatRegis = formatRegis.replace(".[referral]", "")
                }
                // formatRegis is replaced in place like formatParallel; getData() restores the
                // template once the message is built or on resume.
                formatRegis =
                    formatRegis.replace("[nama]", nama)
                        .replace("[namapemilik]", pemilik)
                        .replace("[nomorhp]", nomor)
                        .replace("[alamat]", alamat)
                        .replace("[referral]", referral)

                smsPesanDft = formatRegis
                getData()
                if (phonenumber.isNotEmpty() && wanumber.isNotEmpty()) {
                    openDialogSend(
                        "KIRIM PESAN DAFTAR",
                        "Kirim Pesan ke SERVER CENTER",
                        "WHATSAPP",
                        "SMS",
                        smsPesanDft)
                } else if (phonenumber.isNotEmpty() && wanumber.isEmpty()) {
                    openDialogSend(
                        "KIRIM PESAN DAFTAR",
                        "Kirim Pesan ke SERVER CENTER",
                        "",
                        "SMS", smsPesanDft)
                } else if (phonenumber.isEmpty() && wanumber.isNotEmpty()) {
                    openDialogSend(
                        "KIRIM PESAN DAFTAR",
                        "Kirim Pesan ke SERVER CENTER",
                        "WHATSAPP",
                        "",
                        smsPesanDft)
                }
            }
        }
    }

    /**
     * Besides restoring templates, this picks up any change to the centre numbers made while the
     * screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * The positive button sends through WhatsApp and the negative through SMS; a blank label comes
     * from the caller when that channel has no number, and isCancellable lets the user dismiss
     * without sending.
     */
    private fun openDialogSend(
        tittle: String,
        msg: String,
        pBtn: String,
        nBtn: String,
        pesan: String?) {
        FancyGifDialog.Builder(this)
            .setTitle_2(tittle)
            .setMessage_2(msg)
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText_2(pBtn)
            .setNegativeBtnText_2(nBtn)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.send)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    sendWaPesan(wanumber, pesan)
                    getData()
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    // Must be set before sendSMSManager runs, because that method reads the
                    // message from this field.
                    nMessage = pesan
                    sendSMSManager()
                    getData()
                }
            })
            .build()
    }

    /**
     * Opens the SMS app with the number and body prefilled rather than sending directly, so the
     * user still confirms. When no app handles the smsto intent, nothing happens and no message is
     * shown.
     */
    fun sendSMSManager() {
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = Uri.parse("smsto:$phonenumber")
        sendIntent.putExtra("sms_body", nMessage)
        if (sendIntent.resolveActivity(packageManager) != null) {
            startActivity(sendIntent)
        }
    }

    /**
     * The parameter shadows the wanumber field; the number is normalised to an Indonesian
     * international form before building the link.
     */
    fun sendWaPesan(wanumber: String, pesan: String?) {
        var phoneNumber = wanumber
        // A number without "+62" or a leading "62" has its first character swapped for "+62",
        // e.g. "08123" becomes
        // "+628123". Any number not starting with a trunk digit loses a real digit here.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.contains("+62") &&
            !phoneNumber.startsWith("62")) {
            phoneNumber = "+62" + phoneNumber.substring(1)
        }
        // Every non-digit is stripped, including the "+", and the message is URL-encoded; for
        // example "+62 812-3" becomes "628123", giving a wa.me link ending in "628123?text=" plus
        // the encoded message.
        val url =
            "https://wa.me/" + phoneNumber.replace("\\D".toRegex(), "") + "?text=" + Uri.encode(
                pesan)

        val whatsappIntent = Intent(Intent.ACTION_VIEW)
        whatsappIntent.data = Uri.parse(url)
        startActivity(whatsappIntent)
    }

    /**
     * Nothing on this screen uses the chat service, so the connection callback is left empty.
     */
    override fun onChatServiceConnected() {
        // do nothing
    }
}
