// Stand-in for gradientlayout (net.colindodd): a RelativeLayout whose background runs from a start to an end colour.
package net.colindodd.gradientlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalsato.R;

public class GradientRelativeLayout extends RelativeLayout {
    private final GradientDrawable gradient;
    private int startColor;
    private int endColor;

    public GradientRelativeLayout(Context context) {
        this(context, null);
    }

    public GradientRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);
        startColor = a.getColor(R.styleable.GradientLayout_gl_startColor, Color.WHITE);
        endColor = a.getColor(R.styleable.GradientLayout_gl_endColor, Color.WHITE);
        a.recycle();
        gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        setBackground(gradient);
    }

    public void setStartColor(int color) {
        startColor = color;
        gradient.setColors(new int[]{startColor, endColor});
    }

    public void setEndColor(int color) {
        endColor = color;
        gradient.setColors(new int[]{startColor, endColor});
    }
}
