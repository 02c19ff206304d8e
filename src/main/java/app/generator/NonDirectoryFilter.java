/*
 * Predicate over ZipEntryPair that is true for file entries and false for directory entries. It is
 * exposed through one shared, stateless INSTANCE.
 */
package app.generator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonDirectoryFilter extends Lambda<Boolean> implements Function1<ZipEntryPair, Boolean> {
    public static final NonDirectoryFilter INSTANCE = new NonDirectoryFilter();

    public NonDirectoryFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(ZipEntryPair it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // ZipEntry reports a directory when its name ends in '/'.
        return !it.entry.isDirectory();
    }
}
