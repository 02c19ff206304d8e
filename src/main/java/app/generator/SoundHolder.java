package app.generator;

/**
 * Holds the app's one EncryptedPrefs; cachedInstance starts null until setInstance assigns it.
 */
public final class SoundHolder {
    public static EncryptedPrefs cachedInstance;
    public static final SoundHolder INSTANCE;

    static {
        SoundHolder holder = new SoundHolder();
        INSTANCE = holder;
    }

    public static EncryptedPrefs getInstance() {
        return cachedInstance;
    }

    public static void setInstance(EncryptedPrefs prefs) {
        cachedInstance = prefs;
    }
}
