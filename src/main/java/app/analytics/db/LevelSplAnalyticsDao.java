/*
 * Defines analytics reads and writes as Kotlin suspend functions seen from Java: each method takes
 * a Continuation last and returns Object. Queries filter by guess type, month and year, and some
 * also by level; writes take a ProgressState whose currentState holds the group, year, month and
 * level.
 */
package app.analytics.db;

import java.util.List;

import app.model.GuessType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Per level and month: question sets, retakes, regenerations and 100% counts.
 */
public interface LevelSplAnalyticsDao {

    Object getLevelSplAnalytics(GuessType gg, int levelNo, int month, int year, Continuation<? super List<ProgressState>> cont);

    Object updateInTransaction(ProgressState progress, Continuation<? super Unit> cont);

    Object upsertNoteAnalytics(ProgressState progress, Continuation<? super Long> cont);

    Object getRetakeCount(GuessType gg, int month, int year, Continuation<? super Integer> cont);

    Object getRegenCount(GuessType gg, int month, int year, Continuation<? super Integer> cont);

    Object getHundredPCEachCount(GuessType gg, int month, int year, Continuation<? super List<HundredPCEachCount>> cont);
}
