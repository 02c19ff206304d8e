/*
 * Gives each tracked action a fixed numeric code and builds a public map from code to action when
 * the class loads; the companion has no members.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ActionType {
    ALL_INSTRUM_INSTRUMENT_CHANGE(1),
    ALL_INSTRUM_STARTFROM_CHANGE(2),
    ALL_INSTRUM_FORWARD_REWIND(3),
    ALL_INSTRUM_TEMPO(4),
    RAAGAH_SEARCH(11),
    RAAGAH_FAV(12),
    RAAGAH_VIEWED(14),
    RAGAC_SEARCH(16),
    RAGAC_FAV(17),
    RAGAC_VIEWED(18),
    ET_LEVELJUMPING_RELATIVE(21),
    ET_LEVELJUMPING_AQ(22),
    ET_LEVELJUMPING_AA(23),
    ET_RETAKE_LEVEL(25),
    FREQUENCY_LOUDWARNING(31),
    PITCHPLOTTER_USAGETIP(41),
    RATE_APP(51),
    TUTORIAL_TNC(80),
    TUTORIAL_FREQPROD(81),
    TUTORIAL_PITCHPLOTTER(82),
    TUTORIAL_INSTRUMENTS(83),
    TUTORIAL_ET(84),
    TUTORIAL_CRAGA(85),
    TUTORIAL_HRAAGA(86),
    TUTORIAL_LANDING(87),
    PURCHASE_VERIF(61),
    HOME_PAGE_ADS(62);
    
    public static final Companion companion = new Companion();
    public static final Map<Integer, ActionType> byCode;
    public int code;

    static {
        ActionType[] values = values();
        // Kotlin's mapCapacity sizes the map so all 27 entries fit without rehashing, and the
        // ternary keeps the capacity at 16 or more.
        int capacity = MapsKt.mapCapacity(values.length);
        Map<Integer, ActionType> linkedHashMap = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        // Entries follow declaration order, so PURCHASE_VERIF (61) comes after TUTORIAL_LANDING
        // (87); a repeated code would keep the later constant, and a code with no constant, such
        // as 5, maps to null.
        for (ActionType actionType : values) {
            linkedHashMap.put(Integer.valueOf(actionType.code), actionType);
        }
        byCode = linkedHashMap;
    }

    private ActionType(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
