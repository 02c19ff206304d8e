/*
 * Inserts one NoteAnalytics row through the DAO's INSERT OR IGNORE adapter inside a transaction
 * and returns the row id as a boxed Long. A skipped row gives -1, and an exception rolls the
 * transaction back.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

public class InsertEveryNoteTask implements Callable {
  public final EveryNoteAnalyticsDaoImpl dao;

  public final NoteAnalytics entity;

  public InsertEveryNoteTask(final EveryNoteAnalyticsDaoImpl dao, final NoteAnalytics entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public Object call() throws Exception {
    dao.__db.beginTransaction();
    try {
      long id = dao.__insertionAdapterOfNoteAnalytics.insertAndReturnId(entity);
      dao.__db.setTransactionSuccessful();
      return id;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
