/*
 * Runs a chat screen where the user exchanges text commands with a server and can send them from a
 * grid of preset menu buttons. Stored history is read from DBChat into the ChatKit list, new
 * server text arrives through the shared view model's pesanChat_2 stream, and outgoing text goes
 * through ActivityMain.sendChat before it is shown. The button grid is built from formats fetched
 * from a Firestore "chat" collection, or from the Setup formats when no such data exists, and is
 * rebuilt on every snapshot change. Placeholders such as [tujuan] or [pin] in a format are filled
 * from a dialog or from the stored transaction PIN, and the PIN is masked with asterisks wherever
 * a message is displayed.
 */
package com.zalsato.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel
import com.zalsato.ActivityMain
import com.zalsato.R
import com.zalsato.ThemeColors
import com.zalsato.adapter.ChatAdapter
import com.zalsato.adapter.GlideApp
import com.zalsato.adapter.SearchAdapter
import com.zalsato.base.Author
import com.zalsato.base.BaseActivity
import com.zalsato.base.MyMessage
import com.zalsato.database.DBChat
import com.zalsato.databinding.ActivityChatBinding
import com.zalsato.databinding.DialogComplenBinding
import com.zalsato.databinding.DialogResendBinding
import com.zalsato.databinding.DialogTrxBinding
import com.zalsato.extra.KodeExtension
import com.zalsato.extra.MenuExtension
import com.zalsato.listener.PesanViewModel
import com.zalsato.model.ChatBot
import com.zalsato.utils.ChatMenu
import com.zalsato.utils.PreferencesSettings
import com.zalsato.utils.Setup
import com.zalsato.utils.Util
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.kantek.xmppsdk.utils.AppLog
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter

import java.text.ParseException
import java.util.Date
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own keyboard-visibility, input, attachment, selection and date-header listener, so
 * the callbacks at the bottom are wired through these interfaces.
 */
