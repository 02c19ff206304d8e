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
@e_2(c = "com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding$freqInit$2", f = "FreqSoundLanding.kt", l = {}, m = "invokeSuspend")
public final class FreqInitCoroutine2 extends h_2 implements q_2 {

  public e0 scope;
  public View view;
  public final FreqSoundLanding landing;

  public FreqInitCoroutine2(FreqSoundLanding landing, l.o.d d) {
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
      FreqInitCoroutine2 freqInitCoroutine2 = new FreqInitCoroutine2(landing, continuation);
      freqInitCoroutine2.scope = scope;
      freqInitCoroutine2.view = view;
      return freqInitCoroutine2.d(l_2.a);
    }

    @Override
    public final Object d(Object result) {
      l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
      nj.h(result);
      // This toggles the scale picker, the same action as FreqInitCoroutine1.
      landing.toggleScalePicker();
      return l_2.a;
    }
 }
