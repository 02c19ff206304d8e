package app.generator;

/**
 * Holds the name of the current preferences file (initially "sargam") in a mutable static field.
 */
public final class SargamHolder {
    public static String PREF_FILE;
    static {
        PREF_FILE = "sargam";
    }

    public static String getInstance() {
        return PREF_FILE;
    }

    public static void setInstance(String name) {
        PREF_FILE = name;
    }
}
