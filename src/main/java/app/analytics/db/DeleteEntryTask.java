package app.analytics.db;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * The result never depends on the adapter call; it is the same constant Unit.INSTANCE every time.
 */
public class DeleteEntryTask implements Callable<Unit> {
  public final MonthlyGraphDao dao;
  public final GuessResultComposite entry;

  public DeleteEntryTask(MonthlyGraphDao dao,
      GuessResultComposite entry) {
    this.dao = dao;
    this.entry = entry;
  }

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.updateAdapter.handle(entry);
      // h() runs only after the adapter call returns normally; e() in finally always runs.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
