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

import com.zalsato.R;
import com.av.smoothviewpager.smoolider.SmoothViewpager;
import com.google.android.material.button.MaterialButton;
import com.norrelia.waveview.WaveView;

/**
 * Typed access to the views of fragment_home. The layout root must be a LinearLayout or the cast in
 * bind fails.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView broadcast;

  @NonNull
  public final MaterialButton downline;

  @NonNull
  public final RecyclerView hexaRcv2;

  /**
   * The included layout is held as its own binding rather than as a bare view, so its children are
   * reached through this binding's fields.
   */
  @NonNull
  public final ContentHomeBinding include;

  @NonNull
  public final LinearLayout komisiLay;

  @NonNull
  public final TextView komisiTv;

  @NonNull
  public final MaterialButton lap;

  @NonNull
  public final LinearLayout laylogin;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final LinearLayout midPoin;

  @NonNull
  public final LinearLayout midd;

  @NonNull
  public final TextView poinTv;

  @NonNull
  public final MaterialButton qr;

  @NonNull
  public final SmoothViewpager sviewpager;

  @NonNull
  public final LinearLayout tengah3;

  @NonNull
  public final MaterialButton topup;

  @NonNull
  public final WaveView waveView;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView broadcast,
      @NonNull MaterialButton downline, @NonNull RecyclerView hexaRcv2,
      @NonNull ContentHomeBinding include, @NonNull LinearLayout komisiLay,
      @NonNull TextView komisiTv, @NonNull MaterialButton lap, @NonNull LinearLayout laylogin,
      @NonNull MaterialButton login, @NonNull LinearLayout midPoin, @NonNull LinearLayout midd,
      @NonNull TextView poinTv, @NonNull MaterialButton qr, @NonNull SmoothViewpager sviewpager,
      @NonNull LinearLayout tengah3, @NonNull MaterialButton topup, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.broadcast = broadcast;
    this.downline = downline;
    this.hexaRcv2 = hexaRcv2;
    this.include = include;
    this.komisiLay = komisiLay;
    this.komisiTv = komisiTv;
    this.lap = lap;
    this.laylogin = laylogin;
    this.login = login;
    this.midPoin = midPoin;
    this.midd = midd;
    this.poinTv = poinTv;
    this.qr = qr;
    this.sviewpager = sviewpager;
    this.tengah3 = tengah3;
    this.topup = topup;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.broadcast;
      TextView broadcast = ViewBindings.findChildViewById(rootView, id);
      if (broadcast == null) {
        break missingId;
      }

      id = R.id.downline;
      MaterialButton downline = ViewBindings.findChildViewById(rootView, id);
      if (downline == null) {
        break missingId;
      }

      id = R.id.hexa_rcv2;
      RecyclerView hexaRcv2 = ViewBindings.findChildViewById(rootView, id);
      if (hexaRcv2 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, ContentHomeBinding.bind fails at this
      // point, before the remaining views below are checked.
      ContentHomeBinding binding_include = ContentHomeBinding.bind(include);

      id = R.id.komisi_lay;
      LinearLayout komisiLay = ViewBindings.findChildViewById(rootView, id);
      if (komisiLay == null) {
        break missingId;
      }

      id = R.id.komisi_tv;
      TextView komisiTv = ViewBindings.findChildViewById(rootView, id);
      if (komisiTv == null) {
        break missingId;
      }

      id = R.id.lap;
      MaterialButton lap = ViewBindings.findChildViewById(rootView, id);
      if (lap == null) {
        break missingId;
      }

      id = R.id.laylogin;
      LinearLayout laylogin = ViewBindings.findChildViewById(rootView, id);
      if (laylogin == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.mid_poin;
      LinearLayout midPoin = ViewBindings.findChildViewById(rootView, id);
      if (midPoin == null) {
        break missingId;
      }

      id = R.id.midd;
      LinearLayout midd = ViewBindings.findChildViewById(rootView, id);
      if (midd == null) {
        break missingId;
      }

      id = R.id.poin_tv;
      TextView poinTv = ViewBindings.findChildViewById(rootView, id);
      if (poinTv == null) {
        break missingId;
      }

      id = R.id.qr;
      MaterialButton qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.sviewpager;
      SmoothViewpager sviewpager = ViewBindings.findChildViewById(rootView, id);
      if (sviewpager == null) {
        break missingId;
      }

      id = R.id.tengah3;
      LinearLayout tengah3 = ViewBindings.findChildViewById(rootView, id);
      if (tengah3 == null) {
        break missingId;
      }

      id = R.id.topup;
      MaterialButton topup = ViewBindings.findChildViewById(rootView, id);
      if (topup == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, broadcast, downline, hexaRcv2,
          binding_include, komisiLay, komisiTv, lap, laylogin, login, midPoin, midd, poinTv, qr,
          sviewpager, tengah3, topup, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
