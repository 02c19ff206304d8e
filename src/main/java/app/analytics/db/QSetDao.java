package app.analytics.db;

/**
 * Declares no methods; the queries are on QSetDaoImpl itself.
 */
public interface QSetDao {
}
