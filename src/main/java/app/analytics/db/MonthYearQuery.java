/*
 * Runs a prepared Room query and turns the month and year columns of its first row into a
 * LowestMonthYear. It returns null when the query yields no row.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class MonthYearQuery implements Callable<LowestMonthYear> {
  public final MonthlyGraphDao dao;
  public final RoomSQLiteQuery statement;

  public MonthYearQuery(MonthlyGraphDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public LowestMonthYear call() {
    LowestMonthYear result = null;
    Cursor _cursor = DBUtil.query(dao.__db, this.statement, false, null);
    try {
      // The column lookup throws if the result lacks either column, and this happens before any
      // row is read.
      int monthIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      int yearIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "year");

      if(_cursor.moveToFirst()) {
        result = new LowestMonthYear(_cursor.getInt(monthIndex),
            _cursor.getInt(yearIndex));
      }
    } finally {
      // The cursor is closed and the statement released whether or not the mapping succeeds. The
      // statement is not used again after this.
      _cursor.close();
      statement.release();
    }
    return result;
  }
}
