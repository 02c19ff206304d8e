package app.analytics.db;

import java.util.List;

/**
 * Each method takes a continuation last and returns Object, following the Kotlin suspend-function
 * calling convention.
 */
public interface RagaDao {

    Object findByIds(List<Integer> list, l.o.d<? super List<Raga>> continuation);

    /**
     * The caller builds the query, so its SQL must select raga ids.
     */
    Object findIdsByGroup(h.z.a.e_2 query, l.o.d<? super List<Integer>> continuation);

    Object insertAll(List<Raga> list, l.o.d<? super List<Long>> continuation);

    Object deleteAll(l.o.d<? super l.l_2> continuation);

    Object findByGroup(h.z.a.e_2 query, l.o.d<? super List<Raga>> continuation);

    Object findByMelakartaId(int melakartaId, l.o.d<? super List<Raga>> continuation);

    Object getFirst(l.o.d<? super Raga> continuation);
}
