package app.billing;

import android.view.View;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import e.a.e0;

@l.o.j.a.e_2(
   c = "com.pelrevel.saatsurveer.activities.plotter.PlotterActivity$showCancellableBlocker$2",
   f = "PlotterActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ShowBlockerCoroutine extends l.o.j.a.h_2 implements l.r.a.p_2 {
  public e0 scope;
  public final PlotterActivity activity;

  // 0 is View.VISIBLE, the counterpart of HideViewAction setting View.GONE. A missing blocker view
  // is skipped.
  @Override
  public final Object d(Object result) {
    l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
    nj.h(result);
    View blocker = this.activity.payBlockerView;
    if (blocker != null) {
      blocker.setVisibility(0);
    }

    return l.l_2.a;
  }

  @Override
  public final l.o.d<l.l_2> a(Object value, l.o.d<?> completion) {
    l.r.b.g_2.d(completion, "completion");
    // Each run gets its own instance bound to the same activity.
    ShowBlockerCoroutine coroutine = new ShowBlockerCoroutine(this.activity, completion);
    coroutine.scope = (e0) value;
    return (l.o.d<l.l_2>) (l.o.d) coroutine;
  }

  @Override
  public final Object b(Object value, Object completion) {
    return ((ShowBlockerCoroutine) (l.o.d) this.a(value, (l.o.d) completion)).d(l.l_2.a);
  }

  public ShowBlockerCoroutine(PlotterActivity activity, l.o.d completion) {
    super(2, completion);
    this.activity = activity;
  }
}
