package app.analytics.db;

import java.io.Serializable;

/**
 * A question with its grid of options and its hints.
 */
public final class Question implements Serializable {
    public String question;
    public Integer questionOrder;
    public Integer whichGroup = -1;
    public String[][] options;
    public int rowCount = -1;
    public int columnCount = -1;

    public Integer answerOrder;

    public boolean showHint;

    public boolean isBaseQuestion;

    public String[] hints;

    public Integer numberOfHints;

    public Integer[] answerGroupLevels;

    public Integer levelMin;

    public Integer levelMax;

    public Integer maxAttemptsOnly = 1;

    public String note = "";

    public int count = 1;

    public int index = -1;

    public boolean enabled = true;

    public void setNote(String string) {
        this.note = string;
    }

    public int uid;

    public Question() {
    }

    public Question(String question, Integer questionOrder, Integer whichGroup,
                    String[][] options, Integer answerOrder,
                    boolean showHint, boolean isBaseQuestion, String[] hints,
                    int levelMin, int levelMax, Integer[] answerGroupLevels, Integer maxAttemptsOnly) {
        super();
        this.options = options;
        // options must be non-null with at least one row, or this throws; columnCount comes from
        // the first row only, so a 3-row grid whose first row has 4 cells gives rowCount 3,
        // columnCount 4.
        this.rowCount = options.length;
        this.columnCount = options[0].length;
        this.question = question;
        this.questionOrder = questionOrder;
        this.whichGroup = whichGroup;
        this.answerOrder = answerOrder;
        this.showHint = showHint;
        this.isBaseQuestion = isBaseQuestion;
        this.hints = hints;
        // A null hints array gives -1, which keeps it apart from an empty array (0).
        this.numberOfHints = hints == null ? -1 : hints.length;
        this.levelMin = levelMin;
        this.levelMax = levelMax;
        this.answerGroupLevels = answerGroupLevels;
        // A null maxAttemptsOnly is stored as -1, while the no-argument constructor leaves the
        // default 1.
        this.maxAttemptsOnly = maxAttemptsOnly == null ? -1 : maxAttemptsOnly;
    }

    @Override
    public String toString() {
        return "For question: " + question + ", Answer is: " + String.valueOf(answerOrder);
    }
}
