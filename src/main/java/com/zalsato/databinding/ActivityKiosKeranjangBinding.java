package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed access to the views of activity_kios_keranjang. The layout root must be a LinearLayout or
 * the cast in bind fails.
 */
public final class ActivityKiosKeranjangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cartTitle;

  @NonNull
  public final MaterialButton cetakJual;

  @NonNull
  public final MaterialButton hapusJual;

  @NonNull
  public final MaterialButton kembali;

  @NonNull
  public final RecyclerView keranjangRv;

  @NonNull
  public final TextView qtyJual;

  @NonNull
  public final TextView totalJual;

  private ActivityKiosKeranjangBinding(@NonNull LinearLayout rootView, @NonNull TextView cartTitle,
      @NonNull MaterialButton cetakJual, @NonNull MaterialButton hapusJual,
      @NonNull MaterialButton kembali, @NonNull RecyclerView keranjangRv, @NonNull TextView qtyJual,
      @NonNull TextView totalJual) {
    this.rootView = rootView;
    this.cartTitle = cartTitle;
    this.cetakJual = cetakJual;
    this.hapusJual = hapusJual;
    this.kembali = kembali;
    this.keranjangRv = keranjangRv;
    this.qtyJual = qtyJual;
    this.totalJual = totalJual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKiosKeranjangBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKiosKeranjangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_kios_keranjang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKiosKeranjangBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.cart_title;
      TextView cartTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartTitle == null) {
        break missingId;
      }

      id = R.id.cetak_jual;
      MaterialButton cetakJual = ViewBindings.findChildViewById(rootView, id);
      if (cetakJual == null) {
        break missingId;
      }

      id = R.id.hapus_jual;
      MaterialButton hapusJual = ViewBindings.findChildViewById(rootView, id);
      if (hapusJual == null) {
        break missingId;
      }

      id = R.id.kembali;
      MaterialButton kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.keranjang_rv;
      RecyclerView keranjangRv = ViewBindings.findChildViewById(rootView, id);
      if (keranjangRv == null) {
        break missingId;
      }

      id = R.id.qty_jual;
      TextView qtyJual = ViewBindings.findChildViewById(rootView, id);
      if (qtyJual == null) {
        break missingId;
      }

      id = R.id.total_jual;
      TextView totalJual = ViewBindings.findChildViewById(rootView, id);
      if (totalJual == null) {
        break missingId;
      }

      return new ActivityKiosKeranjangBinding((LinearLayout) rootView, cartTitle, cetakJual,
          hapusJual, kembali, keranjangRv, qtyJual, totalJual);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
