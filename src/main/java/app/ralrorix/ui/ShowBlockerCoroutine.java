/*
 * Suspend block that makes the favourites fragment's blocker view visible if that view is set.
 * Nothing in it suspends, so it finishes in one step and returns Unit.
 */
package app.ralrorix.ui;

import android.view.View;

import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticFavTabFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.raagacenter.CarnaticFavTabFragment$showBlocker$2", f = "CarnaticFavTabFragment.kt", l = {}, m = "invokeSuspend")
/**
 * @see CarnaticFavTabFragment#showBlocker
 */
public final class ShowBlockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public final CarnaticFavTabFragment fragment;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invoke builds a fresh instance bound to the given scope and runs the body at once on the
        // caller's thread, without going through invokeSuspend.
        ShowBlockerCoroutine coroutine = new ShowBlockerCoroutine(fragment, (Continuation) p2);
        coroutine.scope = (CoroutineScope) p1;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(unit);
        View blockerView = coroutine.fragment.blockerView;
        if (blockerView != null) {
            // 0 is View.VISIBLE. An unset blocker view is skipped instead of throwing.
            blockerView.setVisibility(0);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object rt) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This is the path the coroutine machinery takes after create. It does the same work as
        // invoke, on the instance's own fragment.
        ResultKt.throwOnFailure(rt);
        View blockerView = fragment.blockerView;
        if (blockerView != null) {
            blockerView.setVisibility(0);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object p, Continuation<?> cons) {
        // Each call makes a new instance for the given scope and shares only the fragment
        // reference.
        ShowBlockerCoroutine coroutine = new ShowBlockerCoroutine(fragment, cons);
        coroutine.scope = (CoroutineScope) p;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    public ShowBlockerCoroutine(CarnaticFavTabFragment fm, Continuation completion) {
        super(2, completion);
        fragment = fm;
    }
}
