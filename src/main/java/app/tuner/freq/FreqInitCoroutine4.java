package app.tuner.freq;

import android.view.View;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding;

import e.a.e0;
import l.l_2;
import l.o.j.a.e_2;
import l.o.j.a.h_2;
import l.r.a.q_2;
import l.r.b.g_2;

/**
 * This is the body of a three-argument callback taking a scope, a view and a continuation. It has
 * no suspension point.
 */
@e_2(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$4", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class FreqInitCoroutine4 extends h_2 implements q_2 {

  public e0 scope;
  public View view;
  public final FreqSoundLanding landing;

  public FreqInitCoroutine4(FreqSoundLanding landing, l.o.d d) {
    super(3, d);
    this.landing = landing;
  }

    @Override
    public final Object a(Object scopeArg, Object viewArg, Object continuationArg) {
      e0 scope = (e0) scopeArg;
      View view = (View) viewArg;
      l.o.d continuation = (l.o.d) continuationArg;
      g_2.d(scope, "$this$create");
      g_2.d(continuation, "continuation");
      // Each call builds a fresh instance holding that call's scope and view. d then runs at once
      // to completion.
      FreqInitCoroutine4 freqInitCoroutine4 = new FreqInitCoroutine4(landing, continuation);
      freqInitCoroutine4.scope = scope;
      freqInitCoroutine4.view = view;
      return freqInitCoroutine4.d(l_2.a);
    }

    @Override
    public final Object d(Object result) {
      l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
      nj.h(result);
      // This makes the same showTutorialFor call, with the same arguments, as FreqInitCoroutine3.
      FreqSoundLanding.showTutorialFor(landing, false, 1);
      return l_2.a;
    }
 }
