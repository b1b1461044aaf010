/*
 * Runs a chat screen with one XMPP contact and a grid of quick-command buttons above the message
 * list. onCreate reads command formats from the Setup stores and starts a Firestore listener that
 * can replace the button list. It then builds the views and the chatkit adapter, resolves the
 * server contact, opens the ChatClient and attaches its received, sending and loaded listeners.
 * Button taps go through buttonListener, which either sends the format as is, fills [pin] from the
 * stored PIN, or opens a dialog for the other placeholders. Every outgoing text passes sendChat,
 * which depends on presenceState as reported by the chat service observer.
 */
package com.zalsato.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.XMPPActivity
import com.zalsato.adapter.ChatAdapter
import com.zalsato.adapter.CustomIncomingTextChat
import com.zalsato.adapter.CustomOutcomingTextChat
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.SearchAdapter
import com.zalsato.base.Author
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyMessage
import com.zalsato.databinding.ActivityChatBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogTrxBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.MenuExtension
import com.zalsato.model.ChatBot
import com.zalsato.utils.ChatMenu
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.kantek.xmppsdk.chatclient.ChatClient
import com.kantek.xmppsdk.models.Contact
import com.kantek.xmppsdk.models.MessageEntry
import com.kantek.xmppsdk.utils.AppLog
import com.kantek.xmppsdk.xmpp.XMPPClient
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * Besides the screen, it serves as the keyboard-visibility listener (which hides the button grid),
 * the chatkit input and attachment listener, and the date-header formatter for the message list.
 */
class ChatActivity : XMPPActivity(), BaseActivity.OnKeyboardVisibilityListener, MessageInput.InputListener, MessageInput.AttachmentsListener, DateFormatter.Formatter {
    /**
     * Holds the last phone number picked from contacts, reduced to digits only.
     */
    var contact: String? = null
    var mContact: Contact? = null
    var chatAdapter: ChatAdapter? = null
    /**
     * Tracks whether the button grid is shown; showbot flips it, and any keyboard change forces it
     * to false.
     */
    private var botVisible: Boolean = true
    /**
     * Holds the name of the last reported presence state and stays "" until the service reports
     * one. sendChat matches it against fixed state names.
     */
    private var presenceState: String = ""
    private var formatCekTrx: String? = null
    private var formatCekTrx2: String? = null
    private var formatCekMutasi: String? = null
    private var formatkomplen: String? = null
    private var formatcekSaldo: String? = null
    private var kodeLdl: String? = null
    /**
     * Rebuilt from scratch by every initView call and handed to ChatAdapter, so it is the single
     * source for the button grid.
     */
    private val menuLay = ArrayList<ChatMenu>()
    private var isSearch: Boolean = false
    /**
     * Points at the destination field of the dialog most recently opened by dialogTrx. The second
     * contact-picker result writes into it, and that picker is launched only from that dialog's
     * contact button.
     */
    lateinit var hp: TextInputEditText
    private lateinit var mXMPPClient: XMPPClient
    private lateinit var imageLoader: ImageLoader
    private var messagesAdapter: MessagesListAdapter<MyMessage>? =null
    private lateinit var searchAdapter: SearchAdapter
    private var mPin: String? = null
    /**
     * Own messages are built with author id "0" and friend messages with "1", so matching this id
     * is what makes chatkit lay a message out as outgoing.
     */
    private val senderId: String = "0"
    /**
     * Filled only by the loaded listener, from the stored history. Received and sent messages go
     * straight to messagesAdapter and are not added here, and the search adapter is built over
     * this list.
     */
    private var messageArrayList = ArrayList<MyMessage>()

    /**
     * The first request code sends a picked number into the main input box; the second sends it
     * into the dialog's destination field.
     */
    private val CONTACT_PICKER_REQUEST = 991
    private val CONTACT_PICKER_REQUEST2 = 992

    private lateinit var binding: ActivityChatBinding
    /**
     * Keeps the Firestore listener handle so onDestroy can remove it.
     */
    private var snapRegistration: ListenerRegistration? = null

