/*
 * Inserts one tally entry through the DAO's insert-or-ignore adapter inside a transaction and
 * returns the row id that the adapter reports.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

public class InsertEntryTask  implements Callable<Long> {
  public final MonthlyGraphDao dao;
  public final GuessResultComposite entry;

  public InsertEntryTask(MonthlyGraphDao dao,
      GuessResultComposite entry) {
    this.dao = dao;
    this.entry = entry;
  }

  @Override
  public Long call() {
    dao.__db.beginTransaction();
    try {
      long rowID = dao.insertIgnoreAdapter.insertAndReturnId(entry);
      // Success is marked only after the insert returns, so endTransaction commits; if the insert
      // throws, endTransaction rolls it back instead.
      dao.__db.setTransactionSuccessful();
      return rowID;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
