/*
 * Binds the dialog_hapus layout, a FrameLayout root with a close image, a date_start text view, a
 * MaterialButton and five CheckBoxes. inflate creates the tree without attaching, adds it to the
 * parent when asked, and passes the root to bind. bind checks the eight IDs in a fixed order, so
 * when several are absent only the first is named in the thrown NullPointerException. A returned
 * instance has every field set.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogHapusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Bound from R.id.date_start; the field name is the camel-case form of that ID, as with the
   * other fields here.
   */
  @NonNull
  public final TextView dateStart;

  @NonNull
  public final MaterialButton hapusData;

  @NonNull
  public final CheckBox hpsGagal;

  @NonNull
  public final CheckBox hpsPending;

  @NonNull
  public final CheckBox hpsSukses;

  @NonNull
  public final CheckBox hpsTiket;

  @NonNull
  public final CheckBox hpsTrf;

  private DialogHapusBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView dateStart, @NonNull MaterialButton hapusData, @NonNull CheckBox hpsGagal,
      @NonNull CheckBox hpsPending, @NonNull CheckBox hpsSukses, @NonNull CheckBox hpsTiket,
      @NonNull CheckBox hpsTrf) {
    this.rootView = rootView;
    this.close = close;
    this.dateStart = dateStart;
    this.hapusData = hapusData;
    this.hpsGagal = hpsGagal;
    this.hpsPending = hpsPending;
    this.hpsSukses = hpsSukses;
    this.hpsTiket = hpsTiket;
    this.hpsTrf = hpsTrf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHapusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHapusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the dialog's own FrameLayout root, which bind requires, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_hapus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHapusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets every failed check share the single error path after the block, with id
    // recording which lookup failed.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.hapusData;
      MaterialButton hapusData = ViewBindings.findChildViewById(rootView, id);
      if (hapusData == null) {
        break missingId;
      }

      id = R.id.hpsGagal;
      CheckBox hpsGagal = ViewBindings.findChildViewById(rootView, id);
      if (hpsGagal == null) {
        break missingId;
      }

      id = R.id.hpsPending;
      CheckBox hpsPending = ViewBindings.findChildViewById(rootView, id);
      if (hpsPending == null) {
        break missingId;
      }

      id = R.id.hpsSukses;
      CheckBox hpsSukses = ViewBindings.findChildViewById(rootView, id);
      if (hpsSukses == null) {
        break missingId;
      }

      id = R.id.hpsTiket;
      CheckBox hpsTiket = ViewBindings.findChildViewById(rootView, id);
      if (hpsTiket == null) {
        break missingId;
      }

      id = R.id.hpsTrf;
      CheckBox hpsTrf = ViewBindings.findChildViewById(rootView, id);
      if (hpsTrf == null) {
        break missingId;
      }

      // The cast to FrameLayout must hold for the root, otherwise ClassCastException is thrown
      // instead of the missing-ID error.
      return new DialogHapusBinding((FrameLayout) rootView, close, dateStart, hapusData, hpsGagal,
          hpsPending, hpsSukses, hpsTiket, hpsTrf);
    }
    // For example, if hpsSukses is absent, the checks for close through hpsPending pass, id
    // becomes R.id.hpsSukses, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
