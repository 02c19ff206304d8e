/*
 * Runs a prepared query on the owning DAO's database and builds one Question per row, returning
 * them in cursor order as an array. Column names map to differently named fields, and JSON text
 * columns are decoded through TypeConvertersKt. Nullable integer columns become null Integers. The
 * statement is released after the call, so each run needs a new loader.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class QuestionListLoader implements Callable<Question[]> {
    public final RoomSQLiteQuery query;
    public final QuestionDaoImpl owner;

    public QuestionListLoader(QuestionDaoImpl questionDaoImpl, RoomSQLiteQuery query) {
        this.owner = questionDaoImpl;
        this.query = query;
    }

    @Override
    public Question[] call() {
        Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            // Each index is looked up once before the loop; a missing column throws before any row
            // is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int questionStatementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questionStatement");
            int optionArrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "optionArr");
            int numberOfOptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfOptions");
            int numberOfNotesInOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfNotesInOption");
            int qOfLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "qOfLevel");
            int correctOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "correctOption");
            int isQAudioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isQAudio");
            int isOptionAudioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOptionAudio");
            int questionSeqArrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questionSeqArr");
            int questionSeqCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questionSeqCount");
            int questionNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questionNo");
            int totalQCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalQCount");
            int guessGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guessGroup");
            int skipAudioIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "skipAudioIndex");
            int difficultyLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficultyLevel");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int newAnsOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "newAnsOrder");
            int givenAnsIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "givenAnsIndex");
            int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
            // The array is sized from the row count and filled by i in order, so its length equals
            // the number of rows read.
            Question[] questionArr = new Question[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                Question question = new Question();
                // Reset for each row, so enabled is true only for a nonzero isActive.
                boolean active = false;
                question.id = cursor.getInt(idIndex);
                // Stored names differ from field names: questionStatement goes to questionText,
                // numberOfOptions to rowCount and numberOfNotesInOption to columnCount.
                question.questionText = cursor.getString(questionStatementIndex);
                question.options = TypeConvertersKt.jsonToGrid(cursor.getString(optionArrIndex));
                question.rowCount = cursor.getInt(numberOfOptionsIndex);
                question.columnCount = cursor.getInt(numberOfNotesInOptionIndex);
                // isNull is checked first so that a SQL NULL stays null rather than becoming a
                // number; the same pattern covers the other nullable Integer fields.
                question.level = cursor.isNull(qOfLevelIndex) ? null : Integer.valueOf(cursor.getInt(qOfLevelIndex));
                question.answerIndex = cursor.isNull(correctOptionIndex) ? null : Integer.valueOf(cursor.getInt(correctOptionIndex));
                // Flags are stored as integers, and any nonzero value reads as true; for example,
                // 2 gives true and 0 gives false.
                question.isAudioQuestion = cursor.getInt(isQAudioIndex) != 0;
                question.isOptionAudio = cursor.getInt(isOptionAudioIndex) != 0;
                // questionSeqArr and skipAudioIndex are JSON text decoded into strings and
                // integers; questionSeqCount lands in numberOfHints.
                question.questionNotes = TypeConvertersKt.jsonToStrings(cursor.getString(questionSeqArrIndex));
                question.numberOfHints = cursor.isNull(questionSeqCountIndex) ? null : Integer.valueOf(cursor.getInt(questionSeqCountIndex));
                question.questionNumber = cursor.isNull(questionNoIndex) ? null : Integer.valueOf(cursor.getInt(questionNoIndex));
                question.totalQuestions = cursor.isNull(totalQCountIndex) ? null : Integer.valueOf(cursor.getInt(totalQCountIndex));
                // guessGroup is kept as its raw integer here, unlike GuessGroupListLoader, which
                // decodes it with guessGroupFromId.
                question.guessType = cursor.isNull(guessGroupIndex) ? null : Integer.valueOf(cursor.getInt(guessGroupIndex));
                question.fixedNoteIndices = TypeConvertersKt.jsonToIntegers(cursor.getString(skipAudioIndexIndex));
                question.difficulty = cursor.isNull(difficultyLevelIndex) ? null : Integer.valueOf(cursor.getInt(difficultyLevelIndex));
                // status, givenAnsIndex and isActive are read with getInt without a null check, as
                // plain ints.
                question.answerState = cursor.getInt(statusIndex);
                // newAnsOrder goes through the setter instead of a field.
                question.setNewAnsOrder(cursor.getString(newAnsOrderIndex));
                question.selectedAnswer = cursor.getInt(givenAnsIndexIndex);
                if (cursor.getInt(isActiveIndex) != 0) {
                    active = true;
                }
                question.enabled = active;
                questionArr[i] = question;
                i++;
            }
            return questionArr;
        } finally {
            // The cursor and statement are released even when a column lookup or a JSON decode
            // throws.
            cursor.close();
            this.query.release();
        }
    }
}
