package app.billing;

import c.f.b.b.f.a.nj;

import e.a.e0;

@l.o.j.a.e_2(
   c = "com.pelrevel.saatsurveer.activities.plotter.InAppHelper$verifyPurchase$2",
   f = "InAppHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class VerifyPurchaseCoroutine2 extends l.o.j.a.h_2 implements l.r.a.p_2 {
  public e0 scope;

  @Override
  public final Object d(Object result) {
    l.o.i.a suspended = l.o.i.a.COROUTINE_SUSPENDED;
    nj.h(result);
    return false;
  }

  @Override
  public final l.o.d<l.l_2> a(Object value, l.o.d<?> completion) {
    l.r.b.g_2.d(completion, "completion");
    VerifyPurchaseCoroutine2 coroutine = new VerifyPurchaseCoroutine2(completion);
    coroutine.scope = (e0) value;
    return (l.o.d<l.l_2>) (l.o.d) coroutine;
  }

  @Override
  public final Object b(Object value, Object completion) {
    return ((VerifyPurchaseCoroutine2) (l.o.d) this.a(value, (l.o.d) completion)).d(l.l_2.a);
  }

  public VerifyPurchaseCoroutine2(l.o.d completion) {
    super(2, completion);
  }
}
