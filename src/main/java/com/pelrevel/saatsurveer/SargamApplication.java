package com.pelrevel.saatsurveer;

import android.content.Context;

import app.raw.repository.RawRepository;

import c.f.e.c_2;
import c.f.e.m.e_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import h.s.b;

import l.r.b.g_2;

import net.sqlcipher.database.SQLiteDatabase;

public final class SargamApplication extends b {

    @Override
    public void onCreate() {
        super.onCreate();

        // Load the SQLCipher native libraries
        SQLiteDatabase.loadLibs(this);

        RawRepository rawRepository = RawRepository.INSTANCE;
        Context applicationContext = getApplicationContext();
        g_2.a((Object) applicationContext, "applicationContext");
        // SQLCipher needs loadLibs before any encrypted database is opened, so the libraries load
        // before repository setup.
        rawRepository.ensureAssets(applicationContext);

        c_2.a(this.getApplicationContext());
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Report crashes
        boolean reportEnabled = true;
        e_2 mFirebaseCrashlytics = e_2.a();
        g_2.a((Object) mFirebaseCrashlytics, "FirebaseCrashlytics.getInstance()");
        mFirebaseCrashlytics.a(reportEnabled);

        // Timeout is in milliseconds: 8000 is 8 seconds.
        int timeOutMillis = 8000;
        c.e.a.b unless = new c.e.a.b(timeOutMillis);
        unless.a(true);
        unless.a();
        // Reports go through CrashLogger to the same Crashlytics instance that was enabled above.
        unless.a(new CrashLogger(mFirebaseCrashlytics));
        unless.start();
    }
}
