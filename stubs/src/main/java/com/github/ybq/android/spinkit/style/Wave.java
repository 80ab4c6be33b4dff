// Stand-in for SpinKit's Wave: a Drawable of five bars that grow and shrink in a wave while running.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws five bars across the bounds, spaced one and a half bar widths apart, whose heights follow
 * a 1.2-second sine pulse staggered by a tenth of the cycle once start() runs; when stopped, every
 * bar sits at 40% height, and draw() keeps redrawing itself while running.
 */
public class Wave extends Drawable implements Animatable {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float bar = b.width() / (BARS * 1.5f);
        float t = running ? (SystemClock.uptimeMillis() - startTime) % 1200 / 1200f : 0f;
        for (int i = 0; i < BARS; i++) {
            // each bar peaks a tenth of the cycle after the one before it
            float phase = (t - i * 0.1f + 1f) % 1f;
            float scale = phase < 0.4f ? 0.4f + 0.6f * (float) Math.sin(Math.PI * phase / 0.4f) : 0.4f;
            float h = b.height() * scale, left = b.left + i * bar * 1.5f + bar * 0.25f;
            canvas.drawRect(left, b.centerY() - h / 2, left + bar, b.centerY() + h / 2, paint);
        }
        if (running) invalidateSelf();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
