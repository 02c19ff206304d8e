/*
 * Holds a LastLeftAtComposite that pairs a GuessType with an AnswerState, plus a level number and
 * a set number, and can be serialized.
 */
package app.analytics.db;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import app.model.AnswerState;
import app.model.GuessType;

public final class LastLeft implements Serializable {

    public LastLeft() {
    }

    /**
     * The no-argument constructor leaves the composite at GUESS_RELATIVE_NOTE and SKIP and both
     * numbers at 0; the other constructor replaces the composite and rejects a null group or
     * stage.
     */
    public LastLeftAtComposite composite = new LastLeftAtComposite(GuessType.GUESS_RELATIVE_NOTE, AnswerState.SKIP);
    public int levelNo;

    public int setNo;

    public LastLeft(GuessType whichGroup, int levelNo, int setNo, AnswerState atStage) {
        Intrinsics.checkParameterIsNotNull(whichGroup, "whichGroup");
        Intrinsics.checkParameterIsNotNull(atStage, "atStage");
        this.composite = new LastLeftAtComposite(whichGroup, atStage);
        this.levelNo = levelNo;
        this.setNo = setNo;
    }
}
