package app.generator;

import c.f.b.b.f.a.nj;

import l.o.i.a;

/* compiled from: SoundProducer.kt */
@l.o.j.a.e_2(c = "com.pelrevel.saatsurveer.util.SoundProducer$loadSynthBank$2", f = "SoundProducer.kt", l = {}, m = "invokeSuspend")
public final class LoadSynthBankCoroutine extends l.o.j.a.h_2 implements l.r.a.p_2 {
    public e.a.e0 p$;

    public LoadSynthBankCoroutine(l.o.d dVar) {
        super(2, dVar);
    }

    @Override
    public final l.o.d<l.l_2> a(Object obj, l.o.d<?> dVar) {
        l.r.b.g_2.d(dVar, "completion");
        LoadSynthBankCoroutine loadSynthBankCoroutine = new LoadSynthBankCoroutine(dVar);
        loadSynthBankCoroutine.p$ = (e.a.e0) obj;
        return (l.o.d<l.l_2>) (l.o.d) loadSynthBankCoroutine;
    }

    @Override
    public final Object b(Object e0Var, Object dVar) {
        l.o.d completion = (l.o.d) dVar;
        l.r.b.g_2.d(completion, "completion");
        LoadSynthBankCoroutine loadSynthBankCoroutine = new LoadSynthBankCoroutine(completion);
        loadSynthBankCoroutine.p$ = (e.a.e0) e0Var;
        return loadSynthBankCoroutine.d(l.l_2.a);
    }

    // Passes SoundProducer.soundbankLoader to k_2.a twice, once per overload, before the sequencer
    // manager is read.
    @Override
    public final Object d(Object obj) {
        a suspended = a.COROUTINE_SUSPENDED;
        nj.h(obj);
        l.r.b.g_2.a(k.a.a.a.a.k_2.c(),"MidiSystem.getSequencer(false)");
        k.a.a.a.a.k_2.a(SoundProducer.soundbankLoader);
        k.a.a.a.a.k_2.a((k.a.a.a.a.g_2) SoundProducer.soundbankLoader);
        // Creates the shared manager on first use and reuses it on later runs.
        if (q.b.d.f.c == null) {
            q.b.d.f.c = new q.b.d.f();
        }
        q.b.d.f instance = q.b.d.f.c;
        l.r.b.g_2.a(instance, "SequencerManager.getInstance()");
        // synth may be null, in which case audioSettings and noteStatusCodes are not applied. The
        // loader's c() still runs either way.
        SoundProducer.synth = instance.a;
        k.a.a.a.a.p_2 synth = SoundProducer.synth;
        if (synth != null) {
            ((k.a.a.a.a.y.a) synth).a(SoundProducer.audioSettings, SoundProducer.noteStatusCodes);
        }
        l.r.b.g_2.a(SoundProducer.soundbankLoader.i(),"synth.receiver");
        SoundProducer.soundbankLoader.c();
        return l.l_2.a;
    }
}
