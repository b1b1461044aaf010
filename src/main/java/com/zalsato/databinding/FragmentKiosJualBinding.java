package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.andremion.counterfab.CounterFab;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Wraps the fragment_kios_jual layout under a LinearLayout root. Callers read the fields below
 * instead of calling findViewById on the inflated tree.
 */
public final class FragmentKiosJualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CounterFab keranjang;

  @NonNull
  public final RecyclerView kiosJualRv;

  @NonNull
  public final PowerSpinnerView kiosJualSp;

  @NonNull
  public final TextView qtyJual;

  @NonNull
  public final MaterialButton resetJual;

  @NonNull
  public final ImageButton scanJual;

  @NonNull
  public final TextInputEditText searchJualKios;

  @NonNull
  public final TextView totalJual;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private FragmentKiosJualBinding(@NonNull LinearLayout rootView, @NonNull CounterFab keranjang,
      @NonNull RecyclerView kiosJualRv, @NonNull PowerSpinnerView kiosJualSp,
      @NonNull TextView qtyJual, @NonNull MaterialButton resetJual, @NonNull ImageButton scanJual,
      @NonNull TextInputEditText searchJualKios, @NonNull TextView totalJual) {
    this.rootView = rootView;
    this.keranjang = keranjang;
    this.kiosJualRv = kiosJualRv;
    this.kiosJualSp = kiosJualSp;
    this.qtyJual = qtyJual;
    this.resetJual = resetJual;
    this.scanJual = scanJual;
    this.searchJualKios = searchJualKios;
    this.totalJual = totalJual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosJualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosJualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kios_jual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosJualBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.keranjang;
      CounterFab keranjang = ViewBindings.findChildViewById(rootView, id);
      if (keranjang == null) {
        break missingId;
      }

      id = R.id.kios_jual_rv;
      RecyclerView kiosJualRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosJualRv == null) {
        break missingId;
      }

      id = R.id.kios_jual_sp;
      PowerSpinnerView kiosJualSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosJualSp == null) {
        break missingId;
      }

      id = R.id.qty_jual;
      TextView qtyJual = ViewBindings.findChildViewById(rootView, id);
      if (qtyJual == null) {
        break missingId;
      }

      id = R.id.reset_jual;
      MaterialButton resetJual = ViewBindings.findChildViewById(rootView, id);
      if (resetJual == null) {
        break missingId;
      }

      id = R.id.scan_jual;
      ImageButton scanJual = ViewBindings.findChildViewById(rootView, id);
      if (scanJual == null) {
        break missingId;
      }

      id = R.id.search_jual_kios;
      TextInputEditText searchJualKios = ViewBindings.findChildViewById(rootView, id);
      if (searchJualKios == null) {
        break missingId;
      }

      id = R.id.total_jual;
      TextView totalJual = ViewBindings.findChildViewById(rootView, id);
      if (totalJual == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentKiosJualBinding((LinearLayout) rootView, keranjang, kiosJualRv, kiosJualSp,
          qtyJual, resetJual, scanJual, searchJualKios, totalJual);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
