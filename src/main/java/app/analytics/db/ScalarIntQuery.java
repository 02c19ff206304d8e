/*
 * Runs a prepared Room query on the database held by a BlockerGroupDaoImpl and returns the first
 * column of the first row as an Integer. It closes the cursor and releases the statement
 * afterwards.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class ScalarIntQuery implements Callable<Integer> {
  public final BlockerGroupDaoImpl database;
  public final RoomSQLiteQuery statement;

  public ScalarIntQuery(BlockerGroupDaoImpl database, RoomSQLiteQuery statement) {
    this.database = database;
    this.statement = statement;
  }

  @Override
  public Integer call() {
    Cursor cursor = DBUtil.query(database.__db, statement, false, null);
    try {
      // An empty result and a NULL first column both give null, never 0.
      boolean condition = cursor.moveToFirst() && !cursor.isNull(0);
      //noinspection ConstantConditions
      return condition ? cursor.getInt(0) : null;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
