/*
 * Backs a handler that receives a coroutine scope and a view. Each call to invoke builds a fresh
 * instance for the given continuation, stores the scope and view on it, and runs its body at once.
 * The body shows the fragment's month-year picker through the child fragment manager when
 * statsCache is non-null, and does nothing otherwise. The body never suspends, so invoke returns
 * Unit directly rather than the suspended marker.
 */
package app.synolin.ui;

import android.view.View;

import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;
import com.pelrevel.saatsurveer.activities.norradex.progressAndAnalysisFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "com.pelrevel.saatsurveer.activities.norradex.progressAndAnalysisFragment$initializeProgressSections$1",
        f = "progressAndAnalysisFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ProgressSectionsCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public kotlinx.coroutines.CoroutineScope scope;
    public View view;
    public final progressAndAnalysisFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Resuming with a failed result rethrows that exception before the dialog is touched.
        ResultKt.throwOnFailure(result);
        progressAndAnalysisFragment owner = fragment;
        MonthYearPickerDialogFragment statsCache = owner.statsCache;
        if (statsCache != null) {
            // The dialog is shown with no fragment tag.
            statsCache.show(owner.getChildFragmentManager(), null);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object receiver, Object target, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) receiver;
        View view = (View) target;
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkParameterIsNotNull(scope, "$this$create");
        Intrinsics.checkParameterIsNotNull(continuation, "continuation");
        // A new instance per call keeps the scope and view of separate clicks apart; the template
        // instance keeps only the fragment.
        ProgressSectionsCoroutine coroutine = new ProgressSectionsCoroutine(this.fragment, continuation);
        coroutine.scope = scope;
        coroutine.view = view;
        // The body runs synchronously on the caller's thread.
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    public ProgressSectionsCoroutine(progressAndAnalysisFragment fragment, Continuation continuation) {
        // Arity 3 counts scope, view and continuation.
        super(3, continuation);
        this.fragment = fragment;
    }

}
