package app.generator;

import c.f.f.d0.a;

/**
 * Subclass that fixes the type argument of a to Boolean[].
 */
public final class BooleanArrayTypeToken extends a<Boolean[]> {
}
