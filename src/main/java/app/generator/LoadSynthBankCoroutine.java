/*
 * Coroutine body that wires the soundbank loader into the MIDI stack. It registers the loader with
 * MidiSystem, stores the SequencerManager's sequencer in SoundProducer, hooks the controller
 * listener onto it, and finally opens the loader. All state it touches lives in the SoundProducer
 * singleton. create and invoke each build a fresh scope-bound instance, and invoke runs the body
 * at once.
 */
package app.generator;

import jp.kshoji.javax.sound.midi.MidiDevice;
import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.impl.SequencerImpl;

import org.jfugue.player.SequencerManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: SoundProducer.kt */
@DebugMetadata(c = "com.pelrevel.saatsurveer.util.SoundProducer$loadSynthBank$2", f = "SoundProducer.kt", l = {}, m = "invokeSuspend")
public final class LoadSynthBankCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The scope set by create and invoke; invokeSuspend does not read it.
    public CoroutineScope p$;

    public LoadSynthBankCoroutine(Continuation dVar) {
        super(2, dVar);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        LoadSynthBankCoroutine loadSynthBankCoroutine = new LoadSynthBankCoroutine(dVar);
        loadSynthBankCoroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) loadSynthBankCoroutine;
    }

    @Override
    public final Object invoke(Object e0Var, Object dVar) {
        Continuation completion = (Continuation) dVar;
        Intrinsics.checkNotNullParameter(completion, "completion");
        LoadSynthBankCoroutine loadSynthBankCoroutine = new LoadSynthBankCoroutine(completion);
        loadSynthBankCoroutine.p$ = (CoroutineScope) e0Var;
        // The body has no suspension points, so this returns Unit synchronously after all the
        // setup is done.
        return loadSynthBankCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    // Registers SoundProducer.soundbankLoader with MidiSystem twice, as synthesizer and as MIDI
    // device, before the sequencer manager is read.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before any MIDI state changes.
        ResultKt.throwOnFailure(obj);
        // The sequencer is fetched only so its result can be null-checked. A null result throws
        // before anything is registered.
        Intrinsics.checkNotNullExpressionValue(MidiSystem.getSequencer(false),"MidiSystem.getSequencer(false)");
        MidiSystem.addSynthesizer(SoundProducer.INSTANCE.getSoundbankLoader());
        MidiSystem.addMidiDevice((MidiDevice) SoundProducer.INSTANCE.getSoundbankLoader());
        // The sequencer stored below comes from this singleton, not from the MidiSystem call
        // above.
        SequencerManager instance = SequencerManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "SequencerManager.getInstance()");
        // synth may be null, in which case audioSettings and noteStatusCodes are not applied. The
        // loader's open() still runs either way.
        SoundProducer.INSTANCE.setSynth(instance.getSequencer());
        jp.kshoji.javax.sound.midi.Sequencer synth = SoundProducer.INSTANCE.getSynth();
        if (synth != null) {
            ((SequencerImpl) synth).addControllerEventListener(SoundProducer.INSTANCE.getAudioSettings(), SoundProducer.INSTANCE.getNoteStatusCodes());
        }
        // The receiver is fetched before open, and the result is only null-checked.
        Intrinsics.checkNotNullExpressionValue(SoundProducer.INSTANCE.getSoundbankLoader().getReceiver(),"synth.receiver");
        // Opening comes last, after registration and listener setup.
        SoundProducer.INSTANCE.getSoundbankLoader().open();
        return Unit.INSTANCE;
    }
}
