package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Wraps the dialog_trf layout under a LinearLayout root. Callers read the fields below instead of
 * calling findViewById on the inflated tree.
 */
public final class DialogTrfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText agen;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final TextInputEditText ket;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final TextInputLayout tilKet;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final SwitchMultiButton trfSwitch;

  private DialogTrfBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText agen,
      @NonNull MaterialButton batal, @NonNull ImageView contact, @NonNull TextInputEditText jumlah,
      @NonNull TextInputEditText ket, @NonNull MaterialButton kirim, @NonNull TextInputEditText pin,
      @NonNull ImageView scan, @NonNull TextInputLayout tilKet, @NonNull TextInputLayout tilPin,
      @NonNull SwitchMultiButton trfSwitch) {
    this.rootView = rootView;
    this.agen = agen;
    this.batal = batal;
    this.contact = contact;
    this.jumlah = jumlah;
    this.ket = ket;
    this.kirim = kirim;
    this.pin = pin;
    this.scan = scan;
    this.tilKet = tilKet;
    this.tilPin = tilPin;
    this.trfSwitch = trfSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrfBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_trf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrfBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.agen;
      TextInputEditText agen = ViewBindings.findChildViewById(rootView, id);
      if (agen == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextInputEditText jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.ket;
      TextInputEditText ket = ViewBindings.findChildViewById(rootView, id);
      if (ket == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.til_ket;
      TextInputLayout tilKet = ViewBindings.findChildViewById(rootView, id);
      if (tilKet == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.trf_switch;
      SwitchMultiButton trfSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trfSwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogTrfBinding((LinearLayout) rootView, agen, batal, contact, jumlah, ket, kirim,
          pin, scan, tilKet, tilPin, trfSwitch);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