    override fun onChatServiceConnected() {
        // Observing with the activity as lifecycle owner stops presence updates once the screen is
        // destroyed. chatService is assumed to be set when this callback runs.
        chatService!!.presenceState.observe(this, { state: XMPPClient.PresenceState -> this.onChatServiceConnected(state) })
    }

    private fun onChatServiceConnected(state: XMPPClient.PresenceState) {
        presenceState = state.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mXMPPClient = XMPPClient( this)
        // the avatar "url" is the name of a drawable resource
        imageLoader = ImageLoader { imageView, url, payload -> resources.getIdentifier(url, "drawable", packageName).also { GlideApp.with(this).load(it).into(imageView!!) } }

        // Order matters here. getData must come before initView, because the fallback button list
        // reads those formats. initAdapterChat must run before setupChat, because the chat
        // listeners call messagesAdapter with a non-null assertion.
        getData()
        snapBot()
        initView()
        initAdapterChat()

        try {
            val loginForm = Util.getLoginForm()
            val xmppSetup = Setup.getXmppSetup(this)
            val domainSp = loginForm.domainSp
            val namaServer = xmppSetup.namaServer
            // namaServer is a comma-separated list, and the login's domainSp picks one entry by
            // index. For example, "a.net,b.net" with domainSp 1 selects "b.net". A null list or an
            // index past the end throws, and the catch below closes the screen.
            var split = namaServer!!.split(",")
            val serverName = split[domainSp]
            AppLog.d("e.message")

            mContact = chatService!!.getFriend(serverName)
            AppLog.d("e.message")
            // The chat is tied to this activity's lifecycle, and the result is stored in the
            // shared companion field that every other method uses.
            mChat = chatService!!.getChat(lifecycle, mContact!!)
            // follows the center's presence again (the CS chat watches its own contact)
            chatService!!.getPresence(mContact!!.contactId)
            setupChat()
            AppLog.d("e.message")
        } catch (e: Exception) {
            AppLog.d(e.message)
            finish()
        }

        // With this listener registered, every keyboard show or hide hides the button grid via
        // onVisibilityChanged.
        setKeyboardVisibilityListener(this)
        setBackColor()
        // The stored back_color is a hex string without the leading '#', so the '#' is prepended
        // before parsing.
        val parseColor = Color.parseColor("#" + Setup.getStyleColor(this).back_color)
        AppLog.d(isDark(parseColor).toString())
        // A light background gets dark text on a translucent black field; a dark background gets
        // white text on a translucent white field.
        if (!isDark(parseColor)){
            binding.input.inputEditText.setBackgroundColor(ContextCompat.getColor(this, R.color.black_transparent20))
            binding.input.inputEditText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.input.inputEditText.setHintTextColor(ContextCompat.getColor(this, R.color.black_transparent50))
        }
        else{
            binding.input.inputEditText.setBackgroundColor(ContextCompat.getColor(this, R.color.white_transparent1))
            binding.input.inputEditText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.input.inputEditText.setHintTextColor(ContextCompat.getColor(this, R.color.white_transparent4))
        }
    }

    /**
     * Caches the command formats from the Setup stores. Only initView's fallback branch uses them,
     * and only when no Firestore button list is stored.
     */
    private fun getData() {
        formatcekSaldo = Setup.getRegexSaldo(this).formatCekSaldo
        kodeLdl = Setup.getDownList(this).kode_ldl
        formatkomplen = Setup.getXmppSetup(this).cs
        val setupTrx = Setup.getSetupTrx(this)
        formatCekTrx = setupTrx.cek_trx
        formatCekTrx2 = setupTrx.cek_trx2
        formatCekMutasi = setupTrx.cek_mutasi
    }

