package app.instrument;

/**
 * Shared zero-argument function; every call returns l.l_2.a.
 */
public final class UnitFunction extends l.r.b.h_2 implements l.r.a.a {
    public static final UnitFunction instance = new UnitFunction();

    public UnitFunction() {
        super(0);
    }

    @Override
    public Object b() {
        return l.l_2.a;
    }
}
