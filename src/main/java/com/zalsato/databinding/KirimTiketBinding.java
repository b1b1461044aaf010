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
 * Holds typed references to every view in the kirim_tiket layout. bind() either finds all of them
 * or throws, so every public field is non-null once an instance exists.
 */
public final class KirimTiketBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView b1;

  @NonNull
  public final TextView b1An;

  @NonNull
  public final TextView b2;

  @NonNull
  public final TextView b2An;

  @NonNull
  public final TextView b3;

  @NonNull
  public final TextView b3An;

  @NonNull
  public final TextView bca;

  @NonNull
  public final TextView bca1;

  @NonNull
  public final TextView bca1An;

  @NonNull
  public final TextView bcaAn;

  @NonNull
  public final TextView bni;

  @NonNull
  public final TextView bni1;

  @NonNull
  public final TextView bni1An;

  @NonNull
  public final TextView bniAn;

  @NonNull
  public final TextView bri;

  @NonNull
  public final TextView bri1;

  @NonNull
  public final TextView bri1An;

  @NonNull
  public final TextView briAn;

  @NonNull
  public final TextView bsi;

  @NonNull
  public final TextView bsiAn;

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
  public final TextView gagal;

  @NonNull
  public final TextView jumlah;

  @NonNull
  public final MaterialButton kembali;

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
  public final TextView man1An;

  @NonNull
  public final TextView manAn;

  @NonNull
  public final TextView pesan;

  @NonNull
  public final ImageView qris;

  @NonNull
  public final LinearLayout qrisLay;

  @NonNull
  public final LinearLayout rekening;

  @NonNull
  public final TextView sn;

  @NonNull
  public final LinearLayout tiket;

  @NonNull
  public final LinearLayout tiketGagal;

  @NonNull
  public final TextView tvKet;

  private KirimTiketBinding(@NonNull ScrollView rootView, @NonNull TextView b1,
      @NonNull TextView b1An, @NonNull TextView b2, @NonNull TextView b2An, @NonNull TextView b3,
      @NonNull TextView b3An, @NonNull TextView bca, @NonNull TextView bca1,
      @NonNull TextView bca1An, @NonNull TextView bcaAn, @NonNull TextView bni,
      @NonNull TextView bni1, @NonNull TextView bni1An, @NonNull TextView bniAn,
      @NonNull TextView bri, @NonNull TextView bri1, @NonNull TextView bri1An,
      @NonNull TextView briAn, @NonNull TextView bsi, @NonNull TextView bsiAn,
      @NonNull ImageView copyB1, @NonNull ImageView copyB2, @NonNull ImageView copyB3,
      @NonNull ImageView copyBca, @NonNull ImageView copyBca1, @NonNull ImageView copyBni,
      @NonNull ImageView copyBni1, @NonNull ImageView copyBri, @NonNull ImageView copyBri1,
      @NonNull ImageView copyBsi, @NonNull ImageView copyMan, @NonNull ImageView copyMan1,
      @NonNull TextView gagal, @NonNull TextView jumlah, @NonNull MaterialButton kembali,
      @NonNull LinearLayout layB1, @NonNull LinearLayout layB2, @NonNull LinearLayout layB3,
      @NonNull LinearLayout layBca, @NonNull LinearLayout layBca1, @NonNull LinearLayout layBni,
      @NonNull LinearLayout layBni1, @NonNull LinearLayout layBri, @NonNull LinearLayout layBri1,
      @NonNull LinearLayout layBsi, @NonNull LinearLayout layMan, @NonNull LinearLayout layMan1,
      @NonNull TextView man, @NonNull TextView man1, @NonNull TextView man1An,
      @NonNull TextView manAn, @NonNull TextView pesan, @NonNull ImageView qris,
      @NonNull LinearLayout qrisLay, @NonNull LinearLayout rekening, @NonNull TextView sn,
      @NonNull LinearLayout tiket, @NonNull LinearLayout tiketGagal, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.b1 = b1;
    this.b1An = b1An;
    this.b2 = b2;
    this.b2An = b2An;
    this.b3 = b3;
    this.b3An = b3An;
    this.bca = bca;
    this.bca1 = bca1;
    this.bca1An = bca1An;
    this.bcaAn = bcaAn;
    this.bni = bni;
    this.bni1 = bni1;
    this.bni1An = bni1An;
    this.bniAn = bniAn;
    this.bri = bri;
    this.bri1 = bri1;
    this.bri1An = bri1An;
    this.briAn = briAn;
    this.bsi = bsi;
    this.bsiAn = bsiAn;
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
    this.gagal = gagal;
    this.jumlah = jumlah;
    this.kembali = kembali;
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
    this.man1An = man1An;
    this.manAn = manAn;
    this.pesan = pesan;
    this.qris = qris;
    this.qrisLay = qrisLay;
    this.rekening = rekening;
    this.sn = sn;
    this.tiket = tiket;
    this.tiketGagal = tiketGagal;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KirimTiketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KirimTiketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kirim_tiket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KirimTiketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.b1;
      TextView b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b1_an;
      TextView b1An = ViewBindings.findChildViewById(rootView, id);
      if (b1An == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.b2_an;
      TextView b2An = ViewBindings.findChildViewById(rootView, id);
      if (b2An == null) {
        break missingId;
      }

      id = R.id.b3;
      TextView b3 = ViewBindings.findChildViewById(rootView, id);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.b3_an;
      TextView b3An = ViewBindings.findChildViewById(rootView, id);
      if (b3An == null) {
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

      id = R.id.bca1_an;
      TextView bca1An = ViewBindings.findChildViewById(rootView, id);
      if (bca1An == null) {
        break missingId;
      }

      id = R.id.bca_an;
      TextView bcaAn = ViewBindings.findChildViewById(rootView, id);
      if (bcaAn == null) {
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

      id = R.id.bni1_an;
      TextView bni1An = ViewBindings.findChildViewById(rootView, id);
      if (bni1An == null) {
        break missingId;
      }

      id = R.id.bni_an;
      TextView bniAn = ViewBindings.findChildViewById(rootView, id);
      if (bniAn == null) {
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

      id = R.id.bri1_an;
      TextView bri1An = ViewBindings.findChildViewById(rootView, id);
      if (bri1An == null) {
        break missingId;
      }

      id = R.id.bri_an;
      TextView briAn = ViewBindings.findChildViewById(rootView, id);
      if (briAn == null) {
        break missingId;
      }

      id = R.id.bsi;
      TextView bsi = ViewBindings.findChildViewById(rootView, id);
      if (bsi == null) {
        break missingId;
      }

      id = R.id.bsi_an;
      TextView bsiAn = ViewBindings.findChildViewById(rootView, id);
      if (bsiAn == null) {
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

      id = R.id.gagal;
      TextView gagal = ViewBindings.findChildViewById(rootView, id);
      if (gagal == null) {
        break missingId;
      }

      id = R.id.jumlah;
      TextView jumlah = ViewBindings.findChildViewById(rootView, id);
      if (jumlah == null) {
        break missingId;
      }

      id = R.id.kembali;
      MaterialButton kembali = ViewBindings.findChildViewById(rootView, id);
      if (kembali == null) {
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

      id = R.id.man1_an;
      TextView man1An = ViewBindings.findChildViewById(rootView, id);
      if (man1An == null) {
        break missingId;
      }

      id = R.id.man_an;
      TextView manAn = ViewBindings.findChildViewById(rootView, id);
      if (manAn == null) {
        break missingId;
      }

      id = R.id.pesan;
      TextView pesan = ViewBindings.findChildViewById(rootView, id);
      if (pesan == null) {
        break missingId;
      }

      id = R.id.qris;
      ImageView qris = ViewBindings.findChildViewById(rootView, id);
      if (qris == null) {
        break missingId;
      }

      id = R.id.qris_lay;
      LinearLayout qrisLay = ViewBindings.findChildViewById(rootView, id);
      if (qrisLay == null) {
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

      id = R.id.tiket;
      LinearLayout tiket = ViewBindings.findChildViewById(rootView, id);
      if (tiket == null) {
        break missingId;
      }

      id = R.id.tiket_gagal;
      LinearLayout tiketGagal = ViewBindings.findChildViewById(rootView, id);
      if (tiketGagal == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new KirimTiketBinding((ScrollView) rootView, b1, b1An, b2, b2An, b3, b3An, bca, bca1,
          bca1An, bcaAn, bni, bni1, bni1An, bniAn, bri, bri1, bri1An, briAn, bsi, bsiAn, copyB1,
          copyB2, copyB3, copyBca, copyBca1, copyBni, copyBni1, copyBri, copyBri1, copyBsi, copyMan,
          copyMan1, gagal, jumlah, kembali, layB1, layB2, layB3, layBca, layBca1, layBni, layBni1,
          layBri, layBri1, layBsi, layMan, layMan1, man, man1, man1An, manAn, pesan, qris, qrisLay,
          rekening, sn, tiket, tiketGagal, tvKet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
