/*
 * Kotlin no-argument function that starts a CustomInitializeTask coroutine built from this action.
 */
package app.instrument;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Each call launches a new CustomInitializeTask and returns right away. Nothing here waits on
 * the task.
 */
public final class LaunchCoroutineAction extends Lambda<Unit> implements Function0<Unit> {
    public final AllInstruments instruments;

    @Override
    public Unit invoke() {
        // GlobalScope with an empty context runs the task on the default dispatcher and ties it to
        // no lifecycle; the returned Job is dropped, so it cannot be cancelled from here.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CustomInitializeTask(this));
        return Unit.INSTANCE;
    }

    public LaunchCoroutineAction(AllInstruments instruments) {
        super(0);
        this.instruments = instruments;
    }
}
