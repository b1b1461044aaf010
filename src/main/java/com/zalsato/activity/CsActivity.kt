/*
 * Runs a chat screen with one XMPP contact, whose identifier comes from the launching intent as
 * "SERVER". onCreate sets up the input field and the ChatKit adapter, then opens the chat. The
 * service connection callback opens the chat again if no contact was set, and it observes
 * presence. Each presence update recolors the status bubble and also decides whether sendChat may
 * send. The chat in mChat carries three listeners, set in setupChat, that feed the adapter with
 * sent, received and loaded messages. Back navigation points the client's friend at the domain
 * picked on the login form and finishes the activity.
 */
package com.zalsato.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.CustomIncomingTextCs
import com.zalsato.adapter.CustomOutcomingTextCs
import com.zalsato.adapter.GlideApp
import com.zalsato.base.AppLog
import com.zalsato.base.Author
import com.zalsato.base.MyMessage
import com.zalsato.databinding.ActivityCsLiveBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.kantek.xmppsdk.chatclient.ChatClient
import com.kantek.xmppsdk.models.Contact
import com.kantek.xmppsdk.models.MessageEntry
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter
import java.util.Date

/**
 * Acts as its own input listener through onSubmit and as the adapter's date header formatter
 * through format.
 */
class CsActivity : XMPPActivity(), MessageInput.InputListener, DateFormatter.Formatter {
    companion object {
        private const val TAG = "CsActivity"
        /**
         * Lives in the companion, so it is shared across instances and reachable without one; each
         * successful openChat replaces it with the chat for the current contact.
         */
        var mChat: ChatClient? = null
    }

    /**
     * Must be assigned before initAdapter runs, because the adapter takes this loader at
     * construction.
     */
    private lateinit var imageLoader: ImageLoader
    private lateinit var binding: ActivityCsLiveBinding

    private var mContact: Contact? = null
    private var csServer: String? = null

    var mRemark: String? = null

    private var messagesAdapter: MessagesListAdapter<MyMessage>? = null
    /**
     * Own messages get author id "0", which matches this value, so the adapter shows them with the
     * outgoing layout; received ones use "1" and show as incoming.
     */
    private val senderId: String = "0"
    /**
     * Reusable buffer for loaded history; it is cleared at the start of each load before being
     * filled and handed to the adapter.
     */
    private var messageArrayList: ArrayList<MyMessage> = arrayListOf()
    /**
     * Holds the enum name so sendChat can match it as a string. Until the first presence update it
     * is empty, and sendChat, as for SUBSCIBE, tells that nothing was sent.
     */
    private var presenceState: String = ""

    /**
     * Opens the chat only when no contact was set, for example when the openChat calls in onCreate
     * threw before getFriend returned. Presence is observed with this activity as lifecycle owner.
     */
    override fun onChatServiceConnected() {
        if (mContact == null) {
            openChat()
        }
        chatService!!.getPresenceState().observe(
            this
        ) { presenceState: XMPPClient.PresenceState ->
            onChatServiceConnected(
                presenceState
            )
        }
    }

