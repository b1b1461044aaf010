package com.zalsato.jobs

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zalsato.ActivityMain
import com.zalsato.Flow
import com.zalsato.R
import com.zalsato.utils.Util
import com.zalsato.activity.ChatActivity
import com.zalsato.activity.CsActivity
import com.zalsato.activity.ChatIpActivity
import com.zalsato.activity.ActivityNotiv
import android.app.NotificationManager
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.Shadows.shadowOf
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.iqregister.AccountManager
import org.jxmpp.jid.parts.Localpart
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** The transaction chat, customer service, and the news, popups and notifications. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /** The app's preference holders outlive a test: no saved login may start the next one. */
    @After
    fun end() {
        Flow.end()
        Util.cleanLoginUser()
        Util.cleanPin()
    }

    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first view on the current screen whose text contains [text]. */
    private fun shown(text: String): TextView? = texts(Flow.current.window.decorView).firstOrNull { it.text.contains(text) }

    /** Long-presses the message row that holds [v]. */
    private fun longPress(v: View) {
        var row = v
        while (!row.performLongClick()) row = row.parent as View
    }


    /** Types [text] into the screen's message box and taps its send button. */
    private fun send(text: String) {
        val box = Flow.view(R.id.input) as ViewGroup
        texts(box).first { it is EditText }.text = text
        texts(box).first { it !is EditText && it.text == "Kirim" }.performClick()
        Flow.idle()
    }

    private fun openChatTab(card: Int) {
        Flow.tab(3)
        Flow.tap(Flow.view(if (card == R.id.chat) R.id.chatTitle else R.id.ngobrolTitle)) // the card's title
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun transactionChatSendsABotCommandShowsTheReplyAndResendsOnLongPress() {
        val main = Flow.login("rs001", "1234", pin = "1234")
        // the CS chat (CS away) watches its own contact; back on the main screen the transaction chat follows the center
        openChatTab(R.id.ngobrol)
        assertTrue(Flow.waitUntil { Flow.current is CsActivity })
        Flow.current = main
        openChatTab(R.id.chat)
        assertTrue(Flow.waitUntil { Flow.current is ChatActivity && shown("CEK TRANSAKSI") != null })
        val nomor = "0819" + System.currentTimeMillis() % 10000000
        val tgl = SimpleDateFormat("ddMMyyyy").format(Date())
        // a typed command (the center's resellers are subscribed to it, so it is sent) and its reply
        send("CEK.${nomor}1.$tgl.1234")
        assertTrue(Flow.waitUntil { shown("CEK.${nomor}1 GAGAL") != null })
        // the seed's bot button CEK.[tujuan].[tanggal].[pin] asks for the number and the date, the PIN is stored
        shown("CEK TRANSAKSI")!!.performClick()
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.kirim).performClick()
        assertEquals("Empty", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.hp).setText(nomor)
        dialog.findViewById<EditText>(R.id.tgl).setText(tgl)
        dialog.findViewById<View>(R.id.kirim).performClick()
        assertTrue(Flow.waitUntil { shown("CEK.$nomor GAGAL") != null })
        assertTrue(Flow.centerLog().contains("rs001@zalsato.local: CEK.$nomor.$tgl.1234"))
        // long-press the reply: copied
        longPress(shown("CEK.$nomor GAGAL")!!)
        val clip = Flow.current.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clip.primaryClip!!.getItemAt(0).text.contains("TIDAK ADA transaksi"))
        // long-press the sent command: resend puts it back into the input box
        longPress(shown("CEK.$nomor.$tgl")!!)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ulang).performClick()
        assertTrue((Flow.current as ChatActivity).findViewById<ViewGroup>(R.id.input).let { texts(it) }
            .any { it is EditText && it.text.startsWith("CEK.$nomor.$tgl.") })
    }

    @Test
    fun customerServiceChatReachesTheCsAccountAndShowsItsAnswer() {
        // the person at CS: the seed's cs_center account, registered in band when missing
        val cs = XMPPTCPConnection(
            XMPPTCPConnectionConfiguration.builder().setXmppDomain("zalsato.local").setHostAddress(java.net.InetAddress.getLoopbackAddress())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build()
        )
        cs.connect()
        try {
            AccountManager.getInstance(cs).apply { sensitiveOperationOverInsecureConnection(true) }
                .createAccount(Localpart.from("cs"), "cs1234")
        } catch (e: XMPPException.XMPPErrorException) {
            // conflict: it exists
        }
        cs.disconnect()
        Flow.login("rs001", "1234", pin = "1234")
        openChatTab(R.id.ngobrol)
        assertTrue(Flow.waitUntil { Flow.current is CsActivity })
        // while CS is away nothing is sent
        Flow.waitUntil(3.0) { false }
        send("Halo")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pesan tidak terkirim"))
        val heard = CopyOnWriteArrayList<String>()
        Roster.getInstanceFor(cs).subscriptionMode = Roster.SubscriptionMode.accept_all
        ChatManager.getInstanceFor(cs).addIncomingListener { from, message, _ ->
            heard.add(message.body)
            ChatManager.getInstanceFor(cs).chatWith(from).send("Baik, ${message.body} kami cek")
        }
        cs.connect().login("cs", "cs1234")
        try {
            assertTrue(Flow.waitUntil { (Flow.view(R.id.status_tv) as TextView).text == "Online" })
            val text = "Saldo saya belum masuk " + System.currentTimeMillis()
            send(text)
            assertTrue(Flow.waitUntil { heard.contains(text) })
            assertTrue(Flow.waitUntil { shown("Baik, $text kami cek") != null })
        } finally {
            cs.disconnect()
        }
    }

    @Test
    fun newsPopupBadgeAndNotificationFromTheInfoDocuments() {
        Flow.login("rs001", "1234", pin = "1234")
        // the seed's popup, once
        assertTrue(Flow.waitUntil {
            ShadowDialog.getLatestDialog()?.let { d -> texts(d.window!!.decorView).any { it.text.contains("Transaksi 24 jam") } } == true
        })
        ShadowDialog.getLatestDialog().dismiss()
        val manager = Flow.current.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun notified(text: String) = shadowOf(manager).allNotifications.any {
            it.extras.getCharSequence("android.text")?.contains(text) == true
        }
        // a new message in info/berita: stored, notified, counted on the bell
        val pesan = "Harga pulsa turun " + System.currentTimeMillis()
        FirebaseFirestore.getInstance().collection("info").document("berita")
            .set(mapOf("pesan" to pesan, "timestamp" to Timestamp(Date())))
        assertTrue(Flow.waitUntil { notified(pesan) })
        assertTrue(Flow.waitUntil { (Flow.view(R.id.badge) as TextView).let { it.isShown && it.text.isNotEmpty() } })
        Flow.click(R.id.notif_iv)
        assertTrue(Flow.waitUntil { Flow.current is ActivityNotiv && shown(pesan) != null })
        Flow.current.finish()
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun ipModeChatKeepsItsHistoryInDbChat() {
        Flow.login("rs001", "1234", "1234", server = 1)
        openChatTab(R.id.chat)
        assertTrue(Flow.waitUntil { Flow.current is ChatIpActivity && shown("CEK TRANSAKSI") != null })
        val nomor = "0813" + System.currentTimeMillis() % 10000000
        val tgl = SimpleDateFormat("ddMMyyyy").format(Date())
        shown("CEK TRANSAKSI")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.hp).setText(nomor)
        dialog.findViewById<EditText>(R.id.tgl).setText(tgl)
        dialog.findViewById<View>(R.id.kirim).performClick()
        assertTrue(Flow.waitUntil { shown("CEK.$nomor GAGAL") != null })
        // both sides are in DBChat, and the screen shows them again when reopened
        Flow.current.finish()
        Flow.current = ActivityMain.instance!!
        Flow.tap(Flow.view(R.id.chatTitle))
        assertTrue(Flow.waitUntil { Flow.current is ChatIpActivity && shown("CEK.$nomor GAGAL") != null })
        assertTrue(shown("CEK.$nomor.$tgl") != null)
    }
}
