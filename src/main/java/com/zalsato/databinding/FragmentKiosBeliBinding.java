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
 * Wraps the fragment_kios_beli layout under a LinearLayout root. Callers read the fields below
 * instead of calling findViewById on the inflated tree.
 */
public final class FragmentKiosBeliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CounterFab keranjangBeli;

  @NonNull
  public final RecyclerView kiosBeliRv;

  @NonNull
  public final PowerSpinnerView kiosBeliSp;

  @NonNull
  public final TextView qtyBeli;

  @NonNull
  public final MaterialButton resetBeli;

  @NonNull
  public final ImageButton scanBeli;

  @NonNull
  public final TextInputEditText searchBeliKios;

  @NonNull
  public final TextView totalBeli;

  private FragmentKiosBeliBinding(@NonNull LinearLayout rootView, @NonNull CounterFab keranjangBeli,
      @NonNull RecyclerView kiosBeliRv, @NonNull PowerSpinnerView kiosBeliSp,
      @NonNull TextView qtyBeli, @NonNull MaterialButton resetBeli, @NonNull ImageButton scanBeli,
      @NonNull TextInputEditText searchBeliKios, @NonNull TextView totalBeli) {
    this.rootView = rootView;
    this.keranjangBeli = keranjangBeli;
    this.kiosBeliRv = kiosBeliRv;
    this.kiosBeliSp = kiosBeliSp;
    this.qtyBeli = qtyBeli;
    this.resetBeli = resetBeli;
    this.scanBeli = scanBeli;
    this.searchBeliKios = searchBeliKios;
    this.totalBeli = totalBeli;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosBeliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosBeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kios_beli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosBeliBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.keranjang_beli;
      CounterFab keranjangBeli = ViewBindings.findChildViewById(rootView, id);
      if (keranjangBeli == null) {
        break missingId;
      }

      id = R.id.kios_beli_rv;
      RecyclerView kiosBeliRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosBeliRv == null) {
        break missingId;
      }

      id = R.id.kios_beli_sp;
      PowerSpinnerView kiosBeliSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosBeliSp == null) {
        break missingId;
      }

      id = R.id.qty_beli;
      TextView qtyBeli = ViewBindings.findChildViewById(rootView, id);
      if (qtyBeli == null) {
        break missingId;
      }

      id = R.id.reset_beli;
      MaterialButton resetBeli = ViewBindings.findChildViewById(rootView, id);
      if (resetBeli == null) {
        break missingId;
      }

      id = R.id.scan_beli;
      ImageButton scanBeli = ViewBindings.findChildViewById(rootView, id);
      if (scanBeli == null) {
        break missingId;
      }

      id = R.id.search_beli_kios;
      TextInputEditText searchBeliKios = ViewBindings.findChildViewById(rootView, id);
      if (searchBeliKios == null) {
        break missingId;
      }

      id = R.id.total_beli;
      TextView totalBeli = ViewBindings.findChildViewById(rootView, id);
      if (totalBeli == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentKiosBeliBinding((LinearLayout) rootView, keranjangBeli, kiosBeliRv,
          kiosBeliSp, qtyBeli, resetBeli, scanBeli, searchBeliKios, totalBeli);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
