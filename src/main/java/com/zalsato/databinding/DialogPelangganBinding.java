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
import com.bisspinner.BissSpinner;
import com.google.android.material.button.MaterialButton;

/**
 * Wraps the dialog_pelanggan layout under a LinearLayout root. Callers read the fields below
 * instead of calling findViewById on the inflated tree.
 */
public final class DialogPelangganBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final MaterialButton buatPlg;

  @NonNull
  public final MaterialButton lanjut;

  @NonNull
  public final BissSpinner pelangganSwitch;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogPelangganBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull MaterialButton buatPlg, @NonNull MaterialButton lanjut,
      @NonNull BissSpinner pelangganSwitch) {
    this.rootView = rootView;
    this.batal = batal;
    this.buatPlg = buatPlg;
    this.lanjut = lanjut;
    this.pelangganSwitch = pelangganSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPelangganBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPelangganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pelanggan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPelangganBinding bind(@NonNull View rootView) {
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

      id = R.id.buat_plg;
      MaterialButton buatPlg = ViewBindings.findChildViewById(rootView, id);
      if (buatPlg == null) {
        break missingId;
      }

      id = R.id.lanjut;
      MaterialButton lanjut = ViewBindings.findChildViewById(rootView, id);
      if (lanjut == null) {
        break missingId;
      }

      id = R.id.pelanggan_switch;
      BissSpinner pelangganSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pelangganSwitch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogPelangganBinding((LinearLayout) rootView, batal, buatPlg, lanjut,
          pelangganSwitch);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
