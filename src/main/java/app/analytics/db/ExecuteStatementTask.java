/*
 * Runs the prepared statement held in QuestionDaoImpl's __preparedStmtOfDeleteAll inside a
 * transaction and returns Unit. The finally block ends the transaction, rolling back unless it was
 * marked successful, and hands the statement back through release.
 */
package app.analytics.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class ExecuteStatementTask implements Callable {
  public final QuestionDaoImpl owner;

  public ExecuteStatementTask(final QuestionDaoImpl owner) {
    this.owner = owner;
  }

  @Override
  public Object call() throws Exception {
    final SupportSQLiteStatement statement = owner.__preparedStmtOfDeleteAll.acquire();
    owner.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      owner.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      owner.database.endTransaction();
      owner.__preparedStmtOfDeleteAll.release(statement);
    }
  }
}
