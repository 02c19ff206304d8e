/*
 * Coroutine body that makes the plotter activity's pay blocker view visible; HideViewAction hides
 * it again. create copies the activity into a new instance for the given scope, and invoke builds
 * and runs that instance at once. Because it changes a View, the coroutine has to run on the main
 * thread.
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
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.plotter.PlotterActivity$showCancellableBlocker$2",
   f = "PlotterActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ShowBlockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public CoroutineScope scope;
  public final PlotterActivity activity;

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    // The view is read when the body runs, not when the coroutine is created, so a blocker
    // attached later is still found.
    View blocker = this.activity.payBlockerView;
    if (blocker != null) {
      // 0 is View.VISIBLE; a null view is skipped silently.
      blocker.setVisibility(0);
    }

    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    // The new instance shares this.activity, so every run targets the same activity.
    ShowBlockerCoroutine coroutine = new ShowBlockerCoroutine(this.activity, completion);
    coroutine.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    // Nothing suspends, so the blocker is visible by the time invoke returns.
    return ((ShowBlockerCoroutine) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  public ShowBlockerCoroutine(PlotterActivity activity, Continuation completion) {
    // Arity 2: receiver scope plus continuation.
    super(2, completion);
    this.activity = activity;
  }
}
