package com.zalsato.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number with "-" and "+" buttons either side, never below 1. The value is read and set as
 * text, as the transaction counter that goes into the command.
 */
public class CounterView extends LinearLayout {
    private final TextView valueView;
    private String startCounterValue = "1";
    private int value = 1;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        minus.setOnClickListener(v -> show(value - 1));
        plus.setOnClickListener(v -> show(value + 1));
        show(1);
    }

    private void show(int newValue) {
        value = Math.max(1, newValue);
        valueView.setText(String.valueOf(value));
    }

    public String getStartCounterValue() {
        return startCounterValue;
    }

    /** Starts the count at the given number; text that is not a number starts it at 1. */
    public void setStartCounterValue(String start) {
        startCounterValue = start;
        int parsed;
        try {
            parsed = Integer.parseInt(start.trim());
        } catch (RuntimeException e) {
            parsed = 1;
        }
        show(parsed);
    }

    public String getCounterValue() {
        return String.valueOf(value);
    }
}
