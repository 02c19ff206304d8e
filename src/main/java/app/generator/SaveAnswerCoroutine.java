package app.generator;

import android.content.Context;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.db.AllDatabase;

import app.analytics.db.QuestionDaoImpl;
import app.analytics.db.QuizMarker;

import l.o.i.a;

@l.o.j.a.e_2(c = "com.pelrevel.saatsurveer.util.QuestionGenerator$saveGivenAnsIdx$1", f = "QuestionGenerator.kt", l = {}, m = "invokeSuspend")
public final class SaveAnswerCoroutine extends l.o.j.a.h_2 implements l.r.a.p_2 {
    public final Context $context;
    public final int $index;
    public final int $qid;
    public e.a.e0 p$;

    public SaveAnswerCoroutine(Context context, int qid, int index, l.o.d dVar) {
        super(2, dVar);
        $context = context;
        $qid = qid;
        $index = index;
    }

    // Copies context, qid and index into the new instance, so each run uses the values captured at
    // creation.
    @Override
    public final l.o.d<l.l_2> a(Object obj, l.o.d<?> dVar) {
        l.r.b.g_2.d(dVar, "completion");
        SaveAnswerCoroutine saveAnswerCoroutine = new SaveAnswerCoroutine(this.$context, this.$qid, this.$index, dVar);
        saveAnswerCoroutine.p$ = (e.a.e0) obj;
        return (l.o.d<l.l_2>) (l.o.d) saveAnswerCoroutine;
    }

    // Builds a fresh instance and runs d on it directly with l.l_2.a.
    @Override
    public final Object b(Object e0Var, Object dVar) {
        l.o.d completion = (l.o.d) dVar;
        l.r.b.g_2.d(completion, "completion");
        SaveAnswerCoroutine saveAnswerCoroutine = new SaveAnswerCoroutine(this.$context, this.$qid, this.$index, completion);
        saveAnswerCoroutine.p$ = (e.a.e0) e0Var;
        return saveAnswerCoroutine.d(l.l_2.a);
    }

    // Passes $qid and $index to setGivenAnsIndex. Any exception, including a failed cast to
    // QuestionDaoImpl, is printed, and the coroutine ends with l.l_2.a.
    @Override
    public final Object d(Object obj) {
        a suspended = a.COROUTINE_SUSPENDED;
        nj.h(obj);
        QuizMarker result = null;
        try {
            result = AllDatabase.Companion.getInstance(this.$context).questionDao();
            return ((QuestionDaoImpl) result).setGivenAnsIndex(this.$qid, this.$index);
        } catch (Exception exc) {
            exc.printStackTrace();
            System.out.println((Object) l.l_2.a);
            return l.l_2.a;
        }
    }
}
