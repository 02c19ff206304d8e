package app.analytics.db;

import java.io.Serializable;

import app.model.AnswerState;
import app.model.GuessType;

public final class LastLeft implements Serializable {

    public LastLeft() {
    }

    /**
     * Instances made with the no-arg constructor start with GUESS_RELATIVE_NOTE and SKIP, so
     * composite is never null.
     */
    public LastLeftAtComposite composite = new LastLeftAtComposite(GuessType.GUESS_RELATIVE_NOTE, AnswerState.SKIP);
    public int levelNo;

    public int setNo;

    public LastLeft(GuessType whichGroup, int levelNo, int setNo, AnswerState atStage) {
        l.r.b.g_2.d(whichGroup, "whichGroup");
        l.r.b.g_2.d(atStage, "atStage");
        this.composite = new LastLeftAtComposite(whichGroup, atStage);
        this.levelNo = levelNo;
        this.setNo = setNo;
    }
}
