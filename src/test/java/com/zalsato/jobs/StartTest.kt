package com.zalsato.jobs

import android.widget.TextView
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

/** Jobs 1 (log in over XMPP), 12 (the balance) and 8 (log out), from the launcher. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun end() = Flow.end()

    @Test
    fun logInShowsTheCentersBalanceThenLogOut() {
        // rs002's balance at the center is Rp 50.000; no other test buys with rs002
        Flow.login("rs002", "1234", pin = "2222")
        assertTrue(Flow.waitUntil { (Flow.view(R.id.saldo_tv) as TextView).text.contains("50.000") })
        ActivityMain.togelDrawer()
        Flow.click(R.id.logout)
        assertTrue(Flow.waitUntil(5.0) { Flow.current is LoginActivity })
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
