package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds typed references to every view in the activity_downline layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class ActivityDownlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton daftarkan;

  @NonNull
  public final ContentDownlineBinding include;

  @NonNull
  public final ImageView listDownline;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView remark;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private ActivityDownlineBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton daftarkan, @NonNull ContentDownlineBinding include,
      @NonNull ImageView listDownline, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView remark) {
    this.rootView = rootView;
    this.back = back;
    this.daftarkan = daftarkan;
    this.include = include;
    this.listDownline = listDownline;
    this.refreshLayout = refreshLayout;
    this.remark = remark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownlineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_downline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownlineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.daftarkan;
      MaterialButton daftarkan = ViewBindings.findChildViewById(rootView, id);
      if (daftarkan == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ContentDownlineBinding binding_include = ContentDownlineBinding.bind(include);

      id = R.id.list_downline;
      ImageView listDownline = ViewBindings.findChildViewById(rootView, id);
      if (listDownline == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDownlineBinding((LinearLayout) rootView, back, daftarkan, binding_include,
          listDownline, refreshLayout, remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
