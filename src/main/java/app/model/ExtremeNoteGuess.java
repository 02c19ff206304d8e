/*
 * Codes four kinds of extreme-note guess from 1 to 4 and resolves a code back to its constant
 * through a map built at class load, which the companion's fromCode reads.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ExtremeNoteGuess {
    GUESS_HIGHEST_NOTE(1),
    GUESS_LOWEST_NOTE(2),
    GUESS_SEC_HIGHEST_NOTE(3),
    GUESS_SEC_LOWEST_NOTE(4);
    
    public static final Companion companion = new Companion();
    public static final Map<Integer, ExtremeNoteGuess> byCode;
    public int code;

    static {
        ExtremeNoteGuess[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        Map<Integer, ExtremeNoteGuess> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ExtremeNoteGuess extremeNoteGuess : values) {
            linkedHashMap.put(Integer.valueOf(extremeNoteGuess.code), extremeNoteGuess);
        }
        byCode = linkedHashMap;
    }

    private ExtremeNoteGuess(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion() {
        }

        public final ExtremeNoteGuess fromCode(int code) {
            // fromCode(3) gives GUESS_SEC_HIGHEST_NOTE, but a code with no constant, such as 5,
            // gives null, so callers must handle a missing value.
            return byCode.get(Integer.valueOf(code));
        }
    }
}
