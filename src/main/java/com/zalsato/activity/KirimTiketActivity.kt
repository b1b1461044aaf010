/*
 * Sends a ticket order as one chat message and turns the chat replies into a result screen.
 * onCreate reads the success and failure patterns, the wrong-PIN text and the QRIS image URL from
 * Setup, and reads the product code, target number and PIN from the intent extras. It then
 * observes pesanChat_2 on the shared PesanViewModel, wires the buttons, and finally calls
 * sendChat, which shows a progress dialog and sends "code.number.pin" through ActivityMain. Each
 * reply is stored in mResult and checked by setupChat, first for the wrong-PIN text, then against
 * the success pattern and then the failure pattern. setupChat fills the matching view group and
 * hides the dialog.
 */
package com.zalsato.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.GlideApp
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.KirimTiketBinding
import com.zalsato.extra.regexReturnCek
import com.zalsato.extra.regexReturnEmpty
import com.zalsato.listener.PesanViewModel
import com.zalsato.utils.Setup
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.kantek.xmppsdk.utils.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KirimTiketActivity : BaseActivity() {
    private var cSukses: Array<String>? = null
    private var cGagal: Array<String>? = null
    var mPin: String? = null
    private var mkodeProduk: String? = null
    private var mResult: String? = null
    var mnomorTujuan: String? = null
    var mTransaksi: String? = null
    private var tiketSukses = ""
    private var tiketGagal = ""
    var regexSukses = ""
    private var pinSalah = ""
    private var qrisUrl: String? = null
    /**
     * Taken from the ActivityMain instance in onCreate rather than created here, so replies to
     * messages sent through ActivityMain reach this screen.
     */
    lateinit var viewModel: PesanViewModel
    private lateinit var binding: KirimTiketBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this@KirimTiketActivity)
        super.onCreate(savedInstanceState)
        binding = KirimTiketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // BigImageViewer needs a loader set up before any of its image views load images; a
        // Glide-backed loader is used here.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        AppLog.d("+++ ON CREATE +++")
        setBackColor()
        // regexSukses must be non-null in the stored setup, since the !! throws otherwise and this
        // line is outside the try below.
        regexSukses = Setup.getSukses(this@KirimTiketActivity).regexSukses!!
        val up = Setup.geTopup(this@KirimTiketActivity)
        tiketSukses = up.tiketSukses
        tiketGagal = up.tiketGagal
        qrisUrl = up.qrisUrl
        pinSalah = Setup.getKunciTrx(this@KirimTiketActivity).pinSalah
        // Each of these is null when the extra is absent, and sendChat's string template would
        // then put the text "null" into the message.
        mkodeProduk = intent.extras?.getString("KODEPRODUK")
        mnomorTujuan = intent.extras?.getString("NOMORTUJUAN")
        mPin = intent.extras?.getString("PIN")
        try {
            // If getInstance() returns null, the !! throws and the catch closes the screen.
            // clickListener and sendChat are then never reached, so nothing is sent.
            viewModel = ActivityMain.getInstance()!!.viewModel
            viewModel.init()
            // One update may hold several replies joined by "//". Each non-empty segment goes
            // through setupChat last one first. For example, "a//b//" handles "b" and then "a",
            // so the first matching segment of s decides what the screen shows.
            viewModel.pesanChat_2.observe(this) { s: String ->
                if (s.contains("//")) {
                    val mList = s.split("//").toTypedArray()
                    mList.reverse()
                    for (result in mList) {
                        if (result.isNotEmpty()) {
                            // setupChat reads the reply from mResult instead of taking a
                            // parameter, so the field must be set before each call.
                            mResult = result
                            setupChat()
                        }
                    }
                } else {
                    mResult = s
                    setupChat()
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            openMain()
            return
        }
        clickListener()
        // A success setting that contains "(?" is a regex, so it is not split into a comma list.
        // The failure setting is always split.
        if (!tiketSukses.contains("(?")) {
            cSukses = tiketSukses.split(",").toTypedArray()
        }
        cGagal = tiketGagal.split(",").toTypedArray()
        sendChat()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.d("---ONDESTROY--")
        try {
            // If onCreate returned before viewModel was assigned, reading the lateinit field
            // throws UninitializedPropertyAccessException, which this catch absorbs. The
            // removeObservers call below is guarded with isInitialized instead.
            viewModel.init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (::viewModel.isInitialized) viewModel.pesanChat.removeObservers(this)
    }

    /**
     * The checks run in a fixed order. A reply containing pinSalah ends the method early.
     * Otherwise the success check runs and then the failure check, and the failure check runs even
     * after a success match. So a reply that matches both patterns ends up on the failure view.
     */
    private fun setupChat() {
        val result = mResult!!
        AppLog.d(result)
        AppLog.d(tiketSukses)
        // With an empty pinSalah, contains("") would match every reply, so the check is skipped.
        if (pinSalah.isNotEmpty()) {
            if (result.contains(pinSalah)) {
                binding.tvKet.text = "PIN salah"
                showSneaker(this@KirimTiketActivity, mResult)
                hideProgressDialog()
                return
            }
        }
        if (tiketSukses.isNotEmpty()) {
            // A success pattern containing "?<" uses named groups, such as (?<jumlah>...), and
            // every field below is pulled from the reply by its group name. Any other non-empty
            // value goes to the plain containsString branch.
            if (tiketSukses.contains("?<")) {
                if (regexReturnCek(mResult, tiketSukses)) {
                    val jumlah = regexReturnEmpty(mResult, tiketSukses, "jumlah").trim()
                    val keterangan = regexReturnEmpty(mResult, tiketSukses, "keterangan")
                    val pesan = regexReturnEmpty(mResult, tiketSukses, "pesan")
                    val mdr = regexReturnEmpty(mResult, tiketSukses, "mandiri")
                    val bca = regexReturnEmpty(mResult, tiketSukses, "bca")
                    val bni = regexReturnEmpty(mResult, tiketSukses, "bni")
                    val bri = regexReturnEmpty(mResult, tiketSukses, "bri")
                    val bsi = regexReturnEmpty(mResult, tiketSukses, "bsi")
                    val mdr1 = regexReturnEmpty(mResult, tiketSukses, "mandiri1")
                    val bca1 = regexReturnEmpty(mResult, tiketSukses, "bca1")
                    val bni1 = regexReturnEmpty(mResult, tiketSukses, "bni1")
                    val bri1 = regexReturnEmpty(mResult, tiketSukses, "bri1")
                    val bank1 = regexReturnEmpty(mResult, tiketSukses, "bank1")
                    val bank2 = regexReturnEmpty(mResult, tiketSukses, "bank2")
                    val bank3 = regexReturnEmpty(mResult, tiketSukses, "bank3")
                    // sn only records whether any account number was captured. For example, mdr
                    // "123" with all others empty gives "123", so the account block is shown and
                    // the sn text is hidden. If all are empty, the keterangan text is shown
                    // instead.
                    val sn =
                        mdr + bca + bni + bri + bsi + mdr1 + bca1 + bni1 + bri1 + bank1 + bank2 + bank3
                    val keterangan_mdr = regexReturnEmpty(mResult, tiketSukses, "ket_mdr")
                    val keterangan_bca = regexReturnEmpty(mResult, tiketSukses, "ket_bca")
                    val keterangan_bni = regexReturnEmpty(mResult, tiketSukses, "ket_bni")
                    val keterangan_bri = regexReturnEmpty(mResult, tiketSukses, "ket_bri")
                    val keterangan_bsi = regexReturnEmpty(mResult, tiketSukses, "ket_bsi")
                    val keterangan_mdr1 = regexReturnEmpty(mResult, tiketSukses, "ket_mdr1")
                    val keterangan_bca1 = regexReturnEmpty(mResult, tiketSukses, "ket_bca1")
                    val keterangan_bni1 = regexReturnEmpty(mResult, tiketSukses, "ket_bni1")
                    val keterangan_bri1 = regexReturnEmpty(mResult, tiketSukses, "ket_bri1")
                    val keterangan_bank1 = regexReturnEmpty(mResult, tiketSukses, "ket_bank1")
                    val keterangan_bank2 = regexReturnEmpty(mResult, tiketSukses, "ket_bank2")
                    val keterangan_bank3 = regexReturnEmpty(mResult, tiketSukses, "ket_bank3")
                    binding.rekening.visibility = if (sn.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.sn.visibility = if (sn.isNotEmpty()) View.GONE else View.VISIBLE
                    // The description is added on a new line only when the account value has at
                    // least one digit. For example, mdr "123-456" with ket_mdr "PT X" gives
                    // "123-456\nPT X", while mdr "-" stays "-".
                    val newMdr = if (keterangan_mdr.isNotEmpty() && mdr.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$mdr\n$keterangan_mdr" else mdr

                    val newBca = if (keterangan_bca.isNotEmpty() && bca.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bca\n$keterangan_bca" else bca
                    val newBni = if (keterangan_bni.isNotEmpty() && bni.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bni\n$keterangan_bni" else bni
                    val newBri = if (keterangan_bri.isNotEmpty() && bri.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bri\n$keterangan_bri" else bri
                    val newBsi = if (keterangan_bsi.isNotEmpty() && bsi.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bsi\n$keterangan_bsi" else bsi
                    val newMdr1 = if (keterangan_mdr1.isNotEmpty() && mdr1.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$mdr1\n$keterangan_mdr1" else mdr1
                    val newBca1 = if (keterangan_bca1.isNotEmpty() && bca1.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bca1\n$keterangan_bca1" else bca1
                    val newBni1 = if (keterangan_bni1.isNotEmpty() && bni1.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bni1\n$keterangan_bni1" else bni1
                    val newBri1 = if (keterangan_bri1.isNotEmpty() && bri1.replace(
                            "\\D+".toRegex(),
                            ""
                        ).isNotEmpty()
                    ) "$bri1\n$keterangan_bri1" else bri1
                    val newBank1 =
                        if (keterangan_bank1.isNotEmpty() && bank1.replace("\\D+".toRegex(), "")
                                .isNotEmpty()
                        ) "$bank1\n$keterangan_bank1" else bank1
                    val newBank2 =
                        if (keterangan_bank2.isNotEmpty() && bank2.replace("\\D+".toRegex(), "")
                                .isNotEmpty()
                        ) "$bank2\n$keterangan_bank2" else bank2
                    val newBank3 =
                        if (keterangan_bank3.isNotEmpty() && bank3.replace("\\D+".toRegex(), "")
                                .isNotEmpty()
                        ) "$bank3\n$keterangan_bank3" else bank3
                    AppLog.d(mdr)
                    // Each row is visible exactly when its account value is non-empty, because the
                    // newX value is empty only when the raw value is empty. The text views below
                    // get the raw value and the description separately.
                    binding.layMan.visibility =
                        if (newMdr.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBca.visibility = if (newBca.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBni.visibility = if (newBni.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBri.visibility = if (newBri.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBsi.visibility = if (newBsi.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layMan1.visibility =
                        if (newMdr1.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBca1.visibility =
                        if (newBca1.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBni1.visibility =
                        if (newBni1.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layBri1.visibility =
                        if (newBri1.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layB1.visibility =
                        if (newBank1.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layB2.visibility =
                        if (newBank2.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.layB3.visibility =
                        if (newBank3.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.man.text = mdr
                    binding.bca.text = bca
                    binding.bni.text = bni
                    binding.bri.text = bri
                    binding.bsi.text = bsi
                    binding.man1.text = mdr1
                    binding.bca1.text = bca1
                    binding.bni1.text = bni1
                    binding.bri1.text = bri1
                    binding.b1.text = bank1
                    binding.b2.text = bank2
                    binding.b3.text = bank3
                    binding.manAn.text = keterangan_mdr
                    binding.bcaAn.text = keterangan_bca
                    binding.bniAn.text = keterangan_bni
                    binding.briAn.text = keterangan_bri
                    binding.bsiAn.text = keterangan_bsi
                    binding.man1An.text = keterangan_mdr1
                    binding.bca1An.text = keterangan_bca1
                    binding.bni1An.text = keterangan_bni1
                    binding.bri1An.text = keterangan_bri1
                    binding.b1An.text = keterangan_bank1
                    binding.b2An.text = keterangan_bank2
                    binding.b3An.text = keterangan_bank3
                    if (pesan.isNotEmpty()) {
                        binding.pesan.visibility = View.VISIBLE
                        binding.pesan.text = pesan
                    } else binding.pesan.visibility = View.GONE

                    // The "Rp " prefix is only for display. Tapping jumlah copies just the digits,
                    // so "Rp 150.000" is copied as "150000".
                    binding.jumlah.text = "Rp $jumlah"
                    binding.tvKet.text = "PESAN TIKET SUKSES"
                    binding.sn.text = keterangan
                    binding.tiket.visibility = View.VISIBLE
                    binding.tiketGagal.visibility = View.GONE
                    hideProgressDialog()
                }
            } else {
                // Exceptions thrown while matching the plain success pattern are logged and
                // ignored, so the failure check below still runs.
                try {
                    if (result.containsString(tiketSukses)) {
                        hideProgressDialog()
                        binding.tiket.visibility = View.VISIBLE
                        binding.tiketGagal.visibility = View.GONE
                        binding.tvKet.text = "PESAN TIKET SUKSES"
                        // Long replies are laid out off the main thread before they are set on the
                        // view.
                        binding.sn.setTextAsync(result)
                    }
                } catch (e: Exception) {
                    AppLog.d(e.toString())
                }
            }
        }
        if (tiketGagal.isNotEmpty()) {
            // The failure view shows the whole reply as received.
            if (result.containsString(tiketGagal)) {
                hideProgressDialog()
                binding.tvKet.text = "PESAN TIKET GAGAL"
                binding.tiket.visibility = View.GONE
                binding.tiketGagal.visibility = View.VISIBLE
                binding.gagal.text = mResult
            }
        }
    }

    /**
     * Each copy handler strips every non-digit before passing the text to salin. For example,
     * "123-456 7" becomes "1234567", so an empty or digit-free field passes an empty string.
     */
    private fun clickListener() {
        binding.kembali.setOnClickListener { openMain() }
        binding.copyMan.setOnClickListener {
            salin(
                binding.man.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBca.setOnClickListener {
            salin(
                binding.bca.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBni.setOnClickListener {
            salin(
                binding.bni.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBri.setOnClickListener {
            salin(
                binding.bri.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBsi.setOnClickListener {
            salin(
                binding.bsi.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyMan1.setOnClickListener {
            salin(
                binding.man1.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBca1.setOnClickListener {
            salin(
                binding.bca1.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBni1.setOnClickListener {
            salin(
                binding.bni1.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyBri1.setOnClickListener {
            salin(
                binding.bri1.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.jumlah.setOnClickListener {
            salin(
                binding.jumlah.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyB1.setOnClickListener {
            salin(
                binding.b1.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyB2.setOnClickListener {
            salin(
                binding.b2.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        binding.copyB3.setOnClickListener {
            salin(
                binding.b3.text.toString().replace("\\D+".toRegex(), "")
            )
        }
        // The QRIS block stays hidden unless a URL is configured. When one is, the image is loaded
        // with Glide and scaled with fitCenter, and tapping it opens QrisActivity.
        if (!qrisUrl.isNullOrEmpty()) {
            binding.qrisLay.visibility = View.VISIBLE
            val reqFit = GlideApp.with(this@KirimTiketActivity).load(qrisUrl).fitCenter()
            reqFit.into(binding.qris)
            binding.qris.setOnClickListener { openQris() }
        }
    }

    private fun openQris() {
        startActivity(Intent(this@KirimTiketActivity, QrisActivity::class.java))
    }

    /**
     * XMPPActivity.connectes is set to true before the screen closes, both from the back button
     * and after a failed onCreate.
     */
    private fun openMain() {
        XMPPActivity.connectes = true
        kembali()
    }

    /**
     * Returns RESULT_OK with the extra FINISH set to true, so the calling activity can tell this
     * screen closed itself.
     */
    private fun kembali() {
        val returnIntent = Intent()
        returnIntent.putExtra("FINISH", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * setupChat hides the dialog only on a wrong-PIN, success or failure match, so a reply that
     * matches none of them leaves the dialog showing. For example, code "TK", number "0812" and
     * PIN "1234" produce the message "TK.0812.1234".
     */
    fun sendChat() {
        showProgressDialogSmall()
        mTransaksi = "$mkodeProduk.$mnomorTujuan.$mPin"
        ActivityMain.getInstance()!!.sendChat(mTransaksi!!)
    }

    /**
     * The job runs in lifecycleScope, so it is cancelled if the activity is destroyed before the
     * layout finishes. The text metrics are read on the main thread first, because the precomputed
     * text must match the view's current settings when it is applied.
     */
    private fun TextView.setTextAsync(text: String) {
        lifecycleScope.launch {
            // Lay the text out off the main thread, then apply it to the view
            val params = TextViewCompat.getTextMetricsParams(this@setTextAsync)
            val precomputedText = withContext(Dispatchers.Default) {
                PrecomputedTextCompat.create(text, params)
            }
            TextViewCompat.setPrecomputedText(this@setTextAsync, precomputedText)
        }
    }
}
