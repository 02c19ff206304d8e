/*
 * Two checks on what the app's start leaves behind. The first opens the asset database read-only
 * and takes each in-use ResData row. It compares the content of four named rows byte for byte with
 * the files they are unpacked to in the no-backup dir, then checks that other extracted files
 * exist. The second opens the Room database and checks its tables and schema version.
 */
package com.pelrevel.saatsurveer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrevel.saatsurveer.db.AllDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up job: SargamApplication.onCreate unpacks the asset database, and AllDatabase opens. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUnpacksEveryInUseRowOfTheAssetDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's Application and runs its onCreate before the test, so
        // the unpacking is done by this point.
        assertTrue(app instanceof SargamApplication);
        File dir = app.getNoBackupFilesDir();
        SQLiteDatabase assets = SQLiteDatabase.openDatabase(
                app.getDatabasePath("7SV.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> names = new ArrayList<>();
        try (Cursor c = assets.rawQuery("SELECT dataname, wholecontent FROM ResData WHERE inuse=1", null)) {
            while (c.moveToNext()) {
                String name = c.getString(0);
                names.add(name);
                // Only these four names map to a file. Other rows, such as puratan and rec, are
                // checked by name alone.
                String file = name.equals("hraaga") ? "hhh.json" : name.equals("craga") ? "ccc.json"
                        : name.equals("etqa") ? "sat.json" : name.equals("nd") ? "nd" : null;
                // The row name is the failure message, telling which blob differs.
                if (file != null) assertArrayEquals(name, c.getBlob(1), Files.readAllBytes(new File(dir, file).toPath()));
            }
        }
        assets.close();
        assertTrue(names.containsAll(Arrays.asList("hraaga", "craga", "etqa", "nd", "puratan", "rec")));
        assertTrue(new File(dir, "tpr/puratan/tanpura_a.mp3").isFile());
        assertTrue(new File(app.getFilesDir(), "Sargam_Demo.7svc").isFile());
    }

    @Test
    public void allDatabaseOpensWithItsTwelveTables() {
        androidx.sqlite.db.SupportSQLiteDatabase db =
                AllDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase();
        List<String> tables = new ArrayList<>();
        // Tables are checked for presence only, so extra tables such as android_metadata do not
        // fail the test.
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type='table'")) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : new String[] {"InstrumSounds", "Question", "QSet", "LastLeftAt", "HRaagas", "CRaagas",
                "CMelakarta", "LevelSplAnalytics", "EveryNoteAnalytics", "MonthlyGraphEntries", "BlockerGroup",
                "FavMarkers"}) {
            assertTrue(t, tables.contains(t));
        }
        // This is the SQLite user version, which Room sets to the database's schema version.
        assertEquals(3, db.getVersion());
    }
}
