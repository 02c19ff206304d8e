package app.instrument;

import android.os.Handler;
import android.widget.SeekBar;

import jp.kshoji.javax.sound.midi.Sequence;
import jp.kshoji.javax.sound.midi.Sequencer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Playback countdown held entirely in static fields, so every caller shares one timer. resetTimer
 * is the only way shown to stop a loop that is still polling.
 */
public final class PlaybackTimer {
    public static final PlaybackTimer instance = new PlaybackTimer();
    public static long totalMillis;
    public static long sourceTicks;
    public static long ticksPlayed;
    public static long countdown;
    public static long tickIntervalMs = 100L;
    public static boolean finished;
    public static SeekBar progressBar;
    public static int sessionTempo;
    public static Function0<Unit> onFinished = NoOpCallback.instance;
    public static Sequence tempoSetting;
    public static Sequencer tempoMap;
    public static Handler handler;
    public static final Runnable tickRunnable;

    static {
        tickIntervalMs = 100L;
        // The no-argument Handler binds to the looper of the thread that first loads this class,
        // so that thread must have a looper.
        handler = new Handler();
        tickRunnable = new Ticker(instance);
    }

    /**
     * If rate is zero, sessionTempo is used instead. Example: tempo 120, resolution 480, 1000
     * ms gives 120*1000*480/60000 = 960 ticks. A negative rate, or a null tempoSetting (resolution
     * 0), gives 0.
     */
    public final long millisToTicks(long millis) {
        long ticks = 0L;
        if (millis != 0L) {
            float rate = tempoSetting != null ? tempoSetting.getDivisionType() : 0.0f;
            int resolution = tempoSetting != null ? tempoSetting.getResolution() : 0;
            if (rate == 0.0f) {
                try {
                    ticks = ((long) sessionTempo * millis) * resolution / 60_000;
                } catch (Exception ex) {
                    // ignore
                }
            } else if (rate > 0.0f) {
                ticks = (long) (millis * rate * resolution / 1_000);
            }
        }
        return ticks;
    }

    /**
     * This is the inverse of millisToTicks: 960 ticks at tempo 120 and resolution 480 give
     * 60000*960/57600 = 1000 ms. Zero or negative input returns 0.
     */
    public final long ticksToMillis(long ticks) {
        if (ticks <= 0L) {
            return 0L;
        }
        long millis = 0L;
        float rate = tempoSetting != null ? tempoSetting.getDivisionType() : 0.0f;
        int resolution = tempoSetting != null ? tempoSetting.getResolution() : 0;
        if (rate == 0.0f) {
            try {
                // The divisor is an int product. If it is zero, the ArithmeticException is caught
                // and 0 is returned.
                millis = 60_000L * ticks / (resolution * sessionTempo);
            } catch (Exception ex) {
                // ignore
            }
        } else if (rate > 0.0f) {
            // This is float division, so a zero resolution yields infinity, which the cast turns
            // into Long.MAX_VALUE.
            millis = (long) (1_000 * ticks / (rate * resolution));
        }
        return millis;
    }

    /**
     * Removes every pending callback on the handler, which stops the tick loop. finished and
     * totalMillis are left as they were.
     */
    public final void resetTimer() {
        countdown = 0;
        ticksPlayed = 0;
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void setSessionTempo(int bpm) {
        System.out.println("setSessionTempo : " + bpm);
        sessionTempo = bpm;
        // totalMillis is derived from sourceTicks again because the zero-rate conversion depends on
        // sessionTempo.
        totalMillis = ticksToMillis(sourceTicks);
    }

    /**
     * Runs one step per call and reposts itself every tickIntervalMs. It does nothing and never
     * reposts while totalMillis is zero or negative.
     */
    public static final class Ticker implements Runnable {
        public final PlaybackTimer timer;

        @Override
        public final void run() {
            if (totalMillis > 0L) {
                SeekBar bar = progressBar;
                if (bar != null) {
                    // Gives percent elapsed: totalMillis 2000 with countdown 500 gives 75.
                    bar.setProgress((int) ((totalMillis - countdown) * 100 / totalMillis));
                }
                Handler currentHandler;
                if (countdown >= 0L && !finished) {
                    countdown -= tickIntervalMs;
                    ticksPlayed = timer.millisToTicks(totalMillis - countdown);
                    currentHandler = handler;
                    if (currentHandler == null) {
                        return;
                    }
                } else {
                    // The first tick after countdown drops below zero fires onFinished once and
                    // stops reposting.
                    if (countdown < 0L && !finished) {
                        onFinished.invoke();
                        return;
                    }
                    // once finished is set, keep polling without counting down
                    finished = true;
                    currentHandler = handler;
                    if (currentHandler == null) {
                        return;
                    }
                }
                // The shared tickRunnable is posted so that resetTimer can cancel it.
                currentHandler.postDelayed(tickRunnable, tickIntervalMs);
            }
        }

        public Ticker(PlaybackTimer timer) {
            this.timer = timer;
        }
    }

    public static final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpCallback instance = new NoOpCallback();

        public NoOpCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }
}
