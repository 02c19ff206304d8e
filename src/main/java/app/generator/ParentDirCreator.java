package app.generator;

import java.io.File;

public final class ParentDirCreator extends l.r.b.h_2 implements l.r.a.l_2 {
    public static final ParentDirCreator INSTANCE = new ParentDirCreator();

    public ParentDirCreator() {
        super(1);
    }

    /**
     * Creates any missing parent directories of the output file and returns the pair unchanged.
     */
    @Override
    public Object b(Object obj) {
        ZipEntryPair it = (ZipEntryPair) obj;
        l.r.b.g_2.d(it, "it");
        File parent = it.output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return it;
    }
}