    /**
     * Also re-run from the Firestore listener each time the button list changes. Click listeners
     * are simply replaced, and menuLay is cleared first so repeated calls do not duplicate
     * buttons.
     */
    private fun initView() {
        binding.input.setInputListener(this)
        binding.input.setAttachmentsListener(this)
        binding.clearLock.setOnClickListener { clearLock() }
        binding.clearAll.setOnClickListener { view: View -> deleteMenu(view) }
        binding.contact.setOnClickListener { openCont() }
        // The lock-clearing button is shown only while the lock switch preference is on.
        if (PreferencesSettings.switch) binding.clearLock.visibility = View.VISIBLE else binding.clearLock.visibility = View.GONE
        binding.back.setOnClickListener { finish() }
        binding.closeSearch.setOnClickListener {  closeSearch() }
        binding.search.setOnClickListener { openSearch() }
        binding.reset.setOnClickListener { binding.searchChat.setText("") }
        binding.chatDown.setOnClickListener { v: View? ->
            val layoutManager: LinearLayoutManager = binding.messagesList.layoutManager as LinearLayoutManager
            // Position 0 holds the newest message, because new messages are inserted with
            // addToStart, so this jumps to the latest one.
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
        menuLay.clear()
        val data = MenuExtension().botData
        // Buttons from Firestore take priority, and entries with an empty format are skipped. Only
        // when no such list is stored does the fixed set below apply, each with its own label and
        // only when its format is non-empty.
        if (data != null && data.isNotEmpty()){
            for (i in data){
                if (i.mFormat.isNotEmpty()){
                    menuLay.add(ChatMenu(i.nNama, i.mFormat))
                }
            }
        }
        else{
            if (!formatcekSaldo.isNullOrEmpty()) menuLay.add(ChatMenu("CEK SALDO", formatcekSaldo!!))
            if (!kodeLdl.isNullOrEmpty()) menuLay.add(ChatMenu("CEK DOWNLINE", kodeLdl!!))
            if (!formatkomplen.isNullOrEmpty()) menuLay.add(ChatMenu("KOMPLEN", formatkomplen!!))
            if (!formatCekTrx.isNullOrEmpty()) menuLay.add(ChatMenu("CEK TRANSAKSI", formatCekTrx!!))
            if (!formatCekTrx2.isNullOrEmpty()) menuLay.add(ChatMenu("CEK TRANSAKSI2", formatCekTrx2!!))
            if (!formatCekMutasi.isNullOrEmpty()) menuLay.add(ChatMenu("CEK MUTASI", formatCekMutasi!!))
        }
        // Shows the buttons three per row.
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)
        binding.bot.layoutManager = mLayoutManager
        chatAdapter = ChatAdapter(this, menuLay)
        binding.bot.adapter = chatAdapter
        // A new ChatAdapter is made on every initView call, so the tap listener has to be attached
        // again each time.
        chatAdapter!!.setOnTextClickListener { chatMenu: ChatMenu -> buttonListener(chatMenu) }
    }

    /**
     * Pushes the current menuLay into the adapter and redraws the grid; it is called right after
     * initView from the Firestore listener.
     */
    private fun update() {
        chatAdapter!!.setChatMenus(menuLay)
        chatAdapter!!.notifyDataSetChanged()
    }

    private fun closeSearch() {
        hideKeyboard(this)
        // isSearch lets onBackPressed close the search overlay before it leaves the screen.
        isSearch = false
        binding.chatLay.visibility = View.VISIBLE
        binding.searchLay.visibility = View.GONE
    }
    private fun openSearch() {
        isSearch = true
        binding.chatLay.visibility = View.GONE
        binding.searchLay.visibility = View.VISIBLE
        binding.searchChat.setText("")
        binding.reset.visibility = View.GONE
        toggle(binding.searchChat)
        // Each opening builds a fresh search adapter over messageArrayList as it is at that
        // moment.
        initAdapterSearch()
    }



