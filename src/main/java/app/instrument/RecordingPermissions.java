package app.instrument;

/**
 * Storage permission that recording to a .mid file and picking a midi file need.
 */
public final class RecordingPermissions {
    public static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
}
