package app.instrument;

import android.view.View;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

/**
 * Has no suspension points. Each call builds a fresh instance with its own scope and view, then
 * runs d() immediately.
 */
@l.o.j.a.e_2(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$3", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
public final class ToggleViewCoroutine extends l.o.j.a.h_2 implements l.r.a.q_2 {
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
        ToggleViewCoroutine coroutine = new ToggleViewCoroutine(this.instruments, continuation);
        coroutine.scope = newScope;
        coroutine.view = newView;
        return coroutine.d(l.l_2.a);
    }

    @Override
    public final Object d(Object result) {
        l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
        nj.h(result);
        // The first call shows the picker. Later calls, while the flag is set, call
        // resetStartFrom(false) instead.
        if (instruments.scalePickerShown) {
            instruments.resetStartFrom(false);
        } else {
            View scalePickerView = instruments.scalePickerView;
            if (scalePickerView != null) {
                scalePickerView.setVisibility(View.VISIBLE);
            }

            // The flag is set even when scalePickerView is null. Nothing here hides the view
            // again.
            instruments.scalePickerShown = true;
        }

        return l.l_2.a;
    }

    public ToggleViewCoroutine(AllInstruments instruments, l.o.d continuation) {
        super(3, continuation);
        this.instruments = instruments;
    }
}
