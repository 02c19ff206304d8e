/*
 * Inserts one BlockerGroupComposite through the DAO's ignore-on-conflict adapter inside a
 * transaction, and returns the new row id.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

public class InsertBlockerGroupCallable implements Callable<Long> {
   public final BlockerGroupDaoImpl dao;
   public final BlockerGroupComposite blockerGroup;

   public InsertBlockerGroupCallable(BlockerGroupDaoImpl dao, BlockerGroupComposite blockerGroup) {
      this.dao = dao;
      this.blockerGroup = blockerGroup;
   }

   @Override
   public Long call() {
      this.dao.__db.beginTransaction();

      try {
         long rowId = this.dao.__insertAdapterOfBlockerGroupComposite.insertAndReturnId(blockerGroup);
         this.dao.__db.setTransactionSuccessful();
         // rowId is -1 when the ignore clause skipped the insert; the transaction still commits.
         return rowId;
      } finally {
         this.dao.__db.endTransaction();
      }
   }
}
