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
 * Typed access to the views of dialog_bayar. The layout root must be a LinearLayout or the cast in
 * bind fails.
 */
public final class DialogBayarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextInputEditText bayar;

  @NonNull
  public final MaterialButton jual;

  @NonNull
  public final TextView kembali;

  @NonNull
  public final TextView kembaliTv;

  @NonNull
  public final TextInputLayout tilHarga;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalTv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogBayarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull TextInputEditText bayar, @NonNull MaterialButton jual, @NonNull TextView kembali,
      @NonNull TextView kembaliTv, @NonNull TextInputLayout tilHarga, @NonNull TextView total,
      @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.batal = batal;
    this.bayar = bayar;
    this.jual = jual;
    this.kembali = kembali;
    this.kembaliTv = kembaliTv;
    this.tilHarga = tilHarga;
    this.total = total;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBayarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBayarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bayar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBayarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.bayar;
      TextInputEditText bayar = ViewBindings.findChildViewById(rootView, id);
      if (bayar == null) {
        break missingId;
      }

      id = R.id.jual;
      MaterialButton jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.kembali;
      TextView kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.kembali_tv;
      TextView kembaliTv = ViewBindings.findChildViewById(rootView, id);
      if (kembaliTv == null) {
        break missingId;
      }

      id = R.id.til_harga;
      TextInputLayout tilHarga = ViewBindings.findChildViewById(rootView, id);
      if (tilHarga == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      return new DialogBayarBinding((LinearLayout) rootView, batal, bayar, jual, kembali, kembaliTv,
          tilHarga, total, totalTv);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
