package com.zalsato.jobs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.ConnectActivity
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activitykios.ActivityKiosKeranjang
import com.zalsato.activitykios.ActivityKiosMain
import com.zalsato.database.DBKios
import com.zalsato.preview.PreviewKios
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The kiosk (local shop) behind the home grid's KIOS item and its minimum balance. */
@RunWith(RobolectricTestRunner::class)
class KioskTest {

    @After
    fun end() = Flow.end()

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun <T : View> Dialog.v(id: Int): T = findViewById(id)
    private fun Dialog.type(id: Int, text: String) = v<EditText>(id).setText(text)
    private fun Dialog.click(id: Int) { v<View>(id).performClick(); Flow.idle(); Flow.follow() }

    private fun tab(index: Int) {
        (Flow.view(R.id.view_pager) as ViewPager).currentItem = index
        Flow.idle()
    }

    /** Taps the row of [rvId] showing [name]. */
    private fun tapRow(rvId: Int, name: String) {
        val rvs = ArrayList<View>().also { Flow.current.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }
        val row = rvs.map { v -> generateSequence(v) { it.parent as? View }.firstOrNull { (it.parent as? View)?.id == rvId } }
            .firstOrNull { it != null } ?: error("no row $name")
        row.performClick(); Flow.idle()
    }

    private fun kiosk(): DBKios = DBKios.getInstance(Flow.current)!!

