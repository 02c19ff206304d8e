/*
 * Lists ten course levels with numeric codes, 1 to 9 in declaration order and 20 for UNLISTED, and
 * exposes each code through a public field.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum CourseLevel {
    PRARAMBHIK(1),
    PRAVESHIKA_FIRST_YEAR(2),
    PRAVESHIKA_SECOND_YEAR(3),
    MADHYAMA_FIRST_YEAR(4),
    MADHYAMA_SECOND_YEAR(5),
    VISHARAD_FIRST_YEAR(6),
    VISHARAD_SECOND_YEAR(7),
    ALANKAR_FIRST_YEAR(8),
    ALANKAR_SECOND_YEAR(9),
    UNLISTED(20);
    
    /**
     * Set from each constant's argument; nothing here maps a code back to a level, so converting a
     * code means searching values().
     */
    public int code;

    static {
        // the lookup map is built but not kept
        CourseLevel[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        Map<Integer, CourseLevel> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (CourseLevel courseLevel : values) {
            linkedHashMap.put(Integer.valueOf(courseLevel.code), courseLevel);
        }
    }

    private CourseLevel(int code) {
        this.code = code;
    }
}
