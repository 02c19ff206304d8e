/*
 * Kotlin coroutine continuation for LastLeftDao's default upsertLL: its fields keep that
 * function's state across suspension points, with result receiving each resume value and label
 * tracking where execution continues.
 */
package app.analytics.db;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.analytics.db.LastLeftDao$DefaultImpls", f = "LastLeftDao.kt", l = {39, 41}, m = "upsertLL")
public final class LastLeftUpsertContinuation extends ContinuationImpl {
    public Object composite;
    public final LastLeftDao dao;
    public Object lastLeft;
    public Object result;
    public int label;
    public long savedId;

    public LastLeftUpsertContinuation(LastLeftDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    // Resumes the suspended upsert with the stored state.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label while leaving its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return LastLeftDao.DefaultImpls.upsertLL((LastLeftDao) null, (LastLeft) null, (Continuation) this);
    }
}
