/*
 * Binds the preview_base_top layout, whose root is a RelativeLayout, to three child views: the
 * head LinearLayout, the struk_switch SwitchMultiButton and the txtPrinterStatus TextView. inflate
 * builds the tree from R.layout.preview_base_top and passes the root to bind, which finds each
 * child by ID in that order. The first ID not found stops bind with a NullPointerException naming
 * it. Otherwise the root and the three views go to the private constructor and stay fixed for the
 * life of the binding.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class PreviewBaseTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final SwitchMultiButton strukSwitch;

  @NonNull
  public final TextView txtPrinterStatus;

  private PreviewBaseTopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout head,
      @NonNull SwitchMultiButton strukSwitch, @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.head = head;
    this.strukSwitch = strukSwitch;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBaseTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBaseTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which is what bind expects.
    // Attachment, if requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.preview_base_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBaseTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.struk_switch;
      // The lookup's return type follows the variable, so a view with this ID that is not a
      // SwitchMultiButton throws ClassCastException here instead of returning null.
      SwitchMultiButton strukSwitch = ViewBindings.findChildViewById(rootView, id);
      if (strukSwitch == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      return new PreviewBaseTopBinding((RelativeLayout) rootView, head, strukSwitch,
          txtPrinterStatus);
    }
    // Runs only after a break, with id holding the missing view's ID. For example, it is
    // struk_switch when head was found but the switch was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
