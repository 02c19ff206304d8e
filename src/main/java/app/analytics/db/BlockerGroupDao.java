package app.analytics.db;

import app.model.ActionType;

import kotlin.coroutines.Continuation;

/**
 * Usage counts per action type and day (BlockerGroup table). Both results are null when no row
 * matches.
 */
public interface BlockerGroupDao {

    Object minCreatedDate(ActionType group, Continuation<? super Long> continuation);

    Object sumHappenedCount(ActionType group, int day, int month, int year, Continuation<? super Integer> continuation);
}
