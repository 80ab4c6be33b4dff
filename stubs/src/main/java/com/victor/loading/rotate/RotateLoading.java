// Stand-in for com.victor RotateLoading: a View drawing two white arcs (with a grey shadow, so they
// show on light screens too) that turn while started.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean started;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only code sets the look here. The AttributeSet is passed on but never read, whereas the
        // library reads its color, width and shadow attributes from it.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        shadow.set(paint);
        shadow.setColor(Color.GRAY);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) return;
        float w = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(w);
        shadow.setStrokeWidth(w);
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        oval.set(w + w / 2, w + w / 2, getWidth() - w / 2, getHeight() - w / 2);
        canvas.drawArc(oval, angle, 100, false, shadow);
        canvas.drawArc(oval, angle + 180, 100, false, shadow);
        oval.offset(-w / 2, -w / 2);
        canvas.drawArc(oval, angle, 100, false, paint);
        canvas.drawArc(oval, angle + 180, 100, false, paint);
        postInvalidateOnAnimation();
    }
}
