/*
 * Numbers four answer states from 1 to 4 and indexes them by code in a map filled when the class
 * loads.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum AnswerState {
    NOT_ATTEMPT(1),
    CORRECT(2),
    INCORRECT(3),
    SKIP(4);
    
    public static final Companion companion = new Companion();
    public static final Map<Integer, AnswerState> byCode;
    public int code;

    static {
        AnswerState[] values = values();
        int capacity = MapsKt.mapCapacity(values.length);
        // Four entries need far fewer than 16 slots, so the floor of 16 is the capacity used.
        Map<Integer, AnswerState> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (AnswerState answerState : values) {
            linkedHashMap.put(Integer.valueOf(answerState.code), answerState);
        }
        byCode = linkedHashMap;
    }

    private AnswerState(int code) {
        this.code = code;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
