/*
 * Codes four guess types from 1 to 4 and maps codes back to constants through a map filled at
 * class load and read by the companion's fromCode.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum GuessType {
    GUESS_RELATIVE_NOTE(1),
    GUESS_SWAR_AQ(2),
    GUESS_SWAR_AA(3),
    GUESS_RALRORIX(4);
    
    public static final Companion companion = new Companion();
    public static final Map<Integer, GuessType> byCode;
    public int code;

    static {
        GuessType[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        Map<Integer, GuessType> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (GuessType guessType : values) {
            linkedHashMap.put(Integer.valueOf(guessType.code), guessType);
        }
        byCode = linkedHashMap;
    }

    private GuessType(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion() {
        }

        public final GuessType fromCode(int code) {
            // fromCode(4) returns GUESS_RALRORIX, while a code outside 1 to 4, such as 0, returns
            // null.
            return byCode.get(Integer.valueOf(code));
        }
    }
}
