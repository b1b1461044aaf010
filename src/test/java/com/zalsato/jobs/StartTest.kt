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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs 1 (log in over XMPP), 12 (the balance), 61 (the Info tab) and 8 (log out), from the launcher. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun end() = Flow.end()

    private val from = Flow.centerLog().length
    private fun sent(line: String) = Flow.waitUntil { Flow.centerLog().substring(from).lines().contains(line) }
    private fun saldo() = (Flow.view(R.id.saldo_tv) as TextView).text.toString()

    @Test
    fun logInShowsTheCentersBalanceThenLogOut() {
        // rs002's balance at the center is Rp 50.000; no other test buys with rs002.
        // The start's check goes without a PIN; refresh is tapped before a PIN is saved, and again after
        Flow.login("rs002", "1234")
        assertTrue(sent("rs002@zalsato.local: SAL."))
        Flow.click(R.id.saldo_tv)
        Util.savePin("2222") // as the Akun tab's PIN dialog saves it
        Flow.click(R.id.saldo_tv)
        assertTrue(Flow.waitUntil { saldo().contains("50.000") })

        // job 61: the bell's Info tab lists the setup/iklan entries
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
        // the next reseller on the device starts without rs002's PIN, balance or name
        Flow.login("rs003", "1234")
        assertTrue(sent("rs003@zalsato.local: SAL."))
        assertTrue(!saldo().contains("50.000") && (Flow.view(R.id.agen) as TextView).text != "TOKO SARI")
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
