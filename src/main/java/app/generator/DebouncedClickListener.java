/*
 * Runs the wrapped action on a click only when at least debounceMs milliseconds of elapsed
 * realtime have passed since the last accepted click. Rejected clicks leave lastClickTime
 * unchanged.
 */
package app.generator;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    public int debounceMs;
    public long lastClickTime;
    public final Function0<Unit> action;

    public DebouncedClickListener(int debounceMs, Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "block");
        this.debounceMs = debounceMs;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Example with debounceMs 500: after a click accepted at 10,000 ms, a click at 10,300
        // gives 300 < 500 and is dropped, while one at 10,600 runs the action.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= ((long) this.debounceMs)) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            this.action.invoke();
        }
    }
}
