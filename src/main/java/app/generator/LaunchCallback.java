/*
 * Item-click callback taking a view and a position. It starts a ThrottledViewClick coroutine in
 * the given scope only when no earlier one is still running. The last launched job is kept in a
 * shared Ref, so taps that arrive while it runs are dropped, not queued. delayMs and block are
 * held here and passed along with this object to ThrottledViewClick.
 */
package app.generator;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class LaunchCallback extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    /**
     * A Ref, so the creator of this callback and every call of it see the same last job.
     */
    public final Ref.ObjectRef<Job> $lastJob;

    public final CoroutineScope $this_launchControlled;

    public final long delayMs;

    public final Function2<View, Integer, Unit> block;

    @Override
    public Unit invoke(View view, Integer position) {
        int index = position.intValue();
        Intrinsics.checkNotNullParameter(view, "param");
        Job job = $lastJob.element;
        // A job that is still active, even one started a moment ago, turns this call into a no-op
        // that returns Unit.
        if (job == null || job.isCompleted()) {
            $lastJob.element = BuildersKt.launch($this_launchControlled, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThrottledViewClick(this, view, index));
        }
        return Unit.INSTANCE;
    }

    public LaunchCallback(Ref.ObjectRef<Job> lastJob, CoroutineScope scope, long throttleDelay, Function2<View, Integer, Unit> block) {
        super(2);
        $lastJob = lastJob;
        $this_launchControlled = scope;
        delayMs = throttleDelay;
        this.block = block;
    }
}
