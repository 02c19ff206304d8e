/*
 * Suspend-style data access contract for Raga rows: each method takes a Continuation and returns
 * Object, which under the Kotlin coroutine convention is either the result or a suspension marker.
 * findIdsByGroup and findByGroup run a caller-supplied SupportSQLiteQuery.
 */
package app.analytics.db;

import androidx.sqlite.db.SupportSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface RagaDao {

    Object findByIds(List<Integer> list, Continuation<? super List<Raga>> continuation);

    Object findIdsByGroup(SupportSQLiteQuery query, Continuation<? super List<Integer>> continuation);

    Object insertAll(List<Raga> list, Continuation<? super List<Long>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object findByGroup(SupportSQLiteQuery query, Continuation<? super List<Raga>> continuation);

    Object findByMelakartaId(int melakartaId, Continuation<? super List<Raga>> continuation);

    Object getFirst(Continuation<? super Raga> continuation);
}
