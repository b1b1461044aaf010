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

/**
 * Holds the views of info_transfer_saldo, a layout used only through <include>. The parent binding
 * calls bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class InfoTransferSaldoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final TextView alamatTt;

  @NonNull
  public final TextView alamatTv;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  @NonNull
  public final TextView jumlah;

  @NonNull
  public final TextView jumlahTt;

  @NonNull
  public final TextView jumlahTv;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView penerima;

  @NonNull
  public final TextView penerimaTt;

  @NonNull
  public final TextView penerimaTv;

  @NonNull
  public final TextView tanggal;

  @NonNull
  public final TextView tanggalTt;

  @NonNull
  public final TextView tanggalTv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private InfoTransferSaldoBinding(@NonNull LinearLayout rootView, @NonNull TextView alamat,
      @NonNull TextView alamatTt, @NonNull TextView alamatTv, @NonNull TextView idpel,
      @NonNull TextView idpelTt, @NonNull TextView idpelTv, @NonNull TextView jumlah,
      @NonNull TextView jumlahTt, @NonNull TextView jumlahTv, @NonNull TextView nama,
      @NonNull TextView namaTt, @NonNull TextView namaTv, @NonNull TextView penerima,
      @NonNull TextView penerimaTt, @NonNull TextView penerimaTv, @NonNull TextView tanggal,
      @NonNull TextView tanggalTt, @NonNull TextView tanggalTv) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.alamatTt = alamatTt;
    this.alamatTv = alamatTv;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jumlah = jumlah;
    this.jumlahTt = jumlahTt;
    this.jumlahTv = jumlahTv;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.penerima = penerima;
    this.penerimaTt = penerimaTt;
    this.penerimaTv = penerimaTv;
    this.tanggal = tanggal;
    this.tanggalTt = tanggalTt;
    this.tanggalTv = tanggalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTransferSaldoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTransferSaldoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_transfer_saldo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTransferSaldoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alamat;
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.alamat_tt;
      TextView alamatTt = ViewBindings.findChildViewById(rootView, id);
      if (alamatTt == null) {
        break missingId;
      }

      id = R.id.alamat_tv;
      TextView alamatTv = ViewBindings.findChildViewById(rootView, id);
      if (alamatTv == null) {
        break missingId;
      }

      id = R.id.idpel;
      TextView idpel = ViewBindings.findChildViewById(rootView, id);
      if (idpel == null) {
        break missingId;
      }

      id = R.id.idpel_tt;
      TextView idpelTt = ViewBindings.findChildViewById(rootView, id);
      if (idpelTt == null) {
        break missingId;
      }

      id = R.id.idpel_tv;
      TextView idpelTv = ViewBindings.findChildViewById(rootView, id);
      if (idpelTv == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextView jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.jumlah_tt;
      TextView jumlahTt = ViewBindings.findChildViewById(rootView, id);
      if (jumlahTt == null) {
        break missingId;
      }

      id = R.id.jumlah_tv;
      TextView jumlahTv = ViewBindings.findChildViewById(rootView, id);
      if (jumlahTv == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_tt;
      TextView namaTt = ViewBindings.findChildViewById(rootView, id);
      if (namaTt == null) {
        break missingId;
      }

      id = R.id.nama_tv;
      TextView namaTv = ViewBindings.findChildViewById(rootView, id);
      if (namaTv == null) {
        break missingId;
      }

      id = R.id.penerima;
      TextView penerima = ViewBindings.findChildViewById(rootView, id);
      if (penerima == null) {
        break missingId;
      }

      id = R.id.penerima_tt;
      TextView penerimaTt = ViewBindings.findChildViewById(rootView, id);
      if (penerimaTt == null) {
        break missingId;
      }

      id = R.id.penerima_tv;
      TextView penerimaTv = ViewBindings.findChildViewById(rootView, id);
      if (penerimaTv == null) {
        break missingId;
      }

      id = R.id.tanggal;
      TextView tanggal = ViewBindings.findChildViewById(rootView, id);
      if (tanggal == null) {
        break missingId;
      }

      id = R.id.tanggal_tt;
      TextView tanggalTt = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTt == null) {
        break missingId;
      }

      id = R.id.tanggal_tv;
      TextView tanggalTv = ViewBindings.findChildViewById(rootView, id);
      if (tanggalTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new InfoTransferSaldoBinding((LinearLayout) rootView, alamat, alamatTt, alamatTv,
          idpel, idpelTt, idpelTv, jumlah, jumlahTt, jumlahTv, nama, namaTt, namaTv, penerima,
          penerimaTt, penerimaTv, tanggal, tanggalTt, tanggalTv);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
