/*
 * Runs one prepared Question query and maps its first row to a Question, or gives null when the
 * query returns no rows. Column positions are found by name, each of the 20 columns is copied into
 * its field, and JSON columns go through TypeConvertersKt. The cursor is closed and the query
 * released in finally, so an instance serves one call. getFirstQuestion passes it the query to
 * run.
 */
package app.analytics.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class QuestionRowCallable implements Callable<Question> {
    public final QuestionDaoImpl owner;
    public final RoomSQLiteQuery query;
    
    public QuestionRowCallable(final QuestionDaoImpl owner, final RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }
    
    @Override
    public Question call() {
        // false asks DBUtil for no cursor copy and null gives no cancellation signal.
        final Cursor query = DBUtil.query(owner.database, this.query, false, null);
        try {
            // Looking up indices by name keeps the mapping correct whatever column order the query
            // returns; a missing column throws.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "questionStatement");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "optionArr");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "numberOfOptions");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "numberOfNotesInOption");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "qOfLevel");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "correctOption");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "isQAudio");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "isOptionAudio");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "questionSeqArr");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "questionSeqCount");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "questionNo");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "totalQCount");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "guessGroup");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "skipAudioIndex");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "difficultyLevel");
            final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "newAnsOrder");
            final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "givenAnsIndex");
            final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "isActive");
            Question question;
            // Only the first row is mapped, so the query's ORDER BY decides which Question comes
            // back.
            if (query.moveToFirst()) {
                question = new Question();
                // Field names differ from the columns: questionStatement feeds questionText,
                // guessGroup feeds guessType, status feeds answerState and givenAnsIndex feeds
                // selectedAnswer.
                question.id = query.getInt(columnIndexOrThrow);
                question.questionText = query.getString(columnIndexOrThrow2);
                // optionArr holds JSON text that jsonToGrid turns back into the options grid;
                // numberOfOptions and numberOfNotesInOption fill rowCount and columnCount.
                question.options = TypeConvertersKt.jsonToGrid(query.getString(columnIndexOrThrow3));
                question.rowCount = query.getInt(columnIndexOrThrow4);
                question.columnCount = query.getInt(columnIndexOrThrow5);
                Integer groupNo;
                // A NULL qOfLevel leaves level null instead of the 0 that getInt would give.
                if (query.isNull(columnIndexOrThrow6)) {
                    groupNo = null;
                }
                else {
                    groupNo = query.getInt(columnIndexOrThrow6);
                }
                question.level = groupNo;
                question.answerIndex = query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7);
                // isQAudio and isOptionAudio are stored as 1 or 0; any nonzero value reads as
                // true.
                question.isAudioQuestion = query.getInt(columnIndexOrThrow8) != 0;
                question.isOptionAudio = query.getInt(columnIndexOrThrow9) != 0;
                // questionSeqArr decodes into questionNotes, while questionSeqCount, questionNo
                // and totalQCount fill numberOfHints, questionNumber and totalQuestions, each kept
                // null when NULL.
                question.questionNotes = TypeConvertersKt.jsonToStrings(query.getString(columnIndexOrThrow10));
                question.numberOfHints = query.isNull(columnIndexOrThrow11) ? null : query.getInt(columnIndexOrThrow11);
                question.questionNumber = query.isNull(columnIndexOrThrow12) ? null : query.getInt(columnIndexOrThrow12);
                question.totalQuestions = query.isNull(columnIndexOrThrow13) ? null : query.getInt(columnIndexOrThrow13);
                question.guessType = query.isNull(columnIndexOrThrow14) ? null : query.getInt(columnIndexOrThrow14);
                // skipAudioIndex decodes into fixedNoteIndices and difficultyLevel fills
                // difficulty.
                question.fixedNoteIndices = TypeConvertersKt.jsonToIntegers(query.getString(columnIndexOrThrow15));
                question.difficulty = query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16);
                question.answerState = query.getInt(columnIndexOrThrow17);
                // newAnsOrder is read as a string into optionSequence; isActive then fills
                // enabled.
                question.optionSequence = query.getString(columnIndexOrThrow18);
                question.selectedAnswer = query.getInt(columnIndexOrThrow19);
                question.enabled = query.getInt(columnIndexOrThrow20) != 0;
            }
            else {
                question = null;
            }
            return question;
        }
        finally {
            // Runs on success and on failure; after release the query must not be reused, so this
            // Callable serves one call.
            query.close();
            this.query.release();
        }
    }
}
