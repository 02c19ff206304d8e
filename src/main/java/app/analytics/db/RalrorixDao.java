package app.analytics.db;

import java.util.List;

/**
 * Every method takes a trailing continuation parameter and returns Object rather than the listed
 * result type.
 */
public interface RalrorixDao {
    Object getRaagasByType(int type, l.o.d<? super List<Ralrorix>> continuation);

    Object getRalrorixIds(h.z.a.e_2 query, l.o.d<? super List<Integer>> continuation);

    Object getRaagasByName(String name, l.o.d<? super List<Ralrorix>> continuation);

    Object insertAll(List<Ralrorix> raagas, l.o.d<? super List<Long>> continuation);

    Object deleteAll(l.o.d<? super l.l_2> continuation);

    Object getRaagasByNoteCount(int noteCount, l.o.d<? super List<Ralrorix>> continuation);

    Object getRaagas(h.z.a.e_2 query, l.o.d<? super List<Ralrorix>> continuation);

    Object getRaagasByIds(List<Integer> ids, l.o.d<? super List<Ralrorix>> continuation);

    Object getFirstRalrorix(l.o.d<? super Ralrorix> continuation);
}
