package app.generator;

/**
 * Holds the name of the current preferences file (initially "sargam") in a mutable static field.
 */
public final class SargamHolder {
    public static String value;
    static {
        value = "sargam";
    }

    public static String getInstance() {
        return value;
    }

    public static void setInstance(String name) {
        value = name;
    }
}
