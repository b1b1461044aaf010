package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

import ir.androidexception.datatable.DataTable;

/**
 * Holds a typed reference to each view with an id in the dialog_tabel layout. Every field is
 * non-null, because bind refuses to build an instance while any of these views is absent.
 */
public final class DialogTabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final DataTable dt;

  @NonNull
  public final DataTable dtBottom;

  @NonNull
  public final DataTable dtHead;

  private DialogTabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull DataTable dt, @NonNull DataTable dtBottom, @NonNull DataTable dtHead) {
    this.rootView = rootView;
    this.close = close;
    this.dt = dt;
    this.dtBottom = dtBottom;
    this.dtHead = dtHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dt;
      DataTable dt = ViewBindings.findChildViewById(rootView, id);
      if (dt == null) {
        break missingId;
      }

      id = R.id.dt_bottom;
      DataTable dtBottom = ViewBindings.findChildViewById(rootView, id);
      if (dtBottom == null) {
        break missingId;
      }

      id = R.id.dt_head;
      DataTable dtHead = ViewBindings.findChildViewById(rootView, id);
      if (dtHead == null) {
        break missingId;
      }

      return new DialogTabelBinding((LinearLayout) rootView, close, dt, dtBottom, dtHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
