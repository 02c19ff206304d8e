/*
 * Declares an empty marker interface with no methods or constants to implement.
 */
package app.analytics.db;

public interface EntryMarker {
}
