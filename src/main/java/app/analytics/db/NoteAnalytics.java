/*
 * Plain serializable holder of one answered-note record, whose public fields are set by the
 * constructor and can be changed directly afterwards.
 */
package app.analytics.db;

import app.model.GuessType;

import java.io.Serializable;

/**
 * Analytics entry for a guess group.
 */
@SuppressWarnings("unused")
public final class NoteAnalytics implements Serializable {

    public String instrument;

    public String scale;

    public String droneInstrument;

    public String absoluteVal;

    public String relativeVal;

    /**
     * Boxed, so each of these three may be null.
     */
    public Integer difficulty, levelNo, questionNo;

    public boolean isCorrect;

    public int month;

    public int year;

    public GuessType guessGroup;

    /**
     * Copies every argument into its field without checks, so null strings and null Integers are
     * stored as given; guessGroup comes first here although it is declared last.
     */
    public NoteAnalytics(
            GuessType guessGroup,
            String instrument,
            String scale,
            String droneInstrument,
            String absoluteVal,
            String relativeVal,
            Integer difficulty,
            Integer levelNo,
            Integer questionNo,
            boolean isCorrect,
            int month,
            int year) {
        this.instrument = instrument;
        this.guessGroup = guessGroup;
        this.scale = scale;
        this.droneInstrument = droneInstrument;
        this.absoluteVal = absoluteVal;
        this.relativeVal = relativeVal;

        this.difficulty = difficulty;
        this.levelNo = levelNo;
        this.questionNo = questionNo;

        this.isCorrect = isCorrect;
        this.month = month;
        this.year = year;
    }

    @Override
    public String toString() {
        // Returns the same fixed text for every instance and shows none of the fields.
        return "EveryNoteAnalytics 0";
    }
}
