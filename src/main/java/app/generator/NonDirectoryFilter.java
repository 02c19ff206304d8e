package app.generator;

public final class NonDirectoryFilter extends l.r.b.h_2 implements l.r.a.l_2 {
    public static final NonDirectoryFilter INSTANCE = new NonDirectoryFilter();

    public NonDirectoryFilter() {
        super(1);
    }

    /**
     * True only for entries that are not directories.
     */
    @Override
    public Object b(Object obj) {
        ZipEntryPair it = (ZipEntryPair) obj;
        l.r.b.g_2.d(it, "it");
        return !it.entry.isDirectory();
    }
}
