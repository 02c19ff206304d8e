/*
 * Lists eleven time slots for ragas with numeric codes: 1 to 8 for four day and four night slots,
 * then 10, 11 and 13.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum RagaTime {
    DAY_1(1),
    DAY_2(2),
    DAY_3(3),
    DAY_4(4),
    NIGHT_1(5),
    NIGHT_2(6),
    NIGHT_3(7),
    NIGHT_4(8),
    ANY_TIME_IN_MONSOON(10),
    NO_SPECIFIC_TIME(11),
    NOT_AVAILABLE(13);
    
    /**
     * The codes are not contiguous, so they cannot double as indexes into values().
     */
    public int code;

    static {
        // the lookup map is built but not kept
        RagaTime[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        Map<Integer, RagaTime> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (RagaTime ragaTime : values) {
            linkedHashMap.put(Integer.valueOf(ragaTime.code), ragaTime);
        }
    }

    private RagaTime(int code) {
        this.code = code;
    }
}
