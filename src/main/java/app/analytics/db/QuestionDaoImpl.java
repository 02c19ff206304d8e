package app.analytics.db;

import android.database.Cursor;

import h.w.CoroutinesRoom;
import h.w.EntityDeletionOrUpdateAdapter;
import h.w.EntityInsertionAdapter;
import h.w.RoomDatabase;
import h.w.RoomSQLiteQuery;
import h.w.SharedSQLiteStatement;
import h.w.x.DBUtil;
import h.z.a.f.FrameworkSQLiteStatement;

import l.o.Continuation;

import java.util.concurrent.Callable;

/**
 * Room DAO for the question table. Columns and Question properties have different names. The
 * binding order in each adapter is the only link between them, so a column and its getter must
 * always move together.
 */
public final class QuestionDaoImpl implements QuestionDao {
    public final EntityInsertionAdapter<Question> __insertionAdapterOfQuestion;
    public final EntityDeletionOrUpdateAdapter<Question> __updateAdapterOfQuestion;
    public final RoomDatabase database;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfSetGivenAnsIndex;
    public final SharedSQLiteStatement __preparedStmtOfSetIsActive;
    public final SharedSQLiteStatement __preparedStmtOfSetNewAnsOrder;
    public final SharedSQLiteStatement __preparedStmtOfSetStatus;
    
