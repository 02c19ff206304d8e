// Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteDatabase): its native library can't load on
// this host, so the database is opened with Android's own SQLite and the key is not used.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** Nothing native to load: Android's SQLite is part of the platform. */
    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, Object[] args) {
        String[] selectionArgs = null;
        if (args != null) {
            selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) selectionArgs[i] = String.valueOf(args[i]);
        }
        return delegate.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void close() {
        delegate.close();
    }

    public interface CursorFactory {
    }
}
