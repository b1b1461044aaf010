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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Typed access to the views of dialog_admin_cek. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class DialogAdminCekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialCheckBox saveAdm;

  @NonNull
  public final MaterialButton simpan;

  @NonNull
  public final PowerSpinnerView spinAdm;

  private DialogAdminCekBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull MaterialCheckBox saveAdm, @NonNull MaterialButton simpan,
      @NonNull PowerSpinnerView spinAdm) {
    this.rootView = rootView;
    this.batal = batal;
    this.saveAdm = saveAdm;
    this.simpan = simpan;
    this.spinAdm = spinAdm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdminCekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdminCekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_admin_cek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdminCekBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.saveAdm;
      MaterialCheckBox saveAdm = ViewBindings.findChildViewById(rootView, id);
      if (saveAdm == null) {
        break missingId;
      }

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      id = R.id.spin_adm;
      PowerSpinnerView spinAdm = ViewBindings.findChildViewById(rootView, id);
      if (spinAdm == null) {
        break missingId;
      }

      return new DialogAdminCekBinding((LinearLayout) rootView, batal, saveAdm, simpan, spinAdm);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
