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
 * tag's id replaces the root id of info_token, and the root must be a LinearLayout.
 */
public final class InfoTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idpelToken;

  @NonNull
  public final TextView namaToken;

  @NonNull
  public final TextView noMeter;

  @NonNull
  public final TextView tarifToken;

  private InfoTokenBinding(@NonNull LinearLayout rootView, @NonNull TextView idpelToken,
      @NonNull TextView namaToken, @NonNull TextView noMeter, @NonNull TextView tarifToken) {
    this.rootView = rootView;
    this.idpelToken = idpelToken;
    this.namaToken = namaToken;
    this.noMeter = noMeter;
    this.tarifToken = tarifToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTokenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.idpelToken;
      TextView idpelToken = ViewBindings.findChildViewById(rootView, id);
      if (idpelToken == null) {
        break missingId;
      }

      id = R.id.namaToken;
      TextView namaToken = ViewBindings.findChildViewById(rootView, id);
      if (namaToken == null) {
        break missingId;
      }

      id = R.id.noMeter;
      TextView noMeter = ViewBindings.findChildViewById(rootView, id);
      if (noMeter == null) {
        break missingId;
      }

      id = R.id.tarifToken;
      TextView tarifToken = ViewBindings.findChildViewById(rootView, id);
      if (tarifToken == null) {
        break missingId;
      }

      return new InfoTokenBinding((LinearLayout) rootView, idpelToken, namaToken, noMeter,
          tarifToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