    private fun toggle(editText: EditText) {
        // The field must hold focus before showSoftInput, or the keyboard does not attach to it.
        editText.requestFocus()
        val imm = editText.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Picks how to send a tapped command, checking in this order. A format ending in "." opens the
     * complaint dialog. A format with no '[' is sent unchanged. A format whose only placeholder is
     * [pin] uses the stored PIN if there is one. Everything else opens the fill-in dialog. For
     * example, "SAL.[pin]" with a stored PIN "1234" sends "SAL.1234", while "T.[tujuan].[pin]"
     * counts two placeholders and always opens the dialog.
     */
    private fun buttonListener(chatMenu: ChatMenu) {
        val pin_trx = Util.getPin().pin_trx
        var placeholderCount = 0
        var format = chatMenu.mFormat
        // count the placeholders in the format
        for (c in format) {
            if (c == '[') placeholderCount++
        }
        if (isKomplen(format)){
            openKomplen(format)
        }
        else if (placeholderCount == 0) {
            sendChat( format)
        } else if (placeholderCount == 1 && isPin(format)) {
            if (!pin_trx.isNullOrEmpty()) {
                format = format.replace("[pin]", pin_trx)
                sendChat( format)
            } else {
                dialogTrx(chatMenu)
            }
        } else {
            dialogTrx(chatMenu)
        }
    }

    private fun isPin(s: String): Boolean {
        return s.contains("[pin]")
    }

    /**
     * Both [tujuan] and [nomor] are filled from the same destination field.
     */
    private fun isTujuan(s: String): Boolean {
        return s.contains("[tujuan]") || s.contains("[nomor]")
    }

    private fun isTanggal(s: String): Boolean {
        return s.contains("[tanggal]")
    }
    private fun isKomplen(s: String): Boolean {
        // A trailing "." marks a complaint command; openKomplen appends the user's text directly
        // after it.
        return s.endsWith(".", true)
    }

    private fun isNama(s: String): Boolean {
        return s.contains("[nama]")
    }

    /**
     * Returns true when the field is blank, after showing a toast and an error on the field, so
     * the caller can stop sending.
     */
    private fun isEmpty(view: TextView): Boolean {
        return if (view.text.toString().isEmpty()) {
            Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show()
            view.error = "Empty"
            true
        } else false
    }

    /**
     * Shows only the fields whose placeholders appear in the format. On send, it checks that each
     * visible field is filled and then replaces every token. Fields that are hidden yield "",
     * which only matters if their token is present. For example, "T.[tujuan].[pin]" with
     * destination "0812" and stored PIN "99" sends "T.0812.99".
     */
    private fun dialogTrx(chatMenu: ChatMenu) {
        val pin_trx = Util.getPin().pin_trx
        val format = chatMenu.mFormat
        val chat_tv = chatMenu.chat_tv
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogTrxBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(binding.root)
        binding.tv.text = chat_tv
        // Publishes this dialog's field so a number chosen with the dialog's contact button lands
        // here through onActivityResult.
        hp = binding.hp
        if (isTujuan(format)) binding.tilHp.visibility = View.VISIBLE
        if (isTanggal(format)) binding.tilTgl.visibility = View.VISIBLE
        if (isNama(format)) binding.tilNama.visibility = View.VISIBLE
        if (isPin(format) && TextUtils.isEmpty(pin_trx)) binding.tilPin.visibility = View.VISIBLE
        binding.kirim.setOnClickListener { view: View? ->
            if (isTujuan(format) && isEmpty(hp)) return@setOnClickListener
            if (isTanggal(format) && isEmpty(binding.tgl)) return@setOnClickListener
            if (isNama(format) && isEmpty(binding.nama)) return@setOnClickListener
            // the PIN field is asked only when no PIN is stored; a stored PIN fills [pin]
            if (isPin(format) && TextUtils.isEmpty(pin_trx) && isEmpty(binding.pin)) return@setOnClickListener
            val nomorTujuan = hp.text.toString()
            val tgl = binding.tgl.text.toString()
            val nama = binding.nama.text.toString()
            // A typed PIN wins; otherwise the stored PIN is used; if neither exists, "" is used.
            val pin = binding.pin.text.toString().ifEmpty { pin_trx ?: "" }
            val message = format.replace("[tujuan]", nomorTujuan).replace("[nomor]", nomorTujuan).replace("[nama]", nama).replace("[tanggal]", tgl).replace("[pin]", pin)
            sendChat( message)
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { view: View? -> dialog.dismiss() }
        binding.contact.setOnClickListener { view: View? -> openCont2() }
        dialog.show()

    }

    /**
     * Wires the three ChatClient callbacks into the chatkit adapter. Live messages are inserted at
     * the start, which is the newest end, while the loaded history is appended at the end. Each
     * message is tagged with author id "0" or "1" so the adapter can tell own messages from friend
     * messages.
     */
    private fun setupChat() {
        mChat!!.setOnReceivedListener { entry: MessageEntry ->
            val repBody = entry.body.replace("\\n", "\n")
            // "ic_launcher" goes through imageLoader, which resolves it as a drawable name for the
            // avatar.
            val author = Author("1", entry.fromId, "ic_launcher", true)
            val message = MyMessage(entry.id, author, repBody, Date(entry.timeReceived))
            messagesAdapter!!.addToStart(message, true)
        }
        mChat!!.setOnSendingListener { entry: MessageEntry ->
            var mBody = entry.body
            // mask the transaction pin in the shown message
            if (Util.getPinB()){
                val pinTrx = Util.getPin().pin_trx
                if (mBody.contains(".$pinTrx")){
                    var pn = ""
                    for (i in pinTrx.indices) pn += "*"
                    mBody = mBody.replace(".$pinTrx", ".$pn")
                }
            }

            AppLog.d(mBody)
            val author = Author("0", entry.fromId, "", true)
            val message = MyMessage(entry.id, author, mBody)
            messagesAdapter!!.addToStart(message, true)
        }
        // Rebuilds messageArrayList from the stored history and then hands it to chatkit. The true
        // flag asks chatkit to reverse the list before appending it.
        mChat!!.setOnLoadedListener { list: List<MessageEntry> ->
            messageArrayList.clear()
            for (entry: MessageEntry in list) {
                var desBody = entry.body.replace("\\n", "\n")
                val date = Date(entry.timeReceived)
                val pinTrx = Util.getPin().pin_trx

                // History is masked whenever the stored PIN is longer than one character,
                // regardless of the PIN option. This covers PIN copies that follow '.', '*', a
                // space or ','. For example, with PIN "99", "CEK 99,99" becomes "CEK **,**".
                if (pinTrx.length > 1 ) {
                    if (desBody.contains(".$pinTrx")){
                        var pn = ""
                        for (i in pinTrx.indices) pn += "*"
                        desBody = desBody.replace(".$pinTrx", ".$pn")
                    }
                    if (desBody.contains("*$pinTrx")){
                        var pn = ""
                        for (i in pinTrx.indices) pn += "*"
                        desBody = desBody.replace("*$pinTrx", "*$pn")
                    }
                    if (desBody.contains(" $pinTrx")){
                        var pn = ""
                        for (i in pinTrx.indices) pn += "*"
                        desBody = desBody.replace(" $pinTrx", " $pn")
                    }
                    if (desBody.contains(",$pinTrx")){
                        var pn = ""
                        for (i in pinTrx.indices) pn += "*"
                        desBody = desBody.replace(",$pinTrx", ",$pn")
                    }
                }
                // Own messages also keep their MessageEntry as an extra argument; friend messages
                // are built without it.
                if (!entry.isFriendMessage) {
                    val author = Author("0", entry.fromId, "", true)
                    val message = MyMessage(entry.id, author, desBody, date, entry)
                    messageArrayList.add(message)
                } else {
                    val author = Author("1", entry.fromId, "ic_launcher", false)
                    val message = MyMessage(entry.id, author, desBody, date)
                    messageArrayList.add(message)
                }
            }
            this.messagesAdapter!!.addToEnd(messageArrayList, true)
        }
    }

    /**
     * Sends only when presenceState is "ONLINE". Any other value, including the initial "" before
     * the service reports a state, shows a toast that nothing was sent.
     */
    private fun sendChat( pesan: String) {
        hideKeyboard(this)
        when (presenceState) {
            "ONLINE" -> {
                // A message that is exactly one space is dropped. Then every "+62" becomes "0" and
                // every hyphen is removed. If the PIN option is on, the stored PIN is appended to
                // a message ending in ".". For example, "CEK.+62-812-34." with PIN "99" is sent as
                // "CEK.081234.99".
                if (pesan == " ") return
                var message: String
                message = if (pesan.contains("+62")) pesan.replace("+62", "0") else pesan
                message = message.replace("-", "")
                if (message.endsWith(".") && Util.getPinB()) message += Util.getPin().pin_trx
                mChat!!.send(message)
            }
            "OFFLINE" -> {
                Toast.makeText(this, "Pesan tidak terkirim\nServer sedang OFFLINE\nmohon hubungi CS", Toast.LENGTH_SHORT).show()
            }
            "UNSUBSCIBE" -> {
                Toast.makeText(this, "Pesan tidak terkirim\nAkun belum diSubscribed\nmohon hubungi CS", Toast.LENGTH_SHORT).show()
            }
            else -> Toast.makeText(this, "Pesan tidak terkirim\nServer belum online", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Without contacts permission it only requests it, so the picker has to be tapped again after
     * the permission is granted.
     */
    private fun openCont() {
        if (hasContactsPermissions()) {
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            startActivityForResult(contactPickerIntent, CONTACT_PICKER_REQUEST)
        } else {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Same as openCont, but its result fills the dialog's destination field instead of the main
     * input.
     */
    private fun openCont2() {
        if (hasContactsPermissions()) {
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            startActivityForResult(contactPickerIntent, CONTACT_PICKER_REQUEST2)
        } else {
            EasyPermissions.requestPermissions(this, "Aplikasi membutuhkan izin untuk akses CAMERA", RC_CONTACT, Manifest.permission.READ_CONTACTS)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the NUMBER column of the picked phone row, replaces "+62" with "0" and then strips
        // every non-digit. For example, "+62 812-3456" becomes "0 812-3456" and then "08123456".
        // This result is appended to the message input.
        if (requestCode == CONTACT_PICKER_REQUEST && resultCode == RESULT_OK) {
            val result = data!!.data
            val cursor = contentResolver.query(result!!, null, null, null, null)
            cursor!!.moveToFirst()
            contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            Log.e("Number", contact!!)
            if (contact!!.contains("+62")) contact = contact!!.replace("+62", "0")
            contact = Regex("\\D+").replace(contact!!, "")
            binding.input.inputEditText.append(contact)
            cursor.close()
        }
        // Same normalisation as above, but the number replaces the text of the dialog's
        // destination field.
        if (requestCode == CONTACT_PICKER_REQUEST2 && resultCode == RESULT_OK) {
            val result = data!!.data
            val cursor = contentResolver.query(result!!, null, null, null, null)
            cursor!!.moveToFirst()
            contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            Log.e("Number", contact!!)
            if (contact!!.contains("+62")) contact = contact!!.replace("+62", "0")
            contact = Regex("\\D+").replace(contact!!, "")
            hp.setText(contact)
            cursor.close()
        }
    }

    /**
     * The attachment button is reused to show or hide the quick-command grid.
     */
    private fun showbot() {
        if (botVisible) {
            botVisible = false
            binding.bot.visibility = View.GONE
        } else {
            botVisible = true
            binding.bot.visibility = View.VISIBLE
        }
    }

    /**
     * On confirmation, clears the stored lock code, turns the lock switch off and deletes the
     * lock-screen PIN through PFPinCodeViewModel.
     */
    private fun clearLock() {
        val alert = AlertDialog.Builder(this)
        alert.setMessage("Yakin Menghapus KODE KUNCI ?")
        alert.setPositiveButton("Ya") { _: DialogInterface?, _: Int ->

            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
        }
        alert.setNeutralButton("Tidak") { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        alert.show()
    }

    private fun deleteMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.inflate(R.menu.cs_menu)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.delete_chat) deleteChat()
            if (item.itemId == R.id.link_preview) showLink()
            if (item.itemId == R.id.clear_lock) clearLock()
            true
        }
        // The link-preview item shows its check state from the "showLinkChat" flag, which defaults
        // to true. The clear-lock item appears only while the lock switch is on.
        popupMenu.menu.findItem(R.id.link_preview).isChecked = KodeExtension().getBoolean("showLinkChat", true)
        popupMenu.menu.findItem(R.id.clear_lock).isVisible = PreferencesSettings.switch
        popupMenu.show()
    }
    private fun showLink() {
        // Flips the stored "showLinkChat" flag; notifyDataSetChanged then rebinds every message so
        // the new value can take effect.
        if (KodeExtension().getBoolean("showLinkChat", true)) KodeExtension().putBoolean("showLinkChat", false)
        else KodeExtension().putBoolean("showLinkChat", true)
        messagesAdapter!!.notifyDataSetChanged()
    }

    private fun deleteChat() {
        val alert = AlertDialog.Builder(this)
        alert.setMessage("Yakin Menghapus Data Chat?")
        alert.setPositiveButton("Ya") { dialogInterface: DialogInterface, _: Int ->
            mXMPPClient.deleteAll(mChat)
            messagesAdapter!!.clear(true)
            dialogInterface.dismiss()
        }
        alert.setNeutralButton("Tidak") { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        alert.show()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Any keyboard change, whether shown or hidden, hides the button grid.
        botVisible = false
        binding.bot.visibility = View.GONE
    }

    companion object {
        /**
         * Lives in the companion object, so one ChatClient is shared by every instance of this
         * activity and outlives any single one. onCreate overwrites it each time.
         */
        var mChat: ChatClient? = null
    }

    override fun onSubmit(input: CharSequence?): Boolean {
        // Returning true tells chatkit to clear the input, even when sendChat shows an offline
        // toast instead of sending.
        sendChat( input.toString())
        return true
    }

    private fun initAdapterChat() {
        val holdersConfig = MessageHolders()
                .setIncomingTextConfig(
                        CustomIncomingTextChat::class.java,
                        R.layout.item_custom_incoming_text_message)
                .setOutcomingTextConfig(
                        CustomOutcomingTextChat::class.java,
                        R.layout.item_custom_outcoming_text_message)
        // senderId "0" matches the author id of own messages, and imageLoader turns avatar names
        // into drawables.
        messagesAdapter = MessagesListAdapter(senderId, holdersConfig, imageLoader)
        messagesAdapter!!.setDateHeadersFormatter(this)
        binding.messagesList.setAdapter(messagesAdapter!!)
        messagesAdapter!!.setOnMessageViewLongClickListener { view: View?, message: MyMessage -> regexMessage(message) }
        val layoutManager = binding.messagesList.layoutManager as LinearLayoutManager
        // show the "scroll down" button once the list is scrolled away from the newest messages
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (pos > 6) binding.chatDown.visibility = View.VISIBLE else binding.chatDown.visibility = View.GONE
                }
            })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.messagesList.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
                val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                AppLog.d(pos.toString())
                if (pos > 6) binding.chatDown.visibility = View.VISIBLE else binding.chatDown.visibility = View.GONE
            }
        }
    }
    /**
     * Filtering runs on every keystroke, and tapping a result scrolls the chat to that message by
     * id and closes the search overlay.
     */
    private fun initAdapterSearch() {
        searchAdapter = SearchAdapter(messageArrayList)
        binding.searchRv.adapter = searchAdapter
        searchAdapter.setOnRecycleClickListener { info: MyMessage ->
            val pos = messagesAdapter!!.getMessagePositionById(info.id)
            val manager = binding.messagesList.layoutManager as LinearLayoutManager?
            manager!!.scrollToPositionWithOffset(pos, 0)
            closeSearch()
        }
        binding.searchChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                searchAdapter.filter.filter(s)
            }

            override fun afterTextChanged(editable: Editable) {
                // The reset button is visible only while the search text is non-empty.
                binding.reset.visibility = if (editable.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * On a long press, own messages open the resend dialog and other messages are copied. For own
     * messages, ".*" is a literal check for masked PIN text, and then every asterisk is removed.
     * For example, "SAL.****" becomes "SAL.". When resent with the PIN option on, sendChat appends
     * the stored PIN again.
     */
    private fun regexMessage(message: MyMessage) {
        val text = message.text
        val user = message.user
        if (user.name == XMPPClient.getMyId()) {
            var resend = text
            if (text.contains(".*")) resend = text.replace("\\*".toRegex(), "")
            dialogSend(resend)
        } else {
            salin(text)
        }
    }
    /**
     * Copy puts the text on the clipboard through salin. Resend only appends it to the input box,
     * so the user still has to submit it.
     */
    private fun dialogSend(pesan: String) {
        val dialog = AlertDialog.Builder(this).create()
        val view = layoutInflater.inflate(R.layout.dialog_resend, null)
        dialog.setView(view)
        val ulang = view.findViewById<MaterialButton>(R.id.ulang)
        val salinButton = view.findViewById<MaterialButton>(R.id.salin)
        salinButton.setOnClickListener {
            salin(pesan)
            dialog.dismiss()
        }
        ulang.setOnClickListener {
            binding.input.inputEditText.append(pesan)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The typed text is appended right after the format's trailing ".". Empty text leaves the
     * dialog open and sends nothing, and the report view stays hidden.
     */
    private fun openKomplen(format: String) {
        val dialog = AlertDialog.Builder(this).create()
        val binding = DialogComplenBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.report.visibility = View.GONE
        binding.kirim.setOnClickListener {
            val sKomplen = binding.pesanKomplen.editableText.toString()
            if (TextUtils.isEmpty(sKomplen)) return@setOnClickListener
            sendChat( format + sKomplen)
            dialog.dismiss()
        }
        binding.batal.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
    }
    override fun onAddAttachments() {
        showbot()
    }

    /**
     * Date headers read "today" and "yesterday" from string resources; older dates use the
     * day-month-year template.
     */
    override fun format(date: Date): String {
        return if (DateFormatter.isToday(date)) {
            getString(R.string.date_header_today)
        } else if (DateFormatter.isYesterday(date)) {
            getString(R.string.date_header_yesterday)
        } else {
            DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR)
        }
    }
    override fun onBackPressed() {
        if (isSearch) closeSearch() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Removing the listener stops Firestore callbacks from calling initView on a destroyed
        // screen.
        snapRegistration?.remove()
        snapRegistration = null
        super.onDestroy()
    }

    /**
     * Listens to the whole "chat" collection and, for each document change, parses its "list"
     * array of objects with nnama, mformat and mpos. Items with a missing field are skipped one by
     * one. A document without "list" yields an empty list. The list is stored in MenuExtension and
     * the grid is rebuilt, so when several documents change together, the last one processed is
     * what remains.
     */
    private fun snapBot() {
        val database = FirebaseFirestore.getInstance()
        val chatDataList = ArrayList<ChatBot>()
        snapRegistration = database.collection("chat")
                .addSnapshotListener { value: QuerySnapshot?, error: FirebaseFirestoreException? ->
                    if (error != null) {
                        AppLog.w("Listen failed.", error)
                        return@addSnapshotListener
                    }
                    if (value != null) {
                        for (dc in value.documentChanges) {
                            // The list is cleared for every change, so each changed document fully
                            // replaces the stored button list and is not merged with the others.
                            chatDataList.clear()
                            val data = dc.document.data
                            // The document map is turned into JSON text with Gson so org.json can
                            // read the nested array.
                            val json = Gson().toJson(data)
                            try {
                                val jsonObject = JSONObject(json)
                                val array = jsonObject.getJSONArray("list")
                                AppLog.d(array.toString())
                                for (i in 0 until array.length()) {
                                    try {
                                        val jsonObject1 = array.getJSONObject(i)
                                        val nnama = jsonObject1.getString("nnama")
                                        val mformat = jsonObject1.getString("mformat")
                                        val mpos = jsonObject1.getInt("mpos")
                                        chatDataList.add(ChatBot(nnama, mformat, mpos))
                                    } catch (e: Exception) {
                                        AppLog.d(e.toString())
                                    }
                                }
                            } catch (e: JSONException) {
                                AppLog.d(e.toString())
                            }
                            MenuExtension().botData = chatDataList
                            AppLog.d(chatDataList.toString())
                            initView()
                            update()
                        }
                    }
                }
    }
}
