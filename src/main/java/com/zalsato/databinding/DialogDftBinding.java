package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed access to the views of dialog_dft. The layout root must be a ScrollView or the cast in bind
 * fails.
 */
public final class DialogDftBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText alamat;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final TextInputEditText hp;

  @NonNull
  public final TextInputEditText jabber;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText level;

  @NonNull
  public final TextInputEditText markup;

  @NonNull
  public final TextInputEditText nama;

  @NonNull
  public final TextInputEditText pemilik;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final RelativeLayout rlHp;

  @NonNull
  public final AppCompatAutoCompleteTextView spDft;

  @NonNull
  public final TextInputEditText tele;

  @NonNull
  public final TextInputLayout tilDft;

  @NonNull
  public final TextInputLayout tilHp;

  @NonNull
  public final TextInputLayout tilJabber;

  @NonNull
  public final TextInputLayout tilLevel;

  @NonNull
  public final TextInputLayout tilMarkup;

  @NonNull
  public final TextInputLayout tilPemilik;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextInputLayout tilTele;

  private DialogDftBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText alamat,
      @NonNull MaterialButton batal, @NonNull ImageView contact, @NonNull TextInputEditText hp,
      @NonNull TextInputEditText jabber, @NonNull MaterialButton kirim,
      @NonNull TextInputEditText level, @NonNull TextInputEditText markup,
      @NonNull TextInputEditText nama, @NonNull TextInputEditText pemilik,
      @NonNull TextInputEditText pin, @NonNull RelativeLayout rlHp,
      @NonNull AppCompatAutoCompleteTextView spDft, @NonNull TextInputEditText tele,
      @NonNull TextInputLayout tilDft, @NonNull TextInputLayout tilHp,
      @NonNull TextInputLayout tilJabber, @NonNull TextInputLayout tilLevel,
      @NonNull TextInputLayout tilMarkup, @NonNull TextInputLayout tilPemilik,
      @NonNull TextInputLayout tilPin, @NonNull TextInputLayout tilTele) {
    this.rootView = rootView;
    this.alamat = alamat;
    this.batal = batal;
    this.contact = contact;
    this.hp = hp;
    this.jabber = jabber;
    this.kirim = kirim;
    this.level = level;
    this.markup = markup;
    this.nama = nama;
    this.pemilik = pemilik;
    this.pin = pin;
    this.rlHp = rlHp;
    this.spDft = spDft;
    this.tele = tele;
    this.tilDft = tilDft;
    this.tilHp = tilHp;
    this.tilJabber = tilJabber;
    this.tilLevel = tilLevel;
    this.tilMarkup = tilMarkup;
    this.tilPemilik = tilPemilik;
    this.tilPin = tilPin;
    this.tilTele = tilTele;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.alamat;
      TextInputEditText alamat = ViewBindings.findChildViewById(rootView, id);
      if (alamat == null) {
        break missingId;
      }

      id = R.id.batal;
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.hp;
      TextInputEditText hp = ViewBindings.findChildViewById(rootView, id);
      if (hp == null) {
        break missingId;
      }

      id = R.id.jabber;
      TextInputEditText jabber = ViewBindings.findChildViewById(rootView, id);
      if (jabber == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.level;
      TextInputEditText level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.markup;
      TextInputEditText markup = ViewBindings.findChildViewById(rootView, id);
      if (markup == null) {
        break missingId;
      }

      id = R.id.nama;
      TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.pemilik;
      TextInputEditText pemilik = ViewBindings.findChildViewById(rootView, id);
      if (pemilik == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.rl_hp;
      RelativeLayout rlHp = ViewBindings.findChildViewById(rootView, id);
      if (rlHp == null) {
        break missingId;
      }

      id = R.id.sp_dft;
      AppCompatAutoCompleteTextView spDft = ViewBindings.findChildViewById(rootView, id);
      if (spDft == null) {
        break missingId;
      }

      id = R.id.tele;
      TextInputEditText tele = ViewBindings.findChildViewById(rootView, id);
      if (tele == null) {
        break missingId;
      }

      id = R.id.til_dft;
      TextInputLayout tilDft = ViewBindings.findChildViewById(rootView, id);
      if (tilDft == null) {
        break missingId;
      }

      id = R.id.til_hp;
      TextInputLayout tilHp = ViewBindings.findChildViewById(rootView, id);
      if (tilHp == null) {
        break missingId;
      }

      id = R.id.til_jabber;
      TextInputLayout tilJabber = ViewBindings.findChildViewById(rootView, id);
      if (tilJabber == null) {
        break missingId;
      }

      id = R.id.til_level;
      TextInputLayout tilLevel = ViewBindings.findChildViewById(rootView, id);
      if (tilLevel == null) {
        break missingId;
      }

      id = R.id.til_markup;
      TextInputLayout tilMarkup = ViewBindings.findChildViewById(rootView, id);
      if (tilMarkup == null) {
        break missingId;
      }

      id = R.id.til_pemilik;
      TextInputLayout tilPemilik = ViewBindings.findChildViewById(rootView, id);
      if (tilPemilik == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.til_tele;
      TextInputLayout tilTele = ViewBindings.findChildViewById(rootView, id);
      if (tilTele == null) {
        break missingId;
      }

      return new DialogDftBinding((ScrollView) rootView, alamat, batal, contact, hp, jabber, kirim,
          level, markup, nama, pemilik, pin, rlHp, spDft, tele, tilDft, tilHp, tilJabber, tilLevel,
          tilMarkup, tilPemilik, tilPin, tilTele);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
