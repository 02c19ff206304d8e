package app.generator;

import c.f.b.b.f.a.nj;

import l.o.i.a;

/* compiled from: CarnaticGenerator.kt */
@l.o.j.a.e_2(c = "com.pelrevel.saatsurveer.util.CarnaticGenerator$insertIntoCRTable$2", f = "CarnaticGenerator.kt", l = {}, m = "invokeSuspend")
public final class InsertCrTableCoroutine extends l.o.j.a.h_2 implements l.r.a.p_2 {
    public e.a.e0 p$;

    public InsertCrTableCoroutine(l.o.d dVar) {
        super(2, dVar);
    }

    // Creates a fresh instance bound to the given completion, with p$ set to the scope argument.
    @Override
    public final l.o.d<l.l_2> a(Object obj, l.o.d<?> dVar) {
        l.r.b.g_2.d(dVar, "completion");
        InsertCrTableCoroutine insertCrTableCoroutine = new InsertCrTableCoroutine(dVar);
        insertCrTableCoroutine.p$ = (e.a.e0) obj;
        return (l.o.d<l.l_2>) (l.o.d) insertCrTableCoroutine;
    }

    @Override
    public final Object b(Object e0Var, Object dVar) {
        l.o.d completion = (l.o.d) dVar;
        l.r.b.g_2.d(completion, "completion");
        new InsertCrTableCoroutine(completion).p$ = (e.a.e0) e0Var;
        l.l_2 unit = l.l_2.a;
        a suspended = a.COROUTINE_SUSPENDED;
        nj.h(unit);
        return l.l_2.a;
    }

    // Returns l.l_2.a right after passing the input to nj.h.
    @Override
    public final Object d(Object obj) {
        a suspended = a.COROUTINE_SUSPENDED;
        nj.h(obj);
        return l.l_2.a;
    }
}
