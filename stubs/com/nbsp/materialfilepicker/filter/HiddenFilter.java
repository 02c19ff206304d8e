// Stand-in for com.nbsp.materialfilepicker.filter.HiddenFilter (materialfilepicker is not served).
package com.nbsp.materialfilepicker.filter;

import java.io.File;

/** Leaves out hidden files and folders. */
public class HiddenFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return !file.isHidden();
    }
}
