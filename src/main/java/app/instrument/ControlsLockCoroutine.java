/*
 * A three-argument suspend lambda for AllInstruments that calls debouncedLayoutUpdate with false
 * when run. invoke casts its arguments to a scope, a view and a continuation, checks the scope and
 * continuation for null, copies itself holding them and runs the body at once. invokeSuspend runs
 * the body on the current instance. It never suspends and always returns Unit.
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
   c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$15",
   f = "AllInstruments.kt",
   i = {},
   l = {},
   m = "invokeSuspend",
   n = {},
   s = {}
)
public final class ControlsLockCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public CoroutineScope scope;
   public View view;
   public final AllInstruments instruments;

   public ControlsLockCoroutine(AllInstruments instruments, Continuation completion) {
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
      // The stored scope and view are not read by the body.
      ControlsLockCoroutine coroutine = new ControlsLockCoroutine(this.instruments, continuation);
      coroutine.scope = coroutineScope;
      coroutine.view = clickedView;
      Unit result = Unit.INSTANCE;
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Unit is never a failure, so throwOnFailure passes and the call below always runs.
      ResultKt.throwOnFailure(result);
      coroutine.instruments.debouncedLayoutUpdate.invoke(false);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // Same call as invoke makes; keep the two bodies in step when changing either.
      this.instruments.debouncedLayoutUpdate.invoke(false);
      return Unit.INSTANCE;
   }
}
