package app.instrument;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import e.a.d1;

/**
 * Each call hands a new CustomInitializeTask to nj.a and returns right away. Nothing here waits on
 * the task.
 */
public final class LaunchCoroutineAction extends l.r.b.h_2 implements l.r.a.a {
    public final AllInstruments instruments;

    @Override
    public Object b() {
        nj.a(d1.e, null, null, new CustomInitializeTask(this, null), 3, null);
        return l.l_2.a;
    }

    public LaunchCoroutineAction(AllInstruments instruments) {
        super(0);
        this.instruments = instruments;
    }
}
