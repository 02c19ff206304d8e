/*
 * Holds one graph entry: a guess group, a day, month and year, and whether the guess was right.
 * Equality, hashing and text are all built from these five fields.
 */
package app.analytics.db;

import app.model.GuessType;

import kotlin.jvm.internal.Intrinsics;

public final class MonthlyGraphEntryComposite {
  /**
   * The fields are mutable, and hashCode depends on every one of them, so changing a field while
   * the object is a hash set member or map key breaks lookups.
   */
  public GuessType guessGroup;
  public int day;
  public int month;
  public int year;
  public boolean isCorrect;

  public MonthlyGraphEntryComposite(
      GuessType guessGroup, int day, int month, int year, boolean isCorrect) {
    this.guessGroup = guessGroup;
    this.day = day;
    this.month = month;
    this.year = year;
    this.isCorrect = isCorrect;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof MonthlyGraphEntryComposite) {
        MonthlyGraphEntryComposite other = (MonthlyGraphEntryComposite) o;
        // areEqual treats two null groups as equal and otherwise defers to GuessType.equals.
        if (Intrinsics.areEqual(this.guessGroup, other.guessGroup)
            && this.day == other.day
            && this.month == other.month
            && this.year == other.year
            && this.isCorrect == other.isCorrect) {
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
    GuessType group = this.guessGroup;
    int groupHash;
    if (group != null) {
      groupHash = group.hashCode();
    } else {
      groupHash = 0;
    }

    // Each field folds in with multiplier 31, and int overflow wraps. With a null group, day 1,
    // month 2, year 3 and isCorrect true, the hash is ((0*31+1)*31+2)*31+3 = 1026, then 1026*31 +
    // 1 = 31807.
    int result = (((groupHash * 31 + this.day) * 31 + this.month) * 31 + this.year) * 31;
    int correct = this.isCorrect ? 1 : 0;
    int correctHash = correct;
    if (correct != 0) {
      correctHash = 1;
    }

    return result + correctHash;
  }

  @Override
  public String toString() {
    return "MonthlyGraphEntryComposite(guessGroup="
        + this.guessGroup
        + ", day="
        + this.day
        + ", month="
        + this.month
        + ", year="
        + this.year
        + ", isCorrect="
        + this.isCorrect
        + ")";
  }
}
