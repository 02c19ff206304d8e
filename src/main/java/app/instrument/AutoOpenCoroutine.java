/*
 * A three-argument suspend lambda taking a coroutine scope, a clicked view and a continuation,
 * which starts the AllInstruments walkthrough unless one is already active. invoke copies itself
 * with the given scope and view and runs the body straight away; invokeSuspend runs the same body
 * on the current instance. Neither path suspends, and both return Unit.
 */
package app.instrument;

import android.view.View;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$12",
   f = "AllInstruments.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class AutoOpenCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public CoroutineScope scope;
   public View view;
   public final AllInstruments instruments;

   // Arity 3 matches the three arguments invoke receives.
   public AutoOpenCoroutine(AllInstruments instruments, Continuation completion) {
      super(3, completion);
      this.instruments = instruments;
   }

   @Override
   public final Object invoke(Object receiver, Object target, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope) receiver;
      View clickedView = (View) target;
      Continuation continuation = (Continuation) completion;
      Intrinsics.checkNotNullParameter(coroutineScope, "$this$create");
      Intrinsics.checkNotNullParameter(continuation, "continuation");
      // A fresh instance per call holds that call's scope and view, though the body does not read
      // them.
      AutoOpenCoroutine coroutine = new AutoOpenCoroutine(this.instruments, continuation);
      coroutine.scope = coroutineScope;
      coroutine.view = clickedView;
      // throwOnFailure on Unit never throws and the suspended marker is fetched without being
      // used, so the body always runs.
      Unit result = Unit.INSTANCE;
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      AllInstruments activity = coroutine.instruments;
      // The walkthroughActive check keeps a second click from starting the walkthrough again.
      if( !activity.walkthroughActive) {
         activity.showWalkthrough(true);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      AllInstruments activity = this.instruments;
      // Same guard and call as invoke; keep both bodies in step when changing either.
      if( !activity.walkthroughActive) {
         activity.showWalkthrough(true);
      }

      return Unit.INSTANCE;
   }
}
