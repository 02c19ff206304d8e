/*
 * Implements QuestionDao for the Question table on a Room database. The constructor builds insert,
 * update and delete adapters and the shared single-column UPDATE and DELETE statements, all tied
 * to the same database. Suspending reads and whole-entity writes go through CoroutinesRoom.execute
 * with a Callable, either inline or in a helper class. The set* methods instead run a blocking
 * UPDATE in their own transaction. The adapters and row mappers translate Question fields to
 * columns whose names differ, with TypeConvertersKt turning grids and lists into JSON text.
 */
package app.analytics.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.concurrent.Callable;

public final class QuestionDaoImpl implements QuestionDao {
    /**
     * Binds all 20 columns of a Question for the INSERT built in its createQuery.
     */
    public final EntityInsertionAdapter<Question> __insertionAdapterOfQuestion;
    public final EntityDeletionOrUpdateAdapter<Question> __updateAdapterOfQuestion;
    /**
     * Binds only the id, so the other fields of the Question passed in do not affect which row is
     * deleted.
     */
    public final EntityDeletionOrUpdateAdapter<Question> deleteAdapter;
    public final RoomDatabase database;
    /**
     * Each SharedSQLiteStatement lends a compiled statement through acquire and takes it back
     * through release; the set* methods do both around every call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfSetGivenAnsIndex;
    public final SharedSQLiteStatement __preparedStmtOfSetIsActive;
    public final SharedSQLiteStatement __preparedStmtOfSetNewAnsOrder;
    public final SharedSQLiteStatement __preparedStmtOfSetStatus;
    
    public QuestionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(database) {
            
            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Question question) {
                // Bind positions follow the column list in createQuery: 1 is id, 2
                // questionStatement, and so on up to 20 isActive.
                supportSQLiteStatement.bindLong(1, question.id);
                if (question.questionText == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, question.questionText);
                }
                // The options grid is stored in optionArr as JSON text; a null from the converter
                // becomes SQL NULL.
                final String grid = TypeConvertersKt.gridToJson(question.options);
                if (grid == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, grid);
                }
                // rowCount and columnCount are primitive ints, so numberOfOptions and
                // numberOfNotesInOption are never bound as NULL.
                supportSQLiteStatement.bindLong(4, (long)question.rowCount);
                supportSQLiteStatement.bindLong(5, (long)question.columnCount);
                // Nullable Integer fields are checked first because unboxing a null Integer in the
                // cast would throw a NullPointerException.
                final Integer groupNo = question.level;
                if (groupNo == null) {
                    supportSQLiteStatement.bindNull(6);
                }
                else {
                    supportSQLiteStatement.bindLong(6, (long)groupNo);
                }
                final Integer answer = question.answerIndex;
                if (answer == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindLong(7, (long)answer);
                }
                int n;
                // Booleans are stored as 1 or 0; the readers turn any nonzero value back into
                // true.
                if (question.isAudioQuestion) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                supportSQLiteStatement.bindLong(8, (long)n);
                int n2;
                if (question.isOptionAudio) {
                    n2 = 1;
                }
                else {
                    n2 = 0;
                }
                supportSQLiteStatement.bindLong(9, (long)n2);
                // questionNotes goes to questionSeqArr as JSON, and position 11 takes
                // numberOfHints for questionSeqCount.
                final String strings = TypeConvertersKt.stringsToJson(question.questionNotes);
                if (strings == null) {
                    supportSQLiteStatement.bindNull(10);
                }
                else {
                    supportSQLiteStatement.bindString(10, strings);
                }
                final Integer hintCount = question.numberOfHints;
                if (hintCount == null) {
                    supportSQLiteStatement.bindNull(11);
                }
                else {
                    supportSQLiteStatement.bindLong(11, (long)hintCount);
                }
                final Integer index = question.questionNumber;
                if (index == null) {
                    supportSQLiteStatement.bindNull(12);
                }
                else {
                    supportSQLiteStatement.bindLong(12, (long)index);
                }
                // Position 13 takes totalQuestions for totalQCount and position 14 takes guessType
                // for guessGroup, whatever the local names say.
                final Integer minLevel = question.totalQuestions;
                if (minLevel == null) {
                    supportSQLiteStatement.bindNull(13);
                }
                else {
                    supportSQLiteStatement.bindLong(13, (long)minLevel);
                }
                final Integer maxLevel = question.guessType;
                if (maxLevel == null) {
                    supportSQLiteStatement.bindNull(14);
                }
                else {
                    supportSQLiteStatement.bindLong(14, (long)maxLevel);
                }
                // fixedNoteIndices is written to skipAudioIndex as JSON; difficulty follows at 16
                // for difficultyLevel.
                final String integers = TypeConvertersKt.integersToJson(question.fixedNoteIndices);
                if (integers == null) {
                    supportSQLiteStatement.bindNull(15);
                }
                else {
                    supportSQLiteStatement.bindString(15, integers);
                }
                final Integer limit = question.difficulty;
                if (limit == null) {
                    supportSQLiteStatement.bindNull(16);
                }
                else {
                    supportSQLiteStatement.bindLong(16, (long)limit);
                }
                // answerState fills status, optionSequence newAnsOrder, selectedAnswer
                // givenAnsIndex and enabled isActive.
                supportSQLiteStatement.bindLong(17, (long)question.answerState);
                if (question.optionSequence == null) {
                    supportSQLiteStatement.bindNull(18);
                }
                else {
                    supportSQLiteStatement.bindString(18, question.optionSequence);
                }
                supportSQLiteStatement.bindLong(19, (long)question.selectedAnswer);
                int n3;
                if (question.enabled) {
                    n3 = 1;
                }
                else {
                    n3 = 0;
                }
                supportSQLiteStatement.bindLong(20, (long)n3);
            }
            
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL instead of a literal 0 key; OR ABORT makes
                // a constraint conflict fail the statement with an exception.
                return "INSERT OR ABORT INTO `Question` (`id`,`questionStatement`,`optionArr`,`numberOfOptions`,`numberOfNotesInOption`,`qOfLevel`,`correctOption`,`isQAudio`,`isOptionAudio`,`questionSeqArr`,`questionSeqCount`,`questionNo`,`totalQCount`,`guessGroup`,`skipAudioIndex`,`difficultyLevel`,`status`,`newAnsOrder`,`givenAnsIndex`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Question>(database) {
            
            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Question question) {
                supportSQLiteStatement.bindLong(1, question.id);
            }
            
            @Override
            public String createQuery() {
                return "DELETE FROM `Question` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(database) {
            
            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Question question) {
                // Positions 1 to 20 repeat the insert binding exactly, so a column change must be
                // made in both bind methods.
                supportSQLiteStatement.bindLong(1, question.id);
                if (question.questionText == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindString(2, question.questionText);
                }
                final String grid = TypeConvertersKt.gridToJson(question.options);
                if (grid == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, grid);
                }
                supportSQLiteStatement.bindLong(4, (long)question.rowCount);
                supportSQLiteStatement.bindLong(5, (long)question.columnCount);
                final Integer groupNo = question.level;
                if (groupNo == null) {
                    supportSQLiteStatement.bindNull(6);
                }
                else {
                    supportSQLiteStatement.bindLong(6, (long)groupNo);
                }
                final Integer answer = question.answerIndex;
                if (answer == null) {
                    supportSQLiteStatement.bindNull(7);
                }
                else {
                    supportSQLiteStatement.bindLong(7, (long)answer);
                }
                int n;
                if (question.isAudioQuestion) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                supportSQLiteStatement.bindLong(8, (long)n);
                int n2;
                if (question.isOptionAudio) {
                    n2 = 1;
                }
                else {
                    n2 = 0;
                }
                supportSQLiteStatement.bindLong(9, (long)n2);
                final String strings = TypeConvertersKt.stringsToJson(question.questionNotes);
                if (strings == null) {
                    supportSQLiteStatement.bindNull(10);
                }
                else {
                    supportSQLiteStatement.bindString(10, strings);
                }
                final Integer hintCount = question.numberOfHints;
                if (hintCount == null) {
                    supportSQLiteStatement.bindNull(11);
                }
                else {
                    supportSQLiteStatement.bindLong(11, (long)hintCount);
                }
                final Integer index = question.questionNumber;
                if (index == null) {
                    supportSQLiteStatement.bindNull(12);
                }
                else {
                    supportSQLiteStatement.bindLong(12, (long)index);
                }
                final Integer minLevel = question.totalQuestions;
                if (minLevel == null) {
                    supportSQLiteStatement.bindNull(13);
                }
                else {
                    supportSQLiteStatement.bindLong(13, (long)minLevel);
                }
                final Integer maxLevel = question.guessType;
                if (maxLevel == null) {
                    supportSQLiteStatement.bindNull(14);
                }
                else {
                    supportSQLiteStatement.bindLong(14, (long)maxLevel);
                }
                final String integers = TypeConvertersKt.integersToJson(question.fixedNoteIndices);
                if (integers == null) {
                    supportSQLiteStatement.bindNull(15);
                }
                else {
                    supportSQLiteStatement.bindString(15, integers);
                }
                final Integer limit = question.difficulty;
                if (limit == null) {
                    supportSQLiteStatement.bindNull(16);
                }
                else {
                    supportSQLiteStatement.bindLong(16, (long)limit);
                }
                supportSQLiteStatement.bindLong(17, (long)question.answerState);
                if (question.optionSequence == null) {
                    supportSQLiteStatement.bindNull(18);
                }
                else {
                    supportSQLiteStatement.bindString(18, question.optionSequence);
                }
                supportSQLiteStatement.bindLong(19, (long)question.selectedAnswer);
                int n3;
                if (question.enabled) {
                    n3 = 1;
                }
                else {
                    n3 = 0;
                }
                supportSQLiteStatement.bindLong(20, (long)n3);
                // Position 21 feeds the WHERE clause with the same id written at position 1, so
                // the row keeps its key; an id with no row updates nothing.
                supportSQLiteStatement.bindLong(21, question.id);
            }
            
            @Override
            public String createQuery() {
                // OR ABORT stops the statement on a constraint conflict rather than replacing or
                // skipping the row.
                return "UPDATE OR ABORT `Question` SET `id` = ?,`questionStatement` = ?,`optionArr` = ?,`numberOfOptions` = ?,`numberOfNotesInOption` = ?,`qOfLevel` = ?,`correctOption` = ?,`isQAudio` = ?,`isOptionAudio` = ?,`questionSeqArr` = ?,`questionSeqCount` = ?,`questionNo` = ?,`totalQCount` = ?,`guessGroup` = ?,`skipAudioIndex` = ?,`difficultyLevel` = ?,`status` = ?,`newAnsOrder` = ?,`givenAnsIndex` = ?,`isActive` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new value and parameter 2 the row id; every set* method below
                // binds in that order.
                return "UPDATE question SET status = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfSetNewAnsOrder = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE question SET newAnsOrder = ? WHERE id = ?";
            }
        };
        // Statement for correctOption is built but never kept
        new SharedSQLiteStatement((RoomDatabase)database) {
            @Override
            public String createQuery() {
                return "UPDATE question SET correctOption = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfSetGivenAnsIndex = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE question SET givenAnsIndex = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfSetIsActive = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE question SET isActive = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With no WHERE clause this removes every row of question.
                return "DELETE FROM question";
            }
        };
    }
    
    /**
     * Counts active questions where n matches guessGroup, n2 qOfLevel and n3 status; IN(?) with
     * one bound value matches only that value, so (2, 3, 0) counts rows with guessGroup 2,
     * qOfLevel 3, status 0 and isActive 1.
     */
    public Object countQuestions(final int n, final int n2, final int n3, final Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM question WHERE guessGroup IN(?) AND qOfLevel IN(?) AND status IN(?) AND isActive = 1", 3);
        acquire.bindLong(1, (long)n);
        acquire.bindLong(2, (long)n2);
        acquire.bindLong(3, (long)n3);
        // false runs this read without a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor query = DBUtil.query(database, acquire, false, null);
                try {
                    Integer value;
                    // Null when the cursor has no row or the first column is NULL; otherwise the
                    // count itself.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        value = query.getInt(0);
                    }
                    else {
                        value = null;
                    }
                    return value;
                } finally {
                    // Closing and releasing in finally hands the pooled query back even when
                    // reading fails, so this Callable serves a single call.
                    query.close();
                    acquire.release();
                }
            }
        }, (Continuation<? super Integer>)continuation);
    }
    
    /**
     * Resumes with the Question whose id is n, or null when no row has that id.
     */
    public Object findById(final int n, final Continuation<? super Question> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM question WHERE id IN(?)", 1);
        acquire.bindLong(1, (long)n);
        return CoroutinesRoom.execute(database, false, new Callable<Question>() {
            @Override
            public Question call() {
                final Cursor query = DBUtil.query(database, acquire, false, null);
                try {
                    // Indices are looked up by name, so the order of columns in SELECT * does not
                    // matter; a missing column throws.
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
                    // Only the first row is read; if none exists the result is null rather than an
                    // exception.
                    if (query.moveToFirst()) {
                        question = new Question();
                        question.id = query.getInt(columnIndexOrThrow);
                        question.questionText = query.getString(columnIndexOrThrow2);
                        question.options = TypeConvertersKt.jsonToGrid(query.getString(columnIndexOrThrow3));
                        question.rowCount = query.getInt(columnIndexOrThrow4);
                        question.columnCount = query.getInt(columnIndexOrThrow5);
                        Integer groupNo;
                        // qOfLevel may be NULL, so level becomes null instead of the 0 that getInt
                        // would give.
                        if (query.isNull(columnIndexOrThrow6)) {
                            groupNo = null;
                        }
                        else {
                            groupNo = query.getInt(columnIndexOrThrow6);
                        }
                        question.level = groupNo;
                        question.answerIndex = query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7);
                        // Any nonzero stored value reads back as true.
                        question.isAudioQuestion = query.getInt(columnIndexOrThrow8) != 0;
                        question.isOptionAudio = query.getInt(columnIndexOrThrow9) != 0;
                        question.questionNotes = TypeConvertersKt.jsonToStrings(query.getString(columnIndexOrThrow10));
                        question.numberOfHints = query.isNull(columnIndexOrThrow11) ? null : query.getInt(columnIndexOrThrow11);
                        question.questionNumber = query.isNull(columnIndexOrThrow12) ? null : query.getInt(columnIndexOrThrow12);
                        question.totalQuestions = query.isNull(columnIndexOrThrow13) ? null : query.getInt(columnIndexOrThrow13);
                        question.guessType = query.isNull(columnIndexOrThrow14) ? null : query.getInt(columnIndexOrThrow14);
                        // JSON columns are decoded back into their lists and grid by
                        // TypeConvertersKt.
                        question.fixedNoteIndices = TypeConvertersKt.jsonToIntegers(query.getString(columnIndexOrThrow15));
                        question.difficulty = query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16);
                        question.answerState = query.getInt(columnIndexOrThrow17);
                        question.optionSequence = query.getString(columnIndexOrThrow18);
                        question.selectedAnswer = query.getInt(columnIndexOrThrow19);
                        question.enabled = query.getInt(columnIndexOrThrow20) != 0;
                    }
                    else {
                        question = null;
                    }
                    return question;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, (Continuation<? super Question>)continuation);
    }
    
    /**
     * Blocking call: sets isActive to 1 or 0 on row n and returns how many rows changed, 0 when no
     * row has id n. assertNotSuspendingTransaction rejects being called inside a suspending Room
     * transaction.
     */
    public int setActive(final int n, final boolean b) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = __preparedStmtOfSetIsActive.acquire();
        acquire.bindLong(1, (long)(b ? 1 : 0));
        acquire.bindLong(2, (long)n);
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from executeUpdateDelete rolls the change back.
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Hand the shared statement back for reuse
            __preparedStmtOfSetIsActive.release(acquire);
        }
        return result;
    }
    
    /**
     * n is the row id and n2 the value, but the value binds first because SET comes before WHERE;
     * setGivenAnsIndex(7, 2) sets givenAnsIndex to 2 on row 7.
     */
    public int setGivenAnsIndex(final int n, final int n2) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = __preparedStmtOfSetGivenAnsIndex.acquire();
        acquire.bindLong(1, (long)n2);
        acquire.bindLong(2, (long)n);
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfSetGivenAnsIndex.release(acquire);
        }
        return result;
    }
    
    /**
     * A null s stores NULL in newAnsOrder for row n; returns the number of rows changed.
     */
    public int setNewAnsOrder(final int n, final String s) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = __preparedStmtOfSetNewAnsOrder.acquire();
        if (s == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, s);
        }
        acquire.bindLong(2, (long)n);
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfSetNewAnsOrder.release(acquire);
        }
        return result;
    }
    
    /**
     * setStatus(5, 2) binds 2 as status and 5 as the id, changing row 5; returns 0 when no such
     * row exists.
     */
    public int setStatus(final int n, final int n2) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = __preparedStmtOfSetStatus.acquire();
        acquire.bindLong(1, (long)n2);
        acquire.bindLong(2, (long)n);
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfSetStatus.release(acquire);
        }
        return result;
    }

    public Object insertQuestions(final List<Question> questions, final Continuation<? super List<Long>> continuation) {
        // true makes CoroutinesRoom run InsertIdsCallable inside a transaction; the call resumes
        // with that callable's List of Long.
        return CoroutinesRoom.execute(database, true, new InsertIdsCallable(this, questions), continuation);
    }

    public Object getFirstQuestion(final Continuation<? super Question> continuation) {
        // The query has no parameters; ORDER BY id LIMIT 1 picks the lowest id, and
        // QuestionRowCallable gives null for an empty table.
        return CoroutinesRoom.execute(database, false, new QuestionRowCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM question ORDER BY id LIMIT 1", 0)), continuation);
    }

    /**
     * The active questions of one level of a guess group, in id order.
     */
    public Object getLevelWiseQuestions(final int n, final int n2, final Continuation<? super Question[]> continuation) {
        // n binds guessGroup and n2 binds qOfLevel; QuestionListLoader turns the cursor into the
        // array.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM question WHERE guessGroup IN(?) AND qOfLevel IN(?) AND isActive = 1 ORDER BY id", 2);
        acquire.bindLong(1, (long)n);
        acquire.bindLong(2, (long)n2);
        return CoroutinesRoom.execute(database, false, new QuestionListLoader(this, acquire), continuation);
    }

    public Object update(final Question question, final Continuation<? super Unit> continuation) {
        // The adapter's UPDATE runs in its own beginTransaction block inside the transaction
        // execute opens with true; success is marked only after handle returns.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    __updateAdapterOfQuestion.handle(question);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    public Object delete(final Question question, final Continuation<? super Unit> continuation) {
        // The delete runs inside a transaction through TransactionalEntityTask with this DAO and
        // the given question.
        return CoroutinesRoom.execute(database, true, new TransactionalEntityTask(this, question), continuation);
    }

    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // ExecuteStatementTask receives this DAO and runs inside a transaction.
        return CoroutinesRoom.execute(database, true, new ExecuteStatementTask(this), continuation);
    }
}
