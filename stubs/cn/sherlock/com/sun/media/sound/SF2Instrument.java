// Stand-in for the cn.sherlock SoundFont synthesizer (cn.sherlock.com.sun.media.sound.SF2Instrument, not served): one
// preset of a SoundFont with the key ranges of its zones.
package cn.sherlock.com.sun.media.sound;

public class SF2Instrument extends ModelInstrument {
    private final ModelPerformer[] performers;

    SF2Instrument(javax.sound.midi.Instrument sound, ModelPatch patch, ModelPerformer[] performers) {
        super(sound, patch);
        this.performers = performers;
    }

    public ModelPerformer[] getPerformers() {
        return performers;
    }
}
