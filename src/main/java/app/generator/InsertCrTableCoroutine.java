/*
 * Coroutine body driven through the SuspendLambda protocol that only finishes with Unit. create
 * makes a fresh instance bound to the given scope. invoke builds such an instance but returns Unit
 * itself without running invokeSuspend on it. invokeSuspend returns Unit once its input passes the
 * failure check.
 */
package app.generator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: CarnaticGenerator.kt */
@DebugMetadata(c = "com.pelrevel.saatsurveer.util.CarnaticGenerator$insertIntoCRTable$2", f = "CarnaticGenerator.kt", l = {}, m = "invokeSuspend")
public final class InsertCrTableCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The scope this instance was built for. create and invoke set it, and nothing here reads it.
    public CoroutineScope p$;

    public InsertCrTableCoroutine(Continuation dVar) {
        // Arity 2 matches the Function2 shape of a suspend lambda: scope plus continuation.
        super(2, dVar);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        InsertCrTableCoroutine insertCrTableCoroutine = new InsertCrTableCoroutine(dVar);
        insertCrTableCoroutine.p$ = (CoroutineScope) obj;
        // The double cast is needed because the instance is a Continuation of Object, while create
        // must hand back Continuation<Unit>.
        return (Continuation<Unit>) (Continuation) insertCrTableCoroutine;
    }

    @Override
    public final Object invoke(Object e0Var, Object dVar) {
        Continuation completion = (Continuation) dVar;
        Intrinsics.checkNotNullParameter(completion, "completion");
        new InsertCrTableCoroutine(completion).p$ = (CoroutineScope) e0Var;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unit is never a failed Result, so this check cannot throw.
        ResultKt.throwOnFailure(unit);
        return Unit.INSTANCE;
    }

    // Returns Unit right after passing the input to throwOnFailure.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If obj is a failed Result, its exception is rethrown here instead of Unit being
        // returned.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
