package com.zalsato

import androidx.appcompat.app.AppCompatActivity
import com.kantek.xmppsdk.xmpp.XMPPClient
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** XMPPClientService as the app binds it, against prosody. */
@RunWith(RobolectricTestRunner::class)
class XmppTest {
    private lateinit var service: XMPPClientService
    private val user = "t" + System.currentTimeMillis()

    @Before
    fun setUp() {
        service = Host.start()
        XMPPClient.getInstance().apply { // as LoginActivity.initSmack sets it up
            setDomain("zalsato.local"); setHost("127.0.0.1:5222"); setSsl(false); setFriend("center@zalsato.local")
        }
        service.init()
    }

    @After
    fun end() = Flow.end()

    private fun register(name: String): String? {
        var result: String? = null
        XMPPClient.getInstance().register({ result = it }, name, "secret1")
        Flow.waitUntil { result != null }
        return result
    }

    private fun login(password: String): String? {
        var result: String? = null
        service.login({ result = it }, user, password, "test")
        Flow.waitUntil { result != null }
        return result
    }

    @Test
    fun registerLogInAndSendToAnotherAccount() {
        assertEquals("true", register(user))
        assertEquals("true", register(user + "b"))
        val other = XMPPTCPConnection(
            XMPPTCPConnectionConfiguration.builder().setXmppDomain("zalsato.local").setHostAddress(java.net.InetAddress.getByName("127.0.0.1"))
                .setPort(5222).setSecurityMode(SecurityMode.disabled).setUsernameAndPassword(user + "b", "secret1").build()
        )
        other.connect().login()
        val received = ArrayBlockingQueue<String>(1)
        ChatManager.getInstanceFor(other).addIncomingListener { _, message, _ -> received.offer(message.body) }

        assertEquals("Authentication", login("secret1"))
        assertTrue(Flow.waitUntil { service.connectionState.value.toString() == "AUTHENTICATED" })
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        service.getChat(owner.lifecycle, service.getFriend(user + "b@zalsato.local"))!!.send("halo dari app")
        assertEquals("halo dari app", received.poll(10, TimeUnit.SECONDS))
        other.disconnect()
    }

    @Test
    fun wrongPasswordComesBackAsTheError() {
        assertEquals("true", register(user))
        assertTrue(login("not-the-password")!!.contains("not-authorized"))
    }
}
