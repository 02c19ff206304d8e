/*
 * Coroutine body that asks InAppHelper for the purchased items as a Deferred and passes it, with
 * the shared skus list, to fetchSkuDetails. create builds a fresh instance bound to the given
 * scope, and invoke runs that instance straight away. The body has no suspension points, so it
 * completes within that one call. Its steps match SetupFinishedCoroutine's body.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

@DebugMetadata(
   c = "com.pelrevel.saatsurveer.activities.plotter.InAppHelper$connectionReadyVerifier$1",
   f = "InAppHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ConnectionReadyVerifier extends SuspendLambda implements Function2<Object, Object, Object> {
  public CoroutineScope scope;

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows a failure carried by the resume result before any billing call is made.
    ResultKt.throwOnFailure(result);
    // The Deferred is passed on without being awaited here.
    Deferred<List<Purchase>> purchases = InAppHelper.INSTANCE.getPurchasedItems();
    InAppHelper.INSTANCE.fetchSkuDetails(InAppHelper.skus, purchases);
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    ConnectionReadyVerifier coroutine = new ConnectionReadyVerifier(completion);
    // scope keeps the receiver scope the coroutine was started with.
    coroutine.scope = (CoroutineScope) value;
    return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    // Each invoke builds a new instance, so this lambda object can be started many times, each run
    // with its own scope.
    return ((ConnectionReadyVerifier) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  public ConnectionReadyVerifier(Continuation completion) {
    // Arity 2: receiver scope plus continuation.
    super(2, completion);
  }
}
