/*
 * Identifies a guess group at a given year, month and level number. Two instances are equal when
 * all four fields match, and hashCode mixes the same four fields, so instances work as map keys.
 * The constructor rejects a null group, but the field is public and hashCode still copes with
 * null.
 */
package app.analytics.db;

import app.model.GuessType;

import kotlin.jvm.internal.Intrinsics;

public final class GuessGroupLevelComposite {
    public GuessType guessGroup;
    public int levelNo;
    public int month;
    public int year;

    public GuessGroupLevelComposite(GuessType guessGroup, int year, int month, int levelNo) {
        Intrinsics.checkParameterIsNotNull(guessGroup, "guessGroup");
        this.guessGroup = guessGroup;
        this.year = year;
        this.month = month;
        this.levelNo = levelNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GuessGroupLevelComposite) {
                GuessGroupLevelComposite guessGroupLevelComposite = (GuessGroupLevelComposite) obj;
                // Intrinsics.areEqual compares the two groups with equals and also accepts the
                // case where both are null.
                if (Intrinsics.areEqual(this.guessGroup, guessGroupLevelComposite.guessGroup)) {
                    if (this.year == guessGroupLevelComposite.year) {
                        if (this.month == guessGroupLevelComposite.month) {
                            if (this.levelNo == guessGroupLevelComposite.levelNo) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        GuessType guessType = this.guessGroup;
        // Each field is folded in with a multiplier of 31, and a null group counts as 0. For
        // example, group hash 0, year 1, month 2 and level 3 give ((1*31+2)*31)+3 = 1026.
        return ((((((guessType != null ? guessType.hashCode() : 0) * 31) + this.year) * 31) + this.month) * 31) + this.levelNo;
    }

    @Override
    public String toString() {
        return new StringBuilder("GuessGrpLevelComposite(guessGroup=").append(this.guessGroup)
                .append(", year=").append(this.year).append(", month=").append(this.month)
                .append(", levelNo=").append(this.levelNo).append(")").toString();
    }
}
