/*
 * Receives an array of boxed Boolean results, whose elements may be null.
 */
package app.home.dialogs;

public interface ResultCallback {
    void onResult(Boolean[] results);
}
