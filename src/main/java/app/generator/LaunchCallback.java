package app.generator;

import android.view.View;

import c.f.b.b.f.a.nj;

/**
 * Click handler that starts a ThrottledViewClick job only when $lastJob holds no job or that job's
 * d() is true; otherwise the click is ignored.
 */
public final class LaunchCallback extends l.r.b.h_2 implements l.r.a.p_2 {
    public final l.r.b.m_2 $lastJob;

    public final e.a.e0 $this_launchControlled;

    public final long $throttleDelay;

    public final l.r.a.p_2 $block;

    @Override
    public Object b(Object v, Object position) {
        View view = (View) v;
        int index = ((Number) position).intValue();
        l.r.b.g_2.d(view, "param");
        e.a.k1 job = (e.a.k1) $lastJob.e;
        if (job == null || job.d()) {
            $lastJob.e = nj.b($this_launchControlled, null, null, new ThrottledViewClick(this, view, index, null), 3, null);
        }
        return l.l_2.a;
    }

    public LaunchCallback(l.r.b.m_2 lastJob, e.a.e0 scope, long throttleDelay, l.r.a.p_2 block) {
        super(2);
        $lastJob = lastJob;
        $this_launchControlled = scope;
        $throttleDelay = throttleDelay;
        $block = block;
    }
}
