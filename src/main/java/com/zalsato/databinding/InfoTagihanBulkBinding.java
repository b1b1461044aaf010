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
 * Reached through an <include> in its parent layout, so bind(View) is the usual way in. The include
 * tag's id replaces the root id of info_tagihan_bulk, and the root must be a LinearLayout.
 */
public final class InfoTagihanBulkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final LinearLayout admLay;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  @NonNull
  public final TextView age;

  @NonNull
  public final LinearLayout ageLay;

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
  public final TextView jenis;

  @NonNull
  public final LinearLayout lpaket;

  @NonNull
  public final TextView paket;

  @NonNull
  public final TextView paketTt;

  @NonNull
  public final TextView paketTv;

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
  public final LinearLayout ttagLay;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private InfoTagihanBulkBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull LinearLayout admLay, @NonNull TextView admTt, @NonNull TextView admTv,
      @NonNull TextView age, @NonNull LinearLayout ageLay, @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay, @NonNull TextView idpel, @NonNull TextView idpelTt,
      @NonNull TextView idpelTv, @NonNull TextView jenis, @NonNull LinearLayout lpaket,
      @NonNull TextView paket, @NonNull TextView paketTt, @NonNull TextView paketTv,
      @NonNull TextView ref, @NonNull TextView refTt, @NonNull TextView refTv,
      @NonNull LinearLayout reflay, @NonNull TextView tag, @NonNull TextView tagTt,
      @NonNull TextView tagTv, @NonNull TextView ttag, @NonNull LinearLayout ttagLay,
      @NonNull TextView ttagTt, @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admLay = admLay;
    this.admTt = admTt;
    this.admTv = admTv;
    this.age = age;
    this.ageLay = ageLay;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.jenis = jenis;
    this.lpaket = lpaket;
    this.paket = paket;
    this.paketTt = paketTt;
    this.paketTv = paketTv;
    this.ref = ref;
    this.refTt = refTt;
    this.refTv = refTv;
    this.reflay = reflay;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.ttag = ttag;
    this.ttagLay = ttagLay;
    this.ttagTt = ttagTt;
    this.ttagTv = ttagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTagihanBulkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTagihanBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_tagihan_bulk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTagihanBulkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.adm;
      TextView adm = ViewBindings.findChildViewById(rootView, id);
      if (adm == null) {
        break missingId;
      }

      id = R.id.admLay;
      LinearLayout admLay = ViewBindings.findChildViewById(rootView, id);
      if (admLay == null) {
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

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.ageLay;
      LinearLayout ageLay = ViewBindings.findChildViewById(rootView, id);
      if (ageLay == null) {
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

      id = R.id.jenis;
      TextView jenis = ViewBindings.findChildViewById(rootView, id);
      if (jenis == null) {
        break missingId;
      }

      id = R.id.lpaket;
      LinearLayout lpaket = ViewBindings.findChildViewById(rootView, id);
      if (lpaket == null) {
        break missingId;
      }

      id = R.id.paket;
      TextView paket = ViewBindings.findChildViewById(rootView, id);
      if (paket == null) {
        break missingId;
      }

      id = R.id.paket_tt;
      TextView paketTt = ViewBindings.findChildViewById(rootView, id);
      if (paketTt == null) {
        break missingId;
      }

      id = R.id.paket_tv;
      TextView paketTv = ViewBindings.findChildViewById(rootView, id);
      if (paketTv == null) {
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

      id = R.id.ttagLay;
      LinearLayout ttagLay = ViewBindings.findChildViewById(rootView, id);
      if (ttagLay == null) {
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

      return new InfoTagihanBulkBinding((LinearLayout) rootView, adm, admLay, admTt, admTv, age,
          ageLay, binding_garis, garisbyrLay, idpel, idpelTt, idpelTv, jenis, lpaket, paket,
          paketTt, paketTv, ref, refTt, refTv, reflay, tag, tagTt, tagTv, ttag, ttagLay, ttagTt,
          ttagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
