/*
 * Empty marker interface with no methods for classes to implement.
 */
package app.analytics.db;

public interface QuizMarker {
}
