/*
 * Inserts a whole list through the DAO's insertion adapter in a single transaction and returns the
 * generated row ids; if any insert throws, the transaction ends unmarked and none of the rows are
 * kept.
 */
package app.analytics.db;

import java.util.List;
import java.util.concurrent.Callable;

public class InsertListCallable implements Callable {
    public final QSetDaoImpl dao;
    public final List list;

    public InsertListCallable(QSetDaoImpl qSetDaoImpl, List list) {
        this.dao = qSetDaoImpl;
        this.list = list;
    }

    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            List<Long> ids = this.dao.insertionAdapter.insertAndReturnIdsList(this.list);
            this.dao.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
