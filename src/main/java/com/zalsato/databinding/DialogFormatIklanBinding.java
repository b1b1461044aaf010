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

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Typed access to the views of dialog_format_iklan. The layout root must be a LinearLayout or the
 * cast in bind fails.
 */
public final class DialogFormatIklanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMultiButton iklanPos;

  @NonNull
  public final SwitchMultiButton iklanSize;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogFormatIklanBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMultiButton iklanPos, @NonNull SwitchMultiButton iklanSize) {
    this.rootView = rootView;
    this.iklanPos = iklanPos;
    this.iklanSize = iklanSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormatIklanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormatIklanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_format_iklan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormatIklanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iklan_pos;
      SwitchMultiButton iklanPos = ViewBindings.findChildViewById(rootView, id);
      if (iklanPos == null) {
        break missingId;
      }

      id = R.id.iklan_size;
      SwitchMultiButton iklanSize = ViewBindings.findChildViewById(rootView, id);
      if (iklanSize == null) {
        break missingId;
      }

      return new DialogFormatIklanBinding((LinearLayout) rootView, iklanPos, iklanSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
