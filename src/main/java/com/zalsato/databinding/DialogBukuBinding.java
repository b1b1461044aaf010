/*
 * Binds the dialog_buku layout, a FrameLayout holding three CheckBoxes, a close image, a reset
 * text and a MaterialButton. inflate creates the tree without attaching, optionally adds it to the
 * parent, and passes the root to bind. bind finds the six views in declaration order, and throws
 * NullPointerException with the resource name of the first one missing.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

public final class DialogBukuBinding implements ViewBinding {
  /**
   * Kept private; callers that need the root use getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox bukuHrg;

  @NonNull
  public final CheckBox bukuTrf;

  @NonNull
  public final CheckBox bukuTrk;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView reset;

  @NonNull
  public final MaterialButton terapkan;

  private DialogBukuBinding(@NonNull FrameLayout rootView, @NonNull CheckBox bukuHrg,
      @NonNull CheckBox bukuTrf, @NonNull CheckBox bukuTrk, @NonNull ImageView close,
      @NonNull TextView reset, @NonNull MaterialButton terapkan) {
    this.rootView = rootView;
    this.bukuHrg = bukuHrg;
    this.bukuTrf = bukuTrf;
    this.bukuTrk = bukuTrk;
    this.close = close;
    this.reset = reset;
    this.terapkan = terapkan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBukuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root receives no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBukuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the parent only shapes its layout
    // parameters until addView below attaches it.
    View root = inflater.inflate(R.layout.dialog_buku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBukuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check skips the constructor and lands on the error code, where id still
    // holds the last ID tried.
    missingId: {
      id = R.id.bukuHrg;
      CheckBox bukuHrg = ViewBindings.findChildViewById(rootView, id);
      if (bukuHrg == null) {
        break missingId;
      }

      id = R.id.bukuTrf;
      CheckBox bukuTrf = ViewBindings.findChildViewById(rootView, id);
      if (bukuTrf == null) {
        break missingId;
      }

      id = R.id.bukuTrk;
      CheckBox bukuTrk = ViewBindings.findChildViewById(rootView, id);
      if (bukuTrk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.terapkan;
      MaterialButton terapkan = ViewBindings.findChildViewById(rootView, id);
      if (terapkan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, for example when bind
      // is given a view from another layout.
      return new DialogBukuBinding((FrameLayout) rootView, bukuHrg, bukuTrf, bukuTrk, close, reset,
          terapkan);
    }
    // For example, if bukuTrf exists but bukuTrk does not, id is R.id.bukuTrk at the break, and
    // the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
