/*
 * Debounces calls to a one-argument block. Each invoke cancels the job held in the shared Ref and
 * launches a DebounceJob in the given scope with the new argument. After a burst of calls, only
 * the job from the last call is left uncancelled. block and millis are held here and passed along
 * with this object to DebounceJob.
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

public final class RetryJobWrapper extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<Object, Unit> block;

    public final long millis;

    /**
     * A Ref, so the creator and every invocation share the same latest job.
     */
    public final Ref.ObjectRef<Job> $debounceJob;
    public final CoroutineScope $this_debounce;

    /**
     * Each call cancels the previous job, then starts a new DebounceJob for
     * destinationState. Only the newest job stays in $debounceJob.
     */
    @Override
    public Unit invoke(Object destinationState) {
        Job job = this.$debounceJob.element;
        if (job != null) {
            // A null cause gives a cancellation with the default exception; a job that has already
            // completed is not affected.
            job.cancel(null);
        }
        this.$debounceJob.element = BuildersKt.launch(this.$this_debounce, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DebounceJob(this, destinationState));
        return Unit.INSTANCE;
    }

    public RetryJobWrapper(Ref.ObjectRef<Job> debounceJob, CoroutineScope scope, Function1 block, long debounceTime) {
        super(1);
        $debounceJob = debounceJob;
        $this_debounce = scope;
        this.block = block;
        millis = debounceTime;
    }
}
