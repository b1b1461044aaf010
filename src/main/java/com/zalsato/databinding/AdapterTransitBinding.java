/*
 * Binds the adapter_transit layout, whose RelativeLayout root holds three looked-up children and
 * is also exposed as a field itself. Both inflate overloads inflate without attaching, optionally
 * add the view to the parent, then pass the root to bind. bind returns a complete instance, or
 * throws NullPointerException naming the first missing ID.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class AdapterTransitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final TextView nama;

  @NonNull
  public final ImageView next;

  private AdapterTransitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icons,
      @NonNull RelativeLayout list, @NonNull TextView nama, @NonNull ImageView next) {
    this.rootView = rootView;
    this.icons = icons;
    this.list = list;
    this.nama = nama;
    this.next = next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent; attachment
    // happens separately just below.
    View root = inflater.inflate(R.layout.adapter_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTransitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.icons;
      ImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      // The list field is the root itself, so it is cast rather than searched. The child search
      // would not match the root's own ID, and no null check is needed; list and getRoot therefore
      // return the same object.
      RelativeLayout list = (RelativeLayout) rootView;

      id = R.id.nama;
      TextView nama = ViewBindings.findChildViewById(rootView, id);
      if (nama == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new AdapterTransitBinding((RelativeLayout) rootView, icons, list, nama, next);
    }
    // id still holds the ID of the lookup that broke out, so the message names icons, nama or next
    // as appropriate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
