package com.pelrevel.saatsurveer.db;

import android.content.Context;

import app.analytics.db.BlockerGroupDao;
import app.analytics.db.BlockerGroupDaoImpl;
import app.analytics.db.EntryMarker;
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
import app.analytics.db.QuestionDaoImpl;
import app.analytics.db.QuizMarker;
import app.analytics.db.RalrorixDao;
import app.analytics.db.RalrorixDao2;
import app.analytics.db.RalrorixDaoImpl;
import app.analytics.db.RalrorixDaoImpl2;
import app.analytics.db.RalrorixMarker;
import app.analytics.db.RagaDao;
import app.analytics.db.Trackable;

import h.w.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Concrete AllDatabase that creates, drops and checks the twelve tables below and builds one DAO
 * object of each kind on first request.
 */
public final class AllDatabase_Impl extends AllDatabase {
  /**
   * The DAO fields are volatile so the unlocked read in each getter sees an object fully built by
   * another thread that set it under the lock.
   */
  public volatile BlockerGroupDao _blockerDao;

  public volatile MelakartaDao _levelAnalyticsDao;

  public volatile RagaDao _questionDao;

  public volatile Trackable _instrumentDao;

  public volatile FavMarkerDao _favMarkerDao;

  public volatile QuizMarker _qSetDao;

  public volatile RalrorixDao2 _lastLeftDao;

  public volatile RalrorixDao _hRalrorixDao;

  public volatile LevelSplAnalyticsDao _noteAnalyticsDao;

  public volatile RalrorixMarker _melakartaDao;

  public volatile QSetDao _graphDao;

  public volatile EntryMarker _cRalrorixDao;