    public QuestionDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds a Question to the 20 INSERT placeholders in column order. For example, getSequence
        // goes to id, getOptions to optionArr, getMaxLevel to guessGroup, getStep to status,
        // getScore to givenAnsIndex and getEnabled to isActive.
        this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(database) {
            
            @Override
            public void bind(final FrameworkSQLiteStatement supportSQLiteStatement, final Question question) {
                // Index 1 feeds nullif(?, 0). A sequence of 0 inserts NULL and SQLite assigns a
                // new rowid; a sequence of 7 is stored as 7.
                supportSQLiteStatement.mDelegate.bindLong(1, question.getSequence());
                if (question.getQuestion() == null) {
                    supportSQLiteStatement.mDelegate.bindNull(2);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(2, question.getQuestion());
                }
                // Converters may return null, and such values are stored as SQL NULL rather than
                // as text.
                final String grid = TypeConvertersKt.gridToJson(question.getOptions());
                if (grid == null) {
                    supportSQLiteStatement.mDelegate.bindNull(3);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(3, grid);
                }
                supportSQLiteStatement.mDelegate.bindLong(4, (long)question.getRowCount());
                supportSQLiteStatement.mDelegate.bindLong(5, (long)question.getColumnCount());
                final Integer groupNo = question.getGroupNo();
                if (groupNo == null) {
                    supportSQLiteStatement.mDelegate.bindNull(6);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(6, (long)groupNo);
                }
                final Integer answer = question.getAnswer();
                if (answer == null) {
                    supportSQLiteStatement.mDelegate.bindNull(7);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(7, (long)answer);
                }
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
                int n;
                if (question.getHasHint()) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                supportSQLiteStatement.mDelegate.bindLong(8, (long)n);
                int n2;
                if (question.getShuffled()) {
                    n2 = 1;
                }
                else {
                    n2 = 0;
                }
                supportSQLiteStatement.mDelegate.bindLong(9, (long)n2);
                final String strings = TypeConvertersKt.stringsToJson(question.getHints());
                if (strings == null) {
                    supportSQLiteStatement.mDelegate.bindNull(10);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(10, strings);
                }
                final Integer hintCount = question.getHintCount();
                if (hintCount == null) {
                    supportSQLiteStatement.mDelegate.bindNull(11);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(11, (long)hintCount);
                }
                final Integer index = question.getIndex();
                if (index == null) {
                    supportSQLiteStatement.mDelegate.bindNull(12);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(12, (long)index);
                }
                final Integer minLevel = question.getMinLevel();
                if (minLevel == null) {
                    supportSQLiteStatement.mDelegate.bindNull(13);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(13, (long)minLevel);
                }
                final Integer maxLevel = question.getMaxLevel();
                if (maxLevel == null) {
                    supportSQLiteStatement.mDelegate.bindNull(14);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(14, (long)maxLevel);
                }
                final String integers = TypeConvertersKt.integersToJson(question.getNumbers());
                if (integers == null) {
                    supportSQLiteStatement.mDelegate.bindNull(15);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(15, integers);
                }
                final Integer limit = question.getLimit();
                if (limit == null) {
                    supportSQLiteStatement.mDelegate.bindNull(16);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(16, (long)limit);
                }
                supportSQLiteStatement.mDelegate.bindLong(17, (long)question.getStep());
                if (question.getNote() == null) {
                    supportSQLiteStatement.mDelegate.bindNull(18);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(18, question.getNote());
                }
                supportSQLiteStatement.mDelegate.bindLong(19, (long)question.getScore());
                int n3;
                if (question.getEnabled()) {
                    n3 = 1;
                }
                else {
                    n3 = 0;
                }
                supportSQLiteStatement.mDelegate.bindLong(20, (long)n3);
            }
            
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint clash such as a reused id fails this statement and
                // throws instead of replacing the row.
                return "INSERT OR ABORT INTO `Question` (`id`,`questionStatement`,`optionArr`,`numberOfOptions`,`numberOfNotesInOption`,`qOfLevel`,`correctOption`,`isQAudio`,`isOptionAudio`,`questionSeqArr`,`questionSeqCount`,`questionNo`,`totalQCount`,`guessGroup`,`skipAudioIndex`,`difficultyLevel`,`status`,`newAnsOrder`,`givenAnsIndex`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion adapter is built but never kept
        new EntityDeletionOrUpdateAdapter<Question>(database) {
            
            @Override
            public void bind(final FrameworkSQLiteStatement supportSQLiteStatement, final Question question) {
                supportSQLiteStatement.mDelegate.bindLong(1, question.getSequence());
            }
            
            @Override
            public String createQuery() {
                return "DELETE FROM `Question` WHERE `id` = ?";
            }
        };
        // Same 20 bindings as the insert, plus the current id once more for the WHERE clause.
        this.__updateAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(database) {
            
            @Override
            public void bind(final FrameworkSQLiteStatement supportSQLiteStatement, final Question question) {
                supportSQLiteStatement.mDelegate.bindLong(1, question.getSequence());
                if (question.getQuestion() == null) {
                    supportSQLiteStatement.mDelegate.bindNull(2);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(2, question.getQuestion());
                }
                final String grid = TypeConvertersKt.gridToJson(question.getOptions());
                if (grid == null) {
                    supportSQLiteStatement.mDelegate.bindNull(3);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(3, grid);
                }
                supportSQLiteStatement.mDelegate.bindLong(4, (long)question.getRowCount());
                supportSQLiteStatement.mDelegate.bindLong(5, (long)question.getColumnCount());
                final Integer groupNo = question.getGroupNo();
                if (groupNo == null) {
                    supportSQLiteStatement.mDelegate.bindNull(6);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(6, (long)groupNo);
                }
                final Integer answer = question.getAnswer();
                if (answer == null) {
                    supportSQLiteStatement.mDelegate.bindNull(7);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(7, (long)answer);
                }
                int n;
                if (question.getHasHint()) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                supportSQLiteStatement.mDelegate.bindLong(8, (long)n);
                int n2;
                if (question.getShuffled()) {
                    n2 = 1;
                }
                else {
                    n2 = 0;
                }
                supportSQLiteStatement.mDelegate.bindLong(9, (long)n2);
                final String strings = TypeConvertersKt.stringsToJson(question.getHints());
                if (strings == null) {
                    supportSQLiteStatement.mDelegate.bindNull(10);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(10, strings);
                }
                final Integer hintCount = question.getHintCount();
                if (hintCount == null) {
                    supportSQLiteStatement.mDelegate.bindNull(11);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(11, (long)hintCount);
                }
                final Integer index = question.getIndex();
                if (index == null) {
                    supportSQLiteStatement.mDelegate.bindNull(12);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(12, (long)index);
                }
                final Integer minLevel = question.getMinLevel();
                if (minLevel == null) {
                    supportSQLiteStatement.mDelegate.bindNull(13);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(13, (long)minLevel);
                }
                final Integer maxLevel = question.getMaxLevel();
                if (maxLevel == null) {
                    supportSQLiteStatement.mDelegate.bindNull(14);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(14, (long)maxLevel);
                }
                final String integers = TypeConvertersKt.integersToJson(question.getNumbers());
                if (integers == null) {
                    supportSQLiteStatement.mDelegate.bindNull(15);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(15, integers);
                }
                final Integer limit = question.getLimit();
                if (limit == null) {
                    supportSQLiteStatement.mDelegate.bindNull(16);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindLong(16, (long)limit);
                }
                supportSQLiteStatement.mDelegate.bindLong(17, (long)question.getStep());
                if (question.getNote() == null) {
                    supportSQLiteStatement.mDelegate.bindNull(18);
                }
                else {
                    supportSQLiteStatement.mDelegate.bindString(18, question.getNote());
                }
                supportSQLiteStatement.mDelegate.bindLong(19, (long)question.getScore());
                int n3;
                if (question.getEnabled()) {
                    n3 = 1;
                }
                else {
                    n3 = 0;
                }
                supportSQLiteStatement.mDelegate.bindLong(20, (long)n3);
                // Index 21 is the WHERE id and repeats index 1, so the id is rewritten to itself
                // and only the other columns change. A Question whose id has no row updates
                // nothing.
                supportSQLiteStatement.mDelegate.bindLong(21, question.getSequence());
            }
            
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Question` SET `id` = ?,`questionStatement` = ?,`optionArr` = ?,`numberOfOptions` = ?,`numberOfNotesInOption` = ?,`qOfLevel` = ?,`correctOption` = ?,`isQAudio` = ?,`isOptionAudio` = ?,`questionSeqArr` = ?,`questionSeqCount` = ?,`questionNo` = ?,`totalQCount` = ?,`guessGroup` = ?,`skipAudioIndex` = ?,`difficultyLevel` = ?,`status` = ?,`newAnsOrder` = ?,`givenAnsIndex` = ?,`isActive` = ? WHERE `id` = ?";
            }
        };
        // Each setter binds both placeholders in SQL order: the new value first, then the id.
        this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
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
        // Removes every row; there is no WHERE clause.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM question";
            }
        };
    }
    
    /**
     * Counts rows with isActive = 1 whose guessGroup equals n, qOfLevel equals n2 and status
     * equals n3. IN with one placeholder matches a single value. count(*) always yields one row,
     * so the result is a number, 0 when nothing matches.
     */
    public Object countQuestions(final int n, final int n2, final int n3, final Continuation<? super Integer> continuation) {
        // The pooled query is sized for exactly three arguments and goes back to the pool in the
        // finally block.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM question WHERE guessGroup IN(?) AND qOfLevel IN(?) AND status IN(?) AND isActive = 1", 3);
        acquire.bindLong(1, (long)n);
        acquire.bindLong(2, (long)n2);
        acquire.bindLong(3, (long)n3);
        // false means the read runs without opening a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor query = DBUtil.query(database, acquire, false, null);
                try {
                    Integer value;
                    if (query.moveToFirst() && !query.isNull(0)) {
                        value = query.getInt(0);
                    }
                    else {
                        value = null;
                    }
                    return value;
                } finally {
                    query.close();
                    // The Callable captures this query and releases it, so it can run only once.
                    acquire.release();
                }
            }
        }, (Continuation<? super Integer>)continuation);
    }
    
    /**
     * Loads the question whose id equals n and resolves to null when no row matches. Only the
     * first row of the cursor is read.
     */
    public Object findById(final int n, final Continuation<? super Question> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM question WHERE id IN(?)", 1);
        acquire.bindLong(1, (long)n);
        return CoroutinesRoom.execute(database, false, new Callable<Question>() {
            @Override
            public Question call() {
                final Cursor query = DBUtil.query(database, acquire, false, null);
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
                        question.setSequence(query.getInt(columnIndexOrThrow));
                        question.setQuestion(query.getString(columnIndexOrThrow2));
                        question.setOptions(TypeConvertersKt.jsonToGrid(query.getString(columnIndexOrThrow3)));
                        question.setRowCount(query.getInt(columnIndexOrThrow4));
                        question.setColumnCount(query.getInt(columnIndexOrThrow5));
                        Integer groupNo;
                        // NULL is checked first because getInt on a NULL column yields 0, which
                        // would look the same as a stored 0.
                        if (query.isNull(columnIndexOrThrow6)) {
                            groupNo = null;
                        }
                        else {
                            groupNo = query.getInt(columnIndexOrThrow6);
                        }
                        question.setGroupNo(groupNo);
                        question.setAnswer(query.isNull(columnIndexOrThrow7) ? null : query.getInt(columnIndexOrThrow7));
                        // Any nonzero value reads as true.
                        question.setHasHint(query.getInt(columnIndexOrThrow8) != 0);
                        question.setShuffled(query.getInt(columnIndexOrThrow9) != 0);
                        question.setHints(TypeConvertersKt.jsonToStrings(query.getString(columnIndexOrThrow10)));
                        question.setHintCount(query.isNull(columnIndexOrThrow11) ? null : query.getInt(columnIndexOrThrow11));
                        question.setIndex(query.isNull(columnIndexOrThrow12) ? null : query.getInt(columnIndexOrThrow12));
                        question.setMinLevel(query.isNull(columnIndexOrThrow13) ? null : query.getInt(columnIndexOrThrow13));
                        question.setMaxLevel(query.isNull(columnIndexOrThrow14) ? null : query.getInt(columnIndexOrThrow14));
                        question.setNumbers(TypeConvertersKt.jsonToIntegers(query.getString(columnIndexOrThrow15)));
                        question.setLimit(query.isNull(columnIndexOrThrow16) ? null : query.getInt(columnIndexOrThrow16));
                        // status, givenAnsIndex, numberOfOptions, numberOfNotesInOption and id are
                        // read without a NULL check, so a NULL there arrives as 0.
                        question.setStep(query.getInt(columnIndexOrThrow17));
                        question.setNote(query.getString(columnIndexOrThrow18));
                        question.setScore(query.getInt(columnIndexOrThrow19));
                        question.setEnabled(query.getInt(columnIndexOrThrow20) != 0);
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
     * Sets isActive to 1 or 0 on the row whose id is n. Returns the number of rows changed, which
     * is 0 when no row has that id.
     */
    public int setActive(final int n, final boolean b) {
        // Throws if called from a coroutine that inherited a suspending transaction's context,
        // since this blocking call would not join that transaction.
        database.assertNotSuspendingTransaction();
        final FrameworkSQLiteStatement acquire = __preparedStmtOfSetIsActive.acquire();
        // Placeholders follow the SQL: the new value is index 1 and the id is index 2.
        acquire.mDelegate.bindLong(1, (long)(b ? 1 : 0));
        acquire.mDelegate.bindLong(2, (long)n);
        // The write runs in its own transaction. Without setTransactionSuccessful, endTransaction
        // rolls it back, so an exception in the update leaves the row unchanged.
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Hand the shared statement back for reuse
            final SharedSQLiteStatement statement = __preparedStmtOfSetIsActive;
            // When the shared statement was busy, acquire hands out a separate one. Only the
            // cached statement is unlocked here; a separate one is simply dropped.
            if (acquire == statement.mStmt) {
                statement.mLock.set(false);
            }
        }
        return result;
    }
    
    /**
     * Writes n2 into givenAnsIndex, the column read back as the Question score, for id n. Returns
     * the number of rows changed.
     */
    public int setGivenAnsIndex(final int n, final int n2) {
        database.assertNotSuspendingTransaction();
        final FrameworkSQLiteStatement acquire = __preparedStmtOfSetGivenAnsIndex.acquire();
        acquire.mDelegate.bindLong(1, (long)n2);
        acquire.mDelegate.bindLong(2, (long)n);
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            final SharedSQLiteStatement statement = __preparedStmtOfSetGivenAnsIndex;
            if (acquire == statement.mStmt) {
                statement.mLock.set(false);
            }
        }
        return result;
    }
    
    /**
     * Writes s into newAnsOrder, the column read back as the note, for id n. A null s stores SQL
     * NULL.
     */
    public int setNewAnsOrder(final int n, final String s) {
        database.assertNotSuspendingTransaction();
        final FrameworkSQLiteStatement acquire = __preparedStmtOfSetNewAnsOrder.acquire();
        if (s == null) {
            acquire.mDelegate.bindNull(1);
        }
        else {
            acquire.mDelegate.bindString(1, s);
        }
        acquire.mDelegate.bindLong(2, (long)n);
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            final SharedSQLiteStatement statement = __preparedStmtOfSetNewAnsOrder;
            if (acquire == statement.mStmt) {
                statement.mLock.set(false);
            }
        }
        return result;
    }
    
    /**
     * Writes n2 into status, the column read back as the step, for id n. Returns the number of
     * rows changed.
     */
    public int setStatus(final int n, final int n2) {
        database.assertNotSuspendingTransaction();
        final FrameworkSQLiteStatement acquire = __preparedStmtOfSetStatus.acquire();
        acquire.mDelegate.bindLong(1, (long)n2);
        acquire.mDelegate.bindLong(2, (long)n);
        database.beginTransaction();
        int result;
        try {
            result = acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            final SharedSQLiteStatement statement = __preparedStmtOfSetStatus;
            if (acquire == statement.mStmt) {
                statement.mLock.set(false);
            }
        }
        return result;
    }
}
