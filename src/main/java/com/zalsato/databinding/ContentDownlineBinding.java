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
 * Reached through an <include> in its parent layout, so bind(View) is the usual way in. The include
 * tag's id replaces the root id of content_downline, and the root must be a LinearLayout.
 */
public final class ContentDownlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView downRv;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final TextInputEditText searchDown;

  private ContentDownlineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView downRv,
      @NonNull ImageView reset, @NonNull TextInputEditText searchDown) {
    this.rootView = rootView;
    this.downRv = downRv;
    this.reset = reset;
    this.searchDown = searchDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDownlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDownlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_downline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDownlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.down_rv;
      RecyclerView downRv = ViewBindings.findChildViewById(rootView, id);
      if (downRv == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.search_down;
      TextInputEditText searchDown = ViewBindings.findChildViewById(rootView, id);
      if (searchDown == null) {
        break missingId;
      }

      return new ContentDownlineBinding((LinearLayout) rootView, downRv, reset, searchDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
