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

/**
 * Typed access to the views of dialog_changepass. The layout root must be a LinearLayout or the
 * cast in bind fails.
 */
public final class DialogChangepassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextInputEditText newpass;

  @NonNull
  public final TextInputEditText newpass2;

  @NonNull
  public final TextInputEditText oldpass;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final MaterialButton simpan;

  @NonNull
  public final TextInputLayout tilNewpass;

  @NonNull
  public final TextInputLayout tilNewpass2;

  @NonNull
  public final TextInputLayout tilOldpass;

  @NonNull
  public final TextInputLayout tilPin;

  private DialogChangepassBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextInputEditText newpass, @NonNull TextInputEditText newpass2,
      @NonNull TextInputEditText oldpass, @NonNull TextInputEditText pin,
      @NonNull MaterialButton simpan, @NonNull TextInputLayout tilNewpass,
      @NonNull TextInputLayout tilNewpass2, @NonNull TextInputLayout tilOldpass,
      @NonNull TextInputLayout tilPin) {
    this.rootView = rootView;
    this.close = close;
    this.newpass = newpass;
    this.newpass2 = newpass2;
    this.oldpass = oldpass;
    this.pin = pin;
    this.simpan = simpan;
    this.tilNewpass = tilNewpass;
    this.tilNewpass2 = tilNewpass2;
    this.tilOldpass = tilOldpass;
    this.tilPin = tilPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangepassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangepassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_changepass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangepassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.newpass;
      TextInputEditText newpass = ViewBindings.findChildViewById(rootView, id);
      if (newpass == null) {
        break missingId;
      }

      id = R.id.newpass2;
      TextInputEditText newpass2 = ViewBindings.findChildViewById(rootView, id);
      if (newpass2 == null) {
        break missingId;
      }

      id = R.id.oldpass;
      TextInputEditText oldpass = ViewBindings.findChildViewById(rootView, id);
      if (oldpass == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      id = R.id.til_newpass;
      TextInputLayout tilNewpass = ViewBindings.findChildViewById(rootView, id);
      if (tilNewpass == null) {
        break missingId;
      }

      id = R.id.til_newpass2;
      TextInputLayout tilNewpass2 = ViewBindings.findChildViewById(rootView, id);
      if (tilNewpass2 == null) {
        break missingId;
      }

      id = R.id.til_oldpass;
      TextInputLayout tilOldpass = ViewBindings.findChildViewById(rootView, id);
      if (tilOldpass == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      return new DialogChangepassBinding((LinearLayout) rootView, close, newpass, newpass2, oldpass,
          pin, simpan, tilNewpass, tilNewpass2, tilOldpass, tilPin);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
