// Stand-in for CounterFab (com.andremion:counterfab, not served): a floating action button with a count badge.
package com.andremion.counterfab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CounterFab extends FloatingActionButton {
  private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int count;

  public CounterFab(Context context) {
    this(context, null);
  }

  public CounterFab(Context context, AttributeSet attrs) {
    super(context, attrs);
    circle.setColor(Color.RED);
    text.setColor(Color.WHITE);
    text.setTextAlign(Paint.Align.CENTER);
    text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
  }

  public int getCount() {
    return count;
  }

  /** Shows the count in a badge at the top right corner; zero or less hides the badge. */
  public void setCount(int count) {
    this.count = count;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (count <= 0) {
      return;
    }
    float r = getWidth() / 5f;
    float cx = getWidth() - r;
    canvas.drawCircle(cx, r, r, circle);
    String s = count > 99 ? "99+" : String.valueOf(count);
    canvas.drawText(s, cx, r - (text.descent() + text.ascent()) / 2, text);
  }
}
