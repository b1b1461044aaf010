package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Typed access to the views of fragment_kios_produk. The layout root must be a LinearLayout or the
 * cast in bind fails.
 */
public final class FragmentKiosProdukBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView kiosProdukRv;

  @NonNull
  public final PowerSpinnerView kiosProdukSp;

  @NonNull
  public final MaterialButton resetProduk;

  @NonNull
  public final ImageButton scanProduk;

  @NonNull
  public final TextInputEditText searchProdukKios;

  @NonNull
  public final MaterialButton tambahProduk;

  private FragmentKiosProdukBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView kiosProdukRv, @NonNull PowerSpinnerView kiosProdukSp,
      @NonNull MaterialButton resetProduk, @NonNull ImageButton scanProduk,
      @NonNull TextInputEditText searchProdukKios, @NonNull MaterialButton tambahProduk) {
    this.rootView = rootView;
    this.kiosProdukRv = kiosProdukRv;
    this.kiosProdukSp = kiosProdukSp;
    this.resetProduk = resetProduk;
    this.scanProduk = scanProduk;
    this.searchProdukKios = searchProdukKios;
    this.tambahProduk = tambahProduk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosProdukBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosProdukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kios_produk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosProdukBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.kios_produk_rv;
      RecyclerView kiosProdukRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosProdukRv == null) {
        break missingId;
      }

      id = R.id.kios_produk_sp;
      PowerSpinnerView kiosProdukSp = ViewBindings.findChildViewById(rootView, id);
      if (kiosProdukSp == null) {
        break missingId;
      }

      id = R.id.reset_produk;
      MaterialButton resetProduk = ViewBindings.findChildViewById(rootView, id);
      if (resetProduk == null) {
        break missingId;
      }

      id = R.id.scan_produk;
      ImageButton scanProduk = ViewBindings.findChildViewById(rootView, id);
      if (scanProduk == null) {
        break missingId;
      }

      id = R.id.search_produk_kios;
      TextInputEditText searchProdukKios = ViewBindings.findChildViewById(rootView, id);
      if (searchProdukKios == null) {
        break missingId;
      }

      id = R.id.tambah_produk;
      MaterialButton tambahProduk = ViewBindings.findChildViewById(rootView, id);
      if (tambahProduk == null) {
        break missingId;
      }

      return new FragmentKiosProdukBinding((LinearLayout) rootView, kiosProdukRv, kiosProdukSp,
          resetProduk, scanProduk, searchProdukKios, tambahProduk);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
