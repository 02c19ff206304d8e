package app.analytics.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the month and year of the first row the statement yields, or null when there is none.
 * The statement must select columns named month and year.
 */
public class MonthYearQuery implements Callable<LowestMonthYear> {
  public final MonthlyGraphDao dao;
  public final h.w.r_2 statement;

  public MonthYearQuery(MonthlyGraphDao dao, h.w.r_2 statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public LowestMonthYear call() {
    LowestMonthYear result = null;
    Cursor _cursor = h.w.x.b.a(dao.__db, this.statement, false, null);
    try {
      int monthIndex = g.a.b.b.a.a(_cursor, "month");
      int yearIndex = g.a.b.b.a.a(_cursor, "year");

      if(_cursor.moveToFirst()) {
        result = new LowestMonthYear(_cursor.getInt(monthIndex),
            _cursor.getInt(yearIndex));
      }
    } finally {
      _cursor.close();
      statement.d();
    }
    return result;
  }
}
