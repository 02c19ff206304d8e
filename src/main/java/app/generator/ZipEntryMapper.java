/*
 * Maps each zip entry to a ZipEntryPair naming where that entry would go. Normally the target is
 * under the root folder; with the flatten flag set, it is under the root folder's parent. Either
 * target is resolved canonically and must lie inside its base folder, otherwise an
 * IllegalStateException stops the mapping, so names whose ".." segments climb out are rejected.
 * Only the target is named here; nothing is created or written.
 */
package app.generator;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ZipEntryMapper extends Lambda<ZipEntryPair> implements Function1<ZipEntry, ZipEntryPair> {
    public final boolean $flatten;
    public final File $rootFolder;

    @Override
    public ZipEntryPair invoke(ZipEntry it) {
        StringBuilder sb;
        File file;
        // Example: root /data/out and entry a/b.txt give /data/out/a/b.txt.
        if (!this.$flatten) {
            sb = new StringBuilder();
            sb.append(this.$rootFolder.getAbsolutePath());
            sb.append(File.separator);
            Intrinsics.checkNotNullExpressionValue(it, "it");
            sb.append(it.getName());
            file = requireInside(this.$rootFolder.getAbsoluteFile(), new File(sb.toString()));
        } else {
            // Places the entry in the root folder's parent directory.
            String rootFolderPath = this.$rootFolder.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(rootFolderPath, "rootFolder.absolutePath");
            String rootPath = this.$rootFolder.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(rootPath, "rootFolder.absolutePath");
            // Cuts the path at its last "/": /data/out becomes /data, so entry a/b.txt maps to
            // /data/a/b.txt, and that is checked against /data.
            String substring = rootFolderPath.substring(0, rootPath.lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            sb = new StringBuilder(substring).append(File.separator);
            File baseFolder = new File(sb.toString());
            Intrinsics.checkNotNullExpressionValue(it, "it");
            sb.append(it.getName());
            file = requireInside(baseFolder, new File(sb.toString()));
        }
        return new ZipEntryPair(it, file);
    }

    /**
     * Canonical paths resolve ".." and symlinks. The base itself, or anything under the base plus
     * a separator, passes, so /data/outx is not taken as inside /data/out.
     */
    private static File requireInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
                throw new IllegalStateException("Zip entry is outside of the target folder: " + file.getPath());
            }
        } catch (IOException e) {
            // I/O errors while canonicalizing also end as IllegalStateException, with the cause
            // kept.
            throw new IllegalStateException(e);
        }
        return file;
    }

    public ZipEntryMapper(boolean z, File file) {
        super(1);
        this.$flatten = z;
        this.$rootFolder = file;
    }
}
