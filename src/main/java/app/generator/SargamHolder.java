package app.generator;

/**
 * Holds the string "sargam" in a mutable static field.
 */
public final class SargamHolder {
    public static String value;
    static {
        value = "sargam";
    }
}
