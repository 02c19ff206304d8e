/*
 * Reads every row returned by the given statement into a list of InstrumentSounds objects, on
 * whatever thread calls call(). Column positions are looked up once by name. Each cursor row is
 * then converted field by field: two text columns go through the type converters, and integer
 * flags become booleans. The cursor is closed and the statement released in a finally block, so an
 * instance can run only once.
 */
package app.analytics.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class BlockerGroupListQuery implements Callable {
   /**
    * Only its database field is used, to run the statement.
    */
   public final InstrumentSoundDao dao;
   /**
    * Owned by this object from construction on; call() releases it back to Room's pool.
    */
   public final RoomSQLiteQuery statement;

   public BlockerGroupListQuery(InstrumentSoundDao dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public Object call() {
      // No copy of the cursor is made, and no cancellation signal is passed.
      Cursor cursor = DBUtil.query(dao.database, statement, false, null);
      ArrayList _result;
      try {
         // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent, so
         // the SELECT must return all eighteen columns looked up here.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int _cursorIndexOfVelosityFN = CursorUtil.getColumnIndexOrThrow(cursor, "velosityFN");
         int _cursorIndexOfCode12 = CursorUtil.getColumnIndexOrThrow(cursor, "code12");
         int _cursorIndexOfSf = CursorUtil.getColumnIndexOrThrow(cursor, "sfInstrumentName");
         int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
         int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(cursor, "imageName");
         int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(cursor, "imageID");
         int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
         int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(cursor, "sequenceNo");
         int _cursorIndexOfPlayableKeyMin = CursorUtil.getColumnIndexOrThrow(cursor, "playableKeyMin");
         int _cursorIndexOfPlayableKeyMax = CursorUtil.getColumnIndexOrThrow(cursor, "playableKeyMax");
         int _cursorIndexOfAvailableKeyMin = CursorUtil.getColumnIndexOrThrow(cursor, "availableKeyMin");
         int _cursorIndexOfAvailableKeyMax = CursorUtil.getColumnIndexOrThrow(cursor, "availableKeyMax");
         int _cursorIndexOfClass = CursorUtil.getColumnIndexOrThrow(cursor, "classification");
         int _cursorIndexOfIsIndian = CursorUtil.getColumnIndexOrThrow(cursor, "isIndian");
         int _cursorIndexOfMidOctave = CursorUtil.getColumnIndexOrThrow(cursor, "midOctaveStartKey");
         int _cursorIndexOfFrequencyUse = CursorUtil.getColumnIndexOrThrow(cursor, "frequencyOfUse");
         int _cursorIndexOfVidUrls = CursorUtil.getColumnIndexOrThrow(cursor, "vidUrls");
         // Sized to the row count up front; an empty result gives an empty list, never null.
         _result = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String _tmpVelosityFN = cursor.getString(_cursorIndexOfVelosityFN);
            // code12 is stored as text and turned back into a Patch by parsePair.
            jp.kshoji.javax.sound.midi.Patch _tmpCode12 = TypeConvertersKt.parsePair(cursor.getString(_cursorIndexOfCode12));
            String _tmpSfInstrumentName = cursor.getString(_cursorIndexOfSf);
            String _tmpDisplayName = cursor.getString(_cursorIndexOfDisplay);
            String _tmpImageName = cursor.getString(_cursorIndexOfImageName);
            int _tmpImageID = cursor.getInt(_cursorIndexOfImageID);
            // Any nonzero integer counts as true, so a stored 2 still reads as enabled.
            boolean _tmpIsEnabled = cursor.getInt(_cursorIndexOfIsEnabled) != 0;
            float _tmpSequenceNo = cursor.getFloat(_cursorIndexOfSequenceNo);
            int _tmpPlayableKeyMin = cursor.getInt(_cursorIndexOfPlayableKeyMin);
            int _tmpPlayableKeyMax = cursor.getInt(_cursorIndexOfPlayableKeyMax);
            int _tmpAvailableKeyMin = cursor.getInt(_cursorIndexOfAvailableKeyMin);
            int _tmpAvailableKeyMax = cursor.getInt(_cursorIndexOfAvailableKeyMax);
            String _tmpClassification = cursor.getString(_cursorIndexOfClass);
            boolean _tmpIsIndian;
            if (cursor.getInt(_cursorIndexOfIsIndian) != 0) {
               _tmpIsIndian = true;
            } else {
               _tmpIsIndian = false;
            }

            int _tmpMidOctaveStartKey = cursor.getInt(_cursorIndexOfMidOctave);
            int _tmpFrequencyOfUse = cursor.getInt(_cursorIndexOfFrequencyUse);
            // vidUrls is held as one JSON text column and expanded to an array here.
            String[] _tmpVidUrls = TypeConvertersKt.jsonToStrings(cursor.getString(_cursorIndexOfVidUrls));
            InstrumentSounds _item = new InstrumentSounds(_tmpVelosityFN, _tmpCode12, _tmpSfInstrumentName, _tmpDisplayName, _tmpImageName, _tmpImageID, _tmpIsEnabled, _tmpSequenceNo, _tmpPlayableKeyMin, _tmpPlayableKeyMax, _tmpAvailableKeyMin, _tmpAvailableKeyMax, _tmpClassification, _tmpIsIndian, _tmpMidOctaveStartKey, _tmpFrequencyOfUse, _tmpVidUrls);
            // The id column is not a constructor argument, so it is set on the built object
            // afterwards as recordNumber.
            _item.recordNumber = cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
         }
      } finally {
         cursor.close();
         // Once released, the statement belongs to Room's pool again and must not be bound or run
         // through this object.
         statement.release();
      }

      return _result;
   }
}
