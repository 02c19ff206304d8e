/*
 * Serializable question holding its text, a grid of option strings, the answer index, hint notes
 * and mutable answering state. The full constructor derives the grid size and the hint count from
 * its arguments.
 */
package app.analytics.db;

import java.io.Serializable;

/**
 * A question with its grid of options and its hints.
 */
public final class Question implements Serializable {
    public String questionText;
    public Integer questionNumber;
    /**
     * level, rowCount and columnCount stay -1 when the no-argument constructor is used.
     */
    public Integer level = -1;
    public String[][] options;
    public int rowCount = -1;
    public int columnCount = -1;

    public Integer answerIndex;

    public boolean isAudioQuestion;

    public boolean isOptionAudio;

    public String[] questionNotes;

    public Integer numberOfHints;

    public Integer[] fixedNoteIndices;

    public Integer totalQuestions;

    public Integer guessType;

    public Integer difficulty = 1;

    public String optionSequence = "";

    public int answerState = 1;

    public int selectedAnswer = -1;

    public boolean enabled = true;

    public void setNewAnsOrder(String string) {
        this.optionSequence = string;
    }

    public int id;

    public Question() {
    }

    public Question(String questionText, Integer questionNumber, Integer level,
                    String[][] options, Integer answerIndex,
                    boolean isAudioQuestion, boolean isOptionAudio, String[] questionNotes,
                    int totalQuestions, int guessType, Integer[] fixedNoteIndices, Integer difficulty) {
        super();
        this.options = options;
        // options must be non-null and have at least one row, or these lines throw. columnCount
        // comes from the first row alone, so a 2 by 3 grid gives rowCount 2 and columnCount 3.
        this.rowCount = options.length;
        this.columnCount = options[0].length;
        this.questionText = questionText;
        this.questionNumber = questionNumber;
        this.level = level;
        this.answerIndex = answerIndex;
        this.isAudioQuestion = isAudioQuestion;
        this.isOptionAudio = isOptionAudio;
        this.questionNotes = questionNotes;
        // A null questionNotes gives -1, while an empty array gives 0.
        this.numberOfHints = questionNotes == null ? -1 : questionNotes.length;
        this.totalQuestions = totalQuestions;
        this.guessType = guessType;
        this.fixedNoteIndices = fixedNoteIndices;
        // A null difficulty is stored as -1, unlike the field default of 1.
        this.difficulty = difficulty == null ? -1 : difficulty;
    }

    @Override
    public String toString() {
        return "For question: " + questionText + ", Answer is: " + String.valueOf(answerIndex);
    }
}
