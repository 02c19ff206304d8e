/*
 * Declares Kotlin suspend-form data access for daily guess tallies, keyed by GuessType, a day,
 * month and year, and in some methods the correct or incorrect flag. Each method takes a
 * Continuation and returns Object, which holds the result or a marker meaning the call suspended.
 */
package app.analytics.db;

import java.util.List;

import app.model.GuessType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Daily correct and incorrect tallies (MonthlyGraphEntries table).
 */
public interface RalrorixMarker {

    Object getCountByDate(GuessType gg, int day, int month, int year, boolean isCorrect, Continuation<? super Integer> continuation);

    /**
     * Sums over a whole month instead of one day; there is no day argument.
     */
    Object getCountSumByMonth(GuessType gg, int month, int year, boolean isCorrect, Continuation<? super Integer> continuation);

    Object getEntriesByDate(GuessType gg, int day, int month, int year, Continuation<? super List<GuessResultComposite>> continuation);

    Object getEntriesByDateAndResult(GuessType gg, int day, int month, int year, boolean isCorrect, Continuation<? super List<GuessResultComposite>> continuation);

    /**
     * Writes the entry's countVal back to its row.
     */
    Object update(GuessResultComposite entry, Continuation<? super Unit> continuation);

    /**
     * Returns the month and year pair as a LowestMonthYear.
     */
    Object getLowestMonthAndYear(Continuation<? super LowestMonthYear> continuation);
}
