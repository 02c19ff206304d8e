/*
 * Inserts a batch of questions through the DAO's question insertion adapter in one transaction and
 * returns their row ids.
 */
package app.analytics.db;

import java.util.List;
import java.util.concurrent.Callable;

public class InsertIdsCallable implements Callable<List<Long>> {
    public final QuestionDaoImpl dao;
    public final List<Question> ids;

    public InsertIdsCallable(QuestionDaoImpl daoImpl, List<Question> questions) {
        dao = daoImpl;
        ids = questions;
    }

    @Override
    public List<Long> call() {
        dao.database.beginTransaction();
        try {
            List<Long> result = dao.__insertionAdapterOfQuestion.insertAndReturnIdsList(ids);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            // Runs even when the insert throws, so the batch is rolled back unless it was marked
            // successful.
            dao.database.endTransaction();
        }
    }
}
