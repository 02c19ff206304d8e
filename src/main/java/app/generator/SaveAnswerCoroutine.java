/*
 * Coroutine body that records the chosen answer index for a question id through the question DAO
 * of the app database. Context, question id and index are captured at construction. create and
 * invoke copy them into a fresh scope-bound instance, and invoke then runs the body at once.
 * Exceptions from the database work are printed, not rethrown.
 */
package app.generator;

import android.content.Context;

import com.pelrevel.saatsurveer.db.AllDatabase;

import app.analytics.db.QuestionDaoImpl;
import app.analytics.db.QuizMarker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrevel.saatsurveer.util.QuestionGenerator$saveGivenAnsIdx$1", f = "QuestionGenerator.kt", l = {}, m = "invokeSuspend")
public final class SaveAnswerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // These captured values are copied into every instance that create or invoke builds, so each
    // run saves the same pair.
    public final Context $context;
    public final int $index;
    public final int $qid;
    public CoroutineScope p$;

    public SaveAnswerCoroutine(Context context, int qid, int index, Continuation dVar) {
        super(2, dVar);
        $context = context;
        $qid = qid;
        $index = index;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        SaveAnswerCoroutine saveAnswerCoroutine = new SaveAnswerCoroutine(this.$context, this.$qid, this.$index, dVar);
        saveAnswerCoroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) saveAnswerCoroutine;
    }

    // Builds a fresh instance and runs invokeSuspend on it directly with Unit.
    @Override
    public final Object invoke(Object e0Var, Object dVar) {
        Continuation completion = (Continuation) dVar;
        Intrinsics.checkNotNullParameter(completion, "completion");
        SaveAnswerCoroutine saveAnswerCoroutine = new SaveAnswerCoroutine(this.$context, this.$qid, this.$index, completion);
        saveAnswerCoroutine.p$ = (CoroutineScope) e0Var;
        return saveAnswerCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    // Passes $qid and $index to setGivenAnsIndex. Any exception, including a failed cast to
    // QuestionDaoImpl, is printed, and the coroutine ends with Unit.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result in obj is rethrown here, outside the try, so the catch below does not
        // swallow it.
        ResultKt.throwOnFailure(obj);
        QuizMarker result = null;
        try {
            // Opening the database is inside the try, so a failure there is printed and ends with
            // Unit as well.
            result = AllDatabase.Companion.getInstance(this.$context).questionDao();
            // On success, the DAO call's return value, not Unit, becomes the coroutine's result.
            return ((QuestionDaoImpl) result).setGivenAnsIndex(this.$qid, this.$index);
        } catch (Exception exc) {
            exc.printStackTrace();
            // Unit prints as kotlin.Unit after the stack trace.
            System.out.println((Object) Unit.INSTANCE);
            return Unit.INSTANCE;
        }
    }
}
