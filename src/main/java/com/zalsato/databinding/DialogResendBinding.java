package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds a typed reference to each view with an id in the dialog_resend layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class DialogResendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton salin;

  @NonNull
  public final MaterialButton ulang;

  private DialogResendBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton salin,
      @NonNull MaterialButton ulang) {
    this.rootView = rootView;
    this.salin = salin;
    this.ulang = ulang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_resend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.salin;
      MaterialButton salin = ViewBindings.findChildViewById(rootView, id);
      if (salin == null) {
        break missingId;
      }

      id = R.id.ulang;
      MaterialButton ulang = ViewBindings.findChildViewById(rootView, id);
      if (ulang == null) {
        break missingId;
      }

      return new DialogResendBinding((LinearLayout) rootView, salin, ulang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
