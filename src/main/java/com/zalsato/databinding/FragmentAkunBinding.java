package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.google.android.material.card.MaterialCardView;

/**
 * Typed access to the views of fragment_akun. The layout root must be a ScrollView or the cast in
 * bind fails.
 */
public final class FragmentAkunBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView agenIv;

  @NonNull
  public final TextView alamat;

  @NonNull
  public final MaterialCardView cvKomisi;

  @NonNull
  public final MaterialCardView cvPoin;

  @NonNull
  public final MaterialCardView cvReferral;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fcKomisi;

  @NonNull
  public final TextView fcPoin;

  @NonNull
  public final TextView fcReferral;

  @NonNull
  public final LinearLayout formatIklan;

  @NonNull
  public final LinearLayout gantiPin;

  @NonNull
  public final TextView iklan;

  @NonNull
  public final TextView kode;

  @NonNull
  public final LinearLayout kodeagen;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView nama;

  @NonNull
  public final TextView namaToko;

  @NonNull
  public final LinearLayout pinTrx;

  @NonNull
  public final TextView pinTv;

  @NonNull
  public final MaterialButton qrReferral;

  @NonNull
  public final LinearLayout sizeLogo;

  @NonNull
  public final ImageView strukLogo;

  @NonNull
  public final LinearLayout tukarKomisi;

  @NonNull
  public final LinearLayout tukarPoin;

  @NonNull
  public final LinearLayout ubahLogo;

  @NonNull
  public final LinearLayout ubahToko;

  private FragmentAkunBinding(@NonNull ScrollView rootView, @NonNull ImageView agenIv,
      @NonNull TextView alamat, @NonNull MaterialCardView cvKomisi,
      @NonNull MaterialCardView cvPoin, @NonNull MaterialCardView cvReferral,
      @NonNull TextView email, @NonNull TextView fcKomisi, @NonNull TextView fcPoin,
      @NonNull TextView fcReferral, @NonNull LinearLayout formatIklan,
      @NonNull LinearLayout gantiPin, @NonNull TextView iklan, @NonNull TextView kode,
      @NonNull LinearLayout kodeagen, @NonNull ImageButton menu, @NonNull TextView nama,
      @NonNull TextView namaToko, @NonNull LinearLayout pinTrx, @NonNull TextView pinTv,
      @NonNull MaterialButton qrReferral, @NonNull LinearLayout sizeLogo,
      @NonNull ImageView strukLogo, @NonNull LinearLayout tukarKomisi,
      @NonNull LinearLayout tukarPoin, @NonNull LinearLayout ubahLogo,
      @NonNull LinearLayout ubahToko) {
    this.rootView = rootView;
    this.agenIv = agenIv;
    this.alamat = alamat;
    this.cvKomisi = cvKomisi;
    this.cvPoin = cvPoin;
    this.cvReferral = cvReferral;
    this.email = email;
    this.fcKomisi = fcKomisi;
    this.fcPoin = fcPoin;
    this.fcReferral = fcReferral;
    this.formatIklan = formatIklan;
    this.gantiPin = gantiPin;
    this.iklan = iklan;
    this.kode = kode;
    this.kodeagen = kodeagen;
    this.menu = menu;
    this.nama = nama;
    this.namaToko = namaToko;
    this.pinTrx = pinTrx;
    this.pinTv = pinTv;
    this.qrReferral = qrReferral;
    this.sizeLogo = sizeLogo;
    this.strukLogo = strukLogo;
    this.tukarKomisi = tukarKomisi;
    this.tukarPoin = tukarPoin;
    this.ubahLogo = ubahLogo;
    this.ubahToko = ubahToko;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAkunBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAkunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_akun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAkunBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.agen_iv;
      ImageView agenIv = ViewBindings.findChildViewById(rootView, id);
      if (agenIv == null) {
        break missingId;
      }

      id = R.id.alamat;
      TextView alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.cv_komisi;
      MaterialCardView cvKomisi = ViewBindings.findChildViewById(rootView, id);
      if (cvKomisi == null) {
        break missingId;
      }

      id = R.id.cv_poin;
      MaterialCardView cvPoin = ViewBindings.findChildViewById(rootView, id);
      if (cvPoin == null) {
        break missingId;
      }

      id = R.id.cv_referral;
      MaterialCardView cvReferral = ViewBindings.findChildViewById(rootView, id);
      if (cvReferral == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fc_komisi;
      TextView fcKomisi = ViewBindings.findChildViewById(rootView, id);
      if (fcKomisi == null) {
        break missingId;
      }

      id = R.id.fc_poin;
      TextView fcPoin = ViewBindings.findChildViewById(rootView, id);
      if (fcPoin == null) {
        break missingId;
      }

      id = R.id.fc_referral;
      TextView fcReferral = ViewBindings.findChildViewById(rootView, id);
      if (fcReferral == null) {
        break missingId;
      }

      id = R.id.format_iklan;
      LinearLayout formatIklan = ViewBindings.findChildViewById(rootView, id);
      if (formatIklan == null) {
        break missingId;
      }

      id = R.id.ganti_pin;
      LinearLayout gantiPin = ViewBindings.findChildViewById(rootView, id);
      if (gantiPin == null) {
        break missingId;
      }

      id = R.id.iklan;
      TextView iklan = ViewBindings.findChildViewById(rootView, id);
      if (iklan == null) {
        break missingId;
      }

      id = R.id.kode;
      TextView kode = ViewBindings.findChildViewById(rootView, id);
      if (kode == null) {
        break missingId;
      }

      id = R.id.kodeagen;
      LinearLayout kodeagen = ViewBindings.findChildViewById(rootView, id);
      if (kodeagen == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.nama_toko;
      TextView namaToko = ViewBindings.findChildViewById(rootView, id);
      if (namaToko == null) {
        break missingId;
      }

      id = R.id.pin_trx;
      LinearLayout pinTrx = ViewBindings.findChildViewById(rootView, id);
      if (pinTrx == null) {
        break missingId;
      }

      id = R.id.pin_tv;
      TextView pinTv = ViewBindings.findChildViewById(rootView, id);
      if (pinTv == null) {
        break missingId;
      }

      id = R.id.qr_referral;
      MaterialButton qrReferral = ViewBindings.findChildViewById(rootView, id);
      if (qrReferral == null) {
        break missingId;
      }

      id = R.id.size_logo;
      LinearLayout sizeLogo = ViewBindings.findChildViewById(rootView, id);
      if (sizeLogo == null) {
        break missingId;
      }

      id = R.id.struk_logo;
      ImageView strukLogo = ViewBindings.findChildViewById(rootView, id);
      if (strukLogo == null) {
        break missingId;
      }

      id = R.id.tukar_komisi;
      LinearLayout tukarKomisi = ViewBindings.findChildViewById(rootView, id);
      if (tukarKomisi == null) {
        break missingId;
      }

      id = R.id.tukar_poin;
      LinearLayout tukarPoin = ViewBindings.findChildViewById(rootView, id);
      if (tukarPoin == null) {
        break missingId;
      }

      id = R.id.ubah_logo;
      LinearLayout ubahLogo = ViewBindings.findChildViewById(rootView, id);
      if (ubahLogo == null) {
        break missingId;
      }

      id = R.id.ubah_toko;
      LinearLayout ubahToko = ViewBindings.findChildViewById(rootView, id);
      if (ubahToko == null) {
        break missingId;
      }

      return new FragmentAkunBinding((ScrollView) rootView, agenIv, alamat, cvKomisi, cvPoin,
          cvReferral, email, fcKomisi, fcPoin, fcReferral, formatIklan, gantiPin, iklan, kode,
          kodeagen, menu, nama, namaToko, pinTrx, pinTv, qrReferral, sizeLogo, strukLogo,
          tukarKomisi, tukarPoin, ubahLogo, ubahToko);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
