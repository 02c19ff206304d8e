package app.generator;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens the bundled "7SV.sqlite" asset as a SQLCipher database, keyed by
 * NotationHelper.buildKey(), through one shared instance.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {
    public static Context appContext ;
    public SQLiteDatabase database;
    public static AssetDatabaseHelper instance = null;

    /** Start creating the database with a context (because the assets should be in a context).
     */
    public AssetDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
        appContext = context;

    }

    /**
     * Synchronized so that only one instance is built. The asset is opened even when whetherCopy
     * is false, so a missing asset always throws.
     */
    public static synchronized AssetDatabaseHelper getInstance(final Context context, final Boolean whetherCopy) {
        if (instance == null) {
            appContext = context;
            InputStream asset;
            final String dbName = "7SV.sqlite";
            try {
                asset = context.getAssets().open(dbName);
                if(whetherCopy) {
                    copyAssetToFile(dbName, asset);
                }
                asset.close();
            } catch (IOException e) {
                // sneakyThrow rethrows the IOException itself, without wrapping it.
                throw sneakyThrow(e);
            }
            instance = new AssetDatabaseHelper(context, dbName, null, 1);
            // Opened once here and kept in database until closeDatabase() runs.
            instance.database = instance.getReadableDatabase(NotationHelper.buildKey());
        }

        return instance;
    }

    /**
     * Copies the asset to the database path when the database file is missing
     * or its size differs from the asset by more than 1000 bytes.
     * @param assetName name of the asset and of the database file
     * @param asset stream of the asset
     * @throws java.io.IOException
     */
    public static void copyAssetToFile(final String assetName, final InputStream asset) throws IOException {
        OutputStream userdatabase;
        File dbFile;
        dbFile = appContext.getDatabasePath(assetName);
        if (!dbFile.exists()) {
            // The file doesn't exist, so create it from the asset
            userdatabase = new FileOutputStream(dbFile);
        } else {
            // The file exists; overwrite it only if its size differs clearly from the asset
            if (Math.abs(asset.available() - dbFile.length()) > 1000){
                userdatabase = new FileOutputStream(dbFile);
            } else {
                return;
            }
        }
        byte[] buffer = new byte[4096];
        int len;
        // Copies in 4096-byte chunks until read() reports the end.
        while((len = asset.read(buffer)) > 0){
            userdatabase.write(buffer,0, len);
        }
        userdatabase.flush();
        userdatabase.close();
    }

    /**
     * Read a file as a String
     * @param context : the android context
     * @param filename : the name of the file in the no-backup (or files) directory
     * @return the file as a String
     */
    public String readFileAsString(final Context context, final String filename) {
        StringBuilder buf = null;
        InputStream rawText = null;
        String text = "";
        File root;

        // From API 21 the no-backup directory is used, which keeps the file out of backups.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            root = context.getNoBackupFilesDir();
        }else{
            root = context.getFilesDir();
        }

        String scannerNdk = root.getPath() + "/" + filename;
        final File file = new File(scannerNdk);

        try {
            rawText = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            if (rawText != null) {
                // Reads one byte per char, so only single-byte text survives. A missing or empty
                // file gives an empty result.
                while (rawText.available() > 0) {
                    if (buf == null)
                        buf = new StringBuilder();
                    buf.append((char) rawText.read());
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        if (buf != null)
            text = buf.toString();

        // Finished with the file - clean up
        try {
            rawText.close();
        } catch ( Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop ResData, and onCreate creates no tables.
        db.execSQL( "DROP TABLE IF EXISTS ResData");
    }

    /**
     * Clears instance, so the next getInstance opens the database again and may copy the asset.
     */
    public void closeDatabase(){
        database.close();
        instance = null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
