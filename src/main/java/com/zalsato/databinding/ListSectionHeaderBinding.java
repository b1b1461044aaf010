/*
 * Binds the list_section_header layout. inflate builds the tree from R.layout.list_section_header,
 * and bind maps its LinearLayout root and the header_title text view into final fields. headerLay
 * and rootView refer to the same LinearLayout. Only headerTitle needs a lookup, and if it is
 * absent bind throws a NullPointerException naming the ID.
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

public final class ListSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLay;

  @NonNull
  public final TextView headerTitle;

  private ListSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLay,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerLay = headerLay;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionHeaderBinding bind(@NonNull View rootView) {
    // headerLay is the root itself, cast directly rather than looked up, so it can never be
    // missing. A root that is not a LinearLayout throws ClassCastException here, before any
    // search.
    LinearLayout headerLay = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new ListSectionHeaderBinding((LinearLayout) rootView, headerLay, headerTitle);
    }
    // Reached only when header_title was not found. id still holds that ID, which getResourceName
    // turns into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
