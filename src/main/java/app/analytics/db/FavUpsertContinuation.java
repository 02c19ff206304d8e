/*
 * Carries one upsertFav call across suspensions: the dao, the step label, the saved marker and the
 * id insertFav returned. On resume, invokeSuspend stores the value and sets label's sign bit so
 * upsertFav picks this object up again; it then re-enters with null arguments, so all state must
 * live here.
 */
package app.analytics.db;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.analytics.db.FavMarkerDao$DefaultImpls", f = "FavMarkerDao.kt", l = {34, 36}, m = "upsertFav")
public final class FavUpsertContinuation extends ContinuationImpl {
    public Object favMarker;
    public long insertedId;
    public int label;
    public final FavMarkerDao dao;
    public Object result;
    public Object savedMarker;

    public FavUpsertContinuation(FavMarkerDao favMarkerDao, Continuation continuation) {
        super(continuation);
        this.dao = favMarkerDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FavMarkerDao.DefaultImpls.upsertFav((FavMarkerDao) null, (FavMarker) null, this);
    }
}
