/*
 * Coroutine body whose result is always Boolean false; it reads no purchase data. create binds a
 * new instance to the given scope, and invoke runs it immediately. As a result, invoking it
 * returns false within the same call.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.plotter.InAppHelper$verifyPurchase$2",
   f = "InAppHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class VerifyPurchaseCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
  public CoroutineScope scope;

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume result is rethrown instead of producing false.
    ResultKt.throwOnFailure(result);
    // Boxed to Boolean.FALSE because invokeSuspend returns Object; a caller awaiting this gets
    // false every time.
    return false;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    VerifyPurchaseCoroutine2 coroutine = new VerifyPurchaseCoroutine2(completion);
    // scope is stored but has no effect on the result.
    coroutine.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    return ((VerifyPurchaseCoroutine2) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  public VerifyPurchaseCoroutine2(Continuation completion) {
    // Arity 2: receiver scope plus continuation.
    super(2, completion);
  }
}
