// Stand-in for Spotlight's Spotlight (the library is not served): lays a dimmed layer over the activity that leaves
// the current target's anchor uncovered and shows that target's overlay, one target at a time.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Fades the whole dimmed layer in again for every target, using the builder's duration and
 * interpolator, and cuts each target's shape out at full size. The library instead fades the layer
 * in once when the spotlight starts and animates each target's shape in and out.
 */
public class Spotlight {
    private final ViewGroup root;
    private final SpotlightView view;
    private final List<Target> targets;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final OnSpotlightListener listener;
    private int current = -1;

    private Spotlight(Activity activity, List<Target> targets, int backgroundColor, long duration,
                      TimeInterpolator interpolator, OnSpotlightListener listener) {
        this.root = (ViewGroup) activity.getWindow().getDecorView();
        this.view = new SpotlightView(activity, backgroundColor);
        this.targets = targets;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
    }

    public void start() {
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onStarted();
        show(0);
    }

    /** Ends the current target and shows the next one; after the last one the spotlight finishes. */
    public void next() {
        if (current + 1 < targets.size()) show(current + 1);
        else finish();
    }

    public void previous() {
        if (current > 0) show(current - 1);
    }

    public void finish() {
        if (current < 0) return;
        endCurrent();
        current = -1;
        // The layer is removed at once, with no fade-out. The library fades the layer out first
        // and calls onEnded when that animation ends.
        root.removeView(view);
        if (listener != null) listener.onEnded();
    }

    private void show(int index) {
        endCurrent();
        current = index;
        Target target = targets.get(index);
        view.target = target;
        if (target.overlay != null) {
            view.addView(target.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        view.invalidate();
        if (target.listener != null) target.listener.onStarted();
    }

    private void endCurrent() {
        if (current < 0) return;
        Target target = targets.get(current);
        view.removeView(target.overlay);
        view.target = null;
        if (target.listener != null) target.listener.onEnded();
    }

    private static class SpotlightView extends FrameLayout {
        private final int backgroundColor;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] anchorLocation = new int[2];
        private final int[] ownLocation = new int[2];
        Target target;

        SpotlightView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            // the layer takes the touches, so only the overlay's own controls react
            setClickable(true);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(backgroundColor);
            if (target != null && target.anchor != null && target.shape != null) {
                target.anchor.getLocationInWindow(anchorLocation);
                getLocationInWindow(ownLocation);
                PointF center = new PointF(anchorLocation[0] - ownLocation[0] + target.anchor.getWidth() / 2f,
                        anchorLocation[1] - ownLocation[1] + target.anchor.getHeight() / 2f);
                target.shape.draw(canvas, center, clearPaint);
            }
            canvas.restoreToCount(saved);
            super.dispatchDraw(canvas);
        }
    }

    public static class Builder {
        private final Activity activity;
        private List<Target> targets = new ArrayList<>();
        private int backgroundColor;
        private long duration;
        private TimeInterpolator interpolator;
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = targets;
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            this.backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(activity, targets, backgroundColor, duration, interpolator, listener);
        }
    }
}
