package com.zalsato.jobs

import android.os.Looper
import android.widget.EditText
import com.google.firebase.firestore.FirebaseFirestore
import com.skydoves.powerspinner.PowerSpinnerView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.login.AuthActivity
import com.zalsato.login.LoginActivity
import com.zalsato.login.RegisActivity
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import com.zalsato.download.DownloadDialog
import com.zalsato.utils.LoginUser
import com.sun.net.httpserver.HttpServer
import android.Manifest
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import com.zalsato.utils.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** Ways in: the OTP step, login in IP mode, an in-app account and registration, the update prompt, a new reseller by SMS or WhatsApp, a parallel login and the IP password reset. */
@RunWith(RobolectricTestRunner::class)
class WaysInTest {

    /** The app's preference holders outlive a test: no saved login may start the next one. */
    @After
    fun end() {
        Flow.end()
        Util.cleanLoginUser()
        Util.cleanPin()
    }


    /**
     * The login screen after its countdown, with [seed] applied to the Firestore stand-in first; from
     * its second start it lists every server of the seed and knows useJabber (the first start stores them).
     */
    private fun loginScreen(starts: Int = 1, seed: (FirebaseFirestore) -> Unit = {}) {
        repeat(starts) {
            Flow.launch()
            seed(FirebaseFirestore.getInstance())
            Flow.waitUntil(7.0) { false }
        }
    }

    /** Taps the button labelled [label] in the latest dialog and returns the intent that started. */
    private fun answer(label: String): Intent? {
        fun buttons(v: View): List<Button> = when (v) {
            is Button -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
            else -> emptyList()
        }
        buttons(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text == label }.performClick()
        return shadowOf(Flow.current).nextStartedActivity
    }

    @Test
    fun otpStepAcceptsOnlyTheCodeItSent() {
        loginScreen { it.collection("myauth").document("phone").set(mapOf("aktif" to true)) }
        Util.savePin("1234")
        Flow.type(R.id.user, "rs001")
        Flow.type(R.id.passlogin, "1234")
        Flow.click(R.id.sign_in_button)
        assertTrue(Flow.waitUntil { Flow.current is AuthActivity })
        Flow.type(R.id.phon_et, "081234567890")
        Flow.click(R.id.phone_continue_btn)
        fun sent() = ShadowLog.getLogsForTag("PhoneAuthProvider").last().msg.substringAfterLast(" ")
        assertTrue(Flow.waitUntil(5.0) { Flow.view(R.id.code_ll).isShown })
        val first = sent()
        Flow.type(R.id.code_et, "123")
        Flow.click(R.id.code_submit_btn)
        assertEquals("Invalid OTP", (Flow.view(R.id.code_et) as EditText).error)
        Flow.type(R.id.code_et, ((first.toInt() + 1) % 1000000).toString().padStart(6, '0'))
        Flow.click(R.id.code_submit_btn)
        Flow.waitUntil(3.0) { false }
        assertTrue(Flow.current is AuthActivity)
        // the countdown ends, the code is sent again, and only the new one signs in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        Flow.click(R.id.resend_code_tv)
        assertTrue(Flow.waitUntil(5.0) { sent() != first })
        Flow.type(R.id.code_et, sent())
        Flow.click(R.id.code_submit_btn)
        assertTrue(Flow.waitUntil { Flow.current is ActivityMain })
    }

    @Test
    fun ipLoginSetsTheReportUrlThenBuysOverHttp() {
        Flow.login("rs001", "1234", "1234", server = 1)
        assertEquals("IP", ActivityMain.type)
        val users = FirebaseFirestore.getInstance().collection("report").document("user").get().result!!
        assertTrue(users.get("kode").toString().contains("R001"))
        // a purchase goes as the transaction form; the reply comes back in the response
        val nomor = "0812" + System.currentTimeMillis() % 10000000
        val replies = ArrayList<String>()
        ActivityMain.instance!!.viewModel.pesanChat_2.observeForever { replies.add(it ?: "") }
        ActivityMain.instance!!.sendChatTrx("S5", nomor, "1234", "1", "", "0", "")
        assertTrue(Flow.waitUntil(30.0) { replies.any { it.contains("S5.$nomor") && it.contains("SUKSES") } })
        assertTrue(Flow.centerLog().contains("SUKSES S5.$nomor"))
    }

    @Test
    fun newXmppAccountRegistersAsResellerAndKeepsThePinTheCenterSent() {
        loginScreen(starts = 2)
        (Flow.view(R.id.sp_domain) as PowerSpinnerView).selectItemByIndex(0)
        Flow.click(R.id.daftar_baru)
        val akun = "ag" + System.currentTimeMillis() % 100000000
        Flow.type(R.id.user, akun)
        Flow.type(R.id.passlogin, "rahasia")
        Flow.type(R.id.nama2, "TOKO $akun")
        Flow.type(R.id.nama_pemilik2, "BUDI")
        Flow.type(R.id.nomor_hp2, "12345")
        Flow.click(R.id.jabber_dft)
        assertEquals("awal 08", (Flow.view(R.id.nomor_hp2) as EditText).error)
        Flow.type(R.id.nomor_hp2, "081298765432")
        Flow.type(R.id.alamat2, "JL MAWAR")
        Flow.click(R.id.jabber_dft)
        // KirimRegisActivity sends the regis command, keeps the PIN of the reply and opens the main screen
        assertTrue(Flow.waitUntil(60.0) { Flow.current is ActivityMain })
        val reply = Flow.centerLog().lines().dropWhile { !it.startsWith("$akun@zalsato.local: REG.TOKO $akun.BUDI.081298765432.JL MAWAR") }
        val pin = Regex("PIN anda (\\d+)").find(reply.getOrElse(1) { "" })!!.groupValues[1]
        assertEquals(pin, Util.getPin().pin_trx)
        assertEquals(akun, Util.getLoginUser().userName)
    }