    /**
     * Always stores the state's name first. States other than the four listed leave the bubble and
     * label as they were, and sendChat then handles them in its else branch.
     */
    private fun onChatServiceConnected(presenceState: XMPPClient.PresenceState) {
        this.presenceState = presenceState.toString()
        when (presenceState) {
            XMPPClient.PresenceState.UNSUBSCIBE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_red)
                binding.statusTv.text = "Menunggu Pertemanan"
            }
            XMPPClient.PresenceState.SUBSCIBE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_yellow)
                binding.statusTv.text = "Berteman"
            }
            XMPPClient.PresenceState.ONLINE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_online)
                binding.statusTv.text = "Online"
            }
            XMPPClient.PresenceState.OFFLINE -> {
                binding.status.setBackgroundResource(R.drawable.shape_bubble_offline)
                binding.statusTv.text = "Offline"
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCsLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Avatar urls are drawable resource names
        imageLoader = ImageLoader { imageView, url, payload ->
            @SuppressLint("DiscouragedApi") val res = resources.getIdentifier(
                url, "drawable",
                packageName
            )
            GlideApp.with(this@CsActivity).load(res).into(
                imageView!!
            )
        }
        // These run before openChat because setupChat's listeners use messagesAdapter and the
        // views they set up.
        initView()
        initAdapter()

        // openChat looks the friend up by this value, so it has to be read before either openChat
        // call.
        csServer = intent.extras!!.getString("SERVER")
        // REMARK only fills the header text; if reading it throws, the catch still tries to open
        // the chat.
        try {
            mRemark = intent.extras!!.getString("REMARK")
            binding.remark.text = mRemark
        } catch (e: Exception) {
            openChat()
            e.stackTrace
        }
        // If this throws, for instance because chatService is still null, openChat logs the error
        // and onChatServiceConnected retries later.
        openChat()

        clickListener()
        setBackColor()

        // Replaces the default back behaviour so that openMain's domain switch runs before the
        // screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openMain()
            }
        })
    }

    /**
     * Resolves the contact, gets a chat bound to this lifecycle, subscribes if needed, asks for
     * presence, then wires listeners. Any exception is only logged, and every later step is
     * skipped.
     */
    private fun openChat() {
        try {
            AppLog.d(csServer.toString())
            mContact = chatService!!.getFriend(csServer)
            AppLog.d(mContact!!.contactId)
            mChat = chatService!!.getChat(lifecycle, mContact!!)
            AppLog.d(csServer.toString())
            AppLog.d("getPresenceListener")
            if (!chatService!!.isSubscribed(mContact)) {
                AppLog.d("isSubscribed")
                chatService!!.sendSubscribed(mContact)
                AppLog.d("sendSubscribed")
            }
            // The answer arrives through the presence LiveData observed in onChatServiceConnected,
            // not as a return value.
            chatService!!.getPresence(mContact!!.contactId)
            setupChat()
        } catch (e: Exception) {
            AppLog.d(e.toString())
        }
    }

    private fun initView() {
        binding.input.setInputListener(this)

        // back_color is stored without '#', so "FFFFFF" becomes "#FFFFFF". When isDark is false,
        // the field gets dark text on a dark translucent fill; otherwise it gets white text.
        if (!isDark(
                Color.parseColor(
                    "#" + Setup.getStyleColor(
                        this
                    ).back_color
                )
            )
        ) {
            binding.input.inputEditText.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.black_transparent20
                )
            )
            binding.input.inputEditText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            binding.input.inputEditText.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black_transparent50
                )
            )
        } else {
            binding.input.inputEditText.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.white_transparent1
                )
            )
            binding.input.inputEditText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            binding.input.inputEditText.setHintTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white_transparent4
                )
            )
        }
    }


    /**
     * Popup over the clicked view offering chat deletion and a link preview toggle; every click is
     * reported as handled.
     */
    private fun deleteMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.inflate(R.menu.cs_menu)
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.delete_chat) {
                deleteChat()
            }
            if (menuItem.itemId == R.id.link_preview) {
                showLink()
            }
            true
        }
        // The checkmark shows the stored flag, which defaults to true when it was never written.
        popupMenu.menu.findItem(R.id.link_preview).isChecked =
            KodeExtension().getBoolean("showLinkCs", true)
        popupMenu.show()
    }

    /**
     * Flips the stored showLinkCs flag, then refreshes the adapter so visible rows are bound again
     * with the new value.
     */
    private fun showLink() {
        if (KodeExtension().getBoolean("showLinkCs", true)) {
            KodeExtension().putBoolean("showLinkCs", false)
        } else {
            KodeExtension().putBoolean("showLinkCs", true)
        }

        messagesAdapter!!.notifyDataSetChanged()
    }

    private fun clickListener() {
        binding.clearAll.setOnClickListener(View.OnClickListener { itView: View -> deleteMenu(itView) })
    }


    private fun setupChat() {
        // Builds an outgoing message with author "0" and an empty avatar. addToStart with true
        // adds it as the newest item and scrolls to it.
        mChat!!.setOnSendingListener { chatEntry: MessageEntry? ->
            val author = Author(
                "0",
                chatEntry!!.fromId,
                "",
                true
            )
            val message = MyMessage(
                chatEntry.id,
                author,
                chatEntry.body,
                chatEntry
            )
            messagesAdapter!!.addToStart(message, true)
        }

        // Incoming messages use author "1" and the ic_launcher drawable as avatar; the date comes
        // from timeReceived in epoch milliseconds.
        mChat!!.setOnReceivedListener { chatEntry: MessageEntry? ->
            val author = Author(
                "1",
                chatEntry!!.fromId,
                "ic_launcher",
                true
            )
            val message = MyMessage(
                chatEntry.id, author, chatEntry.body,
                Date(chatEntry.timeReceived)
            )
            messagesAdapter!!.addToStart(message, true)
        }

        // Rebuilds the history buffer, picking the author by isFriendMessage. Passing true to
        // addToEnd makes the adapter reverse the list before appending it.
        mChat!!.setOnLoadedListener { chatEntries: List<MessageEntry> ->
            messageArrayList.clear()
            for (chatEntry in chatEntries) {
                val date = Date(chatEntry.timeReceived)
                if (!chatEntry.isFriendMessage) {
                    val author = Author(
                        "0",
                        chatEntry.fromId,
                        "",
                        true
                    )
                    messageArrayList.add(
                        MyMessage(
                            chatEntry.id,
                            author,
                            chatEntry.body,
                            date,
                            chatEntry
                        )
                    )
                } else {
                    val author = Author(
                        "1",
                        chatEntry.fromId,
                        "ic_launcher",
                        false
                    )
                    messageArrayList.add(
                        MyMessage(
                            chatEntry.id,
                            author,
                            chatEntry.body,
                            date
                        )
                    )
                }
            }
            messagesAdapter!!.addToEnd(messageArrayList, true)
        }
    }


    override fun onStop() {
        Log.d(TAG, "---onStop--")
        super.onStop()
    }

    override fun onDestroy() {
        Log.d(TAG, "---ONDESTROY--")
        super.onDestroy()
    }


    // Messages are only sent while the CS contact is online
    private fun sendChat(pesan: String) {
        // Matches the stored enum name. For example, "ONLINE" calls mChat.send, and the sending
        // listener then adds the bubble. Every other state only shows a toast, and the text is
        // still dropped because onSubmit returns true.
        when (presenceState) {
            "ONLINE" -> {
                mChat!!.send(pesan)
            }
            "OFFLINE" -> {
                Toast.makeText(
                    this,
                    "Pesan tidak terkirim\nCS sedang OFFLINE\nmohon hubungi CS via jalur lain",
                    Toast.LENGTH_SHORT
                ).show()
            }
            "UNSUBSCIBE" -> {
                Toast.makeText(
                    this,
                    "Pesan tidak terkirim\nMasih menunggu persetujuan pertemanan",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> Toast.makeText(this, "Pesan tidak terkirim\nCS belum online", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * After confirmation, asks the service to delete the stored messages of mChat and then empties
     * the adapter; the neutral button only closes the dialog.
     */
    private fun deleteChat() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus Semua Data Chat?")
        builder.setPositiveButton("Ya") { dialogInterface: DialogInterface, i: Int ->
            chatService!!.deleteAll(mChat)
            messagesAdapter!!.clear(true)
            dialogInterface.dismiss()
        }
        builder.setNeutralButton("Tidak") { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
        builder.show()
    }

    /**
     * Returning true tells MessageInput to clear the field, whatever sendChat did with the text.
     */
    override fun onSubmit(input: CharSequence?): Boolean {
        sendChat(input.toString())
        return true
    }

    /**
     * Registers the custom holder classes and layouts for incoming and outgoing text, then
     * attaches the adapter with senderId and imageLoader.
     */
    private fun initAdapter() {
        val holders = MessageHolders()
            .setIncomingTextConfig(
                CustomIncomingTextCs::class.java,
                R.layout.item_custom_incoming_text_message
            )
            .setOutcomingTextConfig(
                CustomOutcomingTextCs::class.java,
                R.layout.item_custom_outcoming_text_message
            )
        messagesAdapter = MessagesListAdapter(senderId, holders, imageLoader)
        messagesAdapter!!.setDateHeadersFormatter(this)
        binding.messagesList.setAdapter(messagesAdapter!!)
    }

    /**
     * Labels a day header as today, as yesterday, or with a day-month-year string for any older
     * date.
     */
    override fun format(date: Date?): String {
        return if (DateFormatter.isToday(date)) {
            getString(R.string.date_header_today)
        } else if (DateFormatter.isYesterday(date)) {
            getString(R.string.date_header_yesterday)
        } else {
            DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR)
        }
    }

    // Switches the XMPP friend back to the login domain's server before closing
    private fun openMain() {
        // namaServer holds a comma-separated list, and the login form's domainSp index picks one
        // entry. For example, "a,b,c" with index 1 gives "b"; an index outside the list throws.
        val sp =
            Setup.getXmppSetup(this).namaServer
        val fullDomain = sp!!.split(",".toRegex())
            .toTypedArray()[Util.getLoginForm().domainSp]

        val client = XMPPClient.getInstance()
        client.setFriend(fullDomain)

        // finish does not end this method, so the presence request below is still sent for the new
        // domain.
        finish()

        chatService!!.getPresence(fullDomain)
    }
}
