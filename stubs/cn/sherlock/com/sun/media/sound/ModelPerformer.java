// Stand-in for the cn.sherlock SoundFont synthesizer (cn.sherlock.com.sun.media.sound.ModelPerformer, not served): the
// key range one zone of an instrument sounds in.
package cn.sherlock.com.sun.media.sound;

public class ModelPerformer {
    private final int keyFrom;
    private final int keyTo;

    public ModelPerformer(int keyFrom, int keyTo) {
        this.keyFrom = keyFrom;
        this.keyTo = keyTo;
    }

    public int getKeyFrom() {
        return keyFrom;
    }

    public int getKeyTo() {
        return keyTo;
    }
}
