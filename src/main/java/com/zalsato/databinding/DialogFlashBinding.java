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

/**
 * Wraps the dialog_flash layout under a LinearLayout root. Callers read the fields below instead of
 * calling findViewById on the inflated tree.
 */
public final class DialogFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cetak;

  @NonNull
  public final LinearLayout cetakLay;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final TextView pesan;

  @NonNull
  public final TextView tvKet;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private DialogFlashBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cetak,
      @NonNull LinearLayout cetakLay, @NonNull ImageView close, @NonNull LottieAnimationView gif,
      @NonNull LinearLayout lay, @NonNull TextView pesan, @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.cetak = cetak;
    this.cetakLay = cetakLay;
    this.close = close;
    this.gif = gif;
    this.lay = lay;
    this.pesan = pesan;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.cetak;
      MaterialButton cetak = ViewBindings.findChildViewById(rootView, id);
      if (cetak == null) {
        break missingId;
      }

      id = R.id.cetak_lay;
      LinearLayout cetakLay = ViewBindings.findChildViewById(rootView, id);
      if (cetakLay == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.lay;
      LinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.pesan;
      TextView pesan = ViewBindings.findChildViewById(rootView, id);
      if (pesan == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new DialogFlashBinding((LinearLayout) rootView, cetak, cetakLay, close, gif, lay,
          pesan, tvKet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
