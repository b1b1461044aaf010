package com.zalsato.jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.zalsato.activity.ActivityInfo
import com.zalsato.activity.FragmentInfo
import com.zalsato.utils.Util
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Logging in over XMPP, the balance, the Info tab and logging out, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun end() = Flow.end()

    private val from = Flow.centerLog().length
    private fun sent(line: String) = Flow.waitUntil { Flow.centerLog().substring(from).lines().contains(line) }
    private fun saldo() = (Flow.view(R.id.saldo_tv) as TextView).text.toString()

    /** What the screen shows of a reseller's code, referral, commission and points (a hidden one reads ""), on Home then Akun. */
    private fun account(): List<String> {
        fun shown(ids: List<Int>) = ids.map { id -> Flow.view(id).let { if (it.isShown) (it as TextView).text.toString() else "" } }
        val home = shown(listOf(R.id.komisi_tv, R.id.poin_tv))
        Flow.tab(4)
        val akun = shown(listOf(R.id.kode, R.id.fc_referral, R.id.fc_komisi, R.id.fc_poin))
        Flow.tab(0)
        return home + akun
    }

    @Test
    fun logInShowsTheCentersBalanceThenLogOut() {
        // The start's check goes without a PIN; refresh is tapped before a PIN is saved, and again after
        Flow.login("rs001", "1234")
        assertTrue(sent("rs001@zalsato.local: SAL."))
        Flow.click(R.id.saldo_tv)
        Util.savePin("1234") // as the Akun tab's PIN dialog saves it
        Flow.click(R.id.saldo_tv)
        // the balance the center answered (other tests buy with rs001)
        val balance = Regex("-> Saldo Rp ([\\d.]+) a/n TOKO BUDI")
        assertTrue(Flow.waitUntil { balance.findAll(Flow.centerLog().substring(from)).lastOrNull()?.let { saldo().contains(it.groupValues[1]) } == true })
        val rs001 = account()
        assertTrue(rs001.toString(), rs001[2] == "R001" && rs001[3].endsWith(": R001") && rs001[5].any(Char::isDigit))

        // the bell's Info tab lists the setup/iklan entries
        Flow.click(R.id.notif_iv)
        (Flow.view(R.id.tabs) as TabLayout).getTabAt(1)!!.select()
        Flow.waitUntil(1.0) { false }
        Flow.view(R.id.view_pager).computeScroll() // the frame that ends the pager's slide to the tab
        val info = (Flow.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FragmentInfo>().single()
        val rows = Flow.rows(info.requireView().findViewById(R.id.info_rv))
        assertTrue(rows.any { it.findViewById<TextView>(R.id.info_tv).text == "Selamat datang di Zalsato Reload" })
        // the seed's banner (setup/iklan url1, no link) opens its message
        val tab = Flow.current
        Flow.tap(rows.first { it.findViewById<View>(R.id.info_banner).visibility == View.VISIBLE }.findViewById(R.id.info_banner))
        assertTrue(Flow.current is ActivityInfo && Flow.current.intent.getStringExtra("pesan") == "Info promo 1")
        tab.finish(); Flow.current.finish(); Flow.current = ActivityMain.instance!!

        ActivityMain.togelDrawer()
        Flow.click(R.id.logout)
        assertTrue(Flow.waitUntil(5.0) { Flow.current is LoginActivity })
        // the next reseller on the device (no PIN saved, so no balance reply) sees nothing of rs001's
        Flow.login("rs003", "1234")
        assertTrue(sent("rs003@zalsato.local: SAL."))
        assertEquals(listOf("Rp.0", "", "Rp.0", "0 poin", "", "", "KOMISI/BONUS ANDA : Rp. 0", "POIN ANDA :"),
            listOf(saldo(), (Flow.view(R.id.agen) as TextView).text.toString()) + account())
    }

    @Test
    fun wrongPasswordShowsTheError() {
        Flow.launch()
        Flow.waitUntil(7.0) { false }
        Flow.type(R.id.user, "rs001")
        Flow.type(R.id.passlogin, "wrong-password")
        Flow.click(R.id.sign_in_button)
        assertTrue(Flow.waitUntil { ShadowToast.getTextOfLatestToast()?.contains("not-authorized") == true })
        assertTrue(Flow.current is LoginActivity)
    }
}
