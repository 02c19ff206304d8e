/*
 * Applies the kept update statement to one BlockerGroupComposite within a database transaction,
 * and returns Unit for a Kotlin caller.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Runs the update adapter inside a transaction.
public class DeleteBlockerGroupCallable implements Callable<Unit> {
   public final BlockerGroupDaoImpl dao;
   public final BlockerGroupComposite blockerGroup;

   public DeleteBlockerGroupCallable(BlockerGroupDaoImpl dao, BlockerGroupComposite blockerGroup) {
      this.dao = dao;
      this.blockerGroup = blockerGroup;
   }

   @Override
   public Unit call() {
      this.dao.__db.beginTransaction();

      try {
         // The changed-row count that handle returns is dropped. If handle throws, endTransaction
         // runs without the success mark and the transaction rolls back.
         this.dao.__updateAdapterOfBlockerGroupComposite.handle(this.blockerGroup);
         this.dao.__db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.endTransaction();
      }
   }
}
