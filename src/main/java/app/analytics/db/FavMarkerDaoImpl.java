/*
 * Reads and writes FavMarkers rows through Room, flattening each FavMarker into rname, isFav and
 * the marker's raagID and isCarnatic columns. Statement adapters built once in the constructor
 * turn an entity into bound parameters. The suspend-style methods wrap each query or write in a
 * Callable and hand it, with the caller's Continuation, to CoroutinesRoom.execute, which returns
 * the suspended result. Writes open their own transaction and mark it successful only after the
 * statement runs, so a thrown error rolls it back. saveFav instead runs upsertFav inside
 * RoomDatabaseKt.withTransaction.
 */
package app.analytics.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavMarkerDaoImpl implements FavMarkerDao {
   /**
    * The Room database the adapters were built on; each Callable below queries it and opens its
    * transactions on it.
    */
   public final RoomDatabase database;

   /**
    * Used by insertFav; with OR IGNORE, a row that breaks a constraint is skipped rather than
    * raising an error.
    */
   public final EntityInsertionAdapter<FavMarker> insertIgnoreAdapter;

   /**
    * Used by updateFav; it finds the row by raagID and isCarnatic and rewrites all four columns.
    */
   public final EntityDeletionOrUpdateAdapter<FavMarker> updateAdapter;

   public FavMarkerDaoImpl(RoomDatabase __db) {
      this.database = __db;
      new EntityInsertionAdapter<FavMarker>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `FavMarkers` (`rname`,`isFav`,`raagID`,`isCarnatic`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FavMarker entity) {
            String _tmpRname = entity.rname;
            if (_tmpRname == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, _tmpRname);
            }

            long _tmp = (long)(entity.isFav ? 1 : 0);
            statement.bindLong(2, _tmp);
            FavRagaComposite _tmpMarker = entity.marker;
            if (_tmpMarker != null) {
               long _tmpRaagID = (long)_tmpMarker.raagID;
               statement.bindLong(3, _tmpRaagID);
               long _tmpIsCarnatic = (long)(_tmpMarker.isCarnatic ? 1 : 0);
               statement.bindLong(4, _tmpIsCarnatic);
            } else {
               statement.bindNull(3);
               statement.bindNull(4);
            }
         }
      };
      this.insertIgnoreAdapter = new EntityInsertionAdapter<FavMarker>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `FavMarkers` (`rname`,`isFav`,`raagID`,`isCarnatic`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FavMarker entity) {
            String _tmpRname = entity.rname;
            if (_tmpRname == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, _tmpRname);
            }

            // SQLite has no boolean type, so isFav is stored as 1 or 0.
            long _tmp = (long)(entity.isFav ? 1 : 0);
            statement.bindLong(2, _tmp);
            // A null marker binds NULL to both key columns instead of failing on the dereference.
            FavRagaComposite _tmpMarker = entity.marker;
            if (_tmpMarker != null) {
               long _tmpRaagID = (long)_tmpMarker.raagID;
               statement.bindLong(3, _tmpRaagID);
               long _tmpIsCarnatic = (long)(_tmpMarker.isCarnatic ? 1 : 0);
               statement.bindLong(4, _tmpIsCarnatic);
            } else {
               statement.bindNull(3);
               statement.bindNull(4);
            }
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavMarker>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR IGNORE `FavMarkers` SET `rname` = ?,`isFav` = ?,`raagID` = ?,`isCarnatic` = ? WHERE `raagID` = ? AND `isCarnatic` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FavMarker entity) {
            String _tmpRname = entity.rname;
            if (_tmpRname == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, _tmpRname);
            }

            long _tmp = (long)(entity.isFav ? 1 : 0);
            statement.bindLong(2, _tmp);
            FavRagaComposite _tmpMarker = entity.marker;
            if (_tmpMarker != null) {
               long _tmpRaagID = (long)_tmpMarker.raagID;
               statement.bindLong(3, _tmpRaagID);
               long _tmpIsCarnatic = (long)(_tmpMarker.isCarnatic ? 1 : 0);
               statement.bindLong(4, _tmpIsCarnatic);
            } else {
               statement.bindNull(3);
               statement.bindNull(4);
            }

            // WHERE parameters 5 and 6 come from the same marker as parameters 3 and 4, so the key
            // columns are written back unchanged and only rname and isFav can differ. With a null
            // marker, the WHERE compares with NULL, which matches no row.
            FavRagaComposite _tmpMarker_1 = entity.marker;
            if (_tmpMarker_1 != null) {
               long _tmpRaagID_1 = (long)_tmpMarker_1.raagID;
               statement.bindLong(5, _tmpRaagID_1);
               long _tmpIsCarnatic_1 = (long)(_tmpMarker_1.isCarnatic ? 1 : 0);
               statement.bindLong(6, _tmpIsCarnatic_1);
            } else {
               statement.bindNull(5);
               statement.bindNull(6);
            }

         }
      };
      new EntityDeletionOrUpdateAdapter<FavMarker>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `FavMarkers` WHERE `raagID` = ? AND `isCarnatic` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, FavMarker entity) {
            FavRagaComposite _tmpMarker = entity.marker;
            if (_tmpMarker != null) {
               long _tmpRaagID = (long)_tmpMarker.raagID;
               statement.bindLong(1, _tmpRaagID);
               long _tmpIsCarnatic = (long)(_tmpMarker.isCarnatic ? 1 : 0);
               statement.bindLong(2, _tmpIsCarnatic);
            } else {
               statement.bindNull(1);
               statement.bindNull(2);
            }

         }
      };
   }

   @Override
   public Object findFavMarker(int raagID, boolean isCarnatic, Continuation<? super FavMarker> continuation) {
      // IN with one bound value acts as equality, so this matches rows with both the given raagID
      // and isCarnatic; isCarnatic is bound as 1 or 0.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favmarkers WHERE raagID IN(?) AND isCarnatic IN(?)", 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)raagID);
      _argIndex = 2;
      long _tmp = (long)(isCarnatic ? 1 : 0);
      _statement.bindLong(_argIndex, _tmp);
      // false runs the Callable outside a transaction. The acquired statement is released in the
      // finally below, so each call builds a new one.
      return CoroutinesRoom.execute(this.database, false, new Callable<FavMarker>() {
         @Override
         public FavMarker call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
               // getColumnIndexOrThrow fails at once if the result set lacks a column, rather than
               // reading index -1.
               int _cursorIndexOfRname = CursorUtil.getColumnIndexOrThrow(_cursor, "rname");
               int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
               int _cursorIndexOfRaagID = CursorUtil.getColumnIndexOrThrow(_cursor, "raagID");
               int _cursorIndexOfIsCarnatic = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarnatic");
               FavMarker _result;
               // Only the first row is read; with no match the result is null.
               if (_cursor.moveToFirst()) {
                  FavRagaComposite _tmpMarker = null;
                  // The marker is left null only when both key columns are NULL; otherwise a
                  // FavRagaComposite is built from them.
                  if (!_cursor.isNull(_cursorIndexOfRaagID) || !_cursor.isNull(_cursorIndexOfIsCarnatic)) {
                     int _tmpRaagID = _cursor.getInt(_cursorIndexOfRaagID);
                     boolean _tmpIsCarnatic = _cursor.getInt(_cursorIndexOfIsCarnatic) != 0;
                     _tmpMarker = new FavRagaComposite(_tmpRaagID, _tmpIsCarnatic);
                  }

                  // The no-argument constructor sets a default marker, which _tmpMarker replaces
                  // just below, null included.
                  _result = new FavMarker();
                  _result.rname = _cursor.getString(_cursorIndexOfRname);
                  _result.isFav = _cursor.getInt(_cursorIndexOfIsFav) != 0;
                  _result.marker = _tmpMarker;
               } else {
                  _result = null;
               }

               // Closing the cursor and releasing the statement happen even if a column lookup
               // throws.
               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object insertFav(final FavMarker favMarker, Continuation<? super Long> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            database.beginTransaction();
            try {
               // insertAndReturnId gives the new row id, or -1 when OR IGNORE skipped the insert.
               long insertedId = insertIgnoreAdapter.insertAndReturnId(favMarker);
               // Marked successful only after the insert returns, so an exception lets
               // endTransaction roll back.
               database.setTransactionSuccessful();
               return insertedId;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object getAllFavs(boolean isCarnatic, boolean isFav, Continuation<? super List<FavMarker>> continuation) {
      // Filters on both flags together; for example, isCarnatic true and isFav false bind 1 and 0.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favmarkers WHERE isCarnatic IN(?) AND isFav IN(?)", 2);
      int _argIndex = 1;
      long _tmp = (long)(isCarnatic ? 1 : 0);
      _statement.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _tmp = (long)(isFav ? 1 : 0);
      _statement.bindLong(_argIndex, _tmp);
      return CoroutinesRoom.execute(this.database, false, new Callable<List<FavMarker>>() {
         @Override
         public List<FavMarker> call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
               int _cursorIndexOfRname = CursorUtil.getColumnIndexOrThrow(_cursor, "rname");
               int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
               int _cursorIndexOfRaagID = CursorUtil.getColumnIndexOrThrow(_cursor, "raagID");
               int _cursorIndexOfIsCarnatic = CursorUtil.getColumnIndexOrThrow(_cursor, "isCarnatic");
               // Capacity is the row count, so the list does not grow while filling; an empty
               // result gives an empty list, not null.
               List<FavMarker> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  FavRagaComposite _tmpMarker;
                  // Same rule as findFavMarker: the marker is null only when both key columns are
                  // NULL.
                  if (_cursor.isNull(_cursorIndexOfRaagID) && _cursor.isNull(_cursorIndexOfIsCarnatic)) {
                     _tmpMarker = null;
                  } else {
                     int _tmpRaagID = _cursor.getInt(_cursorIndexOfRaagID);
                     boolean _tmpIsCarnatic = _cursor.getInt(_cursorIndexOfIsCarnatic) != 0;
                     _tmpMarker = new FavRagaComposite(_tmpRaagID, _tmpIsCarnatic);
                  }

                  FavMarker _item = new FavMarker();
                  _item.rname = _cursor.getString(_cursorIndexOfRname);
                  _item.isFav = _cursor.getInt(_cursorIndexOfIsFav) != 0;
                  _item.marker = _tmpMarker;
                  _result.add(_item);
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object updateFav(final FavMarker favMarker, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            database.beginTransaction();
            try {
               // handle returns the number of rows changed, which is dropped here, so no matching
               // row is not an error.
               updateAdapter.handle(favMarker);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object saveFav(final FavMarker favMarker, Continuation<? super Unit> continuation) {
      // Unlike insert and update, the work is passed as a function of a continuation and handed to
      // upsertFav along with this DAO and the marker.
      return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
         @Override
         public Object invoke(Continuation<? super Unit> transactionContinuation) {
            // Passing transactionContinuation rather than the outer continuation keeps upsertFav
            // inside the transaction that withTransaction opened.
            return FavMarkerDao.DefaultImpls.upsertFav(FavMarkerDaoImpl.this, favMarker, transactionContinuation);
         }
      }, continuation);
   }
}
