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
 * Wraps the dialog_transfer layout under a LinearLayout root. Callers read the fields below instead
 * of calling findViewById on the inflated tree.
 */
public final class DialogTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText alamatEt;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText penerimaEt;

  private DialogTransferBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText alamatEt,
      @NonNull MaterialButton batal, @NonNull MaterialButton kirim,
      @NonNull TextInputEditText penerimaEt) {
    this.rootView = rootView;
    this.alamatEt = alamatEt;
    this.batal = batal;
    this.kirim = kirim;
    this.penerimaEt = penerimaEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.alamat_et;
      TextInputEditText alamatEt = ViewBindings.findChildViewById(rootView, id);
      if (alamatEt == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.penerima_et;
      TextInputEditText penerimaEt = ViewBindings.findChildViewById(rootView, id);
      if (penerimaEt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogTransferBinding((LinearLayout) rootView, alamatEt, batal, kirim, penerimaEt);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
