/*
 * Serializable progress record for one guess group: a level and date composite, a list of qset
 * numbers, three counters and an extra text. The full constructor writes group, level, month and
 * year into currentState and uses a bit mask to choose which counters keep their passed values.
 */
package app.analytics.db;

import app.model.GuessType;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Keeps track of overall progress for a guess group.
 */
@SuppressWarnings("unused")
public final class ProgressState implements Serializable {

    /**
     * Each instance gets its own composite before any constructor body runs; the constructors then
     * overwrite its group, level, month and year in place.
     */
    public GuessGroupLevelComposite currentState = new GuessGroupLevelComposite(GuessType.GUESS_RELATIVE_NOTE, 1, 0, 0);

    public List<Long> qsetNumbers = CollectionsKt.emptyList();


    public int retakeCount = 0;
    public int hundredPCCount = 0;

    public int regenCount = 0;

    public String extraInfo = "";

    public ProgressState() {
    }

    public ProgressState(GuessType whichGroup, int levelNo, List<Long> qsetNumbers, int month, int year) {
        // 0x1e0 is 0x20 | 0x40 | 0x80 | 0x100, so all four masked fields fall back to 0 or an
        // empty string, whatever values are passed.
        this(whichGroup, levelNo, qsetNumbers, month, year, 0, 0, 0, "", 0x1e0);
    }

    // Set bits of defaultsMask (0x20, 0x40, 0x80, 0x100) replace retakeCount, regenCount,
    // hundredPCCount and extraInfo with their defaults.
    public ProgressState(GuessType whichGroup, int levelNo, List<Long> qsetNumbers, int month, int year,
                         int retakeCount, int regenCount, int hundredPCCount, String extraInfo, int defaultsMask) {
        // With defaultsMask 0x40, only regenCount is reset to 0; retakeCount, hundredPCCount and
        // extraInfo keep the arguments given.
        if ((defaultsMask & 0x20) != 0) {
            retakeCount = 0;
        }
        if ((defaultsMask & 0x40) != 0) {
            regenCount = 0;
        }
        if ((defaultsMask & 0x80) != 0) {
            hundredPCCount = 0;
        }
        if ((defaultsMask & 0x100) != 0) {
            extraInfo = "";
        }
        currentState.guessGroup = whichGroup;
        currentState.levelNo = levelNo;
        currentState.year = year;
        currentState.month = month;
        this.qsetNumbers = qsetNumbers;
        this.retakeCount = retakeCount;
        this.regenCount = regenCount;
        this.hundredPCCount = hundredPCCount;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "retakeCount:" + retakeCount + ", regenCount:" + regenCount + ", hundredPCCount:" + hundredPCCount + ' ';
    }
}
