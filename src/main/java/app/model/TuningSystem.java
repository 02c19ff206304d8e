/*
 * Assigns codes to eleven tuning systems and, through the companion, turns a code into the
 * system's position in values() by first looking up the constant in a map built at class load.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum TuningSystem {
    HINDUSTANI_SYSTEM_1(0),
    HINDUSTANI_SYSTEM_2(1),
    HINDUSTANI_SYSTEM_3(2),
    HINDUSTANI_SYSTEM_5(4),
    CARNATIC_SYSTEM_1(5),
    CARNATIC_SYSTEM_2(6),
    CARNATIC_SYSTEM_3(7),
    CARNATIC_SYSTEM_4(8),
    WESTERN_SYSTEM_1(9),
    WESTERN_SYSTEM_2(10),
    WESTERN_SYSTEM_3(11);
    
    public static final Companion companion = new Companion();
    public static final Map<Integer, TuningSystem> byCode;
    public int code;

    static {
        TuningSystem[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        Map<Integer, TuningSystem> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (TuningSystem tuningSystem : values) {
            linkedHashMap.put(Integer.valueOf(tuningSystem.code), tuningSystem);
        }
        byCode = linkedHashMap;
    }

    private TuningSystem(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion() {
        }

        // position of the system with this code among all values
        public final int fromCode(int code) {
            // Codes 0 to 2 equal their position, but from 4 on the position is one less, so
            // fromCode(4) gives 3 for HINDUSTANI_SYSTEM_5; a code with no constant, such as 3,
            // finds null and yields -1.
            return kotlin.collections.ArraysKt.indexOf(values(), byCode.get(Integer.valueOf(code)));
        }
    }
}
