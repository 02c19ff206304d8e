/*
 * A no-op Kotlin Function0 for callers that need a callback but want nothing done.
 */
package app.instrument;

/**
 * Shared zero-argument function; every call returns Unit.INSTANCE.
 */
public final class UnitFunction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public static final UnitFunction instance = new UnitFunction();

    public UnitFunction() {
        // Arity 0 is passed to Kotlin's Lambda base.
        super(0);
    }

    @Override
    public kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
