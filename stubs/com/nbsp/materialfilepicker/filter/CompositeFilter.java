// Stand-in for com.nbsp.materialfilepicker.filter.CompositeFilter (materialfilepicker is not served).
package com.nbsp.materialfilepicker.filter;

import java.io.File;
import java.util.ArrayList;

/** Accepts a file only when every filter accepts it. */
public class CompositeFilter implements FileFilter {
    private final ArrayList<FileFilter> filters;

    public CompositeFilter(ArrayList<FileFilter> filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(File file) {
        for (FileFilter filter : filters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }
}
