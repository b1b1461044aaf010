/*
 * Wraps the garis_sn layout, whose root is a LinearLayout with one required TextView exposed as
 * garisbyr. inflate builds the tree, optionally adds it to a parent, and passes the root to bind.
 * bind finds the TextView or throws a NullPointerException naming its id.
 */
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

public final class GarisSnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView garisbyr;

  private GarisSnBinding(@NonNull LinearLayout rootView, @NonNull TextView garisbyr) {
    this.rootView = rootView;
    this.garisbyr = garisbyr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarisSnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarisSnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens on the next lines, and it
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.garis_sn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarisSnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.garisbyr;
      TextView garisbyr = ViewBindings.findChildViewById(rootView, id);
      if (garisbyr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new GarisSnBinding((LinearLayout) rootView, garisbyr);
    }
    // Reached only when garisbyr is absent, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
