package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Wraps the dialog_history layout under a ScrollView root. Callers read the fields below instead of
 * calling findViewById on the inflated tree.
 */
public final class DialogHistoryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView b1;

  @NonNull
  public final TextView b2;

  @NonNull
  public final TextView b3;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final TextView bca;

  @NonNull
  public final TextView bca1;

  @NonNull
  public final TextView bni;

  @NonNull
  public final TextView bni1;

  @NonNull
  public final TextView bri;

  @NonNull
  public final TextView bri1;

  @NonNull
  public final TextView bsi;

  @NonNull
  public final MaterialButton cekTrx;

  @NonNull
  public final MaterialButton complen;

  @NonNull
  public final ImageView copyB1;

  @NonNull
  public final ImageView copyB2;

  @NonNull
  public final ImageView copyB3;

  @NonNull
  public final ImageView copyBca;

  @NonNull
  public final ImageView copyBca1;

  @NonNull
  public final ImageView copyBni;

  @NonNull
  public final ImageView copyBni1;

  @NonNull
  public final ImageView copyBri;

  @NonNull
  public final ImageView copyBri1;

  @NonNull
  public final ImageView copyBsi;

  @NonNull
  public final ImageView copyMan;

  @NonNull
  public final ImageView copyMan1;

  @NonNull
  public final ImageView copySn;

  @NonNull
  public final ImageView copyTujuan;

  @NonNull
  public final MaterialButton editHarga;

  @NonNull
  public final TextView harga;

  @NonNull
  public final TextView hargaTv;

  @NonNull
  public final TextView jual;

  @NonNull
  public final LinearLayout jualLl;

  @NonNull
  public final LinearLayout layB1;

  @NonNull
  public final LinearLayout layB2;

  @NonNull
  public final LinearLayout layB3;

  @NonNull
  public final LinearLayout layBca;

  @NonNull
  public final LinearLayout layBca1;

  @NonNull
  public final LinearLayout layBni;

  @NonNull
  public final LinearLayout layBni1;

  @NonNull
  public final LinearLayout layBri;

  @NonNull
  public final LinearLayout layBri1;

  @NonNull
  public final LinearLayout layBsi;

  @NonNull
  public final LinearLayout layMan;

  @NonNull
  public final LinearLayout layMan1;

  @NonNull
  public final TextView man;

  @NonNull
  public final TextView man1;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final TextView noTujuan;

  @NonNull
  public final TextView noTujuanTv;

  @NonNull
  public final MaterialButton print;

  @NonNull
  public final LinearLayout rekening;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView snTv;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tgl;

  @NonNull
  public final MaterialButton ulang;

  @NonNull
  public final MaterialButton utang;

  private DialogHistoryBinding(@NonNull ScrollView rootView, @NonNull TextView b1,
      @NonNull TextView b2, @NonNull TextView b3, @NonNull MaterialButton batal,
      @NonNull TextView bca, @NonNull TextView bca1, @NonNull TextView bni, @NonNull TextView bni1,
      @NonNull TextView bri, @NonNull TextView bri1, @NonNull TextView bsi,
      @NonNull MaterialButton cekTrx, @NonNull MaterialButton complen, @NonNull ImageView copyB1,
      @NonNull ImageView copyB2, @NonNull ImageView copyB3, @NonNull ImageView copyBca,
      @NonNull ImageView copyBca1, @NonNull ImageView copyBni, @NonNull ImageView copyBni1,
      @NonNull ImageView copyBri, @NonNull ImageView copyBri1, @NonNull ImageView copyBsi,
      @NonNull ImageView copyMan, @NonNull ImageView copyMan1, @NonNull ImageView copySn,
      @NonNull ImageView copyTujuan, @NonNull MaterialButton editHarga, @NonNull TextView harga,
      @NonNull TextView hargaTv, @NonNull TextView jual, @NonNull LinearLayout jualLl,
      @NonNull LinearLayout layB1, @NonNull LinearLayout layB2, @NonNull LinearLayout layB3,
      @NonNull LinearLayout layBca, @NonNull LinearLayout layBca1, @NonNull LinearLayout layBni,
      @NonNull LinearLayout layBni1, @NonNull LinearLayout layBri, @NonNull LinearLayout layBri1,
      @NonNull LinearLayout layBsi, @NonNull LinearLayout layMan, @NonNull LinearLayout layMan1,
      @NonNull TextView man, @NonNull TextView man1, @NonNull TextView namaProduk,
      @NonNull TextView noTujuan, @NonNull TextView noTujuanTv, @NonNull MaterialButton print,
      @NonNull LinearLayout rekening, @NonNull TextView sn, @NonNull TextView snTv,
      @NonNull TextView status, @NonNull TextView tgl, @NonNull MaterialButton ulang,
      @NonNull MaterialButton utang) {
    this.rootView = rootView;
    this.b1 = b1;
    this.b2 = b2;
    this.b3 = b3;
    this.batal = batal;
    this.bca = bca;
    this.bca1 = bca1;
    this.bni = bni;
    this.bni1 = bni1;
    this.bri = bri;
    this.bri1 = bri1;
    this.bsi = bsi;
    this.cekTrx = cekTrx;
    this.complen = complen;
    this.copyB1 = copyB1;
    this.copyB2 = copyB2;
    this.copyB3 = copyB3;
    this.copyBca = copyBca;
    this.copyBca1 = copyBca1;
    this.copyBni = copyBni;
    this.copyBni1 = copyBni1;
    this.copyBri = copyBri;
    this.copyBri1 = copyBri1;
    this.copyBsi = copyBsi;
    this.copyMan = copyMan;
    this.copyMan1 = copyMan1;
    this.copySn = copySn;
    this.copyTujuan = copyTujuan;
    this.editHarga = editHarga;
    this.harga = harga;
    this.hargaTv = hargaTv;
    this.jual = jual;
    this.jualLl = jualLl;
    this.layB1 = layB1;
    this.layB2 = layB2;
    this.layB3 = layB3;
    this.layBca = layBca;
    this.layBca1 = layBca1;
    this.layBni = layBni;
    this.layBni1 = layBni1;
    this.layBri = layBri;
    this.layBri1 = layBri1;
    this.layBsi = layBsi;
    this.layMan = layMan;
    this.layMan1 = layMan1;
    this.man = man;
    this.man1 = man1;
    this.namaProduk = namaProduk;
    this.noTujuan = noTujuan;
    this.noTujuanTv = noTujuanTv;
    this.print = print;
    this.rekening = rekening;
    this.sn = sn;
    this.snTv = snTv;
    this.status = status;
    this.tgl = tgl;
    this.ulang = ulang;
    this.utang = utang;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.b1;
      TextView b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.b3;
      TextView b3 = ViewBindings.findChildViewById(rootView, id);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.bca;
      TextView bca = ViewBindings.findChildViewById(rootView, id);
      if (bca == null) {
        break missingId;
      }

      id = R.id.bca1;
      TextView bca1 = ViewBindings.findChildViewById(rootView, id);
      if (bca1 == null) {
        break missingId;
      }

      id = R.id.bni;
      TextView bni = ViewBindings.findChildViewById(rootView, id);
      if (bni == null) {
        break missingId;
      }

      id = R.id.bni1;
      TextView bni1 = ViewBindings.findChildViewById(rootView, id);
      if (bni1 == null) {
        break missingId;
      }

      id = R.id.bri;
      TextView bri = ViewBindings.findChildViewById(rootView, id);
      if (bri == null) {
        break missingId;
      }

      id = R.id.bri1;
      TextView bri1 = ViewBindings.findChildViewById(rootView, id);
      if (bri1 == null) {
        break missingId;
      }

      id = R.id.bsi;
      TextView bsi = ViewBindings.findChildViewById(rootView, id);
      if (bsi == null) {
        break missingId;
      }

      id = R.id.cek_trx;
      MaterialButton cekTrx = ViewBindings.findChildViewById(rootView, id);
      if (cekTrx == null) {
        break missingId;
      }

      id = R.id.complen;
      MaterialButton complen = ViewBindings.findChildViewById(rootView, id);
      if (complen == null) {
        break missingId;
      }

      id = R.id.copy_b1;
      ImageView copyB1 = ViewBindings.findChildViewById(rootView, id);
      if (copyB1 == null) {
        break missingId;
      }

      id = R.id.copy_b2;
      ImageView copyB2 = ViewBindings.findChildViewById(rootView, id);
      if (copyB2 == null) {
        break missingId;
      }

      id = R.id.copy_b3;
      ImageView copyB3 = ViewBindings.findChildViewById(rootView, id);
      if (copyB3 == null) {
        break missingId;
      }

      id = R.id.copy_bca;
      ImageView copyBca = ViewBindings.findChildViewById(rootView, id);
      if (copyBca == null) {
        break missingId;
      }

      id = R.id.copy_bca1;
      ImageView copyBca1 = ViewBindings.findChildViewById(rootView, id);
      if (copyBca1 == null) {
        break missingId;
      }

      id = R.id.copy_bni;
      ImageView copyBni = ViewBindings.findChildViewById(rootView, id);
      if (copyBni == null) {
        break missingId;
      }

      id = R.id.copy_bni1;
      ImageView copyBni1 = ViewBindings.findChildViewById(rootView, id);
      if (copyBni1 == null) {
        break missingId;
      }

      id = R.id.copy_bri;
      ImageView copyBri = ViewBindings.findChildViewById(rootView, id);
      if (copyBri == null) {
        break missingId;
      }

      id = R.id.copy_bri1;
      ImageView copyBri1 = ViewBindings.findChildViewById(rootView, id);
      if (copyBri1 == null) {
        break missingId;
      }

      id = R.id.copy_bsi;
      ImageView copyBsi = ViewBindings.findChildViewById(rootView, id);
      if (copyBsi == null) {
        break missingId;
      }

      id = R.id.copy_man;
      ImageView copyMan = ViewBindings.findChildViewById(rootView, id);
      if (copyMan == null) {
        break missingId;
      }

      id = R.id.copy_man1;
      ImageView copyMan1 = ViewBindings.findChildViewById(rootView, id);
      if (copyMan1 == null) {
        break missingId;
      }

      id = R.id.copy_sn;
      ImageView copySn = ViewBindings.findChildViewById(rootView, id);
      if (copySn == null) {
        break missingId;
      }

      id = R.id.copy_tujuan;
      ImageView copyTujuan = ViewBindings.findChildViewById(rootView, id);
      if (copyTujuan == null) {
        break missingId;
      }

      id = R.id.edit_harga;
      MaterialButton editHarga = ViewBindings.findChildViewById(rootView, id);
      if (editHarga == null) {
        break missingId;
      }

      id = R.id.harga;
      TextView harga = ViewBindings.findChildViewById(rootView, id);
      if (harga == null) {
        break missingId;
      }

      id = R.id.harga_tv;
      TextView hargaTv = ViewBindings.findChildViewById(rootView, id);
      if (hargaTv == null) {
        break missingId;
      }

      id = R.id.jual;
      TextView jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.jual_ll;
      LinearLayout jualLl = ViewBindings.findChildViewById(rootView, id);
      if (jualLl == null) {
        break missingId;
      }

      id = R.id.lay_b1;
      LinearLayout layB1 = ViewBindings.findChildViewById(rootView, id);
      if (layB1 == null) {
        break missingId;
      }

      id = R.id.lay_b2;
      LinearLayout layB2 = ViewBindings.findChildViewById(rootView, id);
      if (layB2 == null) {
        break missingId;
      }

      id = R.id.lay_b3;
      LinearLayout layB3 = ViewBindings.findChildViewById(rootView, id);
      if (layB3 == null) {
        break missingId;
      }

      id = R.id.lay_bca;
      LinearLayout layBca = ViewBindings.findChildViewById(rootView, id);
      if (layBca == null) {
        break missingId;
      }

      id = R.id.lay_bca1;
      LinearLayout layBca1 = ViewBindings.findChildViewById(rootView, id);
      if (layBca1 == null) {
        break missingId;
      }

      id = R.id.lay_bni;
      LinearLayout layBni = ViewBindings.findChildViewById(rootView, id);
      if (layBni == null) {
        break missingId;
      }

      id = R.id.lay_bni1;
      LinearLayout layBni1 = ViewBindings.findChildViewById(rootView, id);
      if (layBni1 == null) {
        break missingId;
      }

      id = R.id.lay_bri;
      LinearLayout layBri = ViewBindings.findChildViewById(rootView, id);
      if (layBri == null) {
        break missingId;
      }

      id = R.id.lay_bri1;
      LinearLayout layBri1 = ViewBindings.findChildViewById(rootView, id);
      if (layBri1 == null) {
        break missingId;
      }

      id = R.id.lay_bsi;
      LinearLayout layBsi = ViewBindings.findChildViewById(rootView, id);
      if (layBsi == null) {
        break missingId;
      }

      id = R.id.lay_man;
      LinearLayout layMan = ViewBindings.findChildViewById(rootView, id);
      if (layMan == null) {
        break missingId;
      }

      id = R.id.lay_man1;
      LinearLayout layMan1 = ViewBindings.findChildViewById(rootView, id);
      if (layMan1 == null) {
        break missingId;
      }

      id = R.id.man;
      TextView man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.man1;
      TextView man1 = ViewBindings.findChildViewById(rootView, id);
      if (man1 == null) {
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

      id = R.id.no_tujuan_tv;
      TextView noTujuanTv = ViewBindings.findChildViewById(rootView, id);
      if (noTujuanTv == null) {
        break missingId;
      }

      id = R.id.print;
      MaterialButton print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.rekening;
      LinearLayout rekening = ViewBindings.findChildViewById(rootView, id);
      if (rekening == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.sn_tv;
      TextView snTv = ViewBindings.findChildViewById(rootView, id);
      if (snTv == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      id = R.id.ulang;
      MaterialButton ulang = ViewBindings.findChildViewById(rootView, id);
      if (ulang == null) {
        break missingId;
      }

      id = R.id.utang;
      MaterialButton utang = ViewBindings.findChildViewById(rootView, id);
      if (utang == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogHistoryBinding((ScrollView) rootView, b1, b2, b3, batal, bca, bca1, bni,
          bni1, bri, bri1, bsi, cekTrx, complen, copyB1, copyB2, copyB3, copyBca, copyBca1, copyBni,
          copyBni1, copyBri, copyBri1, copyBsi, copyMan, copyMan1, copySn, copyTujuan, editHarga,
          harga, hargaTv, jual, jualLl, layB1, layB2, layB3, layBca, layBca1, layBni, layBni1,
          layBri, layBri1, layBsi, layMan, layMan1, man, man1, namaProduk, noTujuan, noTujuanTv,
          print, rekening, sn, snTv, status, tgl, ulang, utang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
