package app.analytics.db;

import android.database.Cursor;

import h.w.RoomSQLiteQuery;
import h.w.x.DBUtil;

import java.util.concurrent.Callable;

/**
 * Maps the first row of a question-table query to a Question, or returns null when the query
 * yields no rows.
 */
public class QuestionRowCallable implements Callable<Question> {
    public final QuestionDaoImpl owner;
    public final RoomSQLiteQuery query;
    
    public QuestionRowCallable(final QuestionDaoImpl owner, final RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }
    
    @Override
    public Question call() {
        // The owner's database is read at call time. The query is released in finally, so this
        // callable runs only once.
        final Cursor query = DBUtil.query(owner.database, this.query, false, null);
        try {
            final int columnIndexOrThrow = g.a.b.b.a.a(query, "id");
            final int columnIndexOrThrow2 = g.a.b.b.a.a(query, "questionStatement");
            final int columnIndexOrThrow3 = g.a.b.b.a.a(query, "optionArr");
            final int columnIndexOrThrow4 = g.a.b.b.a.a(query, "numberOfOptions");
            final int columnIndexOrThrow5 = g.a.b.b.a.a(query, "numberOfNotesInOption");
            final int columnIndexOrThrow6 = g.a.b.b.a.a(query, "qOfLevel");
            final int columnIndexOrThrow7 = g.a.b.b.a.a(query, "correctOption");
            final int columnIndexOrThrow8 = g.a.b.b.a.a(query, "isQAudio");
            final int columnIndexOrThrow9 = g.a.b.b.a.a(query, "isOptionAudio");
            final int columnIndexOrThrow10 = g.a.b.b.a.a(query, "questionSeqArr");
            final int columnIndexOrThrow11 = g.a.b.b.a.a(query, "questionSeqCount");
            final int columnIndexOrThrow12 = g.a.b.b.a.a(query, "questionNo");
            final int columnIndexOrThrow13 = g.a.b.b.a.a(query, "totalQCount");
            final int columnIndexOrThrow14 = g.a.b.b.a.a(query, "guessGroup");
            final int columnIndexOrThrow15 = g.a.b.b.a.a(query, "skipAudioIndex");
            final int columnIndexOrThrow16 = g.a.b.b.a.a(query, "difficultyLevel");
            final int columnIndexOrThrow17 = g.a.b.b.a.a(query, "status");
            final int columnIndexOrThrow18 = g.a.b.b.a.a(query, "newAnsOrder");
            final int columnIndexOrThrow19 = g.a.b.b.a.a(query, "givenAnsIndex");
            final int columnIndexOrThrow20 = g.a.b.b.a.a(query, "isActive");
            Question question;
            if (query.moveToFirst()) {
                question = new Question();
                // Property names differ from the columns: id feeds sequence, guessGroup feeds
                // maxLevel, status feeds step and givenAnsIndex feeds score.
                question.setSequence(query.getInt(columnIndexOrThrow));
                question.setQuestion(query.getString(columnIndexOrThrow2));
                question.setOptions(TypeConvertersKt.jsonToGrid(query.getString(columnIndexOrThrow3)));
                question.setRowCount(query.getInt(columnIndexOrThrow4));
                question.setColumnCount(query.getInt(columnIndexOrThrow5));
                Integer groupNo;
                // Integer-typed properties check for NULL first, since getInt turns NULL into 0.
                if (query.isNull(columnIndexOrThrow6)) {
                    groupNo = null;
                }
                else {
                    groupNo = query.getInt(columnIndexOrThrow6);
                }
                question.setGroupNo(groupNo);
                question.setAnswer(query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7));
                // Booleans: any nonzero value is true.
                question.setHasHint(query.getInt(columnIndexOrThrow8) != 0);
                question.setShuffled(query.getInt(columnIndexOrThrow9) != 0);
                // Text columns hand null to the converters when the column is NULL.
                question.setHints(TypeConvertersKt.jsonToStrings(query.getString(columnIndexOrThrow10)));
                question.setHintCount(query.isNull(columnIndexOrThrow11) ? null : query.getInt(columnIndexOrThrow11));
                question.setIndex(query.isNull(columnIndexOrThrow12) ? null : query.getInt(columnIndexOrThrow12));
                question.setMinLevel(query.isNull(columnIndexOrThrow13) ? null : query.getInt(columnIndexOrThrow13));
                question.setMaxLevel(query.isNull(columnIndexOrThrow14) ? null : query.getInt(columnIndexOrThrow14));
                question.setNumbers(TypeConvertersKt.jsonToIntegers(query.getString(columnIndexOrThrow15)));
                question.setLimit(query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16));
                // status and givenAnsIndex have no NULL check, so a NULL arrives as 0.
                question.setStep(query.getInt(columnIndexOrThrow17));
                question.setNote(query.getString(columnIndexOrThrow18));
                question.setScore(query.getInt(columnIndexOrThrow19));
                question.setEnabled(query.getInt(columnIndexOrThrow20) != 0);
            }
            else {
                question = null;
            }
            return question;
        }
        finally {
            query.close();
            this.query.release();
        }
    }
}
