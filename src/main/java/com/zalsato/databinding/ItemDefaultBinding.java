/*
 * Wraps the item_default layout, whose root is itself the only bound view. inflate builds it from
 * R.layout.item_default, and bind casts the root to AppCompatTextView and stores it in both
 * fields.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zalsato.R;

public final class ItemDefaultBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView itemDefaultText;

  private ItemDefaultBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView itemDefaultText) {
    this.rootView = rootView;
    this.itemDefaultText = itemDefaultText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would fail on a null root, so the check is explicit; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search happens: the root is the text view. A root of another type throws
    // ClassCastException.
    AppCompatTextView itemDefaultText = (AppCompatTextView) rootView;

    // Both arguments are the same object, so itemDefaultText and getRoot return the same view.
    return new ItemDefaultBinding((AppCompatTextView) rootView, itemDefaultText);
  }
}
