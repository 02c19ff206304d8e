/*
 * Runs a one-step coroutine body that shows the blocker view of a Carnatic search tab fragment.
 * The coroutine machinery calls invoke with a scope and a completion, and invoke builds a fresh
 * instance through create, which copies the fragment reference and stores the scope. It then runs
 * invokeSuspend at once with Unit. The body has no suspension point, so it finishes in that single
 * call.
 */
package app.ralrorix.ui;

import android.view.View;

import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Points debuggers and stack traces at the fragment's showBlocker block. The empty l list matches
 * a body with no suspension points.
 */
@DebugMetadata(
   f = "CarnaticSearchTabFragment.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment$showBlocker$2"
)
public final class CarnaticBlockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Filled only by create; the body never reads it.
   public CoroutineScope scope;
   public final CarnaticSearchTabFragment fragment;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // A null completion throws here, before any instance is built.
      Intrinsics.checkNotNullParameter(completion, "completion");
      CarnaticBlockerCoroutine coroutine = new CarnaticBlockerCoroutine(this.fragment, completion);
      coroutine.scope = (CoroutineScope)value;
      return (Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CarnaticBlockerCoroutine)(Continuation)create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Makes the fragment's blocker view visible.
   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the result passed in is a failure; invoke always passes Unit, so that path
      // goes straight on.
      ResultKt.throwOnFailure(result);
      View view = this.fragment.blockerView;
      // With no blocker view the body does nothing and still returns Unit.
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      return Unit.INSTANCE;
   }

   public CarnaticBlockerCoroutine(CarnaticSearchTabFragment fragment, Continuation continuation) {
      // Arity 2 matches the two arguments of Function2.invoke.
      super(2, continuation);
      this.fragment = fragment;
   }
}
