/*
 * Immutable pair of a zip entry and the output file it maps to, with value equality, hash and text
 * form over both fields.
 */
package app.generator;

import java.io.File;
import java.util.zip.ZipEntry;

import kotlin.jvm.internal.Intrinsics;

public final class ZipEntryPair {
    public final ZipEntry entry;
    public final File output;

    public ZipEntryPair(ZipEntry entry, File output) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(output, "output");
        this.entry = entry;
        this.output = output;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ZipEntryPair) {
                ZipEntryPair zipEntryPair = (ZipEntryPair) other;
                // ZipEntry does not override equals, so entries compare by identity while Files
                // compare by path; equal pairs need the same ZipEntry object.
                if (Intrinsics.areEqual(this.entry, zipEntryPair.entry) && Intrinsics.areEqual(this.output, zipEntryPair.output)) {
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
        // Example: an entry hash of 7 and a file hash of 3 give 7 * 31 + 3 = 220.
        return (result * 31) + (file != null ? file.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text form is labelled ZipIO, not with the class name.
        return new StringBuilder("ZipIO(entry=").append(this.entry).append(", output=").append(this.output).append(")").toString();
    }
}
