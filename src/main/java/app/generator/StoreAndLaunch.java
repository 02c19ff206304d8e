/*
 * Throttles a stream of values so that the coroutine sees the latest one instead of the first.
 * Every call stores its value in the shared valueRef, and a ThrottleLatestWaiter is launched only
 * when the Job in the second shared Ref is missing or complete. Values that arrive while that Job
 * runs are not dropped but overwrite the stored one, so at any moment only the newest is held.
 */
package app.generator;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class StoreAndLaunch extends Lambda implements Function1 {
    public final Function1 action;
    public final long delayMillis;
    public final Ref.ObjectRef $this_throttleLatest;
    public final Ref.ObjectRef valueRef;
    public final CoroutineScope scope;

    public StoreAndLaunch(Ref.ObjectRef latestValue, Ref.ObjectRef throttleLatest, CoroutineScope scope, long delayMillis, Function1 action) {
        super(1);
        this.valueRef = latestValue;
        this.$this_throttleLatest = throttleLatest;
        this.scope = scope;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    @Override
    public Object invoke(Object value) {
        // Stored before the busy check so the value is kept even when no new coroutine is
        // launched.
        this.valueRef.element = value;
        Job job = (Job) this.$this_throttleLatest.element;
        if (job == null || job.isCompleted()) {
            this.$this_throttleLatest.element = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThrottleLatestWaiter(this));
        }
        return Unit.INSTANCE;
    }
}
