package com.zalsato.jobs

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.KirimActivity
import com.zalsato.database.DbHistory
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Pulsa, the result screen, the pending check before sending, and the other prepaid buys. */
@RunWith(RobolectricTestRunner::class)
class PrepaidTest {

    @After
    fun end() = Flow.end()

    private fun text(id: Int) = (Flow.view(id) as TextView).text.toString()
    private fun digits(s: String?) = (s ?: "").replace(Regex("\\D"), "").toLong()
    private fun number(prefix: String) = prefix + (1000000..9999999).random()

    /** The row of a list that [match]es, laid out the way the screen shows it. */
    private fun row(rvId: Int, match: (View) -> Boolean): View? {
        val rv = Flow.view(rvId) as RecyclerView
        for (i in 0 until (rv.adapter?.itemCount ?: 0)) {
            rv.scrollToPosition(i)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            val item = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (match(item)) return item
        }
        return null
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /** Taps the row of a product list whose code is [kode]. */
    private fun pickProduct(kode: String) {
        assertTrue("price list shows $kode", Flow.waitUntil(30.0) { row(R.id.produk_rv) { it.text(R.id.txtKode) == kode } != null })
        Flow.tap(row(R.id.produk_rv) { it.text(R.id.txtKode) == kode }!!.findViewById(R.id.txtKode))
    }

    /** Beli, then Kirim in the confirm dialog (with the selling price [jual] typed); returns the buy screen. */
    private fun beli(jual: String? = null): Activity {
        val screen = Flow.current
        Flow.click(R.id.beli)
        val confirm = ShadowDialog.getLatestDialog()
        jual?.let {
            assertEquals(View.VISIBLE, confirm.findViewById<View>(R.id.til_jual).visibility)
            confirm.findViewById<TextView>(R.id.jual).text = it
        }
        confirm.findViewById<View>(R.id.kirim).performClick()
        Flow.idle(); Flow.follow()
        return screen
    }

    private fun history(tujuan: String) = DbHistory.getInstance(Flow.current)!!.daoHistory().getAllHistory().filter { it.nomor == tujuan }

    @Test
    fun buyPulsaThenResendRepeatAndCopySn() {
        Flow.login("rs001", "1234", pin = "1234")
        val saldo = digits(Util.getSaldo())
        Flow.openGrid("Pulsa")
        val tujuan = number("0812")
        Flow.type(R.id.tujuan, tujuan)
        pickProduct("S5")
        // the selling price beside the product: a tap on it opens its editor
        Flow.tap(Flow.view(R.id.harga_jual))
        ShadowDialog.getLatestDialog().let { assertTrue(it.isShowing && it.findViewById<View>(R.id.bayar) != null); it.dismiss() }
        val screen = beli("7000")
        Flow.passCheck(screen) { it.nomor == tujuan }
        assertTrue(Flow.current is KirimActivity)
        assertTrue(Flow.waitUntil(30.0) { text(R.id.tv_ket) == "Transaksi Berhasil" })
        assertTrue(Flow.centerLog().contains("S5.1.$tujuan.1234"))
        val sn = text(R.id.sn)
        assertTrue(sn.isNotEmpty())
        val harga = digits(text(R.id.harga))
        assertTrue(Flow.waitUntil { history(tujuan).any { it.status == "SUKSES" && it.sn == sn && it.kode == "S5" && it.jual == "7000" } })
        assertEquals(saldo - harga, digits(Util.getSaldo()))

        // copy SN, resend (the center answers DOBEL), repeat with the next counter
        Flow.click(R.id.copy_sn)
        val clip = Flow.current.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(sn, clip.primaryClip!!.getItemAt(0).text.toString())
        Flow.click(R.id.krm_ulang)
        assertTrue(Flow.waitUntil(30.0) { text(R.id.tv_ket) == "Transaksi DOBEL" })
        Flow.click(R.id.trx_ulang)
        Flow.waitUntil(2.0) { false }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lanjut).performClick()
        assertTrue(Flow.waitUntil(30.0) { text(R.id.tv_ket) == "Transaksi Berhasil" && text(R.id.sn) != sn })
        assertTrue(Flow.centerLog().contains("S5.2.$tujuan.1234"))
    }

