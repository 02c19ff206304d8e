package app.analytics.db;

import java.util.concurrent.Callable;

/**
 * The result never depends on the adapter call; it is the same constant l.l_2.a every time.
 */
public class DeleteEntryTask implements Callable<l.l_2> {
  public final MonthlyGraphDao dao;
  public final GuessResultComposite entry;

  public DeleteEntryTask(MonthlyGraphDao dao,
      GuessResultComposite entry) {
    this.dao = dao;
    this.entry = entry;
  }

  @Override
  public l.l_2 call() {
    dao.__db.c();
    try {
      dao.updateAdapter.a(entry);
      // h() runs only after the adapter call returns normally; e() in finally always runs.
      dao.__db.h();
      return l.l_2.a;
    } finally {
      dao.__db.e();
    }
  }
}
