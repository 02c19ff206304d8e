/*
 * Runs once at process start-up. It loads the SQLCipher native libraries and makes sure the raw
 * assets are in place, in that order. It then starts Firebase, Analytics and Crashlytics, and
 * finally starts an ANR watchdog whose reports go to Crashlytics through CrashLogger.
 */
package com.pelrevel.saatsurveer;

import android.content.Context;

import app.raw.repository.RawRepository;

import androidx.multidex.MultiDexApplication;

import com.github.anrwatchdog.ANRWatchDog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import net.sqlcipher.database.SQLiteDatabase;

public final class SargamApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Load the SQLCipher native libraries
        SQLiteDatabase.loadLibs(this);

        // The assets are prepared before any Firebase setup, so screens opened later can rely on
        // them.
        RawRepository rawRepository = RawRepository.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        rawRepository.ensureAssets(applicationContext);

        FirebaseApp.initializeApp(this.getApplicationContext());
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Report crashes
        boolean reportEnabled = true;
        FirebaseCrashlytics mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(mFirebaseCrashlytics, "FirebaseCrashlytics.getInstance()");
        // Collection is switched on unconditionally, so crash reports are sent without any user
        // opt-in step.
        mFirebaseCrashlytics.setCrashlyticsCollectionEnabled(reportEnabled);

        // The main thread must stall for 8000 ms, which is 8 seconds, before the watchdog reports
        // an ANR.
        int timeOutMillis = 8000;
        ANRWatchDog unless = new ANRWatchDog(timeOutMillis);
        // With true, stalls are still reported while a debugger is attached. Otherwise breakpoints
        // would be skipped as false ANRs.
        unless.setIgnoreDebugger(true);
        // The reported ANRError carries only the main thread's stack trace, not every thread's.
        unless.setReportMainThreadOnly();
        // The same Crashlytics instance configured above receives each ANR.
        unless.setANRListener(new CrashLogger(mFirebaseCrashlytics));
        unless.start();
    }
}
