/*
 * Coroutine taking a scope, a View and a continuation that refreshes the plotter activity's boom
 * menu according to whether the user is premium. invoke stores its arguments on a new instance and
 * runs the body immediately. Nothing suspends, so the refresh finishes within the invoke call, on
 * the calling thread.
 */
package app.billing;

import android.view.View;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function3;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.plotter.PlotterActivity$initBoomMenu$1",
   f = "PlotterActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class InitBoomMenuCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  public CoroutineScope scope;
  public View view;
  public final PlotterActivity activity;

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    // isPremium is read when the body runs, so the menu reflects the state at that moment.
    this.activity.updateBoomMenu(this.activity.isPremium());
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scopeArg, Object viewArg, Object continuationArg) {
    CoroutineScope newScope = (CoroutineScope) scopeArg;
    View clickedView = (View) viewArg;
    Continuation continuation = (Continuation) continuationArg;
    // Only the scope and continuation are null-checked; the view may be null.
    Intrinsics.checkNotNullParameter(newScope, "$this$create");
    Intrinsics.checkNotNullParameter(continuation, "continuation");
    // Each invocation gets its own instance sharing this.activity, so repeated runs do not
    // overwrite one another's scope or view.
    InitBoomMenuCoroutine coroutine = new InitBoomMenuCoroutine(this.activity, continuation);
    coroutine.scope = newScope;
    coroutine.view = clickedView;
    return coroutine.invokeSuspend(Unit.INSTANCE);
  }

  public InitBoomMenuCoroutine(PlotterActivity activity, Continuation completion) {
    // Arity 3 matches invoke's scope, view and continuation arguments.
    super(3, completion);
    this.activity = activity;
  }
}
