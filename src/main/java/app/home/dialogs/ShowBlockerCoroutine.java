/*
 * Suspend lambda of two arguments, a coroutine scope and a continuation, that makes the landing
 * activity's payBlockerVw visible; HideViewLambda reverses it. create builds a fresh instance
 * bound to the given scope and continuation, and invokeSuspend runs the body once without
 * suspending. invoke also builds such an instance, but then applies the visibility change itself
 * and returns Unit.
 */
package app.home.dialogs;

import android.view.View;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity$showCancellableBlocker$2", f = "HomeLandingPageActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowBlockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope coroutineScope;
    public final HomeLandingPageActivity $activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        // A null continuation throws NullPointerException here, before any view changes.
        Intrinsics.checkNotNullParameter(completion, "completion");
        ShowBlockerCoroutine showBlockerCoroutine = new ShowBlockerCoroutine(this.$activity, completion);
        showBlockerCoroutine.coroutineScope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Called on Unit, which is never a failure, so this check cannot throw.
        ResultKt.throwOnFailure(unit);
        View view = this.$activity.payBlockerVw;
        if (view != null) {
            // 0 equals View.VISIBLE, so this is the same change invokeSuspend makes.
            view.setVisibility(0);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumes with a failed result, its exception is rethrown here and the
        // view is left unchanged.
        ResultKt.throwOnFailure(obj);
        View view = this.$activity.payBlockerVw;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    public ShowBlockerCoroutine(HomeLandingPageActivity homeLandingPageActivity, Continuation completion) {
        super(2, completion);
        this.$activity = homeLandingPageActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ShowBlockerCoroutine showBlockerCoroutine = new ShowBlockerCoroutine(this.$activity, completion);
        showBlockerCoroutine.coroutineScope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) showBlockerCoroutine;
    }
}
