// Stand-in for SwitchMultiButton (lib.kingja.switchbutton): a row of tabs in a rounded outline; one tab is selected.
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsato.R;

public class SwitchMultiButton extends View {
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int selectedColor;
    private final int disableColor;
    private final int selectedTextColor;
    private final int unSelectedTextColor;
    private final float strokeRadius;
    private CharSequence[] tabs;
    private int selectedTab;
    private OnSwitchListener listener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
        selectedColor = a.getColor(R.styleable.SwitchMultiButton_selectedColor, 0xFF2196F3);
        disableColor = a.getColor(R.styleable.SwitchMultiButton_disableColor, Color.LTGRAY);
        selectedTextColor = a.getColor(R.styleable.SwitchMultiButton_selectedTextColor, Color.WHITE);
        unSelectedTextColor = a.getColor(R.styleable.SwitchMultiButton_unSelectedTextColor, selectedColor);
        stroke.setColor(a.getColor(R.styleable.SwitchMultiButton_strokeColor, selectedColor));
        stroke.setStrokeWidth(a.getDimension(R.styleable.SwitchMultiButton_strokeWidth, dp));
        strokeRadius = a.getDimension(R.styleable.SwitchMultiButton_strokeRadius, 4 * dp);
        text.setTextSize(a.getDimension(R.styleable.SwitchMultiButton_textSize, 14 * dp));
        tabs = a.getTextArray(R.styleable.SwitchMultiButton_switchTabs);
        selectedTab = a.getInt(R.styleable.SwitchMultiButton_selectedTab, 0);
        a.recycle();
        if (tabs == null) tabs = new CharSequence[0];
        stroke.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        listener = onSwitchListener;
    }

    public void setSelectedTab(int tab) {
        selectedTab = tab;
        invalidate();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (text.getTextSize() * 2.2f);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabs.length == 0) return;
        float half = stroke.getStrokeWidth() / 2;
        float tabWidth = (getWidth() - 2 * half) / tabs.length;
        int accent = isEnabled() ? selectedColor : disableColor;
        fill.setColor(accent);
        stroke.setColor(isEnabled() ? stroke.getColor() : disableColor);
        for (int i = 0; i < tabs.length; i++) {
            rect.set(half + i * tabWidth, half, half + (i + 1) * tabWidth, getHeight() - half);
            if (i == selectedTab) canvas.drawRoundRect(rect, strokeRadius, strokeRadius, fill);
            text.setColor(i == selectedTab ? selectedTextColor : (isEnabled() ? unSelectedTextColor : disableColor));
            float y = rect.centerY() - (text.descent() + text.ascent()) / 2;
            canvas.drawText(tabs[i].toString(), rect.centerX(), y, text);
        }
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, strokeRadius, strokeRadius, stroke);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || tabs.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tab = Math.min(tabs.length - 1, Math.max(0, (int) (event.getX() * tabs.length / Math.max(1, getWidth()))));
            selectedTab = tab;
            invalidate();
            performClick();
            if (listener != null) listener.onSwitch(tab, tabs[tab].toString());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
