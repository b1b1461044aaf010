package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalsato.counter.CounterView;

/**
 * Wraps the dialog_transaksi layout under a ScrollView root. Callers read the fields below instead
 * of calling findViewById on the inflated tree.
 */
public final class DialogTransaksiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final CounterView counter;

  @NonNull
  public final LinearLayout counterLay;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaTxt;

  @NonNull
  public final TextInputEditText jual;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final TextView saldoTxt;

  @NonNull
  public final TextInputLayout tilJual;

  @NonNull
  public final TextView tujuanTxt;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogTransaksiBinding(@NonNull ScrollView rootView, @NonNull MaterialButton batal,
      @NonNull CounterView counter, @NonNull LinearLayout counterLay, @NonNull TextView harga,
      @NonNull TextView hargaTxt, @NonNull TextInputEditText jual, @NonNull MaterialButton kirim,
      @NonNull TextView namaProduk, @NonNull TextView noTujuan, @NonNull TextView saldo,
      @NonNull TextView saldoTxt, @NonNull TextInputLayout tilJual, @NonNull TextView tujuanTxt) {
    this.rootView = rootView;
    this.batal = batal;
    this.counter = counter;
    this.counterLay = counterLay;
    this.harga = harga;
    this.hargaTxt = hargaTxt;
    this.jual = jual;
    this.kirim = kirim;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.saldo = saldo;
    this.saldoTxt = saldoTxt;
    this.tilJual = tilJual;
    this.tujuanTxt = tujuanTxt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransaksiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransaksiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_transaksi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransaksiBinding bind(@NonNull View rootView) {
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

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_txt;
      TextView hargaTxt = ViewBindings.findChildViewById(rootView, id);
      if (hargaTxt == null) {
        break missingId;
      }

      id = R.id.jual;
      TextInputEditText jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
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

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.saldo_txt;
      TextView saldoTxt = ViewBindings.findChildViewById(rootView, id);
      if (saldoTxt == null) {
        break missingId;
      }

      id = R.id.til_jual;
      TextInputLayout tilJual = ViewBindings.findChildViewById(rootView, id);
      if (tilJual == null) {
        break missingId;
      }

      id = R.id.tujuan_txt;
      TextView tujuanTxt = ViewBindings.findChildViewById(rootView, id);
      if (tujuanTxt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogTransaksiBinding((ScrollView) rootView, batal, counter, counterLay, harga,
          hargaTxt, jual, kirim, namaProduk, noTujuan, saldo, saldoTxt, tilJual, tujuanTxt);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
