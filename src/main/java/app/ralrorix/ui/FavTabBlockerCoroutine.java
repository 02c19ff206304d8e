/*
 * Runs a one-step coroutine body that makes the favourites tab fragment's blocker view visible.
 * invoke takes a scope and a completion, and create makes a new instance that shares the same
 * fragment and keeps that scope. invoke then calls invokeSuspend with Unit. Nothing in the body
 * suspends, so the work is done within that one call and Unit comes back.
 */
package app.ralrorix.ui;

import android.view.View;

import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterFavTabFragment;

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
 * Links this class to the showBlocker block of the favourites fragment for debugging; l is empty
 * because nothing suspends.
 */
@DebugMetadata(
   f = "RalrorixCenterFavTabFragment.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterFavTabFragment$showBlocker$2"
)
public final class FavTabBlockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Set by create from the value argument; not used by the body.
   public CoroutineScope scope;
   public final RalrorixCenterFavTabFragment fragment;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Rejects a null completion with an exception.
      Intrinsics.checkNotNullParameter(completion, "completion");
      FavTabBlockerCoroutine coroutine = new FavTabBlockerCoroutine(this.fragment, completion);
      coroutine.scope = (CoroutineScope)value;
      return (Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FavTabBlockerCoroutine)(Continuation)create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Makes the fragment's blocker view visible.
   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Throws the wrapped exception if the incoming result is a failure; Unit from invoke passes
      // through.
      ResultKt.throwOnFailure(result);
      View view = this.fragment.blockerView;
      // A missing blocker view is skipped quietly.
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      return Unit.INSTANCE;
   }

   public FavTabBlockerCoroutine(RalrorixCenterFavTabFragment fragment, Continuation continuation) {
      // Arity 2 matches Function2.
      super(2, continuation);
      this.fragment = fragment;
   }
}
