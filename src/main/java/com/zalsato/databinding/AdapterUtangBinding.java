package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

/**
 * Holds a typed reference to each view with an id in the adapter_utang layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class AdapterUtangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rightView;

  @NonNull
  public final TextView txtHarga;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTgl;

  @NonNull
  public final TextView txtUtang;

  @NonNull
  public final LinearLayout utangReview;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private AdapterUtangBinding(@NonNull LinearLayout rootView, @NonNull ImageView rightView,
      @NonNull TextView txtHarga, @NonNull TextView txtName, @NonNull TextView txtTgl,
      @NonNull TextView txtUtang, @NonNull LinearLayout utangReview) {
    this.rootView = rootView;
    this.rightView = rightView;
    this.txtHarga = txtHarga;
    this.txtName = txtName;
    this.txtTgl = txtTgl;
    this.txtUtang = txtUtang;
    this.utangReview = utangReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUtangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUtangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_utang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUtangBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.right_view;
      ImageView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.txtHarga;
      TextView txtHarga = ViewBindings.findChildViewById(rootView, id);
      if (txtHarga == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTgl;
      TextView txtTgl = ViewBindings.findChildViewById(rootView, id);
      if (txtTgl == null) {
        break missingId;
      }

      id = R.id.txt_utang;
      TextView txtUtang = ViewBindings.findChildViewById(rootView, id);
      if (txtUtang == null) {
        break missingId;
      }

      id = R.id.utang_review;
      LinearLayout utangReview = ViewBindings.findChildViewById(rootView, id);
      if (utangReview == null) {
        break missingId;
      }

      return new AdapterUtangBinding((LinearLayout) rootView, rightView, txtHarga, txtName, txtTgl,
          txtUtang, utangReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
