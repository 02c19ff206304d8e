package app.analytics.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Maps each row of the query into a Question, in cursor order.
 */
public class QuestionListLoader implements Callable<Question[]> {
    public final h.w.r_2 query;
    public final QuestionDaoImpl owner;

    public QuestionListLoader(QuestionDaoImpl questionDaoImpl, h.w.r_2 query) {
        this.owner = questionDaoImpl;
        this.query = query;
    }

    @Override
    public Question[] call() {
        Cursor cursor = h.w.x.b.a(this.owner.database, this.query, false, null);
        try {
            int idIndex = g.a.b.b.a.a(cursor, "id");
            int questionStatementIndex = g.a.b.b.a.a(cursor, "questionStatement");
            int optionArrIndex = g.a.b.b.a.a(cursor, "optionArr");
            int numberOfOptionsIndex = g.a.b.b.a.a(cursor, "numberOfOptions");
            int numberOfNotesInOptionIndex = g.a.b.b.a.a(cursor, "numberOfNotesInOption");
            int qOfLevelIndex = g.a.b.b.a.a(cursor, "qOfLevel");
            int correctOptionIndex = g.a.b.b.a.a(cursor, "correctOption");
            int isQAudioIndex = g.a.b.b.a.a(cursor, "isQAudio");
            int isOptionAudioIndex = g.a.b.b.a.a(cursor, "isOptionAudio");
            int questionSeqArrIndex = g.a.b.b.a.a(cursor, "questionSeqArr");
            int questionSeqCountIndex = g.a.b.b.a.a(cursor, "questionSeqCount");
            int questionNoIndex = g.a.b.b.a.a(cursor, "questionNo");
            int totalQCountIndex = g.a.b.b.a.a(cursor, "totalQCount");
            int guessGroupIndex = g.a.b.b.a.a(cursor, "guessGroup");
            int skipAudioIndexIndex = g.a.b.b.a.a(cursor, "skipAudioIndex");
            int difficultyLevelIndex = g.a.b.b.a.a(cursor, "difficultyLevel");
            int statusIndex = g.a.b.b.a.a(cursor, "status");
            int newAnsOrderIndex = g.a.b.b.a.a(cursor, "newAnsOrder");
            int givenAnsIndexIndex = g.a.b.b.a.a(cursor, "givenAnsIndex");
            int isActiveIndex = g.a.b.b.a.a(cursor, "isActive");
            // The array length comes from getCount before iterating. Each row fills the next slot,
            // so a full read leaves no null slots.
            Question[] questionArr = new Question[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                Question question = new Question();
                boolean active = false;
                question.id = cursor.getInt(idIndex);
                question.questionStatement = cursor.getString(questionStatementIndex);
                // optionArr, questionSeqArr and skipAudioIndex are stored as JSON text and
                // converted on read.
                question.optionArr = TypeConvertersKt.jsonToGrid(cursor.getString(optionArrIndex));
                question.numberOfOptions = cursor.getInt(numberOfOptionsIndex);
                question.numberOfNotesInOption = cursor.getInt(numberOfNotesInOptionIndex);
                // Nullable integer columns become null rather than 0, so "unset" stays distinct
                // from zero. numberOfOptions, status and givenAnsIndex are read directly as ints.
                question.qOfLevel = cursor.isNull(qOfLevelIndex) ? null : Integer.valueOf(cursor.getInt(qOfLevelIndex));
                question.correctOption = cursor.isNull(correctOptionIndex) ? null : Integer.valueOf(cursor.getInt(correctOptionIndex));
                question.isQAudio = cursor.getInt(isQAudioIndex) != 0;
                question.isOptionAudio = cursor.getInt(isOptionAudioIndex) != 0;
                question.questionSeqArr = TypeConvertersKt.jsonToStrings(cursor.getString(questionSeqArrIndex));
                question.questionSeqCount = cursor.isNull(questionSeqCountIndex) ? null : Integer.valueOf(cursor.getInt(questionSeqCountIndex));
                question.questionNo = cursor.isNull(questionNoIndex) ? null : Integer.valueOf(cursor.getInt(questionNoIndex));
                question.totalQCount = cursor.isNull(totalQCountIndex) ? null : Integer.valueOf(cursor.getInt(totalQCountIndex));
                question.guessGroup = cursor.isNull(guessGroupIndex) ? null : Integer.valueOf(cursor.getInt(guessGroupIndex));
                question.skipAudioIndex = TypeConvertersKt.jsonToIntegers(cursor.getString(skipAudioIndexIndex));
                question.difficultyLevel = cursor.isNull(difficultyLevelIndex) ? null : Integer.valueOf(cursor.getInt(difficultyLevelIndex));
                question.status = cursor.getInt(statusIndex);
                // newAnsOrder goes through its setter, unlike the other fields, which are assigned
                // directly.
                question.setNewAnsOrder(cursor.getString(newAnsOrderIndex));
                question.givenAnsIndex = cursor.getInt(givenAnsIndexIndex);
                // isActive stays false unless the column holds a non-zero value.
                if (cursor.getInt(isActiveIndex) != 0) {
                    active = true;
                }
                question.isActive = active;
                questionArr[i] = question;
                i++;
            }
            return questionArr;
        } finally {
            cursor.close();
            this.query.d();
        }
    }
}
