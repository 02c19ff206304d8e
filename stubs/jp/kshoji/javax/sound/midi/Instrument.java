// Stand-in for kshoji's javax.sound.midi port (jp.kshoji.javax.sound.midi.Instrument, not served): a named sound with its Patch.
package jp.kshoji.javax.sound.midi;

public abstract class Instrument {
    private final String name;
    private final Patch patch;

    protected Instrument(String name, Patch patch) {
        this.name = name;
        this.patch = patch;
    }

    public String getName() {
        return name;
    }

    public Patch getPatch() {
        return patch;
    }
}
