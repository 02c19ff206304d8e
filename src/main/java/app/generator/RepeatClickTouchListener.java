/*
 * Touch listener that turns press-and-hold into repeated clicks. On press it clicks once; after
 * initialDelay, a Handler runnable clicks every repeatInterval ms while the view stays enabled.
 * Release or cancel stops the repeats. pressedView carries the view from the touch events to the
 * runnable. The Handler binds to the Looper of the thread that builds the listener, so that thread
 * needs one.
 */
package app.generator;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RepeatClickTouchListener implements View.OnTouchListener {
    public View pressedView;
    public final Handler handler;
    /**
     * Holds only the initial delay; the repeat interval is captured by the runnable instead.
     */
    public int intervalMs;
    public View.OnClickListener clickListener;
    public final Runnable repeatRunnable;

    public RepeatClickTouchListener(int initialDelay, final int repeatInterval, final View.OnClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.handler = new Handler();
        // Zero is allowed for either value; with repeatInterval 0, each repeat is posted with no
        // delay.
        if (!((initialDelay >= 0)&&(repeatInterval >= 0))) {
            throw new IllegalArgumentException("negative intervals not allowed");
        }
        this.intervalMs = initialDelay;
        this.clickListener = clickListener;
        // Repeats the click while the view stays enabled, otherwise releases it.
        this.repeatRunnable = new Runnable() {
            @Override
            public void run() {
                RepeatClickTouchListener outer = RepeatClickTouchListener.this;
                View view = outer.pressedView;
                if (view == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (view.isEnabled()) {
                    // The next repeat is posted before the click runs. Example with 400 and 100:
                    // clicks at 0, 400, 500, 600 ms and onward. If onClick disables the view, the
                    // next run ends the cycle.
                    outer.handler.postDelayed(outer.repeatRunnable, repeatInterval);
                    clickListener.onClick(outer.pressedView);
                } else {
                    // A disabled view stops the repeats and clears the pressed state, even while
                    // the finger is still down.
                    outer.handler.removeCallbacks(outer.repeatRunnable);
                    View current = outer.pressedView;
                    if (current == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    current.setPressed(false);
                    outer.pressedView = null;
                }
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");

        int action=motionEvent.getAction();
        // 0 is MotionEvent.ACTION_DOWN.
        if(action==0){
            // Removing first keeps at most one repeat pending, even if a previous press was never
            // released.
            this.handler.removeCallbacks(this.repeatRunnable);
            this.handler.postDelayed(this.repeatRunnable, ((long) this.intervalMs));
            this.pressedView=view;
            if (view == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            view.setPressed(true);
            this.clickListener.onClick(view);
            return true;
        }else if(action==1||action==3){
            this.handler.removeCallbacks(this.repeatRunnable);
            View released = this.pressedView;
            if (released != null) {
                released.setPressed(false);
                this.pressedView = null;
                return true;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        return false;
    }
}
