// Stand-in for Spotlight's OnTargetListener (the library is not served).
package com.takusemba.spotlight;

public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
