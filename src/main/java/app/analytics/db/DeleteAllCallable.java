package app.analytics.db;

import java.util.concurrent.Callable;

public class DeleteAllCallable implements Callable {

    /**
     * The field named database holds the DAO. The database itself is this.database.database.
     */
    public final QSetDaoImpl database;

    public DeleteAllCallable(QSetDaoImpl qSetDaoImpl) {
        this.database = qSetDaoImpl;
    }

    @Override
    public Object call() {
        // The statement is acquired before c() and handed back in finally after e(), so it is
        // released even if d() throws.
        h.z.a.f.f statement = this.database.deleteAllQuery.a();
        this.database.database.c();
        try {
            statement.d();
            this.database.database.h();
            return l.l_2.a;
        } finally {
            this.database.database.e();
            this.database.deleteAllQuery.a(statement);
        }
    }
}
