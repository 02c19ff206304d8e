package app.billing;

import android.view.View;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import e.a.e0;

@l.o.j.a.e_2(
   c = "com.pelrevel.saatsurveer.activities.plotter.PlotterActivity$initBoomMenu$1",
   f = "PlotterActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class InitBoomMenuCoroutine extends l.o.j.a.h_2 implements l.r.a.q_2 {
  public e0 scope;
  public View view;
  public final PlotterActivity activity;

  @Override
  public final Object d(Object result) {
    l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
    nj.h(result);
    PlotterActivity.updateBoomMenu(this.activity);
    return l.l_2.a;
  }

  @Override
  public final Object a(Object scopeArg, Object viewArg, Object continuationArg) {
    e0 newScope = (e0) scopeArg;
    View clickedView = (View) viewArg;
    l.o.d continuation = (l.o.d) continuationArg;
    l.r.b.g_2.d(newScope, "$this$create");
    l.r.b.g_2.d(continuation, "continuation");
    InitBoomMenuCoroutine coroutine = new InitBoomMenuCoroutine(this.activity, continuation);
    coroutine.scope = newScope;
    coroutine.view = clickedView;
    return coroutine.d(l.l_2.a);
  }

  public InitBoomMenuCoroutine(PlotterActivity activity, l.o.d completion) {
    super(3, completion);
    this.activity = activity;
  }
}
