package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

/**
 * Typed access to the views of activity_chat. The layout root must be a LinearLayout or the cast in
 * bind fails.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final RecyclerView bot;

  @NonNull
  public final FloatingActionButton chatDown;

  @NonNull
  public final LinearLayout chatLay;

  @NonNull
  public final ImageView clearAll;

  @NonNull
  public final ImageView clearLock;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final ImageButton contact;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final TextView remark;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextInputEditText searchChat;

  @NonNull
  public final LinearLayout searchLay;

  @NonNull
  public final RecyclerView searchRv;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull RecyclerView bot, @NonNull FloatingActionButton chatDown,
      @NonNull LinearLayout chatLay, @NonNull ImageView clearAll, @NonNull ImageView clearLock,
      @NonNull ImageView closeSearch, @NonNull ImageButton contact, @NonNull MessageInput input,
      @NonNull MessagesList messagesList, @NonNull TextView remark, @NonNull ImageView reset,
      @NonNull ImageView search, @NonNull TextInputEditText searchChat,
      @NonNull LinearLayout searchLay, @NonNull RecyclerView searchRv) {
    this.rootView = rootView;
    this.back = back;
    this.bot = bot;
    this.chatDown = chatDown;
    this.chatLay = chatLay;
    this.clearAll = clearAll;
    this.clearLock = clearLock;
    this.closeSearch = closeSearch;
    this.contact = contact;
    this.input = input;
    this.messagesList = messagesList;
    this.remark = remark;
    this.reset = reset;
    this.search = search;
    this.searchChat = searchChat;
    this.searchLay = searchLay;
    this.searchRv = searchRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bot;
      RecyclerView bot = ViewBindings.findChildViewById(rootView, id);
      if (bot == null) {
        break missingId;
      }

      id = R.id.chat_down;
      FloatingActionButton chatDown = ViewBindings.findChildViewById(rootView, id);
      if (chatDown == null) {
        break missingId;
      }

      id = R.id.chat_lay;
      LinearLayout chatLay = ViewBindings.findChildViewById(rootView, id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.clear_all;
      ImageView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.clear_lock;
      ImageView clearLock = ViewBindings.findChildViewById(rootView, id);
      if (clearLock == null) {
        break missingId;
      }

      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.input;
      MessageInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messages_list;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_chat;
      TextInputEditText searchChat = ViewBindings.findChildViewById(rootView, id);
      if (searchChat == null) {
        break missingId;
      }

      id = R.id.search_lay;
      LinearLayout searchLay = ViewBindings.findChildViewById(rootView, id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      return new ActivityChatBinding((LinearLayout) rootView, back, bot, chatDown, chatLay,
          clearAll, clearLock, closeSearch, contact, input, messagesList, remark, reset, search,
          searchChat, searchLay, searchRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
