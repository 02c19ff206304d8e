package app.analytics.db;

/**
 * Each method takes a continuation as its last parameter and returns Object.
 */
public interface RalrorixDao2 {
  Object insert(LastLeft t, l.o.d<? super l.l_2> c);

  Object update(LastLeft t, l.o.d<? super l.l_2> c);

  Object findById(int id, l.o.d<? super LastLeft> c);

  Object deleteAll(l.o.d<? super l.l_2> c);

  Object insertAndGetId(LastLeft t, l.o.d<? super Long> c);
}
