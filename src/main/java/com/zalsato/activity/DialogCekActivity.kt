/*
 * Shows a confirmation dialog before a transaction is sent. It reads kode, tujuan, pin and the
 * other order fields from the launching intent, and sends one check chat built from Util's format
 * template. It then lets the user continue or cancel. Both steps run through a main-thread
 * Handler. A saved flag keeps the chat from being sent again when the activity is recreated. Kirim
 * scans ActivityMain.cekAdapter's list for pending entries and returns RESULT_OK with a LANJUT
 * flag; the other order fields are added only when LANJUT is true.
 */
package com.zalsato.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalsato.ActivityMain
import com.zalsato.ThemeColors
import com.zalsato.base.BaseActivity
import com.zalsato.databinding.DialogCekKirimBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Util
import java.util.Date
import java.util.Locale

class DialogCekActivity : BaseActivity() {

    private var kode: String? = null
    private var tujuan: String? = null
    private var pin: String? = null
    private var harga: String? = null
    private var produk: String? = null
    private var counter: String? = null
    private var jual: String? = null
    
    private lateinit var binding: DialogCekKirimBinding

    /**
     * Becomes true once sendCek has run, and is saved in onSaveInstanceState so a recreated dialog
     * skips the chat.
     */
    private var cekTerkirim = false
    private val handler = Handler(Looper.getMainLooper())
    private val jalankanCek = Runnable {
        if (!cekTerkirim) {
            sendCek()
            cekTerkirim = true
        }
        prosesData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = DialogCekKirimBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cekTerkirim = savedInstanceState?.getBoolean("cekTerkirim") ?: false
        // tglSet is cleared only on a fresh start, so the date stored by a previous check survives
        // recreation.
        if (!cekTerkirim) ActivityMain.tglSet = null
        getData()
        binding.cekRv.adapter = ActivityMain.cekAdapter
        // Both steps run 300 ms later on the main thread, so the kirim and batal buttons do
        // nothing before then. The check message is sent only once across recreation.
        handler.postDelayed(jalankanCek, 300)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("cekTerkirim", cekTerkirim)
    }

    override fun onDestroy() {
        // Drops the pending runnable so it cannot send the chat or touch binding after the
        // activity is gone.
        handler.removeCallbacks(jalankanCek)
        super.onDestroy()
    }

    private fun sendCek() {
        // Both the template and the tujuan extra are asserted non-null, so either one missing
        // throws here.
        var template = Util.getFormatCek()!!
        var mTujuan = tujuan!!
        // Only the text before the first dot is kept: "0812.5" becomes "0812" and "08.1.2" becomes
        // "08".
        if (mTujuan.contains(".")) {
            mTujuan = mTujuan.split(".").toTypedArray()[0]
        }
        ActivityMain.tujuanSet = mTujuan
        val currentTime = Date()
        var tgl: String
        // The first matching marker picks the format: "[tanggal1" uses simpleFormat1, then
        // "[tanggal2" uses simpleFormat3, and otherwise simpleFormat2 is used; that one string
        // then fills all three placeholders.
        if (template.contains("[tanggal")) {
            tgl = if (template.contains("[tanggal1")) {
                simpleFormat1.format(currentTime)
            } else if (template.contains("[tanggal2")) {
                simpleFormat3.format(currentTime)
            } else {
                simpleFormat2.format(currentTime)
            }
            template = template.replace("[tanggal]", tgl)
                .replace("[tanggal1]", tgl)
                .replace("[tanggal2]", tgl)
        }
        // tglSet always gets the simpleFormat2 text, whichever format went into the template.
        tgl = simpleFormat2.format(currentTime)
        ActivityMain.tglSet = tgl
        if (template.contains("[tujuan]")) template = template.replace("[tujuan]", mTujuan)
        // pin is asserted non-null only when the template actually contains "[pin]".
        if (template.contains("[pin]")) template = template.replace("[pin]", pin!!)
        ActivityMain.instance!!.sendChat(template)
    }

    private fun getData() {
        kode = intent.extras?.getString("kode")
        tujuan = intent.extras?.getString("tujuan")
        pin = intent.extras?.getString("pin")
        harga = intent.extras?.getString("harga")
        produk = intent.extras?.getString("produk")
        counter = intent.extras?.getString("counter")
        jual = intent.extras?.getString("jual")
    }

    private fun prosesData() {
        var tujuan = tujuan!!
        if (tujuan.contains(".")) {
            tujuan = tujuan.split(".").toTypedArray()[0]
        }
        binding.tujuan.text = tujuan
        binding.kirim.setOnClickListener {
            var conter = counter
            var pLanjut = true
            // Every list entry with the same kode appends "1" to the counter, so "2" with two
            // matches becomes "211".
            for (ls in ActivityMain.cekAdapter!!.list) {
                if (ls.kode == kode) conter += "1"
                // With blokTuj on (the default), any pending entry blocks continuing; with it off,
                // only pending entries with this kode block. Statuses are compared with spaces
                // removed and in lower case, so "Sedang Diproses" matches.
                if (KodeExtension().getBoolean("blokTuj", true)) {
                    when (ls.status!!.replace(" ", "").lowercase(Locale.ROOT)) {
                        "belumdiproses", "sedangdiproses", "menunggujawaban" -> pLanjut = false
                        else -> {}
                    }
                } else if (ls.kode == kode) {
                    when (ls.status!!.replace(" ", "").lowercase(Locale.ROOT)) {
                        "belumdiproses", "sedangdiproses", "menunggujawaban" -> pLanjut = false
                        else -> {}
                    }
                }
            }
            val returnIntent = Intent()
            returnIntent.putExtra("LANJUT", pLanjut)
            returnIntent.putExtra("kode", kode)
            // Returns the untrimmed tujuan, dot suffix included, not the text shown in the dialog.
            returnIntent.putExtra("tujuan", this@DialogCekActivity.tujuan)
            if (pLanjut) {
                returnIntent.putExtra("pin", pin)
                returnIntent.putExtra("harga", harga)
                returnIntent.putExtra("produk", produk)
                returnIntent.putExtra("conter", conter)
                returnIntent.putExtra("jual", jual)
            }
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        binding.batal.setOnClickListener { finish() }
    }
}
