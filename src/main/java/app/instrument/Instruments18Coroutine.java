package app.instrument;

import android.view.View;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

/**
 * Has no suspension points. Each call to a() builds a fresh instance with its own scope and view,
 * then runs d() immediately and returns its result.
 */
@l.o.j.a.e_2(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$18", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
public final class Instruments18Coroutine extends l.o.j.a.h_2 implements l.r.a.q_2 {
    public e.a.e0 scope;
    public View view;

    public final AllInstruments instruments;

    @Override
    public final Object a(Object scopeArg, Object viewArg, Object continuationArg) {
        e.a.e0 newScope = (e.a.e0) scopeArg;
        View newView = (View) viewArg;
        l.o.d continuation = (l.o.d) continuationArg;
        l.r.b.g_2.d(newScope, "$this$create");
        l.r.b.g_2.d(continuation, "continuation");
        Instruments18Coroutine coroutine = new Instruments18Coroutine(this.instruments, continuation);
        coroutine.scope = newScope;
        coroutine.view = newView;
        return coroutine.d(l.l_2.a);
    }

    @Override
    public final Object d(Object result) {
        l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
        nj.h(result);
        // Passes true to debouncedSave. Instruments17Coroutine passes false, which is the only
        // difference between the two.
        instruments.debouncedSave.b(true);
        return l.l_2.a;
    }

    public Instruments18Coroutine(AllInstruments instruments, l.o.d continuation) {
        super(3, continuation);
        this.instruments = instruments;
    }
}
