/*
 * Defines the data access for Ralrorix records in Kotlin suspend form. Each method takes a
 * Continuation and returns Object, which holds either the result or a marker meaning the call
 * suspended and will resume later.
 */
package app.analytics.db;

import androidx.sqlite.db.SupportSQLiteQuery;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface RalrorixDao {
    Object getRaagasByOrder(int exam, Continuation<? super List<Ralrorix>> continuation);

    /**
     * This method and getRaagasByRawQuery run a caller-built SupportSQLiteQuery, so the caller is
     * responsible for the query's columns and arguments.
     */
    Object getIdsByQuery(SupportSQLiteQuery query, Continuation<? super List<Integer>> continuation);

    Object getRaagasByThaat(String thaat, Continuation<? super List<Ralrorix>> continuation);

    /**
     * Returns one Long per record in the list passed in.
     */
    Object insertAll(List<Ralrorix> raagas, Continuation<? super List<Long>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object getRaagasByLevel(int prahar, Continuation<? super List<Ralrorix>> continuation);

    Object getRaagasByRawQuery(SupportSQLiteQuery query, Continuation<? super List<Ralrorix>> continuation);

    Object getRaagasByIds(List<Integer> ids, Continuation<? super List<Ralrorix>> continuation);

    Object getFirstRalrorix(Continuation<? super Ralrorix> continuation);
}
