/*
 * Inserts one ProgressState through the owner's insertion adapter inside a transaction and returns
 * the new row id. The transaction is marked successful only after the insert, so a failure rolls
 * it back.
 */
package app.analytics.db;

import java.util.concurrent.Callable;

public class InsertFavMarkerCallable implements Callable<Long> {
    public final ProgressState entity;
    public final LevelSplAnalyticsDaoImpl owner;

    public InsertFavMarkerCallable(LevelSplAnalyticsDaoImpl levelSplAnalyticsDaoImpl, ProgressState progressState) {
        this.owner = levelSplAnalyticsDaoImpl;
        this.entity = progressState;
    }

    @Override
    public Long call() throws Exception {
        this.owner.__db.beginTransaction();
        try {
            Long insertedId = Long.valueOf(this.owner.__insertionAdapterOfProgressState.insertAndReturnId(this.entity));
            this.owner.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.owner.__db.endTransaction();
        }
    }
}
