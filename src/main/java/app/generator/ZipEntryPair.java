package app.generator;

import c.c.b.a.a;

import java.io.File;
import java.util.zip.ZipEntry;

/**
 * Pairs a zip entry with the file it is written to; equality and hash both use the two fields.
 */
public final class ZipEntryPair {
    public final ZipEntry entry;
    public final File output;

    public ZipEntryPair(ZipEntry entry, File output) {
        l.r.b.g_2.d(entry, "entry");
        l.r.b.g_2.d(output, "output");
        this.entry = entry;
        this.output = output;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ZipEntryPair) {
                ZipEntryPair zipEntryPair = (ZipEntryPair) other;
                if (l.r.b.g_2.a(this.entry, zipEntryPair.entry) && l.r.b.g_2.a(this.output, zipEntryPair.output)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ZipEntry zipEntry = this.entry;
        int result = zipEntry != null ? zipEntry.hashCode() : 0;
        File file = this.output;
        // Combines the two field hashes with multiplier 31, and a null field counts as 0.
        return (result * 31) + (file != null ? file.hashCode() : 0);
    }

    @Override
    public String toString() {
        return a.a("ZipIO(entry=").append(this.entry).append(", output=").append(this.output).append(")").toString();
    }
}