class ChatIpActivity : BaseActivity(), BaseActivity.OnKeyboardVisibilityListener,
    MessageInput.InputListener,
    MessagesListAdapter.SelectionListener, MessageInput.AttachmentsListener, DateFormatter.Formatter {
    private lateinit var binding: ActivityChatBinding
    var chatAdapter: ChatAdapter? = null
    var contact: String? = null
    var dbChat: DBChat? = null
    /**
     * Format strings read once by getData from Setup; initView uses them only when no Firestore
     * menu data is available.
     */
    var formatCekMutasi: String? = null
    var formatCekTrx: String? = null
    var formatCekTrx2: String? = null
    var formatcekSaldo: String? = null
    var formatkomplen: String? = null
    /**
     * Destination field of the open transaction dialog; it is only assigned inside dialogTrx, and
     * the second contact-picker result writes into it.
     */
    lateinit var hp: TextInputEditText
    private var imageLoader: ImageLoader? = null
    /**
     * True while the search layout replaces the chat layout; onBackPressed uses it to close search
     * instead of finishing.
     */
    private var isSearch = false
    var kodeLdl: String? = null
    var mRemark: String? = null
    /**
     * Built once in initAdapter; loadChat, sendChat and setupRcv all dereference it with !!, so it
     * must exist before any of them run.
     */
    private var messagesAdapter: MessagesListAdapter<MyMessage>? = null
    private var searchAdapter: SearchAdapter? = null
    var viewModel: PesanViewModel? = null
    /**
     * Tracks whether the preset button grid is shown; toggled by showbot and forced to false on
     * keyboard changes.
     */
    var botVisible = true
    /**
     * Registration of the Firestore snapshot listener, kept so onDestroy can remove it.
     */
    private var botListener: ListenerRegistration? = null

    /**
     * Button entries for the grid, cleared and refilled on every initView call.
     */
    private val menuLay = ArrayList<ChatMenu>()

    /**
     * ChatKit shows a message as outgoing when its author id equals this id, so authors built with
     * id "0" appear on the sender side and "1" on the incoming side.
     */
    private val senderId = "0"
    /**
     * Holds only the messages loaded from the database by loadChat; messages added later by
     * sendChat or setupRcv are not put here, so search does not see them.
     */
    var messageArrayList = ArrayList<MyMessage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // ThemeColors is created before super.onCreate so it can act before the layout is
        // inflated.
        ThemeColors(this)
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppLog.d("---ON CREATE---")
        dbChat = DBChat.getInstance(this)
        // Treats the avatar string as a drawable resource name, e.g. "ic_launcher" for server
        // messages, and loads that resource id with Glide.
        imageLoader =
            ImageLoader { imageView, url, _ ->
                val res = resources.getIdentifier(url, "drawable", packageName)
                GlideApp.with(this).load(res).into(imageView!!)
            }
        // Must run before initView, whose fallback menu reads the format fields filled here.
        getData()

        // Registers the Firestore listener; its callbacks arrive later and call initView again,
        // replacing the menu built just below.
        snapBot()

        initView()
        // initAdapter has to come before loadChat, because loadChat adds the stored history to
        // messagesAdapter.
        initAdapter()

        try {
            // Any failure while loading history ends the screen rather than showing a partial
            // chat.
            loadChat()
        } catch (e: Exception) {
            finish()
        }
        val i = intent.extras
        // Requires the launching intent to carry extras; a missing REMARK key only gives null text
        // in the header.
        mRemark = i!!["REMARK"] as String?
        binding.remark.text = mRemark
        setKeyboardVisibilityListener(this)
        setBackColor()

        try {
            // Reuses the view model owned by the ActivityMain instance; if that instance is null
            // or init throws, the screen is closed.
            viewModel = ActivityMain.instance!!.viewModel
            viewModel!!.init()
            // Each string emitted while this screen is active is shown as an incoming server
            // message through setupRcv.
            viewModel!!.pesanChat_2.observe(this, { pesan: String ->
                AppLog.d(pesan)
                setupRcv(pesan)
            })
        } catch (e: Exception) {
            e.stackTrace
            finish()
        }
    }

    private fun getData() {
        formatcekSaldo = Setup.getRegexSaldo(this).formatCekSaldo
        kodeLdl = Setup.getDownList(this).kode_ldl
        formatkomplen = Setup.getXmppSetup(this).cs
        val setupTrx = Setup.getSetupTrx(this)
        formatCekTrx = setupTrx.cek_trx
        formatCekTrx2 = setupTrx.cek_trx2
        formatCekMutasi = setupTrx.cek_mutasi
    }

    private fun initView() {
        binding.input.setInputListener(this)
        binding.input.setAttachmentsListener(this)
        // The free-text input starts hidden, so the preset buttons are the main way to send.
        binding.input.setVisibility(View.GONE)
        binding.back.setOnClickListener {
            finish()
        }
        binding.clearLock.setOnClickListener {
            clearLock()
        }
        binding.clearAll.setOnClickListener{v: View -> run { deleteMenu(v) } }
        binding.contact.setVisibility(View.GONE)
        // The clear-lock button is shown only when the lock switch in PreferencesSettings is on.
        if (PreferencesSettings.getSwitch()) binding.clearLock.setVisibility(View.VISIBLE) else binding.clearLock.setVisibility(
            View.GONE
        )
        binding.closeSearch.setOnClickListener { closeSearch() }
        binding.search.setOnClickListener { openSearch() }
        binding.reset.setOnClickListener { binding.searchChat.setText("") }
        // Scrolls to adapter position 0, which ChatKit uses for the newest message.
        binding.chatDown.setOnClickListener {
            val linearLayoutManager =
                binding.messagesList.layoutManager as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(0, 0)
        }
        menuLay.clear()
        val chatBotList = MenuExtension().botData
        // Firestore menu entries take priority; an entry with an empty format is skipped, and the
        // Setup formats are used only when the list is null or empty.
        if (chatBotList != null && !chatBotList.isEmpty()) {
            for (c in chatBotList) {
                if (c.mFormat.isNotEmpty()) menuLay.add(ChatMenu(c.nNama, c.mFormat))
            }
        } else {
            if (!TextUtils.isEmpty(formatcekSaldo)) {
                menuLay.add(ChatMenu("CEK SALDO", formatcekSaldo!!))
            }
            if (!TextUtils.isEmpty(kodeLdl)) {
                menuLay.add(ChatMenu("CEK DOWNLINE", kodeLdl!!))
            }
            if (!TextUtils.isEmpty(formatkomplen)) {
                menuLay.add(ChatMenu("KOMPLEN", formatkomplen!!))
            }
            if (!TextUtils.isEmpty(formatCekTrx)) {
                menuLay.add(ChatMenu("CEK TRANSAKSI", formatCekTrx!!))
            }
            if (!TextUtils.isEmpty(formatCekTrx2)) {
                menuLay.add(ChatMenu("CEK TRANSAKSI2", formatCekTrx2!!))
            }
            if (!TextUtils.isEmpty(formatCekMutasi)) {
                menuLay.add(ChatMenu("CEK MUTASI", formatCekMutasi!!))
            }
        }
        // Shows the preset buttons as a three-column grid.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)
        binding.bot.setLayoutManager(layoutManager)
        chatAdapter = ChatAdapter(this, menuLay)
        binding.bot.setAdapter(chatAdapter)
        chatAdapter!!.setOnTextClickListener(object : ChatAdapter.OnTxtClickListener {
            override fun onItemClicked(chatMenu: ChatMenu) {
                // A tapped button goes to buttonListener, which picks between sending directly, a
                // dialog, or the complaint form.
                buttonListener(chatMenu!!)
            }
        })
    }

    private fun isPin(menuFormat: String): Boolean {
        return menuFormat.contains("[pin]")
    }

    private fun isTujuan(menuFormat: String): Boolean {
        return menuFormat.contains("[tujuan]") || menuFormat.contains("[nomor]")
    }

    private fun isTanggal(menuFormat: String): Boolean {
        return menuFormat.contains("[tanggal]")
    }

    /**
     * A format ending in "." marks a complaint command; openKomplen appends the user's text after
     * that dot.
     */
    private fun isKomplen(menuFormat: String): Boolean {
        return menuFormat.endsWith(".", true)
    }

    private fun isNama(menuFormat: String): Boolean {
        return menuFormat.contains("[nama]")
    }

    /**
     * Besides returning the result, shows a toast and sets the field error when the text is empty,
     * so callers only need to return early.
     */
    private fun isEmpty(tv: TextView): Boolean {
        val isEmpty = tv.text.toString().isEmpty()
        if (isEmpty) {
            Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show()
            tv.error = "Empty"
        }
        return isEmpty
    }

    private fun buttonListener(chatMenu: ChatMenu) {
        // Decides by the number of '[' characters in the format. A format ending in "." always
        // opens the complaint form first. With no placeholders the format is sent as is.
        // "CEK.[pin]" has one placeholder and, with stored PIN "1234", sends "CEK.1234" without a
        // dialog. A format such as "S5.[tujuan].[pin]" has two and always opens dialogTrx.
        val pinTRX = Util.getPin().pin_trx
        // number of placeholders in the format
        var count = 0
        for (element in chatMenu.mFormat) {
            if (element == '[') {
                count++
            }
        }
        if (isKomplen(chatMenu.mFormat)) {
            openKomplen(chatMenu.mFormat)
        } else if (count == 0) {
            sendChat(chatMenu.mFormat)
        } else if (count == 1 && isPin(chatMenu.mFormat)) {
            if (!pinTRX.isNullOrEmpty()) {
                sendChat(chatMenu.mFormat.replace("[pin]", pinTRX))
            } else {
                dialogTrx(chatMenu)
            }
        } else {
            dialogTrx(chatMenu)
        }
    }

    /**
     * Builds a dialog that shows only the fields the format needs: destination for [tujuan] or
     * [nomor], date for [tanggal], name for [nama], and PIN only for [pin] when no PIN is stored.
     */
    private fun dialogTrx(chatMenu: ChatMenu) {
        val pinTRX = Util.getPin().pin_trx
        val format = chatMenu.mFormat
        val chatTV = chatMenu.chat_tv
        val alertDialog = AlertDialog.Builder(this).create()
        val bind = DialogTrxBinding.inflate(layoutInflater)

        Objects.requireNonNull(alertDialog.window)!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setView(bind.root)
        bind.tv.text = chatTV
        // Kept in the field so the result of openCont2 can be written into this dialog's
        // destination box.
        hp = bind.hp
        if (isTujuan(format)) {
            bind.tilHp.visibility = View.VISIBLE
        }
        if (isTanggal(format)) {
            bind.tilTgl.visibility = View.VISIBLE
        }
        if (isNama(format)) {
            bind.tilNama.visibility = View.VISIBLE
        }
        if (isPin(format) && TextUtils.isEmpty(pinTRX)) {
            bind.tilPin.visibility = View.VISIBLE
        }

        bind.kirim.setOnClickListener{
            // Any empty required field returns without dismissing, so the dialog stays open for
            // correction.
            if (isTujuan(format) && isEmpty(hp)) return@setOnClickListener
            if (isTanggal(format)) {
                if (isEmpty(bind.tgl)) return@setOnClickListener
            }
            if (isNama(format)) {
                if (isEmpty(bind.nama)) return@setOnClickListener
            }
            // the PIN field is asked only when no PIN is stored; a stored PIN fills [pin]
            if (isPin(format) && TextUtils.isEmpty(pinTRX)) {
                if (isEmpty(bind.pin)) return@setOnClickListener
            }
            // Hidden fields are read as empty strings; replace then only touches placeholders that
            // occur in the format.
            val tujuan = hp.text.toString()
            val tanggal = bind.tgl.text.toString()
            val nama = bind.nama.text.toString()
            // An empty PIN field, the case whenever a PIN is stored and the field is hidden, falls
            // back to the stored PIN, e.g. "S5.[tujuan].[pin]" with destination "0812" and stored
            // PIN "1234" is sent as "S5.0812.1234".
            val pin = bind.pin.text.toString().ifEmpty { pinTRX ?: "" }
            sendChat(
                format.replace("[tujuan]", tujuan)
                    .replace("[nomor]", tujuan)
                    .replace("[nama]", nama)
                    .replace("[tanggal]", tanggal)
                    .replace("[pin]", pin)
            )
            alertDialog.dismiss()
        }
        bind.batal.setOnClickListener{alertDialog.dismiss()}
        // Starts the contact picker with request code 992, whose result fills hp.
        bind.contact.setOnClickListener{openCont2()}
        alertDialog.show()
    }

    private fun openKomplen(format: String) {
        val alertDialog = AlertDialog.Builder(this).create()
        val bind = DialogComplenBinding.inflate(layoutInflater)

        Objects.requireNonNull(alertDialog.window)!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bind.report.visibility = View.GONE
        // The complaint text is appended directly after the format, e.g. format "CS." with text
        // "saldo belum masuk" sends "CS.saldo belum masuk"; empty text sends nothing.
        bind.kirim.setOnClickListener{
            val pesanKomplen = bind.pesanKomplen.editableText.toString()
            if (TextUtils.isEmpty(pesanKomplen)) return@setOnClickListener
            sendChat(format + pesanKomplen)
            alertDialog.dismiss()
        }
        bind.batal.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(bind.root)
        alertDialog.show()
    }

    override fun onBackPressed() {
        if (this.isSearch) {
            closeSearch()
        } else {
            finish()
        }
    }

    /**
     * Hides the keyboard and swaps the search layout back for the chat layout.
     */
    private fun closeSearch() {
        hideKeyboard(this)
        this.isSearch = false
        binding.chatLay.setVisibility(View.VISIBLE)
        binding.searchLay.setVisibility(View.GONE)
    }

    private fun openSearch() {
        this.isSearch = true
        binding.chatLay.setVisibility(View.GONE)
        binding.searchLay.setVisibility(View.VISIBLE)
        binding.searchChat.setText("")
        binding.reset.visibility = View.GONE
        toggle(binding.searchChat)
        // A new SearchAdapter over messageArrayList is created on every open of search.
        initAdapterSearch()
    }

    private fun toggle(editText: EditText) {
        editText.requestFocus()
        (editText.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText,
            0
        )
    }

    private fun initAdapterSearch() {
        searchAdapter = SearchAdapter(messageArrayList)
        binding.searchRv.setAdapter(searchAdapter!!)
        searchAdapter!!.setOnRecycleClickListener(object : SearchAdapter.OnRecycleClickListener {
            override fun onItemClicked(info: MyMessage) {
                // Maps the chosen result back to its position in the chat list by message id,
                // scrolls there, then leaves search.
                val position = messagesAdapter!!.getMessagePositionById(info!!.id)
                (binding.messagesList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position,
                    0
                )
                closeSearch()
            }
        })
        binding.searchChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Filtering runs on each keystroke through the adapter's Filter.
                searchAdapter!!.filter.filter(charSequence)
            }

            // The reset button is visible only while the search box has text.
            override fun afterTextChanged(editable: Editable?) {
                binding.reset.visibility =
                    if (editable!!.isEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Empty strings from the stream are ignored; others become an incoming message from author id
     * "1" stamped with the current time.
     */
    private fun setupRcv(pesan: String) {
        if (pesan.isNotEmpty()) {
            val date = Date(System.currentTimeMillis())
            val author = Author("1", "server", "ic_launcher", true)
            val message = MyMessage("", author, pesan, date)
            // addToStart with scroll true puts the newest message at position 0 and scrolls to it.
            messagesAdapter!!.addToStart(message, true)
        }
    }

    /**
     * Rebuilds messageArrayList from every stored row, then hands the whole list to the adapter in
     * one call.
     */
    private fun loadChat() {
        val chats = dbChat!!.allChat
        messageArrayList.clear()
        for (dataChat in chats) {
            var msg = dataChat.msg
            val date = StringToDate(dataChat.date)
            // The stored PIN is read again for each row; an unset PIN becomes "" and disables
            // masking.
            val pinTRX = Util.getPin().pin_trx ?: ""
            // hide the transaction PIN in stored messages
            if (pinTRX.length > 1 && msg.contains(".$pinTRX")) {
                // For a PIN longer than one character, every ".PIN" in the text is replaced by a
                // dot plus the same number of asterisks, e.g. PIN "1234" turns "S5.0812.1234" into
                // "S5.0812.****".
                val sb = StringBuilder()
                for (i in 0 until pinTRX.length) {
                    sb.append("*")
                }
                msg = msg.replace(".$pinTRX", ".$sb")
            }
            val message: MyMessage
            // Rows whose name is not "server" get author id "0", matching senderId, so they show
            // as sent by the user; "server" rows get id "1" and the launcher avatar.
            if (dataChat.name != "server") {
                val author = Author("0", dataChat.name, "", true)
                message = MyMessage(dataChat.id.toString(), author, msg, date)
                messageArrayList.add(message)
            } else {
                val author = Author("1", dataChat.name, "ic_launcher", false)
                message = MyMessage(dataChat.id.toString(), author, msg, date)
                messageArrayList.add(message)
            }
        }
        messagesAdapter!!.addToEnd(messageArrayList, false)
    }

    /**
     * Sends the unmasked text through ActivityMain first, so the server receives the real PIN;
     * only the copy shown in the list is masked.
     */
    private fun sendChat(text: String?) {
        var pesan: String = text!!
        val instance = ActivityMain.instance
        instance!!.sendChat(pesan)

        // Masking on display happens only when Util.getPinB() is true, using the same ".PIN" to
        // asterisks rule as loadChat.
        if (Util.getPinB()) {
            val pinTRX = Util.getPin().pin_trx
            if (pesan.contains(".$pinTRX")) {
                val sb = StringBuilder()
                for (i in 0 until pinTRX!!.length) {
                    sb.append("*")
                }
                pesan = pesan.replace(".$pinTRX", ".$sb")
            }
        }
        val nama = Util.getNama()!!
        val author = Author("0", nama, "", true)
        // Shown with an empty id and no explicit date, and not written to messageArrayList, so
        // search will not find it.
        val messagex = MyMessage("", author, pesan)
        messagesAdapter!!.addToStart(messagex, true)
    }


    /**
     * Opens the phone-number picker when contact access is already granted, otherwise asks for
     * READ_CONTACTS under RC_CONTACT.
     */
    private fun openCont2() {
        if (hasContactsPermissions()) {
            val i = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            startActivityForResult(i, CONTACT_PICKER_REQUEST2)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "Aplikasi membutuhkan izin untuk akses CAMERA",
                RC_CONTACT,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // Both request codes read the NUMBER column of the first row and clean it the same way;
        // 991 appends it to the main input, 992 sets it in the dialog's destination field.
        if (reqCode == CONTACT_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                val contactData = data!!.data
                val cursor = contentResolver.query(contactData!!, null, null, null, null)
                cursor!!.moveToFirst()
                contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                cursor.close()
                Log.e("Number", contact!!)
                // Normalises a number such as "+62 812-3456" to "0 812-3456", then the digit
                // filter below leaves "08123456".
                if (contact!!.contains("+62")) contact = contact!!.replace("+62", "0")
                contact = contact!!.replace("\\D+".toRegex(), "")
                binding.input.inputEditText.append(contact)
            }
        }
        if (reqCode == CONTACT_PICKER_REQUEST2) {
            if (resultCode == RESULT_OK) {
                val contactData = data!!.data
                val cursor = contentResolver.query(contactData!!, null, null, null, null)
                cursor!!.moveToFirst()
                contact = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                cursor.close()
                Log.e("Number", contact!!)
                if (contact!!.contains("+62")) contact = contact!!.replace("+62", "0")
                contact = contact!!.replace("\\D+".toRegex(), "")
                hp.setText(contact)
            }
        }
    }

    /**
     * Request codes that tell the two contact-picker results apart in onActivityResult.
     */
    companion object {
        private const val CONTACT_PICKER_REQUEST = 991
        private const val CONTACT_PICKER_REQUEST2 = 992
    }

    /**
     * Flips the grid between shown and hidden; called from the attachment button.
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
     * After confirmation, clears the stored lock code, turns the lock switch off and deletes the
     * PIN held by PFPinCodeViewModel.
     */
    private fun clearLock() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus KODE KUNCI ?")
        builder.setPositiveButton("Ya") { dialog: DialogInterface?, id: Int ->
            PreferencesSettings.cleanCode()
            PreferencesSettings.saveSwitch(false)
            PFPinCodeViewModel().delete()
        }
        builder.setNegativeButton("Tidak") { dialog: DialogInterface, id: Int -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Shows the overflow popup; the link-preview item is checked from the stored "showLinkChat"
     * flag, and clear-lock is listed only when the lock switch is on.
     */
    private fun deleteMenu(v: View) {
        val popup = PopupMenu(this@ChatIpActivity, v)
        popup.inflate(R.menu.cs_menu)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.delete_chat) {
                deleteChat()
            }
            if (item.itemId == R.id.link_preview) {
                showLink()
            }
            if (item.itemId == R.id.clear_lock) {
                clearLock()
            }
            true
        }
        popup.menu.findItem(R.id.link_preview).isChecked =
            KodeExtension().getBoolean("showLinkChat", true)
        popup.menu.findItem(R.id.clear_lock).isVisible = PreferencesSettings.getSwitch()
        popup.show()
    }

    /**
     * Inverts the stored "showLinkChat" flag, which defaults to true, then redraws every message.
     */
    private fun showLink() {
        if (KodeExtension().getBoolean("showLinkChat", true)) {
            KodeExtension().putBoolean("showLinkChat", false)
        } else {
            KodeExtension().putBoolean("showLinkChat", true)
        }
        messagesAdapter!!.notifyDataSetChanged()
    }

    /**
     * On confirmation, deletes every row from DBChat and empties the list adapter;
     * messageArrayList keeps its old contents until loadChat runs again.
     */
    private fun deleteChat() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Yakin Menghapus Data Chat?")
        builder.setPositiveButton("Ya") { dialog: DialogInterface, id: Int ->
            dbChat!!.deleteAllChat()
            messagesAdapter!!.clear(true)
            dialog.dismiss()
        }
        builder.setNegativeButton("Tidak") { dialog: DialogInterface, id: Int -> dialog.dismiss() }
        builder.show()
    }

    /**
     * The visible flag is not read: any keyboard change hides the button grid.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        botVisible = false
        binding.bot.visibility = View.GONE
    }

    override fun onSelectionChanged(count: Int) {
    }

    /**
     * Returning true lets ChatKit clear the input after sending.
     */
    override fun onSubmit(input: CharSequence?): Boolean {
        sendChat(input.toString())
        return true
    }

    private fun initAdapter() {
        val holders = MessageHolders()
            .setIncomingTextLayout(R.layout.item_custom_incoming_text_message)
            .setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)
        // Uses custom incoming and outgoing text layouts, with senderId deciding the side for each
        // message.
        messagesAdapter = MessagesListAdapter(senderId, holders, imageLoader)
        messagesAdapter!!.setDateHeadersFormatter(this)
        val messagesList =
            binding.messagesList
        messagesList.setAdapter(messagesAdapter!!)
        // A long press opens regexMessage on the pressed message.
        messagesAdapter!!.setOnMessageViewLongClickListener { view, message ->
            regexMessage(
                message
            )
        }
        messagesAdapter!!.enableSelectionMode(this)
    }

    /**
     * Messages whose author name equals the stored user name get the resend dialog; all others go
     * straight to salin.
     */
    private fun regexMessage(message: MyMessage) {
        var text = message.text
        val author = message.user

        if (author!!.name == Util.getNama()) {
            // When the text holds a masked PIN such as ".****", every asterisk is removed, so
            // "S5.0812.****" becomes "S5.0812." before it is offered again.
            if (text!!.contains(".*")) text = text.replace("\\*".toRegex(), "")
            dialogSend(text)
        } else {
            salin(text)
        }
    }

    /**
     * Offers salin or appending the text to the input box, where the user can complete and resend
     * it; each choice closes the dialog.
     */
    private fun dialogSend(pesan: String) {
        val alertDialog = AlertDialog.Builder(this).create()
        val bind = DialogResendBinding.inflate(layoutInflater)

        alertDialog.setView(bind.root)
        bind.salin.setOnClickListener {
            salin(pesan)
            alertDialog.dismiss()
        }
        bind.ulang.setOnClickListener {
            binding.input.inputEditText.append(pesan)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    override fun onAddAttachments() {
        showbot()
    }

    /**
     * Date headers read as the today or yesterday string resources, otherwise as day, month and
     * year.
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

    /**
     * Parses with sdf; on a ParseException the current time is returned, so the message still gets
     * a date.
     */
    fun StringToDate(theDateString: String?): Date {
        var date = Date()
        try {
            date = sdf.parse(theDateString!!)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Removing the registration stops snapshot callbacks that would otherwise call initView and
     * update after the views are gone.
     */
    override fun onDestroy() {
        botListener?.remove()
        botListener = null
        super.onDestroy()
    }

    /**
     * Listens to the whole Firestore "chat" collection and rebuilds the button menu each time any
     * document in it changes.
     */
    private fun snapBot() {
        val db = FirebaseFirestore.getInstance()
        val botList = ArrayList<ChatBot>()
        val docRef = db.collection("chat")
        botListener = docRef.addSnapshotListener { snapshots, e ->
            if (e != null) AppLog.w("Listen failed.", e) else if (snapshots != null) {
                // botList is cleared for each changed document, so with several changes in one
                // snapshot the last document processed decides the menu.
                for (dc in snapshots.documentChanges) {
                    botList.clear()
                    val docData = dc.document.data
                    // The document map is turned into a JSON string with Gson so org.json can read
                    // its "list" array.
                    val listString = Gson().toJson(docData)
                    try {
                        val jObj = JSONObject(listString)
                        val jObjList = jObj.getJSONArray("list")
                        AppLog.d(jObjList.toString())
                        // Each entry needs "nnama", "mformat" and integer "mpos"; an entry missing
                        // any of them is logged and skipped while the rest are kept.
                        for (i in 0 until jObjList.length()) {
                            try {
                                val jObjData = jObjList.getJSONObject(i)
                                val nNama = jObjData.getString("nnama")
                                val mFormat = jObjData.getString("mformat")
                                val mPos = jObjData.getInt("mpos")
                                botList.add(ChatBot(nNama, mFormat, mPos))
                            } catch (e: Exception) {
                                AppLog.d(e.toString())
                            }
                        }
                    } catch (e: JSONException) {
                        AppLog.d(e.toString())
                    }
                    // Stores the list where initView reads it, then initView rebuilds menuLay and
                    // the grid adapter, and update pushes menuLay into that adapter.
                    MenuExtension().botData = botList
                    AppLog.d(botList.toString())
                    initView()
                    update()
                }
            }
        }
    }

    /**
     * Hands the current menuLay to the grid adapter and redraws all of it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun update() {
        chatAdapter!!.setChatMenus(menuLay)
        chatAdapter!!.notifyDataSetChanged()
    }
}
