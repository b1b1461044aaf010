package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed access to the views of activity_manual. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class ActivityManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final ImageView pasteText;

  @NonNull
  public final TextView remark;

  @NonNull
  public final RecyclerView strukList;

  private ActivityManualBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull ImageView clearText, @NonNull TextInputEditText inputText,
      @NonNull ImageView pasteText, @NonNull TextView remark, @NonNull RecyclerView strukList) {
    this.rootView = rootView;
    this.back = back;
    this.clearText = clearText;
    this.inputText = inputText;
    this.pasteText = pasteText;
    this.remark = remark;
    this.strukList = strukList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.pasteText;
      ImageView pasteText = ViewBindings.findChildViewById(rootView, id);
      if (pasteText == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.struk_list;
      RecyclerView strukList = ViewBindings.findChildViewById(rootView, id);
      if (strukList == null) {
        break missingId;
      }

      return new ActivityManualBinding((LinearLayout) rootView, back, clearText, inputText,
          pasteText, remark, strukList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
