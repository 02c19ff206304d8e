/*
 * Kotlin suspend lambda taking a scope and a view, whose body calls AllInstruments' debouncedSave
 * with true, the opposite flag from Instruments17Coroutine. Scope and view are kept on the new
 * instance, though the body never reads them.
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
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Has no suspension points. Each call to invoke() builds a fresh instance with its own scope and view,
 * then runs invokeSuspend() immediately and returns its result.
 */
@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$18", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
public final class Instruments18Coroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public CoroutineScope scope;
    public View view;

    public final AllInstruments instruments;

    @Override
    public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
        CoroutineScope newScope = (CoroutineScope) scopeArg;
        View newView = (View) viewArg;
        Continuation continuation = (Continuation) continuationArg;
        // A null scope or continuation throws here; the view may be null.
        Intrinsics.checkNotNullParameter(newScope, "$this$create");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        // Building a new instance per call leaves the receiver unchanged, so it can be invoked
        // again.
        Instruments18Coroutine coroutine = new Instruments18Coroutine(this.instruments, continuation);
        coroutine.scope = newScope;
        coroutine.view = newView;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; invoke passes Unit, so calls through invoke always reach the
        // save.
        ResultKt.throwOnFailure(result);
        instruments.debouncedSave.invoke(true);
        return Unit.INSTANCE;
    }

    public Instruments18Coroutine(AllInstruments instruments, Continuation continuation) {
        // Arity 3 matches invoke's scope, view and continuation parameters.
        super(3, continuation);
        this.instruments = instruments;
    }
}
