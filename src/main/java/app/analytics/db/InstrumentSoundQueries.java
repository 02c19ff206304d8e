/*
 * Declares suspend-style access to instrument sound rows. Each method takes a Continuation last
 * and returns Object, so Java callers must supply that continuation and handle a suspension
 * marker.
 */
package app.analytics.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Instrument sounds read from the SF2 file (InstrumSounds table).
 */
public interface InstrumentSoundQueries extends EntryMarker {

    /**
     * Results are typed as InstrumentSounds, the subclass, not InstrumSounds.
     */
    Object findByDisplayName(String displayName, Continuation<? super InstrumentSounds> continuation);

    Object listDisplayNames(boolean isIndian, Continuation<? super List<String>> continuation);

    Object insertInstrument(InstrumentSounds sound, Continuation<? super Unit> continuation);

    Object getTotalEntries(Continuation<? super Integer> continuation);

    Object getAllSortedDesc1(Continuation<? super List<InstrumentSounds>> continuation);

    Object deleteSounds(Continuation<? super Unit> continuation);
}
