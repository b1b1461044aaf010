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

/**
 * Holds a typed reference to each view with an id in the dialog_kios_jual layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class DialogKiosJualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView harga;

  @NonNull
  public final MaterialButton jual;

  @NonNull
  public final TextInputEditText jumlah;

  @NonNull
  public final TextView kodeProduk;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView satuan;

  @NonNull
  public final TextView total;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogKiosJualBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton batal,
      @NonNull TextView harga, @NonNull MaterialButton jual, @NonNull TextInputEditText jumlah,
      @NonNull TextView kodeProduk, @NonNull TextView namaProduk, @NonNull TextView satuan,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.batal = batal;
    this.harga = harga;
    this.jual = jual;
    this.jumlah = jumlah;
    this.kodeProduk = kodeProduk;
    this.namaProduk = namaProduk;
    this.satuan = satuan;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKiosJualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKiosJualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_kios_jual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKiosJualBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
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

      id = R.id.jual;
      MaterialButton jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextInputEditText jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.kode_produk;
      TextView kodeProduk = ViewBindings.findChildViewById(rootView, id);
      if (kodeProduk == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.satuan;
      TextView satuan = ViewBindings.findChildViewById(rootView, id);
      if (satuan == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new DialogKiosJualBinding((LinearLayout) rootView, batal, harga, jual, jumlah,
          kodeProduk, namaProduk, satuan, total);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
