package com.zalsato.jobs

import android.widget.TextView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.activity.DownlineActivity
import com.zalsato.activity.LaporanActivity
import com.zalsato.database.DbDown
import com.zalsato.database.DbLap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs 56, 57 (downlines of rs001) and 49 (the server's report of the day). */
@RunWith(RobolectricTestRunner::class)
class DownlineTest {

    @After
    fun end() = Flow.end()

    private fun center() = File("/tmp/zalsato-servers/center/center.log").readText()

    @Test
    fun listAndRegisterDownlines() {
        Flow.login("rs001", "1234", pin = "1234")
        Flow.click(R.id.downline)
        assertTrue(Flow.current is DownlineActivity)
        // 56: the list (LDL) is parsed into downline_db and shown
        Flow.click(R.id.list_downline)
        val dao = DbDown.getInstance(Flow.current)!!.downlineDao()
        assertTrue(Flow.waitUntil { dao.all().any { it.kode == "R002" } })
        val r002 = dao.all().first { it.kode == "R002" }
        assertEquals("TOKO SARI", r002.nama)
        assertEquals("Saldo = Rp.50.000", r002.saldo)

        // 57: register a downline
        Flow.click(R.id.daftarkan)
        val dft = ShadowDialog.getLatestDialog()
        fun type(id: Int, s: String) = dft.findViewById<TextView>(id).setText(s)
        type(R.id.nama, "TOKO UJI"); type(R.id.pemilik, "UJI"); type(R.id.hp, "081357000057")
        type(R.id.alamat, "JL UJI"); type(R.id.markup, "25")
        dft.findViewById<android.view.View>(R.id.kirim).performClick()
        assertTrue(Flow.waitUntil { center().contains("REG.TOKO UJI.UJI.081357000057.JL UJI.25.1234") })
        assertTrue(Flow.waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_ket)?.text == "Daftarkan Downline" })
    }

    @Test
    fun reportOfTheDayListsTheSale() {
        Flow.login("rs001", "1234", pin = "1234")
        val tujuan = "081349%06d".format(System.currentTimeMillis() % 1000000)
        ActivityMain.instance!!.sendChatTrx("S5", tujuan, "1234", "1", "", "0", SimpleDateFormat("dd/MM/yy HH:mm:ss").format(Date()))
        assertTrue(Flow.waitUntil { center().contains("SUKSES S5.$tujuan") })
        Flow.click(R.id.lap)
        assertTrue(Flow.current is LaporanActivity)
        // the screen opens on the balance mutations (lapPos 1)
        Flow.click(R.id.cek_lap)
        assertTrue(Flow.waitUntil { center().contains("LAPMUT." + SimpleDateFormat("ddMMyyyy").format(Date()) + ".1234") })
        val dao = DbLap.getInstance(Flow.current)!!.laporanDao()
        val day = SimpleDateFormat("yyMMdd").format(Date())
        assertTrue(Flow.waitUntil { dao.getLaporanByTglPos(day, "1").any { it?.sn == "Beli S5.$tujuan" } })
        val row = dao.getLaporanByTglPos(day, "1").first { it?.sn == "Beli S5.$tujuan" }!!
        assertEquals("-5.900", row.harga)
        assertEquals("1", row.idproduk) // a debit
    }
}
