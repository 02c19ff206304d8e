package app.billing;

import c.f.b.b.f.a.nj;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T o1, T o2) {
    // Elements must be File, or the cast throws ClassCastException. Missing files report 0 from
    // lastModified.
    return nj.a(Long.valueOf(((File) o1).lastModified()), Long.valueOf(((File) o2).lastModified()));
  }
}
