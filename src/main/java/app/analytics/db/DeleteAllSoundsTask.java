/*
 * Callable that InstrumentSoundDao.deleteSounds runs to empty the sound table. It borrows the
 * DAO's shared delete statement and executes it inside a transaction. Its finally block then ends
 * the transaction and hands the statement back, so a failure rolls back and still frees the
 * statement.
 */
package app.analytics.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllSoundsTask implements Callable<Unit> {

    public final InstrumentSoundDao dao;

    public DeleteAllSoundsTask(InstrumentSoundDao dao) {
        this.dao = dao;
    }

    @Override
    public Unit call(){
        final SupportSQLiteStatement _stmt = dao.deleteAllQuery.acquire();
        dao.database.beginTransaction();
        Unit _tmpResult = null;
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            _tmpResult = Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteAllQuery.release(_stmt);
        }
        return _tmpResult;

    }
}
