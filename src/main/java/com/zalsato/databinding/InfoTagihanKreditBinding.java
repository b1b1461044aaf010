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
 * Holds the views of info_tagihan_kredit, a layout used only through <include>. The parent binding
 * calls bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class InfoTagihanKreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  @NonNull
  public final LinearLayout angsuran;

  @NonNull
  public final TextView denda;

  @NonNull
  public final TextView dendaTt;

  @NonNull
  public final TextView dendaTv;

  @NonNull
  public final GarisRincianBinding garis;

  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  @NonNull
  public final TextView jthTempo;

  @NonNull
  public final TextView jthTempoTt;

  @NonNull
  public final TextView jthTempoTv;

  @NonNull
  public final TextView jual;

  @NonNull
  public final LinearLayout jualLay;

  @NonNull
  public final TextView jualTt;

  @NonNull
  public final TextView jualTv;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final LinearLayout namalay;

  @NonNull
  public final TextView noPolisi;

  @NonNull
  public final TextView noPolisiTt;

  @NonNull
  public final TextView noPolisiTv;

  @NonNull
  public final TextView noRangka;

  @NonNull
  public final TextView noRangkaTt;

  @NonNull
  public final TextView noRangkaTv;

  @NonNull
  public final TextView periode;

  @NonNull
  public final TextView periodeTt;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final LinearLayout plat;

  @NonNull
  public final LinearLayout rangka;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView refTt;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final LinearLayout reflay;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final LinearLayout tempo;

  @NonNull
  public final TextView tenor;

  @NonNull
  public final LinearLayout tenorLay;

  @NonNull
  public final TextView tenorTt;

  @NonNull
  public final TextView tenorTv;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private InfoTagihanKreditBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull TextView admTt, @NonNull TextView admTv, @NonNull LinearLayout angsuran,
      @NonNull TextView denda, @NonNull TextView dendaTt, @NonNull TextView dendaTv,
      @NonNull GarisRincianBinding garis, @NonNull LinearLayout garisbyrLay,
      @NonNull TextView idpel, @NonNull TextView idpelTt, @NonNull TextView idpelTv,
      @NonNull TextView jthTempo, @NonNull TextView jthTempoTt, @NonNull TextView jthTempoTv,
      @NonNull TextView jual, @NonNull LinearLayout jualLay, @NonNull TextView jualTt,
      @NonNull TextView jualTv, @NonNull TextView nama, @NonNull TextView namaTt,
      @NonNull TextView namaTv, @NonNull LinearLayout namalay, @NonNull TextView noPolisi,
      @NonNull TextView noPolisiTt, @NonNull TextView noPolisiTv, @NonNull TextView noRangka,
      @NonNull TextView noRangkaTt, @NonNull TextView noRangkaTv, @NonNull TextView periode,
      @NonNull TextView periodeTt, @NonNull TextView periodeTv, @NonNull LinearLayout plat,
      @NonNull LinearLayout rangka, @NonNull TextView ref, @NonNull TextView refTt,
      @NonNull TextView refTv, @NonNull LinearLayout reflay, @NonNull TextView tag,
      @NonNull TextView tagTt, @NonNull TextView tagTv, @NonNull LinearLayout tempo,
      @NonNull TextView tenor, @NonNull LinearLayout tenorLay, @NonNull TextView tenorTt,
      @NonNull TextView tenorTv, @NonNull TextView ttag, @NonNull TextView ttagTt,
      @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.angsuran = angsuran;
    this.denda = denda;
    this.dendaTt = dendaTt;
    this.dendaTv = dendaTv;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jthTempo = jthTempo;
    this.jthTempoTt = jthTempoTt;
    this.jthTempoTv = jthTempoTv;
    this.jual = jual;
    this.jualLay = jualLay;
    this.jualTt = jualTt;
    this.jualTv = jualTv;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.namalay = namalay;
    this.noPolisi = noPolisi;
    this.noPolisiTt = noPolisiTt;
    this.noPolisiTv = noPolisiTv;
    this.noRangka = noRangka;
    this.noRangkaTt = noRangkaTt;
    this.noRangkaTv = noRangkaTv;
    this.periode = periode;
    this.periodeTt = periodeTt;
    this.periodeTv = periodeTv;
    this.plat = plat;
    this.rangka = rangka;
    this.ref = ref;
    this.refTt = refTt;
    this.refTv = refTv;
    this.reflay = reflay;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.tempo = tempo;
    this.tenor = tenor;
    this.tenorLay = tenorLay;
    this.tenorTt = tenorTt;
    this.tenorTv = tenorTv;
    this.ttag = ttag;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanKreditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanKreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.info_tagihan_kredit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanKreditBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.adm;
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      id = R.id.adm_tt;
      TextView admTt = ViewBindings.findChildViewById(rootView, id);
      if (admTt == null) {
        break missingId;
      }

      id = R.id.adm_tv;
      TextView admTv = ViewBindings.findChildViewById(rootView, id);
      if (admTv == null) {
        break missingId;
      }

      id = R.id.angsuran;
      LinearLayout angsuran = ViewBindings.findChildViewById(rootView, id);
      if (angsuran == null) {
        break missingId;
      }

      id = R.id.denda;
      TextView denda = ViewBindings.findChildViewById(rootView, id);
      if (denda == null) {
        break missingId;
      }

      id = R.id.denda_tt;
      TextView dendaTt = ViewBindings.findChildViewById(rootView, id);
      if (dendaTt == null) {
        break missingId;
      }

      id = R.id.denda_tv;
      TextView dendaTv = ViewBindings.findChildViewById(rootView, id);
      if (dendaTv == null) {
        break missingId;
      }

      id = R.id.garis;
      View garis = ViewBindings.findChildViewById(rootView, id);
      if (garis == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, GarisRincianBinding.bind fails at this
      // point, before the remaining views below are checked.
      GarisRincianBinding binding_garis = GarisRincianBinding.bind(garis);

      id = R.id.garisbyrLay;
      LinearLayout garisbyrLay = ViewBindings.findChildViewById(rootView, id);
      if (garisbyrLay == null) {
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

      id = R.id.jthTempo;
      TextView jthTempo = ViewBindings.findChildViewById(rootView, id);
      if (jthTempo == null) {
        break missingId;
      }

      id = R.id.jthTempo_tt;
      TextView jthTempoTt = ViewBindings.findChildViewById(rootView, id);
      if (jthTempoTt == null) {
        break missingId;
      }

      id = R.id.jthTempo_tv;
      TextView jthTempoTv = ViewBindings.findChildViewById(rootView, id);
      if (jthTempoTv == null) {
        break missingId;
      }

      id = R.id.jual;
      TextView jual = ViewBindings.findChildViewById(rootView, id);
      if (jual == null) {
        break missingId;
      }

      id = R.id.jualLay;
      LinearLayout jualLay = ViewBindings.findChildViewById(rootView, id);
      if (jualLay == null) {
        break missingId;
      }

      id = R.id.jual_tt;
      TextView jualTt = ViewBindings.findChildViewById(rootView, id);
      if (jualTt == null) {
        break missingId;
      }

      id = R.id.jual_tv;
      TextView jualTv = ViewBindings.findChildViewById(rootView, id);
      if (jualTv == null) {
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

      id = R.id.namalay;
      LinearLayout namalay = ViewBindings.findChildViewById(rootView, id);
      if (namalay == null) {
        break missingId;
      }

      id = R.id.noPolisi;
      TextView noPolisi = ViewBindings.findChildViewById(rootView, id);
      if (noPolisi == null) {
        break missingId;
      }

      id = R.id.noPolisi_tt;
      TextView noPolisiTt = ViewBindings.findChildViewById(rootView, id);
      if (noPolisiTt == null) {
        break missingId;
      }

      id = R.id.noPolisi_tv;
      TextView noPolisiTv = ViewBindings.findChildViewById(rootView, id);
      if (noPolisiTv == null) {
        break missingId;
      }

      id = R.id.noRangka;
      TextView noRangka = ViewBindings.findChildViewById(rootView, id);
      if (noRangka == null) {
        break missingId;
      }

      id = R.id.noRangka_tt;
      TextView noRangkaTt = ViewBindings.findChildViewById(rootView, id);
      if (noRangkaTt == null) {
        break missingId;
      }

      id = R.id.noRangka_tv;
      TextView noRangkaTv = ViewBindings.findChildViewById(rootView, id);
      if (noRangkaTv == null) {
        break missingId;
      }

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.periode_tt;
      TextView periodeTt = ViewBindings.findChildViewById(rootView, id);
      if (periodeTt == null) {
        break missingId;
      }

      id = R.id.periode_tv;
      TextView periodeTv = ViewBindings.findChildViewById(rootView, id);
      if (periodeTv == null) {
        break missingId;
      }

      id = R.id.plat;
      LinearLayout plat = ViewBindings.findChildViewById(rootView, id);
      if (plat == null) {
        break missingId;
      }

      id = R.id.rangka;
      LinearLayout rangka = ViewBindings.findChildViewById(rootView, id);
      if (rangka == null) {
        break missingId;
      }

      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.ref_tt;
      TextView refTt = ViewBindings.findChildViewById(rootView, id);
      if (refTt == null) {
        break missingId;
      }

      id = R.id.ref_tv;
      TextView refTv = ViewBindings.findChildViewById(rootView, id);
      if (refTv == null) {
        break missingId;
      }

      id = R.id.reflay;
      LinearLayout reflay = ViewBindings.findChildViewById(rootView, id);
      if (reflay == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag_tt;
      TextView tagTt = ViewBindings.findChildViewById(rootView, id);
      if (tagTt == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.tempo;
      LinearLayout tempo = ViewBindings.findChildViewById(rootView, id);
      if (tempo == null) {
        break missingId;
      }

      id = R.id.tenor;
      TextView tenor = ViewBindings.findChildViewById(rootView, id);
      if (tenor == null) {
        break missingId;
      }

      id = R.id.tenorLay;
      LinearLayout tenorLay = ViewBindings.findChildViewById(rootView, id);
      if (tenorLay == null) {
        break missingId;
      }

      id = R.id.tenor_tt;
      TextView tenorTt = ViewBindings.findChildViewById(rootView, id);
      if (tenorTt == null) {
        break missingId;
      }

      id = R.id.tenor_tv;
      TextView tenorTv = ViewBindings.findChildViewById(rootView, id);
      if (tenorTv == null) {
        break missingId;
      }

      id = R.id.ttag;
      TextView ttag = ViewBindings.findChildViewById(rootView, id);
      if (ttag == null) {
        break missingId;
      }

      id = R.id.ttag_tt;
      TextView ttagTt = ViewBindings.findChildViewById(rootView, id);
      if (ttagTt == null) {
        break missingId;
      }

      id = R.id.ttag_tv;
      TextView ttagTv = ViewBindings.findChildViewById(rootView, id);
      if (ttagTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new InfoTagihanKreditBinding((LinearLayout) rootView, adm, admTt, admTv, angsuran,
          denda, dendaTt, dendaTv, binding_garis, garisbyrLay, idpel, idpelTt, idpelTv, jthTempo,
          jthTempoTt, jthTempoTv, jual, jualLay, jualTt, jualTv, nama, namaTt, namaTv, namalay,
          noPolisi, noPolisiTt, noPolisiTv, noRangka, noRangkaTt, noRangkaTv, periode, periodeTt,
          periodeTv, plat, rangka, ref, refTt, refTv, reflay, tag, tagTt, tagTv, tempo, tenor,
          tenorLay, tenorTt, tenorTv, ttag, ttagTt, ttagTv);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
