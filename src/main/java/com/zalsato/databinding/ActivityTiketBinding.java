package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds typed references to every view in the activity_tiket layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class ActivityTiketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialCardView cvRv;

  @NonNull
  public final TextInputEditText insertdep;

  @NonNull
  public final MaterialButton kirim;

  @NonNull
  public final RecyclerView nominalRv;

  @NonNull
  public final TextView terbilang;

  private ActivityTiketBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialCardView cvRv, @NonNull TextInputEditText insertdep,
      @NonNull MaterialButton kirim, @NonNull RecyclerView nominalRv, @NonNull TextView terbilang) {
    this.rootView = rootView;
    this.back = back;
    this.cvRv = cvRv;
    this.insertdep = insertdep;
    this.kirim = kirim;
    this.nominalRv = nominalRv;
    this.terbilang = terbilang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTiketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tiket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cv_rv;
      MaterialCardView cvRv = ViewBindings.findChildViewById(rootView, id);
      if (cvRv == null) {
        break missingId;
      }

      id = R.id.insertdep;
      TextInputEditText insertdep = ViewBindings.findChildViewById(rootView, id);
      if (insertdep == null) {
        break missingId;
      }

      id = R.id.kirim;
      MaterialButton kirim = ViewBindings.findChildViewById(rootView, id);
      if (kirim == null) {
        break missingId;
      }

      id = R.id.nominal_rv;
      RecyclerView nominalRv = ViewBindings.findChildViewById(rootView, id);
      if (nominalRv == null) {
        break missingId;
      }

      id = R.id.terbilang;
      TextView terbilang = ViewBindings.findChildViewById(rootView, id);
      if (terbilang == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTiketBinding((LinearLayout) rootView, back, cvRv, insertdep, kirim,
          nominalRv, terbilang);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
