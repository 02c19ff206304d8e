package app.generator;

import c.f.b.b.f.a.nj;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Throttle-latest. Values go into $latestValue, and a new ThrottleLatestWaiter is launched only
 * when no job is stored or the stored job reports d().
 */
public final class StoreAndLaunch extends Lambda implements Function1 {
    public final Function1 action;
    public final long delayMillis;
    public final Ref.ObjectRef $this_throttleLatest;
    public final Ref.ObjectRef $latestValue;
    public final CoroutineScope scope;

    public StoreAndLaunch(Ref.ObjectRef latestValue, Ref.ObjectRef throttleLatest, CoroutineScope scope, long delayMillis, Function1 action) {
        super(1);
        this.$latestValue = latestValue;
        this.$this_throttleLatest = throttleLatest;
        this.scope = scope;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    @Override
    public Object invoke(Object value) {
        // The value is stored on every call, even when no waiter is launched, so $latestValue
        // always holds the newest value and older unprocessed ones are overwritten.
        this.$latestValue.element = value;
        Job job = (Job) this.$this_throttleLatest.element;
        if (job == null || job.d()) {
            this.$this_throttleLatest.element = nj.b(this.scope, null, null, new ThrottleLatestWaiter(this, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
