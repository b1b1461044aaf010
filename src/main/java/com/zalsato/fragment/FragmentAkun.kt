/*
 * Shows and edits the account screen: store header text, receipt and agent logos, referral code,
 * commission, points and the transaction PIN, reading each value from the Util, Setup and
 * PreferencesSettings helpers. onViewCreated loads the exchange codes and PIN template, wires the
 * buttons, fills the texts and starts the logo loads, and onResume and each change of the shared
 * commission LiveData refill the texts. Picked photos come back through the ChoosePhotoHelper
 * callback, which stores the path and reloads the matching image. Exchanges and PIN changes are
 * sent as chat messages through ActivityMain after placeholders in a stored template are replaced
 * with what the user typed.
 */
package com.zalsato.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.aminography.choosephotohelper.ChoosePhotoHelper
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.activity.ActivityPoin
import com.zalsato.activity.QrActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseFragment
import com.zalsato.databinding.DialogChangepinBinding
import com.zalsato.databinding.DialogFormatIklanBinding
import com.zalsato.databinding.DialogKomisiBinding
import com.zalsato.databinding.DialogPinBinding
import com.zalsato.databinding.DialogTokoBinding
import com.zalsato.databinding.FragmentAkunBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.listener.SaldoViewModel
import com.zalsato.utils.BitmapUtil
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.kantek.xmppsdk.utils.AppLog
import com.shashank.sony.fancygifdialoglib.FancyGifDialog
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class FragmentAkun : BaseFragment() {
    /**
     * Assigned in onCreateView, so any use before that call throws; the getter below only hides
     * the underscore name.
     */
    private lateinit var _binding: FragmentAkunBinding
    private val binding get() = _binding
    private lateinit var mContext: Context
    /**
     * Saved state from onCreateView, passed to the photo helper so it can pick up state it stored
     * in onSaveInstanceState.
     */
    private var myState: Bundle? = null
    /**
     * Refreshed by setTextData each time the texts are refilled, and read by the QR button when it
     * is tapped.
     */
    private var getReferral: String? = null
    /**
     * Exchange message templates loaded by getData: the first is used for exchanging everything,
     * the second for a partial exchange, and an empty value disables that choice.
     */
    private var kodeTukar = ""
    private var kodeTukar2 = ""
    /**
     * PIN-change template with [pinlama] and [pinbaru] placeholders; ubahpinDialog overwrites it,
     * so getData has to run again before the next change.
     */
    private var formatPin = ""
    /**
     * Selects which logo the photo helper's callback updates: true for the receipt logo, false for
     * the agent picture.
     */
    private var isLogo = true
    private var saldoModel: SaldoViewModel? = null
    private var switchPoin = false
    /**
     * Logo source last chosen by showImage: the stored file path, or the setup URL when no path is
     * stored.
     */
    var logoUrl: String? = null
    /**
     * Last bitmap Glide delivered for the receipt logo; setLogo does nothing while it is null.
     */
    var mBitmap: Bitmap? = null
    /**
     * Rebuilt by buildChoose before each chooser is shown, and also receives the activity result,
     * permission result and save-state calls below.
     */
    private lateinit var choosePhotoHelper: ChoosePhotoHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        _binding = FragmentAkunBinding.inflate(inflater, container, false)
        mContext = requireActivity()
        myState = state
        // Builds the helper here so it exists before onActivityResult or onSaveInstanceState can
        // be called on it.
        buildChoose()
        return binding.root
    }

    /**
     * Creates the photo helper, with its remove option set from the flag that matches the current
     * target. The callback reads isLogo when it runs, not when it is built, so a target switch
     * that does not rebuild the helper still changes where the path goes.
     */
    private fun buildChoose() {
        val alwaysRemove = if (isLogo) PreferencesSettings.getLogoToko() else PreferencesSettings.getLogoAgenn()
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().withState(myState).alwaysShowRemoveOption(alwaysRemove)
            .build { filePath: String? ->
                AppLog.d(filePath.toString())
                // A removed photo can arrive as null or empty; both are stored as an empty string,
                // which showImage treats as "no stored logo" and so falls back to the setup URL.
                var filePathE = filePath
                if (filePath.isNullOrEmpty()) {
                    filePathE = ""
                }
                if (isLogo) {
                    PreferencesSettings.saveLogoStruk(filePathE)
                    showImage()
                } else {
                    PreferencesSettings.saveLogoAgen(filePathE)
                    showImage2()
                }
            }
    }

    /**
     * getData must run before initView because initView hides the PIN-change button when the
     * template is empty, and setTextData uses the exchange codes that getData loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        initView()
        // Fails with an exception if ActivityMain has no current instance; the observer below
        // refills the texts whenever the shared commission data changes.
        saldoModel = ActivityMain.getInstance()!!.getSaldoModel()
        val komisiData = saldoModel!!.komisiData
        komisiData.observe(viewLifecycleOwner) { setTextData() }
        setData()
        setTextData()
        setListener()
        showImage()
        showImage2()
        binding.menu.setOnClickListener { ActivityMain.togelDrawer() }
        setBackColor(mContext, view)
        // Only the receipt logo has a size choice, so this menu always targets it.
        binding.sizeLogo.setOnClickListener { v: View ->
            sizeDialog(
                binding.sizeLogo
            )
        }
    }

    /**
     * Maps the menu choice to a stored size code (full 0, medium 1, small 2), then redraws the
     * logo. Before it shows the menu, it checks the item that matches the stored code, with 1 as
     * the default when nothing is stored.
     */
    private fun sizeDialog(view: View) {
        val menu = PopupMenu(mContext, view)
        menu.inflate(R.menu.size_logo)
        menu.setOnMenuItemClickListener { item: MenuItem ->
            isLogo = true
            val id = item.itemId
            // Only the last else branch is reached by any item other than full and medium, so any
            // such item stores 2.
            var sizeLogo = 1
            if (id == R.id.full) {
                sizeLogo = 0
            } else if (id == R.id.sedang) {
                sizeLogo = 1
            } else {
                sizeLogo = 2
            }
            KodeExtension().putInt("sizeLogo", sizeLogo)
            setLogo()
            true
        }
        val size = KodeExtension().getInt("sizeLogo", 1)
        when (size) {
            0 -> menu.menu.findItem(R.id.full).isChecked = true
            1 -> menu.menu.findItem(R.id.sedang).isChecked = true
            2 -> menu.menu.findItem(R.id.kecil).isChecked = true
        }
        menu.show()
    }

    /**
     * Reloads the templates and texts so that values changed in other screens appear when the user
     * returns, even without a commission update.
     */
    override fun onResume() {
        super.onResume()
        getData()
        setTextData()
    }

    /**
     * Loads the receipt logo asynchronously; the bitmap reaches setLogo only in the Glide
     * callback, so mBitmap as logged below still holds the previous load's result.
     */
    private fun showImage() {
        val setup = Setup.getLogo(requireContext())
        val logo = PreferencesSettings.getLogoStruk()
        // A picked file path wins over the setup URL; for example, an empty stored path with a
        // setup URL loads the setup URL.
        logoUrl = if (logo.isNullOrEmpty()) setup.logoUrl else logo
        AppLog.d(logoUrl.toString())
        if (logoUrl!!.isNotEmpty()) {
            try {
                GlideApp.with(this).asBitmap().load(logoUrl).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            mBitmap = resource
                            setLogo()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.strukLogo.setImageDrawable(null)
        }
        AppLog.d(mBitmap.toString())
        // The size button appears only while some logo source exists.
        binding.sizeLogo.visibility = if (TextUtils.isEmpty(logoUrl)) View.GONE else View.VISIBLE
    }

    /**
     * Loads the agent picture straight into its view, or shows the default person drawable when no
     * path is stored.
     */
    private fun showImage2() {
        val logo = PreferencesSettings.getLogoAgen()
        if (logo!!.isNotEmpty()) {
            try {
                Glide.with(this).asBitmap().load(logo).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            binding.agenIv.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.agenIv.setImageResource(R.drawable.person)
        }
    }

    /**
     * Converts the bitmap with BitmapUtil and shows it; any exception is logged, so a failed
     * conversion leaves the previous image in place.
     */
    private fun setLogo() {
        try {
            AppLog.d(logoUrl.toString())
            AppLog.d(mBitmap.toString())
            if (mBitmap != null) {
                val bitmap = BitmapUtil.convertImage(mBitmap!!)
                AppLog.d(bitmap.toString())
                binding.strukLogo.background = null
                binding.strukLogo.setImageBitmap(bitmap)
                val matrix = ColorMatrix()
                // Saturation 0 turns the color matrix into a grayscale filter, so the logo always
                // shows without color here.
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                binding.strukLogo.colorFilter = filter
            }
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    /**
     * Reads the commission exchange codes and the PIN-change template from the stored setup into
     * fields used by the buttons and dialogs.
     */
    private fun getData() {
        val setup = Setup.getKomisi(requireContext())
        kodeTukar = setup.kodeTukar
        kodeTukar2 = setup.kodeTukar2
        val format = Setup.getSetupTrx(mContext)
        formatPin = format.pin_format.toString()
    }

    /**
     * Fills the store header (name, address and ad line) from saved store data. The header flags
     * decide which parts are filled, and it runs again after the format and store dialogs save so
     * their changes show at once.
     */
    private fun setListener() {
        val dt = Util.getDataToko()
        if (Util.getNamaToko()) {
            // The dialog turns a typed backslash-n into a real line break when it saves; this regex is a
            // real newline, so the replace leaves the stored text as it is.
            binding.namaToko.text = dt.nama_toko!!.replace("\\n".toRegex(), "\n")
        }
        if (Util.getAlamatToko()) {
            binding.alamat.text = dt.alamat!!.replace("\\n".toRegex(), "\n")
        }
        if (Util.getIklanToko()) {
            // Size code 0 selects the smaller dimension; any other code selects the larger one.
            if (Util.getIklanSize() == 0) {
                binding.iklan.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._8ssp))
            } else {
                binding.iklan.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._10ssp))
            }
            // Positions 0, 1 and 2 map to start, center and end; any other value keeps the current
            // gravity.
            val pos = Util.getIklanPos()
            if (pos == 0) {
                binding.iklan.gravity = Gravity.START
            } else if (pos == 1) {
                binding.iklan.gravity = Gravity.CENTER
            } else if (pos == 2) {
                binding.iklan.gravity = Gravity.END
            }
            binding.iklan.text = dt.iklan_toko!!.replace("\\n".toRegex(), "\n")
        }
        // The ad-format button depends on the stored ad text alone, even when the ad flag is off.
        if (TextUtils.isEmpty(dt.iklan_toko)) {
            binding.formatIklan.visibility = View.GONE
        } else {
            binding.formatIklan.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the agent code when one exists, and shows the login name masked when that option is
     * on.
     */
    private fun setData() {
        val code = Util.getKode()
        if (code!!.isNotEmpty()) {
            binding.kodeagen.visibility = View.VISIBLE
            binding.kode.text = code
        }
        if (Util.getLoginName()) {
            var username = Util.getLoginUser().userName!!
            var mask = ""
            val i = username.length - 1
            // mask the middle of the user name, keeping the first two and the last character
            if (3 - 1 < i) {
                val sb = StringBuilder()
                for (j in 3 - 1 until i) {
                    sb.append("*")
                }
                mask = sb.toString()
                // Example: "budiman" (length 7, i = 6) gets 4 stars and becomes "bu****n"; names
                // shorter than 4 characters skip the block and show unmasked.
                username = username.substring(0, 2) + mask + username.substring(3 - 1 + mask.length, username.length)
            }
            binding.email.text = username
        }
    }

    /**
     * Shows one asterisk per PIN character (a stored "1234" shows "****") or the "not filled"
     * string when no PIN is stored.
     */
    private fun setTextPin() {
        if (Util.getPinB()) {
            val setPin = Util.getPin()
            val builder = StringBuilder()
            var i = 0
            while (i < setPin.pin_trx!!.length) {
                builder.append("*")
                i++
            }
            binding.pinTv.text = builder.toString()
        } else {
            binding.pinTv.setText(R.string.belum_diisi)
        }
    }

    private fun initView() {
        // Without a template there is nothing to send, so the change-PIN button is hidden.
        if (TextUtils.isEmpty(formatPin)) {
            binding.gantiPin.visibility = View.GONE
        }
        binding.pinTrx.setOnClickListener { v: View? -> pinDialog() }
        binding.ubahToko.setOnClickListener { v: View? -> ubahTokoDialog() }
        binding.gantiPin.setOnClickListener { v: View? -> ubahpinDialog() }
        // The second dialog button is labeled "Tukar Sebagian" only when a partial-exchange code
        // exists; otherwise its label is empty.
        binding.tukarKomisi.setOnClickListener { v: View? ->
            if (!TextUtils.isEmpty(kodeTukar2)) {
                openDialogKomisi("Tukar Sebagian")
            } else {
                openDialogKomisi("")
            }
        }
        binding.qrReferral.setOnClickListener { v: View? -> openQr(getReferral) }
        binding.formatIklan.setOnClickListener { v: View? -> formatDialog() }
        // Points the photo helper at the receipt logo before rebuilding it, so the remove option
        // and the callback match that target.
        binding.ubahLogo.setOnClickListener {
            try {
                isLogo = true
                buildChoose()
                showChooser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.tukarPoin.setOnClickListener { v: View? -> openPoinSelected() }
        // Same flow as the logo button, but for the agent picture.
        binding.agenIv.setOnClickListener {
            try {
                isLogo = false
                buildChoose()
                showChooser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * The annotation lets EasyPermissions call this method again once the request with code
     * RC_CAMERA2 is granted; until then it asks for CAMERA with the message below.
     */
    @AfterPermissionGranted(RC_CAMERA2)
    private fun showChooser() {
        if (hasCameraPermission(mContext)) {
            choosePhotoHelper.showChooser()
        } else {
            AppLog.d(hasCameraPermission(mContext).toString())
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CAMERA2, android.Manifest.permission.CAMERA)
        }
    }

    /**
     * Refreshes the name, referral, commission and points cards from stored values, plus the
     * visibility of the exchange buttons, then the PIN text.
     */
    private fun setTextData() {
        binding.nama.text = Util.getNama()
        getReferral = Util.getReferral()
        val getKomisi = Util.getKomisi()
        // Each card is hidden when its value is empty, so a referral or commission that shows up
        // later makes its card visible on the next refresh.
        if (!TextUtils.isEmpty(getReferral)) {
            binding.cvReferral.visibility = View.VISIBLE
            binding.fcReferral.text = "KODE/ID REFERRAL ANDA : "
            binding.fcReferral.append(getReferral)
        } else {
            binding.cvReferral.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(getKomisi)) {
            binding.cvKomisi.visibility = View.VISIBLE
            binding.fcKomisi.text = "KOMISI/BONUS ANDA : Rp. "
            binding.fcKomisi.append(getKomisi)
        } else {
            binding.cvKomisi.visibility = View.GONE
        }
        val getPoin = Util.getPoin()
        binding.fcPoin.text = "POIN ANDA :"
        binding.fcPoin.append(getPoin)
        // Hidden only when both codes are empty; nothing here makes the button visible again.
        if (TextUtils.isEmpty(kodeTukar) && TextUtils.isEmpty(kodeTukar2)) {
            binding.tukarKomisi.visibility = View.GONE
        }
        val poin = Setup.getPoin(mContext)
        val cekPoin = poin.cekPoin
        val tukarSaldo = poin.tukarSaldo
        // Fails with an exception if the stored points setup has a null check code, or a null
        // exchange code when the check code is empty.
        binding.tukarPoin.visibility = if (cekPoin!!.isEmpty() && tukarSaldo!!.isEmpty()) View.GONE else View.VISIBLE
        switchPoin = poin.isSwitchPoin
        binding.cvPoin.visibility = if (switchPoin) View.VISIBLE else View.GONE
        setTextPin()
    }

    /**
     * Edits only the ad text size and position, preselecting the saved tabs; saving stores both
     * and reapplies the header through setListener.
     */
    private fun formatDialog() {
        val dialogBuilder = AlertDialog.Builder(mContext)
        val bind = DialogFormatIklanBinding.inflate(layoutInflater)
        bind.iklanSize.setSelectedTab(Util.getIklanSize())
        bind.iklanPos.setSelectedTab(Util.getIklanPos())
        dialogBuilder.setView(bind.root)
        dialogBuilder.setPositiveButton(
            "SIMPAN"
        ) { dialogInterface: DialogInterface, which: Int ->
            val getSize = bind.iklanSize.selectedTab
            val getPos = bind.iklanPos.selectedTab
            Util.saveIklanSize(getSize)
            Util.saveIklanPos(getPos)
            setListener()
            dialogInterface.dismiss()
        }
        dialogBuilder.setNeutralButton("BATAL") { d: DialogInterface, w: Int -> d.dismiss() }
        val alertDialog = dialogBuilder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    /**
     * Validates the old and new PIN fields, fills the PIN-change template and sends it as a chat
     * message. The old PIN field is prefilled with the stored PIN when one exists.
     */
    private fun ubahpinDialog() {
        val dialog = AlertDialog.Builder(mContext).create()
        val bind = DialogChangepinBinding.inflate(requireActivity().layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (Util.getPinB()) {
            val getPin = Util.getPin().pin_trx
            bind.pinLama.setText(getPin)
        }
        bind.simpan.setOnClickListener { v: View? ->
            val P_lama = bind.pinLama.editableText.toString()
            val P_baru = bind.pinBaru.editableText.toString()
            val P_baru2 = bind.pinBaru2.editableText.toString()
            // Checks run in a fixed order: each field must be non-empty, the new PIN must differ
            // from the old one, and the confirmation must match. Each failure marks one field and
            // keeps the dialog open.
            if (TextUtils.isEmpty(P_lama)) {
                bind.pinLama.error = "Empty"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(P_baru)) {
                bind.pinBaru.error = "Empty"
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(P_baru2)) {
                bind.pinBaru2.error = "Empty"
                return@setOnClickListener
            }
            if (P_lama == P_baru) {
                bind.pinBaru.error = "PIN Sama dgn yg Lama"
                return@setOnClickListener
            }
            if (P_baru != P_baru2) {
                bind.pinBaru2.error = "PIN Tidak sama"
                return@setOnClickListener
            }
            // Example: with old 1234 and new 5678, the template "[pinlama] [pinbaru]" becomes
            // "1234 5678"; the result replaces formatPin itself.
            formatPin = formatPin.replace("[pinlama]", bind.pinLama.editableText.toString())
            formatPin = formatPin.replace("[pinbaru]", bind.pinBaru.editableText.toString())
            sendChat(formatPin)
            // The locally stored PIN is updated only when a PIN was already stored.
            if (Util.getPinB()) {
                ActivityMain.setMyPinNew(P_baru2)
            }
            dialog.dismiss()
        }
        bind.close.setOnClickListener { v: View? -> dialog.dismiss() }
        // Reloads the template on every dismissal, including close, so the next change starts from
        // a template that still has its placeholders.
        dialog.setOnDismissListener { dialog1: DialogInterface? -> refreshDialog() }
        dialog.setView(bind.root)
        dialog.show()
    }

    /**
     * Reloads the exchange codes and PIN template with getData.
     */
    private fun refreshDialog() {
        getData()
    }

    /**
     * Edits the locally stored transaction PIN only; nothing is sent, and whatever is typed, even
     * an empty value, is saved.
     */
    private fun pinDialog() {
        val dialog = AlertDialog.Builder(mContext).create()
        val bind = DialogPinBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bind.kirim.text = "SIMPAN"
        val setPin = Util.getPin()
        if (Util.getPinB()) {
            bind.pin.setText(setPin.pin_trx)
        }
        bind.kirim.setOnClickListener { v: View? ->
            setPin.pin_trx = bind.pin.text.toString()
            Util.savePin(mContext, setPin)
            setTextPin()
            dialog.dismiss()
        }
        bind.batal.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(bind.root)
        dialog.show()
    }

    /**
     * Prefills the store fields from saved data when the matching flags are on, then saves all
     * three fields together.
     */
    private fun ubahTokoDialog() {
        val dialog = AlertDialog.Builder(mContext).create()
        val bind = DialogTokoBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dt = Util.getDataToko()
        if (Util.getNamaToko()) {
            bind.tokoEt.setText(dt.nama_toko!!.replace("\\n".toRegex(), "\n"))
        }
        if (Util.getAlamatToko()) {
            bind.almToko.setText(dt.alamat!!.replace("\\n".toRegex(), "\n"))
        }
        if (Util.getIklanToko()) {
            bind.iklanToko.setText(dt.iklan_toko!!.replace("\\n".toRegex(), "\n"))
        }
        // A typed backslash followed by n becomes a real line break, so "Toko A\nJl. B" is saved
        // as two lines.
        bind.kirim.setOnClickListener { v: View? ->
            val toko = bind.tokoEt.text.toString().replace("\\\\n".toRegex(), "\n")
            val alamat = bind.almToko.text.toString().replace("\\\\n".toRegex(), "\n")
            val iklan = bind.iklanToko.text.toString().replace("\\\\n".toRegex(), "\n")
            dt.nama_toko = toko
            dt.alamat = alamat
            dt.iklan_toko = iklan
            Util.saveDataToko(dt)
            setListener()
            dialog.dismiss()
        }
        bind.batal.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(bind.root)
        dialog.show()
    }

    /**
     * The positive button exchanges everything with kodeTukar; the negative button opens a partial
     * exchange with kodeTukar2.
     */
    private fun openDialogKomisi(oto: String) {
        FancyGifDialog.Builder(mContext)
            .setTitle_2("Tukar Komisi/Bonus")
            .setMessage_2("Tukar Komisi/Bonus anda menjadi Saldo")
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText_2("Tukar Seluruh")
            .setNegativeBtnText_2(oto)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.bonus)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    dialogTukar(kodeTukar, true, false)
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    dialogTukar(kodeTukar2, false, false)
                }
            })
            .build()
    }

    /**
     * Builds a dialog that fills [jumlah] and [pin] in the exchange template and sends the result.
     * semua hides the amount field, and ispoin changes the prompt text for points.
     */
    private fun dialogTukar(kode: String, semua: Boolean, ispoin: Boolean) {
        // A local copy that the click handler changes, so the placeholders are replaced in this
        // dialog's copy only.
        var kode = kode
        val dialog = AlertDialog.Builder(mContext).create()
        val bind = DialogKomisiBinding.inflate(
            layoutInflater
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (semua) {
            bind.tilJumlah.visibility = View.GONE
            if (ispoin) {
                bind.tv.text = "Tukar Semua Poin Jadi Saldo?"
            }
        }
        // The PIN field appears only for templates that need one, and is hidden again but
        // prefilled when a PIN is stored.
        if (kode.contains("[pin]")) {
            bind.tilPin.visibility = View.VISIBLE
            if (Util.getPinB()) {
                bind.tilPin.visibility = View.GONE
                val pin = Util.getPin()
                bind.pin.setText(pin.pin_trx)
            }
        }
        // When the template needs a PIN and the field is empty, no replacement happens and the
        // dialog stays open, so a retry still finds both placeholders.
        bind.kirim.setOnClickListener { v: View? ->
            val getpin = bind.pin.text.toString()
            val getjml = bind.jumlah.text.toString()
            if (kode.contains("[pin]")) {
                if (!TextUtils.isEmpty(getpin)) {
                    kode = kode.replace("[jumlah]", getjml)
                    kode = kode.replace("[pin]", getpin)
                    sendChat(kode)
                    AppLog.d(kode)
                    dialog.dismiss()
                } else {
                    bind.pin.error = "Empty"
                }
            } else {
                kode = kode.replace("[jumlah]", getjml)
                sendChat(kode)
                dialog.dismiss()
            }
        }
        bind.batal.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setView(bind.root)
        dialog.show()
    }

    /**
     * Opens the QR screen with the current referral code, which can be null if setTextData found
     * none.
     */
    private fun openQr(codeAgen: String?) {
        val i = Intent(mContext, QrActivity::class.java)
        i.putExtra("REMARK", "QR Code")
        i.putExtra("QR", codeAgen)
        i.putExtra("KEY_IS_QR_CODE", true)
        startActivity(i)
    }

    /**
     * Fails with an exception if ActivityMain has no current instance.
     */
    private fun sendChat(send: String) {
        val main = ActivityMain.getInstance()!!
        main.sendChat(send)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so a photo taken or picked reaches the helper's callback.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLog.d(permissions.joinToString(","))
        AppLog.d(requestCode.toString())
        AppLog.d(grantResults.joinToString(","))
        // Forwards permission results to the photo helper.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the helper's state so that withState in buildChoose can restore it after
        // re-creation.
        choosePhotoHelper.onSaveInstanceState(outState)
    }

    /**
     * Chooses button labels from the two point codes: check only gives a gift button, exchange
     * only gives a balance button, and both give both buttons. When both are empty, no dialog
     * opens.
     */
    private fun openPoinSelected() {
        val poin = Setup.getPoin(mContext)
        val cPoin = poin.cekPoin!!
        val tSaldo = poin.tukarSaldo
        if (cPoin.isNotEmpty() && tSaldo!!.isEmpty()) {
            openDialogPoin(tSaldo, "Tukar", "", "Tukar POIN menjadi Hadiah?")
        } else if (cPoin.isEmpty() && tSaldo!!.isNotEmpty()) {
            openDialogPoin(tSaldo, "", "Tukar", "Tukar POIN menjadi Saldo?")
        } else if (cPoin.isNotEmpty() && tSaldo!!.isNotEmpty()) {
            openDialogPoin(tSaldo, "Hadiah", "Saldo", "Tukar POIN menjadi Hadiah atau Saldo")
        }
    }

    /**
     * The positive button opens the gift screen; the negative button exchanges all points through
     * dialogTukar with the given code.
     */
    private fun openDialogPoin(kode: String, pBtn: String, nBtn: String, pesan: String) {
        FancyGifDialog.Builder(mContext)
            .setTitle_2("Tukar Poin")
            .setMessage_2(pesan)
            .setPositiveBtnBackground(R.color.colorAccent)
            .setPositiveBtnText_2(pBtn)
            .setNegativeBtnText_2(nBtn)
            .setNegativeBtnBackground(R.color.orange_active)
            .setGifResource(R.drawable.bonus)
            .isCancellable(true)
            .onPositiveClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    openPoin()
                }
            })
            .onNegativeClicked(object : FancyGifDialogListener {
                override fun onClick() {
                    dialogTukar(kode, true, true)
                }
            })
            .build()
    }

    /**
     * Opens the points screen with the "Poin Hadiah" remark.
     */
    private fun openPoin() {
        val i = Intent(mContext, ActivityPoin::class.java)
        i.putExtra("REMARK", "Poin Hadiah")
        startActivity(i)
    }
}
