/*
 * Runs the DAO's shared delete-all statement inside one transaction and returns Unit, so it can be
 * handed to a coroutine executor as a plain Callable.
 */
package app.analytics.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public class DeleteAllCallable implements Callable {

    public final QSetDaoImpl database;

    public DeleteAllCallable(QSetDaoImpl qSetDaoImpl) {
        this.database = qSetDaoImpl;
    }

    @Override
    public Object call() {
        // The statement is acquired before the transaction opens and released in finally after it
        // ends, so it goes back to the pool even when the delete throws.
        SupportSQLiteStatement statement = this.database.deleteAllQuery.acquire();
        this.database.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
            this.database.deleteAllQuery.release(statement);
        }
    }
}
