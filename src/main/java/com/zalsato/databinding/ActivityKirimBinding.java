package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds a typed reference to each view with an id in the activity_kirim layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class ActivityKirimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton complen;

  @NonNull
  public final ImageView copySn;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaJual;

  @NonNull
  public final MaterialButton kembali;

  @NonNull
  public final MaterialButton krmUlang;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextView sn;

  @NonNull
  public final MaterialButton struk;

  @NonNull
  public final TextView tgl;

  @NonNull
  public final MaterialButton trxUlang;

  @NonNull
  public final TextView tvKet;

  @NonNull
  public final MaterialButton utang;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private ActivityKirimBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton complen,
      @NonNull ImageView copySn, @NonNull LottieAnimationView gif, @NonNull TextView harga,
      @NonNull TextView hargaJual, @NonNull MaterialButton kembali,
      @NonNull MaterialButton krmUlang, @NonNull TextView namaProduk, @NonNull TextView noTujuan,
      @NonNull TextView sn, @NonNull MaterialButton struk, @NonNull TextView tgl,
      @NonNull MaterialButton trxUlang, @NonNull TextView tvKet, @NonNull MaterialButton utang) {
    this.rootView = rootView;
    this.complen = complen;
    this.copySn = copySn;
    this.gif = gif;
    this.harga = harga;
    this.hargaJual = hargaJual;
    this.kembali = kembali;
    this.krmUlang = krmUlang;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.sn = sn;
    this.struk = struk;
    this.tgl = tgl;
    this.trxUlang = trxUlang;
    this.tvKet = tvKet;
    this.utang = utang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKirimBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKirimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_kirim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKirimBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.complen;
      MaterialButton complen = ViewBindings.findChildViewById(rootView, id);
      if (complen == null) {
        break missingId;
      }

      id = R.id.copy_sn;
      ImageView copySn = ViewBindings.findChildViewById(rootView, id);
      if (copySn == null) {
        break missingId;
      }

      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_jual;
      TextView hargaJual = ViewBindings.findChildViewById(rootView, id);
      if (hargaJual == null) {
        break missingId;
      }

      id = R.id.kembali;
      MaterialButton kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
        break missingId;
      }

      id = R.id.krm_ulang;
      MaterialButton krmUlang = ViewBindings.findChildViewById(rootView, id);
      if (krmUlang == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.no_tujuan;
      TextView noTujuan = ViewBindings.findChildViewById(rootView, id);
      if (noTujuan == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.struk;
      MaterialButton struk = ViewBindings.findChildViewById(rootView, id);
      if (struk == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      id = R.id.trx_ulang;
      MaterialButton trxUlang = ViewBindings.findChildViewById(rootView, id);
      if (trxUlang == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      id = R.id.utang;
      MaterialButton utang = ViewBindings.findChildViewById(rootView, id);
      if (utang == null) {
        break missingId;
      }

      return new ActivityKirimBinding((LinearLayout) rootView, complen, copySn, gif, harga,
          hargaJual, kembali, krmUlang, namaProduk, noTujuan, sn, struk, tgl, trxUlang, tvKet,
          utang);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
