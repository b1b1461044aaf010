package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed access to the views of activity_kirim2. The layout root must be a LinearLayout or the cast
 * in bind fails.
 */
public final class ActivityKirim2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView back;

  @NonNull
  public final LottieAnimationView gif;

  @NonNull
  public final TextView namaProduk;

  @NonNull
  public final RecyclerView produkRv;

  @NonNull
  public final MaterialButton stop;

  @NonNull
  public final TextView tgl;

  @NonNull
  public final TextView tvKet;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private ActivityKirim2Binding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView back,
      @NonNull LottieAnimationView gif, @NonNull TextView namaProduk,
      @NonNull RecyclerView produkRv, @NonNull MaterialButton stop, @NonNull TextView tgl,
      @NonNull TextView tvKet) {
    this.rootView = rootView;
    this.back = back;
    this.gif = gif;
    this.namaProduk = namaProduk;
    this.produkRv = produkRv;
    this.stop = stop;
    this.tgl = tgl;
    this.tvKet = tvKet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKirim2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKirim2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kirim2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKirim2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      LottieAnimationView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gif;
      LottieAnimationView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.nama_produk;
      TextView namaProduk = ViewBindings.findChildViewById(rootView, id);
      if (namaProduk == null) {
        break missingId;
      }

      id = R.id.produk_rv;
      RecyclerView produkRv = ViewBindings.findChildViewById(rootView, id);
      if (produkRv == null) {
        break missingId;
      }

      id = R.id.stop;
      MaterialButton stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tgl;
      TextView tgl = ViewBindings.findChildViewById(rootView, id);
      if (tgl == null) {
        break missingId;
      }

      id = R.id.tv_ket;
      TextView tvKet = ViewBindings.findChildViewById(rootView, id);
      if (tvKet == null) {
        break missingId;
      }

      return new ActivityKirim2Binding((LinearLayout) rootView, back, gif, namaProduk, produkRv,
          stop, tgl, tvKet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
