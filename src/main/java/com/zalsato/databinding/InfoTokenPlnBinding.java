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
 * Holds the views of info_token_pln, a layout used only through <include>. The parent binding calls
 * bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class InfoTokenPlnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adm;

  @NonNull
  public final TextView admTt;

  @NonNull
  public final TextView admTv;

  @NonNull
  public final GarisRincianBinding garis;

  @NonNull
  public final LinearLayout garisbyrLay;

  @NonNull
  public final TextView garistkn;

  @NonNull
  public final LinearLayout garistknLay;

  @NonNull
  public final TextView idpel;

  @NonNull
  public final TextView idpelTt;

  @NonNull
  public final TextView idpelTv;

  @NonNull
  public final TextView kwh;

  @NonNull
  public final TextView kwhTt;

  @NonNull
  public final TextView kwhTv;

  @NonNull
  public final TextView mtr;

  @NonNull
  public final LinearLayout mtrLay;

  @NonNull
  public final TextView mtrTt;

  @NonNull
  public final TextView mtrTv;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaTt;

  @NonNull
  public final TextView namaTv;

  @NonNull
  public final TextView ppj;

  @NonNull
  public final LinearLayout ppjLay;

  @NonNull
  public final TextView ppjTt;

  @NonNull
  public final TextView ppjTv;

  @NonNull
  public final TextView ppn;

  @NonNull
  public final LinearLayout ppnLay;

  @NonNull
  public final TextView ppnTt;

  @NonNull
  public final TextView ppnTv;

  @NonNull
  public final TextView rptok;

  @NonNull
  public final LinearLayout rptokLay;

  @NonNull
  public final TextView rptokTt;

  @NonNull
  public final TextView rptokTv;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tagTt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView tarifDaya;

  @NonNull
  public final TextView tarifDayaTt;

  @NonNull
  public final TextView tarifDayaTv;

  @NonNull
  public final TextView tokenvalue;

  @NonNull
  public final TextView tokenvalue2;

  @NonNull
  public final TextView ttag;

  @NonNull
  public final TextView ttagTt;

  @NonNull
  public final TextView ttagTv;

  private InfoTokenPlnBinding(@NonNull LinearLayout rootView, @NonNull TextView adm,
      @NonNull TextView admTt, @NonNull TextView admTv, @NonNull GarisRincianBinding garis,
      @NonNull LinearLayout garisbyrLay, @NonNull TextView garistkn,
      @NonNull LinearLayout garistknLay, @NonNull TextView idpel, @NonNull TextView idpelTt,
      @NonNull TextView idpelTv, @NonNull TextView kwh, @NonNull TextView kwhTt,
      @NonNull TextView kwhTv, @NonNull TextView mtr, @NonNull LinearLayout mtrLay,
      @NonNull TextView mtrTt, @NonNull TextView mtrTv, @NonNull TextView nama,
      @NonNull TextView namaTt, @NonNull TextView namaTv, @NonNull TextView ppj,
      @NonNull LinearLayout ppjLay, @NonNull TextView ppjTt, @NonNull TextView ppjTv,
      @NonNull TextView ppn, @NonNull LinearLayout ppnLay, @NonNull TextView ppnTt,
      @NonNull TextView ppnTv, @NonNull TextView rptok, @NonNull LinearLayout rptokLay,
      @NonNull TextView rptokTt, @NonNull TextView rptokTv, @NonNull TextView tag,
      @NonNull TextView tagTt, @NonNull TextView tagTv, @NonNull TextView tarifDaya,
      @NonNull TextView tarifDayaTt, @NonNull TextView tarifDayaTv, @NonNull TextView tokenvalue,
      @NonNull TextView tokenvalue2, @NonNull TextView ttag, @NonNull TextView ttagTt,
      @NonNull TextView ttagTv) {
    this.rootView = rootView;
    this.adm = adm;
    this.admTt = admTt;
    this.admTv = admTv;
    this.garis = garis;
    this.garisbyrLay = garisbyrLay;
    this.garistkn = garistkn;
    this.garistknLay = garistknLay;
    this.idpel = idpel;
    this.idpelTt = idpelTt;
    this.idpelTv = idpelTv;
    this.kwh = kwh;
    this.kwhTt = kwhTt;
    this.kwhTv = kwhTv;
    this.mtr = mtr;
    this.mtrLay = mtrLay;
    this.mtrTt = mtrTt;
    this.mtrTv = mtrTv;
    this.nama = nama;
    this.namaTt = namaTt;
    this.namaTv = namaTv;
    this.ppj = ppj;
    this.ppjLay = ppjLay;
    this.ppjTt = ppjTt;
    this.ppjTv = ppjTv;
    this.ppn = ppn;
    this.ppnLay = ppnLay;
    this.ppnTt = ppnTt;
    this.ppnTv = ppnTv;
    this.rptok = rptok;
    this.rptokLay = rptokLay;
    this.rptokTt = rptokTt;
    this.rptokTv = rptokTv;
    this.tag = tag;
    this.tagTt = tagTt;
    this.tagTv = tagTv;
    this.tarifDaya = tarifDaya;
    this.tarifDayaTt = tarifDayaTt;
    this.tarifDayaTv = tarifDayaTv;
    this.tokenvalue = tokenvalue;
    this.tokenvalue2 = tokenvalue2;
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
  public static InfoTokenPlnBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTokenPlnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.info_token_pln, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTokenPlnBinding bind(@NonNull View rootView) {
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

      id = R.id.garistkn;
      TextView garistkn = ViewBindings.findChildViewById(rootView, id);
      if (garistkn == null) {
        break missingId;
      }

      id = R.id.garistknLay;
      LinearLayout garistknLay = ViewBindings.findChildViewById(rootView, id);
      if (garistknLay == null) {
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

      id = R.id.kwh;
      TextView kwh = ViewBindings.findChildViewById(rootView, id);
      if (kwh == null) {
        break missingId;
      }

      id = R.id.kwh_tt;
      TextView kwhTt = ViewBindings.findChildViewById(rootView, id);
      if (kwhTt == null) {
        break missingId;
      }

      id = R.id.kwh_tv;
      TextView kwhTv = ViewBindings.findChildViewById(rootView, id);
      if (kwhTv == null) {
        break missingId;
      }

      id = R.id.mtr;
      TextView mtr = ViewBindings.findChildViewById(rootView, id);
      if (mtr == null) {
        break missingId;
      }

      id = R.id.mtrLay;
      LinearLayout mtrLay = ViewBindings.findChildViewById(rootView, id);
      if (mtrLay == null) {
        break missingId;
      }

      id = R.id.mtr_tt;
      TextView mtrTt = ViewBindings.findChildViewById(rootView, id);
      if (mtrTt == null) {
        break missingId;
      }

      id = R.id.mtr_tv;
      TextView mtrTv = ViewBindings.findChildViewById(rootView, id);
      if (mtrTv == null) {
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

      id = R.id.ppj;
      TextView ppj = ViewBindings.findChildViewById(rootView, id);
      if (ppj == null) {
        break missingId;
      }

      id = R.id.ppjLay;
      LinearLayout ppjLay = ViewBindings.findChildViewById(rootView, id);
      if (ppjLay == null) {
        break missingId;
      }

      id = R.id.ppj_tt;
      TextView ppjTt = ViewBindings.findChildViewById(rootView, id);
      if (ppjTt == null) {
        break missingId;
      }

      id = R.id.ppj_tv;
      TextView ppjTv = ViewBindings.findChildViewById(rootView, id);
      if (ppjTv == null) {
        break missingId;
      }

      id = R.id.ppn;
      TextView ppn = ViewBindings.findChildViewById(rootView, id);
      if (ppn == null) {
        break missingId;
      }

      id = R.id.ppnLay;
      LinearLayout ppnLay = ViewBindings.findChildViewById(rootView, id);
      if (ppnLay == null) {
        break missingId;
      }

      id = R.id.ppn_tt;
      TextView ppnTt = ViewBindings.findChildViewById(rootView, id);
      if (ppnTt == null) {
        break missingId;
      }

      id = R.id.ppn_tv;
      TextView ppnTv = ViewBindings.findChildViewById(rootView, id);
      if (ppnTv == null) {
        break missingId;
      }

      id = R.id.rptok;
      TextView rptok = ViewBindings.findChildViewById(rootView, id);
      if (rptok == null) {
        break missingId;
      }

      id = R.id.rptokLay;
      LinearLayout rptokLay = ViewBindings.findChildViewById(rootView, id);
      if (rptokLay == null) {
        break missingId;
      }

      id = R.id.rptok_tt;
      TextView rptokTt = ViewBindings.findChildViewById(rootView, id);
      if (rptokTt == null) {
        break missingId;
      }

      id = R.id.rptok_tv;
      TextView rptokTv = ViewBindings.findChildViewById(rootView, id);
      if (rptokTv == null) {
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

      id = R.id.tarifDaya;
      TextView tarifDaya = ViewBindings.findChildViewById(rootView, id);
      if (tarifDaya == null) {
        break missingId;
      }

      id = R.id.tarifDaya_tt;
      TextView tarifDayaTt = ViewBindings.findChildViewById(rootView, id);
      if (tarifDayaTt == null) {
        break missingId;
      }

      id = R.id.tarifDaya_tv;
      TextView tarifDayaTv = ViewBindings.findChildViewById(rootView, id);
      if (tarifDayaTv == null) {
        break missingId;
      }

      id = R.id.tokenvalue;
      TextView tokenvalue = ViewBindings.findChildViewById(rootView, id);
      if (tokenvalue == null) {
        break missingId;
      }

      id = R.id.tokenvalue2;
      TextView tokenvalue2 = ViewBindings.findChildViewById(rootView, id);
      if (tokenvalue2 == null) {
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
      return new InfoTokenPlnBinding((LinearLayout) rootView, adm, admTt, admTv, binding_garis,
          garisbyrLay, garistkn, garistknLay, idpel, idpelTt, idpelTv, kwh, kwhTt, kwhTv, mtr,
          mtrLay, mtrTt, mtrTv, nama, namaTt, namaTv, ppj, ppjLay, ppjTt, ppjTv, ppn, ppnLay, ppnTt,
          ppnTv, rptok, rptokLay, rptokTt, rptokTv, tag, tagTt, tagTv, tarifDaya, tarifDayaTt,
          tarifDayaTv, tokenvalue, tokenvalue2, ttag, ttagTt, ttagTv);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
