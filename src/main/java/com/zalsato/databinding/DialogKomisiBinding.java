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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a typed reference to each view with an id in the dialog_komisi layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class DialogKomisiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView jumlah;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout tilJumlah;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextView tukarKomisi;

  @NonNull
  public final TextView tv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogKomisiBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull TextView jumlah, @NonNull MaterialButton kirim, @NonNull TextInputEditText pin,
      @NonNull TextInputLayout tilJumlah, @NonNull TextInputLayout tilPin,
      @NonNull TextView tukarKomisi, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.jumlah = jumlah;
    this.kirim = kirim;
    this.pin = pin;
    this.tilJumlah = tilJumlah;
    this.tilPin = tilPin;
    this.tukarKomisi = tukarKomisi;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKomisiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKomisiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_komisi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKomisiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextView jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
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

      id = R.id.til_jumlah;
      TextInputLayout tilJumlah = ViewBindings.findChildViewById(rootView, id);
      if (tilJumlah == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.tukar_komisi;
      TextView tukarKomisi = ViewBindings.findChildViewById(rootView, id);
      if (tukarKomisi == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogKomisiBinding((LinearLayout) rootView, batal, jumlah, kirim, pin, tilJumlah,
          tilPin, tukarKomisi, tv);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
