package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds a typed reference to each view with an id in the dialog_mark layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class DialogMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText agen;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText markup;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout tilAgen;

  @NonNull
  public final TextInputLayout tilMarkup;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextView tv;

  private DialogMarkBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText agen,
      @NonNull MaterialButton batal, @NonNull ImageView contact, @NonNull MaterialButton kirim,
      @NonNull TextInputEditText markup, @NonNull TextInputEditText pin,
      @NonNull TextInputLayout tilAgen, @NonNull TextInputLayout tilMarkup,
      @NonNull TextInputLayout tilPin, @NonNull TextView tv) {
    this.rootView = rootView;
    this.agen = agen;
    this.batal = batal;
    this.contact = contact;
    this.kirim = kirim;
    this.markup = markup;
    this.pin = pin;
    this.tilAgen = tilAgen;
    this.tilMarkup = tilMarkup;
    this.tilPin = tilPin;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkBinding bind(@NonNull View rootView) {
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

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.markup;
      TextInputEditText markup = ViewBindings.findChildViewById(rootView, id);
      if (markup == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.til_agen;
      TextInputLayout tilAgen = ViewBindings.findChildViewById(rootView, id);
      if (tilAgen == null) {
        break missingId;
      }

      id = R.id.til_markup;
      TextInputLayout tilMarkup = ViewBindings.findChildViewById(rootView, id);
      if (tilMarkup == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogMarkBinding((LinearLayout) rootView, agen, batal, contact, kirim, markup,
          pin, tilAgen, tilMarkup, tilPin, tv);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
