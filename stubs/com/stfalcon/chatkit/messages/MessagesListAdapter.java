// Stand-in for chatkit (com.stfalcon.chatkit): adapter of chat messages (index 0 = newest) with day headers.
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnMessageViewLongClickListener<MESSAGE extends IMessage> {
        void onMessageViewLongClick(View view, MESSAGE message);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    private static final int HEADER = 0;
    private static final int INCOMING = 1;
    private static final int OUTCOMING = 2;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> messages = new ArrayList<>();
    /** Rows as shown: a MESSAGE or a Date (the day header above that day's messages). */
    private final List<Object> rows = new ArrayList<>();
    private final Set<String> selected = new HashSet<>();
    private DateFormatter.Formatter dateHeadersFormatter;
    private OnMessageViewLongClickListener<MESSAGE> longClickListener;
    private SelectionListener selectionListener;
    private RecyclerView recyclerView;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        dateHeadersFormatter = formatter;
    }

    public void setOnMessageViewLongClickListener(OnMessageViewLongClickListener<MESSAGE> listener) {
        longClickListener = listener;
    }

    public void enableSelectionMode(SelectionListener listener) {
        selectionListener = listener;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        messages.add(0, message);
        rebuild();
        if (scroll && recyclerView != null) recyclerView.scrollToPosition(0);
    }

    /** Adds older messages after the ones held; reverse turns an oldest-first batch around first. */
    public void addToEnd(List<MESSAGE> older, boolean reverse) {
        List<MESSAGE> batch = new ArrayList<>(older);
        if (reverse) Collections.reverse(batch);
        messages.addAll(batch);
        rebuild();
    }

    public void clear(boolean notify) {
        messages.clear();
        selected.clear();
        rows.clear();
        if (notify) notifyDataSetChanged();
    }

    public int getMessagePositionById(String id) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof IMessage && ((IMessage) row).getId().equals(id)) return i;
        }
        return -1;
    }

    private void rebuild() {
        rows.clear();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE m = messages.get(i);
            rows.add(m);
            MESSAGE older = i + 1 < messages.size() ? messages.get(i + 1) : null;
            if (older == null || !DateFormatter.isSameDay(m.getCreatedAt(), older.getCreatedAt())) {
                rows.add(m.getCreatedAt());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView rv) {
        recyclerView = rv;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (!(row instanceof IMessage)) return HEADER;
        IMessage m = (IMessage) row;
        return m.getUser() != null && senderId.equals(m.getUser().getId()) ? OUTCOMING : INCOMING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            TextView header = new TextView(parent.getContext());
            header.setGravity(Gravity.CENTER);
            header.setPadding(0, 16, 0, 16);
            header.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) { };
        }
        return holders.create(parent, viewType == INCOMING);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (!(row instanceof IMessage)) {
            Date date = (Date) row;
            ((TextView) holder.itemView).setText(dateHeadersFormatter != null
                    ? dateHeadersFormatter.format(date)
                    : DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR));
            return;
        }
        MESSAGE message = (MESSAGE) row;
        MessageHolders.BaseMessageViewHolder<MESSAGE> h = (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
        h.imageLoader = imageLoader;
        Object next = position + 1 < rows.size() ? rows.get(position + 1) : null;
        h.continuous = next instanceof IMessage && message.getUser() != null && ((IMessage) next).getUser() != null
                && message.getUser().getId().equals(((IMessage) next).getUser().getId());
        h.itemView.setActivated(selected.contains(message.getId()));
        h.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) longClickListener.onMessageViewLongClick(v, message);
            return longClickListener != null;
        });
        h.itemView.setOnClickListener(selectionListener == null ? null : v -> {
            if (!selected.remove(message.getId())) selected.add(message.getId());
            v.setActivated(selected.contains(message.getId()));
            selectionListener.onSelectionChanged(selected.size());
        });
        h.onBind(message);
    }
}
