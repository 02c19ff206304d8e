/*
 * Builds, checks and opens the SQLite schema of a Room database with twelve tables, and hands out
 * one data-access object per getter. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate
 * in the platform open helper. Room then calls createAllTables for a new file, dropAllTables on a
 * destructive migration, onValidateSchema to compare every table with a hand-built description,
 * and onOpen to store the handle, start change tracking and notify the registered callbacks. The
 * create, drop, validate, tracker and clear steps each list the same twelve table names, so a
 * table added or renamed must change in all five. Each DAO getter builds its object once, under a
 * lock on this instance, and caches it in a volatile field.
 */
package com.pelrevel.saatsurveer.db;

import android.content.Context;

import app.analytics.db.BlockerGroupDao;
import app.analytics.db.BlockerGroupDaoImpl;
import app.analytics.db.EntryMarker;
import app.analytics.db.InstrumentSoundQueries;
import app.analytics.db.EveryNoteAnalyticsDaoImpl;
import app.analytics.db.FavMarkerDao;
import app.analytics.db.FavMarkerDaoImpl;
import app.analytics.db.InstrumentSoundDao;
import app.analytics.db.LastLeftAtDaoImpl;
import app.analytics.db.LevelSplAnalyticsDao;
import app.analytics.db.LevelSplAnalyticsDaoImpl;
import app.analytics.db.MelakartaDao;
import app.analytics.db.MelakartaDaoImpl;
import app.analytics.db.MonthlyGraphDao;
import app.analytics.db.QSetDao;
import app.analytics.db.QSetDaoImpl;
import app.analytics.db.QuestionDao;
import app.analytics.db.QuestionDaoImpl;
import app.analytics.db.QuizMarker;
import app.analytics.db.RalrorixDao;
import app.analytics.db.LastLeftDao;
import app.analytics.db.RalrorixDaoImpl;
import app.analytics.db.RagaDaoImpl;
import app.analytics.db.RalrorixMarker;
import app.analytics.db.RagaDao;
import app.analytics.db.Trackable;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends AllDatabase and reads and writes the inherited fields mDatabase and mCallbacks,
 * including from the anonymous delegate through the static helpers further down.
 */
public final class AllDatabase_Impl extends AllDatabase {
  /**
   * Each of the twelve volatile DAO fields stays null until its getter first runs. Because they
   * are volatile, an object built and assigned under the lock is fully visible to threads that
   * read the field without taking the lock.
   */
  public volatile BlockerGroupDao _blockerGroupDao;

  public volatile MelakartaDao _melakartaDao;

  public volatile RagaDao _ragaDao;

  /**
   * Declared as Trackable, but everyNoteAnalyticsDao() fills it with an EveryNoteAnalyticsDaoImpl.
   */
  public volatile Trackable _everyNoteAnalyticsDao;

  public volatile FavMarkerDao _favMarkerDao;

  public volatile QuestionDao _questionDao;

  public volatile RalrorixDao _ralrorixDao;

  public volatile LastLeftDao _lastLeftDao;

  public volatile LevelSplAnalyticsDao _levelSplAnalyticsDao;

  /**
   * Declared as RalrorixMarker; monthlyGraphDao() fills it with a MonthlyGraphDao instance.
   */
  public volatile RalrorixMarker _monthlyGraphDao;

  public volatile QSetDao _qSetDao;

  /**
   * Declared as InstrumentSoundQueries; instrumentSoundDao() fills it with an InstrumentSoundDao
   * instance.
   */
  public volatile InstrumentSoundQueries _instrumentSoundDao;

