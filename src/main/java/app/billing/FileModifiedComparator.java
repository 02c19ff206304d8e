/*
 * Orders File objects from oldest to newest by last-modified time. Any other element type fails
 * with ClassCastException.
 */
package app.billing;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FileModifiedComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T o1, T o2) {
    return ComparisonsKt.compareValues(Long.valueOf(((File) o1).lastModified()), Long.valueOf(((File) o2).lastModified()));
  }
}
