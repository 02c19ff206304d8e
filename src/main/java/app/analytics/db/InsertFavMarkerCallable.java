package app.analytics.db;

import java.util.concurrent.Callable;

/**
 * Inserts a ProgressState through owner.insertOrIgnoreAdapter. h() runs only after the insert
 * returns, and e() always runs.
 */
public class InsertFavMarkerCallable implements Callable<Long> {
    public final ProgressState entity;
    public final LevelSplAnalyticsDaoImpl owner;

    public InsertFavMarkerCallable(LevelSplAnalyticsDaoImpl levelSplAnalyticsDaoImpl, ProgressState progressState) {
        this.owner = levelSplAnalyticsDaoImpl;
        this.entity = progressState;
    }

    @Override
    public Long call() throws Exception {
        this.owner.database.c();
        try {
            Long insertedId = Long.valueOf(this.owner.insertOrIgnoreAdapter.b(this.entity));
            this.owner.database.h();
            return insertedId;
        } finally {
            this.owner.database.e();
        }
    }
}
