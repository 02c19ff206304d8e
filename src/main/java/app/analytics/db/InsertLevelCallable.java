/*
 * Applies the DAO's update adapter to one QSet inside a transaction and returns Unit; if handle
 * throws, setTransactionSuccessful is skipped and endTransaction rolls the change back.
 */
package app.analytics.db;

import kotlin.Unit;

import java.util.concurrent.Callable;

public class InsertLevelCallable implements Callable {
    public final QSetDaoImpl dao;
    public final QSet level;

    public InsertLevelCallable(QSetDaoImpl qSetDaoImpl, QSet qSet) {
        this.dao = qSetDaoImpl;
        this.level = qSet;
    }

    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handle(this.level);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
