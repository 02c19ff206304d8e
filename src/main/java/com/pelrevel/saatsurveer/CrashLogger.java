package com.pelrevel.saatsurveer;

import c.e.a.a;
import c.e.a.b;
import c.f.e.m.e_2;
import c.f.e.m.f.g.f;
import c.f.e.m.f.g.g_2;
import c.f.e.m.f.g.n_2;
import c.f.e.m.f.g.s;

import java.util.Date;

/**
 * Forwards each reported exception to Crashlytics with the current time and the reporting thread.
 */
public final class CrashLogger implements b.f {
    public final e_2 crashlytics;

    @Override
    public final void a(a exception) {
        e_2 instance = this.crashlytics;
        if (instance == null) {
            throw null;
        }
        // Read here, before the hand-off, so the record names the thread that reported the
        // exception.
        Thread thread = Thread.currentThread();
        // A null exception is logged and dropped instead of recorded.
        if (exception == null) {
            c.f.e.m.f.b.c.c("Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        n_2 controller = instance.a.f;
        if (controller == null) {
            throw null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        f worker = controller.d_4;
        s task = new s(controller, new Date(currentTimeMillis), exception, thread);
        if (worker == null) {
            throw null;
        }
        // The record is queued on the worker, not written on this thread.
        worker.a(new g_2(worker, task));
    }

    public CrashLogger(e_2 crashlytics) {
        this.crashlytics = crashlytics;
    }
}
