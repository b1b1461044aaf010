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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds typed references to every view in the dialog_changepin layout. bind() either finds all of
 * them or throws, so every public field is non-null once an instance exists.
 */
public final class DialogChangepinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextInputEditText pinBaru;

  @NonNull
  public final TextInputEditText pinBaru2;

  @NonNull
  public final TextInputEditText pinLama;

  @NonNull
  public final MaterialButton simpan;

  private DialogChangepinBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextInputEditText pinBaru, @NonNull TextInputEditText pinBaru2,
      @NonNull TextInputEditText pinLama, @NonNull MaterialButton simpan) {
    this.rootView = rootView;
    this.close = close;
    this.pinBaru = pinBaru;
    this.pinBaru2 = pinBaru2;
    this.pinLama = pinLama;
    this.simpan = simpan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangepinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not resolved against any
    // container. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangepinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_changepin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangepinBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Views are looked up in this fixed order, so when several are missing only the first one here
    // is named in the exception.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pin_baru;
      TextInputEditText pinBaru = ViewBindings.findChildViewById(rootView, id);
      if (pinBaru == null) {
        break missingId;
      }

      id = R.id.pin_baru2;
      TextInputEditText pinBaru2 = ViewBindings.findChildViewById(rootView, id);
      if (pinBaru2 == null) {
        break missingId;
      }

      id = R.id.pin_lama;
      TextInputEditText pinLama = ViewBindings.findChildViewById(rootView, id);
      if (pinLama == null) {
        break missingId;
      }

      id = R.id.simpan;
      MaterialButton simpan = ViewBindings.findChildViewById(rootView, id);
      if (simpan == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogChangepinBinding((LinearLayout) rootView, close, pinBaru, pinBaru2, pinLama,
          simpan);
    }
    // Only reached through a break, with id still holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
