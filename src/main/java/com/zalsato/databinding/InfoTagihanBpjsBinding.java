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
 * Holds the views of info_tagihan_bpjs, a layout used only through <include>. The parent binding
 * calls bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class InfoTagihanBpjsBinding implements ViewBinding {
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
  public final TextView cab;

  @NonNull
  public final TextView cabTt;

  @NonNull
  public final TextView cabTv;

  @NonNull
  public final LinearLayout cabll;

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
  public final TextView periodeTt;

  @NonNull
  public final TextView periodeTv;

  @NonNull
  public final LinearLayout periodelay;

  @NonNull
  public final TextView pst;

  @NonNull
  public final TextView pstTt;

  @NonNull
  public final TextView pstTv;

  @NonNull
  public final LinearLayout pstll;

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
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  private InfoTagihanBpjsBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull TextView admTt, @NonNull TextView admTv, @NonNull TextView bulan,
      @NonNull TextView bulanTt, @NonNull TextView bulanTv, @NonNull LinearLayout bulanlay,
      @NonNull TextView cab, @NonNull TextView cabTt, @NonNull TextView cabTv,
      @NonNull LinearLayout cabll, @NonNull TextView denda, @NonNull TextView dendaTt,
      @NonNull TextView dendaTv, @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay, @NonNull TextView idpel, @NonNull TextView idpelTt,
      @NonNull TextView idpelTv, @NonNull TextView jual, @NonNull LinearLayout jualLay,
      @NonNull TextView jualTt, @NonNull TextView jualTv, @NonNull TextView nama,
      @NonNull TextView namaTt, @NonNull TextView namaTv, @NonNull LinearLayout namalay,
      @NonNull TextView periode, @NonNull TextView periodeTt, @NonNull TextView periodeTv,
      @NonNull LinearLayout periodelay, @NonNull TextView pst, @NonNull TextView pstTt,
      @NonNull TextView pstTv, @NonNull LinearLayout pstll, @NonNull TextView ref,
      @NonNull TextView refTt, @NonNull TextView refTv, @NonNull LinearLayout reflay,
      @NonNull TextView tag, @NonNull TextView tagTt, @NonNull TextView tagTv,
      @NonNull TextView ttag, @NonNull TextView ttagTt, @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.bulan = bulan;
    this.bulanTt = bulanTt;
    this.bulanTv = bulanTv;
    this.bulanlay = bulanlay;
    this.cab = cab;
    this.cabTt = cabTt;
    this.cabTv = cabTv;
    this.cabll = cabll;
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
    this.periodeTt = periodeTt;
    this.periodeTv = periodeTv;
    this.periodelay = periodelay;
    this.pst = pst;
    this.pstTt = pstTt;
    this.pstTv = pstTv;
    this.pstll = pstll;
    this.ref = ref;
    this.refTt = refTt;
    this.refTv = refTv;
    this.reflay = reflay;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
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
  public static InfoTagihanBpjsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanBpjsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.info_tagihan_bpjs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanBpjsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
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

      id = R.id.cab;
      TextView cab = ViewBindings.findChildViewById(rootView, id);
      if (cab == null) {
        break missingId;
      }

      id = R.id.cab_tt;
      TextView cabTt = ViewBindings.findChildViewById(rootView, id);
      if (cabTt == null) {
        break missingId;
      }

      id = R.id.cab_tv;
      TextView cabTv = ViewBindings.findChildViewById(rootView, id);
      if (cabTv == null) {
        break missingId;
      }

      id = R.id.cabll;
      LinearLayout cabll = ViewBindings.findChildViewById(rootView, id);
      if (cabll == null) {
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

      id = R.id.periodelay;
      LinearLayout periodelay = ViewBindings.findChildViewById(rootView, id);
      if (periodelay == null) {
        break missingId;
      }

      id = R.id.pst;
      TextView pst = ViewBindings.findChildViewById(rootView, id);
      if (pst == null) {
        break missingId;
      }

      id = R.id.pst_tt;
      TextView pstTt = ViewBindings.findChildViewById(rootView, id);
      if (pstTt == null) {
        break missingId;
      }

      id = R.id.pst_tv;
      TextView pstTv = ViewBindings.findChildViewById(rootView, id);
      if (pstTv == null) {
        break missingId;
      }

      id = R.id.pstll;
      LinearLayout pstll = ViewBindings.findChildViewById(rootView, id);
      if (pstll == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new InfoTagihanBpjsBinding((LinearLayout) rootView, adm, admTt, admTv, bulan, bulanTt,
          bulanTv, bulanlay, cab, cabTt, cabTv, cabll, denda, dendaTt, dendaTv, binding_garis,
          garisbyrLay, idpel, idpelTt, idpelTv, jual, jualLay, jualTt, jualTv, nama, namaTt, namaTv,
          namalay, periode, periodeTt, periodeTv, periodelay, pst, pstTt, pstTv, pstll, ref, refTt,
          refTv, reflay, tag, tagTt, tagTv, ttag, ttagTt, ttagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
