// Stand-in for AppIntro's AppIntroPageTransformerType (only Zoom).
package com.github.appintro;

public abstract class AppIntroPageTransformerType {
    private AppIntroPageTransformerType() {
    }

    /** The page leaving or coming in is shrunk and faded by its distance from the centre. */
    public static final class Zoom extends AppIntroPageTransformerType {
        public static final Zoom INSTANCE = new Zoom();

        private Zoom() {
        }
    }
}
