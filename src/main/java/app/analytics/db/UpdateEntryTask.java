package app.analytics.db;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * The result never depends on the adapter call; it is the same constant Unit.INSTANCE every time.
 */
public class UpdateEntryTask implements Callable<Unit> {
  public final MonthlyGraphDao dao;
  public final GuessResultComposite entry;

  public UpdateEntryTask(MonthlyGraphDao dao,
      GuessResultComposite entry) {
    this.dao = dao;
    this.entry = entry;
  }

  @Override
  public Unit call() {
    dao.__db.beginTransaction();
    try {
      dao.updateAdapter.handle(entry);
      // The transaction is marked successful only after the adapter call returns normally, and always ends.
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
