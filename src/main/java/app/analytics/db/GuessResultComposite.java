/*
 * Wraps a MonthlyGraphEntryComposite (guess group, date and correctness) together with a countVal
 * tally, and is Serializable. Both constructors create a placeholder record; the full constructor
 * then overwrites the record's fields in place.
 */
package app.analytics.db;

import app.model.GuessType;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class GuessResultComposite implements Serializable {
    public int countVal;
    public MonthlyGraphEntryComposite guessRecord;

    /**
     * The record is built with placeholder values, and then its group, day, month, year and
     * isCorrect are replaced with the arguments. countVal starts at 0.
     */
    public GuessResultComposite(GuessType guessGroup, int day, int month, int year, boolean isCorrect) {
        Intrinsics.checkParameterIsNotNull(guessGroup, "guessGroup");
        MonthlyGraphEntryComposite record = new MonthlyGraphEntryComposite(GuessType.GUESS_RELATIVE_NOTE, 0, 0, 0, false);
        this.guessRecord = record;
        if (record == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(guessGroup, "<set-?>");
        record.guessGroup = guessGroup;
        MonthlyGraphEntryComposite entry = this.guessRecord;
        entry.day = day;
        entry.month = month;
        entry.year = year;
        entry.isCorrect = isCorrect;
        this.countVal = 0;
    }

    @Override
    public String toString() {
        // Only day, month, the correct/incorrect label and countVal are printed; the year and the
        // guess group are left out.
        return new StringBuilder("day/month: ").append(this.guessRecord.day).append('/').append(this.guessRecord.month)
                .append(" has ").append(this.guessRecord.isCorrect ? "correct" : "incorrect").append(" countVal:")
                .append(this.countVal).toString();
    }

    public GuessResultComposite() {
        this.guessRecord = new MonthlyGraphEntryComposite(GuessType.GUESS_RELATIVE_NOTE, 0, 0, 0, false);
    }
}
