/*
 * Passes one Question to QuestionDaoImpl's deleteAdapter inside a transaction and returns Unit.
 * endTransaction in finally commits only if handle completed; otherwise the change rolls back.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class TransactionalEntityTask implements Callable {
  public final QuestionDaoImpl owner;

  public final Question entity;

  public TransactionalEntityTask(final QuestionDaoImpl owner, final Question entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public Object call() throws Exception {
    owner.database.beginTransaction();
    try {
      owner.deleteAdapter.handle(entity);
      owner.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      owner.database.endTransaction();
    }
  }
}
