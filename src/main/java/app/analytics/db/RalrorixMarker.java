package app.analytics.db;

/**
 * Declares no members.
 */
public interface RalrorixMarker {}
