package app.analytics.db;

import c.f.b.b.f.a.nj;

@l.o.j.a.e_2(c = "com.pelrevel.saatsurveer.db.LastLeftDao$DefaultImpls", f = "LastLeftDao.kt", l = {39, 41}, m = "upsertLL")
public final class LastLeftUpsertContinuation extends l.o.j.a.c_2 {
    public Object composite;
    public final RalrorixDao2 dao;
    public Object lastLeft;
    public Object result;
    public int label;
    public long savedId;

    public LastLeftUpsertContinuation(RalrorixDao2 dao, l.o.d continuation) {
        super(continuation);
        this.dao = dao;
    }

    // Resumes the suspended upsert with the stored state.
    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label so the upsert knows this is a resume and not a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are ignored on resume because the state is read from this
        // continuation.
        return nj.a((RalrorixDao2) null, (LastLeft) null, (l.o.d) this);
    }
}
