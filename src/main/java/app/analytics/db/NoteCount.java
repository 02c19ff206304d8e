/*
 * Pairs a count with a note name, compares and hashes by both, and prints itself with the label
 * NoteCountPojo and the field name countAR rather than the class and field names.
 */
package app.analytics.db;

import kotlin.jvm.internal.Intrinsics;

public final class NoteCount {
  public int count;
  public String noteName;

  public NoteCount(int count, String noteName) {
    this.count = count;
    this.noteName = noteName;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof NoteCount) {
        NoteCount other = (NoteCount) o;
        if (this.count == other.count && Intrinsics.areEqual((Object) this.noteName, (Object) other.noteName)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // A null name hashes as 0, so count 2 with a null name gives 2*31 + 0 = 62.
    int countHash = this.count * 31;
    String name = this.noteName;
    int nameHash;
    if (name != null) {
      nameHash = name.hashCode();
    } else {
      nameHash = 0;
    }

    return countHash + nameHash;
  }

  @Override
  public String toString() {
    return "NoteCountPojo(countAR=" + this.count + ", noteName=" + this.noteName + ")";
  }
}
