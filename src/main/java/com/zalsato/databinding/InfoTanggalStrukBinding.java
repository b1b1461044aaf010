package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

/**
 * Reached through an <include> in its parent layout, so bind(View) is the usual way in. The include
 * tag's id replaces the root id of info_tanggal_struk, and the root must be a LinearLayout.
 */
public final class InfoTanggalStrukBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jam;

  @NonNull
  public final LinearLayout jamLl;

  @NonNull
  public final TextView jamTt;

  @NonNull
  public final TextView jamTv;

  @NonNull
  public final TextView refid;

  @NonNull
  public final TextView refidTt;

  @NonNull
  public final TextView refidTv;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalTt;

  @NonNull
  public final TextView tanggalTv;

  @NonNull
  public final TextView trxid;

  @NonNull
  public final TextView trxidTt;

  @NonNull
  public final TextView trxidTv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private InfoTanggalStrukBinding(@NonNull LinearLayout rootView, @NonNull TextView jam,
      @NonNull LinearLayout jamLl, @NonNull TextView jamTt, @NonNull TextView jamTv,
      @NonNull TextView refid, @NonNull TextView refidTt, @NonNull TextView refidTv,
      @NonNull TextView tanggal, @NonNull TextView tanggalTt, @NonNull TextView tanggalTv,
      @NonNull TextView trxid, @NonNull TextView trxidTt, @NonNull TextView trxidTv) {
    this.rootView = rootView;
    this.jam = jam;
    this.jamLl = jamLl;
    this.jamTt = jamTt;
    this.jamTv = jamTv;
    this.refid = refid;
    this.refidTt = refidTt;
    this.refidTv = refidTv;
    this.tanggal = tanggal;
    this.tanggalTt = tanggalTt;
    this.tanggalTv = tanggalTv;
    this.trxid = trxid;
    this.trxidTt = trxidTt;
    this.trxidTv = trxidTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTanggalStrukBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTanggalStrukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_tanggal_struk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTanggalStrukBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.jam;
      TextView jam = ViewBindings.findChildViewById(rootView, id);
      if (jam == null) {
        break missingId;
      }

      id = R.id.jamLl;
      LinearLayout jamLl = ViewBindings.findChildViewById(rootView, id);
      if (jamLl == null) {
        break missingId;
      }

      id = R.id.jam_tt;
      TextView jamTt = ViewBindings.findChildViewById(rootView, id);
      if (jamTt == null) {
        break missingId;
      }

      id = R.id.jam_tv;
      TextView jamTv = ViewBindings.findChildViewById(rootView, id);
      if (jamTv == null) {
        break missingId;
      }

      id = R.id.refid;
      TextView refid = ViewBindings.findChildViewById(rootView, id);
      if (refid == null) {
        break missingId;
      }

      id = R.id.refid_tt;
      TextView refidTt = ViewBindings.findChildViewById(rootView, id);
      if (refidTt == null) {
        break missingId;
      }

      id = R.id.refid_tv;
      TextView refidTv = ViewBindings.findChildViewById(rootView, id);
      if (refidTv == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggal_tt;
      TextView tanggalTt = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTt == null) {
        break missingId;
      }

      id = R.id.tanggal_tv;
      TextView tanggalTv = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTv == null) {
        break missingId;
      }

      id = R.id.trxid;
      TextView trxid = ViewBindings.findChildViewById(rootView, id);
      if (trxid == null) {
        break missingId;
      }

      id = R.id.trxid_tt;
      TextView trxidTt = ViewBindings.findChildViewById(rootView, id);
      if (trxidTt == null) {
        break missingId;
      }

      id = R.id.trxid_tv;
      TextView trxidTv = ViewBindings.findChildViewById(rootView, id);
      if (trxidTv == null) {
        break missingId;
      }

      return new InfoTanggalStrukBinding((LinearLayout) rootView, jam, jamLl, jamTt, jamTv, refid,
          refidTt, refidTv, tanggal, tanggalTt, tanggalTv, trxid, trxidTt, trxidTv);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