    @Test
    fun manageProductsBuyStockSellAndReport() {
        val main: Activity = Flow.login("rs001", "1234", pin = "1234")
        assertTrue(Flow.waitUntil { com.zalsato.utils.Util.saldo?.any { it.isDigit() } == true })
        Flow.openGrid("KIOS")
        assertTrue(Flow.current is ActivityKiosMain)

        // a category, then a product in it
        tab(2)
        Flow.click(R.id.tambah_jenis)
        dialog().type(R.id.kode, "")
        dialog().type(R.id.nama, "Minuman")
        dialog().click(R.id.simpan)
        assertEquals("empty", dialog().v<EditText>(R.id.kode).error)
        dialog().type(R.id.kode, "mnm")
        dialog().type(R.id.nama, "Minuman")
        dialog().click(R.id.simpan)
        assertEquals("MNM", kiosk().allProduk!!.single { it.nama == "MINUMAN" }.kode)

        Flow.click(R.id.tambah_produk)
        dialog().v<PowerSpinnerView>(R.id.produkSp).selectItemByIndex(0)
        dialog().v<PowerSpinnerView>(R.id.satuanSp).selectItemByIndex(0)
        dialog().type(R.id.kode, "899100")
        dialog().type(R.id.nama, "TEH BOTOL")
        dialog().type(R.id.harga, "5000")
        dialog().type(R.id.jumlah, "10")
        dialog().type(R.id.beli, "4000")
        dialog().click(R.id.simpan)
        val teh = kiosk().getKiosbyNama("TEH BOTOL")!!
        assertEquals(listOf("899100", "5000", "PCS", "10", "4000"), listOf(teh.kode, teh.harga, teh.satuan, teh.jumlah, teh.beli))

        // leave and come back, so the Jual and Beli tabs list the new product
        Flow.current.finish(); Flow.current = main; Flow.openGrid("KIOS")

        // buy 5 more at 4600: stock 15, average buy price (10*4000 + 5*4600) / 15 = 4200
        tab(1)
        tapRow(R.id.kios_beli_rv, "TEH BOTOL")
        dialog().type(R.id.harga, "4600")
        dialog().type(R.id.jumlah, "5")
        dialog().click(R.id.beli)
        Flow.click(R.id.keranjang_beli)
        assertTrue(Flow.current is ActivityKiosKeranjang)
        Flow.click(R.id.cetak_jual)
        assertEquals(listOf("15", "4200"), kiosk().getKiosbyNama("TEH BOTOL")!!.let { listOf(it.jumlah, it.beli) })
        Flow.current = main; Flow.openGrid("KIOS")

        // sell 3 (more than the stock is refused), print the receipt
        tab(0)
        tapRow(R.id.kios_jual_rv, "TEH BOTOL")
        dialog().type(R.id.jumlah, "16")
        dialog().click(R.id.jual)
        assertEquals("Stock Kurang dari jumlah Jual", dialog().v<EditText>(R.id.jumlah).error)
        dialog().type(R.id.jumlah, "3")
        dialog().click(R.id.jual)
        Flow.click(R.id.keranjang)
        assertTrue(Flow.current is ActivityKiosKeranjang)
        Flow.click(R.id.cetak_jual)
        dialog().click(R.id.lanjut)
        assertEquals("12", kiosk().getKiosbyNama("TEH BOTOL")!!.jumlah)
        assertTrue(Flow.current is ConnectActivity)
        Flow.click(R.id.next)
        assertTrue(Flow.current is PreviewKios)
        val shown = ArrayList<View>().also { Flow.current.window.decorView.findViewsWithText(it, "TEH BOTOL", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("receipt lists the item", shown.isNotEmpty())
        val totals = ArrayList<View>().also { Flow.current.window.decorView.findViewsWithText(it, "15,000", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("receipt total 3 x 5000", totals.isNotEmpty())

        // today's sales and profit: (5000 - 4200) * 3 = 2400
        Flow.current = main; Flow.openGrid("KIOS")
        tab(3)
        val texts = ArrayList<View>().also { Flow.current.window.decorView.findViewsWithText(it, "2,400", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue("profit today", texts.isNotEmpty())
        // the 31st picked, then a shorter month: the report moves to that month's last day
        val hari = Flow.view(R.id.hari) as PowerSpinnerView
        (Flow.view(R.id.bulan) as PowerSpinnerView).selectItemByIndex(0)
        hari.selectItemByIndex(30)
        (Flow.view(R.id.bulan) as PowerSpinnerView).selectItemByIndex(1)
        Flow.idle()
        val tahun = (Flow.view(R.id.tahun) as PowerSpinnerView).text.toString().toInt()
        assertEquals(java.time.YearMonth.of(tahun, 2).lengthOfMonth().toString(), hari.text.toString())
        // and the history in the tab beside it, by kind (SEMUA, JUAL, BELI) and by day (HARI INI, KEMARIN, ...);
        // opened a second after the sale, as HARI INI ends before the current second
        Thread.sleep(1000)
        val rv = Flow.view(R.id.kios_riwayat_rv) as RecyclerView
        (generateSequence<View>(rv) { it.parent as? View }.first { it is ViewPager } as ViewPager).currentItem = 1
        Flow.idle()
        fun tap(id: Int, tab: Int): Int {
            Flow.tapTab(Flow.view(id), tab, 3)
            return rv.adapter!!.itemCount
        }
        val all = rv.adapter!!.itemCount
        val jual = tap(R.id.kios_riwayat_sp, 1)
        val beli = tap(R.id.kios_riwayat_sp, 2)
        assertTrue("$jual sold, $beli bought of $all", jual > 0 && beli > 0 && jual + beli == all)
        assertEquals(0, tap(R.id.kios_riwayat_sp2, 1))
        assertEquals(beli, tap(R.id.kios_riwayat_sp2, 0))
    }

    /** One item added twice, past its stock: the cart, saved twice from the print step, and the year's report. */
    @Test
    fun cartBeyondTheStockSavedTwiceAndReported() {
        val main: Activity = Flow.login("rs001", "1234", pin = "1234")
        assertTrue(Flow.waitUntil { com.zalsato.utils.Util.saldo?.any { it.isDigit() } == true })
        kiosk().insertProduk("ELK", "ELEKTRONIK", "")
        kiosk().insertKios("899300", "TV LED", "ELEKTRONIK", "1000000", "PCS", "1000", "900000")
        Flow.openGrid("KIOS")
        // the product tab's scan asks for the camera, and starts once it is allowed
        tab(2)
        Flow.click(R.id.scan_produk)
        Flow.grant(android.Manifest.permission.CAMERA)
        assertTrue(Flow.current is com.zalsato.activity.ScanActivity)
        Flow.current.finish(); Flow.current = main; Flow.openGrid("KIOS")

        // 600 twice: one cart row of 1,200, more than the 1,000 in stock
        tab(0)
        repeat(2) { tapRow(R.id.kios_jual_rv, "TV LED"); dialog().type(R.id.jumlah, "600"); dialog().click(R.id.jual) }
        Flow.click(R.id.keranjang)
        val cart = Flow.current as ActivityKiosKeranjang
        // the row edited as it is: its quantity, read with the separator, is above the stock
        Flow.rows(Flow.view(R.id.keranjang_rv) as RecyclerView)[0].findViewById<View>(R.id.cartLay).performClick(); Flow.idle()
        dialog().click(R.id.jual)
        assertEquals("Stock Kurang dari jumlah Jual", dialog().v<EditText>(R.id.jumlah).error)
        dialog().dismiss()
        // saved, the printer screen left and saved again: the stock goes below zero, each history row holds the cart once
        lateinit var connect: Activity
        for (stock in listOf("-200", "-1400")) {
            Flow.current = cart
            Flow.click(R.id.cetak_jual)
            dialog().click(R.id.lanjut)
            assertEquals(stock, kiosk().getKiosbyNama("TV LED")!!.jumlah)
            connect = Flow.current
            if (stock == "-200") Flow.click(R.id.back)
        }
        assertEquals(listOf("1,200,000,000", "1,200,000,000"), kiosk().allRiwayat.map { it.total })
        // the receipt confirmed: the cart is emptied and handed back
        Flow.click(R.id.next)
        val preview = Flow.current as PreviewKios
        preview.onBackPressed()
        shadowOf(cart).receiveResult(connect.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        assertTrue(cart.isFinishing && cart.kiosKeranjangs!!.isEmpty())

        // the year's takings pass the Int range
        Flow.current = main; Flow.openGrid("KIOS")
        tab(3)
        assertTrue(Flow.find(Flow.current.window.decorView, "Rp. 2,400,000,000") != null)
    }

    @Test
    fun kioskStaysClosedBelowTheMinimumBalance() {
        // rs003 starts with Rp 0 at the center
        Flow.login("rs003", "1234", pin = "3333")
        assertTrue(Flow.waitUntil { com.zalsato.utils.Util.saldo?.any { it.isDigit() } == true })
        Flow.openGrid("KIOS")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("MINIMAL SALDO"))
        assertTrue(Flow.current !is ActivityKiosMain)
    }
}
