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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Holds a typed reference to each view with an id in the dialog_preview_admin layout. Every field
 * is non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class DialogPreviewAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox barcode;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView harga;

  /**
   * The included layout is held as its own binding rather than as a bare view, so its children are
   * reached through this binding's fields.
   */
  @NonNull
  public final InfoAdminBinding include;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final MaterialCheckBox saveAdm;

  @NonNull
  public final PowerSpinnerView spinAdm;

  private DialogPreviewAdminBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox barcode, @NonNull MaterialButton batal, @NonNull TextView harga,
      @NonNull InfoAdminBinding include, @NonNull MaterialButton kirim,
      @NonNull MaterialCheckBox saveAdm, @NonNull PowerSpinnerView spinAdm) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.batal = batal;
    this.harga = harga;
    this.include = include;
    this.kirim = kirim;
    this.saveAdm = saveAdm;
    this.spinAdm = spinAdm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preview_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewAdminBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.barcode;
      MaterialCheckBox barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, InfoAdminBinding.bind fails at this point,
      // before the remaining views below are checked.
      InfoAdminBinding binding_include = InfoAdminBinding.bind(include);

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.saveAdm;
      MaterialCheckBox saveAdm = ViewBindings.findChildViewById(rootView, id);
      if (saveAdm == null) {
        break missingId;
      }

      id = R.id.spin_adm;
      PowerSpinnerView spinAdm = ViewBindings.findChildViewById(rootView, id);
      if (spinAdm == null) {
        break missingId;
      }

      return new DialogPreviewAdminBinding((LinearLayout) rootView, barcode, batal, harga,
          binding_include, kirim, saveAdm, spinAdm);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
