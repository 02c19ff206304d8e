// Stand-in for JFugue (org.jfugue.pattern.Pattern, not served): a music string.
package org.jfugue.pattern;

public class Pattern {
    private final String music;

    public Pattern(String music) {
        this.music = music;
    }

    @Override
    public String toString() {
        return music;
    }
}
