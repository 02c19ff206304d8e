/*
 * Coroutine-style contract: each method takes a Continuation and returns Object. QSetDaoImpl runs
 * the two reads without a transaction and the three writes with the transaction flag set.
 */
package app.analytics.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Question sets per guess group and level (QSet table).
 */
public interface QSetDao {

    Object findByGuessGroup(int grpId, Continuation<? super List<QSet>> cont);

    Object getSetsByGroupAndLevel(int grpId, int levelNo, Continuation<? super List<QSet>> cont);

    Object insertSets(List<QSet> sets, Continuation<? super List<Long>> cont);

    Object updateSet(QSet set, Continuation<? super Unit> cont);

    Object deleteAll(Continuation<? super Unit> cont);
}
