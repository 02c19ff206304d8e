package app.generator;

/**
 * cachedInstance starts null, and nothing in this class assigns it.
 */
public final class SoundHolder {
    public static EncryptedPrefs cachedInstance;
    public static final SoundHolder INSTANCE;

    static {
        SoundHolder holder = new SoundHolder();
        INSTANCE = holder;
    }
}
