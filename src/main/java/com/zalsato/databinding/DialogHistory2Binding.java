package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds typed references to every view in the dialog_history2 layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class DialogHistory2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cetak;

  @NonNull
  public final MaterialButton complen;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaTv;

  @NonNull
  public final TextView msg;

  @NonNull
  public final LinearLayout msgLay;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView snTv;

  @NonNull
  public final TextView status;

  @NonNull
  public final MaterialCardView statusCv;

  @NonNull
  public final TextView tgl;

  private DialogHistory2Binding(@NonNull ScrollView rootView, @NonNull MaterialButton cetak,
      @NonNull MaterialButton complen, @NonNull ImageView expand,
      @NonNull ExpandableLayout expandableLayout, @NonNull TextView harga,
      @NonNull TextView hargaTv, @NonNull TextView msg, @NonNull LinearLayout msgLay,
      @NonNull TextView namaProduk, @NonNull TextView noTujuan, @NonNull TextView sn,
      @NonNull TextView snTv, @NonNull TextView status, @NonNull MaterialCardView statusCv,
      @NonNull TextView tgl) {
    this.rootView = rootView;
    this.cetak = cetak;
    this.complen = complen;
    this.expand = expand;
    this.expandableLayout = expandableLayout;
    this.harga = harga;
    this.hargaTv = hargaTv;
    this.msg = msg;
    this.msgLay = msgLay;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.sn = sn;
    this.snTv = snTv;
    this.status = status;
    this.statusCv = statusCv;
    this.tgl = tgl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistory2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistory2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_history2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistory2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.cetak;
      MaterialButton cetak = ViewBindings.findChildViewById(rootView, id);
      if (cetak == null) {
        break missingId;
      }

      id = R.id.complen;
      MaterialButton complen = ViewBindings.findChildViewById(rootView, id);
      if (complen == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_tv;
      TextView hargaTv = ViewBindings.findChildViewById(rootView, id);
      if (hargaTv == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_lay;
      LinearLayout msgLay = ViewBindings.findChildViewById(rootView, id);
      if (msgLay == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.no_tujuan;
      TextView noTujuan = ViewBindings.findChildViewById(rootView, id);
      if (noTujuan == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.sn_tv;
      TextView snTv = ViewBindings.findChildViewById(rootView, id);
      if (snTv == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_cv;
      MaterialCardView statusCv = ViewBindings.findChildViewById(rootView, id);
      if (statusCv == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new DialogHistory2Binding((ScrollView) rootView, cetak, complen, expand,
          expandableLayout, harga, hargaTv, msg, msgLay, namaProduk, noTujuan, sn, snTv, status,
          statusCv, tgl);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
