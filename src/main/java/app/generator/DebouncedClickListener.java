package app.generator;

import android.os.SystemClock;
import android.view.View;

import l.r.a.a;

public final class DebouncedClickListener implements View.OnClickListener {
    public int debounceMs;
    public long lastClickTime;
    public final a<l.l_2> action;

    public DebouncedClickListener(int debounceMs, a<l.l_2> action) {
        l.r.b.g_2.d(action, "block");
        this.debounceMs = debounceMs;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        l.r.b.g_2.d(view, "view");
        // Runs action only when at least debounceMs have passed since the last accepted click.
        // Dropped clicks do not reset the timer.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= ((long) this.debounceMs)) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            this.action.b();
        }
    }
}
