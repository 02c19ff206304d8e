/*
 * Writes a new answer order for one sequence to the question table as a Kotlin coroutine body.
 * create and invoke each build a fresh instance that carries the same context, sequenceId and
 * sequenceKey, plus the given continuation and scope, and invoke then runs it at once.
 * invokeSuspend makes the database call directly and never suspends.
 */
package app.generator;

import android.content.Context;

import com.pelrevel.saatsurveer.db.AllDatabase;

import app.analytics.db.QuestionDaoImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrevel.saatsurveer.util.QuestionGenerator$saveRandomSequence$1", f = "QuestionGenerator.kt", l = {}, m = "invokeSuspend")
public final class SaveSequenceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope the coroutine was started in, set on the fresh copy by create or invoke before it
    // runs; invokeSuspend does not use it.
    public CoroutineScope p$;
    public final Context context;
    public final int sequenceId;
    public final String sequenceKey;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each start gets its own instance, so this object's fields act only as arguments copied
        // into the copy; only the completion differs.
        SaveSequenceCoroutine saveSequenceCoroutine = new SaveSequenceCoroutine(this.context, this.sequenceId, this.sequenceKey, completion);
        saveSequenceCoroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) saveSequenceCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        SaveSequenceCoroutine saveSequenceCoroutine = new SaveSequenceCoroutine(this.context, this.sequenceId, this.sequenceKey, completion);
        saveSequenceCoroutine.p$ = (CoroutineScope) obj;
        return saveSequenceCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any database work starts.
        ResultKt.throwOnFailure(obj);
        try {
            // Fetches the database singleton for this context and returns the DAO's int result
            // boxed, so success yields an Integer while the failure path below yields Unit; a
            // caller must allow for either type.
            return new Integer(((QuestionDaoImpl) AllDatabase.Companion.getInstance(this.context).questionDao()).setNewAnsOrder(this.sequenceId, this.sequenceKey));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(Unit.INSTANCE);
            return Unit.INSTANCE;
        }
    }

    public SaveSequenceCoroutine(Context context, int sequenceId, String sequenceKey, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.sequenceId = sequenceId;
        this.sequenceKey = sequenceKey;
    }
}
