package app.billing;

import c.f.b.b.f.a.nj;

import e.a.e0;
import e.a.j0;

import java.util.List;

@l.o.j.a.e_2(
   c = "com.pelrevel.saatsurveer.activities.plotter.InAppHelper$startConnection$1$onBillingSetupFinished$1",
   f = "InAppHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SetupFinishedCoroutine extends l.o.j.a.h_2 implements l.r.a.p_2 {
  public e0 scope;

  @Override
  public final Object d(Object result) {
    l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
    nj.h(result);
    j0<List<c.c.a.a.h_2>> purchases = InAppHelper.INSTANCE.getPurchasedItems();
    InAppHelper.INSTANCE.fetchSkuDetails(InAppHelper.skus, purchases);
    return l.l_2.a;
  }

  @Override
  public final l.o.d<l.l_2> a(Object value, l.o.d<?> completion) {
    l.r.b.g_2.d(completion, "completion");
    SetupFinishedCoroutine coroutine = new SetupFinishedCoroutine(completion);
    coroutine.scope = (e0) value;
    return (l.o.d<l.l_2>) (l.o.d) coroutine;
  }

  @Override
  public final Object b(Object value, Object completion) {
    return ((SetupFinishedCoroutine) (l.o.d) this.a(value, (l.o.d) completion)).d(l.l_2.a);
  }

  public SetupFinishedCoroutine(l.o.d completion) {
    super(2, completion);
  }
}
