/*
 * Runs a prepared Room query against a BlockerGroupDaoImpl's database and returns its first value
 * as an Integer. The cursor and the statement are always freed afterwards.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class SingleIntQuery implements Callable<Integer> {
  public final BlockerGroupDaoImpl database;
  public final RoomSQLiteQuery statement;

  public SingleIntQuery(BlockerGroupDaoImpl database, RoomSQLiteQuery statement) {
    this.database = database;
    this.statement = statement;
  }

  @Override
  public Integer call() {
    Cursor cursor = DBUtil.query(database.__db, statement, false, null);
    try {
      // When there is no row, or the first column is NULL, the result is null instead of a number.
      boolean condition = cursor.moveToFirst() && !cursor.isNull(0);
      return condition ? cursor.getInt(0) : null;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
