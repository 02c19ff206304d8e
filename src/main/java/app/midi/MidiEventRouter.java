/*
 * Forwards MIDI end-of-track, note-on and note-off events to the one fragment held in a static
 * slot, and drops everything else. Fragments register to receive events and unregister when done;
 * while the slot is empty, events are ignored.
 */
package app.midi;

import app.plotter.ui.BaseCoroutineFragment;

import jp.kshoji.javax.sound.midi.ControllerEventListener;
import jp.kshoji.javax.sound.midi.MetaEventListener;
import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.ShortMessage;

public final class MidiEventRouter implements MetaEventListener, ControllerEventListener {
    public static Listener listener;

    /**
     * A fragment that does not implement Listener makes the cast throw; the trace is printed and
     * the slot keeps its previous holder.
     */
    public static final void register(BaseCoroutineFragment implementingFrag) {
        try {
            listener = ((Listener) implementingFrag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the slot only while it still holds this fragment; one that has registered since keeps
     * it.
     */
    public static final void unregister(BaseCoroutineFragment implementingFrag) {
        if (listener == implementingFrag) {
            listener = null;
        }
    }

    @Override // MetaEventListener
    public void meta(MetaMessage metaMsg) {
        if (metaMsg.getType() == 47) {
            // The slot is read once into a local, so the check and the call stay on the same
            // listener if the slot is cleared in between.
            Listener listener2 = listener;
            if (listener2 != null) {
                listener2.onEndOfTrack(metaMsg.getType());
            }
        }
    }

    @Override // ControllerEventListener
    public void controlChange(ShortMessage sm) {
        // getCommand drops the channel bits, so 144 and 128 match note-on and note-off on every
        // channel; a note-on with velocity 0 still reaches onNoteOn.
        if (sm.getCommand() == 144) {
            Listener listener2 = listener;
            if (listener2 != null) {
                listener2.onNoteOn(sm.getData1(), sm.getData2());
            }
        }
        if (sm.getCommand() == 128) {
            Listener listener3 = listener;
            if (listener3 != null) {
                listener3.onNoteOff(sm.getData1(), sm.getData2());
            }
        }
    }

    public interface Listener {
        void onEndOfTrack(int type);

        void onNoteOff(int note, int velocity);

        void onNoteOn(int note, int velocity);
    }
}
