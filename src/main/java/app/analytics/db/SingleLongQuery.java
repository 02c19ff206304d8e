/*
 * Runs a prepared Room query against a BlockerGroupDaoImpl's database and returns the first column
 * of the first row as a Long. The cursor and the statement are freed in a finally block.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class SingleLongQuery implements Callable<Long> {
  public final BlockerGroupDaoImpl database;
  public final RoomSQLiteQuery statement;

  public SingleLongQuery(BlockerGroupDaoImpl database, RoomSQLiteQuery statement) {
    this.database = database;
    this.statement = statement;
  }

  @Override
  public Long call() {
    Cursor cursor = DBUtil.query(database.__db, statement, false, null);
    try {
      // getLong keeps values beyond int range intact. An empty result or a NULL value gives null
      // rather than 0.
      boolean condition = cursor.moveToFirst() && !cursor.isNull(0);
      //noinspection ConstantConditions
      return condition ? cursor.getLong(0) : null;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
