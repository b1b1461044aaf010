package com.zalsato.jobs

import android.view.View
import android.widget.TextView
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.KirimActivity
import com.zalsato.database.DbHistory
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The bill screens (inquiry → bill box → pay → result screen and history). */
@RunWith(RobolectricTestRunner::class)
class BillsTest {

    @After
    fun end() = Flow.end()

    private fun text(id: Int) = (Flow.view(id) as TextView).text.toString()
    private fun digits(s: String?) = (s ?: "").replace(Regex("\\D"), "").ifEmpty { "0" }.toLong()
    private fun number() = "5" + (10000000000..99999999999).random()

    /** The center's reply to [cmd]: the line after it in the center log. */
    private fun reply(cmd: String): String {
        assertTrue("center got $cmd", Flow.waitUntil(20.0) { Flow.centerLog().contains("$cmd\n  -> SUKSES") })
        val log = Flow.centerLog()
        return log.substring(log.lastIndexOf("$cmd\n")).lines()[1]
    }
    private fun field(reply: String, name: String) = digits(Regex("$name:([\\d.]+)").find(reply)!!.groupValues[1])

    /** Picks entry [pos] of a biller list: a single biller is checked by tapping its spinner. */
    private fun pick(id: Int, pos: Int) {
        when (val sp = Flow.view(id)) {
            is PowerSpinnerView -> if (pos < 0) sp.performClick() else sp.selectItemByIndex(pos)
            else -> { sp.performClick(); shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pos) }
        }
        Flow.idle()
    }

    private fun inquire(tujuan: String) { Flow.type(R.id.tujuan, tujuan); pick(R.id.sp_cek, -1) }

    /** Beli → Kirim, the pre-send check, then the result screen; returns its status text. */
    private fun pay(tujuan: String): String {
        val screen = Flow.current
        Flow.click(R.id.beli)
        assertEquals("Rp " + Util.getSaldo(), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.saldo).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.kirim).performClick()
        Flow.idle(); Flow.follow()
        Flow.passCheck(screen) { it.nomor == tujuan }
        assertTrue(Flow.current is KirimActivity)
        Flow.waitUntil(30.0) { text(R.id.tv_ket) == "Transaksi Berhasil" }
        return text(R.id.tv_ket)
    }

    private fun history(tujuan: String) = DbHistory.getInstance(Flow.current)!!.daoHistory().getAllHistory().filter { it.nomor == tujuan }

    /**
     * The BILL flow of one screen: the customer id, the area (when [area] is set) and biller [pos] of
     * list [sp] (-1: the single biller); the inquiry [cek] is parsed into the box; Bayar sends [bayar].
     */
    private fun bill(label: String, sp: Int, pos: Int, cek: String, bayar: String, area: Int = 0, fine: Boolean = true) {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.openGrid(label)
        val tujuan = number()
        if (area != 0) Flow.type(R.id.tujuan, "123") // a short id clears the area and region choices, not their lists
        Flow.type(R.id.tujuan, tujuan)
        // an admin fee saved before any inquiry leaves nothing to buy
        Flow.click(R.id.admin_set)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.simpan).performClick()
        Flow.idle()
        assertFalse("Beli without a bill", Flow.view(R.id.beli).isEnabled)
        if (area != 0) pick(area, 0)
        pick(sp, pos)
        val r = reply("$cek.1.$tujuan.1234")
        assertTrue(Flow.waitUntil { Flow.view(R.id.beli).isEnabled })
        // the box: bill + admin (+ fine, on screens that show one)
        assertEquals(field(r, "Tagihan") + field(r, "Admin") + (if (fine) field(r, "Denda") else 0), digits(text(R.id.harga)))
        // another customer id typed over it: the bill shown is not paid for that id
        Flow.type(R.id.tujuan, number())
        assertFalse("Beli for an edited id", Flow.view(R.id.beli).isEnabled)
        Flow.type(R.id.tujuan, tujuan)
        pick(sp, pos)
        assertTrue(Flow.waitUntil { Flow.view(R.id.beli).isEnabled })
        assertEquals("Transaksi Berhasil", pay(tujuan))
        assertTrue(Flow.centerLog().contains("$bayar.1.$tujuan.1234"))
        assertTrue(Flow.waitUntil { history(tujuan).any { it.kode == bayar && it.status == "SUKSES" } })
    }

    @Test
    fun plnPostpaid() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.openGrid("Pln")
        val screen = Flow.current
        val tujuan = number()
        inquire(tujuan)
        val r = reply("CEKPLN.1.$tujuan.1234")
        assertTrue(Flow.waitUntil { Flow.view(R.id.beli).isEnabled })
        assertEquals(Regex("Nama:([^/]+)").find(r)!!.groupValues[1], text(R.id.nama))
        assertEquals(field(r, "Tagihan"), digits(text(R.id.tag)))
        assertEquals(field(r, "Total"), digits(text(R.id.ttag)))
        assertTrue(history(tujuan).any { it.kode == "CEKPLN" && it.status == "SUKSES" })

        // asked again today: re-read from history, nothing sent; the admin fee setting applies
        KodeExtension().putBoolean("admpas", true)
        KodeExtension().putString("admpaspasca", "5000")
        Flow.type(R.id.tujuan, "")
        inquire(tujuan)
        assertEquals(1, Regex("CEKPLN\\.\\d+\\.$tujuan").findAll(Flow.centerLog()).count())
        assertEquals(5000L, digits(text(R.id.adm)))
        assertEquals(field(r, "Tagihan") + 5000 + field(r, "Denda"), digits(text(R.id.ttag)))
        KodeExtension().putBoolean("admpas", false)
        Flow.type(R.id.tujuan, "")
        inquire(tujuan)

        assertEquals("Transaksi Berhasil", pay(tujuan))
        assertTrue(Flow.centerLog().contains("BYRPLN.1.$tujuan.1234"))
        assertTrue(Flow.waitUntil { history(tujuan).any { it.kode == "BYRPLN" && it.status == "SUKSES" && it.sn!!.contains("Nama:") } })

        // Back from the result screen: the next inquiry's bill fills the box
        Flow.current.onBackPressed() // the system Back
        Flow.idle()
        Flow.current = screen
        val next = number()
        inquire(next)
        val r2 = reply("CEKPLN.1.$next.1234")
        assertTrue(Flow.waitUntil { text(R.id.nama) == Regex("Nama:([^/]+)").find(r2)!!.groupValues[1] && digits(text(R.id.ttag)) == field(r2, "Total") })
    }

    @Test fun bpjs() = bill("Bpjs", R.id.sp_bpjs, -1, "CEKBPJS", "BYRBPJS")
    @Test fun telkom() = bill("Telkom", R.id.sp_telkom, -1, "CEKTELKOM", "BYRTELKOM")
    @Test fun pdamByAreaAndRegion() = bill("Pdam", R.id.spn_pdam, 1, "CEKPDAMBGR", "BYRPDAMBGR", area = R.id.spn_pdam2)
    /** The PBB bill as above, then its receipt: the admin fee chosen there makes the sale price stored for the paid row. */
    @Test
    fun pbbByAreaAndRegion() {
        bill("PBB", R.id.spn_pbb, 0, "CEKPBBBDG", "BYRPBBBDG", area = R.id.spn_pbb2)
        Flow.click(R.id.struk) // no receipt type is set for the code: it is chosen by hand
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Flow.idle(); Flow.follow()
        val types = Flow.view(R.id.struk_list) as androidx.recyclerview.widget.RecyclerView
        Flow.tap(Flow.rows(types).first { it.findViewById<TextView>(R.id.tv_1).text == "PBB" }.findViewById(R.id.iv_1))
        Flow.click(R.id.next)
        assertTrue(Flow.current is com.zalsato.preview.PreviewPbb)
        Flow.click(R.id.fab_set)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<PowerSpinnerView>(R.id.spin_adm).selectItemByIndex(com.zalsato.base.BaseActivity.ADMIN_BANK.indexOf("5000"))
        val total = digits(dialog.findViewById<TextView>(R.id.ttag).text.toString())
        dialog.findViewById<View>(R.id.kirim).performClick()
        Flow.idle()
        val paid = DbHistory.getInstance(Flow.current)!!.daoHistory().getAllHistory().single { it.kode == "BYRPBBBDG" }
        assertEquals(total.toString(), paid.jual)
    }
    @Test fun pgn() = bill("PGN", R.id.sp_pgn, -1, "CEKPGN", "BYRPGN")
    @Test fun postpaidPhone() = bill("PascaBayar", R.id.sp_hp, 1, "CEKMATRIX", "BYRMATRIX")
    @Test fun creditInstalment() = bill("Kredit", R.id.sp_kredit, 1, "CEKADIRA", "BYRADIRA")
    @Test fun cableTv() = bill("Tv Kabel", R.id.sp_tv, 0, "CEKINDVS", "BYRINDVS")
    @Test fun ecommerce() = bill("E-Commerce", R.id.sp_ecom, 1, "CEKTOKPED", "BYRTOKPED", fine = false)
    @Test fun otherBillers() = bill("PPOB", R.id.sp_ppob, 0, "CEKPDAMX", "BYRPDAMX")
}
