/*
 * Binds the views of the dialog_preview_token layout to typed fields. inflate builds the view tree
 * and always hands its root to bind. bind looks up each of the nine required views by ID and
 * returns an immutable holder only when all are found. A layout edit that removes one of these IDs
 * therefore fails at bind time, with an exception naming that ID.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class DialogPreviewTokenBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts the view it receives to FrameLayout, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox barcode;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView harga;

  /**
   * Not a view but the binding object for an included layout, so its inner views are reached
   * through include's own fields.
   */
  @NonNull
  public final InfoTagihanTokenBinding include;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final CardView layy;

  @NonNull
  public final CardView namaCv;

  @NonNull
  public final MaterialCheckBox saveAdm;

  @NonNull
  public final PowerSpinnerView spinAdm;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private DialogPreviewTokenBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox barcode, @NonNull MaterialButton batal, @NonNull TextView harga,
      @NonNull InfoTagihanTokenBinding include, @NonNull MaterialButton kirim,
      @NonNull CardView layy, @NonNull CardView namaCv, @NonNull MaterialCheckBox saveAdm,
      @NonNull PowerSpinnerView spinAdm) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.batal = batal;
    this.harga = harga;
    this.include = include;
    this.kirim = kirim;
    this.layy = layy;
    this.namaCv = namaCv;
    this.saveAdm = saveAdm;
    this.spinAdm = spinAdm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static DialogPreviewTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attach is false.
    // Attaching through the inflater would make it return the parent instead of this layout's own
    // root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_preview_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewTokenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out of this labeled block to the throw
    // below, skipping the constructor. Because id is set before each search, it still holds the ID
    // that was not found, e.g. R.id.harga when barcode and batal exist but harga does not.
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
      // The included view is located as a plain View and then wrapped by its own binding's bind,
      // which resolves the views inside it.
      InfoTagihanTokenBinding binding_include = InfoTagihanTokenBinding.bind(include);

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.layy;
      CardView layy = ViewBindings.findChildViewById(rootView, id);
      if (layy == null) {
        break missingId;
      }

      id = R.id.nama_cv;
      CardView namaCv = ViewBindings.findChildViewById(rootView, id);
      if (namaCv == null) {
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

      // Reached only after all nine lookups succeed.
      return new DialogPreviewTokenBinding((FrameLayout) rootView, barcode, batal, harga,
          binding_include, kirim, layy, namaCv, saveAdm, spinAdm);
    }
    // Converts the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
