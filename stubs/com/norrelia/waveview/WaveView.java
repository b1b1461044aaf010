// Stand-in for the WaveView library (com.norrelia.waveview): draws sine wave lines across the view.
package com.norrelia.waveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zalsato.R;

public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float amplitude;
    private final int backgroundColor;
    private int waveColor;
    private final float density;
    private final float frequency;
    private final int numberOfWaves;
    private final float phaseShift;
    private final float primaryLineWidth;
    private final float secondaryLineWidth;
    private final float xAxisPositionMultiplier;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        amplitude = a.getFloat(R.styleable.WaveView_waveAmplitude, 0.5f);
        backgroundColor = a.getColor(R.styleable.WaveView_waveBackgroundColor, Color.TRANSPARENT);
        waveColor = a.getColor(R.styleable.WaveView_waveColor, Color.WHITE);
        density = a.getFloat(R.styleable.WaveView_waveDensity, 5f);
        frequency = a.getFloat(R.styleable.WaveView_waveFrequency, 1.5f);
        numberOfWaves = a.getInt(R.styleable.WaveView_waveNumberOfWaves, 3);
        phaseShift = a.getFloat(R.styleable.WaveView_wavePhaseShift, -0.25f);
        primaryLineWidth = a.getFloat(R.styleable.WaveView_wavePrimaryLineWidth, 3f);
        secondaryLineWidth = a.getFloat(R.styleable.WaveView_waveSecondaryLineWidth, 1f);
        xAxisPositionMultiplier = a.getFloat(R.styleable.WaveView_waveXAxisPositionMultiplier, 0.5f);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        float axis = h * xAxisPositionMultiplier;
        float maxAmp = Math.min(axis, h - axis) * amplitude;
        paint.setColor(waveColor);
        for (int n = 0; n < numberOfWaves; n++) {
            float share = 1f - (float) n / numberOfWaves;
            paint.setStrokeWidth(n == 0 ? primaryLineWidth : secondaryLineWidth);
            paint.setAlpha((int) (Color.alpha(waveColor) * share));
            path.reset();
            for (float x = 0; x <= w; x += Math.max(1f, density)) {
                double angle = 2 * Math.PI * frequency * x / w + phaseShift * n;
                float y = axis + (float) (maxAmp * share * Math.sin(angle));
                if (x == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
