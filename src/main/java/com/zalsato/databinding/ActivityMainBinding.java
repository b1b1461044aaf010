package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for R.layout.activity_main: the drawer panel, the tab container, the bottom navigation, the
 * hidden contacts field and the drawer entries.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoText;

  @NonNull
  public final TextView backup;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final TextView chatCs;

  @NonNull
  public final TextView chatLock;

  @NonNull
  public final TextView chatTrx;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView moveMenu;

  @NonNull
  public final TextView namaDrawer;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView autoText, @NonNull TextView backup,
      @NonNull BottomNavigationView bottomNav, @NonNull TextView chatCs,
      @NonNull TextView chatLock, @NonNull TextView chatTrx, @NonNull FrameLayout container, @NonNull LinearLayout drawer,
      @NonNull TextView logout, @NonNull TextView moveMenu, @NonNull TextView namaDrawer) {
    this.rootView = rootView;
    this.autoText = autoText;
    this.backup = backup;
    this.bottomNav = bottomNav;
    this.chatCs = chatCs;
    this.chatLock = chatLock;
    this.chatTrx = chatTrx;
    this.container = container;
    this.drawer = drawer;
    this.logout = logout;
    this.moveMenu = moveMenu;
    this.namaDrawer = namaDrawer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto_text;
      AutoCompleteTextView autoText = ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.backup;
      TextView backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.chat_cs;
      TextView chatCs = ViewBindings.findChildViewById(rootView, id);
      if (chatCs == null) {
        break missingId;
      }

      id = R.id.chat_lock;
      TextView chatLock = ViewBindings.findChildViewById(rootView, id);
      if (chatLock == null) {
        break missingId;
      }

      id = R.id.chat_trx;
      TextView chatTrx = ViewBindings.findChildViewById(rootView, id);
      if (chatTrx == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drawer;
      LinearLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.move_menu;
      TextView moveMenu = ViewBindings.findChildViewById(rootView, id);
      if (moveMenu == null) {
        break missingId;
      }

      id = R.id.nama_drawer;
      TextView namaDrawer = ViewBindings.findChildViewById(rootView, id);
      if (namaDrawer == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, autoText, backup, bottomNav, chatCs,
          chatLock, chatTrx, container, drawer, logout, moveMenu, namaDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