  /**
   * Only builds the open helper and returns it. The file is opened later, when a readable or
   * writable database is first requested, and the delegate methods below run at that point.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 3, which RoomOpenHelper compares with the version stored
    // in the file to choose between creating, migrating or just opening. The two hash strings
    // passed after the delegate are checked against room_master_table, and the first of them is
    // the same string that createAllTables writes there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs for a file that has no schema yet. IF NOT EXISTS on every statement means a table
      // that is already present is left as it is, with its data, instead of raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // In InstrumSounds only vidUrls may hold null; every other column is NOT NULL.
        // onValidateSchema has to state exactly the same nullability for each column, or opening
        // fails.
        _db

            .execSQL("CREATE TABLE IF NOT EXISTS `InstrumSounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `velosityFN` TEXT NOT NULL, `code12` TEXT NOT NULL, `sfInstrumentName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `imageName` TEXT NOT NULL, `imageID` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `sequenceNo` REAL NOT NULL, `playableKeyMin` INTEGER NOT NULL, `playableKeyMax` INTEGER NOT NULL, `availableKeyMin` INTEGER NOT NULL, `availableKeyMax` INTEGER NOT NULL, `classification` TEXT NOT NULL, `isIndian` INTEGER NOT NULL, `midOctaveStartKey` INTEGER NOT NULL, `frequencyOfUse` INTEGER NOT NULL, `vidUrls` TEXT)");
        // db and _db refer to the same handle, so the remaining statements run on the same
        // connection as the first one.
        SupportSQLiteDatabase db=_db;
        // Question uses an auto-increment id, so each inserted question gets a new row.
        // newAnsOrder, status, givenAnsIndex, isActive and the two audio flags are NOT NULL, while
        // most descriptive columns may be null.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `Question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionStatement` TEXT, `optionArr` TEXT, `numberOfOptions` INTEGER NOT NULL, `numberOfNotesInOption` INTEGER NOT NULL, `qOfLevel` INTEGER, `correctOption` INTEGER, `isQAudio` INTEGER NOT NULL, `isOptionAudio` INTEGER NOT NULL, `questionSeqArr` TEXT, `questionSeqCount` INTEGER, `questionNo` INTEGER, `totalQCount` INTEGER, `guessGroup` INTEGER, `skipAudioIndex` TEXT, `difficultyLevel` INTEGER, `status` INTEGER NOT NULL, `newAnsOrder` TEXT NOT NULL, `givenAnsIndex` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `QSet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guessGroup` INTEGER, `levelNo` INTEGER, `setNo` INTEGER, `levelShortDescription` TEXT, `levelLongDescription` TEXT, `isQAudio` INTEGER NOT NULL, `isOptionAudio` INTEGER NOT NULL, `questions` TEXT, `swarsToTest` TEXT)");
        // LastLeftAt has no id column. Its primary key is the pair (whichGroup, atStage), so at
        // most one row exists for each group and stage, and levelNo and qNo are the values stored
        // for that pair.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `LastLeftAt` (`levelNo` INTEGER NOT NULL, `qNo` INTEGER NOT NULL, `whichGroup` INTEGER NOT NULL, `atStage` INTEGER NOT NULL, PRIMARY KEY(`whichGroup`, `atStage`))");
        // In HRaagas, urlID is an INTEGER, whereas CRaagas below stores its urlID as TEXT. Each
        // validation entry further down must keep the type of its own table.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `HRaagas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rname` TEXT, `thaat` TEXT, `aroha` TEXT, `avaroha` TEXT, `aroava` TEXT, `vaadi` TEXT, `samvaadi` TEXT, `pakad` TEXT, `prahar` INTEGER NOT NULL, `exam` INTEGER NOT NULL, `jaati` TEXT, `renabled` INTEGER, `urlID` INTEGER NOT NULL, `favID` INTEGER NOT NULL)");
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `CRaagas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `melakartaName` TEXT, `urlID` TEXT NOT NULL, `melakartaId` INTEGER NOT NULL, `subId` INTEGER NOT NULL, `codedName` TEXT NOT NULL, `plainName` TEXT NOT NULL, `arohanam` TEXT NOT NULL, `avarohanam` TEXT NOT NULL, `namnam` TEXT NOT NULL, `renabled` INTEGER, `diffArohaAvaroh` INTEGER, `saStarting` INTEGER, `inHindustani` INTEGER NOT NULL, `favID` INTEGER NOT NULL)");
        // CMelakarta has the CRaagas columns without urlID, subId, namnam, renabled and favID, and
        // uses the same auto-increment id.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `CMelakarta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `melakartaName` TEXT, `melakartaId` INTEGER NOT NULL, `codedName` TEXT NOT NULL, `plainName` TEXT NOT NULL, `arohanam` TEXT NOT NULL, `avarohanam` TEXT NOT NULL, `diffArohaAvaroh` INTEGER, `saStarting` INTEGER, `inHindustani` INTEGER NOT NULL)");
        // The key (guessGroup, year, month, levelNo) gives one row per group, level and month. For
        // example guessGroup 2, level 5 in month 3 of one year maps to a single row, so a second
        // plain insert with those four values conflicts instead of adding a row.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `LevelSplAnalytics` (`qsetNumbers` TEXT NOT NULL, `retakeCount` INTEGER NOT NULL, `regenCount` INTEGER NOT NULL, `hundredPCCount` INTEGER NOT NULL, `extraInfo` TEXT NOT NULL, `guessGroup` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `levelNo` INTEGER NOT NULL, PRIMARY KEY(`guessGroup`, `year`, `month`, `levelNo`))");
        // The auto-increment id gives every inserted record its own row, even when all other
        // values repeat. Only isCorrect, month and year are NOT NULL.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `EveryNoteAnalytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guessGroup` INTEGER, `instrument` TEXT, `scale` TEXT, `droneInstrument` TEXT, `absoluteVal` TEXT, `relativeVal` TEXT, `difficulty` INTEGER, `levelNo` INTEGER, `questionNo` INTEGER, `isCorrect` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        // Because isCorrect is part of the key (guessGroup, day, month, year, isCorrect), one
        // group on one day holds one countVal per distinct isCorrect value. With values 0 and 1
        // that makes two rows for that day.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `MonthlyGraphEntries` (`countVal` INTEGER NOT NULL, `guessGroup` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `isCorrect` INTEGER NOT NULL, PRIMARY KEY(`guessGroup`, `day`, `month`, `year`, `isCorrect`))");
        // The key (blockerGrp, year, month, day) gives one row per blocker group per calendar day.
        // The three timestamp-like columns lastModified, rewShownTime and createdDate may be null.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `BlockerGroup` (`happenedCount` INTEGER NOT NULL, `maxLimit` INTEGER NOT NULL, `isDailyLimit` INTEGER NOT NULL, `isBlocking` INTEGER NOT NULL, `lastModified` INTEGER, `rewShownTime` INTEGER, `createdDate` INTEGER, `blockerGrp` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, PRIMARY KEY(`blockerGrp`, `year`, `month`, `day`))");
        // The key (raagID, isCarnatic) lets the same raagID appear twice, once for each distinct
        // isCarnatic value. rname is the only column here that may be null.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS `FavMarkers` (`rname` TEXT, `isFav` INTEGER NOT NULL, `raagID` INTEGER NOT NULL, `isCarnatic` INTEGER NOT NULL, PRIMARY KEY(`raagID`, `isCarnatic`))");
        // room_master_table is Room's own bookkeeping table and is not one of the twelve data
        // tables, so the drop, tracker and clear steps do not touch it.
        db
            .execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so running this again overwrites
        // the stored hash instead of adding a second row.
        db
            .execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fcc342de5c6d691a242682eadad708d')");
      }

      // Removes all twelve data tables with their data, then calls onDestructiveMigration on each
      // registered callback. Because the drops run first, the callbacks see the file without these
      // tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop continue when a table is already missing, so a partly built file
        // can still be cleared.
        _db.execSQL("DROP TABLE IF EXISTS `InstrumSounds`");
        SupportSQLiteDatabase db=_db;
        db.execSQL("DROP TABLE IF EXISTS `Question`");
        db.execSQL("DROP TABLE IF EXISTS `QSet`");
        db.execSQL("DROP TABLE IF EXISTS `LastLeftAt`");
        db.execSQL("DROP TABLE IF EXISTS `HRaagas`");
        db.execSQL("DROP TABLE IF EXISTS `CRaagas`");
        db.execSQL("DROP TABLE IF EXISTS `CMelakarta`");
        db.execSQL("DROP TABLE IF EXISTS `LevelSplAnalytics`");
        db.execSQL("DROP TABLE IF EXISTS `EveryNoteAnalytics`");
        db.execSQL("DROP TABLE IF EXISTS `MonthlyGraphEntries`");
        db.execSQL("DROP TABLE IF EXISTS `BlockerGroup`");
        db.execSQL("DROP TABLE IF EXISTS `FavMarkers`");
        // getCallbacks returns mCallbacks itself, so this guard and the loop read the same list.
        if (AllDatabase_Impl.getCallbacks(AllDatabase_Impl.this) != null) {
          // size is read once before the loop, so the number of callbacks notified is fixed when
          // the loop starts.
          for (int i = 0, size = AllDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AllDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the schema has been created for a new file, and passes the same handle to each
      // registered callback's onCreate.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // getCallbackList returns mCallbacks itself, so this null check and the loop below read
        // the same list.
        if (AllDatabase_Impl.getCallbackList(AllDatabase_Impl.this) != null) {
          for (int i = 0, size = AllDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AllDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened. It stores the handle, prepares change tracking and then
      // notifies callbacks, in that order.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so it already holds this handle
        // while they execute.
        AllDatabase_Impl.setDatabase(AllDatabase_Impl.this, _db);
        // Sets up change tracking on this connection for the twelve table names that
        // createInvalidationTracker lists, so that writes to those tables can reach observers.
        AllDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // The list is read directly here. When it is null, only the handle store and the tracker
        // set-up take place.
        if (AllDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = AllDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AllDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      // Nothing happens after migrations; any checking after a migration is left to RoomOpenHelper
      // and onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Before any migration step runs, DBUtil.dropFtsSyncTriggers removes Room's FTS sync
      // triggers from the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables in the same order as createAllTables. For each table it builds the
      // expected TableInfo, reads the real one from the file and compares the two. The first
      // mismatch returns a failed result and stops, so later tables are not checked and only one
      // table is reported at a time.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are the name, SQL type, not-null flag, primary-key position (0 when the
        // column is not in the key, 1 for a single id key), default value (null means none
        // declared) and a trailing 1 that every column here shares. The map capacity, 18, equals
        // the number of columns.
        final HashMap<String, TableInfo.Column> _columnsInstrumSounds = new HashMap<String, TableInfo.Column>(18);
        _columnsInstrumSounds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInstrumSounds.put("velosityFN", new TableInfo.Column("velosityFN", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("code12", new TableInfo.Column("code12", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("sfInstrumentName", new TableInfo.Column("sfInstrumentName", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("imageName", new TableInfo.Column("imageName", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("imageID", new TableInfo.Column("imageID", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("sequenceNo", new TableInfo.Column("sequenceNo", "REAL", true, 0, null, 1));
        _columnsInstrumSounds.put("playableKeyMin", new TableInfo.Column("playableKeyMin", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("playableKeyMax", new TableInfo.Column("playableKeyMax", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("availableKeyMin", new TableInfo.Column("availableKeyMin", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("availableKeyMax", new TableInfo.Column("availableKeyMax", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("classification", new TableInfo.Column("classification", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("isIndian", new TableInfo.Column("isIndian", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("midOctaveStartKey", new TableInfo.Column("midOctaveStartKey", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("frequencyOfUse", new TableInfo.Column("frequencyOfUse", "INTEGER", true, 0, null, 1));
        // vidUrls is the only column with false here, which matches the one nullable column in the
        // CREATE statement for InstrumSounds.
        _columnsInstrumSounds.put("vidUrls", new TableInfo.Column("vidUrls", "TEXT", false, 0, null, 1));
        // The empty foreign-key and index sets mean the expected table declares neither; adding an
        // index to the CREATE step would also require adding it here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstrumSounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstrumSounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstrumSounds = new TableInfo("InstrumSounds", _columnsInstrumSounds, _foreignKeysInstrumSounds, _indicesInstrumSounds);
        // TableInfo.read describes the table as it exists in the file. A table missing from the
        // file reads back without these columns, so it fails the comparison below.
        final TableInfo _existingInstrumSounds = TableInfo.read(_db, "InstrumSounds");
        if (!_infoInstrumSounds.equals(_existingInstrumSounds)) {
          // The message names the table and the class in com.pelrevel.saatsurveer.db,
          // followed by both descriptions, so a mismatch can be located from the text alone.
          return new RoomOpenHelper.ValidationResult(false, "InstrumSounds(com.pelrevel.saatsurveer.db.InstrumSounds).\n"
                  + " Expected:\n" + _infoInstrumSounds + "\n"
                  + " Found:\n" + _existingInstrumSounds);
        }
        // Question expects 20 columns. Only id is a key column, at position 1, matching its
        // INTEGER PRIMARY KEY AUTOINCREMENT declaration.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(20);
        _columnsQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQuestion.put("questionStatement", new TableInfo.Column("questionStatement", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("optionArr", new TableInfo.Column("optionArr", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("numberOfOptions", new TableInfo.Column("numberOfOptions", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("numberOfNotesInOption", new TableInfo.Column("numberOfNotesInOption", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("qOfLevel", new TableInfo.Column("qOfLevel", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("correctOption", new TableInfo.Column("correctOption", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("isQAudio", new TableInfo.Column("isQAudio", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("isOptionAudio", new TableInfo.Column("isOptionAudio", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("questionSeqArr", new TableInfo.Column("questionSeqArr", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("questionSeqCount", new TableInfo.Column("questionSeqCount", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("questionNo", new TableInfo.Column("questionNo", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("totalQCount", new TableInfo.Column("totalQCount", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("guessGroup", new TableInfo.Column("guessGroup", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("skipAudioIndex", new TableInfo.Column("skipAudioIndex", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("difficultyLevel", new TableInfo.Column("difficultyLevel", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("newAnsOrder", new TableInfo.Column("newAnsOrder", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("givenAnsIndex", new TableInfo.Column("givenAnsIndex", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo("Question", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(_db, "Question");
        if (!_infoQuestion.equals(_existingQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "Question(com.pelrevel.saatsurveer.db.Question).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        // QSet expects 10 columns. Only id, isQAudio and isOptionAudio are marked not-null, as in
        // its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsQSet = new HashMap<String, TableInfo.Column>(10);
        _columnsQSet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQSet.put("guessGroup", new TableInfo.Column("guessGroup", "INTEGER", false, 0, null, 1));
        _columnsQSet.put("levelNo", new TableInfo.Column("levelNo", "INTEGER", false, 0, null, 1));
        _columnsQSet.put("setNo", new TableInfo.Column("setNo", "INTEGER", false, 0, null, 1));
        _columnsQSet.put("levelShortDescription", new TableInfo.Column("levelShortDescription", "TEXT", false, 0, null, 1));
        _columnsQSet.put("levelLongDescription", new TableInfo.Column("levelLongDescription", "TEXT", false, 0, null, 1));
        _columnsQSet.put("isQAudio", new TableInfo.Column("isQAudio", "INTEGER", true, 0, null, 1));
        _columnsQSet.put("isOptionAudio", new TableInfo.Column("isOptionAudio", "INTEGER", true, 0, null, 1));
        _columnsQSet.put("questions", new TableInfo.Column("questions", "TEXT", false, 0, null, 1));
        _columnsQSet.put("swarsToTest", new TableInfo.Column("swarsToTest", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQSet = new TableInfo("QSet", _columnsQSet, _foreignKeysQSet, _indicesQSet);
        final TableInfo _existingQSet = TableInfo.read(_db, "QSet");
        if (!_infoQSet.equals(_existingQSet)) {
          return new RoomOpenHelper.ValidationResult(false, "QSet(com.pelrevel.saatsurveer.db.QSet).\n"
                  + " Expected:\n" + _infoQSet + "\n"
                  + " Found:\n" + _existingQSet);
        }
        // LastLeftAt has no id column, so all four columns are NOT NULL and two of them carry key
        // positions.
        final HashMap<String, TableInfo.Column> _columnsLastLeftAt = new HashMap<String, TableInfo.Column>(4);
        _columnsLastLeftAt.put("levelNo", new TableInfo.Column("levelNo", "INTEGER", true, 0, null, 1));
        _columnsLastLeftAt.put("qNo", new TableInfo.Column("qNo", "INTEGER", true, 0, null, 1));
        // whichGroup is key position 1 and atStage is position 2, the same order as PRIMARY
        // KEY(`whichGroup`, `atStage`). Swapping the key order in the CREATE step would require
        // swapping these two numbers as well.
        _columnsLastLeftAt.put("whichGroup", new TableInfo.Column("whichGroup", "INTEGER", true, 1, null, 1));
        _columnsLastLeftAt.put("atStage", new TableInfo.Column("atStage", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastLeftAt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastLeftAt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastLeftAt = new TableInfo("LastLeftAt", _columnsLastLeftAt, _foreignKeysLastLeftAt, _indicesLastLeftAt);
        final TableInfo _existingLastLeftAt = TableInfo.read(_db, "LastLeftAt");
        if (!_infoLastLeftAt.equals(_existingLastLeftAt)) {
          return new RoomOpenHelper.ValidationResult(false, "LastLeftAt(com.pelrevel.saatsurveer.db.LastLeftAt).\n"
                  + " Expected:\n" + _infoLastLeftAt + "\n"
                  + " Found:\n" + _existingLastLeftAt);
        }
        // HRaagas expects 15 columns. prahar, exam, urlID and favID are the NOT NULL ones besides
        // id.
        final HashMap<String, TableInfo.Column> _columnsHRaagas = new HashMap<String, TableInfo.Column>(15);
        _columnsHRaagas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHRaagas.put("rname", new TableInfo.Column("rname", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("thaat", new TableInfo.Column("thaat", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("aroha", new TableInfo.Column("aroha", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("avaroha", new TableInfo.Column("avaroha", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("aroava", new TableInfo.Column("aroava", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("vaadi", new TableInfo.Column("vaadi", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("samvaadi", new TableInfo.Column("samvaadi", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("pakad", new TableInfo.Column("pakad", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("prahar", new TableInfo.Column("prahar", "INTEGER", true, 0, null, 1));
        _columnsHRaagas.put("exam", new TableInfo.Column("exam", "INTEGER", true, 0, null, 1));
        _columnsHRaagas.put("jaati", new TableInfo.Column("jaati", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("renabled", new TableInfo.Column("renabled", "INTEGER", false, 0, null, 1));
        // Expected as INTEGER here but as TEXT in CRaagas below; each entry must match the CREATE
        // statement of its own table.
        _columnsHRaagas.put("urlID", new TableInfo.Column("urlID", "INTEGER", true, 0, null, 1));
        _columnsHRaagas.put("favID", new TableInfo.Column("favID", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHRaagas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHRaagas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHRaagas = new TableInfo("HRaagas", _columnsHRaagas, _foreignKeysHRaagas, _indicesHRaagas);
        final TableInfo _existingHRaagas = TableInfo.read(_db, "HRaagas");
        if (!_infoHRaagas.equals(_existingHRaagas)) {
          return new RoomOpenHelper.ValidationResult(false, "HRaagas(com.pelrevel.saatsurveer.db.HRaagas).\n"
                  + " Expected:\n" + _infoHRaagas + "\n"
                  + " Found:\n" + _existingHRaagas);
        }
        // CRaagas expects 15 columns, and here urlID is TEXT and not-null.
        final HashMap<String, TableInfo.Column> _columnsCRaagas = new HashMap<String, TableInfo.Column>(15);
        _columnsCRaagas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCRaagas.put("melakartaName", new TableInfo.Column("melakartaName", "TEXT", false, 0, null, 1));
        _columnsCRaagas.put("urlID", new TableInfo.Column("urlID", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("melakartaId", new TableInfo.Column("melakartaId", "INTEGER", true, 0, null, 1));
        _columnsCRaagas.put("subId", new TableInfo.Column("subId", "INTEGER", true, 0, null, 1));
        _columnsCRaagas.put("codedName", new TableInfo.Column("codedName", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("plainName", new TableInfo.Column("plainName", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("arohanam", new TableInfo.Column("arohanam", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("avarohanam", new TableInfo.Column("avarohanam", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("namnam", new TableInfo.Column("namnam", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("renabled", new TableInfo.Column("renabled", "INTEGER", false, 0, null, 1));
        _columnsCRaagas.put("diffArohaAvaroh", new TableInfo.Column("diffArohaAvaroh", "INTEGER", false, 0, null, 1));
        _columnsCRaagas.put("saStarting", new TableInfo.Column("saStarting", "INTEGER", false, 0, null, 1));
        _columnsCRaagas.put("inHindustani", new TableInfo.Column("inHindustani", "INTEGER", true, 0, null, 1));
        _columnsCRaagas.put("favID", new TableInfo.Column("favID", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCRaagas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCRaagas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCRaagas = new TableInfo("CRaagas", _columnsCRaagas, _foreignKeysCRaagas, _indicesCRaagas);
        final TableInfo _existingCRaagas = TableInfo.read(_db, "CRaagas");
        if (!_infoCRaagas.equals(_existingCRaagas)) {
          return new RoomOpenHelper.ValidationResult(false, "CRaagas(com.pelrevel.saatsurveer.db.CRaagas).\n"
                  + " Expected:\n" + _infoCRaagas + "\n"
                  + " Found:\n" + _existingCRaagas);
        }
        // CMelakarta expects 10 columns, which are a subset of the CRaagas columns with the same
        // types and nullability.
        final HashMap<String, TableInfo.Column> _columnsCMelakarta = new HashMap<String, TableInfo.Column>(10);
        _columnsCMelakarta.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCMelakarta.put("melakartaName", new TableInfo.Column("melakartaName", "TEXT", false, 0, null, 1));
        _columnsCMelakarta.put("melakartaId", new TableInfo.Column("melakartaId", "INTEGER", true, 0, null, 1));
        _columnsCMelakarta.put("codedName", new TableInfo.Column("codedName", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("plainName", new TableInfo.Column("plainName", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("arohanam", new TableInfo.Column("arohanam", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("avarohanam", new TableInfo.Column("avarohanam", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("diffArohaAvaroh", new TableInfo.Column("diffArohaAvaroh", "INTEGER", false, 0, null, 1));
        _columnsCMelakarta.put("saStarting", new TableInfo.Column("saStarting", "INTEGER", false, 0, null, 1));
        _columnsCMelakarta.put("inHindustani", new TableInfo.Column("inHindustani", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCMelakarta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCMelakarta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCMelakarta = new TableInfo("CMelakarta", _columnsCMelakarta, _foreignKeysCMelakarta, _indicesCMelakarta);
        final TableInfo _existingCMelakarta = TableInfo.read(_db, "CMelakarta");
        if (!_infoCMelakarta.equals(_existingCMelakarta)) {
          return new RoomOpenHelper.ValidationResult(false, "CMelakarta(com.pelrevel.saatsurveer.db.CMelakarta).\n"
                  + " Expected:\n" + _infoCMelakarta + "\n"
                  + " Found:\n" + _existingCMelakarta);
        }
        // The payload columns qsetNumbers, retakeCount, regenCount, hundredPCCount and extraInfo
        // have position 0. The key columns are numbered 1 to 4 in the order guessGroup, year,
        // month, levelNo, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLevelSplAnalytics = new HashMap<String, TableInfo.Column>(9);
        _columnsLevelSplAnalytics.put("qsetNumbers", new TableInfo.Column("qsetNumbers", "TEXT", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("retakeCount", new TableInfo.Column("retakeCount", "INTEGER", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("regenCount", new TableInfo.Column("regenCount", "INTEGER", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("hundredPCCount", new TableInfo.Column("hundredPCCount", "INTEGER", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("guessGroup", new TableInfo.Column("guessGroup", "INTEGER", true, 1, null, 1));
        _columnsLevelSplAnalytics.put("year", new TableInfo.Column("year", "INTEGER", true, 2, null, 1));
        _columnsLevelSplAnalytics.put("month", new TableInfo.Column("month", "INTEGER", true, 3, null, 1));
        _columnsLevelSplAnalytics.put("levelNo", new TableInfo.Column("levelNo", "INTEGER", true, 4, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevelSplAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevelSplAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelSplAnalytics = new TableInfo("LevelSplAnalytics", _columnsLevelSplAnalytics, _foreignKeysLevelSplAnalytics, _indicesLevelSplAnalytics);
        final TableInfo _existingLevelSplAnalytics = TableInfo.read(_db, "LevelSplAnalytics");
        if (!_infoLevelSplAnalytics.equals(_existingLevelSplAnalytics)) {
          return new RoomOpenHelper.ValidationResult(false, "LevelSplAnalytics(com.pelrevel.saatsurveer.db.LevelSplAnalytics).\n"
                  + " Expected:\n" + _infoLevelSplAnalytics + "\n"
                  + " Found:\n" + _existingLevelSplAnalytics);
        }
        // EveryNoteAnalytics expects 13 columns. Only id, isCorrect, month and year are not-null.
        final HashMap<String, TableInfo.Column> _columnsEveryNoteAnalytics = new HashMap<String, TableInfo.Column>(13);
        _columnsEveryNoteAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEveryNoteAnalytics.put("guessGroup", new TableInfo.Column("guessGroup", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("instrument", new TableInfo.Column("instrument", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("scale", new TableInfo.Column("scale", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("droneInstrument", new TableInfo.Column("droneInstrument", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("absoluteVal", new TableInfo.Column("absoluteVal", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("relativeVal", new TableInfo.Column("relativeVal", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("levelNo", new TableInfo.Column("levelNo", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("questionNo", new TableInfo.Column("questionNo", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", true, 0, null, 1));
        _columnsEveryNoteAnalytics.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsEveryNoteAnalytics.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEveryNoteAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEveryNoteAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEveryNoteAnalytics = new TableInfo("EveryNoteAnalytics", _columnsEveryNoteAnalytics, _foreignKeysEveryNoteAnalytics, _indicesEveryNoteAnalytics);
        final TableInfo _existingEveryNoteAnalytics = TableInfo.read(_db, "EveryNoteAnalytics");
        if (!_infoEveryNoteAnalytics.equals(_existingEveryNoteAnalytics)) {
          return new RoomOpenHelper.ValidationResult(false, "EveryNoteAnalytics(com.pelrevel.saatsurveer.db.EveryNoteAnalytics).\n"
                  + " Expected:\n" + _infoEveryNoteAnalytics + "\n"
                  + " Found:\n" + _existingEveryNoteAnalytics);
        }
        // countVal is the only non-key column. The five key columns below are numbered 1 to 5 in
        // the order guessGroup, day, month, year, isCorrect.
        final HashMap<String, TableInfo.Column> _columnsMonthlyGraphEntries = new HashMap<String, TableInfo.Column>(6);
        _columnsMonthlyGraphEntries.put("countVal", new TableInfo.Column("countVal", "INTEGER", true, 0, null, 1));
        _columnsMonthlyGraphEntries.put("guessGroup", new TableInfo.Column("guessGroup", "INTEGER", true, 1, null, 1));
        _columnsMonthlyGraphEntries.put("day", new TableInfo.Column("day", "INTEGER", true, 2, null, 1));
        _columnsMonthlyGraphEntries.put("month", new TableInfo.Column("month", "INTEGER", true, 3, null, 1));
        _columnsMonthlyGraphEntries.put("year", new TableInfo.Column("year", "INTEGER", true, 4, null, 1));
        _columnsMonthlyGraphEntries.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", true, 5, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonthlyGraphEntries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonthlyGraphEntries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonthlyGraphEntries = new TableInfo("MonthlyGraphEntries", _columnsMonthlyGraphEntries, _foreignKeysMonthlyGraphEntries, _indicesMonthlyGraphEntries);
        final TableInfo _existingMonthlyGraphEntries = TableInfo.read(_db, "MonthlyGraphEntries");
        if (!_infoMonthlyGraphEntries.equals(_existingMonthlyGraphEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "MonthlyGraphEntries(com.pelrevel.saatsurveer.db.MonthlyGraphEntries).\n"
                  + " Expected:\n" + _infoMonthlyGraphEntries + "\n"
                  + " Found:\n" + _existingMonthlyGraphEntries);
        }
        // The seven payload columns have position 0, and blockerGrp, year, month and day take key
        // positions 1 to 4. lastModified, rewShownTime and createdDate are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsBlockerGroup = new HashMap<String, TableInfo.Column>(11);
        _columnsBlockerGroup.put("happenedCount", new TableInfo.Column("happenedCount", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("maxLimit", new TableInfo.Column("maxLimit", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("isDailyLimit", new TableInfo.Column("isDailyLimit", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("isBlocking", new TableInfo.Column("isBlocking", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", false, 0, null, 1));
        _columnsBlockerGroup.put("rewShownTime", new TableInfo.Column("rewShownTime", "INTEGER", false, 0, null, 1));
        _columnsBlockerGroup.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", false, 0, null, 1));
        _columnsBlockerGroup.put("blockerGrp", new TableInfo.Column("blockerGrp", "INTEGER", true, 1, null, 1));
        _columnsBlockerGroup.put("year", new TableInfo.Column("year", "INTEGER", true, 2, null, 1));
        _columnsBlockerGroup.put("month", new TableInfo.Column("month", "INTEGER", true, 3, null, 1));
        _columnsBlockerGroup.put("day", new TableInfo.Column("day", "INTEGER", true, 4, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockerGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockerGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockerGroup = new TableInfo("BlockerGroup", _columnsBlockerGroup, _foreignKeysBlockerGroup, _indicesBlockerGroup);
        final TableInfo _existingBlockerGroup = TableInfo.read(_db, "BlockerGroup");
        if (!_infoBlockerGroup.equals(_existingBlockerGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "BlockerGroup(com.pelrevel.saatsurveer.db.BlockerGroup).\n"
                  + " Expected:\n" + _infoBlockerGroup + "\n"
                  + " Found:\n" + _existingBlockerGroup);
        }
        // FavMarkers expects 4 columns. raagID is key position 1, isCarnatic is position 2, and
        // rname is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsFavMarkers = new HashMap<String, TableInfo.Column>(4);
        _columnsFavMarkers.put("rname", new TableInfo.Column("rname", "TEXT", false, 0, null, 1));
        _columnsFavMarkers.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, 1));
        _columnsFavMarkers.put("raagID", new TableInfo.Column("raagID", "INTEGER", true, 1, null, 1));
        _columnsFavMarkers.put("isCarnatic", new TableInfo.Column("isCarnatic", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavMarkers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavMarkers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavMarkers = new TableInfo("FavMarkers", _columnsFavMarkers, _foreignKeysFavMarkers, _indicesFavMarkers);
        final TableInfo _existingFavMarkers = TableInfo.read(_db, "FavMarkers");
        if (!_infoFavMarkers.equals(_existingFavMarkers)) {
          return new RoomOpenHelper.ValidationResult(false, "FavMarkers(com.pelrevel.saatsurveer.db.FavMarkers).\n"
                  + " Expected:\n" + _infoFavMarkers + "\n"
                  + " Found:\n" + _existingFavMarkers);
        }
        // Reached only when all twelve tables matched their expected description; null means there
        // is no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4fcc342de5c6d691a242682eadad708d", "430e635dea0c8321732f23f1e60e5c71");
    // The context and name are taken from the configuration that Room built for this database.
    final Context _context = config.context;
    final String _name = config.name;
    // A missing context stops here with IllegalArgumentException, before any helper is created or
    // any file is touched.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // _name comes straight from config.name and is passed on without a check.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The configured factory builds the actual open helper, and _openCallback is attached as its
    // callback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Writes the open handle into mDatabase and returns the same handle, which lets the anonymous callback
   * set the outer field.
   */
  public static SupportSQLiteDatabase setDatabase(AllDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  /**
   * Returns the live mCallbacks list, not a copy. getCallbackList returns the same list.
   */
  public static List getCallbacks(AllDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackList(AllDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * The shadow-table and view maps are empty because the schema defines no FTS shadow tables and
   * no views. The table names must match the twelve CREATE statements, or writes to a table left
   * out here will not reach observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InstrumSounds","Question","QSet","LastLeftAt","HRaagas","CRaagas","CMelakarta","LevelSplAnalytics","EveryNoteAnalytics","MonthlyGraphEntries","BlockerGroup","FavMarkers");
  }

  /**
   * Deletes every row from the twelve data tables but keeps the tables, room_master_table and the
   * stored hash.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any database work begins.
    super.assertNotMainThread();
    // Opening the writable database here may run the delegate callbacks above if the file is not
    // open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes run in one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      for (String _table : new String[] {"InstrumSounds","Question","QSet","LastLeftAt","HRaagas","CRaagas","CMelakarta","LevelSplAnalytics","EveryNoteAnalytics","MonthlyGraphEntries","BlockerGroup","FavMarkers"}) {
        // DELETE without WHERE removes every row. Table names come only from the fixed array
        // above, so the string concatenation never sees outside input.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete. A FULL checkpoint moves the
      // write-ahead log back into the main file, and the cursor is closed right away because no
      // result is read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when a caller still holds an outer
      // transaction the file is left unshrunk rather than throwing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the first read needs no lock, and the lock is taken only while
   * the field is still null.
   */
  @Override
  public BlockerGroupDao blockerGroupDao() {
    // After the first call this fast path returns the cached object without synchronising.
    if (_blockerGroupDao != null) {
      return _blockerGroupDao;
    } else {
      // All twelve getters lock the same instance, so building one DAO briefly holds back
      // first-time calls to the others.
      synchronized(this) {
        // Checking again under the lock matters when two threads both saw null above: only the
        // first one builds the object, and the second returns that same object.
        if(_blockerGroupDao == null) {
          _blockerGroupDao = new BlockerGroupDaoImpl(this);
        }
        return _blockerGroupDao;
      }
    }
  }

  /**
   * Same pattern as blockerGroupDao, building a MelakartaDaoImpl on the first call and returning
   * the cached one afterwards.
   */
  @Override
  public MelakartaDao melakartaDao() {
    if (_melakartaDao != null) {
      return _melakartaDao;
    } else {
      synchronized(this) {
        if(_melakartaDao == null) {
          _melakartaDao = new MelakartaDaoImpl(this);
        }
        return _melakartaDao;
      }
    }
  }

  /**
   * This getter builds a RagaDaoImpl and always returns that same object afterwards.
   */
  @Override
  public RagaDao ragaDao() {
    if (_ragaDao != null) {
      return _ragaDao;
    } else {
      synchronized(this) {
        if(_ragaDao == null) {
          _ragaDao = new RagaDaoImpl(this);
        }
        return _ragaDao;
      }
    }
  }

  /**
   * Same pattern, returning a Trackable backed by an EveryNoteAnalyticsDaoImpl.
   */
  @Override
  public Trackable everyNoteAnalyticsDao() {
    if (_everyNoteAnalyticsDao != null) {
      return _everyNoteAnalyticsDao;
    } else {
      synchronized(this) {
        if(_everyNoteAnalyticsDao == null) {
          _everyNoteAnalyticsDao = new EveryNoteAnalyticsDaoImpl(this);
        }
        return _everyNoteAnalyticsDao;
      }
    }
  }

  /**
   * Same pattern, building a FavMarkerDaoImpl once.
   */
  @Override
  public FavMarkerDao favMarkerDao() {
    if (_favMarkerDao != null) {
      return _favMarkerDao;
    } else {
      synchronized(this) {
        if(_favMarkerDao == null) {
          _favMarkerDao = new FavMarkerDaoImpl(this);
        }
        return _favMarkerDao;
      }
    }
  }

  /**
   * Same pattern, building a QuestionDaoImpl once.
   */
  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDaoImpl(this);
        }
        return _questionDao;
      }
    }
  }

  /**
   * This getter builds a RalrorixDaoImpl.
   */
  @Override
  public RalrorixDao ralrorixDao() {
    // As in the other getters, later calls return the object cached in _ralrorixDao.
    if (_ralrorixDao != null) {
      return _ralrorixDao;
    } else {
      synchronized(this) {
        if(_ralrorixDao == null) {
          _ralrorixDao = new RalrorixDaoImpl(this);
        }
        return _ralrorixDao;
      }
    }
  }

  /**
   * Same pattern; the LastLeftDao field is filled with a LastLeftAtDaoImpl.
   */
  @Override
  public LastLeftDao lastLeftDao() {
    if (_lastLeftDao != null) {
      return _lastLeftDao;
    } else {
      synchronized(this) {
        if(_lastLeftDao == null) {
          _lastLeftDao = new LastLeftAtDaoImpl(this);
        }
        return _lastLeftDao;
      }
    }
  }

  /**
   * Same pattern, building a LevelSplAnalyticsDaoImpl once.
   */
  @Override
  public LevelSplAnalyticsDao levelSplAnalyticsDao() {
    if (_levelSplAnalyticsDao != null) {
      return _levelSplAnalyticsDao;
    } else {
      synchronized(this) {
        if(_levelSplAnalyticsDao == null) {
          _levelSplAnalyticsDao = new LevelSplAnalyticsDaoImpl(this);
        }
        return _levelSplAnalyticsDao;
      }
    }
  }

  /**
   * Same pattern; the RalrorixMarker returned is a MonthlyGraphDao built once and then cached.
   */
  @Override
  public RalrorixMarker monthlyGraphDao() {
    if (_monthlyGraphDao != null) {
      return _monthlyGraphDao;
    } else {
      synchronized(this) {
        if(_monthlyGraphDao == null) {
          _monthlyGraphDao = new MonthlyGraphDao(this);
        }
        return _monthlyGraphDao;
      }
    }
  }

  /**
   * Same pattern, building a QSetDaoImpl once.
   */
  @Override
  public QSetDao qSetDao() {
    if (_qSetDao != null) {
      return _qSetDao;
    } else {
      synchronized(this) {
        if(_qSetDao == null) {
          _qSetDao = new QSetDaoImpl(this);
        }
        return _qSetDao;
      }
    }
  }

  /**
   * Same pattern; the InstrumentSoundQueries returned is an InstrumentSoundDao built once and then
   * cached.
   */
  @Override
  public InstrumentSoundQueries instrumentSoundDao() {
    if (_instrumentSoundDao != null) {
      return _instrumentSoundDao;
    } else {
      synchronized(this) {
        if(_instrumentSoundDao == null) {
          _instrumentSoundDao = new InstrumentSoundDao(this);
        }
        return _instrumentSoundDao;
      }
    }
  }
}
