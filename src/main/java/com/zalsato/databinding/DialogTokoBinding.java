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

/**
 * Holds typed references to every view in the dialog_toko layout. bind() either finds all of them
 * or throws, so every public field is non-null once an instance exists.
 */
public final class DialogTokoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText almToko;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextInputEditText iklanToko;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText tokoEt;

  private DialogTokoBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText almToko,
      @NonNull MaterialButton batal, @NonNull TextInputEditText iklanToko, @NonNull MaterialButton kirim,
      @NonNull TextInputEditText tokoEt) {
    this.rootView = rootView;
    this.almToko = almToko;
    this.batal = batal;
    this.iklanToko = iklanToko;
    this.kirim = kirim;
    this.tokoEt = tokoEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTokoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTokoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toko, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTokoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alm_toko;
      TextInputEditText almToko = ViewBindings.findChildViewById(rootView, id);
      if (almToko == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.iklan_toko;
      TextInputEditText iklanToko = ViewBindings.findChildViewById(rootView, id);
      if (iklanToko == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.toko_et;
      TextInputEditText tokoEt = ViewBindings.findChildViewById(rootView, id);
      if (tokoEt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogTokoBinding((LinearLayout) rootView, almToko, batal, iklanToko, kirim,
          tokoEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
