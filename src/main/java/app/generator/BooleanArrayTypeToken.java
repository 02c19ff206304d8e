package app.generator;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass that fixes the type argument of TypeToken to Boolean[].
 */
public final class BooleanArrayTypeToken extends TypeToken<Boolean[]> {
}
