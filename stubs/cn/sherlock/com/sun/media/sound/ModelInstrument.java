// Stand-in for the cn.sherlock SoundFont synthesizer (cn.sherlock.com.sun.media.sound.ModelInstrument, not served): an
// instrument the synthesizer can load; it holds the JDK's own instrument that sounds it.
package cn.sherlock.com.sun.media.sound;

import jp.kshoji.javax.sound.midi.Instrument;

public abstract class ModelInstrument extends Instrument {
    final javax.sound.midi.Instrument sound;

    protected ModelInstrument(javax.sound.midi.Instrument sound, ModelPatch patch) {
        super(sound.getName(), patch);
        this.sound = sound;
    }

    @Override
    public ModelPatch getPatch() {
        return (ModelPatch) super.getPatch();
    }
}
