/*
 * Maps BlockerGroupComposite rows to and from the BlockerGroup table through Room. The constructor
 * builds statement adapters that bind an entity's eleven columns in one fixed order, with the
 * nested blocker split into a group index plus year, month and day. Those four columns form the
 * key that the delete and update statements match on. Only the ignore-on-conflict insert adapter
 * and the update adapter are kept in fields; InsertBlockerGroupCallable and
 * DeleteBlockerGroupCallable run them inside transactions. The two queries bind a group index,
 * plus a day, month and year for the sum, then pass a callable to CoroutinesRoom so the read runs
 * on Room's query executor.
 */
package app.analytics.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ActionType;

import kotlin.coroutines.Continuation;

public final class BlockerGroupDaoImpl implements BlockerGroupDao {
   /**
    * Shared with the callables in this package, which open and close transactions on it directly.
    */
   public final RoomDatabase __db;
   /**
    * Uses INSERT OR IGNORE, so a row that breaks a constraint is skipped without an error, and
    * insertAndReturnId then returns -1 instead of a row id.
    */
   public final EntityInsertionAdapter<BlockerGroupComposite> __insertAdapterOfBlockerGroupComposite;
   /**
    * Matches rows on blockerGrp, year, month and day. A null blocker binds NULL to all four, and
    * because NULL = NULL is never true in SQL, such an update changes no row.
    */
   public final EntityDeletionOrUpdateAdapter<BlockerGroupComposite> __updateAdapterOfBlockerGroupComposite;

   public BlockerGroupDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // Abort-on-conflict insert adapter; the instance is not retained.
      new EntityInsertionAdapter(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            BlockerGroupComposite entity = (BlockerGroupComposite) value;
            // Positions 1 to 11 follow the column list in createQuery, so adding or reordering a
            // column means changing both together.
            statement.bindLong(1, (long) entity.happenedCount);
            statement.bindLong(2, (long) entity.maxLimit);
            // Booleans are stored as integers: true becomes 1 and false becomes 0.
            statement.bindLong(3, (long) (entity.dailyLimit ? 1 : 0));
            statement.bindLong(4, (long) (entity.blocking ? 1 : 0));
            // dateToLong may give null, in which case the column is bound as SQL NULL instead of a
            // number.
            Long _tmpLastModified = TypeConvertersKt.dateToLong(entity.lastModified);
            if (_tmpLastModified == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, _tmpLastModified);
            }

