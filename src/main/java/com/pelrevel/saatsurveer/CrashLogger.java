/*
 * Implements the ANR watchdog's listener so that each app-not-responding error it raises is
 * recorded as a non-fatal exception in Crashlytics.
 */
package com.pelrevel.saatsurveer;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Forwards each reported exception to Crashlytics.
 */
public final class CrashLogger implements ANRWatchDog.ANRListener {
    public final FirebaseCrashlytics crashlytics;

    @Override
    public final void onAppNotResponding(ANRError exception) {
        FirebaseCrashlytics instance = this.crashlytics;
        // A missing Crashlytics instance raises a NullPointerException here rather than silently
        // dropping the report.
        if (instance == null) {
            throw null;
        }
        instance.recordException(exception);
    }

    public CrashLogger(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }
}