    @Test
    fun newerReleaseTakesThePlaceOfAutoLoginAndDownloadsTheApk() {
        val apk = ByteArray(5000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/update.apk") { ex ->
            ex.sendResponseHeaders(200, apk.size.toLong())
            ex.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            // a saved login, which the launcher would sign in by itself
            Util.saveLoginUser(LoginUser().apply { userName = "rs001"; password = "1234" })
            Util.savePin("1234")
            val url = "http://${server.address.address.hostAddress}:${server.address.port}/update.apk"
            loginScreen {
                it.collection("release").document("new")
                    .set(mapOf("versionCode" to 263L, "versionName" to "4.7", "changelog" to "Perbaikan", "downloadUrl" to url))
            }
            fun prompts() = (Flow.current as? LoginActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DownloadDialog>().orEmpty()
            fun prompt() = prompts().firstOrNull()
            assertTrue(Flow.waitUntil(10.0) { prompt() != null })
            assertTrue(!Flow.waitUntil(5.0) { Flow.current is ActivityMain })
            // turned: the rebuilt prompt makes way for the one the screen shows again
            Flow.current = Flow.controllers[Flow.current]!!.recreate().get()
            assertTrue(Flow.waitUntil(10.0) { prompt() != null })
            assertEquals(1, prompts().size)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            prompt()!!.requireDialog().findViewById<android.view.View>(R.id.download).performClick()
            // the install screen gets the downloaded file
            var install: Intent? = null
            repeat(300) {
                if (install == null) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    install = shadowOf(Flow.current).nextStartedActivity?.takeIf { it.type == "application/vnd.android.package-archive" }
                }
            }
            assertTrue(install != null)
            val file = File(com.zalsato.extra.KodeExtension().getString("downPath", ""))
            assertTrue(file.name == "update263.apk" && file.readBytes().contentEquals(apk))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun newResellerBySmsOrWhatsappIsTheFilledTemplate() {
        loginScreen(starts = 2)
        (Flow.view(R.id.sp_domain) as PowerSpinnerView).selectItemByIndex(1)
        Flow.click(R.id.daftar_baru)
        assertTrue(Flow.current is RegisActivity)
        Flow.click(R.id.sms_dft)
        assertEquals("empty", (Flow.view(R.id.nama) as TextView).error)
        Flow.type(R.id.nama, "TOKO ANI")
        Flow.type(R.id.nama_pemilik, "ANI")
        Flow.type(R.id.nomor_hp, "081211112222")
        Flow.type(R.id.alamat, "JL MELATI")
        Flow.view(R.id.sms_dft).performClick()
        val wa = answer("WHATSAPP")!!
        assertEquals(Intent.ACTION_VIEW, wa.action)
        assertEquals("https://wa.me/6281234500000?text=" + Uri.encode("REG.TOKO ANI.ANI.081211112222.JL MELATI"), wa.dataString)
    }

    @Test
    fun parallelLinksThisLoginBySms() {
        loginScreen()
        (Flow.view(R.id.sp_domain) as PowerSpinnerView).selectItemByIndex(0)
        Flow.view(R.id.pararel_akun).performClick()
        Flow.current = Flow.build(answer("Parallel")!!)
        assertTrue(Flow.current is RegisActivity)
        Flow.type(R.id.pin, "1234")
        Flow.type(R.id.email, "rs001@zalsato.local")
        Flow.click(R.id.sms_prl)
        assertEquals("Isi Akun tanpa domain", (Flow.view(R.id.email) as TextView).error)
        Flow.type(R.id.email, "rs001")
        Flow.type(R.id.resource, "HPBARU")
        Flow.view(R.id.sms_prl).performClick()
        val wa = answer("WHATSAPP")!!
        assertEquals("https://wa.me/6281234500000?text=" + Uri.encode("PARALEL.rs001@zalsato.local/HPBARU.1234"), wa.dataString)
    }

    @Test
    fun resetIpPasswordSendsTheTemplateAndKeepsTheNewPassword() {
        // on a fresh install, the IP server's reset link (setup/format) shows before any session
        loginScreen(starts = 2)
        (Flow.view(R.id.sp_domain) as PowerSpinnerView).selectItemByIndex(1)
        assertTrue(Flow.view(R.id.reset_ip).isShown)
        Flow.click(R.id.reset_ip)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.newpass).setText("baru123")
        dialog.findViewById<EditText>(R.id.newpass2).setText("baru124")
        dialog.findViewById<EditText>(R.id.pin).setText("3333")
        dialog.findViewById<View>(R.id.simpan).performClick()
        assertEquals("Password Salah", dialog.findViewById<EditText>(R.id.newpass2).error)
        dialog.findViewById<EditText>(R.id.newpass2).setText("baru123")
        dialog.findViewById<View>(R.id.simpan).performClick()
        val text = Uri.parse(answer("WHATSAPP")!!.dataString).getQueryParameter("text")!!
        assertTrue(text, text.matches(Regex("RESETIP\\.baru123\\.\\d{10}\\.3333")))
        assertEquals("baru123", Util.getLoginUser().password)
    }
}
