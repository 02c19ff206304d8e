package app.analytics.db;

import c.f.b.b.f.a.nj;

import l.o.Continuation;
import l.o.j.a.ContinuationImpl;
import l.o.j.a.DebugMetadata;

@DebugMetadata(c = "com.example.app.db.FavMarkerDao$DefaultImpls", f = "FavMarkerDao.kt", l = {34, 36}, m = "upsertFav")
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
        // Setting the sign bit marks a resume; the lower bits still hold the state index.
        this.label |= Integer.MIN_VALUE;
        return nj.a((FavMarkerDao) null, (FavMarker) null, this);
    }
}
