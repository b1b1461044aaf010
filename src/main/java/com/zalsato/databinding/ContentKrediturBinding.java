package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of content_kreditur, a layout used only through <include>. The parent binding
 * calls bind with the included root, which must be a LinearLayout or the cast in bind fails.
 */
public final class ContentKrediturBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listKreditur;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final TextInputEditText searchUtang;

  private ContentKrediturBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listKreditur,
      @NonNull ImageView reset, @NonNull TextInputEditText searchUtang) {
    this.rootView = rootView;
    this.listKreditur = listKreditur;
    this.reset = reset;
    this.searchUtang = searchUtang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentKrediturBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentKrediturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_kreditur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentKrediturBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.list_kreditur;
      RecyclerView listKreditur = ViewBindings.findChildViewById(rootView, id);
      if (listKreditur == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.search_utang;
      TextInputEditText searchUtang = ViewBindings.findChildViewById(rootView, id);
      if (searchUtang == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new ContentKrediturBinding((LinearLayout) rootView, listKreditur, reset, searchUtang);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
