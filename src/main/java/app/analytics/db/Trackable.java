/*
 * Declares suspending analytics operations in their compiled Java form, where each method takes a
 * Continuation last and returns Object. One inserts a NoteAnalytics row and yields a Long. The
 * others share the group, month, year and correctness arguments and yield lists of count rows.
 */
package app.analytics.db;

import java.util.List;

import app.model.GuessType;

import kotlin.coroutines.Continuation;

/**
 * One row per answered note (EveryNoteAnalytics table) and its grouped counts.
 */
@SuppressWarnings("EmptyMethod")
public interface Trackable {

    Object insertNoteAnalytics(NoteAnalytics entity, Continuation<? super Long> cont);

    Object countByAbsoluteVal(GuessType gg, int month, int year, boolean isCorrect, Continuation<? super List<NoteCount>> cont);

    Object countByInstrument(GuessType gg, int month, int year, boolean isCorrect, Continuation<? super List<InstrumentCount>> cont);

    Object countByRelativeVal(GuessType gg, int month, int year, boolean isCorrect, Continuation<? super List<NoteCount>> cont);

    Object countByScale(GuessType gg, int month, int year, boolean isCorrect, Continuation<? super List<ScaleCountPojo>> cont);
}
