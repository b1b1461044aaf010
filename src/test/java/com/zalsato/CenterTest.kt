package com.zalsato

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.kantek.xmppsdk.chatclient.ChatClient
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.zalsato.extra.regexReturnMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The center stand-in through XMPPClientService, its replies parsed with the seed's regexes. */
@RunWith(RobolectricTestRunner::class)
class CenterTest {
    private lateinit var chat: ChatClient
    private val replies = mutableListOf<String>()

    @Before
    fun setUp() {
        val service = Host.start()
        XMPPClient.getInstance().apply {
            setDomain("zalsato.local"); setHost("127.0.0.1:5222"); setSsl(false); setFriend("center@zalsato.local")
        }
        service.init()
        var login: String? = null
        service.login({ login = it }, "rs001", "1234", "test")
        assertTrue(Flow.waitUntil { login != null })
        assertEquals("Authentication", login)
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        chat = service.getChat(owner.lifecycle, service.getFriend("center@zalsato.local"))!!
        chat.setOnReceivedListener { replies.add(it.body) }
    }

    @After
    fun end() = Flow.end()

    private fun ask(command: String): String {
        val before = replies.size
        chat.send(command)
        assertTrue(command, Flow.waitUntil { replies.size > before })
        return replies.last()
    }

    private fun seed(document: String, field: String) = FirebaseFirestore.getInstance()
        .collection(document.substringBefore('/')).document(document.substringAfter('/')).get().result!!.getString(field)!!

    private fun rupiah(text: String) = text.replace(".", "").toLong()

    @Test
    fun balanceThenPurchaseLowersItByThePrice() {
        val saldo = ask("SAL.1234").regexReturnMap(seed("regex/saldo", "get_saldo"))
        assertNotNull(saldo)
        val before = rupiah(saldo!!["saldo"]!!)
        val reply = ask("S10.1.08129" + System.currentTimeMillis() % 1000000 + ".1234")
        val sukses = reply.regexReturnMap(seed("regex/sukses", "sukses"))
        assertNotNull(reply, sukses)
        assertEquals("S10", sukses!!["nominal"])
        assertTrue(sukses["sn"]!!.isNotBlank())
        val after = rupiah(ask("SAL.1234").regexReturnMap(seed("regex/saldo", "get_saldo"))!!["saldo"]!!)
        assertEquals(before - rupiah(sukses["harga"]!!), after)
    }

    @Test
    fun purchaseWithAWrongPinIsRefused() {
        val reply = ask("S10.1.081234500001.9999")
        assertTrue(reply, reply.contains(seed("regex/sukses", "pin_salah")))
    }
}
