/*
 * Throttles a stream of values so that only the first value of each burst reaches a coroutine.
 * invoke launches a ThrottleFirstCoroutine for a value only when the Job held in the shared Ref is
 * absent or finished, and drops any value that arrives while that Job is still running. Storing
 * the new Job back into the Ref is what makes later calls see the throttle as busy.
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

public final class LaunchIfIdle extends Lambda implements Function1 {
    public final Ref.ObjectRef $this_throttleFirst;
    /**
     * invoke does not read action or delayMillis; they stay reachable through this object, which
     * is handed to each coroutine it launches.
     */
    public final Function1 action;
    public final long delayMillis;
    public final CoroutineScope scope;

    public LaunchIfIdle(Ref.ObjectRef throttleFirst, CoroutineScope scope, Function1 action, long delayMillis) {
        super(1);
        this.$this_throttleFirst = throttleFirst;
        this.scope = scope;
        this.action = action;
        this.delayMillis = delayMillis;
    }

    @Override
    public Object invoke(Object value) {
        Job job = (Job) this.$this_throttleFirst.element;
        if (job == null || job.isCompleted()) {
            this.$this_throttleFirst.element = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThrottleFirstCoroutine(this, value));
        }
        return Unit.INSTANCE;
    }
}