  @Override
  public h.z.a.c_2 a(h.w.c_2 config) {
    // The two strings passed after this callback are the expected hashes, and the first must equal
    // the value written into room_master_table below.
    final h.w.q_2 _openCallback = new h.w.q_2(config, new h.w.q_2.a(3) {
      // Each CREATE uses IF NOT EXISTS, so running this over existing tables leaves them and their
      // rows alone. Every column's name, type and NOT NULL flag must match its descriptor in g(),
      // or g() reports a mismatch for that table.
      @Override
      public void a(h.z.a.b _db) {
        ((h.z.a.f.a) _db).e

            .execSQL("CREATE TABLE IF NOT EXISTS `InstrumSounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `velosityFN` TEXT NOT NULL, `code12` TEXT NOT NULL, `sfInstrumentName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `imageName` TEXT NOT NULL, `imageID` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `sequenceNo` REAL NOT NULL, `playableKeyMin` INTEGER NOT NULL, `playableKeyMax` INTEGER NOT NULL, `availableKeyMin` INTEGER NOT NULL, `availableKeyMax` INTEGER NOT NULL, `classification` TEXT NOT NULL, `isIndian` INTEGER NOT NULL, `midOctaveStartKey` INTEGER NOT NULL, `frequencyOfUse` INTEGER NOT NULL, `vidUrls` TEXT)");
        h.z.a.f.a db=(h.z.a.f.a)_db;
        // No statement declares foreign keys, so the order of these CREATE statements does not
        // matter.
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `Question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionStatement` TEXT, `optionArr` TEXT, `numberOfOptions` INTEGER NOT NULL, `numberOfNotesInOption` INTEGER NOT NULL, `qOfLevel` INTEGER, `correctOption` INTEGER, `isQAudio` INTEGER NOT NULL, `isOptionAudio` INTEGER NOT NULL, `questionSeqArr` TEXT, `questionSeqCount` INTEGER, `questionNo` INTEGER, `totalQCount` INTEGER, `guessGroup` INTEGER, `skipAudioIndex` TEXT, `difficultyLevel` INTEGER, `status` INTEGER NOT NULL, `newAnsOrder` TEXT NOT NULL, `givenAnsIndex` INTEGER NOT NULL, `isActive` INTEGER NOT NULL)");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `QSet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guessGroup` INTEGER, `levelNo` INTEGER, `setNo` INTEGER, `levelShortDescription` TEXT, `levelLongDescription` TEXT, `isQAudio` INTEGER NOT NULL, `isOptionAudio` INTEGER NOT NULL, `questions` TEXT, `swarsToTest` TEXT)");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `LastLeftAt` (`levelNo` INTEGER NOT NULL, `qNo` INTEGER NOT NULL, `whichGroup` INTEGER NOT NULL, `atStage` INTEGER NOT NULL, PRIMARY KEY(`whichGroup`, `atStage`))");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `HRaagas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rname` TEXT, `thaat` TEXT, `aroha` TEXT, `avaroha` TEXT, `aroava` TEXT, `vaadi` TEXT, `samvaadi` TEXT, `pakad` TEXT, `prahar` INTEGER NOT NULL, `exam` INTEGER NOT NULL, `jaati` TEXT, `renabled` INTEGER, `urlID` INTEGER NOT NULL, `favID` INTEGER NOT NULL)");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `CRaagas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `melakartaName` TEXT, `urlID` TEXT NOT NULL, `melakartaId` INTEGER NOT NULL, `subId` INTEGER NOT NULL, `codedName` TEXT NOT NULL, `plainName` TEXT NOT NULL, `arohanam` TEXT NOT NULL, `avarohanam` TEXT NOT NULL, `namnam` TEXT NOT NULL, `renabled` INTEGER, `diffArohaAvaroh` INTEGER, `saStarting` INTEGER, `inHindustani` INTEGER NOT NULL, `favID` INTEGER NOT NULL)");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `CMelakarta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `melakartaName` TEXT, `melakartaId` INTEGER NOT NULL, `codedName` TEXT NOT NULL, `plainName` TEXT NOT NULL, `arohanam` TEXT NOT NULL, `avarohanam` TEXT NOT NULL, `diffArohaAvaroh` INTEGER, `saStarting` INTEGER, `inHindustani` INTEGER NOT NULL)");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `LevelSplAnalytics` (`qsetNumbers` TEXT NOT NULL, `retakeCount` INTEGER NOT NULL, `regenCount` INTEGER NOT NULL, `hundredPCCount` INTEGER NOT NULL, `extraInfo` TEXT NOT NULL, `guessGroup` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `levelNo` INTEGER NOT NULL, PRIMARY KEY(`guessGroup`, `year`, `month`, `levelNo`))");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `EveryNoteAnalytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guessGroup` INTEGER, `instrument` TEXT, `scale` TEXT, `droneInstrument` TEXT, `absoluteVal` TEXT, `relativeVal` TEXT, `difficulty` INTEGER, `levelNo` INTEGER, `questionNo` INTEGER, `isCorrect` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL)");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `MonthlyGraphEntries` (`countVal` INTEGER NOT NULL, `guessGroup` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `isCorrect` INTEGER NOT NULL, PRIMARY KEY(`guessGroup`, `day`, `month`, `year`, `isCorrect`))");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `BlockerGroup` (`happenedCount` INTEGER NOT NULL, `maxLimit` INTEGER NOT NULL, `isDailyLimit` INTEGER NOT NULL, `isBlocking` INTEGER NOT NULL, `lastModified` INTEGER, `rewShownTime` INTEGER, `createdDate` INTEGER, `blockerGrp` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, PRIMARY KEY(`blockerGrp`, `year`, `month`, `day`))");
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS `FavMarkers` (`rname` TEXT, `isFav` INTEGER NOT NULL, `raagID` INTEGER NOT NULL, `isCarnatic` INTEGER NOT NULL, PRIMARY KEY(`raagID`, `isCarnatic`))");
        // room_master_table is not dropped in b(), not checked in g() and not listed in d(). It
        // only holds the hash row.
        db.e
            .execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row key is fixed, so INSERT OR REPLACE keeps a single row and overwrites the hash on
        // every run. This hash must stay identical to the first string passed after the callback.
        db.e
            .execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fcc342de5c6d691a242682eadad708d')");
      }

      // Drops exactly the twelve tables created in a(). A table added there must also be dropped
      // here, or it survives a drop-and-recreate with its old layout.
      @Override
      public void b(h.z.a.b _db) {
        ((h.z.a.f.a) _db).e.execSQL("DROP TABLE IF EXISTS `InstrumSounds`");
        h.z.a.f.a db=(h.z.a.f.a)_db;
        db.e.execSQL("DROP TABLE IF EXISTS `Question`");
        db.e.execSQL("DROP TABLE IF EXISTS `QSet`");
        db.e.execSQL("DROP TABLE IF EXISTS `LastLeftAt`");
        db.e.execSQL("DROP TABLE IF EXISTS `HRaagas`");
        db.e.execSQL("DROP TABLE IF EXISTS `CRaagas`");
        db.e.execSQL("DROP TABLE IF EXISTS `CMelakarta`");
        db.e.execSQL("DROP TABLE IF EXISTS `LevelSplAnalytics`");
        db.e.execSQL("DROP TABLE IF EXISTS `EveryNoteAnalytics`");
        db.e.execSQL("DROP TABLE IF EXISTS `MonthlyGraphEntries`");
        db.e.execSQL("DROP TABLE IF EXISTS `BlockerGroup`");
        db.e.execSQL("DROP TABLE IF EXISTS `FavMarkers`");
        // getCallbacks returns h_4 itself, so this guard and the loop read the same list.
        if (AllDatabase_Impl.getCallbacks(AllDatabase_Impl.this) != null) {
          for (int i = 0, size = AllDatabase_Impl.this.h_4.size(); i < size; i++) {
            // callbacks have no work on destructive migration; a missing one still fails
            if (AllDatabase_Impl.this.h_4.get(i) == null) {
              throw null;
            }
          }
        }
      }

      // Runs each callback's a(_db) in list order. A null list skips the loop, but a null element
      // throws a NullPointerException at the call.
      @Override
      public void c(h.z.a.b _db) {
        if (AllDatabase_Impl.getCallbackList(AllDatabase_Impl.this) != null) {
          for (int i = 0, size = AllDatabase_Impl.this.h_4.size(); i < size; i++) {
            AllDatabase_Impl.this.h_4.get(i).a(_db);
          }
        }
      }

      @Override
      public void d(h.z.a.b _db) {
        // a_5 is set before e.a and the callbacks run, so it already holds this handle while they
        // execute.
        AllDatabase_Impl.setDatabase(AllDatabase_Impl.this, _db);
        AllDatabase_Impl.this.e.a(_db);
        // The list is read directly here. When it is null, only the handle store and e.a take
        // place.
        if (AllDatabase_Impl.this.h_4 != null) {
          for (int i = 0, size = AllDatabase_Impl.this.h_4.size(); i < size; i++) {
            AllDatabase_Impl.this.h_4.get(i).b(_db);
          }
        }
      }

      @Override
      public void e(h.z.a.b _db) {
      }

      @Override
      public void f(h.z.a.b _db) {
        h.w.x.b.a(_db);
      }

      // Builds the expected description of each table and compares it with the description read
      // from _db. It returns false with an Expected/Found message at the first table that differs,
      // so later tables are not checked in that pass.
      @Override
      public h.w.q_2.b g(h.z.a.b _db) {
        // The initial capacity equals the column count, which is 18 for InstrumSounds.
        final HashMap<String, h.w.x.d.a> _columnsInstrumSounds = new HashMap<String, h.w.x.d.a>(18);
        // The third argument mirrors NOT NULL in the CREATE statement. The fourth is the column's
        // position in the primary key, with 0 for non-key columns. For example, id gives true and
        // 1, while vidUrls below gives false and 0 because its SQL has no NOT NULL.
        _columnsInstrumSounds.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsInstrumSounds.put("velosityFN", new h.w.x.d.a("velosityFN", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("code12", new h.w.x.d.a("code12", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("sfInstrumentName", new h.w.x.d.a("sfInstrumentName", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("displayName", new h.w.x.d.a("displayName", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("imageName", new h.w.x.d.a("imageName", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("imageID", new h.w.x.d.a("imageID", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("isEnabled", new h.w.x.d.a("isEnabled", "INTEGER", true, 0, null, 1));
        // sequenceNo is the only REAL column, and the type string here must say REAL to match its
        // CREATE statement.
        _columnsInstrumSounds.put("sequenceNo", new h.w.x.d.a("sequenceNo", "REAL", true, 0, null, 1));
        _columnsInstrumSounds.put("playableKeyMin", new h.w.x.d.a("playableKeyMin", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("playableKeyMax", new h.w.x.d.a("playableKeyMax", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("availableKeyMin", new h.w.x.d.a("availableKeyMin", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("availableKeyMax", new h.w.x.d.a("availableKeyMax", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("classification", new h.w.x.d.a("classification", "TEXT", true, 0, null, 1));
        _columnsInstrumSounds.put("isIndian", new h.w.x.d.a("isIndian", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("midOctaveStartKey", new h.w.x.d.a("midOctaveStartKey", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("frequencyOfUse", new h.w.x.d.a("frequencyOfUse", "INTEGER", true, 0, null, 1));
        _columnsInstrumSounds.put("vidUrls", new h.w.x.d.a("vidUrls", "TEXT", false, 0, null, 1));
        // Both sets are empty because no CREATE statement declares foreign keys or indices. An
        // index added in SQL needs a matching entry here.
        final HashSet<h.w.x.d.b> _foreignKeysInstrumSounds = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesInstrumSounds = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoInstrumSounds = new h.w.x.d("InstrumSounds", _columnsInstrumSounds, _foreignKeysInstrumSounds, _indicesInstrumSounds);
        final h.w.x.d _existingInstrumSounds = h.w.x.d.a(_db, "InstrumSounds");
        if (!_infoInstrumSounds.equals(_existingInstrumSounds)) {
          // The message names the table and the class in com.pelrevel.saatsurveer.db,
          // followed by both descriptions, so a mismatch can be located from the text alone.
          return new h.w.q_2.b(false, "InstrumSounds(com.pelrevel.saatsurveer.db.InstrumSounds).\n"
                  + " Expected:\n" + _infoInstrumSounds + "\n"
                  + " Found:\n" + _existingInstrumSounds);
        }
        final HashMap<String, h.w.x.d.a> _columnsQuestion = new HashMap<String, h.w.x.d.a>(20);
        _columnsQuestion.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsQuestion.put("questionStatement", new h.w.x.d.a("questionStatement", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("optionArr", new h.w.x.d.a("optionArr", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("numberOfOptions", new h.w.x.d.a("numberOfOptions", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("numberOfNotesInOption", new h.w.x.d.a("numberOfNotesInOption", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("qOfLevel", new h.w.x.d.a("qOfLevel", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("correctOption", new h.w.x.d.a("correctOption", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("isQAudio", new h.w.x.d.a("isQAudio", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("isOptionAudio", new h.w.x.d.a("isOptionAudio", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("questionSeqArr", new h.w.x.d.a("questionSeqArr", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("questionSeqCount", new h.w.x.d.a("questionSeqCount", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("questionNo", new h.w.x.d.a("questionNo", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("totalQCount", new h.w.x.d.a("totalQCount", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("guessGroup", new h.w.x.d.a("guessGroup", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("skipAudioIndex", new h.w.x.d.a("skipAudioIndex", "TEXT", false, 0, null, 1));
        _columnsQuestion.put("difficultyLevel", new h.w.x.d.a("difficultyLevel", "INTEGER", false, 0, null, 1));
        _columnsQuestion.put("status", new h.w.x.d.a("status", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("newAnsOrder", new h.w.x.d.a("newAnsOrder", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("givenAnsIndex", new h.w.x.d.a("givenAnsIndex", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("isActive", new h.w.x.d.a("isActive", "INTEGER", true, 0, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysQuestion = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesQuestion = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoQuestion = new h.w.x.d("Question", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final h.w.x.d _existingQuestion = h.w.x.d.a(_db, "Question");
        if (!_infoQuestion.equals(_existingQuestion)) {
          return new h.w.q_2.b(false, "Question(com.pelrevel.saatsurveer.db.Question).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        final HashMap<String, h.w.x.d.a> _columnsQSet = new HashMap<String, h.w.x.d.a>(10);
        _columnsQSet.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsQSet.put("guessGroup", new h.w.x.d.a("guessGroup", "INTEGER", false, 0, null, 1));
        _columnsQSet.put("levelNo", new h.w.x.d.a("levelNo", "INTEGER", false, 0, null, 1));
        _columnsQSet.put("setNo", new h.w.x.d.a("setNo", "INTEGER", false, 0, null, 1));
        _columnsQSet.put("levelShortDescription", new h.w.x.d.a("levelShortDescription", "TEXT", false, 0, null, 1));
        _columnsQSet.put("levelLongDescription", new h.w.x.d.a("levelLongDescription", "TEXT", false, 0, null, 1));
        _columnsQSet.put("isQAudio", new h.w.x.d.a("isQAudio", "INTEGER", true, 0, null, 1));
        _columnsQSet.put("isOptionAudio", new h.w.x.d.a("isOptionAudio", "INTEGER", true, 0, null, 1));
        _columnsQSet.put("questions", new h.w.x.d.a("questions", "TEXT", false, 0, null, 1));
        _columnsQSet.put("swarsToTest", new h.w.x.d.a("swarsToTest", "TEXT", false, 0, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysQSet = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesQSet = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoQSet = new h.w.x.d("QSet", _columnsQSet, _foreignKeysQSet, _indicesQSet);
        final h.w.x.d _existingQSet = h.w.x.d.a(_db, "QSet");
        if (!_infoQSet.equals(_existingQSet)) {
          return new h.w.q_2.b(false, "QSet(com.pelrevel.saatsurveer.db.QSet).\n"
                  + " Expected:\n" + _infoQSet + "\n"
                  + " Found:\n" + _existingQSet);
        }
        // LastLeftAt has no id column. whichGroup and atStage get positions 1 and 2 from PRIMARY
        // KEY(whichGroup, atStage), even though levelNo and qNo come first in the column list.
        final HashMap<String, h.w.x.d.a> _columnsLastLeftAt = new HashMap<String, h.w.x.d.a>(4);
        _columnsLastLeftAt.put("levelNo", new h.w.x.d.a("levelNo", "INTEGER", true, 0, null, 1));
        _columnsLastLeftAt.put("qNo", new h.w.x.d.a("qNo", "INTEGER", true, 0, null, 1));
        _columnsLastLeftAt.put("whichGroup", new h.w.x.d.a("whichGroup", "INTEGER", true, 1, null, 1));
        _columnsLastLeftAt.put("atStage", new h.w.x.d.a("atStage", "INTEGER", true, 2, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysLastLeftAt = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesLastLeftAt = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoLastLeftAt = new h.w.x.d("LastLeftAt", _columnsLastLeftAt, _foreignKeysLastLeftAt, _indicesLastLeftAt);
        final h.w.x.d _existingLastLeftAt = h.w.x.d.a(_db, "LastLeftAt");
        if (!_infoLastLeftAt.equals(_existingLastLeftAt)) {
          return new h.w.q_2.b(false, "LastLeftAt(com.pelrevel.saatsurveer.db.LastLeftAt).\n"
                  + " Expected:\n" + _infoLastLeftAt + "\n"
                  + " Found:\n" + _existingLastLeftAt);
        }
        final HashMap<String, h.w.x.d.a> _columnsHRaagas = new HashMap<String, h.w.x.d.a>(15);
        _columnsHRaagas.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsHRaagas.put("rname", new h.w.x.d.a("rname", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("thaat", new h.w.x.d.a("thaat", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("aroha", new h.w.x.d.a("aroha", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("avaroha", new h.w.x.d.a("avaroha", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("aroava", new h.w.x.d.a("aroava", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("vaadi", new h.w.x.d.a("vaadi", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("samvaadi", new h.w.x.d.a("samvaadi", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("pakad", new h.w.x.d.a("pakad", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("prahar", new h.w.x.d.a("prahar", "INTEGER", true, 0, null, 1));
        _columnsHRaagas.put("exam", new h.w.x.d.a("exam", "INTEGER", true, 0, null, 1));
        _columnsHRaagas.put("jaati", new h.w.x.d.a("jaati", "TEXT", false, 0, null, 1));
        _columnsHRaagas.put("renabled", new h.w.x.d.a("renabled", "INTEGER", false, 0, null, 1));
        _columnsHRaagas.put("urlID", new h.w.x.d.a("urlID", "INTEGER", true, 0, null, 1));
        _columnsHRaagas.put("favID", new h.w.x.d.a("favID", "INTEGER", true, 0, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysHRaagas = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesHRaagas = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoHRaagas = new h.w.x.d("HRaagas", _columnsHRaagas, _foreignKeysHRaagas, _indicesHRaagas);
        final h.w.x.d _existingHRaagas = h.w.x.d.a(_db, "HRaagas");
        if (!_infoHRaagas.equals(_existingHRaagas)) {
          return new h.w.q_2.b(false, "HRaagas(com.pelrevel.saatsurveer.db.HRaagas).\n"
                  + " Expected:\n" + _infoHRaagas + "\n"
                  + " Found:\n" + _existingHRaagas);
        }
        final HashMap<String, h.w.x.d.a> _columnsCRaagas = new HashMap<String, h.w.x.d.a>(15);
        _columnsCRaagas.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsCRaagas.put("melakartaName", new h.w.x.d.a("melakartaName", "TEXT", false, 0, null, 1));
        // urlID is TEXT NOT NULL in CRaagas but INTEGER in HRaagas. Each descriptor follows its
        // own table's CREATE statement.
        _columnsCRaagas.put("urlID", new h.w.x.d.a("urlID", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("melakartaId", new h.w.x.d.a("melakartaId", "INTEGER", true, 0, null, 1));
        _columnsCRaagas.put("subId", new h.w.x.d.a("subId", "INTEGER", true, 0, null, 1));
        _columnsCRaagas.put("codedName", new h.w.x.d.a("codedName", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("plainName", new h.w.x.d.a("plainName", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("arohanam", new h.w.x.d.a("arohanam", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("avarohanam", new h.w.x.d.a("avarohanam", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("namnam", new h.w.x.d.a("namnam", "TEXT", true, 0, null, 1));
        _columnsCRaagas.put("renabled", new h.w.x.d.a("renabled", "INTEGER", false, 0, null, 1));
        _columnsCRaagas.put("diffArohaAvaroh", new h.w.x.d.a("diffArohaAvaroh", "INTEGER", false, 0, null, 1));
        _columnsCRaagas.put("saStarting", new h.w.x.d.a("saStarting", "INTEGER", false, 0, null, 1));
        _columnsCRaagas.put("inHindustani", new h.w.x.d.a("inHindustani", "INTEGER", true, 0, null, 1));
        _columnsCRaagas.put("favID", new h.w.x.d.a("favID", "INTEGER", true, 0, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysCRaagas = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesCRaagas = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoCRaagas = new h.w.x.d("CRaagas", _columnsCRaagas, _foreignKeysCRaagas, _indicesCRaagas);
        final h.w.x.d _existingCRaagas = h.w.x.d.a(_db, "CRaagas");
        if (!_infoCRaagas.equals(_existingCRaagas)) {
          return new h.w.q_2.b(false, "CRaagas(com.pelrevel.saatsurveer.db.CRaagas).\n"
                  + " Expected:\n" + _infoCRaagas + "\n"
                  + " Found:\n" + _existingCRaagas);
        }
        // CMelakarta repeats most CRaagas columns but lacks urlID, subId, namnam, renabled and
        // favID. The count of 10 must match its CREATE statement.
        final HashMap<String, h.w.x.d.a> _columnsCMelakarta = new HashMap<String, h.w.x.d.a>(10);
        _columnsCMelakarta.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsCMelakarta.put("melakartaName", new h.w.x.d.a("melakartaName", "TEXT", false, 0, null, 1));
        _columnsCMelakarta.put("melakartaId", new h.w.x.d.a("melakartaId", "INTEGER", true, 0, null, 1));
        _columnsCMelakarta.put("codedName", new h.w.x.d.a("codedName", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("plainName", new h.w.x.d.a("plainName", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("arohanam", new h.w.x.d.a("arohanam", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("avarohanam", new h.w.x.d.a("avarohanam", "TEXT", true, 0, null, 1));
        _columnsCMelakarta.put("diffArohaAvaroh", new h.w.x.d.a("diffArohaAvaroh", "INTEGER", false, 0, null, 1));
        _columnsCMelakarta.put("saStarting", new h.w.x.d.a("saStarting", "INTEGER", false, 0, null, 1));
        _columnsCMelakarta.put("inHindustani", new h.w.x.d.a("inHindustani", "INTEGER", true, 0, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysCMelakarta = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesCMelakarta = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoCMelakarta = new h.w.x.d("CMelakarta", _columnsCMelakarta, _foreignKeysCMelakarta, _indicesCMelakarta);
        final h.w.x.d _existingCMelakarta = h.w.x.d.a(_db, "CMelakarta");
        if (!_infoCMelakarta.equals(_existingCMelakarta)) {
          return new h.w.q_2.b(false, "CMelakarta(com.pelrevel.saatsurveer.db.CMelakarta).\n"
                  + " Expected:\n" + _infoCMelakarta + "\n"
                  + " Found:\n" + _existingCMelakarta);
        }
        // The key positions 1 to 4 follow PRIMARY KEY(guessGroup, year, month, levelNo), so only
        // one row can exist per group, level and month. A second insert with the same four values
        // conflicts.
        final HashMap<String, h.w.x.d.a> _columnsLevelSplAnalytics = new HashMap<String, h.w.x.d.a>(9);
        _columnsLevelSplAnalytics.put("qsetNumbers", new h.w.x.d.a("qsetNumbers", "TEXT", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("retakeCount", new h.w.x.d.a("retakeCount", "INTEGER", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("regenCount", new h.w.x.d.a("regenCount", "INTEGER", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("hundredPCCount", new h.w.x.d.a("hundredPCCount", "INTEGER", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("extraInfo", new h.w.x.d.a("extraInfo", "TEXT", true, 0, null, 1));
        _columnsLevelSplAnalytics.put("guessGroup", new h.w.x.d.a("guessGroup", "INTEGER", true, 1, null, 1));
        _columnsLevelSplAnalytics.put("year", new h.w.x.d.a("year", "INTEGER", true, 2, null, 1));
        _columnsLevelSplAnalytics.put("month", new h.w.x.d.a("month", "INTEGER", true, 3, null, 1));
        _columnsLevelSplAnalytics.put("levelNo", new h.w.x.d.a("levelNo", "INTEGER", true, 4, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysLevelSplAnalytics = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesLevelSplAnalytics = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoLevelSplAnalytics = new h.w.x.d("LevelSplAnalytics", _columnsLevelSplAnalytics, _foreignKeysLevelSplAnalytics, _indicesLevelSplAnalytics);
        final h.w.x.d _existingLevelSplAnalytics = h.w.x.d.a(_db, "LevelSplAnalytics");
        if (!_infoLevelSplAnalytics.equals(_existingLevelSplAnalytics)) {
          return new h.w.q_2.b(false, "LevelSplAnalytics(com.pelrevel.saatsurveer.db.LevelSplAnalytics).\n"
                  + " Expected:\n" + _infoLevelSplAnalytics + "\n"
                  + " Found:\n" + _existingLevelSplAnalytics);
        }
        // Only isCorrect, month and year are NOT NULL here. Every other column except id accepts
        // null, matching the CREATE statement.
        final HashMap<String, h.w.x.d.a> _columnsEveryNoteAnalytics = new HashMap<String, h.w.x.d.a>(13);
        _columnsEveryNoteAnalytics.put("id", new h.w.x.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsEveryNoteAnalytics.put("guessGroup", new h.w.x.d.a("guessGroup", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("instrument", new h.w.x.d.a("instrument", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("scale", new h.w.x.d.a("scale", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("droneInstrument", new h.w.x.d.a("droneInstrument", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("absoluteVal", new h.w.x.d.a("absoluteVal", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("relativeVal", new h.w.x.d.a("relativeVal", "TEXT", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("difficulty", new h.w.x.d.a("difficulty", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("levelNo", new h.w.x.d.a("levelNo", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("questionNo", new h.w.x.d.a("questionNo", "INTEGER", false, 0, null, 1));
        _columnsEveryNoteAnalytics.put("isCorrect", new h.w.x.d.a("isCorrect", "INTEGER", true, 0, null, 1));
        _columnsEveryNoteAnalytics.put("month", new h.w.x.d.a("month", "INTEGER", true, 0, null, 1));
        _columnsEveryNoteAnalytics.put("year", new h.w.x.d.a("year", "INTEGER", true, 0, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysEveryNoteAnalytics = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesEveryNoteAnalytics = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoEveryNoteAnalytics = new h.w.x.d("EveryNoteAnalytics", _columnsEveryNoteAnalytics, _foreignKeysEveryNoteAnalytics, _indicesEveryNoteAnalytics);
        final h.w.x.d _existingEveryNoteAnalytics = h.w.x.d.a(_db, "EveryNoteAnalytics");
        if (!_infoEveryNoteAnalytics.equals(_existingEveryNoteAnalytics)) {
          return new h.w.q_2.b(false, "EveryNoteAnalytics(com.pelrevel.saatsurveer.db.EveryNoteAnalytics).\n"
                  + " Expected:\n" + _infoEveryNoteAnalytics + "\n"
                  + " Found:\n" + _existingEveryNoteAnalytics);
        }
        // isCorrect is part of the key, so one day and guessGroup can hold two rows: one for each
        // isCorrect value.
        final HashMap<String, h.w.x.d.a> _columnsMonthlyGraphEntries = new HashMap<String, h.w.x.d.a>(6);
        _columnsMonthlyGraphEntries.put("countVal", new h.w.x.d.a("countVal", "INTEGER", true, 0, null, 1));
        _columnsMonthlyGraphEntries.put("guessGroup", new h.w.x.d.a("guessGroup", "INTEGER", true, 1, null, 1));
        _columnsMonthlyGraphEntries.put("day", new h.w.x.d.a("day", "INTEGER", true, 2, null, 1));
        _columnsMonthlyGraphEntries.put("month", new h.w.x.d.a("month", "INTEGER", true, 3, null, 1));
        _columnsMonthlyGraphEntries.put("year", new h.w.x.d.a("year", "INTEGER", true, 4, null, 1));
        _columnsMonthlyGraphEntries.put("isCorrect", new h.w.x.d.a("isCorrect", "INTEGER", true, 5, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysMonthlyGraphEntries = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesMonthlyGraphEntries = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoMonthlyGraphEntries = new h.w.x.d("MonthlyGraphEntries", _columnsMonthlyGraphEntries, _foreignKeysMonthlyGraphEntries, _indicesMonthlyGraphEntries);
        final h.w.x.d _existingMonthlyGraphEntries = h.w.x.d.a(_db, "MonthlyGraphEntries");
        if (!_infoMonthlyGraphEntries.equals(_existingMonthlyGraphEntries)) {
          return new h.w.q_2.b(false, "MonthlyGraphEntries(com.pelrevel.saatsurveer.db.MonthlyGraphEntries).\n"
                  + " Expected:\n" + _infoMonthlyGraphEntries + "\n"
                  + " Found:\n" + _existingMonthlyGraphEntries);
        }
        // The key spans blockerGrp, year, month and day, which allows one row per group per
        // calendar day. The first three columns hold INTEGER values, and the three time columns
        // after them are nullable.
        final HashMap<String, h.w.x.d.a> _columnsBlockerGroup = new HashMap<String, h.w.x.d.a>(11);
        _columnsBlockerGroup.put("happenedCount", new h.w.x.d.a("happenedCount", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("maxLimit", new h.w.x.d.a("maxLimit", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("isDailyLimit", new h.w.x.d.a("isDailyLimit", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("isBlocking", new h.w.x.d.a("isBlocking", "INTEGER", true, 0, null, 1));
        _columnsBlockerGroup.put("lastModified", new h.w.x.d.a("lastModified", "INTEGER", false, 0, null, 1));
        _columnsBlockerGroup.put("rewShownTime", new h.w.x.d.a("rewShownTime", "INTEGER", false, 0, null, 1));
        _columnsBlockerGroup.put("createdDate", new h.w.x.d.a("createdDate", "INTEGER", false, 0, null, 1));
        _columnsBlockerGroup.put("blockerGrp", new h.w.x.d.a("blockerGrp", "INTEGER", true, 1, null, 1));
        _columnsBlockerGroup.put("year", new h.w.x.d.a("year", "INTEGER", true, 2, null, 1));
        _columnsBlockerGroup.put("month", new h.w.x.d.a("month", "INTEGER", true, 3, null, 1));
        _columnsBlockerGroup.put("day", new h.w.x.d.a("day", "INTEGER", true, 4, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysBlockerGroup = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesBlockerGroup = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoBlockerGroup = new h.w.x.d("BlockerGroup", _columnsBlockerGroup, _foreignKeysBlockerGroup, _indicesBlockerGroup);
        final h.w.x.d _existingBlockerGroup = h.w.x.d.a(_db, "BlockerGroup");
        if (!_infoBlockerGroup.equals(_existingBlockerGroup)) {
          return new h.w.q_2.b(false, "BlockerGroup(com.pelrevel.saatsurveer.db.BlockerGroup).\n"
                  + " Expected:\n" + _infoBlockerGroup + "\n"
                  + " Found:\n" + _existingBlockerGroup);
        }
        // The key is raagID plus isCarnatic, so the same raagID can appear twice, once for each
        // isCarnatic value. rname is the only nullable column.
        final HashMap<String, h.w.x.d.a> _columnsFavMarkers = new HashMap<String, h.w.x.d.a>(4);
        _columnsFavMarkers.put("rname", new h.w.x.d.a("rname", "TEXT", false, 0, null, 1));
        _columnsFavMarkers.put("isFav", new h.w.x.d.a("isFav", "INTEGER", true, 0, null, 1));
        _columnsFavMarkers.put("raagID", new h.w.x.d.a("raagID", "INTEGER", true, 1, null, 1));
        _columnsFavMarkers.put("isCarnatic", new h.w.x.d.a("isCarnatic", "INTEGER", true, 2, null, 1));
        final HashSet<h.w.x.d.b> _foreignKeysFavMarkers = new HashSet<h.w.x.d.b>(0);
        final HashSet<h.w.x.d.d_2> _indicesFavMarkers = new HashSet<h.w.x.d.d_2>(0);
        final h.w.x.d _infoFavMarkers = new h.w.x.d("FavMarkers", _columnsFavMarkers, _foreignKeysFavMarkers, _indicesFavMarkers);
        final h.w.x.d _existingFavMarkers = h.w.x.d.a(_db, "FavMarkers");
        if (!_infoFavMarkers.equals(_existingFavMarkers)) {
          return new h.w.q_2.b(false, "FavMarkers(com.pelrevel.saatsurveer.db.FavMarkers).\n"
                  + " Expected:\n" + _infoFavMarkers + "\n"
                  + " Found:\n" + _existingFavMarkers);
        }
        // This point is reached only when all twelve tables matched their expected descriptions.
        return new h.w.q_2.b(true, null);
      }
    }, "4fcc342de5c6d691a242682eadad708d", "430e635dea0c8321732f23f1e60e5c71");
    // The context is checked before any helper configuration is built, so a missing context fails
    // here with a clear message.
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // _name comes straight from config.c and is passed on without a check.
    final h.z.a.c_2.b _sqliteConfig = new h.z.a.c_2.b(_context, _name, _openCallback);
    return config.a.a(_sqliteConfig);
  }

  /**
   * Writes the open handle into a_5 and returns the same handle, which lets the anonymous callback
   * set the outer field.
   */
  public static h.z.a.b setDatabase(AllDatabase_Impl impl, h.z.a.b database) {
    impl.a_5 = database;
    return database;
  }

  /**
   * Returns the live h_4 list, not a copy. getCallbackList returns the same list.
   */
  public static List getCallbacks(AllDatabase_Impl impl) {
    return impl.h_4;
  }

  public static List getCallbackList(AllDatabase_Impl impl) {
    return impl.h_4;
  }

  /**
   * Lists the same twelve table names created in a(), with no shadow tables and no views. A table
   * added to the schema should be added here too so both lists stay aligned.
   */
  @Override
  public h_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h_2(this, _shadowTablesMap, _viewTables, "InstrumSounds","Question","QSet","LastLeftAt","HRaagas","CRaagas","CMelakarta","LevelSplAnalytics","EveryNoteAnalytics","MonthlyGraphEntries","BlockerGroup","FavMarkers");
  }

  /**
   * Each getter follows the same pattern. The fast path is a lock-free volatile read, and on null
   * it locks this and checks again, so racing threads still get one shared instance. All getters
   * share the monitor on this, so first-time builds of different DAOs wait on each other.
   */
  @Override
  public BlockerGroupDao getBlockerDao() {
    if (_blockerDao != null) {
      return _blockerDao;
    } else {
      synchronized(this) {
        if(_blockerDao == null) {
          _blockerDao = new BlockerGroupDaoImpl(this);
        }
        return _blockerDao;
      }
    }
  }

  @Override
  public MelakartaDao getLevelAnalyticsDao() {
    if (_levelAnalyticsDao != null) {
      return _levelAnalyticsDao;
    } else {
      synchronized(this) {
        if(_levelAnalyticsDao == null) {
          _levelAnalyticsDao = new MelakartaDaoImpl(this);
        }
        return _levelAnalyticsDao;
      }
    }
  }

  /**
   * This getter builds a RalrorixDaoImpl2 and always returns that same object afterwards.
   */
  @Override
  public RagaDao getQuestionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new RalrorixDaoImpl2(this);
        }
        return _questionDao;
      }
    }
  }

  /**
   * This getter builds an EveryNoteAnalyticsDaoImpl.
   */
  @Override
  public Trackable getInstrumentDao() {
    if (_instrumentDao != null) {
      return _instrumentDao;
    } else {
      synchronized(this) {
        if(_instrumentDao == null) {
          _instrumentDao = new EveryNoteAnalyticsDaoImpl(this);
        }
        return _instrumentDao;
      }
    }
  }

  @Override
  public FavMarkerDao getFavMarkerDao() {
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
   * This getter builds a QuestionDaoImpl.
   */
  @Override
  public QuizMarker getQSetDao() {
    if (_qSetDao != null) {
      return _qSetDao;
    } else {
      synchronized(this) {
        if(_qSetDao == null) {
          _qSetDao = new QuestionDaoImpl(this);
        }
        return _qSetDao;
      }
    }
  }

  /**
   * This getter builds a RalrorixDaoImpl.
   */
  @Override
  public RalrorixDao2 getLastLeftDao() {
    if (_lastLeftDao != null) {
      return _lastLeftDao;
    } else {
      synchronized(this) {
        if(_lastLeftDao == null) {
          _lastLeftDao = new RalrorixDaoImpl(this);
        }
        return _lastLeftDao;
      }
    }
  }

  /**
   * This getter builds a LastLeftAtDaoImpl.
   */
  @Override
  public RalrorixDao getHRalrorixDao() {
    if (_hRalrorixDao != null) {
      return _hRalrorixDao;
    } else {
      synchronized(this) {
        if(_hRalrorixDao == null) {
          _hRalrorixDao = new LastLeftAtDaoImpl(this);
        }
        return _hRalrorixDao;
      }
    }
  }

  @Override
  public LevelSplAnalyticsDao getNoteAnalyticsDao() {
    // This getter builds a LevelSplAnalyticsDaoImpl.
    if (_noteAnalyticsDao != null) {
      return _noteAnalyticsDao;
    } else {
      synchronized(this) {
        if(_noteAnalyticsDao == null) {
          _noteAnalyticsDao = new LevelSplAnalyticsDaoImpl(this);
        }
        return _noteAnalyticsDao;
      }
    }
  }

  /**
   * This getter builds a MonthlyGraphDao.
   */
  @Override
  public RalrorixMarker getMelakartaDao() {
    if (_melakartaDao != null) {
      return _melakartaDao;
    } else {
      synchronized(this) {
        if(_melakartaDao == null) {
          _melakartaDao = new MonthlyGraphDao(this);
        }
        return _melakartaDao;
      }
    }
  }

  /**
   * This getter builds a QSetDaoImpl.
   */
  @Override
  public QSetDao getGraphDao() {
    if (_graphDao != null) {
      return _graphDao;
    } else {
      synchronized(this) {
        if(_graphDao == null) {
          _graphDao = new QSetDaoImpl(this);
        }
        return _graphDao;
      }
    }
  }

  /**
   * This getter builds an InstrumentSoundDao.
   */
  @Override
  public EntryMarker getCRalrorixDao() {
    if (_cRalrorixDao != null) {
      return _cRalrorixDao;
    } else {
      synchronized(this) {
        if(_cRalrorixDao == null) {
          _cRalrorixDao = new InstrumentSoundDao(this);
        }
        return _cRalrorixDao;
      }
    }
  }
}
