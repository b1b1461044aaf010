// Stand-in for Splashy (com.rbddevs.splashy): a full-screen splash dialog with logo, title, subtitle and a progress spinner.
package com.rbddevs.splashy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Splashy {
    public enum Animation { GLOW_LOGO }

    private static Dialog current;

    private final Activity activity;
    private final ImageView logo;
    private final TextView title;
    private final TextView subTitle;
    private final ProgressBar progress;
    private final LinearLayout root;
    private Animation animation;
    private long animationDuration;
    private boolean fullScreen;
    private long duration;

    public Splashy(Activity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        logo = new ImageView(activity);
        title = new TextView(activity);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        subTitle = new TextView(activity);
        subTitle.setGravity(Gravity.CENTER);
        progress = new ProgressBar(activity);
        root.addView(logo);
        root.addView(title);
        root.addView(subTitle);
        root.addView(progress);
    }

    public static void hide() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    public void setLogo(int drawable) {
        logo.setImageResource(drawable);
    }

    public void showLogo(Boolean show) {
        logo.setVisibility(show == null || show ? ImageView.VISIBLE : ImageView.GONE);
    }

    public void setLogoWHinDp(int width, int height) {
        float dp = activity.getResources().getDisplayMetrics().density;
        logo.setLayoutParams(new LinearLayout.LayoutParams((int) (width * dp), (int) (height * dp)));
    }

    public void setTitle(int text) {
        title.setText(text);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    public void setTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
    }

    public void setSubTitle(int text) {
        subTitle.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setSubTitleColor(int colorRes) {
        subTitle.setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    public void setSubTitleColor(String color) {
        subTitle.setTextColor(Color.parseColor(color));
    }

    public void setProgressColor(int colorRes) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, colorRes)));
    }

    public void setBackgroundColor(String color) {
        root.setBackgroundColor(Color.parseColor(color));
    }

    public void setAnimation(Animation type, long ms) {
        animation = type;
        animationDuration = ms;
    }

    public void setFullScreen(boolean on) {
        fullScreen = on;
    }

    public void setDuration(long ms) {
        duration = ms;
    }

    public void show() {
        hide();
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullScreen) dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (animation == Animation.GLOW_LOGO) {
            ObjectAnimator glow = ObjectAnimator.ofFloat(logo, "alpha", 0.3f, 1f);
            glow.setDuration(animationDuration);
            glow.setRepeatCount((int) (Math.max(duration, animationDuration) / Math.max(1, animationDuration)));
            glow.setRepeatMode(ValueAnimator.REVERSE);
            glow.start();
            dialog.setOnDismissListener(d -> glow.cancel());
        }
        current = dialog;
        dialog.show();
        if (duration > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (current == dialog) hide();
            }, duration);
        }
    }
}
