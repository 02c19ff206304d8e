package app.analytics.db;

/**
 * Declares no members. Queries are reached through LevelSplAnalyticsDaoImpl itself.
 */
public interface LevelSplAnalyticsDao {
}
