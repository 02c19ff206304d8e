/*
 * Enum of instrument categories, each tied to a lowercase label; UNSURE carries the empty string.
 * At class load it also builds a label-to-constant LinkedHashMap in declaration order.
 */
package app.generator;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum InstrumentType {
    UNSURE(""),
    STRING("string"),
    WIND("wind"),
    PERCUSSION("percussion"),
    PLUCKED("plucked"),
    BOW("bow"),
    FRICTION("friction");

    public String label = "";

    static {
        InstrumentType[] values = values();
        // The capacity from mapCapacity is never allowed below 16.
        int mapCapacity = MapsKt.mapCapacity(values.length);
        // For these seven constants the computed capacity comes out below 16, so 16 is used.
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        Map<String, InstrumentType> typeKvp = new LinkedHashMap<>(mapCapacity);
        for (InstrumentType instrumentType: values){
            // All labels differ, so each constant gets its own key.
            typeKvp.put(instrumentType.label, instrumentType);
        }
    }

    InstrumentType(String label) {
        this.label = label;
    }
}
