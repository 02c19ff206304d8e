/*
 * Kotlin suspend lambda taking a scope and a view, whose body toggles the scale picker of
 * AllInstruments. A shown picker is closed through closeScalePicker(false), and a hidden one is
 * made visible and flagged as shown. The scope and view stored on each new instance are not read
 * by the body.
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
 * Has no suspension points. Each call builds a fresh instance with its own scope and view, then
 * runs invokeSuspend() immediately.
 */
@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$3", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
public final class ToggleViewCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public CoroutineScope scope;
    public View view;
    public final AllInstruments instruments;

    @Override
    public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
        CoroutineScope newScope = (CoroutineScope) scopeArg;
        View newView = (View) viewArg;
        Continuation continuation = (Continuation) continuationArg;
        // A null scope or continuation throws; the view is not checked.
        Intrinsics.checkNotNullParameter(newScope, "$this$create");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        // The receiver stays a template holding only instruments; each call works on its own
        // instance.
        ToggleViewCoroutine coroutine = new ToggleViewCoroutine(this.instruments, continuation);
        coroutine.scope = newScope;
        coroutine.view = newView;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // scalePickerShown alone decides the branch, not the view's actual visibility.
        if (instruments.scalePickerShown) {
            instruments.closeScalePicker(false);
        } else {
            View scalePickerView = instruments.scalePickerView;
            if (scalePickerView != null) {
                scalePickerView.setVisibility(View.VISIBLE);
            }

            // The flag is set even when scalePickerView is null, so the next call takes the
            // closing branch either way.
            instruments.scalePickerShown = true;
        }

        return Unit.INSTANCE;
    }

    public ToggleViewCoroutine(AllInstruments instruments, Continuation continuation) {
        super(3, continuation);
        this.instruments = instruments;
    }
}
