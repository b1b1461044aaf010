// Stand-in for chatkit (com.stfalcon.chatkit): which holder class and layout show incoming and outgoing text.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.lang.reflect.Constructor;

public class MessageHolders {
    @SuppressWarnings("rawtypes")
    private Class<? extends BaseMessageViewHolder> incomingClass = IncomingTextMessageViewHolder.class;
    @SuppressWarnings("rawtypes")
    private Class<? extends BaseMessageViewHolder> outcomingClass = OutcomingTextMessageViewHolder.class;
    private int incomingLayout;
    private int outcomingLayout;

    @SuppressWarnings("rawtypes")
    public MessageHolders setIncomingTextConfig(Class<? extends IncomingTextMessageViewHolder> holder, int layout) {
        incomingClass = holder;
        incomingLayout = layout;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public MessageHolders setOutcomingTextConfig(Class<? extends OutcomingTextMessageViewHolder> holder, int layout) {
        outcomingClass = holder;
        outcomingLayout = layout;
        return this;
    }

    public MessageHolders setIncomingTextLayout(int layout) {
        incomingLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextLayout(int layout) {
        outcomingLayout = layout;
        return this;
    }

    @SuppressWarnings("rawtypes")
    BaseMessageViewHolder create(ViewGroup parent, boolean incoming) {
        int layout = incoming ? incomingLayout : outcomingLayout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<? extends BaseMessageViewHolder> c =
                    (incoming ? incomingClass : outcomingClass).getDeclaredConstructor(View.class, Object.class);
            c.setAccessible(true);
            return c.newInstance(view, null);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make message holder", e);
        }
    }

    static View find(View root, String idName) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /** Holder of one message row; the adapter fills in continuity and the image loader before onBind. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected Object payload;
        protected ImageLoader imageLoader;
        boolean continuous;

        public BaseMessageViewHolder(@NonNull View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isContinuous() {
            return continuous;
        }

        public abstract void onBind(MESSAGE message);

        String timeOf(IMessage message) {
            if (this instanceof DateFormatter.Formatter) {
                return ((DateFormatter.Formatter) this).format(message.getCreatedAt());
            }
            return DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME);
        }
    }

    /** Incoming text: ids messageText, messageTime and messageUserAvatar in the row layout. */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;
        protected TextView time;
        protected ImageView userAvatar;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = (TextView) find(itemView, "messageText");
            time = (TextView) find(itemView, "messageTime");
            userAvatar = (ImageView) find(itemView, "messageUserAvatar");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (text != null) text.setText(message.getText());
            if (time != null) time.setText(timeOf(message));
            IUser user = message.getUser();
            if (userAvatar != null && imageLoader != null && user != null
                    && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                imageLoader.loadImage(userAvatar, user.getAvatar(), null);
            }
        }
    }

    /** Outgoing text: ids messageText and messageTime in the row layout. */
    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;
        protected TextView time;

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = (TextView) find(itemView, "messageText");
            time = (TextView) find(itemView, "messageTime");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (text != null) text.setText(message.getText());
            if (time != null) time.setText(timeOf(message));
        }
    }
}
