/*
 * Maps Raga objects to and from rows of the CRaagas table through Room, with one batch insert, one
 * bulk delete and five reads. The constructor prepares the insert adapter and the shared
 * delete-all statement once. insertAll and deleteAll reuse them inside a transaction. The reads
 * either build their own query or receive one from the caller, turn each cursor row into a Raga or
 * an Integer, and close the cursor in a finally block. Several Java fields live under other column
 * names: ragaName in urlID, variant in subId, scale in namnam and ragaNumber in favID. The three
 * nullable Boolean flags are stored as 1, 0 or NULL.
 */
package app.analytics.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes Raga rows in the CRaagas table. Each public query builds its work as a Callable
 * and passes it, with the continuation, to CoroutinesRoom.execute. Writes pass true as the second argument and
 * reads pass false.
 */
public final class RagaDaoImpl implements RagaDao {
  /**
   * The database that every query and transaction in this DAO runs against; the adapter and shared
   * statement built in the constructor are bound to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT statement for a single Raga; insertAll hands it the whole list, and it binds
   * and runs that statement once per element instead of preparing new SQL for each row.
   */
  public final EntityInsertionAdapter<app.analytics.db.Raga> __insertionAdapterOfRaga;


  /**
   * Reusable DELETE statement; each use must acquire it and later release it, as deleteAll does,
   * so that following calls can take it again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the statement holders once so that every DAO call shares them; the constructor itself
   * runs no query and writes nothing.
   */
  public RagaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRaga = new EntityInsertionAdapter<app.analytics.db.Raga>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders follow the fifteen columns in order. nullif(?, 0) sends an id
        // of 0 as NULL, while any other id is stored as given. OR ABORT makes a conflict, such as
        // a repeated id, throw and undo that statement.
        return "INSERT OR ABORT INTO `CRaagas` (`id`,`melakartaName`,`urlID`,`melakartaId`,`subId`,`codedName`,`plainName`,`arohanam`,`avarohanam`,`namnam`,`renabled`,`diffArohaAvaroh`,`saStarting`,`inHindustani`,`favID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, app.analytics.db.Raga value) {
        // Placeholder 1 carries id; because of nullif in the query, a Raga whose id is 0 reaches
        // the table with NULL in that slot.
        stmt.bindLong(1, value.id);
        // Each nullable String is bound with bindNull when absent and bindString otherwise, so a
        // missing name is stored as SQL NULL.
        if (value.melakartaName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.melakartaName);
        }
        // ragaName is written to the urlID column; every read in this file puts urlID back through
        // setRagaName, so the value round-trips under the other name.
        if (value.ragaName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ragaName);
        }
        // melakartaId and variant are primitive ints and are always bound, never NULL; variant
        // lands in the subId column.
        stmt.bindLong(4, value.melakartaId);
        stmt.bindLong(5, value.variant);
        if (value.codedName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.codedName);
        }
        if (value.plainName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.plainName);
        }
        if (value.arohanam == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.arohanam);
        }
        if (value.avarohanam == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.avarohanam);
        }
        // scale is stored in the namnam column, and the reads fill it back from namnam through
        // setScale.
        if (value.scale == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.scale);
        }
        // Nullable Boolean flags keep three states: null becomes NULL, true becomes 1 and false
        // becomes 0. The reads can then restore null as well as both values.
        final Integer _tmp;
        if (value.renabled == null) {
          _tmp = null;
        } else {
          _tmp = value.renabled ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        final Integer _tmp_1;
        if (value.diffArohaAvaroh == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.diffArohaAvaroh ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.saStarting == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.saStarting ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        // inHindustani is a primitive boolean, so it is always written as 0 or 1 and never as
        // NULL.
        final int _tmp_3;
        _tmp_3 = value.inHindustani ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        // ragaNumber is stored in favID, the column that findByIds filters on.
        stmt.bindLong(15, value.ragaNumber);
      }
    };
    // Delete and update adapters are built but never kept.
    new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CRaagas` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        stmt.bindLong(1, ((app.analytics.db.Raga) item).id);
      }
    };
    new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CRaagas` SET `id` = ?,`melakartaName` = ?,`urlID` = ?,`melakartaId` = ?,`subId` = ?,`codedName` = ?,`plainName` = ?,`arohanam` = ?,`avarohanam` = ?,`namnam` = ?,`renabled` = ?,`diffArohaAvaroh` = ?,`saStarting` = ?,`inHindustani` = ?,`favID` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final app.analytics.db.Raga value = (app.analytics.db.Raga) item;
        stmt.bindLong(1, value.id);
        if (value.melakartaName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.melakartaName);
        }
        if (value.ragaName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ragaName);
        }
        stmt.bindLong(4, value.melakartaId);
        stmt.bindLong(5, value.variant);
        if (value.codedName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.codedName);
        }
        if (value.plainName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.plainName);
        }
        if (value.arohanam == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.arohanam);
        }
        if (value.avarohanam == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.avarohanam);
        }
        if (value.scale == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.scale);
        }
        final Integer _tmp;
        if (value.renabled == null) {
          _tmp = null;
        } else {
          _tmp = value.renabled ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        final Integer _tmp_1;
        if (value.diffArohaAvaroh == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.diffArohaAvaroh ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.saStarting == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.saStarting ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.inHindustani ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        stmt.bindLong(15, value.ragaNumber);
        stmt.bindLong(16, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row. SQLite matches table names without regard
        // to case, so craagas names the same table as CRaagas.
        final String _query = "DELETE FROM craagas";
        return _query;
      }
    };
  }

  /**
   * Builds one Raga from the row the cursor is on and does not move the cursor; the caller
   * positions it. Columns are looked up by name, so their order in the result set does not matter.
   */
  public static app.analytics.db.Raga cursorToRalrorix(RagaDaoImpl ragaDaoImpl, android.database.Cursor cursor) {
    final android.database.Cursor _cursor = cursor;
    // getColumnIndex returns -1 for a column the query did not select, and each -1 skips the
    // matching assignment. That field then keeps whatever the no-arg constructor gave it. A query
    // selecting only id and favID, for example, yields a Raga with id and ragaNumber set and all
    // else at its constructor value.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfMelakartaName = _cursor.getColumnIndex("melakartaName");
    final int _cursorIndexOfUrlId = _cursor.getColumnIndex("urlID");
    final int _cursorIndexOfMelakartaId = _cursor.getColumnIndex("melakartaId");
    final int _cursorIndexOfSubId = _cursor.getColumnIndex("subId");
    final int _cursorIndexOfCodedName = _cursor.getColumnIndex("codedName");
    final int _cursorIndexOfPlainName = _cursor.getColumnIndex("plainName");
    final int _cursorIndexOfArohanam = _cursor.getColumnIndex("arohanam");
    final int _cursorIndexOfAvarohanam = _cursor.getColumnIndex("avarohanam");
    final int _cursorIndexOfNamNam = _cursor.getColumnIndex("namnam");
    final int _cursorIndexOfRenabled = _cursor.getColumnIndex("renabled");
    final int _cursorIndexOfDiffArohaAvaroh = _cursor.getColumnIndex("diffArohaAvaroh");
    final int _cursorIndexOfSaStarting = _cursor.getColumnIndex("saStarting");
    final int _cursorIndexOfInHindustani = _cursor.getColumnIndex("inHindustani");
    final int _cursorIndexOfFavId = _cursor.getColumnIndex("favID");
    final app.analytics.db.Raga _item = new app.analytics.db.Raga();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      _item.id = _tmpId;
    }
    if (_cursorIndexOfMelakartaName != -1) {
      final String _tmpMelakartaName;
      _tmpMelakartaName = _cursor.getString(_cursorIndexOfMelakartaName);
      _item.melakartaName = _tmpMelakartaName;
    }
    // urlID is read back into ragaName through setRagaName, mirroring the insert binding.
    if (_cursorIndexOfUrlId != -1) {
      final String _tmpUrlId;
      _tmpUrlId = _cursor.getString(_cursorIndexOfUrlId);
      _item.setRagaName(_tmpUrlId);
    }
    if (_cursorIndexOfMelakartaId != -1) {
      final int _tmpMelakartaId;
      _tmpMelakartaId = _cursor.getInt(_cursorIndexOfMelakartaId);
      _item.melakartaId = _tmpMelakartaId;
    }
    // subId fills variant, the reverse of placeholder 5 in the insert.
    if (_cursorIndexOfSubId != -1) {
      final int _tmpSubId;
      _tmpSubId = _cursor.getInt(_cursorIndexOfSubId);
      _item.variant = _tmpSubId;
    }
    if (_cursorIndexOfCodedName != -1) {
      final String _tmpCodedName;
      _tmpCodedName = _cursor.getString(_cursorIndexOfCodedName);
      _item.setCodedName(_tmpCodedName);
    }
    if (_cursorIndexOfPlainName != -1) {
      final String _tmpPlainName;
      _tmpPlainName = _cursor.getString(_cursorIndexOfPlainName);
      _item.setPlainName(_tmpPlainName);
    }
    if (_cursorIndexOfArohanam != -1) {
      final String _tmpArohanam;
      _tmpArohanam = _cursor.getString(_cursorIndexOfArohanam);
      _item.setArohanam(_tmpArohanam);
    }
    if (_cursorIndexOfAvarohanam != -1) {
      final String _tmpAvarohanam;
      _tmpAvarohanam = _cursor.getString(_cursorIndexOfAvarohanam);
      _item.setAvarohanam(_tmpAvarohanam);
    }
    // namnam fills scale.
    if (_cursorIndexOfNamNam != -1) {
      final String _tmpNamNam;
      _tmpNamNam = _cursor.getString(_cursorIndexOfNamNam);
      _item.setScale(_tmpNamNam);
    }
    // isNull is checked before getInt so that a NULL flag comes back as a null Boolean and not as
    // false. Any non-zero value, such as 2, reads as true.
    if (_cursorIndexOfRenabled != -1) {
      final Integer _tmp;
      if (_cursor.isNull(_cursorIndexOfRenabled)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getInt(_cursorIndexOfRenabled);
      }
      final Boolean _tmpRenabled;
      if (_tmp == null) {
        _tmpRenabled = null;
      } else {
        _tmpRenabled = _tmp != 0;
      }
      _item.renabled = _tmpRenabled;
    }
    if (_cursorIndexOfDiffArohaAvaroh != -1) {
      final Integer _tmp_1;
      if (_cursor.isNull(_cursorIndexOfDiffArohaAvaroh)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiffArohaAvaroh);
      }
      final Boolean _tmpDiffArohaAvaroh;
      if (_tmp_1 == null) {
        _tmpDiffArohaAvaroh = null;
      } else {
        _tmpDiffArohaAvaroh = _tmp_1 != 0;
      }
      _item.diffArohaAvaroh = _tmpDiffArohaAvaroh;
    }
    if (_cursorIndexOfSaStarting != -1) {
      final Integer _tmp_2;
      if (_cursor.isNull(_cursorIndexOfSaStarting)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getInt(_cursorIndexOfSaStarting);
      }
      final Boolean _tmpSaStarting;
      if (_tmp_2 == null) {
        _tmpSaStarting = null;
      } else {
        _tmpSaStarting = _tmp_2 != 0;
      }
      _item.saStarting = _tmpSaStarting;
    }
    // There is no isNull check here because the field is a primitive boolean; only a stored 0
    // reads as false.
    if (_cursorIndexOfInHindustani != -1) {
      final boolean _tmpInHindustani;
      final int _tmp_3;
      _tmp_3 = _cursor.getInt(_cursorIndexOfInHindustani);
      _tmpInHindustani = _tmp_3 != 0;
      _item.inHindustani = _tmpInHindustani;
    }
    // favID fills ragaNumber.
    if (_cursorIndexOfFavId != -1) {
      final int _tmpFavId;
      _tmpFavId = _cursor.getInt(_cursorIndexOfFavId);
      _item.ragaNumber = _tmpFavId;
    }
    // A new Raga is returned for every call and never null, even when none of the fifteen columns
    // was present.
    return _item;
  }

  @Override
  public Object insertAll(final List<app.analytics.db.Raga> ragas,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<java.lang.Long> call() throws Exception {
        // The whole batch runs in one transaction. If any insert throws, for example on a conflict
        // under OR ABORT, setTransactionSuccessful is skipped. endTransaction then rolls back
        // every row this call had already inserted.
        __db.beginTransaction();
        try {
          // Returns the new row ids in input order: three Ragas give three ids, the first
          // belonging to ragas.get(0). An empty input list yields an empty result.
          final List<java.lang.Long> _result = __insertionAdapterOfRaga.insertAndReturnIdsList(ragas);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction always runs, and the data is committed only when
          // setTransactionSuccessful was reached first.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction begins and handed back in the finally
        // block after endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // An empty table is not an error; zero rows are removed and the call completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Completion is signalled with Unit.INSTANCE. No row count is returned.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Runs a query built by the caller. Rows go through cursorToRalrorix, so the query may return any
   * subset of the Raga columns. An empty result gives an empty list, not null.
   */
  @Override
  public Object findByGroup(final SupportSQLiteQuery query,
      final Continuation<? super List<app.analytics.db.Raga>> continuation) {
    return CoroutinesRoom.execute(__db, false, new Callable<List<app.analytics.db.Raga>>() {
      @Override
      public List<app.analytics.db.Raga> call() throws Exception {
        // The caller's query runs exactly as given; nothing is bound here, so any arguments must
        // already be inside the SupportSQLiteQuery.
        final android.database.Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // getCount only presizes the list; the loop then visits each row once, starting before
          // the first row.
          final List<app.analytics.db.Raga> _result = new ArrayList<app.analytics.db.Raga>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each row becomes its own Raga through cursorToRalrorix, which tolerates columns the
            // query left out instead of throwing.
            final app.analytics.db.Raga _item = cursorToRalrorix(app.analytics.db.RagaDaoImpl.this, _cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object findIdsByGroup(final SupportSQLiteQuery query,
      final Continuation<? super List<Integer>> continuation) {
    return CoroutinesRoom.execute(__db, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        // Runs a caller-built query like findByGroup, but reads only column 0 of each row,
        // whatever that column is called.
        final android.database.Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // A NULL in column 0 becomes a null element, so the list length always equals the row
            // count: rows 4, NULL and 9 give [4, null, 9].
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByMelakartaId(final int id,
      final Continuation<? super List<app.analytics.db.Raga>> continuation) {
    // IN with a single placeholder matches exactly the rows whose melakartaId equals id, the same
    // as an equality test.
    final String _sql = "SELECT * FROM craagas WHERE melakartaId IN(?)";
    // The pooled query is acquired and bound on the calling thread before execute. It is released
    // in the callable's finally block once the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<List<app.analytics.db.Raga>>() {
      @Override
      public List<app.analytics.db.Raga> call() throws Exception {
        final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws when a column is absent, so a result lacking any of these
          // fifteen columns fails the whole call instead of returning partly filled Ragas.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMelakartaName = CursorUtil.getColumnIndexOrThrow(_cursor, "melakartaName");
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndexOrThrow(_cursor, "urlID");
          final int _cursorIndexOfMelakartaId = CursorUtil.getColumnIndexOrThrow(_cursor, "melakartaId");
          final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "subId");
          final int _cursorIndexOfCodedName = CursorUtil.getColumnIndexOrThrow(_cursor, "codedName");
          final int _cursorIndexOfPlainName = CursorUtil.getColumnIndexOrThrow(_cursor, "plainName");
          final int _cursorIndexOfArohanam = CursorUtil.getColumnIndexOrThrow(_cursor, "arohanam");
          final int _cursorIndexOfAvarohanam = CursorUtil.getColumnIndexOrThrow(_cursor, "avarohanam");
          final int _cursorIndexOfNamNam = CursorUtil.getColumnIndexOrThrow(_cursor, "namnam");
          final int _cursorIndexOfRenabled = CursorUtil.getColumnIndexOrThrow(_cursor, "renabled");
          final int _cursorIndexOfDiffArohaAvaroh = CursorUtil.getColumnIndexOrThrow(_cursor, "diffArohaAvaroh");
          final int _cursorIndexOfSaStarting = CursorUtil.getColumnIndexOrThrow(_cursor, "saStarting");
          final int _cursorIndexOfInHindustani = CursorUtil.getColumnIndexOrThrow(_cursor, "inHindustani");
          final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor, "favID");
          // When no row has this melakartaId the loop never runs and an empty list is returned,
          // not null.
          final List<app.analytics.db.Raga> _result = new ArrayList<app.analytics.db.Raga>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final app.analytics.db.Raga _item;
            _item = new app.analytics.db.Raga();
            // Unlike cursorToRalrorix, these reads use the looked-up indexes directly with no -1
            // guard. The query selects *, so every Raga column is expected to be present.
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpMelakartaName;
            _tmpMelakartaName = _cursor.getString(_cursorIndexOfMelakartaName);
            _item.melakartaName = _tmpMelakartaName;
            final String _tmpUrlId;
            _tmpUrlId = _cursor.getString(_cursorIndexOfUrlId);
            _item.setRagaName(_tmpUrlId);
            final int _tmpMelakartaId;
            _tmpMelakartaId = _cursor.getInt(_cursorIndexOfMelakartaId);
            _item.melakartaId = _tmpMelakartaId;
            final int _tmpSubId;
            _tmpSubId = _cursor.getInt(_cursorIndexOfSubId);
            _item.variant = _tmpSubId;
            final String _tmpCodedName;
            _tmpCodedName = _cursor.getString(_cursorIndexOfCodedName);
            _item.setCodedName(_tmpCodedName);
            final String _tmpPlainName;
            _tmpPlainName = _cursor.getString(_cursorIndexOfPlainName);
            _item.setPlainName(_tmpPlainName);
            final String _tmpArohanam;
            _tmpArohanam = _cursor.getString(_cursorIndexOfArohanam);
            _item.setArohanam(_tmpArohanam);
            final String _tmpAvarohanam;
            _tmpAvarohanam = _cursor.getString(_cursorIndexOfAvarohanam);
            _item.setAvarohanam(_tmpAvarohanam);
            final String _tmpNamNam;
            _tmpNamNam = _cursor.getString(_cursorIndexOfNamNam);
            _item.setScale(_tmpNamNam);
            // Same three-state flag decoding as cursorToRalrorix: NULL gives null, 0 gives false,
            // any other value gives true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRenabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRenabled);
            }
            final Boolean _tmpRenabled;
            if (_tmp == null) {
              _tmpRenabled = null;
            } else {
              _tmpRenabled = _tmp != 0;
            }
            _item.renabled = _tmpRenabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiffArohaAvaroh)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiffArohaAvaroh);
            }
            final Boolean _tmpDiffArohaAvaroh;
            if (_tmp_1 == null) {
              _tmpDiffArohaAvaroh = null;
            } else {
              _tmpDiffArohaAvaroh = _tmp_1 != 0;
            }
            _item.diffArohaAvaroh = _tmpDiffArohaAvaroh;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSaStarting)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSaStarting);
            }
            final Boolean _tmpSaStarting;
            if (_tmp_2 == null) {
              _tmpSaStarting = null;
            } else {
              _tmpSaStarting = _tmp_2 != 0;
            }
            _item.saStarting = _tmpSaStarting;
            // Read without an isNull check because the field is a primitive boolean; only 0 maps
            // to false.
            final boolean _tmpInHindustani;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInHindustani);
            _tmpInHindustani = _tmp_3 != 0;
            _item.inHindustani = _tmpInHindustani;
            final int _tmpFavId;
            _tmpFavId = _cursor.getInt(_cursorIndexOfFavId);
            _item.ragaNumber = _tmpFavId;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Release follows close so that the pooled query is not handed out again while its
          // cursor is still open.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByIds(final List<Integer> ids,
      final Continuation<? super List<app.analytics.db.Raga>> continuation) {
    // The SQL text depends on the list size, so it is built on each call: three ids give SELECT *
    // FROM craagas WHERE favID IN(?,?,?).
    final StringBuilder _sb = new StringBuilder();
    _sb.append("SELECT ");
    _sb.append("*");
    _sb.append(" FROM craagas WHERE favID IN(");
    // The size is read once and fixes both the placeholder count and the argument count, so the
    // list should not change before binding ends.
    final int _inputSize = ids.size();
    // An empty list produces IN(), which SQLite accepts and which matches no row, so the call
    // returns an empty list.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the placeholder count, giving each placeholder exactly one binding
    // slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes start at 1. With ids [3, 7, 9], 3 goes to placeholder 1, 7 to placeholder 2 and
    // 9 to placeholder 3.
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id is bound as NULL; NULL never compares equal inside IN, so it matches no row and
      // adds nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No ORDER BY is given, so rows are not returned in input-list order. A repeated id does not
    // repeat a row, since IN tests each row once.
    return CoroutinesRoom.execute(__db, false, new Callable<List<app.analytics.db.Raga>>() {
      @Override
      public List<app.analytics.db.Raga> call() throws Exception {
        final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMelakartaName = CursorUtil.getColumnIndexOrThrow(_cursor, "melakartaName");
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndexOrThrow(_cursor, "urlID");
          final int _cursorIndexOfMelakartaId = CursorUtil.getColumnIndexOrThrow(_cursor, "melakartaId");
          final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "subId");
          final int _cursorIndexOfCodedName = CursorUtil.getColumnIndexOrThrow(_cursor, "codedName");
          final int _cursorIndexOfPlainName = CursorUtil.getColumnIndexOrThrow(_cursor, "plainName");
          final int _cursorIndexOfArohanam = CursorUtil.getColumnIndexOrThrow(_cursor, "arohanam");
          final int _cursorIndexOfAvarohanam = CursorUtil.getColumnIndexOrThrow(_cursor, "avarohanam");
          final int _cursorIndexOfNamNam = CursorUtil.getColumnIndexOrThrow(_cursor, "namnam");
          final int _cursorIndexOfRenabled = CursorUtil.getColumnIndexOrThrow(_cursor, "renabled");
          final int _cursorIndexOfDiffArohaAvaroh = CursorUtil.getColumnIndexOrThrow(_cursor, "diffArohaAvaroh");
          final int _cursorIndexOfSaStarting = CursorUtil.getColumnIndexOrThrow(_cursor, "saStarting");
          final int _cursorIndexOfInHindustani = CursorUtil.getColumnIndexOrThrow(_cursor, "inHindustani");
          final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor, "favID");
          // The rows are mapped with the same strict, unguarded reads as findByMelakartaId, and
          // favID is read back into ragaNumber.
          final List<app.analytics.db.Raga> _result = new ArrayList<app.analytics.db.Raga>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final app.analytics.db.Raga _item_1;
            _item_1 = new app.analytics.db.Raga();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.id = _tmpId;
            final String _tmpMelakartaName;
            _tmpMelakartaName = _cursor.getString(_cursorIndexOfMelakartaName);
            _item_1.melakartaName = _tmpMelakartaName;
            final String _tmpUrlId;
            _tmpUrlId = _cursor.getString(_cursorIndexOfUrlId);
            _item_1.setRagaName(_tmpUrlId);
            final int _tmpMelakartaId;
            _tmpMelakartaId = _cursor.getInt(_cursorIndexOfMelakartaId);
            _item_1.melakartaId = _tmpMelakartaId;
            final int _tmpSubId;
            _tmpSubId = _cursor.getInt(_cursorIndexOfSubId);
            _item_1.variant = _tmpSubId;
            final String _tmpCodedName;
            _tmpCodedName = _cursor.getString(_cursorIndexOfCodedName);
            _item_1.setCodedName(_tmpCodedName);
            final String _tmpPlainName;
            _tmpPlainName = _cursor.getString(_cursorIndexOfPlainName);
            _item_1.setPlainName(_tmpPlainName);
            final String _tmpArohanam;
            _tmpArohanam = _cursor.getString(_cursorIndexOfArohanam);
            _item_1.setArohanam(_tmpArohanam);
            final String _tmpAvarohanam;
            _tmpAvarohanam = _cursor.getString(_cursorIndexOfAvarohanam);
            _item_1.setAvarohanam(_tmpAvarohanam);
            final String _tmpNamNam;
            _tmpNamNam = _cursor.getString(_cursorIndexOfNamNam);
            _item_1.setScale(_tmpNamNam);
            final Integer _tmp;
            // A NULL renabled stays null here rather than becoming false, keeping the three states
            // written by the insert.
            if (_cursor.isNull(_cursorIndexOfRenabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRenabled);
            }
            final Boolean _tmpRenabled;
            if (_tmp == null) {
              _tmpRenabled = null;
            } else {
              _tmpRenabled = _tmp != 0;
            }
            _item_1.renabled = _tmpRenabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiffArohaAvaroh)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiffArohaAvaroh);
            }
            final Boolean _tmpDiffArohaAvaroh;
            if (_tmp_1 == null) {
              _tmpDiffArohaAvaroh = null;
            } else {
              _tmpDiffArohaAvaroh = _tmp_1 != 0;
            }
            _item_1.diffArohaAvaroh = _tmpDiffArohaAvaroh;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSaStarting)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSaStarting);
            }
            final Boolean _tmpSaStarting;
            if (_tmp_2 == null) {
              _tmpSaStarting = null;
            } else {
              _tmpSaStarting = _tmp_2 != 0;
            }
            _item_1.saStarting = _tmpSaStarting;
            final boolean _tmpInHindustani;
            final int _tmp_3;
            // inHindustani goes through getInt and a comparison with 0 only, since it is never
            // stored as NULL by the insert.
            _tmp_3 = _cursor.getInt(_cursorIndexOfInHindustani);
            _tmpInHindustani = _tmp_3 != 0;
            _item_1.inHindustani = _tmpInHindustani;
            final int _tmpFavId;
            _tmpFavId = _cursor.getInt(_cursorIndexOfFavId);
            _item_1.ragaNumber = _tmpFavId;
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, in finally, so the pooled query goes back even when
          // a column lookup throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirst(final Continuation<? super app.analytics.db.Raga> continuation) {
    // ORDER BY id with LIMIT 1 returns the row with the smallest id, for example id 3 when the
    // table holds ids 3, 8 and 12.
    final String _sql = "SELECT * FROM craagas ORDER BY id LIMIT 1";
    // The query has no placeholders, so the pooled statement is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<app.analytics.db.Raga>() {
      @Override
      public app.analytics.db.Raga call() throws Exception {
        final android.database.Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups run before moveToFirst, so a missing column throws even when the table
          // is empty.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMelakartaName = CursorUtil.getColumnIndexOrThrow(_cursor, "melakartaName");
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndexOrThrow(_cursor, "urlID");
          final int _cursorIndexOfMelakartaId = CursorUtil.getColumnIndexOrThrow(_cursor, "melakartaId");
          final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "subId");
          final int _cursorIndexOfCodedName = CursorUtil.getColumnIndexOrThrow(_cursor, "codedName");
          final int _cursorIndexOfPlainName = CursorUtil.getColumnIndexOrThrow(_cursor, "plainName");
          final int _cursorIndexOfArohanam = CursorUtil.getColumnIndexOrThrow(_cursor, "arohanam");
          final int _cursorIndexOfAvarohanam = CursorUtil.getColumnIndexOrThrow(_cursor, "avarohanam");
          final int _cursorIndexOfNamNam = CursorUtil.getColumnIndexOrThrow(_cursor, "namnam");
          final int _cursorIndexOfRenabled = CursorUtil.getColumnIndexOrThrow(_cursor, "renabled");
          final int _cursorIndexOfDiffArohaAvaroh = CursorUtil.getColumnIndexOrThrow(_cursor, "diffArohaAvaroh");
          final int _cursorIndexOfSaStarting = CursorUtil.getColumnIndexOrThrow(_cursor, "saStarting");
          final int _cursorIndexOfInHindustani = CursorUtil.getColumnIndexOrThrow(_cursor, "inHindustani");
          final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor, "favID");
          final app.analytics.db.Raga _result;
          // moveToFirst returns false on an empty table, and then no Raga is built.
          if(_cursor.moveToFirst()) {
            _result = new app.analytics.db.Raga();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.id = _tmpId;
            final String _tmpMelakartaName;
            _tmpMelakartaName = _cursor.getString(_cursorIndexOfMelakartaName);
            _result.melakartaName = _tmpMelakartaName;
            final String _tmpUrlId;
            _tmpUrlId = _cursor.getString(_cursorIndexOfUrlId);
            _result.setRagaName(_tmpUrlId);
            final int _tmpMelakartaId;
            _tmpMelakartaId = _cursor.getInt(_cursorIndexOfMelakartaId);
            _result.melakartaId = _tmpMelakartaId;
            final int _tmpSubId;
            _tmpSubId = _cursor.getInt(_cursorIndexOfSubId);
            _result.variant = _tmpSubId;
            final String _tmpCodedName;
            _tmpCodedName = _cursor.getString(_cursorIndexOfCodedName);
            _result.setCodedName(_tmpCodedName);
            final String _tmpPlainName;
            _tmpPlainName = _cursor.getString(_cursorIndexOfPlainName);
            _result.setPlainName(_tmpPlainName);
            final String _tmpArohanam;
            _tmpArohanam = _cursor.getString(_cursorIndexOfArohanam);
            _result.setArohanam(_tmpArohanam);
            final String _tmpAvarohanam;
            _tmpAvarohanam = _cursor.getString(_cursorIndexOfAvarohanam);
            _result.setAvarohanam(_tmpAvarohanam);
            final String _tmpNamNam;
            _tmpNamNam = _cursor.getString(_cursorIndexOfNamNam);
            _result.setScale(_tmpNamNam);
            // The nullable flags are decoded the same way as in the list queries: NULL gives null,
            // 0 gives false, other values give true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfRenabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRenabled);
            }
            final Boolean _tmpRenabled;
            if (_tmp == null) {
              _tmpRenabled = null;
            } else {
              _tmpRenabled = _tmp != 0;
            }
            _result.renabled = _tmpRenabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiffArohaAvaroh)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiffArohaAvaroh);
            }
            final Boolean _tmpDiffArohaAvaroh;
            if (_tmp_1 == null) {
              _tmpDiffArohaAvaroh = null;
            } else {
              _tmpDiffArohaAvaroh = _tmp_1 != 0;
            }
            _result.diffArohaAvaroh = _tmpDiffArohaAvaroh;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSaStarting)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSaStarting);
            }
            final Boolean _tmpSaStarting;
            if (_tmp_2 == null) {
              _tmpSaStarting = null;
            } else {
              _tmpSaStarting = _tmp_2 != 0;
            }
            _result.saStarting = _tmpSaStarting;
            final boolean _tmpInHindustani;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInHindustani);
            _tmpInHindustani = _tmp_3 != 0;
            _result.inHindustani = _tmpInHindustani;
            final int _tmpFavId;
            _tmpFavId = _cursor.getInt(_cursorIndexOfFavId);
            _result.ragaNumber = _tmpFavId;
          } else {
            // This is the only case in which getFirst yields null, so callers must handle an empty
            // table.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released in finally on every path, including
          // the empty-table and exception cases.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
