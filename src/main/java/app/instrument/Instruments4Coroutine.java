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
 * Has no suspension points. Each call builds a fresh instance holding its own scope and view, then
 * runs invokeSuspend() at once, so the click is handled before invoke() returns.
 */
@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$4", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
public final class Instruments4Coroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public CoroutineScope scope;
    public View view;
    public final AllInstruments instruments;

    @Override
    public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
        CoroutineScope newScope = (CoroutineScope) scopeArg;
        View newView = (View) viewArg;
        Continuation continuation = (Continuation) continuationArg;
        Intrinsics.checkNotNullParameter(newScope, "$this$create");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        Instruments4Coroutine coroutine = new Instruments4Coroutine(this.instruments, continuation);
        coroutine.scope = newScope;
        coroutine.view = newView;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Closes the scale picker with the default keepScale of false. The stored view is not read.
        instruments.closeScalePicker(false);
        return Unit.INSTANCE;
    }

    public Instruments4Coroutine(AllInstruments instruments, Continuation continuation) {
        super(3, continuation);
        this.instruments = instruments;
    }
}
