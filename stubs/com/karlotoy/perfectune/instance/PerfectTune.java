// Stand-in for perfectTune's PerfectTune (the library is not served): holds the tone frequency and the thread that plays it.
package com.karlotoy.perfectune.instance;

import com.karlotoy.perfectune.thread.TuneThread;

public class PerfectTune {
    private double tuneFreq;
    private TuneThread tuneThread;

    public double getTuneFreq() {
        return tuneFreq;
    }

    public void setTuneFreq(double tuneFreq) {
        this.tuneFreq = tuneFreq;
    }

    public TuneThread getTuneThread() {
        return tuneThread;
    }

    public void setTuneThread(TuneThread tuneThread) {
        this.tuneThread = tuneThread;
    }

    /** Stops the playing tone, if any; the next play starts a new thread. */
    public void stopTune() {
        if (tuneThread != null) {
            tuneThread.stopTune();
            tuneThread = null;
        }
    }
}
