// Stand-in for Spotlight's OnSpotlightListener (the library is not served).
package com.takusemba.spotlight;

public interface OnSpotlightListener {
    void onStarted();

    void onEnded();
}
