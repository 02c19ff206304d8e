// Stand-in for JFugue (org.jfugue.player.ManagedPlayerListener, not served).
package org.jfugue.player;

public interface ManagedPlayerListener {
    void onFinished();
}
