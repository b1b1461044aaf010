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
import com.google.android.material.button.MaterialButton;
import com.zalsato.counter.CounterView;

/**
 * Holds typed references to every view in the dialog_dobel layout. bind() either finds all of them
 * or throws, so every public field is non-null once an instance exists.
 */
public final class DialogDobelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final CounterView counter;

  @NonNull
  public final LinearLayout counterLay;

  @NonNull
  public final TextView dobelWarning;

  @NonNull
  public final TextView harga;

  @NonNull
  public final MaterialButton lanjut;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tgl;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogDobelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull CounterView counter, @NonNull LinearLayout counterLay,
      @NonNull TextView dobelWarning, @NonNull TextView harga, @NonNull MaterialButton lanjut,
      @NonNull TextView namaProduk, @NonNull TextView noTujuan, @NonNull TextView sn,
      @NonNull TextView status, @NonNull TextView tgl) {
    this.rootView = rootView;
    this.batal = batal;
    this.counter = counter;
    this.counterLay = counterLay;
    this.dobelWarning = dobelWarning;
    this.harga = harga;
    this.lanjut = lanjut;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.sn = sn;
    this.status = status;
    this.tgl = tgl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDobelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDobelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dobel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDobelBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.counter;
      CounterView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.counterLay;
      LinearLayout counterLay = ViewBindings.findChildViewById(rootView, id);
      if (counterLay == null) {
        break missingId;
      }

      id = R.id.dobel_warning;
      TextView dobelWarning = ViewBindings.findChildViewById(rootView, id);
      if (dobelWarning == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.lanjut;
      MaterialButton lanjut = ViewBindings.findChildViewById(rootView, id);
      if (lanjut == null) {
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

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogDobelBinding((LinearLayout) rootView, batal, counter, counterLay,
          dobelWarning, harga, lanjut, namaProduk, noTujuan, sn, status, tgl);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
