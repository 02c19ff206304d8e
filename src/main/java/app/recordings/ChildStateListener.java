/*
 * Callback pair for a child view being attached or detached, given with its index.
 */
package app.recordings;

import android.view.View;

public interface ChildStateListener {

    void onChildAttached(int index, View itemView);

    void onChildDetached(int index, View itemView);
}
