/*
 * Binds the dialog_trx layout's thirteen required descendant views to final fields of one holder,
 * so callers use these fields instead of repeated findViewById calls. inflate builds the tree
 * without attaching through the inflater and then delegates to bind. bind resolves each ID in
 * declaration order and either returns the complete holder or throws on the first absent ID,
 * naming its resource. Nothing is looked up again after construction; the fields are final and
 * never reassigned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogTrxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton batal;

  @NonNull
  public final ImageView calender;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final TextInputEditText hp;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final TextInputEditText nama;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputEditText tgl;

  /**
   * Typed as RelativeLayout, unlike tilNama and tilPin. bind assigns the lookup result to this
   * type, so the view with this ID in the layout must be a RelativeLayout or binding fails.
   */
  @NonNull
  public final RelativeLayout tilHp;

  @NonNull
  public final TextInputLayout tilNama;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final RelativeLayout tilTgl;

  @NonNull
  public final TextView tv;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private DialogTrxBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton batal,
      @NonNull ImageView calender, @NonNull ImageView contact, @NonNull TextInputEditText hp,
      @NonNull MaterialButton kirim, @NonNull TextInputEditText nama, @NonNull TextInputEditText pin,
      @NonNull TextInputEditText tgl, @NonNull RelativeLayout tilHp,
      @NonNull TextInputLayout tilNama, @NonNull TextInputLayout tilPin,
      @NonNull RelativeLayout tilTgl, @NonNull TextView tv) {
    this.rootView = rootView;
    this.batal = batal;
    this.calender = calender;
    this.contact = contact;
    this.hp = hp;
    this.kirim = kirim;
    this.nama = nama;
    this.pin = pin;
    this.tgl = tgl;
    this.tilHp = tilHp;
    this.tilNama = tilNama;
    this.tilPin = tilPin;
    this.tilTgl = tilTgl;
    this.tv = tv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogTrxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The inflater would otherwise return
    // the parent, and bind must receive the layout's own FrameLayout root.
    View root = inflater.inflate(R.layout.dialog_trx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrxBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.batal;
      // The generic result of findChildViewById is cast on assignment. A view that has this ID but
      // is of another class throws ClassCastException here, not the missing-view exception.
      MaterialButton batal = ViewBindings.findChildViewById(rootView, id);
      if (batal == null) {
        break missingId;
      }

      id = R.id.calender;
      ImageView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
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

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.nama;
      TextInputEditText nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      // tgl is looked up separately from its container tilTgl further down. Both must exist, and a
      // missing tgl is reported before tilTgl is checked.
      id = R.id.tgl;
      TextInputEditText tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      id = R.id.til_hp;
      RelativeLayout tilHp = ViewBindings.findChildViewById(rootView, id);
      if (tilHp == null) {
        break missingId;
      }

      id = R.id.til_nama;
      TextInputLayout tilNama = ViewBindings.findChildViewById(rootView, id);
      if (tilNama == null) {
        break missingId;
      }

      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.til_tgl;
      RelativeLayout tilTgl = ViewBindings.findChildViewById(rootView, id);
      if (tilTgl == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root must be a FrameLayout
      // or this cast throws.
      return new DialogTrxBinding((FrameLayout) rootView, batal, calender, contact, hp, kirim,
          nama, pin, tgl, tilHp, tilNama, tilPin, tilTgl, tv);
    }
    // For example, if only pin is absent, batal through nama succeed, id holds R.id.pin, and the
    // message ends with pin's full resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
