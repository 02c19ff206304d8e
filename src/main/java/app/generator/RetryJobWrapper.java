package app.generator;

import c.f.b.b.f.a.nj;

public final class RetryJobWrapper extends l.r.b.h_2 implements l.r.a.l_2 {
    public final l.r.a.l_2 $block;

    public final long $debounceTime;

    public final l.r.b.m_2 $debounceJob;
    public final e.a.e0 $this_debounce;

    /**
     * Each call passes the previous job to nj.a, then starts a new DebounceJob for
     * destinationState. Only the newest job stays in $debounceJob.
     */
    @Override
    public Object b(Object destinationState) {
        e.a.k1 job = (e.a.k1) this.$debounceJob.e;
        if (job != null) {
            nj.a(job, null, 1, null);
        }
        this.$debounceJob.e = nj.b(this.$this_debounce, null, null, new DebounceJob(this, destinationState, null), 3, null);
        return l.l_2.a;
    }

    public RetryJobWrapper(l.r.b.m_2 debounceJob, e.a.e0 scope, l.r.a.l_2 block, long debounceTime) {
        super(1);
        $debounceJob = debounceJob;
        $this_debounce = scope;
        $block = block;
        $debounceTime = debounceTime;
    }
}
