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
 * Holds the views of info_tagihan_pgn, a layout used only through <include>. The parent binding
 * calls bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class InfoTagihanPgnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  @NonNull
  public final TextView bulan;

  @NonNull
  public final TextView bulanTt;

  @NonNull
  public final TextView bulanTv;

  @NonNull
  public final LinearLayout bulanlay;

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
  public final TextView periode;

  @NonNull
  public final LinearLayout periodeLay;

  @NonNull
  public final TextView periodeTt;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView refTt;

  @NonNull
  public final TextView refTv;

  @NonNull
  public final LinearLayout reflay;

  @NonNull
  public final TextView standMeter;

  @NonNull
  public final TextView standMeterTt;

  @NonNull
  public final TextView standMeterTv;

  @NonNull
  public final LinearLayout standMeterlay;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  @NonNull
  public final TextView volume;

  @NonNull
  public final TextView volumeTt;

  @NonNull
  public final TextView volumeTv;

  @NonNull
  public final LinearLayout volumelay;

  private InfoTagihanPgnBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull TextView admTt, @NonNull TextView admTv, @NonNull TextView bulan,
      @NonNull TextView bulanTt, @NonNull TextView bulanTv, @NonNull LinearLayout bulanlay,
      @NonNull TextView denda, @NonNull TextView dendaTt, @NonNull TextView dendaTv,
      @NonNull GarisRincianBinding garis, @NonNull LinearLayout garisbyrLay,
      @NonNull TextView idpel, @NonNull TextView idpelTt, @NonNull TextView idpelTv,
      @NonNull TextView jual, @NonNull LinearLayout jualLay, @NonNull TextView jualTt,
      @NonNull TextView jualTv, @NonNull TextView nama, @NonNull TextView namaTt,
      @NonNull TextView namaTv, @NonNull LinearLayout namalay, @NonNull TextView periode,
      @NonNull LinearLayout periodeLay, @NonNull TextView periodeTt, @NonNull TextView periodeTv,
      @NonNull TextView ref, @NonNull TextView refTt, @NonNull TextView refTv,
      @NonNull LinearLayout reflay, @NonNull TextView standMeter, @NonNull TextView standMeterTt,
      @NonNull TextView standMeterTv, @NonNull LinearLayout standMeterlay, @NonNull TextView tag,
      @NonNull TextView tagTt, @NonNull TextView tagTv, @NonNull TextView ttag,
      @NonNull TextView ttagTt, @NonNull TextView ttagTv, @NonNull TextView volume,
      @NonNull TextView volumeTt, @NonNull TextView volumeTv, @NonNull LinearLayout volumelay) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.bulan = bulan;
    this.bulanTt = bulanTt;
    this.bulanTv = bulanTv;
    this.bulanlay = bulanlay;
    this.denda = denda;
    this.dendaTt = dendaTt;
    this.dendaTv = dendaTv;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jual = jual;
    this.jualLay = jualLay;
    this.jualTt = jualTt;
    this.jualTv = jualTv;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.namalay = namalay;
    this.periode = periode;
    this.periodeLay = periodeLay;
    this.periodeTt = periodeTt;
    this.periodeTv = periodeTv;
    this.ref = ref;
    this.refTt = refTt;
    this.refTv = refTv;
    this.reflay = reflay;
    this.standMeter = standMeter;
    this.standMeterTt = standMeterTt;
    this.standMeterTv = standMeterTv;
    this.standMeterlay = standMeterlay;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
    this.volume = volume;
    this.volumeTt = volumeTt;
    this.volumeTv = volumeTv;
    this.volumelay = volumelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanPgnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanPgnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_tagihan_pgn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanPgnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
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

      id = R.id.bulan;
      TextView bulan = ViewBindings.findChildViewById(rootView, id);
      if (bulan == null) {
        break missingId;
      }

      id = R.id.bulan_tt;
      TextView bulanTt = ViewBindings.findChildViewById(rootView, id);
      if (bulanTt == null) {
        break missingId;
      }

      id = R.id.bulan_tv;
      TextView bulanTv = ViewBindings.findChildViewById(rootView, id);
      if (bulanTv == null) {
        break missingId;
      }

      id = R.id.bulanlay;
      LinearLayout bulanlay = ViewBindings.findChildViewById(rootView, id);
      if (bulanlay == null) {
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

      id = R.id.periode;
      TextView periode = ViewBindings.findChildViewById(rootView, id);
      if (periode == null) {
        break missingId;
      }

      id = R.id.periodeLay;
      LinearLayout periodeLay = ViewBindings.findChildViewById(rootView, id);
      if (periodeLay == null) {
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

      id = R.id.standMeter;
      TextView standMeter = ViewBindings.findChildViewById(rootView, id);
      if (standMeter == null) {
        break missingId;
      }

      id = R.id.standMeter_tt;
      TextView standMeterTt = ViewBindings.findChildViewById(rootView, id);
      if (standMeterTt == null) {
        break missingId;
      }

      id = R.id.standMeter_tv;
      TextView standMeterTv = ViewBindings.findChildViewById(rootView, id);
      if (standMeterTv == null) {
        break missingId;
      }

      id = R.id.standMeterlay;
      LinearLayout standMeterlay = ViewBindings.findChildViewById(rootView, id);
      if (standMeterlay == null) {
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

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_tt;
      TextView volumeTt = ViewBindings.findChildViewById(rootView, id);
      if (volumeTt == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
      if (volumeTv == null) {
        break missingId;
      }

      id = R.id.volumelay;
      LinearLayout volumelay = ViewBindings.findChildViewById(rootView, id);
      if (volumelay == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new InfoTagihanPgnBinding((LinearLayout) rootView, adm, admTt, admTv, bulan, bulanTt,
          bulanTv, bulanlay, denda, dendaTt, dendaTv, binding_garis, garisbyrLay, idpel, idpelTt,
          idpelTv, jual, jualLay, jualTt, jualTv, nama, namaTt, namaTv, namalay, periode,
          periodeLay, periodeTt, periodeTv, ref, refTt, refTv, reflay, standMeter, standMeterTt,
          standMeterTv, standMeterlay, tag, tagTt, tagTv, ttag, ttagTt, ttagTv, volume, volumeTt,
          volumeTv, volumelay);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
