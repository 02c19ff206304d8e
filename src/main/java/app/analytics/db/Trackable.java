package app.analytics.db;

/**
 * Marker interface.
 */
@SuppressWarnings("EmptyMethod")
public interface Trackable {
}
