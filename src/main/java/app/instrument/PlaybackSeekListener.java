/*
 * Seek bar listener for MIDI playback that moves the play position when the user lets go of the
 * bar. On release it resets the shared PlaybackTimer state, stops all sound, turns the bar's
 * percentage into a tick count, and moves the sequencer and the timer's played and remaining
 * counters to match. It then marks the activity as playing, shows the stop icon and launches a
 * coroutine that calls replay(true). The timer's static fields are shared state, so they are reset
 * before they are written again.
 */
package app.instrument;

import android.widget.ImageView;
import android.widget.SeekBar;

import app.generator.SoundProducer;

import com.pelrevel.saatsurveer.R;
import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

import jp.kshoji.javax.sound.midi.Sequencer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AllInstruments instruments;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only changes made by the user are copied to the activity's playback bar. Changes made in
        // code are ignored, so setting the progress elsewhere does not loop back through here.
        if (b) {
            SeekBar sb = instruments.playbackSeekBar;
            if (sb != null)
                sb.setProgress(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        System.out.println("= - = - should be called only when user makes a change to normal playing");
        PlaybackTimer playbackTimer1 = PlaybackTimer.instance;
        // The timer and all sounding notes are stopped first, so nothing keeps playing from the
        // old position while the new one is set.
        playbackTimer1.resetTimer();
        SoundProducer.INSTANCE.stopAll();

        PlaybackTimer companion = PlaybackTimer.instance;
        // The progress is read as a percentage of sourceTicks. For example, progress 25 with
        // sourceTicks 4000 gives 25 * 4000 / 100 = 1000 ticks. Integer division drops any
        // remainder.
        long ticks = seekBar.getProgress() * PlaybackTimer.sourceTicks / 100;
        long milliSecTick = companion.millisToTicks(ticks);
        // If a nonzero tick count converts to 0, the sequencer and counters are left as they are,
        // but playback is still marked as started and replay is still launched below.
        boolean invalidTick = ticks != 0 && milliSecTick == 0;
        if (!invalidTick) {
            if (ticks >= 0) {
                Sequencer tempoRef = PlaybackTimer.tempoMap;
                // The sequencer position is the tick count scaled by the sequencer's tempo factor,
                // so the same bar percentage lands on a position that matches the current tempo.
                tempoRef.setTickPosition((long) (tempoRef.getTempoFactor() * ticks));
                PlaybackTimer.ticksPlayed = milliSecTick;
                // countdown holds the time left to play: totalMillis minus the time up to the new
                // position.
                PlaybackTimer.countdown = PlaybackTimer.totalMillis - companion.ticksToMillis(ticks);
                String debugTxt = "midiNavigate SETTICKPOSITION ASSIGNMENT POSITION: " + PlaybackTimer.ticksPlayed + ", at TIME:" + PlaybackTimer.countdown;
                System.out.println(debugTxt);
            } else {
                // A negative tick count is clamped to the start: position 0, nothing played and no
                // time left.
                Sequencer tempoRef = PlaybackTimer.tempoMap;
                tempoRef.setTickPosition((long) (tempoRef.getTempoFactor() * 0L));
                PlaybackTimer.ticksPlayed = 0;
                PlaybackTimer.countdown = 0;
            }
        }
        // These UI changes run on the listener's thread before the coroutine is launched, so the
        // button already shows stop when replay begins.
        instruments.isMidiPlaying = true;
        ImageView playPauseBtn = instruments.midiPlayPauseBtn;
        if (playPauseBtn != null)
            playPauseBtn.setBackgroundResource(R.drawable.stop_white_icon);
        // The coroutine is launched in GlobalScope, so it is not cancelled with the activity, and
        // the context is empty.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeekStopCoroutine(this, null));
    }

    /**
     * @see AllInstruments#customInitialize
     */
    public PlaybackSeekListener(AllInstruments instruments) {
        this.instruments = instruments;
    }

    @DebugMetadata(c = "com.pelrevel.saatsurveer.activities.playback.AllInstruments$customInitialize$9$onStopTrackingTouch$1", f = "AllInstruments.kt", l = {}, m = "invokeSuspend")
    public static final class SeekStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public CoroutineScope scope;

        public final PlaybackSeekListener listener;

        @Override
        public final Object invoke(Object p1, Object p2) {
            // invoke builds a fresh instance bound to the given scope and runs the replay at once
            // on the caller's thread. Going through create and invokeSuspend has the same effect.
            SeekStopCoroutine coroutine = new SeekStopCoroutine(listener, (Continuation) p2);
            coroutine.scope = (CoroutineScope) p1;
            Unit unit = Unit.INSTANCE;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(unit);
            coroutine.listener.instruments.replay(true);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invokeSuspend(Object rt) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(rt);
            listener.instruments.replay(true);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object p, Continuation<?> cons) {
            // The coroutine machinery calls this to get a new instance tied to the given scope,
            // and later calls invokeSuspend on it.
            SeekStopCoroutine coroutine = new SeekStopCoroutine(listener, cons);
            coroutine.scope = (CoroutineScope) p;
            return (Continuation<Unit>) (Continuation) coroutine;
        }

        public SeekStopCoroutine(PlaybackSeekListener listener, Continuation completion) {
            super(2, completion);
            this.listener = listener;
        }
    }
}