    /** Beli, the pre-send check, and the result screen's answer for [kode] sent to [tujuan]. */
    private fun buyAndWait(tujuan: String, kode: String, sent: String = "$kode.1.$tujuan") {
        Flow.passCheck(beli()) { it.nomor == tujuan }
        assertTrue(Flow.current is KirimActivity)
        assertTrue(Flow.waitUntil(30.0) { text(R.id.tv_ket) == "Transaksi Berhasil" })
        assertTrue(Flow.centerLog().contains(sent))
    }

    @Test
    fun tokenChecksTheMeterThenBuys() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.openGrid("Token")
        val meter = number("5300")
        Flow.type(R.id.tujuan, meter)
        Flow.click(R.id.cek_token)
        assertTrue(Flow.waitUntil(30.0) { text(R.id.namaToken).isNotEmpty() })
        assertEquals(meter, text(R.id.noMeter))
        assertTrue(text(R.id.tarifToken).contains("/"))
        pickProduct("PLN20")
        buyAndWait(meter, "PLN20")
        assertTrue(text(R.id.sn).startsWith("Token:"))
    }

    @Test
    fun walletChecksTheNameThenBuys() {
        val main = Flow.login("rs001", "1234", pin = "1234")
        Flow.openGrid("E-Wallet")
        val tujuan = number("0857")
        Flow.type(R.id.tujuan, tujuan)
        (Flow.view(R.id.wallet_switch) as com.skydoves.powerspinner.PowerSpinnerView).selectItemByIndex(0)
        Flow.idle()
        Flow.click(R.id.cek_walet)
        assertTrue(Flow.waitUntil(30.0) { text(R.id.nama).isNotEmpty() })
        assertTrue(Flow.centerLog().contains("CEKDANA") && Flow.centerLog().contains(tujuan))
        pickProduct("DANA20")
        buyAndWait(tujuan, "DANA20")
        // a check list shorter than the wallet list: OVO, which has no check, still lists its prices
        main.getSharedPreferences("harga_wallet", 0).edit().putString("walletCek", "CEKDANA").commit()
        Flow.current = main
        Flow.openGrid("E-Wallet")
        Flow.type(R.id.tujuan, number("0857"))
        (Flow.view(R.id.wallet_switch) as com.skydoves.powerspinner.PowerSpinnerView).selectItemByIndex(1)
        Flow.idle()
        pickProduct("OVO20")
    }

    /** The other price-list screens (one through ActivityTransit): each lists its prices and buys like pulsa. */
    @Test
    fun otherPrepaidScreensBuy() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        for ((label, kode) in listOf("Data" to "SD1", "Telpon & SMS" to "SP100", "V-Data" to "SV5", "V-Games" to "FF70", "Voucher TV" to "VTV50")) {
            Flow.openGrid(label)
            val screens = mutableListOf(Flow.current)
            if (label == "V-Games") { // gameTransit: the games are listed first, the one tapped is preselected
                assertTrue(Flow.current is com.zalsato.activity.ActivityTransit)
                assertTrue(Flow.waitUntil { row(R.id.produk_rv) { it.text(R.id.nama) == "Free Fire" } != null })
                Flow.tap(row(R.id.produk_rv) { it.text(R.id.nama) == "Free Fire" }!!.findViewById(R.id.nama))
                screens += Flow.current
            }
            if (label == "V-Data" || label == "Telpon & SMS") { // no list holds by.U: its number gets the placeholder
                Flow.type(R.id.tujuan, number("085154")); Flow.idle()
                assertEquals("Produk Kosong", (Flow.view(R.id.sp_cek) as TextView).text.toString())
            }
            val tujuan = number("0812")
            Flow.type(R.id.tujuan, tujuan)
            if (label == "Voucher TV") Flow.click(R.id.vtv_switch)
            Flow.idle()
            pickProduct(kode)
            buyAndWait(tujuan, kode)
            Flow.current.finish(); screens.forEach { it.finish() }; Flow.idle()
            Flow.current = main
        }
    }

    /** Combo Sakti and Only4U: the offers for a number, then one bought with its template. */
    @Test
    fun offersCheckThenBuy() {
        Flow.login("rs001", "1234", pin = "1234")
        val main = Flow.current
        for ((label, pay, offer) in listOf(Triple("Combo Sakti", "BYRMAX", "MAX1"), Triple("Only4U", "BYRONLY", "ONLY1"))) {
            Flow.openGrid(label)
            val screen = Flow.current
            val tujuan = number("0812")
            Flow.type(R.id.tujuan, tujuan)
            Flow.click(if (pay == "BYRMAX") R.id.digi_switch else R.id.only_switch)
            pickProduct(offer)
            buyAndWait(tujuan, pay, ".$tujuan.1234.$offer") // Only4U codes go out with their quantity, BYRONLY*1
            assertTrue(text(R.id.sn).startsWith("Nama:"))
            Flow.current.finish(); screen.finish(); Flow.idle()
            Flow.current = main
        }
    }

    /** One physical voucher, then a serial range through KirimActivity2 (one command a serial). */
    @Test
    fun vouchersSingleThenBySerialRange() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.openGrid("Voucher TEMBAK")
        val screen = Flow.current
        val first = (7000000000L..7999999990L).random()
        Flow.type(R.id.tujuan, "$first")
        Flow.click(R.id.vtk_switch)
        pickProduct("VTK5")
        buyAndWait("$first", "VTK5")
        Flow.current.finish(); Flow.idle()
        Flow.current = screen
        Flow.type(R.id.tujuan, "${first + 1}")
        Flow.type(R.id.tujuan2, "${first + 3}")
        Flow.click(R.id.beli)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.kirim).performClick()
        Flow.idle(); Flow.follow()
        assertTrue(Flow.current is com.zalsato.activity.KirimActivity2)
        val serials = (1..3).map { "${first + it}" }
        assertTrue(Flow.waitUntil(60.0) { serials.all { s -> history(s).any { it.status == "SUKSES" && it.kode == "VTK5" } } })
        // the screen lists each serial with its status and SN
        fun shown() = Flow.rows(Flow.view(R.id.produk_rv) as RecyclerView).map { "${it.text(R.id.txtTujuan)} ${it.text(R.id.txtStatus)} ${it.text(R.id.txt_sn)}" }
        val sold = serials.map { s -> "$s SUKSES SN: ${history(s).first { it.status == "SUKSES" }.sn}" }
        Flow.waitUntil(5.0) { shown() == sold }
        assertEquals(sold, shown())
        serials.forEach { assertTrue(Flow.centerLog().contains("VTK5.1.$it.1234")) }
    }

    /** The Digipos check of a number, then the sale with the bulk template. */
    @Test
    fun digiposChecksThenSells() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.openGrid("Digipos")
        val tujuan = number("0812")
        Flow.type(R.id.tujuan, tujuan)
        (Flow.view(R.id.sp_bulk) as com.skydoves.powerspinner.PowerSpinnerView).selectItemByIndex(0)
        Flow.idle()
        assertTrue(Flow.waitUntil(30.0) { Flow.view(R.id.beli).isEnabled })
        assertTrue(Flow.centerLog().contains("CEKDGSDG5..$tujuan.1234"))
        buyAndWait(tujuan, "BYRDGSDG5", "BYRDGSDG5.$tujuan.1.1234")
    }

    @Test
    fun pendingNumberIsBlocked() {
        Flow.login("rs001", "1234", pin = "1234")
        val tujuan = number("0812")
        // a slow product (the center answers it later) leaves the number pending
        ActivityMain.instance!!.sendChatTrx("FF355", tujuan, "1234", "1", "", "0", "")
        Flow.openGrid("Pulsa")
        Flow.type(R.id.tujuan, tujuan)
        pickProduct("S10")
        val screen = beli()
        Flow.passCheck(screen) { it.status == "sedang diproses" }
        assertTrue(Flow.current === screen)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.pesan)?.text.toString().contains("Masih ada transaksi"))
        assertTrue(!Flow.centerLog().contains("S10.1.$tujuan"))
    }
}
