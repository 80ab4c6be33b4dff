// Stand-in for deanwild's MaterialShowcaseView: a dimmed overlay over the activity that rings a
// target view and shows a hint with a dismiss button; with singleUse(id) it is shown only until
// the user first dismisses it (remembered in SharedPreferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";
    private final Activity activity;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final TextView contentView;
    private final TextView dismissView;
    private View target;
    private boolean dismissOnTouch;
    private String singleUseId;
    private int delay;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6);
        ring.setColor(Color.WHITE);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        dismissView = new TextView(activity);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(16);
        dismissView.setPadding(0, 32, 0, 0);
        dismissView.setOnClickListener(v -> hide());
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private boolean hasFired() {
        return singleUseId != null && prefs().getBoolean("status_" + singleUseId, false);
    }

    /** Adds the overlay to the activity's window after the delay; does nothing if a single-use showcase already fired. */
    public boolean show() {
        if (hasFired()) return false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The overlay appears at once, without the fade-in the library plays by default.
            if (!activity.isFinishing() && getParent() == null) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return true;
    }

    public void hide() {
        if (singleUseId != null) prefs().edit().putBoolean("status_" + singleUseId, true).apply();
        // The view is removed at once, without the library's fade-out before removal.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) hide();
        return true;
    }

    /** Dims the screen except the target, and rings the target. */
    @Override
    protected void onDraw(Canvas canvas) {
        targetRect.setEmpty();
        if (target != null && target.getWidth() > 0) {
            int[] at = new int[2], me = new int[2];
            target.getLocationInWindow(at);
            getLocationInWindow(me);
            targetRect.set(at[0] - me[0], at[1] - me[1], at[0] - me[0] + target.getWidth(), at[1] - me[1] + target.getHeight());
        }
        canvas.save();
        if (Build.VERSION.SDK_INT >= 26) canvas.clipOutRect(targetRect);
        else canvas.clipRect(targetRect, Region.Op.DIFFERENCE);
        canvas.drawColor(0xDD000000);
        canvas.restore();
        // The ring is a rectangle matching the target's bounds, while the library's default
        // highlight shape is a circle.
        if (!targetRect.isEmpty()) canvas.drawRect(targetRect, ring);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            view.singleUseId = showcaseId;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public MaterialShowcaseView show() {
            view.show();
            return view;
        }
    }
}
