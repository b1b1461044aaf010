package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.bisspinner.BissSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Wraps the dialog_utang layout under a ScrollView root. Callers read the fields below instead of
 * calling findViewById on the inflated tree.
 */
public final class DialogUtangBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final SwitchMultiButton bayarSwitch;

  @NonNull
  public final MaterialButton buatUtang;

  @NonNull
  public final TextView hargaBeli;

  @NonNull
  public final TextView hargaBeliTv;

  @NonNull
  public final TextInputEditText hargaJual;

  @NonNull
  public final TextView ket;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextView terbilang;

  @NonNull
  public final TextInputLayout tilBeli;

  @NonNull
  public final TextInputLayout tilJual;

  @NonNull
  public final TextInputLayout tilKet;

  @NonNull
  public final BissSpinner utangSwitch;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogUtangBinding(@NonNull ScrollView rootView, @NonNull MaterialButton batal,
      @NonNull SwitchMultiButton bayarSwitch, @NonNull MaterialButton buatUtang,
      @NonNull TextView hargaBeli, @NonNull TextView hargaBeliTv,
      @NonNull TextInputEditText hargaJual, @NonNull TextView ket, @NonNull MaterialButton kirim,
      @NonNull TextView terbilang, @NonNull TextInputLayout tilBeli,
      @NonNull TextInputLayout tilJual, @NonNull TextInputLayout tilKet,
      @NonNull BissSpinner utangSwitch) {
    this.rootView = rootView;
    this.batal = batal;
    this.bayarSwitch = bayarSwitch;
    this.buatUtang = buatUtang;
    this.hargaBeli = hargaBeli;
    this.hargaBeliTv = hargaBeliTv;
    this.hargaJual = hargaJual;
    this.ket = ket;
    this.kirim = kirim;
    this.terbilang = terbilang;
    this.tilBeli = tilBeli;
    this.tilJual = tilJual;
    this.tilKet = tilKet;
    this.utangSwitch = utangSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUtangBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_utang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUtangBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.bayar_switch;
      SwitchMultiButton bayarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bayarSwitch == null) {
        break missingId;
      }

      id = R.id.buat_utang;
      MaterialButton buatUtang = ViewBindings.findChildViewById(rootView, id);
      if (buatUtang == null) {
        break missingId;
      }

      id = R.id.harga_beli;
      TextView hargaBeli = ViewBindings.findChildViewById(rootView, id);
      if (hargaBeli == null) {
        break missingId;
      }

      id = R.id.harga_beli_tv;
      TextView hargaBeliTv = ViewBindings.findChildViewById(rootView, id);
      if (hargaBeliTv == null) {
        break missingId;
      }

      id = R.id.harga_jual;
      TextInputEditText hargaJual = ViewBindings.findChildViewById(rootView, id);
      if (hargaJual == null) {
        break missingId;
      }

      id = R.id.ket;
      TextView ket = ViewBindings.findChildViewById(rootView, id);
      if (ket == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
        break missingId;
      }

      id = R.id.til_beli;
      TextInputLayout tilBeli = ViewBindings.findChildViewById(rootView, id);
      if (tilBeli == null) {
        break missingId;
      }

      id = R.id.til_jual;
      TextInputLayout tilJual = ViewBindings.findChildViewById(rootView, id);
      if (tilJual == null) {
        break missingId;
      }

      id = R.id.til_ket;
      TextInputLayout tilKet = ViewBindings.findChildViewById(rootView, id);
      if (tilKet == null) {
        break missingId;
      }

      id = R.id.utang_switch;
      BissSpinner utangSwitch = ViewBindings.findChildViewById(rootView, id);
      if (utangSwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogUtangBinding((ScrollView) rootView, batal, bayarSwitch, buatUtang, hargaBeli,
          hargaBeliTv, hargaJual, ket, kirim, terbilang, tilBeli, tilJual, tilKet, utangSwitch);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
