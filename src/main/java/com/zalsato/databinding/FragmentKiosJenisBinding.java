package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed access to the views of fragment_kios_jenis. The layout root must be a LinearLayout or the
 * cast in bind fails.
 */
public final class FragmentKiosJenisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView kiosJenisRv;

  @NonNull
  public final MaterialButton resetJenis;

  @NonNull
  public final TextInputEditText searchJenis;

  @NonNull
  public final MaterialButton tambahJenis;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private FragmentKiosJenisBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView kiosJenisRv, @NonNull MaterialButton resetJenis,
      @NonNull TextInputEditText searchJenis, @NonNull MaterialButton tambahJenis) {
    this.rootView = rootView;
    this.kiosJenisRv = kiosJenisRv;
    this.resetJenis = resetJenis;
    this.searchJenis = searchJenis;
    this.tambahJenis = tambahJenis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKiosJenisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKiosJenisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kios_jenis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKiosJenisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.kios_jenis_rv;
      RecyclerView kiosJenisRv = ViewBindings.findChildViewById(rootView, id);
      if (kiosJenisRv == null) {
        break missingId;
      }

      id = R.id.reset_jenis;
      MaterialButton resetJenis = ViewBindings.findChildViewById(rootView, id);
      if (resetJenis == null) {
        break missingId;
      }

      id = R.id.search_jenis;
      TextInputEditText searchJenis = ViewBindings.findChildViewById(rootView, id);
      if (searchJenis == null) {
        break missingId;
      }

      id = R.id.tambah_jenis;
      MaterialButton tambahJenis = ViewBindings.findChildViewById(rootView, id);
      if (tambahJenis == null) {
        break missingId;
      }

      return new FragmentKiosJenisBinding((LinearLayout) rootView, kiosJenisRv, resetJenis,
          searchJenis, tambahJenis);
    }
    // This is reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
