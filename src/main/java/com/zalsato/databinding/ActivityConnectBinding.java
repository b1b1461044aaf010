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

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Typed access to the views of activity_connect. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final ImageView next;

  @NonNull
  public final MaterialButton selectDevice;

  @NonNull
  public final SwitchMultiButton switchSize;

  @NonNull
  public final SwitchMultiButton switchType;

  @NonNull
  public final TextView txtPrinterStatus;

  private ActivityConnectBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull MaterialButton connect, @NonNull ImageView next,
      @NonNull MaterialButton selectDevice, @NonNull SwitchMultiButton switchSize,
      @NonNull SwitchMultiButton switchType, @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.back = back;
    this.connect = connect;
    this.next = next;
    this.selectDevice = selectDevice;
    this.switchSize = switchSize;
    this.switchType = switchType;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.connect;
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.select_device;
      MaterialButton selectDevice = ViewBindings.findChildViewById(rootView, id);
      if (selectDevice == null) {
        break missingId;
      }

      id = R.id.switch_size;
      SwitchMultiButton switchSize = ViewBindings.findChildViewById(rootView, id);
      if (switchSize == null) {
        break missingId;
      }

      id = R.id.switch_type;
      SwitchMultiButton switchType = ViewBindings.findChildViewById(rootView, id);
      if (switchType == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      return new ActivityConnectBinding((LinearLayout) rootView, back, connect, next, selectDevice,
          switchSize, switchType, txtPrinterStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
