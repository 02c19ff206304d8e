// Stand-in for the cn.sherlock SoundFont synthesizer (cn.sherlock.com.sun.media.sound.ModelPatch, not served): a Patch
// that also tells a percussion sound apart.
package cn.sherlock.com.sun.media.sound;

import jp.kshoji.javax.sound.midi.Patch;

public class ModelPatch extends Patch {
    private final boolean percussion;

    public ModelPatch(int bank, int program, boolean percussion) {
        super(bank, program);
        this.percussion = percussion;
    }

    public boolean isPercussion() {
        return percussion;
    }
}
