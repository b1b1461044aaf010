package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zalsato.countdownview.CountDownView;

/**
 * Holds typed references to every view in the activity_auth layout. bind() either finds all of them
 * or throws, so every public field is non-null once an instance exists.
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView codeSentDescriptionTv;

  @NonNull
  public final MaterialButton codeSubmitBtn;

  @NonNull
  public final CountDownView count;

  @NonNull
  public final LottieAnimationView gifLoad;

  @NonNull
  public final TextInputEditText phonEt;

  @NonNull
  public final MaterialButton phoneContinueBtn;

  @NonNull
  public final LinearLayout phoneLl;

  @NonNull
  public final TextView resendCodeTv;

  /**
   * Private, so instances only come from inflate or bind, and both have already checked every view
   * for null.
   */
  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText codeEt,
      @NonNull LinearLayout codeLl, @NonNull TextView codeSentDescriptionTv,
      @NonNull MaterialButton codeSubmitBtn, @NonNull CountDownView count,
      @NonNull LottieAnimationView gifLoad, @NonNull TextInputEditText phonEt,
      @NonNull MaterialButton phoneContinueBtn, @NonNull LinearLayout phoneLl,
      @NonNull TextView resendCodeTv) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.codeSentDescriptionTv = codeSentDescriptionTv;
    this.codeSubmitBtn = codeSubmitBtn;
    this.count = count;
    this.gifLoad = gifLoad;
    this.phonEt = phonEt;
    this.phoneContinueBtn = phoneContinueBtn;
    this.phoneLl = phoneLl;
    this.resendCodeTv = resendCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.code_et;
      TextInputEditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_ll;
      LinearLayout codeLl = ViewBindings.findChildViewById(rootView, id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.code_sent_description_tv;
      TextView codeSentDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (codeSentDescriptionTv == null) {
        break missingId;
      }

      id = R.id.code_submit_btn;
      MaterialButton codeSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (codeSubmitBtn == null) {
        break missingId;
      }

      id = R.id.count;
      CountDownView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.gif_load;
      LottieAnimationView gifLoad = ViewBindings.findChildViewById(rootView, id);
      if (gifLoad == null) {
        break missingId;
      }

      id = R.id.phon_et;
      TextInputEditText phonEt = ViewBindings.findChildViewById(rootView, id);
      if (phonEt == null) {
        break missingId;
      }

      id = R.id.phone_continue_btn;
      MaterialButton phoneContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneContinueBtn == null) {
        break missingId;
      }

      id = R.id.phone_ll;
      LinearLayout phoneLl = ViewBindings.findChildViewById(rootView, id);
      if (phoneLl == null) {
        break missingId;
      }

      id = R.id.resend_code_tv;
      TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAuthBinding((LinearLayout) rootView, codeEt, codeLl, codeSentDescriptionTv,
          codeSubmitBtn, count, gifLoad, phonEt, phoneContinueBtn, phoneLl, resendCodeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
