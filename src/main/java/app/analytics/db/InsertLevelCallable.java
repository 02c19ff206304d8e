package app.analytics.db;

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
        // h() runs only if the adapter call returns normally. e() always runs in finally.
        this.dao.database.c();
        try {
            this.dao.levelAdapter.a(this.level);
            this.dao.database.h();
            return l.l_2.a;
        } finally {
            this.dao.database.e();
        }
    }
}
