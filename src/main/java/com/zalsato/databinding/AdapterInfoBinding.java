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
 * Typed access to the views of adapter_info. The layout root must be a LinearLayout or the cast in
 * bind fails.
 */
public final class AdapterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout historyReview;

  @NonNull
  public final ImageView infoBanner;

  @NonNull
  public final TextView infoTag;

  @NonNull
  public final TextView infoTv;

  private AdapterInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout historyReview,
      @NonNull ImageView infoBanner, @NonNull TextView infoTag, @NonNull TextView infoTv) {
    this.rootView = rootView;
    this.historyReview = historyReview;
    this.infoBanner = infoBanner;
    this.infoTag = infoTag;
    this.infoTv = infoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.history_review;
      LinearLayout historyReview = ViewBindings.findChildViewById(rootView, id);
      if (historyReview == null) {
        break missingId;
      }

      id = R.id.info_banner;
      ImageView infoBanner = ViewBindings.findChildViewById(rootView, id);
      if (infoBanner == null) {
        break missingId;
      }

      id = R.id.info_tag;
      TextView infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      return new AdapterInfoBinding((LinearLayout) rootView, historyReview, infoBanner, infoTag,
          infoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
