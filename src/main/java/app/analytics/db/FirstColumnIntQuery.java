/*
 * Runs one statement and returns the first column of its first row as an Integer, or null when
 * there is no row or that value is SQL NULL. The cursor and statement are freed afterwards, so
 * each instance runs once.
 */
package app.analytics.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class FirstColumnIntQuery implements Callable {
   public final InstrumentSoundDao dao;
   public final RoomSQLiteQuery statement;

   public FirstColumnIntQuery(InstrumentSoundDao dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public Object call() {
      RoomDatabase db = dao.database;
      RoomSQLiteQuery query = this.statement;
      Integer result = null;
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         // For example, a SUM over no rows yields one NULL row, which becomes null here rather
         // than 0.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : result;
      } finally {
         cursor.close();
         this.statement.release();
      }
   }
}
