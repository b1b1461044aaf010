// Stand-in for Sneaker (com.irozon.sneaker): shows a custom view as a banner at the top of an activity for a few seconds.
package com.irozon.sneaker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class Sneaker {
    private static final long DURATION = 3000;
    private final Activity activity;
    private final LinearLayout container;

    private Sneaker(Activity activity) {
        this.activity = activity;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setOnClickListener(v -> hide());
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    /** The banner's container; custom views are inflated against it. */
    public ViewGroup getView() {
        return container;
    }

    public void sneakCustom(View view) {
        container.removeAllViews();
        container.addView(view);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (container.getParent() == null) {
            root.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::hide, DURATION);
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) parent.removeView(container);
    }
}
