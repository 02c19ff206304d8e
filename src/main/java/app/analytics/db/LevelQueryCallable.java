/*
 * Runs a query and maps every cursor row into a QSet, turning the stored group id, JSON text and
 * integer flags back into model values. The cursor is closed and the query released in finally,
 * whether mapping succeeds or throws.
 */
package app.analytics.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.model.GuessType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LevelQueryCallable implements Callable {
    public final QSetDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LevelQueryCallable(QSetDaoImpl qSetDaoImpl, RoomSQLiteQuery query) {
        this.dao = qSetDaoImpl;
        this.query = query;
    }

    @Override
    public Object call() {
        // maybeCopy is false, so the cursor is read directly rather than copied into memory first,
        // and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        ArrayList list;
        try {
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if
            // the result lacks any of these columns, so a projection without swarsToTest fails
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int guessGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guessGroup");
            int levelNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "levelNo");
            int setNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "setNo");
            int shortDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "levelShortDescription");
            int longDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "levelLongDescription");
            int isQAudioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isQAudio");
            int isOptionAudioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOptionAudio");
            int questionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "questions");
            int swarsToTestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "swarsToTest");
            // Sized to the row count so the list does not have to grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GuessType guessGroup = TypeConvertersKt.guessGroupFromId(cursor.getInt(guessGroupIndex));
                // levelNo and setNo stay null for SQL NULL instead of being read as a number.
                Integer levelNo = cursor.isNull(levelNoIndex) ? null : Integer.valueOf(cursor.getInt(levelNoIndex));
                Integer setNo = cursor.isNull(setNoIndex) ? null : Integer.valueOf(cursor.getInt(setNoIndex));
                String shortDescription = cursor.getString(shortDescriptionIndex);
                String longDescription = cursor.getString(longDescriptionIndex);
                // Flags are stored as integers: 0 reads as false and any nonzero value, e.g. 2,
                // reads as true.
                boolean isQAudio = cursor.getInt(isQAudioIndex) != 0;
                boolean isOptionAudio = cursor.getInt(isOptionAudioIndex) != 0;
                // questions and swarsToTest are stored as JSON text and decoded by the shared type
                // converters.
                List<Long> questions = TypeConvertersKt.jsonToLongs(cursor.getString(questionsIndex));
                String[] swarsToTest = TypeConvertersKt.jsonToStrings(cursor.getString(swarsToTestIndex));
                // The constructor takes the long description before the short one, the reverse of
                // the column lookups above.
                QSet level = new QSet(guessGroup, levelNo, setNo, longDescription, shortDescription, isQAudio,
                        isOptionAudio, questions, swarsToTest);
                // id is not a constructor argument, so it is copied in from the id column after
                // construction.
                level.id = cursor.getInt(idIndex);
                list.add(level);
            }
        } finally {
            cursor.close();
            this.query.release();
        }
        return list;
    }
}
