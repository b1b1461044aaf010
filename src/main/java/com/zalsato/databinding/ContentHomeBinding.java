package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

/**
 * Holds the views of content_home, a layout used only through <include>. The parent binding calls
 * bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agen;

  @NonNull
  public final ImageView agenIv1;

  @NonNull
  public final ImageView agenIv2;

  @NonNull
  public final LinearLayout agenRl;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView cekIv;

  @NonNull
  public final TextView gagal1Get;

  @NonNull
  public final TextView gagalGet;

  @NonNull
  public final TextView infoSaldo;

  @NonNull
  public final LinearLayout laysaldo;

  @NonNull
  public final ImageView notifIv;

  @NonNull
  public final TextView pending1Get;

  @NonNull
  public final TextView pendingGet;

  @NonNull
  public final TextView saldoTv;

  @NonNull
  public final TextView sukses1Get;

  @NonNull
  public final TextView suksesGet;

  @NonNull
  public final AppCompatImageView xmppNtf;

  private ContentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView agen,
      @NonNull ImageView agenIv1, @NonNull ImageView agenIv2, @NonNull LinearLayout agenRl,
      @NonNull TextView badge, @NonNull ImageView cekIv, @NonNull TextView gagal1Get,
      @NonNull TextView gagalGet, @NonNull TextView infoSaldo, @NonNull LinearLayout laysaldo,
      @NonNull ImageView notifIv, @NonNull TextView pending1Get, @NonNull TextView pendingGet,
      @NonNull TextView saldoTv, @NonNull TextView sukses1Get, @NonNull TextView suksesGet,
      @NonNull AppCompatImageView xmppNtf) {
    this.rootView = rootView;
    this.agen = agen;
    this.agenIv1 = agenIv1;
    this.agenIv2 = agenIv2;
    this.agenRl = agenRl;
    this.badge = badge;
    this.cekIv = cekIv;
    this.gagal1Get = gagal1Get;
    this.gagalGet = gagalGet;
    this.infoSaldo = infoSaldo;
    this.laysaldo = laysaldo;
    this.notifIv = notifIv;
    this.pending1Get = pending1Get;
    this.pendingGet = pendingGet;
    this.saldoTv = saldoTv;
    this.sukses1Get = sukses1Get;
    this.suksesGet = suksesGet;
    this.xmppNtf = xmppNtf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.agen;
      TextView agen = ViewBindings.findChildViewById(rootView, id);
      if (agen == null) {
        break missingId;
      }

      id = R.id.agen_iv1;
      ImageView agenIv1 = ViewBindings.findChildViewById(rootView, id);
      if (agenIv1 == null) {
        break missingId;
      }

      id = R.id.agen_iv2;
      ImageView agenIv2 = ViewBindings.findChildViewById(rootView, id);
      if (agenIv2 == null) {
        break missingId;
      }

      id = R.id.agen_rl;
      LinearLayout agenRl = ViewBindings.findChildViewById(rootView, id);
      if (agenRl == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cek_iv;
      ImageView cekIv = ViewBindings.findChildViewById(rootView, id);
      if (cekIv == null) {
        break missingId;
      }

      id = R.id.gagal1_get;
      TextView gagal1Get = ViewBindings.findChildViewById(rootView, id);
      if (gagal1Get == null) {
        break missingId;
      }

      id = R.id.gagal_get;
      TextView gagalGet = ViewBindings.findChildViewById(rootView, id);
      if (gagalGet == null) {
        break missingId;
      }

      id = R.id.info_saldo;
      TextView infoSaldo = ViewBindings.findChildViewById(rootView, id);
      if (infoSaldo == null) {
        break missingId;
      }

      id = R.id.laysaldo;
      LinearLayout laysaldo = ViewBindings.findChildViewById(rootView, id);
      if (laysaldo == null) {
        break missingId;
      }

      id = R.id.notif_iv;
      ImageView notifIv = ViewBindings.findChildViewById(rootView, id);
      if (notifIv == null) {
        break missingId;
      }

      id = R.id.pending1_get;
      TextView pending1Get = ViewBindings.findChildViewById(rootView, id);
      if (pending1Get == null) {
        break missingId;
      }

      id = R.id.pending_get;
      TextView pendingGet = ViewBindings.findChildViewById(rootView, id);
      if (pendingGet == null) {
        break missingId;
      }

      id = R.id.saldo_tv;
      TextView saldoTv = ViewBindings.findChildViewById(rootView, id);
      if (saldoTv == null) {
        break missingId;
      }

      id = R.id.sukses1_get;
      TextView sukses1Get = ViewBindings.findChildViewById(rootView, id);
      if (sukses1Get == null) {
        break missingId;
      }

      id = R.id.sukses_get;
      TextView suksesGet = ViewBindings.findChildViewById(rootView, id);
      if (suksesGet == null) {
        break missingId;
      }

      id = R.id.xmpp_ntf;
      AppCompatImageView xmppNtf = ViewBindings.findChildViewById(rootView, id);
      if (xmppNtf == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContentHomeBinding((LinearLayout) rootView, agen, agenIv1, agenIv2, agenRl, badge,
          cekIv, gagal1Get, gagalGet, infoSaldo, laysaldo, notifIv, pending1Get, pendingGet,
          saldoTv, sukses1Get, suksesGet, xmppNtf);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