            Long _tmpRewShownTime = TypeConvertersKt.dateToLong(entity.rewShownTime);
            if (_tmpRewShownTime == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmpRewShownTime);
            }

            Long _tmpCreatedDate = TypeConvertersKt.dateToLong(entity.createdDate);
            if (_tmpCreatedDate == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmpCreatedDate);
            }

            BlockerGroupDate _tmpBlocker = entity.blocker;
            if (_tmpBlocker != null) {
               // The group is stored as the int from guessGroupIndex, and the queries below use
               // the same conversion, so stored and searched values agree.
               statement.bindLong(8, (long) TypeConvertersKt.guessGroupIndex(_tmpBlocker.blockerGrp));
               statement.bindLong(9, (long) _tmpBlocker.year);
               statement.bindLong(10, (long) _tmpBlocker.month);
               statement.bindLong(11, (long) _tmpBlocker.day);
            } else {
               // Without a blocker, all four key columns are written as NULL.
               statement.bindNull(8);
               statement.bindNull(9);
               statement.bindNull(10);
               statement.bindNull(11);
            }
         }

         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `BlockerGroup` (`happenedCount`,`maxLimit`,`isDailyLimit`,`isBlocking`,`lastModified`,`rewShownTime`,`createdDate`,`blockerGrp`,`year`,`month`,`day`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      // This is the insert adapter that is kept; its binding matches the one above, and only the
      // conflict clause in createQuery differs.
      this.__insertAdapterOfBlockerGroupComposite = new EntityInsertionAdapter(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            BlockerGroupComposite entity = (BlockerGroupComposite) value;
            statement.bindLong(1, (long) entity.happenedCount);
            statement.bindLong(2, (long) entity.maxLimit);
            statement.bindLong(3, (long) (entity.dailyLimit ? 1 : 0));
            statement.bindLong(4, (long) (entity.blocking ? 1 : 0));
            Long _tmpLastModified = TypeConvertersKt.dateToLong(entity.lastModified);
            if (_tmpLastModified == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, _tmpLastModified);
            }

            Long _tmpRewShownTime = TypeConvertersKt.dateToLong(entity.rewShownTime);
            if (_tmpRewShownTime == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmpRewShownTime);
            }

            Long _tmpCreatedDate = TypeConvertersKt.dateToLong(entity.createdDate);
            if (_tmpCreatedDate == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmpCreatedDate);
            }

            BlockerGroupDate _tmpBlocker = entity.blocker;
            if (_tmpBlocker != null) {
               statement.bindLong(8, (long) TypeConvertersKt.guessGroupIndex(_tmpBlocker.blockerGrp));
               statement.bindLong(9, (long) _tmpBlocker.year);
               statement.bindLong(10, (long) _tmpBlocker.month);
               statement.bindLong(11, (long) _tmpBlocker.day);
            } else {
               statement.bindNull(8);
               statement.bindNull(9);
               statement.bindNull(10);
               statement.bindNull(11);
            }
         }

         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `BlockerGroup` (`happenedCount`,`maxLimit`,`isDailyLimit`,`isBlocking`,`lastModified`,`rewShownTime`,`createdDate`,`blockerGrp`,`year`,`month`,`day`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      // Delete adapter; the instance is not retained.
      new EntityDeletionOrUpdateAdapter(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            // Only the four key columns are bound, in the order of the WHERE clause.
            BlockerGroupDate _tmpBlocker = ((BlockerGroupComposite) value).blocker;
            if (_tmpBlocker != null) {
               statement.bindLong(1, (long) TypeConvertersKt.guessGroupIndex(_tmpBlocker.blockerGrp));
               statement.bindLong(2, (long) _tmpBlocker.year);
               statement.bindLong(3, (long) _tmpBlocker.month);
               statement.bindLong(4, (long) _tmpBlocker.day);
            } else {
               statement.bindNull(1);
               statement.bindNull(2);
               statement.bindNull(3);
               statement.bindNull(4);
            }
         }

         @Override
         public String createQuery() {
            return "DELETE FROM `BlockerGroup` WHERE `blockerGrp` = ? AND `year` = ? AND `month` = ? AND `day` = ?";
         }
      };
      this.__updateAdapterOfBlockerGroupComposite = new EntityDeletionOrUpdateAdapter(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            BlockerGroupComposite entity = (BlockerGroupComposite) value;
            // The eleven SET values come first, then the same blocker's key is bound again at
            // positions 12 to 15 for the WHERE clause, so the key columns are rewritten to the
            // values they already hold.
            statement.bindLong(1, (long) entity.happenedCount);
            statement.bindLong(2, (long) entity.maxLimit);
            statement.bindLong(3, (long) (entity.dailyLimit ? 1 : 0));
            statement.bindLong(4, (long) (entity.blocking ? 1 : 0));
            Long _tmpLastModified = TypeConvertersKt.dateToLong(entity.lastModified);
            if (_tmpLastModified == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, _tmpLastModified);
            }

            Long _tmpRewShownTime = TypeConvertersKt.dateToLong(entity.rewShownTime);
            if (_tmpRewShownTime == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmpRewShownTime);
            }

            Long _tmpCreatedDate = TypeConvertersKt.dateToLong(entity.createdDate);
            if (_tmpCreatedDate == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, _tmpCreatedDate);
            }

            BlockerGroupDate _tmpBlocker = entity.blocker;
            if (_tmpBlocker != null) {
               statement.bindLong(8, (long) TypeConvertersKt.guessGroupIndex(_tmpBlocker.blockerGrp));
               statement.bindLong(9, (long) _tmpBlocker.year);
               statement.bindLong(10, (long) _tmpBlocker.month);
               statement.bindLong(11, (long) _tmpBlocker.day);
            } else {
               statement.bindNull(8);
               statement.bindNull(9);
               statement.bindNull(10);
               statement.bindNull(11);
            }

            // Key columns for the WHERE clause
            BlockerGroupDate _tmpWhereBlocker = entity.blocker;
            if (_tmpWhereBlocker != null) {
               statement.bindLong(12, (long) TypeConvertersKt.guessGroupIndex(_tmpWhereBlocker.blockerGrp));
               statement.bindLong(13, (long) _tmpWhereBlocker.year);
               statement.bindLong(14, (long) _tmpWhereBlocker.month);
               statement.bindLong(15, (long) _tmpWhereBlocker.day);
            } else {
               statement.bindNull(12);
               statement.bindNull(13);
               statement.bindNull(14);
               statement.bindNull(15);
            }
         }

         @Override
         public String createQuery() {
            // OR IGNORE makes a constraint conflict skip the row instead of failing the whole
            // statement.
            return "UPDATE OR IGNORE `BlockerGroup` SET `happenedCount` = ?,`maxLimit` = ?,`isDailyLimit` = ?,`isBlocking` = ?,`lastModified` = ?,`rewShownTime` = ?,`createdDate` = ?,`blockerGrp` = ?,`year` = ?,`month` = ?,`day` = ? WHERE `blockerGrp` = ? AND `year` = ? AND `month` = ? AND `day` = ?";
         }
      };
   }

   /**
    * Oldest createdDate (epoch ms) of the group, or null when it has no rows.
    */
   @Override
   public Object minCreatedDate(ActionType group, Continuation<? super Long> continuation) {
      // IN(?) with one bound value acts as an equality test on the group index, and the 1 passed
      // to acquire is the parameter count. MIN over no matching rows still returns one row,
      // holding NULL.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(createdDate) FROM blockergroup WHERE blockerGrp IN(?)", 1);
      _statement.bindLong(1, (long) TypeConvertersKt.guessGroupIndex(group));
      // With inTransaction false the callable runs on Room's query executor. The Object returned
      // follows Kotlin's suspend convention: it is either the value or a suspension marker.
      return CoroutinesRoom.execute(this.__db, false, new SingleLongQuery(this, _statement), continuation);
   }

   /**
    * Uses of the group on one day, or null when it has no row for that day.
    */
   @Override
   public Object sumHappenedCount(ActionType group, int day, int month, int year, Continuation<? super Integer> continuation) {
      // There are four parameters, bound below as group, day, month and year to match the
      // placeholders. SUM over no matching rows yields one row holding NULL.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(happenedCount) FROM blockergroup WHERE blockerGrp IN(?) AND day IN(?) AND month IN(?) AND year IN(?)", 4);
      _statement.bindLong(1, (long) TypeConvertersKt.guessGroupIndex(group));
      _statement.bindLong(2, (long) day);
      _statement.bindLong(3, (long) month);
      _statement.bindLong(4, (long) year);
      return CoroutinesRoom.execute(this.__db, false, new ScalarIntQuery(this, _statement), continuation);
   }
}

