/*
 * Coroutine-style contract for Melakarta rows: each method takes a Continuation and returns
 * Object, and insertAll yields a List of Long.
 */
package app.analytics.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MelakartaDao {

    Object getAll(Continuation<? super List<Melakarta>> p1);

    Object insertAll(List<Melakarta> melakartas, Continuation<? super List<Long>> p1);

    Object deleteAll(Continuation<? super Unit> p1);

    Object getFirst(Continuation<? super Melakarta> p1);

}
