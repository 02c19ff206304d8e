// Stand-in for com.nbsp.materialfilepicker.filter.PatternFilter (materialfilepicker is not served).
package com.nbsp.materialfilepicker.filter;

import java.io.File;
import java.util.regex.Pattern;

/** Keeps files whose name matches the pattern; folders pass unless directoriesFilter is set. */
public class PatternFilter implements FileFilter {
    private final Pattern pattern;
    private final boolean directoriesFilter;

    public PatternFilter(Pattern pattern, boolean directoriesFilter) {
        this.pattern = pattern;
        this.directoriesFilter = directoriesFilter;
    }

    @Override
    public boolean accept(File file) {
        return (file.isDirectory() && !directoriesFilter) || pattern.matcher(file.getName()).matches();
    }
}
