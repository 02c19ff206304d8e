/*
 * Suspend block that forwards a button press to the activity's throttled scroll handler, using the
 * button view and index captured when the block was built. Calling invoke with a scope, a view and
 * a continuation builds a fresh instance, stores the first two arguments on it and runs the body
 * straight away. Nothing in the body suspends, so the result is always Unit.
 */
package app.instrument;

import android.view.View;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$doSFBtnOperations$1", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
public final class ApplyButtonCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public CoroutineScope scope;
    public View view;

    public final AllInstruments instruments;
    public final View button;
    public final int index;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // A new instance is made on each call, so the scope and view stored below belong to that
        // call only, and the captured fields are shared unchanged.
        ApplyButtonCoroutine coroutine = new ApplyButtonCoroutine(instruments, button, index, (Continuation) p3);
        coroutine.scope = (CoroutineScope) p1;
        coroutine.view = (View) p2;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object rt) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(rt);
        Function2<View, Integer, Unit> throttled = this.instruments.throttledScroll;
        // The captured button and index are passed here, not the view argument kept in the view
        // field. throttledScroll is read from the activity at run time, so it must already be
        // assigned when this runs.
        throttled.invoke(this.button, this.index);
        return Unit.INSTANCE;
    }

    /**
     * @see AllInstruments#doSFBtnOperations
     */
    public ApplyButtonCoroutine(AllInstruments instruments, View button, int index, Continuation continuation) {
        super(3, continuation);
        this.instruments = instruments;
        this.button = button;
        this.index = index;
    }
}
