/*
 * Runs a single-step coroutine body that makes the search blocker view of the search tab fragment
 * visible. invoke receives a scope and a completion, and create builds a new instance around the
 * same fragment and records the scope. invoke then runs invokeSuspend immediately with Unit. The
 * body contains no suspension point, so the whole effect happens in that call before Unit is
 * returned.
 */
package app.ralrorix.ui;

import android.view.View;

import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment;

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
 * Ties this class to the showBlocker block of the search fragment for debug output; l is empty
 * since nothing suspends.
 */
@DebugMetadata(
   f = "RalrorixCenterSearchTabFragment.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment$showBlocker$2"
)
public final class SearchTabBlockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Written by create and not read by the body.
   public CoroutineScope scope;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Throws for a null completion before building the new instance.
      Intrinsics.checkNotNullParameter(completion, "completion");
      SearchTabBlockerCoroutine coroutine = new SearchTabBlockerCoroutine(this.fragment, completion);
      coroutine.scope = (CoroutineScope)value;
      return (Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SearchTabBlockerCoroutine)(Continuation)create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Makes the fragment's search blocker view visible.
   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Passes for the Unit from invoke, and rethrows if a failure result is passed in.
      ResultKt.throwOnFailure(result);
      View view = this.fragment.srchBlockerView;
      // When the fragment has no search blocker view the body changes nothing.
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      return Unit.INSTANCE;
   }
   // Shared by create with each new instance, so every run acts on the same fragment.
   public final RalrorixCenterSearchTabFragment fragment;
   public SearchTabBlockerCoroutine(RalrorixCenterSearchTabFragment fragment, Continuation continuation) {
      // Arity 2 matches Function2.
      super(2, continuation);
      this.fragment = fragment;
   }
}
