/*
 * Pass-through step over ZipEntryPair that makes sure the output file's parent directory exists,
 * then returns the same pair unchanged.
 */
package app.generator;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParentDirCreator extends Lambda<ZipEntryPair> implements Function1<ZipEntryPair, ZipEntryPair> {
    public static final ParentDirCreator INSTANCE = new ParentDirCreator();

    public ParentDirCreator() {
        super(1);
    }

    @Override
    public ZipEntryPair invoke(ZipEntryPair it) {
        Intrinsics.checkNotNullParameter(it, "it");
        File parent = it.output.getParentFile();
        // A null parent means the path has no directory part, so there is nothing to create.
        if (parent != null && !parent.exists()) {
            // Creates every missing level; for out/a/b/x.txt with only out present, it makes a and
            // a/b.
            parent.mkdirs();
        }
        return it;
    }
}
