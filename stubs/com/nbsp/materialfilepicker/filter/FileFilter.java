// Stand-in for com.nbsp.materialfilepicker.filter.FileFilter (materialfilepicker is not served).
package com.nbsp.materialfilepicker.filter;

import java.io.Serializable;

/** A file filter that can travel in an Intent extra. */
public interface FileFilter extends java.io.FileFilter, Serializable {
}
