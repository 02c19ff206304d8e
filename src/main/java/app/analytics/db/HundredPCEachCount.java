/*
 * Holds one mutable record made of a guess group, a level number, a hundredPCCount tally and a
 * list of qsetNumbers, with equals, hashCode and toString that use all four fields. The fields are
 * public and the constructor stores its arguments as given. A caller that later changes the stored
 * list therefore changes this object's equality and hash.
 */
package app.analytics.db;

import app.model.GuessType;

import java.util.List;
import java.util.Objects;

public final class HundredPCEachCount {
  public GuessType guessGroup;
  public int levelNo;
  public int hundredPCCount;
  public List<Long> qsetNumbers;

  public HundredPCEachCount(GuessType guessGroup, int levelNo, int hundredPCCount, List<Long> qsetNumbers) {
    this.guessGroup = guessGroup;
    this.levelNo = levelNo;
    this.hundredPCCount = hundredPCCount;
    this.qsetNumbers = qsetNumbers;
  }

  @Override
  public boolean equals(Object o) {
    // An object is equal to itself at once. Otherwise it must be a HundredPCEachCount whose four
    // fields all match, and the group and list checks are null-safe.
    if (this != o) {
      if (o instanceof HundredPCEachCount) {
        HundredPCEachCount other = (HundredPCEachCount) o;
        if (Objects.equals(guessGroup, other.guessGroup) && levelNo == other.levelNo
            && hundredPCCount == other.hundredPCCount && Objects.equals(qsetNumbers, other.qsetNumbers)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    GuessType group = this.guessGroup;
    // Fields are folded with multiplier 31, and a null field counts as 0. For example, a null
    // group, levelNo 2 and count 5 give ((0*31+2)*31+5)*31 = 2077 before the list hash is added.
    int result = (((group != null ? group.hashCode() : 0) * 31 + levelNo) * 31 + hundredPCCount) * 31;
    List<Long> numbers = this.qsetNumbers;
    return result + (numbers != null ? numbers.hashCode() : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("HundredPCEachCount(guessGroup=").append(guessGroup).append(", levelNo=").append(levelNo)
        .append(", hundredPCCount=").append(hundredPCCount).append(", qsetNumbers=").append(qsetNumbers).append(")")
        .toString();
  }
}
