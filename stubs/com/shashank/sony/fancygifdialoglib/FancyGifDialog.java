// Stand-in for FancyGifDialog (com.shashank.sony.fancygifdialoglib): a dialog with an image, title, message and two coloured buttons.
package com.shashank.sony.fancygifdialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public final class FancyGifDialog {
    private FancyGifDialog() {}

    public static class Builder {
        private final Context context;
        private final Dialog dialog;
        private final ImageView image;
        private final TextView title;
        private final TextView message;
        private final Button positive;
        private final Button negative;
        private FancyGifDialogListener positiveListener;
        private FancyGifDialogListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            image = new ImageView(context);
            image.setAdjustViewBounds(true);
            title = new TextView(context);
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            message = new TextView(context);
            message.setTextColor(Color.DKGRAY);
            message.setGravity(Gravity.CENTER);
            LinearLayout buttons = new LinearLayout(context);
            negative = new Button(context);
            positive = new Button(context);
            negative.setText("Batal");
            positive.setText("OK");
            negative.setTextColor(Color.WHITE);
            positive.setTextColor(Color.WHITE);
            negative.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeListener != null) negativeListener.onClick();
            });
            positive.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveListener != null) positiveListener.onClick();
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(image);
            root.addView(title);
            root.addView(message);
            root.addView(buttons);
            dialog.setContentView(root);
        }

        public Builder setTitle_2(String text) {
            title.setText(text);
            return this;
        }

        public Builder setMessage_2(String text) {
            message.setText(text);
            return this;
        }

        public Builder setPositiveBtnText_2(String text) {
            positive.setText(text);
            return this;
        }

        public Builder setNegativeBtnText_2(String text) {
            negative.setText(text);
            return this;
        }

        public Builder setPositiveBtnBackground(int colorRes) {
            positive.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setPositiveBtnBackground(String color) {
            positive.setBackgroundColor(Color.parseColor(color));
            return this;
        }

        public Builder setNegativeBtnBackground(int colorRes) {
            negative.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setNegativeBtnBackground(String color) {
            negative.setBackgroundColor(Color.parseColor(color));
            return this;
        }

        public Builder setGifResource(int drawable) {
            Glide.with(context).load(drawable).into(image);
            return this;
        }

        public Builder setImageResource(String url) {
            Glide.with(context).load(url).into(image);
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            dialog.setCancelable(cancellable);
            return this;
        }

        public Builder onPositiveClicked(FancyGifDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder onNegativeClicked(FancyGifDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        public Dialog build() {
            dialog.show();
            return dialog;
        }
    }
}
