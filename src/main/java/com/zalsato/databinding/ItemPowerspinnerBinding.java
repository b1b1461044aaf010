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

import com.zalsato.R;

/**
 * Holds typed references to every view in the item_powerspinner layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class ItemPowerspinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDefaoult;

  @NonNull
  public final TextView itemDefaultText;

  private ItemPowerspinnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageDefaoult,
      @NonNull TextView itemDefaultText) {
    this.rootView = rootView;
    this.imageDefaoult = imageDefaoult;
    this.itemDefaultText = itemDefaultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPowerspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPowerspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_powerspinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPowerspinnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_defaoult;
      ImageView imageDefaoult = ViewBindings.findChildViewById(rootView, id);
      if (imageDefaoult == null) {
        break missingId;
      }

      id = R.id.item_default_text;
      TextView itemDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (itemDefaultText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPowerspinnerBinding((LinearLayout) rootView, imageDefaoult, itemDefaultText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
