/*
 * Binds the preview_base_down layout: a LinearLayout root holding three MaterialButton views,
 * button_connect, button_print and shared. inflate builds the tree from R.layout.preview_base_down
 * and passes its root to bind. bind looks the buttons up in that order and hands them to the
 * private constructor. If any button is absent, bind stops at the first missing one and throws a
 * NullPointerException naming its ID, so a returned binding always holds all three buttons.
 */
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

public final class PreviewBaseDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final MaterialButton shared;

  private PreviewBaseDownBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonPrint,
      @NonNull MaterialButton shared) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonPrint = buttonPrint;
    this.shared = shared;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBaseDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBaseDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent; parent
    // only lends layout params. The optional addView attaches the root afterwards and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.preview_base_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBaseDownBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it identifies the missing button. For
    // example, with only shared absent, the first two lookups succeed and the message names
    // shared.
    int id;
    missingId: {
      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.shared;
      MaterialButton shared = ViewBindings.findChildViewById(rootView, id);
      if (shared == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing button is reported
      // before a wrong root type could surface as ClassCastException.
      return new PreviewBaseDownBinding((LinearLayout) rootView, buttonConnect, buttonPrint,
          shared);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
