package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Wraps the form_akun layout under a LinearLayout root. Callers read the fields below instead of
 * calling findViewById on the inflated tree.
 */
public final class FormAkunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton daftar;

  @NonNull
  public final TextInputEditText pass;

  @NonNull
  public final TextInputEditText pass2;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinCv;

  @NonNull
  public final TextInputEditText userId;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private FormAkunBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton daftar,
      @NonNull TextInputEditText pass, @NonNull TextInputEditText pass2,
      @NonNull TextInputEditText pin, @NonNull TextInputLayout pinCv,
      @NonNull TextInputEditText userId) {
    this.rootView = rootView;
    this.daftar = daftar;
    this.pass = pass;
    this.pass2 = pass2;
    this.pin = pin;
    this.pinCv = pinCv;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAkunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAkunBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.daftar;
      MaterialButton daftar = ViewBindings.findChildViewById(rootView, id);
      if (daftar == null) {
        break missingId;
      }

      id = R.id.pass;
      TextInputEditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.pass2;
      TextInputEditText pass2 = ViewBindings.findChildViewById(rootView, id);
      if (pass2 == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pin_cv;
      TextInputLayout pinCv = ViewBindings.findChildViewById(rootView, id);
      if (pinCv == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextInputEditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new FormAkunBinding((LinearLayout) rootView, daftar, pass, pass2, pin, pinCv, userId);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
