/*
 * Serializable question set for one guess group, level and set number, holding question ids and
 * swar names. QSetDaoImpl maps it to and from the QSet table.
 */
package app.analytics.db;

import app.model.GuessType;

import java.io.Serializable;
import java.util.List;

public final class QSet implements Serializable {

    /**
     * Not a constructor argument. QSetDaoImpl assigns it from the id column after building each
     * row.
     */
    public int id;

    public GuessType guessGroup;

    public Integer levelNo;

    public Integer setNo;

    public boolean isQAudio;

    public boolean isOptionAudio;

    public List<Long> questions;

    public String levelLongDescription;

    public String levelShortDescription;

    public String[] swarsToTest;

    /**
     * The parameter order puts the long description before the short one, while the table lists
     * the short one first.
     */
    public QSet(GuessType guessGroup, Integer levelNo, Integer setNo,
                String levelLongDescription, String levelShortDescription,
                boolean isQAudio, boolean isOptionAudio, List<Long> questions, String[] swarsToTest) {
        this.guessGroup = guessGroup;
        this.levelNo = levelNo;
        this.setNo = setNo;
        this.isQAudio = isQAudio;
        this.isOptionAudio = isOptionAudio;
        this.questions = questions;
        this.levelLongDescription = levelLongDescription;
        this.levelShortDescription = levelShortDescription;
        this.swarsToTest = swarsToTest;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Level: ").append(levelNo).append(" - ");
        // Null questions print as "null questions". For example, level 2 with 5 ids gives "Level:
        // 2 - 5 questions".
        sb.append(questions != null ? questions.size() : null).append(" questions");
        return sb.toString();
    }
}
