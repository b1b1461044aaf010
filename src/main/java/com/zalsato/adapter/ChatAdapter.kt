/*
 * Shows each ChatMenu entry as a MaterialButton labelled with its chat_tv text and passes the
 * tapped entry to the registered OnTxtClickListener. The list can be replaced silently with
 * setChatMenus, or with a full redraw through updateMenu.
 */
package com.zalsato.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalsato.R
import com.zalsato.utils.ChatMenu
import com.google.android.material.button.MaterialButton

class ChatAdapter(
    private val context: Context,
    @set:JvmName("putChatMenus") var chatMenus: ArrayList<ChatMenu>
) :
    RecyclerView.Adapter<ChatAdapter.ChatHolder>() {
    
    /**
     * Replaces the list without notifying, so the rows shown stay stale until the caller triggers
     * a refresh.
     */
    fun setChatMenus(list: ArrayList<ChatMenu>) {
        chatMenus = list
    }

    open fun updateMenu(chatMenus: ArrayList<ChatMenu>) {
        this.chatMenus = chatMenus
        notifyDataSetChanged()
    }

    /**
     * The listener is held by this adapter instance.
     */
    fun setOnTextClickListener(listener: OnTxtClickListener?) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.list_chat, parent, false)
        return ChatHolder(view)
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        val datarow = chatMenus[position]
        holder.textView.text = datarow.chat_tv
        // The listener is dereferenced with !!, so setOnTextClickListener must run before any
        // button is tapped.
        holder.textView.setOnClickListener {
            mListener!!.onItemClicked(
                datarow
            )
        }
    }

    override fun getItemCount(): Int {
        return chatMenus.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ChatHolder(v: View) : RecyclerView.ViewHolder(v) {
        var textView: com.google.android.material.button.MaterialButton = v.findViewById(R.id.cek_chat)

    }

    fun interface OnTxtClickListener {
        fun onItemClicked(chatMenu: ChatMenu)
    }

    private var mListener: OnTxtClickListener? = null
}
