/*
 * Binds the dialog_cek_kirim layout: a RelativeLayout root containing two MaterialButtons, a
 * RecyclerView, text views, a NestedScrollView and a MaterialCardView. inflate builds the tree and
 * hands the root to bind, which looks up each child by ID and returns an instance only when all
 * are present. The rot field and getRoot both refer to the root, because rot is taken from the
 * root itself rather than searched.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogCekKirimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton batal;

  /**
   * Only the view reference is held; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView cekRv;

  @NonNull
  public final TextView info;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextView remark;

  @NonNull
  public final NestedScrollView report;

  @NonNull
  public final RelativeLayout rot;

  @NonNull
  public final MaterialCardView saldoCv;

  @NonNull
  public final TextView tujuan;

  private DialogCekKirimBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton batal,
      @NonNull RecyclerView cekRv, @NonNull TextView info, @NonNull MaterialButton kirim,
      @NonNull TextView remark, @NonNull NestedScrollView report, @NonNull RelativeLayout rot,
      @NonNull MaterialCardView saldoCv, @NonNull TextView tujuan) {
    this.rootView = rootView;
    this.batal = batal;
    this.cekRv = cekRv;
    this.info = info;
    this.kirim = kirim;
    this.remark = remark;
    this.report = report;
    this.rot = rot;
    this.saldoCv = saldoCv;
    this.tujuan = tujuan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCekKirimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCekKirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent, even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cek_kirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCekKirimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null check breaks to the code below with id naming the missing view; falling through
    // every check reaches the constructor.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.cek_rv;
      RecyclerView cekRv = ViewBindings.findChildViewById(rootView, id);
      if (cekRv == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.report;
      NestedScrollView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Not looked up, because the child search used for the other views does not match the root's
      // own ID. rot is therefore the root cast to RelativeLayout, and it cannot be null.
      RelativeLayout rot = (RelativeLayout) rootView;

      id = R.id.saldo_cv;
      MaterialCardView saldoCv = ViewBindings.findChildViewById(rootView, id);
      if (saldoCv == null) {
        break missingId;
      }

      id = R.id.tujuan;
      TextView tujuan = ViewBindings.findChildViewById(rootView, id);
      if (tujuan == null) {
        break missingId;
      }

      // rootView and rot are passed as the same object under two fields.
      return new DialogCekKirimBinding((RelativeLayout) rootView, batal, cekRv, info, kirim, remark,
          report, rot, saldoCv, tujuan);
    }
    // Only the first missing ID in lookup order is reported, for example batal even if cek_rv is
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
