package app.midi;

import app.plotter.ui.BaseCoroutineFragment;

import k.a.a.a.a.d;
import k.a.a.a.a.e_2;
import k.a.a.a.a.q_2;

/**
 * Only end-of-track, note-on and note-off messages reach the listener, and all messages share one
 * static listener; any other message is ignored.
 */
public final class MidiEventRouter implements k.a.a.a.a.a, d {
    public static Listener listener;

    /**
     * A fragment that does not implement Listener fails the cast; the exception is printed and the
     * previous listener stays in place.
     */
    public static final void register(BaseCoroutineFragment implementingFrag) {
        try {
            listener = ((Listener) implementingFrag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // k.a.a.a.a.a
    public void a(e_2 metaMsg) {
        // 47 is the MIDI end-of-track meta type, so onEndOfTrack always receives 47.
        if (metaMsg.e() == 47) {
            Listener listener2 = listener;
            if (listener2 != null) {
                listener2.onEndOfTrack(metaMsg.e());
            }
        }
    }

    @Override // k.a.a.a.a.d
    public void a(q_2 sm) {
        // In MIDI, 144 is note-on and 128 is note-off on the first channel. Values for other
        // channels differ, so they are not routed.
        if (sm.e() == 144) {
            Listener listener2 = listener;
            if (listener2 != null) {
                listener2.onNoteOn(sm.f(), sm.g());
            }
        }
        if (sm.e() == 128) {
            Listener listener3 = listener;
            if (listener3 != null) {
                listener3.onNoteOff(sm.f(), sm.g());
            }
        }
    }

    public interface Listener {
        void onEndOfTrack(int type);

        void onNoteOff(int note, int velocity);

        void onNoteOn(int note, int velocity);
    }
}
